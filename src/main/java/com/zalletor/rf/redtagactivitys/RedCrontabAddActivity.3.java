package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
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
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding a timing entry to the selected device. It supports a minute-based mode and a
 * second-based mode that also has an end-time action. Each channel's state and delay are kept
 * packed into int bit fields.
 */
public class RedCrontabAddActivity extends Activity {

    private Context context;
    private Button banner_back_bt, banner_add_ib;
    private Button circletime_onoff_ib;
    private TextView crontab_device_select_btn, crontab_time_select_bt, crontab_time_select_bt1, crontab_time_select_bt2, crontab_device_select_btn2, workWeek_tv, banner_title_tv;
    private LinearLayout no_endtime_lt, have_endtime_lt;
    private CheckBox everydayTimmingCB;
    private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB,
            singleOnceCB;
    private Crontab crontab;
    private BannerOnClick bannerOnClick;
    private CrontabAddReceiver crontabAddReceiver;
    private CrontabDao crontabDao;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Keys 0-7 are filled by initObject.
     */
    private Map<Integer, Integer> Circle_map;
    private LinearLayout timmingselectdevices_ly2;
    //设备选择下拉列表
    private View deviceView, deviceView2;
    private ListView cront_device_selcet_lv, cront_device_selcet_lv2;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter, crontabDeviceSelectAdapter2;
    private PopupWindow devicePopup, devicePopup2;
    private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel,
            miniuteWheel, secondWheel;
    private int year, month, day;
    private int hour = 0;
    private int miniute = 0;
    private int second = 0;
    private String deviceName = null;
    private List<DeviceInfo> deviceInfos_list;
    private Scene currentScene;
    private DeviceInfo currentDeviceInfo;
    // 状态修改 弹窗
    private Dialog modifyDeviceItem_Dialog, timePopupDialog;
    private View modifyDeviceItemDialogShow_View, timeView;
    private TextView yearTextView, monthTextView, dayTextView;
    private View yearView, monthView, dayView, yearView3, monthView3, dayView3;
    private ScrollView putongPageScrollView;
    private LinearLayout circle_timming_page;
    private LinearLayout timmingselectdevices_ly;
    LinearLayout eightChannelLayout;
    RelativeLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5,
            settingItem_LinearLayout6, settingItem_LinearLayout7, settingItem_LinearLayout8;
    private List<CustomDefineButton> customDefineButtonList;
    private List<Scene> scene_list;
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;
    private int cloudSceneNo = 0;
    /**
     * Selects which channel rows, page heights and ranges apply, and is also passed to the
     * state-name and icon lookups.
     */
    private int gsmDeviceType = 0x43;
    private boolean cloudsceneBit = false;
    private int currentSettingChannel = 0;
    /**
     * Each delayParam holds one channel's packed open/close delay plus flag bits. The default
     * 0x0A0A decodes to open 10 and close 10, in minutes or seconds depending on the mode.
     * Channels 1-4 use delayParam0-3 and channels 5-8 use delayParam4-7.
     */
    private int delayParam0 = 0x0A0A;
    private int delayParam1 = 0x0A0A;
    private int delayParam2 = 0x0A0A;
    private int delayParam3 = 0x0A0A;
    private int delayParam4 = 0x0A0A;
    private int delayParam5 = 0x0A0A;
    private int delayParam6 = 0x0A0A;
    private int delayParam7 = 0x0A0A;
    private EditText circleOpenTimeEdt, circleCloseTimeEdt;
    /**
     * Toggled in the delay dialog and written into bit 7 of the channel being confirmed.
     */
    private boolean rememberPowerOffBit = false;
    private Button rememberStateBtn;
    /**
     * Two bits per channel. 0xFF sets every channel to state 3, and scene selections reset both
     * fields to this value.
     */
    private int controlCmd = 0x0FF;
    private int controlCmd2 = 0x0FF;
    private LinearLayout putongtimming_ly1, putongtimming_ly2, putongtimming_ly3, putongtimming_ly4;
    private LinearLayout putongtimming_ly5, putongtimming_ly6, putongtimming_ly7, putongtimming_ly8;
    private LinearLayout circletimming_ly1, circletimming_ly2, circletimming_ly3, circletimming_ly4;
    private LinearLayout circletimming_ly5, circletimming_ly6, circletimming_ly7, circletimming_ly8;
    private int relaySensorIndex = 0;
    /**
     * relaySensorType is 1 for sensor type 7, 2 for type 8, and 0 for any other type, and is set
     * when a relay sensor is picked.
     */
    private int relaySensorType = 2;
    private boolean relaySensorBit = false;
    private int infraredDefineButtonIndex = 0;
    private boolean infraredDefineButtonBit = false;
    private CustomDefineButtonDao customDefineButtonDao;
    private SafeguardDao safeguardDao;
    private List<Safeguard> safeguard_list;
    /**
     * Unit suffix for the displayed delays: seconds in second mode, minutes otherwise.
     */
    private String minOrSecStr;

    /**
     * Builds the whole add-timing screen: views, popups, dialogs and the initial crontab. It reads
     * startWithEndTimeBit, gsmDeviceType and the delayParam and controlCmd fields, so these must
     * hold their final values before it runs. Constat.currentSelWifiDeviceIndex must be a valid
     * index into Constat.curUserDevicesSum.
     */
    private void initObject() {
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        circletime_onoff_ib = (Button) findViewById(R.id.timmingcirclestate_btn);
        banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);
        String banner_title_str = context.getResources().getString(R.string.timing_add);
        banner_title_tv.setText(banner_title_str);
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
        crontab_time_select_bt = (TextView) findViewById(R.id.crontab_time_select_bt);

        // startWithEndTimeBit switches the delay unit from minutes to seconds, and with it the
        // limits used in the confirm handler.
        if (startWithEndTimeBit) {
            minOrSecStr = context.getResources().getString(R.string.secondshort);
        } else {
            minOrSecStr = context.getResources().getString(R.string.channelDelayTimeControlEditMin);
        }

