/*
 * Edits one stored threshold timer of the currently selected GSM device and sends the edited entry
 * to that device. initObject decodes the Crontab passed as the "crontab" extra into working fields
 * and builds the views from them. Those fields are the target, the 2-bit channel codes, the value
 * times ten, the minute flag bits, the start/stop times and the week mask. Click handlers and the
 * wheel dialog change only those fields. The save button runs modifyCrontab, which re-encodes them
 * into tmpCrontab, rejects invalid or unchanged input, and sends a request on a worker thread with
 * a 7-second timeout on handler. HumidityModifyReceiver reads the reply and, on result 0, stores
 * tmpCrontab and closes the screen.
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
 * The public methods that take a single View (crontabOnClick, closeTimingPopup, checkOnClick,
 * tempHigherSettingFun, tempLowerSettingFun, gsmCloudSetOnClickDeal) have no caller in this class.
 * They have the public void(View) shape that an android:onClick attribute in a layout requires.
 * All editing state lives in instance fields shared by these handlers, the picker callback, the
 * wheel listener and the receiver. Only the send in modifyCrontab runs on a separate thread.
 */
public class RedDissolvedoxygenModifyActivity extends Activity {
    private String TAG = "RedDissolvedoxygenModifyActivity";
    private Context context;
    private ImageButton pushmsg_btn;//推送消息
    /**
     * Mirrors minute bit 4 (0x10). initObject decodes it only for types 190 and 200, the push
     * button toggles it, and modifyCrontab writes it back. For other types it stays false, so bit
     * 4 is cleared on every save.
     */
    private boolean pushmsgopensettingBit = false;//推送消息开启与关闭
    private Button banner_back_bt;
    private Button banner_add_ib;
    private TextView banner_title_tv;
    /**
     * Content of devicePopup: one list holding the local entries, then the cloud scenes, then the
     * devices. It is inflated once in initObject and reused every time the picker opens.
     */
    private View deviceView;//选择设备或者场景的界面
    private ListView cront_device_selcet_lv;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    /**
     * Local targets shown first in the picker. Index 0 is the plain channel-control entry with bak
     * 0. After it comes one entry per custom button of this device, whose bak holds the button
     * number. The adapter appends Constat.curUserCloudScenesSum and then deviceInfos_list after
     * these, which is why the item-click handler subtracts scene_list.size() to reach the later
     * lists.
     */
    private List<Scene> scene_list;
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Picker popup for the action target. It is shown by crontabOnClick through showPopup and
     * dismissed by disPopup after any item click.
     */
    private PopupWindow devicePopup;
    private List<CustomDefineButton> customDefineButtonList;
    private CustomDefineButtonDao customDefineButtonDao;
    private DeviceInfo currentDeviceInfo;
    /**
     * The picked local entry or cloud scene. It stays null when the stored cloud scene number is
     * not in Constat.curUserCloudScenesSum. Only labels use it; the saved cmd comes from
     * cloudSceneNo or customDefineButtonIndex.
     */
    private Scene currentScene;
    /**
     * Label shown on crontab_device_select_btn. If the stored custom button number matches no
     * entry, it keeps its previous value, which is null on first load.
     */
    private String deviceName = null;
    /**
     * Cloud scene number that modifyCrontab writes into cmd while cloudsceneBit is true. Every
     * path that selects another target resets it to 0.
     */
    private int cloudSceneNo = 0;
    /**
     * The default 75 is replaced in onCreate by the selected device's type before any view is
     * built. Types 76, 190 and 200 turn on extra channel rows, layout heights, the push toggle and
     * the time-window controls further down.
     */
    private int gsmDeviceType = 75;
    /**
     * Target selector shared with customDefineButtonBit. Every assignment in this class leaves at
     * most one of the two true. With both false, the entry drives channels directly through
     * controlCmd and controlCmd2.
     */
    private boolean cloudsceneBit = false;
    private BannerOnClick bannerOnClick;
    private TextView crontab_device_select_btn;//选择设备或者场景
    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    /**
     * Threshold input. The watcher in initObject limits its text to one decimal, and modifyCrontab
     * parses it back into tenths for the hour field.
     */
    private EditText tempvalue_setting_et;//设定值输入框
    /**
     * Inverse of minute bit 7: true writes bit 7 clear, false writes bit 7 set. initObject decodes
     * it, and tempHigherSettingFun and tempLowerSettingFun change it.
     */
    private boolean tempLowerSetBit = false;//true为低于等于某个值，false为高于等于某个值
    /**
     * crontab is the entry as received; it is the baseline for the unchanged check and supplies
     * the entry number. tmpCrontab is the candidate built by modifyCrontab, which the receiver
     * reads again when a success reply arrives.
     */
    private Crontab crontab, tmpCrontab;
    /**
     * Request frame built on the send thread by TableManage and handed to MinaService.send.
     */
    private byte[] cmd;
    private CrontabDao crontabDao;
    /**
     * Progress popup shown while a save waits for its reply. modifyCrontab checks whether it is
     * showing to refuse a second concurrent save, and both the receiver and the timeout dismiss
     * it.
     */
    private PopupWindow popupWindow;
    /**
     * Channels 1-4 stored as four 2-bit codes: channel 1 in bits 0-1, channel 2 in bits 2-3,
     * channel 3 in bits 4-5 and channel 4 in bits 6-7. 0xff sets every channel to code 3, the code
     * the Ignore buttons write. It is sent as cmd only in channel mode.
     */
    private int controlCmd = 0xff;//控制位
    /**
     * Same 2-bit layout for channels 21-24, from bit 0 upward. modifyCrontab writes it into the
     * entry's data field on every save, whatever target is selected.
     */
    private int controlCmd2 = 0xff;//控制位
    private HumidityModifyReceiver humidityModifyReceiver;
    /**
     * Custom button number that modifyCrontab sends as cmd while customDefineButtonBit is true. It
     * is also matched against the bak of scene_list entries to find the button's label.
     */
    private int customDefineButtonIndex = 0;//自定义按钮编号
    private boolean customDefineButtonBit = false;
    /**
     * Keys 0-6 hold 1 for each selected weekday, Monday to Sunday. Key 7 is 1 for weekly mode and
     * 0 for single mode. initObject fills it from the low byte of delayParam0, checkOnClick and
     * resetView change it, and modifyCrontab encodes it back.
     */
    private Map<Integer, Integer> Circle_map;
    /**
     * Dialog that holds timeView with the date and time wheels and the repeat boxes.
     * crontabOnClick opens it and closeTimingPopup closes it.
     */
    private Dialog timePopupDialog;
    private View timeView;
    private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB;
    /**
     * Start of the time window. The date goes into the top three bytes of delayParam0. The hour
     * goes into bits 8-15 of delayParam2 and the minute into bits 0-6.
     */
    private int year, month, day, hour, miniute;//年月日时分
    /**
     * End of the time window. initObject and closeTimingPopup copy the start date into these date
     * fields. hour2 and miniute2 are written to bits 24-31 and 16-23 of delayParam2.
     */
    private int year2, month2, day2, hour2, miniute2;//年月日时分
    private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel, miniuteWheel;
    private WheelView yearWheelView2, monthWheelView2, dayWheelView2, hourWheel2, miniuteWheel2;
    private TextView yearTextView,monthTextView,dayTextView,yearTextView2,monthTextView2,dayTextView2;
    private CheckBox singleOnceCB;
    private CheckBox everydayTimmingCB;
    /**
     * The three summary texts and openorclosestate_Img are looked up only for types 190 and 200.
     * Every later use sits behind that same type check or behind the dialog that only those types
     * can open.
     */
    private TextView troggle_circletime_tv;//切换重复事件
    private TextView troggle_starttime_tv;//切换开始时间
    private TextView troggle_stoptime_tv;//切换结束时间
    /**
     * View groups without the 2 suffix belong to the start date. resetView shows or hides them
     * with the repeat mode. The groups ending in 2, 22 or 32 belong to the stop date and are only
     * ever hidden in this class.
     */
    private View monthView;
    private View yearView;
    private View dayView;
    private View monthView3;
    private View yearView3;
    private View dayView3;
    private View monthView2;
    private View yearView2;
    private View dayView2;
    private View monthView32;
    private View yearView32;
    private View dayView32;
    private ImageView openorclosestate_Img;//开启关闭2个时间点
    /**
     * Time-window enable flag, stored as bit 7 of delayParam2. When it is true, modifyCrontab
     * refuses a weekly save with no weekday selected.
     */
    private boolean openLimitTimeBit = false;

