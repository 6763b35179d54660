/*
 * Lists, adds, edits, switches and deletes the timed entries (Crontab rows) for the selected
 * sensor of the selected wifi device, keeping a local database and the device's own table in step.
 * The list is read from CrontabDao, filtered by device MAC and a sensor key that puts the sensor
 * index in the high byte, and onCreate also asks the device for its table over MinaService. Add,
 * edit and switch all fill the shared crontab field and go through addOrModifyNewTimming, while
 * delete goes through deleteCrontab; both show a progress popup and post handler timeouts. Replies
 * arrive as broadcasts on TIMMINGSETTING_ACTION and are handled by HumidityAddReceiver, which
 * cancels the timeouts, updates database and list and closes the popup. Callers must set
 * operationType, operationModifyType and the index fields before sending, because the receiver
 * reads them when the reply comes.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.TimmingControlAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Click handlers, the handler, the receiver and the sender threads all share the fields below, so
 * a request's context stays in these fields until its reply or timeout.
 */
public class TimmingSettingActivity extends Activity{

    private String TAG = "TimmingSettingActivity";
    private TextView deleteDialogTipsTextView;
    /**
     * Entry chosen by the last long press; the delete dialog's confirm button passes it to
     * deleteCrontab.
     */
    private Crontab deleteCrontab;
    /**
     * Entry whose delete request is in flight; on a successful delete reply the receiver removes
     * this row by its crontab number.
     */
    private Crontab pendingDeleteCrontab;
    private Dialog deleteItem_Dialog;
    private View deleteItemDialogShow_View;
    private CrontabDao crontabDao;
    /**
     * Progress popup shown while a request waits; add, modify and delete return early while it is
     * showing, so only one request runs at a time.
     */
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Last delete request bytes; handler message 16 resends them. Being static, the value is
     * shared by every instance of the activity.
     */
    private static byte[] cmd = null;
    /**
     * Add or modify request bytes, built on the sender thread from crontab and operationType.
     */
    private byte[] cmd2;
    private HumidityAddReceiver humidityAddReceiver;

    /**
     * Working entry edited by the time dialog and the switch handler; after a successful reply the
     * receiver copies its values into the list and the database.
     */
    private Crontab crontab;
    /**
     * Rows shown in crontab_lv; replaced by reflashTimmingList and by the receiver after delete,
     * add or a table read.
     */
    private List<Crontab> crontab_list;
    private ListView crontab_lv;
    private TimmingControlAdapter tempCtlAdapter;

    private Dialog timmingNew_Dialog;
    private View timmingNewDlgShow_View;

    private TimmingItemOnOffOnClick timeItemOnOffOnClick;
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

    private TextView startTime_tv, endtime_tv;
    //开始小时的下标，开始分钟的下标，结束小时的下标，结束分钟的下标：
    private int startHourIndex = 14, startMinIndex = 25, endHourIndex = 15, endMinIndex = 25;
    private WheelView startHour_wv, startMin_wv, endHour_wv, endMin_wv;


