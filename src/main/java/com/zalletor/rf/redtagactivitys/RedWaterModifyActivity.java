/*
 * Edits one stored threshold timer, the Crontab passed in the launching intent, and sends the
 * change through MinaService. onCreate sets the layout and runs initObject, which decodes the
 * timer's hour (threshold times ten), minute (a flag byte), cmd, data and day into fields, fills
 * the labels and builds the selection popup. Channel buttons, higher/lower buttons, the push
 * toggle and the popup rewrite those fields; the done button runs modifyCrontab, which re-encodes
 * them into tmpCrontab and sends it from a worker thread. HumidityModifyReceiver saves tmpCrontab
 * when the device replies with success, and the handler's delayed message 17 reports a timeout.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * All editing state lives in instance fields shared by the click handlers, the popup listener, the
 * worker thread and the receiver. Before this screen starts, Constat.curUserDevicesSum and
 * Constat.currentSelWifiDeviceIndex must already name the selected device, because nearly every
 * method reads its type, MAC or channel names from there.
 */
public class RedWaterModifyActivity extends Activity
{
    private String TAG = "RedWaterModifyActivity";

    /**
     * Set to this activity at the top of initObject; it stays null when onCreate sends the user to
     * login instead, which is why onDestroy checks the receiver before using it.
     */
    private Context context;

    private Button banner_back_bt;//返回
    private Button banner_add_ib;//完成
    private ImageButton pushmsg_btn;//推送开关
    /**
     * Only read or written when the device type is 124 or 179; modifyCrontab stores it as bit 0x40
     * of the minute byte on type 124 and as bit 0x10 otherwise.
     */
    private boolean pushmsgopensettingBit = false;//推送开关位

    /**
     * The timer as it was when the screen opened. It seeds every field in initObject, supplies the
     * crontabNo that tmpCrontab reuses, and is compared against tmpCrontab to detect a submit with
     * no real change.
     */
    private Crontab crontab;
    /**
     * Request bytes built on the worker thread in modifyCrontab and passed to MinaService.send;
     * the receiver uses its own local array of the same name and does not touch this field.
     */
    private byte cmd[];
    private TextView banner_title_tv;// 标题文本

    /**
     * The relay sensor the timer targets, found by matching getDeviceInfoNo against
     * relaySensorIndex or picked from the popup; null when no sensor row matches.
     */
    private DeviceInfo currentDeviceInfo;
    /**
     * The scene row last picked or matched, either an entry of scene_list or of
     * Constat.curUserCloudScenesSum; only its name and number are read.
     */
    private Scene currentScene;
    /**
     * Progress popup shown while a request is outstanding. While it is showing, modifyCrontab
     * returns at once, so a second tap cannot send a second request; the timeout or the device
     * reply dismisses it.
     */
    private PopupWindow popupWindow;

    private TextView crontab_device_select_btn;// 选择设备
    private PopupWindow devicePopup;// 弹出框
    private View deviceView;
    /**
     * Text shown on the target selector; set to "unknown" when a stored sensor or cloud scene
     * cannot be found.
     */
    private String deviceName= null;
    /**
     * Scene number compared with getSceneNo of the entries in Constat.curUserCloudScenesSum;
     * modifyCrontab stores it as the timer's cmd when cloudsceneBit is set.
     */
    private int cloudSceneNo = 0;
    /**
     * Replaced in onCreate by the selected device's type before anything reads it. The code
     * branches on 76, 124 and 179.
     */
    private int gsmDeviceType = 75;

    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    /**
     * The edited timer built by modifyCrontab. It is sent to the device and, only when the reply
     * carries a zero status, written to the local table by the receiver.
     */
    private Crontab tmpCrontab;
    private HumidityModifyReceiver humidityModifyReceiver;
    /**
     * Writes the confirmed timer to local storage in the receiver; nothing here reads through it.
     */
    private CrontabDao crontabDao;

    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    private EditText tempvalue_setting_et;// 文本
    /**
     * Starts empty and is filled only for type 124, so on other types the selection popup receives
     * an empty sensor list from the adapter.
     */
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Entry 0 is the plain single-control choice with bak 0; each following entry stands for one
     * custom button, with sceneNo i + 2 and bak holding the button's number.
     */
    private List<Scene> scene_list; // 记录场景和按键的列表
    private CustomDefineButtonDao customDefineButtonDao;
    private List<CustomDefineButton> customDefineButtonList;
    private DeviceInfoDao deviceInfoDao;

    private BannerOnClick bannerOnClick;
    private ListView cront_device_selcet_lv; //设备选择中列出可选择的设备列表
    private boolean cloudsceneBit = false; //crontab选择云场景标记位
    private boolean tempLowerSetBit = false;//低于设定值标记位(否表示高于设定值)
    /**
     * Holds four channels in two-bit fields, channel 1 in bits 0 to 1 up to channel 4 in bits 6 to
     * 7. The channel buttons write Close as 0, Open as 1, Dotmove as 2 and Ignore as 3, so 0xff
     * means every channel is 3.
     */
    private int controlCmd = 0xff;       //继电器的控制字节
    /**
     * Same two-bit layout for channels five to eight; modifyCrontab always stores it as the
     * timer's data byte.
     */
    private int controlCmd2 = 0xff;      //第二组四路继电器的控制字节

    /**
     * The custom button number taken from the bak of a scene_list entry; modifyCrontab sends it as
     * cmd when customDefineButtonBit is set.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;  //定时业务下是否选择了自定义键值得标志位
    private int relaySensorIndex= 0;    //继电器传感器下的传感器index，在火星传感器，下行数据中用到
    /**
     * Decides how many channel rows the relay view shows: 1 shows channels 1 to 4, 2 shows all
     * eight, 0 shows only 1 and 2. It is reloaded from the flag byte and then from the sensor's
     * device type.
     */
    private int relaySensorType= 2;     //继电器传感器的类型，1表示8路全用来开关控制，2表示4路开关控制4路感应器
    private boolean relaySensorBit= false;    //选择了继电器传感器
    /**
     * These row containers and eightChannelLayout are looked up only for type 124, so
     * setRelayChannelItemControlView must not touch them on other types.
     */
    LinearLayout settingItem_LinearLayout3;
    LinearLayout settingItem_LinearLayout4;
    LinearLayout settingItem_LinearLayout5;
    LinearLayout settingItem_LinearLayout6;
    LinearLayout settingItem_LinearLayout7;
    LinearLayout settingItem_LinearLayout8;
    LinearLayout eightChannelLayout;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. Its only message, 17, is posted by the worker thread with a delay and cancelled by
     * the receiver when a reply arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // Message 17 arrives only when no matching reply cleared it within the delay set in
            // modifyCrontab, so reaching here means the request timed out.
            if (msg.what == 17)
            {
                Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                // Clears any further 17 still queued so the failure toast is shown once.
                handler.removeMessages(17);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // When the application's service is not running, nothing in Constat can be relied on, so
        // the screen goes to login and finishes instead of reading the device list.
        if (!Constat.startApplicationServiceBit){
            Intent login_intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(login_intent);
            finish();
            // The framework requires super.onCreate even on this early return; skipping it makes
            // the activity fail.
            super.onCreate(savedInstanceState);
            return;
        }    //服务未启动时回到登陆界面
        super.onCreate(savedInstanceState);

        // The device type chosen here drives layout sizing, bit layouts and which controls exist
        // for the rest of the screen's life.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        if (gsmDeviceType == 124){
            setContentView(R.layout.waterctlsetting179);
        }else{
            setContentView(R.layout.waterctlsetting179);
        }