    /**
     * Without the application service running, the user is sent to LoginActivity and the activity
     * finishes. super.onCreate is still called, because Android throws if an Activity's onCreate
     * skips it. The early return leaves humidityModifyReceiver null, which onDestroy checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before initObject, whose views, layout heights and bit decoding branch on
        // gsmDeviceType. Constat.currentSelWifiDeviceIndex must point at the device that owns the
        // entry being edited.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        setContentView(R.layout.dissolvedoxygenctlsetting200);
        initObject();
        // Registered only after initObject, because initObject creates humidityModifyReceiver. The
        // device's reply to the save request arrives through this action.
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDDISSOLVEDOXYGENMODIFY_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Records 138 as the current activity flag on the application object each time the screen
        // comes to the front.
        ZalletorApplication.getInstance().setActivityFlag(138);
        System.gc();
    }

    /**
     * Redraws the icon and the "channel name:state" label of every channel from the current
     * control bytes. The item-click handler calls it after a picker choice, which may reset both
     * bytes to 0xff. Example: controlCmd 0xf7 yields code 3 for channel 1, code 1 for channel 2,
     * and code 3 for channels 3 and 4.
     */
    private void setAllChannelControlView() {
        /*gsm云场景第一通道控制状态*/
        int channel1State = controlCmd & 0x03;
        ImageView singleSceneChannel1Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        singleSceneChannel1Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
        TextView singleSceneChannel1Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        singleSceneChannel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel1State, gsmDeviceType));
        /*gsm云场景第二通道控制状态*/
        int channel2State = (controlCmd >> 2) & 0x03;
        ImageView singleSceneChannel2Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        singleSceneChannel2Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel2State,
                        gsmDeviceType)));
        TextView singleSceneChannel2Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        singleSceneChannel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel2State,
                        gsmDeviceType));
        /*gsm云场景第三通道控制状态*/
        int channel3State = (controlCmd >> 4) & 0x03;
        ImageView singleSceneChannel3Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        singleSceneChannel3Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel3State,
                        gsmDeviceType)));
        TextView singleSceneChannel3Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        singleSceneChannel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel3State,
                        gsmDeviceType));
        /*gsm云场景第四通道控制状态*/
        int channel4State = (controlCmd >> 6) & 0x03;
        ImageView singleSceneChannel4Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        singleSceneChannel4Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel4State,
                        gsmDeviceType)));
        TextView singleSceneChannel4Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        singleSceneChannel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel4State,
                        gsmDeviceType));
        // Channels 21-24 exist only for types 76 and 190; for other types their views are left
        // untouched.
        if (gsmDeviceType == 76 || gsmDeviceType == 190) {
            /*gsm云场景第一1通道控制状态*/
            int channel21State = controlCmd2 & 0x03;
            ImageView singleSceneChannel21Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            singleSceneChannel21Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
            TextView singleSceneChannel21Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            singleSceneChannel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel21State, gsmDeviceType));
            /*gsm云场景第22通道控制状态*/
            int channel22State = (controlCmd2 >> 2) & 0x03;
            ImageView singleSceneChannel22Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            singleSceneChannel22Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel22State,
                            gsmDeviceType)));
            TextView singleSceneChannel22Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            singleSceneChannel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel22State,
                            gsmDeviceType));
            /*gsm云场景第23通道控制状态*/
            int channel23State = (controlCmd2 >> 4) & 0x03;
            ImageView singleSceneChannel23Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            singleSceneChannel23Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel23State,
                            gsmDeviceType)));
            TextView singleSceneChannel23Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            singleSceneChannel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel23State,
                            gsmDeviceType));
            /*gsm云场景第24通道控制状态*/
            int channel24State = (controlCmd2 >> 6) & 0x03;
            ImageView singleSceneChannel24Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            singleSceneChannel24Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel24State,
                            gsmDeviceType)));
            TextView singleSceneChannel24Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            singleSceneChannel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel24State,
                            gsmDeviceType));
        }
    }

    /**
     * humidityModifyReceiver is null when onCreate took the login path, so nothing was registered
     * and nothing is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (humidityModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
        }
    }

    /**
     * Builds every view and working field from the Intent's crontab. It runs once from onCreate,
     * after setContentView and after gsmDeviceType is set, and before the receiver is registered.
     * It decodes the stored entry, fills the picker list, prepares the time dialog with its
     * wheels, and wires the banner and list listeners.
     */
    private void initObject() {
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // pushmsg_btn is looked up only for types 190 and 200. Every later use checks the same
        // pair of types, so it is never touched for other devices.
        if (gsmDeviceType == 190 || gsmDeviceType == 200) {
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        String title = context.getResources().getString(R.string.gsmDeviveModifyDissolvedoxygenControl);
        banner_title_tv.setText(title);

        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

            // Limits the value to one decimal and to at most four integer digits before a dot.
            // "12.34" becomes "12.3" because the dot is at index 2 and 2+2 < 5. "1234.5" becomes
            // "1234" because the dot is at index 4. setText re-enters this watcher, but the
            // shortened text meets neither condition, so the second pass changes nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*********检查是否含有小数点***********/
                String strInputTime = s.toString();
                int indexofDot = strInputTime.indexOf(".");
                if (strInputTime.contains(".")) {
                    if (indexofDot + 1 == 5) {// 整数部分已有4位，去掉小数点
                        String newStr = strInputTime.substring(0, indexofDot);
                        tempvalue_setting_et.setText(newStr);
                        tempvalue_setting_et.setSelection(newStr.length());
                    } else if (indexofDot + 2 < strInputTime.length()) {// 只保留一位小数
                        String newStr = strInputTime.substring(0, indexofDot + 2);
                        tempvalue_setting_et.setText(newStr);
                        tempvalue_setting_et.setSelection(newStr.length());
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
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);//完成
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
        humidityModifyReceiver = new HumidityModifyReceiver();
        crontabDao = new CrontabDao(context);
        deviceInfos_list = new ArrayList<>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        scene_list = new ArrayList<>();
        // Entry 0 of the picker, the plain channel-control choice. bak 0 marks it as not a custom
        // button, and the custom-button lookup below starts at index 1 to skip it. sceneNo 1 only
        // numbers the entry.
        Scene scene_default = new Scene();
        scene_default.setSceneNo(1);//无意义 编号
        String defaultLabel = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
        scene_default.setSceneName(defaultLabel);
        scene_default.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene_default.setBak(0);
        scene_default.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene_default);
        /*查询自定义按钮的编号*/
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get
                (Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for (int i = 0; i < customDefineButtonList.size(); i++) {
            Scene scene_button = new Scene();
            scene_button.setSceneNo(i + 2);
            scene_button.setSceneName(customDefineButtonList.get(i).getButtonName());
            scene_button.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene_button.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
            scene_button.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(scene_button);
        }
        /*接收Intent传递过来的crontab*/
        crontab = (Crontab) this.getIntent().getSerializableExtra("crontab");
        int crontabCmd = crontab.getCmd();
        int crontabHour = crontab.getHour();
        int crontabMinute = crontab.getMinute();
        // Picks the target from the stored entry. Device type 163 means cmd is a cloud scene
        // number. Otherwise, minute bit 5 (0x20) means cmd is a custom button number. Otherwise,
        // cmd and data are the two channel bytes. In the first two cases both channel bytes become
        // 0xff, code 3 on every channel.
        if (crontab.getDeviceType() == 163) {//云场景
            controlCmd = 0xff;
            controlCmd2 = 0xff;
            cloudSceneNo = crontabCmd;//云场景编号
            cloudsceneBit = true;
            customDefineButtonIndex = 0;//自定义按钮编号无效
            customDefineButtonBit = false;
        } else {//普通控制
            if ((crontabMinute & 0x00000020) == 32) {//minute的d5为1表示自定义按钮
                controlCmd = 0xff;//控制位无效
                controlCmd2 = 0xff;
                customDefineButtonIndex = crontabCmd;//自定义按钮no即是crontab中的cmd
                customDefineButtonBit = true;
            } else {//通道控制
                controlCmd = crontabCmd;//控制位
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0;//自定义按钮编号无效
                customDefineButtonBit = false;
            }
            cloudSceneNo = 0;//云场景编号无意义
            cloudsceneBit = false;
        }
        // Resolves the label for the decoded target. A cloud scene number missing from
        // Constat.curUserCloudScenesSum shows "unknown" and leaves currentScene null. Channel mode
        // uses the same string resource as picker entry 0.
        if (cloudsceneBit) {
            currentScene = null;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    currentScene = Constat.curUserCloudScenesSum.get(i);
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
            boolean hasfindbutton = false;
            // Starts at 1 so that the channel-control entry, whose bak is 0, can never match. A
            // button number with no match shows "unknownButton" and leaves deviceName unchanged.
            for (int j = 1; j < scene_list.size(); j++) {
                if (scene_list.get(j).getBak() == customDefineButtonIndex) {
                    deviceName = scene_list.get(j).getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                    hasfindbutton = true;
                    break;
                }
            }
            if (!hasfindbutton) {
                crontab_device_select_btn.setText("unknownButton");//未知的自定义按钮编号
            }
        } else {
            deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
            crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }
        // Minute bit 4 (0x10) is the push-message flag. It is read only for types 190 and 200, the
        // same condition under which pushmsg_btn was looked up.
        if (gsmDeviceType == 190 || gsmDeviceType == 200) {
            if ((crontabMinute & 0x00000010) == 16) {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                pushmsgopensettingBit = true;
            } else {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                pushmsgopensettingBit = false;
            }
        }
        /*设定值存于hour中(放大10倍)；minute的bit7为1表示高于等于设定值，为0表示低于等于设定值*/
        String tempValue = (crontabHour / 10) + "." + (crontabHour % 10);
        if ((crontabMinute & 0x00000080) == 128) {
            tempLowerSetBit = false;
            tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckoxygenlowerthen);
            tempHigherSetBtn.setBackgroundResource(R.drawable.checkoxygenhigherthen);
        } else {
            tempLowerSetBit = true;
            tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckoxygenhigherthen);
            tempLowerSetBtn.setBackgroundResource(R.drawable.checkoxygenlowerthen);
        }
        tempvalue_setting_et.setText(tempValue);
        tempvalue_setting_et.setSelection(tempValue.length());
        // Stretches the scrolling channel area to fit the extra rows, scaled from a 1088-pixel
        // design height. Type 76 gets 1200/1088 of the usable height, so a NoStatusScreenHeight of
        // 1088 gives 1200 px.
        if (gsmDeviceType == 76) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat
                    .NoStatusScreenHeight
                    * 50 * 24) / 1088);
            LinearLayout lyaout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            lyaout.setLayoutParams(lp);
        } else if (gsmDeviceType == 190 || gsmDeviceType == 200) {
            int channelNo = 8;
            if (gsmDeviceType == 200) {
                channelNo = 6;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat
                    .NoStatusScreenHeight
                    * (30 * 4) * channelNo) / 1088);
            LinearLayout lyaout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            lyaout.setLayoutParams(lp);
            troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
            troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
            troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
            troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":");
            troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
            troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":");
            openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
            // Bit 7 of delayParam2 is the time-window enable flag. The start-minute decode below
            // masks the same bit off.
            if ((crontab.getDelayParam2() & 0x00000080) == 128) {//d7为1 开启方式
                openLimitTimeBit = true;
                openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
            } else {//d7为0，关闭方式
                openLimitTimeBit = false;
                openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
            }
        }
        /*星期循环标志：bit0~bit6为周一至周日，bit7为0表示单次*/
        Circle_map = new HashMap<>();
        int crontabRDControlCmd = ((crontab.getDelayParam0()) & 0xFF);
        for (int i = 0; i < 8; i++) {
            Circle_map.put(i, (crontabRDControlCmd >> i) & 0x01);
        }
        // Time dialog content. The wheel adapters start at 0 for hour and minute, at 2013 for year
        // and at 1 for month and day. Each wheel's item index is therefore the value minus that
        // base, which every read and setCurrentItem below relies on.
        timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
        WheelScrollListner scroll_ = new WheelScrollListner();
        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter_hh = new NumericWheelAdapter(0, 23, "%02d");//小时
        hourWheel.setAdapter(numericWheelAdapter_hh);
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter numericWheelAdapter_mm = new NumericWheelAdapter(0, 59, "%02d");//分钟
        miniuteWheel.setAdapter(numericWheelAdapter_mm);
        hourWheel.addScrollingListener(scroll_);
        miniuteWheel.addScrollingListener(scroll_);
        hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
        NumericWheelAdapter numericWheelAdapter_hh2 = new NumericWheelAdapter(0, 23, "%02d");//小时
        hourWheel2.setAdapter(numericWheelAdapter_hh2);
        miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
        NumericWheelAdapter numericWheelAdapter_mm2 = new NumericWheelAdapter(0, 59, "%02d");//分钟
        miniuteWheel2.setAdapter(numericWheelAdapter_mm2);
        hourWheel2.addScrollingListener(scroll_);
        miniuteWheel2.addScrollingListener(scroll_);
        // The dialog is sized to 600/640 of the screen width and 760/1088 of the usable height,
        // the same design-pixel scaling used for the popups.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window dialogWindow = timePopupDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        layoutParams.width = (((ScreenPixel.SCREEN_WIDTH) * 600) / 640);
        layoutParams.height = ((Constat.NoStatusScreenHeight * 760) / 1088);
        dialogWindow.setAttributes(layoutParams);
        sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
        mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
        tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
        wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
        thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
        fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
        saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
        singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
        everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);
        // The start date comes from the top three bytes of delayParam0, with the year stored minus
        // 2000. Out-of-range values fall back to the wheels' first item (2013, 1, 1). Without
        // that, setCurrentItem would receive an index outside the adapter's range.
        year = ((crontab.getDelayParam0() >> 24) & 0xFF) + 2000;
        if (year > 2049 || year < 2013) {
            year = 2013;
        }
        month = ((crontab.getDelayParam0() >> 16) & 0xFF);
        if (month > 12 || month < 1) {
            month = 1;
        }
        day = ((crontab.getDelayParam0() >> 8) & 0xFF);
        if (day > 31 || day < 1) {
            day = 1;
        }
        // The start time is read from bits 8-15 (hour) and bits 0-6 (minute) of delayParam2.
        // Masking with 0x7F drops the window flag in bit 7, so a low byte of 0x9E gives minute 30.
        hour = ((crontab.getDelayParam2() >> 8) & 0xFF);
        if (hour > 23 || hour < 0) {
            hour = 0;
        }
        miniute = (crontab.getDelayParam2() & 0x7F);
        if (miniute > 59 || miniute < 0) {
            miniute = 0;
        }
        // The stop date is copied from the start date; only the stop time has its own bytes. hour2
        // sits in bits 24-31 and miniute2 in bits 16-23 of delayParam2, each clamped like the
        // start time.
        year2 = year;
        month2 = month;
        day2 = day;
        hour2 = ((crontab.getDelayParam2() >> 24) & 0xFF);
        if (hour2 > 23 || hour2 < 0) {
            hour2 = 0;
        }
        miniute2 = ((crontab.getDelayParam2() >> 16) & 0xFF);
        if (miniute2 > 59 || miniute2 < 0) {
            miniute2 = 0;
        }

        /*open*/
        /*year*/
        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        // The year range 2013-2049 matches the clamp above, so every decoded year has a wheel
        // item.
        NumericWheelAdapter numericWheelAdapter_yy = new NumericWheelAdapter(2013, 2049);
        yearWheelView.setAdapter(numericWheelAdapter_yy);
        yearWheelView.addScrollingListener(scroll_);
        /*month*/
        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter_MM = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView.setAdapter(numericWheelAdapter_MM);
        monthWheelView.addScrollingListener(scroll_);
        /*day*/
        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        NumericWheelAdapter numericWheelAdapter_dd = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(numericWheelAdapter_dd);
        dayWheelView.addScrollingListener(scroll_);

        yearView = timeView.findViewById(R.id.year_view2);
        monthView = timeView.findViewById(R.id.month_view2);
        dayView = timeView.findViewById(R.id.day_view2);
        yearView3 = timeView.findViewById(R.id.year_view3);
        monthView3 = timeView.findViewById(R.id.month_view3);
        dayView3 = timeView.findViewById(R.id.day_view3);
        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);
        // Wheel positions are value minus base: year 2015 is item 2 and month 3 is item 2.
        yearWheelView.setCurrentItem(year - 2013);/*2013*/
        monthWheelView.setCurrentItem(month - 1);/*初始化从0 开始*/
        dayWheelView.setCurrentItem(day - 1);
        hourWheel.setCurrentItem(hour);
        miniuteWheel.setCurrentItem(miniute);
         /*close*/
        yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
        NumericWheelAdapter numericWheelAdapter_yy2 = new NumericWheelAdapter(2013, 2049);
        yearWheelView2.setAdapter(numericWheelAdapter_yy2);
        yearWheelView2.addScrollingListener(scroll_);
        /*month*/
        monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
        NumericWheelAdapter numericWheelAdapter_MM2 = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView2.setAdapter(numericWheelAdapter_MM2);
        monthWheelView2.addScrollingListener(scroll_);
        /*day*/
        dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
        NumericWheelAdapter numericWheelAdapter_dd2 = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView2.setAdapter(numericWheelAdapter_dd2);
        dayWheelView2.addScrollingListener(scroll_);

        yearView2 = timeView.findViewById(R.id.year_view22);
        monthView2 = timeView.findViewById(R.id.month_view22);
        dayView2 = timeView.findViewById(R.id.day_view22);
        yearView32 = timeView.findViewById(R.id.year_view32);
        monthView32 = timeView.findViewById(R.id.month_view32);
        dayView32 = timeView.findViewById(R.id.day_view32);
        yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
        monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
        dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

        yearWheelView2.setCurrentItem(year2 - 2013);/*2013*/
        monthWheelView2.setCurrentItem(month2 - 1);/*初始化从0 开始*/
        dayWheelView2.setCurrentItem(day2 - 1);
        hourWheel2.setCurrentItem(hour2);
        miniuteWheel2.setCurrentItem(miniute2);
        /*Circle_map.get(7)==0为单次*/
        if (Circle_map.get(7) == 0) {//单次
            if(gsmDeviceType==190||gsmDeviceType == 200){
                troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+ String.format("%4d-%02d-%02d "
                        +
                        "%02d:%02d",
                        year, month, day,
                        hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+ String.format("%4d-%02d-%02d "
                                +
                                "%02d:%02d",
                        year2, month2, day2,
                        hour2, miniute2));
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
        } else {//周循环
            if(gsmDeviceType==190||gsmDeviceType == 200){
                // Keys 6 down to 0 are joined so that Sunday is the leftmost digit and Monday the
                // rightmost. Monday plus Wednesday gives "0000101", which is 5 read as binary; the
                // byte cast passes it to WeekUtil for the summary text.
                int weekValue = StringUtil.binaryToDecimal
                        (String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf
                                (Circle_map.get(4))
                                + String.valueOf(Circle_map.get(3))
                                + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
                                + String.valueOf(Circle_map.get(0)));
                troggle_circletime_tv.setText(WeekUtil.getWeek((byte) weekValue, context));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+
                        String.format("%02d:%02d", hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+
                                String.format("%02d:%02d", hour2, miniute2));

            }
            // Weekly mode: each box mirrors its key, the everyday box is checked only when all
            // seven keys are 1, and all date rows are hidden because a weekly window carries no
            // date.
            mondayCB.setChecked((Circle_map.get(0) == 0 ? false : true));
            tuesdayCB.setChecked((Circle_map.get(1) == 0 ? false : true));
            wednesdayCB.setChecked((Circle_map.get(2) == 0 ? false : true));
            thursdayCB.setChecked((Circle_map.get(3) == 0 ? false : true));
            fridayCB.setChecked((Circle_map.get(4) == 0 ? false : true));
            saturdayCB.setChecked((Circle_map.get(5) == 0 ? false : true));
            sundayCB.setChecked((Circle_map.get(6) == 0 ? false : true));


            singleOnceCB.setChecked(false);
            if(checkIfIsEveryday()){
                everydayTimmingCB.setChecked(true);
            }else{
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
        // The stop-date rows are hidden whatever the mode, and this class never shows them again.
        // Only the stop hour and minute are editable in the dialog.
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

        /*gsm云场景第一通道控制状态*/
        int channel1State = controlCmd & 0x03;
        ImageView singleSceneChannel1Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        singleSceneChannel1Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
        TextView singleSceneChannel1Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        singleSceneChannel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel1State, gsmDeviceType));
        /*gsm云场景第二通道控制状态*/
        int channel2State = (controlCmd >> 2) & 0x03;
        ImageView singleSceneChannel2Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        singleSceneChannel2Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel2State,
                        gsmDeviceType)));
        TextView singleSceneChannel2Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        singleSceneChannel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel2State,
                        gsmDeviceType));
        /*gsm云场景第三通道控制状态*/
        int channel3State = (controlCmd >> 4) & 0x03;
        ImageView singleSceneChannel3Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        singleSceneChannel3Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel3State,
                        gsmDeviceType)));
        TextView singleSceneChannel3Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        singleSceneChannel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel3State,
                        gsmDeviceType));
        /*gsm云场景第四通道控制状态*/
        int channel4State = (controlCmd >> 6) & 0x03;
        ImageView singleSceneChannel4Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        singleSceneChannel4Iv.setImageDrawable(context.getResources().getDrawable
                (SceneUtil.getCloudSceneGsmControlStatePicId(channel4State,
                        gsmDeviceType)));
        TextView singleSceneChannel4Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        singleSceneChannel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
                DeviceUtil.getGsmControlStateName(context,
                        channel4State,
                        gsmDeviceType));
        if (gsmDeviceType == 76 || gsmDeviceType == 190) {
            /*gsm云场景第一1通道控制状态*/
            int channel21State = controlCmd2 & 0x03;
            ImageView singleSceneChannel21Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            singleSceneChannel21Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
            TextView singleSceneChannel21Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            singleSceneChannel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel21State, gsmDeviceType));
            /*gsm云场景第22通道控制状态*/
            int channel22State = (controlCmd2 >> 2) & 0x03;
            ImageView singleSceneChannel22Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            singleSceneChannel22Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel22State,
                            gsmDeviceType)));
            TextView singleSceneChannel22Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            singleSceneChannel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel22State,
                            gsmDeviceType));
            /*gsm云场景第23通道控制状态*/
            int channel23State = (controlCmd2 >> 4) & 0x03;
            ImageView singleSceneChannel23Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            singleSceneChannel23Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel23State,
                            gsmDeviceType)));
            TextView singleSceneChannel23Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            singleSceneChannel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel23State,
                            gsmDeviceType));
            /*gsm云场景第24通道控制状态*/
            int channel24State = (controlCmd2 >> 6) & 0x03;
            ImageView singleSceneChannel24Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            singleSceneChannel24Iv.setImageDrawable(context.getResources().getDrawable
                    (SceneUtil.getCloudSceneGsmControlStatePicId(channel24State,
                            gsmDeviceType)));
            TextView singleSceneChannel24Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            singleSceneChannel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context,
                            channel24State,
                            gsmDeviceType));
        }
        /**********banner_back_bt监听事件*******/
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        if (gsmDeviceType == 190||gsmDeviceType == 200) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }
        /**********加载选择设备/场景的PopupWindows*******/
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        // The adapter receives scene_list, the global cloud scene list and deviceInfos_list in
        // that order. The click handler below assumes exactly this concatenation when it turns
        // positions into list indexes.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat
                .curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Positions map onto the concatenated lists. The first scene_list.size() positions are
            // local entries, the next curUserCloudScenesSum.size() are cloud scenes, and the rest
            // index deviceInfos_list. Example with 3 local entries and 2 cloud scenes: position 4
            // is cloud scene 1 and position 5 is device 0.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < scene_list.size()) {
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    // A custom button resets both channel bytes to 0xff. Entry 0 keeps them as
                    // they are, so channel edits made earlier survive a switch back to channel
                    // mode.
                    if (position > 0) {//position>0表示用户自定义按钮
                        customDefineButtonIndex = scene_list.get(position).getBak();
                        customDefineButtonBit = true;
                        controlCmd = 0xff;//控制位无效
                        controlCmd2 = 0xff;
                    } else {
                        customDefineButtonIndex = 0;//自定义按钮无效
                        customDefineButtonBit = false;
                    }
                    // The redraw reads only the control bytes, so it can run before currentScene
                    // and the label are updated.
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    // A cloud scene clears the custom-button state and both channel bytes, and
                    // takes its number from the chosen scene for cmd.
                    if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {//该处为云场景列表
                        controlCmd = 0xff;//控制位无效
                        controlCmd2 = 0xff;
                        cloudsceneBit = true;
                        customDefineButtonIndex = 0;//自定义按钮无效
                        customDefineButtonBit = false;
                        setAllChannelControlView();
                        currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                        deviceName = currentScene.getSceneName();
                        cloudSceneNo = currentScene.getSceneNo();
                        crontab_device_select_btn.setText(deviceName);
                    } else {//该处为设备列表
                        // The device branch clears both target flags and leaves the control bytes
                        // untouched. A save after this choice therefore sends the channel bytes as
                        // cmd and data.
                        cloudSceneNo = 0;
                        cloudsceneBit = false;
                        customDefineButtonIndex = 0;//自定义按钮无效
                        customDefineButtonBit = false;
                        currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
                        deviceName = currentDeviceInfo.getDeviceName();
                        crontab_device_select_btn.setText(deviceName);
                    }
                }
                // The popup is dismissed after every item click, whichever branch ran.
                disPopup(devicePopup);
            }
        });
        // The popup is 350/640 of the screen width and 476/1088 of the usable height.
        devicePopup = new PopupWindow(deviceView, (ScreenPixel.SCREEN_WIDTH * 350) / 640, (Constat.NoStatusScreenHeight *
                476) / 1088);
        System.gc();
    }

    /**
     * 发送修改定时器命令
     */
    private void modifyCrontab() {//发送修改定时器命令
        /********************试验模式不能修改设备状态****************************/
        if (Constat.nowIsStepIntoTestModeBit) {
            // Test mode blocks saving. A no-permission toast is shown and the method returns
            // before anything is built or sent.
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        /*****************无权限的登录模式不能进行控制**************************/
        if (MinaService.CURRENTLOGINMODE == 1) {
            // Login mode 1 may not change devices and takes the same toast-and-return exit.
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A showing progress popup means an earlier save is still waiting for its reply or
        // timeout, so this tap is ignored. Otherwise the method validates the week and value,
        // builds tmpCrontab, stops if nothing changed, and sends on a new thread.
        if (popupWindow != null && popupWindow.isShowing()) {
            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }
        // Looks for any selected weekday in keys 0-6. With the time window enabled, weekly mode
        // needs at least one day. With it disabled, an empty weekly selection passes and encodes
        // as week 0, the same low byte as single mode.
        boolean weekSelectedBit = false;
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 1) {
                weekSelectedBit = true;
                break;
            }
        }
        if (!weekSelectedBit && !singleOnceCB.isChecked() && openLimitTimeBit) {//开启时间模式下，必须选择星期
            ToastUtil.showToast(context, R.string.single_week_none);
            return;
        }
        // Single mode stores 0. Weekly mode turns keys 6..0 into a 7-bit mask and sets bit 7.
        // Monday and Wednesday give 5, then 5 | 0x80 = 0x85 (133), the same byte that initObject
        // decodes back into the map.
        int crontabWeek = 0;
        if (singleOnceCB.isChecked()) {
            crontabWeek = 0;//星期不生效
        } else {
            crontabWeek = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) +
                    String.valueOf(Circle_map.get(4))
                    + String.valueOf(Circle_map.get(3))
                    + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get
                    (0)));
        }
        if (crontabWeek != 0) {
            crontabWeek = crontabWeek | 0x80;//周循环模式
        }
        // The value must be digits with an optional dot, and only the first digit after the dot is
        // read. "8.5" gives temp 8 and point 5; ".5" gives 0 and 5; "12." gives 12 and 0. Text
        // that Integer.valueOf rejects, such as "-", shows the value-error toast.
        String tempValue = tempvalue_setting_et.getText().toString();
        if (tempValue == null || tempValue.equals("")) {
            Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenControlBeNull);
            return;
        }
        int temp;//整数部分
        int point;//小数点后一位
        try {
        if (tempValue.contains(".")) {
            int indexofdot = tempValue.indexOf(".");
            temp = (indexofdot == 0) ? 0 : Integer.valueOf(tempValue.substring(0, indexofdot));
            point = (indexofdot + 1 < tempValue.length())
                    ? Integer.valueOf(tempValue.substring(indexofdot + 1, indexofdot + 2)) : 0;
        } else {
            temp = Integer.valueOf(tempValue);
            point = 0;
        }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenCtlValueError);
            return;
        }
        // Integer parts above 100 are refused. The largest accepted value, 100.9, encodes as hour
        // 1009.
        if ((temp > 100) || (point > 9)) {
            Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
            ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenCtlValueError);
            return;
        }
        // Tenths: 8.5 becomes 85, the same scale that initObject divides by ten for display.
        int hourValue = (temp * 10) + point;
        tmpCrontab = null;
        // A fresh Crontab is built on each save. The receiver stores whichever tmpCrontab is
        // current when a success reply arrives.
        tmpCrontab = new Crontab();
        tmpCrontab.setReserved(gsmDeviceType);//设备类型
        // cmd holds whatever the target needs: the cloud scene number, the custom button number,
        // or the channel-1-4 byte. The cloud case also clears the custom-button state so that
        // minute bit 5 stays clear.
        if (cloudsceneBit) {//有效为云场景
            tmpCrontab.setCmd(cloudSceneNo);//云场景编号
            customDefineButtonIndex = 0;
            customDefineButtonBit = false;
        } else if (customDefineButtonBit) {
            tmpCrontab.setCmd(customDefineButtonIndex);
        } else {
            tmpCrontab.setCmd(controlCmd);//设置控制位
        }
        // data always carries controlCmd2, which holds 0xff in cloud and custom-button modes after
        // decoding or a picker choice.
        tmpCrontab.setData(controlCmd2);
        // Cloud scenes are stored with device type 163 and the scene's current name, or "unknown"
        // if the number is no longer listed. weekSelectedBit is reused here as the found flag.
        // Other targets use name "gsm" and type 17; the custom-button case differs from channel
        // mode only by minute bit 5.
        if (cloudsceneBit) {//有效为云场景
            weekSelectedBit = false;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                    weekSelectedBit = true;
                    break;
                }
            }
            if (!weekSelectedBit) {
                tmpCrontab.setName("unknown");
            }
            tmpCrontab.setDeviceType(163);
        } else {
            tmpCrontab.setName("gsm");
            tmpCrontab.setDeviceType(17);
        }
        // Keeps the entry number, so updCrontab in the receiver writes to the same entry.
        tmpCrontab.setCrontabNo(crontab.getCrontabNo());
        // The plain date, second and week fields are zeroed, since the window's dates, times and
        // week mask travel in delayParam0 to delayParam2.
        tmpCrontab.setYear(0);
        tmpCrontab.setMonth(0);
        tmpCrontab.setDay(0);
        tmpCrontab.setHour(hourValue);
        // The minute byte carries only flags: bit 7 higher-or-equal, bit 5 custom button, bit 4
        // push message. Example: higher-or-equal in channel mode with push on gives 0x80 | 0x10 =
        // 0x90.
        int minuteValue = 0;
        if (tempLowerSetBit) {//d7为0，表示低于等于某值送出报警
            minuteValue = 0x00000000;
        } else {//d7为1，表示高于等于某值送出报警
            minuteValue = 0x00000080;
        }
        if (customDefineButtonBit) {//d5为1，表示自定义按钮
            minuteValue = minuteValue | 0x00000020;
        } else {//d5为0，表示通道列表
            minuteValue = minuteValue & 0xffffffDF;
        }
        if (pushmsgopensettingBit) {
            minuteValue = minuteValue | 0x00000010;
        } else {
            minuteValue = minuteValue & 0xffffffEF;
        }
        tmpCrontab.setMinute(minuteValue);
        tmpCrontab.setSecond(0);
        tmpCrontab.setWeek(0);//星期不生效

        // Packs year minus 2000, month, day and the week byte, one per byte from the top. Year
        // 2013, month 3, day 15 with week 0x85 gives 0x0D030F85.
        int delayParam0 = (((year - 2000) & 0xFF) << 24) + ((month & 0xFF) << 16) + ((day & 0xFF) << 8) + ((crontabWeek & 0xFF));
        // The stop date uses the same layout with a zero low byte.
        int delayParam1 = (((year2 - 2000) & 0xFF) << 24) + ((month2 & 0xFF) << 16) + ((day2 & 0xFF) << 8) + ((0x00 & 0x7F));
        // Packs stop hour, stop minute, start hour and start minute from the top byte down, with
        // bit 7 as the window flag. Start 08:30 and stop 17:45 give 0x112D081E, or 0x112D089E with
        // the window enabled.
        int delayParam2 = ((hour2 & 0xFF) << 24) + ((miniute2 & 0xFF) << 16) + ((hour & 0xFF) << 8) + ((miniute & 0x7F));
        if (openLimitTimeBit) {
            delayParam2 = delayParam2 | 0x00000080;//d7为1 开启方式
        }
        tmpCrontab.setDelayParam0(delayParam0);
        tmpCrontab.setDelayParam1(delayParam1);
        tmpCrontab.setDelayParam2(delayParam2);
        // The remaining parameters are unused by this entry kind and are sent as zero.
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
        // Compares the candidate with the received entry on cmd, data, device type, hour,
        // delayParam0-2 and minute bits 7, 5 and 4. The mask 0xB0 keeps exactly those bits of the
        // old minute. Name and reserved are not compared. If everything matches, a "not modified"
        // toast is shown and nothing is sent.
        int newCrontabMinute = crontab.getMinute();
        minuteValue = newCrontabMinute & 0xB0;
        if (crontab.getCmd() == tmpCrontab.getCmd() && crontab.getData() == tmpCrontab.getData()
                && crontab.getDeviceType() == tmpCrontab.getDeviceType() && crontab.getHour() == tmpCrontab.getHour()
                && crontab.getDelayParam0() == tmpCrontab.getDelayParam0() &&
                crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
                && crontab.getDelayParam2() == tmpCrontab.getDelayParam2() && (minuteValue == tmpCrontab.getMinute())) {
            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u98ce\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
            ToastUtil.showToast(context, R.string.Dissolvedoxygencontrol_didnot_modify);
            return;
        }
        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd" + crontab.toString());
        // The progress popup is shown before the thread starts. It blocks repeat saves until the
        // receiver or the timeout dismisses it.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
        // Sending runs off the main thread. handler was created with the activity on the main
        // thread, so the timeout it queues is handled there.
        new Thread() {
            @Override
            public void run() {
                try {
                    TableManage tablemanage = new TableManage();
                    try {
                        cmd = tablemanage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat
                                        .currentSelWifiDeviceIndex).getDeviceMac(),
                                1, tmpCrontab,
                                "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                        .getDeviceType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Message 17 is the reply timeout. Any pending one is removed and a new one
                    // fires after 7000 ms unless the receiver removes it first.
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17, 7000);
                    // A nonzero return from the first send triggers one more attempt; the second
                    // result is not checked.
                    if (MinaService.send(cmd) != 0) {
                        MinaService.send(cmd);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * Main-thread handler for message 17, the reply timeout. It dismisses the progress popup and
     * shows a failure toast. The receiver removes message 17 as soon as any "wt" reply arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 17:
                    Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
                    handler.removeMessages(17);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
            }
        }
    };

    /**
     * Parses replies delivered on the broadcast action registered in onCreate. Only a "wt" reply
     * changes state: it cancels the timeout and either stores tmpCrontab and finishes, or reports
     * failure.
     */
    private class HumidityModifyReceiver extends BroadcastReceiver {
        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            // Only broadcasts with flag 255 and a receData byte array are examined; every other
            // broadcast on this action is ignored.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            if (flag == 255 && null != buf2) {
                int frameLength = buf2.length;
                // Outer frame: bytes 4-5 must be 'm','h', the frame must be at least 24 bytes
                // long, and bytes 20-21 hold a big-endian payload length that must fit after
                // offset 22. Example: 0x00,0x0A means 10 payload bytes at offsets 22..31, so the
                // frame needs at least 32 bytes.
                char packetHead0 = (char) (buf2[4] & 0xff);
                char packetHead1 = (char) (buf2[5] & 0xff);
                if (packetHead0 == 'm' && packetHead1 == 'h' && frameLength >= 24) {

                    int packetLemgth = (((buf2[20] & 0xff) * 256) + (buf2[21] & 0xff));
                    if (frameLength >= (22 + packetLemgth)) {
                        // Re-wraps the payload as its own frame: 'h','d', a two-byte length that
                        // includes these four header bytes, then the payload. For 10 payload bytes
                        // cmdLength is 14, written as 0 and 14.
                        int cmdLength = 4 + packetLemgth;
                        byte[] cmdBuf = new byte[cmdLength];
                        char[] hd_ = "hd".toCharArray();
                        cmdBuf[0] = (byte) hd_[0];
                        cmdBuf[1] = (byte) hd_[1];
                        cmdBuf[2] = (byte) (cmdLength / 256);//长度
                        cmdBuf[3] = (byte) (cmdLength % 256);//长度
                        System.arraycopy(buf2, 22, cmdBuf, 4, cmdLength - 4);
                        char cmdHead0 = (char) (cmdBuf[4] & 0xff);
                        char cmdHead1 = (char) (cmdBuf[5] & 0xff);
                        // A payload that starts with 'w','t' is the reply handled here, and its
                        // fourth byte (cmdBuf[7]) is the result. Any such reply cancels the
                        // timeout, whether it reports success or failure.
                        if (cmdHead0 == 'w' && cmdHead1 == 't') {
                            handler.removeMessages(17);
                            flag = cmdBuf[7] & 0xff;
                            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + flag + "]");
                            if (flag == 0) {//0修改成功
                                // Success: every field of tmpCrontab is stored under the current
                                // device's MAC. The progress popup is then dismissed and finish()
                                // closes the screen.
                                crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(),
                                        tmpCrontab.getCmd(), tmpCrontab.getData(), tmpCrontab.getReserved(), tmpCrontab.getYear()
                                        , tmpCrontab.getMonth(),
                                        tmpCrontab.getDay(), tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(),
                                        tmpCrontab.getWeek(), Constat
                                                .curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                        tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), tmpCrontab.getDelayParam2(),
                                        tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(),
                                        tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(),
                                        tmpCrontab.getDelayParam9(), tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(),
                                        tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15()
                                );
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.operation_success);
                                finish();
                            } else {//非0表示修改失败
                                // A nonzero result leaves the screen open with the edited fields
                                // intact, so the user can save again once the popup is gone.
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
     * Click target for the picker row, its icon and arrow, the window toggle and the time-period
     * row. The last two act only for types 190 and 200, the only types for which
     * openorclosestate_Img and the summary texts were looked up.
     */
    public void crontabOnClick(View v) {
        switch (v.getId()) {
            case R.id.crontab_device_select_btn:
            case R.id.icon_device:
            case R.id.arrow_device:
                showPopup(devicePopup, deviceView);
                break;
            // Flips openLimitTimeBit, which modifyCrontab writes to bit 7 of delayParam2 and uses
            // to require a weekday in weekly mode.
            case R.id.openorcloselimittime_Iv://开启方式打开与关闭
                if (gsmDeviceType == 190||gsmDeviceType == 200) {
                    if (openLimitTimeBit) {
                        openLimitTimeBit = false;
                        openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable
                                .center_pushoff_btn));
                    } else {
                        openLimitTimeBit = true;
                        openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable
                                .center_pushon_btn));
                    }
                }
                break;
            case R.id.troggleperiod_llt:
            case R.id.troggletime_icon:
                if (gsmDeviceType == 190||gsmDeviceType == 200) {
                    // The dialog is shown only if it exists and is not already visible.
                    if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                        timePopupDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * 关闭时间选择对话框并刷新显示
     */
    public void closeTimingPopup(View v) {
        // The close control and the save control both commit the wheel positions and rebuild the
        // summary, so closing never discards wheel changes. The start date and time come from the
        // first wheels. The stop date is copied from the start date, and only the stop time is
        // read from the second wheels.
        switch (v.getId()) {
            case R.id.close:
            case R.id.saveTextView:
                year = yearWheelView.getCurrentItem() + 2013;
                month = monthWheelView.getCurrentItem() + 1;
                // The day is capped at DateUtil.getDay(year, month), so a day wheel left on 31
                // cannot exceed the value that method returns for the chosen month.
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
                // The summary follows key 7 as left by resetView. Single mode prints full start
                // and stop date-times; weekly mode prints the weekday text and hh:mm times, built
                // with the same key order as in initObject.
                if (Circle_map.get(7) == 0) {
                    troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"
                            +
                            String
                                    .format("%4d-%02d-%02d %02d:%02d",
                                            year, month, day,
                                            hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"
                                    +
                                    String
                                            .format("%4d-%02d-%02d %02d:%02d",
                                                    year2, month2, day2,
                                                    hour2, miniute2));
                } else {
                    int weekValue = StringUtil.binaryToDecimal
                            (String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf
                                    (Circle_map.get(4))
                                    + String.valueOf(Circle_map.get(3))
                                    + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
                                    + String.valueOf(Circle_map.get(0)));
                    troggle_circletime_tv.setText(WeekUtil.getWeek((byte) weekValue, context));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"
                            +
                            String
                                    .format("%02d:%02d", hour,
                                            miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"
                                    +
                                    String.format("%02d:%02d", hour2,
                                            miniute2));
                }
                break;

        }
    }

    /**
     * Each weekday box writes 1 or 0 into its key (Monday 0 through Sunday 6) before resetView
     * switches to weekly mode. The single and everyday boxes go straight to resetView, which
     * decides the keys for them.
     */
    public void checkOnClick(View v) {
        switch (v.getId()) {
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
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
        }
    }

    /**
     * True only when keys 0-6 are all 1; key 7 is not checked.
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
     * Keeps the boxes, key 7 and the start-date rows consistent after a box is clicked. The single
     * box clears all days, the everyday box sets or clears all days, and any weekday box forces
     * weekly mode.
     */
    private void resetView(int viewId) {
        if (viewId == R.id.singleOnce) {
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
            // Tapping single while it was already checked unchecks it, leaving key 7 at 1 with no
            // days. modifyCrontab rejects that only when the window is enabled; otherwise the week
            // byte is 0.
            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);
            } else {
                Circle_map.put(7, 1);
            }
            // The start-date rows are shown in this branch whichever way the single box ended up.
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
        }else if (viewId ==R.id.everydayTimming) {
            // Checking everyday sets all seven keys and weekly mode and hides the date rows.
            // Unchecking it clears all days and falls back to single mode with the date rows
            // shown.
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
            }else{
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
            // Any weekday click forces weekly mode, even if the click left no day selected. The
            // everyday box then follows whether all seven keys are 1.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);
            if(checkIfIsEveryday()){
                everydayTimmingCB.setChecked(true);
            }else{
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
     * Makes the popup focusable and dismissable by an outside touch, then shows it centred over
     * view if it is not already showing.
     */
    private void showPopup(PopupWindow popupWindow, View view) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (view != null) {
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }

    private void disPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 高于等于某值，启动报警
     */
    public void tempHigherSettingFun(View v) {
        // Selects higher-or-equal; modifyCrontab sets minute bit 7 when tempLowerSetBit is false.
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckoxygenlowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checkoxygenhigherthen);
    }

    /**
     * 低于等于某值，启动报警
     */
    public void tempLowerSettingFun(View v) {
        // Selects lower-or-equal; modifyCrontab leaves minute bit 7 clear when tempLowerSetBit is
        // true.
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckoxygenhigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checkoxygenlowerthen);
    }

    /**
     * gsm控制按钮控制状态转变
     */
    public void gsmCloudSetOnClickDeal(View v) {
        /*单云通道控制其中继电器*/
        switch (v.getId()) {
            // Each button clears its channel's two bits with a mask, then ORs in a code at that
            // channel's position: 01 open, 00 close, 11 ignore, 10 for the Dotmove buttons.
            // Example: Open1 on 0xff gives (0xff & 0xfc) | 0x01 = 0xfd. That channel's icon and
            // label are then redrawn from the new byte.
            case R.id.gsmcloudscene_set_Open1:
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x01;
                int channel1State = controlCmd & 0x03;
                ImageView singleSceneChannel1Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                singleSceneChannel1Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
                TextView singleSceneChannel1Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                singleSceneChannel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel1State, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close1:
                controlCmd = controlCmd & 0xfc;
                // ORing 0x00 leaves the cleared bits as they are, so close is code 00.
                controlCmd = controlCmd | 0x00;
                channel1State = controlCmd & 0x03;
                singleSceneChannel1Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                singleSceneChannel1Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
                singleSceneChannel1Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                singleSceneChannel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel1State, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore1:
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x03;
                channel1State = controlCmd & 0x03;
                singleSceneChannel1Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                singleSceneChannel1Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
                singleSceneChannel1Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                singleSceneChannel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel1State, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove1:
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x02;
                channel1State = controlCmd & 0x03;
                singleSceneChannel1Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                singleSceneChannel1Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
                singleSceneChannel1Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                singleSceneChannel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel1State, gsmDeviceType));
                break;
            // Channel 2 uses mask 0xf3 on bits 2-3. Open2 on 0xff gives 0xf3 | 0x04 = 0xf7, and
            // (0xf7 >> 2) & 3 = 1.
            case R.id.gsmcloudscene_set_Open2:
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x04;
                int channel2State = (controlCmd >> 2) & 0x03;
                ImageView singleSceneChannel2Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                singleSceneChannel2Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel2State,
                                gsmDeviceType)));
                TextView singleSceneChannel2Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                singleSceneChannel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel2State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close2:
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x00;
                channel2State = (controlCmd >> 2) & 0x03;
                singleSceneChannel2Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                singleSceneChannel2Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel2State,
                                gsmDeviceType)));
                singleSceneChannel2Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                singleSceneChannel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel2State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore2:
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x0c;
                channel2State = (controlCmd >> 2) & 0x03;
                singleSceneChannel2Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                singleSceneChannel2Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel2State,
                                gsmDeviceType)));
                singleSceneChannel2Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                singleSceneChannel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() +
                        ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel2State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove2:
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x08;
                channel2State = (controlCmd >> 2) & 0x03;
                singleSceneChannel2Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                singleSceneChannel2Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel2State,
                                gsmDeviceType)));
                singleSceneChannel2Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                singleSceneChannel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel2State,
                                gsmDeviceType));
                break;
            // Channel 3 uses mask 0xcf on bits 4-5. Dotmove3 on 0xff gives 0xcf | 0x20 = 0xef, and
            // (0xef >> 4) & 3 = 2.
            case R.id.gsmcloudscene_set_Open3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x10;
                int channel3State = (controlCmd >> 4) & 0x03;
                ImageView singleSceneChannel3Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                singleSceneChannel3Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel3State,
                                gsmDeviceType)));
                TextView singleSceneChannel3Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                singleSceneChannel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel3State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x00;
                channel3State = (controlCmd >> 4) & 0x03;
                singleSceneChannel3Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                singleSceneChannel3Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel3State,
                                gsmDeviceType)));
                singleSceneChannel3Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                singleSceneChannel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel3State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x30;
                channel3State = (controlCmd >> 4) & 0x03;
                singleSceneChannel3Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                singleSceneChannel3Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel3State,
                                gsmDeviceType)));
                singleSceneChannel3Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                singleSceneChannel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel3State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x20;
                channel3State = (controlCmd >> 4) & 0x03;
                singleSceneChannel3Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                singleSceneChannel3Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel3State,
                                gsmDeviceType)));
                singleSceneChannel3Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                singleSceneChannel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel3State,
                                gsmDeviceType));
                break;
            // Channel 4 uses mask 0x3f on bits 6-7. Ignore4 on 0x00 gives 0xc0, and (0xc0 >> 6) &
            // 3 = 3.
            case R.id.gsmcloudscene_set_Open4:
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x40;
                int channel4State = (controlCmd >> 6) & 0x03;
                ImageView singleSceneChannel4Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                singleSceneChannel4Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel4State,
                                gsmDeviceType)));
                TextView singleSceneChannel4Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                singleSceneChannel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel4State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close4:
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x00;
                channel4State = (controlCmd >> 6) & 0x03;
                singleSceneChannel4Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                singleSceneChannel4Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel4State,
                                gsmDeviceType)));
                singleSceneChannel4Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                singleSceneChannel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel4State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore4:
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0xc0;
                channel4State = (controlCmd >> 6) & 0x03;
                singleSceneChannel4Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                singleSceneChannel4Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel4State,
                                gsmDeviceType)));
                singleSceneChannel4Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                singleSceneChannel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel4State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove4:
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x80;
                channel4State = (controlCmd >> 6) & 0x03;
                singleSceneChannel4Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                singleSceneChannel4Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel4State,
                                gsmDeviceType)));
                singleSceneChannel4Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                singleSceneChannel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel4State,
                                gsmDeviceType));
                break;
            // Channels 21-24 use the same masks and codes on controlCmd2. These edits reach the
            // device in every mode, because modifyCrontab always writes controlCmd2 into data.
            // controlCmd becomes cmd only in channel mode.
            case R.id.gsmcloudscene_set_Open21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x01;
                int channel21State = controlCmd2 & 0x03;
                ImageView singleSceneChannel21Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                singleSceneChannel21Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
                TextView singleSceneChannel21Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                singleSceneChannel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel21State, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x00;
                channel21State = controlCmd2 & 0x03;
                singleSceneChannel21Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                singleSceneChannel21Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
                singleSceneChannel21Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                singleSceneChannel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel21State, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x03;
                channel21State = controlCmd2 & 0x03;
                singleSceneChannel21Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                singleSceneChannel21Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
                singleSceneChannel21Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                singleSceneChannel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel21State, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x02;
                channel21State = controlCmd2 & 0x03;
                singleSceneChannel21Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                singleSceneChannel21Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
                singleSceneChannel21Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                singleSceneChannel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel21State, gsmDeviceType));
                break;
            // Channel 22 is bits 2-3 of controlCmd2. Close22 on 0xff gives 0xf3, and (0xf3 >> 2) &
            // 3 = 0.
            case R.id.gsmcloudscene_set_Open22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x04;
                int channel22State = (controlCmd2 >> 2) & 0x03;
                ImageView singleSceneChannel22Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                singleSceneChannel22Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel22State,
                                gsmDeviceType)));
                TextView singleSceneChannel22Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                singleSceneChannel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel22State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x00;
                channel22State = (controlCmd2 >> 2) & 0x03;
                singleSceneChannel22Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                singleSceneChannel22Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel22State,
                                gsmDeviceType)));
                singleSceneChannel22Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                singleSceneChannel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel22State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x0c;
                channel22State = (controlCmd2 >> 2) & 0x03;
                singleSceneChannel22Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                singleSceneChannel22Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel22State,
                                gsmDeviceType)));
                singleSceneChannel22Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                singleSceneChannel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() +
                        ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel22State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x08;
                channel22State = (controlCmd2 >> 2) & 0x03;
                singleSceneChannel22Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                singleSceneChannel22Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel22State,
                                gsmDeviceType)));
                singleSceneChannel22Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                singleSceneChannel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel22State,
                                gsmDeviceType));
                break;
            // Channel 23 is bits 4-5 of controlCmd2, with the same codes as channel 3.
            case R.id.gsmcloudscene_set_Open23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x10;
                int channel23State = (controlCmd2 >> 4) & 0x03;
                ImageView singleSceneChannel23Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                singleSceneChannel23Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel23State,
                                gsmDeviceType)));
                TextView singleSceneChannel23Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                singleSceneChannel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel23State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x00;
                channel23State = (controlCmd2 >> 4) & 0x03;
                singleSceneChannel23Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                singleSceneChannel23Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel23State,
                                gsmDeviceType)));
                singleSceneChannel23Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                singleSceneChannel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel23State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x30;
                channel23State = (controlCmd2 >> 4) & 0x03;
                singleSceneChannel23Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                singleSceneChannel23Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel23State,
                                gsmDeviceType)));
                singleSceneChannel23Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                singleSceneChannel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel23State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x20;
                channel23State = (controlCmd2 >> 4) & 0x03;
                singleSceneChannel23Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                singleSceneChannel23Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel23State,
                                gsmDeviceType)));
                singleSceneChannel23Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                singleSceneChannel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel23State,
                                gsmDeviceType));
                break;
            // Channel 24 is bits 6-7 of controlCmd2. Open24 on 0xff gives 0x3f | 0x40 = 0x7f, and
            // (0x7f >> 6) & 3 = 1.
            case R.id.gsmcloudscene_set_Open24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x40;
                int channel24State = (controlCmd2 >> 6) & 0x03;
                ImageView singleSceneChannel24Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                singleSceneChannel24Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel24State,
                                gsmDeviceType)));
                TextView singleSceneChannel24Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                singleSceneChannel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel24State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x00;
                channel24State = (controlCmd2 >> 6) & 0x03;
                singleSceneChannel24Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                singleSceneChannel24Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel24State,
                                gsmDeviceType)));
                singleSceneChannel24Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                singleSceneChannel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel24State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0xc0;
                channel24State = (controlCmd2 >> 6) & 0x03;
                singleSceneChannel24Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                singleSceneChannel24Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel24State,
                                gsmDeviceType)));
                singleSceneChannel24Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                singleSceneChannel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() +
                        ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel24State,
                                gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x80;
                channel24State = (controlCmd2 >> 6) & 0x03;
                singleSceneChannel24Iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                singleSceneChannel24Iv.setImageDrawable(context.getResources().getDrawable
                        (SceneUtil.getCloudSceneGsmControlStatePicId(channel24State,
                                gsmDeviceType)));
                singleSceneChannel24Tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                singleSceneChannel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name
                        () + ":" +
                        DeviceUtil.getGsmControlStateName(context,
                                channel24State,
                                gsmDeviceType));
                break;
        }
    }

    /**
     * One listener serves all ten wheels. When scrolling stops, it copies the wheel's position
     * into its field using the same base offsets as initObject. closeTimingPopup re-reads the
     * wheels on save, and those reads override these values.
     */
    private class WheelScrollListner implements OnWheelScrollListener {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.year:
                    year = wheel.getCurrentItem() + 2013;
                    break;
                // A month change rebuilds the day wheel with 1..DateUtil.getDay(year, month). The
                // year is re-read from its wheel first, so the bound uses the year currently
                // shown.
                case R.id.month:
                    year = yearWheelView.getCurrentItem() + 2013;
                    month = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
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

                // These cases belong to the stop-date wheels, which this class keeps hidden.
                // closeTimingPopup overwrites year2, month2 and day2 with the start date anyway.
                case R.id.year2:
                    year2 = wheel.getCurrentItem() + 2013;
                    break;
                case R.id.month2:
                    year2 = yearWheelView2.getCurrentItem() + 2013;
                    month2 = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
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

    /**
     * Handles the banner buttons. Back closes without saving, the push button flips minute bit 4
     * for types 190 and 200, and the add button runs modifyCrontab as the save action.
     */
    private class BannerOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back_bt:
                    finish();
                    break;
                case R.id.pushmsgsetting_btn:
                    if (gsmDeviceType == 190||gsmDeviceType == 200) {
                        if (pushmsgopensettingBit) {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                            pushmsgopensettingBit = false;
                        } else {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                            pushmsgopensettingBit = true;
                        }
                    }
                    break;
                case R.id.banner_add_ib:
                    modifyCrontab();
                    break;
            }
        }

    }

}