        // The end-time views exist only in this mode. In the other mode these fields stay null,
        // and the code only uses them under the same flag.
        if (startWithEndTimeBit) {
            crontab_time_select_bt1 = (TextView) findViewById(R.id.crontab_time_select_bt1);
            crontab_time_select_bt2 = (TextView) findViewById(R.id.crontab_time_select_bt2);
            workWeek_tv = (TextView) findViewById(R.id.workWeek_tv);
            no_endtime_lt = (LinearLayout) findViewById(R.id.no_endtime_lt);
            no_endtime_lt.setVisibility(View.GONE);
            have_endtime_lt = (LinearLayout) findViewById(R.id.have_endtime_lt);
            have_endtime_lt.setVisibility(View.VISIBLE);
            crontab_device_select_btn2 = (TextView) findViewById(R.id.crontab_device_select_btn2);
        }


        // 页面高度按 (开关数 + 2) * 120 计算
        int Switch_num = 9;
        if (startWithEndTimeBit) {
            if (gsmDeviceType == 174) {
                Switch_num = 3;
            } else if (gsmDeviceType == 175) {
                Switch_num = 5;
            } else if (gsmDeviceType == 193) {
                Switch_num = 17;
                // Type 174 gets 3 rows, 175 gets 5, 193 gets 17 and all others get 9. Type 193
                // also resizes a second container to height * 960 / 1088.
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
                LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout2);
                buttondefine_st_ll.setLayoutParams(laparam);
            }
            putongPageScrollView = (ScrollView) findViewById(R.id.putongPageScrollView);
            circle_timming_page = (LinearLayout) findViewById(R.id.circle_timming_page);
            // The page is scaled to NoStatusScreenHeight by (Switch_num + 2) * 120 / 1088.
            // Multiplying before dividing keeps integer precision. With the default 9 this gives
            // height * 1320 / 1088, and with 3 (type 174) it gives height * 600 / 1088.
            LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * (Switch_num + 2) * 120 / 1088);
            LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            buttondefine_st_ll.setLayoutParams(laparam);
        } else {
            // In minute mode these types use the taller page at height * 1200 / 1088. Types 190
            // and 197 use 960 / 1088, and any other type keeps its layout size.
            if (gsmDeviceType == 76
                    || gsmDeviceType == 88
                    || gsmDeviceType == 139
                    || gsmDeviceType == 140
                    || gsmDeviceType == 141
                    || gsmDeviceType == 142
                    || gsmDeviceType == 143
                    || gsmDeviceType == 144
                    || gsmDeviceType == 154
                    || gsmDeviceType == 164
                    || gsmDeviceType == 167
                    || gsmDeviceType == 169
                    || gsmDeviceType == 173
                    || gsmDeviceType == 193) {
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
                LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
                buttondefine_st_ll.setLayoutParams(laparam);
            } else if (gsmDeviceType == 124) {
                // Only type 124 keeps references to the extra setting rows, and only type 124
                // fills the relay sensor list.
                settingItem_LinearLayout3 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout3);
                settingItem_LinearLayout4 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout4);
                settingItem_LinearLayout5 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout5);
                settingItem_LinearLayout6 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout6);
                settingItem_LinearLayout7 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout7);
                settingItem_LinearLayout8 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout8);
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
                eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
                eightChannelLayout.setLayoutParams(laparam);
            } else if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
                LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
                buttondefine_st_ll.setLayoutParams(laparam);
            }
        }
        // controlCmd holds four 2-bit channel states, with channel 1 in bits 0-1 up to channel 4
        // in bits 6-7. For example 0x1B gives channel states 3, 2, 1, 0, and the default 0xFF
        // gives 3 for every channel. controlCmd2 uses the same layout for channels 5-8.
        int channel1 = controlCmd & 0x03;
        ImageView cloudscene_channel1_iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        cloudscene_channel1_iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel1, gsmDeviceType)));
        TextView channelstate_channel1_tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        String channel1Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel1, gsmDeviceType);
        channelstate_channel1_tv1.setText(channel1Name);
        int channel2 = (controlCmd >> 2) & 0x03;
        ImageView cloudscene_channel1_iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        cloudscene_channel1_iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel2, gsmDeviceType)));
        TextView channelstate_channel1_tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        String channel2Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel2, gsmDeviceType);
        channelstate_channel1_tv2.setText(channel2Name);
        int channel3 = (controlCmd >> 4) & 0x03;
        ImageView cloudscene_channel1_iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        cloudscene_channel1_iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel3, gsmDeviceType)));
        TextView channelstate_channel1_tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        String channel3Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel3, gsmDeviceType);
        channelstate_channel1_tv3.setText(channel3Name);
        int channel4 = (controlCmd >> 6) & 0x03;
        ImageView cloudscene_channel1_iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        cloudscene_channel1_iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel4, gsmDeviceType)));
        TextView channelstate_channel1_tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        String channel4Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel4, gsmDeviceType);
        channelstate_channel1_tv4.setText(channel4Name);

        setAllChannelControlViewb();
        //定时界面组合关联场景显示页面初始化
        putongtimming_ly1 = (LinearLayout) findViewById(R.id.putongtimming_ly1);
        putongtimming_ly2 = (LinearLayout) findViewById(R.id.putongtimming_ly2);
        putongtimming_ly3 = (LinearLayout) findViewById(R.id.putongtimming_ly3);
        putongtimming_ly4 = (LinearLayout) findViewById(R.id.putongtimming_ly4);
        //定时界面定时关联场景显示页面初始化
        circletimming_ly1 = (LinearLayout) findViewById(R.id.circletimming_ly1);
        circletimming_ly2 = (LinearLayout) findViewById(R.id.circletimming_ly2);
        circletimming_ly3 = (LinearLayout) findViewById(R.id.circletimming_ly3);
        circletimming_ly4 = (LinearLayout) findViewById(R.id.circletimming_ly4);
        //定时界面定时设置关联场景显示页面初始化
        timmingselectdevices_ly = (LinearLayout) findViewById(R.id.timmingselectdevices_ly);
        timmingselectdevices_ly.setVisibility(View.VISIBLE);
        // In minute mode all four plain timing rows are shown and the repeat rows are hidden. In
        // second mode their visibility is left as the layout sets it.
        if (startWithEndTimeBit) {
            timmingselectdevices_ly2 = (LinearLayout) findViewById(R.id.timmingselectdevices_ly2);
            timmingselectdevices_ly2.setVisibility(View.VISIBLE);
        } else {
            putongtimming_ly1.setVisibility(View.VISIBLE);
            putongtimming_ly2.setVisibility(View.VISIBLE);
            putongtimming_ly3.setVisibility(View.VISIBLE);
            putongtimming_ly4.setVisibility(View.VISIBLE);
            //定时界面定时关联场景显示页面初始化
            circletimming_ly1.setVisibility(View.GONE);
            circletimming_ly2.setVisibility(View.GONE);
            circletimming_ly3.setVisibility(View.GONE);
            circletimming_ly4.setVisibility(View.GONE);
        }
        ImageView cloudcircletimming_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
        cloudcircletimming_set_Iv1.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
        // The repeat-row label is built from the whole packed delay word, flags included. The icon
        // starts as "ignore" until a value is confirmed with the remember toggle on.
        cloudcircletimming_set_Tv1.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));

        ImageView cloudcircletimming_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
        cloudcircletimming_set_Iv2.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
        cloudcircletimming_set_Tv2.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));

        ImageView cloudcircletimming_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
        cloudcircletimming_set_Iv3.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
        cloudcircletimming_set_Tv3.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));

        ImageView cloudcircletimming_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
        cloudcircletimming_set_Iv4.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);
        cloudcircletimming_set_Tv4.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));



        //延时1开闭时间显示
        int delay1OpenTmp = delayParam0 & 0x7F;
        // Decodes the word packed by the confirm handler. The & 0x7F drops bit 7 and bit 15, which
        // carry flags and not time. With the default 0x0A0A both open and close come out as 10.
        int delay1CloseTmp = (delayParam0 >> 8) & 0x7F;
        if (startWithEndTimeBit) {
            // In second mode the high part of each time is read back from the upper bytes. Open
            // 300 stored as 0x020000 | 0x2C gives 0x020000 >> 9 = 256, and 256 | 44 = 300.
            int delay1OpenTmpChg = (delayParam0 & 0xFF0000) >> 9;
            delay1OpenTmp = (delay1OpenTmp | delay1OpenTmpChg) & 0x7FFF;
            int delay1CloseTmpChg = (delayParam0 & 0xFF000000) >> 17;
            // Close 1000 stored as 0x07000000 | (0x68 << 8) gives 0x07000000 >> 17 = 896, and 896
            // | 104 = 1000. The shift is arithmetic, so a set bit 31 would spread ones downward;
            // the & 0x7FFF drops them.
            delay1CloseTmp = (delay1CloseTmp | delay1CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV1 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
        String openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay1OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV1.setText(openStr);
        TextView circleTimeCloseTmipTV1 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
        String closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay1CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV1.setText(closeStr);
        //延时2开闭时间显示
        int delay2OpenTmp = delayParam1 & 0x7F;
        int delay2CloseTmp = (delayParam1 >> 8) & 0x7F;
        if (startWithEndTimeBit) {
            int delay2OpenTmpChg = (delayParam1 & 0xFF0000) >> 9;
            delay2OpenTmp = (delay2OpenTmp | delay2OpenTmpChg) & 0x7FFF;
            int delay2CloseTmpChg = (delayParam1 & 0xFF000000) >> 17;
            delay2CloseTmp = (delay2CloseTmp | delay2CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV2 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
        openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay2OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV2.setText(openStr);
        TextView circleTimeCloseTmipTV2 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
        closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay2CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV2.setText(closeStr);
        //延时3开闭时间显示
        int delay3OpenTmp = delayParam2 & 0x7F;
        int delay3CloseTmp = (delayParam2 >> 8) & 0x7F;
        if (startWithEndTimeBit) {
            int delay3OpenTmpChg = (delayParam2 & 0xFF0000) >> 9;
            delay3OpenTmp = (delay3OpenTmp | delay3OpenTmpChg) & 0x7FFF;
            int delay3CloseTmpChg = (delayParam2 & 0xFF000000) >> 17;
            delay3CloseTmp = (delay3CloseTmp | delay3CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV3 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
        openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay3OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV3.setText(openStr);
        TextView circleTimeCloseTmipTV3 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
        closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay3CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV3.setText(closeStr);
        //延时4开闭时间显示
        int delay4OpenTmp = delayParam3 & 0x7F;
        int delay4CloseTmp = (delayParam3 >> 8) & 0x7F;
        if (startWithEndTimeBit) {
            int delay4OpenTmpChg = (delayParam3 & 0xFF0000) >> 9;
            delay4OpenTmp = (delay4OpenTmp | delay4OpenTmpChg) & 0x7FFF;
            int delay4CloseTmpChg = (delayParam3 & 0xFF000000) >> 17;
            delay4CloseTmp = (delay4CloseTmp | delay4CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV4 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
        openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay4OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV4.setText(openStr);
        TextView circleTimeCloseTmipTV4 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
        closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay4CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV4.setText(closeStr);

        // Only these types show the second bank of channels (5-8), which is driven by controlCmd2
        // and delayParam4-7. For any other type the second-bank fields stay null.
        if (gsmDeviceType == 76
                || gsmDeviceType == 88
                || gsmDeviceType == 124
                || gsmDeviceType == 139
                || gsmDeviceType == 140
                || gsmDeviceType == 141
                || gsmDeviceType == 142
                || gsmDeviceType == 143
                || gsmDeviceType == 144
                || gsmDeviceType == 154
                || gsmDeviceType == 164
                || gsmDeviceType == 167
                || gsmDeviceType == 169
                || gsmDeviceType == 173
                || gsmDeviceType == 190
                || gsmDeviceType == 193
                || gsmDeviceType == 197) {
            int channel21 = controlCmd2 & 0x03;
            channelstate_channel1_tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            channel1Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel21, gsmDeviceType);
            channelstate_channel1_tv1.setText(channel1Name);
            cloudscene_channel1_iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            cloudscene_channel1_iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel21, gsmDeviceType)));
            int channel22 = (controlCmd2 >> 2) & 0x03;
            channelstate_channel1_tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            channel2Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel22, gsmDeviceType);
            channelstate_channel1_tv2.setText(channel2Name);
            cloudscene_channel1_iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            cloudscene_channel1_iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel22, gsmDeviceType)));
            int channel23 = (controlCmd2 >> 4) & 0x03;
            channelstate_channel1_tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            channel3Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel23, gsmDeviceType);
            channelstate_channel1_tv3.setText(channel3Name);
            cloudscene_channel1_iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            cloudscene_channel1_iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel23, gsmDeviceType)));
            int channel24 = (controlCmd2 >> 6) & 0x03;
            channelstate_channel1_tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            channel4Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel24, gsmDeviceType);
            channelstate_channel1_tv4.setText(channel4Name);
            cloudscene_channel1_iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            cloudscene_channel1_iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel24, gsmDeviceType)));
            putongtimming_ly5 = (LinearLayout) findViewById(R.id.putongtimming_ly5);
            putongtimming_ly5.setVisibility(View.VISIBLE);
            putongtimming_ly6 = (LinearLayout) findViewById(R.id.putongtimming_ly6);
            putongtimming_ly6.setVisibility(View.VISIBLE);
            putongtimming_ly7 = (LinearLayout) findViewById(R.id.putongtimming_ly7);
            // Types 190 and 197 show only six channels, so rows 7 and 8 are hidden.
            if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                putongtimming_ly7.setVisibility(View.GONE);
            } else {
                putongtimming_ly7.setVisibility(View.VISIBLE);
            }
            putongtimming_ly8 = (LinearLayout) findViewById(R.id.putongtimming_ly8);
            if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                putongtimming_ly8.setVisibility(View.GONE);
            } else {
                putongtimming_ly8.setVisibility(View.VISIBLE);
            }

            //定时界面定时关联场景显示页面初始化
            circletimming_ly5 = (LinearLayout) findViewById(R.id.circletimming_ly5);
            circletimming_ly6 = (LinearLayout) findViewById(R.id.circletimming_ly6);
            circletimming_ly7 = (LinearLayout) findViewById(R.id.circletimming_ly7);
            circletimming_ly8 = (LinearLayout) findViewById(R.id.circletimming_ly8);
            // The repeat rows for channels 5-8 appear only in second mode on type 193. Every other
            // listed type hides them.
            if (startWithEndTimeBit && gsmDeviceType == 193) {
                circletimming_ly5.setVisibility(View.VISIBLE);
                circletimming_ly6.setVisibility(View.VISIBLE);
                circletimming_ly7.setVisibility(View.VISIBLE);
                circletimming_ly8.setVisibility(View.VISIBLE);
            } else {
                circletimming_ly5.setVisibility(View.GONE);
                circletimming_ly6.setVisibility(View.GONE);
                circletimming_ly7.setVisibility(View.GONE);
                circletimming_ly8.setVisibility(View.GONE);
            }


            ImageView cloudcircletimming_set_Iv5 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
            cloudcircletimming_set_Iv5.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv5 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
            cloudcircletimming_set_Tv5.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));

            ImageView cloudcircletimming_set_Iv6 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
            cloudcircletimming_set_Iv6.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv6 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
            cloudcircletimming_set_Tv6.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));

            ImageView cloudcircletimming_set_Iv7 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
            cloudcircletimming_set_Iv7.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv7 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
            cloudcircletimming_set_Tv7.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));

            ImageView cloudcircletimming_set_Iv8 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
            cloudcircletimming_set_Iv8.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv8 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
            cloudcircletimming_set_Tv8.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));

            //延时5开闭时间显示
            int delay5OpenTmp = delayParam4 & 0x7F;
            int delay5CloseTmp = (delayParam4 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay5OpenTmpChg = (delayParam4 & 0xFF0000) >> 9;
                delay5OpenTmp = (delay5OpenTmp | delay5OpenTmpChg) & 0x7FFF;
                int delay5CloseTmpChg = (delayParam4 & 0xFF000000) >> 17;
                delay5CloseTmp = (delay5CloseTmp | delay5CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV5 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay5OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV5.setText(openStr);
            TextView circleTimeCloseTmipTV5 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay5CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV5.setText(closeStr);
            //延时6开闭时间显示
            int delay6OpenTmp = delayParam5 & 0x7F;
            int delay6CloseTmp = (delayParam5 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay6OpenTmpChg = (delayParam5 & 0xFF0000) >> 9;
                delay6OpenTmp = (delay6OpenTmp | delay6OpenTmpChg) & 0x7FFF;
                int delay6CloseTmpChg = (delayParam5 & 0xFF000000) >> 17;
                delay6CloseTmp = (delay6CloseTmp | delay6CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV6 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay6OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV6.setText(openStr);
            TextView circleTimeCloseTmipTV6 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay6CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV6.setText(closeStr);
            //延时7开闭时间显示
            int delay7OpenTmp = delayParam6 & 0x7F;
            int delay7CloseTmp = (delayParam6 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay7OpenTmpChg = (delayParam6 & 0xFF0000) >> 9;
                delay7OpenTmp = (delay7OpenTmp | delay7OpenTmpChg) & 0x7FFF;
                int delay7CloseTmpChg = (delayParam6 & 0xFF000000) >> 17;
                delay7CloseTmp = (delay7CloseTmp | delay7CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV7 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay7OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV7.setText(openStr);
            TextView circleTimeCloseTmipTV7 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay7CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV7.setText(closeStr);
            //延时8开闭时间显示
            int delay8OpenTmp = delayParam7 & 0x7F;
            int delay8CloseTmp = (delayParam7 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay8OpenTmpChg = (delayParam7 & 0xFF0000) >> 9;
                delay8OpenTmp = (delay8OpenTmp | delay8OpenTmpChg) & 0x7FFF;
                int delay8CloseTmpChg = (delayParam7 & 0xFF000000) >> 17;
                delay8CloseTmp = (delay8CloseTmp | delay8CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV8 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay8OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV8.setText(openStr);
            TextView circleTimeCloseTmipTV8 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay8CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV8.setText(closeStr);
        }

        // set on click event.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        circletime_onoff_ib.setOnClickListener(bannerOnClick);
        // receiver.
        crontabAddReceiver = new CrontabAddReceiver();

        crontabDao = new CrontabDao(context);
        crontab = new Crontab();
        // The new Crontab is tied to the selected device's MAC from the start.
        crontab.setMacAddr(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        Circle_map = new HashMap<Integer, Integer>();

        deviceInfos_list = new ArrayList<>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        safeguardDao = new SafeguardDao(context);
        scene_list = new ArrayList<>();
        // Entry 0 is always the device mode item with sceneNo 1. The click handlers treat position
        // 0 as "no scene" because of this.
        Scene scene0 = new Scene();
        scene0.setSceneNo(1);
        scene0.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        scene0.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene0.setBak(0);
        scene0.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene0);
        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for (int ii = 0; ii < customDefineButtonList.size(); ii++) {
            Scene scene = new Scene();
            // Custom buttons follow the fixed entry 0 with sceneNo 2, 3, and so on. getBak carries
            // the button number used when one is picked.
            scene.setSceneNo(2 + ii);
            scene.setSceneName(customDefineButtonList.get(ii).getButtonName());
            scene.setPicId(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene.setBak(customDefineButtonList.get(ii)
                    .getCustomDefineButtonNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceMac());
            scene_list.add(scene);
        }

        //添加红外定时条目
        safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                + ":ir");
        // Learned infrared entries are looked up by the device MAC followed by ":ir".
        for (int ii = 0; ii < safeguard_list.size(); ii++) {
            Scene scene = new Scene();
            // Infrared entries start at 32770 so the click handlers can tell them apart from
            // custom buttons with a single > 32768 test. getBak carries the safeguard number.
            scene.setSceneNo(32770 + ii);
            scene.setSceneName(safeguard_list.get(ii).getDeviceSafeguardName());
            scene.setPicId(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene.setBak(safeguard_list.get(ii).getDeviceSafeguardNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceMac());
            scene_list.add(scene);
        }

        deviceInfoDao = new DeviceInfoDao(context);
        if (gsmDeviceType == 124) {
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                    53612,
                    Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getDeviceMac());
        }

        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        if (startWithEndTimeBit) {
            crontab_device_select_btn2.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }
        // Circle_map has keys 0-7, all set to 0, except key 7, which is 1 in second mode.
        for (int key = 0; key < 8; key++) {
            if (startWithEndTimeBit && key == 7) {
                Circle_map.put(key, 1);
            } else {
                Circle_map.put(key, 0);
            }
        }
        //设置设备选择下拉列表
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run through scene_list first, then Constat.curUserCloudScenesSum,
                // then deviceInfos_list. This order has to match the order in which the adapter
                // receives and shows these lists.
                if (position < scene_list.size()) {
                    // After any pick, at most one of customDefineButtonBit,
                    // infraredDefineButtonBit, cloudsceneBit and relaySensorBit is true. Every
                    // branch clears the flags it does not set.
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    if (position > 0) {
                        // Scene numbers above 32768 mark infrared entries, which are numbered from
                        // 32770. Custom buttons are numbered from 2, so they stay below this
                        // threshold only while there are fewer than 32767 of them.
                        if (scene_list.get(position).getSceneNo() > 32768) {
                            customDefineButtonIndex = 0;
                            customDefineButtonBit = false;
                            infraredDefineButtonIndex = scene_list.get(position).getBak();
                            infraredDefineButtonBit = true;
                        } else {
                            infraredDefineButtonIndex = 0;
                            infraredDefineButtonBit = false;
                            customDefineButtonIndex = scene_list.get(position).getBak();
                            customDefineButtonBit = true;
                        }
                        // Choosing a button or infrared entry resets both control words to all
                        // channels at state 3. Choosing position 0 leaves the current states
                        // unchanged.
                        controlCmd = 0xFF;
                        controlCmd2 = 0xFF;
                    } else {
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        infraredDefineButtonIndex = 0;
                        infraredDefineButtonBit = false;
                    }
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    // A position past scene_list but within the cloud scenes selects a cloud
                    // scene. cloudSceneNo is taken from that scene.
                    if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
                        relaySensorIndex = 0;
                        relaySensorBit = false;
                        controlCmd = 0xFF;
                        controlCmd2 = 0xFF;
                        cloudsceneBit = true;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        infraredDefineButtonIndex = 0;
                        infraredDefineButtonBit = false;
                        setAllChannelControlView();
                        currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                        deviceName = currentScene.getSceneName();
                        cloudSceneNo = currentScene.getSceneNo();
                        crontab_device_select_btn.setText(deviceName);
                    } else {
                        cloudSceneNo = 0;
                        cloudsceneBit = false;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        infraredDefineButtonIndex = 0;
                        infraredDefineButtonBit = false;
                        // Positions past both scene lists index deviceInfos_list. That list is
                        // filled only when gsmDeviceType is 124 and is empty otherwise, so this
                        // branch is reached only for that type.
                        currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
                        deviceName = currentDeviceInfo.getDeviceName();
                        crontab_device_select_btn.setText(deviceName);
                        relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
                        int relaySensor_Type = currentDeviceInfo.getDeviceType() & 0x7F;//得到真实的中继传感器类型
                        // The masked sensor type 7 maps to relaySensorType 1, 8 maps to 2, and
                        // anything else maps to 0.
                        if (relaySensor_Type == 7) {
                            relaySensorType = 1;
                        } else if (relaySensor_Type == 8) {
                            relaySensorType = 2;
                        } else {
                            relaySensorType = 0;
                        }
                        // Only type 124 turns on relay mode and redraws the relay channel views.
                        // For other types the sensor is shown by name only.
                        if (gsmDeviceType == 124) {
                            relaySensorBit = true;
                            setAllRelayChannelControlView();
                        } else {
                            relaySensorBit = false;
                        }
                    }
                }
                disPopup(devicePopup);
            }

        });
        // Both device pickers use the same size: 350/640 of the screen width and 476/1088 of the
        // usable height.
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640,
                Constat.NoStatusScreenHeight * 476 / 1088);

        //设置设备选择下拉列表
        deviceView2 = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv2 = (ListView) deviceView2.findViewById(R.id.timing_device_select);
        crontabDeviceSelectAdapter2 = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv2.setAdapter(crontabDeviceSelectAdapter2);
        cront_device_selcet_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The second list sets the end-time action. endTimeSceneType is 0 for the device
                // mode entry, 1 for a custom button, 2 for an infrared entry and 4 for a cloud
                // scene. The device mode entry changes only the type.
                if (position < scene_list.size()) {
                    if (position > 0) {
                        if (scene_list.get(position).getSceneNo() > 32768) {
                            // As in the first list, scene numbers above 32768 are infrared
                            // entries, and getBak gives their number.
                            endTimeSceneType = 2;
                            endTimeSceneValue = scene_list.get(position).getBak();
                        } else {
                            endTimeSceneType = 1;
                            endTimeSceneValue = scene_list.get(position).getBak();
                        }
                        controlCmdb = 0xFF;
                        controlCmd2b = 0xFF;
                    } else {
                        endTimeSceneType = 0;
                    }
                    crontab_device_select_btn2.setText(scene_list.get(position).getSceneName());
                    setAllChannelControlViewb();
                } else {
                    // Positions past the cloud scenes are ignored here, so a relay sensor cannot
                    // be chosen as an end-time action. The popup is still dismissed.
                    if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
                        endTimeSceneType = 4;
                        endTimeSceneValue = Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneNo();
                        crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneName());
                        controlCmdb = 0xFF;
                        controlCmd2b = 0xFF;
                        setAllChannelControlViewb();
                    }
                }
                disPopup(devicePopup2);
            }
        });
        devicePopup2 = new PopupWindow(deviceView2, ScreenPixel.SCREEN_WIDTH * 350 / 640,
                Constat.NoStatusScreenHeight * 476 / 1088);

        // A single listener instance serves every wheel.
        WheelScrollListner wheelScrollListner = new WheelScrollListner();

        if (startWithEndTimeBit) {
            timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected2, null);
        } else {
            timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected, null);
        }

        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        // The hour wheel covers 0-23, and the minute and second wheels cover 0-59. Wheel item
        // indexes therefore equal the values, which is why the hour, minute and second fields can
        // be passed straight to setCurrentItem.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(numericWheelAdapter2);
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(numericWheelAdapter3);
        secondWheel = (WheelView) timeView.findViewById(R.id.second);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59, "%02d");
        secondWheel.setAdapter(numericWheelAdapter4);

        hourWheel.addScrollingListener(wheelScrollListner);
        miniuteWheel.addScrollingListener(wheelScrollListner);
        secondWheel.addScrollingListener(wheelScrollListner);

        // The time picker dialog is sized to 600/640 of the screen width and 506/1088 of the
        // usable height.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window dialogWindow = timePopupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
        lp.height = Constat.NoStatusScreenHeight * 506 / 1088;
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
        // default state.
        sundayCB.setChecked(false);
        mondayCB.setChecked(false);
        tuesdayCB.setChecked(false);
        wednesdayCB.setChecked(false);
        thursdayCB.setChecked(false);
        fridayCB.setChecked(false);
        saturdayCB.setChecked(false);
        // "Single once" is checked by default only in minute mode.
        if (startWithEndTimeBit) {
            singleOnceCB.setChecked(false);
        } else {
            singleOnceCB.setChecked(true);
        }
        everydayTimmingCB.setChecked(false);

        year = DateUtil.getYear();
        // The current date is clamped to the ranges of the wheels, year 2013-2049, month 1-12 and
        // day 1-31, so the index arithmetic below never goes out of range. A year of 2050 would
        // show as 2013.
        if (year > 2049 || year < 2013) {
            year = 2013;
        }
        month = DateUtil.getMonth();
        if (month > 12 || month < 1) {
            month = 1;
        }
        day = DateUtil.getDay();
        if (day > 31 || day < 1) {
            day = 1;
        }
        hour = DateUtil.getHour();
        if (hour > 23 || hour < 0) {
            hour = 0;
        }
        miniute = DateUtil.getMin();
        if (miniute > 59 || miniute < 0) {
            miniute = 0;
        }
        second = DateUtil.getSecond();
        if (second > 59 || second < 0) {
            second = 0;
        }
        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        if (startWithEndTimeBit) {
            // In second mode the year and month wheels are reused with 0-23 and 0-59 ranges,
            // holding a second hour and minute rather than a date.
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 23, "%02d");
            yearWheelView.setAdapter(numericWheelAdapter);
        } else {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(2013, 2049);
            yearWheelView.setAdapter(numericWheelAdapter);
        }

        yearWheelView.addScrollingListener(wheelScrollListner);
        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        if (startWithEndTimeBit) {
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(0, 59, "%02d");
            monthWheelView.setAdapter(numericWheelAdapter1);
        } else {
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1, 12, "%02d");
            monthWheelView.setAdapter(numericWheelAdapter1);
        }

        monthWheelView.addScrollingListener(wheelScrollListner);
        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(numericWheelAdapter5);
        dayWheelView.addScrollingListener(wheelScrollListner);

        yearView = timeView.findViewById(R.id.year_view2);
        monthView = timeView.findViewById(R.id.month_view2);
        dayView = timeView.findViewById(R.id.day_view2);
        yearView3 = timeView.findViewById(R.id.year_view3);
        monthView3 = timeView.findViewById(R.id.month_view3);
        dayView3 = timeView.findViewById(R.id.day_view3);

        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);

        // Second mode presets the reused year and month wheels to 12 and 0 and the hour and minute
        // wheels to 8 and 0. The second wheel keeps the current clock second.
        if (startWithEndTimeBit) {
            year = 12;
            month = 0;
            hour = 8;
            miniute = 0;
            yearWheelView.setCurrentItem(year);
            monthWheelView.setCurrentItem(month);
            dayWheelView.setCurrentItem(day - 1);
            hourWheel.setCurrentItem(hour);
            miniuteWheel.setCurrentItem(miniute);
            secondWheel.setCurrentItem(second);
        } else {
            // These wheels start at 2013 and 1, so the offset turns a value into a wheel index.
            // For example, year 2020 becomes index 7.
            yearWheelView.setCurrentItem(year - 2013);
            monthWheelView.setCurrentItem(month - 1);
            dayWheelView.setCurrentItem(day - 1);
            hourWheel.setCurrentItem(hour);
            miniuteWheel.setCurrentItem(miniute);
            secondWheel.setCurrentItem(second);
        }

        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.setcircledelaytime_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window dialogWindowDevice = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams lpDevice = dialogWindowDevice.getAttributes();
        dialogWindowDevice.setGravity(Gravity.CENTER);
        // The delay dialog is sized to 468/640 of the screen width and 360/1088 of the usable
        // height.
        lpDevice.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        lpDevice.height = Constat.NoStatusScreenHeight * 360 / 1088;
        dialogWindowDevice.setAttributes(lpDevice);
        TextView timeTip1_tv = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip1_tv);
        TextView timeTip2_tv = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip2_tv);
        // The unit label in the delay dialog matches minOrSecStr, so what the user types and what
        // the rows show use the same unit.
        if (startWithEndTimeBit) {
            timeTip1_tv.setText(context.getResources().getString(R.string.secondshort));
            timeTip2_tv.setText(context.getResources().getString(R.string.secondshort));
        } else {
            timeTip1_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
            timeTip2_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
        }
        circleOpenTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleOpenDelay_et);
        circleOpenTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditOpenTip2));
        // Only digits can be typed, so negative or decimal delays cannot be entered.
        circleOpenTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        circleOpenTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        circleCloseTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleCloseDelay_et);
        circleCloseTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditCloseTip2));
        circleCloseTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        circleCloseTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String openDelay = circleOpenTimeEdt.getText().toString().trim();
                        String closeDelay = circleCloseTimeEdt.getText().toString().trim();

                        // Both fields must be non-empty. The digits-only key listener means only
                        // digit strings reach Integer.valueOf.
                        if (openDelay != null && openDelay.length() > 0
                                && closeDelay != null && closeDelay.length() > 0) {
                            int openDelayParam = Integer.valueOf(openDelay);
                            int closeDelayParam = Integer.valueOf(closeDelay);

                            // Second mode accepts 1 to 14400 for both values. 14400 (0x3840) needs
                            // 14 bits, which is within the 15 bits the packed layout can hold, so
                            // the largest it could ever store is 32767.
                            if (startWithEndTimeBit && (openDelayParam > 14400 || closeDelayParam > 14400
                                    || openDelayParam < 1 || closeDelayParam < 1)) {
                                ToastUtil.showToast(context, R.string.circleDelayTimeOutOfRangeTip);

                                return;
                            } else if (startWithEndTimeBit == false && (openDelayParam > 60 || closeDelayParam > 60)) {
                                ToastUtil.showToast(context, R.string.circleDelayTimeSettingReachMaxTip);

                                return;
                            } else {
                                // Packs one channel's delay into a single int. In minute mode the
                                // open time goes in the low byte and the close time in the next
                                // byte, so open 5 and close 30 give 30 * 256 + 5 = 7685 (0x1E05).
                                // Both values are at most 60 here, so each fits in 7 bits and bits
                                // 7 and 15 stay clear for the flags set further down.
                                int delayParamTmp = closeDelayParam * 256 + openDelayParam;
                                if (startWithEndTimeBit) {
                                    // 低 7 位放在低两字节，高位放在高两字节
                                    int delayParamTmps0 = openDelayParam & 0x7F;
                                    int delayParamTmps1 = closeDelayParam & 0x7F;
                                    // In second mode each value can need up to 15 bits. Bits 7-14
                                    // of open move to bits 16-23 and bits 7-14 of close move to
                                    // bits 24-31. For example, open 300 (0x12C) keeps 0x2C in bits
                                    // 0-6 and puts 0x100 << 9 = 0x020000 in the third byte. Shift
                                    // binds tighter than &, so the mask is applied after the
                                    // shift.
                                    int delayParamTmps2 = (openDelayParam & 0x7F80) << 9 & 0xFF0000;
                                    int delayParamTmps3 = (closeDelayParam & 0x7F80) << 17 & 0xFF000000;
                                    // The close time's low 7 bits go to bits 8-14. This leaves bit
                                    // 7 and bit 15 out of the time fields, which is what lets the
                                    // remember bit and the keep flag be set or cleared without
                                    // changing the time.
                                    delayParamTmp = delayParamTmps0 | (delayParamTmps1 << 8 & 0x0000FF00) | delayParamTmps2 | delayParamTmps3;
                                }

                                if (currentSettingChannel == 1) {
                                    // Channels 1 and 2 (delayParam0 and delayParam1) carry bit 15
                                    // over from their old value when a new time is stored. The
                                    // freshly packed value never has bit 15 set, so without this
                                    // step the flag would be lost on every edit.
                                    int keepFlag = delayParam1 & 0x8000;
                                    if (keepFlag == 32768) {
                                        delayParam1 = delayParamTmp;
                                        delayParam1 = delayParam1 | 0x8000;
                                    } else {
                                        delayParam1 = delayParamTmp;
                                        // Clears only bit 15 and keeps the rest, including the
                                        // upper time bytes used in second mode.
                                        delayParam1 = delayParam1 & 0xFFFF7FFF;
                                    }

                                    // The labels show the values as typed, not values decoded
                                    // again from delayParam. They match because the encoding loses
                                    // nothing within the accepted ranges.
                                    TextView circleTimeOpenTmipTV2 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV2.setText(openStr);
                                    TextView circleTimeCloseTmipTV2 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV2.setText(closeStr);

                                    // Bit 7 (0x0080) records the remember-state toggle for this
                                    // channel. It is written after the time is stored, because
                                    // that assignment replaces the whole word. The displayed time
                                    // masks it out with & 0x7F.
                                    if (rememberPowerOffBit) {
                                        delayParam1 = delayParam1 | 0x0080;
                                    } else {
                                        delayParam1 = delayParam1 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
                                    TextView cloudcircletimming_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv2.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv2.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv2.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));
                                } else if (currentSettingChannel == 2) {
                                    // Channels 3-8 replace the whole word. Bit 15 always ends up
                                    // clear here, and bit 7 is rewritten just below.
                                    delayParam2 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV3 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV3.setText(openStr);
                                    TextView circleTimeCloseTmipTV3 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV3.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam2 = delayParam2 | 0x0080;
                                    } else {
                                        delayParam2 = delayParam2 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
                                    TextView cloudcircletimming_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv3.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv3.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv3.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));
                                } else if (currentSettingChannel == 3) {
                                    delayParam3 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV4 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV4.setText(openStr);
                                    TextView circleTimeCloseTmipTV4 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV4.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam3 = delayParam3 | 0x0080;
                                    } else {
                                        delayParam3 = delayParam3 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
                                    TextView cloudcircletimming_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv4.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv4.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv4.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));
                                } else if (currentSettingChannel == 4) {
                                    delayParam4 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV5 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV5.setText(openStr);
                                    TextView circleTimeCloseTmipTV5 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV5.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam4 = delayParam4 | 0x0080;
                                    } else {
                                        delayParam4 = delayParam4 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv5 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
                                    TextView cloudcircletimming_set_Tv5 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv5.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv5.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    // Channels 5-8 take their labels from the
                                    // getChannel21Name-24Name series, not getChannel5Name onward.
                                    cloudcircletimming_set_Tv5.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));
                                } else if (currentSettingChannel == 5) {
                                    delayParam5 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV6 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV6.setText(openStr);
                                    TextView circleTimeCloseTmipTV6 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV6.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam5 = delayParam5 | 0x0080;
                                    } else {
                                        delayParam5 = delayParam5 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv6 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
                                    TextView cloudcircletimming_set_Tv6 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv6.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv6.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv6.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));
                                } else if (currentSettingChannel == 6) {
                                    delayParam6 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV7 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV7.setText(openStr);
                                    TextView circleTimeCloseTmipTV7 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV7.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam6 = delayParam6 | 0x0080;
                                    } else {
                                        delayParam6 = delayParam6 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv7 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
                                    TextView cloudcircletimming_set_Tv7 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv7.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv7.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv7.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));
                                } else if (currentSettingChannel == 7) {
                                    delayParam7 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV8 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV8.setText(openStr);
                                    TextView circleTimeCloseTmipTV8 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV8.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam7 = delayParam7 | 0x0080;
                                    } else {
                                        delayParam7 = delayParam7 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv8 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
                                    TextView cloudcircletimming_set_Tv8 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv8.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv8.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv8.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));
                                } else {
                                    // Any currentSettingChannel other than 1-7, including 0, edits
                                    // channel 1 (delayParam0).
                                    int keepFlag = delayParam0 & 0x8000;
                                    if (keepFlag == 32768) {
                                        delayParam0 = delayParamTmp;
                                        delayParam0 = delayParam0 | 0x8000;
                                    } else {
                                        delayParam0 = delayParamTmp;
                                        delayParam0 = delayParam0 & 0xFFFF7FFF;
                                    }
                                    TextView circleTimeOpenTmipTV1 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV1.setText(openStr);
                                    TextView circleTimeCloseTmipTV1 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV1.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam0 = delayParam0 | 0x0080;
                                    } else {
                                        delayParam0 = delayParam0 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
                                    TextView cloudcircletimming_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv1.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv1.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv1.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));
                                }

                                // The dialog closes only on success. A rejected range or empty
                                // field returns earlier, so the dialog stays open with the text as
                                // entered.
                                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                                    modifyDeviceItem_Dialog.dismiss();
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.delaytimecannotbenull);
                        }
                    }
                });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                            modifyDeviceItem_Dialog.dismiss();
                        }
                    }
                });
        rememberStateBtn = (Button) modifyDeviceItemDialogShow_View.findViewById(R.id.repeattimmingstate_btn);
        rememberStateBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rememberPowerOffBit belongs to the dialog, not to a channel. Nothing
                        // here resets it between channels, so whatever state it is in is applied
                        // to the next channel confirmed.
                        if (rememberPowerOffBit) {
                            rememberPowerOffBit = false;
                            rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                        } else {
                            rememberPowerOffBit = true;
                            rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                        }
                    }
                });
        System.gc();
    }
}
