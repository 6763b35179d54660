/*
 * Shows the locally stored timer entries (Crontab rows) for the selected device and sensor, and
 * lets the user add, open, delete and set a value on them by talking to the device through
 * MinaService. onCreate builds the list, registers HumidityAddReceiver, shows the rows already in
 * CrontabDao and then sends a read-table command on a background thread. The receiver unpacks each
 * reply frame and branches on its inner tag: "wt" finishes a deletion, "zm" finishes a value
 * change, and "rt" rebuilds the stored rows and posts handler message 29 to redraw the list.
 * Outgoing commands arm handler timeouts (16 and 17 for deletes, 331 for the value change) that
 * the matching reply cancels. The static cmd, pendingDeleteCrontab, waitSetDotTimeBackBit and
 * curReadMinLevel carry state between the sending threads, the receiver and the handler.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.WindspeedControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedWindspeedAddActivity;
import com.zalletor.rf.redtagactivitys.RedWindspeedModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 风扇机器定时任务信息类
 */
public class WindspeedSettingActivity extends Activity {

    private String TAG = "WindspeedSettingActivity";
    private Context context;
    private ListView crontab_lv;
    private CrontabDao crontabDao;
    /**
     * The rows shown by the ListView, as loaded from CrontabDao. Click positions index straight
     * into this list, so it must be the same list the current adapter holds.
     */
    private List<Crontab> crontab_list;
    /**
     * Replaced with a new adapter on every reflashTimmingList call; the "wt" reply branch instead
     * feeds it a reloaded list and notifies it in place.
     */
    private WindspeedControlAdapter tempCtlAdapter;
    /**
     * Attached to the long press on temperatureMgImageView; it fills and opens the value dialog.
     */
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    private View modifyDeviceItemDialogShow_View;
    private Dialog modifyDeviceItem_Dialog;
    private EditText modifyDeviceItemInputNameEdt;
    private View deleteItemDialogShow_View;
    private Dialog deleteItem_Dialog;
    private TextView modifyDeviceItemDialogTipsTextView;
    private ImageButton tempPositiveNegSetBtn;
    /**
     * Sign chosen in the value dialog. It is flipped by the sign button and preset from bit 7 of
     * curReadMinLevel when the dialog opens. On OK it decides whether bit 7 of the sent value is
     * cleared (true) or set (false).
     */
    private boolean tempBelowZeroBit = false;
    private  HumidityAddReceiver humidityAddReceiver;
    /**
     * Entry picked by the last long press on a list row, handed to deleteCrontab() when the
     * confirm button is tapped.
     */
    private  Crontab deleteCrontab;
    /**
     * Entry whose delete request was last sent. The receiver removes it from the database only
     * after a "wt" reply with state 0, then clears it.
     */
    private  Crontab pendingDeleteCrontab;

    // 0x230000 marks "no value read yet"
    private int curReadMinLevel = 0x230000;
    /**
     * Filled from the byte after curReadMinLevel in the same "zm" and "rt" replies.
     */
    private int curReadMaxLevel = 0;
    /**
     * True from the moment the value command is armed until its "zm" reply arrives or the 7 s
     * timeout (message 331) fires. The receiver ignores "zm" results while it is false, so a late
     * reply after the timeout shows no second toast.
     */
    private boolean waitSetDotTimeBackBit = false;
    /**
     * Locally stored table version for devices of type 0x7c. It is loaded on the read thread in
     * readTimmingTableCmd, then either updated or first inserted by the "rt" reply branch.
     */
    private Version tableVersion = null;
    private VersionDao versionDao;
    private TextView deleteDialogTipsTextView;

    /**
     * Version sent with the read-table command. The "rt" branch compares the version in the reply
     * with it to decide whether the stored rows must be rebuilt; it is 0 for other device types or
     * when nothing is stored.
     */
    int readTableVersion = 0;

    /**
     * Set once in onCreate from the selected device's type and MAC. It chooses the Red* add and
     * modify screens, the delete numbering, the read-table arguments and which "rt" parsing path
     * runs.
     */
    private boolean redtagBit = false;

