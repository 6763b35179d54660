/*
 * Drives the device-add page: four buttons that open the menu or other add screens, a reusable
 * name-entry dialog, and a byte-reply parser. Confirming a valid name in the dialog shows a
 * progress popup, arms a 5-second timeout message (301) and sends a register command on a
 * background thread. The matching 'dr' reply reaches modifyPasswordPageReceiver, which cancels
 * that timeout and, on success, renames a known device or builds new local records for it.
 * setDotTroggleDelayTimeCmd works the same way with timeout 331, and its 'mh'/'zm' reply either
 * reopens the name dialog or reports an error. The two boolean wait flags make sure each request
 * ends exactly once, by its reply or by its timeout, whichever comes first.
 */
package com.special.ResideMenuDemo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.CombinSceneActivity;
import com.zalletor.rf.wifigsmctlactivitys.CombinSceneAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.NetworkConfigActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.util.List;

/**
 * Holds the dialog views, the two pending-request flags and the device id across the click
 * listeners, the background threads and the main-thread handler. onCreateView must run before any
 * other method, because it assigns context, resideMenu, deviceInfoDao and the dialog fields that
 * everything else dereferences.
 */
@SuppressLint("InflateParams")
public class ModifyPasswordFragment extends Fragment {
    /**
     * Tag for the validation and progress log lines written by the confirm listener.
     */
    private final static String TAG = "MenuActivity";
    private View parentView;
    private Context context;
    private ResideMenu resideMenu;

    /**
     * Created in onCreateView from the inflater's context. Every read and write of stored device
     * records in the reply parser goes through it.
     */
    private DeviceInfoDao deviceInfoDao;

    /**
     * The dialog's root view, built once in onCreateView. Its confirm and cancel buttons and its
     * two child widgets are looked up a single time and kept in the fields below.
     */
    private View privateSpacePwdInput_View;
    private Dialog privateSpacePwdInput_Dialog;
    private EditText privateSpaceInputPwdEdt;
    private TextView passwordTitleTextView;
    /**
     * Non-null and showing exactly while a register request waits for its reply or timeout. The
     * confirm listener treats a visible popup as a request still in flight.
     */
    private PopupWindow progress_popup;

    /**
     * Name accepted by the last valid confirm. The send thread, the 'dr' success path and
     * viewWillShowPreInit all read it. Being static, it outlives this fragment instance.
     */
    public static String curWifiDeviceName = "";
    /**
     * Set just before the register command is sent, and cleared by whichever comes first: the 'dr'
     * reply or timeout 301. The one that arrives second finds it false and does nothing.
     */
    private boolean controlDeviceBit = false;
    /**
     * Set inside the send thread of setDotTroggleDelayTimeCmd. Cleared either by the 0x53 reply or
     * by timeout 331, so only the first of the two acts.
     */
    private boolean waitSetDotTimeBackBit = false;

    /**
     * Device MAC used as the command target, as the key matched against getDeviceMac, and as the
     * MAC stored in new records.
     */
    String id;
    String ip;
    int i, i_m;
    int j = 0;
    int bt = 1;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        parentView = inflater.inflate(R.layout.gsmdeviceadd_manage, container, false);
        context = inflater.getContext();
        // Clears the switch-page flag so that viewWillShowPreInit opens the menu only if the flag
        // is set again after this view is built.
        Constat.gsmAddScuSwitchDevPageBit = false;
        deviceInfoDao = new DeviceInfoDao(context);

        // The cast needs the host to be MenuActivity; any other host throws ClassCastException
        // here.
        resideMenu = ((MenuActivity) getActivity()).getResideMenu();

