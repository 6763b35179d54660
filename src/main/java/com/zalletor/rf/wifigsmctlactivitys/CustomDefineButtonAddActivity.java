/*
 * Lets the user define a custom button for the selected device: each channel gets one of four
 * 2-bit states, packed four per byte into controlCmd and controlCmd2, plus a name of at most 16
 * GBK bytes. onCreate derives the visible channel count from the device type, and initObject
 * builds the rows and the CustomDefineButton record. The banner's add button runs addCrontab,
 * which validates the input, picks a free button number and sends a request from a worker thread.
 * Handler message 17 reports failure after 7 seconds unless HumidityAddReceiver first gets a reply
 * with result 0, which stores the record through the DAO and closes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;

public class CustomDefineButtonAddActivity extends Activity {
    /**
     * Assigned to this at the start of initObject; BroadcastUtil.recBroadcast and every toast,
     * resource lookup and DAO here use it, so initObject must run before the receiver is
     * registered in onCreate.
     */
    private Context context;
    private String TAG = "CustomDefineButtonAddActivity";

    private BannerOnClick bannerOnClick;
    private Button banner_back_bt, banner_add_ib;
    private TextView banner_title_tv;

    /**
     * Created in initObject, registered at the end of onCreate and unregistered in onDestroy. The
     * null check there covers the login-redirect branch of onCreate, where initObject never runs.
     */
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * Progress popup shown while a request is pending; addCrontab returns early while it is
     * showing, so repeated taps do not send a second request.
     */
    private PopupWindow popupWindow;
    /**
     * Written by the worker thread in addCrontab just before it is passed to MinaService.send.
     */
    private byte[] cmd;

    private EditText customButton_et;

    /**
     * The initial 76 is replaced in onCreate by the selected device's type before any code reads
     * it, and the value is then passed to every state-picture and state-name lookup.
     */
    private int gsmDeviceType = 76;

    /**
     * Number of channel rows left visible, always between 2 and 8 after onCreate. It also serves
     * as the highest custom button number addCrontab accepts.
     */
    private int curChannelNum = 4;
    /**
     * Four 2-bit channel states: channel 1 in bits 0-1, channel 2 in bits 2-3, channel 3 in bits
     * 4-5, channel 4 in bits 6-7. The start value 0xff puts every field at 3, the same value the
     * Ignore buttons write.
     */
    private int controlCmd = 0xff;
    /**
     * Same 2-bit layout as controlCmd, for the rows whose ids end in 21 to 24; it is stored as the
     * record's second parameter.
     */
    private int controlCmd2 = 0xff;
    /**
     * Gets the device MAC in initObject and the number, parameters and name in addCrontab; it is
     * inserted through the DAO only when the device reply reports success.
     */
    private CustomDefineButton customDefineButton;
    private CustomDefineButtonDao customDefineButtonDao;

    protected void onCreate(Bundle savedInstanceState) {
        // Without the application service flag the screen is replaced by LoginActivity and nothing
        // else in onCreate runs.
        if (!Constat.startApplicationServiceBit) {
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(intent);
            finish();
            // super.onCreate is still called before returning, because Android throws if an
            // Activity's onCreate finishes without calling it.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Reset here so the value stays 0 unless the add succeeds, in which case the receiver sets
        // it to 47 before finishing.
        Constat.FLAGFEEDBACK = 0;
        // 获取主设备协议类型
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Maps the device type to a channel count; any type not listed falls through to the final
        // else and gets 4.
        if (gsmDeviceType == 65) {
            curChannelNum = 4;
        } else if (gsmDeviceType == 66) {
            curChannelNum = 3;
        } else if (gsmDeviceType == 67
                || gsmDeviceType == 80
                || gsmDeviceType == 84
                || gsmDeviceType == 158
                || gsmDeviceType == 174) {
            curChannelNum = 1;
        } else if (gsmDeviceType == 68
                || gsmDeviceType == 179) {
            curChannelNum = 1;
        } else if (gsmDeviceType == 69
                || gsmDeviceType == 74
                || gsmDeviceType == 175) {
            curChannelNum = 2;
        } else if (gsmDeviceType == 70
                || gsmDeviceType == 72
                || gsmDeviceType == 75
                || gsmDeviceType == 78
                || gsmDeviceType == 85
                || gsmDeviceType == 102
                || gsmDeviceType == 104
                || gsmDeviceType == 105
                || gsmDeviceType == 108
                || gsmDeviceType == 106
                || gsmDeviceType == 107
                || gsmDeviceType == 130
                || gsmDeviceType == 135
                || gsmDeviceType == 147
                || gsmDeviceType == 149
                || gsmDeviceType == 150
                || gsmDeviceType == 153
                || gsmDeviceType == 159
                || gsmDeviceType == 163
                || gsmDeviceType == 166
                || gsmDeviceType == 171
                || gsmDeviceType == 172
                || gsmDeviceType == 176
                || gsmDeviceType == 177
                || gsmDeviceType == 183
                || gsmDeviceType == 187
                || gsmDeviceType == 194
                || gsmDeviceType == 196
                || gsmDeviceType == 200) {
            curChannelNum = 4;
        } else if (gsmDeviceType == 71) {
            curChannelNum = 2;
        } else if (gsmDeviceType == 73) {
            curChannelNum = 1;
        } else if (gsmDeviceType == 76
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
                || gsmDeviceType == 193
                || gsmDeviceType == 199) {
            curChannelNum = 8;
        } else if (gsmDeviceType == 190) {
            curChannelNum = 6;
        } else if (gsmDeviceType == 197) {
            curChannelNum = 5;
        } else {
            curChannelNum = 4;
        }
        // Rows 1 and 2 are never hidden by initObject, so counts below 2 are raised to match the
        // layout; for example type 67 maps to 1 and ends up as 2.
        if (curChannelNum < 2) {
            curChannelNum = 2;
        }
        // The layout must be set before initObject, since initObject looks up every view by id.
        setContentView(R.layout.customdefinebuttonsetting);
        initObject();
        // Registration comes after initObject because both humidityAddReceiver and context are
        // created there; before that call both would still be null.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.CUSTOMDEFINEBUTTONADD_ACTION);
    }

    protected void onResume() {
        super.onResume();
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(83);
        System.gc();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot fire after the activity is gone and try to dismiss
        // the popup or show a toast.
        handler.removeMessages(17);
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /**
     * 初始化实例对象
     */
    private void initObject() {
        // Set first because every resource lookup below goes through it.
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        banner_title_tv = (TextView) findViewById(R.id.customDefineButton_title_tv);
        String bannerTitle = context.getResources().getString(R.string.customDefineButtonAddTitle);
        banner_title_tv.setText(bannerTitle);
        customButton_et = (EditText) findViewById(R.id.customDefine_Button_et);

        LinearLayout channel3_ly = (LinearLayout) findViewById(R.id.customdefinebutton_ly3);
        LinearLayout channel4_ly = (LinearLayout) findViewById(R.id.customdefinebutton_ly4);
        LinearLayout channel5_ly = (LinearLayout) findViewById(R.id.customdefinebutton_ly5);
        LinearLayout channel6_ly = (LinearLayout) findViewById(R.id.customdefinebutton_ly6);
        LinearLayout channel7_ly = (LinearLayout) findViewById(R.id.customdefinebutton_ly7);
        LinearLayout channel8_ly = (LinearLayout) findViewById(R.id.customdefinebutton_ly8);

        // Hides every row numbered above curChannelNum; for 8 nothing is hidden, and rows 1 and 2
        // are never hidden.
        if (curChannelNum == 2) {
            channel3_ly.setVisibility(View.GONE);
            channel4_ly.setVisibility(View.GONE);
            channel5_ly.setVisibility(View.GONE);
            channel6_ly.setVisibility(View.GONE);
            channel7_ly.setVisibility(View.GONE);
            channel8_ly.setVisibility(View.GONE);
        } else if (curChannelNum == 3) {
            channel4_ly.setVisibility(View.GONE);
            channel5_ly.setVisibility(View.GONE);
            channel6_ly.setVisibility(View.GONE);
            channel7_ly.setVisibility(View.GONE);
            channel8_ly.setVisibility(View.GONE);
        } else if (curChannelNum == 4) {
            channel5_ly.setVisibility(View.GONE);
            channel6_ly.setVisibility(View.GONE);
            channel7_ly.setVisibility(View.GONE);
            channel8_ly.setVisibility(View.GONE);
        } else if (curChannelNum == 5) {
            channel6_ly.setVisibility(View.GONE);
            channel7_ly.setVisibility(View.GONE);
            channel8_ly.setVisibility(View.GONE);
        } else if (curChannelNum == 6) {
            channel7_ly.setVisibility(View.GONE);
            channel8_ly.setVisibility(View.GONE);
        } else if (curChannelNum == 7) {
            channel8_ly.setVisibility(View.GONE);
        }
        // Gives each visible row 120/1088 of the screen height without the status bar; the
        // multiplication happens before the division, so only the final result is truncated.
        // Example: a height of 1088 with 4 channels gives 1088*120*4/1088 = 480 pixels.
        int all_ly_height = Constat.NoStatusScreenHeight * 120 * curChannelNum / 1088;
        LinearLayout.LayoutParams customDefineButton_lp = new LinearLayout.LayoutParams(
                ScreenPixel.SCREEN_WIDTH, all_ly_height);
        LinearLayout customDefineButton_ly = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
        customDefineButton_ly.setLayoutParams(customDefineButton_lp);

        // Fills the first four rows from controlCmd's 2-bit fields; with the start value 0xff
        // every row shows state 3.
        int controlState1 = controlCmd & 0x03;
        ImageView channel1_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        channel1_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState1, gsmDeviceType)));
        TextView channel1_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        channel1_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState1, gsmDeviceType));
        int controlState2 = controlCmd >> 2 & 0x03;
        ImageView channel2_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        channel2_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState2, gsmDeviceType)));
        TextView channel2_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        channel2_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState2, gsmDeviceType));
        int controlState3 = controlCmd >> 4 & 0x03;
        ImageView channel3_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        channel3_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState3, gsmDeviceType)));
        TextView channel3_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        channel3_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState3, gsmDeviceType));
        int controlState4 = controlCmd >> 6 & 0x03;
        ImageView channel4_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        channel4_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState4, gsmDeviceType)));
        TextView channel4_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        channel4_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState4, gsmDeviceType));

        // Same initial display for the second byte, controlCmd2, whose rows use the ids ending in
        // 21 to 24.
        controlState1 = controlCmd2 & 0x03;
        channel1_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
        channel1_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState1, gsmDeviceType)));
        channel1_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
        channel1_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState1, gsmDeviceType));
        controlState2 = controlCmd2 >> 2 & 0x03;
        channel2_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
        channel2_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState2, gsmDeviceType)));
        channel2_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
        channel2_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState2, gsmDeviceType));
        controlState3 = controlCmd2 >> 4 & 0x03;
        channel3_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
        channel3_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState3, gsmDeviceType)));
        channel3_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
        channel3_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState3, gsmDeviceType));
        controlState4 = controlCmd2 >> 6 & 0x03;
        channel4_iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
        channel4_iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState4, gsmDeviceType)));
        channel4_tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
        channel4_tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState4, gsmDeviceType));

        // One listener object serves both banner buttons and dispatches on the view id.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        humidityAddReceiver = new HumidityAddReceiver();
        // Only the MAC is set on the record here; addCrontab fills in the remaining fields just
        // before sending.
        customDefineButtonDao = new CustomDefineButtonDao(context);
        customDefineButton = new CustomDefineButton();
        customDefineButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        System.gc();
    }

    /**
     * 进行提交数据操作
     */
    private void addCrontab() {
        // Test mode and login mode 1 both block adding, with distinct messages, before any input
        // is read.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A showing progress popup means a request is still waiting for its reply or its timeout,
        // so this tap is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        final String customDefineButtonNameStr = customButton_et.getText().toString();
        // Catches an empty name field before the byte-length checks.
        if (customDefineButtonNameStr == null || customDefineButtonNameStr.length() == 0) {
            ToastUtil.showToast(context, R.string.nameNull);
            return;
        }
        int customDefineButtonNameStrLen = 0;
        try {
            // Length is counted in GBK bytes, not characters: "AB" counts as 2, while two Chinese
            // characters count as 4.
            customDefineButtonNameStrLen = customDefineButtonNameStr.getBytes("GBK").length;
        } catch (Exception e) {
            // If GBK encoding throws, the platform's default charset is used for the count
            // instead.
            customDefineButtonNameStrLen = customDefineButtonNameStr.getBytes().length;
        }
        if (customDefineButtonNameStrLen < 1) {
            ToastUtil.showToast(context, R.string.nameNull);
            return;
        } else if (customDefineButtonNameStrLen > 16) {
            ToastUtil.showToast(context, R.string.nameTooLong);
            return;
        } else {
            // A result of 1 from StringUtil.checkInvalidChars rejects the name; any other result
            // lets it pass.
            if (StringUtil.checkInvalidChars(customDefineButtonNameStr) == 1) {
                ToastUtil.showToast(context, R.string.nameIllegalCharacter);
                return;
            }
        }
        // Picks the button number from the numbers already stored for this device's MAC and the
        // channel count. A result above curChannelNum means no number is free, so the request is
        // not sent.
        int customDefineButtonNo = Tools.getAvailableCustomDefineButtonIndex(customDefineButtonDao.queryAllCustomDefineButtonsInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getDeviceMac()), curChannelNum);
        if (customDefineButtonNo > curChannelNum) {
            ToastUtil.showToast(context, R.string.customDefineButtonCtlSetReachMaxValue);
            return;
        }
        // Param0 and param1 carry the two packed state bytes; params 2 to 5 are always sent as
        // 0xff.
        customDefineButton.setCustomDefineButtonNo(customDefineButtonNo);
        customDefineButton.setCustomDefineParam0(controlCmd);
        customDefineButton.setCustomDefineParam1(controlCmd2);
        customDefineButton.setCustomDefineParam2(0xff);
        customDefineButton.setCustomDefineParam3(0xff);
        customDefineButton.setCustomDefineParam4(0xff);
        customDefineButton.setCustomDefineParam5(0xff);
        customDefineButton.setButtonName(customDefineButtonNameStr);

        // The popup is shown before the worker starts, so the check above blocks further taps from
        // this point on.
        popupWindow = PopupWindowUtil.showProgressPopup(CustomDefineButtonAddActivity.this, popupWindow);
        // 启动线程负责向服务器发送添加自定义按键的请求
        new Thread() {
            public void run() {
                try {
                    TableManage tm = new TableManage();
                    try {
                        cmd = tm.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                .getDeviceMac(), 0, customDefineButton, "customDefineButton",
                                Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Clearing before posting keeps at most one timeout pending. The Handler
                    // belongs to the main thread, so message 17 is handled there even though it is
                    // posted from this worker.
                    handler.removeMessages(17);
                    // The 7000 ms timer starts before the send, so time spent sending counts
                    // toward the timeout.
                    handler.sendEmptyMessageDelayed(17, 7000);
                    // When the first send returns a nonzero value, the same command is sent one
                    // more time and that second result is not checked.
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
     * Each case rewrites one 2-bit field of controlCmd or controlCmd2 and redraws that row's
     * picture and label. It has the public void(View) signature an XML onClick attribute needs;
     * nothing in this class calls it.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        // Stays -1 only when the id matches no case, and then the default branch leaves everything
        // unchanged.
        int controlState = -1;
        ImageView iv = null;
        TextView tv = null;
        switch (v.getId()) {
            case R.id.gsmcloudscene_set_Open1:
                // 0xfc clears bits 0-1 and the OR writes the new value: from 0xff, Open1 gives
                // 0xfc | 0x01 = 0xfd, so channel 1 reads back as state 1.
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x01;
                controlState = controlCmd & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close1:
                // OR with 0 leaves the cleared field at 0: from 0xff this gives 0xfc and state 0.
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x00;
                controlState = controlCmd & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove1:
                // Writes 2 into bits 0-1: from 0xff this gives 0xfe and state 2.
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x02;
                controlState = controlCmd & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore1:
                // Writes 3 into bits 0-1, the same value the field has at start.
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x03;
                controlState = controlCmd & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open2:
                // 0xf3 clears bits 2-3 and the OR writes the new value there; the state is read
                // back with a shift of 2 and the mask 0x03.
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x04;
                controlState = controlCmd >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close2:
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x00;
                controlState = controlCmd >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove2:
                // Example: from 0xff, 0xff & 0xf3 = 0xf3, then | 0x08 = 0xfb, and 0xfb >> 2 & 0x03
                // = 2.
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x08;
                controlState = controlCmd >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore2:
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x0c;
                controlState = controlCmd >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open3:
                // 0xcf clears bits 4-5: from 0xff, Open3 gives 0xcf | 0x10 = 0xdf, and 0xdf >> 4 &
                // 0x03 = 1.
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x10;
                controlState = controlCmd >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x00;
                controlState = controlCmd >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x20;
                controlState = controlCmd >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore3:
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x30;
                controlState = controlCmd >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open4:
                // 0x3f clears bits 6-7: from 0xff, Open4 gives 0x3f | 0x40 = 0x7f, and 0x7f >> 6 &
                // 0x03 = 1.
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x40;
                controlState = controlCmd >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close4:
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x00;
                controlState = controlCmd >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove4:
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x80;
                controlState = controlCmd >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore4:
                controlCmd = controlCmd & 0x3f;
                // 0xc0 sets both top bits, so channel 4 reads back as state 3, the value it has at
                // start.
                controlCmd = controlCmd | 0xc0;
                controlState = controlCmd >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open21:
                // The cases from here on apply the same masks and values to controlCmd2; only the
                // views and channel names differ (ids ending 21 to 24).
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x01;
                controlState = controlCmd2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x00;
                controlState = controlCmd2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x02;
                controlState = controlCmd2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore21:
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x03;
                controlState = controlCmd2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open22:
                // Bits 2-3 of controlCmd2, cleared by 0xf3.
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x04;
                controlState = controlCmd2 >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x00;
                controlState = controlCmd2 >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x08;
                controlState = controlCmd2 >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore22:
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x0c;
                controlState = controlCmd2 >> 2 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open23:
                // Bits 4-5 of controlCmd2, cleared by 0xcf.
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x10;
                controlState = controlCmd2 >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x00;
                controlState = controlCmd2 >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x20;
                controlState = controlCmd2 >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore23:
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x30;
                controlState = controlCmd2 >> 4 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Open24:
                // Bits 6-7 of controlCmd2, cleared by 0x3f.
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x40;
                controlState = controlCmd2 >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Close24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x00;
                controlState = controlCmd2 >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Dotmove24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x80;
                controlState = controlCmd2 >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            case R.id.gsmcloudscene_set_Ignore24:
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0xc0;
                controlState = controlCmd2 >> 6 & 0x03;
                iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                break;
            default:
                break;
        }
    }

    /**
     * Routes the two banner buttons: add starts the submit path, back closes the screen.
     */
    private class BannerOnClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_add_ib:
                    addCrontab();
                    break;
                case R.id.banner_back_bt:
                    // Closes without sending anything; a timeout already pending is removed in
                    // onDestroy.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handler:请求超时后关闭进度框并提示失败
     */
    private Handler handler = new Handler() {
        // The no-argument Handler is created in a field initializer while the activity is
        // constructed on the main thread, so its messages are handled on the main thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17: {
                    Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                    // Clears any duplicate of message 17 so the failure toast appears once.
                    handler.removeMessages(17);
                    // Dismissing the popup lets addCrontab accept a new attempt.
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives replies broadcast with CUSTOMDEFINEBUTTONADD_ACTION and completes or fails the
     * pending add.
     */
    private class HumidityAddReceiver extends BroadcastReceiver {

        /**
         * 消息数据
         */
        private byte[] receivedData;

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            // Only flag 0xff is processed; a missing extra yields -1 and the broadcast is ignored.
            int flag = intent.getIntExtra("flag", -1);
            // Kept in a field, but read only within this call.
            receivedData = intent.getByteArrayExtra("receData");

            if (flag == 0xff) {
                if (receivedData != null) {
                    int receivedLen = receivedData.length;
                    // Bytes 4 and 5 of the raw data must be 'm' and 'h' before the body is
                    // examined.
                    char chars1 = (char) (receivedData[4] & 0x00ff);
                    char chars2 = (char) (receivedData[5] & 0x00ff);
                    if (chars1 == 'm' && chars2 == 'h') {
                        byte[] bytes;
                        // Needs at least 24 bytes, which covers the two length bytes at 20 and 21.
                        if (receivedLen >= 24) {
                            // Big-endian body length: bytes 0x00 and 0x10 give 16, so at least 22
                            // + 16 = 38 bytes must have been received.
                            int length = (receivedData[20] & 0x00ff) * 256
                                    + (receivedData[21] & 0x00ff);
                            if (receivedLen >= 22 + length) {
                                // 加上4字节的"hd"头和长度
                                length = length + 4;
                                // Continuing the example, length becomes 20 and the new frame is
                                // 20 bytes long.
                                bytes = new byte[length];

                                char ch[] = "hd".toCharArray();
                                bytes[0] = (byte) ch[0];
                                bytes[1] = (byte) ch[1];
                                // Writes the total length, header included, big-endian: 20 is
                                // stored as 0 and 20.
                                bytes[2] = (byte) (length / 256);
                                bytes[3] = (byte) (length % 256);
                                // Copies the body from offset 22 into the frame after its 4-byte
                                // header; in the example this is receivedData[22..37] into
                                // bytes[4..19].
                                System.arraycopy(receivedData, 22, bytes, 4, length - 4);
                                chars1 = (char) (bytes[4] & 0x00ff);
                                chars2 = (char) (bytes[5] & 0x00ff);
                                // Only a reply whose body starts with 'w' and 't' is treated as
                                // the answer to this request; anything else leaves the timeout
                                // running.
                                if (chars1 == 'w' && chars2 == 't') {
                                    // A matching reply cancels the timeout whatever its result, so
                                    // only one outcome is reported.
                                    handler.removeMessages(17);
                                    // The result is byte 3 of the body, that is receivedData[25]
                                    // of the raw data.
                                    int result = bytes[7] & 0x00ff;
                                    Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + result + "]");
                                    // Result 0 is the only success: the record is written to the
                                    // local table only after the device has accepted it.
                                    if (result == 0) {
                                        customDefineButtonDao.insCustomDefineButton(customDefineButton);
                                        PopupWindowUtil.disPopup(popupWindow);
                                        ToastUtil.showToast(context, R.string.operation_success);
                                        // Set to 47 just before finishing; it stays 0 on any other
                                        // outcome.
                                        Constat.FLAGFEEDBACK = 47;
                                        finish();
                                    } else {
                                        // Any nonzero result dismisses the popup and shows the
                                        // failure toast, and the user can edit and try again.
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

}
