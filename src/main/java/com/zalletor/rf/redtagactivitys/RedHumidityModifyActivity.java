/*
 * Lets the user edit one stored humidity-control timer record for the currently selected device,
 * send it to the device, and save it locally once the device accepts it. onCreate picks a layout
 * from the device type and calls initObject, which unpacks the record's bit-packed fields into
 * activity fields and draws the target, channel, threshold and time views: the threshold is in
 * hour, the flags in minute, and the schedule in delayParam0 and delayParam2. Click handlers, the
 * target-list popup and the time dialog change those fields. modifyCrontab packs them into a new
 * Crontab, skips sending when nothing changed, and sends the request on a worker thread.
 * HumidityModifyReceiver handles the device reply: a zero status updates the database and closes
 * the screen. If no reply arrives within the timeout, the handler dismisses the progress popup and
 * shows a failure toast.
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

/**
 * 湿度传感器修改界面
 */
public class RedHumidityModifyActivity extends Activity {
    private String TAG = "RedHumidityModifyActivity";
    private Context context;
    private boolean pushmsgopensettingBit = false; //消息提醒开关设置 false:关 true:开
    private String deviceName = null;
    /**
     * List inside the target-select popup; initObject fills it from three lists and maps each
     * clicked position back to a scene, cloud scene or relay entry.
     */
    private ListView cront_device_selcet_lv;
    /**
     * Start-time wheels in the time dialog; hourWheel2 and miniuteWheel2 hold the stop time, and
     * each wheel index equals its value because the adapters start at 0.
     */
    private WheelView hourWheel;
    private WheelView miniuteWheel;
    /**
     * Time dialog built once in initObject; crontabOnClick shows it only for device types 177, 183
     * and 187.
     */
    private Dialog timePopupDialog;
    /**
     * Weekday boxes mirror Circle_map keys 0 (Monday) to 6 (Sunday); resetView keeps them in step
     * with the single-run and everyday boxes.
     */
    private CheckBox mondayCB;
    private CheckBox tuesdayCB;
    private CheckBox wednesdayCB;
    private CheckBox thursdayCB;
    private CheckBox fridayCB;
    private CheckBox saturdayCB;
    private CheckBox sundayCB;
    private CheckBox singleOnceCB;//单次
    private CheckBox everydayTimmingCB;
    private WheelView hourWheel2;
    private WheelView miniuteWheel2;

    private DeviceInfoDao deviceInfoDao;
    /**
     * Relay and sensor records offered as targets; initObject fills this only for type 124, so for
     * other types the third section of the target list is empty.
     */
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Adapter over scene_list, the user's cloud scenes and deviceInfos_list, in that order of
     * sections.
     */
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private TextView crontab_device_select_btn;
    private TextView troggle_starttime_tv;
    private TextView troggle_stoptime_tv;
    private TextView troggle_circletime_tv;

    /**
     * Relay or sensor chosen as the target; its deviceInfoNo becomes relaySensorIndex and its type
     * decides relaySensorType.
     */
    private DeviceInfo currentDeviceInfo;

    /**
     * Custom buttons stored for this device's MAC; each one becomes a scene_list entry whose bak
     * holds the button number.
     */
    private List<CustomDefineButton> customDefineButtonList;

    private PopupWindow popupWindow;
    private CustomDefineButtonDao customDefineButtonDao;
    private CrontabDao crontabDao;
    /**
     * Record built by modifyCrontab; the worker thread sends it, and the receiver writes this same
     * object to the database after a success reply.
     */
    private Crontab tmpCrontab;

    /**
     * Index 0 is the device-mode entry, followed by custom buttons, then IR buttons whose sceneNo
     * is above 0x8000.
     */
    private List<Scene> scene_list;
    /**
     * Schedule bits: keys 0 to 6 are Monday to Sunday with value 0 or 1, and key 7 is 1 for weekly
     * repeat or 0 for a single run.
     */
    private Map<Integer, Integer> Circle_map;
    private SafeguardDao safeguardDao;
    /**
     * Record passed in the launching intent; its crontabNo names the row to update, and its fields
     * are the baseline for the unchanged check.
     */
    private Crontab crontab;

    /**
     * Start-date wheels; the index is year minus 2013, month minus 1 and day minus 1.
     */
    private WheelView monthWheelView;
    private WheelView yearWheelView;
    private WheelView dayWheelView;

    private TextView yearTextView;//year
    private TextView monthTextView;//month
    private TextView dayTextView;//day

    /**
     * Parts of the start-date row (the …View and …View3 fields) and of the end-date row (the
     * …View2 and …View32 fields), all hidden together in weekly mode.
     */
    private View yearView;
    private View monthView;
    private View dayView;
    private View dayView2;
    private View monthView2;
    private View monthView3;
    private View dayView3;
    private View yearView2;
    private View monthView32;
    private View dayView32;
    private View yearView3;
    private View yearView32;
    private Button banner_back_bt;
    private Button banner_add_ib;
    private ImageButton pushmsg_btn;
    /**
     * Scene or list entry last chosen in the target popup, or the cloud scene found for the
     * passed-in record.
     */
    private Scene currentScene;
    /**
     * Threshold entry; its integer value is stored in the record's hour field.
     */
    private EditText tempvalue_setting_et;
    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    private WheelView yearWheelView2;
    private WheelView monthWheelView2;
    private WheelView dayWheelView2;
    private TextView yearTextView2;
    private TextView monthTextView2;
    private TextView dayTextView2;
    private TextView banner_title_tv;
    /**
     * Overwritten in onCreate with the selected device's type before any other use, so the initial
     * value only matters if onCreate returns early.
     */
    private int gsmDeviceType = 75;

    /**
     * Together with the button and relay flags below, this names the target kind; the code sets at
     * most one of the four flags, and none set means the raw channel commands are the target.
     */
    private boolean cloudsceneBit = false;

    /**
     * Cloud scene number written to cmd when cloudsceneBit is set.
     */
    private int cloudSceneNo = 0;

    private boolean tempLowerSetBit = false; //温度上下限设置标志符 false:上限 true:下限
    /**
     * Four 2-bit channel states for channels 1 to 4, with channel 1 in the lowest bits; 0xff sets
     * every field to 3. controlCmd2 holds channels 21 to 24 the same way and is sent as the
     * record's data.
     */
    private int controlCmd = 0xff;
    private int controlCmd2 = 0xff;
    /**
     * Request bytes built on the worker thread in modifyCrontab and passed to MinaService.send.
     */
    private byte[] cmd;
    /**
     * Button number stored in cmd; custom buttons keep bit 0x80 clear, and IR buttons
     * (infraredDefineButtonIndex) have it set when stored.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;

    /**
     * deviceInfoNo of the target relay or sensor, stored in the record's day field for type 124.
     */
    private int relaySensorIndex = 0;
    /**
     * 0 draws channels 1 and 2, 1 draws channels 1 to 4, and 2 also draws channels 21 to 24 in
     * setAllRelayChannelControlView.
     */
    private int relaySensorType = 2;
    private boolean relaySensorBit = false;
    private int infraredDefineButtonIndex = 0;
    private boolean infraredDefineButtonBit = false;

    private boolean openLimitTimeBit = false; //开启时间范围标志 false:默认不开启 true:开启

    /**
     * Relay row containers looked up only for type 124; setRelayChannelItemControlView shows or
     * hides them and resizes eightChannelLayout.
     */
    LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5, settingItem_LinearLayout6, settingItem_LinearLayout7, settingItem_LinearLayout8, eightChannelLayout;
    /**
     * Popup that hosts the target list (deviceView), shown centred by showPopup and closed after a
     * selection.
     */
    private PopupWindow devicePopup;
    private View deviceView;
    private BannerOnClick bannerOnClick;
    /**
     * Inflated time dialog content that holds every time and date wheel and the weekday boxes.
     */
    private View timeView;
    /**
     * Start (hour, miniute) and stop (hour2, miniute2) time of the time window, packed into
     * delayParam2 by modifyCrontab.
     */
    private int hour = 0;
    private int hour2 = 0;
    private int miniute = 0;
    private int miniute2 = 0;

    /**
     * Start date packed into delayParam0 and end date into delayParam1; the end date always starts
     * equal to the start date.
     */
    private int year;
    private int month;
    private int day;
    private int month2;
    private int year2;
    private int day2;
    /**
     * Learned IR entries for this device; each becomes a scene_list entry with sceneNo 0x8002 plus
     * its position.
     */
    private List<Safeguard> safeguard_list;
    private ImageView openorclosestate_Img;

    /**
     * Created in initObject, registered in onCreate and unregistered in onDestroy.
     */
    private HumidityModifyReceiver humidityModifyReceiver;

