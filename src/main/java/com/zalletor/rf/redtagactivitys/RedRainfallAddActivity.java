/*
 * Adds a rainfall-threshold rule to the currently selected host. The user enters a value of at
 * most 100, presses the higher or lower button, picks a target and, where it applies, a state for
 * each of up to eight channels. onCreate picks the layout from the host's device type, then
 * initObject binds the views, builds the target list (host mode, custom buttons, cloud scenes,
 * relay sensors) and creates the reply receiver that onCreate registers. The list callback and the
 * channel buttons keep their choices in shared fields: three target flags, two packed command
 * bytes and the relay sensor fields. addCrontab packs those fields into one Crontab, sends it from
 * a worker thread and arms a 7-second timeout on the handler, while the progress popup blocks a
 * second send. HumidityAddReceiver cancels the timeout when the host answers and, on result 0,
 * stores that same Crontab locally and closes the screen.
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
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything runs on the main thread except the send in addCrontab, where the worker thread writes
 * only cmd and posts to handler. Most fields below are written by the list and button callbacks
 * and read once, in addCrontab, so the choices standing when add is pressed are what gets sent.
 * Several methods test gsmDeviceType before looking up the channel 5 to 8 views or the optional
 * rows, because those are only bound or drawn for certain types.
 */
public class RedRainfallAddActivity extends Activity {
    private String TAG = "RedRainfallAddActivity";
    private Context context;
    private Button banner_back_bt;
    private Button banner_add_ib;
    private ImageButton pushmsg_btn;
    /**
     * Starts off and flips on each press of the push-message button, whose listener is only set
     * for types 100, 101, 108, 124, 154 and 172. addCrontab packs it as bit 0x40 of the minute
     * byte for type 124 and as bit 0x10 for the other types. On a host without the listener it
     * stays false, so the bit stays clear.
     */
    private boolean pushmsgopensettingBit = false;
    private TextView banner_title_tv;
    private BannerOnClick bannerOnClick;
    private TextView crontab_device_select_btn;
    private EditText tempvalue_setting_et;
    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    private PopupWindow devicePopup;
    private View deviceView;
    private Scene currentScene;
    private DeviceInfo currentDeviceInfo;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private ListView cront_device_selcet_lv;
    private String deviceName = null;
    private List<Scene> scene_list;
    /**
     * Number of the chosen cloud scene, used only while cloudsceneBit is true. addCrontab sends it
     * as the command and looks it up again in Constat.curUserCloudScenesSum to name the crontab,
     * falling back to the name unknown if the list no longer holds that number.
     */
    private int cloudSceneNo = 0;
    /**
     * onCreate replaces this with the selected host's type before any other use. It then picks the
     * layout, which channel rows are drawn, which crontab number pool and limit addCrontab uses
     * and how the minute byte is packed.
     */
    private int gsmDeviceType = 75;
    private boolean cloudsceneBit = false;
    /**
     * False at start and after the higher button, true after the lower button. For type 124, false
     * sets bit 0x20 of the minute byte and true leaves it clear; for the other types, false sets
     * bit 0x80 instead.
     */
    private boolean tempLowerSetBit = false;
    /**
     * Channels 1 to 4 as four 2-bit fields: channel 1 in bits 0-1, channel 2 in bits 2-3, channel
     * 3 in bits 4-5 and channel 4 in bits 6-7. A field holds 0 after Close, 1 after Open, 2 after
     * Dotmove and 3 after Ignore, so 255 sets every channel to the Ignore value. For example 0x1B
     * is binary 00 01 10 11, which reads as channel 1 = 3, channel 2 = 2, channel 3 = 1 and
     * channel 4 = 0.
     */
    private int controlCmd = 255;
    /**
     * Same 2-bit layout as controlCmd, for channels 5 to 8 (the views numbered 21 to 24).
     * addCrontab stores it as the crontab's data for every kind of target, not only for plain
     * channel control.
     */
    private int controlCmd2 = 255;

    /**
     * Holds the custom button's number, taken from the chosen Scene's bak value, not its list
     * position. While customDefineButtonBit is true, addCrontab sends it as the crontab command.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;
    private List<CustomDefineButton> customDefineButtonList;
    private CustomDefineButtonDao customDefineButtonDao;
    private CrontabDao crontabDao;
    /**
     * Each addCrontab call fills this one Crontab instance, and the receiver later inserts that
     * same instance, so the stored row holds what the fields held when the last request was built.
     * Its MAC address is set only once, in initObject.
     */
    private Crontab crontab;
    /**
     * Request bytes, built and sent by the worker thread in addCrontab. Nothing else reads them.
     */
    private byte[] cmd;
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * Created in onCreate on the main thread, so its messages run there and may touch views.
     * Message 17 is the reply timeout: the worker arms it 7 seconds ahead, and the receiver
     * removes it when a matching answer arrives.
     */
    private Handler handler;
    /**
     * Progress popup that spans one request. While it is showing, addCrontab refuses to start
     * another. The receiver and the timeout both pass it to PopupWindowUtil.disPopup.
     */
    private PopupWindow popupWindow;

