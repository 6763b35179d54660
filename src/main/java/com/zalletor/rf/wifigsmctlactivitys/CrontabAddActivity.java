/*
 * Lets the user build one timed task for the currently selected controller, send it to the device,
 * and save it locally only after the device confirms it. The task either carries per-channel
 * states or points to a cloud scene picked from a popup list. Channel states are packed two bits
 * per channel into controlCmd, and into controlCmd2 as well for the eight-channel layouts. A wheel
 * dialog supplies the date and time, and its checkboxes fill Circle_map with weekday flags and a
 * single-or-repeat flag. addCrontab checks these, fills the shared crontab object and sends it
 * through MinaService with a 7-second timeout, and CrontabAddReceiver reads the reply, cancels the
 * timeout and either saves the task or shows an error.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SceneDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrontabAddActivity extends Activity {


    /**
     * Log tag for the progress, timeout and reply messages written below.
     */
    private String TAG = "CrontabAddActivity";
    private Context context;
    private PopupWindow popupWindow, devicePopup;
    private View deviceView;
    /**
     * Chosen time of day. initObject seeds these from the clock, then the wheel scroll listener
     * and closeTimingPopup overwrite them; addCrontab copies them into the crontab unchanged.
     */
    private int hour = 0, miniute = 0, second = 0;
    private String deviceName = null;
    private Button banner_back_bt, banner_add_ib;
    private ListView cront_device_selcet_lv;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private TextView crontab_device_select_btn, crontab_time_select_bt, banner_title_tv;
    private CrontabAddReceiver crontabAddReceiver;
    private CrontabDao crontabDao;
    /**
     * Repeat flags keyed by integer. Keys 0 to 6 are Monday to Sunday (checkOnClick maps monday to
     * 0 and sunday to 6) and hold 1 when that day is ticked. Key 7 is 0 for a single run and 1 for
     * a repeating one. initObject fills all eight keys with 0 before any checkbox handler reads
     * them.
     */
    private Map<Integer, Integer> Circle_map;
    private List<DeviceInfo> deviceInfos_list;
    private DeviceInfo currentDeviceInfo;
    /**
     * One Crontab object reused across every add attempt on this screen. Each addCrontab call
     * overwrites its fields, and the receiver inserts this same object into the database on
     * success, so it must not be changed between sending and the reply.
     */
    private Crontab crontab;
    private DeviceInfoDao deviceInfoDao;
    private CheckBox mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB,
            sundayCB, everydayTimmingCB, singleOnceCB;
    // 星期一、二、三、四、五、六、日选中按钮
    private BannerOnClick bannerOnClick;
    /**
     * Encoded request from the last addCrontab call; it is sent to the device as it stands.
     */
    private byte[] cmd;
    private SceneDao sceneDao;
    private List<Scene> scene_list;
    private Scene currentScene;
    /**
     * Device type code of the selected controller; onCreate replaces this default before anything
     * reads it. It picks the layout, is handed to the picture and name lookups for each channel
     * state, and is stored in the crontab's reserved field.
     */
    private int gsmDeviceType = 0x43;
    /**
     * Channel states for channels 1 to 4, two bits each: bits 0-1 for channel 1, 2-3 for channel
     * 2, 4-5 for channel 3, 6-7 for channel 4. gsmCloudSetOnClickDeal writes 00 for close, 01 for
     * open, 10 for the Dotmove button and 11 for ignore, so the start value 0xff means every
     * channel is ignored.
     */
    private int controlCmd = 0xff;
    /**
     * Same two-bit packing as controlCmd, for channels 21 to 24. It is shown only on the
     * eight-channel layouts but is always sent as the crontab's data field.
     */
    private int controlCmd2 = 0xff;
    /**
     * True while a cloud scene from the popup list is the target. addCrontab then sends
     * cloudSceneNo instead of controlCmd and uses device type 141.
     */
    private boolean cloudsceneBit = false;

    /**
     * Set only by closeTimingPopup. addCrontab refuses to send until the user has confirmed a time
     * in the dialog at least once.
     */
    private boolean isTimeSelect = false;

    /**
     * Scene number of the selected cloud scene, or 0 after a non-cloud list entry is picked.
     */
    private int cloudSceneNo = 0;

    /**
     * Runs on the main thread and handles only message 17, the add-request timeout that addCrontab
     * posts 7 seconds after sending. A matching reply removes the message first, so this branch
     * runs only when no reply arrived in time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                Log.e(TAG, "控制超时");
                // Clears any duplicate timeout message before closing the progress popup and
                // showing the timeout toast.
                handler.removeMessages(17);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.addtimingitemtimeout);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without the started application service there is no device list to read. The screen
        // sends the user to login and finishes instead of indexing Constat.curUserDevicesSum.
        if (!Constat.startApplicationServiceBit) {
            Intent it = new Intent(getApplication(), LoginActivity.class);
            this.startActivity(it);
            this.finish();
            // super.onCreate must still be called on this early-return path, because Android
            // throws when an activity's onCreate returns without calling the superclass.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The type of the selected controller decides which layout is inflated. Type codes not
        // listed in any branch get the plain crontab_add layout.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        if (gsmDeviceType == 0x42) {
            setContentView(R.layout.crontab_add66);
        } else if (gsmDeviceType == 0x43 || gsmDeviceType == 0x44 || gsmDeviceType == 0x50 || gsmDeviceType == 0x5b || gsmDeviceType == 0x79 || gsmDeviceType == 0x7b || gsmDeviceType == 0x7e
                || gsmDeviceType == 0x80 || gsmDeviceType == 0x9e) {
            setContentView(R.layout.crontab_add67);
        }else if(gsmDeviceType == 0x45|| gsmDeviceType == 0x4a || gsmDeviceType == 0x53 || gsmDeviceType == 0x5a || gsmDeviceType == 0x5c || gsmDeviceType == 0x6d
                || gsmDeviceType == 0x75|| gsmDeviceType == 0x78 || gsmDeviceType == 0x7a||gsmDeviceType == 0x7d||gsmDeviceType == 0x7f||gsmDeviceType == 0x83){
            setContentView(R.layout.crontab_add69);
        } else if (gsmDeviceType == 0x47 || gsmDeviceType == 0x5d) {
            setContentView(R.layout.crontab_add71);
        } else if (gsmDeviceType == 0x49) {
            setContentView(R.layout.crontab_add73);
        } else if (gsmDeviceType == 0x4c || gsmDeviceType == 0x89 || gsmDeviceType == 0x9c) {
            setContentView(R.layout.crontab_add76);
        } else if (gsmDeviceType == 0x4f) {
            setContentView(R.layout.crontab_add79);
        } else {
            setContentView(R.layout.crontab_add);
        }
        // initObject looks up views by id, so it has to run after setContentView. It also creates
        // crontabAddReceiver, which the registration on the next line needs to be non-null.
        initObject();
        // Registers for the add-timer reply broadcast. onDestroy undoes this registration.
        BroadcastUtil.recBroadcast(crontabAddReceiver, context,
                Constat.CRONTABADD_ACTION);

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(19);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early-return path in onCreate, where initObject never ran and
        // no receiver was created or registered.
        if (crontabAddReceiver != null)
            BroadcastUtil.unregisterBroadcast(crontabAddReceiver, context);
    }

    /**
     * Builds all state the screen needs. It draws the current channel states, fills the target
     * list, creates the shared crontab and Circle_map, and prepares the time dialog with its
     * wheels seeded from the current date and time.
     */
    private void initObject() {
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);
        banner_title_tv.setText(context.getResources().getString(R.string.timing_add));
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
        crontab_time_select_bt = (TextView) findViewById(R.id.crontab_time_select_bt);

        // The three eight-channel type codes get a taller channel area, scaled from a 1088-pixel
        // design height. For example, a usable height of 1920 gives 1920*1200/1088 = 2117 pixels.
        // Multiplying before dividing keeps the integer result from truncating early.
        if(gsmDeviceType == 0x4c || gsmDeviceType == 0x89 || gsmDeviceType == 0x9c) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*(1200)/(1088));
            LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            scrollViewEightChannelLinearLayout.setLayoutParams(params);
        }

        // Each channel's two-bit state is masked out of controlCmd and turned into an icon and a
        // "name:state" label. With the starting value 0xff, every one of the four channels decodes
        // to 3, the ignore state.
        int gsmControlState1 = controlCmd & 0x03;
        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
        int gsmControlState2 = controlCmd >> 2 & 0x03;
        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
        int gsmControlState3 = controlCmd >> 4 & 0x03;
        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
        int gsmControlState4 = controlCmd >> 6 & 0x03;
        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));

        // The second group of four channels exists only on the eight-channel layouts. Other
        // layouts skip these ids, so this block must stay behind the same type check.
        if (gsmDeviceType == 0x4c || gsmDeviceType == 0x89 || gsmDeviceType == 0x9c) {
            gsmControlState1 = controlCmd2 & 0x03;
            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
            gsmControlState2 = controlCmd2 >> 2 & 0x03;
            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
            gsmControlState3 = controlCmd2 >> 4 & 0x03;
            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
            gsmControlState4 = controlCmd2 >> 6 & 0x03;
            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
        }

        // One listener serves both banner buttons; it tells them apart by view id.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        crontabAddReceiver = new CrontabAddReceiver();
        crontabDao = new CrontabDao(context);
        crontab = new Crontab();
        // The task is tied to the MAC of the selected controller. addCrontab uses the same MAC to
        // look up the slots already taken.
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        Circle_map = new HashMap<Integer, Integer>();
        deviceInfoDao = new DeviceInfoDao(context);
        deviceInfos_list = new ArrayList<DeviceInfo>();
        sceneDao = new SceneDao(context);
        scene_list = new ArrayList<Scene>();

        // Built-in first entry of the target list, standing for per-channel control of the
        // selected controller. Its picture id is the device type code and its scene number is 1.
        Scene scene = new Scene();
        scene.setSceneNo(1);
        scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene.setBak(0);
        scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene);

        // Default target description used while no entry from the device part of the list has been
        // picked. Its values are fixed constants and are not read from the device.
        currentDeviceInfo = new DeviceInfo();
        currentDeviceInfo.setDeviceInfoNo(38);
        currentDeviceInfo.setDeviceName("gsm");
        currentDeviceInfo.setDeviceType(4);
        currentDeviceInfo.setRoomNo(2);
        currentDeviceInfo.setDeviceRegister(0);
        currentDeviceInfo.setDeviceParam0(0);
        currentDeviceInfo.setDeviceParam1(0);
        currentDeviceInfo.setDeviceParam2(0);
        currentDeviceInfo.setDeviceParam3(0);
        currentDeviceInfo.setDeviceParam4(0);
        currentDeviceInfo.setDeviceParam5(0);
        currentDeviceInfo.setDeviceParam6(0);
        currentDeviceInfo.setDeviceParam7(0);
        currentDeviceInfo.setDeviceParam8(0);
        currentDeviceInfo.setDeviceParam9(0);
        currentDeviceInfo.setDeviceParam10(0);
        currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));

        // Sets all eight keys, so the later Circle_map.get calls on keys 0 to 7 never return null.
        for (int i = 0; i < 8; i++) {
            Circle_map.put(i, 0);
        }

        // Target-picker popup. Its size, set just after the item click handler, scales design
        // values of 350/640 of the screen width and 476/1088 of the usable height; a 1080 by 1920
        // screen gives 590 by 840 pixels.
        deviceView = LayoutInflater.from(context).inflate(
                R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView
                .findViewById(R.id.timing_device_select);
        // The adapter shows three lists one after another: scene_list, then the user's cloud
        // scenes, then deviceInfos_list. The click handler below uses the same order to map a
        // position back to its list.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,
                scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Positions are mapped in list order. For example, with one built-in entry
                        // and three cloud scenes, position 0 is the built-in entry, positions 1 to
                        // 3 are cloud scenes at index position-1, and position 4 onward indexes
                        // deviceInfos_list at position-4.
                        if (position < scene_list.size()) {
                            // Choosing the built-in entry leaves cloud-scene mode and keeps the
                            // channel states the user already set.
                            cloudSceneNo = 0;
                            cloudsceneBit = false;
                            currentScene = scene_list.get(position);
                            deviceName = currentScene.getSceneName();
                            crontab_device_select_btn.setText(deviceName);
                        } else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
                            // A cloud scene does not use the channel settings, so both packed
                            // bytes go back to all-ignore and every channel view is redrawn to
                            // match.
                            controlCmd = 0xff;
                            controlCmd2 = 0xff;
                            cloudsceneBit = true;

                            int gsmControlState1 = controlCmd & 0x03;
                            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                            int gsmControlState2 = controlCmd >> 2 & 0x03;
                            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                            int gsmControlState3 = controlCmd >> 4 & 0x03;
                            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                            int gsmControlState4 = controlCmd >> 6 & 0x03;
                            ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                    + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));

                            if (gsmDeviceType == 0x4c || gsmDeviceType == 0x89 || gsmDeviceType == 0x9c) {
                                gsmControlState1 = controlCmd2 & 0x03;
                                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                                gsmControlState2 = controlCmd2 >> 2 & 0x03;
                                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                                gsmControlState3 = controlCmd2 >> 4 & 0x03;
                                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                                gsmControlState4 = controlCmd2 >> 6 & 0x03;
                                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                            }

                            currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                            deviceName = currentScene.getSceneName();
                            // Remembered so addCrontab can send this number as the command and
                            // later look the scene's name up again by number.
                            cloudSceneNo = currentScene.getSceneNo();
                            crontab_device_select_btn.setText(deviceName);
                        } else {
                            // Choosing a device entry also leaves cloud-scene mode.
                            cloudSceneNo = 0;
                            cloudsceneBit = false;
                            currentDeviceInfo = deviceInfos_list.get(position
                                    - scene_list.size() - Constat.curUserCloudScenesSum.size());
                            deviceName = currentDeviceInfo.getDeviceName();
                            crontab_device_select_btn.setText(deviceName);
                        }
                        // Closes the picker after any pick, whichever of the three lists the
                        // position fell in.
                        disPopup(devicePopup);
                    }
                });
        // 设备选择弹窗
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*(350)
                / (640), Constat.NoStatusScreenHeight*(476)/(1088));


        // Time dialog. It holds hour, minute and second wheels that are always shown, plus date
        // wheels and weekday checkboxes whose visibility resetView toggles.
        timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected, null);
        WheelScrollListner listner = new WheelScrollListner();
        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        // The hour wheel spans 0 to 23 and the minute and second wheels span 0 to 59, so a wheel's
        // item index equals its value. The scroll listener and closeTimingPopup rely on this and
        // read getCurrentItem() without adding an offset.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(hourAdapter);

        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(miniuteAdapter);

        secondWheel = (WheelView) timeView.findViewById(R.id.second);
        NumericWheelAdapter secondAdapter = new NumericWheelAdapter(0, 59, "%02d");
        secondWheel.setAdapter(secondAdapter);

        hourWheel.addScrollingListener(listner);
        miniuteWheel.addScrollingListener(listner);
        secondWheel.addScrollingListener(listner);

        // The dialog is scaled from a 640 by 1088 design. A 1080 by 1920 screen gives a width of
        // 1080*600/640 = 1012 and a height of 1920*506/1088 = 892 pixels.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window dialogWindow = timePopupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        lp.width = ScreenPixel.SCREEN_WIDTH*600/640;
        lp.height = Constat.NoStatusScreenHeight*506/(1088);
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
        sundayCB.setChecked(false);
        mondayCB.setChecked(false);
        tuesdayCB.setChecked(false);
        wednesdayCB.setChecked(false);
        thursdayCB.setChecked(false);
        fridayCB.setChecked(false);
        saturdayCB.setChecked(false);
        // The dialog opens in single-run mode, which matches key 7 of Circle_map being 0 from the
        // loop above.
        singleOnceCB.setChecked(true);
        everydayTimmingCB.setChecked(false);

        // Each clock value is clamped into the range of its wheel so the setCurrentItem calls
        // below stay in bounds. The year range 2013 to 2049 equals the year adapter's range; a
        // year outside it falls back to 2013.
        year = DateUtil.getYear();
        if (year > 2049 || year < 2013)
            year = 2013;
        month = DateUtil.getMonth();
        if (month > 12 || month < 1)
            month = 1;
        day = DateUtil.getDay();
        if (day > 31 || day < 1)
            day = 1;
        hour = DateUtil.getHour();
        if (hour > 23 || hour < 0)
            hour = 0;
        miniute = DateUtil.getMin();
        if (miniute > 59 || miniute < 0)
            miniute = 0;
        second = DateUtil.getSecond();
        if (second > 59 || second < 0)
            second = 0;

        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        // The year wheel starts at 2013, so its item index is year-2013. The month and day wheels
        // start at 1, so their indexes are value-1.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2049);
        yearWheelView.setAdapter(yearAdapter);
        yearWheelView.addScrollingListener(listner);

        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView.setAdapter(monthAdapter);
        monthWheelView.addScrollingListener(listner);

        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(dayAdapter);
        dayWheelView.addScrollingListener(listner);

        yearView = (View) timeView.findViewById(R.id.year_view2);
        monthView = (View) timeView.findViewById(R.id.month_view2);
        dayView = (View) timeView.findViewById(R.id.day_view2);
        yearView3 = (View) timeView.findViewById(R.id.year_view3);
        monthView3 = (View) timeView.findViewById(R.id.month_view3);
        dayView3 = (View) timeView.findViewById(R.id.day_view3);
        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);

        // For example, 2024-03-05 selects items 11, 2 and 4. Hour, minute and second are used as
        // indexes directly.
        yearWheelView.setCurrentItem(year - 2013);
        monthWheelView.setCurrentItem(month - 1);
        dayWheelView.setCurrentItem(day - 1);
        hourWheel.setCurrentItem(hour);
        miniuteWheel.setCurrentItem(miniute);
        secondWheel.setCurrentItem(second);
        System.gc();
    }

    private WheelView hourWheel, miniuteWheel, secondWheel;
    private Dialog timePopupDialog;

    private View timeView;
    private WheelView yearWheelView, monthWheelView, dayWheelView;
    private View yearView, monthView, dayView, yearView3, monthView3, dayView3;
    private TextView yearTextView, monthTextView, dayTextView;

    private int year, month, day;

    /**
     * Returns true only when all seven weekday keys (0 to 6) hold 1. Key 7, the single-or-repeat
     * flag, is not checked.
     */
    private boolean checkIfIsEveryday() {
        boolean isEveryday = true;
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 0)
                isEveryday = false;
        }
        return isEveryday;
    }

    /**
     * Checks the permissions and the user's choices, fills the shared crontab, and sends the add
     * request. The result arrives later through CrontabAddReceiver, or through the handler's
     * timeout message if no reply comes.
     */
    private void addCrontab() {
        // The two permission checks come first, so a user without rights gets their toast even
        // when the form is incomplete.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1){
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A visible progress popup means an earlier request is still waiting for its reply or
        // timeout. Returning here keeps a second send from overwriting the crontab that the
        // pending reply will save.
        if ((popupWindow != null) && popupWindow.isShowing()) {
            Log.d(TAG, "进度对话框还没有消失");
            return;
        }
        deviceName = "gsmtype";
        boolean circle = false;
        // Only keys 0 to 6 count as weekdays here; key 7 is skipped.
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 1) {
                circle = true;
                break;
            }
        }
        // At least one weekday or the single-run box must be ticked, and a time must have been
        // confirmed in the dialog.
        if ((circle || singleOnceCB.isChecked()) && isTimeSelect) {
            int week = 0;
            if (!singleOnceCB.isChecked()) {
                // In single-run mode week stays 0, so any weekdays left in Circle_map are not
                // sent.
                StringBuilder sb = new StringBuilder();// 供定时周期时间连接字符串
                // The digit string runs from Sunday (key 6) down to Monday (key 0), so Monday is
                // the last character. Monday plus Wednesday gives "0000101".
                sb.append(Circle_map.get(6) + "" + Circle_map.get(5) + ""
                        + Circle_map.get(4) + "" + Circle_map.get(3) + ""
                        + Circle_map.get(2) + "" + Circle_map.get(1) + ""
                        + Circle_map.get(0));
                week = StringUtil.binaryToDecimal(sb.toString());
                System.out.println("打印周期定时周期时间连接字符串:" + sb + "***");
            }

            // Asks Tools for a free task slot, given the slot numbers already stored for this
            // controller's MAC. Any index above 24 is refused below as the limit reached.
            int crontabIndex = Tools.getAvailableTimeIndex(crontabDao
                    .selAllTimeCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
            if (crontabIndex > 24) {
                ToastUtil.showToast(context, R.string.timming_reach_max);
                return;
            }
            System.out.println("打印week:" + week + "***");
            // Bit 0x80 marks a repeating task. A week value of 5, for example, is sent as 0x85
            // (133), while a single run keeps week at 0 with the bit clear.
            if (week != 0) {
                week = week | 0x80;
                // 表示是周期定时
            }
            crontab.setReserved(gsmDeviceType);

            // In cloud-scene mode the command field carries the scene number; otherwise it carries
            // the packed channel byte.
            if (cloudsceneBit)
                crontab.setCmd(cloudSceneNo);
            else
                crontab.setCmd(controlCmd);
            // The second channel byte is stored in every mode. For types without channels 21 to 24
            // it keeps its 0xff start value.
            crontab.setData(controlCmd2);
            // The name is looked up again by scene number; "unknown" is stored if the cloud scene
            // list no longer holds that number.
            if (cloudsceneBit) {

                boolean hasFound = false;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                        hasFound = true;
                        crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                        break;
                    }
                }
                if (!hasFound) {
                    crontab.setName("unknown");
                }
                crontab.setDeviceType(141);
            } else {
                crontab.setName("gsm");
                crontab.setDeviceType(0x04);

            }
            // The slot index becomes the task number. The device checks it, and reply code 251 is
            // handled below as "already exists".
            crontab.setCrontabNo(crontabIndex);
            // The year is stored as an offset from 2000, so 2024 is sent as 24. The wheel range
            // 2013 to 2049 keeps the offset between 13 and 49.
            crontab.setYear(year - 2000);
            crontab.setMonth(month);
            crontab.setDay(day);
            crontab.setHour(hour);
            crontab.setMinute(miniute);
            crontab.setSecond(second);
            crontab.setWeek(week);

            // The popup returned here is also the busy marker checked at the start of this method,
            // and both the receiver and the timeout close it.
            popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);// 显示进度对话框
            Log.d(TAG, "创建的定时任务为" + crontab.toString());
            TableManage tableManage = new TableManage();
            try {
                // Encodes the task as a table request for the controller's MAC, with 0 as the
                // second argument and "crontab" as the table name. The encoding can throw
                // UnsupportedEncodingException, which is only printed.
                cmd = tableManage.getTableManagementReq(
                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                        0, crontab,
                        "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Any earlier timeout is cleared so the 7-second window counts from this send.
            handler.removeMessages(17);
            handler.sendEmptyMessageDelayed(17, 7000L);// 发送请求添加定时请求
            if(0!=MinaService.send(cmd)){
                MinaService.send(cmd);
            }
        } else {
            Log.d(TAG, "单次和周期均未被选中");
            ToastUtil.showToast(context, R.string.single_week_none);
        }

    }

    /**
     * Back finishes the screen without sending; the add button runs addCrontab.
     */
    private class BannerOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.banner_back_bt) {
                finish();
            } else if (i == R.id.banner_add_ib) {
                addCrontab();
            }
        }
    }

    /**
     * Handles the add-timer reply. The payload arrives wrapped in an "mh" packet and is repacked
     * as an "hd" packet before its result byte is read.
     */
    private class CrontabAddReceiver extends BroadcastReceiver {

        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-添加定时接收到广播");
            // A flag of 255 with a non-null byte array is the only case this receiver handles; any
            // other broadcast on this action is ignored.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            if (flag == 255 && buf2 != null) {
                int outLen = buf2.length;
                char char1 = (char) (buf2[4] & 0xff);
                char char2 = (char) (buf2[5] & 0xff);

                // The packet is taken as "mh" when bytes 4 and 5 are the characters 'm' and 'h'
                // and it has at least 24 bytes.
                if (char1 == 'm' && char2 == 'h' && outLen >= 24) {

                    // Bytes 20 and 21 give the body length, high byte first. For example, 0x00 and
                    // 0x0A mean a 10-byte body that starts at offset 22.
                    int mhmsgLen = (buf2[20] & 0xff) * 256
                            + (buf2[21] & 0xff);
                    // The body is used only if the buffer really holds all of it past the 22-byte
                    // header, so the copy below cannot read past the end.
                    if (outLen >= mhmsgLen + 22) {

                        // 取出mh包体，按"hd"包头重组
                        byte[] mwOutBuf = new byte[mhmsgLen + 4];
                        // The new packet is "hd", then a two-byte length that counts its own
                        // 4-byte header, then the body. A 10-byte body gives 14 bytes with length
                        // bytes 0 and 14.
                        char[] wt = "hd".toCharArray();
                        mwOutBuf[0] = (byte) wt[0];
                        mwOutBuf[1] = (byte) wt[1];
                        mwOutBuf[2] = (byte) (mwOutBuf.length / 256);
                        mwOutBuf[3] = (byte) (mwOutBuf.length % 256);

                        // The body goes in after the 4-byte header, so body byte k ends up at
                        // index k+4 in mwOutBuf.
                        System.arraycopy(buf2, 22, mwOutBuf, 4, mhmsgLen);
                        char char11 = (char) (mwOutBuf[4] & 0xff);
                        char char22 = (char) (mwOutBuf[5] & 0xff);
                        // Only a body starting with "wt" counts as the add reply. Any other body
                        // leaves the timeout running.
                        if (char11 == 'w' && char22 == 't') {
                            handler.removeMessages(17);
                            // The result code is body byte 3.
                            int result = mwOutBuf[7] & 0xff;

                            Log.d(TAG, "返回tm结果[" + result + "]");
                            // Result 0 means the device accepted the task. Only then is the
                            // crontab written to the local database and the screen closed.
                            if (result == 0) {
                                crontabDao.insCrontab(crontab);
                                // 本地数据库添加定时任务
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.create_crontab_success);
                                finish();
                            } else if (result == 251) {
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.add_index_exist);// 添加已存在
                            } else {
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.create_crontab_fail);// 创建定时失败，请重试
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Click handler for the rows of the main screen. The device arrow, text and icon open the
     * target picker, and the time arrow, text and icon open the time dialog.
     */
    public void crontabOnClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_device:
            case R.id.crontab_device_select_btn:
            case R.id.icon_device:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.arrow_time:
            case R.id.crontab_time_select_bt:
            case R.id.icon_time:
                Log.d(TAG, "打印一下单击事件");
                // The isShowing check stops the dialog from being shown twice when it is already
                // open.
                if (timePopupDialog != null && (!timePopupDialog.isShowing()))
                    timePopupDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles both the close and the save control of the time dialog: either one copies the wheel
     * positions into the time fields. Reading the wheels here catches any change the scroll
     * listener missed.
     */
    public void closeTimingPopup(View v) {
        int i = v.getId();
        if (i == R.id.close || i == R.id.saveTextView) {
            // Item indexes are turned back into values with the same offsets initObject used: 2013
            // for the year and 1 for month and day.
            year = yearWheelView.getCurrentItem() + 2013;
            month = monthWheelView.getCurrentItem() + 1;
            day = dayWheelView.getCurrentItem() + 1;
            hour = hourWheel.getCurrentItem();
            miniute = miniuteWheel.getCurrentItem();
            second = secondWheel.getCurrentItem();

            if (timePopupDialog != null && timePopupDialog.isShowing()) {
                timePopupDialog.dismiss();
            }
            // Key 7 of Circle_map decides the label. A single run shows the full date, such as
            // "2024-03-05 08:07:09", and a repeating task shows only "08:07:09", because the date
            // wheels are hidden then.
            if (Circle_map.get(7) == 0) {
                crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", year,
                        month, day, hour, miniute, second));
            } else {
                crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", hour,
                        miniute, second));
            }
            // After this, addCrontab accepts the time fields as chosen.
            isTimeSelect = true;
        }
    }

    /**
     * Keeps the time fields in step with the wheels as each scroll ends. Only onScrollingFinished
     * does any work.
     */
    private class WheelScrollListner implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {}

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.hour:
                    hour = hourWheel.getCurrentItem();
                    break;
                case R.id.miniute:
                    miniute = miniuteWheel.getCurrentItem();
                    break;
                case R.id.second:
                    second = secondWheel.getCurrentItem();
                    break;
                case R.id.year:
                    year = yearWheelView.getCurrentItem() + 2013;
                    Log.d(TAG, "year=" + year);
                    break;
                // A month change also reads the year wheel so the day wheel can be rebuilt for
                // that year and month.
                case R.id.month:
                    year = yearWheelView.getCurrentItem() + 2013;
                    month = monthWheelView.getCurrentItem() + 1;
                    Log.d(TAG, "year=" + year + " month=" + month);
                    // 由于每年每月的天数都不一样，每次选择月份时需要更改dayWheelView中的数据

                    NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
                    // The new adapter uses DateUtil.getDay(year, month) as its last day.
                    dayWheelView.setAdapter(dayAdapter);
                    break;
                case R.id.day:
                    day = dayWheelView.getCurrentItem() + 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Click handler for the checkboxes in the time dialog. A weekday box stores its checked state
     * in Circle_map under its weekday key, and every box then calls resetView to keep the other
     * boxes and the date wheels consistent.
     */
    public void checkOnClick(View v) {

        switch (v.getId()) {
            // Sunday maps to key 6 and Monday to key 0; addCrontab builds its week string from the
            // same key order.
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
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the three repeat modes exclusive: single run, every day, or chosen weekdays. It sets
     * the checkboxes and Circle_map, and shows the date wheels only for a single run.
     */
    private void resetView(int id) {

        // Ticking or unticking single-run clears all weekdays and shows the date wheels. Key 7
        // follows the box: 0 if it is now checked, 1 if it was just unchecked.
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
            if (singleOnceCB.isChecked())
                Circle_map.put(7, 0);
            else
                Circle_map.put(7, 1);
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
            // Every day ticks all seven days, sets key 7 to repeating and hides the date wheels,
            // since a repeating task uses only the time of day.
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
            } else {
                // Unticking every day returns to single-run mode, with no weekdays set and the
                // date wheels visible again.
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
            // Any weekday click switches to repeating mode. The every-day box is re-derived, so it
            // turns on when the seventh day is ticked and off when any day is cleared.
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
        }
    }

    /**
     * Shows a popup centred over the given view with a fixed background. Focus and outside touch
     * are enabled, so tapping outside the popup closes it.
     */
    private void showPopup(PopupWindow popup, View parent) {
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        // Does nothing if the popup is already showing or no parent view is given.
        if (popup != null && !popup.isShowing() && parent != null) {
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dismisses the popup only if it is non-null and showing, so it can be called at any time.
     */
    private void disPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Click handler for the per-channel buttons. Each button rewrites only its channel's two bits
     * in controlCmd or controlCmd2, then redraws that channel's icon and label from the new bits.
     */
    public void gsmCloudSetOnClickDeal(View view){
        int id = view.getId();
        switch (id) {
            // Channel 1 uses bits 0-1: mask 0xfc clears them (close, 00), OR 0x03 sets ignore
            // (11), and open and Dotmove set 01 and 10.
            case R.id.gsmcloudscene_set_Close1:
                controlCmd &= 0xfc;
                int gsmControlState1 = controlCmd & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore1:
                // Setting both bits gives ignore. From 0x00, for example, this yields 0x03, and
                // channel 1 then decodes to state 3.
                controlCmd |= 0x03;
                gsmControlState1 = controlCmd & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open1:
                // Clearing and then OR-ing changes channel 1 to 01 without touching channels 2 to
                // 4. From 0xff the result is 0xfd.
                controlCmd = (controlCmd & 0xfc) | 0x01;
                gsmControlState1 = controlCmd & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove1:
                // Channel 1 becomes 10, so from 0xff the result is 0xfe and its state decodes to
                // 2.
                controlCmd = (controlCmd & 0xfc) | 0x02;
                gsmControlState1 = controlCmd & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            // Channel 2 uses bits 2-3 with mask 0xf3. Its open value is 0x04, so open on 0xff
            // gives 0xf7, which decodes as (0xf7>>2)&3 = 1.
            case R.id.gsmcloudscene_set_Close2:
                controlCmd &= 0xf3;
                int gsmControlState2 = controlCmd >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore2:
                controlCmd |= 0x0c;
                gsmControlState2 = controlCmd >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open2:
                controlCmd = (controlCmd & 0xf3) | 0x04;
                gsmControlState2 = controlCmd >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove2:
                controlCmd = (controlCmd & 0xf3) | 0x08;
                gsmControlState2 = controlCmd >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            // Channel 3 uses bits 4-5 with mask 0xcf and values 0x10 for open, 0x20 for Dotmove
            // and 0x30 for ignore.
            case R.id.gsmcloudscene_set_Close3:
                controlCmd &= 0xcf;
                int gsmControlState3 = controlCmd >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore3:
                controlCmd |= 0x30;
                gsmControlState3 = controlCmd >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open3:
                controlCmd = (controlCmd & 0xcf) | 0x10;
                gsmControlState3 = controlCmd >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove3:
                controlCmd = (controlCmd & 0xcf) | 0x20;
                gsmControlState3 = controlCmd >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            // Channel 4 uses the top bits 6-7 with mask 0x3f and values 0x40, 0x80 and 0xc0.
            case R.id.gsmcloudscene_set_Close4:
                controlCmd &= 0x3f;
                int gsmControlState4 = controlCmd >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore4:
                controlCmd |= 0xc0;
                gsmControlState4 = controlCmd >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open4:
                controlCmd = (controlCmd & 0x3f) | 0x40;
                gsmControlState4 = controlCmd >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove4:
                controlCmd = (controlCmd & 0x3f) | 0x80;
                gsmControlState4 = controlCmd >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;

            // Channels 21 to 24 use the same masks and values on controlCmd2. These buttons exist
            // only on the eight-channel layouts.
            case R.id.gsmcloudscene_set_Close21:
                controlCmd2 &= 0xfc;
                gsmControlState1 = controlCmd2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore21:
                controlCmd2 |= 0x03;
                gsmControlState1 = controlCmd2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open21:
                controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
                gsmControlState1 = controlCmd2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove21:
                controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
                gsmControlState1 = controlCmd2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close22:
                controlCmd2 &= 0xf3;
                gsmControlState2 = controlCmd2 >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore22:
                controlCmd2 |= 0x0c;
                gsmControlState2 = controlCmd2 >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open22:
                controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
                gsmControlState2 = controlCmd2 >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove22:
                controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
                gsmControlState2 = controlCmd2 >> 2 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close23:
                controlCmd2 &= 0xcf;
                gsmControlState3 = controlCmd2 >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore23:
                controlCmd2 |= 0x30;
                gsmControlState3 = controlCmd2 >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open23:
                controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
                gsmControlState3 = controlCmd2 >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove23:
                controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
                gsmControlState3 = controlCmd2 >> 4 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
                break;
            // Channel 24 uses the top two bits of controlCmd2, so close from 0xff gives 0x3f and
            // channels 21 to 23 keep their states.
            case R.id.gsmcloudscene_set_Close24:
                controlCmd2 &= 0x3f;
                gsmControlState4 = controlCmd2 >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore24:
                controlCmd2 |= 0xc0;
                gsmControlState4 = controlCmd2 >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open24:
                controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
                gsmControlState4 = controlCmd2 >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove24:
                controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
                gsmControlState4 = controlCmd2 >> 6 & 0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
                ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
                break;
            default:
                break;
        }
    }

}