    /**
     * Redirects to LoginActivity and finishes when the application service flag is off, so nothing
     * below runs without device data. Otherwise it reads the selected device's type, which picks
     * one of several layouts. The chosen layout decides which view ids exist, and initObject
     * relies on that: it looks up views such as the push-message button and the relay rows only
     * for the types whose layouts carry them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!Constat.startApplicationServiceBit) {
            Intent loginIntent = new Intent(getApplication(), LoginActivity.class);
            startActivity(loginIntent);
            finish();
            // super.onCreate must still run on this early-exit path, because Android throws when
            // an activity's onCreate returns without calling through to super.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The same index into curUserDevicesSum is read throughout this class for the device MAC,
        // type and channel names.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Several types share a layout. For example, type 150 uses layout 89, types 88 and 139 use
        // layout 76, and a type not listed here uses layout 75.
        switch (gsmDeviceType) {
            case 68:
                setContentView(R.layout.redhumidityctlsetting68);
                break;
            case 69:
            case 83:
            case 92:
                setContentView(R.layout.redhumidityctlsetting83);
                break;
            case 86:
            case 95:
            case 96:
                setContentView(R.layout.redhumidityctlsetting86);
                break;
            case 76:
                setContentView(R.layout.redhumidityctlsetting76);
                break;
            case 79:
                setContentView(R.layout.redhumidityctlsetting79);
                break;
            case 89:
            case 99:
            case 100:
            case 102:
            case 104:
            case 105:
            case 108:
            case 106:
            case 107:
            case 135:
            case 153:
            case 147:
            case 149:
            case 150:
            case 159:
            case 163:
            case 166:
            case 172:
            case 171:
            case 194:
                setContentView(R.layout.redhumidityctlsetting89);
                break;
            case 93:
                setContentView(R.layout.redhumidityctlsetting93);
                break;
            case 139:
            case 142:
            case 143:
            case 144:
            case 154:
            case 164:
            case 167:
            case 193:
                setContentView(R.layout.redhumidityctlsetting76);
                break;
            case 124:
                setContentView(R.layout.redhumidityctlsetting124);
                break;
            case 88:
                setContentView(R.layout.redhumidityctlsetting76);
                break;
            case 177:
            case 183:
            case 187:
                setContentView(R.layout.redhumidityctlsetting177);
                break;
            default:
                setContentView(R.layout.redhumidityctlsetting75);
                break;
        }

        initObject();
        // Registration needs humidityModifyReceiver and context, both set inside initObject, so it
        // has to come after that call.
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDHUMIDITYMODIFY_ACTION);
    }

    /**
     * 操作成功获取超时
     */
    private Handler handler = new Handler() {
        // Runs on the main thread because the Handler is created with the looper of the thread
        // that constructs the activity. Message 0x11 (decimal 17) is posted with a 7000 ms delay
        // by modifyCrontab's worker thread. The receiver removes it when a humidity reply arrives,
        // so it only fires when the device stayed silent.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x11://超时后显示操作失败的提示信息
                    Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
                    // Drops any further queued timeout so a second failure toast does not follow.
                    handler.removeMessages(0x11);
                    // Dismissing the progress popup also re-enables modifyCrontab, which refuses
                    // to send while that popup is showing.
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Records 96 as the current activity flag in the application object each time this screen
        // comes to the front.
        ZalletorApplication.getInstance().setActivityFlag(96);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the login redirect in onCreate, where initObject never ran and no
        // receiver was created or registered.
        if (humidityModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
        }
    }

