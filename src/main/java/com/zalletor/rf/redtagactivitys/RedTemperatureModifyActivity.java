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

//温度查看修改
public class RedTemperatureModifyActivity extends Activity {
    private String TAG = "RedTemperatureModifyActivity";
    private LinearLayout commonsettingPage, tempdiffersettingPage;
    private TextView crontab_device_select_btn;
    private ImageButton tempPositiveNegSetBtn, tempdiffer_btn;
    private Button tempLowerSetBtn, tempHigherSetBtn, tempCompareLowerSetBtn, tempCompareGreaterSetBtn,
            tempCompareEqualSetBtn,banner_back_bt, banner_add_ib;
    private EditText tempvalue_setting_et, tempvalue_setting_et2;
    private TextView banner_title_tv;
    private Context context;
    private byte[] cmd;
    private Crontab crontab;
    private Crontab tmpCrontab;
    private CrontabDao crontabDao;
    private PopupWindow popupWindow;
    private View deviceView;
    private ListView cront_device_selcet_lv;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private List<DeviceInfo> deviceInfos_list;
    private Map<Integer, Integer> Circle_map;

    private boolean pushmsgopensettingBit = false;
    private String deviceName = null;
    /**
     * Placeholder only; onCreate overwrites gsmDeviceType with the selected device's type before
     * any layout or state code reads it.
     */
    private int cloudSceneNo = 0, gsmDeviceType = 66;
    private boolean cloudsceneBit = false;
    private boolean tempLowerSetBit = false, tempBelowZeroBit = false;
    /**
     * Two bits per channel, four channels per byte; the 0xff default decodes every channel as
     * state 3 until a real value is set.
     */
    private int controlCmd = 0xff, controlCmd2 = 0xff;

    // 按钮触发
    private BannerOnClick bannerOnClick;
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;

    /**
     * Selects how many channels setAllRelayChannelControlView shows: 0 or any other value shows
     * two, 1 shows four, 2 shows eight.
     */
    private int relaySensorIndex = 0, relaySensorType = 2;
    private boolean relaySensorBit = false;
    private View timeView;
    private Dialog timePopupDialog;

    private CustomDefineButtonDao customDefineButtonDao;
    private List<CustomDefineButton> customDefineButtonList;
    private TemperatureModifyReceiver temperatureModifyReceiver;

    private Scene currentScene;
    //设置红外转发器
    private int infraredDefineButtonIndex = 0;
    private boolean infraredDefineButtonBit = false;

    private boolean openLimitTimeBit = false;
    LinearLayout eightChannelLayout;//8路的时候把整个布局高度挤小
    LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5, settingItem_LinearLayout6,
            settingItem_LinearLayout7, settingItem_LinearLayout8;
    private View yearView, yearView2, yearView3, yearView32, monthView, monthView2, monthView3, monthView32, dayView, dayView2, dayView3, dayView32;
    private TextView yearTextView, yearTextView2, monthTextView, monthTextView2, dayTextView, dayTextView2;
    private WheelView yearWheelView, yearWheelView2, monthWheelView, monthWheelView2, dayWheelView, dayWheelView2,
            hourWheel, hourWheel2, miniuteWheel, miniuteWheel2;
    private int year, year2, month, month2, day, day2, hour = 0, hour2 = 0, miniute = 0, miniute2 = 0;
    private TextView troggle_starttime_tv, troggle_stoptime_tv, troggle_circletime_tv;
    private PopupWindow devicePopup;
    private SafeguardDao safeguardDao;
    private CheckBox singleOnceCB, everydayTimmingCB, mondayCB, tuesdayCB,
            wednesdayCB, thursdayCB, fridayCB,
            saturdayCB, sundayCB;

    private ImageView openorclosestate_Img;
    private boolean tempdiffersettingBit = false, tempdifferDeviceTypeBit = false;

    private int tempdifferCtlMode = 0;
    int tempZhengShuValue2 = 0;
    int tempXiaoShuValue2 = 0;
    boolean specialTempBit = false;
    private DeviceInfoDao deviceInfoDao;
    private DeviceInfo currentDeviceInfo;
    private List<Safeguard> safeguard_list;