        // 返回
        parentView.findViewById(R.id.register_remote_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The back button opens the side menu on side 0 instead of leaving the page.
                resideMenu.openMenu(0);
            }
        });

        // 扫描添加
        parentView.findViewById(R.id.gsmadd_scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, CombinSceneActivity.class);
                startActivity(intent);
            }
        });

        // 手动添加
        parentView.findViewById(R.id.gsmadd_handle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Resets the shared Constat.hasGetWifiDeviceMacBit flag before the manual-add
                // activity starts, so that activity always sees it false when it opens.
                Constat.hasGetWifiDeviceMacBit = false;
                Intent intent = new Intent(context, CombinSceneAddActivity.class);
                startActivity(intent);
            }
        });

        // 设备配网
        parentView.findViewById(R.id.gsmadd_pairing_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, NetworkConfigActivity.class);
                startActivity(intent);
            }
        });

        // 通用对话框
        int dialogWidth = ScreenPixel.SCREEN_WIDTH * 560 / 640;
        // Scales the dialog from a 640 by 1088 reference layout. Multiplying before dividing keeps
        // integer precision. For example, a width of 1080 gives 1080*560/640 = 945, and a height
        // of 1920 gives 1920*360/1088 = 635 after truncation.
        int dialogHeight = Constat.NoStatusScreenHeight * 360 / 1088;
        // Inflated with a null parent because the view becomes the dialog's content, not part of
        // this fragment's layout.
        privateSpacePwdInput_View = LayoutInflater.from(context).inflate(R.layout.modifyornewname_input_dialog, null);
        privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
        Window dialogWindow = privateSpacePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        dialogWindow.setAttributes(layoutParams);
        // Both widgets are reused by showInputDeviceNameDlg and RefreshHandler, which reset the
        // title and clear the text before each show.
        privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
        passwordTitleTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);

        // The cancel button only hides the dialog. No request is sent and no flag changes.
        privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((privateSpacePwdInput_Dialog != null) && privateSpacePwdInput_Dialog.isShowing())
                    privateSpacePwdInput_Dialog.dismiss();
            }
        });

        // Validates the typed name, starts one register request if it passes, and closes the
        // dialog on every path.
        privateSpacePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean nameError = false;
                String showTxt;

                // A popup still showing means an earlier request has not finished. The tap only
                // closes the dialog, so at most one register request is pending at a time.
                if ((progress_popup != null) && progress_popup.isShowing()) {
                    Log.d(TAG, "进度对话框还没有消失");
                    if ((privateSpacePwdInput_Dialog != null) && privateSpacePwdInput_Dialog.isShowing())
                        privateSpacePwdInput_Dialog.dismiss();
                    return;
                }

                // The popup appears before validation. Each failing check below dismisses it
                // again, so it stays up only for a request that is actually sent.
                progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);

                showTxt = privateSpaceInputPwdEdt.getText().toString().trim();
                int len = 0;
                try {
                    // Length is counted in GBK bytes, so each Chinese character counts as 2 and
                    // each ASCII character as 1. Eight Chinese characters (16 bytes) pass, nine
                    // (18) fail, and 16 ASCII letters pass. If GBK is unavailable, the platform
                    // default charset is used for the count.
                    len = showTxt.getBytes("GBK").length;
                } catch (Exception e) {
                    len = showTxt.getBytes().length;
                }
                // The checks run in order (empty, then over 16 bytes, then
                // StringUtil.checkInvalidChars returning nonzero), and only the first failure
                // shows a toast.
                if ((showTxt == null) || showTxt.equals("")) {
                    nameError = true;
                    Log.e(TAG, "save()-设备名称为空");
                    ToastUtil.showToast(context, R.string.nameNull);
                } else if (len > 16) {
                    nameError = true;
                    Log.e(TAG, "save()-设备名称过长");
                    ToastUtil.showToast(context, R.string.nameTooLong);
                } else if (StringUtil.checkInvalidChars(showTxt) != 0) {
                    nameError = true;
                    Log.e(TAG, "save()-设备名称有非法字符");
                    ToastUtil.showToast(context, R.string.nameIllegalCharacter);
                }

                if (nameError) {
                    PopupWindowUtil.disPopup(progress_popup);
                } else {
                    // Stores the trimmed name before the thread starts, because both the thread
                    // and the later 'dr' reply read it from this field.
                    curWifiDeviceName = privateSpaceInputPwdEdt.getText().toString().trim();
                    // Removes any queued 301 before setting the flag and posting a fresh one, so
                    // only one 5000 ms timeout is pending for the current request.
                    handler.removeMessages(301);
                    controlDeviceBit = true;
                    handler.sendEmptyMessageDelayed(301, 5000);

                    // Sending runs off the main thread. A nonzero result from MinaService.send
                    // triggers one more attempt. Exceptions are only printed, which leaves the 301
                    // timeout to report the failure.
                    new Thread() {
                        public void run() {
                            try {
                                byte data[] = CmdManage.getDeviceRegisterToAddCmd(id, 0, curWifiDeviceName);
                                int re = MinaService.send(data);
                                if (re != 0) {
                                    re = MinaService.send(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

                // Reached on both the error and the send paths. On the send path the progress
                // popup stays up until the reply or the timeout hides it.
                if ((privateSpacePwdInput_Dialog != null) && privateSpacePwdInput_Dialog.isShowing())
                    privateSpacePwdInput_Dialog.dismiss();
            }
        });

        // Stores 0x06 in the shared Constat.CurrentActivityPage field before the view is returned.
        Constat.CurrentActivityPage = 0x06;
        return parentView;
    }

    /**
     * Meant to be called before the page is shown, and after onCreateView, since it uses
     * resideMenu. A pending name is copied to the menu label once, and its flag is cleared so
     * later calls do not repeat the copy. The switch-page flag is not cleared here, so every call
     * opens the menu while it stays set.
     */
    public void viewWillShowPreInit() {
        if (Constat.gsmAddBackModifyCenterNameBit) {
            setCurrentWifiDeviceName(curWifiDeviceName);
            Constat.gsmAddBackModifyCenterNameBit = false;
        }
        if (Constat.gsmAddScuSwitchDevPageBit) {
            resideMenu.openMenu(0);
        }
    }

    /**
     * Opens the name dialog with the new-device title and an empty field. The isShowing check
     * prevents a second show over a dialog that is already open. It is called from the 0x53 reply
     * path when the result byte is 0x01.
     */
    private void showInputDeviceNameDlg() {
        passwordTitleTextView.setText(context.getResources().getString(R.string.please_inputnewadddevicename));
        privateSpaceInputPwdEdt.setText("");
        if ((privateSpacePwdInput_Dialog != null) && !privateSpacePwdInput_Dialog.isShowing())
            privateSpacePwdInput_Dialog.show();
    }

    /**
     * The parameters go into static Constat fields rather than into getGsmCtrlCmdReq, which
     * receives only id. title must have at least four characters, and each one is cut to its low 8
     * bits. The device number is split into two bytes: for example, 300 gives IDH 300/256 = 1 and
     * IDL 300%256 = 44.
     */
    public void setDotTroggleDelayTimeCmd(int deviceNoId, String title, int troggleTime) {	// 发送设置延时时间命令
        Constat.BidirectionDataLen = 15;
        Constat.BidirectionMode = 0;
        Constat.BidirectionDataCmd = 0x53;
        Constat.BidirectionParam1 = 12;
        char cc[] = title.toCharArray();
        Constat.BidirectionParam2 = (byte) cc[0];
        Constat.BidirectionParam3 = (byte) cc[1];
        Constat.BidirectionParam4 = (byte) cc[2];
        Constat.BidirectionParam5 = (byte) cc[3];
        Constat.BidirectionDeviceIDH = deviceNoId / 256;
        Constat.BidirectionDeviceIDL = deviceNoId % 256;

        // The 331 timeout is armed on this thread just before sending. The handler delivers it on
        // the thread whose looper it was bound to when the fragment was built. As with the
        // register command, one retry follows a nonzero send result.
        new Thread() {
            public void run() {
                try {
                    byte data[] = CmdManage.getGsmCtrlCmdReq(id);
                    handler.removeMessages(331);
                    waitSetDotTimeBackBit = true;
                    handler.sendEmptyMessageDelayed(331, 5000);
                    int re = MinaService.send(data);
                    if (re != 0) {
                        re = MinaService.send(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    RefreshHandler ref = new RefreshHandler();

    /**
     * Handles message 2 by resetting and showing the name dialog, in the same way as
     * showInputDeviceNameDlg. Any other message code is ignored.
     */
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:		//  添加新设备名称
                    passwordTitleTextView.setText(context.getResources().getString(R.string.please_inputnewadddevicename));
                    privateSpaceInputPwdEdt.setText("");
                    if ((privateSpacePwdInput_Dialog != null) && !privateSpacePwdInput_Dialog.isShowing())
                        privateSpacePwdInput_Dialog.show();
                    break;
            }
        }
    }

    /**
     * Shows a short toast using the context saved in onCreateView. Like any Toast, it must be
     * called on a thread with a looper.
     */
    public void displayToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * The menu's name label is a static field in ResideMenu. It is updated only when that field
     * has been set, so calls made before the menu exists change nothing.
     */
    private void setCurrentWifiDeviceName(String deviceName) {
        if (ResideMenu.currentWifiDeviceNameTv != null)
            ResideMenu.currentWifiDeviceNameTv.setText(deviceName);
    }

    /**
     * Handles the two 5000 ms timeouts. Each case acts only while its wait flag is still true,
     * because a reply that arrived first has already cleared the flag and removed the message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 301:		// 设备新增超时未返回提示
                    // Timeout 301 ends a register request with no reply: it clears the flag, hides
                    // the progress popup and shows the operation-failed toast.
                    if (controlDeviceBit) {
                        controlDeviceBit = false;
                        PopupWindowUtil.disPopup(progress_popup);
                        handler.removeMessages(301);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                case 331:		// 设置延时时间命令发出后，5秒内无返回
                    // Timeout 331 ends the delay command with no reply. There is no progress popup
                    // for this request, so only the flag is cleared and the toast shown.
                    if (waitSetDotTimeBackBit) {
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(331);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
            }
        }
    };

    /**
     * Parses one incoming frame. Only frames with flag 0xff and a non-null buffer are read. Bytes
     * 4 and 5 choose the branch: 'm''h' wraps an inner 'z''m' reply to the 0x53 command, and
     * 'd''r' is the register reply.
     */
    public void modifyPasswordPageReceiver(byte[] buffer, int flag) {
        if (flag != 0xff)
            return;
        if (buffer == null)
            return;
        int len = buffer.length;
        char ch1 = (char) (buffer[4] & 0xFF);
        char ch2 = (char) (buffer[5] & 0xFF);
        if ((ch1 == 'm') && (ch2 == 'h')) {
            // 24 bytes is the minimum, since the fixed part runs up to the length field at bytes
            // 20-21.
            if (len < 24)
                return;
            // Copies the 12 bytes at offsets 8 to 19 into cc, and Tools.bytesToString is then
            // called on that copy.
            byte[] cc = new byte[12];
            for (int i = 8; i < 20; i++)
                cc[i - 8] = buffer[i];
            Tools.bytesToString(cc);
            // Inner payload length, big-endian. For example, bytes 0x00 and 0x1E give len1 = 30,
            // so the frame must hold at least 30 + 22 = 52 bytes.
            int len1 = 256 * (buffer[20] & 0xFF) + (buffer[21] & 0xFF);
            if (len < len1 + 22)		// 收到的总字节小于命令定义字节
                return;
            // Rebuilds the payload as a frame of its own: 'h''d', a 2-byte big-endian total of
            // len1+4, then the len1 bytes copied from offset 22. For len1 = 30, temp has 34 bytes,
            // with temp[2] = 0 and temp[3] = 34.
            byte temp[] = new byte[len1 + 4];
            char c[] = "hd".toCharArray();
            temp[0] = (byte) c[0];
            temp[1] = (byte) c[1];
            temp[2] = (byte) ((len1 + 4) / 256);
            temp[3] = (byte) ((len1 + 4) % 256);
            System.arraycopy(buffer, 22, temp, 4, len1);
            // temp[4] and temp[5] are buffer[22] and buffer[23], the first two payload bytes, and
            // they must be 'z''m'.
            ch1 = (char) (temp[4] & 0xFF);
            ch2 = (char) (temp[5] & 0xFF);
            if ((ch1 == 'z') && (ch2 == 'm')) {
                // A minimum of 23 bytes guarantees that every index read below, up to temp[19], is
                // inside temp.
                if (len1 + 4 < 23)		// 连码左最小字节
                    return;
                // Each of these checks returns silently on a mismatch: check byte 0xAA at temp[7],
                // declared data length of at least 15 at temp[8], command 0x53 at temp[15], and
                // sub-command 0x01 at temp[14].
                int check = temp[7] & 0xFF;
                if (check != 0xAA)		// 收到的数据校验码不是AA的
                    return;
                int cmdLen = temp[8] & 0xFF;
                if (cmdLen < 15)		// 收到的双向精简命令，数据段最小长度命令至少是需要15字节
                    return;
                // 0x53 is the same command code that setDotTroggleDelayTimeCmd writes to
                // Constat.BidirectionDataCmd, which pairs this reply with that request.
                int cmdCode = temp[15] & 0xFF;
                if (cmdCode != 0x53)
                    return;
                int subCmdCode = temp[14] & 0xFF;
                if (subCmdCode != 0x01)
                    return;
                // A matching reply that arrives after the 331 timeout finds the flag false and is
                // dropped. A timely one cancels the timeout first.
                if (waitSetDotTimeBackBit) {
                    handler.removeMessages(331);
                    waitSetDotTimeBackBit = false;
                    // Result byte 0x01 opens the name dialog for the next step. Any other value
                    // shows the original-password-wrong toast.
                    int rspResult = temp[19] & 0xFF;
                    if (rspResult == 0x01)
                        showInputDeviceNameDlg();
                    else {
                        ToastUtil.showToast(context, R.string.originalPwdWrong);
                    }
                }
            }
        } else if ((ch1 == 'd') && (ch2 == 'r')) {
            // Byte 6 is the result code. The device type is taken from byte 7 when the frame is
            // longer than 7 bytes, and defaults to 0x41 otherwise.
            int result = buffer[6] & 0xFF;;
            int devType = 0x41;
            if (buffer.length > 7) {		// 返回中包含设备类型
                devType = buffer[7] & 0xFF;
            }
            // Ends the pending register request before the result is examined, so the 301 timeout
            // cannot fire afterwards and show a second, failed toast.
            if (controlDeviceBit) {
                PopupWindowUtil.disPopup(progress_popup);
                controlDeviceBit = false;
                handler.removeMessages(301);
            }

            // Result 0x00 means success. A device whose MAC is already in
            // Constat.curUserDevicesSum is renamed. Otherwise a new set of records is created.
            if (result == 0x00) {
                boolean isSaveDevice = false;
                // Linear search by MAC, stopping at the first match. The menu label changes only
                // when the match is the currently selected device. The stored row is renamed under
                // room number 52918.
                for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
                    if (Constat.curUserDevicesSum.get(i).getDeviceMac().equals(id)) {
                        if (Constat.currentSelWifiDeviceIndex == i)
                            setCurrentWifiDeviceName(curWifiDeviceName);
                        Constat.curUserDevicesSum.get(i).setDeviceName(curWifiDeviceName);
                        deviceInfoDao.updDeviceNameByRoomNoAndDevMac(52918, curWifiDeviceName
                                , Constat.curUserDevicesSum.get(i).getDeviceMac());
                        isSaveDevice = true;
                        break;
                    }
                }
                if (!isSaveDevice) {
                    // The list of device numbers stored under room 52918 is used only to find the
                    // highest one, then cleared. A maximum above 80000 stops the add with the
                    // list-full toast.
                    List<Integer> curAllUserDeviceInfoNoList = deviceInfoDao.queryAllUserDeviceInfoNos(52918);
                    int maxCloudDeviceNo = Tools.readMaxCloudDeviceIndex(curAllUserDeviceInfoNoList);
                    curAllUserDeviceInfoNoList.clear();
                    if (maxCloudDeviceNo > 80000)
                        ToastUtil.showToast(context, R.string.equipment_toadd_isfull);
                    else {
                        // 新设备：按默认参数建立记录
                        DeviceInfo addDeviceInfo = new DeviceInfo();
                        // Defaults depend on devType. Any value of 0x44 or above sets param1 to
                        // 0x14. 0x42 sets param6 to 0x14 and param10 to 0, while other types get 0
                        // and 4. For example, 0x42 is below 0x44, so it gets param1 0x00, param6
                        // 0x14 and param10 0.
                        addDeviceInfo.setDeviceInfoNo(0);
                        addDeviceInfo.setDeviceMac(id);
                        addDeviceInfo.setDeviceName(curWifiDeviceName);
                        addDeviceInfo.setDeviceType(devType);
                        addDeviceInfo.setRoomNo(51973);
                        addDeviceInfo.setDeviceRegister(0x80);
                        addDeviceInfo.setDeviceParam0(0x00);
                        if (devType >= 0x44) {
                            addDeviceInfo.setDeviceParam1(0x14);
                            addDeviceInfo.setDeviceParam2(0x00);
                        } else {
                            addDeviceInfo.setDeviceParam1(0x00);
                            addDeviceInfo.setDeviceParam2(0x00);
                        }

                        addDeviceInfo.setDeviceParam3(0);
                        addDeviceInfo.setDeviceParam4(0);
                        addDeviceInfo.setDeviceParam5(0);
                        if (devType == 0x42) {
                            addDeviceInfo.setDeviceParam6(0x14);
                            addDeviceInfo.setDeviceParam10(0);
                        } else {
                            addDeviceInfo.setDeviceParam6(0x00);
                            addDeviceInfo.setDeviceParam10(4);
                        }

                        addDeviceInfo.setDeviceParam7(0x04);
                        addDeviceInfo.setDeviceParam8(0x04);
                        addDeviceInfo.setDeviceParam9(0x00);

                        // Type 0x91 gets empty names for channels 1 to 4. Every other type gets
                        // the localized channel-one to channel-four strings.
                        if (devType != 0x91) {
                            addDeviceInfo.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelOne));
                            addDeviceInfo.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelTwo));
                            addDeviceInfo.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelThree));
                            addDeviceInfo.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelFour));
                        } else {
                            addDeviceInfo.setChannel1Name("");
                            addDeviceInfo.setChannel2Name("");
                            addDeviceInfo.setChannel3Name("");
                            addDeviceInfo.setChannel4Name("");
                        }

                        // The second parameter group mirrors the first: 0x42 sets param6 to 0x14
                        // and param10 to 0, and 0x91 again gets empty channel names, while other
                        // types get the channel-five to channel-eight strings.
                        addDeviceInfo.setDevice2Param0(0x80);
                        addDeviceInfo.setDevice2Param1(0x00);
                        addDeviceInfo.setDevice2Param2(0x00);
                        addDeviceInfo.setDevice2Param3(0x00);
                        addDeviceInfo.setDevice2Param4(0x00);
                        addDeviceInfo.setDevice2Param5(0x00);
                        if (devType == 0x42) {
                            addDeviceInfo.setDevice2Param6(0x14);
                            addDeviceInfo.setDevice2Param10(0);
                        } else {
                            addDeviceInfo.setDevice2Param6(0x00);
                            addDeviceInfo.setDevice2Param10(4);
                        }

                        addDeviceInfo.setDevice2Param7(0x04);
                        addDeviceInfo.setDevice2Param8(0x04);
                        addDeviceInfo.setDevice2Param9(0x04);

                        if (devType != 0x91) {
                            addDeviceInfo.setChannel21Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
                            addDeviceInfo.setChannel22Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
                            addDeviceInfo.setChannel23Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
                            addDeviceInfo.setChannel24Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
                        } else {
                            addDeviceInfo.setChannel21Name("");
                            addDeviceInfo.setChannel22Name("");
                            addDeviceInfo.setChannel23Name("");
                            addDeviceInfo.setChannel24Name("");
                        }
                        // The third and fourth groups feed the two copied sub-records built
                        // further down. Both branches of each devType 0x4D test set the same
                        // values.
                        if (devType == 0x4D) {
                            addDeviceInfo.setDevice3Param0(0x00);
                            addDeviceInfo.setDevice3Param1(0x00);
                            addDeviceInfo.setDevice3Param2(0x00);
                        } else {
                            addDeviceInfo.setDevice3Param0(0x00);
                            addDeviceInfo.setDevice3Param1(0x00);
                            addDeviceInfo.setDevice3Param2(0x00);
                        }
                        addDeviceInfo.setDevice3Param3(0);
                        addDeviceInfo.setDevice3Param4(0x00);
                        addDeviceInfo.setDevice3Param5(0x00);
                        if (devType == 0x42) {
                            addDeviceInfo.setDevice3Param6(0x14);
                            addDeviceInfo.setDevice3Param10(0);
                        } else {
                            addDeviceInfo.setDevice3Param6(0x00);
                            addDeviceInfo.setDevice3Param10(4);
                        }

                        addDeviceInfo.setDevice3Param7(0x04);
                        addDeviceInfo.setDevice3Param8(0x04);
                        addDeviceInfo.setDevice3Param9(0x04);
                        addDeviceInfo.setDevice3Param11(0);

                        if (devType == 0x4D) {
                            addDeviceInfo.setDevice4Param0(0x80);
                            addDeviceInfo.setDevice4Param1(0x00);
                            addDeviceInfo.setDevice4Param2(0x00);
                        } else {
                            addDeviceInfo.setDevice4Param0(0x80);
                            addDeviceInfo.setDevice4Param1(0x00);
                            addDeviceInfo.setDevice4Param2(0x00);
                        }
                        addDeviceInfo.setDevice4Param3(0x00);
                        addDeviceInfo.setDevice4Param4(0x00);
                        addDeviceInfo.setDevice4Param5(0x00);

                        if (devType == 0x42) {
                            addDeviceInfo.setDevice4Param6(0x14);
                            addDeviceInfo.setDevice4Param10(0);
                        } else {
                            addDeviceInfo.setDevice4Param6(0x00);
                            addDeviceInfo.setDevice4Param10(4);
                        }

                        addDeviceInfo.setDevice4Param7(0x04);
                        addDeviceInfo.setDevice4Param8(0x04);
                        addDeviceInfo.setDevice4Param9(0x04);
                        addDeviceInfo.setDevice4Param11(0);

                        // Channel names for the third and fourth groups: 0x4D gets two localized
                        // names plus two "reserve" per group, 0x91 gets empty strings, and every
                        // other type gets "reserve" in all eight slots.
                        if (devType == 0x4D) {
                            addDeviceInfo.setChannel31Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
                            addDeviceInfo.setChannel32Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
                            addDeviceInfo.setChannel33Name("reserve");
                            addDeviceInfo.setChannel34Name("reserve");

                            addDeviceInfo.setChannel41Name(context.getResources().getString(R.string.gsmDeviceChannelNine));
                            addDeviceInfo.setChannel42Name(context.getResources().getString(R.string.gsmDeviceChannelTen));
                            addDeviceInfo.setChannel43Name("reserve");
                            addDeviceInfo.setChannel44Name("reserve");
                        } else if (devType == 0x91) {
                            addDeviceInfo.setChannel31Name("");
                            addDeviceInfo.setChannel32Name("");
                            addDeviceInfo.setChannel33Name("");
                            addDeviceInfo.setChannel34Name("");

                            addDeviceInfo.setChannel41Name("");
                            addDeviceInfo.setChannel42Name("");
                            addDeviceInfo.setChannel43Name("");
                            addDeviceInfo.setChannel44Name("");
                        } else {
                            addDeviceInfo.setChannel31Name("reserve");
                            addDeviceInfo.setChannel32Name("reserve");
                            addDeviceInfo.setChannel33Name("reserve");
                            addDeviceInfo.setChannel34Name("reserve");

                            addDeviceInfo.setChannel41Name("reserve");
                            addDeviceInfo.setChannel42Name("reserve");
                            addDeviceInfo.setChannel43Name("reserve");
                            addDeviceInfo.setChannel44Name("reserve");
                        }
                        // Input-channel names are always filled from resources, and the eight
                        // analog unit names are always empty, whatever the device type.
                        addDeviceInfo.setChannel1InputName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
                        addDeviceInfo.setChannel2InputName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
                        addDeviceInfo.setChannel3InputName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
                        addDeviceInfo.setChannel4InputName(context.getResources().getString(R.string.checkinputstateInputChannelFour));

                        addDeviceInfo.setChannel21InputName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
                        addDeviceInfo.setChannel22InputName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
                        addDeviceInfo.setChannel23InputName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
                        addDeviceInfo.setChannel24InputName(context.getResources().getString(R.string.checkinputstateInputChannelEight));

                        addDeviceInfo.setAnalog1UnitName("");
                        addDeviceInfo.setAnalog2UnitName("");
                        addDeviceInfo.setAnalog3UnitName("");
                        addDeviceInfo.setAnalog4UnitName("");
                        addDeviceInfo.setAnalog5UnitName("");
                        addDeviceInfo.setAnalog6UnitName("");
                        addDeviceInfo.setAnalog7UnitName("");
                        addDeviceInfo.setAnalog8UnitName("");

                        // The record is first written under room 51973. If a row for this MAC
                        // already exists there, only its register value is set to 0x80; otherwise
                        // the new record is inserted.
                        if (deviceInfoDao.queryDeviceInfoByRoomNoAndMac(51973, id) != null) {
                            deviceInfoDao.updDeviceRegisterByRoomNoAndMac(51973, 0x80, id);
                        } else {
                            deviceInfoDao.insDeviceInfo(addDeviceInfo);
                        }

                        // The same object is then given the highest device number, room 52918 and
                        // param9 0x04. It is added to the in-memory list and inserted a second
                        // time, so the 51973 insert above must stay before these changes.
                        addDeviceInfo.setDeviceInfoNo(maxCloudDeviceNo);
                        addDeviceInfo.setRoomNo(52918);
                        addDeviceInfo.setDeviceParam9(0x04);
                        Constat.curUserDevicesSum.add(addDeviceInfo);
                        deviceInfoDao.insDeviceInfo(addDeviceInfo);

                        // 重建该设备的三条子通道记录
                        deviceInfoDao.delDevicesByRoomNoAndMac(56721, id);
                        // Rows for this MAC under rooms 56721, 56722 and 56723 are deleted before
                        // each is re-inserted once, so adding the same MAC again leaves one row
                        // per room.
                        deviceInfoDao.delDevicesByRoomNoAndMac(56722, id);
                        deviceInfoDao.delDevicesByRoomNoAndMac(56723, id);
                        // The first sub-record uses fixed defaults (0x42 again decides param6 and
                        // param10) plus the channel-five to channel-eight names.
                        DeviceInfo eightSubDeviceInfo1 = new DeviceInfo();
                        eightSubDeviceInfo1.setDeviceInfoNo(0);
                        eightSubDeviceInfo1.setDeviceMac(id);
                        eightSubDeviceInfo1.setDeviceName("eightCh");
                        eightSubDeviceInfo1.setDeviceType(devType);
                        eightSubDeviceInfo1.setRoomNo(56721);
                        eightSubDeviceInfo1.setDeviceRegister(0x00);
                        eightSubDeviceInfo1.setDeviceParam0(0x00);
                        eightSubDeviceInfo1.setDeviceParam1(0x00);
                        eightSubDeviceInfo1.setDeviceParam2(0x00);

                        eightSubDeviceInfo1.setDeviceParam3(0x00);
                        eightSubDeviceInfo1.setDeviceParam4(0x00);
                        eightSubDeviceInfo1.setDeviceParam5(0x00);
                        if (devType == 0x42) {
                            eightSubDeviceInfo1.setDeviceParam6(0x14);
                            eightSubDeviceInfo1.setDeviceParam10(0);
                        } else {
                            eightSubDeviceInfo1.setDeviceParam6(0x00);
                            eightSubDeviceInfo1.setDeviceParam10(4);
                        }

                        eightSubDeviceInfo1.setDeviceParam7(0x04);
                        eightSubDeviceInfo1.setDeviceParam8(0x04);
                        eightSubDeviceInfo1.setDeviceParam9(0x04);

                        eightSubDeviceInfo1.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
                        eightSubDeviceInfo1.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
                        eightSubDeviceInfo1.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
                        eightSubDeviceInfo1.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelEight));

                        deviceInfoDao.insDeviceInfo(eightSubDeviceInfo1);

                        // The second sub-record copies the third parameter group and the Channel3x
                        // names from addDeviceInfo, so changing those defaults above changes this
                        // row as well.
                        DeviceInfo eightSubDeviceInfo2 = new DeviceInfo();
                        eightSubDeviceInfo2.setDeviceInfoNo(0);
                        eightSubDeviceInfo2.setDeviceMac(id);
                        eightSubDeviceInfo2.setDeviceName("eightCh");
                        eightSubDeviceInfo2.setDeviceType(devType);
                        eightSubDeviceInfo2.setRoomNo(56722);
                        eightSubDeviceInfo2.setDeviceRegister(0x00);
                        eightSubDeviceInfo2.setDeviceParam0(addDeviceInfo.getDevice3Param0());
                        eightSubDeviceInfo2.setDeviceParam1(addDeviceInfo.getDevice3Param1());
                        eightSubDeviceInfo2.setDeviceParam2(addDeviceInfo.getDevice3Param2());

                        eightSubDeviceInfo2.setDeviceParam3(addDeviceInfo.getDevice3Param3());
                        eightSubDeviceInfo2.setDeviceParam4(addDeviceInfo.getDevice3Param4());
                        eightSubDeviceInfo2.setDeviceParam5(addDeviceInfo.getDevice3Param5());

                        eightSubDeviceInfo2.setDeviceParam6(addDeviceInfo.getDevice3Param6());
                        eightSubDeviceInfo2.setDeviceParam7(addDeviceInfo.getDevice3Param7());
                        eightSubDeviceInfo2.setDeviceParam8(addDeviceInfo.getDevice3Param8());
                        eightSubDeviceInfo2.setDeviceParam9(addDeviceInfo.getDevice3Param9());

                        eightSubDeviceInfo2.setDeviceParam10(addDeviceInfo.getDevice3Param10());

                        eightSubDeviceInfo2.setChannel1Name(addDeviceInfo.getChannel31Name());
                        eightSubDeviceInfo2.setChannel2Name(addDeviceInfo.getChannel32Name());
                        eightSubDeviceInfo2.setChannel3Name(addDeviceInfo.getChannel33Name());
                        eightSubDeviceInfo2.setChannel4Name(addDeviceInfo.getChannel34Name());

                        deviceInfoDao.insDeviceInfo(eightSubDeviceInfo2);


                        // The third sub-record copies the fourth parameter group and the Channel4x
                        // names in the same way.
                        DeviceInfo eightSubDeviceInfo3 = new DeviceInfo();
                        eightSubDeviceInfo3.setDeviceInfoNo(0);
                        eightSubDeviceInfo3.setDeviceMac(id);
                        eightSubDeviceInfo3.setDeviceName("eightCh");
                        eightSubDeviceInfo3.setDeviceType(devType);
                        eightSubDeviceInfo3.setRoomNo(56723);
                        eightSubDeviceInfo3.setDeviceRegister(0x00);
                        eightSubDeviceInfo3.setDeviceParam0(addDeviceInfo.getDevice4Param0());
                        eightSubDeviceInfo3.setDeviceParam1(addDeviceInfo.getDevice4Param1());
                        eightSubDeviceInfo3.setDeviceParam2(addDeviceInfo.getDevice4Param2());

                        eightSubDeviceInfo3.setDeviceParam3(addDeviceInfo.getDevice4Param3());
                        eightSubDeviceInfo3.setDeviceParam4(addDeviceInfo.getDevice4Param4());
                        eightSubDeviceInfo3.setDeviceParam5(addDeviceInfo.getDevice4Param5());

                        eightSubDeviceInfo3.setDeviceParam6(addDeviceInfo.getDevice4Param6());
                        eightSubDeviceInfo3.setDeviceParam7(addDeviceInfo.getDevice4Param7());
                        eightSubDeviceInfo3.setDeviceParam8(addDeviceInfo.getDevice4Param8());
                        eightSubDeviceInfo3.setDeviceParam9(addDeviceInfo.getDevice4Param9());

                        eightSubDeviceInfo3.setDeviceParam10(addDeviceInfo.getDevice4Param10());

                        eightSubDeviceInfo3.setChannel1Name(addDeviceInfo.getChannel41Name());
                        eightSubDeviceInfo3.setChannel2Name(addDeviceInfo.getChannel42Name());
                        eightSubDeviceInfo3.setChannel3Name(addDeviceInfo.getChannel43Name());
                        eightSubDeviceInfo3.setChannel4Name(addDeviceInfo.getChannel44Name());

                        deviceInfoDao.insDeviceInfo(eightSubDeviceInfo3);

                    }
                }
                // This toast runs after both the rename path and the new-record path, including
                // the list-full case, which has already shown its own toast. The branches after it
                // map the other result codes (0x01, 0x02, 0x0a, 0xff) to their own toasts, and any
                // other code shows the generic add-failed toast.
                ToastUtil.showToast(context, R.string.wifinewdevicesucess);
            } else if (result == 0x01)
                ToastUtil.showToast(context, R.string.wifidevicenamenullorshort);
            else if (result == 0x02)
                ToastUtil.showToast(context, R.string.wifideviceoffline);
            else if (result == 0x0a)
                ToastUtil.showToast(context, R.string.wifidevicenameillegechar);
            else if (result == 0xff)
                ToastUtil.showToast(context, R.string.wifisystemerror);
            else
                ToastUtil.showToast(context, R.string.wifideviceaddfail);
        }
    }
}