    /**
     * Device number of the chosen relay sensor. While relaySensorBit is true, addCrontab writes it
     * into the crontab's day field.
     */
    private int relaySensorIndex = 0;
    /**
     * Channel-count code of the chosen relay sensor: 1 when the masked sensor type is 7 (rows 3
     * and 4 shown), 2 for type 8 (all eight channels) and 0 otherwise (two channels). In relay
     * mode it is also ORed into the low bits of the type 124 minute byte. The default 2 matches
     * the nine-unit, all-rows height that initObject sets up at start.
     */
    private int relaySensorType = 2;
    /**
     * True only on type 124 after a relay sensor was picked. Choosing host mode, a custom button
     * or a cloud scene clears it, and so does a non-relay send. It switches both the labels in
     * gsmCloudSetOnClickDeal and the crontab encoding to relay mode.
     */
    private boolean relaySensorBit = false;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Relay sensors of the host, loaded only for type 124 and left as an empty list otherwise. In
     * the selection list their rows come after scene_list and the cloud scenes.
     */
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Bound only for type 124 in initObject and null otherwise. setRelayChannelItemControlView
     * therefore has to keep its type check before it touches them.
     */
    LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5, settingItem_LinearLayout6, settingItem_LinearLayout7, settingItem_LinearLayout8, eightChannelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a running service the user is sent to login. finish() only asks for the activity
        // to close, so onCreate returns here; everything after this needs
        // Constat.curUserDevicesSum to hold the selected host.
        if (!Constat.startApplicationServiceBit) {
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(intent);
            RedRainfallAddActivity.this.finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Many places below read the selected host's entry in Constat.curUserDevicesSum again. The
        // type read here decides the layout now and every type-dependent branch afterwards.
        gsmDeviceType = Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Types 154 and 124 have their own layouts. Every other type falls through to the 100
        // layout, so a host type not listed here gets that layout.
        if (gsmDeviceType == 154) {
            setContentView(R.layout.redrainfallctlsetting154);
        } else if (gsmDeviceType == 124) {
            setContentView(R.layout.redrainfallctlsetting124);
        } else {
            setContentView(R.layout.redrainfallctlsetting100);
        }
        // Only the timeout, message 17, is handled; any other code is ignored. When it fires, no
        // matching answer arrived within 7 seconds of arming, so the progress popup goes to
        // PopupWindowUtil.disPopup and a failure toast is shown.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 17) {
                    Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
                    handler.removeMessages(17);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
            }
        };
        // Must come after setContentView, because it looks up views in the layout just set. It
        // must also come before the registration below, because it creates both context and
        // humidityAddReceiver; registering first would pass nulls.
        initObject();
        // From here on, replies broadcast under Constat.REDRAINFALLADD_ACTION reach
        // HumidityAddReceiver until onDestroy unregisters it.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context,
                Constat.REDRAINFALLADD_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZalletorApplication.getInstance().setActivityFlag(97);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The receiver touches this activity's views and
        // finishes it, so it must not outlive the activity. It is null when onCreate returned early.
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /**
     * Shows or hides the rows for channels 3 to 8 and resizes their container to match. It acts
     * only on type 124, the only type whose row views were bound; for other types it does nothing.
     */
    private void setRelayChannelItemControlView(int type) {
        if (gsmDeviceType == 124) {
            LinearLayout.LayoutParams params;
            // type 1 keeps rows 3 and 4, type 2 keeps rows 3 to 8, and any other value hides them
            // all. The height factors 5, 9 and 3 follow the rows shown: height =
            // NoStatusScreenHeight * 120 * factor / 1088. With NoStatusScreenHeight at 1088 this
            // gives 600, 1080 and 360 pixels. Multiplying before dividing leaves the integer
            // truncation to the last step.
            if (type == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                        Constat.NoStatusScreenHeight * 120 * 5 / 1088);
            } else if (type == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);
                params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                        Constat.NoStatusScreenHeight * 120 * 9 / 1088);
            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                        Constat.NoStatusScreenHeight * 120 * 3 / 1088);
            }
            // Each call replaces the container's layout params, and every branch uses the full
            // screen width from ScreenPixel.
            eightChannelLayout.setLayoutParams(params);
        }
    }

    /**
     * Redraws every channel from controlCmd and controlCmd2 with the host's own channel names, for
     * the host-mode, custom-button and cloud-scene choices. Each state is read by shifting by 0,
     * 2, 4 or 6 and masking with 0x03; with controlCmd 0x1B, channel 3 reads (0x1B >> 4) & 3 = 1.
     * The icon comes from SceneUtil, and the text is the channel name, a colon and the state name
     * from DeviceUtil.
     */
    private void setAllChannelControlView() {
        int c1_cmd, c2_cmd, c3_cmd, c4_cmd;
        ImageView imageView;
        TextView textView;
        c1_cmd = controlCmd & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c1_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c1_cmd,
                gsmDeviceType));
        c2_cmd = (controlCmd >> 2) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c2_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c2_cmd,
                gsmDeviceType));
        c3_cmd = (controlCmd >> 4) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c3_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c3_cmd,
                gsmDeviceType));
        c4_cmd = (controlCmd >> 6) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c4_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c4_cmd,
                gsmDeviceType));
        // Channels 5 to 8 are drawn only for types 76, 124 and 154. For other types their views
        // are not looked up at all.
        if ((gsmDeviceType == 76)
                || (gsmDeviceType == 124
                || (gsmDeviceType == 154))) {
            int c5_cmd, c6_cmd, c7_cmd, c8_cmd;
            c5_cmd = controlCmd2 & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c5_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c5_cmd,
                    gsmDeviceType));
            c6_cmd = (controlCmd2 >> 2) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c6_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c6_cmd,
                    gsmDeviceType));
            c7_cmd = (controlCmd2 >> 4) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c7_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c7_cmd,
                    gsmDeviceType));
            c8_cmd = (controlCmd2 >> 6) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c8_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c8_cmd,
                    gsmDeviceType));
        }
        // A relay sensor may have hidden rows on type 124; this puts all eight rows back. For
        // other types the call has no effect.
        setRelayChannelItemControlView(2);
    }

    /**
     * Relay-mode counterpart of setAllChannelControlView, called only on type 124 after a relay
     * sensor was picked. Labels use the generic channel-number strings instead of the host's
     * channel names. Channels 1 and 2 are drawn in every case, 3 and 4 only for relaySensorType 1
     * or 2, and 5 to 8 only for type 2, matching the rows the final call leaves visible.
     */
    private void setAllRelayChannelControlView() {
        int c1_cmd, c2_cmd, c3_cmd, c4_cmd;
        ImageView imageView;
        TextView textView;
        c1_cmd = controlCmd & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c1_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        textView.setText(context.getResources().getString(
                R.string.gsmDeviceChannelOne)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c1_cmd,
                gsmDeviceType));
        c2_cmd = (controlCmd >> 2) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c2_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        textView.setText(context.getResources().getString(
                R.string.gsmDeviceChannelTwo)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c2_cmd,
                gsmDeviceType));
        // For sensor type 0 the method stops drawing here with two channels. The views for channel
        // 3 and above are not redrawn, and the last call hides their rows.
        if ((relaySensorType == 1) || (relaySensorType == 2)) {
            c3_cmd = (controlCmd >> 4) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c3_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
            textView.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelThree)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c3_cmd,
                    gsmDeviceType));
            c4_cmd = (controlCmd >> 6) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c4_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
            textView.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFour)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c4_cmd,
                    gsmDeviceType));
        }

        if (relaySensorType == 2) {
            int c5_cmd, c6_cmd, c7_cmd, c8_cmd;
            c5_cmd = controlCmd2 & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c5_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            textView.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFive)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c5_cmd,
                    gsmDeviceType));
            c6_cmd = (controlCmd2 >> 2) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c6_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            textView.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSix)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c6_cmd,
                    gsmDeviceType));
            c7_cmd = (controlCmd2 >> 4) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c7_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            textView.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSeven)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c7_cmd,
                    gsmDeviceType));
            c8_cmd = (controlCmd2 >> 6) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c8_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            textView.setText(context.getResources().getString(
                    R.string.gsmDeviceChannelEight)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c8_cmd,
                    gsmDeviceType));
        }
        // Shows exactly the rows drawn above: 0 hides rows 3 to 8, 1 shows rows 3 and 4, and 2
        // shows them all.
        setRelayChannelItemControlView(relaySensorType);
    }

    /**
     * 初始化组件
     */
    private void initObject() {
        // Set first, because every resource lookup and DAO below uses it. The timeout handler also
        // uses this field later for its toast.
        context = RedRainfallAddActivity.this;
        banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) this.findViewById(R.id.banner_add_ib);
        // The push-message button is looked up only for these six types. The same list guards the
        // listener below and the click case in BannerOnClick, so neither of them touches
        // pushmsg_btn while it is null.
        if ((gsmDeviceType == 100)
                || (gsmDeviceType == 101)
                || (gsmDeviceType == 108)
                || (gsmDeviceType == 124)
                || (gsmDeviceType == 154)
                || (gsmDeviceType == 172)) {
            pushmsg_btn = (ImageButton) this.findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) this.findViewById(R.id.tempctlset_title_tv);
        String text = context.getResources().getString(
                R.string.gsmDeviveAddRainfallControl);
        banner_title_tv.setText(text);

        tempHigherSetBtn = (Button) this.findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) this.findViewById(R.id.temp_setlower_btn);
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The soft keyboard shows a Done action for the threshold field instead of moving to
        // another field.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

        crontab_device_select_btn = (TextView) this
                .findViewById(R.id.crontab_device_select_btn);
        // Types 76 and 154 size the channel container to 1080/1088 of the usable height. Type 124
        // instead binds the six optional rows and starts at the nine-unit height, the same height
        // setRelayChannelItemControlView uses for all eight channels.
        if ((gsmDeviceType == 76) || (gsmDeviceType == 154)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                    * 1080 / 1088);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            linearLayout.setLayoutParams(params);
        } else if (gsmDeviceType == 124) {
            settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 120 * 9 / 1088);
            eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(params);
        }

        // Initial drawing, the same as setAllChannelControlView without its closing row call. Both
        // bytes start at 255, so every channel first shows state 3, the Ignore value, beside the
        // host's channel names.
        int c1_cmd, c2_cmd, c3_cmd, c4_cmd;
        ImageView imageView;
        TextView textView;
        c1_cmd = controlCmd & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c1_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c1_cmd,
                gsmDeviceType));
        c2_cmd = (controlCmd >> 2) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c2_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c2_cmd,
                gsmDeviceType));
        c3_cmd = (controlCmd >> 4) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c3_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c3_cmd,
                gsmDeviceType));
        c4_cmd = (controlCmd >> 6) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        imageView.setImageDrawable(context.getResources()
                .getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(c4_cmd,
                                gsmDeviceType)));
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        textView.setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, c4_cmd,
                gsmDeviceType));
        // As in setAllChannelControlView, channels 5 to 8 are drawn only for types 76, 124 and
        // 154.
        if ((gsmDeviceType == 76)
                || (gsmDeviceType == 124
                || (gsmDeviceType == 154))) {
            int c5_cmd, c6_cmd, c7_cmd, c8_cmd;
            c5_cmd = controlCmd2 & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c5_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c5_cmd,
                    gsmDeviceType));
            c6_cmd = (controlCmd2 >> 2) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c6_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c6_cmd,
                    gsmDeviceType));
            c7_cmd = (controlCmd2 >> 4) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c7_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c7_cmd,
                    gsmDeviceType));
            c8_cmd = (controlCmd2 >> 6) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(c8_cmd,
                                    gsmDeviceType)));
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            textView.setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, c8_cmd,
                    gsmDeviceType));
        }
        // One listener serves the back, add and push-message buttons; BannerOnClick tells them
        // apart by view id.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        if ((gsmDeviceType == 100)
                || (gsmDeviceType == 101)
                || (gsmDeviceType == 108)
                || (gsmDeviceType == 124)
                || (gsmDeviceType == 154)
                || (gsmDeviceType == 172)) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }

        // Created here but registered by onCreate right after this method returns.
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        // The MAC address is the only field set now; addCrontab fills the rest just before
        // sending.
        crontab = new Crontab();
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        deviceInfos_list = new ArrayList<DeviceInfo>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        // Builds the first block of the selection list. Entry 0 is the host's own mode, with
        // sceneNo 1 and bak 0. It is followed by one entry per custom button, with sceneNo i + 2
        // and bak set to that button's number. For example, with custom buttons numbered 5 and 9
        // the list holds (1, bak 0), (2, bak 5) and (3, bak 9), and choosing the third entry makes
        // 9 the command.
        scene_list = new ArrayList<Scene>();
        Scene scene = new Scene();
        scene.setSceneNo(1);
        scene.setSceneName(context.getResources().getString(
                R.string.gsmTimmingDeviceTypeMode));
        scene.setPicId(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene.setBak(0);
        scene.setMacAddr(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene);
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for (int i = 0; i < customDefineButtonList.size(); i++) {
            scene = new Scene();
            scene.setSceneNo(i + 2);
            scene.setSceneName(customDefineButtonList.get(i).getButtonName());
            scene.setPicId(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene.setBak(customDefineButtonList.get(i)
                    .getCustomDefineButtonNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(scene);
        }
        // Relay sensors are queried only for type 124. For other types deviceInfos_list stays the
        // empty list created above, so the adapter gets no sensor rows from it.
        deviceInfoDao = new DeviceInfoDao(context);
        if (gsmDeviceType == 124) {
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getDeviceMac());
        }
        // Before any choice, the target label shows the host mode, matching the initial flags
        // under which addCrontab sends controlCmd as a plain channel command.
        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because it becomes the popup's content view rather than part
        // of the activity layout.
        deviceView = inflater.inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView
                .findViewById(R.id.timing_device_select);
        // The adapter gets the three sources separately. The click handler below assumes its rows
        // come as scene_list, then the cloud scenes, then the relay sensors. It turns a position
        // back into an index by subtracting the sizes of the earlier blocks.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list,
                Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position range decides the branch. With 3 entries in scene_list and 4 cloud
                // scenes, positions 0 to 2 are host mode or custom buttons. Positions 3 to 6 are
                // cloud scenes, so position 5 gives cloud index 5 - 3 = 2. Positions from 7 on are
                // relay sensors, so position 8 gives device index 8 - 3 - 4 = 1.
                if (position < scene_list.size()) {
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    // A custom button sets both command bytes back to 255, while position 0 keeps
                    // the channel states already set. In both cases the relay and cloud-scene
                    // state was cleared just above, so only one kind of target is active.
                    if (position > 0) {
                        customDefineButtonIndex = scene_list.get(position)
                                .getBak();
                        customDefineButtonBit = true;
                        controlCmd = 255;
                        controlCmd2 = 255;
                    } else {
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    }
                    // Redraws the channels from the current bytes and, on type 124, restores all
                    // eight rows in case a relay sensor had hidden some.
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else if (position - scene_list.size() < Constat.curUserCloudScenesSum
                        .size()) {
                    // Choosing a cloud scene resets both channel bytes to 255 and leaves only
                    // cloudsceneBit set. The scene's number, read from the Constat list entry,
                    // becomes the command later.
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    controlCmd = 255;
                    controlCmd2 = 255;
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
                    // Relay sensor branch. It clears the cloud and custom flags but keeps
                    // controlCmd and controlCmd2 as they were, and it does not change
                    // currentScene.
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum
                            .size());
                    deviceName = currentDeviceInfo.getDeviceName();
                    crontab_device_select_btn.setText(deviceName);
                    relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
                    // Only the low 7 bits identify the sensor kind, so types 0x87 and 0x07 both
                    // count as 7 and give relaySensorType 1.
                    int deviceType = (currentDeviceInfo.getDeviceType() & 0x7f);
                    if (deviceType == 7) {
                        relaySensorType = 1;
                    } else if (deviceType == 8) {
                        relaySensorType = 2;
                    } else {
                        relaySensorType = 0;
                    }
                    // Relay mode is enabled only on type 124. On any other type, picking a sensor
                    // just clears the other targets, and addCrontab then sends controlCmd as a
                    // plain channel command.
                    if (gsmDeviceType == 124) {
                        relaySensorBit = true;
                        setAllRelayChannelControlView();
                    } else {
                        relaySensorBit = false;
                    }
                }
                // The list popup closes after every choice, whichever branch ran.
                disPopup(devicePopup);
            }

        });
        // The popup is 350/640 of the screen width and 476/1088 of the usable height. On a screen
        // 1080 pixels wide, the width is 1080 * 350 / 640 = 590 after integer truncation.
        devicePopup = new PopupWindow(deviceView,
                ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);
        System.gc();
    }

    /**
     * 发送添加定时控制指令
     */
    private void addCrontab() {
        if (Constat.nowIsStepIntoTestModeBit) { // 當當前為試用模式時
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        // Login mode 1 is also refused, with a permission toast, before any input is read.
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A progress popup still showing means an earlier request has been neither answered nor
        // timed out, so this press is dropped with only a log line.
        if (popupWindow != null && popupWindow.isShowing()) {
            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }
        String tempValueAddSetting = tempvalue_setting_et.getText()
                .toString();
        // An empty field gets its own toast, and only non-empty text goes on to parsing.
        if ((tempValueAddSetting == null) || (tempValueAddSetting.equals(""))) {
            Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            ToastUtil.showToast(context,
                    R.string.gsmDeviveRainfallControlBeNull);
        } else {
            int tempvalue_setting;
            // Integer.valueOf rejects text that is not a whole decimal number, such as 12.5 or
            // 1e3. That case ends with the value-error toast and sends nothing.
            try {
                tempvalue_setting = Integer.valueOf(tempValueAddSetting);
            } catch (NumberFormatException e) {
                ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlValueError);
                return;
            }
            // Values above 100 are refused with the same value-error toast, in the else branch
            // further down.
            if (tempvalue_setting <= 100) {
                int timmingIndex;
                // The crontab number is picked by Tools from the numbers already stored for this
                // host. Type 124 asks for the stored numbers filtered by bits 8-15 of
                // Constat.currentSelSensorDeviceIndex; the shift binds tighter than the mask, so
                // this is (index >> 8) & 0xff. It refuses a result above 48. Other types pass
                // every stored rainfall crontab number of the host and refuse a result above 120.
                if (gsmDeviceType == 124) {
                    timmingIndex = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(
                            Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getDeviceMac(), Constat.currentSelSensorDeviceIndex >> 8 & 0xff));
                    if (timmingIndex > 48) {
                        ToastUtil
                                .showToast(
                                        context,
                                        R.string.gsmDeviveRainfallCtlSetReachMaxValue);
                        return;
                    }
                } else {
                    timmingIndex = Tools.getAvailableRainfallIndex(crontabDao.selAllRainfallCrontabNos(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getDeviceMac()));
                    if (timmingIndex > 120) {
                        ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlSetReachMaxValue);
                        return;
                    }
                }
                // Java evaluates << before & and & before |, so this is timmingIndex |
                // ((currentSelSensorDeviceIndex << 8) & 0xff00): the low byte of the sensor index
                // lands in bits 8-15. For example, index 5 with sensor index 3 gives 0x0305, which
                // is 773.
                timmingIndex = timmingIndex | Constat.currentSelSensorDeviceIndex << 8 & 0xff00;

                // The host's type is stored in reserved on every crontab, whatever the target.
                crontab.setReserved(gsmDeviceType);
                // Relay mode: cmd carries the relay channel states and day carries the sensor
                // number. The cloud and custom flags are cleared here so the type 124 minute byte
                // marks relay mode only.
                if ((gsmDeviceType == 124)
                        && (relaySensorBit)) {
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    crontab.setCmd(controlCmd);
                    crontab.setDay(relaySensorIndex);
                } else {
                    // Not relay mode: cmd carries the cloud scene number, the custom button number
                    // or the channel byte, checked in that order, and day is 0.
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    if (cloudsceneBit) {
                        crontab.setCmd(cloudSceneNo);
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    } else if (customDefineButtonBit) {
                        crontab.setCmd(customDefineButtonIndex);
                    } else {
                        crontab.setCmd(controlCmd);
                    }
                    crontab.setDay(0);
                }
                // controlCmd2 goes into data in every mode, so the channel 5 to 8 states are sent
                // even when a scene or custom button is the target.
                crontab.setData(controlCmd2);
                // The name is the cloud scene's name when a scene is the target, and the fixed
                // text gsm otherwise. deviceType becomes 154 or 8 on the same condition.
                if (cloudsceneBit) {
                    boolean isHasThisCloudScene_bit = false;
                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                            crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                            isHasThisCloudScene_bit = true;
                            break;
                        }
                    }
                    if (!isHasThisCloudScene_bit) {
                        crontab.setName("unknown");
                    }
                    crontab.setDeviceType(154);
                } else {
                    crontab.setName("gsm");
                    crontab.setDeviceType(8);
                }

                // Year and month are zeroed; hour carries the threshold and minute the packed
                // flags below.
                crontab.setCrontabNo(timmingIndex);
                crontab.setYear(0);
                crontab.setMonth(0);
                // Type 124 minute byte: 0x40 for push messages, 0x20 unless the lower button was
                // chosen, and 0x80 for relay mode. The low nibble is cleared before the target
                // bits go in: relay mode puts relaySensorType (0 to 2) there, otherwise 0x01 marks
                // a cloud scene and 0x02 a custom button. Push on, higher and relay type 2 give
                // 0x40 | 0x20 | 0x80 | 2 = 0xE2, which is 226. Push off, lower and a custom button
                // give 0x02.
                if (gsmDeviceType == 124) {
                    crontab.setHour(tempvalue_setting);
                    int adjustCmd = 0;
                    if (pushmsgopensettingBit) {
                        adjustCmd = adjustCmd | 0x40;
                    }
                    if (tempLowerSetBit) {
                        adjustCmd = adjustCmd & 0xdf;
                    } else {
                        adjustCmd = adjustCmd | 0x20;
                    }
                    adjustCmd = adjustCmd & 0xf0;
                    if (relaySensorBit) {
                        adjustCmd = adjustCmd | 0x80 | relaySensorType;
                    } else {
                        adjustCmd = adjustCmd & 0x7f;
                        if (cloudsceneBit == true) {
                            adjustCmd = adjustCmd | 0x01;
                        } else if (customDefineButtonBit) {
                            adjustCmd = adjustCmd | 0x02;
                        }
                    }
                    crontab.setMinute(adjustCmd);
                } else {
                    // Other types use a different layout: 0x80 unless lower was chosen, 0x20 for a
                    // custom button, 0x10 for push messages, and no bit for a cloud scene. For
                    // example, higher with a custom button and push off gives 0x80 | 0x20 = 0xA0,
                    // which is 160. The hour again carries the threshold.
                    crontab.setHour(tempvalue_setting);
                    int adjustCmd = 0;
                    if (tempLowerSetBit) {
                        adjustCmd = adjustCmd & 0x7f;
                    } else {
                        adjustCmd = adjustCmd | 0x80;
                    }
                    if (customDefineButtonBit) {
                        adjustCmd = adjustCmd | 0x20;
                    } else {
                        adjustCmd = adjustCmd & 0xdf;
                    }
                    if (pushmsgopensettingBit) {
                        adjustCmd = adjustCmd | 0x10;
                    } else {
                        adjustCmd = adjustCmd & 0xef;
                    }
                    crontab.setMinute(adjustCmd);
                }
                // Second, week and all sixteen delay parameters are set to 0 on every call.
                crontab.setSecond(0);
                crontab.setWeek(0);
                crontab.setDelayParam0(0);
                crontab.setDelayParam1(0);
                crontab.setDelayParam2(0);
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
                // Shown before the worker starts, so the check at the top of this method already
                // sees it if add is pressed again.
                popupWindow = PopupWindowUtil
                        .showProgressPopup(context, popupWindow);
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd" + crontab.toString());

                // The network send runs off the main thread. The worker reads the crontab and host
                // fields filled above and writes only cmd; the result comes back through handler
                // or the receiver.
                new Thread() {
                    public void run() {
                        try {
                            // TableManage turns the crontab into request bytes addressed to the
                            // host's MAC, with the table name crontab and the host's device type
                            // as further arguments.
                            TableManage tableManagement = new TableManage();
                            try {
                                cmd = tableManagement
                                        .getTableManagementReq(
                                                Constat.curUserDevicesSum.get(
                                                        Constat.currentSelWifiDeviceIndex)
                                                        .getDeviceMac(),
                                                0, crontab,
                                                "crontab", Constat.curUserDevicesSum.get(
                                                        Constat.currentSelWifiDeviceIndex)
                                                        .getDeviceType());
                            } catch (UnsupportedEncodingException e2) {
                                e2.printStackTrace();
                            }
                            // The timeout is armed before sending, so even an immediate reply
                            // finds message 17 queued and can cancel it. Any older pending timeout
                            // is removed first, so only one is queued.
                            handler.removeMessages(17);
                            //启动计时,超时没有反应
                            handler.sendEmptyMessageDelayed(17, 7000L);
                            // A nonzero result from the first send triggers exactly one more
                            // attempt. The second result is not checked, and the timeout or the
                            // reply decides the outcome.
                            int rs = MinaService.send(cmd);
                            if (rs != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            // Exceptions are only printed. If one happens after the timeout was
                            // armed, the timeout still reports failure 7 seconds later.
                            e.printStackTrace();
                        }

                    }
                }.start();
            } else {
                Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
                // Reached for any parsed value above 100; nothing is sent and no popup is shown.
                ToastUtil.showToast(context,
                        R.string.gsmDeviveRainfallCtlValueError);
            }
        }

    }

    /**
     * Handles the banner buttons and the push-message toggle, all registered in initObject with
     * the same instance.
     */
    private class BannerOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back_bt:
                    RedRainfallAddActivity.this.finish();
                    break;
                // Add starts the whole send path; addCrontab itself blocks repeats while a request
                // is pending.
                case R.id.banner_add_ib:
                    addCrontab();
                    break;
                // Repeats the type list used when the button was bound, then flips the flag and
                // swaps the icon to the matching open or closed state. addCrontab reads the flag
                // when it packs the minute byte.
                case R.id.pushmsgsetting_btn:
                    if ((gsmDeviceType == 100)
                            || (gsmDeviceType == 101)
                            || (gsmDeviceType == 108)
                            || (gsmDeviceType == 124)
                            || (gsmDeviceType == 154)
                            || (gsmDeviceType == 172)) {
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
     * Dismisses only a popup that exists and is showing. It is used for the selection popup; the
     * progress popup goes through PopupWindowUtil instead.
     */
    private void disPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Re-applies the touch, focus and background settings on every open. It then shows the popup
     * centred only if it is not already showing and a parent view was given.
     */
    private void showPopup(PopupWindow popupWindow, View parent) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (parent != null) {
                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Any of the three target views opens the selection popup. Nothing in this class registers
     * this method; its public (View) form is the one an XML onClick attribute binds to.
     */
    public void crontabOnClick(View view) {
        switch (view.getId()) {
            case R.id.crontab_device_select_btn:
            case R.id.arrow_device:
            case R.id.icon_device:
                showPopup(devicePopup, deviceView);
                break;
        }
    }

    /**
     * Clears tempLowerSetBit and swaps the two button backgrounds. Only addCrontab reads the flag,
     * when it packs the minute byte.
     */
    public void tempHigherSettingFun(View view) {
        tempLowerSetBit = false;
        tempLowerSetBtn
                .setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
        tempHigherSetBtn
                .setBackgroundResource(R.drawable.checkrainfallhigherthen);
    }

    /**
     * Sets tempLowerSetBit, which leaves 0x20 (type 124) or 0x80 (other types) clear in the minute
     * byte, and swaps the backgrounds the other way.
     */
    public void tempLowerSettingFun(View view) {
        tempLowerSetBit = true;
        tempHigherSetBtn
                .setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
        tempLowerSetBtn
                .setBackgroundResource(R.drawable.checkrainfalllowerthen);
    }

    /**
     * Each Ignore, Open, Dotmove or Close button writes one channel's 2-bit field: Ignore 3, Open
     * 1, Dotmove 2, Close 0. The mask clears that channel's two bits and the OR sets the new
     * value, leaving the other channels untouched. Only that channel's icon and text are then
     * redrawn, from the value just written. With a cloud scene or custom button as the target,
     * addCrontab sends that number as the command, so of these edits only controlCmd2 reaches the
     * crontab.
     */
    public void gsmCloudSetOnClickDeal(View view) {
        // Relay mode labels channels with the generic channel-number strings and returns at the
        // end. Otherwise the second switch labels them with the host's channel names. The bit
        // handling is the same in both.
        if ((gsmDeviceType == 124) && (relaySensorBit)) {
            int state;
            switch (view.getId()) {
                // Channel 1 uses bits 0-1, cleared by mask 0xfc. Starting from 0xf0, Ignore gives
                // 0xf3, Open 0xf1, Dotmove 0xf2 and Close 0xf0, and state reads back 3, 1, 2 and
                // 0.
                case R.id.gsmcloudscene_set_Ignore1:
                    controlCmd = (controlCmd & 0xfc)
                            | 0x03;
                    state = controlCmd & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Open writes 1 into bits 0-1. Starting from 0x0c, (0x0c & 0xfc) | 0x01 = 0x0d;
                // channel 2's bits (0x0c) are unchanged and state reads 1.
                case R.id.gsmcloudscene_set_Open1:
                    controlCmd = (controlCmd & 0xfc)
                            | 0x01;
                    state = controlCmd & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Dotmove writes 2. From 0xff, (0xff & 0xfc) | 0x02 = 0xfe, and state 2 picks the
                // icon SceneUtil maps to 2 for this device type.
                case R.id.gsmcloudscene_set_Dotmove1:
                    controlCmd = (controlCmd & 0xfc)
                            | 0x02;
                    state = controlCmd & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Close only masks, leaving 0 in the field: 0xfe & 0xfc = 0xfc, and state reads 0.
                case R.id.gsmcloudscene_set_Close1:
                    controlCmd = controlCmd & 0xfc;
                    state = controlCmd & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channel 2 uses bits 2-3 with mask 0xf3, and its values are shifted left by 2
                // (0x0c, 0x04, 0x08). From 255, Open2 gives (0xff & 0xf3) | 0x04 = 0xf7, and (0xf7
                // >> 2) & 3 = 1.
                case R.id.gsmcloudscene_set_Ignore2:
                    controlCmd = (controlCmd & 0xf3)
                            | 0x0c;
                    state = (controlCmd >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open2:
                    controlCmd = (controlCmd & 0xf3)
                            | 0x04;
                    state = (controlCmd >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    controlCmd = (controlCmd & 0xf3)
                            | 0x08;
                    state = (controlCmd >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    controlCmd = controlCmd & 0xf3;
                    state = (controlCmd >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channel 3 uses bits 4-5 with mask 0xcf and values 0x30, 0x10 and 0x20. From 255,
                // Close3 gives 0xcf, and (0xcf >> 4) & 3 = 0.
                case R.id.gsmcloudscene_set_Ignore3:
                    controlCmd = (controlCmd & 0xcf)
                            | 0x30;
                    state = (controlCmd >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open3:
                    controlCmd = (controlCmd & 0xcf)
                            | 0x10;
                    state = (controlCmd >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    controlCmd = (controlCmd & 0xcf)
                            | 0x20;
                    state = (controlCmd >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    controlCmd = controlCmd & 0xcf;
                    state = (controlCmd >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channel 4 uses bits 6-7 with mask 0x3f and values 0xc0, 0x40 and 0x80. From
                // 0xcf, Dotmove4 gives (0xcf & 0x3f) | 0x80 = 0x8f, and (0x8f >> 6) & 3 = 2.
                case R.id.gsmcloudscene_set_Ignore4:
                    controlCmd = (controlCmd & 0x3f)
                            | 0xc0;
                    state = (controlCmd >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open4:
                    controlCmd = (controlCmd & 0x3f)
                            | 0x40;
                    state = (controlCmd >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    controlCmd = (controlCmd & 0x3f)
                            | 0x80;
                    state = (controlCmd >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    controlCmd = controlCmd & 0x3f;
                    state = (controlCmd >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channels 5 to 8 (views 21 to 24) work the same way on controlCmd2, with channel
                // 5 in bits 0-1. From 0xff, Close21 gives 0xfc and state 0.
                case R.id.gsmcloudscene_set_Ignore21:
                    controlCmd2 = (controlCmd2 & 0xfc)
                            | 0x03;
                    state = controlCmd2 & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open21:
                    controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
                    state = controlCmd2 & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
                    state = controlCmd2 & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    controlCmd2 = controlCmd2 & 0xfc;
                    state = controlCmd2 & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channel 6 is bits 2-3 of controlCmd2, mask 0xf3. From 0x00, Ignore22 gives 0x0c,
                // and (0x0c >> 2) & 3 = 3.
                case R.id.gsmcloudscene_set_Ignore22:
                    controlCmd2 = (controlCmd2 & 0xf3)
                            | 0x0c;
                    state = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open22:
                    controlCmd2 = (controlCmd2 & 0xf3)
                            | 0x04;
                    state = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    controlCmd2 = (controlCmd2 & 0xf3)
                            | 0x08;
                    state = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    controlCmd2 = controlCmd2 & 0xf3;
                    state = (controlCmd2 >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channel 7 is bits 4-5 of controlCmd2, mask 0xcf. From 0xff, Open23 gives (0xff &
                // 0xcf) | 0x10 = 0xdf, which reads back (0xdf >> 4) & 3 = 1.
                case R.id.gsmcloudscene_set_Ignore23:
                    controlCmd2 = (controlCmd2 & 0xcf)
                            | 0x30;
                    state = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    controlCmd2 = (controlCmd2 & 0xcf)
                            | 0x10;
                    state = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    controlCmd2 = (controlCmd2 & 0xcf)
                            | 0x20;
                    state = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    controlCmd2 = controlCmd2 & 0xcf;
                    state = (controlCmd2 >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                // Channel 8 is bits 6-7 of controlCmd2, mask 0x3f. Ignore24 sets both bits with
                // 0xc0, so from 0x15 the result is 0xd5, and (0xd5 >> 6) & 3 = 3.
                case R.id.gsmcloudscene_set_Ignore24:
                    controlCmd2 = (controlCmd2 & 0x3f)
                            | 0xc0;
                    state = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    controlCmd2 = (controlCmd2 & 0x3f)
                            | 0x40;
                    state = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    controlCmd2 = (controlCmd2 & 0x3f)
                            | 0x80;
                    state = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    controlCmd2 = controlCmd2 & 0x3f;
                    state = (controlCmd2 >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            state,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    state, gsmDeviceType));
                    break;
            }
            // Returning here keeps the host-named labels below from overwriting the relay labels
            // just set.
            return;
        }
        // Same bit handling as the relay switch, but every label uses the host's channel name from
        // Constat.curUserDevicesSum.
        int state;
        switch (view.getId()) {
            // Channel 1 again, in bits 0-1 of controlCmd. From 0x00, Ignore1 gives 0x03 and state
            // 3. The text is the host's getChannel1Name value, a colon and DeviceUtil's name for
            // the state.
            case R.id.gsmcloudscene_set_Ignore1:
                controlCmd = (controlCmd & 0xfc) | 0x03;
                state = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel1Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open1:
                controlCmd = (controlCmd & 0xfc) | 0x01;
                state = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel1Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove1:
                controlCmd = (controlCmd & 0xfc) | 0x02;
                state = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel1Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close1:
                controlCmd = controlCmd & 0xfc;
                state = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel1Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 2, bits 2-3. From 0x01, Ignore2 gives (0x01 & 0xf3) | 0x0c = 0x0d; channel 1
            // keeps its 1, and (0x0d >> 2) & 3 = 3.
            case R.id.gsmcloudscene_set_Ignore2:
                controlCmd = (controlCmd & 0xf3)
                        | 0x0c;
                state = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel2Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open2:
                controlCmd = (controlCmd & 0xf3)
                        | 0x04;
                state = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel2Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove2:
                controlCmd = (controlCmd & 0xf3)
                        | 0x08;
                state = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel2Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close2:
                controlCmd = controlCmd & 0xf3;
                state = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel2Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 3, bits 4-5. From 0x00, Ignore3 gives 0x30, and (0x30 >> 4) & 3 = 3, while
            // channels 1, 2 and 4 stay 0.
            case R.id.gsmcloudscene_set_Ignore3:
                controlCmd = (controlCmd & 0xcf)
                        | 0x30;
                state = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel3Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open3:
                controlCmd = (controlCmd & 0xcf)
                        | 0x10;
                state = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel3Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove3:
                controlCmd = (controlCmd & 0xcf)
                        | 0x20;
                state = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel3Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close3:
                controlCmd = controlCmd & 0xcf;
                state = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel3Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 4, bits 6-7. From 0x2a, Ignore4 gives (0x2a & 0x3f) | 0xc0 = 0xea, and (0xea
            // >> 6) & 3 = 3, with the lower six bits unchanged.
            case R.id.gsmcloudscene_set_Ignore4:
                controlCmd = (controlCmd & 0x3f)
                        | 0xc0;
                state = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel4Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open4:
                controlCmd = (controlCmd & 0x3f)
                        | 0x40;
                state = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel4Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove4:
                controlCmd = (controlCmd & 0x3f)
                        | 0x80;
                state = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel4Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close4:
                controlCmd = controlCmd & 0x3f;
                state = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel4Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 5 is bits 0-1 of controlCmd2. From 0xa0, Ignore21 gives 0xa3 and state 3.
            // The label uses getChannel21Name.
            case R.id.gsmcloudscene_set_Ignore21:
                controlCmd2 = (controlCmd2 & 0xfc)
                        | 0x03;
                state = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel21Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open21:
                controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
                state = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel21Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove21:
                controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
                state = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel21Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close21:
                controlCmd2 = controlCmd2 & 0xfc;
                state = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel21Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 6, bits 2-3 of controlCmd2. From 0x40, Ignore22 gives 0x4c, and (0x4c >> 2)
            // & 3 = 3.
            case R.id.gsmcloudscene_set_Ignore22:
                controlCmd2 = (controlCmd2 & 0xf3)
                        | 0x0c;
                state = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open22:
                controlCmd2 = (controlCmd2 & 0xf3)
                        | 0x04;
                state = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove22:
                controlCmd2 = (controlCmd2 & 0xf3)
                        | 0x08;
                state = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close22:
                controlCmd2 = controlCmd2 & 0xf3;
                state = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 7, bits 4-5 of controlCmd2. From 0x0f, Ignore23 gives 0x3f, and (0x3f >> 4)
            // & 3 = 3.
            case R.id.gsmcloudscene_set_Ignore23:
                controlCmd2 = (controlCmd2 & 0xcf)
                        | 0x30;
                state = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open23:
                controlCmd2 = (controlCmd2 & 0xcf)
                        | 0x10;
                state = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove23:
                controlCmd2 = (controlCmd2 & 0xcf)
                        | 0x20;
                state = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close23:
                controlCmd2 = controlCmd2 & 0xcf;
                state = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            // Channel 8, bits 6-7 of controlCmd2. From 0x00, Ignore24 gives 0xc0, and (0xc0 >> 6)
            // & 3 = 3. The label uses getChannel24Name.
            case R.id.gsmcloudscene_set_Ignore24:
                controlCmd2 = (controlCmd2 & 0x3f)
                        | 0xc0;
                state = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open24:
                controlCmd2 = (controlCmd2 & 0x3f)
                        | 0x40;
                state = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove24:
                controlCmd2 = (controlCmd2 & 0x3f)
                        | 0x80;
                state = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close24:
                controlCmd2 = controlCmd2 & 0x3f;
                state = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                        .setImageDrawable(context
                                .getResources()
                                .getDrawable(
                                        SceneUtil
                                                .getCloudSceneGsmControlStatePicId(
                                                        state, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                        .setText(Constat.curUserDevicesSum.get(
                                Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                state, gsmDeviceType));
                break;
        }
    }

    /**
     * Handles the host's answer to the add request. It looks only at broadcasts with flag 255 and
     * a receData byte array, then unwraps the inner payload. It acts only on payloads that start
     * with the characters w and t; anything else is ignored and leaves the timeout running.
     */
    private class HumidityAddReceiver extends BroadcastReceiver {
        /**
         * Holds the bytes of the last broadcast; each onReceive overwrites it.
         */
        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            // Missing extras give flag -1 and a null array, and either one fails the test below.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            if (flag == 255 && buf2 != null) {
                int len = buf2.length;
                // Bytes 4 and 5 of the outer frame must be m and h, and the frame must have at
                // least 24 bytes before its length field is used.
                char receCrontabAdd0 = (char) (buf2[4] & 255);
                char receCrontabAdd1 = (char) (buf2[5] & 255);
                if (receCrontabAdd0 == 'm'
                        && receCrontabAdd1 == 'h' && len >= 24) {
                    // Bytes 20 and 21 hold the payload length, high byte first, and the payload
                    // starts at byte 22. For example, 0x00 and 0x0C give frameLen 12, so the reply
                    // is handled only once at least 34 bytes are present.
                    int frameLen = (buf2[20] & 0xff) * 256
                            + (buf2[21] & 0xff);
                    // 当前收包收到发包结束才进行处理
                    if (len >= frameLen + 22) {
                        // Rebuilds the payload as a frame of its own: the characters h and d, a
                        // 2-byte big-endian total length of frameLen + 4, then the payload. With
                        // frameLen 12 the new array has 16 bytes, and bytes 2 and 3 are 0 and 16.
                        byte[] buf = new byte[frameLen + 4];
                        char[] cmdChar = "hd".toCharArray();
                        for (int i = 0; i < 2; i++) {
                            buf[i] = (byte) cmdChar[i];
                        }
                        buf[2] = (byte) ((frameLen + 4) / 256);
                        buf[3] = (byte) ((frameLen + 4) % 256);
                        System.arraycopy(buf2, 22, buf, 4, frameLen); // 设置信息内容
                        // buf[4] and buf[5] are the first two payload bytes, that is buf2[22] and
                        // buf2[23].
                        char receData0 = (char) (buf[4] & 255);
                        char receData1 = (char) (buf[5] & 255);
                        if (receData0 == 'w'
                                && receData1 == 't') {
                            // The timeout is cancelled as soon as a matching reply arrives, before
                            // the result is examined, so a failure result is reported once and not
                            // a second time by the timeout.
                            handler.removeMessages(17);
                            // The result code is the fourth payload byte, buf2[25]; only 0 takes
                            // the success path.
                            int receRet = buf[7] & 255;
                            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["
                                    + receRet + "]");
                            // On success, the same Crontab instance that was sent is stored
                            // through CrontabDao, so the local table holds what was sent to the
                            // host. The screen then closes, which lets onDestroy unregister this
                            // receiver.
                            if (receRet == 0) {
                                crontabDao.insCrontab(crontab);
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context,
                                        R.string.operation_success);
                                RedRainfallAddActivity.this.finish();
                            } else {
                                // On any nonzero result the screen stays open with its choices
                                // intact, and the progress popup goes to PopupWindowUtil.disPopup.
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context,
                                        R.string.operation_faild);
                            }
                        }
                    }
                }
            }
        }
    }
}
