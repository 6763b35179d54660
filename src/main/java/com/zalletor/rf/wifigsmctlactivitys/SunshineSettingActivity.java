/*
 * Shows the sunshine-sensor timer list for the selected Wi-Fi device and sensor, and lets the user
 * edit that sensor's value and threshold. onCreate builds the list, two dialogs and a broadcast
 * receiver, then asks the device for its timer table. Replies arrive as broadcasts that
 * HumidityAddReceiver parses and rewrites into the local CrontabDao store, after which it posts
 * message 29 so the handler redraws the list. Deletes and value changes go out through MinaService
 * on worker threads, and handler messages 16, 17 and 331 act as delayed retries and timeouts that
 * a matching reply cancels. Device and sensor selection comes from static Constat fields, which
 * must point at a valid device entry before this screen opens.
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
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.SunshineControlAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.Version;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.VersionDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.mina.SocketType;
import com.zalletor.rf.redtagactivitys.RedSunshineAddActivity;
import com.zalletor.rf.redtagactivitys.RedSunshineModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * redtagBit is set once in onCreate and picks between two device families everywhere else: which
 * add and modify screens open, how the delete record number is built, which read request is sent
 * and how table replies are parsed.
 */
public class SunshineSettingActivity extends Activity {

    private String TAG = "SunshineSettingActivity";

    private Context context;

    private ImageButton tempPositiveNegSetBtn;
    private SunshineControlAdapter tempCtlAdapter;
    private List<Crontab> crontab_list;
    /**
     * Static so that the handler's message 16 can resend the exact delete request built in
     * deleteCrontab; a later delete overwrites it.
     */
    private static byte[] cmd;

    private Dialog deleteItem_Dialog;
    private View deleteItemDialogShow_View;
    private TextView deleteDialogTipsTextView;

    private Dialog modifyDeviceItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    private TextView modifyDeviceItemDialogTipsTextView;
    private EditText modifyDeviceItemInputNameEdt;
    private EditText modifySensorThresholdEdt;

    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

    /**
     * When true the value is sent with bit 15 cleared, and when false with bit 15 set. The sign
     * button toggles it, and the long-press dialog sets it from the last value read.
     */
    private boolean tempBelowZeroBit = false;
    /**
     * 2293760 is the initial value and is treated as "not yet read": while either field still
     * holds it, the long-press dialog shows an error text instead of a number. A 'zm' or 'rt'
     * reply overwrites it with a 16-bit value.
     */
    private int curReadModifyValue = 2293760;
    private int curReadThresholdValue = 2293760;
    /**
     * Raised just before the value/threshold request is sent. The 'zm' reply only accepts data
     * while it is true, and message 331 only reports failure while it is true, so whichever of the
     * two comes first clears it.
     */
    private boolean waitSetDotTimeBackBit = false;

    private CrontabDao crontabDao;

    private ListView crontab_lv;
	/**
	 * deleteCrontab is picked by a long press on a row; pendingDeleteCrontab is set only once a
	 * request has been built for it, and a successful 'wt' reply removes that entry from the local
	 * store.
	 */
	private Crontab deleteCrontab;
	private Crontab pendingDeleteCrontab;
	
	private VersionDao versionDao;
    /**
     * Written on the read thread for device type 124 and later read or updated by the receiver on
     * the main thread. Null means no stored version row exists yet for this table number.
     */
    private Version tableVersion = null;
    /**
     * The version sent in the read request; the 'rt' reply compares its own version with this one
     * to decide whether to rebuild the local list.
     */
    int readTableVersion = 0;

    private boolean redtagBit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the service flag the screen cannot work, so it redirects to login.
        // super.onCreate is still called before returning, because Android throws if an Activity's
        // onCreate does not call through to it.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sunshinecontrol_manage);
        context = this;