    private List<Scene> scene_list;
    /**
     * 标题栏 右上角 PUSH信息提醒设置
     */
    private ImageButton pushmsg_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
        }
        super.onCreate(savedInstanceState);

        // The selected device's type picks both the layout below and, through gsmDeviceType, the
        // channel count and icons used later.
        int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        gsmDeviceType = deviceType;

        // Each group of types shares one layout; a type missing from every list falls to the
        // generic layout at the end.
        if (deviceType == 70
                || deviceType == 72
                || deviceType == 75
                || deviceType == 78) {
            setContentView(R.layout.redtemperaturectlsetting70);
        } else if (deviceType == 71) {
            setContentView(R.layout.redtemperaturectlsetting71);
        } else if (deviceType == 76
                || deviceType == 88
                || deviceType == 139
                || deviceType == 140
                || deviceType == 141
                || deviceType == 142
                || deviceType == 143
                || deviceType == 144
                || deviceType == 154
                || deviceType == 164
                || deviceType == 167
                || deviceType == 169
                || deviceType == 173
                || deviceType == 193
                ) {
            setContentView(R.layout.redtemperaturectlsetting76);
        }  else if (deviceType == 80) {
            setContentView(R.layout.redtemperaturectlsetting80);
        }
         else if (deviceType == 68
                || deviceType == 84
                || deviceType == 174) {
            setContentView(R.layout.redtemperaturectlsetting84);
        } else if (deviceType == 85
                || deviceType == 102
                || deviceType == 104
                || deviceType == 105
                || deviceType == 108
                || deviceType == 106
                || deviceType == 107
                || deviceType == 135
                || deviceType == 147
                || deviceType == 149
                || deviceType == 150
                || deviceType == 153
                || deviceType == 159
                || deviceType == 163
                || deviceType == 166
                || deviceType == 171
                || deviceType == 172
                || deviceType == 176
                || deviceType == 194
                || deviceType == 200
                ) {
            setContentView(R.layout.redtemperaturectlsetting85);
        } else if (deviceType == 124) {
            setContentView(R.layout.redtemperaturectlsetting124);
        } else if (deviceType == 69
                || deviceType == 175
                ) {
            setContentView(R.layout.redtemperaturectlsetting175);
        } else if (deviceType == 177
                || deviceType == 183
                || deviceType == 187
                ) {
            setContentView(R.layout.redtemperaturectlsetting177);
        } else {
            setContentView(R.layout.redtemperaturectlsetting);
        }


        // Registration passes the temperatureModifyReceiver and context fields as they stand once
        // initObject has returned; onDestroy unregisters with the same pair.
        initObject();
        BroadcastUtil.recBroadcast(temperatureModifyReceiver, context, Constat.REDTEMPERATUREMODIFY_ACTION);
    }

    /**
     * Message 0x11 is treated as a failed operation: it closes the waiting popup and shows the
     * failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x11) {
                Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
                // Dropping any other queued 0x11 keeps one failure from showing the toast and
                // dismissing the popup more than once.
                handler.removeMessages(0x11);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            } 
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Sets the application's activity flag to 102 every time this screen comes back to the
        // foreground, not just on creation.
        ZalletorApplication.getInstance().setActivityFlag(102);
        System.gc();
    }



    @Override
    protected void onDestroy() {
            super.onDestroy();
        // Undoes the registration made in onCreate.
        BroadcastUtil.unregisterBroadcast(temperatureModifyReceiver, context);
    }




    //根据路数调整布局显示的具体高度
    private void setRelayChannelItemControlView(int channelSum) {
        // pm stays null for every type except 124, and then no layout params are applied.
        LinearLayout.LayoutParams pm = null;
        if (gsmDeviceType == 124) {
            if (channelSum == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);

                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);

                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                // One relay group: rows 3 and 4 shown, 5 to 8 hidden, container five 120-unit rows
                // high scaled to a 1088 reference height. With NoStatusScreenHeight 1088 that is
                // 600 px; with 1920 it is 1920*120*5/1088 = 1058 px.
                pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 5 / 1088);

            } else if (channelSum == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);

                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);

                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);

                // Both groups: all rows shown and nine rows of height. Multiplying before dividing
                // keeps integer division from losing each row's fraction; 1920*120*9 = 2,073,600
                // stays well inside int range.
                pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 9 / 1088);

            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);

                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);

                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                // Any other value hides rows 3 to 8 and leaves three rows of height.
                pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 3 / 1088);
            }

            // Only reached for type 124, so pm is never null here.
            eightChannelLayout.setLayoutParams(pm);
        }

    }

    /**
     * 根据继电器不同 设置都有多少个状态值
     */
    private void setAllChannelControlView() {
        // 1  初始化显示
        //通道1
        int channel1State = controlCmd & 0x03;
        // controlCmd holds channel 1 in bits 0-1, channel 2 in bits 2-3, channel 3 in bits 4-5 and
        // channel 4 in bits 6-7. Example: 0x1B (00 01 10 11) gives channel 1 = 3, channel 2 = 2,
        // channel 3 = 1, channel 4 = 0.
        ImageView stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
        TextView stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        // Labels use the names stored on the selected device, so renamed channels show here.
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

        //通道2
        int channel2State = (controlCmd >> 2) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

        //通道3
        int channel3State = (controlCmd >> 4) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));

        //通道4
        int channel4State = (controlCmd >> 6) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));


        // Channels 5 to 8 come from controlCmd2 with the same two-bit layout and are read only for
        // these types. The list matches the eight-channel layout group in onCreate, plus 124.
        if (gsmDeviceType == 76 ||
                gsmDeviceType == 88 ||
                gsmDeviceType == 124 ||
                gsmDeviceType == 139 ||
                gsmDeviceType == 140 ||
                gsmDeviceType == 141 ||
                gsmDeviceType == 142 ||
                gsmDeviceType == 143 ||
                gsmDeviceType == 144 ||
                gsmDeviceType == 154 ||
                gsmDeviceType == 164 ||
                gsmDeviceType == 167 ||
                gsmDeviceType == 169 ||
                gsmDeviceType == 173 ||
                gsmDeviceType == 193

        ) {
            //通道5
            channel1State = controlCmd2 & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

            //通道6
            channel2State = (controlCmd2 >> 2) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

            //通道7
            channel3State = (controlCmd2 >> 4) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));

            //通道8
            channel4State = (controlCmd2 >> 6) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));


        }

        // Always requests the two-group height; this only changes anything for type 124.
        setRelayChannelItemControlView(2);//默认是2
    }

    /**
     * 根据继电器不同 设置都有多少个状态值
     */
    private void setAllRelayChannelControlView() {
        // 1  初始化显示
        //通道1
        int channel1State = controlCmd & 0x03;
        // Same two-bit decoding as setAllChannelControlView, but with fixed channel labels from
        // string resources instead of the device's names.
        ImageView stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
        TextView stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

        //通道2
        int channel2State = (controlCmd >> 2) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

        // Channels 3 and 4 are filled only when relaySensorType is 1 or 2.
        if (relaySensorType == 1 || relaySensorType == 2) {
            //通道3
            int channel3State = (controlCmd >> 4) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));

            //通道4
            int channel4State = (controlCmd >> 6) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));

        }

        // Channels 5 to 8 are filled only when relaySensorType is 2, always from controlCmd2.
        if (relaySensorType == 2) {
            //通道5
            channel1State = controlCmd2 & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

            //通道6
            channel2State = (controlCmd2 >> 2) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

            //通道7
            channel2State = (controlCmd2 >> 4) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

            //通道8
            channel2State = (controlCmd2 >> 6) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

        }

        // relaySensorType doubles as the row selector: 1 gives the five-row height, 2 the nine-row
        // height, anything else three rows, and only for type 124.
        setRelayChannelItemControlView(relaySensorType);
    }



}
