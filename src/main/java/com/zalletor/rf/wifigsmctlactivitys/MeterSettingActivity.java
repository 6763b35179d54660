/*
 * Shows the stored meter timers (Crontab rows) for the selected gateway and sensor, opens the add
 * and modify screens, deletes timers, and reads and sets a pair of sensor values through a dialog.
 * The list is always loaded from CrontabDao. onCreate asks the gateway for its timer table through
 * MinaService, and HumidityAddReceiver parses the broadcast replies, rewrites the database and
 * posts message 29 so the handler reloads the list. A delete keeps the chosen timer in
 * pendingDeleteCrontab and arms a resend after 5 s and a failure toast after 10 s; a "wt" reply
 * cancels both. A value setting arms a 7 s timeout that a matching "zm" reply cancels, and "zm" or
 * "rt" replies refresh the two cached values the long-press dialog shows.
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

import com.zalletor.rf.adapter.MeterControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedMeterAddActivity;
import com.zalletor.rf.redtagactivitys.RedMeterModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/***
 * @ClassName MeterSettingActivity
 * 这个是抄表定时界面
 */
public class MeterSettingActivity extends Activity {

    private String TAG = "MeterSettingActivity";
    private Context context;
    private ListView crontab_lv;
    /**
     * Rows shown in crontab_lv, replaced by a fresh DAO query on every reload. The click handlers
     * index into it by list position, so it has to stay in step with the adapter's data.
     */
    private List<Crontab> crontab_list;
    private CrontabDao crontabDao;
    /**
     * Adapter bound to crontab_lv. reflashTimmingList creates a new one each time, while a
     * successful "wt" reply reuses this one through setData.
     */
    private MeterControlAdapter tempCtlAdapter;
    /**
     * 修改传感器数值和阈值的Dialog
     */
    private View modifyDeviceItemDialogShow_View;
    /**
     * Dialog for entering the value and the threshold. Its view and buttons are built once in
     * onCreate and reused on each long-press of temperatureMgImageView.
     */
    private Dialog modifyDeviceItem_Dialog;
    private EditText modifyDeviceItemInputNameEdt;
    private TextView modifyDeviceItemDialogTipsTextView;
    private ImageButton tempPositiveNegSetBtn;
    /**
     * Sign picked with tempPositiveNegSetBtn. When true, the entered value is sent with bit 15
     * cleared; when false, with bit 15 set. The long-press sets it to false when the last read
     * value has bit 15 set.
     */
    private boolean tempBelowZeroBit = false;
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    /**
     * 删除定时器
     */
    private static byte[] cmd;
    /**
     * Registered for Constat.METERSETTING_ACTION in onCreate and unregistered in onDestroy; it
     * parses the device replies this screen reacts to.
     */
    private HumidityAddReceiver humidityAddReceiver;
    private VersionDao versionDao;
    private View deleteItemDialogShow_View;
    private Dialog deleteItem_Dialog;
    /**
     * Timer picked by the last list long-press; the confirm button passes it to deleteCrontab.
     */
    private Crontab deleteCrontab;
    /**
     * Timer whose delete request was built last. The "wt" success path removes this one from the
     * database, so it is assigned only after the request bytes exist.
     */
    private Crontab pendingDeleteCrontab;
    private TextView deleteDialogTipsTextView;

    // 0x230000 表示尚未读取到数值
    private int curReadModifyValue = 0x230000;
    /**
     * Both cached values use 0x230000 as an "unread" marker. Replies decode at most two bytes, so
     * a real value never exceeds 0xFFFF (65535) and cannot equal the marker. While a value is
     * unread, the long-press dialog shows an error text instead of a number.
     */
    private int curReadThresholdValue = 0x230000;
    private EditText modifySensorThresholdEdt;

    /**
     * True while a value-setting command waits for its "zm" acknowledgement, and a "zm" reply is
     * accepted only then. Message 331 clears it and shows a failure toast after 7 s.
     */
    private boolean waitSetDotTimeBackBit = false;

    /**
     * Created without a Looper argument while the activity is constructed, so its messages run on
     * the main thread. Message codes: 16 resends a delete, 17 reports a failed delete, 331 is the
     * set-value timeout, and 29 reloads the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // Removing any other queued 16 keeps it to a single resend. The resend uses
                    // the static cmd, which holds the bytes deleteCrontab built last, and goes out
                    // on a new thread like every send in this class.
                    handler.removeMessages(16);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // A non-zero result from send counts as failure and is retried
                                // once at once; the second result is ignored. The same pattern is
                                // used for every send below.
                                if (MinaService.send(cmd) != 0) {
                                    MinaService.send(cmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                case 17:
                    // Appears 10 s after a delete request unless a "wt" reply removed message 17
                    // first.
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                case 331:
                    // The flag check makes a late timeout do nothing once a "zm" reply has cleared
                    // the flag. Clearing it here also means a "zm" reply that arrives after the
                    // timeout is ignored.
                    if (waitSetDotTimeBackBit) {
                        waitSetDotTimeBackBit = false;
                        this.removeMessages(331);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                case 29:// 读取定时表后刷新列表
                    // Posted by the receiver 20 ms after it rewrites the stored timers, so the
                    // list is rebuilt from the new rows.
                    reflashTimmingList();
                    break;
            }
        }
    };
    /**
     * Version row found for the current table, or created from the first 0x7c "rt" reply that has
     * to be stored. It is kept so that later replies update the same row.
     */
    private Version tableVersion = null;
    /**
     * Version of the stored timer table. It is read from VersionDao before a 0x7c gateway's table
     * is requested and compared with the version in the "rt" reply; 0 means none is known. It is
     * written on a worker thread and read in the receiver.
     */
    int readTableVersion = 0;