    /**
     * Values used here: 0 add, 1 modify, 2 delete (set on long press); 0 and 1 are also passed as
     * the request type to getTableManagementReq.
     */
    private int operationType = 0; // 操作类型, 最典型的是时控添加还是修改类型
    private int operationModifyType = 0; // 主要是用于表达修改类型，它细分于operationType的一种类型，如0表示修改within，1表示打开与关闭
    private int crontabModifyIndex = 0; // 只是记录修改within的下标
    private int crontabOnOffIndex = 0; // 只是记录crontab_list中用于打开或者关闭定时的数据的下表
    /**
     * Replaced in onCreate by the selected device's type; passed to the request builders and
     * stored as the reserved value of new entries.
     */
    private int gsmDeviceType = 200;
    /**
     * Message codes: 16 resends the delete after 5 s, 17 fails the delete after 10 s, 21 fails an
     * add or modify after 7 s, 29 reloads the list. The receiver removes 16 and 17, or 21, when a
     * matching reply arrives, so these only act when no reply came.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 17:
                    // Also drops any other queued copy of the same code so the failure toast
                    // appears once.
                    handler.removeMessages(17);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                case 21:
                    handler.removeMessages(21);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                case 16:
                    handler.removeMessages(16);
                    // Network sends run on a new thread, never on the main thread that runs this
                    // handler.
                    new Thread() {
                        public void run() {
                            try {
                                // A nonzero result from send triggers one immediate second
                                // attempt.
                                if(MinaService.send(cmd) != 0)
                                    MinaService.send(cmd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }.start();
                    break;
                case 29:
                    // 重新刷新加载待机定时
                    reflashTimmingList();
                    break;
            }
        }
    };

    @Override
    public void onCreate (Bundle savedInstanceState) {
        // Without the application service the screen cannot work, so it sends the user to
        // LoginActivity and finishes; super.onCreate is still called because Android requires it
        // before onCreate returns.
        if(!Constat.startApplicationServiceBit){
            Intent intent = new Intent(getApplication(),LoginActivity.class);
            this.startActivity(intent);
            this.finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        // Requires currentSelWifiDeviceIndex to be a valid index into curUserDevicesSum; the same
        // lookup is repeated throughout the class.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        setContentView(R.layout.timmingcontrol_manage);
        context = TimmingSettingActivity.this;

        //----------------------------------------------------------
        //初始化
        //----------------------------------------------------------
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);

        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
        timeItemOnOffOnClick = new TimmingItemOnOffOnClick();

        // The MAC is set once here and kept, since later edits overwrite every other field but
        // never the MAC.
        crontab = new Crontab();
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        crontab_lv = (ListView)findViewById(R.id.crontab_lv);
        crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                // Copies the tapped row into the working crontab and opens the dialog for editing.
                // Example: a row with hour 8, minute 30, year 9, month 0 opens the dialog as 08:30
                // to 09:00.
                startHourIndex = crontab_list.get(index).getHour();
                startMinIndex = crontab_list.get(index).getMinute();
                endHourIndex = crontab_list.get(index).getYear();
                endMinIndex = crontab_list.get(index).getMonth();

                crontab.setCrontabNo(crontab_list.get(index).getCrontabNo());
                crontab.setDeviceType(crontab_list.get(index).getDeviceType());
                crontab.setCmd(crontab_list.get(index).getCmd());
                crontab.setData(crontab_list.get(index).getData());
                crontab.setReserved(crontab_list.get(index).getReserved());
                crontab.setYear(endHourIndex);
                crontab.setMonth(endMinIndex);
                crontab.setDay(crontab_list.get(index).getDay());
                crontab.setHour(startHourIndex);
                crontab.setMinute(startMinIndex);
                crontab.setSecond(crontab_list.get(index).getSecond());
                crontab.setWeek(crontab_list.get(index).getWeek());
                crontab.setDelayParam0(crontab_list.get(index).getDelayParam0());
                crontab.setDelayParam1(crontab_list.get(index).getDelayParam1());
                crontab.setDelayParam2(crontab_list.get(index).getDelayParam2());
                crontab.setDelayParam3(crontab_list.get(index).getDelayParam3());
                crontab.setDelayParam4(crontab_list.get(index).getDelayParam4());
                crontab.setDelayParam5(crontab_list.get(index).getDelayParam5());
                crontab.setDelayParam6(crontab_list.get(index).getDelayParam6());
                crontab.setDelayParam7(crontab_list.get(index).getDelayParam7());
                crontab.setDelayParam8(crontab_list.get(index).getDelayParam8());
                crontab.setDelayParam9(crontab_list.get(index).getDelayParam9());
                crontab.setDelayParam10(crontab_list.get(index).getDelayParam10());
                crontab.setDelayParam11(crontab_list.get(index).getDelayParam11());
                crontab.setDelayParam12(crontab_list.get(index).getDelayParam12());
                crontab.setDelayParam13(crontab_list.get(index).getDelayParam13());
                crontab.setDelayParam14(crontab_list.get(index).getDelayParam14());
                crontab.setDelayParam15(crontab_list.get(index).getDelayParam15());
                crontab.setName(crontab_list.get(index).getName());

                operationModifyType = 0; // 默认就是修改typewithin
                crontabModifyIndex = index; // 保存当前修改within的下标
                operationType = 1; // 这里是修改typewithin
                showTimmingSettingDlg();
            }
        });

        crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

                // Test mode or login mode 1 blocks deletion; returning true consumes the long
                // press so the item click does not also fire.
                if(Constat.nowIsStepIntoTestModeBit){
                    ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                    return true;
                }
                if(MinaService.CURRENTLOGINMODE == 1){
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return true;
                }
                // Marks a pending delete; the row itself is held in deleteCrontab until the dialog
                // is confirmed.
                operationType = 2;
                deleteCrontab = crontab_list.get(index);
                // deleteDialogTipsTextView is assigned later in onCreate, but this listener only
                // runs after onCreate has finished, so the view is set by then.
                deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                if(deleteItem_Dialog != null && !deleteItem_Dialog.isShowing())
                    deleteItem_Dialog.show();
                return true;

            }
        });

        // Registered before readTimmingTableCmd at the end of onCreate so the device's table reply
        // can be received.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context,Constat.TIMMINGSETTING_ACTION);

        // Fills the list from the database at once; onResume reloads it again.
        reflashTimmingList();


        //----------------------------------------------------------
        //返回按钮
        //----------------------------------------------------------
        findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //----------------------------------------------------------
        // Add按钮
        //----------------------------------------------------------
        findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new entry starts from the default 14:25 to 15:25 and operationType 0, so
                // addOrModifyNewTimming builds a fresh entry.
                operationType = 0;
                startHourIndex = 14;
                startMinIndex = 25;
                endHourIndex = 15;
                endMinIndex = 25;
                showTimmingSettingDlg();
            }
        });

        //----------------------------------------------------------
        // 记住按钮：
        //----------------------------------------------------------
        findViewById(R.id.cycleTimmingRememberButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Its long press is consumed and does nothing else.
        findViewById(R.id.cycleTimmingRememberButton).setOnLongClickListener(deviceItemDelModifyLongPress);

        //----------------------------------------------------------
        // (定时设置的)出现的顺时时控对话框：
        //----------------------------------------------------------
        timmingNewDlgShow_View = LayoutInflater.from(context).inflate(R.layout.timming_new_addormodify, null);
        // One dialog instance is reused for add and edit; showTimmingSettingDlg resyncs it before
        // each show.
        timmingNew_Dialog = new Dialog(context, R.style.Dialog);
        timmingNew_Dialog.setContentView(timmingNewDlgShow_View);
        Window timmingNewDlgShow_Window = timmingNew_Dialog.getWindow();
        WindowManager.LayoutParams pars = timmingNewDlgShow_Window.getAttributes();
        timmingNewDlgShow_Window.setGravity(Gravity.CENTER);
        // Sized against a 640 by 1088 reference with integer maths, multiplying first; e.g. a 1080
        // px wide screen gives 1080 * 600 / 640 = 1012 px, and a 1920 px height gives 1920 * 535 /
        // 1088 = 944 px.
        pars.width = ScreenPixel.SCREEN_WIDTH * 600/640;
        pars.height = Constat.NoStatusScreenHeight * 535/1088;
        timmingNewDlgShow_Window.setAttributes(pars);

        startTime_tv = (TextView) timmingNewDlgShow_View.findViewById(R.id.startTime_tv);
        endtime_tv = (TextView) timmingNewDlgShow_View.findViewById(R.id.endtime_tv);

        timmingNewDlgShow_View.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(timmingNew_Dialog != null && timmingNew_Dialog.isShowing())
                    timmingNew_Dialog.dismiss();
            }
        });

        timmingNewDlgShow_View.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(timmingNew_Dialog != null && timmingNew_Dialog.isShowing())
                    timmingNew_Dialog.dismiss();
            }
        });

        timmingNewDlgShow_View.findViewById(R.id.settingsave_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Start time goes into hour and minute, end time into year and month, then the
                // request is sent; the dialog closes even when the permission or busy checks stop
                // the send.
                crontab.setHour(startHourIndex);
                crontab.setMinute(startMinIndex);
                crontab.setYear(endHourIndex);
                crontab.setMonth(endMinIndex);
                addOrModifyNewTimming();
                if(timmingNew_Dialog != null && timmingNew_Dialog.isShowing())
                    timmingNew_Dialog.dismiss();
            }
        });

        // Same save path as the image button above.
        timmingNewDlgShow_View.findViewById(R.id.settingsave_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                crontab.setHour(startHourIndex);
                crontab.setMinute(startMinIndex);
                crontab.setYear(endHourIndex);
                crontab.setMonth(endMinIndex);
                addOrModifyNewTimming();
                if(timmingNew_Dialog != null && timmingNew_Dialog.isShowing())
                    timmingNew_Dialog.dismiss();
            }
        });


        // One listener serves all four wheels and tells them apart by view id.
        WheelScrollListner wscl = new WheelScrollListner();
        startHour_wv = (WheelView) timmingNewDlgShow_View.findViewById(R.id.startHour_wv);
        // Hours run 0 to 23 and minutes 0 to 59, so getCurrentItem returns the value itself.
        NumericWheelAdapter startHourAdapter = new NumericWheelAdapter(0, 23, "%02d");
        startHour_wv.setAdapter(startHourAdapter);

        startMin_wv = (WheelView) timmingNewDlgShow_View.findViewById(R.id.startMin_wv);
        NumericWheelAdapter startMinAdapter = new NumericWheelAdapter(0, 59, "%02d");
        startMin_wv.setAdapter(startMinAdapter);
        startHour_wv.addScrollingListener(wscl);
        startMin_wv.addScrollingListener(wscl);
        startHour_wv.setCurrentItem(startHourIndex);
        startMin_wv.setCurrentItem(startMinIndex);
        // Wheels stop at their ends instead of wrapping from 23 back to 0.
        startHour_wv.setCyclic(false);
        startMin_wv.setCyclic(false);

        endHour_wv = (WheelView) timmingNewDlgShow_View.findViewById(R.id.endHour_wv);
        NumericWheelAdapter endHourAdapter = new NumericWheelAdapter(0, 23, "%02d");
        endHour_wv.setAdapter(endHourAdapter);

        endMin_wv = (WheelView) timmingNewDlgShow_View.findViewById(R.id.endMin_wv);
        NumericWheelAdapter endMinAdapter = new NumericWheelAdapter(0, 59, "%02d");
        endMin_wv.setAdapter(endMinAdapter);
        endHour_wv.addScrollingListener(wscl);
        endMin_wv.addScrollingListener(wscl);
        endHour_wv.setCurrentItem(endHourIndex);
        endMin_wv.setCurrentItem(endMinIndex);
        endHour_wv.setCyclic(false);
        endMin_wv.setCyclic(false);

        //----------------------------------------------------------
        //删除当前项的对话框对话框：
        //----------------------------------------------------------
        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window deleteItemDialogShow_Window = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams deleteitemdialog_Window_pars = deleteItemDialogShow_Window.getAttributes();
        deleteItemDialogShow_Window.setGravity(Gravity.CENTER);
        // Same reference scaling as the time dialog; e.g. 720 px wide gives 720 * 468 / 640 = 526
        // px after integer division.
        deleteitemdialog_Window_pars.width = ScreenPixel.SCREEN_WIDTH * 468/640;
        deleteitemdialog_Window_pars.height = Constat.NoStatusScreenHeight * 180/1088;
        deleteItemDialogShow_Window.setAttributes(deleteitemdialog_Window_pars);

        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);

        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
                    deleteItem_Dialog.dismiss();
            }
        });

        // Sends the delete for the row saved on long press; the dialog closes whether or not the
        // request is sent.
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteCrontab(deleteCrontab);
                if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
                    deleteItem_Dialog.dismiss();
            }
        });

        // Requests the device's table for this sensor; the 'rt' reply replaces the stored entries
        // and reloads the list.
        readTimmingTableCmd();

    }

    /**
     * 删除无线射频设备的定时时间
     * @param crontab
     */
    private void deleteCrontab(Crontab crontab){
        // Same permission gates as the long press, checked again here since this method is the one
        // that sends.
        if(Constat.nowIsStepIntoTestModeBit){
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if(MinaService.CURRENTLOGINMODE == 1){
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        // A request is already waiting for its reply, so this delete is dropped.
        if(popupWindow != null && popupWindow.isShowing()){
            Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }
        // The popup goes up and pendingDeleteCrontab is set before sending, so the receiver knows
        // which row to remove.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
        pendingDeleteCrontab = crontab;

        TableManage tableManage = new TableManage();
        try {
            int tempCrontabNo = crontab.getCrontabNo();
            // Masking with 0xff7f clears bit 0x80 while keeping the sensor byte and the low 7
            // bits; e.g. 0x0385 becomes 0x0305.
            tempCrontabNo = tempCrontabNo & 0xff7f;

            // Request type 2 on table "crontab" asks the device to delete that number.
            cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, tempCrontabNo, "crontab", gsmDeviceType);

            new Thread() {
                public void run() {
                    try {

                        // Timeouts are posted from the worker thread; the handler was created on
                        // the main thread, so they run there.
                        handler.sendEmptyMessageDelayed(16, 5000L);
                        handler.sendEmptyMessageDelayed(17, 10000L);

                        // One retry if the first send returns nonzero; the stored cmd is also what
                        // message 16 resends.
                        if(MinaService.send(cmd) != 0)
                            MinaService.send(cmd);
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
        // Records this screen as the current activity with code 139.
        ZalletorApplication.getInstance().setActivityFlag(139);
        System.gc();

        //----------------------------------------------------------
        // 加载待机定时
        //----------------------------------------------------------
        reflashTimmingList();
    }

    /**
     * Rebuilds the list and a new adapter from the database; the sensor key puts the sensor index
     * in the high byte, e.g. sensor 3 gives 0x0300.
     */
    private void reflashTimmingList(){
        // The old list is cleared before the adapter that holds it is replaced below.
        if( crontab_list != null){
            crontab_list.clear();
            crontab_list = null;
        }
        crontab_list = crontabDao.selAllNewTimming(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
        tempCtlAdapter = new TimmingControlAdapter(crontab_list, context, timeItemOnOffOnClick);
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    /**
     * Sends a read-table request for the selected device and sensor, only when the device index is
     * inside curUserDevicesSum.
     */
    private void readTimmingTableCmd() {

        // 请求表
        if(Constat.curUserDevicesSum.size() > 0){
            if(Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()){
                new Thread() {
                    public void run() {
                        try {
                            // This local cmd shadows the static field, so message 16 still resends
                            // the last delete request, not this one.
                            byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                                    , 0, Constat.currentSelSensorDeviceIndex, 0, 0, 0);
                            if(MinaService.send(cmd) != 0)
                                MinaService.send(cmd);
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
        // Drops pending timeouts and reloads so they cannot show toasts or touch views after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);

        //----------------------------------------------------------
        //注销广播
        //----------------------------------------------------------
        if(humidityAddReceiver != null)
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
    }

    //----------------------------------------------------------
    //添加创建时间
    //----------------------------------------------------------
    private void addOrModifyNewTimming(){

        // Test mode and login mode 1 block both adding and modifying.
        if(Constat.nowIsStepIntoTestModeBit){
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if(MinaService.CURRENTLOGINMODE == 1){
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        // Refuses while another request waits for its reply.
        if(popupWindow != null && popupWindow.isShowing()){
            Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }
        // 0 表示添加，1 表示修改，其他类型不处理
        switch(operationType){
            case 0:
                // Picks a free slot from the numbers already stored for this sensor; a result
                // above 10 means the entry table is full.
                int availableIndex = Tools.getAvailableNewTimmingIndex(crontabDao.selAllNewTimmingNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xff00));
                if(availableIndex > 10){
                    ToastUtil.showToast(context, R.string.timming_reach_max);
                    return;
                }else{

                    // crontabno的生成使用的时候总是记住，前传感器编号，后传感器子编号
                    int crontabno = availableIndex | ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
                    // A new entry gets cmd 0x80, the bit that TimmingItemOnOffOnClick flips.
                    if(operationType == 1)
                        crontab.setCmd(0);
                    else
                        crontab.setCmd(0x080);
                    // Data holds the sensor index, reserved the device type, and device type 0x95
                    // matches the rows parsed from the device's table.
                    crontab.setData(Constat.currentSelSensorDeviceIndex);
                    crontab.setReserved(gsmDeviceType);
                    crontab.setName("newtimming");
                    crontab.setDeviceType(0x95);
                    crontab.setCrontabNo(crontabno);

                    // Remaining fields are zeroed, matching the rows the receiver builds from a
                    // table read.
                    crontab.setDay(0x000);
                    crontab.setSecond(0x000);
                    crontab.setWeek(0x000);
                    crontab.setDelayParam0(0x000);
                    crontab.setDelayParam1(0x000);
                    crontab.setDelayParam2(0x000);
                    crontab.setDelayParam3(0x000);
                    crontab.setDelayParam4(0x000);
                    crontab.setDelayParam5(0x000);
                    crontab.setDelayParam6(0x000);
                    crontab.setDelayParam7(0x000);
                    crontab.setDelayParam8(0x000);
                    crontab.setDelayParam9(0x000);
                    crontab.setDelayParam10(0x000);
                    crontab.setDelayParam11(0x000);
                    crontab.setDelayParam12(0x000);
                    crontab.setDelayParam13(0x000);
                    crontab.setDelayParam14(0x000);
                    crontab.setDelayParam15(0x000);
                }
                break;
            case 1:
                break;
            default:
                return;
        }

        // Shown before sending so further requests are refused until the reply or the 7 s timeout.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);

        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());

        // The request is built and sent on a worker thread from the current crontab and
        // operationType.
        new Thread() {
            public void run() {
                try {
                    TableManage tableManage = new TableManage();
                    try {
                        cmd2 = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), operationType, crontab, "crontab", gsmDeviceType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Any older 21 is removed first so only this request's 7 s timeout remains.
                    handler.removeMessages(21);
                    handler.sendEmptyMessageDelayed(21, 7000L);
                    if(MinaService.send(cmd2) != 0)
                        MinaService.send(cmd2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    //----------------------------------------------------------
    //展示时间对话框并修改定时时间
    //----------------------------------------------------------

    /**
     * 展示定时对话框
     */
    private void showTimmingSettingDlg(){
        startHour_wv.setCurrentItem(startHourIndex);
        startMin_wv.setCurrentItem(startMinIndex);
        endHour_wv.setCurrentItem(endHourIndex);
        endMin_wv.setCurrentItem(endMinIndex);
        startTime_tv.setText(String.format("%02d:%02d", startHourIndex, startMinIndex));
        endtime_tv.setText(String.format("%02d:%02d", endHourIndex, endMinIndex));

        // Shown only when not already visible, so a second tap does not stack calls.
        if(timmingNew_Dialog != null && !timmingNew_Dialog.isShowing())
            timmingNew_Dialog.show();
    }


    //----------------------------------------------------------
    //刷新传感器数据广播填充数据
    //----------------------------------------------------------
    /**
     * 无线设备返回的广播数据
     */
    private class HumidityAddReceiver extends BroadcastReceiver{

        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only frames with flag 0xff and data are handled; anything else is ignored.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");

            if (flag == 0xff && buf2 != null) {

                int length = buf2.length;
                char tag1 = (char) (buf2[4] & 0xff);
                char tag2 = (char) (buf2[5] & 0xff);

                // Needs 'm','h' and at least 24 bytes so the MAC and the length bytes exist.
                if (tag1 == 'm' && tag2 == 'h' && length >= 24) {

                    byte[] tt = new byte[12];
                    for (int i = 0; i < 12; i++)
                        tt[i] = buf2[i + 8];
                    // Frames for any other device than the selected one are ignored.
                    String macAddr = Tools.bytesToString(tt);
                    if(macAddr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){

                        // Big-endian: bytes 0x01, 0x02 give 258.
                        int dataLen = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
                        // The frame must hold the whole payload before it is copied.
                        if( length >= 22 + dataLen ){
                            byte[] buf = new byte[4 + dataLen];
                            buf[0] = (byte) "hd".toCharArray()[0];
                            buf[1] = (byte) "hd".toCharArray()[1];
                            // The header length counts itself: a 10-byte payload makes buf 14
                            // bytes, stored as 0 and 14.
                            buf[2] = (byte) (buf.length / 256);
                            buf[3] = (byte) (buf.length % 256);

                            // Copies exactly dataLen bytes from offset 22 into buf at offset 4.
                            System.arraycopy(buf2, 22, buf, 4, buf.length - 4);

                            //----------------------------------------------------------
                            // 开始各种自定义判断：
                            //----------------------------------------------------------
                            tag1 = (char) (buf[4] & 0xff);
                            tag2 = (char) (buf[5] & 0xff);

                            // 'w','t' answers an add, modify or delete; 'r','t' carries the
                            // device's table.
                            if (tag1 == 'w' && tag2 == 't') { // 判断是修改成功，还是删除成功


                                // Needs at least 11 bytes so indices 7 (result) to 10 (operation)
                                // exist.
                                if(buf.length > 10){
                                    int result = buf[7] & 0xFF;

                                    byte[] tt1 = new byte[2];
                                    tt1[0] = buf[8];
                                    tt1[1] = buf[9];
                                    // Little-endian here, unlike the length above: bytes 0x03,
                                    // 0x00 give sensor 3.
                                    int currentSensorId = (tt1[0] & 0xff) | ((tt1[1] & 0xff) << 8);

                                    //  判断是不是本类的子编号传感器
                                    if(currentSensorId == Constat.currentSelSensorDeviceIndex){

                                        // This local shadows the field; the operation comes from
                                        // reply byte 10, where 2 means delete.
                                        int operationType = (buf[10] & 0xFF);

                                        if(operationType == 2){
                                            // The reply arrived, so the pending resend and the
                                            // delete timeout are cancelled.
                                            handler.removeMessages(16);
                                            handler.removeMessages(17);
                                            if(result == 0x00){
                                                // The row to remove is the one whose delete request
                                                // was sent, not one taken from the reply.
                                                crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                // Reloads from the database so the deleted row
                                                // leaves the list.
                                                crontab_list = crontabDao.selAllNewTimming(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
                                                tempCtlAdapter.setData(crontab_list);
                                                tempCtlAdapter.notifyDataSetChanged();

                                                PopupWindowUtil.disPopup(popupWindow);
                                                ToastUtil.showToast(context, R.string.operation_success);
                                            }else{
                                                PopupWindowUtil.disPopup(popupWindow);
                                                ToastUtil.showToast(context, R.string.operation_faild);
                                            }
                                        }else{

                                            // The add or modify reply arrived, so its 7 s timeout
                                            // is cancelled.
                                            handler.removeMessages(21);
                                            if(result == 0x00){
                                                // The reply type 1 takes the modify path; any other
                                                // non-delete type is treated as an add.
                                                if(operationType == 1){

                                                    // A switch (operationModifyType 1) copies only cmd
                                                    // into row crontabOnOffIndex; an edit copies the
                                                    // four time values into row crontabModifyIndex. Both
                                                    // indices are checked against the list size first.
                                                    if(operationModifyType == 1){
                                                        if(crontabOnOffIndex < crontab_list.size())
                                                            crontab_list.get(crontabOnOffIndex).setCmd(crontab.getCmd());
                                                    }else{
                                                        if(crontabModifyIndex < crontab_list.size()){
                                                            crontab_list.get(crontabModifyIndex).setYear(crontab.getYear());
                                                            crontab_list.get(crontabModifyIndex).setMonth(crontab.getMonth());
                                                            crontab_list.get(crontabModifyIndex).setHour(crontab.getHour());
                                                            crontab_list.get(crontabModifyIndex).setMinute(crontab.getMinute());
                                                        }
                                                    }
                                                    //修改定时参数
                                                    crontabDao.updCrontab(crontab.getCrontabNo(), crontab.getName(),
                                                            crontab.getDeviceType(), crontab.getCmd(), crontab.getData(),
                                                            crontab.getReserved(), crontab.getYear(), crontab.getMonth(),
                                                            crontab.getDay(), crontab.getHour(),crontab.getMinute(), crontab.getSecond(),
                                                            crontab.getWeek(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),crontab.getDelayParam0(),crontab.getDelayParam1(),
                                                            crontab.getDelayParam2(), crontab.getDelayParam3(),crontab.getDelayParam4(), crontab.getDelayParam5(),
                                                            crontab.getDelayParam6(), crontab.getDelayParam7(),crontab.getDelayParam8(), crontab.getDelayParam9(),
                                                            crontab.getDelayParam10(), crontab.getDelayParam11(),crontab.getDelayParam12(), crontab.getDelayParam13(),
                                                            crontab.getDelayParam14(), crontab.getDelayParam15());
                                                }else{
                                                    // 新增定时：先删除同编号的旧记录再插入
                                                    crontabDao.delCrontabByCrontabNo(crontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                    crontabDao.insCrontab(crontab);
                                                    // Reloads from the database so the new row appears
                                                    // in the list.
                                                    crontab_list = crontabDao.selAllNewTimming(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
                                                }
                                                // The modify path edited list rows in place, the add
                                                // path reloaded the list; either way the adapter
                                                // gets the current list.
                                                tempCtlAdapter.setData(crontab_list);
                                                tempCtlAdapter.notifyDataSetChanged();

                                                PopupWindowUtil.disPopup(popupWindow);
                                                ToastUtil.showToast(context, R.string.operation_success);
                                            }else{
                                                PopupWindowUtil.disPopup(popupWindow);
                                                ToastUtil.showToast(context, R.string.operation_faild);
                                            }
                                        }
                                    }
                                }
                            }else if (tag1 == 'r' && tag2 == 't'){

                                // A table reply has a 13-byte head followed by 7-byte entries.
                                if(buf.length >= 13){

                                    //存入数据库
                                    int currentSensorId = (buf[8] & 0xff) | ((buf[9] & 0xff) << 8);

                                    if(currentSensorId == Constat.currentSelSensorDeviceIndex){

                                        // Every stored entry for this device and sensor is removed
                                        // first, so the database mirrors the device's table.
                                        crontabDao.delNewTimmingByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), Constat.currentSelSensorDeviceIndex);

                                        int crontabNo, cmd;
                                        int hour, minute, year, month, week;

                                        List<Crontab> crontab_tempList = new ArrayList<Crontab>();

                                        // Both branches compute the same count; leftover bytes are
                                        // ignored, e.g. 30 bytes give (30 - 13) / 7 = 2 entries
                                        // and 3 spare bytes.
                                        int nowSablerIndex = 0;
                                        if(gsmDeviceType == 200){
                                            nowSablerIndex = (buf.length - 13)/7;
                                        }else{
                                            nowSablerIndex = (buf.length - 13)/7;
                                        }

                                        // Read offset into buf, starting after the 13-byte head.
                                        int getCrontabCount = 13;
                                        // 当前有多少可用的定时：每条定时占7个字节
                                        while(nowSablerIndex > 0){
                                            // 1
                                            crontabNo = buf[getCrontabCount] & 0xff;
                                            // 2
                                            getCrontabCount++;
                                            // Each entry is number, cmd, start hour, start minute,
                                            // end hour (stored as year), end minute (stored as
                                            // month), week.
                                            cmd = buf[getCrontabCount] & 0xff;
                                            // 3,4
                                            getCrontabCount++;
                                            hour = buf[getCrontabCount] & 0xff;
                                            getCrontabCount++;
                                            minute = buf[getCrontabCount] & 0xff;
                                            // 5,6
                                            getCrontabCount++;
                                            year = buf[getCrontabCount] & 0xff;
                                            getCrontabCount++;
                                            month = buf[getCrontabCount] & 0xff;
                                            // 7
                                            getCrontabCount++;
                                            week = buf[getCrontabCount] & 0xff;
                                            getCrontabCount++;

                                            // This local crontab shadows the field, so the
                                            // dialog's working entry is left alone.
                                            Crontab crontab = new Crontab();
                                            // crontabNo这里要特殊处理，它应该是传感器相关的编号这样才是合适的结果
                                            int tempCrontabNo = currentSensorId << 8 & 0xff00;
                                            tempCrontabNo = tempCrontabNo | (crontabNo & 0x7f);

                                            crontab.setCrontabNo(tempCrontabNo);
                                            crontab.setDeviceType(0x95);
                                            crontab.setCmd(cmd);
                                            crontab.setData(Constat.currentSelSensorDeviceIndex);
                                            // Reserved is 0 here, while entries added on this
                                            // screen store the device type.
                                            crontab.setReserved(0x000);
                                            crontab.setYear(year);
                                            crontab.setMonth(month);
                                            crontab.setDay(0x000);
                                            crontab.setHour(hour);
                                            crontab.setMinute(minute);
                                            crontab.setSecond(0x000);
                                            crontab.setWeek(week);

                                            crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            crontab.setDelayParam0(0x000);
                                            crontab.setDelayParam1(0x000);
                                            crontab.setDelayParam2(0x000);
                                            crontab.setDelayParam3(0x000);
                                            crontab.setDelayParam4(0x000);
                                            crontab.setDelayParam5(0x000);
                                            crontab.setDelayParam6(0x000);
                                            crontab.setDelayParam7(0x000);
                                            crontab.setDelayParam8(0x000);
                                            crontab.setDelayParam9(0x000);
                                            crontab.setDelayParam10(0x000);
                                            crontab.setDelayParam11(0x000);
                                            crontab.setDelayParam12(0x000);
                                            crontab.setDelayParam13(0x000);
                                            crontab.setDelayParam14(0x000);
                                            crontab.setDelayParam15(0x000);
                                            crontab.setName("newtimming");

                                            crontab_tempList.add(crontab);

                                            nowSablerIndex--;
                                        }
                                        // One bulk insert, only when the reply held at least one
                                        // entry.
                                        if(crontab_tempList.size() > 0)
                                            crontabDao.insCrontabs(crontab_tempList);

                                        // The list reload is posted 20 ms later as message 29,
                                        // replacing any reload still pending.
                                        handler.removeMessages(29);
                                        handler.sendEmptyMessageDelayed(29, 20 * 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //----------------------------------------------------------
    //wheel滚动监听类：
    //----------------------------------------------------------
    /**
     * 滚轮内容监听类:这个类必须由好几个滚轮对象来共用，所以只能抽出来。
     * （用户滚动完某个滚轮后，该滚轮对应的TextView就计算出该滚轮对应的值并显示）
     *
     */
    private class WheelScrollListner implements OnWheelScrollListener{

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        /**
         * Only the wheel that stopped updates its index; the save buttons read all four indices
         * later.
         */
        @Override
        public void onScrollingFinished(WheelView wheel) {
            boolean changed = false;
            // Ids other than the four wheels leave changed false, so the labels stay as they are.
            switch(wheel.getId()){
                case R.id.startHour_wv:
                    startHourIndex = wheel.getCurrentItem();
                    changed = true;
                    break;
                case R.id.startMin_wv:
                    startMinIndex = wheel.getCurrentItem();
                    changed = true;
                    break;
                case R.id.endHour_wv:
                    endHourIndex = wheel.getCurrentItem();
                    changed = true;
                    break;
                case R.id.endMin_wv:
                    endMinIndex = wheel.getCurrentItem();
                    changed = true;
                    break;
            }

            // Both labels are redrawn from all four indices, e.g. 7, 0, 8, 15 show "07:00" and
            // "08:15".
            if(changed){
                startTime_tv.setText(String.format("%02d:%02d", startHourIndex, startMinIndex));
                endtime_tv.setText(String.format("%02d:%02d", endHourIndex, endMinIndex));
            }
        }
    }

    /**
     * Consumes a long press and does nothing, so the view's click listener does not also fire.
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

    }

    /**
     * 单独的一个时间段定时的点击事件
     *
     */
    public class TimmingItemOnOffOnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The view's tag is read as the row index in crontab_list.
            int index = (Integer)v.getTag();
            // Indexes outside the current list are ignored.
            if(index < crontab_list.size()){
                int onOffcmd = crontab_list.get(index).getCmd();
                // Flips bit 0x80 and keeps the low 7 bits: 0x81 becomes 0x01 and 0x05 becomes
                // 0x85.
                if((onOffcmd & 0x80) == 0x80)
                    onOffcmd = onOffcmd & 0x7f;
                else
                    onOffcmd = onOffcmd | 0x80;

                // Copies the row into the working crontab unchanged except for the flipped cmd.
                crontab.setCrontabNo(crontab_list.get(index).getCrontabNo());
                crontab.setDeviceType(crontab_list.get(index).getDeviceType());
                crontab.setCmd(onOffcmd);
                crontab.setData(crontab_list.get(index).getData());
                crontab.setReserved(crontab_list.get(index).getReserved());
                crontab.setYear(crontab_list.get(index).getYear());
                crontab.setMonth(crontab_list.get(index).getMonth());
                crontab.setDay(crontab_list.get(index).getDay());
                crontab.setHour(crontab_list.get(index).getHour());
                crontab.setMinute(crontab_list.get(index).getMinute());
                crontab.setSecond(crontab_list.get(index).getSecond());
                crontab.setWeek(crontab_list.get(index).getWeek());
                crontab.setDelayParam0(crontab_list.get(index).getDelayParam0());
                crontab.setDelayParam1(crontab_list.get(index).getDelayParam1());
                crontab.setDelayParam2(crontab_list.get(index).getDelayParam2());
                crontab.setDelayParam3(crontab_list.get(index).getDelayParam3());
                crontab.setDelayParam4(crontab_list.get(index).getDelayParam4());
                crontab.setDelayParam5(crontab_list.get(index).getDelayParam5());
                crontab.setDelayParam6(crontab_list.get(index).getDelayParam6());
                crontab.setDelayParam7(crontab_list.get(index).getDelayParam7());
                crontab.setDelayParam8(crontab_list.get(index).getDelayParam8());
                crontab.setDelayParam9(crontab_list.get(index).getDelayParam9());
                crontab.setDelayParam10(crontab_list.get(index).getDelayParam10());
                crontab.setDelayParam11(crontab_list.get(index).getDelayParam11());
                crontab.setDelayParam12(crontab_list.get(index).getDelayParam12());
                crontab.setDelayParam13(crontab_list.get(index).getDelayParam13());
                crontab.setDelayParam14(crontab_list.get(index).getDelayParam14());
                crontab.setDelayParam15(crontab_list.get(index).getDelayParam15());
                crontab.setName(crontab_list.get(index).getName());

                operationModifyType = 1; // 设置操作为修改open或者close
                crontabOnOffIndex = index; // 保存当前修改open或者close的下标
                operationType = 1; // 这里是修改typewithin
                // Sent as a modify; on success the receiver writes the new cmd into row
                // crontabOnOffIndex and the database.
                addOrModifyNewTimming();
            }
        }
    }
}
