package com.zalletor.rf.wifigsmctlactivitys;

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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NH3ModifyActivity extends Activity {
    private String TAG = "NH3ModifyActivity";
    /**
     * Set to this activity in initObject and used for every resource lookup, DAO and toast
     * afterwards; it stays null if onCreate returns early to the login screen.
     */
    private Context context;
    private TextView banner_title_tv;
    /**
     * Push-message flag of the task. It is decoded from minute bit 0x40 on device type 124 and
     * from bit 0x10 on the other push-capable types, toggled by the push button, and packed back
     * the same way in modifyCrontab.
     */
    private boolean pushmsgopensettingBit = false;
    private String deviceName = null;
    /**
     * Number of the cloud scene the task triggers; when cloudsceneBit is set, modifyCrontab sends
     * it as the command instead of the channel byte.
     */
    private int cloudSceneNo = 0;
    /**
     * Default 0x4B until onCreate overwrites it with the selected device's type. Layout sizing,
     * which views exist and how minute bits are read and written all branch on it, so it must be
     * set before initObject runs.
     */
    private int gsmDeviceType = 0x4B;
    /**
     * Marks a cloud-scene target; each place that sets it true also clears the custom-button and
     * relay-sensor flags, so at most one target kind is active.
     */
    private boolean cloudsceneBit = false;
    /**
     * True when the task fires below the threshold. The higher/lower buttons flip it, and
     * modifyCrontab writes it as a cleared comparison bit (0x20 on type 124, 0x80 otherwise).
     */
    private boolean tempLowerSetBit = false;
    /**
     * States of channels 1 to 4, two bits per channel with channel 1 in the lowest pair; 0x00FF
     * puts all four pairs at 3, which the button handler labels ignore. Example: 0x1B (binary
     * 00011011) reads as channel 1 = 3, channel 2 = 2, channel 3 = 1, channel 4 = 0.
     */
    private int controlCmd = 0x00FF;
    /**
     * States of channels 5 to 8 in the same 2-bit layout as controlCmd; modifyCrontab sends it as
     * the Crontab data field for every target kind.
     */
    private int controlCmd2 = 0x00FF;
    /**
     * Number of the chosen custom button, matched against each scene_list entry's bak value; sent
     * as the command when customDefineButtonBit is set.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;
    /**
     * DeviceInfoNo of the chosen relay sensor; stored in the Crontab day field and read back from
     * it, 0 when no sensor is chosen.
     */
    private int relaySensorIndex = 0;
    /**
     * Channel count mode of the relay sensor: 1 shows four channels, 2 shows eight, any other
     * value shows two. It is derived from the sensor's device type (low seven bits 7 give 1, 8
     * give 2) and also packed into the low nibble of minute.
     */
    private int relaySensorType = 2;
    /**
     * Marks a relay-sensor target; it is only set true when the device type is 124, since only
     * that type loads relay sensors and reads minute bit 0x80 as a sensor marker.
     */
    private boolean relaySensorBit = false;
    /**
     * Item rows 3 to 8 of the channel list, whose visibility follows the relay sensor mode; they
     * are looked up only for device type 124 and stay null otherwise, which is why
     * setRelayChannelItemControlView tests the same type.
     */
    LinearLayout settingItem_LinearLayout3;
    LinearLayout settingItem_LinearLayout4;
    LinearLayout settingItem_LinearLayout5;
    LinearLayout settingItem_LinearLayout6;
    LinearLayout settingItem_LinearLayout7;
    LinearLayout settingItem_LinearLayout8;
    /**
     * Container of the channel rows, sized in rows of 120 units on a 1088-unit screen height; the
     * field is assigned only for type 124, while type 76 uses a local variable of the same name
     * instead.
     */
    LinearLayout eightChannelLayout;

    /**
     * Scene last chosen from the popup or matched from the cloud scene list; it holds either a
     * scene_list entry or a cloud scene.
     */
    private Scene currentScene;
    /**
     * Relay sensor matched by relaySensorIndex or picked from the popup; null when no sensor
     * matched.
     */
    private DeviceInfo currentDeviceInfo;
    /**
     * Popup entries for the device itself: index 0 is its own channel control with bak 0, later
     * indexes are its custom buttons with bak holding the button number.
     */
    private List<Scene> scene_list;
    /**
     * Relay sensors of the device; filled only for type 124 and otherwise left as an empty list.
     */
    private List<DeviceInfo> deviceInfos_list;
    private List<CustomDefineButton> customDefineButtonList;

    private Button banner_back_bt, banner_add_ib;
    private ImageButton pushmsg_btn;
    private TextView crontab_device_select_btn;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    /**
     * Progress popup shown while a modify request is pending; modifyCrontab refuses to start
     * another request while it is showing, and the timeout or the reply dismisses it.
     */
    private PopupWindow popupWindow;
    private BannerOnClick bannerOnClick;
    /**
     * Device selection popup, built once in initObject around deviceView and reused on every open.
     */
    private PopupWindow devicePopup;
    private View deviceView;
    private EditText tempvalue_setting_et;
    /**
     * Created in initObject and registered for NH3MODIFY_ACTION in onCreate; onDestroy unregisters
     * it.
     */
    private HumidityModifyReceiver humidityModifyReceiver;
    /**
     * Task being edited, taken from the intent extra; its fields seed the screen, its number is
     * reused for the update, and it is the baseline for the unchanged check.
     */
    private Crontab crontab;
    private ListView cront_device_selcet_lv;
    private CrontabDao crontabDao;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Task built by the latest modifyCrontab call; the worker thread encodes it and the receiver
     * writes it to the database on success, so it must not be replaced while a request is pending,
     * which the progress popup check in modifyCrontab enforces.
     */
    private Crontab tmpCrontab;
    /**
     * Encoded request bytes, written and sent by the worker thread in modifyCrontab.
     */
    private byte[] cmd;
    private CustomDefineButtonDao customDefineButtonDao;
    private Button tempHigherSetBtn, tempLowerSetBtn;

    /**
     * Created without a looper argument while the activity is constructed, so its messages run on
     * the main thread; the worker thread posts the timeout here and the receiver cancels it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 17: no reply to the modify request in time
            if (msg.what == 17) {
                Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                // Clears any other queued timeout so one failure gives one toast.
                handler.removeMessages(17);
                // Hides the progress popup, which also lets modifyCrontab accept a new request.
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the service flag is off the screen goes to login and closes without touching the
        // shared device lists in Constat that the rest of onCreate reads.
        if (!Constat.startApplicationServiceBit) {
            Intent intent_servce = new Intent(getApplication(),
                    LoginActivity.class);
            startActivity(intent_servce);
            // super.onCreate must run before returning, since Android requires every onCreate to
            // call through to the superclass even when finish follows.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // The type is read first because initObject branches on it;
        // Constat.currentSelWifiDeviceIndex must point at a valid entry of curUserDevicesSum.
        gsmDeviceType = Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // The same layout serves every device type; initObject and setRelayChannelItemControlView
        // resize or hide the rows a type does not use.
        setContentView(R.layout.nh3ctlsetting168);
        initObject();
        // Registration comes after initObject because initObject creates the receiver; registering
        // earlier would pass null.
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context,
                Constat.NH3MODIFY_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(133);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate took the login path, so the check skips unregistering
        // in that case.
        if (humidityModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
        }
    }

    /**
     * Shows the channel rows for the given mode: 1 - four channels, 2 - eight channels, other - two channels.
     *
     * @param channelMode
     */
    private void setRelayChannelItemControlView(int channelMode) {
        // Only type 124 has the rows and container looked up, so other types leave the layout
        // unchanged.
        if (gsmDeviceType == 124) {
            LinearLayout.LayoutParams eight_para = null;
            switch (channelMode) {
                case 1:
                    settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout5.setVisibility(View.GONE);
                    settingItem_LinearLayout6.setVisibility(View.GONE);
                    settingItem_LinearLayout7.setVisibility(View.GONE);
                    settingItem_LinearLayout8.setVisibility(View.GONE);
                    // Height covers five rows of 120 units on a 1088-unit scale; for a
                    // NoStatusScreenHeight of 1920 that is 1920*120*5/1088 = 1058 after integer
                    // division.
                    eight_para = new LinearLayout.LayoutParams(
                            ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                            * 120 * 5 / 1088);
                    break;
                case 2:
                    settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                    settingItem_LinearLayout8.setVisibility(View.VISIBLE);
                    // Nine rows; with a height of 1088 the product 1088*120*9 divides back to
                    // exactly 1080.
                    eight_para = new LinearLayout.LayoutParams(
                            ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                            * 120 * 9 / 1088);
                    break;
                default:
                    settingItem_LinearLayout3.setVisibility(View.GONE);
                    settingItem_LinearLayout4.setVisibility(View.GONE);
                    settingItem_LinearLayout5.setVisibility(View.GONE);
                    settingItem_LinearLayout6.setVisibility(View.GONE);
                    settingItem_LinearLayout7.setVisibility(View.GONE);
                    settingItem_LinearLayout8.setVisibility(View.GONE);
                    // Three rows of height, with rows 3 to 8 gone so only the rows ahead of them
                    // remain.
                    eight_para = new LinearLayout.LayoutParams(
                            ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                            * 120 * 3 / 1088);
                    break;
            }
            // Replaces the container's layout params, so any margins or weights from the layout
            // file give way to full screen width and the computed height.
            eightChannelLayout.setLayoutParams(eight_para);
        }
    }

    /**
     * Shows the state of every channel of the GSM device itself; each channel uses two bits of the command.
     */
    private void setAllChannelControlView() {
        // Refreshes the rows for the device's own channels from controlCmd and controlCmd2, each
        // 2-bit state picking both an icon and a state name. Example: controlCmd 0xF7 gives
        // channel 1 state 3, channel 2 state 1, channels 3 and 4 state 3.
        int ctlState = controlCmd & 0x3;
        ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        iv.setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                        gsmDeviceType)));
        TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        // The label joins the device's own name for the channel, a colon and the state name.
        txt.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, ctlState,
                gsmDeviceType));

        // Shifting by 2, 4 and 6 brings each later pair down to the low bits before masking with
        // 0x3.
        ctlState = (controlCmd >> 2) & 0x3;
        iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        iv.setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                        gsmDeviceType)));
        txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        txt.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, ctlState,
                gsmDeviceType));

        ctlState = (controlCmd >> 4) & 0x3;
        iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        iv.setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                        gsmDeviceType)));
        txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        txt.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, ctlState,
                gsmDeviceType));

        ctlState = (controlCmd >> 6) & 0x3;
        iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        iv.setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                        gsmDeviceType)));
        txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        txt.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, ctlState,
                gsmDeviceType));

        /* channels 5-8 are held in the second command byte */
        if (gsmDeviceType == 76
                || gsmDeviceType == 124) {
            // Example: controlCmd2 0x40 gives channels 5, 6 and 7 state 0 and channel 8 state 1.
            ctlState = controlCmd2 & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd2 >> 2) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd2 >> 4) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd2 >> 6) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

        }
        // Mode 2 shows rows 3 to 8 and sets the nine-row height; for types other than 124 the call
        // changes nothing.
        setRelayChannelItemControlView(2);
    }

    /**
     * Shows the channel states of the selected relay sensor; the number of channels follows its type.
     */
    private void setAllRelayChannelControlView() {
        // Refreshes rows for a relay sensor target: labels come from fixed channel strings instead
        // of the device's channel names, and only as many rows as relaySensorType allows are
        // refreshed.
        int ctlState = controlCmd & 0x3;
        ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        iv.setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                        gsmDeviceType)));
        TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, ctlState,
                gsmDeviceType));
        ctlState = (controlCmd >> 2) & 0x3;
        iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        iv.setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                        gsmDeviceType)));
        txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, ctlState,
                gsmDeviceType));
        // Types 1 and 2 have at least four channels; any other type stops after channel 2.
        if (relaySensorType == 1 || relaySensorType == 2) {
            ctlState = (controlCmd >> 4) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
            txt.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelThree)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd >> 6) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
            txt.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFour)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));
        }

        // Only type 2 has channels 5 to 8, read from controlCmd2.
        if (relaySensorType == 2) {
            ctlState = controlCmd2 & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            txt.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFive)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd2 >> 2) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            txt.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSix)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd2 >> 4) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            txt.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSeven)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd2 >> 6) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            txt.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelEight)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

        }
        // Row visibility and height then match the sensor type, hiding the rows whose icons were
        // not refreshed above.
        setRelayChannelItemControlView(relaySensorType);
    }

    /**
     * Looks up views, builds the popup data, decodes the passed task into the shared fields, draws
     * the initial state and wires listeners; it reads gsmDeviceType, so onCreate must set that
     * first.
     */
    private void initObject() {
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // The push button is looked up only for these five types; pushmsg_btn stays null for
        // others, so every later use sits behind the same type test.
        if (gsmDeviceType == 102 || gsmDeviceType == 108
                || gsmDeviceType == 124 || gsmDeviceType == 153 || gsmDeviceType == 168) {
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        String banner_str = context.getResources().getString(R.string.gsmDeviveModifyNH3Control);
        banner_title_tv.setText(banner_str);
        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
        // Edit text holding the threshold; it is filled from the task's hour and parsed by
        // modifyCrontab.
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows a done action on the soft keyboard for this single-field entry.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

        // Created here so onCreate can register it right after initObject returns.
        humidityModifyReceiver = new HumidityModifyReceiver();

        crontabDao = new CrontabDao(context);

        // Starts empty and is replaced by the sensor query only for type 124.
        deviceInfos_list = new ArrayList<DeviceInfo>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        scene_list = new ArrayList<Scene>();

        /* first entry: the device's own channel control, then its custom buttons */
        Scene scene_tmp = new Scene();
        // Scene number 1 and bak 0 mark the device's own channel control; the custom button search
        // further down starts at index 1, so this entry never matches a button.
        scene_tmp.setSceneNo(1);
        scene_tmp.setSceneName(context.getResources().getString(
                R.string.gsmTimmingDeviceTypeMode));
        // The picture id is the device type, for this entry and for every custom button entry.
        scene_tmp.setPicId(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene_tmp.setBak(0);
        scene_tmp.setMacAddr(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene_tmp);
        // Custom buttons are fetched by the selected device's MAC address; each becomes one popup
        // entry after the own-control entry.
        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for (int i = 0; i < customDefineButtonList.size(); i++) {
            scene_tmp = new Scene();
            // Scene numbers continue from 2, so the first button is 2, the second 3, and so on.
            scene_tmp.setSceneNo(i + 2);
            scene_tmp.setSceneName(customDefineButtonList.get(i)
                    .getButtonName());
            scene_tmp.setPicId((Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getDeviceType()));
            // bak holds the button's own number, which is what the task command stores for a
            // custom button target.
            scene_tmp.setBak(customDefineButtonList.get(i)
                    .getCustomDefineButtonNo());
            scene_tmp.setMacAddr(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(scene_tmp);
        }

        Intent intent = getIntent();
        // The caller must supply the task under the key crontab; the hour and minute reads below
        // dereference it without a check.
        crontab = (Crontab) intent.getSerializableExtra("crontab");
        deviceInfoDao = new DeviceInfoDao(context);

        if (gsmDeviceType == 124) {
            // Relay sensors are queried only for type 124, by the fixed room number 53612 and the
            // device MAC.
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                    53612,
                    Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getDeviceMac());
        }
        // hour carries the threshold value shown in the edit text, minute carries the packed flags
        // decoded below.
        int hour = crontab.getHour();
        int minute = crontab.getMinute();

        // Decoding differs by type because the two layouts reuse bits: on 124, 0x20 is the
        // comparison bit and the low nibble the target kind; on other types, 0x80 is the
        // comparison bit and 0x20 the custom button.
        if (gsmDeviceType == 124) {
            /* bit 0x80: relay sensor target, low nibble holds its type */
            if ((minute & 0x80) == 0x80) {
                // A relay sensor task keeps its channel bytes in cmd and data and the sensor's
                // number in day.
                controlCmd = crontab.getCmd();
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
                cloudSceneNo = 0;
                cloudsceneBit = false;
                relaySensorIndex = crontab.getDay();
                // Example: minute 0xC2 has bit 0x80 (sensor), bit 0x40 (push on, read further
                // down), bit 0x20 clear (lower-than) and low nibble 2, so relaySensorType starts
                // as 2.
                relaySensorType = minute & 0xf;
                relaySensorBit = true;
            } else {
                // Without bit 0x80 the low nibble picks the target kind. Example: minute 0x61 is
                // push on (0x40), higher-than (0x20) and nibble 1, a cloud scene whose number is
                // the task command.
                relaySensorIndex = 0;
                relaySensorBit = false;
                /* low nibble: 1 - cloud scene, 2 - custom button, other - channel control */
                switch (minute & 0xf) {
                    // Scene and button targets set both channel bytes to 255, so every channel
                    // reads state 3.
                    case 1:
                        controlCmd = 255;
                        controlCmd2 = 255;
                        cloudSceneNo = crontab.getCmd();
                        cloudsceneBit = true;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        break;
                    // Custom button: the command carries the button number, matched later against
                    // scene_list bak values.
                    case 2:
                        controlCmd = 255;
                        controlCmd2 = 255;
                        customDefineButtonIndex = crontab.getCmd();
                        customDefineButtonBit = true;
                        cloudSceneNo = 0;
                        cloudsceneBit = false;
                        break;
                    // Nibble 0 and any value other than 1 and 2 land here: the device's own
                    // channels from cmd and data.
                    default:
                        controlCmd = crontab.getCmd();
                        controlCmd2 = crontab.getData();
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        cloudSceneNo = 0;
                        cloudsceneBit = false;
                        break;
                }
            }
        } else {
            // Other types have no relay sensor target, so only cloud scene and custom button need
            // telling apart.
            relaySensorIndex = 0;
            relaySensorBit = false;
            // Device type 157 on the stored task marks a cloud scene; modifyCrontab writes that
            // same value for cloud scene targets, so a saved task decodes back the same way.
            if (crontab.getDeviceType() == 157) {
                controlCmd = 255;
                controlCmd2 = 255;
                cloudSceneNo = crontab.getCmd();
                cloudsceneBit = true;
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            } else {
                // Bit 0x20 marks a custom button on these types. Example: minute 0xB0 is
                // higher-than (0x80), custom button (0x20) and push on (0x10).
                if ((minute & 0x20) == 0x20) {
                    controlCmd = 255;
                    controlCmd2 = 255;
                    customDefineButtonIndex = crontab.getCmd();
                    customDefineButtonBit = true;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                } else {
                    // Plain channel control: cmd for channels 1 to 4 and data for channels 5 to 8.
                    controlCmd = crontab.getCmd();
                    controlCmd2 = crontab.getData();
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                }
            }
        }
        // Resolves the name shown on the selection button for the decoded target; the checks go
        // relay sensor, cloud scene, custom button, then own control, matching the flags set
        // above.
        if (relaySensorBit == true) {
            currentDeviceInfo = null;
            for (int iii = 0; iii < deviceInfos_list.size(); iii++) {
                // Linear search by DeviceInfoNo; the first match wins.
                if (deviceInfos_list.get(iii).getDeviceInfoNo() == (relaySensorIndex)) {
                    currentDeviceInfo = deviceInfos_list.get(iii);
                    break;
                }
            }
            // When the stored sensor is not in the list, the name reads unknown and
            // relaySensorType keeps the nibble value decoded from minute.
            if (currentDeviceInfo == null) {
                deviceName = "unknown";
                crontab_device_select_btn.setText("unknown");
            } else {
                deviceName = currentDeviceInfo.getDeviceName();
                crontab_device_select_btn.setText(deviceName);
                // The listed sensor's type overrides the nibble: low seven bits 7 give four
                // channels, 8 give eight. Example: type 0x88 masks to 8, so relaySensorType
                // becomes 2.
                switch (currentDeviceInfo.getDeviceType() & 0x7f) {
                    case 7:
                        relaySensorType = 1;
                        break;
                    case 8:
                        relaySensorType = 2;
                        break;
                    default:
                        relaySensorType = 0;
                        break;
                }
            }

        } else if (cloudsceneBit == true) {
            // Cloud scenes are matched by number in the shared list in Constat; an unmatched
            // number shows unknown.
            currentScene = null;
            for (int ii = 0; ii < Constat.curUserCloudScenesSum.size(); ii++) {
                if (Constat.curUserCloudScenesSum.get(ii).getSceneNo() == cloudSceneNo) {
                    currentScene = Constat.curUserCloudScenesSum.get(ii);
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
        } else if (customDefineButtonBit == true) {
            // Starts at 1 to skip the own-control entry; if no button matches, deviceName keeps
            // its previous value and the button reads unknownButton.
            boolean find = false;
            for (int j = 1; j < scene_list.size(); j++) {
                if (scene_list.get(j).getBak() == customDefineButtonIndex) {
                    deviceName = scene_list.get(j).getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                    find = true;
                    break;
                }
            }
            if (find == false) {
                crontab_device_select_btn.setText("unknownButton");
            }
        } else {
            // Own channel control uses the generic mode label as its name.
            deviceName = context.getResources().getString(
                    R.string.gsmTimmingDeviceTypeMode);
            crontab_device_select_btn.setText(context.getResources().getString(
                    R.string.gsmTimmingDeviceTypeMode));
        }

        // The push button exists only for these types, mirroring the lookup earlier in initObject.
        if (gsmDeviceType == 102 || gsmDeviceType == 108
                || gsmDeviceType == 124 || gsmDeviceType == 153 || gsmDeviceType == 168) {
            // Type 124 keeps the push flag in bit 0x40 because 0x80 and the low nibble hold the
            // target kind; other types use bit 0x10. Example: type 102 with minute 0x90 shows push
            // on.
            if ((minute & (gsmDeviceType == 124 ? 0x40 : 0x10)) != 0) {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.pushmsgopenstate));
                pushmsgopensettingBit = true;
            } else {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.pushmsgclosestate));
                pushmsgopensettingBit = false;
            }
        }
        // The threshold text comes straight from the hour field, e.g. hour 35 becomes the text 35.
        String temp_str = "" + hour;
        if (gsmDeviceType == 124) {
            // On type 124, bit 0x20 set means higher-than and clear means lower-than; the button
            // backgrounds show the choice.
            if ((minute & 0x20) == 0x20) {
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.unchecknh3lowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checknh3higherthen);
            } else {
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.unchecknh3higherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checknh3lowerthen);
            }
        } else {
            // Other types keep the direction in bit 0x80, since their bit 0x20 marks a custom
            // button.
            if ((minute & 0x80) == 0x80) {
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.unchecknh3lowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checknh3higherthen);
            } else {
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.unchecknh3higherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checknh3lowerthen);
            }
        }
        tempvalue_setting_et.setText(temp_str);
        // Places the cursor after the last digit so typing appends.
        tempvalue_setting_et.setSelection(temp_str.length());
        // Type 76 gets a container height of 1080 on the 1088 scale; the local variable shadows
        // the field, which stays null.
        if (gsmDeviceType == 76) {
            LinearLayout.LayoutParams eight_para = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                    * 1080 / 1088);
            LinearLayout eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(eight_para);
        } else if (gsmDeviceType == 124) {
            // Only type 124 looks up the six switchable rows and keeps the container in the field,
            // so later resizing can reach them.
            settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
            // Initial height is nine rows, the same as mode 2, before any target-specific
            // resizing.
            LinearLayout.LayoutParams eight_para = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                    * 120 * 9 / 1088);
            eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(eight_para);
        }
        // Relay sensor targets use sensor labels and row counts; all other targets show the
        // device's own channels.
        if (relaySensorBit == true) {
            setAllRelayChannelControlView();
        } else {
            // Same drawing as setAllChannelControlView, except that setRelayChannelItemControlView
            // is not called afterwards, so the rows keep the visibility from the layout file.
            int ctlState = controlCmd & 0x3;
            ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd >> 2) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd >> 4) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            ctlState = (controlCmd >> 6) & 0x3;
            iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
            iv.setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                            gsmDeviceType)));
            txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
            txt.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, ctlState,
                    gsmDeviceType));

            // Only types 76 and 124 show channels 5 to 8 from controlCmd2.
            if (gsmDeviceType == 76
                    || gsmDeviceType == 124) {
                ctlState = controlCmd2 & 0x3;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                iv.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                                gsmDeviceType)));
                txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                txt.setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, ctlState,
                        gsmDeviceType));

                ctlState = (controlCmd2 >> 2) & 0x3;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                iv.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                                gsmDeviceType)));
                txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                txt.setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, ctlState,
                        gsmDeviceType));

                ctlState = (controlCmd2 >> 4) & 0x3;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                iv.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                                gsmDeviceType)));
                txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                txt.setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, ctlState,
                        gsmDeviceType));

                ctlState = (controlCmd2 >> 6) & 0x3;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                iv.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(ctlState,
                                gsmDeviceType)));
                txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                txt.setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, ctlState,
                        gsmDeviceType));
            }
        }
        // One listener instance handles the back, add and push buttons, dispatching on view id.
        banner_back_bt.setOnClickListener(bannerOnClick = new BannerOnClick());
        banner_add_ib.setOnClickListener(bannerOnClick);
        if (gsmDeviceType == 102 || gsmDeviceType == 108
                || gsmDeviceType == 124 || gsmDeviceType == 153 || gsmDeviceType == 168) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }

        // Popup content is inflated once here, and the list inside it is reused each time the
        // popup opens.
        deviceView = LayoutInflater.from(context).inflate(
                R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView
                .findViewById(R.id.timing_device_select);
        // The adapter receives the device entries, the shared cloud scene list and the relay
        // sensors; onItemClick relies on the list showing them in that order.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
                context, scene_list, Constat.curUserCloudScenesSum,
                deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        // Maps a list position back to its source list. Example: with 3 device entries, 4 cloud
        // scenes and 2 sensors, positions 0 to 2 are device entries, 3 to 6 are cloud scenes at
        // index position-3, and 7 to 8 are sensors at index position-7.
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                /* list order: own control and custom buttons, then cloud scenes, then relay sensors */
                if (position < scene_list.size()) {
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    // A custom button sets the channel bytes to 255 (all state 3); choosing
                    // position 0 keeps whatever channel states were already set.
                    if (position > 0) {
                        customDefineButtonIndex = scene_list.get(position).getBak();
                        customDefineButtonBit = true;
                        controlCmd = 255;
                        controlCmd2 = 255;
                    } else {
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    }
                    // Called after the flags are set so the rows show the device's own channels;
                    // for a custom button every row reads state 3.
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum
                        .size()) {
                    // Cloud scene: channel bytes go to 255, and the scene number comes from the
                    // picked entry a few lines below.
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    controlCmd = 255;
                    controlCmd2 = 255;
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    setAllChannelControlView();
                    currentScene = Constat.curUserCloudScenesSum.get(position
                            - scene_list.size());
                    deviceName = currentScene.getSceneName();
                    cloudSceneNo = currentScene.getSceneNo();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    // Relay sensor: channel bytes are left as they were, so the sensor starts from
                    // the states already on screen.
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    currentDeviceInfo = deviceInfos_list.get(position
                            - scene_list.size()
                            - Constat.curUserCloudScenesSum.size());
                    deviceName = currentDeviceInfo.getDeviceName();
                    crontab_device_select_btn.setText(deviceName);
                    // The sensor's DeviceInfoNo becomes the index that modifyCrontab stores in the
                    // day field.
                    relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
                    switch (currentDeviceInfo.getDeviceType()
                            & 0x7f) {
                        case 7:
                            relaySensorType = 1;
                            break;
                        case 8:
                            relaySensorType = 2;
                            break;
                        default:
                            relaySensorType = 0;
                            break;
                    }
                    // Only type 124 treats the pick as a relay target; on other types every target
                    // flag ends up false, the task falls back to own channel control, and the
                    // sensor name stays on the button.
                    if (gsmDeviceType == 124) {
                        relaySensorBit = true;
                        setAllRelayChannelControlView();
                    } else {
                        relaySensorBit = false;
                    }
                }
                // Closes the selection popup after any pick.
                disPopup(devicePopup);
            }
        });
        // Popup size scales with the screen: 350/640 of the width and 476/1088 of the usable
        // height; a 1080-wide screen gives 1080*350/640 = 590 after integer division.
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350
                / 640, Constat.NoStatusScreenHeight
                * 476 / 1088);

        System.gc();
    }

    /**
     * Builds the modified crontab and sends it to the device.
     */
    private void modifyCrontab() {
        // While the progress popup shows, a request is pending and tmpCrontab is still in use, so
        // a second tap is ignored.
        if ((popupWindow != null) && popupWindow.isShowing()) {
            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }

        String tmp_temp_str = tempvalue_setting_et.getText().toString();

        // Empty input gets a toast and no request is built.
        if (tmp_temp_str == null || tmp_temp_str.equals("")) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
            ToastUtil.showToast(context, R.string.gsmDeviveNH3ControlBeNull);
            return;
        }
        // The text must parse as an int; values above 500 are rejected with a toast, so 500 is the
        // largest accepted threshold.
        int tempctl = Integer.valueOf(tmp_temp_str);
        if (tempctl > 500) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            ToastUtil.showToast(context, R.string.gsmDeviveNH3CtlValueError);
            return;
        }
        tmpCrontab = null;
        tmpCrontab = new Crontab();
        // reserved carries the device type, which the receiver writes to the database on success.
        tmpCrontab.setReserved(gsmDeviceType);
        // A relay target clears the other flags and sends the channel byte with the sensor number
        // in day; it is only honoured on type 124.
        if (gsmDeviceType == 124 && relaySensorBit == true) {
            cloudSceneNo = 0;
            cloudsceneBit = false;
            customDefineButtonIndex = 0;
            customDefineButtonBit = false;
            tmpCrontab.setCmd(controlCmd);
            tmpCrontab.setDay(relaySensorIndex);
        } else {
            // Non-relay targets: the command holds the scene number, the button number or the
            // channel byte, in that priority, and day is 0.
            relaySensorIndex = 0;
            relaySensorBit = false;
            if (cloudsceneBit == true) {
                tmpCrontab.setCmd(cloudSceneNo);
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            } else if (customDefineButtonBit == true) {
                tmpCrontab.setCmd(customDefineButtonIndex);
            } else {
                tmpCrontab.setCmd(controlCmd);
            }
            tmpCrontab.setDay(0);
        }
        // data carries controlCmd2 for every target; it is 255 for scene and button targets
        // because both the decoder in initObject and the popup set it so.
        tmpCrontab.setData(controlCmd2);
        // Cloud scene tasks take the scene's name, or unknown if the number is not listed, and
        // type 157, which initObject reads back as the cloud scene marker on non-124 types; every
        // other task is named gsm with type 11.
        if (cloudsceneBit == true) {
            boolean find = false;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                    find = true;
                    break;
                }
            }
            if (find == false) {
                tmpCrontab.setName("unknown");
            }
            tmpCrontab.setDeviceType(157);
        } else {
            tmpCrontab.setName("gsm");
            tmpCrontab.setDeviceType(11);
        }
        // Keeps the passed task's number so the database update on success targets the same row.
        tmpCrontab.setCrontabNo((crontab.getCrontabNo()));
        // Date, second, week and the sixteen delay parameters are zeroed; this screen does not
        // edit them.
        tmpCrontab.setYear(0);
        tmpCrontab.setMonth(0);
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

        // The threshold goes into hour. Example: push on, higher-than and relay type 2 pack to
        // 0x40|0x20|0x80|2 = 0xE2; lower-than with a cloud scene and push off packs to 0x01.
        if (gsmDeviceType == 124) {
            tmpCrontab.setHour(tempctl);
            /* minute flags: 0x40 push message, 0x20 higher-than, 0x80 relay sensor + type,
             * otherwise 1 cloud scene / 2 custom button */
            int minute = 0;
            if (pushmsgopensettingBit == true) {
                minute |= 0x40;
            }
            // Starting from 0, clearing 0x20 changes nothing; the bit is only set for higher-than.
            if (tempLowerSetBit == true) {
                minute &= (~0x20);
            } else {
                minute |= 0x20;
            }
            if (relaySensorBit == true) {
                minute |= 0x80;
                minute |= relaySensorType;
            } else if (cloudsceneBit == true) {
                minute |= 1;
            } else if (customDefineButtonBit == true) {
                minute |= 2;
            }
            tmpCrontab.setMinute(minute);
            // The stored minute is masked with 0xEF, which clears only bit 0x10, before comparing;
            // every other bit must match the new packing exactly. Example: stored 0xF2 masks to
            // 0xE2 and equals a new 0xE2.
            minute = crontab.getMinute();
            minute = minute & 0xef;
            // Unchanged means command, data, device type, day, hour and masked minute all match;
            // name and reserved are not compared. In that case nothing is sent and a toast says
            // the task was not modified.
            if (crontab.getCmd() == tmpCrontab.getCmd()
                    && crontab.getData() == tmpCrontab.getData()
                    && crontab.getDeviceType() == tmpCrontab.getDeviceType()
                    && crontab.getDay() == tmpCrontab.getDay()
                    && crontab.getHour() == tmpCrontab.getHour()
                    && minute == tmpCrontab.getMinute()) {
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                ToastUtil.showToast(context,
                        R.string.NH3control_didnot_modify);
                return;
            }
        } else {
            // Other types pack the same threshold into hour.
            tmpCrontab.setHour(tempctl);
            /* minute flags: 0x80 higher-than, 0x20 custom button, 0x10 push message */
            int minute = 0;
            // Minute packs 0x80 higher-than, 0x20 custom button and 0x10 push. Example:
            // higher-than, custom button and push on give 0xB0; lower-than with own channels and
            // push off give 0.
            if (tempLowerSetBit == true) {
                minute &= (~0x80);
            } else {
                minute |= 0x80;
            }
            if (customDefineButtonBit == true) {
                minute |= 0x20;
            } else {
                minute &= (~0x20);
            }
            if (pushmsgopensettingBit == true) {
                minute |= 0x10;
            } else {
                minute &= (~0x10);
            }
            tmpCrontab.setMinute(minute);
            // Masking the stored minute with 0xB0 keeps exactly those three flag bits, so any
            // other bits in the stored value do not count as a change.
            minute = crontab.getMinute();
            minute &= 0xb0;

            // Same six-field unchanged check as for type 124, against the 0xB0-masked minute.
            if (crontab.getCmd() == tmpCrontab.getCmd()
                    && crontab.getData() == tmpCrontab.getData()
                    && crontab.getDeviceType() == tmpCrontab.getDeviceType()
                    && crontab.getDay() == tmpCrontab.getDay()
                    && crontab.getHour() == tmpCrontab.getHour()
                    && minute == tmpCrontab.getMinute()) {
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                ToastUtil.showToast(context,
                        R.string.NH3control_didnot_modify);
                return;
            }
        }
        Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
        // The progress popup is up before the worker starts, which blocks a second submit until
        // the reply or the timeout dismisses it.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
        // Encoding and sending run off the main thread; the worker touches only cmd, tmpCrontab
        // and the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    TableManage Manage = new TableManage();
                    try {
                        // Builds the request from the device MAC, the fixed argument 1, the new
                        // task, the table name crontab and the device type.
                        cmd = Manage.getTableManagementReq(
                                Constat.curUserDevicesSum.get(
                                        Constat.currentSelWifiDeviceIndex)
                                        .getDeviceMac(), 1, tmpCrontab,
                                "crontab",
                                Constat.curUserDevicesSum.get(
                                        Constat.currentSelWifiDeviceIndex).getDeviceType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The timeout is armed before sending, so even a reply that arrives at once
                    // finds message 17 queued and cancels it; with no reply, the handler reports
                    // failure 7000 ms later.
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17,
                            7000L);
                    /* retry once if the first send fails */
                    if (MinaService.send(cmd) != 0) {
                        // A nonzero return from the first send triggers one more attempt; the
                        // second result is not checked.
                        MinaService.send(cmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Public and taking a View, the form Android needs for a click handler named in a layout; the
     * arrow, the icon and the selection button all open the device selection popup.
     */
    public void crontabOnClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_device:
            case R.id.icon_device:
            case R.id.crontab_device_select_btn:
                showPopup(devicePopup, deviceView);
        }
    }

    /**
     * Selects higher-than by clearing tempLowerSetBit and swapping the two button backgrounds; the
     * choice is only packed into minute when the task is saved.
     */
    public void tempHigherSettingFun(View view) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.unchecknh3lowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checknh3higherthen);
    }

    /**
     * Selects lower-than, the mirror of tempHigherSettingFun.
     */
    public void tempLowerSettingFun(View view) {
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.unchecknh3higherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checknh3lowerthen);
    }

    /**
     * Sets one channel to close (0), open (1), dot move (2) or ignore (3) and refreshes its row.
     *
     * @param view
     */
    public void gsmCloudSetOnClickDeal(View view) {
        // Relay sensor targets on type 124 label rows with fixed channel strings; every other case
        // uses the device's own channel names.
        if (gsmDeviceType == 124 && relaySensorBit == true) {
            switch (view.getId()) {
                // Close writes state 0 by clearing the pair; the mask also drops any bits above
                // bit 7, so 0x1FF becomes 0xFC.
                case R.id.gsmcloudscene_set_Close1: {
                    controlCmd &= 0xFC;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Dot move is state 2 in the pair. Example: controlCmd 0xFF becomes 0xFC|0x02 =
                // 0xFE, read back as state 2.
                case R.id.gsmcloudscene_set_Dotmove1: {
                    controlCmd &= 0xFC;
                    controlCmd |= 0x02;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Open is state 1: 0xFF becomes 0xFD.
                case R.id.gsmcloudscene_set_Open1: {
                    controlCmd &= 0xFC;
                    controlCmd |= 0x01;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Ignore is state 3, the same value a scene or button selection puts in every
                // pair.
                case R.id.gsmcloudscene_set_Ignore1: {
                    controlCmd &= 0xFC;
                    controlCmd |= 0x03;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Pair 2 sits in bits 2 and 3, so its states are written as 0x04, 0x08 and 0x0C.
                case R.id.gsmcloudscene_set_Close2: {
                    controlCmd &= 0xF3;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0xFF & 0xF3 = 0xF3, OR 0x08 gives 0xFB, and (0xFB >> 2) & 3 = 2.
                case R.id.gsmcloudscene_set_Dotmove2: {
                    controlCmd &= 0xF3;
                    controlCmd |= 0x08;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open2: {
                    controlCmd &= 0xF3;
                    controlCmd |= 0x04;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore2: {
                    controlCmd &= 0xF3;
                    controlCmd |= 0x0C;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Pair 3 is bits 4 and 5: open 0x10, dot move 0x20, ignore 0x30.
                case R.id.gsmcloudscene_set_Close3: {
                    controlCmd &= 0xCF;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove3: {
                    controlCmd &= 0xCF;
                    controlCmd |= 0x20;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open3: {
                    controlCmd &= 0xCF;
                    controlCmd |= 0x10;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0x00 OR 0x30 gives 0x30, read back as channel 3 state 3.
                case R.id.gsmcloudscene_set_Ignore3: {
                    controlCmd &= 0xCF;
                    controlCmd |= 0x30;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Pair 4 is the top two bits: open 0x40, dot move 0x80, ignore 0xC0.
                case R.id.gsmcloudscene_set_Close4: {
                    controlCmd &= 0x3F;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0xFF & 0x3F = 0x3F, OR 0x80 gives 0xBF, and (0xBF >> 6) & 3 = 2.
                case R.id.gsmcloudscene_set_Dotmove4: {
                    controlCmd &= 0x3F;
                    controlCmd |= 0x80;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open4: {
                    controlCmd &= 0x3F;
                    controlCmd |= 0x40;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore4: {
                    controlCmd &= 0x3F;
                    controlCmd |= 0xC0;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channels 5 to 8 edit controlCmd2 with the same masks; these cases run even when
                // the sensor type shows fewer channels, in which case
                // setAllRelayChannelControlView has hidden those rows.
                case R.id.gsmcloudscene_set_Close21: {
                    controlCmd2 &= 0xFC;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove21: {
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x02;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open21: {
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x01;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: controlCmd2 0x00 becomes 0x03, so channel 5 reads state 3.
                case R.id.gsmcloudscene_set_Ignore21: {
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x03;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 6 uses bits 2 and 3 of controlCmd2.
                case R.id.gsmcloudscene_set_Close22: {
                    controlCmd2 &= 0xF3;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove22: {
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x08;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open22: {
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x04;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore22: {
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x0C;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 7 uses bits 4 and 5 of controlCmd2.
                case R.id.gsmcloudscene_set_Close23: {
                    controlCmd2 &= 0xCF;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove23: {
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x20;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open23: {
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x10;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore23: {
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x30;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 8 uses the top two bits of controlCmd2; close keeps only the lower six
                // bits of the old value.
                case R.id.gsmcloudscene_set_Close24: {
                    controlCmd2 &= 0x3F;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove24: {
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x80;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open24: {
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x40;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0x15 & 0x3F = 0x15, OR 0xC0 gives 0xD5, so channel 8 reads state 3
                // while channels 5 to 7 keep state 1.
                case R.id.gsmcloudscene_set_Ignore24: {
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0xC0;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" +
                            DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
            }
        } else {
            // Device channel branch: same bit arithmetic, with labels from the selected device's
            // channel names in Constat.
            switch (view.getId()) {
                // Example: controlCmd 0x7B becomes 0x78, so channel 1 reads state 0 while channels
                // 2 to 4 keep states 2, 3 and 1.
                case R.id.gsmcloudscene_set_Close1: {
                    controlCmd &= 0xFC;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove1: {
                    controlCmd &= 0xFC;
                    controlCmd |= 0x02;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0x78 becomes 0x79, channel 1 state 1 with the other pairs untouched.
                case R.id.gsmcloudscene_set_Open1: {
                    controlCmd &= 0xFC;
                    controlCmd |= 0x01;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore1: {
                    controlCmd &= 0xFC;
                    controlCmd |= 0x03;
                    int ctlState = controlCmd & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 2 in bits 2 and 3; example: 0xFF & 0xF3 = 0xF3 leaves channel 2 at state
                // 0.
                case R.id.gsmcloudscene_set_Close2: {
                    controlCmd &= 0xF3;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove2: {
                    controlCmd &= 0xF3;
                    controlCmd |= 0x08;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open2: {
                    controlCmd &= 0xF3;
                    controlCmd |= 0x04;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0x00 OR 0x0C = 0x0C, channel 2 state 3.
                case R.id.gsmcloudscene_set_Ignore2: {
                    controlCmd &= 0xF3;
                    controlCmd |= 0x0C;
                    int ctlState = (controlCmd >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 3 in bits 4 and 5 of controlCmd.
                case R.id.gsmcloudscene_set_Close3: {
                    controlCmd &= 0xCF;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove3: {
                    controlCmd &= 0xCF;
                    controlCmd |= 0x20;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open3: {
                    controlCmd &= 0xCF;
                    controlCmd |= 0x10;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0x0F OR 0x30 = 0x3F, channels 1 to 3 at state 3 and channel 4 at state
                // 0.
                case R.id.gsmcloudscene_set_Ignore3: {
                    controlCmd &= 0xCF;
                    controlCmd |= 0x30;
                    int ctlState = (controlCmd >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 4 in bits 6 and 7 of controlCmd.
                case R.id.gsmcloudscene_set_Close4: {
                    controlCmd &= 0x3F;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove4: {
                    controlCmd &= 0x3F;
                    controlCmd |= 0x80;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open4: {
                    controlCmd &= 0x3F;
                    controlCmd |= 0x40;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Ignore on channel 4 with 0x3F gives 0xFF, the same all-ignore value a scene or
                // button selection sets.
                case R.id.gsmcloudscene_set_Ignore4: {
                    controlCmd &= 0x3F;
                    controlCmd |= 0xC0;
                    int ctlState = (controlCmd >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;

                // The device's channels 5 to 8 edit controlCmd2; setAllChannelControlView draws
                // these rows only for types 76 and 124, but these cases change the bits and
                // refresh the row for any type.
                case R.id.gsmcloudscene_set_Close21: {
                    controlCmd2 &= 0xFC;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove21: {
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x02;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: controlCmd2 0xFF becomes 0xFD, channel 5 state 1.
                case R.id.gsmcloudscene_set_Open21: {
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x01;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore21: {
                    controlCmd2 &= 0xFC;
                    controlCmd2 |= 0x03;
                    int ctlState = controlCmd2 & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 6 of the device in bits 2 and 3 of controlCmd2.
                case R.id.gsmcloudscene_set_Close22: {
                    controlCmd2 &= 0xF3;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove22: {
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x08;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open22: {
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x04;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore22: {
                    controlCmd2 &= 0xF3;
                    controlCmd2 |= 0x0C;
                    int ctlState = (controlCmd2 >> 2) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 7 of the device in bits 4 and 5 of controlCmd2.
                case R.id.gsmcloudscene_set_Close23: {
                    controlCmd2 &= 0xCF;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove23: {
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x20;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open23: {
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x10;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Ignore23: {
                    controlCmd2 &= 0xCF;
                    controlCmd2 |= 0x30;
                    int ctlState = (controlCmd2 >> 4) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Channel 8 of the device in the top two bits of controlCmd2.
                case R.id.gsmcloudscene_set_Close24: {
                    controlCmd2 &= 0x3F;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Dotmove24: {
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x80;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                case R.id.gsmcloudscene_set_Open24: {
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0x40;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
                // Example: 0x00 becomes 0xC0, channel 8 state 3.
                case R.id.gsmcloudscene_set_Ignore24: {
                    controlCmd2 &= 0x3F;
                    controlCmd2 |= 0xC0;
                    int ctlState = (controlCmd2 >> 6) & 0x3;
                    ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                    iv.setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(ctlState, gsmDeviceType)));
                    TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                    txt.setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, ctlState, gsmDeviceType));
                }
                break;
            }
        }
    }

    /**
     * Shows the popup centered over the given parent view.
     *
     * @param popUp
     * @param vParent
     */
    private void showPopup(PopupWindow popUp, View vParent) {
        // Touch, focus and background are set on each call before showing; with outside touch
        // enabled and a background set, a tap outside dismisses the popup.
        popUp.setOutsideTouchable(true);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        // Shows only when not already showing, centred in the window of vParent with no offset.
        if (popUp != null && !popUp.isShowing() && vParent != null) {
            popUp.showAtLocation(vParent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dismisses the popup if it is showing.
     *
     * @param popUp
     */
    private void disPopup(PopupWindow popUp) {
        // Does nothing for null or for a popup that is not showing.
        if (popUp != null && popUp.isShowing()) {
            popUp.dismiss();
        }
    }

    /**
     * Shared click listener for the banner and push buttons, chosen by view id.
     */
    private class BannerOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back_bt:
                    // Back closes without saving; onDestroy then unregisters the receiver, so a
                    // reply still on its way is not handled by this screen.
                    finish();
                    break;
                case R.id.banner_add_ib: {
                    // Add saves: modifyCrontab validates, packs and sends the task.
                    modifyCrontab();
                    break;
                }
                case R.id.pushmsgsetting_btn:
                    // The type check repeats the one guarding pushmsg_btn's lookup, so the null
                    // button is never touched.
                    if (gsmDeviceType == 102 || gsmDeviceType == 108
                            || gsmDeviceType == 124 || gsmDeviceType == 153 || gsmDeviceType == 168) {
                        // Toggles only the local flag and icon; the device sees the change when
                        // the task is saved.
                        if (pushmsgopensettingBit == true) {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.pushmsgclosestate));
                            pushmsgopensettingBit = false;
                        } else {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.pushmsgopenstate));
                            pushmsgopensettingBit = true;
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Receives the device's reply to the crontab modify request.
     */
    private class HumidityModifyReceiver extends BroadcastReceiver {
        /**
         * Last reply payload, read only inside onReceive.
         */
        private byte[] receData;
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            // Only flag 255 with a byte payload is handled; other broadcasts on this action are
            // ignored.
            int action = intent.getIntExtra("flag", -1);
            receData = intent.getByteArrayExtra("receData");
            if (action == 255 && receData != null) {
                int packlen = receData.length;
                // Bytes 4 and 5 must be the ASCII pair m h; the & 0x00FF turns signed bytes into 0
                // to 255 before the char cast.
                char packhead1 = (char) (receData[4] & 0x00FF);
                char packhead2 = (char) (receData[5] & 0x00FF);
                if ((packhead1 == 'm') && (packhead2 == 'h') && (packlen >= 24)) {
                    // Body length is big-endian in bytes 20 and 21. Example: 0x01 and 0x02 give
                    // 1*256 + 2 = 258.
                    int bodylen = (int) (receData[20] & 0x00FF) * 256 + (int) (receData[21] & 0x00FF);
                    // The body must hold at least 4 bytes, so buffer index 7 exists below, and
                    // must fit inside the packet after its first 22 bytes.
                    if (bodylen >= 4 && packlen >= (22 + bodylen)) {
                        /* re-wrap the embedded body as an "hd" packet: tag, 2-byte total length, body */
                        byte[] buffer = new byte[bodylen + 4];

                        // The tag h d goes first, taken from the string's characters.
                        buffer[0] = (byte) "hd".toCharArray()[0];
                        buffer[1] = (byte) "hd".toCharArray()[1];
                        // The total length includes the 4-byte prefix, high byte then low.
                        // Example: bodylen 10 gives length 14, bytes 0 and 14; bodylen 300 gives
                        // 304, bytes 1 and 48.
                        buffer[2] = (byte) ((bodylen + 4) / 256);
                        buffer[3] = (byte) ((bodylen + 4) % 256);
                        // Copies the body from offset 22 of the packet to offset 4 of the new
                        // buffer.
                        System.arraycopy(receData, 22, buffer, 4, bodylen);

                        // The body's first two bytes name the command; only w t is handled.
                        char command1 = (char) (buffer[4] & 0x00FF);
                        char command2 = (char) (buffer[5] & 0x00FF);
                        if (((command1 == 'w') && (command2 == 't'))) {
                            // Any w t reply cancels the pending timeout, whether it reports
                            // success or not.
                            handler.removeMessages(17);
                            // The result code is the body's fourth byte, packet byte 25; 0 counts
                            // as success.
                            int result = (int) (buffer[7] & 0x00FF);
                            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + result + "]");
                            if (result == 0) {
                                // Writes every field of tmpCrontab under its crontab number, with
                                // the selected device's MAC, so the local table matches the task
                                // the device reported as accepted.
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
                                        Constat.curUserDevicesSum.get(
                                                Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
                                // Closes the screen after a successful update.
                                finish();
                            } else {
                                // A nonzero result keeps the screen open with its current
                                // settings, so the user can change them and save again.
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
