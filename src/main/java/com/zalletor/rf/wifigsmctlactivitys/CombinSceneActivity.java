/*
 * Adds a device to the current user's list in two round trips through MinaService. The user types
 * or scans a device ID, enters a four-character password, and the password is sent to that device.
 * A matching reply opens a naming dialog, and the confirmed name is sent as a register command.
 * Replies arrive as broadcasts handled by DeviceReceiver, and each step has a Handler timeout (331
 * for the password step, 301 for the naming step) with a boolean wait flag that makes the reply
 * and the timeout exclude each other. On a success result the receiver renames the matching entry
 * in Constat.curUserDevicesSum or writes new DeviceInfo rows through DeviceInfoDao, then closes
 * the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.special.ResideMenuDemo.ModifyPasswordFragment;

import java.util.List;

/**
 * State here is shared by the UI thread, the two worker threads that send commands, the Handler
 * timeouts and DeviceReceiver, so most fields act as hand-off points between those callers rather
 * than as plain view references.
 */
public class CombinSceneActivity extends Activity {

    private static final String TAG = "CombinSceneActivity";

    /**
     * Registered at the end of onCreate for Constat.COMBINSCENEMANAGE_ACTION and unregistered in
     * onDestroy, so replies are only seen while this activity exists.
     */
    private DeviceReceiver deviceReceiver;
    /**
     * Shown when a name is confirmed and hidden by a failed name check, the 301 timeout or a "dr"
     * reply. Its showing state also serves as the busy guard in the confirm handler.
     */
    private PopupWindow progress_popup;
    private Context context;
    private EditText editPsw;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Device ID accepted by the last successful validation. Both commands are built from it and
     * replies are matched against it, and it stays null until validation first passes, so earlier
     * "mh" replies are dropped by the null check in the receiver.
     */
    String id;
    //显示的dialog层
    private Dialog privateSpacePwdInput_Dialog, permissionSetting_Dialog, permissionPreSetting_Dialog;
    //使用自定义的layout，加入上面创建的dialog中
    private View privateSpacePwdInput_View, permissionSettingDialogShow_View, permissionPreSettingDialogShow_View;
    //EditText对象
    private EditText privateSpaceInputPwdEdt;
    private TextView passwordTitleTextView, textSsid;
    /**
     * True from the moment the register command is armed until either the "dr" reply or the 301
     * timeout. Whichever comes first clears it, so the later one does nothing.
     */
    private boolean controlDeviceBit = false;
    /**
     * Same pairing as controlDeviceBit, but for the password step and the 331 timeout.
     */
    private boolean waitSetDotTimeBackBit = false;
    /**
     * Name taken from the naming dialog on confirm. It is read by the register worker thread and
     * again by the receiver when saving the device.
     */
    private String curWifiDeviceName = "";
    /**
     * Starts true, and once the user picks cancel on the camera-settings dialog it stays false for
     * the life of this activity, so later scans skip Constat.checkIfCameraCanUse().
     */
    private boolean permissionCheckBit = true;
    private TextView permissionSettingDlgTipsTextView, permissionPreSettingDlgTipsTextView;
    private String[] camerarequestpermissions = {Manifest.permission.CAMERA,};
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult to recognise the
     * camera request's answer.
     */
    private static final int PERMISSION_REQUEST_CODECAMERA = 1256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without the started-service flag the login screen is opened and this activity finishes.
        // finish() only schedules the close, so the setup below still runs in this call.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsmdevice_addscan);
        context = this;

        // Both outgoing flags are reset here. Later, setCurrentWifiDeviceName and a successful add
        // set them to true for other screens to read.
        Constat.gsmAddBackModifyCenterNameBit = false;
        Constat.gsmAddScuSwitchDevPageBit = false;

        Constat.scanCameraGidBit = false;

        deviceInfoDao = new DeviceInfoDao(context);

        // textSsid holds the device ID (it is what validation and the commands use), and editPsw
        // holds the four-character device password.
        textSsid = (TextView) this.findViewById(R.id.text_ssid);
        editPsw = (EditText) this.findViewById(R.id.text_psw);

        // Fields start empty on every creation. onResume runs after this and may fill the ID from
        // a finished scan.
        textSsid.setText("");
        editPsw.setText("");

        textSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sizes scale the layout's 560x360 design on a 640x1088 grid, multiplying before dividing
        // to keep integer precision. For example, a 1080 wide, 1848 high screen gives 1080*560/640
        // = 945 by 1848*360/1088 = 611.
        int privateSpacePwdInputDlgWidth = ScreenPixel.SCREEN_WIDTH * 560 / 640, privateSpacePwdInputDlgHeight
                = Constat.NoStatusScreenHeight * 360 / 1088;
        privateSpacePwdInput_View = LayoutInflater.from(context).inflate(R.layout.modifyornewname_input_dialog, null);
        privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
        Window window = privateSpacePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = privateSpacePwdInputDlgWidth;
        params.height = privateSpacePwdInputDlgHeight;
        window.setAttributes(params);

