/*
 * Shows the rainfall schedule entries stored locally for the selected Wi-Fi device, keeps them in
 * step with the device, and lets the user delete entries or change the rainfall thresholds.
 * onCreate builds the list and two dialogs, registers HumidityAddReceiver, and then asks the
 * device for its table. Replies arrive as broadcasts and are unwrapped in the receiver. Their
 * entries are written through CrontabDao, and the list is reloaded through the handler. Deletes
 * and threshold changes are sent on worker threads and guarded by delayed handler messages; these
 * resend or report failure unless a matching reply cancels them first. The selected device is read
 * from shared Constat fields at every step, so those fields must stay valid while this screen is
 * open.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.RainfallControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedRainfallAddActivity;
import com.zalletor.rf.redtagactivitys.RedRainfallModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RainfallSettingActivity extends Activity{
    private Context context;
    /**
     * Entries shown in the list, as read from CrontabDao for the current device MAC. Tap and
     * long-press positions index straight into this list, so it must be the same list the current
     * adapter was given.
     */
    private List<Crontab> crontab_list;
    private RainfallControlAdapter tempCtlAdapter;
    private CrontabDao crontabDao;

    private String TAG = "RainfallSettingActivity";
    private ListView crontab_lv;

    private Dialog deleteItem_Dialog;
    private View deleteItemDialogShow_View;
    private TextView deleteDialogTipsTextView;
    /**
     * Entry picked by the last long-press; the confirm button deletes whatever this holds at the
     * moment it is pressed.
     */
    private Crontab deleteCrontab;
    /**
     * Entry a delete request was actually sent for. The success reply removes this row, so a later
     * long-press that changes deleteCrontab does not change which row is deleted.
     */
    private Crontab pendingDeleteCrontab;

    private Dialog modifyDeviceItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    private EditText modifyDeviceItemInputNameEdt;    // minimum level input
    private EditText modifyDeviceItemInputNameEdt1;    // maximum level input
    private TextView modifyDeviceItemDialogTipsTextView;
    private EditText modifyRainfalValueEdt;    // rainfall value input
    private ImageButton tempPositiveNegSetBtn;     // sign toggle button
    private LinearLayout modifyRainfallValueLyt;

    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    /**
     * Last table-management request. It is static and shared so that handler message 16 can resend
     * the same bytes five seconds after deleteCrontab first sent them.
     */
    private static byte[] cmd;
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * Levels read from the device. The starting value stays until a 'zm' or 'rt' reply overwrites
     * it. While it is unchanged, onLongClick shows an error text in the field instead of a number.
     */
    private int curReadMinLevel = 986213;
    private int curReadMaxLevel = 986213;
    /**
     * True while a threshold change waits for its 'zm' reply. It is set before sending and cleared
     * either by the matching reply or by handler message 331, so only one of the two reports the
     * result.
     */
    private boolean waitSetDotTimeBackBit = false;
    /**
     * Sign chosen in the modify dialog: true clears bit 7 of the rainfall byte that is sent, false
     * sets it.
     */
    private boolean tempBelowZeroBit = false;
    /**
     * Raw rainfall byte from the last red-tag 'rt' reply, with bit 7 included. It keeps its
     * starting value until such a reply arrives.
     */
    private int curReadRainfallValue = 2293760;
    /**
     * Set in onCreate for device types above 153. It adds the rainfall value field to the modify
     * dialog, makes that field required and makes the dialog taller.
     */
    private boolean modifyRainfallBit = false;
    /**
     * Stored version row for the selected sensor group. It is loaded by readTimmingTableCmd for
     * type 124, then updated or created by the 'rt' handler.
     */
    private Version tableVersion = null;
    /**
     * Table version sent in the read request; the 'rt' handler compares the version in the reply
     * against it to decide whether the table must be rebuilt.
     */
    int readTableVersion = 0;
    private VersionDao versionDao;
    /**
     * Set in onCreate from Constat.checkWifiTypeRedtag. It selects the add and modify screens, the
     * read request, the delete number encoding and the 'rt' record layout.
     */
    private boolean redtagBit = false;

    /**
     * Created on the main thread, so messages posted from the worker threads below are handled on
     * the UI thread. Case 16 resends the pending delete request, 17 reports a delete timeout, 331
     * reports a threshold-change timeout, and 29 reloads the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // Removing any other queued 16 keeps the same bytes from being resent twice.
                    handler.removeMessages(16);
                    new Thread() {
                        public void run() {
                            try {
                                // Sending is done off the UI thread. A nonzero result from send is
                                // treated as a failed attempt and retried once; the same pattern
                                // is used for every send in this class.
                                if (MinaService.send(cmd) != 0) {
                                    MinaService.send(cmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                // Posted ten seconds after a delete request, and reached only when no 'wt' reply
                // has removed it.
                case 17:
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                case 331:
                    // Checking the flag stops a late timeout from reporting failure after the 'zm'
                    // reply has already reported success.
                    if(waitSetDotTimeBackBit){
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(331);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                case 29:
                    // Rebuilds the adapter from the database after the receiver has rewritten the
                    // table.
                    reflashTimmingList();
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the application services have not started, the screen hands over to login and
        // finishes. super.onCreate must still run before returning, because Activity requires it
        // even when finishing at once.
        if(!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            RainfallSettingActivity.this.finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rainfallcontrol_manage);
        context = this;
        // Red-tag devices use their own add and modify screens, a different table read request and
        // a different record layout in the 'rt' reply.
        if(Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(),
                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
            redtagBit = true;
        }else{
            redtagBit = false;
        }
        // Device types above 153 also allow setting the rainfall value
        if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() > 153){
            modifyRainfallBit = true;
        }else{
            modifyRainfallBit = false;
        }
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
        versionDao = new VersionDao(context);
        crontab_lv = (ListView)findViewById(R.id.crontab_lv);

        // A tap opens the matching modify screen with the tapped Crontab passed as the "crontab"
        // extra.
        crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1,
                                    int position, long arg3) {
                if(redtagBit){
                    Intent intent = new Intent(context, RedRainfallModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, RainfallModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                }
            }
        });

        crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Remembers the entry and opens the confirm dialog. The isShowing check stops the
                // dialog from being shown twice on repeated long-presses.
                deleteCrontab = crontab_list.get(position);
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.show();
                }
                return true;
            }
        });
        // Registered before the table read at the end of onCreate, so the reply broadcast is not
        // missed.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.RAINFALLSETTING_ACTION);
        // Shows the stored entries at once, before the device replies. This call also creates
        // tempCtlAdapter, which the receiver's delete path updates.
        reflashTimmingList();

        findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                RainfallSettingActivity.this.finish();
            }
        });

        findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Red-tag and other devices use different add screens. Their new entries appear
                // here because onResume reloads the list on return.
                if(redtagBit){
                    startActivity(new Intent(context, RedRainfallAddActivity.class));
                }else {
                    startActivity(new Intent(context, RainfallAddActivity.class));
                }
            }
        });

        findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        // A long-press on this image opens the rainfall threshold dialog through
        // deviceBackBarBtnLongDown.
        findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

        // Dialog for editing the rainfall value and min/max levels
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.redmodifyrainfallmaxminleveltip_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        final Window modifyDeviceItemDialogWindow =modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams modifyDeviceItemDialogWlp = modifyDeviceItemDialogWindow.getAttributes();
        modifyDeviceItemDialogWindow.setGravity(Gravity.CENTER);
        // Sizes are scaled from a 640 by 1088 layout. On a 1080-pixel-wide screen the width is
        // 1080*468/640 = 789 pixels. With a usable height of 2176, the height is 900 with the
        // rainfall field and 720 without it.
        modifyDeviceItemDialogWlp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        if(modifyRainfallBit) {
            modifyDeviceItemDialogWlp.height = Constat.NoStatusScreenHeight * 450 / 1088;
        }else{
            modifyDeviceItemDialogWlp.height = Constat.NoStatusScreenHeight * 360 / 1088;
        }
        modifyDeviceItemDialogWindow.setAttributes(modifyDeviceItemDialogWlp);

        modifyRainfalValueEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyRainfallValue_et);
        modifyRainfalValueEdt.setHint(context.getResources().getString(R.string.modifySensorValueHumidityHint));
        modifyRainfalValueEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits can be typed, so the parseInt calls in the OK handler see unsigned decimal
        // text; the sign comes from the toggle button instead.
        modifyRainfalValueEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyRainfallValueLyt = (LinearLayout)modifyDeviceItemDialogShow_View.findViewById(R.id.rainfallmodify_lyt);
        // Without modifyRainfallBit the rainfall field is hidden, and the OK handler sends 0 in
        // its place.
        if(modifyRainfallBit){
            modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueRainfallTitle));
            modifyRainfallValueLyt.setVisibility(View.VISIBLE);
        }else{
            modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifyRainfallMinMaxLevelMessage));
            modifyRainfallValueLyt.setVisibility(View.GONE);
        }

        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemInputNameEdt1 = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et1);
        modifyDeviceItemInputNameEdt1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));


        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Validation runs in order: first the rainfall value (only with
                // modifyRainfallBit), then both levels. Any failure shows a toast and returns with
                // the dialog still open; only a fully valid set is sent and closes the dialog.
                String rainfallValueStr = modifyRainfalValueEdt.getText().toString().trim();
                String minLevelStr = modifyDeviceItemInputNameEdt.getText().toString().trim();
                String maxLevelStr = modifyDeviceItemInputNameEdt1.getText().toString().trim();
                int rainfallValue = 0;
                if(modifyRainfallBit) {
                    if (rainfallValueStr != null && rainfallValueStr.length() >= 1) {
                        // At most two digits, then a range of 0 to 20. The length check comes
                        // first, so parseInt is never given a long string.
                        if (rainfallValueStr.length() <= 2) {
                            int rainfallValueInt = Integer.parseInt(rainfallValueStr);
                            if (rainfallValueInt < 0 || rainfallValueInt > 20) {
                                ToastUtil.showToast(context, R.string.modifySensorValueHumidityTip);
                                return;
                            }
                            // Bit 7 marks a positive value
                            if(tempBelowZeroBit){
                                // For 15 with the negative sign the byte is 15 (0x0F); with the
                                // positive sign it is 15 | 0x80 = 143 (0x8F).
                                rainfallValue = rainfallValueInt & 0x7F;
                            }else{
                                rainfallValue = rainfallValueInt | 0x80;
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.modifySensorValueHumidityTip);
                            return;
                        }
                    } else {
                        ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
                        return;
                    }
                }
                // Both levels are required, each with at most three digits. The minimum must be 0
                // to 40 and the maximum 60 to 100, so the minimum is always below the maximum. For
                // example 30 and 80 pass, while 50 and 80 fail on the minimum.
                if (minLevelStr != null && minLevelStr.length() > 0 && maxLevelStr != null && maxLevelStr.length() > 0) {
                    if(minLevelStr.length() <= 3 && maxLevelStr.length() <= 3) {
                        int minLevel = Integer.parseInt(minLevelStr);
                        int maxLevel = Integer.parseInt(maxLevelStr);
                        if(minLevel >= 0 && minLevel <= 40 && maxLevel >= 60 && maxLevel <= 100) {
                            // The dialog closes as soon as the request is started. Success or
                            // failure is reported later, by the 'zm' reply or by message 331.
                            setDotTroggleDelayTimeCmd(minLevel, maxLevel, rainfallValue);
                            if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                                modifyDeviceItem_Dialog.dismiss();
                            }
                        }else{
                            ToastUtil.showToast(context, R.string.rainfallMinMaxLevelOverMessage);
                        }
                    }else{
                        ToastUtil.showToast(context, R.string.rainfallMinMaxLevelOverMessage);
                    }
                } else {
                    ToastUtil.showToast(context, R.string.rainfallMinMaxLevelNullMessage);
                }
            }
        });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });

        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the sign and its icon. The new value is only read when OK is pressed, and
                // onLongClick resets it from the last read byte.
                if(tempBelowZeroBit) {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                }else{
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }
        });

        // The delete confirm dialog has the same width as the modify dialog and 180/1088 of the
        // usable height, for example 360 pixels at 2176.
        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        final Window searchDialogWindow = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams searchDialoglp = searchDialogWindow.getAttributes();
        searchDialogWindow.setGravity(Gravity.CENTER);
        searchDialoglp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        searchDialoglp.height = Constat.NoStatusScreenHeight * 180 / 1088;
        searchDialogWindow.setAttributes(searchDialoglp);

        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the entry held by deleteCrontab and closes the dialog at once. The
                // outcome is reported later by the 'wt' reply or by message 17.
                deleteCrontab(deleteCrontab);
                if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        // Asks the device for its current table last, after the receiver and views exist; the 'rt'
        // reply then replaces the stored entries.
        readTimmingTableCmd();
    }

    /**
     * Builds a table-management request for one entry and sends it on a worker thread. The local
     * row is kept until the receiver sees a 'wt' reply with result 0.
     */
    private void deleteCrontab(Crontab crontab) {
        // Not permitted while in test mode
        if(Constat.nowIsStepIntoTestModeBit){
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        // Not permitted for this login mode
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        TableManage table = new TableManage();
        try {
            int crontabNo = 0;
            // The entry number is encoded by device type. Red-tag type 124 keeps the full number
            // and ORs in 0x930000, so 0x0105 becomes 0x930105. Every other case sends only the low
            // seven bits, so 0x85 becomes 0x05.
            if (redtagBit){
                if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType()==124){
                    crontabNo = crontab.getCrontabNo();
                    crontabNo = crontabNo | 0x930000;
                }else {
                    crontabNo = crontab.getCrontabNo();
                    crontabNo = (crontabNo & 0x7f);
                }
            }else {
                crontabNo = crontab.getCrontabNo();
                crontabNo = (crontabNo & 0x7f);
                // This shared flag is set only on the non-red-tag path, and nothing in this class
                // clears it.
                Constat.deleteSettingRainfallBit = true;
            }
            cmd = table.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                    2,crontabNo,"crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            // Recorded before sending, so the reply handler deletes this entry even if another
            // long-press changes deleteCrontab in the meantime.
            pendingDeleteCrontab = crontab;
            new Thread() {
                public void run() {
                    try {
                        // Both timers start before the first send. At 5 seconds message 16 resends
                        // cmd, and at 10 seconds message 17 reports failure; a 'wt' reply cancels
                        // both. Either socket type gets the same 5 and 10 seconds.
                        handler.sendEmptyMessageDelayed(16, (long) (MinaService.getSocketType() == SocketType.UDP ? 5000 : 5000));
                        handler.sendEmptyMessageDelayed(17, (long) (MinaService.getSocketType() == SocketType.UDP ? 10000 : 10000));
                        if (MinaService.send(cmd) != 0) {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application under the number 62. It then reloads the
        // list, so entries changed in the add or modify screens opened from here appear on return.
        ZalletorApplication.getInstance().setActivityFlag(62);
        System.gc();
        reflashTimmingList();
    }

    /**
     * Writes the threshold request into the shared Constat.Bidirection fields and sends it.
     * Nothing happens when the selected device index is out of range.
     */
    private void setDotTroggleDelayTimeCmd(int minLevel, int maxLevel, int rainfallValue){
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            // Param1 is 12, Param2 to Param4 carry the minimum, the maximum and the rainfall byte,
            // and Param5 to Param9 are filled with 0xff. For example, 30, 80 and a positive 15
            // give 30, 80 and 0x8F.
            Constat.BidirectionDataLen = 15;
            Constat.BidirectionMode = 0;
            Constat.BidirectionDataCmd = 0x65;
            Constat.BidirectionParam1 = 12;
            Constat.BidirectionParam2 = minLevel;
            Constat.BidirectionParam3 = maxLevel;
            Constat.BidirectionParam4 = rainfallValue;
            Constat.BidirectionParam5 = 0xff;
            Constat.BidirectionParam6 = 0xff;
            Constat.BidirectionParam7 = 0xff;
            Constat.BidirectionParam8 = 0xff;
            Constat.BidirectionParam9 = 0xff;
            // Type 124 uses command 0xf7 and addresses the selected sensor: an index of 0x0119
            // gives high byte 0x01 and low byte 0x19. Other types send command 0x65 with 0xff in
            // both bytes. The 'zm' handler accepts either command code.
            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124) {
                Constat.BidirectionDataCmd = 0xf7;
                Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xff;
                Constat.BidirectionDeviceIDL = (Constat.currentSelSensorDeviceIndex) & 0xff;
            }else{
                Constat.BidirectionDeviceIDH = 0xff;
                Constat.BidirectionDeviceIDL = 0xff;
            }
            new Thread() {
                public void run() {
                    try {
                        // getGsmCtrlCmdReq is given only the MAC, and it is called after all
                        // Bidirection fields above have been written.
                        byte[] items = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                        // The old timeout is removed and the flag is set before sending, so even a
                        // fast reply finds waitSetDotTimeBackBit true and cancels this timeout.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
                        handler.sendEmptyMessageDelayed(331, 5000);
                        if (MinaService.send(items) != 0) {
                            MinaService.send(items);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Opens the threshold dialog prefilled with the values last read from the device, after the
     * same test-mode and login-mode checks as deleteCrontab. It returns true in every case, so the
     * long-press is always consumed.
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v){
            // Not permitted while in test mode
            if(Constat.nowIsStepIntoTestModeBit){
                ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            // Not permitted for this login mode
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            // Until an 'rt' reply has set the rainfall byte, an error text is shown instead of a
            // number.
            if(curReadRainfallValue == 2293760){
                modifyRainfalValueEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            }else{
                // The low seven bits are the value and bit 7 is the sign. 0x8F shows 15 with the
                // positive icon, and 0x0F shows 15 with the negative icon. tempBelowZeroBit is set
                // to match, so pressing OK with no changes sends the same byte back.
                int rainfallValueInt = curReadRainfallValue & 0x7f;
                modifyRainfalValueEdt.setText(rainfallValueInt +"");
                if((curReadRainfallValue & 0x80) == 0x80){
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                }else{
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }
            // Each level field shows the error text on its own when that level has not been read
            // yet.
            if(curReadMinLevel == 986213){
                modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            }else{
                modifyDeviceItemInputNameEdt.setText(curReadMinLevel+"");
            }
            if(curReadMaxLevel == 986213){
                modifyDeviceItemInputNameEdt1.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            }else{
                modifyDeviceItemInputNameEdt1.setText(curReadMaxLevel+"");
            }
            if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
                modifyDeviceItem_Dialog.show();
            }
            return true;
        }
    };

    /**
     * Handles device replies broadcast on RAINFALLSETTING_ACTION. Only flag 0xff with an 'mh'
     * frame for the selected device MAC is processed. The inner payload is then dispatched on its
     * two-letter code: 'wt' for delete results, 'zm' for threshold-change echoes and 'rt' for the
     * table read.
     */
    private class HumidityAddReceiver extends BroadcastReceiver {
        /**
         * Last received frame; it is overwritten on every broadcast.
         */
        private byte buf2[];
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Log.i(TAG,"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            int flag = arg1.getIntExtra("flag",-1);
            buf2 = arg1.getByteArrayExtra("receData");
            if(flag == 0xff ) {
                if(buf2 != null) {
                    int dataLen = buf2.length;
                    // Bytes 4 and 5 are read before any length check, so every frame with a
                    // non-null buffer is expected to hold at least six bytes.
                    char c1 = (char) (buf2[4] & 0xFF);
                    char c2 = (char) (buf2[5] & 0xFF);
                    if (c1 == 'm' && c2 == 'h') {
                        // The outer frame holds the 12-byte MAC at offsets 8 to 19 and a
                        // big-endian payload length at 20 and 21. That makes 24 bytes the shortest
                        // frame this path accepts.
                        if (dataLen >= 24) {
                            byte[] cmdMac = new byte[12];
                            for (int i = 0; i < 12; i++) {
                                cmdMac[i] = buf2[8 + i];
                            }
                            String macAddr = Tools.bytesToString(cmdMac);
                            // Replies for any other device are ignored.
                            if (macAddr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
                                // For example, bytes 0x00 and 0x1E give 30. The frame must then be
                                // at least 52 bytes long, or the reply is dropped.
                                int cmdDataLen = (buf2[20] & 0xFF) * 256 + (buf2[21] & 0xFF);
                                if (dataLen >= 22 + cmdDataLen) {
                                    // Repackage the payload behind an "hd" header
                                    byte[] buf3 = new byte[4 + cmdDataLen];
                                    char[] heads = "hd".toCharArray();
                                    buf3[0] = (byte) heads[0];
                                    buf3[1] = (byte) heads[1];
                                    int len = buf3.length;
                                    buf3[2] = (byte) (len / 256);
                                    buf3[3] = (byte) (len % 256);
                                    System.arraycopy(buf2, 22, buf3, 4, len - 4);
                                    // The first two payload bytes select the reply type.
                                    c1 = (char) (buf3[4] & 0xFF);
                                    c2 = (char) (buf3[5] & 0xFF);
                                    if(c1 == 'w' && c2 == 't'){
                                        // buf3[7] is the result code, and 0 counts as success.
                                        char backValue = (char)(buf3[7] & 0xFF);
                                        System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
                                        if(backValue == 0){
                                            // Cancelling the resend and timeout messages first
                                            // stops them from reporting failure after this
                                            // success.
                                            handler.removeMessages(16);
                                            handler.removeMessages(17);
                                            // pendingDeleteCrontab holds the entry the request was
                                            // sent for. The local row is removed only after the
                                            // device confirms.
                                            if (pendingDeleteCrontab != null)
                                                crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            // The list is re-read and handed to the existing
                                            // adapter instead of building a new one.
                                            crontab_list = crontabDao.selAllRainfallCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            tempCtlAdapter.setData(crontab_list);
                                            tempCtlAdapter.notifyDataSetChanged();
                                            ToastUtil.showToast(context, R.string.operation_success);
                                        }else {
                                            handler.removeMessages(16);
                                            handler.removeMessages(17);
                                            ToastUtil.showToast(context, R.string.operation_faild);
                                        }
                                    }else if (c1 == 'z' && c2 == 'm') {
                                        if(buf3.length >= 23) {
                                            // A reply matches the pending change only when byte 7
                                            // is 0xaa, byte 8 is at least 15, byte 14 is 1 and
                                            // byte 15 echoes command 0x65 or 0xf7. Bytes 19 and 20
                                            // are then stored as the current minimum and maximum.
                                            if (((buf3[7] & 0xFF) == 0xaa) && ((buf3[8] & 0xFF) >= 15) && ((buf3[15] & 0xFF) == 0x65 || (buf3[15] & 0xFF) == 0xf7) && ((buf3[14] & 0xFF) == 0x01)) {
                                                // With no change pending, the frame is ignored, so
                                                // levels are only taken from a reply to this
                                                // screen's own request.
                                                if(waitSetDotTimeBackBit){
                                                    curReadMinLevel = buf3[19]&0xff;
                                                    curReadMaxLevel = buf3[20]&0xff;
                                                    handler.removeMessages(331);
                                                    waitSetDotTimeBackBit = false;
                                                    ToastUtil.showToast(context, R.string.operation_success);
                                                }
                                            }
                                        }
                                    } else if (c1 == 'r' && c2 == 't') {
                                        // Table read reply. Bytes 6, 10 and 11 hold the rainfall
                                        // byte, the minimum and the maximum.
                                        if(buf3.length >= 13) {
                                            if(redtagBit){
                                                // The sensor number is little-endian at bytes 8 and
                                                // 9, and only its high byte is compared. So 0x0125
                                                // matches a selected index of 0x0119, and a selected
                                                // index of 0 accepts any sensor.
                                                int sensorNo = (buf3[8] & 0xff)+(buf3[9] & 0xff)*256;
                                                if ((sensorNo & 0xff00) == (Constat.currentSelSensorDeviceIndex & 0xff00)||Constat.currentSelSensorDeviceIndex==0) {
                                                    curReadRainfallValue = buf3[6]&0xff;
                                                    curReadMinLevel = buf3[10]&0xff;
                                                    curReadMaxLevel = buf3[11]&0xff;
                                                    boolean updTableBit = true;
                                                    int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                                    if (deviceType == 124) {
                                                        // Skip reloading when the stored table version is unchanged
                                                        int tableVersionValue = (buf3[13] & 0xFF) + (buf3[14] & 0xFF) * 256;
                                                        if (tableVersionValue == readTableVersion && tableVersionValue!=0){
                                                            updTableBit = false;
                                                        }else{
                                                            // The new version is stored. The row found at read
                                                            // time is updated; otherwise a row is inserted,
                                                            // keyed by the sensor's high byte and the device
                                                            // MAC.
                                                            if (tableVersion != null) {
                                                                tableVersion.setTableVersion(tableVersionValue);
                                                                versionDao.updTableVersion(tableVersion.getTableNo(), tableVersionValue, tableVersion.getMacAddr());
                                                            } else {
                                                                tableVersion = new Version();
                                                                tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xff00);
                                                                tableVersion.setTableVersion(tableVersionValue);
                                                                tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                                versionDao.insTableVersion(tableVersion);
                                                            }
                                                        }
                                                    }
                                                    if (updTableBit) {
                                                        // All stored rainfall entries for this MAC are
                                                        // deleted before the records from the reply are
                                                        // inserted, so the reply replaces the whole table.
                                                        crontabDao.delRainfallCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        int j = 0;
                                                        int length = 0;
                                                        // Record start and size depend on the type: 124
                                                        // starts at 15 with 10-byte records, 154 at 13 with
                                                        // 5-byte records, and others at 13 with 4-byte
                                                        // records. Integer division drops a trailing partial
                                                        // record; for type 124 a 37-byte buffer gives
                                                        // (37-15)/10 = 2 records and 2 ignored bytes.
                                                        if (deviceType == 124) {
                                                            length = (buf3.length - 15) / 10;
                                                            j = 15;
                                                        } else if (deviceType == 154) {
                                                            length = (buf3.length - 13) / 5;
                                                            j = 13;
                                                        } else {
                                                            length = (buf3.length - 13) / 4;
                                                            j = 13;
                                                        }
                                                        List<Crontab> crontabList = new ArrayList<Crontab>();
                                                        for (; length > 0; length--) {
                                                            Crontab crontab = null;
                                                            if (deviceType == 124) {
                                                                // 10-byte record
                                                                int crontabNo = buf3[j++] & 0xff;
                                                                int minute = buf3[j++] & 0xff;
                                                                int data = buf3[j++] & 0xff;
                                                                int data2 = buf3[j++] & 0xff;
                                                                int hour = buf3[j++] & 0xff;
                                                                hour |= (buf3[j++] & 0xff) << 8;
                                                                j += 2;    // two unused bytes
                                                                crontabNo += (buf3[j++] & 0xff) * 256;
                                                                int day = buf3[j++] & 0xff;
                                                                crontab = new Crontab();
                                                                crontab.setCrontabNo(crontabNo);
                                                                // The minute byte also carries the target kind. When
                                                                // its bits 0x8f equal 1 the entry is a scene and
                                                                // gets type 154; otherwise it gets type 8. So 0x01
                                                                // counts as a scene, while 0x81 masks to 0x81 and
                                                                // does not.
                                                                int devicetype = minute & 0x8f;
                                                                if (devicetype == 1) {
                                                                    crontab.setDeviceType(154);
                                                                } else {
                                                                    crontab.setDeviceType(8);
                                                                }
                                                                crontab.setCmd(data);
                                                                crontab.setData(data2);
                                                                crontab.setReserved(0);
                                                                crontab.setYear(0);
                                                                crontab.setMonth(0);
                                                                crontab.setDay(day);
                                                                crontab.setHour(hour);
                                                                crontab.setMinute(minute);
                                                                crontab.setSecond(0);
                                                                crontab.setWeek(0);
                                                                crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                                // Scene entries take the name of the cloud scene
                                                                // whose number equals the command byte, or "unknown"
                                                                // when none matches. All other entries are named
                                                                // "gsm".
                                                                if (devicetype == 1) {
                                                                    boolean hasBit = false;
                                                                    for (int m = 0; m < Constat.curUserCloudScenesSum.size(); m++) {
                                                                        if (Constat.curUserCloudScenesSum.get(m).getSceneNo() == data) {
                                                                            hasBit = true;
                                                                            crontab.setName(Constat.curUserCloudScenesSum.get(m).getSceneName());
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (hasBit == false) {
                                                                        crontab.setName("unknown");
                                                                    }
                                                                } else {
                                                                    crontab.setName("gsm");
                                                                }
                                                            } else {
                                                                // Record layout: entry number with bit 7 as the
                                                                // scene flag, then command, minute and hour, plus
                                                                // one more data byte for type 154. Other types keep
                                                                // 0x26 as their data. A first byte of 0x85 gives
                                                                // number 5, marked as a scene.
                                                                int crontabNo = buf3[j++] & 0xff;
                                                                int data = buf3[j++] & 0xff;
                                                                int data2 = buf3[j++] & 0xff;
                                                                int temp = buf3[j++] & 0xff;
                                                                int data3 = 0x26;
                                                                if (deviceType == 154) {
                                                                    data3 = buf3[j++] & 0xff;
                                                                }
                                                                crontab = new Crontab();
                                                                crontab.setCrontabNo(crontabNo & 0x7f);
                                                                int devicetype = crontabNo & 0x80;
                                                                if (devicetype == 0x80) {
                                                                    crontab.setDeviceType(154);
                                                                } else {
                                                                    crontab.setDeviceType(8);
                                                                }
                                                                crontab.setCmd(data);
                                                                crontab.setData(data3);
                                                                crontab.setReserved(0);
                                                                crontab.setYear(0);
                                                                crontab.setMonth(0);
                                                                crontab.setDay(0);
                                                                crontab.setHour(temp);
                                                                crontab.setMinute(data2);
                                                                crontab.setSecond(0);
                                                                crontab.setWeek(0);
                                                                crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                                if (devicetype == 0x80) {
                                                                    boolean hasBit = false;
                                                                    for (int m = 0; m < Constat.curUserCloudScenesSum.size(); m++) {
                                                                        if (Constat.curUserCloudScenesSum.get(m).getSceneNo() == data) {
                                                                            hasBit = true;
                                                                            crontab.setName(Constat.curUserCloudScenesSum.get(m).getSceneName());
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (hasBit == false) {
                                                                        crontab.setName("unknown");
                                                                    }
                                                                } else {
                                                                    crontab.setName("gsm");
                                                                }
                                                            }
                                                            crontabList.add(crontab);
                                                        }
                                                        // An empty reply leaves the table empty, since the
                                                        // old rows were already deleted.
                                                        if (crontabList.size() > 0) {
                                                            crontabDao.insCrontabs(crontabList);
                                                        }
                                                    }
                                                    // The reload is posted with a short delay and
                                                    // replaces any reload still pending, so several
                                                    // replies arriving close together reload the list
                                                    // only once.
                                                    handler.removeMessages(29);
                                                    handler.sendEmptyMessageDelayed(29, 20);
                                                }
                                            }else {
                                                // Non-red-tag devices always get a full replace with
                                                // 4-byte records from byte 13, with no version or
                                                // sensor check. The rainfall byte is not read on
                                                // this path, so curReadRainfallValue keeps its
                                                // starting value.
                                                curReadMinLevel = buf3[10] & 0xff;
                                                curReadMaxLevel = buf3[11] & 0xff;
                                                crontabDao.delRainfallCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                int j = 13;
                                                int length = (buf3.length - 13) / 4;
                                                List<Crontab> crontabList = new ArrayList<Crontab>();
                                                for (int i = 0; i < length; i++) {
                                                    int crontabNo = buf3[j++] & 0xff;
                                                    int data = buf3[j++] & 0xff;
                                                    int data2 = buf3[j++] & 0xff;
                                                    int temp = buf3[j++] & 0xff;
                                                    Crontab crontab = new Crontab();
                                                    crontab.setCrontabNo(crontabNo & 0x7f);
                                                    int devicetype = crontabNo & 0x80;
                                                    if (devicetype == 0x80) {
                                                        crontab.setDeviceType(154);
                                                    } else {
                                                        crontab.setDeviceType(8);
                                                    }
                                                    crontab.setCmd(data);
                                                    crontab.setData(0x26);
                                                    crontab.setReserved(0);
                                                    crontab.setYear(0);
                                                    crontab.setMonth(0);
                                                    crontab.setDay(0);
                                                    crontab.setHour(temp);
                                                    crontab.setMinute(data2);
                                                    crontab.setSecond(0);
                                                    crontab.setWeek(0);
                                                    crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                    boolean hasBit = false;
                                                    if (devicetype == 0x80) {
                                                        for (int m = 0; m < Constat.curUserCloudScenesSum.size(); m++) {
                                                            if (Constat.curUserCloudScenesSum.get(m).getSceneNo() == data) {
                                                                hasBit = true;
                                                                crontab.setName(Constat.curUserCloudScenesSum.get(m).getSceneName());
                                                                break;
                                                            }
                                                        }
                                                        if (hasBit == false) {
                                                            crontab.setName("unknown");
                                                        }
                                                    } else {
                                                        crontab.setName("gsm");
                                                    }
                                                    crontabList.add(crontab);
                                                }
                                                if (crontabList.size() > 0) {
                                                    crontabDao.insCrontabs(crontabList);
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
        }
    }

    /**
     * Replaces crontab_list with a fresh read for the current MAC and installs a new adapter over
     * it, so tap positions and the shown rows refer to the same list. It runs on the UI thread,
     * from onCreate, onResume and handler message 29.
     */
    private void reflashTimmingList() {
        if (crontab_list != null) {
            crontab_list.clear();
            crontab_list = null;
        }
        crontab_list = crontabDao.selAllRainfallCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        tempCtlAdapter = new RainfallControlAdapter(crontab_list, context);
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    /**
     * Sends a table read request for the selected device on a worker thread. Nothing is sent when
     * the selected index is out of range.
     */
    private void readTimmingTableCmd() {
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            if(redtagBit){
                new Thread() {
                    public void run() {
                        try {
                            if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124) {
                                // For type 124, the stored version for this sensor group (index &
                                // 0xff00) and MAC is sent, and tableVersion is kept for the 'rt'
                                // handler to update. Other red-tag types send version 0.
                                tableVersion = versionDao.selVersionByTableNo(Constat.currentSelSensorDeviceIndex & 0xff00,
                                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                if (tableVersion != null) {
                                    readTableVersion = tableVersion.getTableVersion();
                                } else {
                                    readTableVersion = 0;
                                }
                            } else {
                                readTableVersion = 0;
                            }
                            // A selected sensor index of 0 or less falls back to 25, the same
                            // number used in the non-red-tag request below.
                            int sensorDeviceIndex = Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 25;
                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                    0, sensorDeviceIndex, readTableVersion, 0, 0);
                            if (MinaService.send(cmd) != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }else{
                new Thread() {
                    public void run() {
                        try {
                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                    0, 25, 0, 0, 0);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending resends, timeouts and reloads are cancelled so that none of them runs after the
        // screen is gone; the receiver is then unregistered.
        handler.removeCallbacksAndMessages(null);
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }
}