        // Indexes curUserDevicesSum directly, so currentSelWifiDeviceIndex must be in range here;
        // unlike readTimmingTableCmd, this path has no bounds check.
        if (Constat.checkWifiTypeRedtag(
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(),
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
            redtagBit = true;
        } else {
            redtagBit = false;
        }

        // Created before it is registered just below; onDestroy unregisters it when it is
        // non-null.
        humidityAddReceiver = new HumidityAddReceiver();

        crontabDao = new CrontabDao(context);
		
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		
		versionDao = new VersionDao(context);

        crontab_lv = (ListView) findViewById(R.id.crontab_lv);
        // Tapping a row opens the edit screen for the matching family and passes the Crontab at
        // the same position in crontab_list. The list and adapter are always rebuilt together, so
        // positions line up.
        crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (redtagBit) {
                    Intent intent = new Intent(context, RedSunshineModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SunshineModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                }
            }
        });

        crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only remembers the row and opens the confirmation dialog; the request is sent
                // when the confirm button calls deleteCrontab. The dialog and its text view are
                // built later in onCreate, before any long press can happen. Returning true
                // consumes the press, so onItemClick does not also fire.
                deleteCrontab = crontab_list.get(position);
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                if (null != deleteItem_Dialog && (!deleteItem_Dialog.isShowing())) {
                    deleteItem_Dialog.show();
                }
                return true;
            }
        });
        // Registered before the read request at the end of onCreate is sent, so the table reply
        // can be caught.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.SUNSHINESETTING_ACTION);
        // Shows whatever is stored locally right away; the device's reply replaces it later.
        reflashTimmingList();
        findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (redtagBit) {
                    startActivity(new Intent(context, RedSunshineAddActivity.class));
                } else {
                    startActivity(new Intent(context, SunshineAddActivity.class));
                }
            }
        });

        findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        // Long-pressing the sensor image opens the value/threshold dialog through
        // deviceBackBarBtnLongDown; the plain click listener above does nothing.
        findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window window_S2 = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams lp_S2 = window_S2.getAttributes();
        window_S2.setGravity(Gravity.CENTER);
        // Sizes the dialog as a fraction of the screen: width is 468/640 of the screen width and
        // height is 360/1088 of the height without the status bar. For a 1080 × 1920 area this
        // gives 789 × 635, because integer division rounds down.
        lp_S2.width = ((ScreenPixel.SCREEN_WIDTH * 468) / 640);
        lp_S2.height = ((Constat.NoStatusScreenHeight * 360) / 1088);
        window_S2.setAttributes(lp_S2);
        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueSunshineTitle));
        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueSunshineHint));
        // Both fields accept only digits from the keyboard, so the length limits checked below
        // bound parseInt. The value allows at most 4 digits (9999) and the threshold at most 5
        // (99999), far from int overflow.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
        modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueSunshineHint));
        modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in this order: the value is present, has at most 4 digits and lies in
                // 0..5000; then the threshold is present, has at most 5 digits and lies in
                // 0..10000. Any failure shows a toast and leaves the dialog open.
                String newDeviceInputName = modifyDeviceItemInputNameEdt.getText().toString().trim();
                if ((newDeviceInputName != null) && (newDeviceInputName.length() >= 1)) {
                    if (newDeviceInputName.length() > 4) {
                        ToastUtil.showToast(context, R.string.modifySensorValueSunshineTip);
                        return;
                    }
                    int newDeviceInputNameInt = Integer.parseInt(newDeviceInputName);
                    if ((newDeviceInputNameInt < 0) || (newDeviceInputNameInt > 5000)) {
                        ToastUtil.showToast(context, R.string.modifySensorValueSunshineTip);
                        return;
                    }

                    String newSensorThreshold = modifySensorThresholdEdt.getText().toString().trim();
                    if ((newSensorThreshold != null) && (newSensorThreshold.length() >= 1)) {
                        if (newSensorThreshold.length() > 5) {
                            ToastUtil.showToast(context, R.string.modifyThresholdValueSunshineTip);
                            return;
                        }
                        int newSensorThresholdInt = Integer.parseInt(newSensorThreshold);
                        if ((newSensorThresholdInt < 0) || (newSensorThresholdInt > 10000)) {
                            ToastUtil.showToast(context, R.string.modifyThresholdValueSunshineTip);
                            return;
                        }

                        // Puts the sign in bit 15: not below zero sets it, below zero clears it.
                        // Example: 1200 (0x04B0) with tempBelowZeroBit false becomes 0x84B0 =
                        // 33968, and with it true stays 1200. The long-press handler decodes this
                        // the opposite way.
                        int tempTmpInt = newDeviceInputNameInt;
                        if (tempBelowZeroBit) {
                            tempTmpInt = tempTmpInt & 0x7FFF;
                        } else {
                            tempTmpInt = tempTmpInt | 0x8000;
                        }
                        // Only the low byte of the selected sensor index is passed; for device
                        // type 124, setDotTroggleDelayTimeCmd uses the full index instead.
                        setDotTroggleDelayTimeCmd(tempTmpInt, newSensorThresholdInt, Constat.currentSelSensorDeviceIndex & 0xFF);

                        // The dialog closes once the request is queued. Success or failure shows
                        // up later as a toast, either from the 'zm' reply or from message 331.
                        if (null != modifyDeviceItem_Dialog && modifyDeviceItem_Dialog.isShowing()) {
                            modifyDeviceItem_Dialog.dismiss();
                        }

                    } else {
                        ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
                        return;
                    }


                } else {
                    ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
                    return;
                }
            }
        });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != modifyDeviceItem_Dialog && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });

        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the sign flag and swaps the icon to match; the flag is read only when OK
                // is pressed.
                if (tempBelowZeroBit) {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                } else {
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }

            }
        });

        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window window_S = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams lp_S = window_S.getAttributes();
        window_S.setGravity(Gravity.CENTER);
        // Same width as the edit dialog but half its height: 180/1088 of the screen height, for
        // example 317 for 1920.
        lp_S.width = ((ScreenPixel.SCREEN_WIDTH * 468) / 640);
        lp_S.height = ((Constat.NoStatusScreenHeight * 180) / 1088);
        window_S.setAttributes(lp_S);
        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);

        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        // Sends the delete for the row saved by the last long press; the list changes only when
        // the device's 'wt' reply reports success.
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteCrontab(deleteCrontab);
                if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });

        // Asks the device for its current timer table; the answer comes back as an 'rt' broadcast.
        readTimmingTableCmd();

    }

    private void deleteCrontab(final Crontab crontab) {
        // Test mode and login mode 1 both block deletes with a toast, before anything is built or
        // sent.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        TableManage manage = new TableManage();
        try {
            // The record number sent with the request: for device type 124 in the red-tag family,
            // 0x930000 is ORed in, so 0x0305 becomes 0x930305. Otherwise only the low 7 bits are
            // kept, so 0x85 becomes 0x05.
            int realCrontabNo = crontab.getCrontabNo();
            if (redtagBit) {
                if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124) {
                    realCrontabNo |= 0x930000;
                } else {
                    realCrontabNo = crontab.getCrontabNo() & 0x7F;
                }
            } else {
                realCrontabNo = crontab.getCrontabNo() & 0x7F;
            }

            // Uses operation code 2 with table name "crontab". If the builder throws
            // UnsupportedEncodingException, nothing is sent and pendingDeleteCrontab stays
            // unchanged.
            cmd = manage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                    2, realCrontabNo, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            // Set before sending, so a 'wt' reply that arrives quickly still knows which local
            // entry to remove.
            pendingDeleteCrontab = crontab;

            new Thread() {
                public void run() {
                    try {
                        // Schedules the retry (message 16 after 5 s) and the failure toast
                        // (message 17 after 10 s) before sending; the 'wt' reply removes both. The
                        // handler was created on the main thread, so both run there even though
                        // they are posted from this worker thread.
                        handler.sendEmptyMessageDelayed(16, (MinaService.getSocketType() == SocketType.UDP ? 5000 : 5000));
                        handler.sendEmptyMessageDelayed(17, 10000);

                        // A non-zero result from MinaService.send triggers one immediate second
                        // send, whose result is not checked.
                        int result = MinaService.send(cmd);
                        if (result != 0) {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen with activity flag 53 and reloads the list from the store, so changes
        // made in the add or modify screens appear on return.
        ZalletorApplication.getInstance().setActivityFlag(53);
        System.gc();
        reflashTimmingList();
    }

    private void reflashTimmingList() {
        // Clears the old list before replacing it. A new adapter is built each time, so the
        // receiver's tempCtlAdapter always matches the current list.
        if (crontab_list != null) {
            crontab_list.clear();
            crontab_list = null;
        }
        // Filters the store by device MAC and by the sensor index shifted into the high byte:
        // index 0x1A gives 0x1A00, and any bits above the low byte are lost. The 'wt' reply
        // reloads with the same key.
        crontab_list = crontabDao.selAllSunshineCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xFF00);
        tempCtlAdapter = new SunshineControlAdapter(crontab_list, context);
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    private void readTimmingTableCmd() {
        // Does nothing if the device list is empty or the selected index is past its end.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            if (redtagBit) {
                new Thread() {
                    public void run() {
                        try {
                            // For device type 124, sends the last stored table version for this
                            // sensor, where the table number is the high byte of the sensor index;
                            // other types always send 0.
                            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124) {
                                tableVersion = versionDao.selVersionByTableNo((Constat.currentSelSensorDeviceIndex & 0xFF00), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                // Null means no version has been saved for this table yet, so 0 is
                                // sent.
                                if (null != tableVersion) {
                                    readTableVersion = tableVersion.getTableVersion();
                                } else {
                                    readTableVersion = 0;
                                }
                            } else {
                                readTableVersion = 0;
                            }

                            // A selected sensor index of 0 or less falls back to sensor 26.
                            int readSensorNo = 26;// default 0x1A
                            if (Constat.currentSelSensorDeviceIndex > 0) {
                                readSensorNo = Constat.currentSelSensorDeviceIndex;
                            }
                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, readSensorNo, readTableVersion, 0, 0);
                            int result = MinaService.send(cmd);
                            if (result != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                new Thread() {
                    public void run() {
                        try {
                            // The other family always reads sensor 18 with version 0.
                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 18, 0, 0, 0);
                            int result = MinaService.send(cmd);
                            if (result != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Builds a bidirectional control request by filling the shared static Constat fields and then
     * sends it on a worker thread; the builder call itself receives only the device MAC. Both
     * 16-bit values go low byte first: 33968 gives 176 then 132, and a threshold of 300 gives 44
     * then 1. Parameters 6 to 9 are all 0xFF.
     */
    private void setDotTroggleDelayTimeCmd(int delayTimeInt, int sensorThreTemp, int sensorNoInt) {
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            Constat.BidirectionDataLen = 15;            // 数据长度
            Constat.BidirectionMode = 0;                // 命令模式
            Constat.BidirectionDataCmd = 0x71;            // 命令
            Constat.BidirectionParam1 = 12;
            Constat.BidirectionParam2 = delayTimeInt % 256; // 延时获取设备状态时间长度
            Constat.BidirectionParam3 = delayTimeInt / 256;
            Constat.BidirectionParam4 = sensorThreTemp % 256;// 传感器阀值
            Constat.BidirectionParam5 = sensorThreTemp / 256;
            Constat.BidirectionParam6 = 0xFF;
            Constat.BidirectionParam7 = 0xFF;
            Constat.BidirectionParam8 = 0xFF;
            Constat.BidirectionParam9 = 0xFF;

            // Device type 124 uses command 0xf7 and splits the full sensor index into high and low
            // ID bytes, so 0x1A05 gives 0x1A and 0x05. Other types use 0xFF and the byte passed
            // in. The 'zm' reply check accepts either command byte.
            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124) {
                Constat.BidirectionDataCmd = 0xf7;
                Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xFF;
                Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex & 0xFF;
            } else {
                Constat.BidirectionDeviceIDH = 0xFF;
                Constat.BidirectionDeviceIDL = sensorNoInt;
            }

            new Thread() {
                public void run() {
                    try {
                        byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                        // Restarts the 7 s timeout: any older pending 331 is dropped, the wait
                        // flag is raised, and the new timeout is posted, all before the send.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
                        handler.sendEmptyMessageDelayed(331, 7000);
                        int result = MinaService.send(cmd);
                        if (result != 0) {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending retry, timeout and refresh message so that none runs after the
        // screen is gone, then unregisters the receiver registered in onCreate.
        handler.removeCallbacksAndMessages(null);
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /**
     * 长按打开传感器数值与阀值修改对话框
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
        /**
         * The permission checks mirror deleteCrontab. Both fields are filled from the last values
         * read from the device, or with an error text if none has arrived yet.
         */
        @Override
        public boolean onLongClick(View v) {
            if (Constat.nowIsStepIntoTestModeBit) {
                ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            if (curReadModifyValue == 2293760) {
                modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                // Shows the low 15 bits as the number and reads the sign from bit 15: set means
                // not below zero and clear means below zero, the reverse of the encoding in the OK
                // handler. Example: 33968 (0x84B0) shows 1200 with the positive icon.
                int tempTmp = (curReadModifyValue & 0x8000) == 0x8000 ? (curReadModifyValue & 0x7FFF) : (curReadModifyValue & 0x7FFF);
                modifyDeviceItemInputNameEdt.setText("" + tempTmp);
                if ((curReadModifyValue & 0x8000) == 0x8000) {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                } else {
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }

            if (curReadThresholdValue == 2293760) {
                modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                // The threshold is shown exactly as read, without masking.
                modifySensorThresholdEdt.setText("" + curReadThresholdValue);
            }

            if (null != modifyDeviceItem_Dialog && (!modifyDeviceItem_Dialog.isShowing())) {
                modifyDeviceItem_Dialog.show();
            }
            return true;
        }

    }

    /**
     * Runs on the main thread. Message 16 resends the last delete request, 17 reports the delete
     * as failed, 331 reports the value update as failed only if it is still waiting, and 29
     * reloads the list from the store.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 16) {
                // Message 16 is posted once per delete, so this gives a single resend; 17 still
                // fires later unless a 'wt' reply cancels it.
                handler.removeMessages(16);
                new Thread() {
                    public void run() {
                        try {
                            int result = MinaService.send(cmd);
                            if (result != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else if (msg.what == 17) {
                // Fires 10 s after a delete is sent; only a 'wt' reply removes it before then.
                ToastUtil.showToast(context, R.string.operation_faild);
            } else if (msg.what == 331) {
                // Checks the flag because the 'zm' reply may already have cleared it, in which
                // case nothing is shown.
                if (waitSetDotTimeBackBit) {
                    waitSetDotTimeBackBit = false;
                    handler.removeMessages(331);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
            } else if (msg.what == 29) {      // 刷新定时列表
                reflashTimmingList();
            }
        }

        ;
    };

    private HumidityAddReceiver humidityAddReceiver;

    private class HumidityAddReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
            // Only flag 255 with data is handled. The outer frame must carry 'm','h' at bytes 4–5
            // and be at least 24 bytes long. Bytes 8–19 hold the 12-byte device MAC, and bytes
            // 20–21 hold the inner body length, high byte first.
            int flag = intent.getIntExtra("flag", -1);
            byte[] buf2 = intent.getByteArrayExtra("receData");
            if ((flag == 255) && (buf2 != null)) {
                int len = buf2.length;
                char pushCmd0 = (char) (buf2[4] & 0xFF);
                char pushCmd1 = (char) (buf2[5] & 0xFF);
                if (pushCmd0 == 'm' && pushCmd1 == 'h' && len >= 24) {
                    byte[] tmpMacBuf = new byte[12];
                    for (int i = 0; i < tmpMacBuf.length; i++) {
                        tmpMacBuf[i] = buf2[8 + i];
                    }
                    String tempMac = Tools.bytesToString(tmpMacBuf);
                    // Frames for any device other than the selected one are ignored.
                    if (tempMac.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
                        // Example: length bytes 0x00 and 0x14 give a body of 20, so the frame must
                        // then hold at least 42 bytes.
                        int custBodyLen = (buf2[20] & 0xFF) * 256 + (buf2[21] & 0xFF);
                        if (len >= custBodyLen + 22) {
                            // Rebuilds the inner packet as an "hd" header plus a 2-byte total
                            // length (body + 4, high byte first), followed by the body copied from
                            // byte 22. Body offsets here are therefore the frame offset minus 18.
                            // A 20-byte body gives a 24-byte array with length bytes 0 and 24. The
                            // type pair then sits at bytes 4–5.
                            byte[] regPushBody = new byte[custBodyLen + 4];
                            char[] tmpPepareHead = "hd".toCharArray();
                            regPushBody[0] = (byte) tmpPepareHead[0];
                            regPushBody[1] = (byte) tmpPepareHead[1];
                            regPushBody[2] = (byte) ((custBodyLen + 4) / 256);
                            regPushBody[3] = (byte) ((custBodyLen + 4) % 256);
                            System.arraycopy(buf2, 22, regPushBody, 4, (custBodyLen + 4 - 4));

                            char cmdType0 = (char) (regPushBody[4] & 0xff);
                            char cmdType1 = (char) (regPushBody[5] & 0xff);
                            // 'w','t' is the reply to a delete; byte 7 of the rebuilt packet is
                            // the result, and 0 means success.
                            if (cmdType0 == 'w' && cmdType1 == 't') {
                                int backResult = regPushBody[7];
                                System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd-----------------------------------");
                                if (backResult == 0) {        // 成功
                                    // Cancels the pending resend and failure toast whatever the
                                    // result. On success it removes the pending entry from the
                                    // store by record number and MAC, reloads the sensor's list
                                    // and updates the existing adapter in place.
                                    handler.removeMessages(16);
                                    handler.removeMessages(17);
                                    if (pendingDeleteCrontab != null)
                                        crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                    crontab_list = crontabDao.selAllSunshineCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
                                    tempCtlAdapter.setData(crontab_list);
                                    tempCtlAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(context, R.string.operation_success);
                                } else {
                                    handler.removeMessages(16);
                                    handler.removeMessages(17);
                                    ToastUtil.showToast(context, R.string.operation_faild);
                                }
                            } else if (cmdType0 == 'z' && cmdType1 == 'm') {
                                int cmdLen = regPushBody.length;
                                if (cmdLen < 23) {        // 长度不足
                                    return;
                                }
                                if ((regPushBody[7] & 0xFF) != 0xAA) {    // 桥接包
                                    return;
                                }
                                if ((regPushBody[8] & 0xFF) < 15) {        // 命令长度
                                    return;
                                }
                                if (((regPushBody[15] & 0xFF) != 0x71) && ((regPushBody[15] & 0xFF) != 0xf7)) {
                                    return;
                                }
                                if ((regPushBody[14] & 0xFF) != 0x01) {        // 设置回馈状态
                                    return;
                                }

                                // Accepted only while a request is waiting, so an unsolicited
                                // reply neither changes the values nor shows a toast. Both values
                                // are low byte first: bytes 19–20 hold the value and bytes 21–22
                                // the threshold.
                                if (waitSetDotTimeBackBit) {
                                    curReadModifyValue = (regPushBody[19] & 0xFF) + (regPushBody[20] & 0xFF) * 256;
                                    curReadThresholdValue = (regPushBody[21] & 0xFF) + (regPushBody[22] & 0xFF) * 256;

                                    handler.removeMessages(331);
                                    waitSetDotTimeBackBit = false;
                                    ToastUtil.showToast(context, R.string.operation_success);
                                }

                            } else if (cmdType0 == 'r' && cmdType1 == 't') {
                                int cmdLen = regPushBody.length;
                                if (cmdLen < 13) {
                                    return;
                                }
                                if (redtagBit) {
                                    // The sensor number is in bytes 8–9, low byte first. Its high
                                    // byte must match the high byte of the selected sensor index,
                                    // unless the selected index is 0, which accepts any reply.
                                    int sensorNo = (regPushBody[8] & 0xFF) + (regPushBody[9] & 0xFF) * 256;
                                    int readSensorNo = Constat.currentSelSensorDeviceIndex & 0xFF00;
                                    if ((sensorNo & 0xFF00) == readSensorNo || (Constat.currentSelSensorDeviceIndex == 0)) {
                                    } else {
                                        return;
                                    }

                                    // Also takes the current value from bytes 10–11 and the
                                    // threshold from byte 6 (low) and byte 12 (high), so the
                                    // long-press dialog can show them.
                                    curReadModifyValue = (regPushBody[10] & 0xFF) + (regPushBody[11] & 0xFF) * 256;
                                    curReadThresholdValue = (regPushBody[6] & 0xFF) + (regPushBody[12] & 0xFF) * 256;
                                    boolean storeBit = false;
                                    int tmpDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                    // For device type 0x7c, the table version in bytes 13–14
                                    // decides whether to rebuild. A version that differs from the
                                    // one sent, or is 0, is saved and triggers a rebuild; an equal
                                    // non-zero version leaves the store untouched. Other types in
                                    // this family always rebuild.
                                    if (tmpDeviceType == 0x7c) {
                                        int curRecVersion = (regPushBody[13] & 0xFF) + (regPushBody[14] & 0xFF) * 256;
                                        if ((curRecVersion != readTableVersion) || (curRecVersion == 0)) {
                                            if (null != tableVersion) {
                                                // Updates the version row loaded by the read thread;
                                                // if none was loaded, a new row is inserted instead.
                                                tableVersion.setTableVersion(curRecVersion);
                                                versionDao.updTableVersion(tableVersion.getTableNo(), curRecVersion, tableVersion.getMacAddr());
                                            } else {
                                                tableVersion = new Version();
                                                // The table number is the high byte of the sensor
                                                // index, the same key readTimmingTableCmd looks up,
                                                // so the next read sends this version.
                                                tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xFF00);
                                                tableVersion.setTableVersion(curRecVersion);
                                                tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                versionDao.insTableVersion(tableVersion);
                                            }
                                            storeBit = true;
                                        } else {        // 当前版本正确,不处理
                                            storeBit = false;
                                        }
                                    } else {
                                        storeBit = true;
                                    }
                                    if (storeBit) {

                                        // The delete is keyed only by the device MAC and runs
                                        // before the new records are inserted.
                                        crontabDao.delSunshineCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                        int crontabSum = 0;

                                        int index;
                                        int crontabNo;
                                        int cmd;
                                        int hour;
                                        int minute;
                                        int day;
                                        int deviceStatus;
                                        int everyDayTakeEffect;
                                        int todayTakeEffect;
                                        int week;
                                        int data;

                                        if (tmpDeviceType == 0x7c) {                        // 率先型
                                            index = 15;
                                            // Records start at byte 15 and are 10 bytes each; a
                                            // partial tail is ignored. Example: 37 bytes gives (37
                                            // − 15) / 10 = 2 records.
                                            crontabSum = (regPushBody.length - 15) / 10;

                                            List<Crontab> crontabs = new ArrayList<Crontab>();
                                            while (crontabSum > 0) {
                                                // Record fields in order: number, status, command,
                                                // data, a 16-bit time (low byte first), two effect
                                                // bytes that are not copied into the Crontab, week,
                                                // and day.
                                                crontabNo = ((regPushBody[index++] & 0xFF));
                                                deviceStatus = ((regPushBody[index++] & 0xFF));//低四位为类型,0时为智能终端,1为情景模式,高四位为使能
                                                // Keeps bit 7 and the low nibble of the status byte.
                                                // A record counts as a scene only when the result is
                                                // exactly 1: 0x11 gives 1 (a scene), while 0x81 does
                                                // not.
                                                byte type = (byte) (deviceStatus & 0x8f);

                                                cmd = ((regPushBody[index++] & 0xFF));//数据包
                                                data = ((regPushBody[index++] & 0xFF));

                                                int b1 = (regPushBody[index++] & 0xFF);
                                                int b2 = (regPushBody[index++] & 0xFF);
                                                int time = b1 | b2 << 8;
                                                everyDayTakeEffect = regPushBody[index++];
                                                todayTakeEffect = regPushBody[index++];
                                                week = ((regPushBody[index++] & 0xFF));
                                                day = ((regPushBody[index++] & 0xFF));

                                                Crontab c = new Crontab();
                                                // The week goes into the high byte of the record
                                                // number: number 5 with week 0x7F gives 5 + 0x7F ×
                                                // 256 = 32517. The 16-bit time is stored in the hour
                                                // field and the raw status byte in the minute field.
                                                c.setCrontabNo(crontabNo + week * 256);//星期限制加在crontabNO的高字节
                                                if (type == 1) {
                                                    c.setDeviceType(0x99);
                                                } else {
                                                    c.setDeviceType(0x07);
                                                }
                                                c.setCmd(cmd);
                                                c.setData(data);
                                                c.setReserved(0);
                                                c.setYear(0);
                                                c.setMonth(0);
                                                c.setDay(day);
                                                c.setHour(time);
                                                c.setMinute(deviceStatus);
                                                c.setSecond(0);
                                                c.setWeek(0);
                                                c.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                                // Scene records take the name of the first cloud
                                                // scene whose number equals the command byte, or
                                                // "unknown" if none matches; all other records are
                                                // named "gsm".
                                                if (type == 1) {//如果是情景模式，取情景名字，否则名字为gsm
                                                    boolean hasScene = false;
                                                    for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                        if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
                                                            c.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                            hasScene = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!hasScene) {
                                                        c.setName("unknown");
                                                    }
                                                } else {
                                                    c.setName("gsm");
                                                }

                                                crontabs.add(c);
                                                crontabSum--;
                                            }

                                            // Inserted as one batch, and only when at least one
                                            // record was parsed.
                                            if (crontabs.size() > 0) {
                                                crontabDao.insCrontabs(crontabs);
                                            }

                                        } else {
                                            // Other types start their records at byte 13. Device
                                            // type 0x9a uses 6 bytes per record, with a trailing
                                            // data byte; the rest use 5 bytes and data defaults to
                                            // 0x26. Example: 25 bytes gives 2 records either way,
                                            // with 2 bytes left over in the 5-byte case.
                                            index = 13;
                                            if (tmpDeviceType == 0x9a) {                    // 无线插座
                                                crontabSum = (regPushBody.length - 13) / 6;
                                            } else {
                                                crontabSum = (regPushBody.length - 13) / 5;
                                            }
                                            List<Crontab> crontabs = new ArrayList<Crontab>();
                                            while (crontabSum > 0) {
                                                // Fields in order: number, command, minute, then a
                                                // 16-bit hour value, low byte first. Bit 7 of the
                                                // number marks a scene (device type 0x99) and is
                                                // stripped from the stored number, so 0x83 is stored
                                                // as 3.
                                                crontabNo = ((regPushBody[index++] & 0xFF));
                                                cmd = ((regPushBody[index++] & 0xFF));
                                                minute = ((regPushBody[index++] & 0xFF));
                                                int b1 = (regPushBody[index++] & 0xFF);
                                                int b2 = (regPushBody[index++] & 0xFF);
                                                hour = b1 | b2 << 8;
                                                data = 0x26;
                                                if (tmpDeviceType == 0x9a) {
                                                    data = ((regPushBody[index++] & 0xFF));
                                                }

                                                Crontab c = new Crontab();
                                                c.setCrontabNo(crontabNo & 0x7F);
                                                if ((crontabNo & 0x80) == 0x80) {
                                                    c.setDeviceType(0x99);
                                                } else {
                                                    c.setDeviceType(0x07);
                                                }
                                                c.setCmd(cmd);
                                                c.setData(data);
                                                c.setReserved(0);
                                                c.setYear(0);
                                                c.setMonth(0);
                                                c.setDay(0);
                                                c.setHour((int) hour);
                                                c.setMinute(minute);
                                                c.setSecond(0);
                                                c.setWeek(0);
                                                c.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                                if ((crontabNo & 0x80) == 0x80) {
                                                    boolean hasScene = false;
                                                    for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                        if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
                                                            c.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                            hasScene = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!hasScene) {
                                                        c.setName("unknown");
                                                    }
                                                } else {
                                                    c.setName("gsm");
                                                }

                                                crontabs.add(c);

                                                crontabSum--;
                                            }
                                            if (crontabs.size() > 0) {
                                                crontabDao.insCrontabs(crontabs);
                                            }
                                        }
                                    }

                                    // Any earlier pending refresh is dropped and a new one is
                                    // posted 20 ms later, so several replies in quick succession
                                    // redraw the list only once. This also runs when no rebuild
                                    // happened.
                                    handler.removeMessages(29);
                                    handler.sendEmptyMessageDelayed(29, 20);
                                } else {
                                    // The other family always rebuilds, using the same 5-byte
                                    // layout from byte 13 with data fixed at 0x26. It reads
                                    // neither the value, the threshold nor the version from this
                                    // reply.
                                    crontabDao.delSunshineCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                    int index = 13;
                                    int crontabSum = (regPushBody.length - 13) / 5;
                                    List<Crontab> crontabs = new ArrayList<Crontab>();
                                    while (crontabSum > 0) {
                                        int crontabNo = ((regPushBody[index++] & 0xFF));
                                        int cmd = ((regPushBody[index++] & 0xFF));
                                        int minute = ((regPushBody[index++] & 0xFF));
                                        int b1 = (regPushBody[index++] & 0xFF);
                                        int b2 = (regPushBody[index++] & 0xFF);
                                        int hour = b1 | b2 << 8;

                                        Crontab c = new Crontab();
                                        c.setCrontabNo(crontabNo & 0x7F);
                                        if ((crontabNo & 0x80) == 0x80) {
                                            c.setDeviceType(0x99);
                                        } else {
                                            c.setDeviceType(0x07);
                                        }
                                        c.setCmd(cmd);
                                        c.setData(0x26);
                                        c.setReserved(0);
                                        c.setYear(0);
                                        c.setMonth(0);
                                        c.setDay(0);
                                        c.setHour(hour);
                                        c.setMinute(minute);
                                        c.setSecond(0);
                                        c.setWeek(0);
                                        c.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                        if ((crontabNo & 0x80) == 0x80) {
                                            boolean hasScene = false;
                                            for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
                                                if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cmd) {
                                                    c.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
                                                    hasScene = true;
                                                    break;
                                                }
                                            }
                                            if (!hasScene) {
                                                c.setName("unknown");
                                            }
                                        } else {
                                            c.setName("gsm");
                                        }

                                        crontabs.add(c);

                                        crontabSum--;
                                    }
                                    if (crontabs.size() > 0) {
                                        crontabDao.insCrontabs(crontabs);
                                    }

                                    handler.removeMessages(29);
                                    handler.sendEmptyMessageDelayed(29, 20);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}