        // The dialog layout's edit box is reused for the new device name; showInputDeviceNameDlg
        // clears it and sets the title before each show.
        privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
        passwordTitleTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);

        // Cancel only closes the dialog, so no command is sent and no timeout is armed.
        privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing()) {
                            privateSpacePwdInput_Dialog.dismiss();
                        }
                    }
                });

        // Confirm checks the name, and if it passes, shows progress, arms the 301 timeout and
        // sends the register command on a worker thread. The dialog is closed on every path.
        privateSpacePwdInput_View.findViewById(R.id.comfirm_ib)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A visible progress popup means a register request is still waiting, so a
                        // second confirm is ignored and only closes the dialog.
                        if (progress_popup != null && progress_popup.isShowing()) {
                            Log.d(TAG, "\u6769\ufffd\u6434\ufffd\u7035\u7845\ufffd\ufffd\u5997\ufffd\u6769\ufffd\u5a0c\u2103\ufffd\ufffd\u5a11\ufffd\u6fb6\ufffd");

                            if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing()) {
                                privateSpacePwdInput_Dialog.dismiss();
                            }

                            return;
                        } else {
                            // The popup is shown before the checks, so each failing check must
                            // hide it again, which happens in the nameInvalidErrBit branch below.
                            progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
                        }

                        boolean nameInvalidErrBit = false;
                        int nameInvalidCharRet = 0;
                        // The length limit counts GBK bytes, where an ASCII character takes one
                        // byte and a Chinese character takes two. If GBK is unavailable, the
                        // platform default charset is used instead.
                        String deviceName = privateSpaceInputPwdEdt.getText().toString().trim();
                        int deviceNameLen = 0;
                        try {
                            deviceNameLen = deviceName.getBytes("GBK").length;
                        } catch (Exception ex) {
                            deviceNameLen = deviceName.getBytes().length;
                        }
                        // Checks run in order (empty, too long, invalid characters), and only the
                        // first failure produces a toast.
                        if (deviceName == null || deviceName.equals("")) {
                            nameInvalidErrBit = true;
                            Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\ufffd\ufffd\ufffd\u7ec9\u9881\u8d1f\u7ecc\ufffd");
                            ToastUtil.showToast(context, R.string.nameNull);
                        } else if (deviceNameLen > 16) {
                            nameInvalidErrBit = true;
                            Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\ufffd\ufffd\ufffd\u7ec9\u62cc\ufffd\ufffd\ufffd\ufffd\ufffd");
                            ToastUtil.showToast(context, R.string.nameTooLong);
                        } else {
                            // Any non-zero result from StringUtil.checkInvalidChars counts as a
                            // rejection.
                            nameInvalidCharRet = StringUtil.checkInvalidChars(deviceName);
                            if (nameInvalidCharRet != 0) {
                                nameInvalidErrBit = true;
                                Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\ufffd\ufffd\ufffd\u7ec9\u7248\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                                ToastUtil.showToast(context, R.string.nameIllegalCharacter);
                            }
                        }

                        // Success and failure both fall through to the dialog-closing code at the
                        // end of the handler.
                        if (nameInvalidErrBit) {
                            PopupWindowUtil.disPopup(progress_popup);
                        } else {
                            // Stored in the field because both the worker thread below and the
                            // "dr" reply handler need the same name.
                            curWifiDeviceName = privateSpaceInputPwdEdt.getText().toString().trim();
                            // Any earlier 301 timeout is removed, and the flag is set before the
                            // delayed message and the send. That way a fast "dr" reply finds
                            // controlDeviceBit true and can cancel the 6-second timeout.
                            handler.removeMessages(301);
                            controlDeviceBit = true;
                            handler.sendEmptyMessageDelayed(301, 6 * 1000);
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // The command is built from the validated id, the fixed
                                        // argument 0 and the confirmed name. Any exception is only
                                        // printed, and the 301 timeout then reports the failure.
                                        byte[] deviceRegisterToAddCmd = CmdManage.getDeviceRegisterToAddCmd(id, 0, curWifiDeviceName);
                                        // send a second time when the first send returns non-zero
                                        if (MinaService.send(deviceRegisterToAddCmd) != 0) {
                                            // The second result is not checked, so at most two
                                            // attempts are made and the 301 timeout covers a lost
                                            // reply.
                                            MinaService.send(deviceRegisterToAddCmd);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                                    .start();
                        }

                        // Runs after both success and failure, so the naming dialog never stays
                        // open after confirm.
                        if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing()) {
                            privateSpacePwdInput_Dialog.dismiss();
                        }
                    }
                });

        //权限设置dialog
        permissionSettingDialogShow_View = LayoutInflater.from(context).inflate(R.layout.permissionsetting_dialog, null);
        // Dialog shown when the permission is granted but the camera still cannot be used. Its
        // size follows the same 640x1088 scaling, for example 1080*468/640 = 789 wide on a
        // 1080-wide screen.
        permissionSetting_Dialog = new Dialog(context, R.style.Dialog);
        permissionSetting_Dialog.setContentView(permissionSettingDialogShow_View);
        Window permissionSettingDialog_window = permissionSetting_Dialog.getWindow();
        WindowManager.LayoutParams permissionSettingParams = permissionSettingDialog_window.getAttributes();
        permissionSettingDialog_window.setGravity(Gravity.CENTER);
        permissionSettingParams.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        permissionSettingParams.height = Constat.NoStatusScreenHeight * 180 / 1088;
        permissionSettingDialog_window.setAttributes(permissionSettingParams);
        permissionSettingDlgTipsTextView = (TextView) permissionSettingDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        (permissionSettingDialogShow_View.findViewById(R.id.canceldialog_ib))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing cancel opens the scanner anyway and turns off the usability
                        // check for later scans on this screen.
                        permissionCheckBit = false;//扫描时不再检测相机权限

                        if (permissionSetting_Dialog != null && permissionSetting_Dialog.isShowing()) {
                            permissionSetting_Dialog.dismiss();
                        }

                        Intent scanWifiDeviceIntent = new Intent(context, MipcaActivityCapture.class);
                        startActivity(scanWifiDeviceIntent);
                    }
                });

        (permissionSettingDialogShow_View.findViewById(R.id.comfirm_ib)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the user to the general system settings screen rather than
                // straight into the scanner.
                if (permissionSetting_Dialog != null && permissionSetting_Dialog.isShowing()) {
                    permissionSetting_Dialog.dismiss();
                }

                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(settingsIntent);
            }
        });
        //权限设置dialog end

        //权限预设置dialog
        permissionPreSettingDialogShow_View = LayoutInflater.from(context).inflate(R.layout.permissionpresetting_dialog, null);
        // Shown while the system camera permission request is pending, placed at the top of the
        // screen, and closed in onRequestPermissionsResult whatever the answer is.
        permissionPreSetting_Dialog = new Dialog(context, R.style.Dialog);
        permissionPreSetting_Dialog.setContentView(permissionPreSettingDialogShow_View);
        Window permissionPreSetting_window = permissionPreSetting_Dialog.getWindow();
        permissionPreSetting_window.setGravity(Gravity.TOP);//显示在屏幕的上方
        permissionPreSettingDlgTipsTextView = (TextView) permissionPreSettingDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        //权限预设置dialog end

        deviceReceiver = new DeviceReceiver();
        // Registration happens last in onCreate, after every view the receiver touches (dialogs,
        // name field, DAO) has been created.
        BroadcastUtil.recBroadcast(deviceReceiver, context, Constat.COMBINSCENEMANAGE_ACTION);

        Log.d(TAG, "onCreate()");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records 31 as the current activity flag in the application singleton each time the
        // screen comes to the front.
        ZalletorApplication.getInstance().setActivityFlag(31);

        // A finished scan leaves its result in Constat.SCANWIFIDEVICEMAC and raises
        // sendScanAddDeviceBit. The flag is cleared after copying, so a later resume does not
        // overwrite what the user has typed since.
        if (Constat.sendScanAddDeviceBit) {
            textSsid.setText(Constat.SCANWIFIDEVICEMAC);
            Constat.sendScanAddDeviceBit = false;
        }

        Log.d(TAG, "onResume()");
    }

    /**
     * Takes a View so it can be bound as a layout click handler, and simply closes the screen.
     */
    public void backGsmDeviceAdd(View view) {
        finish();
    }

    /**
     * Opens the code scanner only after two gates: the runtime camera permission on API 23 and
     * above, then Constat.checkIfCameraCanUse() while permissionCheckBit is still true.
     */
    public void scanGsmEweiMa(View view) {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the camera permission
        // is missing and the request path is taken.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(camerarequestpermissions[0]) != 0) {
            permissionPreSettingDlgTipsTextView.setText(context.getResources().getString(R.string.permissonOperationTip_camera));
            if (permissionPreSetting_Dialog != null && !permissionPreSetting_Dialog.isShowing()) {
                permissionPreSetting_Dialog.show();
            }
            // The scanner is not opened here. onRequestPermissionsResult opens it if the user
            // grants the permission.
            requestPermissions(camerarequestpermissions, PERMISSION_REQUEST_CODECAMERA);

            return;
        }

        if (permissionCheckBit) {
            // Even with the permission granted, a failed usability check shows the settings dialog
            // instead of starting the scanner.
            if (!Constat.checkIfCameraCanUse()) {
                permissionSettingDlgTipsTextView.setText(context.getResources().getString(R.string.camerapermissionopentip));
                if (permissionSetting_Dialog != null && !permissionSetting_Dialog.isShowing()) {
                    permissionSetting_Dialog.show();
                }

                return;
            }
        }

        Intent scanWifiDeviceIntent = new Intent(context, MipcaActivityCapture.class);
        startActivity(scanWifiDeviceIntent);
    }

    /**
     * Checks the device ID and then the password, stores the ID in id, and starts the password
     * round trip. Every failure shows one toast and returns before anything is sent.
     */
    public void scanGsmDeviceAddFun(View view) {

        // Test mode and login mode 1 are both refused before any input is checked.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }

        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        //wifi地址校验
        String wifiDeviceMac = textSsid.getText().toString().trim();//ssid
        // checkErrBit is shared by the ID checks and the password checks. Each group returns right
        // after its own checks if the flag is set.
        boolean checkErrBit = false;
        int wifiDeviceMacLen = 0;
        // Length is counted in GBK bytes, as for the name, falling back to the default charset.
        try {
            wifiDeviceMacLen = wifiDeviceMac.getBytes("GBK").length;
        } catch (Exception ex) {
            wifiDeviceMacLen = wifiDeviceMac.getBytes().length;
        }
        // Only a minimum length is enforced. For example, "A1B2C3D4E5F" (11 bytes) fails as too
        // short, and any ID of 12 or more bytes passes this step.
        if (wifiDeviceMac == null || wifiDeviceMac.equals("")) {
            checkErrBit = true;
            Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u8702\u8d1f\u7ecc\ufffd");
            ToastUtil.showToast(context, R.string.wifiDeviceMacNull);
        } else if (wifiDeviceMacLen < 12) {
            checkErrBit = true;
            Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u8702\ufffd\ufffd\ufffd\ufffd\u85c9\ufffd\ufffd\u6d5c\ufffd12\u6d93\ufffd\u701b\ufffd\u7ed7\ufffd");
            ToastUtil.showToast(context, R.string.wifiDeviceMacTooShort);
        } else {
            // Besides StringUtil.checkInvalidChars, Chinese characters are rejected outright here,
            // although the name check allows them.
            if (StringUtil.checkInvalidChars(wifiDeviceMac) != 0 || StringUtil.checkChineseCharacters(wifiDeviceMac)) {
                checkErrBit = true;
                Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u5cf0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                ToastUtil.showToast(context, R.string.wifiMacIllegalCharacter);
            }
        }
        if (checkErrBit) {
            return;
        }

        //wifi密码校验
        String devicePwd = editPsw.getText().toString().trim();
        // The password gets the same GBK byte count, and the result must be exactly 4.
        int devicePwdLen = 0;
        try {
            devicePwdLen = devicePwd.getBytes("GBK").length;
        } catch (Exception ex) {
            devicePwdLen = devicePwd.getBytes().length;
        }
        if (devicePwd == null || devicePwd.equals("")) {
            checkErrBit = true;
            Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u8702\u8d1f\u7ecc\ufffd");
            ToastUtil.showToast(context, R.string.wifiDevicePwdNull);
        } else if (devicePwdLen != 4) {
            checkErrBit = true;
            Log.e(TAG, "save()-\u7035\ufffd\ufffd\ufffd\ufffd\u8e47\ufffd\u6924\u8bb3\u8d1f4\u6d93\ufffd\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u701b\ufffd\u59e3\ufffd\u701b\ufffd\u7ed7\ufffd");
            ToastUtil.showToast(context, R.string.passwordonlyfourchars);
        } else {
            // Rejecting Chinese characters ensures the four bytes are four separate characters,
            // which setDotTroggleDelayTimeCmd indexes one by one.
            if (StringUtil.checkInvalidChars(devicePwd) != 0 || StringUtil.checkChineseCharacters(devicePwd)) {
                checkErrBit = true;
                Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u5cf0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
                ToastUtil.showToast(context, R.string.wifiPwdIllegalCharacter);
            }
        }

        if (checkErrBit) {
            return;
        }

        // id is set only after both checks pass. The ID is also stored through UserStorage as the
        // last configured address.
        id = wifiDeviceMac;
        UserStorage.saveLastConfigWifiMacAddr(context, wifiDeviceMac);
        // Passes 147 as the sort number and the already trimmed password. The third argument is
        // not read by setDotTroggleDelayTimeCmd.
        setDotTroggleDelayTimeCmd(147, devicePwd.trim(), 3);
    }


    /**
     * Shows a short Toast with a literal string, while the rest of the class uses ToastUtil with
     * string resources.
     */
    public void displayToast(String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Fills the Constat.Bidirection* fields on the calling thread, then a worker thread builds the
     * request with CmdManage.getGsmCtrlCmdReq, which receives only id, and sends it. The reply is
     * handled in DeviceReceiver's "mh" branch.
     */
    public void setDotTroggleDelayTimeCmd(int sortNo, String pwd, int relySortNo) {
        Constat.BidirectionDataLen = 15;
        Constat.BidirectionMode = 0;
        // 0x53 is the same value the receiver requires at reportData[15] before it accepts a reply
        // to this request.
        Constat.BidirectionDataCmd = 0x53;
        Constat.BidirectionParam1 = 0x0c;

        // Callers must pass at least four characters. Each one is cast to a byte, so only its low
        // 8 bits are kept, for example '1' becomes 0x31.
        char[] arr = pwd.toCharArray();
        Constat.BidirectionParam2 = (byte) arr[0];
        Constat.BidirectionParam3 = (byte) arr[1];
        Constat.BidirectionParam4 = (byte) arr[2];
        Constat.BidirectionParam5 = (byte) arr[3];

        // The sort number is split into high and low bytes: 147 gives 0 and 147, and 300 would
        // give 1 and 44.
        Constat.BidirectionDeviceIDH = sortNo / 256;
        Constat.BidirectionDeviceIDL = sortNo % 256;

        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] gsmCtrlCmdReq = CmdManage.getGsmCtrlCmdReq(id);
                    // The timeout is armed before the send, so a reply that arrives right after
                    // the send already finds waitSetDotTimeBackBit true and can cancel it.
                    handler.removeMessages(331);
                    waitSetDotTimeBackBit = true;
                    handler.sendEmptyMessageDelayed(331, 5 * 1000);
                    // send a second time when the first send returns non-zero
                    if (MinaService.send(gsmCtrlCmdReq) != 0) {
                        MinaService.send(gsmCtrlCmdReq);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
                .start();
    }

    /**
     * Called from the receiver once the device accepts the password. Clearing the field ensures a
     * name from an earlier attempt is not sent again.
     */
    private void showInputDeviceNameDlg() {
        passwordTitleTextView.setText(context.getResources().getString(R.string.please_inputnewadddevicename));
        privateSpaceInputPwdEdt.setText("");
        if (privateSpacePwdInput_Dialog != null && !privateSpacePwdInput_Dialog.isShowing()) {
            privateSpacePwdInput_Dialog.show();
        }
    }

    /**
     * Copies the name into ModifyPasswordFragment's static field and raises
     * gsmAddBackModifyCenterNameBit. The receiver calls it only when the renamed device is the
     * currently selected one.
     */
    private void setCurrentWifiDeviceName(String newName) {
        ModifyPasswordFragment.curWifiDeviceName = newName;
        Constat.gsmAddBackModifyCenterNameBit = true;
    }

    /**
     * Created as a field, so it is bound to the thread constructing the activity, and the timeout
     * messages posted from worker threads are handled there. Each case acts only if its wait flag
     * is still set, because a reply that already arrived cleared that flag.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Password step timed out five seconds after sending: a generic failure toast is
                // shown and nothing else changes.
                case 331:
                    if (waitSetDotTimeBackBit) {
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(331);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                // Register step timed out after six seconds: the progress popup is hidden, so
                // confirm can be used again.
                case 301:
                    if (controlDeviceBit) {
                        controlDeviceBit = false;
                        PopupWindowUtil.disPopup(progress_popup);
                        handler.removeMessages(301);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        BroadcastUtil.unregisterBroadcast(deviceReceiver, context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The top dialog shown in scanGsmEweiMa is closed first, whatever request code or result
        // comes back.
        if (permissionPreSetting_Dialog != null && permissionPreSetting_Dialog.isShowing()) {
            permissionPreSetting_Dialog.dismiss();
        }
        if (requestCode == PERMISSION_REQUEST_CODECAMERA) {
            // Only the first result is checked, because this request asks for a single permission.
            // An empty result, such as an interrupted request, opens nothing.
            if (permissions != null && grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(context, MipcaActivityCapture.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Parses broadcast frames from MinaService. An "mh" frame carries a wrapped device report
     * answering the password request, and a "dr" frame carries the result of the register command.
     */
    private final class DeviceReceiver extends BroadcastReceiver {
        private byte[] receData;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");

            // A missing flag reads as -1, so only broadcasts that carry flag 255 and a byte array
            // are parsed.
            int flag = intent.getIntExtra("flag", -1);
            receData = intent.getByteArrayExtra("receData");

            if (flag == 255 && receData != null) {
                //添加控制器结果：00：添加成功，01：控制器名称空或太短，02：对应的控制器不在线，10：控制器名称含非法字符
                int frameLen = receData.length;
                // Bytes 4 and 5 hold two ASCII letters that select the frame kind.
                char h1 = (char) (receData[4] & 0xff), h2 = (char) (receData[5] & 0xff);
                if (h1 == 'm' && h2 == 'h') {
                    // 24 bytes is the smallest frame holding the 8-byte prefix, the 12-byte device
                    // ID at offsets 8 to 19, and the 2-byte length at 20 to 21.
                    if (frameLen >= 24) {
                        byte[] deviceIdBt = new byte[12];
                        for (int i = 0; i < deviceIdBt.length; i++) {
                            deviceIdBt[i] = receData[i + 8];
                        }
                        // The ID from the frame is compared with id ignoring case, so replies from
                        // any other device are dropped.
                        String deviceIdStr = Tools.bytesToString(deviceIdBt);
                        // Big-endian 16-bit length of the wrapped report. For example, bytes 0x00
                        // 0x14 give 20.
                        int packetLen = (receData[20] & 0xff) * 256 + (receData[21] & 0xff);
                        // The frame must really hold packetLen bytes after offset 22. With
                        // packetLen 20, a frame shorter than 42 bytes is rejected.
                        if (id != null && id.equalsIgnoreCase(deviceIdStr) && packetLen >= 2
                                && frameLen >= packetLen + 22) {

                            // The wrapped report is given a 4-byte header: 'h', 'd', then the
                            // total length in two bytes. For packetLen 20 this makes reportLen 24,
                            // with reportData[2] = 0 and reportData[3] = 24.
                            int reportLen = packetLen + 4;
                            byte[] reportData = new byte[reportLen];//组织数据包
                            char[] headFlag = "hd".toCharArray();
                            reportData[0] = (byte) headFlag[0];
                            reportData[1] = (byte) headFlag[1];
                            reportData[2] = (byte) (reportLen / 256);
                            reportData[3] = (byte) (reportLen % 256);
                            // Copies packetLen bytes from offset 22 into offset 4, so report
                            // indexes equal frame indexes minus 18.
                            System.arraycopy(receData, 22, reportData, 4, reportLen - 4);

                            char hh1 = (char) (reportData[4] & 0xff), hh2 = (char) (reportData[5] & 0xff);
                            if (hh1 == 'z' && hh2 == 'm') {
                                // Accepts the report only when it is at least 23 bytes long and
                                // bytes 7, 8, 14 and 15 hold the listed values. Byte 15 must match
                                // the 0x53 placed in Constat.BidirectionDataCmd.
                                if (reportLen >= 23 && (reportData[7] & 0xff) == 0xaa && (reportData[8] & 0xff) >= 0x0f
                                        && (reportData[15] & 0xff) == 0x53 && (reportData[14] & 0xff) == 0x01) {
                                    // A matching report is acted on only while the password
                                    // request is pending. A duplicate or late copy after the
                                    // timeout is ignored.
                                    if (waitSetDotTimeBackBit) {
                                        handler.removeMessages(331);
                                        waitSetDotTimeBackBit = false;

                                        // Byte 19 equal to 1 moves on to naming, and any other
                                        // value is treated as a wrong password.
                                        if ((reportData[19] & 0xff) == 1) {
                                            showInputDeviceNameDlg();
                                        } else {
                                            ToastUtil.showToast(context, R.string.originalPwdWrong);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (h1 == 'd' && h2 == 'r') {
                    // Byte 6 is the register result. The code values are listed in the existing
                    // comment above, plus 255 for a system error.
                    int againstValue = (receData[6] & 0xff);
                    // 65 is used as the device type when the frame has no byte 7.
                    int deviceType = 65;
                    if (receData.length > 7) {
                        deviceType = receData[7] & 0xff;
                    }

                    // Any "dr" frame ends the register wait, whether it reports success or
                    // failure, so the 301 timeout is cancelled here.
                    if (controlDeviceBit) {
                        PopupWindowUtil.disPopup(progress_popup);
                        controlDeviceBit = false;
                        handler.removeMessages(301);
                    }

                    // Result 0: the device is updated in place if the user's list already has it,
                    // otherwise it is created. Either way the screen then reports success and
                    // closes.
                    if (againstValue == 0) {
                        boolean localExistBit = false;
                        // Looks for the device in the in-memory list, comparing the stored ID with
                        // id using equals, so case matters here.
                        for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
                            if (Constat.curUserDevicesSum.get(i).getDeviceMac().equals(id)) {
                                if (Constat.currentSelWifiDeviceIndex == i) {
                                    setCurrentWifiDeviceName(curWifiDeviceName);
                                }
                                Constat.curUserDevicesSum.get(i).setDeviceName(curWifiDeviceName);
                                // The name is updated in memory and in storage under room number
                                // 52918, the same number used when a new device is added below.
                                deviceInfoDao.updDeviceNameByRoomNoAndDevMac(52918, curWifiDeviceName
                                        , Constat.curUserDevicesSum.get(i).getDeviceMac());
                                localExistBit = true;
                                break;
                            }
                        }

                        if (!localExistBit) {
                            // Existing record numbers under room 52918 are read to derive the next
                            // number, and anything above 80000 is refused as a full list.
                            List<Integer> allSortNo = deviceInfoDao.queryAllUserDeviceInfoNos(52918);
                            int deviceRgSn = Tools.readMaxCloudDeviceIndex(allSortNo);

                            allSortNo.clear();
                            if (deviceRgSn > 80000) {
                                ToastUtil.showToast(context, R.string.equipment_toadd_isfull);
                            } else {

                                // Builds the main record with the defaults for this device type.
                                // It is first stored under room 51973 and then the same object is
                                // reused for the user's list.
                                DeviceInfo deviceInfo = new DeviceInfo();

                                deviceInfo.setDeviceInfoNo(0);
                                deviceInfo.setDeviceMac(id);
                                deviceInfo.setDeviceName(curWifiDeviceName);
                                deviceInfo.setDeviceType(deviceType);
                                deviceInfo.setRoomNo(51973);
                                deviceInfo.setDeviceRegister(128);
                                deviceInfo.setDeviceParam0(0);
                                // Device types 68 and above start with DeviceParam1 set to 20, and
                                // lower types start with 0.
                                if (deviceType >= 68) {
                                    deviceInfo.setDeviceParam1(20);
                                    deviceInfo.setDeviceParam2(0);
                                } else {
                                    deviceInfo.setDeviceParam1(0);
                                    deviceInfo.setDeviceParam2(0);
                                }

                                deviceInfo.setDeviceParam3(0);
                                deviceInfo.setDeviceParam4(0);
                                deviceInfo.setDeviceParam5(0);

                                // Type 66 gets Param6 set to 20 and Param10 set to 0 in each
                                // parameter group, and every other type gets 0 and 4.
                                if (deviceType == 66) {
                                    deviceInfo.setDeviceParam6(20);
                                    deviceInfo.setDeviceParam10(0);
                                } else {
                                    deviceInfo.setDeviceParam6(0);
                                    deviceInfo.setDeviceParam10(4);
                                }

                                deviceInfo.setDeviceParam7(4);
                                deviceInfo.setDeviceParam8(4);
                                deviceInfo.setDeviceParam9(0);

                                // Type 145 gets empty channel names, and all other types get the
                                // localized names for channels one to four (five to eight in the
                                // second group).
                                if (deviceType == 145) {
                                    deviceInfo.setChannel1Name("");
                                    deviceInfo.setChannel2Name("");
                                    deviceInfo.setChannel3Name("");
                                    deviceInfo.setChannel4Name("");
                                } else {
                                    deviceInfo.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelOne));
                                    deviceInfo.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelTwo));
                                    deviceInfo.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelThree));
                                    deviceInfo.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelFour));
                                }

                                // The second parameter group repeats the first group's pattern,
                                // starting with 128 in Param0.
                                deviceInfo.setDevice2Param0(128);

                                deviceInfo.setDevice2Param1(0);
                                deviceInfo.setDevice2Param2(0);
                                deviceInfo.setDevice2Param3(0);
                                deviceInfo.setDevice2Param4(0);
                                deviceInfo.setDevice2Param5(0);
                                if (deviceType == 66) {
                                    deviceInfo.setDevice2Param6(20);
                                    deviceInfo.setDevice2Param10(0);
                                } else {
                                    deviceInfo.setDevice2Param6(0);
                                    deviceInfo.setDevice2Param10(4);
                                }
                                deviceInfo.setDevice2Param7(4);
                                deviceInfo.setDevice2Param8(4);
                                deviceInfo.setDevice2Param9(4);

                                if (deviceType == 145) {
                                    deviceInfo.setChannel21Name("");
                                    deviceInfo.setChannel22Name("");
                                    deviceInfo.setChannel23Name("");
                                    deviceInfo.setChannel24Name("");
                                } else {
                                    deviceInfo.setChannel21Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
                                    deviceInfo.setChannel22Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
                                    deviceInfo.setChannel23Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
                                    deviceInfo.setChannel24Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
                                }


                                if (deviceType == 77) {
                                    deviceInfo.setDevice3Param0(0);
                                    deviceInfo.setDevice3Param1(0);
                                    deviceInfo.setDevice3Param2(0);
                                } else {
                                    deviceInfo.setDevice3Param0(0);
                                    deviceInfo.setDevice3Param1(0);
                                    deviceInfo.setDevice3Param2(0);
                                }

                                deviceInfo.setDevice3Param3(0);
                                deviceInfo.setDevice3Param4(0);
                                deviceInfo.setDevice3Param5(0);
                                if (deviceType == 66) {
                                    deviceInfo.setDevice3Param6(20);
                                    deviceInfo.setDevice3Param10(0);
                                } else {
                                    deviceInfo.setDevice3Param6(0);
                                    deviceInfo.setDevice3Param10(4);
                                }
                                deviceInfo.setDevice3Param7(4);
                                deviceInfo.setDevice3Param8(4);
                                deviceInfo.setDevice3Param9(4);
                                deviceInfo.setDevice3Param11(0);

                                if (deviceType == 77) {
                                    deviceInfo.setDevice4Param0(128);

                                    deviceInfo.setDevice4Param1(0);
                                    deviceInfo.setDevice4Param2(0);
                                    deviceInfo.setDevice4Param3(0);
                                    deviceInfo.setDevice4Param4(0);

                                    deviceInfo.setDevice4Param5(0);
                                    if (deviceType == 66) {
                                        deviceInfo.setDevice4Param6(20);
                                        deviceInfo.setDevice4Param10(0);
                                    } else {
                                        deviceInfo.setDevice4Param6(0);
                                        deviceInfo.setDevice4Param10(4);
                                    }
                                    deviceInfo.setDevice4Param7(4);
                                    deviceInfo.setDevice4Param8(4);
                                    deviceInfo.setDevice4Param9(4);
                                    deviceInfo.setDevice4Param11(0);
                                } else {
                                    deviceInfo.setDevice4Param0(128);
                                    deviceInfo.setDevice4Param1(0);
                                    deviceInfo.setDevice4Param2(0);
                                    deviceInfo.setDevice4Param3(0);
                                    deviceInfo.setDevice4Param4(0);

                                    deviceInfo.setDevice4Param5(0);
                                    if (deviceType == 66) {
                                        deviceInfo.setDevice4Param6(20);
                                        deviceInfo.setDevice4Param10(0);
                                    } else {
                                        deviceInfo.setDevice4Param6(0);
                                        deviceInfo.setDevice4Param10(4);
                                    }
                                    deviceInfo.setDevice4Param7(4);
                                    deviceInfo.setDevice4Param8(4);
                                    deviceInfo.setDevice4Param9(4);
                                    deviceInfo.setDevice4Param11(0);
                                }


                                // Type 77 gets named channels seven to ten in the third and fourth
                                // groups with "reserve" for the rest, type 145 gets empty names,
                                // and other types get "reserve" throughout.
                                if (deviceType == 77) {
                                    deviceInfo.setChannel31Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
                                    deviceInfo.setChannel32Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
                                    deviceInfo.setChannel33Name("reserve");
                                    deviceInfo.setChannel34Name("reserve");


                                    deviceInfo.setChannel41Name(context.getResources().getString(R.string.gsmDeviceChannelNine));
                                    deviceInfo.setChannel42Name(context.getResources().getString(R.string.gsmDeviceChannelTen));
                                    deviceInfo.setChannel43Name("reserve");
                                    deviceInfo.setChannel44Name("reserve");
                                } else if (deviceType == 145) {
                                    deviceInfo.setChannel31Name("");
                                    deviceInfo.setChannel32Name("");
                                    deviceInfo.setChannel33Name("");
                                    deviceInfo.setChannel34Name("");


                                    deviceInfo.setChannel41Name("");
                                    deviceInfo.setChannel42Name("");
                                    deviceInfo.setChannel43Name("");
                                    deviceInfo.setChannel44Name("");
                                } else {
                                    deviceInfo.setChannel31Name("reserve");
                                    deviceInfo.setChannel32Name("reserve");
                                    deviceInfo.setChannel33Name("reserve");
                                    deviceInfo.setChannel34Name("reserve");

                                    deviceInfo.setChannel41Name("reserve");
                                    deviceInfo.setChannel42Name("reserve");
                                    deviceInfo.setChannel43Name("reserve");
                                    deviceInfo.setChannel44Name("reserve");
                                }


                                // Input channel names are set to localized strings for every
                                // device type.
                                deviceInfo.setChannel1InputName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
                                deviceInfo.setChannel2InputName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
                                deviceInfo.setChannel3InputName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
                                deviceInfo.setChannel4InputName(context.getResources().getString(R.string.checkinputstateInputChannelFour));

                                deviceInfo.setChannel21InputName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
                                deviceInfo.setChannel22InputName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
                                deviceInfo.setChannel23InputName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
                                deviceInfo.setChannel24InputName(context.getResources().getString(R.string.checkinputstateInputChannelEight));

                                deviceInfo.setAnalog1UnitName("");
                                deviceInfo.setAnalog2UnitName("");
                                deviceInfo.setAnalog3UnitName("");
                                deviceInfo.setAnalog4UnitName("");
                                deviceInfo.setAnalog5UnitName("");
                                deviceInfo.setAnalog6UnitName("");
                                deviceInfo.setAnalog7UnitName("");
                                deviceInfo.setAnalog8UnitName("");

                                // Under room 51973, a row that already exists for this ID only has
                                // its register value set to 128, and otherwise the new record is
                                // inserted.
                                DeviceInfo deviceInfoItem = deviceInfoDao.queryDeviceInfoByRoomNoAndMac(51973, id);
                                if (deviceInfoItem != null) {
                                    deviceInfoDao.updDeviceRegisterByRoomNoAndMac(51973, 128, id);
                                } else {
                                    deviceInfoDao.insDeviceInfo(deviceInfo);
                                }

                                // The same object is then renumbered and moved to room 52918
                                // before being added to the in-memory list and stored again, so
                                // the list holds the 52918 version.
                                deviceInfo.setDeviceInfoNo(deviceRgSn);
                                deviceInfo.setRoomNo(52918);
                                deviceInfo.setReflashTimeCnt(0);
                                deviceInfo.setDeviceParam9(4);

                                Constat.curUserDevicesSum.add(deviceInfo);
                                deviceInfoDao.insDeviceInfo(deviceInfo);


                                // Rows under the three 5672x room numbers for this ID are deleted
                                // before the inserts below, so repeating an add leaves one row per
                                // room.
                                deviceInfoDao.delDevicesByRoomNoAndMac(56721, id);
                                deviceInfoDao.delDevicesByRoomNoAndMac(56722, id);
                                deviceInfoDao.delDevicesByRoomNoAndMac(56723, id);

                                // First extra "eightCh" row under room 56721: fixed defaults plus
                                // localized channel names five to eight.
                                DeviceInfo deviceInfo8Item = new DeviceInfo();

                                deviceInfo8Item.setDeviceInfoNo(0);
                                deviceInfo8Item.setDeviceMac(id);
                                deviceInfo8Item.setDeviceName("eightCh");
                                deviceInfo8Item.setDeviceType(deviceType);
                                deviceInfo8Item.setRoomNo(56721);
                                deviceInfo8Item.setDeviceRegister(0);
                                deviceInfo8Item.setDeviceParam0(0);
                                deviceInfo8Item.setDeviceParam1(0);
                                deviceInfo8Item.setDeviceParam2(0);

                                deviceInfo8Item.setDeviceParam3(0);
                                deviceInfo8Item.setDeviceParam4(0);
                                deviceInfo8Item.setDeviceParam5(0);
                                if (deviceType == 66) {
                                    deviceInfo8Item.setDeviceParam6(20);
                                    deviceInfo8Item.setDeviceParam10(0);
                                } else {
                                    deviceInfo8Item.setDeviceParam6(0);
                                    deviceInfo8Item.setDeviceParam10(4);
                                }
                                deviceInfo8Item.setDeviceParam7(4);
                                deviceInfo8Item.setDeviceParam8(4);
                                deviceInfo8Item.setDeviceParam9(4);

                                deviceInfo8Item.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
                                deviceInfo8Item.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
                                deviceInfo8Item.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
                                deviceInfo8Item.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelEight));

                                deviceInfoDao.insDeviceInfo(deviceInfo8Item);

                                // Second "eightCh" row under room 56722: its parameters and
                                // channel names are copied from the main record's third group.
                                DeviceInfo deviceInfo8Item2 = new DeviceInfo();

                                deviceInfo8Item2.setDeviceInfoNo(0);
                                deviceInfo8Item2.setDeviceMac(id);
                                deviceInfo8Item2.setDeviceName("eightCh");
                                deviceInfo8Item2.setDeviceType(deviceType);
                                deviceInfo8Item2.setRoomNo(56722);
                                deviceInfo8Item2.setDeviceRegister(0);
                                deviceInfo8Item2.setDeviceParam0(deviceInfo.getDevice3Param0());
                                deviceInfo8Item2.setDeviceParam1(deviceInfo.getDevice3Param1());
                                deviceInfo8Item2.setDeviceParam2(deviceInfo.getDevice3Param2());

                                deviceInfo8Item2.setDeviceParam3(deviceInfo.getDevice3Param3());
                                deviceInfo8Item2.setDeviceParam4(deviceInfo.getDevice3Param4());
                                deviceInfo8Item2.setDeviceParam5(deviceInfo.getDevice3Param5());
                                deviceInfo8Item2.setDeviceParam6(deviceInfo.getDevice3Param6());
                                deviceInfo8Item2.setDeviceParam7(deviceInfo.getDevice3Param7());
                                deviceInfo8Item2.setDeviceParam8(deviceInfo.getDevice3Param8());
                                deviceInfo8Item2.setDeviceParam9(deviceInfo.getDevice3Param9());
                                deviceInfo8Item2.setDeviceParam10(deviceInfo.getDevice3Param10());

                                deviceInfo8Item2.setChannel1Name(deviceInfo.getChannel31Name());
                                deviceInfo8Item2.setChannel2Name(deviceInfo.getChannel32Name());
                                deviceInfo8Item2.setChannel3Name(deviceInfo.getChannel33Name());
                                deviceInfo8Item2.setChannel4Name(deviceInfo.getChannel34Name());

                                deviceInfoDao.insDeviceInfo(deviceInfo8Item2);


                                // Third "eightCh" row under room 56723: copied from the main
                                // record's fourth group, in the same way.
                                DeviceInfo deviceInfo8Item3 = new DeviceInfo();

                                deviceInfo8Item3.setDeviceInfoNo(0);
                                deviceInfo8Item3.setDeviceMac(id);
                                deviceInfo8Item3.setDeviceName("eightCh");
                                deviceInfo8Item3.setDeviceType(deviceType);
                                deviceInfo8Item3.setRoomNo(56723);
                                deviceInfo8Item3.setDeviceRegister(0);
                                deviceInfo8Item3.setDeviceParam0(deviceInfo.getDevice4Param0());
                                deviceInfo8Item3.setDeviceParam1(deviceInfo.getDevice4Param1());
                                deviceInfo8Item3.setDeviceParam2(deviceInfo.getDevice4Param2());

                                deviceInfo8Item3.setDeviceParam3(deviceInfo.getDevice4Param3());
                                deviceInfo8Item3.setDeviceParam4(deviceInfo.getDevice4Param4());
                                deviceInfo8Item3.setDeviceParam5(deviceInfo.getDevice4Param5());
                                deviceInfo8Item3.setDeviceParam6(deviceInfo.getDevice4Param6());
                                deviceInfo8Item3.setDeviceParam7(deviceInfo.getDevice4Param7());
                                deviceInfo8Item3.setDeviceParam8(deviceInfo.getDevice4Param8());
                                deviceInfo8Item3.setDeviceParam9(deviceInfo.getDevice4Param9());
                                deviceInfo8Item3.setDeviceParam10(deviceInfo.getDevice4Param10());

                                deviceInfo8Item3.setChannel1Name(deviceInfo.getChannel41Name());
                                deviceInfo8Item3.setChannel2Name(deviceInfo.getChannel42Name());
                                deviceInfo8Item3.setChannel3Name(deviceInfo.getChannel43Name());
                                deviceInfo8Item3.setChannel4Name(deviceInfo.getChannel44Name());

                                deviceInfoDao.insDeviceInfo(deviceInfo8Item3);
                            }
                        }

                        // Set for every result 0, including the existing-device path and the path
                        // that only showed the full-list toast.
                        Constat.gsmAddScuSwitchDevPageBit = true;

                        ToastUtil.showToast(context, R.string.wifinewdevicesucess);
                        // The screen closes right after success.
                        CombinSceneActivity.this.finish();
                    } else {
                        // Every non-zero result maps to a specific toast, and any unknown value
                        // gets the generic add-failed message. The screen stays open so the user
                        // can retry.
                        if (againstValue == 1) {
                            ToastUtil.showToast(context, R.string.wifidevicenamenullorshort);
                        } else if (againstValue == 2) {
                            ToastUtil.showToast(context, R.string.wifideviceoffline);
                        } else if (againstValue == 10) {
                            ToastUtil.showToast(context, R.string.wifidevicenameillegechar);
                        } else if (againstValue == 255) {
                            ToastUtil.showToast(context, R.string.wifisystemerror);
                        } else {
                            ToastUtil.showToast(context, R.string.wifideviceaddfail);
                        }
                    }
                }
            }
        }
    }
}