    /**
     * 继电器控制界面通道布局调整
     */
    private void setRelayChannelItemControlView(int chanelType) {
        // Only type 124 has these relay rows; the six settingItem layouts and eightChannelLayout
        // are assigned in initObject only for that type, so the guard keeps other types away from
        // unset fields. A chanelType of 1 shows rows 3 and 4, 2 shows rows 3 to 8, and anything
        // else hides all six. The container height is then 5, 9 or 3 row units, one unit being
        // 120/1088 of the usable screen height.
        if (gsmDeviceType == 124) {
            LinearLayout.LayoutParams lp;
            if (chanelType == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                // Multiplying before dividing keeps integer precision. With NoStatusScreenHeight
                // 1088 one unit is 120 px, so five units give 600 px; with 800 they give
                // 120*800*5/1088 = 441 px.
                lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 120 * Constat.NoStatusScreenHeight * 5 / 1088);
            } else if (chanelType == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);
                lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 120 * Constat.NoStatusScreenHeight * 9 / 1088);
            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 120 * Constat.NoStatusScreenHeight * 3 / 1088);
            }
            eightChannelLayout.setLayoutParams(lp);
        }
    }

    /**
     * 根据目前控制的状态设置设备各个控制项的标题
     */
    private void setAllChannelControlView() {
        // Redraws every channel row from controlCmd and controlCmd2, using the device's own
        // channel names. The target list calls it when the device mode, a button or a cloud scene
        // is chosen. Each channel's state is read by shifting right 0, 2, 4 or 6 bits and masking
        // with 0x03. Example: controlCmd 0x1B is binary 00011011, so channels 1 to 4 show states
        // 3, 2, 1 and 0.
        int cmd;

        cmd = controlCmd & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        cmd = controlCmd >> 2 & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        cmd = controlCmd >> 4 & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        cmd = controlCmd >> 6 & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        // Only these types read controlCmd2 into the second bank of rows (21 to 24); for other
        // types those rows are left as they are.
        switch (gsmDeviceType) {
            case 139:
            case 142:
            case 143:
            case 144:
            case 76:
            case 88:
            case 124:
            case 154:
            case 164:
            case 167:
            case 193:
                cmd = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                cmd = controlCmd2 >> 2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                cmd = controlCmd2 >> 4 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                cmd = controlCmd2 >> 6 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                break;
        }
        // Passing 2 makes type 124 show rows 3 to 8 again after a relay target with fewer
        // channels; for every other type the call changes nothing.
        setRelayChannelItemControlView(2);
    }

    /**
     * 继电器
     * 根据目前控制的状态设置设备各个控制项的标题
     */
    private void setAllRelayChannelControlView() {
        // Relay-target version of the channel redraw. Labels come from fixed string resources
        // (channel one to eight) instead of the device's channel names. relaySensorType limits the
        // rows drawn: 0 draws channels 1 and 2, 1 adds 3 and 4, and 2 also adds 21 to 24. It ends
        // by resizing the row container to the same type. It is used at start-up for a relay
        // record and when a relay or sensor is picked from the list.
        int cmd;

        cmd = controlCmd & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        cmd = controlCmd >> 2 & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        if (relaySensorType == 1 || relaySensorType == 2) {
            cmd = controlCmd >> 4 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
            cmd = controlCmd >> 6 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        }

        if (relaySensorType == 2) {
            cmd = controlCmd2 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
            cmd = controlCmd2 >> 2 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
            cmd = controlCmd2 >> 4 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
            cmd = controlCmd2 >> 6 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        }

        setRelayChannelItemControlView(relaySensorType);
    }


	/**
	 * Builds all state from the passed-in record and wires the views; it must run after
	 * setContentView, because every lookup depends on the chosen layout. The order matters:
	 * context is set first for the DAOs and resources, and the target lists are built before the
	 * record is decoded because the name lookups search them. The decoded flags are then read when
	 * drawing the channel rows and when the list adapter is created.
	 */
	private void initObject() {
		// The DAO constructors, resource reads and inflaters below all use this field, so it must
		// be set before any of them.
		this.context = this;
		banner_back_bt=(Button) findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button) findViewById(R.id.banner_add_ib);
		// Only the layouts for these types carry the push-message button, so pushmsg_btn is looked
		// up only here. Every later use repeats the same type list, and the field stays null for
		// other types.
		if((gsmDeviceType == 68) || 
		   (gsmDeviceType == 69) || 
		   (gsmDeviceType == 88)||
		   (gsmDeviceType == 89)||
		   (gsmDeviceType == 99)||
		   (gsmDeviceType == 100)||
		   (gsmDeviceType == 102)||
		   (gsmDeviceType == 104)||
		   (gsmDeviceType == 105)||
		   (gsmDeviceType == 108)||
		   (gsmDeviceType == 106)||
		   (gsmDeviceType == 107)||
		   (gsmDeviceType == 124)||
		   (gsmDeviceType == 135)||
		   (gsmDeviceType == 139)||
		   (gsmDeviceType == 142)||
		   (gsmDeviceType == 143)||
		   (gsmDeviceType == 144)||
		   (gsmDeviceType == 147)||
		   (gsmDeviceType == 149)||
		   (gsmDeviceType == 150)||
		   (gsmDeviceType == 153)||
		   (gsmDeviceType == 154)||
		   (gsmDeviceType == 159)||
		   (gsmDeviceType == 163)||
		   (gsmDeviceType == 164)||
		   (gsmDeviceType == 166)||
		   (gsmDeviceType == 167)||
		   (gsmDeviceType == 171)||
		   (gsmDeviceType == 172)||
		   (gsmDeviceType == 177)||
		   (gsmDeviceType == 183)||
		   (gsmDeviceType == 187)||
		   (gsmDeviceType == 193)||
		   (gsmDeviceType == 194))
		{
			pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
			// Code makes the button visible only for this subset; for the other listed types its
			// visibility is whatever the layout declares.
			if((gsmDeviceType == 69)||
				(gsmDeviceType == 88)||
				(gsmDeviceType == 139) ||	
				(gsmDeviceType == 142)||
				(gsmDeviceType == 143)||	
				(gsmDeviceType == 144)||
				(gsmDeviceType == 154)||
				(gsmDeviceType == 164)||
				(gsmDeviceType == 167)||
				(gsmDeviceType == 193))
			{
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		 }
		banner_title_tv =(TextView) findViewById(R.id.tempctlset_title_tv);
		String devicename = (String) this.context.getResources().getString(R.string.gsmDeviveModifyHumidityControl);
		banner_title_tv.setText(devicename);

		tempHigherSetBtn =(Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) this.findViewById(R.id.tempctl_setvalue_et);

		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
		       public void onTextChanged(CharSequence s, int start, int before,int count) {                  
		    	   s.toString();
		    	   }

		    	   public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		    	   }

		    	   public void afterTextChanged(Editable s) {
		       
		    	   }
		    	  });
		// Shows a Done action on the soft keyboard for the threshold field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		crontab_device_select_btn =(TextView) findViewById(R.id.crontab_device_select_btn);
		// Created here but registered by onCreate once initObject returns.
		humidityModifyReceiver = new HumidityModifyReceiver();
		crontabDao = new CrontabDao(context);
		deviceInfos_list=new ArrayList<DeviceInfo>();
		customDefineButtonDao=new CustomDefineButtonDao(context);
		safeguardDao=new SafeguardDao(context);
		// Entry 0 of scene_list is the device-mode record, with sceneNo 1 and bak 0; choosing it
		// makes the channel commands themselves the target. Custom buttons follow with sceneNo i+2
		// and IR buttons with sceneNo 0x8002+i, so a sceneNo above 0x8000 marks an IR entry. For
		// both kinds, bak holds the number that gets stored. Example: three custom buttons and two
		// IR buttons give sceneNos 1, 2, 3, 4, 0x8002 and 0x8003.
		scene_list=new ArrayList<Scene>();
		Scene  nullrecord=new Scene();
		nullrecord.setSceneNo(0x01);
		nullrecord.setSceneName(this.context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		nullrecord.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		nullrecord.setBak(0x0);
		nullrecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(nullrecord);
		// Rows are selected by the device MAC, so each device has its own buttons.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for(int i=0;i<customDefineButtonList.size();i++)
		{
			Scene nuCustomDefineButton=new Scene();
			nuCustomDefineButton.setSceneNo(i+2);//因为前面有一个空记录免挂，所以要加上2
			nuCustomDefineButton.setSceneName(customDefineButtonList.get(i).getButtonName());
			nuCustomDefineButton.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			nuCustomDefineButton.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			nuCustomDefineButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(nuCustomDefineButton);
		}
		/* learned or recorded infrared buttons of this device */
		safeguard_list=safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		for(int i=0;i<safeguard_list.size();i++)
		{
			Scene  otDefButton=new Scene();
			otDefButton.setSceneNo(0x8002+i);
			otDefButton.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			otDefButton.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			otDefButton.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			otDefButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(otDefButton);		
		}
		// The record to edit must be in the launching intent under the key "crontab"; it is
		// dereferenced right away, and its crontabNo is reused when saving.
		crontab=(Crontab) getIntent().getSerializableExtra("crontab");
		deviceInfoDao=new DeviceInfoDao(context);
		
		// Relay and sensor entries are loaded only for type 124, by a fixed room number and the
		// device MAC.
		if(gsmDeviceType==124)
		{
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		// hour0 holds the humidity threshold and minute0 the packed flags; both are decoded below.
		int hour0,minute0;
		hour0=crontab.getHour();
		minute0=crontab.getMinute();
		//根据自取部分hour和minute的最高位判断相应的定时是设备定时还是情景定时
		if(gsmDeviceType == 124)
		{
			// For type 124, minute bit 0x80 marks a relay or sensor target. In that case cmd and
			// data hold its channel states, day holds its deviceInfoNo, and the low nibble holds
			// the relay type. Example: minute0 0xC2 gives a relay target with relaySensorType 2
			// and push messages on (bit 0x40).
			if((minute0&0x80)==0x80)
			{
				controlCmd=crontab.getCmd();//控制部分的命令字
				controlCmd2=crontab.getData();//控制部分的数据字
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
				infraredDefineButtonIndex=0;
				infraredDefineButtonBit=false;
				cloudSceneNo=0;
				cloudsceneBit=false;
				relaySensorIndex=crontab.getDay();//目标继电器或传感器索引号
				relaySensorType=minute0&0x0f;
				relaySensorBit=true;
			}
			else
			{
				relaySensorIndex=0;
				relaySensorBit=false;
				int minute1;
				// Without the relay flag, the low nibble of the minute picks the target. A value
				// of 1 means cmd is a cloud scene number, and 2 or 3 means cmd names a button. Anything
				// else means cmd and data are the raw channel commands.
				minute1=minute0&0x0f;
				if(minute1==0x01)
				{
				   controlCmd=0xff;//控制部分的命令字
				   controlCmd2=0xff;//控制部分的数据字
				   cloudSceneNo=crontab.getCmd();
				   cloudsceneBit=true;
				   customDefineButtonIndex=0;
				   customDefineButtonBit=false;
				   infraredDefineButtonIndex=0;
				   infraredDefineButtonBit=false;
				}
				else  if((minute1==0x02)||(minute1==0x03))//set tend selected control mode to customDefineButton
				{
				   controlCmd=0xff;//控制部分的命令字
				   controlCmd2=0xff;//控制部分的数据字
				   // Bit 0x80 of cmd tells an IR button from a custom button, and the low seven
				   // bits hold its number. Example: cmd 0x85 is IR button 5 and cmd 0x05 is custom
				   // button 5. modifyCrontab writes cmd in the same layout.
				   if((crontab.getCmd()&0x80)==0x80)
				   {
					   infraredDefineButtonIndex=crontab.getCmd()&0x7f;  
					   infraredDefineButtonBit = true;
				   }
				   else 
				   {
					   customDefineButtonIndex=crontab.getCmd()&0x7f;
					   customDefineButtonBit=true; 
				   }
				   cloudSceneNo=0;
				   cloudsceneBit=false;
				}
				else
				{
					controlCmd=crontab.getCmd();//控制部分的命令字
					controlCmd2=crontab.getData();//控制部分的数据字
					cloudSceneNo=0;
					cloudsceneBit=false;
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					infraredDefineButtonIndex=0;
				    infraredDefineButtonBit=false;
				}
				}
		 }
		else
		{
			relaySensorIndex=0;
			relaySensorBit=false;
			// For the other types, a stored deviceType of 152 marks a cloud-scene record whose cmd
			// is the scene number; modifyCrontab sets 152 for cloud scenes and 6 for everything
			// else.
			if(crontab.getDeviceType()==152)
			{
				controlCmd=0xff;//控制部分的命令字
				controlCmd2=0xff;//控制部分的数据字
				cloudSceneNo=crontab.getCmd();
				cloudsceneBit=true;
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
				infraredDefineButtonIndex=0;
				infraredDefineButtonBit=false;
			}
			else
			{
				// Minute bit 0x20 marks a button target for these types, matching what
				// modifyCrontab writes. Bit 0x80, read further down, is the higher or lower
				// choice.
				if ((minute0 & 0x20) == 0x20)
				{
					controlCmd = 0xff;// 控制部分的命令字
					controlCmd2 = 0xff;// 控制部分的数据字
					if ((crontab.getCmd() & 0x80) == 0x80) {
						infraredDefineButtonIndex = crontab.getCmd() & 0x7f;
						infraredDefineButtonBit = true;
					} else {
						customDefineButtonIndex = crontab.getCmd() & 0x7f;
						customDefineButtonBit = true;
					}
					cloudSceneNo = 0;
					cloudsceneBit = false;
				} else {
					controlCmd = crontab.getCmd();// 控制部分的命令字
					controlCmd2 = crontab.getData();// 控制部分的数据字
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
				}			
		}	
	  }
		// Resolves the label for the decoded target. Each branch falls back to a placeholder text
		// when the stored number matches no list entry, so a deleted device, scene or button still
		// opens on this screen.
		if((relaySensorBit))
		{
			currentDeviceInfo=null;
			for(int i=0;i<deviceInfos_list.size();i++)
			{
				if(deviceInfos_list.get(i).getDeviceInfoNo()==relaySensorIndex)
				{
					currentDeviceInfo=deviceInfos_list.get(i);
					break;
				}
			}
			if(currentDeviceInfo==null)
			{
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}
			else
			{
				deviceName=currentDeviceInfo.getDeviceName();			
				crontab_device_select_btn.setText(deviceName);
				// The device's own type, in its low seven bits, replaces the type read from the
				// minute nibble: 7 gives relaySensorType 1, 8 gives 2, and anything else gives 0.
				int devType = (currentDeviceInfo.getDeviceType() & 0x7f);
			   if((devType)==7)
			   {
				   relaySensorType=1;
			   }
			   else	if((devType)==8)
			   {
				   relaySensorType=2;
			   }
			   else
			   {
				   relaySensorType=0;
			   }
			}
		}
		else if(cloudsceneBit) 
		{
			currentScene=null;
			// Searches the user's cloud scenes by number; the first match wins.
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++)
			{
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo)
				{
					currentScene=Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if(currentScene==null)
			{
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}
			else
			{
				deviceName=currentScene.getSceneName();			
				crontab_device_select_btn.setText(deviceName);
			}
		}
		else if(customDefineButtonBit)
		{
			int found=0;
			// The loop starts at 1 to skip the device-mode record, whose bak of 0 would otherwise
			// match button number 0. Entries with sceneNo up to 0x8000 are custom buttons.
			for(int i=1;i<scene_list.size();i++)
			{
				if((scene_list.get(i).getSceneNo()<=0x8000)&&(scene_list.get(i).getBak()==customDefineButtonIndex))
				{
					deviceName=scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					found=1;
					break;
				}
			}
			if(found==0)
			{
				crontab_device_select_btn.setText("unknownButton");
			}
		}
		else if(infraredDefineButtonBit)//current is infrared button
		{
				int found=0;
				// Same search over the IR entries, told apart by a sceneNo above 0x8000.
				for(int i=1;i<scene_list.size();i++)
				{
				   if((scene_list.get(i).getSceneNo())>0x8000)
				   {
					   if(scene_list.get(i).getBak()==infraredDefineButtonIndex)
					   {
					       deviceName=scene_list.get(i).getSceneName();
					       crontab_device_select_btn.setText(deviceName);
					       found=1;
					       break;
					   }
				   }
				}
				if(found==0)
				{
				   crontab_device_select_btn.setText("unknownInfrared");
				}
		}
		else
		{
			// No target flag is set, so the record drives the channels directly and is labelled
			// with the device-mode name.
			deviceName = (String) this.context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);	
			crontab_device_select_btn.setText( (String) this.context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));	
		}
		if((gsmDeviceType == 68) || 
				   (gsmDeviceType == 69) || 
				   (gsmDeviceType == 88)||
				   (gsmDeviceType == 89)||
				   (gsmDeviceType == 99)||
				   (gsmDeviceType == 100)||
				   (gsmDeviceType == 102)||
				   (gsmDeviceType == 104)||
				   (gsmDeviceType == 105)||
				   (gsmDeviceType == 108)||
				   (gsmDeviceType == 106)||
				   (gsmDeviceType == 107)||
				   (gsmDeviceType == 124)||
				   (gsmDeviceType == 135)||
				   (gsmDeviceType == 139)||
				   (gsmDeviceType == 142)||
				   (gsmDeviceType == 143)||
				   (gsmDeviceType == 144)||
				   (gsmDeviceType == 147)||
				   (gsmDeviceType == 149)||
				   (gsmDeviceType == 150)||
				   (gsmDeviceType == 153)||
				   (gsmDeviceType == 154)||
				   (gsmDeviceType == 159)||
				   (gsmDeviceType == 163)||
				   (gsmDeviceType == 164)||
				   (gsmDeviceType == 166)||
				   (gsmDeviceType == 167)||
				   (gsmDeviceType == 171)||
				   (gsmDeviceType == 172)||
				   (gsmDeviceType == 177)||
				   (gsmDeviceType == 183)||
				   (gsmDeviceType == 187)||
				   (gsmDeviceType == 193)||
				   (gsmDeviceType == 194))
		{
		   // Minute bit 0x40 holds the push message setting for type 124, and bit 0x10 for the
		   // other types in this list.
		   if((minute0&((gsmDeviceType == 124)?0x40:0x10))!=0)//判断设置为 开推送消息设置  
		   {
			   pushmsg_btn.setImageDrawable( context.getResources().getDrawable(R.drawable.pushmsgopenstate));
			   pushmsgopensettingBit=true;
		   }
		   else
		   {
			   pushmsg_btn.setImageDrawable( context.getResources().getDrawable(R.drawable.pushmsgclosestate));
			   pushmsgopensettingBit=false;
		   }
		}
		// The threshold is shown from hour0, because modifyCrontab stores the entered value in the
		// hour field; the cursor is then placed after the text.
		String tempString = hour0+"";
		// The higher/lower choice sits in a different minute bit per type: 0x20 for type 124 and
		// 0x80 for the others, and a set bit means higher-than. Example: type 124 with minute0
		// 0x62 selects higher, while another type with minute0 0x30 selects lower.
		if(gsmDeviceType == 124)
		{
		  if((minute0&0x20)==0x20)
		  {
		  	  tempLowerSetBit=false;
			  tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		      tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
		  }
		  else
		  {
			  tempLowerSetBit=true;
			  tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
			  tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
		  }
		}
		else
		{
		  if((minute0&0x80)==0x80)
		  {
		  	  tempLowerSetBit=false;
			  tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		      tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
		  }
		  else
		  {
			  tempLowerSetBit=true;
			  tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
			  tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
		  }
		}
		tempvalue_setting_et.setText(tempString);
		tempvalue_setting_et.setSelection(tempString.length());
		// Sizes the scrolling channel container. Eight-channel types get 1080/1088 of the usable
		// height, type 124 starts at nine row units, and types 177, 183 and 187 get six units plus
		// the time-window controls.
		if((gsmDeviceType==76)||(gsmDeviceType==88)||
			(gsmDeviceType==139)||(gsmDeviceType==142)||
			(gsmDeviceType==143)||(gsmDeviceType==144)||
			(gsmDeviceType==154)||(gsmDeviceType==164)||
			(gsmDeviceType==167)||(gsmDeviceType==193))	
		{
			LinearLayout.LayoutParams layOutBodyParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout bodyLinearLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			bodyLinearLayout.setLayoutParams(layOutBodyParams);
		}
		else if(gsmDeviceType==124)
		{
			settingItem_LinearLayout3=(LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4=(LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5=(LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6=(LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7=(LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8=(LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams layOutBodyParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*120*9/1088);
			eightChannelLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layOutBodyParams);		
		}
		else if((gsmDeviceType == 177)||
				(gsmDeviceType == 183)||
				(gsmDeviceType == 187))
		{
			LinearLayout.LayoutParams layOutBodyParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*120*6/1088);
			LinearLayout bodyLinearLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			bodyLinearLayout.setLayoutParams(layOutBodyParams);	
			
			// These label and switch fields are assigned only for types 177, 183 and 187 and stay
			// null for all other types.
			troggle_circletime_tv                       =(TextView) findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText((String) this.context.getResources().getString(R.string.single_once));
			
			troggle_starttime_tv                       =(TextView) findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestart)+":");
			
			troggle_stoptime_tv                       =(TextView) findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestop)+":");
			
			openorclosestate_Img                       =(ImageView) findViewById(R.id.openorcloselimittime_Iv);
			// Bit 0x80 of delayParam2 is the limit-time switch. The low seven bits of the same
			// byte hold the start minute, which is why the minute is masked with 0x7f further
			// down.
			if((crontab.getDelayParam2()&0x80)==0x80)
			{
				openLimitTimeBit=true;     //on
				openorclosestate_Img.setImageDrawable( context.getResources().getDrawable(R.drawable.center_pushon_btn));
			}
			else
			{
				openLimitTimeBit=false;    //off
				openorclosestate_Img.setImageDrawable( context.getResources().getDrawable(R.drawable.center_pushoff_btn));
		    }
		}
		// The low byte of delayParam0 unpacks into Circle_map. Keys 0 to 6 are Monday to Sunday,
		// matching the weekday boxes, and key 7 is the repeat flag. Example: a low byte of 0x91
		// sets keys 0, 4 and 7, meaning Monday and Friday weekly; 0x00 leaves key 7 at 0, the
		// single-run case.
		Circle_map=new HashMap<Integer,Integer>(); 
		int circleCount=crontab.getDelayParam0()&0x000000ff;
		for(int i=0;i<8;i++)
		{
			Circle_map.put(i, ((circleCount)>>i)&0x00000001);
		}
		// The time dialog is inflated once and reused. All of its wheels report to one shared
		// listener, which copies values into the time and date fields when scrolling stops.
		timeView =LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		final WheelScrollListner listner =  new WheelScrollListner();
	  	 // 时间控件初始化
	    hourWheel= (WheelView) timeView.findViewById(R.id.hour);
	    NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23,"%02d");
	    hourWheel.setAdapter(hourAdapter);
	  	
	    miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
	    NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59,"%02d");
	    miniuteWheel.setAdapter(miniuteAdapter);

	    hourWheel.addScrollingListener(listner);
	    miniuteWheel.addScrollingListener(listner);
	  	
		hourWheel2= (WheelView) timeView.findViewById(R.id.hour2);
	    NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(0, 23,"%02d");
	    hourWheel2.setAdapter(hourAdapter2);
	  	
	    miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
	    NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0, 59,"%02d");
	    miniuteWheel2.setAdapter(miniuteAdapter2);
	  	
	    hourWheel2.addScrollingListener(listner);
	    miniuteWheel2.addScrollingListener(listner);
		// The dialog is centred, 600/640 of the screen width wide and 760/1088 of the usable
		// height tall.
		timePopupDialog = new Dialog(context,R.style.Dialog);
		timePopupDialog.setContentView(timeView);


		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ScreenPixel.SCREEN_WIDTH*600/640; // 宽度
		lp.height = Constat.NoStatusScreenHeight*760/1088; // 高度
		dialogWindow.setAttributes(lp);

		  sundayCB                                     = (CheckBox) timeView.findViewById(R.id.sunday);
		  mondayCB                                     = (CheckBox) timeView.findViewById(R.id.monday);
		  tuesdayCB                                    = (CheckBox) timeView.findViewById(R.id.tuesday);
		  wednesdayCB                                  = (CheckBox) timeView.findViewById(R.id.wednesday);
		  thursdayCB                                   = (CheckBox) timeView.findViewById(R.id.thursday);
		  fridayCB                                     = (CheckBox) timeView.findViewById(R.id.friday);
		  saturdayCB                                     = (CheckBox) timeView.findViewById(R.id.saturday);
		  singleOnceCB                                = (CheckBox) timeView.findViewById(R.id.singleOnce);
		  everydayTimmingCB                           = (CheckBox) timeView.findViewById(R.id.everydayTimming);
		  /*wheelView year month day init*/
		  year=((crontab.getDelayParam0()>>24)&0x000000ff)+2000;
			if(year>2049 || year<2013)
			{
				year=2013;
			}
		  month=(crontab.getDelayParam0()>>16)&0x000000ff;
			if(month>12 || month<1)
			{
				month=1;
			}
		  day=(crontab.getDelayParam0()>>8)&0x000000ff;
			if(day > 31 || day<1)
			{
				day=1;
			}
		  // delayParam2 packs stop hour, stop minute, start hour and start minute from the top
		  // byte down. Example: 0x122D089E gives start 08:30 (0x9E & 0x7f = 30, with the limit
		  // switch on) and stop 18:45.
		  hour=(crontab.getDelayParam2()>>8)&0x000000ff;
		    if(this.hour > 23 || this.hour<0)
			{
				this.hour=0;
			}
		  miniute=crontab.getDelayParam2()&0x0000007f;
		    if(miniute > 59 || miniute<0)
			{
				miniute=0;
			}
		  
		  // The end date is not read from delayParam1; it begins equal to the start date, and
		  // closeTimingPopup copies it the same way.
		  year2=year;
		  month2=month;
		  day2=day;
		  hour2=(crontab.getDelayParam2()>>24)&0x000000ff;
			if(this.hour2 > 23 || this.hour2<0)
			{
				hour2=0;
			}
		  miniute2=((crontab.getDelayParam2()>>16)&0x000000ff);
		  if(miniute2 > 59 || miniute2<0)
			{
				miniute2=0;
			}

          //初始化日期选择对话框界面
          yearWheelView  =  (WheelView)timeView.findViewById(R.id.year);
		  // The year wheel spans 2013 to 2049, the same range used for clamping, so the index is
		  // year minus 2013 (2024 gives 11).
		  NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013,2049);
		  yearWheelView.setAdapter(yearAdapter);
          yearWheelView.addScrollingListener(listner);

          monthWheelView =  (WheelView)timeView.findViewById(R.id.month);       
		  NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1,12,"%02d");
		  monthWheelView.setAdapter(monthAdapter);
          monthWheelView.addScrollingListener(listner);

          dayWheelView   =  (WheelView)timeView.findViewById(R.id.day);       
		  NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1,31,"%02d");
		  dayWheelView.setAdapter(dayAdapter);
          dayWheelView.addScrollingListener(listner);
          
          // Grouped so the date rows can be hidden together when the schedule is weekly.
          yearView   =timeView.findViewById(R.id.year_view2);  
          monthView  =timeView.findViewById(R.id.month_view2);   
          dayView    =timeView.findViewById(R.id.day_view2);
          
          yearView3   =timeView.findViewById(R.id.year_view3);  
          monthView3  =timeView.findViewById(R.id.month_view3);   
          dayView3    =timeView.findViewById(R.id.day_view3);
		  
          yearTextView   =(TextView)timeView.findViewById(R.id.yearT);  
          monthTextView  =(TextView)timeView.findViewById(R.id.monthT);   
          dayTextView    =(TextView)timeView.findViewById(R.id.dayT);
		  
		  //将定时器中的日期显示到对话框界面
          yearWheelView.setCurrentItem(year-2013); 
          monthWheelView.setCurrentItem(month-1); 
          dayWheelView.setCurrentItem(day-1); 
		  
		  hourWheel.setCurrentItem(hour);
		  miniuteWheel.setCurrentItem(miniute);
		  
		  yearWheelView2 =  (WheelView)timeView.findViewById(R.id.year2);
		  NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(2013,2049);
		  yearWheelView2.setAdapter(yearAdapter2);
          yearWheelView2.addScrollingListener(listner);

          monthWheelView2 =  (WheelView)timeView.findViewById(R.id.month2);	
		  NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1,12,"%02d");
		  monthWheelView2.setAdapter(monthAdapter2);
          monthWheelView2.addScrollingListener(listner);

          dayWheelView2   =  (WheelView)timeView.findViewById(R.id.day2);		
		  NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1,31,"%02d");
		  dayWheelView2.setAdapter(dayAdapter2);
          dayWheelView2.addScrollingListener(listner);
		  
          yearView2   =timeView.findViewById(R.id.year_view22);  
          monthView2  =timeView.findViewById(R.id.month_view22);   
          dayView2    =timeView.findViewById(R.id.day_view22);
		  
          yearView32   =timeView.findViewById(R.id.year_view32);  
          monthView32  =timeView.findViewById(R.id.month_view32);   
          dayView32     =timeView.findViewById(R.id.day_view32);
          
          yearTextView2   =(TextView)timeView.findViewById(R.id.yearT2);  
          monthTextView2  =(TextView)timeView.findViewById(R.id.monthT2);   
          dayTextView2     =(TextView)timeView.findViewById(R.id.dayT2);
          
          yearWheelView2.setCurrentItem(year2-2013); 
          monthWheelView2.setCurrentItem(month2-1); 
          dayWheelView2.setCurrentItem(day2-1); 
		  
		  hourWheel2.setCurrentItem(hour2);
		  miniuteWheel2.setCurrentItem(miniute2);

	    if(Circle_map.get(7)==0)   //0则为一次性，用年月日 
		{
			// For single runs, the time-window types show full dates, for example "2024-05-12
			// 08:30".
			if(gsmDeviceType == 177|| gsmDeviceType == 183||
					   gsmDeviceType == 187)
			{
				troggle_circletime_tv.setText((String) this.context.getResources().getString(R.string.single_once));
				String time1 = String.format("%4d-%02d-%02d %02d:%02d",year,month,day,hour,miniute);
				troggle_starttime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestart)+":"+time1);
				String time2 = String.format("%4d-%02d-%02d %02d:%02d",year2,month2,day2,hour2,miniute2);
				troggle_stoptime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestop)+":"+time2);
			}
			
			// A single-run record clears all day boxes and checks only singleOnce; the start-date
			// wheels keep the visibility the layout gives them.
			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			singleOnceCB.setChecked(true);
		}
	    else
		{
			if(gsmDeviceType == 177|| gsmDeviceType == 183||
					   gsmDeviceType == 187)
			{
			   // Builds a seven-character string from Sunday (key 6) down to Monday (key 0) and
			   // passes it to StringUtil.binaryToDecimal. The result is cast to a byte for
			   // WeekUtil.getWeek to make the label. Example: Monday and Friday give "0010001".
			   // This local day string shadows the day field only inside this block.
			   String day = String.valueOf(Circle_map.get(6))+
					        String.valueOf(Circle_map.get(5))+
						    String.valueOf(Circle_map.get(4))+
						    String.valueOf(Circle_map.get(3))+
					        String.valueOf(Circle_map.get(2))+
						    String.valueOf(Circle_map.get(1))+
						    String.valueOf(Circle_map.get(0));
			   int circleDay  = StringUtil.binaryToDecimal(day);
			   
			   //时间标签显示
			   troggle_circletime_tv.setText( WeekUtil.getWeek((byte)circleDay, context) );
			   troggle_starttime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%02d:%02d", hour,miniute));
			   troggle_stoptime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%02d:%02d", hour2,miniute2));
			}
			
			mondayCB.setChecked(  Circle_map.get(0)==0? false:true     );   
		    tuesdayCB.setChecked(Circle_map.get(1)==0? false:true     );  
	        wednesdayCB.setChecked( Circle_map.get(2)==0? false:true     );  	     
	        thursdayCB.setChecked(   Circle_map.get(3)==0? false:true     );   
	        fridayCB.setChecked(  Circle_map.get(4)==0? false:true     );  
	        saturdayCB.setChecked(  Circle_map.get(5)==0? false:true     );  
	        sundayCB.setChecked(  Circle_map.get(6)==0? false:true     );   
	        singleOnceCB.setChecked(false);
			// The everyday box is checked only when all seven day keys are 1.
			if(checkIfIsEveryday())
			{
				everydayTimmingCB.setChecked(true);
			}
			else
			{
				everydayTimmingCB.setChecked(false);
			}

	        // Weekly schedules show only the time wheels, so both date groups are hidden.
	        yearView.setVisibility(View.GONE);
			yearWheelView.setVisibility(View.GONE);
			monthView.setVisibility(View.GONE);
			monthWheelView.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
			dayWheelView.setVisibility(View.GONE);
			yearView3.setVisibility(View.GONE);
			yearTextView.setVisibility (View. GONE);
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
			yearTextView2.setVisibility (View. GONE);
			monthView32.setVisibility(View.GONE);
			monthTextView2.setVisibility(View.GONE);
			dayView32.setVisibility(View.GONE);
			dayTextView2.setVisibility(View.GONE);
		} 	

		// The end-date group is hidden in every mode. resetView never shows it again, so the end
		// date always follows the start date.
		yearView2.setVisibility(View.GONE);
		yearWheelView2.setVisibility(View.GONE);
		monthView2.setVisibility(View.GONE);
		monthWheelView2.setVisibility(View.GONE);
		dayView2.setVisibility(View.GONE);
		dayWheelView2.setVisibility(View.GONE);
		yearView32.setVisibility(View.GONE);
		yearTextView2.setVisibility (View. GONE);
		monthView32.setVisibility(View.GONE);
		monthTextView2.setVisibility(View.GONE);
		dayView32.setVisibility(View.GONE);
		dayTextView2.setVisibility(View.GONE);
		// Draws the channel rows for the decoded record. The non-relay path repeats
		// setAllChannelControlView's drawing but does not call setRelayChannelItemControlView, so
		// type 124 keeps the nine-unit height set above.
		if(relaySensorBit)
		{
			setAllRelayChannelControlView();
		}
		else
		{
			int cmdValue1=controlCmd&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			 
			cmdValue1=(controlCmd>>2)&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			 
			cmdValue1=(controlCmd>>4)&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
		 
			cmdValue1=(controlCmd>>6)&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			 
			if((gsmDeviceType==76)||(gsmDeviceType==88)||
				(gsmDeviceType==124)||(gsmDeviceType==139)||
				(gsmDeviceType==142)||(gsmDeviceType==143)||
				(gsmDeviceType==144)||(gsmDeviceType==154)||
				(gsmDeviceType==164)||(gsmDeviceType==167)||(gsmDeviceType==193))	
			{
				cmdValue1=controlCmd2&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,this.gsmDeviceType));
				 
				cmdValue1=(controlCmd2>>2)&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
				
				cmdValue1=(controlCmd2>>4)&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
				 
				cmdValue1=(controlCmd2>>6)&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			}
		}
		
		// One listener handles back, save and, for the push-capable types, the push toggle.
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if((gsmDeviceType == 68) || 
		   (gsmDeviceType == 69) || 
		   (gsmDeviceType == 88)||
		   (gsmDeviceType == 89)||
		   (gsmDeviceType == 99)||
		   (gsmDeviceType == 100)||
		   (gsmDeviceType == 102)||
		   (gsmDeviceType == 104)||
		   (gsmDeviceType == 105)||
		   (gsmDeviceType == 108)||
		   (gsmDeviceType == 106)||
		   (gsmDeviceType == 107)||
		   (gsmDeviceType == 124)||
		   (gsmDeviceType == 135)||
		   (gsmDeviceType == 139)||
		   (gsmDeviceType == 142)||
		   (gsmDeviceType == 143)||
		   (gsmDeviceType == 144)||
		   (gsmDeviceType == 147)||
		   (gsmDeviceType == 149)||
		   (gsmDeviceType == 150)||
		   (gsmDeviceType == 153)||
		   (gsmDeviceType == 154)||
		   (gsmDeviceType == 159)||
		   (gsmDeviceType == 163)||
		   (gsmDeviceType == 164)||
		   (gsmDeviceType == 166)||
		   (gsmDeviceType == 167)||
		   (gsmDeviceType == 171)||
		   (gsmDeviceType == 172)||
		   (gsmDeviceType == 177)||
		   (gsmDeviceType == 183)||
		   (gsmDeviceType == 187)||
		   (gsmDeviceType == 193)||
		   (gsmDeviceType == 194))
		{
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// The click handler treats the popup's positions as three sections in order: scene_list,
		// the user's cloud scenes, then deviceInfos_list. It subtracts the earlier section sizes
		// to find an index. Example: with 4 scene_list entries and 3 cloud scenes, position 5 is
		// cloud scene 1 and position 8 is device 1.
		cront_device_selcet_lv =(ListView) (deviceView=LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null)).findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter( context,scene_list,Constat.curUserCloudScenesSum,deviceInfos_list );
		cront_device_selcet_lv.setAdapter( crontabDeviceSelectAdapter );
		cront_device_selcet_lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
				// Position 0 (device mode) clears the button flags but keeps controlCmd and
				// controlCmd2, so the channel states stay as they were. A button entry sets both
				// commands to 0xff.
				if(position<scene_list.size())
				{
					relaySensorIndex=0;
					relaySensorBit=false;
					cloudSceneNo=0;
					cloudsceneBit=false;
					if(position>0)
					{
						if((scene_list.get(position).getSceneNo())>0x8000)
						{
							infraredDefineButtonIndex=scene_list.get(position).getBak();
							infraredDefineButtonBit = true;
							customDefineButtonIndex=0;
							customDefineButtonBit=false;
						}
						else
						{
						    customDefineButtonIndex=scene_list.get(position).getBak();
						    customDefineButtonBit=true;
						    infraredDefineButtonIndex=0;
						    infraredDefineButtonBit=false;
						}
						controlCmd=0xff;//控制部分的命令字
						controlCmd2=0xff;//控制部分的数据字
					}
					else
					{
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
						infraredDefineButtonIndex=0;
						infraredDefineButtonBit=false;
					}
					// The redraw reads only controlCmd, controlCmd2 and the device channel names,
					// so it can run before currentScene is updated.
					setAllChannelControlView();
					currentScene=scene_list.get(position);
					deviceName = currentScene.getSceneName();		
					crontab_device_select_btn.setText(deviceName);
				}
				else if(position-scene_list.size()<Constat.curUserCloudScenesSum.size())
				{
					relaySensorIndex=0;
					relaySensorBit=false;
					controlCmd=0xff;//控制部分的命令字
					controlCmd2=0xff;//控制部分的数据字
					// A cloud scene replaces any channel, button or relay choice; its number is
					// taken from the chosen scene a few steps below.
					cloudsceneBit=true;//当前为情景控制
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					infraredDefineButtonIndex=0;
					infraredDefineButtonBit=false;
					setAllChannelControlView();
					currentScene=Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();		
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}
				else
				{
					// The third section holds relay and sensor devices. Their type maps to
					// relaySensorType as at start-up, but relay mode and the fixed-label channel
					// view apply only on type 124.
					cloudSceneNo=0;//0表示当前是传感器
					cloudsceneBit=false;//当前为传感器控制
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					infraredDefineButtonIndex=0;
					infraredDefineButtonBit=false;
					currentDeviceInfo=deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();		
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();
					int devType=(currentDeviceInfo.getDeviceType()&0x7f);
					if((devType)==7)
					{
						relaySensorType=1;
					}
					else	if((devType)==8)
					{
						relaySensorType=2;
					}
					else
					{
						relaySensorType=0;
					}			
					if(gsmDeviceType==124) 
					{
						relaySensorBit=true;
					    setAllRelayChannelControlView();
					}
					else
					{
						relaySensorBit=false;
					}
				}
	            // The popup closes after every selection, whichever section it came from.
	            disPopup(devicePopup);
			}	        
		});
	    // The popup is 350/640 of the screen width and 476/1088 of the usable height.
	    devicePopup = new PopupWindow(deviceView,ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);	
		System.gc();
	} 

		
	/**
	 * Validates the form, packs all fields into a new Crontab with the same crontabNo, and sends
	 * it to the device. It returns early without sending in test mode, when the login mode is 1,
	 * or while an earlier send's progress popup is showing. It also returns early for a weekly
	 * schedule with no day while the time window is on, for a missing, non-numeric or over-100
	 * threshold, or when the packed record equals the passed-in one. Saving to the database
	 * happens later, in the receiver.
	 */
	private void modifyCrontab()
	{
		if(Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1)
		{
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		// A showing progress popup means a send is still waiting for its reply or timeout.
		// Returning here keeps a second request from overwriting tmpCrontab and cmd.
		if(popupWindow != null && popupWindow.isShowing())
		{
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		
		boolean hasrepeatcircle = false;
		for (int i = 0; i < 7; i++)
		{
			if (Circle_map.get(i) == 1)
			{
				hasrepeatcircle = true;
				break;
			}
		}
		
		// A weekly schedule with no day picked is refused only when the time window is switched
		// on.
		if (!hasrepeatcircle && singleOnceCB.isChecked() == false && openLimitTimeBit == true)
		{
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}
		
		// circle stays 0 for single runs. Otherwise the seven day keys form the low bits and 0x80
		// is added as the repeat flag, which initObject reads back as key 7. Example: Monday and
		// Friday give 0x11, stored as 0x91. If no day is set, circle stays 0 and the record is
		// stored as a single run.
		int circle = 0;
		if (singleOnceCB.isChecked() == false)
		{
			circle = StringUtil.binaryToDecimal(Circle_map.get(6) + "" + Circle_map.get(5) + "" + Circle_map.get(4) + ""
					+ Circle_map.get(3) + "" + Circle_map.get(2) + "" + Circle_map.get(1) + "" + Circle_map.get(0));
		}
		
		if (circle != 0)
		{
			circle |= 0x0080;
		}
		
		String tempvalue = tempvalue_setting_et.getText().toString();
		if (tempvalue == null || tempvalue.equals(""))
		{
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityControlBeNull);
			return;
		}
		int tempvalueInt;
		try {
			tempvalueInt = Integer.valueOf(tempvalue);
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityCtlValueError);
			return;
		}
		
		// Thresholds above 100 are refused; an accepted value is stored in the record's hour
		// field.
		if(tempvalueInt > 100)
		{
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityCtlValueError);
			return;
		}
		
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		
		// The reserved field carries the device type of the selected device.
		tmpCrontab.setReserved(gsmDeviceType);

		// Type 124 with a relay target stores the relay's channel states in cmd and its
		// deviceInfoNo in day. Every other case sets day to 0 and puts one of three values in cmd:
		// the cloud scene number, the button number (with bit 0x80 set for IR, clear for custom)
		// or the raw controlCmd.
		if(gsmDeviceType == 124 && relaySensorBit == true)
		{
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
			
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}
		else
		{
			relaySensorIndex = 0;
			relaySensorBit = false;
			
			if (cloudsceneBit == true)
			{
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
			}
			else if(customDefineButtonBit == true)
			{
				tmpCrontab.setCmd(customDefineButtonIndex & 0x7f);
			}
			else if(infraredDefineButtonBit == true)
			{
				tmpCrontab.setCmd(infraredDefineButtonIndex | 0x80);
			}
			else
			{
				tmpCrontab.setCmd(controlCmd);
			}
			
			tmpCrontab.setDay(0);
		}
		
		// data always takes controlCmd2, which is 0xff whenever a button or cloud scene was picked
		// from the list.
		tmpCrontab.setData(controlCmd2);
		// Cloud scenes are saved with deviceType 152 and the scene name, or "unknown" if the scene
		// is gone. Every other target is saved as deviceType 6 with the name "gsm"; initObject
		// uses 152 to recognise scene records.
		if (cloudsceneBit)
		{
			boolean hasthecloudscene = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++)
			{
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo)
				{
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					hasthecloudscene = true;
					break;
				}
			}
			if (hasthecloudscene == false)
			{
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(152);
		}
		else
		{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(6);
		}
		
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		int tmpMinute = 0;
		
		// Type 124 minute layout: bit 0x80 marks a relay target, 0x40 push messages, and 0x20
		// higher-than. The low nibble holds the relay type, or else the target kind (1 cloud
		// scene, 2 custom button, 3 IR button, 0 raw channels). Example: push on, higher and a
		// custom button give 0x40 | 0x20 = 0x60, then | 0x02 = 0x62, which initObject decodes back
		// to the same choices.
		if(gsmDeviceType == 124)
		{
			tmpCrontab.setHour(tempvalueInt);//湿度阀值
			int minute = 0;
			
			if(pushmsgopensettingBit)
			{
				minute |= 0x40;
			}
			if(tempLowerSetBit)
			{
				minute &= 0xdf;
			}
			else
			{
				minute |= 0x20;
			}
			// Clearing the low nibble before the kind code is added keeps that nibble a single
			// code. The bits set so far are all in the high nibble, so they survive.
			minute &= 0xf0;
			
			if(relaySensorBit)
			{
				minute |= 0x80;
				minute |= relaySensorType;
			}
			else
			{
				minute &= 0x7f;
				
				if (cloudsceneBit)
				{
					minute |= 0x01;
				}
				else if(customDefineButtonBit)
				{
					minute |= 0x02;
				}
				else if(infraredDefineButtonBit)
				{
					minute |= 0x03;
				}
			}
			tmpCrontab.setMinute(minute);
			// The passed-in minute is masked for the unchanged check; for type 124, bit 0x10,
			// which this branch never writes, is dropped.
			tmpMinute = 0xef & crontab.getMinute();
		}
		else
		{
			// Other types use one bit per choice: 0x80 for higher-than, 0x20 for a custom or IR
			// button target, and 0x10 for push messages. Example: higher, an IR button and push on
			// give 0xB0.
			tmpCrontab.setHour(tempvalueInt);//湿度阀值
			
			int minute = 0;
			if(tempLowerSetBit)
			{
				minute &= 0x7f;
			}
			else
			{
				minute |= 0x80;
			}
			
			if(customDefineButtonBit || infraredDefineButtonBit)
			{
				minute |= 0x20;
			}
			else
			{
				minute &= 0xdf;
			}
			if(pushmsgopensettingBit)
			{
				minute |= 0x10;
			}
			else
			{
				minute &= 0xef;
			}
			tmpCrontab.setMinute(minute);
			// 0xb0 keeps exactly the three bits written above, so other bits of the passed-in
			// minute do not count as a change.
			tmpMinute = 0xb0 & crontab.getMinute();
		}
				
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		
		// Each value is cut to its low byte with a byte cast and & 0xff before shifting into
		// place. Example: 2024-05-12 with Monday and Friday weekly gives param0 0x18050C91.
		int param0 = 0x00;
		param0 |= ((((byte) (year - 2000)) & 0xff) << 24);
		param0 |= ((((byte) month) & 0xff) << 16);
		param0 |= ((((byte) day) & 0xff) << 8);
		param0 |= (((byte) circle) & 0xff);
		
		
		// The end date goes into delayParam1 with the same byte layout as the start date, leaving
		// the low byte 0.
		int param1 = 0x00;
		param1 |= ((((byte) (year2 - 2000)) & 0xff) << 24);
		param1 |= ((((byte) month2) & 0xff) << 16);
		param1 |= ((((byte) day2) & 0xff) << 8);
		
		// Same layout that initObject decodes: stop hour, stop minute, start hour, then start
		// minute in the low seven bits, with 0x80 as the time-window switch. Example: 08:30 to
		// 18:45 with the window on gives 0x122D089E.
		int param2 = 0x00;
		param2 |= ((((byte) hour2) & 0xff) << 24);
		param2 |= ((((byte) miniute2) & 0xff) << 16);
		param2 |= ((((byte) hour) & 0xff) << 8);
		param2 |= ((((byte) miniute) & 0x7f));
		if (openLimitTimeBit)
		{
			param2 |= 0x80;
		}
		
		tmpCrontab.setDelayParam0(param0);
		tmpCrontab.setDelayParam1(param1);
		tmpCrontab.setDelayParam2(param2);
		// The unused schedule words are sent as zero.
		tmpCrontab.setDelayParam3(0x00);
		tmpCrontab.setDelayParam4(0x00);
		tmpCrontab.setDelayParam5(0x00);
		tmpCrontab.setDelayParam6(0x00);
		tmpCrontab.setDelayParam7(0x00);
		tmpCrontab.setDelayParam8(0x00);
		tmpCrontab.setDelayParam9(0x00);
		tmpCrontab.setDelayParam10(0x00);
		tmpCrontab.setDelayParam11(0x00);
		tmpCrontab.setDelayParam12(0x00);
		tmpCrontab.setDelayParam13(0x00);
		tmpCrontab.setDelayParam14(0x00);
		tmpCrontab.setDelayParam15(0x00);
		
		// When all compared fields are equal there is nothing to send. The check covers cmd, data,
		// deviceType, day, the threshold, the three schedule words and the masked minute bits; a
		// match shows a "not modified" toast.
		if (crontab.getCmd() == tmpCrontab.getCmd()
				&& crontab.getData() == tmpCrontab.getData()
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getDay() == tmpCrontab.getDay() 
				&& crontab.getHour() == tmpCrontab.getHour()
				&& crontab.getDelayParam0() == tmpCrontab.getDelayParam0()
				&& crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
				&& crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
				&& tmpMinute == tmpCrontab.getMinute())
		{
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.humiditycontrol_didnot_modify);
			return;
		}
		
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());
		// The progress popup also serves as the busy marker tested at the top of this method; the
		// receiver or the timeout handler dismisses it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		// The request is built and sent on a new thread. That thread writes the shared cmd field
		// and posts the timeout through handler, whose messages run on the main thread.
		new Thread()
		{
			public void run()
			{
				try
				{
					TableManage task = new TableManage();
					try
					{
						// Operation code 1 with table name "crontab", plus the device MAC and
						// type. If encoding throws, the stack trace is printed and cmd keeps
						// whatever it held before.
						cmd = task.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1,
								tmpCrontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					
					// message 17 reports a timeout if no reply arrives within 7 seconds
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000L);
					// A non-zero result from send is retried once. The second result is not
					// checked, and the one pending timeout covers both attempts.
					int state = MinaService.send(cmd);
					if (state != 0)
					{
						MinaService.send(cmd);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			};
		}.start();
		
	}

	
	/**
	 * Click handler for the target selector and the time-window controls. The selector views open
	 * the target popup for every type. The time dialog and the limit-time switch act only for
	 * types 177, 183 and 187, whose fields initObject sets up.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId())
		{
		case R.id.icon_device:
		case R.id.arrow_device:				
			showPopup(devicePopup, deviceView);
			break;
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.troggleperiod_llt:
		case R.id.troggletime_icon:
			
			if(gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187)
			{
				if(timePopupDialog != null  && !timePopupDialog.isShowing())
				{
					// The isShowing check makes a repeated tap do nothing while the dialog is
					// open.
					timePopupDialog.show();
				}
			}
			break;
		case  R.id.openorcloselimittime_Iv:
			
			if(gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187)
			{
				// Flips openLimitTimeBit and its icon. modifyCrontab writes the flag as bit 0x80
				// of delayParam2 and, when it is on, requires at least one weekday for a weekly
				// schedule.
				if(openLimitTimeBit)
				{
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
				}
				else
				{
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
				}
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Close and save both commit the wheel positions, so closing the dialog also keeps the
	 * changes. The day is capped at DateUtil.getDay(year, month); if that returns 30 while the
	 * wheel shows 31, day becomes 30. The end date is then set equal to the start date, and the
	 * summary labels are rebuilt in the single-run or weekly format according to Circle_map key 7.
	 */
	public void closeTimingPopup(View view){
		switch (view.getId()) {
		case  R.id.close:
		case  R.id.saveTextView:
			
			year = yearWheelView.getCurrentItem()+ 2013;
			month = monthWheelView.getCurrentItem() + 1;
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			
			// The dialog is dismissed before the labels are updated.
			if(timePopupDialog != null && timePopupDialog.isShowing())
			{
				timePopupDialog.dismiss();
			}
			
			if(Circle_map.get(7) == 0)
			{
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":" + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":" + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			}
			else
			{
				int circle = 0;
				// Same Sunday-to-Monday bit string that initObject and modifyCrontab build; here
				// it only feeds the weekday label.
				circle = StringUtil.binaryToDecimal(Circle_map.get(6) + "" + Circle_map.get(5) + "" + Circle_map.get(4) + ""
						+ Circle_map.get(3) + "" + Circle_map.get(2) + "" + Circle_map.get(1) + "" + Circle_map.get(0));
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circle, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":"  + String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":"  + String.format("%02d:%02d", hour2, miniute2));
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Each weekday box writes its checked state into Circle_map (Monday 0 to Sunday 6) before
	 * resetView runs, because resetView's everyday check reads the map.
	 */
	public void checkOnClick(View view) {
		switch (view.getId()) {
		case R.id.singleOnce:
			resetView(view.getId());
			break;
		case R.id.everydayTimming:
			resetView(view.getId());
			break;
		case R.id.sunday:
			if (sundayCB.isChecked())
			{
				Circle_map.put(6, 1);
			}
			else
			{
				Circle_map.put(6, 0);
			}
			resetView(view.getId());
			break;
		case R.id.monday:
			if (mondayCB.isChecked())
			{
				Circle_map.put(0, 1);
			}
			else
			{
				Circle_map.put(0, 0);
			}
			resetView(view.getId());
			break;
		case R.id.tuesday:
			if (tuesdayCB.isChecked())
			{
				Circle_map.put(1, 1);
			}
			else
			{
				Circle_map.put(1, 0);
			}
			resetView(view.getId());
			break;
		case R.id.wednesday:
			if (wednesdayCB.isChecked())
			{
				Circle_map.put(2, 1);
			}
			else
			{
				Circle_map.put(2, 0);
			}
			resetView(view.getId());
			break;
		case R.id.thursday:
			if (thursdayCB.isChecked())
			{
				Circle_map.put(3, 1);
			}
			else
			{
				Circle_map.put(3, 0);
			}
			resetView(view.getId());
			break;
		case R.id.friday:
			if (fridayCB.isChecked())
			{
				Circle_map.put(4, 1);
			}
			else
			{
				Circle_map.put(4, 0);
			}
			resetView(view.getId());
			break;
		case R.id.saturday:
			if (saturdayCB.isChecked())
			{
				Circle_map.put(5, 1);
			}
			else
			{
				Circle_map.put(5, 0);
			}
			resetView(view.getId());
			break;
		default:
			break;
		}
	}

	// 判断是不是已经从周一到周日都选中的状态了
	private boolean checkIfIsEveryday() {
		// Returns true only when keys 0 to 6 are all 1; key 7 is not examined. initObject and
		// resetView use it to keep the everyday box in step.
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps the three checkbox kinds, Circle_map and the start-date wheels consistent after a
	 * click. singleOnce clears every day and sets key 7 from its own state. Checking everyday sets
	 * all seven days and key 7 to 1, while unchecking it clears them and falls back to a single
	 * run. Any weekday click marks the schedule weekly (key 7 = 1) and re-derives the everyday
	 * box.
	 */
	private void resetView(int clickFlag) {
		if (clickFlag == R.id.singleOnce) {
			// setChecked fires no click event, so these programmatic changes do not re-enter
			// checkOnClick.
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			// 将定时设置数据全部清除
			for (int i = 0; i < 7; i++) {
				Circle_map.put(i, 0);
			}

			// Unchecking singleOnce leaves key 7 at 1 with no days. modifyCrontab then refuses the
			// record while the time window is on, and otherwise stores circle 0.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}

			// A single run needs a date, so the start-date row is shown; the end-date row stays
			// hidden.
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
		} else if (clickFlag == R.id.everydayTimming) {
			// The everyday box turns on all seven days and hides both date rows, just as a weekday
			// click does.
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
				// 某些时间选择滚轮进行隐藏，提示用户选择星期后就不需要了。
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
				// 将定时设置数据全部清除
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
			// Any weekday click makes the schedule weekly, even when the click just cleared the
			// last day.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);

			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}

			// 某些时间选择滚轮进行隐藏，提示用户选择星期后就不需要了。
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
	 * Configures touch, focus and background, then shows the popup centred on parentView only when
	 * it is not already showing, so a repeated tap does nothing.
	 */
	private void showPopup(PopupWindow pwindow, View parentView) {
		pwindow.setOutsideTouchable(true);
		pwindow.setTouchable(true);
		pwindow.setFocusable(true);
		pwindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (pwindow != null && !pwindow.isShowing() && parentView != null)
			pwindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Dismisses only a popup that is showing, so it is harmless to call after the popup has
	 * closed.
	 */
	private void disPopup(PopupWindow pwindow) {
		if (pwindow != null && pwindow.isShowing())
			pwindow.dismiss();
	}

	/**
	 * Selects higher-than by clearing tempLowerSetBit, which modifyCrontab turns into minute bit
	 * 0x20 for type 124 or 0x80 for other types, and swaps the two button backgrounds.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
	}

	/**
	 * Selects lower-than, which leaves that minute bit clear when the record is packed.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
	}

    // Each channel keeps a 2-bit state: 0 = close, 1 = open, 2 = dot move, 3 = ignore.
    // controlCmd holds channels 1-4, controlCmd2 holds channels 21-24.
    public void gsmCloudSetOnClickDeal (View view) {
        // The branch decides only where the labels come from: type 124 with a relay target labels
        // channels by number, and everything else uses the device's channel names. Each case
        // clears its own two bits with a mask before OR-ing in the new state. The masks are 0xFC,
        // 0xF3, 0xCF and 0x3F for fields 1 to 4. The case then redraws only that row. Example:
        // controlCmd 0xFF with Open2 gives 0xF3 | 0x04 = 0xF7.
        if (gsmDeviceType == 124 && relaySensorBit) {
            // Labels use the fixed channel names from the resources
            switch (view.getId()) {
                case R.id.gsmcloudscene_set_Open1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                // Close is state 0, so clearing the two bits is the whole update.
                case R.id.gsmcloudscene_set_Close1 :
                    controlCmd &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2 :
                    controlCmd &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3 :
                    controlCmd &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4 :
                    controlCmd &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;

                // controlCmd2 uses the same four 2-bit fields for channels 21 to 24, labelled as
                // channels five to eight in this branch.
                case R.id.gsmcloudscene_set_Open21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21 :
                    controlCmd2 &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22 :
                    controlCmd2 &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23 :
                    controlCmd2 &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24 :
                    controlCmd2 &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                default:
                    break;
            }
        } else {
            // Labels use the channel names of the currently selected device
            switch (view.getId()) {
                // Same bit updates as the relay branch; only the label text comes from the
                // selected device's channel names.
                case R.id.gsmcloudscene_set_Open1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1 :
                    controlCmd &= 0xFC;
                    controlCmd |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1 :
                    controlCmd &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2 :
                    controlCmd &= 0xF3;
                    controlCmd |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2 :
                    controlCmd &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 2) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3 :
                    controlCmd &= 0xCF;
                    controlCmd |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3 :
                    controlCmd &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 4) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4 :
                    controlCmd &= 0x3F;
                    controlCmd |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4 :
                    controlCmd &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd >> 6) & 0x3, gsmDeviceType));
                    break;

                // The second bank writes controlCmd2, which modifyCrontab sends as the record's
                // data whatever target is chosen.
                case R.id.gsmcloudscene_set_Open21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x01;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21 :
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x02;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21 :
                    controlCmd2 &= 0xFC;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlCmd2 & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, controlCmd2 & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x01 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x03 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22 :
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x02 << 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22 :
                    controlCmd2 &= 0xF3;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 2) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 2) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x01 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x03 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23 :
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x02 << 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23 :
                    controlCmd2 &= 0xCF;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 4) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 4) & 0x3, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x01 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x03 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24 :
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x02 << 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24 :
                    controlCmd2 &= 0x3F;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 >> 6) & 0x3, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context, (controlCmd2 >> 6) & 0x3, gsmDeviceType));
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Shared listener for the back, save and push-message buttons.
	 */
	private class BannerOnClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
				case R.id.banner_back_bt:
					// Leaves without saving; any unsent changes are dropped.
					finish();
					break;
				case R.id.banner_add_ib:
					// Saving starts the send; the screen stays open until the receiver sees an
					// accepted reply.
					modifyCrontab();
				break;
				case R.id.pushmsgsetting_btn:
					// only these device types support toggling push messages
					if ((gsmDeviceType == 68)
							|| (gsmDeviceType == 69)
							|| (gsmDeviceType == 88)
							|| (gsmDeviceType == 89)
							|| (gsmDeviceType == 99)
							|| (gsmDeviceType == 100)
							|| (gsmDeviceType == 102)
							|| (gsmDeviceType == 104)
							|| (gsmDeviceType == 105)
							|| (gsmDeviceType == 108)
							|| (gsmDeviceType == 106)
							|| (gsmDeviceType == 107)
							|| (gsmDeviceType == 124)
							|| (gsmDeviceType == 135)
							|| (gsmDeviceType == 139)
							|| (gsmDeviceType == 142)
							|| (gsmDeviceType == 143)
							|| (gsmDeviceType == 144)
							|| (gsmDeviceType == 147)
							|| (gsmDeviceType == 149)
							|| (gsmDeviceType == 150)
							|| (gsmDeviceType == 153)
							|| (gsmDeviceType == 154)
							|| (gsmDeviceType == 159)
							|| (gsmDeviceType == 163)
							|| (gsmDeviceType == 164)
							|| (gsmDeviceType == 166)
							|| (gsmDeviceType == 167)
							|| (gsmDeviceType == 171)
							|| (gsmDeviceType == 172)
							|| (gsmDeviceType == 177)
							|| (gsmDeviceType == 183)
							|| (gsmDeviceType == 187)
							|| (gsmDeviceType == 193)
							|| (gsmDeviceType == 194)) {
								// Only the flag and its icon change here; the new setting goes
								// into the minute byte when modifyCrontab packs the record.
								if(pushmsgopensettingBit){
									pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
									pushmsgopensettingBit = false;
								}else{
									pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
									pushmsgopensettingBit = true;
								}
						}
				break;
				default:break;
			}
		}
		
	}

	/**
	 * Copies each wheel's final position into the matching field once scrolling stops.
	 * closeTimingPopup reads the start wheels again on close; a month change also resizes the day
	 * wheel.
	 */
	private class WheelScrollListner implements OnWheelScrollListener
	{

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId())
			{
				case R.id.year:
					year = wheel.getCurrentItem()+2013;
					break;
				case R.id.month:
					// A month change re-reads the year wheel and replaces the day adapter with 1
					// to DateUtil.getDay(year, month) items, so the day wheel's length follows the
					// chosen month.
					year = yearWheelView.getCurrentItem()+2013;
					month = wheel.getCurrentItem()+1;
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
					dayWheelView.setAdapter(numericWheelAdapter);
					
					break;
				case R.id.day:	
					day = wheel.getCurrentItem()+1;
					break;
				
				case R.id.year2:
					// The end-date wheels mirror the start-date handling and update year2, month2
					// and day2.
					year2 = wheel.getCurrentItem()+2013;
					break;
				case R.id.month2:
					year2 = yearWheelView2.getCurrentItem()+2013;
					month2 = wheel.getCurrentItem()+1;
					NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
					dayWheelView2.setAdapter(numericWheelAdapter2);
					
					break;
				case R.id.day2:	
					day2 = wheel.getCurrentItem()+1;
					break;
					
				case R.id.hour:
					hour = wheel.getCurrentItem();
					break;
				case R.id.miniute:
					miniute = wheel.getCurrentItem();
					break;
				case R.id.hour2:
					hour2 = wheel.getCurrentItem();
					break;
				case R.id.miniute2:
					miniute2 = wheel.getCurrentItem();
					break;
				default:break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
	}

	/**
	 * Handles device replies broadcast under REDHUMIDITYMODIFY_ACTION. It acts only on a reply
	 * with flag 0xFF, an "mh" command-response tag at bytes 4 and 5, and an inner "wt" tag. That
	 * reply's status byte decides between saving tmpCrontab and reporting failure.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver
	{
		/**
		 * Payload of the most recent broadcast, replaced on every call.
		 */
		private byte [] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");

			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Bytes 4 and 5 are read next, so at least six bytes are required.
			if((flag == 0xFF) && (buf2 != null) && (buf2.length >= 6))
			{
				int len=buf2.length;
				// The char cast followed by & 0xFF turns a signed byte into 0 to 255 before it is
				// compared with the ASCII tag.
				int hTmp=(char)buf2[4];
				int lTmp=(char)buf2[5];
				hTmp=hTmp & 0xFF;
				lTmp=lTmp & 0xFF;
				if((hTmp=='m') && (lTmp=='h'))//命令应答
				{
					// Bytes 20 and 21 hold a big-endian payload length, and the payload starts at
					// byte 22. count >= 4 guarantees that bufTmp has an index 7, and len >= 22 +
					// count keeps the copy inside buf2. Example: bytes 0x00 and 0x06 give count 6,
					// so buf2 must hold at least 28 bytes.
					if(len>=24)
					{
						int count=0;
						hTmp=(int)buf2[20]&0xFF;
						lTmp=(int)buf2[21]&0xFF;
						count=hTmp*256+lTmp;
						if((count >= 4) && (len>=(22+count)))
						{
							// Rebuilds the payload behind a four-byte header of 'h', 'd' and the
							// big-endian total 4 + count; count 6 gives the header bytes 0x00,
							// 0x0A. Only bytes 4 onward are read afterwards.
							byte bufTmp[]=new byte[4+count];
							char hc[]={'h','d'};
							bufTmp[0]=(byte)hc[0];
							bufTmp[1]=(byte)hc[1];
							hTmp=(4+count)/256;
							lTmp=(4+count)%256;
							bufTmp[2]=(byte)hTmp;
							bufTmp[3]=(byte)lTmp;
							// Copies count bytes from offset 22 of buf2 into bufTmp starting at
							// index 4.
							System.arraycopy(buf2, 22, bufTmp, 4, count+4-4);
							hTmp=(char)bufTmp[4];
							lTmp=(char)bufTmp[5];
							hTmp=hTmp & 0xFF;
							lTmp=lTmp & 0xFF;
							// The "wt" tag marks the reply to this record; receiving it cancels
							// the pending timeout whatever its status.
							if((hTmp=='w') && (lTmp=='t'))//湿度
							{
								 handler.removeMessages(17);
								 // Byte 7 of bufTmp (byte 25 of buf2) is the status, and 0 means
								 // the device accepted the record.
								 int value=bufTmp[7] & 0xFF;
								 Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+ value +"]");
								 if(value==0)
								 {
									// The local row is updated from tmpCrontab only after
									// acceptance, keyed by its crontabNo and the device MAC, so
									// the saved record matches the one the device took. The popup
									// is then dismissed and the screen closes.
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
																tmpCrontab.getWeek(),
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
									RedHumidityModifyActivity.this.finish();
								 }else
								 {
									 // On rejection, dismissing the popup re-enables saving, so
									 // the user can change the form and send again.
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
