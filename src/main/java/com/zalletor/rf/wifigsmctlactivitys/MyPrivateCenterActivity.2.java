package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Personal-center screen. initObject wires every button to one shared listener and builds each
 * dialog once for reuse. Device commands are sent on worker threads, each with a delayed handler
 * message that arrives after a fixed timeout unless it is removed first.
 */
public class MyPrivateCenterActivity extends Activity {
    private Button push_msg_bt;
    private Dialog shortMessageInfoSetting_Dialog;
    private ImageButton pushmsg_btn;
    private BannerOnClick bannerOnClick;
    private LinearLayout mMainView;
    private Button special_deal_bt;
    private PopupWindow popupWindow;
    private Context context;
    private DeviceInfoDao deviceInfoDao;
    private PersonCenterReceiver centerReceiver;
    private Button push_soundmode_bt;
    private Button push_soundmode_bt2;
    private View centerUpgrade_View;
    private Dialog centerUpgrade_Dialog;
    private View shortMessageInfoSetting_View;
    private View privateSpacePwdInput_View;
    private Dialog privateSpacePwdInput_Dialog;
    private EditText centerModifyPasswordPwdNewEdt;
    private EditText centerModifyPasswordPwdOldEdt;
    private EditText centerModifyPasswordPwdRepEdt;
    private View showAboutUs_View;
    private Dialog showAboutUs_Dialog;
    private Dialog centerModifyPassword_Dialog;
    private Dialog deleteItem_Dialog;
    private Dialog deleteItem_Dialog2;
    private View centerModifyPassword_View;
    private OperationRecordDao operationRecordDao;
    private View deleteItemDialogShow_View2;
    private View deleteItemDialogShow_View;
    private TextView messageAboutUsTextView;
    private TextView passwordTitleTextView;
    private Button rememberStateBtn3;
    private TextView rememberFunTipTextView3;
    private TextView rememberFunTipTextView2;
    private Button rememberStateBtn;
    private TextView remainShortMessageTextView2;
    private TextView remainShortMessageTextView;
    private View shortMessagePwdInput_View2;
    private Dialog shortMessagePwdInput_Dialog2;
    private Button openPhone3Btn2;
    private Button openPhone2Btn2;
    private Button openPhone1Btn2;
    private Button rememberStateBtn2;
    private EditText shortMessageInfoSetPhone3Edt2;
    private EditText shortMessageInfoSetPhone2Edt2;
    private EditText shortMessageInfoSetPhone1Edt2;
    private EditText shortMessageInfoSetPhone3Edt;
    private EditText shortMessageInfoSetPhone2Edt;
    private EditText shortMessageInfoSetPhone1Edt;
    private Button openPhone3Btn;
    private Button openPhone2Btn;
    private Button openPhone1Btn;
    private EditText privateSpaceInputPwdEdt;
    private View shortMessageInfoSetting_View3;
    private EditText ledShowTimeCntEdt3;
    private EditText ledShowInfoEdt3;
    private Dialog modifyDeviceItem_Dialog;
    private TextView modifyDeviceItemDialogTipsTextView;
    private EditText modifyDeviceItemInputNameEdt;
    private View modifyDeviceItemDialogShow_View;
    private View shortMessageInfoSetting_View2;
    private Dialog shortMessageInfoSetting_Dialog2;
    private Dialog shortMessageInfoSetting_Dialog3;
    private Button energy3Btn;
    private Button energy2Btn;
    private Button energy1Btn;
    private View shortMessagePwdInput_View;
    private Dialog shortMessagePwdInput_Dialog;
    private Dialog modifyWifiDeviceName_Dialog2;
    private View modifyWifiDeviceNameDialogShow_View2;
    private TextView modifyWifiDeviceNameDialogTipsTextView2;
    private TextView shortMessageItemTitle2;
    private TextView shortMessageItemTitle;
    private EditText modifyWifiDeviceNameInputNameEdt2;
    private Dialog modifyWifiDeviceName_Dialog;
    private View modifyWifiDeviceNameDialogShow_View;
    private TextView networkNameTextView;
    private TextView modifyWifiDeviceNameDialogTipsTextView;
    private EditText modifyWifiDeviceNameInputNameEdt;
    private TextView rememberFunTipTextView;
    private String TAG = "MyPrivateCenterActivity";
    private boolean pushSoundModeBit = false;
    private boolean pushSoundModeBit2 = true;
    private boolean pushMsgOnBit = true;
    private boolean sendPushSettingBit = false;
    private boolean sendModifyPasswordBit = false;
    private boolean modifyDevicePasswordBit = false;
    private int pushMsgState = 0;
    private byte[] resetCmd;
    private String ssidString = "";
    private int gsmDeviceType = 65;
    private int delFlagPre = 0;
    private int delFlagPreDeal = 0;
    private String phoneNumberListStrDeal = " ";
    private boolean openPhone1Bit = false;
    private boolean openPhone2Bit = false;
    private boolean openPhone3Bit = false;
    private boolean rememberPowerOffBit = false;
    private int delFlagPre2 = 0;
    private int delFlagPreDeal2 = 0;
    private String phoneNumberListStrDeal2 = " ";
    private boolean openPhone1Bit2 = false;
    private boolean openPhone2Bit2 = false;
    private boolean openPhone3Bit2 = false;
    private boolean rememberPowerOffBit2 = false;