    /**
     * Set in onCreate from Constat.checkWifiTypeRedtag for the selected gateway. It decides how
     * deletes are numbered, how the table is requested and how "rt" replies are parsed.
     */
    private boolean redtagBit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the application service there are no device lists to index, so the screen sends
        // the user to login at once. super.onCreate is still called, because Android requires it
        // even when the activity finishes immediately.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }// 如果服务没有启动，则回到登陆页面
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metercontrol_manage);
        context = this;
        // Reads the selected gateway from the shared device list by
        // Constat.currentSelWifiDeviceIndex; this line assumes the index lies within
        // curUserDevicesSum.
        int wifiGSMtype = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        String tempMac = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
        if (Constat.checkWifiTypeRedtag(wifiGSMtype, tempMac)) {
            redtagBit = true;
        } else {
            redtagBit = false;
        }
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();

        versionDao = new VersionDao(context);
        crontab_lv = (ListView) findViewById(R.id.crontab_lv);
        crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Both branches open RedMeterModifyActivity with the tapped Crontab as the
                // "crontab" extra. The position indexes crontab_list, which is replaced together
                // with the adapter.
                if (redtagBit) {
                    Intent intent = new Intent(context, RedMeterModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(arg2));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RedMeterModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(arg2));
                    startActivity(intent);
                }
            }
        });

        crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Test mode and login mode 1 both block deletion with a toast. Returning true
                // consumes the long-press, so no item click follows it.
                if (Constat.nowIsStepIntoTestModeBit) {
                    ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                    return true;
                }
                if (MinaService.CURRENTLOGINMODE == 1) {
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return true;
                }//产测界面不显示任何对话框

                // Remembers the pressed timer for the confirm button. The "wt" reply acts on the
                // timer that was confirmed, so a later long-press does not change it.
                deleteCrontab = crontab_list.get(arg2);
                // The delete dialog and its text view are built later in onCreate; this code runs
                // only on a user long-press, after onCreate has finished.
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.show();
                }
                return true;
            }
        });
        // Registered before readTimmingTableCmd sends the table request at the end of onCreate, so
        // the reply finds a receiver.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.METERSETTING_ACTION);

        // Shows what the database already holds while the fresh table is being requested.
        reflashTimmingList();
        // 返回
        findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 添加定时器
        findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open RedMeterAddActivity. A timer added there appears here when
                // onResume reloads the list.
                if (redtagBit) {
                    startActivity(new Intent(context, RedMeterAddActivity.class));
                } else {
                    startActivity(new Intent(context, RedMeterAddActivity.class));
                }
            }
        });

        findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Only the long-press opens the value dialog; the empty click listener above does nothing
        // on a short tap.
        findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window window = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Scales a 640 x 1088 design to the screen, with integer division truncating. Example: a
        // 1080 px width gives 1080 * 468 / 640 = 789 px, and a usable height of 2176 px gives 2176
        // * 360 / 1088 = 720 px.
        layoutParams.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        layoutParams.height = Constat.NoStatusScreenHeight * 360 / 1088;
        window.setAttributes(layoutParams);
        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueMeterTitle));
        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValuePowerHint));
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digit keys are accepted, so the sign is set with the sign button rather than typed.
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
        modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValuePowerHint));
        modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the value first, then the threshold. Each must be at most 4 characters
                // and between 0 and 1000; the length test comes first, so parseInt sees no more
                // than 4 digits. Any failed check shows a toast and leaves the dialog open.
                String tempTxt = modifyDeviceItemInputNameEdt.getText().toString().trim();
                if (tempTxt != null && tempTxt.length() >= 1) {
                    if (tempTxt.length() > 4) {
                        ToastUtil.showToast(context, R.string.modifySensorValuePowerTip);
                        return;
                    }
                    int longVal = Integer.parseInt(tempTxt);
                    if (longVal < 0 || longVal > 1000) {
                        ToastUtil.showToast(context, R.string.modifySensorValuePowerTip);
                        return;
                    }

                    String tempTxt2 = modifySensorThresholdEdt.getText().toString().trim();
                    if (tempTxt2 != null && tempTxt2.length() >= 1) {
                        if (tempTxt2.length() > 4) {
                            ToastUtil.showToast(context, R.string.modifyThresholdValuePowerTip);
                            return;
                        }
                        int longVal2 = Integer.parseInt(tempTxt2);
                        if (longVal2 < 0 || longVal2 > 1000) {
                            ToastUtil.showToast(context, R.string.modifyThresholdValuePowerTip);
                            return;
                        }


                        // Bit 15 carries the sign: tempBelowZeroBit false sets it and true clears
                        // it. Example: a positive 250 gives 250 | 0x8000 = 33018 (0x80FA), while a
                        // negative 250 stays 250. Values up to 1000 fit in 15 bits, so the mask
                        // changes only the sign bit.
                        int modifyTempVal;
                        if (tempBelowZeroBit) {
                            modifyTempVal = longVal & 0x7fff;
                        } else {
                            modifyTempVal = longVal | 0x8000;
                        }
                        // The low byte of the selected sensor index is passed as the device ID
                        // used by non-0x7c gateways. The dialog closes as soon as the send starts,
                        // before any reply arrives.
                        setDotTroggleDelayTimeCmd(modifyTempVal, longVal2, Constat.currentSelSensorDeviceIndex & 0xff);
                        if (null != modifyDeviceItem_Dialog && modifyDeviceItem_Dialog.isShowing()) {
                            modifyDeviceItem_Dialog.dismiss();
                        }
                    } else {
                        ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
                    }
                } else {
                    ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
                }
            }
        });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != modifyDeviceItem_Dialog && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });
        // Flips the sign flag and its icon. The flag is read only when OK builds the command, and
        // the long-press overwrites it from the last read value.
        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        Window window2 = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams layoutParams2 = window2.getAttributes();
        window2.setGravity(Gravity.CENTER);
        layoutParams2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        // Half the height of the value dialog: 2176 * 180 / 1088 = 360 px on the example screen.
        layoutParams2.height = Constat.NoStatusScreenHeight * 180 / 1088;
        window2.setAttributes(layoutParams2);
        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the timer remembered at long-press time; deleteCrontab checks the
                // permissions again before sending.
                deleteCrontab(deleteCrontab);
                if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        // Runs last in onCreate, after the receiver and both dialogs exist, so every reply path
        // finds its views.
        readTimmingTableCmd();
    }


    /**
     * Builds a delete request for one timer, stores it in pendingDeleteCrontab and sends it on a
     * worker thread. Message 16 resends it after 5 s and message 17 reports failure after 10 s
     * unless a "wt" reply removes both. On a redtag 0x7c gateway the timer number is ORed with
     * 0x930000, so 3 becomes 0x930003. In every other case bit 7 is cleared with 0xff7f, so 0x85
     * becomes 0x05 and 0x105 stays 0x105.
     */
    private void deleteCrontab(Crontab timingManageLVData) {
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        TableManage tManage = new TableManage();
        try {
            int crontabNo2 = 0;
            if (redtagBit) {
                int devscur = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                if (devscur == 0x7c) {
                    crontabNo2 = timingManageLVData.getCrontabNo() | 0x930000;
                } else {
                    crontabNo2 = timingManageLVData.getCrontabNo() & 0xff7f;
                }
            } else {
                crontabNo2 = timingManageLVData.getCrontabNo() & 0xff7f;
            }

            // Builds operation 2 on the "crontab" table for the selected gateway's MAC and type.
            // The bytes go into the static cmd, so the handler's resend (message 16) sends exactly
            // the same request.
            cmd = tManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, crontabNo2, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            // Assigned only after the request was built without throwing, so a failed build leaves
            // the earlier pending timer unchanged.
            pendingDeleteCrontab = timingManageLVData;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Both timers are queued before the first send, so a reply that arrives
                        // quickly can still cancel them.
                        handler.sendEmptyMessageDelayed(16, 5000L);
                        handler.sendEmptyMessageDelayed(17, 10000L);
                        if (MinaService.send(cmd) != 0) {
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
        // Sets activity flag 119 in the application and reloads from the database, so timers added
        // or changed in the add or modify screens show on return.
        ZalletorApplication.getInstance().setActivityFlag(119);
        System.gc();

        reflashTimmingList();
    }

    /**
     * 刷新数据
     */
    private void reflashTimmingList() {
        // Rebuilds the list from CrontabDao for the selected gateway MAC. The table key is the
        // sensor index shifted into the high byte: index 3 gives (3 << 8) & 0xff00 = 0x0300, and
        // an index above 255 keeps only its low byte. A new adapter is set each time rather than
        // updating the old one.
        if (crontab_list != null) {
            crontab_list.clear();
            crontab_list = null;
        }

        int currenttemper = (Constat.currentSelSensorDeviceIndex << 8) & 0xff00;
        crontab_list = crontabDao.selAllMeterCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), currenttemper);
        tempCtlAdapter = new MeterControlAdapter(crontab_list, context);
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    private void readTimmingTableCmd() {
        // Requests the gateway's timer table on a worker thread, but only when the selected
        // gateway index lies within the device list. The table number sent is the sensor index, or
        // 0x22 when the index is 0 or less. Only a redtag 0x7c gateway sends a stored table
        // version; all other cases send 0. The answer comes back as an "rt" broadcast to
        // HumidityAddReceiver.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            if (redtagBit) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c) {
                                // Looks up the stored version by the sensor index masked to its
                                // high byte, the same key the "rt" reply uses when it stores a new
                                // version.
                                int currenttemper = Constat.currentSelSensorDeviceIndex & 0xff00;
                                tableVersion = versionDao.selVersionByTableNo(currenttemper, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                if (tableVersion != null) {
                                    readTableVersion = tableVersion.getTableVersion();
                                } else {
                                    readTableVersion = 0;
                                }
                            } else {
                                readTableVersion = 0;
                            }
                            int currenttemper = 0;
                            if (Constat.currentSelSensorDeviceIndex > 0) {
                                currenttemper = Constat.currentSelSensorDeviceIndex;
                            } else {
                                currenttemper = 0x22;
                            }

                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, currenttemper, readTableVersion, 0, 0);
                            if (MinaService.send(cmd) != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            int currenttemper = 0;
                            if (Constat.currentSelSensorDeviceIndex > 0) {
                                currenttemper = Constat.currentSelSensorDeviceIndex;
                            } else {
                                currenttemper = 0x22;
                            }

                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, currenttemper, 0, 0, 0);
                            if (MinaService.send(cmd) != 0) {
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

    private void setDotTroggleDelayTimeCmd(int troggleDelayTimeHighPart, int troggleDelayTimeLowPart, int deviceidLowByte) {
        // Fills the shared Constat.Bidirection fields for a value-setting command, then sends the
        // request on a worker thread. Message 331 reports failure after 7 s unless a matching "zm"
        // reply arrives. Each 16-bit argument is split low byte first: 33018 gives Param2 = 33018
        // % 256 = 250 and Param3 = 33018 / 256 = 128. A threshold of 300 gives Param4 = 44 and
        // Param5 = 1. Params 6 to 9 are set to 0xff.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {


            Constat.BidirectionDataLen = 0x0f;
            Constat.BidirectionMode = 0x00;
            Constat.BidirectionDataCmd = 0x79;
            Constat.BidirectionParam1 = 0x0c;
            Constat.BidirectionParam2 = troggleDelayTimeHighPart % 256;
            Constat.BidirectionParam3 = troggleDelayTimeHighPart / 256;

            Constat.BidirectionParam4 = troggleDelayTimeLowPart % 256;
            Constat.BidirectionParam5 = troggleDelayTimeLowPart / 256;

            Constat.BidirectionParam6 = 0xff;
            Constat.BidirectionParam7 = 0xff;
            Constat.BidirectionParam8 = 0xff;
            Constat.BidirectionParam9 = 0xff;
            // A 0x7c gateway uses command byte 0xf7 and addresses the full sensor index as two
            // bytes, so 0x0305 gives IDH 0x03 and IDL 0x05. Other gateways keep 0x79, with IDH
            // 0xff and the passed low byte. The "zm" check in the receiver accepts either command
            // byte.
            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c) {
                Constat.BidirectionDataCmd = 0xf7;
                int devscur = Constat.currentSelSensorDeviceIndex;
                Constat.BidirectionDeviceIDH = (devscur >> 8) & 0xff;
                Constat.BidirectionDeviceIDL = devscur & 0xff;
            } else {
                Constat.BidirectionDeviceIDH = 0xff;
                Constat.BidirectionDeviceIDL = deviceidLowByte;
            }

            new Thread() {
                @Override
                public void run() {
                    try {
                        byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                        // The old timeout is dropped and the wait flag set before sending, so a
                        // reply that arrives during the send still finds the flag set.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
                        handler.sendEmptyMessageDelayed(331, 7000L);
                        if (MinaService.send(cmd) != 0) {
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
        // Drops pending resend, failure, timeout and reload messages so that none of them runs
        // against a destroyed activity, then stops receiving device replies.
        handler.removeCallbacksAndMessages(null);
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /*****
     * 长按弹出修改数值和阈值的对话框
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
        /**
         * Opens the value dialog filled from the last decoded reply. The value field shows the low
         * 15 bits, and bit 15 sets the sign button: 33018 shows 250 with the positive icon. A
         * value still at the 0x230000 marker shows an error text instead. Test mode and login mode
         * 1 block the dialog.
         */
        @Override
        public boolean onLongClick(View arg0) {
            if (Constat.nowIsStepIntoTestModeBit) {
                ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            if (curReadModifyValue == 0x230000) {
                modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                int newBf = curReadModifyValue & 0x7fff;
                modifyDeviceItemInputNameEdt.setText("" + newBf);
                if ((curReadModifyValue & 0x8000) == 0x8000) {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                } else {
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }
            if (curReadThresholdValue == 0x230000) {
                modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                modifySensorThresholdEdt.setText("" + curReadThresholdValue);
            }

            if (null != modifyDeviceItem_Dialog && !modifyDeviceItem_Dialog.isShowing()) {
                modifyDeviceItem_Dialog.show();
            }
            return true;
        }
    }

    /**
     * 定时器广播
     */
    private class HumidityAddReceiver extends BroadcastReceiver {
        /**
         * Holds the bytes of the latest broadcast; it is only used inside onReceive.
         */
        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
            // Handles broadcasts with flag 0xff and a "receData" byte array. The frame must have
            // 'm' and 'h' at bytes 4 and 5, be at least 24 bytes long, and name the selected
            // gateway in bytes 8 to 19. Bytes 20 and 21 give a big-endian payload length (0x00
            // 0x14 is 20). The payload starts at byte 22, must be at least 4 bytes and must be
            // fully present.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            if (flag == 0xff && buf2 != null) {
                int buf2Len = buf2.length;
                char contentType1 = (char) (buf2[4] & 0xff);
                char contentType2 = (char) (buf2[5] & 0xff);
                if (contentType1 == 'm' && contentType2 == 'h') {
                    if (buf2Len >= 24) {
                        byte[] bs = new byte[12];
                        for (int i = 0; i < bs.length; i++) {
                            bs[i] = buf2[i + 8];
                        }
                        // The 12 MAC bytes are turned into a string and must equal the selected
                        // gateway's MAC; replies for other gateways are ignored.
                        String deviceMac = Tools.bytesToString(bs);
                        if (deviceMac.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
                            int alarmTypeLen = buf2[20] & 0xff;
                            int alarmTypeLen2 = buf2[21] & 0xff;
                            int dataLen = alarmTypeLen * 256 + alarmTypeLen2;
                            if (dataLen >= 4 && buf2Len >= 22 + dataLen) {
                                // The payload is rewrapped as "hd", the big-endian total length,
                                // then the payload bytes, so payload byte k sits at buf3[4 + k].
                                // Example: a 20-byte payload gives a 24-byte buf3 with buf3[2] = 0
                                // and buf3[3] = 24.
                                byte[] buf3 = new byte[4 + dataLen];
                                char[] head = "hd".toCharArray();
                                buf3[0] = (byte) head[0];
                                buf3[1] = (byte) head[1];
                                buf3[2] = (byte) (buf3.length / 256);
                                buf3[3] = (byte) (buf3.length % 256);
                                System.arraycopy(buf2, 22, buf3, 4, buf3.length - 4);
                                // Payload bytes 0 and 1 give the reply type: "wt" answers a
                                // delete, "zm" acknowledges a value setting, and "rt" carries the
                                // timer table.
                                char cmdHead_data2 = (char) (buf3[4] & 0xff);
                                char cmdHead_data3 = (char) (buf3[5] & 0xff);
                                if (cmdHead_data2 == 'w' && cmdHead_data3 == 't') {
                                    int errCode = buf3[7];
                                    System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");
                                    // errCode is a signed byte, and only 0 counts as success. On
                                    // success the timer last confirmed for deletion is removed
                                    // from the database and the list is reloaded. Either way, both
                                    // the resend and the failure timers are cancelled.
                                    if (errCode == 0x00) {
                                        handler.removeMessages(16);
                                        handler.removeMessages(17);
                                        if (pendingDeleteCrontab != null) {
                                            // A "wt" reply with no delete sent from this screen
                                            // still reloads and shows success, but removes nothing
                                            // because pendingDeleteCrontab is null.
                                            crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                        }
                                        // Reloads with the same MAC and table key as
                                        // reflashTimmingList, but keeps the existing adapter and
                                        // only swaps its data.
                                        crontab_list = crontabDao.selAllMeterCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
                                        tempCtlAdapter.setData(crontab_list);
                                        tempCtlAdapter.notifyDataSetChanged();
                                        ToastUtil.showToast(context, R.string.operation_success);
                                    } else {
                                        handler.removeMessages(16);
                                        handler.removeMessages(17);
                                        ToastUtil.showToast(context, R.string.operation_faild);
                                    }
                                } else {
                                    if (cmdHead_data2 == 'z' && cmdHead_data3 == 'm') {
                                        // Accepted only while a setting is awaited and only when
                                        // buf3 has at least 23 bytes, byte 7 is 0xaa, byte 8 is at
                                        // least 15, byte 14 is 0x01 and byte 15 is 0x79 or 0xf7,
                                        // the two command bytes setDotTroggleDelayTimeCmd uses.
                                        // The value and threshold are then read little-endian:
                                        // bytes 19 and 20 of 0xFA and 0x80 give 250 + 128 * 256 =
                                        // 33018.
                                        if (buf3.length >= 7 + 16 && (buf3[7] & 0xff) == 0xaa && (buf3[8] & 0xff) >= 15 && ((buf3[15] & 0xff) == 0x79 || (buf3[15] & 0xff) == 0xf7) && (buf3[14] & 0xff) == 0x01 && waitSetDotTimeBackBit) {
                                            curReadModifyValue = (buf3[19] & 0xff) + (buf3[20] & 0xff) * 256;
                                            curReadThresholdValue = (buf3[21] & 0xff) + (buf3[22] & 0xff) * 256;
                                            handler.removeMessages(331);
                                            waitSetDotTimeBackBit = false;
                                            ToastUtil.showToast(context, R.string.operation_success);
                                        }
                                    } else if (cmdHead_data2 == 'r' && cmdHead_data3 == 't') {
                                        // Needs at least 13 bytes in buf3. Bytes 8 and 9 form a
                                        // little-endian table number whose high byte must match
                                        // the selected sensor index's high byte. When the index is
                                        // 0, any table is accepted.
                                        if (buf3.length >= 6 + 7) {
                                            int rc2 = (buf3[8] & 0xff) + (buf3[9] & 0xff) * 256;
                                            int rc2Temp = rc2 & 0xff00;
                                            if (rc2Temp == (Constat.currentSelSensorDeviceIndex & 0xff00) || Constat.currentSelSensorDeviceIndex == 0) {
                                                // The value is little-endian from bytes 10 and 11;
                                                // the threshold takes its low byte from byte 6 and
                                                // its high byte from byte 12.
                                                curReadModifyValue = (buf3[10] & 0xff) + (buf3[11] & 0xff) * 256;
                                                curReadThresholdValue = (buf3[6] & 0xff) + (buf3[12] & 0xff) * 256;

                                                boolean refreshFlashAdapterBit = false;
                                                // For redtag gateways, a 0x7c gateway rewrites its
                                                // stored timers only when the version in bytes 13
                                                // and 14 differs from the one sent in the request,
                                                // or is 0. It first saves that version by updating
                                                // the known row or inserting a new one. Any other
                                                // redtag gateway rewrites its timers on every reply.
                                                if (redtagBit) {
                                                    int wifiGSMtype = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                                    if (wifiGSMtype == 0x7c) {
                                                        int parmlen1 = (buf3[13] & 0xff) + (buf3[14] & 0xff) * 256;
                                                        if (parmlen1 != readTableVersion || parmlen1 == 0) {
                                                            if (tableVersion != null) {
                                                                tableVersion.setTableVersion(parmlen1);
                                                                versionDao.updTableVersion(tableVersion.getTableNo(), parmlen1, tableVersion.getMacAddr());
                                                            } else {
                                                                tableVersion = new Version();
                                                                int currenttemper = Constat.currentSelSensorDeviceIndex & 0xff00;
                                                                tableVersion.setTableNo(currenttemper);
                                                                tableVersion.setTableVersion(parmlen1);
                                                                tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                                versionDao.insTableVersion(tableVersion);
                                                            }
                                                            refreshFlashAdapterBit = true;
                                                        }
                                                    } else {
                                                        refreshFlashAdapterBit = true;
                                                    }
                                                    if (refreshFlashAdapterBit) {
                                                        // The old meter timers for this MAC are deleted
                                                        // before the new ones are inserted, so each table
                                                        // reply replaces the whole stored set.
                                                        crontabDao.delMeterCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        int wifiGSMtype2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                                        // The record count comes from the bytes after a
                                                        // fixed header, and integer division drops any
                                                        // partial record. A 0x7c gateway uses 10-byte
                                                        // records from byte 15; 0xb1 and 0xbb use 18-byte
                                                        // records from byte 13; others use 7-byte records
                                                        // from byte 13. Example: a 35-byte buf3 from a 0x7c
                                                        // gateway holds (35 - 15) / 10 = 2 records, at bytes
                                                        // 15 and 25.
                                                        int validlen = 0;
                                                        int validSeconds = 0;
                                                        if (wifiGSMtype2 == 0x7c) {
                                                            validlen = buf3.length - 15;
                                                            validlen = validlen / 10;
                                                            validSeconds = 15;
                                                        } else if (wifiGSMtype2 == 0xb1 || wifiGSMtype2 == 0xbb) {
                                                            validlen = buf3.length - 13;
                                                            validlen = validlen / 18;
                                                            validSeconds = 13;
                                                        } else {
                                                            validlen = buf3.length - 13;
                                                            validlen = validlen / 7;
                                                            validSeconds = 13;
                                                        }


                                                        List<Crontab> crontabList = new ArrayList<>();
                                                        // validSeconds is the read cursor into buf3. Each
                                                        // pass consumes exactly one record, so the next
                                                        // record starts where this one ended.
                                                        while (validlen > 0) {
                                                            Crontab crontab = null;
                                                            if (wifiGSMtype2 == 0x7c) {
                                                                // A 0x7c record holds the number low byte, mode,
                                                                // channel, data, two week bytes, two unused bytes,
                                                                // the number high byte and a start byte.
                                                                int validcrontabNo = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validVMode = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validCH = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validData = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validS0 = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validS1 = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                // Little-endian week mask: S0 0x7f and S1 0x01 give
                                                                // 0x017f.
                                                                int validWeek = (validS1 << 8) | validS0;
                                                                // 两个字节在此不使用
                                                                validSeconds += 2;
                                                                int validcrontabNoH = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validStartWDT = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                crontab = new Crontab();
                                                                // Example: a low byte of 0x05 and a high byte of
                                                                // 0x01 give 5 + 256 = 261.
                                                                crontab.setCrontabNo(validcrontabNo + validcrontabNoH * 256);
                                                                // A mode whose bits 7 and 0 to 3, masked with 0x8f,
                                                                // equal 1 marks a scene timer. It gets type 0x9f and
                                                                // the name of the cloud scene whose number equals
                                                                // the channel, or "unknown". Anything else gets type
                                                                // 0x0d and the name "gsm".
                                                                if ((validVMode & 0x8f) == 0x01) {
                                                                    crontab.setDeviceType(0x9f);
                                                                } else {
                                                                    crontab.setDeviceType(0x0d);
                                                                }
                                                                crontab.setCmd(validCH);
                                                                crontab.setData(validData);
                                                                crontab.setReserved(0);
                                                                crontab.setYear(0);
                                                                crontab.setMonth(0);
                                                                // The Crontab fields are reused for this layout: day
                                                                // holds the start byte, hour the week mask and
                                                                // minute the raw mode.
                                                                crontab.setDay(validStartWDT);
                                                                crontab.setHour(validWeek);
                                                                crontab.setMinute(validVMode);
                                                                crontab.setSecond(0);
                                                                crontab.setWeek(0);
                                                                crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                                if ((validVMode & 0x8f) == 0x01) {
                                                                    boolean hasScene = false;
                                                                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                                                                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == validCH) {
                                                                            hasScene = true;
                                                                            crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (!hasScene) {
                                                                        crontab.setName("unknown");
                                                                    }
                                                                } else {
                                                                    crontab.setName("gsm");
                                                                }
                                                            } else {
                                                                // The other redtag record holds a number byte whose
                                                                // bit 7 flags a scene, a mode, a seconds byte, three
                                                                // bytes of a little-endian 24-bit value and the
                                                                // number high byte. 0xb1 and 0xbb records then add
                                                                // eleven delay bytes.
                                                                int validcrontabNo = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validVMode = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validSeconds0 = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validS0 = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validS1 = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                int validS2 = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;
                                                                // Example: bytes 0x10, 0x0e and 0x00 give 0x000e10 =
                                                                // 3600.
                                                                int validS = validS0 | (validS1 << 8) | (validS2 << 16);
                                                                int validcrontabNoH = buf3[validSeconds] & 0xff;
                                                                validSeconds += 1;

                                                                int delayParam0 = 0;
                                                                int delayParam1 = 0;
                                                                int delayParam2 = 0;

                                                                if (wifiGSMtype2 == 0xb1 || wifiGSMtype2 == 0xbb) {
                                                                    int delayparam0 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam1 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam2 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam3 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam4 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam5 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam6 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam7 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam8 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam9 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;
                                                                    int delayparam10 = buf3[validSeconds] & 0xff;
                                                                    validSeconds += 1;

                                                                    // The eleven delay bytes are packed into three ints.
                                                                    // param0 is bytes 1, 2, 3 from high to low, with
                                                                    // byte 0 lowest. param1 is bytes 6, 7, 8 with a zero
                                                                    // low byte. param2 is bytes 9, 10, 4, 5.
                                                                    delayParam0 = (delayparam1 << 24) | (delayparam2 << 16) | (delayparam3 << 8) | delayparam0;
                                                                    delayParam1 = (delayparam6 << 24) | (delayparam7 << 16) | (delayparam8 << 8) | 0;
                                                                    delayParam2 = (delayparam9 << 24) | (delayparam10 << 16) | (delayparam4 << 8) | delayparam5;
                                                                }

                                                                crontab = new Crontab();
                                                                // Bit 7 is the scene flag and is dropped from the
                                                                // number: 0x85 with high byte 1 gives 5 + 256 = 261.
                                                                crontab.setCrontabNo((validcrontabNo & 0x7f) + validcrontabNoH * 256);
                                                                if ((validcrontabNo & 0x80) == 0x80) {
                                                                    crontab.setDeviceType(0x9f);
                                                                } else {
                                                                    crontab.setDeviceType(0x0d);
                                                                }
                                                                crontab.setCmd(validVMode);
                                                                // Data is fixed at 0x26 for this layout. The parsed
                                                                // values go to cmd (mode), hour (the 24-bit value)
                                                                // and minute (the seconds byte).
                                                                crontab.setData(0x26);
                                                                crontab.setReserved(0);
                                                                crontab.setYear(0);
                                                                crontab.setMonth(0);
                                                                crontab.setDay(0);
                                                                crontab.setHour(validS);
                                                                crontab.setMinute(validSeconds0);
                                                                crontab.setSecond(0);
                                                                crontab.setWeek(0);
                                                                crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                                crontab.setDelayParam0(delayParam0);
                                                                crontab.setDelayParam1(delayParam1);
                                                                crontab.setDelayParam2(delayParam2);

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
                                                                if ((validcrontabNo & 0x80) == 0x80) {
                                                                    boolean hasScene = false;
                                                                    for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                                                                        // Scene timers here look up the name by mode,
                                                                        // whereas the 0x7c layout matches on the channel.
                                                                        if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == validVMode) {
                                                                            hasScene = true;
                                                                            crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (!hasScene) {
                                                                        crontab.setName("unknown");
                                                                    }
                                                                } else {
                                                                    crontab.setName("gsm");
                                                                }
                                                            }
                                                            crontabList.add(crontab);
                                                            validlen -= 1;
                                                        }
                                                        if (crontabList.size() > 0) {
                                                            crontabDao.insCrontabs(crontabList);
                                                        }
                                                    }
                                                    handler.removeMessages(29);
                                                    // Any pending reload is replaced, so several replies
                                                    // that arrive close together cause one list rebuild,
                                                    // 20 ms after the last.
                                                    handler.sendEmptyMessageDelayed(29, 20L);
                                                } else {
                                                    // Non-redtag gateways always rewrite the stored
                                                    // timers, with no version check. They use 5-byte
                                                    // records from byte 13: a number with the scene flag
                                                    // in bit 7, a mode, a seconds byte and a
                                                    // little-endian 16-bit value. Example: a 23-byte
                                                    // buf3 gives (23 - 13) / 5 = 2 records.
                                                    crontabDao.delMeterCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                    int validlen = 0;
                                                    int validSeconds = 0;

                                                    validlen = buf3.length - 13;
                                                    validlen = validlen / 5;
                                                    validSeconds = 13;


                                                    List<Crontab> crontabList = new ArrayList<>();
                                                    while (validlen > 0) {
                                                        int validcrontabNo = buf3[validSeconds] & 0xff;
                                                        validSeconds += 1;
                                                        int validVMode = buf3[validSeconds] & 0xff;
                                                        validSeconds += 1;
                                                        int validSeconds0 = buf3[validSeconds] & 0xff;
                                                        validSeconds += 1;

                                                        int validS0 = buf3[validSeconds] & 0xff;
                                                        validSeconds += 1;
                                                        int validS1 = buf3[validSeconds] & 0xff;
                                                        validSeconds += 1;
                                                        int validS = validS0 | (validS1 << 8);
                                                        Crontab crontab = new Crontab();
                                                        // Only 7 bits of the number are kept, because this
                                                        // layout has no high byte.
                                                        crontab.setCrontabNo(validcrontabNo & 0x7f);
                                                        if ((validcrontabNo & 0x80) == 0x80) {
                                                            crontab.setDeviceType(0x9f);
                                                        } else {
                                                            crontab.setDeviceType(0x0d);
                                                        }
                                                        crontab.setCmd(validVMode);
                                                        crontab.setData(0x26);
                                                        crontab.setReserved(0);
                                                        crontab.setYear(0);
                                                        crontab.setMonth(0);
                                                        crontab.setDay(0);
                                                        crontab.setHour(validS);
                                                        crontab.setMinute(validSeconds0);
                                                        crontab.setSecond(0);
                                                        crontab.setWeek(0);
                                                        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        if ((validcrontabNo & 0x80) == 0x80) {
                                                            boolean hasScene = false;
                                                            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                                                                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == validVMode) {
                                                                    hasScene = true;
                                                                    crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                    break;
                                                                }
                                                            }
                                                            if (!hasScene) {
                                                                crontab.setName("unknown");
                                                            }
                                                        } else {
                                                            crontab.setName("gsm");
                                                        }

                                                        crontabList.add(crontab);
                                                        validlen -= 1;
                                                    }
                                                    if (crontabList.size() > 0) {
                                                        crontabDao.insCrontabs(crontabList);
                                                    }
                                                    handler.removeMessages(29);
                                                    handler.sendEmptyMessageDelayed(29, 20L);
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
        }
    }

}