        // Must follow setContentView, because initObject looks up every view by id.
        initObject();

        // Registered only after initObject, which is where the receiver instance is created.
        BroadcastUtil.recBroadcast(humidityModifyReceiver, this, Constat.REDWATERMODIFY_ACTION);
    }

    protected void onResume() {
        super.onResume();
        // System.gc only asks the runtime for a collection; it may do nothing.
        System.gc();//用来释放内存
        ZalletorApplication.getInstance().setActivityFlag(128);
        System.gc();//用来释放内存
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The receiver is null when onCreate took the login path, so this guard also skips
        // unregistering with a context that was never set.
        if (humidityModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
        }
    }

    /**
     * Does something only for type 124. It shows the rows for the given relay type and sets the
     * scroll container height to NoStatusScreenHeight * 120 * rows / 1088; with a height of 1088
     * that gives 600, 1080 and 360 pixels for 5, 9 and 3 rows.
     */
    private void setRelayChannelItemControlView(int relaySensorType){
        LinearLayout.LayoutParams Params;
        if (gsmDeviceType == 124){
            // Type 1 keeps rows 3 and 4 and hides rows 5 to 8, giving a five-row height.
            if (relaySensorType == 1){          //8路都是开关控制
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                Params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight * 120 * 5) / 1088);  //FrameLayout的布局参数
                eightChannelLayout.setLayoutParams(Params); //调整线性布局容器的高度
            }else if (relaySensorType ==2){     //4路开关，4路感应器
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);

                Params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight * 120 * 9) / 1088);  //FrameLayout的布局参数
                eightChannelLayout.setLayoutParams(Params); //调整线性布局容器的高度
            }else{      //无继电器设备
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                Params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight * 120 * 3) / 1088);  //FrameLayout的布局参数
                eightChannelLayout.setLayoutParams(Params); //调整线性布局容器的高度
            }
        }
    }

    /**
     * Redraws the channel icons and labels from controlCmd and controlCmd2 using the device's own
     * channel names. It is called when a scene, custom button or cloud scene is picked, and ends
     * by showing all rows on type 124.
     */
    private void setAllChannelControlView(){
        // Each channel is read by shifting its two-bit field down and masking with 0x03; for
        // controlCmd 0xf7, channel 2 is (0xf7 >> 2) & 3 = 1.
        int cmd = controlCmd & 0x03;

        ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        cmd = (controlCmd >> 2) & 0x03;
        ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        cmd = (controlCmd >> 4) & 0x03;
        ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        cmd = (controlCmd >> 6) & 0x03;
        ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        // Only types 76 and 124 have a second group of four channels in controlCmd2.
        if (gsmDeviceType == 76 || gsmDeviceType == 124){
            cmd = controlCmd2 & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd2 >> 2) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd2 >> 4) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd2 >> 6) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        }

        // Non-sensor targets always use the full eight-row view on type 124, so the layout is
        // forced to type 2 here rather than taken from relaySensorType.
        setRelayChannelItemControlView(2);
    }

    /**
     * Like setAllChannelControlView, but labels each channel with the generic channel strings and
     * shows only as many channels as relaySensorType allows; used while a relay sensor is the
     * target.
     */
    private void setAllRelayChannelControlView(){
        int cmd = controlCmd & 0x03;
        ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        cmd = (controlCmd >> 2) & 0x03;
        ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        // Types 1 and 2 both switch channels 3 and 4; type 0 leaves them as they were.
        if ((relaySensorType == 1) || (relaySensorType == 2)){  //8路开关，或4路开关+4路感应
            cmd = (controlCmd >> 4) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd >> 6) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        }

        // Only type 2 has the second group, which comes from controlCmd2.
        if (relaySensorType == 2){      //4路开关，4路感应
            cmd = controlCmd2 & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd2 >> 2) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd2 >> 4) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd2 >> 6) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        }

        // Row visibility and container height follow the sensor's own type here.
        setRelayChannelItemControlView(relaySensorType);
    }

    /**
     * Runs once from onCreate. It looks up views, builds scene_list, decodes the passed Crontab
     * into the editing fields, sets every label and button state to match, sizes the layout by
     * device type, and builds the selection popup with its click listener.
     */
    private void initObject()
    {
        context = RedWaterModifyActivity.this;

        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        if ((gsmDeviceType == 124) || (gsmDeviceType == 179)){
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        String str = context.getResources().getString(R.string.gsmDeviveModifyWaterControl);
        banner_title_tv.setText(str);

        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        // 设置输入框只能输入数字和一位小数
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            // 输入文本之前会执行该方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            // 输入文本时执行该方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text to one decimal place. Typing 123. becomes 123, and 12.34 becomes
                // 12.3; the setText call fires this listener again, but the shortened text no
                // longer matches either rule, so the recursion stops.
                String content = s.toString(); // 得到用户输入的字符串

                if (content.contains(".")) {       //输入的是小数
                    int index = content.indexOf(".");
                    // An index of 3 means three digits before the point, so the point is dropped
                    // together with anything after it.
                    if ((index + 1) == 4) {        //整数部分为3位时去掉小数点
                        String temp = content.substring(0, index);
                        tempvalue_setting_et.setText(temp);
                        tempvalue_setting_et.setSelection(temp.length());
                    } else {
                        // With index + 2 below the length there are two or more decimals, so the
                        // text is cut to one.
                        if (index + 2 < content.length()) {      //小数只保留一位
                            String temp = content.substring(0, index + 2);
                            tempvalue_setting_et.setText(temp);
                            tempvalue_setting_et.setSelection(temp.length());
                        }
                    }
                }
            }

            // 输入文本之后会执行该方法
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Makes the keyboard show a Done action instead of moving to another field.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);//设置键盘done的选项

        // This selector and the arrow and icon views open the device popup through crontabOnClick.
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

        humidityModifyReceiver = new HumidityModifyReceiver();
        crontabDao = new CrontabDao(context);
        deviceInfos_list = new ArrayList<DeviceInfo>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        scene_list = new ArrayList<Scene>();
        // The first selectable entry is plain single control of the device; its bak of 0 marks it
        // as not a custom button.
        Scene scene = new Scene();
        scene.setSceneNo(1);
        scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene.setBak(0);
        scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene);

        // One entry per custom button saved for this device's MAC, appended after the
        // single-control entry so popup positions from 1 on are buttons.
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for(int i = 0; i < customDefineButtonList.size(); i++){
            Scene customscene = new Scene();
            // Scene numbers start at 2 because 1 is taken by the single-control entry.
            customscene.setSceneNo(i + 2);      //从2开始
            customscene.setSceneName(customDefineButtonList.get(i).getButtonName());
            customscene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            customscene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());  //此处用于存放自定义按键编号
            customscene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(customscene);
        }

        // The launching intent must carry a Crontab under "crontab"; the fields below are read
        // from it straight away.
        crontab = (Crontab) getIntent().getSerializableExtra("crontab");    //获得选择时间段结构对象

        deviceInfoDao = new DeviceInfoDao(context);
        // Only type 124 lists relay sensors, so on other types the popup has no sensor rows and no
        // sensor can be matched.
        if (gsmDeviceType == 124){
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());//只返回继电器传感器
        }

        // The threshold is stored times ten in the hour field, so 253 means 25.3.
        int temperature = crontab.getHour();    //设定值
        // The minute field holds flags. On type 124: 0x80 relay sensor, 0x40 push, 0x20 higher
        // than, and the low nibble is the relay type, or 1 for a cloud scene and 2 for a custom
        // button. On other types: 0x80 higher than, 0x20 custom button, 0x10 push.
        int getAndPushControlByte = crontab.getMinute();   //存放着本次定时的来源、高低判断和推送等标志位

        if (gsmDeviceType == 124){
            // For example a minute of 0xe2 on type 124 means a relay sensor of type 2 with push on
            // and the higher-than test; the sensor's number is kept in day and its channels in cmd
            // and data.
            if ((getAndPushControlByte & 0x80) == 0x80){        //选择了继电器传感器（火星设备）
                controlCmd = crontab.getCmd();
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
                cloudSceneNo = 0;
                cloudsceneBit = false;

                relaySensorIndex = crontab.getDay();
                // This value is provisional; when the sensor is found below, its device type
                // decides relaySensorType instead.
                relaySensorType = getAndPushControlByte & 0x0f;      //1表示全开关型继电器，2表示4路开关，4路模拟传感器输入型
                relaySensorBit = true;
            }else{
                relaySensorIndex = 0;
                relaySensorBit = false;

                // Without the sensor bit, the low nibble tells cloud scene (1), custom button (2)
                // or plain channel control (anything else); each branch clears the state of the
                // other two so exactly one target kind is active.
                if ((getAndPushControlByte & 0x0f) == 0x01) {   //选择了云定时
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    cloudSceneNo = crontab.getCmd();
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                }else if ((getAndPushControlByte & 0x0f) == 0x02){    //选择了自定义键值
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    customDefineButtonIndex = crontab.getCmd();
                    customDefineButtonBit = true;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                }else{      //非情景，则是单控
                    // Plain control carries the channel fields in cmd and data.
                    controlCmd = crontab.getCmd();
                    controlCmd2 = crontab.getData();
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                }
            }
        }else{
            relaySensorIndex = 0;
            relaySensorBit = false;
            // Other types mark a cloud scene by the timer's deviceType, 162, which modifyCrontab
            // writes for cloud scenes; the number is in cmd.
            if(crontab.getDeviceType() == 162){   //选择了情景
                controlCmd = 0xff;
                controlCmd2 = 0xff;
                cloudSceneNo = crontab.getCmd(); //获得情景编号
                cloudsceneBit = true;
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            }else{
                // Without a cloud scene, bit 0x20 marks a custom button whose number is in cmd;
                // the channel bytes are then set to 0xff.
                if((getAndPushControlByte & 0x20) == 0x20){    //选择了自定义键值
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    customDefineButtonIndex = crontab.getCmd();
                    customDefineButtonBit = true;
                }else{  //非情景，则是单控
                    controlCmd = crontab.getCmd();
                    controlCmd2 = crontab.getData();
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                }
                cloudSceneNo = 0;
                cloudsceneBit = false;
            }
        }

        // Finds the label for the chosen target; the order matches the decoding above, so at most
        // one branch applies.
        if (relaySensorBit){    //火星设备选择了继电器传感器
            currentDeviceInfo = null;
            for (int i = 0; i < deviceInfos_list.size(); i++)
            {
                if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex)
                {
                    currentDeviceInfo = deviceInfos_list.get(i);
                    break;
                }
            }
            // A sensor number missing from the list still loads, but shows "unknown" and keeps the
            // relay type read from the flag byte.
            if (currentDeviceInfo == null)
            {
                deviceName = "unknown";
                crontab_device_select_btn.setText(deviceName);
            }
            else
            {
                deviceName = currentDeviceInfo.getDeviceName();
                crontab_device_select_btn.setText(deviceName);

                // Masking with 0x7f drops the top bit, so a device type of 0x87 gives 7 and relay
                // type 1, and 0x88 gives 8 and relay type 2.
                int deviceType = currentDeviceInfo.getDeviceType() & 0x7f;    //去除最高位就是传感器的类型
                if (deviceType == 7){    //8 路开关型继电器
                    relaySensorType = 1;
                }else if (deviceType == 8){ //4路开关，4路模拟开关量，模拟量输入型继电器
                    relaySensorType = 2;
                }else{  //意外情况
                    relaySensorType = 0;
                }
            }
        }else if(cloudsceneBit){    //选择了云场景
            // Looks the scene number up among the user's cloud scenes by getSceneNo, not by list
            // position.
            currentScene = null;
            for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i++){
                if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
                    currentScene = Constat.curUserCloudScenesSum.get(i);
                    break;
                }
            }
            if(null == currentScene){
                deviceName = "unknown";
                crontab_device_select_btn.setText(deviceName);
            }else{
                deviceName = currentScene.getSceneName();
                crontab_device_select_btn.setText(deviceName);
            }
        }else if(customDefineButtonBit){    //选择了自定义键值
            // The search starts at 1 so the single-control entry, whose bak is 0, is never matched
            // as a button.
            boolean buttonBit = false;
            for(int i = 1; i < scene_list.size(); i++){
                if(scene_list.get(i).getBak() == customDefineButtonIndex){
                    buttonBit = true;
                    deviceName = scene_list.get(i).getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                    break;
                }
            }
            // A button number with no saved button leaves deviceName unchanged and only changes
            // the label.
            if (!buttonBit){
                crontab_device_select_btn.setText("unknownButton");
            }
        }else {
            // No scene, button or sensor: the target is plain control of this device.
            deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
            crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }

        // The push state shown here is taken from bit 0x40 of the flag byte on type 124 and from
        // bit 0x10 on other types.
        if ((gsmDeviceType == 124) || (gsmDeviceType == 179)){
            int pushBit = (gsmDeviceType == 124) ? 0x40 : 0x10;
            if ((getAndPushControlByte & pushBit) == pushBit){
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                pushmsgopensettingBit = true;
            }else{
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                pushmsgopensettingBit = false;
            }
        }

        // Splits the stored tenths back into text: 253 gives 25 and 3, so "25.3"; 5 gives "0.5".
        String tmpStr =  (temperature / 10) + "." + (temperature % 10);
        if (gsmDeviceType == 124){
            // Type 124 keeps the higher-than flag in bit 0x20, other types in bit 0x80; a clear
            // bit selects lower-than.
            if ((getAndPushControlByte & 0x20) == 0x20){        //高于设定值
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwaterlowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checkwaterhigherthen);
            }else{                                              //低于设定值
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwaterhigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checkwaterlowerthen);
            }
        }else{
            if ((getAndPushControlByte & 0x80) == 0x80){        //高于设定值
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwaterlowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checkwaterhigherthen);
            }else{                                              //低于设定值
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwaterhigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checkwaterlowerthen);
            }
        }
        // Setting this text also runs the TextWatcher above; the cursor is then moved to the end.
        tempvalue_setting_et.setText(tmpStr);
        tempvalue_setting_et.setSelection(tmpStr.length());

        //判断是否为8路继电器设备，如果是则调整通道设置布局的高度
        if (gsmDeviceType == 76){
            // Type 76 gets a fixed container height of NoStatusScreenHeight * 1080 / 1088, almost
            // the full usable height.
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    (Constat.NoStatusScreenHeight * 1080) / 1088);  //FrameLayout的布局参数
            //获得线性布局内部scrollView容器
            LinearLayout tempLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            tempLinearLayout.setLayoutParams(Params); //调整线性布局容器的高度
        }else if (gsmDeviceType == 124){
            // Only type 124 keeps references to the row containers, which
            // setRelayChannelItemControlView later shows or hides.
            settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);

            LinearLayout.LayoutParams Params;
            // Starts with the nine-row height; setAllRelayChannelControlView below may shrink it
            // when a sensor of another type is loaded.
            Params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight * 120 * 9) / 1088);  //FrameLayout的布局参数
            eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(Params); //调整线性布局容器的高度
        }

        // A relay sensor target uses generic channel labels and the sensor's channel count; every
        // other target shows the device's own channel names.
        if (relaySensorBit){    //火星的继电器传感器
            setAllRelayChannelControlView();
        }else{
            // Same two-bit decoding as setAllChannelControlView, done inline because row sizing
            // for type 124 was already set above.
            int cmd = controlCmd & 0x03;

            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd >> 2) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd >> 4) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            cmd = (controlCmd >> 6) & 0x03;
            ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
            ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                    + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

            // The second group exists only on types 76 and 124.
            if (gsmDeviceType == 76 || gsmDeviceType == 124){
                cmd = controlCmd2 & 0x03;
                ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                        .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                        + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

                cmd = (controlCmd2 >> 2) & 0x03;
                ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                        .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                        + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

                cmd = (controlCmd2 >> 4) & 0x03;
                ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                        .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                        + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

                cmd = (controlCmd2 >> 6) & 0x03;
                ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                        .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                        + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
            }
        }
        // One listener serves back, done and, on types 124 and 179, the push toggle.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        // pushmsg_btn is looked up only for these two types, so attaching the listener on others
        // would fail.
        if ((gsmDeviceType == 124) || (gsmDeviceType == 179)){
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }
        // 初始化Popup
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        // 新建定时添加关联设备选择
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions map onto the three lists in order. With 3 scene entries, 2 cloud
                // scenes and 4 sensors, 0 is single control, 1 and 2 are buttons, 3 and 4 are
                // cloud scenes 0 and 1, and 5 to 8 are sensors 0 to 3.
                if(position < scene_list.size())    //选择的是情景或者自定义键值
                {
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    // Positions from 1 on are custom buttons, and their number comes from the
                    // entry's bak rather than the position.
                    if(position > 0){   //选择的是自定义键值
                        customDefineButtonIndex = scene_list.get(position).getBak();    //scene_list的bak保存着自定义键值的编号
                        customDefineButtonBit = true;
                        controlCmd = 0xff;
                        controlCmd2 = 0xff;
                    }else{
                        // Picking single control keeps the channel bytes as they are, so earlier
                        // channel edits remain.
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    }

                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                }
                else if((position - scene_list.size()) < Constat.curUserCloudScenesSum.size())  //选择的是云情景
                {
                    // A cloud scene replaces channel control, so both channel bytes are reset to
                    // 0xff before the view is redrawn.
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;

                    setAllChannelControlView();

                    // The cloud scene index is the position minus the scene_list size; the scene's
                    // own number, not that index, goes into cloudSceneNo.
                    currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                    deviceName = currentScene.getSceneName();
                    cloudSceneNo = currentScene.getSceneNo();
                    crontab_device_select_btn.setText(deviceName);
                }
                else    //选择的是继电器传感器
                {
                    // Sensor rows follow both other lists, so their index is the position minus
                    // both list sizes.
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;

                    currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
                    deviceName = currentDeviceInfo.getDeviceName();
                    crontab_device_select_btn.setText(deviceName);
                    relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();

                    // Same type mapping as during loading: 7 gives relay type 1, 8 gives type 2,
                    // anything else 0.
                    int deviceType = currentDeviceInfo.getDeviceType() & 0x7f;    //去除最高位就是传感器的类型
                    if (deviceType == 7){    //8 路开关型继电器
                        relaySensorType = 1;
                    }else if (deviceType == 8){ //4路开关，4路模拟开关量，模拟量输入型继电器
                        relaySensorType = 2;
                    }else{  //意外情况
                        relaySensorType = 0;
                    }

                    // Only type 124 treats a sensor as a relay target and redraws the channel view
                    // for it; on other types the sensor is stored but relaySensorBit stays false.
                    if (gsmDeviceType == 124){
                        relaySensorBit = true;
                        setAllRelayChannelControlView();
                    }else{
                        relaySensorBit = false;
                    }
                }
                // Every pick closes the popup.
                disPopup(devicePopup);

            }
        });
        // Sized from the screen: on a 640-pixel-wide screen the popup is 350 pixels wide, and it
        // is 476/1088 of the usable height.
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);

        // Only asks the runtime to collect; it has no effect on the state built above.
        System.gc();
    }

    /**
     * Routes the banner buttons: back leaves without saving, done submits, and the push button
     * flips pushmsgopensettingBit and its icon.
     */
    private class BannerOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.banner_back_bt:
                    finish();
                    break;
                case R.id.banner_add_ib:    //完成修改设置值
                    modifyCrontab();
                    break;
                case R.id.pushmsgsetting_btn:
                    // The push toggle only exists for types 124 and 179, so on other types the
                    // click is ignored.
                    if ((gsmDeviceType != 124) && (gsmDeviceType != 179)){
                        break;
                    }
                    // Only the field and the icon change here; the device sees the new push
                    // setting when modifyCrontab sends it.
                    if (pushmsgopensettingBit){         //若为打开状态则切换到不推送状态
                        pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                        pushmsgopensettingBit = false;
                    }else{
                        pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                        pushmsgopensettingBit = true;
                    }
                    break;
            }
        }
    }

    /**
     * Validates the typed threshold, builds tmpCrontab from the editing fields, returns early if
     * nothing differs from the original, then shows a progress popup and sends the request on a
     * worker thread. Success or failure is reported later by the receiver or by the handler's
     * timeout.
     */
    private void modifyCrontab() {
        // In test mode no change is sent; the user only sees a toast.
        if (Constat.nowIsStepIntoTestModeBit){
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        // Login mode 1 has no right to change timers, so it falls to the no-permission toast at
        // the end.
        if(MinaService.CURRENTLOGINMODE != 1)   //有修改权利
        {
            // An open progress popup means a request is still waiting for its reply, so a second
            // submit is ignored.
            if (popupWindow != null && popupWindow.isShowing()) {
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
                return;
            }

            String temperatureSettingStr = tempvalue_setting_et.getText().toString();
            // Empty input is reported to the user instead of being read as zero.
            if (temperatureSettingStr == null || temperatureSettingStr.equals("")){
                Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
                ToastUtil.showToast(context, R.string.gsmDeviveWaterControlBeNull);
                return;
            }

            int temperature_int = 0; // 设定值（整数部分）
            int temperature_floot = 0;//设定值（小数部分）
            // Text that is not a number shows the value error toast and nothing is sent.
            try {
            if(temperatureSettingStr.contains("."))
            {
                int index = temperatureSettingStr.indexOf(".");
                // A leading point such as ".5" has index 0, so the integer part is taken as 0.
                temperature_int = (index > 0) ? Integer.valueOf(temperatureSettingStr.substring(0,index)) : 0; //将字符转化为整数
                // A trailing point such as "25." has no decimal digit, so the decimal stays 0.
                if (index + 1 < temperatureSettingStr.length()) {   //小数点后有数字时才取小数部分
                    // Only the first digit after the point is used, so "25.37" is read as 25 and
                    // 3.
                    temperature_floot = Integer.valueOf(temperatureSettingStr.substring(index + 1, index + 2)); //将字符转化为整数
                }
            }else{
                temperature_int=Integer.valueOf(temperatureSettingStr); //将字符转化为整数
            }
            } catch (NumberFormatException e) {
                ToastUtil.showToast(context, R.string.gsmDeviveWaterCtlValueError);
                return;
            }
            // Integer parts above 60 are rejected, so 60.9, stored as 609, is the largest
            // threshold accepted.
            if ((temperature_int > 60) || (temperature_floot > 9)){        //输入的设定值不合理
                Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
                ToastUtil.showToast(context, R.string.gsmDeviveWaterCtlValueError);
                return;
            }

            // Back to tenths for the hour field: "25.3" gives 25 * 10 + 3 = 253, the inverse of
            // the display conversion in initObject.
            temperature_int = temperature_int*10 + temperature_floot;
            tmpCrontab = null;//用于向设备发送定时处理，当设备处理成功后，用云定时修改该云
            // A fresh object each time, so nothing from an earlier failed attempt leaks into this
            // one.
            tmpCrontab = new Crontab();//初始化定时
            /**
             * 由于水泵控制定时不需要输入重复数等，因此重复数等值置为0
             */
            tmpCrontab.setReserved(gsmDeviceType);//此处用来存放设备类型值
            // A relay sensor target on type 124 sends the channel byte as cmd and the sensor
            // number as day; the other target kinds are cleared so the flag byte encodes only the
            // sensor.
            if ((gsmDeviceType == 124) && relaySensorBit){
                cloudSceneNo = 0;
                cloudsceneBit = false;
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
                tmpCrontab.setCmd(controlCmd);
                tmpCrontab.setDay(relaySensorIndex);
            }else{
                relaySensorIndex = 0;
                relaySensorBit = false;
                // Otherwise cmd carries, in this priority, the cloud scene number, the custom
                // button number or the channel byte, and day is 0.
                if (cloudsceneBit){
                    tmpCrontab.setCmd(cloudSceneNo);
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                }else if (customDefineButtonBit){
                    tmpCrontab.setCmd(customDefineButtonIndex);
                }else {
                    tmpCrontab.setCmd(controlCmd);
                }
                tmpCrontab.setDay(0);
            }
            // The second channel byte is stored for every target kind; it is 0xff whenever a scene
            // or button was chosen.
            tmpCrontab.setData(controlCmd2);
            // The timer's name is the cloud scene's name when found, "unknown" if the number is no
            // longer in the list, and "gsm" for every other target.
            if (cloudsceneBit){
                boolean scenebit = false;
                for(int k = 0; k < Constat.curUserCloudScenesSum.size(); k++){
                    if(Constat.curUserCloudScenesSum.get(k).getSceneNo() == cloudSceneNo){
                        scenebit = true;
                        tmpCrontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());
                        break;
                    }
                }
                if (!scenebit){    //如果没找到对应的云情景，则设置为unknown
                    tmpCrontab.setName("unknown");
                }
                // Type 162 is also what initObject checks to recognise a cloud scene on types
                // other than 124.
                tmpCrontab.setDeviceType(162);  //此处设置为162,从而与单控的16区分开来
            }else{
                tmpCrontab.setName("gsm");
                tmpCrontab.setDeviceType(16);  //单控
            }
            // Reusing the original number makes this an edit of that timer rather than a new one.
            tmpCrontab.setCrontabNo(crontab.getCrontabNo());
            tmpCrontab.setYear(0);
            tmpCrontab.setMonth(0);

            // The original flag byte with the bits the new byte can never set masked out, so a bit
            // the editor does not manage is not counted as a change.
            int oldSettingValue;    //原定时中参与比较的标志位
            // Type 124 flag byte: for example push on, lower-than and a custom button give 0x40 |
            // 0x02 = 0x42, and a type 1 relay sensor with higher-than and push off gives 0x80 |
            // 0x20 | 0x01 = 0xa1.
            if (gsmDeviceType == 124){
                tmpCrontab.setHour(temperature_int);   //将用户设置的值
                int settingValue = 0;
                if (pushmsgopensettingBit)
                    settingValue |= 0x40;
                else
                    settingValue &= 0xbf;
                if (tempLowerSetBit)
                    settingValue &= 0xdf;
                else
                    settingValue |= 0x20;
                // Clears the low nibble before the target kind is written into it.
                settingValue &= 0xf0;
                if (relaySensorBit){
                    settingValue |= 0x80;
                    settingValue |= relaySensorType;
                }else{
                    settingValue &= 0x7f;
                    if (cloudsceneBit){
                        settingValue |= 0x01;
                    }else if (customDefineButtonBit){
                        settingValue |= 0x02;
                    }
                }
                tmpCrontab.setMinute(settingValue);
                // The new byte never has 0x10 set on type 124, so that bit is removed from the old
                // byte; an old 0x72 compares as 0x62.
                oldSettingValue = crontab.getMinute() & 0xef;
            }else{
                // Other types: 0x80 for higher-than, 0x20 for a custom button and 0x10 for push; a
                // cloud scene is marked by deviceType 162 instead of a flag bit.
                tmpCrontab.setHour(temperature_int);   //将用户设置的值
                int settingValue = 0;
                // For example higher-than, a custom button and push on give 0x80 | 0x20 | 0x10 =
                // 0xb0.
                if (!tempLowerSetBit)
                    settingValue = 0x80;
                if (customDefineButtonBit)
                    settingValue |= 0x20;  //用于使设备显示自定义键值的参数设置界面
                else
                    settingValue &= 0xdf;
                if (pushmsgopensettingBit)
                    settingValue |= 0x10;
                else
                    settingValue &= 0xef;
                tmpCrontab.setMinute(settingValue);
                // Keeps exactly the three bits the new byte can carry; an old 0x95 compares as
                // 0x90, which equals a new byte for higher-than with push on.
                oldSettingValue = crontab.getMinute() & 0xb0;
            }

            // Second, week, year, month and all delay parameters are zero because this timer is
            // defined only by its threshold, flags and target.
            tmpCrontab.setSecond(0);
            tmpCrontab.setWeek(0);

            tmpCrontab.setDelayParam0(0);
            tmpCrontab.setDelayParam1(0);
            tmpCrontab.setDelayParam2(0);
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
            // Only the fields this screen edits are compared; name and number are left out, so
            // switching between two cloud scenes counts as a change through cmd.
            if (crontab.getCmd() == tmpCrontab.getCmd()
                    && crontab.getData() == tmpCrontab.getData()
                    && crontab.getDeviceType() == tmpCrontab.getDeviceType()
                    && crontab.getDay() == tmpCrontab.getDay()
                    && crontab.getHour() == tmpCrontab.getHour()
                    && oldSettingValue == tmpCrontab.getMinute()
                    )
            {// 与原来的定时相比没有实质性的改动
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                // No request is sent when nothing changed; the user is told instead.
                ToastUtil.showToast(context, R.string.Watercontrol_didnot_modify);
                return;
            }

            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());

            // The popup is shown before the thread starts, so the guard at the top of this method
            // blocks repeat taps right away.
            popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);

            // Building and sending run off the main thread; the result arrives later through
            // HumidityModifyReceiver or the handler's timeout.
            new Thread() {
                @Override
                public void run() {
                    try {
                        TableManage manage = new TableManage();
                        try {
                            // Builds a request of kind 1 for the "crontab" table, carrying
                            // tmpCrontab, addressed to the selected device's MAC and typed by its
                            // device type.
                            cmd = manage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                    1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Any older timeout is dropped and a new one is set for 7000 ms; if no
                        // reply clears it by then, the handler dismisses the progress popup and
                        // shows failure.
                        handler.removeMessages(17);
                        handler.sendEmptyMessageDelayed(17, 7000L);
                        // A nonzero result from MinaService.send counts as a failed send, and the
                        // request is sent exactly once more; the second result is not checked.
                        int result = MinaService.send(cmd);
                        if(result != 0)     //发送失败时重发一次
                        {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        // Any exception here is only printed; the pending timeout still reports
                        // failure to the user.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        else
        {
            ToastUtil.showToast(context, R.string.youhasnopermission);
        }
    }

    /**
     * Each of the three views around the target selector opens the same popup; other ids do
     * nothing.
     */
    public void crontabOnClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_device:
            case R.id.crontab_device_select_btn:
            case R.id.icon_device: {
                showPopup(devicePopup,deviceView);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Makes the popup focusable and dismissable by outside touches each time it is opened, and
     * shows it centred over the given view's window only when it is not already visible.
     */
    private void showPopup(PopupWindow popup, View view) {
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        if (popup != null && popup.isShowing() == false && view != null) {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Closes the popup only when it exists and is showing, so it is harmless to call twice.
     */
    private void disPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Nothing in this class calls it; its public void (View) shape matches what a layout onClick
     * attribute binds to. Only the field and button images change until the next submit.
     */
    public void tempHigherSettingFun(View v){
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwaterlowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checkwaterhigherthen);
    }

    /**
     * Picks the lower-than comparison, which modifyCrontab writes as a cleared higher-than bit.
     */
    public void tempLowerSettingFun(View v){
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwaterhigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checkwaterlowerthen);
    }

    /**
     * Sets one channel's two-bit field from the tapped button and redraws only that channel. Each
     * case clears the field with a mask and then ORs in the new value: Close 0, Open 1, Dotmove 2,
     * Ignore 3.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        int cmd;

        // The two branches make identical bit changes and differ only in labels: relay sensors on
        // type 124 use generic channel names, every other case uses the device's channel names.
        if ((gsmDeviceType == 124) && relaySensorBit){  //火星的继电器传感器设备
            switch (v.getId()) {
                case R.id.gsmcloudscene_set_Open1:
                    // Channel 1 uses bits 0 to 1; from 0xff, clearing with 0xfc and setting 0x01
                    // gives 0xfd, which reads back as 1.
                    controlCmd &= 0xfc;
                    controlCmd |= 0x01;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                // Close only clears the field, leaving the value 0.
                case R.id.gsmcloudscene_set_Close1:
                    controlCmd &= 0xfc;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                // Dotmove writes 2 into the field; from 0xff the byte becomes 0xfe.
                case R.id.gsmcloudscene_set_Dotmove1:
                    controlCmd &= 0xfc;
                    controlCmd |= 0x02;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                // Ignore writes 3, which is also the value every field has when the byte is reset
                // to 0xff.
                case R.id.gsmcloudscene_set_Ignore1:
                    controlCmd &= 0xfc;
                    controlCmd |= 0x03;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channel 2 uses bits 2 to 3; from 0xff, clearing with 0xf3 and setting 0x04 gives
                // 0xf7, and (0xf7 >> 2) & 3 is 1.
                case R.id.gsmcloudscene_set_Open2:
                    controlCmd &= 0xf3;
                    controlCmd |= 0x04;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    controlCmd &= 0xf3;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    controlCmd &= 0xf3;
                    controlCmd |= 0x08;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    controlCmd &= 0xf3;
                    controlCmd |= 0x0c;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channel 3 uses bits 4 to 5; from 0xff, clearing with 0xcf and setting 0x10 gives
                // 0xdf, and (0xdf >> 4) & 3 is 1.
                case R.id.gsmcloudscene_set_Open3:
                    controlCmd &= 0xcf;
                    controlCmd |= 0x10;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    controlCmd &= 0xcf;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    controlCmd &= 0xcf;
                    controlCmd |= 0x20;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    controlCmd &= 0xcf;
                    controlCmd |= 0x30;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channel 4 uses the top two bits; from 0xff, clearing with 0x3f and setting 0x40
                // gives 0x7f, which reads back as 1.
                case R.id.gsmcloudscene_set_Open4:
                    controlCmd &= 0x3f;
                    controlCmd |= 0x40;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    controlCmd &= 0x3f;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    controlCmd &= 0x3f;
                    controlCmd |= 0x80;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    controlCmd &= 0x3f;
                    controlCmd |= 0xc0;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channels five to eight live in controlCmd2, which modifyCrontab stores as the
                // timer's data byte; this one uses its bits 0 to 1.
                case R.id.gsmcloudscene_set_Open21:
                    controlCmd2 &= 0xfc;
                    controlCmd2 |= 0x01;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    controlCmd2 &= 0xfc;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    controlCmd2 &= 0xfc;
                    controlCmd2 |= 0x02;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    controlCmd2 &= 0xfc;
                    controlCmd2 |= 0x03;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Bits 2 to 3 of the second byte; Dotmove on 0xff gives 0xfb.
                case R.id.gsmcloudscene_set_Open22:
                    controlCmd2 &= 0xf3;
                    controlCmd2 |= 0x04;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    controlCmd2 &= 0xf3;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    controlCmd2 &= 0xf3;
                    controlCmd2 |= 0x08;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    controlCmd2 &= 0xf3;
                    controlCmd2 |= 0x0c;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Bits 4 to 5 of the second byte; Close on 0xff gives 0xcf.
                case R.id.gsmcloudscene_set_Open23:
                    controlCmd2 &= 0xcf;
                    controlCmd2 |= 0x10;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    controlCmd2 &= 0xcf;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    controlCmd2 &= 0xcf;
                    controlCmd2 |= 0x20;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    controlCmd2 &= 0xcf;
                    controlCmd2 |= 0x30;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // The top two bits of the second byte; Ignore on any value sets both.
                case R.id.gsmcloudscene_set_Open24:
                    controlCmd2 &= 0x3f;
                    controlCmd2 |= 0x40;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    controlCmd2 &= 0x3f;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    controlCmd2 &= 0x3f;
                    controlCmd2 |= 0x80;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    controlCmd2 &= 0x3f;
                    controlCmd2 |= 0xc0;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Any other id leaves both channel bytes and the view unchanged.
                default:
                    break;
            }
        }else{      //非火星的继电器设备
            // Taken for every type other than 124 and for type 124 when no relay sensor is the
            // target; labels come from the selected device's channel names.
            switch (v.getId()) {
                // Same channel 1 field as above: Open clears bits 0 to 1 and sets 0x01.
                case R.id.gsmcloudscene_set_Open1:
                    controlCmd &= 0xfc;
                    controlCmd |= 0x01;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    controlCmd &= 0xfc;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    controlCmd &= 0xfc;
                    controlCmd |= 0x02;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    controlCmd &= 0xfc;
                    controlCmd |= 0x03;
                    cmd = controlCmd & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channel 2 field, bits 2 to 3 of controlCmd, with the device's own name for that
                // channel.
                case R.id.gsmcloudscene_set_Open2:
                    controlCmd &= 0xf3;
                    controlCmd |= 0x04;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    controlCmd &= 0xf3;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    controlCmd &= 0xf3;
                    controlCmd |= 0x08;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    controlCmd &= 0xf3;
                    controlCmd |= 0x0c;
                    cmd = (controlCmd >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channel 3 field, bits 4 to 5; Dotmove on 0x00 gives 0x20.
                case R.id.gsmcloudscene_set_Open3:
                    controlCmd &= 0xcf;
                    controlCmd |= 0x10;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    controlCmd &= 0xcf;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    controlCmd &= 0xcf;
                    controlCmd |= 0x20;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    controlCmd &= 0xcf;
                    controlCmd |= 0x30;
                    cmd = (controlCmd >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Channel 4 field, bits 6 to 7; Ignore on 0x00 gives 0xc0.
                case R.id.gsmcloudscene_set_Open4:
                    controlCmd &= 0x3f;
                    controlCmd |= 0x40;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    controlCmd &= 0x3f;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    controlCmd &= 0x3f;
                    controlCmd |= 0x80;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    controlCmd &= 0x3f;
                    controlCmd |= 0xc0;
                    cmd = (controlCmd >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // From here the second byte is edited; its channels show the device's second-group
                // names.
                case R.id.gsmcloudscene_set_Open21:
                    controlCmd2 &= 0xfc;
                    controlCmd2 |= 0x01;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    controlCmd2 &= 0xfc;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    controlCmd2 &= 0xfc;
                    controlCmd2 |= 0x02;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    controlCmd2 &= 0xfc;
                    controlCmd2 |= 0x03;
                    cmd = controlCmd2 & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Bits 2 to 3 of controlCmd2; Open on 0x00 gives 0x04.
                case R.id.gsmcloudscene_set_Open22:
                    controlCmd2 &= 0xf3;
                    controlCmd2 |= 0x04;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    controlCmd2 &= 0xf3;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    controlCmd2 &= 0xf3;
                    controlCmd2 |= 0x08;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    controlCmd2 &= 0xf3;
                    controlCmd2 |= 0x0c;
                    cmd = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Bits 4 to 5 of controlCmd2; Open on 0xff gives 0xdf.
                case R.id.gsmcloudscene_set_Open23:
                    controlCmd2 &= 0xcf;
                    controlCmd2 |= 0x10;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    controlCmd2 &= 0xcf;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    controlCmd2 &= 0xcf;
                    controlCmd2 |= 0x20;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    controlCmd2 &= 0xcf;
                    controlCmd2 |= 0x30;
                    cmd = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Top two bits of controlCmd2; Open on 0xff gives 0x7f.
                case R.id.gsmcloudscene_set_Open24:
                    controlCmd2 &= 0x3f;
                    controlCmd2 |= 0x40;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    controlCmd2 &= 0x3f;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    controlCmd2 &= 0x3f;
                    controlCmd2 |= 0x80;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    controlCmd2 &= 0x3f;
                    controlCmd2 |= 0xc0;
                    cmd = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil
                            .getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
                    ((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                            + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
                    break;

                // Unmatched ids fall through with no change.
                default:
                    break;
            }
        }
    }

    /**
     * Registered for Constat.REDWATERMODIFY_ACTION in onCreate and unregistered in onDestroy. It
     * unwraps the packet carried in the broadcast, and when it is a "wt" reply it cancels the
     * timeout and either saves tmpCrontab and closes the screen or reports failure.
     */
    private class HumidityModifyReceiver extends BroadcastReceiver
    {
        /**
         * Holds the bytes of the most recent broadcast; each call overwrites it.
         */
        private byte receData[];

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");

            // A missing "flag" extra reads as -1 and is ignored along with any value other than
            // 255.
            int mode = intent.getIntExtra("flag", -1);
            receData = intent.getByteArrayExtra("receData");
            if (mode == 255 && receData != null) {
                int length = receData.length;
                // Bytes 4 and 5 are read as characters and must spell "mh" for the rest to be
                // parsed.
                short a = (short) (receData[4] & 0xFF);
                short b = (short) (receData[5] & 0xFF);
                String sign = String.valueOf((char) a)
                        + String.valueOf((char) b);
                if (sign.equals("mh")) {
                    // Fewer than 24 bytes cannot hold the length field and the payload header, so
                    // such frames are skipped.
                    if (length >= 24)// 消息体
                    {
                        // The payload length is big-endian in bytes 20 and 21: 0x00 and 0x0c give
                        // 12.
                        int packetsLength = (short) (receData[20] & 0xFF) * 256
                                + (short) (receData[21] & 0xFF);

                        // The frame must contain the whole payload after the 22-byte header; with
                        // 12 payload bytes it needs at least 34.
                        if (length >= (22 + packetsLength)) {
                            // The rebuilt frame is 4 header bytes plus the payload; 12 payload
                            // bytes give 16.
                            int len = 4 + packetsLength;
                            byte[] cmd = new byte[len];
                            char[] c = "hd".toCharArray();
                            char a1 = c[0];
                            char b1 = c[1];

                            // Writes the "hd" marker and the total length big-endian, so 16
                            // becomes 0 and 16, then copies the payload in after them.
                            cmd[0] = (byte) a1;
                            cmd[1] = (byte) b1;
                            cmd[2] = (byte) (len / 256);
                            cmd[3] = (byte) (len % 256);
                            System.arraycopy(receData, 22, cmd, 4, len - 4);

                            // The first two payload bytes, receData[22] and [23], name the reply
                            // type.
                            a = (short) (cmd[4] & 0xFF);
                            b = (short) (cmd[5] & 0xFF);
                            sign = String.valueOf((char) a)
                                    + String.valueOf((char) b);

                            // Only a "wt" reply is handled here; other reply types leave the
                            // timeout running.
                            if (sign.equals("wt"))
                            {// wt,修改定时的返回
                                // Any matching reply cancels the timeout, so the handler's failure
                                // toast cannot follow a result from here.
                                handler.removeMessages(17);
                                // The status is payload byte 3, receData[25]; zero means the
                                // device accepted the change.
                                int flag = cmd[7] & 0xff;
                                String mess = "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7";
                                Log.d(TAG, mess + "[" + flag + "]");
                                if (flag == 0) {
                                    // The local table is updated only after the device confirms,
                                    // so it keeps the device's accepted values; every tmpCrontab
                                    // field is written under its crontabNo with the selected
                                    // device's MAC.
                                    crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(),tmpCrontab.getDeviceType(), tmpCrontab.getCmd(),
                                            tmpCrontab.getData(),tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(),
                                            tmpCrontab.getDay(), tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(),
                                            tmpCrontab.getWeek(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), tmpCrontab.getDelayParam0(),
                                            tmpCrontab.getDelayParam1(),tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(),
                                            tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(),tmpCrontab.getDelayParam9(), tmpCrontab.getDelayParam10(),
                                            tmpCrontab.getDelayParam11(), tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(),tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());

                                    PopupWindowUtil.disPopup(popupWindow);
                                    ToastUtil.showToast(context, R.string.operation_success);
                                    // Closes the screen after success; onDestroy then unregisters
                                    // this receiver.
                                    finish();//销毁本页面
                                }else{
                                    // On a nonzero status nothing is saved and the screen stays
                                    // open, so the user can edit and submit again.
                                    PopupWindowUtil.disPopup(popupWindow);
                                    ToastUtil.showToast(context,R.string.operation_faild);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