    /**
     * Setup runs in a fixed order: redtagBit and the DAOs first, then the list listeners, the
     * receiver registration, the stored rows and both dialogs. The read-table command goes out
     * last, after everything its reply handler touches already exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // finish() does not return from onCreate, so super.onCreate is called and the setup below
        // is skipped when the login screen is opened.
        if(!Constat.startApplicationServiceBit)
        {
            // Opens the login screen instead of this one when the application service has not been
            // started.
            Intent ainnt = new Intent(getApplication(),LoginActivity.class);
            startActivity(ainnt);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.windspeedcontrol_manage);

        this.context = WindspeedSettingActivity.this;

        // Both the type and the MAC come from the device at currentSelWifiDeviceIndex, the same
        // entry every later command and database query uses.
        if(Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
            redtagBit = true;
        else
            redtagBit = false;

        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        versionDao = new VersionDao(context);

        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();

        crontab_lv = (ListView) findViewById(R.id.crontab_lv);
        // A tap opens the modify screen that matches redtagBit and passes the tapped Crontab as
        // the "crontab" extra, which requires Crontab to be Serializable or Parcelable.
        crontab_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if(redtagBit)
                {
                    Intent intent = new Intent(context, RedWindspeedModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, WindspeedModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                }

            }
        });

        // Returning true consumes the long press, so the same touch is not also delivered to the
        // item click listener and does not open the modify screen.
        crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                deleteCrontab = crontab_list.get(position);
                // deleteDialogTipsTextView is assigned further down in onCreate; a long press can
                // only happen after onCreate has returned, so it is set by then.
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                if(deleteItem_Dialog != null && !deleteItem_Dialog.isShowing())
                    deleteItem_Dialog.show();
                return true;
            }
        });

        // The receiver stays registered for WINDSPEEDSETTING_ACTION until onDestroy unregisters
        // it; every device reply handled below arrives through it.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.WINDSPEEDSETTING_ACTION);

        // Shows the rows already stored in the database at once, before the device answers the
        // read command sent at the end of onCreate.
        reflashTimmingList();
        findViewById(R.id.timming_manage_backbtn).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                });

        // The add screen matches the device kind, as the modify screen does.
        findViewById(R.id.add_devicetimming_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(redtagBit)
                    startActivity(new Intent(context, RedWindspeedAddActivity.class));
                else
                    startActivity(new Intent(context, WindspeedAddActivity.class));
            }
        });

        findViewById(R.id.temperatureMgImageView).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // A long press on this image is the only way to open the value dialog; the listener
        // refuses in test mode and login mode 1.
        findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalue_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);

        Window window = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        // The dialog is sized as a fraction of the screen: 468/640 of the width and 270/1088 of
        // the height without the status bar. On a 1080-pixel-wide screen the width is 1080*468/640
        // = 789 after integer division.
        layoutParams.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        layoutParams.height = Constat.NoStatusScreenHeight * 270 / 1088;
        window.setAttributes(layoutParams);

        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueWindspeedTitle));
        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueTemperatureHint));
        // Only the digits 0 to 9 can be typed, so no minus sign can be entered; the sign comes
        // from the separate sign button instead.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty field shows a toast. More than two digits is rejected before parsing,
                // so parseInt only ever sees 0 to 99 and cannot throw. Only values from 0 to 50
                // are sent.
                String tempStr = modifyDeviceItemInputNameEdt.getText().toString().trim();
                if(tempStr != null && tempStr.length() > 0)
                {
                    if(tempStr.length() > 2)
                    {
                        ToastUtil.showToast(context, R.string.modifySensorValueTemperatureTip);
                        return;
                    }

                    int tempInt = Integer.parseInt(tempStr);
                    if(tempInt >= 0 && tempInt <= 50)
                    {
                        // bit 7 set means a positive value
                        int tempInt2 = 0;
                        // Example: "35" with the positive sign becomes 35|0x80 = 0xA3 (163), and
                        // with the negative sign it becomes 35&0x7f = 0x23 (35).
                        if(tempBelowZeroBit == true)
                            tempInt2 = tempInt & 0x7f;
                        else
                            tempInt2 = tempInt | 0x80;
                        // Only the low byte of the selected sensor index goes along as the device
                        // code; the dialog closes as soon as the command has been handed to its
                        // sending thread, before any reply.
                        setDotTroggleDelayTimeCmd(tempInt2, Constat.currentSelSensorDeviceIndex&0x00ff);

                        if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing())
                            modifyDeviceItem_Dialog.dismiss();
                        return;
                    }
                    else
                    {
                        ToastUtil.showToast(context, R.string.modifySensorValueTemperatureTip);
                        return;
                    }
                }
                else
                    ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
            }
        });

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing())
                    modifyDeviceItem_Dialog.dismiss();
            }
        });

        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        // Each tap flips the sign flag and swaps the icon, so the picture always shows the sign
        // that will be sent.
        tempPositiveNegSetBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(tempBelowZeroBit == true)
                {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                }
                else
                {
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
        // Same width rule as the value dialog, with a height of 180/1088 of the height without the
        // status bar.
        layoutParams2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        layoutParams2.height = Constat.NoStatusScreenHeight * 180 / 1088;
        window2.setAttributes(layoutParams2);

        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);

        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
                    deleteItem_Dialog.dismiss();
            }
        });

        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is dismissed whether or not deleteCrontab refuses the request for
                // test mode or login mode 1.
                deleteCrontab(deleteCrontab);

                if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
                    deleteItem_Dialog.dismiss();
            }
        });

        // Reads the timer table from the device; its "rt" reply replaces the stored rows and
        // redraws the list through handler message 29.
        readTimmingTableCmd();
    }

    /**
     * Refuses in test mode and in login mode 1 with a toast. Otherwise it builds a
     * table-management request with operation 2 for the entry's number, keeps it in the static cmd
     * and remembers the entry as pending. It then sends the request on a background thread.
     * Completion is left to the "wt" reply in the receiver or to handler messages 16 and 17.
     */
    private void deleteCrontab(Crontab crontab) {

        if(Constat.nowIsStepIntoTestModeBit)
        {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }

        if(MinaService.CURRENTLOGINMODE == 1)
        {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        TableManage tableManagement = new TableManage();
        try {

            // The starting value 255 is replaced in every branch. For device type 0x7c the entry
            // number is ORed with 0x930000, so 0x0105 becomes 0x930105; otherwise only its low 7
            // bits are kept, so 0x85 becomes 0x05.
            int deleNo = 255;
            if(redtagBit)
            {
                if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
                    deleNo = crontab.getCrontabNo() | 0x930000;
                else
                    deleNo = crontab.getCrontabNo()&0x007f;
            }
            else
                deleNo = crontab.getCrontabNo()&0x007f;

            // The request is kept in the static cmd so that handler message 16 can resend exactly
            // these bytes five seconds later.
            cmd = tableManagement.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, deleNo, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            // Set before the thread starts, so the entry is known by the time any reply to this
            // request arrives.
            pendingDeleteCrontab = crontab;
            Thread thread = new Thread() {

                @Override
                public void run() {

                    try {

                        // 16: resend after 5 s, 17: report failure after 10 s
                        handler.sendEmptyMessageDelayed(16,5000);
                        handler.sendEmptyMessageDelayed(17,10000);

                        // A nonzero result from MinaService.send triggers one immediate second
                        // attempt; the result of that retry is not checked.
                        int result = MinaService.send(cmd);
                        if(result != 0)
                            MinaService.send(cmd);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
    }

    /**
     * Holds the most recent delete request. It is written by deleteCrontab and read by the resend
     * in handler case 16.
     */
    private static byte[] cmd;

    /**
     * Handles device replies broadcast to this screen. A frame is used only when the flag is 255,
     * it has at least 24 bytes, bytes 4 and 5 read "mh", and bytes 8 to 19 spell the selected
     * device's MAC. Bytes 20 and 21 give the length of the inner payload, which is repacked so its
     * fields can be read at fixed offsets from Content[4].
     */
    private class HumidityAddReceiver extends BroadcastReceiver {

        private byte[] receBuf;
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG,"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            int flag = intent.getIntExtra("flag", -1);
            receBuf = intent.getByteArrayExtra("receData");

            // Any frame with another flag, no data or fewer than 24 bytes is dropped without a
            // message.
            if(flag == 255 && receBuf != null && receBuf.length >= 24)
            {
                int buf2Len = receBuf.length;
                int ii = (char)(receBuf[4]&0x00ff);
                int ij = (char)(receBuf[5]&0x00ff);
                if(ii == 'm' && ij == 'h'  && buf2Len >= 24)
                {
                    byte[] argStr = new byte[12];
                    for(int i=0; i < 12; i++)
                        argStr[i] = receBuf[i+8];

                    // Frames addressed to any other device are ignored, so replies for a different
                    // device cannot change this screen's rows.
                    String locWiFiMacStr = Tools.bytesToString(argStr);
                    if(locWiFiMacStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
                    {
                        // Big-endian length: bytes 0x00 and 0x1A give 26, and the check that
                        // follows then requires the frame to hold at least 22+26 = 48 bytes.
                        int wiFi_LocNodeLen = (int)(receBuf[20]&0x00ff)*256+(int)(receBuf[21]&0x00ff);
                        if(wiFi_LocNodeLen >= 4 && buf2Len >= 22+wiFi_LocNodeLen)
                        {
                            // rebuild the inner frame behind an "hd" header with its total length
                            byte[] Content = new byte[4+wiFi_LocNodeLen];
                            String Context_id = "hd";
                            char[] tempchar1 = Context_id.toCharArray();
                            Content[0] = (byte) tempchar1[0];
                            Content[1] = (byte) tempchar1[1];

                            // The total length is stored big-endian; a 26-byte payload gives 30,
                            // written as 0x00 then 0x1E.
                            Content[2] = (byte)((4+wiFi_LocNodeLen)/256);
                            Content[3] = (byte)((4+wiFi_LocNodeLen)%256);

                            // Copies exactly wiFi_LocNodeLen bytes from offset 22; the length
                            // check above guarantees the source holds them.
                            System.arraycopy(receBuf, 22, Content, 4, Content.length-4);

                            // Content[4] and Content[5] are the first two payload bytes
                            // (receBuf[22] and receBuf[23]) and select the reply kind.
                            int iContent = (char)(Content[4]&0x00ff);
                            int jContent = (char)(Content[5]&0x00ff);
                            if(iContent == 'w' && jContent == 't')
                            {
                                // Content[7] is read as a signed byte; only 0 counts as success,
                                // and any other value takes the failure branch.
                                int iState = Content[7];
                                System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
                                // Both delete timers are cancelled before anything else. Otherwise
                                // the 5 s resend or the 10 s failure toast would still fire after
                                // a reply. On success the row removed is the one last sent for
                                // deletion, not one named in the reply.
                                if(iState == 0)
                                {
                                    handler.removeMessages(16);
                                    handler.removeMessages(17);
                                    if(pendingDeleteCrontab != null)
                                        crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                    pendingDeleteCrontab = null;
                                    // Reloads with the same filter key as reflashTimmingList: the
                                    // sensor index shifted left by 8 and masked to 0xff00, so
                                    // index 0x0203 gives 0x0300.
                                    crontab_list = crontabDao.selAllWindspeedCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
                                    tempCtlAdapter.setData(crontab_list);
                                    tempCtlAdapter.notifyDataSetChanged();

                                    ToastUtil.showToast(context, R.string.operation_success);
                                }
                                else
                                {
                                    // A failure reply clears both timers and shows a toast;
                                    // pendingDeleteCrontab stays set and the database is
                                    // untouched.
                                    handler.removeMessages(16);
                                    handler.removeMessages(17);
                                    ToastUtil.showToast(context, R.string.operation_faild);
                                }
                            }
                            else if(iContent == 'z' && jContent == 'm')
                            {
                                // Needs at least 23 bytes because bytes up to Content[20] are
                                // read. Content[15] must equal one of the two command values that
                                // setDotTroggleDelayTimeCmd puts in BidirectionDataCmd (0x72 or
                                // 0xf7), and Content[7], Content[8] and Content[14] must also
                                // match the values tested.
                                if(Content.length >= 23)                                     //zm
                                {
                                    if((Content[7]&0x00ff) == 0xAA && (Content[8]&0x00ff) >= 15 && ((Content[15]&0x00ff) == 0x72 || (Content[15]&0x00ff) == 0xf7) && (Content[14]&0x00ff) == 1)
                                    {
                                        if(waitSetDotTimeBackBit == true)
                                        {
                                            // Content[19] uses the same encoding as the dialog:
                                            // bit 7 set means positive and the low 7 bits hold the
                                            // value. The next long press shows it, for example
                                            // 0xA3 as a positive 35.
                                            curReadMinLevel = Content[19]&0x00ff;
                                            curReadMaxLevel = Content[20]&0x00ff;
                                            handler.removeMessages(331);
                                            waitSetDotTimeBackBit = false;
                                            ToastUtil.showToast(context, R.string.operation_success);
                                        }
                                    }
                                }
                            }
                            else if(iContent == 'r' && jContent == 't')
                            {
                                // At least 13 bytes are needed because entry records begin at
                                // offset 13, or at 15 for device type 0x7c.
                                if(Content.length >= 13)                                     //rt
                                {
                                    if(redtagBit)
                                    {
                                        // Table number in little-endian order: bytes 0x00 and 0x03
                                        // give 0x0300. The reply is used only when its high byte
                                        // matches the high byte of the selected sensor index, or
                                        // when that index is 0.
                                        int strTableNo = (Content[8]&0x00ff)+(Content[9]&0x00ff)*256;
                                        if((strTableNo&0xff00) == (Constat.currentSelSensorDeviceIndex & 0xff00) || Constat.currentSelSensorDeviceIndex == 0)
                                        {
                                            // Bytes 10 and 11 refresh the values shown by the
                                            // value dialog, even when the rows themselves are not
                                            // rebuilt.
                                            curReadMinLevel = Content[10]&0x00ff;
                                            curReadMaxLevel = Content[11]&0x00ff;

                                            // 1 when the stored list must be rebuilt
                                            int iNeedRefreshList = 0;

                                            // For type 0x7c, bytes 13 and 14 carry a little-endian
                                            // table version. A reply shorter than 15 bytes is
                                            // dropped without refreshing the list.
                                            int temp = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                            if(temp == 0x7c)
                                            {
                                                if(Content.length < 15)
                                                    return;
                                                int readTableVersion = (Content[13]&0x00ff)+(Content[14]&0x00ff)*256;
                                                // This local shadows the field, which is reached
                                                // through WindspeedSettingActivity.this. When the
                                                // reply version equals the one sent and is nonzero,
                                                // the stored rows are kept as they are and only the
                                                // refresh message is posted.
                                                if(readTableVersion != WindspeedSettingActivity.this.readTableVersion || readTableVersion == 0)
                                                {
                                                    if(tableVersion != null)
                                                    {
                                                        // An existing version record is updated both in
                                                        // memory and in the database, keyed by its table
                                                        // number and MAC.
                                                        tableVersion.setTableVersion(readTableVersion);
                                                        versionDao.updTableVersion(tableVersion.getTableNo(), readTableVersion,tableVersion.getMacAddr());
                                                    }
                                                    else
                                                    {
                                                        // The first time a version is seen, a record is
                                                        // created for the sensor index masked to 0xff00 and
                                                        // the device MAC, then inserted.
                                                        tableVersion = new Version();
                                                        tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xff00);
                                                        tableVersion.setTableVersion(readTableVersion);
                                                        tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                        versionDao.insTableVersion(tableVersion);
                                                    }
                                                    iNeedRefreshList = 1;
                                                }
                                            }
                                            else
                                                iNeedRefreshList = 1;

                                            if(iNeedRefreshList == 1)
                                            {
                                                // All windspeed rows for this MAC are deleted before
                                                // the parsed ones are inserted, so entries removed
                                                // on the device also disappear locally; an empty
                                                // table leaves no rows.
                                                crontabDao.delWindspeedCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                                List<Crontab> tempCrontabList;
                                                int tempCount;
                                                // Type 0x7c uses 10-byte records from offset 15,
                                                // other types 5-byte records from offset 13. A
                                                // 45-byte 0x7c reply gives (45-15)/10 = 3 entries
                                                // and a 28-byte reply of another type gives
                                                // (28-13)/5 = 3; integer division drops any trailing
                                                // partial record.
                                                int readCount = 15;
                                                if(temp == 0x7c)
                                                {
                                                    tempCount = (Content.length-15)/10;
                                                }
                                                else
                                                {
                                                    tempCount = (Content.length-13)/5;
                                                    readCount = 13;
                                                }
                                                tempCrontabList = new ArrayList<Crontab>();
                                                while (tempCount > 0)
                                                {
                                                    Crontab tempCrontab;
                                                    if(temp == 0x7c)
                                                    {
                                                        // 10-byte record: number low byte, type, command,
                                                        // data, hour as two bytes, two skipped bytes, number
                                                        // high byte, then day. Java evaluates the two
                                                        // increments left to right, so the first hour byte
                                                        // is the low half: 0x2C then 0x01 give 0x012C = 300.
                                                        int mNo = Content[readCount++]&0x00ff;
                                                        int mType = Content[readCount++]&0x00ff;
                                                        int mCmd = Content[readCount++]&0x00ff;
                                                        int mData = Content[readCount++]&0x00ff;
                                                        int mHour = (Content[readCount++]&0x00ff)|((Content[readCount++]&0x00ff) << 8);
                                                        // two bytes not used here
                                                        readCount += 2;
                                                        int mNoHigh = Content[readCount++]&0x00ff;
                                                        int mDay = Content[readCount++]&0x00ff;

                                                        tempCrontab = new Crontab();
                                                        // The two number bytes combine, so 0x05 with a high
                                                        // byte of 0x01 gives 261.
                                                        tempCrontab.setCrontabNo(mNo+mNoHigh*256);
                                                        // When the type masked with 0x8f equals 1 (for
                                                        // example 0x71), the entry gets device type 0x9c and
                                                        // is named after the cloud scene whose number equals
                                                        // the command byte, or "unknown" if none matches.
                                                        // Every other type gives 0x0a and the name "gsm".
                                                        if((mType&0x008f) == 0x0001)
                                                            tempCrontab.setDeviceType(0x9c);
                                                        else
                                                            tempCrontab.setDeviceType(0x0a);
                                                        tempCrontab.setCmd(mCmd);
                                                        tempCrontab.setData(mData);
                                                        tempCrontab.setReserved(0);
                                                        tempCrontab.setYear(0);
                                                        tempCrontab.setMonth(0);
                                                        tempCrontab.setDay(mDay);
                                                        tempCrontab.setHour(mHour);
                                                        // For this record layout the raw type byte is kept
                                                        // in the minute field; the record carries no minute
                                                        // of its own.
                                                        tempCrontab.setMinute(mType);
                                                        tempCrontab.setSecond(0);
                                                        tempCrontab.setWeek(0);
                                                        tempCrontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                                        if((mType&0x008f) == 0x0001)
                                                        {
                                                            boolean isHasScene = false;
                                                            for(int i = 0; i< Constat.curUserCloudScenesSum.size(); i++)
                                                            {
                                                                if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == mCmd)
                                                                {
                                                                    tempCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                    isHasScene = true;
                                                                    break;
                                                                }
                                                            }
                                                            if(!isHasScene)
                                                                tempCrontab.setName("unknown");
                                                        }
                                                        else
                                                            tempCrontab.setName("gsm");
                                                    }
                                                    else
                                                    {
                                                        // 5-byte record: number byte, command, minute, then
                                                        // hour low and high bytes. Bit 7 of the number byte
                                                        // selects device type 0x9c and the scene name; the
                                                        // low 7 bits are the entry number, so 0x83 becomes
                                                        // entry 3.
                                                        int mNo = Content[readCount++]&0x00ff;
                                                        int mCmd = Content[readCount++]&0x00ff;
                                                        int mMinute = Content[readCount++]&0x00ff;
                                                        int mHour = (Content[readCount++]&0x00ff)|((Content[readCount++]&0x00ff) << 8);

                                                        tempCrontab = new Crontab();
                                                        tempCrontab.setCrontabNo(mNo&0x007f);
                                                        if((mNo&0x0080) == 0x0080)
                                                            tempCrontab.setDeviceType(0x9c);
                                                        else
                                                            tempCrontab.setDeviceType(0x0a);
                                                        tempCrontab.setCmd(mCmd);
                                                        // This layout carries no data byte, so every entry
                                                        // parsed from it gets the fixed value 0x26.
                                                        tempCrontab.setData(0x26);
                                                        tempCrontab.setReserved(0);
                                                        tempCrontab.setYear(0);
                                                        tempCrontab.setMonth(0);
                                                        tempCrontab.setDay(0);
                                                        tempCrontab.setHour(mHour);
                                                        tempCrontab.setMinute(mMinute);
                                                        tempCrontab.setSecond(0);
                                                        tempCrontab.setWeek(0);
                                                        tempCrontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                                        if((mNo&0x0080) == 0x0080)
                                                        {
                                                            boolean isHasScene = false;
                                                            for(int i = 0; i< Constat.curUserCloudScenesSum.size(); i++)
                                                            {
                                                                if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == mCmd)
                                                                {
                                                                    tempCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                    isHasScene = true;
                                                                    break;
                                                                }
                                                            }
                                                            if(!isHasScene)
                                                                tempCrontab.setName("unknown");
                                                        }
                                                        else
                                                            tempCrontab.setName("gsm");
                                                    }
                                                    tempCrontabList.add(tempCrontab);
                                                    tempCount--;
                                                }
                                                // Nothing is inserted when the reply held no whole
                                                // record.
                                                if(tempCrontabList.size() > 0)
                                                    crontabDao.insCrontabs(tempCrontabList);
                                            }
                                            // Any refresh already queued is removed first, so
                                            // several replies in quick succession lead to one list
                                            // reload 20 ms after the last of them.
                                            handler.removeMessages(29);
                                            handler.sendEmptyMessageDelayed(29, 20);
                                        }
                                    }
                                    else
                                    {
                                        // Without redtagBit the reply is not matched against a
                                        // table number or version: stored rows are always
                                        // replaced, using the 5-byte layout from offset 13 with
                                        // the same field rules as above.
                                        crontabDao.delWindspeedCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                        // Example: a 23-byte reply gives (23-13)/5 = 2 entries.
                                        int mCrontabSum = (Content.length-13)/5;
                                        int readCount=13;
                                        List<Crontab> tempCrontabList = new ArrayList<Crontab>();
                                        while (mCrontabSum > 0)
                                        {
                                            int mNo = Content[readCount++]&0x00ff;
                                            int mCmd = Content[readCount++]&0x00ff;
                                            int mMinute = Content[readCount++]&0x00ff;
                                            int mHour = (Content[readCount++]&0x00ff)|((Content[readCount++]&0x00ff) << 8);

                                            Crontab tempCrontab = new Crontab();
                                            tempCrontab.setCrontabNo(mNo&0x007f);
                                            if((mNo&0x0080) == 0x0080)
                                                tempCrontab.setDeviceType(0x9c);
                                            else
                                                tempCrontab.setDeviceType(0x0a);
                                            tempCrontab.setCmd(mCmd);
                                            tempCrontab.setData(0x26);
                                            tempCrontab.setReserved(0);
                                            tempCrontab.setYear(0);
                                            tempCrontab.setMonth(0);
                                            tempCrontab.setDay(0);
                                            tempCrontab.setHour(mHour);
                                            tempCrontab.setMinute(mMinute);
                                            tempCrontab.setSecond(0);
                                            tempCrontab.setWeek(0);
                                            tempCrontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

                                            if((mNo&0x0080) == 0x0080)
                                            {
                                                boolean isHasScene = false;
                                                for(int i = 0; i< Constat.curUserCloudScenesSum.size(); i++)
                                                {
                                                    if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == mCmd)
                                                    {
                                                        tempCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                        isHasScene = true;
                                                        break;
                                                    }
                                                }
                                                if(!isHasScene)
                                                    tempCrontab.setName("unknown");
                                            }
                                            else
                                                tempCrontab.setName("gsm");

                                            tempCrontabList.add(tempCrontab);
                                            mCrontabSum--;
                                        }
                                        if(tempCrontabList.size() > 0)
                                            crontabDao.insCrontabs(tempCrontabList);

                                        // Same collapsing of refreshes as the red-tag path.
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

    @Override
    protected void onResume() {

        super.onResume();
        // Sets activity flag 59 in the application object and reloads the rows, so changes saved
        // by the add and modify screens show when the user returns.
        ZalletorApplication.getInstance().setActivityFlag(59);
        System.gc();

        reflashTimmingList();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dropping every pending handler message stops the resend, timeout toasts and refreshes
        // from running after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if(humidityAddReceiver != null)
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
    }

    /**
     * Queries the rows for the selected device MAC and sensor key and binds them through a new
     * adapter. The item listeners index crontab_list, which is this same list.
     */
    private void reflashTimmingList() {

        if (crontab_list != null) {

            crontab_list.clear();
            crontab_list = null;
        }

        crontab_list = crontabDao.selAllWindspeedCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
        tempCtlAdapter = new WindspeedControlAdapter(crontab_list, context);
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    /**
     * Does nothing unless the device list is non-empty and the selected index lies inside it. The
     * read command is built and sent on a background thread, with one retry when the first send
     * returns nonzero.
     */
    private void readTimmingTableCmd()
    {
        if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
        {
            if(redtagBit)
            {
                Thread thread = new Thread() {

                    @Override
                    public void run() {

                        try {

                            int iType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                            if(iType == 0x7c)
                            {
                                // For type 0x7c the stored version is looked up by the sensor
                                // index masked to 0xff00 and the MAC, and it is sent with the
                                // command. The "rt" branch later compares the reply version
                                // against readTableVersion.
                                tableVersion = versionDao.selVersionByTableNo(Constat.currentSelSensorDeviceIndex & 0xff00, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                if(tableVersion != null)
                                    readTableVersion = tableVersion.getTableVersion();
                                else
                                    readTableVersion = 0;
                            }
                            else
                                readTableVersion = 0;

                            // The table argument is the selected sensor index when it is positive
                            // and 0x1f otherwise; the non-red-tag branch below always sends 0x1f
                            // with version 0.
                            int myTempInt = 0x1f;
                            if(Constat.currentSelSensorDeviceIndex > 0)
                                myTempInt = Constat.currentSelSensorDeviceIndex;
                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, myTempInt, readTableVersion, 0, 0);
                            int result = MinaService.send(cmd);
                            if(result != 0)
                                MinaService.send(cmd); //read
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }
            else
            {
                Thread thread = new Thread() {

                    @Override
                    public void run() {

                        try {

                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 0x1f, 0, 0, 0);
                            int result = MinaService.send(cmd);
                            if(result != 0)
                                MinaService.send(cmd); //read
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }
        }
    }

    /**
     * Does nothing unless the selected device index is valid. Otherwise it writes the value and
     * device code into the Constat Bidirection fields, then builds the command from the device MAC
     * and sends it on a background thread. The "zm" reply or handler message 331 ends the wait.
     */
    private void setDotTroggleDelayTimeCmd(int iDTroggleDelayTime,int myDeviceCode)
    {
        if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())
        {
            Constat.BidirectionDataLen = 0x0f;
            Constat.BidirectionMode = 0;
            Constat.BidirectionDataCmd = 0x72;
            Constat.BidirectionParam1 = 0x0c;
            Constat.BidirectionParam2 = iDTroggleDelayTime;
            Constat.BidirectionParam3 = myDeviceCode;
            Constat.BidirectionParam4 = 0xff;
            Constat.BidirectionParam5 = 0xff;
            Constat.BidirectionParam6 = 0xff;
            Constat.BidirectionParam7 = 0xff;
            Constat.BidirectionParam8 = 0xff;
            Constat.BidirectionParam9 = 0xff;

            int temp = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
            // Type 0x7c uses command 0xf7 and splits the sensor index into two ID bytes, so 0x0203
            // gives 0x02 and 0x03. Other types keep command 0x72 with both ID bytes at 0xff.
            if(temp == 0x7c)
            {
                Constat.BidirectionDataCmd = 0xf7;
                Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex>>8)&0x00ff;
                Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex&0x00ff;
            }
            else
            {
                Constat.BidirectionDeviceIDH = 0xff;
                Constat.BidirectionDeviceIDL = 0xff;
            }

            Thread thread = new Thread() {

                @Override
                public void run() {

                    try {

                        byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                        // The wait flag and the 7 s timeout are armed before sending, so even a
                        // fast reply finds the flag set; any earlier timeout still queued is
                        // removed first.
                        handler.removeMessages(331);
                        waitSetDotTimeBackBit = true;
                        handler.sendEmptyMessageDelayed(331,7000);
                        int result = MinaService.send(cmd);
                        if(result != 0)
                            MinaService.send(cmd);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper. Toasts and
     * list refreshes triggered by the sending threads and timers therefore happen there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Resends the last delete request on a new thread five seconds after the first
                // attempt, with one retry on a nonzero result; a "wt" reply arriving earlier
                // removes this message.
                case 16:
                    handler.removeMessages(16);
                    Thread thread =new Thread(){

                        @Override
                        public void run() {

                            try {
                                int result = MinaService.send(cmd);
                                if(result != 0)
                                    MinaService.send(cmd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                    break;

                // Ten seconds without a "wt" reply shows the failure toast; pendingDeleteCrontab
                // stays set.
                case 17:
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;

                case 331:   // no reply to the set-value command in time
                    if(waitSetDotTimeBackBit == true)
                    {
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(331);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;

                case 29:    // timer table read, refresh the list
                    reflashTimmingList();
                    break;
            }
        }
    };

    /**
     * Opens the value dialog filled from the last value read from the device, after the same
     * test-mode and login-mode 1 checks used for deletion. It returns true in every case so the
     * long press is consumed.
     */
    public class deviceBackBarBtnLongDown implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            if(Constat.nowIsStepIntoTestModeBit)
            {
                ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                return true;
            }

            if(MinaService.CURRENTLOGINMODE == 1)
            {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }

            String strTips = "";
            // Until a "zm" or "rt" reply has set curReadMinLevel, the field shows an error string
            // instead of a number and the sign button keeps its last state.
            if(curReadMinLevel == 0x230000)
                modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            else
            {
                // The low 7 bits give the number and bit 7 the sign: 0xA3 shows "35" as positive,
                // while 0x23 shows "35" as negative.
                int iResult = curReadMinLevel&0x007f;
                strTips = iResult+"";
                modifyDeviceItemInputNameEdt.setText(strTips);

                if((curReadMinLevel&0x0080) == 0x0080)
                {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                }
                else
                {
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }

            if(modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing())
                modifyDeviceItem_Dialog.show();
            return true;
        }
    }
}
