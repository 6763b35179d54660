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

/**
 * 湿度传感器修改界面
 */
public class RedHumidityModifyActivity extends Activity {
    private String TAG = "RedHumidityModifyActivity";
    private Context context;
    private boolean pushmsgopensettingBit = false; //消息提醒开关设置 false:关 true:开
    private String deviceName = null;
    private ListView cront_device_selcet_lv;
    private WheelView hourWheel;
    private WheelView miniuteWheel;
    private Dialog timePopupDialog;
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
    private List<DeviceInfo> deviceInfos_list;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private TextView crontab_device_select_btn;
    private TextView troggle_starttime_tv;
    private TextView troggle_stoptime_tv;
    private TextView troggle_circletime_tv;

    private DeviceInfo currentDeviceInfo;

    private List<CustomDefineButton> customDefineButtonList;

    private PopupWindow popupWindow;
    private CustomDefineButtonDao customDefineButtonDao;
    private CrontabDao crontabDao;
    private Crontab tmpCrontab;

    private List<Scene> scene_list;
    private Map<Integer, Integer> Circle_map;
    private SafeguardDao safeguardDao;
    private Crontab crontab;

    private WheelView monthWheelView;
    private WheelView yearWheelView;
    private WheelView dayWheelView;

    private TextView yearTextView;//year
    private TextView monthTextView;//month
    private TextView dayTextView;//day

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
    private Scene currentScene;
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
     * Holds the same value the layout switch uses as its default. onCreate replaces it with the
     * selected device's type.
     */
    private int gsmDeviceType = 75;

    private boolean cloudsceneBit = false;

    private int cloudSceneNo = 0;

    private boolean tempLowerSetBit = false; //温度上下限设置标志符 false:上限 true:下限
    /**
     * 0xff sets every 2-bit channel field to 3 until a state is chosen.
     */
    private int controlCmd = 0xff;
    private int controlCmd2 = 0xff;
    private byte[] cmd;
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;

    private int relaySensorIndex = 0;
    private int relaySensorType = 2;
    private boolean relaySensorBit = false;
    private int infraredDefineButtonIndex = 0;
    private boolean infraredDefineButtonBit = false;

    private boolean openLimitTimeBit = false; //开启时间范围标志 false:默认不开启 true:开启

    LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5, settingItem_LinearLayout6, settingItem_LinearLayout7, settingItem_LinearLayout8, eightChannelLayout;
    private PopupWindow devicePopup;
    private View deviceView;
    private BannerOnClick bannerOnClick;
    private View timeView;
    private int hour = 0;
    private int hour2 = 0;
    private int miniute = 0;
    private int miniute2 = 0;

    private int year;
    private int month;
    private int day;
    private int month2;
    private int year2;
    private int day2;
    private List<Safeguard> safeguard_list;
    private ImageView openorclosestate_Img;

    private HumidityModifyReceiver humidityModifyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sends the user to the login screen when the application service has not been started.
        if (!Constat.startApplicationServiceBit) {
            Intent loginIntent = new Intent(getApplication(), LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
        super.onCreate(savedInstanceState);
        // The selected index must be valid for curUserDevicesSum, or this throws. The device type
        // picks the layout, and several types share one file. Any type not listed falls to the
        // redhumidityctlsetting75 layout.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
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
        // Registers the receiver with context as they stand after initObject(). onDestroy
        // unregisters the same pair.
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDHUMIDITYMODIFY_ACTION);
    }

    /**
     * 操作成功获取超时
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This timeout message shows the failure toast and closes the progress popup.
                case 0x11://超时后显示操作失败的提示信息
                    Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
                    // Drops any further queued timeout messages so one failed operation produces a
                    // single toast.
                    handler.removeMessages(0x11);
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
        // Marks this screen as the current one in the application, with the garbage-collection
        // hints around it.
        ZalletorApplication.getInstance().setActivityFlag(96);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive this screen.
        BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
    }

    /**
     * 继电器控制界面通道布局调整
     */
    private void setRelayChannelItemControlView(int chanelType) {
        // Only layout 124 has the extra setting rows and eightChannelLayout. For every other
        // device type this method does nothing. chanelType 1 shows rows 3-4, chanelType 2 shows
        // rows 3-8, and any other value hides them all.
        if (gsmDeviceType == 124) {
            LinearLayout.LayoutParams lp;
            if (chanelType == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                // Row height is 120/1088 of NoStatusScreenHeight. The fixed base of 3 rows gets
                // one more row per extra visible item, so 5 rows here, 9 for type 2 and 3
                // otherwise. Multiplying before dividing keeps precision in integer math. With a
                // height of 1920, 120 * 1920 * 5 / 1088 = 1058 px, with the fraction truncated.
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
        int cmd;

        // controlCmd packs four 2-bit channel states: channel 1 in bits 0-1, channel 2 in bits
        // 2-3, channel 3 in bits 4-5 and channel 4 in bits 6-7. The shift binds tighter than the
        // mask, so "controlCmd >> 2 & 0x03" means "(controlCmd >> 2) & 0x03". For example, 0x1B
        // (00 01 10 11) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0.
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
                // Only these device types have a second group of four channels, packed into
                // controlCmd2 the same way as controlCmd. For other types the Iv21-Iv24 and
                // Tv21-Tv24 views keep whatever they showed before.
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
        // This always asks for the full layout. It only has an effect when the device type is 124,
        // where all rows 3-8 become visible.
        setRelayChannelItemControlView(2);
    }

    /**
     * 继电器
     * 根据目前控制的状态设置设备各个控制项的标题
     */
    private void setAllRelayChannelControlView() {
        int cmd;

        cmd = controlCmd & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));
        cmd = controlCmd >> 2 & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmd, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil.getGsmControlStateName(context, cmd, gsmDeviceType));

        // relaySensorType 1 or 2 adds channels 3-4, and type 2 also adds channels 5-8 from
        // controlCmd2. Any other value shows only channels 1-2. Labels here come from fixed string
        // resources, not from the device's channel names.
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

        // The visible rows and the layout height follow the same relaySensorType that chose which
        // channels to draw above.
        setRelayChannelItemControlView(relaySensorType);
    }
}