    /**
     * context must be set first, because the DAOs, dialogs and resources below all use it. The
     * branches read gsmDeviceType as it is when this method runs; changing it later does not
     * re-run them.
     */
    private void initObject() {

        context = this;
        deviceInfoDao = new DeviceInfoDao(context);
        operationRecordDao = new OperationRecordDao(context);
        bannerOnClick = new BannerOnClick();
        mMainView = (LinearLayout) findViewById(R.id.centerpagefull_layout);

        Button backBtn = (Button) findViewById(R.id.banner_back_bt);
        backBtn.setOnClickListener(bannerOnClick);

        ImageButton shexiangtou = (ImageButton) findViewById(R.id.camerasetting_btn);
        shexiangtou.setOnClickListener(bannerOnClick);

        pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        // The push-message button is shown and given a listener only for type 145. For other types
        // it keeps its layout defaults and does nothing when tapped.
        if (gsmDeviceType == 145) {
            pushmsg_btn.setVisibility(View.VISIBLE);
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }
        special_deal_bt = (Button) findViewById(R.id.special_deal_bt);
        special_deal_bt.setOnClickListener(bannerOnClick);

        // The special button is shown for type 68 only when the selected device's MAC starts with
        // "gdy", compared case-insensitively. There is no bounds check on
        // currentSelWifiDeviceIndex at this point, so it must already be a valid index.
        if (gsmDeviceType == 68) {
            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceMac().toLowerCase().startsWith("gdy")) {
                // Concatenating with "" turns whatever getDevice2Param2 returns into text; a null
                // would show as "null".
                special_deal_bt.setText(""
                        + Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex)
                        .getDevice2Param2());
                special_deal_bt.setVisibility(View.VISIBLE);

            }
        } else if ((gsmDeviceType == 177)|| (gsmDeviceType == 187)) {
            special_deal_bt.setText(context.getResources().getString(R.string.sensormetercleartozero));
            special_deal_bt.setVisibility(View.VISIBLE);
        } else if ((gsmDeviceType == 179)) {
            special_deal_bt.setText(context.getResources().getString(R.string.bindingDeviceAlarmSetting));
            special_deal_bt.setVisibility(View.VISIBLE);

        }

        push_msg_bt = (Button) findViewById(R.id.receivePushMsg_Btn);
        push_msg_bt.setOnClickListener(bannerOnClick);

        // This reads the service's state once. Later changes to MinaService.userCentrePushMsgState
        // are not reflected by this method.
        pushMsgState = MinaService.userCentrePushMsgState;

        Button centerModifyPasswordBtn = (Button) findViewById(R.id.modifyPassword_Btn);
        centerModifyPasswordBtn.setOnClickListener(bannerOnClick);
        Button centerModifyPasswordBByBtn = (Button) findViewById(R.id.modifyPasswordBack_Btn);
        centerModifyPasswordBByBtn.setOnClickListener(bannerOnClick);

        push_soundmode_bt = (Button) findViewById(R.id.factoryReset_Btn);
        push_soundmode_bt.setOnClickListener(bannerOnClick);

        push_soundmode_bt2 = (Button) findViewById(R.id.factoryReset_Btn2);
        push_soundmode_bt2.setOnClickListener(bannerOnClick);

        Button shortMessageBtn = (Button) findViewById(R.id.shortMessage_Btn);
        shortMessageBtn.setOnClickListener(bannerOnClick);
        Button shortMessageBackBtn = (Button) findViewById(R.id.shortMessageBack_Btn);
        shortMessageBackBtn.setOnClickListener(bannerOnClick);
        shortMessageItemTitle = (TextView) findViewById(R.id.cameraItemNameBdSm_Tv5);

        Button softUpgradeBtn = (Button) findViewById(R.id.softUpgrade_Btn);
        softUpgradeBtn.setOnClickListener(bannerOnClick);
        Button softUpgradeBackBtn = (Button) findViewById(R.id.softUpgradeBack_Btn);
        softUpgradeBackBtn.setOnClickListener(bannerOnClick);

        if (gsmDeviceType == 145) {

            ((ImageView) findViewById(R.id.cameraItemPicBd_Iv5))
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.center_factoryrealreset_pic));
            ((TextView) findViewById(R.id.cameraItemNameBd_Tv5)).setText(context.getResources().getString(R.string.deviceCenterFactoryReset));

        }

        Button voiceServiceBtn = (Button) findViewById(R.id.voiceService_Btn);
        voiceServiceBtn.setOnClickListener(bannerOnClick);
        Button voiceServiceBackBtn = (Button) findViewById(R.id.voiceServiceBack_Btn);
        voiceServiceBackBtn.setOnClickListener(bannerOnClick);
        shortMessageItemTitle2 = (TextView) findViewById(R.id.voiceServiceBackItemNameBd_Tv);

        RelativeLayout deviceSetting = (RelativeLayout) findViewById(R.id.factoryResetSettingItem_Rlt);

        Button changeSkinBtn = (Button) findViewById(R.id.changeSkin_Btn);
        changeSkinBtn.setOnClickListener(bannerOnClick);
        Button changeSkinBackBtn = (Button) findViewById(R.id.changeSkinBack_Btn);
        changeSkinBackBtn.setOnClickListener(bannerOnClick);

        Button privacyPolicyBtn = (Button) findViewById(R.id.privacyPolicy_Btn);
        privacyPolicyBtn.setOnClickListener(bannerOnClick);
        Button privacyPolicyBackBtn = (Button) findViewById(R.id.privacyPolicyBack_Btn);
        privacyPolicyBackBtn.setOnClickListener(bannerOnClick);

        Button cancelAccountBtn = (Button) findViewById(R.id.cancelAccount_Btn);
        cancelAccountBtn.setOnClickListener(bannerOnClick);
        Button cancelAccountBackBtn = (Button) findViewById(R.id.cancelAccountBack_Btn);
        cancelAccountBackBtn.setOnClickListener(bannerOnClick);

        Button hkyinshiCameraBtn = (Button) findViewById(R.id.hkyinshiCamera_Btn);
        hkyinshiCameraBtn.setOnClickListener(bannerOnClick);
        Button hkyinshiCameraBackBtn = (Button) findViewById(R.id.hkyinshiCameraBack_Btn);
        hkyinshiCameraBackBtn.setOnClickListener(bannerOnClick);

        Button networkSettingBtn = (Button) findViewById(R.id.networkSetting_Btn);
        networkSettingBtn.setOnClickListener(bannerOnClick);
        Button networkSettingBackBtn = (Button) findViewById(R.id.networkSettingBack_Btn);
        networkSettingBackBtn.setOnClickListener(bannerOnClick);

        Button deviceUpgradeBtn = (Button) findViewById(R.id.deviceUpgrade_Btn);
        deviceUpgradeBtn.setOnClickListener(bannerOnClick);
        Button deviceUpgradeBACkBtn = (Button) findViewById(R.id.deviceUpgradeBack_Btn);
        deviceUpgradeBACkBtn.setOnClickListener(bannerOnClick);

        if (gsmDeviceType == 145) {

            deviceSetting.setVisibility(View.VISIBLE);

            // Heights scale from a 1088-pixel reference height, with the multiplication done first
            // so the integer division truncates only once. Type 145 gets 1560 instead of 1440 to
            // fit the extra row made visible above. For example, a height of 1920 gives 2752
            // versus 2541.
            LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH,
                    (Constat.NoStatusScreenHeight * 1560 / 1088));
            ((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
                    .setLayoutParams(mLayoutParams4);

        } else {
            LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH,
                    (Constat.NoStatusScreenHeight * 1440 / 1088));
            ((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
                    .setLayoutParams(mLayoutParams4);
        }
        Button modifyDevicePasswordBtn = (Button) findViewById(R.id.modifyDevicePassword_Btn);
        modifyDevicePasswordBtn.setOnClickListener(bannerOnClick);
        Button modifyDevicePasswordBackBtn = (Button) findViewById(R.id.modifyDevicePwdBack_Btn);
        modifyDevicePasswordBackBtn.setOnClickListener(bannerOnClick);

        // A state of 1 means pushes are off. Any other value, including 0, is treated as on.
        if (pushMsgState == 1) {
            pushMsgOnBit = false;
            push_msg_bt.setBackgroundResource(R.drawable.center_pushoff_btn);
        } else {
            pushMsgOnBit = true;
            push_msg_bt.setBackgroundResource(R.drawable.center_pushon_btn);
        }

        // A missing value or anything other than "longsound" leaves the sound mode off.
        String mPushSoundMode = UserStorage.getLastPushSoundMode(context);
        if (mPushSoundMode == null) {
            pushSoundModeBit = false;
        } else {
            if (mPushSoundMode.equals("longsound")) {
                pushSoundModeBit = true;
            } else {
                pushSoundModeBit = false;
            }
        }

        if (pushSoundModeBit) {
            push_soundmode_bt.setBackgroundResource(R.drawable.center_pushon_btn);
        } else {
            push_soundmode_bt.setBackgroundResource(R.drawable.center_pushoff_btn);
        }

        // A flag of 0 shows the second toggle as on. Any other value shows it as off.
        if(readSignalHiddenFlag()==0){
            pushSoundModeBit2 = true;
            push_soundmode_bt2.setBackgroundResource(R.drawable.center_pushon_btn);

        }else{
            pushSoundModeBit2 = false;

            push_soundmode_bt2.setBackgroundResource(R.drawable.center_pushoff_btn);
        }



        centerReceiver = new PersonCenterReceiver();

        privateSpacePwdInput_View = LayoutInflater.from(context).inflate(
                R.layout.privatespace_password_input, null);
        privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);

        Window privateSpacePwdInput_Dialog_window = privateSpacePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams privateSpacePwdInput_Dialog_lp = privateSpacePwdInput_Dialog_window.getAttributes();
        privateSpacePwdInput_Dialog_window.setGravity(Gravity.CENTER);

        // Dialog sizes are fractions of a 640-wide by 1088-high reference. For example, a
        // 1080-pixel width gives 1080 * 468 / 640 = 789, and a 1920-pixel height gives 1920 * 420
        // / 1088 = 741.
        privateSpacePwdInput_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        privateSpacePwdInput_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 420 / 1088));

        privateSpacePwdInput_Dialog_window.setAttributes(privateSpacePwdInput_Dialog_lp);

        privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
        passwordTitleTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);

        networkNameTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.aboutMsgReset_tv);

        privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (privateSpacePwdInput_Dialog != null
                        && privateSpacePwdInput_Dialog.isShowing()) {
                    privateSpacePwdInput_Dialog.dismiss();
                }

            }
        });

        privateSpacePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // After trimming, whitespace-only input counts as empty.
                final String pwdStr = privateSpaceInputPwdEdt.getText().toString().trim();
                if(pwdStr==null||pwdStr.length()==0){
                    ToastUtil.showToast(context, R.string.network_password_null);
                }else{

                    // The network command is sent only when the selected index is within
                    // curUserDevicesSum. In either case the dialog is dismissed below.
                    if (Constat.curUserDevicesSum.size() > 0
                            && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
                        // Any 338 left from an earlier attempt is removed first, so a stale
                        // timeout cannot land during this attempt. The worker posts a new 338
                        // 20000 ms after it starts.
                        handler.removeMessages(338);
                        // The old popup is dismissed and the field cleared before a new progress
                        // popup is shown, so only one is referenced at a time.
                        PopupWindowUtil.disPopup(popupWindow);
                        popupWindow = null;
                        popupWindow = PopupWindowUtil.showProgressPopup(context,
                                popupWindow);
                        new Thread(){

                            @Override
                            public void run() {
                                try{
                                    handler.sendEmptyMessageDelayed(338, 20000);
                                    // ssidString is read when the thread runs, not when the button
                                    // was pressed.
                                    byte[] sendCmd = CmdManage.getNetworkSettingCmd( Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),ssidString, pwdStr);
                                    // Each send is retried exactly once if the first call returns
                                    // non-zero. The result of the retry is ignored. The same
                                    // pattern is used for every send in this class.
                                    if(MinaService.send(sendCmd)!=0){
                                        MinaService.send(sendCmd);
                                    }

                                }catch(Exception e){
                                    e.printStackTrace();
                                }


                            }

                        }.start();

                    }
                }

                // This runs after the empty-password toast too, so an empty entry closes the
                // dialog.
                if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing()) {
                    privateSpacePwdInput_Dialog.dismiss();
                }
            }
        });

        showAboutUs_View = LayoutInflater.from(context).inflate(R.layout.soft_upgrade_dialogview, null);
        showAboutUs_Dialog = new Dialog(context, R.style.Dialog);
        showAboutUs_Dialog.setContentView(showAboutUs_View);

        Window showAboutUs_window = showAboutUs_Dialog.getWindow();
        WindowManager.LayoutParams showAboutUs_lp = showAboutUs_window.getAttributes();
        showAboutUs_window.setGravity(Gravity.CENTER);
        showAboutUs_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        showAboutUs_lp.height = ((Constat.NoStatusScreenHeight * 358 / 1088));
        showAboutUs_window.setAttributes(showAboutUs_lp);

        ((TextView) showAboutUs_View.findViewById(R.id.displayMsgTitle_tv)).setText(context.getResources().getString(R.string.about_rf));
        messageAboutUsTextView = (TextView) showAboutUs_View.findViewById(R.id.displayMsgContent_tv);
        Button messageAboutUsTextViewBut = (Button) showAboutUs_View.findViewById(R.id.displayMsg_done_btn);
        messageAboutUsTextViewBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showAboutUs_Dialog != null && showAboutUs_Dialog.isShowing()) {
                    showAboutUs_Dialog.dismiss();
                }
            }
        });
        messageAboutUsTextViewBut.setText(context.getResources().getString(R.string.confirm));


        centerUpgrade_View = LayoutInflater.from(context).inflate(
                R.layout.soft_upgrade_dialogview, null);
        centerUpgrade_Dialog = new Dialog(context, R.style.Dialog);
        centerUpgrade_Dialog.setContentView(centerUpgrade_View);

        Window fullathomeUpgrade_Dialog_window = centerUpgrade_Dialog
                .getWindow();
        WindowManager.LayoutParams fullathomeUpgrade_Dialog_lp = fullathomeUpgrade_Dialog_window
                .getAttributes();

        fullathomeUpgrade_Dialog_window.setGravity(Gravity.CENTER);

        fullathomeUpgrade_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        fullathomeUpgrade_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 358 / 1088));

        fullathomeUpgrade_Dialog_window
                .setAttributes(fullathomeUpgrade_Dialog_lp);

        centerUpgrade_View.findViewById(R.id.displayMsg_done_btn)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (centerUpgrade_Dialog != null
                                && centerUpgrade_Dialog.isShowing()) {
                            centerUpgrade_Dialog.dismiss();
                        }
                    }
                });

        modifyWifiDeviceNameDialogShow_View = LayoutInflater.from(context).inflate(
                R.layout.modifideviceitemnametip_dialog, null);

        modifyWifiDeviceName_Dialog = new Dialog(context, R.style.Dialog);
        modifyWifiDeviceName_Dialog.setContentView(modifyWifiDeviceNameDialogShow_View);

        Window modifyWifiDeviceName_Dialog_window = modifyWifiDeviceName_Dialog.getWindow();
        WindowManager.LayoutParams modifyWifiDeviceName_Dialog_Dialog_lp = modifyWifiDeviceName_Dialog_window.getAttributes();

        modifyWifiDeviceName_Dialog_window.setGravity(Gravity.CENTER);

        modifyWifiDeviceName_Dialog_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);//除以640
        modifyWifiDeviceName_Dialog_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        modifyWifiDeviceName_Dialog_window.setAttributes(modifyWifiDeviceName_Dialog_Dialog_lp);

        modifyWifiDeviceNameDialogTipsTextView = (TextView) modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyWifiDeviceNameInputNameEdt = (EditText) modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyName_et);
        modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The name is read from the EditText inside the worker, so it is whatever the
                // field holds when the thread runs, after the dialog has been dismissed.
                if (getModifyWifiDeviceName()) {

                    new Thread() {

                        @Override
                        public void run() {
                            try {
                                byte[] sendCmd = CmdManage.getCenterNickNameSettingCmd(0,
                                        modifyWifiDeviceNameInputNameEdt.getText().toString().trim());
                                // The old 328 is removed and sendPushSettingBit is set before the
                                // new 328 is posted, so the timeout always sees the flag set for
                                // this attempt.
                                handler.removeMessages(328);
                                sendPushSettingBit = true;
                                handler.sendEmptyMessageDelayed(328, 7000);
                                if(MinaService.send(sendCmd)!=0){
                                    MinaService.send(sendCmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

                if (modifyWifiDeviceName_Dialog != null
                        && modifyWifiDeviceName_Dialog.isShowing()) {
                    modifyWifiDeviceName_Dialog.dismiss();
                }
            }
        });
        modifyWifiDeviceNameDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modifyWifiDeviceName_Dialog != null
                        && modifyWifiDeviceName_Dialog.isShowing()) {
                    modifyWifiDeviceName_Dialog.dismiss();
                }
            }
        });

        modifyWifiDeviceNameDialogShow_View2 = LayoutInflater.from(context).inflate(
                R.layout.inputcancelaccountpassword_dialog, null);

        modifyWifiDeviceName_Dialog2 = new Dialog(context, R.style.Dialog);
        modifyWifiDeviceName_Dialog2.setContentView(modifyWifiDeviceNameDialogShow_View2);

        Window modifyWifiDeviceName_Dialog_window2 = modifyWifiDeviceName_Dialog2.getWindow();
        WindowManager.LayoutParams modifyWifiDeviceName_Dialog_Dialog_lp2 = modifyWifiDeviceName_Dialog_window2.getAttributes();

        modifyWifiDeviceName_Dialog_window2.setGravity(Gravity.CENTER);
        modifyWifiDeviceName_Dialog_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);//除以640
        modifyWifiDeviceName_Dialog_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        modifyWifiDeviceName_Dialog_window2.setAttributes(modifyWifiDeviceName_Dialog_Dialog_lp2);

        modifyWifiDeviceNameDialogTipsTextView2 = (TextView) modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameTips_tv);
        modifyWifiDeviceNameInputNameEdt2 = (EditText) modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyName_et);
        modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The password is compared with MinaService.REMOTELOGIN_PWD locally, and only a
                // toast results; no command is sent from this handler. On empty input the dialog
                // stays open. After any comparison it closes, whether or not the password matched.
                String tempPaassword=modifyWifiDeviceNameInputNameEdt2.getText().toString().trim();
                if(tempPaassword==null||tempPaassword.equals("")){
                    ToastUtil.showToast(context, R.string.inputYourAccountpassword);
                }else{
                    if(tempPaassword.equals(MinaService.REMOTELOGIN_PWD)){
                        ToastUtil.showToast(context, R.string.cancelaccountSuccessful);
                    }else{
                        ToastUtil.showToast(context, R.string.originalPwdWrong);
                    }

                    if (modifyWifiDeviceName_Dialog2 != null
                            && modifyWifiDeviceName_Dialog2.isShowing()) {
                        modifyWifiDeviceName_Dialog2.dismiss();
                    }



                }
            }
        });
        modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modifyWifiDeviceName_Dialog2 != null
                        && modifyWifiDeviceName_Dialog2.isShowing()) {
                    modifyWifiDeviceName_Dialog2.dismiss();
                }
            }
        });


        centerModifyPassword_View = LayoutInflater.from(context).inflate(
                R.layout.modify_password_dialogview, null);
        centerModifyPassword_Dialog = new Dialog(context, R.style.Dialog);
        centerModifyPassword_Dialog.setContentView(centerModifyPassword_View);

        Window centerModifyPassword_Dialog_window = centerModifyPassword_Dialog
                .getWindow();
        WindowManager.LayoutParams centerModifyPassword_Dialog_lp = centerModifyPassword_Dialog_window
                .getAttributes();

        centerModifyPassword_Dialog_window.setGravity(Gravity.CENTER);

        centerModifyPassword_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        centerModifyPassword_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 530 / 1088));

        centerModifyPassword_Dialog_window
                .setAttributes(centerModifyPassword_Dialog_lp);

        centerModifyPasswordPwdOldEdt = (EditText) centerModifyPassword_View
                .findViewById(R.id.modifyOldPwd_et);
        centerModifyPasswordPwdNewEdt = (EditText) centerModifyPassword_View
                .findViewById(R.id.modifyNewPwd_et);
        centerModifyPasswordPwdRepEdt = (EditText) centerModifyPassword_View
                .findViewById(R.id.modifyReptPwd_et);

        centerModifyPassword_View.findViewById(R.id.modifypwdcanceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (centerModifyPassword_Dialog != null
                                && centerModifyPassword_Dialog.isShowing()) {
                            centerModifyPassword_Dialog.dismiss();
                        }

                    }
                });

        centerModifyPassword_View.findViewById(R.id.modifypwdcomfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // All validation runs on this worker thread, and the toasts are shown from
                        // it. The dialog is dismissed before any check, so a failed check closes
                        // the dialog and the user has to reopen it to retry.
                        new Thread() {

                            @Override
                            public void run() {
                                String firstPwd = centerModifyPasswordPwdOldEdt.getText()
                                        .toString().trim();
                                String firstModifyPwd = centerModifyPasswordPwdNewEdt.getText().toString().trim();
                                String secondModifyPwd = centerModifyPasswordPwdRepEdt.getText().toString().trim();

                                // Lengths are measured in GBK bytes, so a Chinese character counts
                                // as 2. If GBK cannot be used, the platform default charset is
                                // used instead, and the counts below may differ. For example,
                                // "ab12" is 4 bytes, and so are two Chinese characters. That is
                                // why the 4-byte rule alone is not enough and containsChinese is
                                // checked as well.
                                int oldPwdbyteCnt = 0;
                                try {
                                    oldPwdbyteCnt = firstPwd.getBytes("GBK").length;
                                } catch (Exception ec) {
                                    oldPwdbyteCnt = firstPwd.getBytes().length;
                                }

                                if (centerModifyPassword_Dialog != null && centerModifyPassword_Dialog.isShowing()) {
                                    centerModifyPassword_Dialog.dismiss();
                                }
                                // An empty old password is rejected in both branches, before the
                                // device/account split.
                                if (oldPwdbyteCnt == 0) {
                                    Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\ufffd\ufffd\ufffd\ufffd\u5a0c\u2103\ufffd\ufffd\u6748\ufffd\ufffd\ufffd\ufffd");
                                    ToastUtil.showToast(context, R.string.oldPwdNull);
                                    return;
                                }

                                // For the device password, the old and new values must each be
                                // exactly 4 bytes, with no invalid characters and no Chinese. The
                                // repeat only has to be non-empty and equal to the new value;
                                // equality then implies it meets the same rules. Check order:
                                // empty, length, invalid characters, Chinese, repeat empty, match.
                                if (modifyDevicePasswordBit) {
                                    if (oldPwdbyteCnt != 4) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u57ae\u5bb3\u74d2\ufffd\u6769\ufffd16\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.passwordonlyfourchars);
                                        return;
                                    }
                                    if (StringUtil.checkInvalidChars(firstPwd) == 1) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdhasInvalidChar);
                                        return;
                                    }

                                    if (StringUtil.containsChinese(firstPwd)) {
                                        ToastUtil.showToast(context, R.string.firstPwdhasHanZi);
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59f9\ufffd\u701b\ufffd");
                                        return;
                                    }

                                    int newPwdbyteCnt = 0;
                                    try {
                                        newPwdbyteCnt = firstModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt = firstModifyPwd.getBytes().length;
                                    }
                                    if (newPwdbyteCnt == 0) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u5a0c\u2103\ufffd\ufffd\u6748\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdNull);
                                        return;
                                    }
                                    if (newPwdbyteCnt != 4) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u57ae\u5bb3\u74d2\ufffd\u6769\ufffd16\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.passwordonlyfourchars);
                                        return;
                                    }
                                    if (StringUtil.checkInvalidChars(firstModifyPwd) == 1) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdhasInvalidChar);
                                        return;
                                    }

                                    if (StringUtil.containsChinese(firstModifyPwd)) {
                                        ToastUtil.showToast(context, R.string.firstPwdhasHanZi);
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59f9\ufffd\u701b\ufffd");
                                        return;
                                    }

                                    int newPwdbyteCnt2 = 0;
                                    try {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes().length;
                                    }

                                    if (newPwdbyteCnt2 == 0) {
                                        Log.e(TAG, "\u7ed7\ufffd\u6d5c\ufffd\u5a06\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u6d93\ufffdnull");
                                        ToastUtil.showToast(context, R.string.secondPwdNull);
                                        return;
                                    }

                                    if (!firstModifyPwd.equals(secondModifyPwd)) {
                                        Log.e(TAG, "\u6d93\u3086\ufffd\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\u7035\ufffd\ufffd\ufffd\ufffd\u6d93\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.secondPwdWrong);
                                        return;
                                    }
                                    try {

                                        // The device command takes the old password before the new
                                        // one. The command is kept in resetCmd.
                                        resetCmd = CmdManage.getModifyDevicePasswordCmd(
                                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                                firstPwd, firstModifyPwd);

                                        // Any pending 329 is removed, the flag is set and a new
                                        // 329 is posted 7000 ms out. This is the same sequence the
                                        // account branch uses, so both share one timeout message.
                                        handler.removeMessages(329);
                                        sendModifyPasswordBit = true;
                                        handler.sendEmptyMessageDelayed(329, 7000);
                                        if(MinaService.send(resetCmd)!=0){
                                            MinaService.send(resetCmd);
                                        }

                                    } catch (Exception ec) {
                                        ec.printStackTrace();
                                    }
                                } else {
                                    int newPwdbyteCnt = 0;
                                    try {
                                        newPwdbyteCnt = firstModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt = firstModifyPwd.getBytes().length;
                                    }
                                    if (newPwdbyteCnt == 0) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u5a0c\u2103\ufffd\ufffd\u6748\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdNull);
                                        return;
                                    }
                                    if (newPwdbyteCnt > 16) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u57ae\u5bb3\u74d2\ufffd\u6769\ufffd16\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdTooLong);
                                        return;
                                    }
                                    if (StringUtil.checkInvalidChars(firstModifyPwd) == 1) {
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                        ToastUtil.showToast(context, R.string.firstPwdhasInvalidChar);
                                        return;
                                    }

                                    if (StringUtil.containsChinese(firstModifyPwd)) {
                                        ToastUtil.showToast(context, R.string.firstPwdhasHanZi);
                                        Log.e(TAG, "\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59f9\ufffd\u701b\ufffd");
                                        return;
                                    }

                                    int newPwdbyteCnt2 = 0;
                                    try {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes("GBK").length;
                                    } catch (Exception ec) {
                                        newPwdbyteCnt2 = secondModifyPwd.getBytes().length;
                                    }

                                    if (newPwdbyteCnt2 == 0) {
                                        Log.e(TAG, "\u7ed7\ufffd\u6d5c\ufffd\u5a06\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u6d93\ufffdnull");
                                        ToastUtil.showToast(context, R.string.secondPwdNull);
                                        return;
                                    }

                                    if (!firstModifyPwd.equals(secondModifyPwd)) {
                                        Log.e(TAG, "\u6d93\u3086\ufffd\u00a4\ufffd\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\u7035\ufffd\ufffd\ufffd\ufffd\u6d93\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd");
                                        ToastUtil.showToast(context, R.string.secondPwdWrong);
                                        return;
                                    }

                                    try {
                                        // Argument order differs from the device command: the new
                                        // password comes first and the old one second.
                                        byte[] cmd=CmdManage.getUserCenterPwdModifyCmd(0, firstModifyPwd, firstPwd);

                                        handler.removeMessages(329);
                                        sendModifyPasswordBit = true;
                                        handler.sendEmptyMessageDelayed(329, 7000);
                                        if(MinaService.send(cmd)!=0){
                                            MinaService.send(cmd);
                                        }

                                    } catch (Exception ec) {
                                        ec.printStackTrace();
                                    }
                                }



                            }
                        }.start();
                    }
                });

        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
                R.layout.factoryresetnote_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);

        Window deleteItem_Dialog_window = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams deleteItem_Dialog_lp = deleteItem_Dialog_window
                .getAttributes();

        deleteItem_Dialog_window.setGravity(Gravity.CENTER);
        deleteItem_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        deleteItem_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 180 / 1088));

        deleteItem_Dialog_window.setAttributes(deleteItem_Dialog_lp);

        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (deleteItem_Dialog != null
                                && deleteItem_Dialog.isShowing()) {
                            deleteItem_Dialog.dismiss();
                        }

                    }
                });

        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The command is sent with fixed arguments as soon as the user confirms,
                        // before the dialog closes.
                        setDotTroggleDelayTimeCmd(166,255,22);

                        if (deleteItem_Dialog != null
                                && deleteItem_Dialog.isShowing()) {
                            deleteItem_Dialog.dismiss();
                        }
                    }
                });

        deleteItemDialogShow_View2 = LayoutInflater.from(context).inflate(
                R.layout.electricenergyclear_dialog, null);
        deleteItem_Dialog2 = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog2.setContentView(deleteItemDialogShow_View2);

        Window deleteItem_Dialog_window2 = deleteItem_Dialog2.getWindow();
        WindowManager.LayoutParams deleteItem_Dialog_lp2 = deleteItem_Dialog_window2
                .getAttributes();

        deleteItem_Dialog_window2.setGravity(Gravity.CENTER);
        deleteItem_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        // Type 187 gets a taller dialog because the sensor-selection row is made visible for it
        // further down.
        if(gsmDeviceType==187){
            deleteItem_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        }else{
            deleteItem_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 180 / 1088));
        }

        deleteItem_Dialog_window2.setAttributes(deleteItem_Dialog_lp2);

        deleteItemDialogShow_View2.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (deleteItem_Dialog2 != null
                                && deleteItem_Dialog2.isShowing()) {
                            deleteItem_Dialog2.dismiss();
                        }

                    }
                });

        deleteItemDialogShow_View2.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only type 187 sends the chosen curSelEnergyMode, which the three buttons
                        // below set to 0, 1 or 2; other types always send 255. If no button has
                        // been tapped, curSelEnergyMode is sent with whatever value it already
                        // holds.
                        if(gsmDeviceType==187){
                            setDotTroggleDelayTimeCmd(182,curSelEnergyMode,38);
                        }else{
                            setDotTroggleDelayTimeCmd(182,255,38);
                        }

                        if (deleteItem_Dialog2 != null
                                && deleteItem_Dialog2.isShowing()) {
                            deleteItem_Dialog2.dismiss();
                        }

                    }
                });
        // The three buttons act as a radio group. Each tap sets the mode and repaints all three,
        // so exactly one shows as checked.
        energy1Btn= (Button) deleteItemDialogShow_View2.findViewById(R.id.sensor1_ib);
        energy1Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                curSelEnergyMode=0;
                energy1Btn.setBackgroundResource(R.drawable.checkroundbutton);
                energy2Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy3Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
            }
        });

        energy2Btn= (Button) deleteItemDialogShow_View2.findViewById(R.id.sensor2_ib);
        energy2Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                curSelEnergyMode=1;
                energy1Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy2Btn.setBackgroundResource(R.drawable.checkroundbutton);
                energy3Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
            }
        });

        energy3Btn= (Button) deleteItemDialogShow_View2.findViewById(R.id.sensor3_ib);
        energy3Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                curSelEnergyMode=2;
                energy1Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy2Btn.setBackgroundResource(R.drawable.uncheckroundbutton);
                energy3Btn.setBackgroundResource(R.drawable.checkroundbutton);
            }
        });

        // The sensor-selection row is shown only for type 187, which matches the taller dialog
        // height set above.
        if(gsmDeviceType==187){
            ((LinearLayout)deleteItemDialogShow_View2.findViewById(R.id.sensorsel_llt)).setVisibility(View.VISIBLE);
        }

        shortMessagePwdInput_View = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_password_input, null);
        shortMessagePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        shortMessagePwdInput_Dialog.setContentView(shortMessagePwdInput_View);

        Window shortMessagePwdInput_Dialog_window = shortMessagePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams shortMessagePwdInput_Dialog_lp = shortMessagePwdInput_Dialog_window.getAttributes();
        shortMessagePwdInput_Dialog_window.setGravity(Gravity.CENTER);

        shortMessagePwdInput_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessagePwdInput_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 360 / 1088));

        shortMessagePwdInput_Dialog_window.setAttributes(shortMessagePwdInput_Dialog_lp);

        shortMessagePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (shortMessagePwdInput_Dialog != null && shortMessagePwdInput_Dialog.isShowing()) {
                    shortMessagePwdInput_Dialog.dismiss();
                }

            }
        });

        shortMessagePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming removes any pending 333 and shows a single progress popup. The worker
                // posts 333 7000 ms later, just before the send.
                handler.removeMessages(333);
                PopupWindowUtil.disPopup(popupWindow);
                popupWindow = null;

                popupWindow = PopupWindowUtil.showProgressPopup(context,
                        popupWindow);
                new Thread(){

                    @Override
                    public void run() {
                        byte[] sendCmd = CmdManage.getOpenShortMessageServiceCmd(0,20);
                        handler.sendEmptyMessageDelayed(333, 7000);
                        if(MinaService.send(sendCmd)!=0){
                            MinaService.send(sendCmd);
                        }

                    }
                }.start();

                if (shortMessagePwdInput_Dialog != null && shortMessagePwdInput_Dialog.isShowing()) {
                    shortMessagePwdInput_Dialog.dismiss();
                }
            }
        });


        shortMessageInfoSetting_View = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_infosetting_input, null);
        shortMessageInfoSetting_Dialog = new Dialog(context, R.style.Dialog);
        shortMessageInfoSetting_Dialog.setContentView(shortMessageInfoSetting_View);

        Window shortMessageInfoSetting_Dialog_window = shortMessageInfoSetting_Dialog
                .getWindow();
        WindowManager.LayoutParams shortMessageInfoSetting_Dialog_lp = shortMessageInfoSetting_Dialog_window
                .getAttributes();
        shortMessageInfoSetting_Dialog_window.setGravity(Gravity.CENTER);

        shortMessageInfoSetting_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessageInfoSetting_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 630 / 1088));

        shortMessageInfoSetting_Dialog_window
                .setAttributes(shortMessageInfoSetting_Dialog_lp);

        shortMessageInfoSetPhone1Edt = (EditText) shortMessageInfoSetting_View.findViewById(R.id.phonenum1_et);
        shortMessageInfoSetPhone2Edt = (EditText) shortMessageInfoSetting_View.findViewById(R.id.phonenum2_et);
        shortMessageInfoSetPhone3Edt = (EditText) shortMessageInfoSetting_View.findViewById(R.id.phonenum3_et);

        rememberFunTipTextView = (TextView) shortMessageInfoSetting_View
                .findViewById(R.id.shortmessageopenstate_tv);
        remainShortMessageTextView = (TextView) shortMessageInfoSetting_View
                .findViewById(R.id.currentremainsms_tv);

        openPhone1Btn = (Button) shortMessageInfoSetting_View.findViewById(R.id.phonenum1_btn);

        // Each toggle only decides ",on" or ",st" for its slot, and only when that slot holds a
        // real number when the list is built.
        openPhone1Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone1Bit) {
                    openPhone1Bit = false;
                    openPhone1Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone1Bit = true;
                    openPhone1Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone2Btn = (Button) shortMessageInfoSetting_View.findViewById(R.id.phonenum2_btn);

        openPhone2Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone2Bit) {
                    openPhone2Bit = false;
                    openPhone2Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone2Bit = true;
                    openPhone2Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone3Btn = (Button) shortMessageInfoSetting_View.findViewById(R.id.phonenum3_btn);

        openPhone3Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone3Bit) {
                    openPhone3Bit = false;
                    openPhone3Btn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone3Bit = true;
                    openPhone3Btn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View.findViewById(R.id.jumptowxcharge_btn)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog != null
                                && shortMessageInfoSetting_Dialog.isShowing()) {
                            shortMessageInfoSetting_Dialog.dismiss();
                        }
                        // The dialog is dismissed before jumping, so it is not left showing behind
                        // the next screen.
                        MenuActivity.jumpToWxXiaoChenXuInfoCharge(MinaService.REMOTELOGIN_USER);

                    }
                });

        rememberStateBtn = (Button) shortMessageInfoSetting_View.findViewById(R.id.shortmessageopenstate_btn);
        rememberStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag, the tip text and the button background are always switched together,
                // so the three stay in step.
                if (rememberPowerOffBit) {
                    rememberFunTipTextView.setText(context
                            .getResources().getString(R.string.pushShortMessagePushCloseState));
                    rememberPowerOffBit = false;
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    rememberFunTipTextView.setText(context.getResources().getString(R.string.pushShortMessagePushOpenState));
                    rememberPowerOffBit = true;
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog != null
                                && shortMessageInfoSetting_Dialog.isShowing()) {
                            shortMessageInfoSetting_Dialog.dismiss();
                        }
                    }
                });

        shortMessageInfoSetting_View.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String num0String1=shortMessageInfoSetPhone1Edt.getText().toString().trim();
                        String num0String2=shortMessageInfoSetPhone2Edt.getText().toString().trim();
                        String num0String3=shortMessageInfoSetPhone3Edt.getText().toString().trim();
                        // The shown fields come from trim() and are never null. An empty slot
                        // becomes the placeholder "98765432109". A filled slot must be 11
                        // characters and match the pattern: a 1, then 3 to 9, then nine more
                        // digits.
                        if (num0String1 != null && num0String2 != null && num0String3 != null) {

                            if ("".equalsIgnoreCase(num0String1) || num0String1.length() == 0) {
                                num0String1 = "98765432109";
                            } else {
                                if (num0String1.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String1);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String2) || num0String2.length() == 0) {
                                num0String2 = "98765432109";
                            } else {
                                if (num0String2.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String2);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String3) || num0String3.length() == 0) {
                                num0String3 = "98765432109";
                            } else {
                                if (num0String3.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String3);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }

                            // Placeholder slots are skipped when looking for repeats, so two or
                            // three empty slots do not count as duplicates. The placeholder starts
                            // with 9 and fails the pattern, so a user cannot type it as a real
                            // number.
                            if (!"98765432109".equalsIgnoreCase(num0String1)) {

                                if (num0String1.equalsIgnoreCase(num0String2)	|| num0String1.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(
                                            context,
                                            R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            if (!"98765432109".equalsIgnoreCase(num0String2)) {

                                if (num0String2.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(context,R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            // The list format is "sec,<s1>,<s2>,<s3>,<n1>,<n2>,<n3>". A slot's
                            // state is "on" only when its toggle is set and the slot is not the
                            // placeholder. For example, slot 1 filled and switched on with the
                            // others empty gives "sec,on,st,st,<n1>,98765432109,98765432109".
                            final String phoneListStrReal = "sec"
                                    + ((openPhone1Bit && !"98765432109"
                                    .equalsIgnoreCase(num0String1)) ? ",on"
                                    : ",st")
                                    + ((openPhone2Bit && !"98765432109"
                                    .equalsIgnoreCase(num0String2)) ? ",on"
                                    : ",st")
                                    + ((openPhone3Bit && !"98765432109"
                                    .equalsIgnoreCase(num0String3)) ? ",on"
                                    : ",st") + "," + num0String1 + "," + num0String2
                                    + "," + num0String3;

                            // This dialog and the second info-setting dialog both use timeout
                            // message 334. Confirming one removes the other's pending timeout.
                            handler.removeMessages(334);
                            PopupWindowUtil.disPopup(popupWindow);
                            popupWindow = null;

                            popupWindow = PopupWindowUtil.showProgressPopup(context,
                                    popupWindow);
                            new Thread(){

                                @Override
                                public void run() {
                                    handler.sendEmptyMessageDelayed(334, 7000);
                                    int alarmstate=0;
                                    // Bit 15 of delFlagPre is set or cleared into delFlagPreDeal.
                                    // For example, 0x0003 becomes 0x8003 when on and stays 0x0003
                                    // when off. The command itself carries only alarmstate (128 or
                                    // 0) and the list string.
                                    if (rememberPowerOffBit) {
                                        delFlagPreDeal=delFlagPre|0x8000;
                                        alarmstate=128;
                                    } else {
                                        delFlagPreDeal=delFlagPre&0x7FFF;
                                        alarmstate=0;
                                    }
                                    // The list that was sent is kept in phoneNumberListStrDeal.
                                    phoneNumberListStrDeal = phoneListStrReal;
                                    byte[] sendCmd = CmdManage.getModifyShortMessageServiceCmd(
                                                    0,
                                                    alarmstate,
                                                    phoneListStrReal);
                                    if(MinaService.send(sendCmd)!=0){
                                        MinaService.send(sendCmd);
                                    }

                                }
                            }.start();

                        }

                        // The dialog is dismissed only after every check passes. Any failed check
                        // returns earlier and leaves it open for correction.
                        if (shortMessageInfoSetting_Dialog != null && shortMessageInfoSetting_Dialog.isShowing()) {
                            shortMessageInfoSetting_Dialog.dismiss();
                        }
                    }
                });

        shortMessagePwdInput_View2 = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_password_input2, null);
        shortMessagePwdInput_Dialog2 = new Dialog(context, R.style.Dialog);
        shortMessagePwdInput_Dialog2.setContentView(shortMessagePwdInput_View2);

        Window shortMessagePwdInput_Dialog_window2 = shortMessagePwdInput_Dialog2.getWindow();
        WindowManager.LayoutParams shortMessagePwdInput_Dialog_lp2 = shortMessagePwdInput_Dialog_window2.getAttributes();
        shortMessagePwdInput_Dialog_window2.setGravity(Gravity.CENTER);

        shortMessagePwdInput_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessagePwdInput_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 360 / 1088));

        shortMessagePwdInput_Dialog_window2.setAttributes(shortMessagePwdInput_Dialog_lp2);

        shortMessagePwdInput_View2.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (shortMessagePwdInput_Dialog2 != null && shortMessagePwdInput_Dialog2.isShowing()) {
                    shortMessagePwdInput_Dialog2.dismiss();
                }

            }
        });

        shortMessagePwdInput_View2.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the first open-service dialog, but with timeout message 335 and
                // getOpenShortMessageServiceCmd2 with arguments 0 and 10.
                handler.removeMessages(335);
                PopupWindowUtil.disPopup(popupWindow);
                popupWindow = null;

                popupWindow = PopupWindowUtil.showProgressPopup(context,
                        popupWindow);
                new Thread(){

                    @Override
                    public void run() {
                        byte[] sendCmd = CmdManage.getOpenShortMessageServiceCmd2(0,10);
                        handler.sendEmptyMessageDelayed(335, 7000);
                        if(MinaService.send(sendCmd)!=0){
                            MinaService.send(sendCmd);
                        }

                    }
                }.start();

                if (shortMessagePwdInput_Dialog2 != null && shortMessagePwdInput_Dialog2.isShowing()) {
                    shortMessagePwdInput_Dialog2.dismiss();
                }
            }
        });


        shortMessageInfoSetting_View2 = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_infosetting_input2, null);
        shortMessageInfoSetting_Dialog2 = new Dialog(context, R.style.Dialog);
        shortMessageInfoSetting_Dialog2.setContentView(shortMessageInfoSetting_View2);

        Window shortMessageInfoSetting_Dialog_window2 = shortMessageInfoSetting_Dialog2
                .getWindow();
        WindowManager.LayoutParams shortMessageInfoSetting_Dialog_lp2 = shortMessageInfoSetting_Dialog_window2
                .getAttributes();
        shortMessageInfoSetting_Dialog_window2.setGravity(Gravity.CENTER);

        shortMessageInfoSetting_Dialog_lp2.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessageInfoSetting_Dialog_lp2.height = ((Constat.NoStatusScreenHeight * 630 / 1088));

        shortMessageInfoSetting_Dialog_window2
                .setAttributes(shortMessageInfoSetting_Dialog_lp2);

        shortMessageInfoSetPhone1Edt2 = (EditText) shortMessageInfoSetting_View2.findViewById(R.id.phonenum1_et);
        shortMessageInfoSetPhone2Edt2 = (EditText) shortMessageInfoSetting_View2.findViewById(R.id.phonenum2_et);
        shortMessageInfoSetPhone3Edt2 = (EditText) shortMessageInfoSetting_View2.findViewById(R.id.phonenum3_et);

        rememberFunTipTextView2 = (TextView) shortMessageInfoSetting_View2
                .findViewById(R.id.shortmessageopenstate_tv);
        remainShortMessageTextView2 = (TextView) shortMessageInfoSetting_View2
                .findViewById(R.id.currentremainsms_tv);

        openPhone1Btn2 = (Button) shortMessageInfoSetting_View2.findViewById(R.id.phonenum1_btn);

        openPhone1Btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone1Bit2) {
                    openPhone1Bit2 = false;
                    openPhone1Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone1Bit2 = true;
                    openPhone1Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone2Btn2 = (Button) shortMessageInfoSetting_View2.findViewById(R.id.phonenum2_btn);

        openPhone2Btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone2Bit2) {
                    openPhone2Bit2 = false;
                    openPhone2Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone2Bit2 = true;
                    openPhone2Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        openPhone3Btn2 = (Button) shortMessageInfoSetting_View2
                .findViewById(R.id.phonenum3_btn);

        openPhone3Btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openPhone3Bit2) {
                    openPhone3Bit2 = false;
                    openPhone3Btn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    openPhone3Bit2 = true;
                    openPhone3Btn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View2.findViewById(R.id.jumptowxcharge_btn)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog2 != null
                                && shortMessageInfoSetting_Dialog2.isShowing()) {
                            shortMessageInfoSetting_Dialog2.dismiss();
                        }
                        MenuActivity.jumpToWxXiaoChenXuVoiceCharge(MinaService.REMOTELOGIN_USER);

                    }
                });

        rememberStateBtn2 = (Button) shortMessageInfoSetting_View2
                .findViewById(R.id.shortmessageopenstate_btn);

        rememberStateBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rememberPowerOffBit2) {
                    rememberFunTipTextView2.setText(context
                            .getResources().getString(		R.string.pushVoiceServicePushCloseState));
                    rememberPowerOffBit2 = false;
                    rememberStateBtn2.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    rememberFunTipTextView2.setText(context.getResources().getString(R.string.pushVoiceServicePushOpenState));
                    rememberPowerOffBit2 = true;
                    rememberStateBtn2.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View2.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog2 != null
                                && shortMessageInfoSetting_Dialog2.isShowing()) {
                            shortMessageInfoSetting_Dialog2.dismiss();
                        }
                    }
                });

        shortMessageInfoSetting_View2.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String num0String1=shortMessageInfoSetPhone1Edt2.getText().toString().trim();
                        String num0String2=shortMessageInfoSetPhone2Edt2.getText().toString().trim();
                        String num0String3=shortMessageInfoSetPhone3Edt2.getText().toString().trim();
                        if (num0String1 != null && num0String2 != null && num0String3 != null) {

                            if ("".equalsIgnoreCase(num0String1) || num0String1.length() == 0) {
                                num0String1 = "98765432109";
                            } else {
                                if (num0String1.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String1);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String2) || num0String2.length() == 0) {
                                num0String2 = "98765432109";
                            } else {
                                if (num0String2.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String2);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }
                            if ("".equalsIgnoreCase(num0String3) || num0String3.length() == 0) {
                                num0String3 = "98765432109";
                            } else {
                                if (num0String3.length() != 11) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                                String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(19[0-9])|(16[0-9]))\\d{8}$"; // 手机
                                // 正则
                                // 表达式

                                Pattern p = Pattern.compile(regex);
                                Matcher m = p.matcher(num0String3);
                                if (!m.matches()) {
                                    ToastUtil.showToast(context, R.string.phone_form_error);
                                    return;
                                }

                            }

                            if (!"98765432109".equalsIgnoreCase(num0String1)) {

                                if (num0String1.equalsIgnoreCase(num0String2)
                                        || num0String1.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(context,R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            if (!"98765432109".equalsIgnoreCase(num0String2)) {

                                if (num0String2.equalsIgnoreCase(num0String3)) {
                                    ToastUtil.showToast(context,R.string.pushShortMessagePhoneListRepeat);
                                    return;
                                }

                            }

                            // Same rules and format as the first info-setting dialog, but it reads
                            // the *2 toggles and builds the command with
                            // getModifyShortMessageServiceCmd2.
                            final String phoneListStrReal = "sec"
                                    + ((openPhone1Bit2 && !"98765432109"
                                    .equalsIgnoreCase(num0String1)) ? ",on"
                                    : ",st")
                                    + ((openPhone2Bit2 && !"98765432109"
                                    .equalsIgnoreCase(num0String2)) ? ",on"
                                    : ",st")
                                    + ((openPhone3Bit2 && !"98765432109"
                                    .equalsIgnoreCase(num0String3)) ? ",on"
                                    : ",st") + "," + num0String1 + "," + num0String2
                                    + "," + num0String3;

                            handler.removeMessages(334);
                            PopupWindowUtil.disPopup(popupWindow);
                            popupWindow = null;
                            popupWindow = PopupWindowUtil.showProgressPopup(context,
                                    popupWindow);
                            new Thread(){

                                @Override
                                public void run() {
                                    handler.sendEmptyMessageDelayed(334, 7000);
                                    int alarmstate=0;
                                    // Bit 15 of delFlagPre2 is set or cleared into
                                    // delFlagPreDeal2, as in the first dialog. alarmstate is 128
                                    // when on and 0 when off.
                                    if (rememberPowerOffBit2) {
                                        delFlagPreDeal2=delFlagPre2|0x8000;
                                        alarmstate=128;
                                    } else {
                                        delFlagPreDeal2=delFlagPre2&0x7FFF;
                                        alarmstate=0;
                                    }
                                    phoneNumberListStrDeal2 = phoneListStrReal;
                                    byte cmdBtyes[]=CmdManage.getModifyShortMessageServiceCmd2(
                                            0,
                                            alarmstate,
                                            phoneListStrReal);
                                    if(MinaService.send(cmdBtyes)!=0){
                                        MinaService.send(cmdBtyes);
                                    }

                                }
                            }.start();


                        }

                        if (shortMessageInfoSetting_Dialog2 != null && shortMessageInfoSetting_Dialog2.isShowing()) {
                            shortMessageInfoSetting_Dialog2.dismiss();
                        }
                    }
                });


        shortMessageInfoSetting_View3 = LayoutInflater.from(context).inflate(
                R.layout.shortmessage_infosetting_input3, null);
        shortMessageInfoSetting_Dialog3 = new Dialog(context, R.style.Dialog);
        shortMessageInfoSetting_Dialog3.setContentView(shortMessageInfoSetting_View3);

        Window shortMessageInfoSetting_Dialog_window3 = shortMessageInfoSetting_Dialog3
                .getWindow();
        WindowManager.LayoutParams shortMessageInfoSetting_Dialog_lp3 = shortMessageInfoSetting_Dialog_window3
                .getAttributes();
        shortMessageInfoSetting_Dialog_window3.setGravity(Gravity.CENTER);

        shortMessageInfoSetting_Dialog_lp3.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
        shortMessageInfoSetting_Dialog_lp3.height = ((Constat.NoStatusScreenHeight * 420 / 1088));

        shortMessageInfoSetting_Dialog_window3
                .setAttributes(shortMessageInfoSetting_Dialog_lp3);

        ledShowInfoEdt3 = (EditText) shortMessageInfoSetting_View3.findViewById(R.id.ledShowInfo_et);
        ledShowTimeCntEdt3 = (EditText) shortMessageInfoSetting_View3.findViewById(R.id.reflashLedTime_et);

        rememberFunTipTextView3 = (TextView) shortMessageInfoSetting_View3
                .findViewById(R.id.shortmessageopenstate_tv);

        rememberStateBtn3 = (Button) shortMessageInfoSetting_View3.findViewById(R.id.shortmessageopenstate_btn);

        // The flag, the tip text and the button background are switched together. The flag becomes
        // the alarm byte of the LED command (1 or 0).
        rememberStateBtn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rememberPowerOffBit3) {
                    rememberFunTipTextView3.setText(context
                            .getResources().getString(
                                    R.string.ledinfosetting_alarmclose));
                    rememberPowerOffBit3 = false;
                    rememberStateBtn3.setBackgroundResource(R.drawable.norememberpoweroffstate);
                } else {
                    rememberFunTipTextView3.setText(context
                            .getResources().getString(
                                    R.string.ledinfosetting_alarmopen));
                    rememberPowerOffBit3 = true;
                    rememberStateBtn3.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        shortMessageInfoSetting_View3.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (shortMessageInfoSetting_Dialog3 != null
                                && shortMessageInfoSetting_Dialog3.isShowing()) {
                            shortMessageInfoSetting_Dialog3.dismiss();
                        }
                    }
                });

        shortMessageInfoSetting_View3.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The text is not trimmed, so leading and trailing spaces count toward the
                        // 16-byte limit. An empty entry returns early and keeps the dialog open.
                        customDefineLedStrPre = ledShowInfoEdt3.getText().toString();
                        if(customDefineLedStrPre==null||customDefineLedStrPre.equals("")){
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputcustomdef);
                            return;
                        }
                        int customDefineLedStrCnt=0;
                        try {
                            /* 获取字符串字节数组（按GBK方式编码） */
                            customDefineLedStrCnt = customDefineLedStrPre
                                    .getBytes("GBK").length;
                        } catch (Exception e) {
                            /* 编码发生错误，获取字符串字节数组（按默认方式编码） */
                            customDefineLedStrCnt = customDefineLedStrPre
                                    .getBytes().length;
                        }

                        // The limit is in GBK bytes, not characters. Sixteen ASCII characters or
                        // eight Chinese characters pass; nine Chinese characters (18 bytes) are
                        // rejected.
                        if(customDefineLedStrCnt>16){
                            ToastUtil.showToast(context, R.string.ledinfosetting_customdefinelong);
                            return;
                        }

                        String ledShowTimeCntStr=ledShowTimeCntEdt3.getText().toString();
                        if(ledShowTimeCntStr==null||ledShowTimeCntStr.equals("")){
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputtotaltime);
                            return;
                        }
                        // Integer.valueOf accepts only integer text. Anything else, or a number
                        // beyond int range, throws NumberFormatException.
                        ledShowTimeCntPre=Integer.valueOf(ledShowTimeCntStr);

                        // This bound keeps the count within two unsigned bytes. Zero is rejected
                        // along with negatives.
                        if((ledShowTimeCntPre>65535)||(ledShowTimeCntPre<1)){
                            ToastUtil.showToast(context, R.string.ledinfosetting_inputtotaltime);
                            return;
                        }

                        if(rememberPowerOffBit3){
                            alarmOpenStatePre=1;
                        }else{
                            alarmOpenStatePre=0;
                        }

                        // Sending happens only when a device is selected. Otherwise the dialog
                        // closes without sending anything.
                        if (Constat.curUserDevicesSum.size() > 0
                                && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
                            // Any earlier pending 315 is removed before this send, and a new one
                            // is posted 20000 ms later from the worker. Only one 315 is therefore
                            // queued per attempt.
                            handler.removeMessages(315);
                            PopupWindowUtil.disPopup(popupWindow);
                            popupWindow = null;
                            popupWindow = PopupWindowUtil.showProgressPopup(context,
                                    popupWindow);

                            new Thread(){

                                @Override
                                public void run() {

                                    // The device MAC may hold two ids joined by "#kz#". When it
                                    // splits into two or more parts, the first part goes into the
                                    // header and the second is appended after the Chinese bytes.
                                    // sendCmdType then adds 12 bytes for that id and the header
                                    // type becomes "KZ" instead of "mh". Without the separator,
                                    // both ids are the whole MAC, firstNumFlag stays 0 and nothing
                                    // extra is appended.
                                    int sendCmdType=0;
                                    String firtstNum=Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
                                    String secondNum=Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
                                    int firstNumFlag=0;

                                    String tempNum[]=Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().split("#kz#");
                                    if(tempNum.length>=2){
                                        firtstNum=tempNum[0];
                                        secondNum=tempNum[1];
                                        firstNumFlag=1;
                                        sendCmdType=12;
                                    }

                                    handler.sendEmptyMessageDelayed(315, 20000);
                                    // Payload layout in result: [0..1] "hd", [2..3] dataLenPre
                                    // high byte first, [4..5] "li", [6] 0, [7] display-time high
                                    // byte, [8] alarm flag, [9] display-time low byte, [10] 16,
                                    // [11] engCnt, [12..27] the string padded to 16 bytes, then
                                    // the Chinese bytes, then the optional 12-byte second id.
                                    byte[] list = getHanziByte(customDefineLedStrPre);

                                    int hanzicnt = list.length;
                                    // engCnt counts Java chars, not bytes. The 16-byte GBK limit
                                    // above keeps it at 16 or below, so the byte cast at
                                    // result[11] cannot wrap.
                                    int engCnt = customDefineLedStrPre.length();
                                    // The size is the fixed 12-byte prefix plus the 16-byte text
                                    // field plus the Chinese bytes plus the optional second id.
                                    // For example, with no Chinese bytes and no "#kz#", temp = 28,
                                    // dataLenPre = 26 and cmdLen = 46. With "#kz#", temp = 40,
                                    // dataLenPre = 38 and cmdLen = 58.
                                    int temp = hanzicnt + 12 + 16 + sendCmdType;
                                    byte[] result = new byte[temp];
                                    int dataLenPre=result.length-2;


                                    /* 获取字符串头部"hd"标识字节数组 */
                                    char[] kzBoardHeader = "hd".toCharArray();
                                    result[0] = (byte) kzBoardHeader[0];
                                    result[1] = (byte) kzBoardHeader[1];
                                    /* 获取总长度字节数组 高前低后 */
                                    result[2]=(byte) (dataLenPre / 256);
                                    result[3]=(byte) (dataLenPre % 256);

                                    /* 获取字符串头部"li"标识字节数组 */
                                    char[] hzBoardHeader = "li".toCharArray();
                                    result[4] = (byte) hzBoardHeader[0];
                                    result[5] = (byte) hzBoardHeader[1];
                                    /* ****************第七字节预留****************** */
                                    result[6] = (byte) 0;

                                    // The display time was range-checked to 1..65535, so it splits
                                    // cleanly into a high byte here and a low byte at result[9].
                                    // For example, 300 gives 1 and 44. The alarm flag sits between
                                    // the two halves.
                                    result[7]=(byte) (ledShowTimeCntPre / 256);

                                    result[8]=(byte) alarmOpenStatePre;

                                    result[9]=(byte) (ledShowTimeCntPre % 256);


                                    result[10]=(byte) 16;

                                    result[11]=(byte) engCnt;


                                    /* 拼接英文字节数组 */
                                    /* 将字符串转换为字节数组 */
                                    System.arraycopy(Tools.StringToBytes(customDefineLedStrPre,16), 0,
                                            result, 12, 16);

                                    /* 拼接汉字字节数组 */
                                    System.arraycopy(list, 0, result, 28,hanzicnt);


                                    // The outer frame is 18 bytes longer than the payload. Copying
                                    // result from index 2 for dataLenPre bytes into offset 20 ends
                                    // at 20 + (temp - 2) = temp + 18 = cmdLen, so the frame is
                                    // filled exactly. The payload's own "hd" at [0..1] is not
                                    // copied, but its length field at [2..3] is.
                                    int cmdLen = temp + 18;
                                    byte[] resultNew=new byte[cmdLen];
                                    byte temCme[]=StringUtil.getCmdBytes("hd",cmdLen,
                                            firstNumFlag==1?"KZ":"mh", 0);
                                    temCme[7]=0;
                                    // The first id is copied in at offset 8, ahead of the payload
                                    // that starts at 20, so a 12-byte id fills bytes 8..19.
                                    byte[] temp2=StringUtil.getData(
                                            firtstNum, 12);
                                    System.arraycopy(temp2, 0, temCme, 8,
                                            temp2.length);

                                    if(firstNumFlag==1){
                                        byte[] temp3=StringUtil.getData(
                                                secondNum, 12);
                                        // The second id lands directly after the Chinese bytes, in
                                        // the 12 bytes reserved by sendCmdType. This runs before
                                        // the copy into temCme, so the id is part of what gets
                                        // copied.
                                        System.arraycopy(temp3, 0,result, 28 + hanzicnt,
                                                temp3.length);
                                    }
                                    System.arraycopy(result, 2, temCme, 20,
                                            dataLenPre);



                                    if(MinaService.send(temCme)!=0){
                                        MinaService.send(temCme);
                                    }


                                }
                            }.start();

                        }

                        if (shortMessageInfoSetting_Dialog3 != null && shortMessageInfoSetting_Dialog3.isShowing()) {
                            shortMessageInfoSetting_Dialog3.dismiss();
                        }
                    }
                });
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(
                R.layout.modifideviceitemnametip_dialog, null);

        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);

        Window modifyDeviceItem_Dialog_window = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams modifyDeviceItem_Dialog_Dialog_lp = modifyDeviceItem_Dialog_window.getAttributes();

        modifyDeviceItem_Dialog_window.setGravity(Gravity.CENTER);

        modifyDeviceItem_Dialog_Dialog_lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);//除以640
        modifyDeviceItem_Dialog_Dialog_lp.height = ((Constat.NoStatusScreenHeight * 270 / 1088));
        modifyDeviceItem_Dialog_window.setAttributes(modifyDeviceItem_Dialog_Dialog_lp);

        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.type68WithgdyPrefixDlgTitle));

        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.pleaseinputdelaytimevalue));
        // Input is limited to the digits 0-9, so the handler never sees a sign or a decimal point.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String userNameInfo = modifyDeviceItemInputNameEdt.getText().toString().trim();
                // For type 179, the two six-digit codes are matched before parsing, so they bypass
                // the 30000 cap and are sent as 0xFFFF and 0xFEFE. Any other entry is sent as
                // typed if it is 0..30000; zero is allowed here.
                if (gsmDeviceType == 179) {
                    if (userNameInfo == null || userNameInfo.length() <= 0) {
                        ToastUtil.showToast(context,R.string.waterflowDlgOverValue);
                        return;
                    } else {

                        int delayTime = 0;

                        if (userNameInfo.equals("123456")) {
                            delayTime = 0xFFFF;
                        } else if (userNameInfo.equals("654321")) {
                            delayTime = 0xFEFE;
                        } else {
                            // The key listener allows digits only, but a long enough digit string
                            // still exceeds int range and makes Integer.valueOf throw.
                            delayTime = Integer.valueOf(userNameInfo);
                            if (delayTime > 30000) {
                                ToastUtil.showToast(context,	R.string.waterflowDlgOverValue);
                                return;
                            }
                        }

                        setDotTroggleDelayTimeCmd(185,delayTime,41);
                    }
                }else{
                    // For other types, the value must be 1..24 and is sent multiplied by 4. For
                    // example, 6 sends 24. Empty, zero or out-of-range input returns early and
                    // keeps the dialog open.
                    if (userNameInfo == null || userNameInfo.length() <= 0) {
                        ToastUtil.showToast(
                                context,
                                R.string.type68WithgdyPrefixOverValue);
                        return;
                    } else {

                        int closetiem = Integer.valueOf(userNameInfo);
                        if (closetiem == 0) {
                            ToastUtil.showToast(
                                    context,
                                    R.string.type68WithgdyPrefixOverValue);
                            return;
                        } else if (closetiem > 24) {
                            ToastUtil.showToast(
                                    context,
                                    R.string.type68WithgdyPrefixOverValue);
                            return;
                        }

                        setDotTroggleDelayTimeCmd(0,closetiem*4, 30);

                   }
                }
                // Only valid input reaches this dismiss. Every rejected entry returned above with
                // the dialog still open.
                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });


        // The state refresh runs first. The three reads are then spaced 200 ms apart so their
        // requests go out one after another, and the third read happens only for type 145.
        reflashShotMessageAndVoiceServiceState();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                readShortMessageInfo();

            }
        }, 200);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                readShortMessageInfo2();

            }
        }, 400);

        if (gsmDeviceType == 145) {

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    readLedSettingInfo();

                }
            }, 600);

        }

    }

}
