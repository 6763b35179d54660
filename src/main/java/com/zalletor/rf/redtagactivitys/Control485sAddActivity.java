/*
 * Adds a saved RS-485 control entry for the currently selected Wi-Fi device. The user types a
 * name, picks an analog range, a minimum division and an increment step, and enters up to 30 hex
 * bytes, which are packed four per int into delayTbParam0..7. addCrontab checks the name, asks
 * CrontabDao and Tools for a free slot number, stores everything in one Crontab row keyed by
 * "ctl485s:" plus the device MAC, and closes the screen. A long press on the baud-rate button
 * opens a dialog; confirming it fills Constat's shared Bidirection fields and sends a command
 * through MinaService on a worker thread. HumidityAddReceiver parses the broadcast reply, and the
 * handler reports failure if none arrives within five seconds.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectControl485Adapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all editing state in plain fields. On save, the range, unit and step indexes and
 * dataSetLen are copied into the Crontab's date and time fields rather than into dedicated
 * columns.
 */
public class Control485sAddActivity extends Activity {

    /**
     * Created in initObject, registered for Constat.CONTROL485SADD_ACTION in onCreate and
     * unregistered in onDestroy, so it only lives as long as this activity.
     */
    private HumidityAddReceiver humidityAddReceiver;
    private TextView banner_title_tv;
    private Button banner_back_bt;
    private Button banner_add_ib;

    /**
     * Popup closed after a write result or a write timeout; while it is showing, addCrontab
     * ignores further save taps.
     */
    private PopupWindow popupWindow;

    private Context context;
    private CrontabDao crontabDao;
    /**
     * One Crontab reused for the whole screen. Its MAC key is set in initObject and every other
     * field in addCrontab, and HumidityAddReceiver inserts this same object when a write reply
     * reports success.
     */
    private Crontab crontab;
    private View modifyDeviceItemDialogShow_View;
    private Dialog modifyDeviceItem_Dialog;

    private EditText control485_name_et;
    private TextView control485_baud_title;
    private TextView control485_rangeunit_tv;
    private TextView control485_realstep_tv;

    /**
     * Thirty indicator images paired by number with data_Btn0e..data_Btn29e; setControlCodeHidden
     * always shows or hides each image together with its field.
     */
    private ImageView data_Btn0;
    private ImageView data_Btn1;
    private ImageView data_Btn2;
    private ImageView data_Btn3;
    private ImageView data_Btn4;
    private ImageView data_Btn5;
    private ImageView data_Btn6;
    private ImageView data_Btn7;
    private ImageView data_Btn8;
    private ImageView data_Btn9;
    private ImageView data_Btn10;
    private ImageView data_Btn11;
    private ImageView data_Btn12;
    private ImageView data_Btn13;
    private ImageView data_Btn14;
    private ImageView data_Btn15;
    private ImageView data_Btn16;
    private ImageView data_Btn17;
    private ImageView data_Btn18;
    private ImageView data_Btn19;

    private ImageView data_Btn20;
    private ImageView data_Btn21;
    private ImageView data_Btn22;
    private ImageView data_Btn23;
    private ImageView data_Btn24;
    private ImageView data_Btn25;
    private ImageView data_Btn26;
    private ImageView data_Btn27;
    private ImageView data_Btn28;
    private ImageView data_Btn29;

    /**
     * Hex byte entry fields. Field i holds byte i%4 of delayTbParam(i/4); for example data_Btn5e
     * is bits 8-15 of delayTbParam1.
     */
    private EditText data_Btn0e;
    private EditText data_Btn1e;
    private EditText data_Btn2e;
    private EditText data_Btn3e;
    private EditText data_Btn4e;
    private EditText data_Btn5e;
    private EditText data_Btn6e;
    private EditText data_Btn7e;
    private EditText data_Btn8e;
    private EditText data_Btn9e;
    private EditText data_Btn10e;
    private EditText data_Btn11e;
    private EditText data_Btn12e;
    private EditText data_Btn13e;
    private EditText data_Btn14e;
    private EditText data_Btn15e;
    private EditText data_Btn16e;
    private EditText data_Btn17e;
    private EditText data_Btn18e;
    private EditText data_Btn19e;
    private EditText data_Btn20e;
    private EditText data_Btn21e;
    private EditText data_Btn22e;
    private EditText data_Btn23e;
    private EditText data_Btn24e;
    private EditText data_Btn25e;
    private EditText data_Btn26e;
    private EditText data_Btn27e;
    private EditText data_Btn28e;
    private EditText data_Btn29e;

    /**
     * Checksum display: data_Btn71e gets the low byte and data_Btn72e the high byte of the CRC
     * over the first six data bytes.
     */
    private EditText data_Btn71e;
    private EditText data_Btn72e;

    private TextView modifyDeviceItemDialogTipsTextView;
    private EditText modifyDeviceItemInputNameEdt;

    private String TAG = "Control485sAddActivity";

    /**
     * Number of the 30 data fields that are shown, checked and packed; the default 6 covers
     * data_Btn0e..data_Btn5e. It is saved in the crontab month field.
     */
    private int dataSetLen = 6;
    /**
     * Baud rate in effect. It is loaded from Constat.type485BaudRate, replaced only by a confirmed
     * device reply in HumidityAddReceiver, and saved in the crontab day field.
     */
    private int baudRate = 9600;
    /**
     * Little-endian packing of the entered bytes, four per int: delayTbParam0 holds fields 0-3
     * with field 0 in bits 0-7. delayTbParam7 only ever receives fields 28 and 29.
     */
    int delayTbParam0 = 0;
    int delayTbParam1 = 0;
    int delayTbParam2 = 0;
    int delayTbParam3 = 0;
    int delayTbParam4 = 0;
    int delayTbParam5 = 0;
    int delayTbParam6 = 0;
    int delayTbParam7 = 0;

    private Button baudrate_2400;
    private Button baudrate_4800;
    private Button baudrate_9600;
    private Button baudrate_14400;
    private Button baudrate_19200;
    private Button baudrate_38400;
    private Button baudrate_56000;
    private Button baudrate_57600;
    /**
     * Rate picked in the dialog but not yet confirmed by the device. The confirm button sends this
     * value, and baudRate stays unchanged until the device replies.
     */
    private int baudRatePre = 9600;
    /**
     * Baud-rate dialog built once in initObject and shown only by a long press on baudSetting_Btn.
     */
    private Dialog rememberState_Dialog;

    // listener
    private BannerOnClick bannerOnClick;
    /**
     * Long-press listener that highlights the current rate and opens the baud-rate dialog.
     */
    private baudRateBackBarBtnLongDown deviceItemDelModifyLongPress;

    /**
     * Last command built by the send thread; it is written from that worker thread, not from the
     * UI thread.
     */
    private byte cmd[];
    /**
     * True from just before a baud-rate command is sent until its reply or the 5-second timeout.
     * The receiver ignores baud-rate replies while it is false.
     */
    private boolean waitSetDotTimeBackBit = false;

    /**
     * Option lists for the popups. showRangeUnitStep rebuilds step_list every time, so its size (1
     * to 4 entries) depends on curMinStep.
     */
    private List<String> range_list;
    private List<String> unit_list;
    private List<String> step_list;
    // current range index
    private int curRange = 0;
    // current minimum division index
    private int curMinStep = 0;
    // increment/decrement step value
    private int curStepValue = 100;
    // increment/decrement step index
    private int curStepIndex = 2;
    // range / unit selection
    private PopupWindow rangeUnitPopup;
    private ListView range_selcet_lv;
    private View rangeUnitView;
    private ListView unit_selcet_lv;
    // step selection
    private PopupWindow stepPopup;
    private ListView step_selcet_lv;
    private View stepView;
    /**
     * Each adapter keeps a highlighted row. BannerOnClick resets the selected item and reattaches
     * the adapter before showing the popup, so the highlight matches the current index.
     */
    private SelectControl485Adapter selectControl485Adapter_range;
    private SelectControl485Adapter selectControl485Adapter_unit;
    private SelectControl485Adapter selectControl485Adapter_step;

    /**
     * Handler bound to the thread that constructs the activity (the main thread); it turns
     * timeouts into failure toasts.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Write-result timeout: drops any queued duplicate, closes the progress popup and
                // reports failure. HumidityAddReceiver removes this message as soon as any write
                // reply arrives.
                case 17:
                    handler.removeMessages(17);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                // Baud-rate timeout, posted 5000 ms after sending. Because of the flag check, a
                // timeout that fires after the reply has already cleared waitSetDotTimeBackBit
                // does nothing.
                case 0x14b:
                    if (waitSetDotTimeBackBit) {
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(0x14b);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the application service is not running, the user is sent to LoginActivity and this
        // activity is finished without the setup below.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Resets the shared feedback code. addCrontab and the receiver set it to 47 after a
        // change, so a screen left without saving leaves it at 0.
        Constat.FLAGFEEDBACK = 0;

        setContentView(R.layout.control485ssetting);
        // initObject sets context and creates humidityAddReceiver, so it must run before the
        // registration below; otherwise a null receiver would be registered.
        initObject();

        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.CONTROL485SADD_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the application object which screen is in front, using this activity's fixed flag
        // value.
        ZalletorApplication.getInstance().setActivityFlag(144);

        // Only a hint to the runtime; the collector may ignore it.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the receiver does not outlive the activity.
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /**
     * Builds everything once: option lists, view lookups, listeners, the Crontab's MAC key, the
     * baud-rate dialog, the data-length dialog and the two selection popups. It then fills the
     * data fields. The lists must exist before showRangeUnitStep runs and before the adapters are
     * built from them.
     */
    private void initObject() {
        // Set first because every later step uses context for resources, dialogs and toasts.
        context = this;
        // Starts from the shared rate so the title and the dialog highlight show what is already
        // in effect.
        baudRate = Constat.type485BaudRate;

        range_list = new ArrayList<String>();
        range_list.add("0-10V");
        range_list.add("0-5V");
        range_list.add("0-20mA");
        range_list.add("4-20mA");

        unit_list = new ArrayList<String>();
        unit_list.add("0.001");
        unit_list.add("0.01");
        unit_list.add("0.1");
        unit_list.add("1");

        // Left empty here; showRangeUnitStep fills it from the chosen unit a few steps later.
        step_list = new ArrayList<String>();

        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        banner_title_tv = (TextView) findViewById(R.id.control485_title_tv);
        String string = context.getResources().getString(R.string.control485sAddTitle);
        banner_title_tv.setText(string);

        control485_name_et = (EditText) findViewById(R.id.control485_name_et);
        control485_baud_title = (TextView) findViewById(R.id.control485_baud_title);
        control485_rangeunit_tv = (TextView) findViewById(R.id.control485_rangeunit_tv);
        control485_realstep_tv = (TextView) findViewById(R.id.control485_realstep_tv);

        data_Btn0 = (ImageView) findViewById(R.id.data_Btn0);
        data_Btn1 = (ImageView) findViewById(R.id.data_Btn1);
        data_Btn2 = (ImageView) findViewById(R.id.data_Btn2);
        data_Btn3 = (ImageView) findViewById(R.id.data_Btn3);
        data_Btn4 = (ImageView) findViewById(R.id.data_Btn4);
        data_Btn5 = (ImageView) findViewById(R.id.data_Btn5);
        data_Btn6 = (ImageView) findViewById(R.id.data_Btn6);
        data_Btn7 = (ImageView) findViewById(R.id.data_Btn7);
        data_Btn8 = (ImageView) findViewById(R.id.data_Btn8);
        data_Btn9 = (ImageView) findViewById(R.id.data_Btn9);
        data_Btn10 = (ImageView) findViewById(R.id.data_Btn10);
        data_Btn11 = (ImageView) findViewById(R.id.data_Btn11);
        data_Btn12 = (ImageView) findViewById(R.id.data_Btn12);
        data_Btn13 = (ImageView) findViewById(R.id.data_Btn13);
        data_Btn14 = (ImageView) findViewById(R.id.data_Btn14);
        data_Btn15 = (ImageView) findViewById(R.id.data_Btn15);
        data_Btn16 = (ImageView) findViewById(R.id.data_Btn16);
        data_Btn17 = (ImageView) findViewById(R.id.data_Btn17);
        data_Btn18 = (ImageView) findViewById(R.id.data_Btn18);
        data_Btn19 = (ImageView) findViewById(R.id.data_Btn19);

        data_Btn20 = (ImageView) findViewById(R.id.data_Btn20);
        data_Btn21 = (ImageView) findViewById(R.id.data_Btn21);
        data_Btn22 = (ImageView) findViewById(R.id.data_Btn22);
        data_Btn23 = (ImageView) findViewById(R.id.data_Btn23);
        data_Btn24 = (ImageView) findViewById(R.id.data_Btn24);
        data_Btn25 = (ImageView) findViewById(R.id.data_Btn25);
        data_Btn26 = (ImageView) findViewById(R.id.data_Btn26);
        data_Btn27 = (ImageView) findViewById(R.id.data_Btn27);
        data_Btn28 = (ImageView) findViewById(R.id.data_Btn28);
        data_Btn29 = (ImageView) findViewById(R.id.data_Btn29);

        data_Btn0e = (EditText) findViewById(R.id.data_Btn0e);
        data_Btn1e = (EditText) findViewById(R.id.data_Btn1e);
        data_Btn2e = (EditText) findViewById(R.id.data_Btn2e);
        data_Btn3e = (EditText) findViewById(R.id.data_Btn3e);
        data_Btn4e = (EditText) findViewById(R.id.data_Btn4e);
        data_Btn5e = (EditText) findViewById(R.id.data_Btn5e);
        data_Btn6e = (EditText) findViewById(R.id.data_Btn6e);
        data_Btn7e = (EditText) findViewById(R.id.data_Btn7e);
        data_Btn8e = (EditText) findViewById(R.id.data_Btn8e);
        data_Btn9e = (EditText) findViewById(R.id.data_Btn9e);
        data_Btn10e = (EditText) findViewById(R.id.data_Btn10e);
        data_Btn11e = (EditText) findViewById(R.id.data_Btn11e);
        data_Btn12e = (EditText) findViewById(R.id.data_Btn12e);
        data_Btn13e = (EditText) findViewById(R.id.data_Btn13e);
        data_Btn14e = (EditText) findViewById(R.id.data_Btn14e);
        data_Btn15e = (EditText) findViewById(R.id.data_Btn15e);
        data_Btn16e = (EditText) findViewById(R.id.data_Btn16e);
        data_Btn17e = (EditText) findViewById(R.id.data_Btn17e);
        data_Btn18e = (EditText) findViewById(R.id.data_Btn18e);
        data_Btn19e = (EditText) findViewById(R.id.data_Btn19e);

        data_Btn20e = (EditText) findViewById(R.id.data_Btn20e);
        data_Btn21e = (EditText) findViewById(R.id.data_Btn21e);
        data_Btn22e = (EditText) findViewById(R.id.data_Btn22e);
        data_Btn23e = (EditText) findViewById(R.id.data_Btn23e);
        data_Btn24e = (EditText) findViewById(R.id.data_Btn24e);
        data_Btn25e = (EditText) findViewById(R.id.data_Btn25e);
        data_Btn26e = (EditText) findViewById(R.id.data_Btn26e);
        data_Btn27e = (EditText) findViewById(R.id.data_Btn27e);
        data_Btn28e = (EditText) findViewById(R.id.data_Btn28e);
        data_Btn29e = (EditText) findViewById(R.id.data_Btn29e);

        data_Btn71e = (EditText) findViewById(R.id.data_Btn71e);
        data_Btn72e = (EditText) findViewById(R.id.data_Btn72e);

        control485_name_et.setText("");
        // Title shows the label followed by the current rate, for example "<label> 9600".
        control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate) + " " + baudRate);

        // Fills step_list and the range/unit and step labels before the step adapter is created
        // from step_list below.
        showRangeUnitStep();

        deviceItemDelModifyLongPress = new baudRateBackBarBtnLongDown();
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        ((Button) (findViewById(R.id.control485_rangeMinStep_Btn))).setOnClickListener(bannerOnClick);
        ((Button) (findViewById(R.id.control485_rangeMinStepNext_Btn))).setOnClickListener(bannerOnClick);
        ((Button) (findViewById(R.id.control485_stepincdec_Btn))).setOnClickListener(bannerOnClick);
        ((Button) (findViewById(R.id.control485_stepincdecNext_Btn))).setOnClickListener(bannerOnClick);

        // A short tap does nothing; the baud-rate dialog opens only on a long press.
        findViewById(R.id.baudSetting_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.baudSetting_Btn).setOnLongClickListener(deviceItemDelModifyLongPress);

        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        crontab = new Crontab();
        // Key is "ctl485s:" plus the MAC of the device at Constat.currentSelWifiDeviceIndex.
        // addCrontab searches with the same string to find slot numbers already in use.
        crontab.setMacAddr("ctl485s:" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

        // *************************************************************************
        // baud rate setting
        // *************************************************************************
        View view = LayoutInflater.from(context).inflate(R.layout.baudratesetting_dialog, null);
        // Built once and reused. Reopening it keeps whatever text colours baudrateSelected last
        // set until the long press sets them again.
        rememberState_Dialog = new Dialog(context, R.style.Dialog);
        rememberState_Dialog.setContentView(view);
        Window window = rememberState_Dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Size is scaled from a 640x1088 design. Multiplying before dividing stops integer
        // division from collapsing the factor to 0; for example, a 1080-pixel-wide screen gives
        // 468*1080/640 = 789.
        lp.width = 468 * ScreenPixel.SCREEN_WIDTH / 640;
        lp.height = 270 * Constat.NoStatusScreenHeight / 1088;
        window.setAttributes(lp);

        view.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rememberState_Dialog != null && rememberState_Dialog.isShowing()) {
                    rememberState_Dialog.dismiss();
                }
            }
        });

        // Each rate button only records baudRatePre and moves the highlight; nothing is sent until
        // the confirm button is pressed.
        baudrate_2400 = (Button) view.findViewById(R.id.baudrate_2400);
        baudrate_2400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 2400;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_4800 = (Button) view.findViewById(R.id.baudrate_4800);
        baudrate_4800.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 4800;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_9600 = (Button) view.findViewById(R.id.baudrate_9600);
        baudrate_9600.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 9600;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_14400 = (Button) view.findViewById(R.id.baudrate_14400);
        baudrate_14400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 14400;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_19200 = (Button) view.findViewById(R.id.baudrate_19200);
        baudrate_19200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 19200;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_38400 = (Button) view.findViewById(R.id.baudrate_38400);
        baudrate_38400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 38400;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_56000 = (Button) view.findViewById(R.id.baudrate_56000);
        baudrate_56000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 56000;
                baudrateSelected(baudRatePre);
            }
        });
        baudrate_57600 = (Button) view.findViewById(R.id.baudrate_57600);
        baudrate_57600.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baudRatePre = 57600;
                baudrateSelected(baudRatePre);
            }
        });

        // The dialog closes at once and the send runs 20 ms later, so the outcome reaches the user
        // only as a toast from the receiver or from the timeout.
        view.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // baudRatePre is read when the runnable runs, not when it is posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDotTroggleDelayTimeCmd(baudRatePre);
                    }
                }, 20);

                if (rememberState_Dialog != null && rememberState_Dialog.isShowing()) {
                    rememberState_Dialog.dismiss();
                }
            }
        });

        // *************************************************************************
        // data length input dialog
        // *************************************************************************
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifideviceitemnametip_dialog,
                null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        window = modifyDeviceItem_Dialog.getWindow();
        lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = 468 * ScreenPixel.SCREEN_WIDTH / 640;
        lp.height = 270 * Constat.NoStatusScreenHeight / 1088;
        window.setAttributes(lp);

        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View
                .findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.control485_dataLen_dlgtitle));
        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.control485_dataLen_dlghint));
        // 0x02 is InputType.TYPE_CLASS_NUMBER, which asks for a numeric keyboard; the
        // DigitsKeyListener below limits typed characters to 0-9.
        modifyDeviceItemInputNameEdt.setRawInputType(0x02);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Accepts one or two digits with a value from 1 to 30. For example, "6"
                        // passes, "0" and "31" show the length error, and "123" is refused by the
                        // length check before parsing. Valid input just closes the dialog.
                        String newName = modifyDeviceItemInputNameEdt.getText().toString().trim();
                        if ((newName != null) && (newName.length() > 0)) {
                            // Checked before parseInt, so at most two digits reach it and it
                            // cannot overflow.
                            if (newName.length() > 2) {
                                ToastUtil.showToast(context, R.string.control485_dataLen_error);
                                return;
                            }
                            int newName_Int = Integer.parseInt(newName);
                            if (newName_Int <= 0 || newName_Int >= 31) {
                                ToastUtil.showToast(context, R.string.control485_dataLen_error);
                                return;
                            }
                            // The dialog closes only after both checks pass; on an error it stays
                            // open so the value can be corrected.
                            if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
                                modifyDeviceItem_Dialog.dismiss();
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.control485_dataLen_empty);
                            return;
                        }
                    }
                });

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
                            modifyDeviceItem_Dialog.dismiss();
                        }
                    }
                });

        // *************************************************************************
        // range unit popup
        // *************************************************************************
        rangeUnitView = LayoutInflater.from(context).inflate(R.layout.control485_rangeunit_select, null);
        // Range and unit lists share one popup. A tap on either list updates its index, refreshes
        // the labels and step list, and closes the popup.
        range_selcet_lv = (ListView) rangeUnitView.findViewById(R.id.range_item_select);
        selectControl485Adapter_range = new SelectControl485Adapter(context, range_list, curRange);
        range_selcet_lv.setAdapter(selectControl485Adapter_range);
        range_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Keeps curRange a valid index into range_list, because showRangeUnitStep calls
                // get() with it directly.
                if (position < range_list.size()) {
                    curRange = position;
                    showRangeUnitStep();
                }

                disPopup(rangeUnitPopup);
            }
        });
        unit_selcet_lv = (ListView) rangeUnitView.findViewById(R.id.unit_item_select);
        // The unit choice becomes curMinStep, which also decides which entries step_list holds.
        selectControl485Adapter_unit = new SelectControl485Adapter(context, unit_list, curMinStep);
        unit_selcet_lv.setAdapter(selectControl485Adapter_unit);
        unit_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position < unit_list.size()) {
                    // Changing the unit rebuilds step_list and may move curStepIndex back to 0
                    // when the old step has no entry in the new list.
                    curMinStep = position;
                    showRangeUnitStep();
                }

                disPopup(rangeUnitPopup);
            }
        });
        // Popup size uses the same 640x1088 scaling as the dialogs; for example, 500 of 640 gives
        // 843 pixels on a 1080-wide screen.
        rangeUnitPopup = new PopupWindow(rangeUnitView, 500 * ScreenPixel.SCREEN_WIDTH / 640,
                476 * Constat.NoStatusScreenHeight / 1088);

        // *************************************************************************
        // step popup
        // *************************************************************************
        stepView = LayoutInflater.from(context).inflate(R.layout.control485_incdecstep_select, null);
        step_selcet_lv = (ListView) stepView.findViewById(R.id.step_item_select);
        // The adapter receives the same step_list object that showRangeUnitStep clears and
        // refills.
        selectControl485Adapter_step = new SelectControl485Adapter(context, step_list, curStepIndex);
        step_selcet_lv.setAdapter(selectControl485Adapter_step);
        step_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the index changes here; checkStepValue converts it to curStepValue and
                // updates the label.
                if (position < step_list.size()) {
                    curStepIndex = position;
                    checkStepValue();
                }

                disPopup(stepPopup);
            }
        });
        // Narrower than the range/unit popup because it holds a single list.
        stepPopup = new PopupWindow(stepView, 350 * ScreenPixel.SCREEN_WIDTH / 640, 476 * Constat.NoStatusScreenHeight / 1088);

        // Shows the first dataSetLen fields, six by default. Each shows 00 because all
        // delayTbParam values start at 0, and the checksum fields show the CRC of six zero bytes.
        showControlCodeView();

        System.gc();
    }

    /**
     * Updates the range/unit label, rebuilds step_list for the current unit, and picks the index
     * matching curStepValue. Step entries are the unit times 1, 10, 100 and 1000, stopping at 1;
     * unit 0.01 gives 0.01, 0.1, 1. For example, unit 0.01 with curStepValue 100 gives index 2,
     * and the label shows 1V or 1mA. If curStepValue has no entry in the new list, the index falls
     * back to 0 and curStepValue to 1.
     */
    private void showRangeUnitStep() {
        control485_rangeunit_tv.setText(range_list.get(curRange) + "      " + unit_list.get(curMinStep));
        // curMinStep indexes unit_list: 1 is 0.01, 2 is 0.1, 3 is 1, and any other value takes the
        // 0.001 branch.
        if (curMinStep == 1) {
            if (curStepValue == 1) {
                curStepIndex = 0;
            } else if (curStepValue == 10) {
                curStepIndex = 1;
            } else if (curStepValue == 100) {
                curStepIndex = 2;
            } else {
                curStepIndex = 0;
                curStepValue = 1;
            }
            // The index is chosen before the list is cleared, but get() below runs after the
            // refill. Every branch picks an index below its new list size (at most 2 of 3, 1 of 2,
            // 0 of 1, 3 of 4).
            step_list.clear();
            step_list.add("0.01");
            step_list.add("0.1");
            step_list.add("1");
        } else if (curMinStep == 2) {
            if (curStepValue == 1) {
                curStepIndex = 0;
            } else if (curStepValue == 10) {
                curStepIndex = 1;
            } else {
                curStepIndex = 0;
                curStepValue = 1;
            }
            step_list.clear();
            step_list.add("0.1");
            step_list.add("1");
        } else if (curMinStep == 3) {
            // With unit 1 only the step 1 exists, so both branches pick index 0.
            if (curStepValue == 1) {
                curStepIndex = 0;
            } else {
                curStepIndex = 0;
                curStepValue = 1;
            }
            step_list.clear();
            step_list.add("1");
        } else {
            // Covers unit index 0 (0.001) and any unexpected value, with four steps from 0.001 to
            // 1.
            if (curStepValue == 1) {
                curStepIndex = 0;
            } else if (curStepValue == 10) {
                curStepIndex = 1;
            } else if (curStepValue == 100) {
                curStepIndex = 2;
            } else if (curStepValue == 1000) {
                curStepIndex = 3;
            } else {
                curStepIndex = 0;
            }
            step_list.clear();
            step_list.add("0.001");
            step_list.add("0.01");
            step_list.add("0.1");
            step_list.add("1");
        }

        // Range indexes 2 and 3 are the current ranges (0-20mA and 4-20mA) and get mA; indexes 0
        // and 1 get V.
        if (curRange >= 2) {
            control485_realstep_tv.setText(step_list.get(curStepIndex) + "mA");
        } else {
            control485_realstep_tv.setText(step_list.get(curStepIndex) + "V");
        }
    }

    // *********************************************
    // map the selected step index to its step value
    // *********************************************
    private void checkStepValue() {
        // Inverse of the matching in showRangeUnitStep: index n gives curStepValue 10^n. An index
        // past the end of the current list resets both to the first entry; for example, unit 0.1
        // with index 2 becomes index 0, value 1.
        if (curMinStep == 1) {
            if (curStepIndex == 0) {
                curStepValue = 1;
            } else if (curStepIndex == 1) {
                curStepValue = 10;
            } else if (curStepIndex == 2) {
                curStepValue = 100;
            } else {
                curStepValue = 1;
                curStepIndex = 0;
            }
        } else if (curMinStep == 2) {
            if (curStepIndex == 0) {
                curStepValue = 1;
            } else if (curStepIndex == 1) {
                curStepValue = 10;
            } else {
                curStepValue = 1;
                curStepIndex = 0;
            }
        } else if (curMinStep == 3) {
            if (curStepIndex == 0) {
                curStepValue = 1;
            } else {
                curStepValue = 1;
                curStepIndex = 0;
            }
        } else {
            if (curStepIndex == 0) {
                curStepValue = 1;
            } else if (curStepIndex == 1) {
                curStepValue = 10;
            } else if (curStepIndex == 2) {
                curStepValue = 100;
            } else if (curStepIndex == 3) {
                curStepValue = 1000;
            } else {
                curStepValue = 1;
                curStepIndex = 0;
            }
        }
        // Same suffix rule as showRangeUnitStep. It runs after any index reset above, so get()
        // stays within step_list.
        if (curRange >= 2) {
            control485_realstep_tv.setText(step_list.get(curStepIndex) + "mA");
        } else {
            control485_realstep_tv.setText(step_list.get(curStepIndex) + "V");
        }
    }

    /**
     * Handles the banner back and save buttons and both buttons of each selector row; the two
     * buttons of a row open the same popup.
     */
    private class BannerOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back_bt:
                    finish();
                    break;
                case R.id.banner_add_ib:
                    // Saves immediately; addCrontab performs all the checks and closes the screen
                    // on success.
                    addCrontab();
                    break;
                case R.id.control485_rangeMinStep_Btn:
                case R.id.control485_rangeMinStepNext_Btn:
                    // Reattaching the adapter after setSelectItem makes the ListView redraw with
                    // the current selection highlighted.
                    selectControl485Adapter_range.setSelectItem(curRange);
                    range_selcet_lv.setAdapter(selectControl485Adapter_range);
                    selectControl485Adapter_unit.setSelectItem(curMinStep);
                    unit_selcet_lv.setAdapter(selectControl485Adapter_unit);
                    showPopup(rangeUnitPopup, rangeUnitView);
                    break;
                case R.id.control485_stepincdec_Btn:
                case R.id.control485_stepincdecNext_Btn:
                    selectControl485Adapter_step.setSelectItem(curStepIndex);
                    // Passes step_list again because showRangeUnitStep may have rebuilt it since
                    // the popup was last shown.
                    selectControl485Adapter_step.setItemList(step_list);
                    step_selcet_lv.setAdapter(selectControl485Adapter_step);
                    showPopup(stepPopup, stepView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dismisses only a popup that exists and is showing, so repeated calls do nothing.
     */
    private void disPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Shows the popup centered over the given view.
     */
    private void showPopup(PopupWindow popup, View view) {
        // Outside touch together with a background drawable lets a tap outside close the popup;
        // focusable lets it receive keys such as back.
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
        // An already visible popup is not shown a second time.
        if (popup != null && !popup.isShowing() && view != null) {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Writes the current value of one byte into field index as two uppercase hex digits, then
     * shows or hides the field and its image together. Index i reads byte i%4 of delayTbParam(i/4)
     * with a shift of 8*(i%4); for example, index 6 is (delayTbParam1 >> 16) & 0xFF. INVISIBLE
     * keeps the layout space so hidden fields do not move the others, and an index outside 0-29
     * changes nothing.
     */
    private void setControlCodeHidden(int index, boolean visible) {

        String dataStr = "";

        switch (index) {
            case 0:
                dataStr = String.format("%02X", (delayTbParam0 & 0XFF));
                data_Btn0e.setText(dataStr);
                if (visible) {
                    data_Btn0.setVisibility(View.VISIBLE);
                    data_Btn0e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn0.setVisibility(View.INVISIBLE);
                    data_Btn0e.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                dataStr = String.format("%02X", ((delayTbParam0 >> 8) & 0XFF));
                data_Btn1e.setText(dataStr);
                if (visible) {
                    data_Btn1.setVisibility(View.VISIBLE);
                    data_Btn1e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn1.setVisibility(View.INVISIBLE);
                    data_Btn1e.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                dataStr = String.format("%02X", ((delayTbParam0 >> 16) & 0XFF));
                data_Btn2e.setText(dataStr);
                if (visible) {
                    data_Btn2.setVisibility(View.VISIBLE);
                    data_Btn2e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn2.setVisibility(View.INVISIBLE);
                    data_Btn2e.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                // The 0xFF mask also removes sign extension. A param made negative by a top byte
                // of 0x80 or more still prints as 80 here, not as a long negative value.
                dataStr = String.format("%02X", ((delayTbParam0 >> 24) & 0XFF));
                data_Btn3e.setText(dataStr);
                if (visible) {
                    data_Btn3.setVisibility(View.VISIBLE);
                    data_Btn3e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn3.setVisibility(View.INVISIBLE);
                    data_Btn3e.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                dataStr = String.format("%02X", (delayTbParam1 & 0XFF));
                data_Btn4e.setText(dataStr);
                if (visible) {
                    data_Btn4.setVisibility(View.VISIBLE);
                    data_Btn4e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn4.setVisibility(View.INVISIBLE);
                    data_Btn4e.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                dataStr = String.format("%02X", ((delayTbParam1 >> 8) & 0XFF));
                data_Btn5e.setText(dataStr);
                if (visible) {
                    data_Btn5.setVisibility(View.VISIBLE);
                    data_Btn5e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn5.setVisibility(View.INVISIBLE);
                    data_Btn5e.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                dataStr = String.format("%02X", ((delayTbParam1 >> 16) & 0XFF));
                data_Btn6e.setText(dataStr);
                if (visible) {
                    data_Btn6.setVisibility(View.VISIBLE);
                    data_Btn6e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn6.setVisibility(View.INVISIBLE);
                    data_Btn6e.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                dataStr = String.format("%02X", ((delayTbParam1 >> 24) & 0XFF));
                data_Btn7e.setText(dataStr);
                if (visible) {
                    data_Btn7.setVisibility(View.VISIBLE);
                    data_Btn7e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn7.setVisibility(View.INVISIBLE);
                    data_Btn7e.setVisibility(View.INVISIBLE);
                }
                break;
            case 8:
                dataStr = String.format("%02X", (delayTbParam2 & 0XFF));
                data_Btn8e.setText(dataStr);
                if (visible) {
                    data_Btn8.setVisibility(View.VISIBLE);
                    data_Btn8e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn8.setVisibility(View.INVISIBLE);
                    data_Btn8e.setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                dataStr = String.format("%02X", ((delayTbParam2 >> 8) & 0XFF));
                data_Btn9e.setText(dataStr);
                if (visible) {
                    data_Btn9.setVisibility(View.VISIBLE);
                    data_Btn9e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn9.setVisibility(View.INVISIBLE);
                    data_Btn9e.setVisibility(View.INVISIBLE);
                }
                break;
            case 10:
                dataStr = String.format("%02X", ((delayTbParam2 >> 16) & 0XFF));
                data_Btn10e.setText(dataStr);
                if (visible) {
                    data_Btn10.setVisibility(View.VISIBLE);
                    data_Btn10e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn10.setVisibility(View.INVISIBLE);
                    data_Btn10e.setVisibility(View.INVISIBLE);
                }
                break;
            case 11:
                dataStr = String.format("%02X", ((delayTbParam2 >> 24) & 0XFF));
                data_Btn11e.setText(dataStr);
                if (visible) {
                    data_Btn11.setVisibility(View.VISIBLE);
                    data_Btn11e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn11.setVisibility(View.INVISIBLE);
                    data_Btn11e.setVisibility(View.INVISIBLE);
                }
                break;
            case 12:
                dataStr = String.format("%02X", (delayTbParam3 & 0XFF));
                data_Btn12e.setText(dataStr);
                if (visible) {
                    data_Btn12.setVisibility(View.VISIBLE);
                    data_Btn12e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn12.setVisibility(View.INVISIBLE);
                    data_Btn12e.setVisibility(View.INVISIBLE);
                }
                break;
            case 13:
                dataStr = String.format("%02X", ((delayTbParam3 >> 8) & 0XFF));
                data_Btn13e.setText(dataStr);
                if (visible) {
                    data_Btn13.setVisibility(View.VISIBLE);
                    data_Btn13e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn13.setVisibility(View.INVISIBLE);
                    data_Btn13e.setVisibility(View.INVISIBLE);
                }
                break;
            case 14:
                dataStr = String.format("%02X", ((delayTbParam3 >> 16) & 0XFF));
                data_Btn14e.setText(dataStr);
                if (visible) {
                    data_Btn14.setVisibility(View.VISIBLE);
                    data_Btn14e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn14.setVisibility(View.INVISIBLE);
                    data_Btn14e.setVisibility(View.INVISIBLE);
                }
                break;
            case 15:
                dataStr = String.format("%02X", ((delayTbParam3 >> 24) & 0XFF));
                data_Btn15e.setText(dataStr);
                if (visible) {
                    data_Btn15.setVisibility(View.VISIBLE);
                    data_Btn15e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn15.setVisibility(View.INVISIBLE);
                    data_Btn15e.setVisibility(View.INVISIBLE);
                }
                break;
            case 16:
                dataStr = String.format("%02X", (delayTbParam4 & 0XFF));
                data_Btn16e.setText(dataStr);
                if (visible) {
                    data_Btn16.setVisibility(View.VISIBLE);
                    data_Btn16e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn16.setVisibility(View.INVISIBLE);
                    data_Btn16e.setVisibility(View.INVISIBLE);
                }
                break;
            case 17:
                dataStr = String.format("%02X", ((delayTbParam4 >> 8) & 0XFF));
                data_Btn17e.setText(dataStr);
                if (visible) {
                    data_Btn17.setVisibility(View.VISIBLE);
                    data_Btn17e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn17.setVisibility(View.INVISIBLE);
                    data_Btn17e.setVisibility(View.INVISIBLE);
                }
                break;
            case 18:
                dataStr = String.format("%02X", ((delayTbParam4 >> 16) & 0XFF));
                data_Btn18e.setText(dataStr);
                if (visible) {
                    data_Btn18.setVisibility(View.VISIBLE);
                    data_Btn18e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn18.setVisibility(View.INVISIBLE);
                    data_Btn18e.setVisibility(View.INVISIBLE);
                }
                break;
            case 19:
                dataStr = String.format("%02X", ((delayTbParam4 >> 24) & 0XFF));
                data_Btn19e.setText(dataStr);
                if (visible) {
                    data_Btn19.setVisibility(View.VISIBLE);
                    data_Btn19e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn19.setVisibility(View.INVISIBLE);
                    data_Btn19e.setVisibility(View.INVISIBLE);
                }
                break;
            case 20:
                dataStr = String.format("%02X", (delayTbParam5 & 0XFF));
                data_Btn20e.setText(dataStr);
                if (visible) {
                    data_Btn20.setVisibility(View.VISIBLE);
                    data_Btn20e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn20.setVisibility(View.INVISIBLE);
                    data_Btn20e.setVisibility(View.INVISIBLE);
                }
                break;
            case 21:
                dataStr = String.format("%02X", ((delayTbParam5 >> 8) & 0XFF));
                data_Btn21e.setText(dataStr);
                if (visible) {
                    data_Btn21.setVisibility(View.VISIBLE);
                    data_Btn21e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn21.setVisibility(View.INVISIBLE);
                    data_Btn21e.setVisibility(View.INVISIBLE);
                }
                break;
            case 22:
                dataStr = String.format("%02X", ((delayTbParam5 >> 16) & 0XFF));
                data_Btn22e.setText(dataStr);
                if (visible) {
                    data_Btn22.setVisibility(View.VISIBLE);
                    data_Btn22e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn22.setVisibility(View.INVISIBLE);
                    data_Btn22e.setVisibility(View.INVISIBLE);
                }
                break;
            case 23:
                dataStr = String.format("%02X", ((delayTbParam5 >> 24) & 0XFF));
                data_Btn23e.setText(dataStr);
                if (visible) {
                    data_Btn23.setVisibility(View.VISIBLE);
                    data_Btn23e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn23.setVisibility(View.INVISIBLE);
                    data_Btn23e.setVisibility(View.INVISIBLE);
                }
                break;
            case 24:
                dataStr = String.format("%02X", (delayTbParam6 & 0XFF));
                data_Btn24e.setText(dataStr);
                if (visible) {
                    data_Btn24.setVisibility(View.VISIBLE);
                    data_Btn24e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn24.setVisibility(View.INVISIBLE);
                    data_Btn24e.setVisibility(View.INVISIBLE);
                }
                break;
            case 25:
                dataStr = String.format("%02X", ((delayTbParam6 >> 8) & 0XFF));
                data_Btn25e.setText(dataStr);
                if (visible) {
                    data_Btn25.setVisibility(View.VISIBLE);
                    data_Btn25e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn25.setVisibility(View.INVISIBLE);
                    data_Btn25e.setVisibility(View.INVISIBLE);
                }
                break;
            case 26:
                dataStr = String.format("%02X", ((delayTbParam6 >> 16) & 0XFF));
                data_Btn26e.setText(dataStr);
                if (visible) {
                    data_Btn26.setVisibility(View.VISIBLE);
                    data_Btn26e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn26.setVisibility(View.INVISIBLE);
                    data_Btn26e.setVisibility(View.INVISIBLE);
                }
                break;
            case 27:
                dataStr = String.format("%02X", ((delayTbParam6 >> 24) & 0XFF));
                data_Btn27e.setText(dataStr);
                if (visible) {
                    data_Btn27.setVisibility(View.VISIBLE);
                    data_Btn27e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn27.setVisibility(View.INVISIBLE);
                    data_Btn27e.setVisibility(View.INVISIBLE);
                }
                break;
            case 28:
                // delayTbParam7 carries only fields 28 and 29, in its low two bytes.
                dataStr = String.format("%02X", (delayTbParam7 & 0XFF));
                data_Btn28e.setText(dataStr);
                if (visible) {
                    data_Btn28.setVisibility(View.VISIBLE);
                    data_Btn28e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn28.setVisibility(View.INVISIBLE);
                    data_Btn28e.setVisibility(View.INVISIBLE);
                }
                break;
            case 29:
                dataStr = String.format("%02X", ((delayTbParam7 >> 8) & 0XFF));
                data_Btn29e.setText(dataStr);
                if (visible) {
                    data_Btn29.setVisibility(View.VISIBLE);
                    data_Btn29e.setVisibility(View.VISIBLE);
                } else {
                    data_Btn29.setVisibility(View.INVISIBLE);
                    data_Btn29e.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    /**
     * Checksums six bytes in this order: the four bytes of delayTbParam0 from low to high, then
     * bits 0-7 of delayTbParam1, then bits 8-15. Only these six bytes feed the checksum, whatever
     * dataSetLen is.
     */
    private void showControl485Crc16Data() {
        String dataStr = "";
        byte[] buf = new byte[]{(byte) (delayTbParam0 & 0xff), (byte) ((delayTbParam0 >> 8) & 0xff), (byte) ((delayTbParam0 >> 16) & 0xff),
                (byte) ((delayTbParam0 >> 24) & 0xff), (byte) ((delayTbParam1) & 0xff), (byte) ((delayTbParam1 >> 8) & 0xff)};
        int crc16Data = Constat.getModBusCRC16(buf);
        // Low byte goes to data_Btn71e and high byte to data_Btn72e; for example, 0x1234 shows 34
        // then 12.
        dataStr = String.format("%02X", (crc16Data & 0XFF));
        data_Btn71e.setText(dataStr);
        dataStr = String.format("%02X", ((crc16Data >> 8) & 0XFF));
        data_Btn72e.setText(dataStr);
    }

    // show the first dataSetLen control code fields and hide the rest
    private void showControlCodeView() {
        // The bound of 30 matches the number of field pairs; every field past dataSetLen is
        // hidden.
        for (int i = 0; i < 30; i++) {
            if (i < dataSetLen) {
                setControlCodeHidden(i, true);
            } else {
                setControlCodeHidden(i, false);
            }
        }
        // show the CRC16 check bytes
        showControl485Crc16Data();
    }

    /**
     * Rebuilds delayTbParam0..7 from the first dataSetLen hex fields, then refreshes the checksum
     * display. Each field is parsed as hex, masked to one byte and ORed into its slot. For
     * example, fields "01", "03", "1ff" give delayTbParam0 = 0x00FF0301, because 0x1FF is masked
     * to 0xFF. An empty required field shows a toast and returns false at once, so nothing is
     * saved.
     */
    private boolean get485SettingData() {
        // Cleared first so that bytes from an earlier call, or from fields now hidden, never carry
        // into this result.
        delayTbParam0 = 0;
        delayTbParam1 = 0;
        delayTbParam2 = 0;
        delayTbParam3 = 0;
        delayTbParam4 = 0;
        delayTbParam5 = 0;
        delayTbParam6 = 0;
        delayTbParam7 = 0;

        // Every field is read, but only those with an index below dataSetLen are checked for
        // emptiness and packed.
        String dataStr = data_Btn0e.getText().toString();
        if (dataSetLen > 0) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            // Field 0 lands in bits 0-7, field 1 in bits 8-15, and so on; for example, "0A" here
            // gives 0x0A.
            delayTbParam0 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }

        dataStr = data_Btn1e.getText().toString();
        if (dataSetLen > 1) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam0 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }

        dataStr = data_Btn2e.getText().toString();
        if (dataSetLen > 2) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam0 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 16);
        }
        dataStr = data_Btn3e.getText().toString();
        if (dataSetLen > 3) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            // A byte of 0x80 or more shifted by 24 sets the sign bit, so delayTbParam0 can become
            // negative. The readers above mask with 0xFF after shifting, so the displayed bytes
            // are unaffected.
            delayTbParam0 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 24);
        }
        dataStr = data_Btn4e.getText().toString();
        if (dataSetLen > 4) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            // Fields 4 and 5 go into the low two bytes of delayTbParam1.
            delayTbParam1 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn5e.getText().toString();
        if (dataSetLen > 5) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam1 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }
        dataStr = data_Btn6e.getText().toString();
        if (dataSetLen > 6) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            Integer.parseInt(dataStr, 16);
        }
        dataStr = data_Btn7e.getText().toString();
        if (dataSetLen > 7) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            Integer.parseInt(dataStr, 16);
        }
        dataStr = data_Btn8e.getText().toString();
        if (dataSetLen > 8) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam2 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn9e.getText().toString();
        if (dataSetLen > 9) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam2 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }
        dataStr = data_Btn10e.getText().toString();
        if (dataSetLen > 10) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam2 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 16);
        }
        dataStr = data_Btn11e.getText().toString();
        if (dataSetLen > 11) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam2 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 24);
        }
        dataStr = data_Btn12e.getText().toString();
        if (dataSetLen > 12) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam3 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn13e.getText().toString();
        if (dataSetLen > 13) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam3 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }
        dataStr = data_Btn14e.getText().toString();
        if (dataSetLen > 14) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam3 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 16);
        }
        dataStr = data_Btn15e.getText().toString();
        if (dataSetLen > 15) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam3 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 24);
        }
        dataStr = data_Btn16e.getText().toString();
        if (dataSetLen > 16) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam4 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn17e.getText().toString();
        if (dataSetLen > 17) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam4 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }
        dataStr = data_Btn18e.getText().toString();
        if (dataSetLen > 18) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam4 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 16);
        }
        dataStr = data_Btn19e.getText().toString();
        if (dataSetLen > 19) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam4 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 24);
        }
        dataStr = data_Btn20e.getText().toString();
        if (dataSetLen > 20) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam5 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn21e.getText().toString();
        if (dataSetLen > 21) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam5 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }
        dataStr = data_Btn22e.getText().toString();
        if (dataSetLen > 22) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam5 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 16);
        }
        dataStr = data_Btn23e.getText().toString();
        if (dataSetLen > 23) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam5 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 24);
        }
        dataStr = data_Btn24e.getText().toString();
        if (dataSetLen > 24) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam6 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn25e.getText().toString();
        if (dataSetLen > 25) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam6 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }
        dataStr = data_Btn26e.getText().toString();
        if (dataSetLen > 26) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam6 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 16);
        }
        dataStr = data_Btn27e.getText().toString();
        if (dataSetLen > 27) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam6 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 24);
        }
        dataStr = data_Btn28e.getText().toString();
        if (dataSetLen > 28) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam7 |= (Integer.parseInt(dataStr, 16) & 0xff);
        }
        dataStr = data_Btn29e.getText().toString();
        if (dataSetLen > 29) {
            if (dataStr == null || dataStr.equals("")) {
                ToastUtil.showToast(context, R.string.control485_data_empty);
                return false;
            }
            delayTbParam7 |= ((Integer.parseInt(dataStr, 16) & 0xff) << 8);
        }

        // Same six-byte checksum as showControl485Crc16Data, recomputed from the newly packed
        // values.
        byte[] buf = new byte[]{(byte) (delayTbParam0 & 0xff), (byte) ((delayTbParam0 >> 8) & 0xff), (byte) ((delayTbParam0 >> 16) & 0xff),
                (byte) ((delayTbParam0 >> 24) & 0xff), (byte) ((delayTbParam1) & 0xff), (byte) ((delayTbParam1 >> 8) & 0xff)};
        int crc16Data = Constat.getModBusCRC16(buf);
        dataStr = String.format("%02X", (crc16Data & 0XFF));
        data_Btn71e.setText(dataStr);
        dataStr = String.format("%02X", ((crc16Data >> 8) & 0XFF));
        data_Btn72e.setText(dataStr);
        return true;
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: test mode, login mode
     * 1, a visible popupWindow, then the name, then a free slot. On success it packs the data
     * fields, copies every setting into the Crontab, inserts it through CrontabDao, sets
     * FLAGFEEDBACK to 47 and finishes.
     */
    private void addCrontab() {
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }

        // Login mode 1 is refused permission to add entries.
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        // A visible popupWindow is treated as an operation in progress, and the tap is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        String name = control485_name_et.getText().toString();
        if (name == null || name.length() == 0) {
            ToastUtil.showToast(context, R.string.nameNull);
            return;
        }

        int nameLen = 0;
        try {
            // Length is counted in GBK bytes: an ASCII letter is 1 byte and a Chinese character 2.
            // So "abc" counts 3, and eight Chinese characters reach the 16-byte limit. The
            // platform default charset is used if GBK is unavailable.
            nameLen = name.getBytes("GBK").length;
        } catch (Exception e) {
            nameLen = name.getBytes().length;
        }

        if (nameLen < 0x01) {
            ToastUtil.showToast(context, R.string.nameNull);
            return;
        }

        if (nameLen > 0x10) {
            ToastUtil.showToast(context, R.string.nameTooLong);
            return;
        }

        // A result of 1 from StringUtil.checkInvalidChars means the name is refused.
        int yesOrNo = StringUtil.checkInvalidChars(name);
        if (yesOrNo == 1) {
            ToastUtil.showToast(context, R.string.nameIllegalCharacter);
            return;
        }

        String searhMac = "ctl485s:" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
        // CrontabDao supplies the slot numbers already used under this device's "ctl485s:" key,
        // and Tools picks an available one from them; a result above 15 means no slot is left.
        String nos = crontabDao.selAllControl485CrontabNos(searhMac);
        int no = Tools.getAvailableControl485Index(nos);
        if (no > 15) {
            ToastUtil.showToast(context, R.string.control485_reach_max);
            return;
        }

        // Packs the hex fields into delayTbParam0..7 just before they are copied into the crontab.
        if(!get485SettingData())return;

        crontab.setCrontabNo(no);
        // Fixed device type stored with every entry this screen creates.
        crontab.setDeviceType(49873);
        crontab.setCmd(0x00);
        crontab.setData(0x00);
        crontab.setReserved(0x00);
        crontab.setYear(0);
        // The date and time fields carry this screen's settings: month = dataSetLen, day = baud
        // rate, hour = range index, minute = unit index, second = step multiplier. The receiver
        // later rewrites the day field when the device confirms a new baud rate.
        crontab.setMonth(dataSetLen);
        crontab.setDay(baudRate);
        crontab.setHour(curRange);
        crontab.setMinute(curMinStep);
        crontab.setSecond(curStepValue);
        crontab.setWeek(0);
        crontab.setDelayParam0(delayTbParam0);
        crontab.setDelayParam1(delayTbParam1);
        crontab.setDelayParam2(delayTbParam2);
        crontab.setDelayParam3(delayTbParam3);
        crontab.setDelayParam4(delayTbParam4);
        crontab.setDelayParam5(delayTbParam5);
        crontab.setDelayParam6(delayTbParam6);
        crontab.setDelayParam7(delayTbParam7);
        // Params 8-15 receive no data from this screen and are set to 0.
        crontab.setDelayParam8(0);
        crontab.setDelayParam9(0);
        crontab.setDelayParam10(0);
        crontab.setDelayParam11(0);
        crontab.setDelayParam12(0);
        crontab.setDelayParam13(0);
        crontab.setDelayParam14(0);
        crontab.setDelayParam15(0);
        crontab.setName(name);

        // Nothing in this method sends a command through MinaService; the row is inserted through
        // CrontabDao and the screen closes.
        crontabDao.insCrontab(crontab);
        PopupWindowUtil.disPopup(popupWindow);
        ToastUtil.showToast(context, R.string.operation_success);
        // Same feedback value the receiver sets after a confirmed change.
        Constat.FLAGFEEDBACK = 47;
        finish();
    }

    public void onDateButtonClickDeal(View editTimeButton) {
        // The clicked view's tag must be a String of decimal digits; otherwise the cast or
        // Integer.parseInt throws. The parsed value is not stored.
        Integer.parseInt((String) editTimeButton.getTag());
    }

    // ************************************************************
    // long press on the baud rate button opens the baud rate dialog
    // ************************************************************
    public class baudRateBackBarBtnLongDown implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Highlights the rate currently in effect, not the last unconfirmed pick, before
            // showing the dialog.
            baudrateSelected(baudRate);

            if (rememberState_Dialog != null && !rememberState_Dialog.isShowing()) {
                rememberState_Dialog.show();
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    /**
     * Resets all eight buttons to black, then colours the one matching baudrate. A rate not in the
     * list, such as 115200, leaves none highlighted.
     */
    private void baudrateSelected(int baudrate) {
        baudrate_2400.setTextColor(Color.parseColor("#000000"));
        baudrate_4800.setTextColor(Color.parseColor("#000000"));
        baudrate_9600.setTextColor(Color.parseColor("#000000"));
        baudrate_14400.setTextColor(Color.parseColor("#000000"));
        baudrate_19200.setTextColor(Color.parseColor("#000000"));
        baudrate_38400.setTextColor(Color.parseColor("#000000"));
        baudrate_56000.setTextColor(Color.parseColor("#000000"));
        baudrate_57600.setTextColor(Color.parseColor("#000000"));

        if (baudrate == 2400) {
            baudrate_2400.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 4800) {
            baudrate_4800.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 9600) {
            baudrate_9600.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 14400) {
            baudrate_14400.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 19200) {
            baudrate_19200.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 38400) {
            baudrate_38400.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 56000) {
            baudrate_56000.setTextColor(Color.parseColor("#00cece"));
        } else if (baudrate == 57600) {
            baudrate_57600.setTextColor(Color.parseColor("#00cece"));
        }
    }

    // ****************************************************************
    // send the baud rate setting command to the device
    // ****************************************************************
    private void setDotTroggleDelayTimeCmd(int saveTime) {
        // Returns without sending when no selected device can be addressed. Otherwise it writes
        // the command parameters into Constat's static Bidirection fields, which are shared
        // app-wide. A worker thread then builds the request with CmdManage.getGsmCtrlCmdReq for
        // the device MAC and sends it.
        if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
            return;

        Constat.BidirectionDataLen = 0x0F;
        Constat.BidirectionMode = 0x00;
        // 0x73 is the command byte the receiver looks for at buf[15] to recognise the answer to
        // this request.
        Constat.BidirectionDataCmd = 0x73;
        Constat.BidirectionParam1 = 0x0C;
        // The rate goes out low byte first, then high byte: 9600 gives 0x80 and 0x25, and 57600
        // gives 0x00 and 0xE1.
        Constat.BidirectionParam2 = (saveTime % 256);
        Constat.BidirectionParam3 = (saveTime / 256);
        // The remaining parameters and both device ID bytes are filled with 0xFF.
        Constat.BidirectionParam4 = 0xFF;
        Constat.BidirectionParam5 = 0xFF;
        Constat.BidirectionParam6 = 0xFF;
        Constat.BidirectionParam7 = 0xFF;
        Constat.BidirectionParam8 = 0xFF;
        Constat.BidirectionParam9 = 0xFF;
        Constat.BidirectionDeviceIDH = 0xFF;
        Constat.BidirectionDeviceIDL = 0xFF;

        // The network send runs off the UI thread; the timeout message is handled back on the main
        // thread by the handler.
        new Thread() {
            public void run() {
                try {
                    cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    // Any older timeout is cleared and the wait flag set before sending, so a fast
                    // reply already finds the flag true.
                    handler.removeMessages(0x14b);
                    waitSetDotTimeBackBit = true;
                    // Fires as message 0x14b in the handler if no matching reply arrives within
                    // 5000 ms.
                    handler.sendEmptyMessageDelayed(0x14b, 5000);
                    // retry once if the first send fails
                    if (MinaService.send(cmd) != 0) {
                        // Second and last attempt, made only when the first send returns non-zero.
                        MinaService.send(cmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Handles broadcast replies for this screen. It unwraps the outer frame and acts on two reply
     * types: a write result and a baud-rate result.
     */
    private class HumidityAddReceiver extends BroadcastReceiver {

        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
            // Only flag 255 with a payload is handled; other broadcasts are ignored.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            if (flag == 255 && buf2 != null) {
                int len = buf2.length;
                // Outer frame layout: "mh" at bytes 4-5, a big-endian inner length at bytes 20-21,
                // and the inner data starting at byte 22.
                char ch0 = (char) (buf2[4] & 0xff);
                char ch1 = (char) (buf2[5] & 0xff);
                if ((ch0 == 'm') && (ch1 == 'h') && (len >= 24)) {
                    // For example, bytes 20-21 of 0x00 0x1E give datalen 30, so the frame must
                    // hold at least 52 bytes.
                    int datalen = ((buf2[20] & 0xff) * 256 + (buf2[21] & 0xff));
                    if (len < (datalen + 22)) {
                        return;
                    }
                    // Rewraps the inner data as an "hd" frame: two marker bytes, a two-byte
                    // big-endian total length, then the data. With datalen 30, bufLen is 34, and
                    // 30 bytes are copied from buf2[22] to buf[4].
                    int bufLen = datalen + 4;
                    byte[] buf = new byte[bufLen];
                    char[] flag1 = "hd".toCharArray();
                    buf[0] = (byte) flag1[0];
                    buf[1] = (byte) flag1[1];
                    buf[2] = (byte) (bufLen / 256);
                    buf[3] = (byte) (bufLen % 256);
                    System.arraycopy(buf2, 22, buf, 4, bufLen - 4);

                    // The first two inner data bytes name the reply type.
                    char h = (char) (buf[4] & 0xff);
                    char l = (char) (buf[5] & 0xff);
                    // write result from the device
                    if (h == 'w' && l == 't') {
                        // Any pending write timeout is cancelled as soon as a write result
                        // arrives, whether it reports success or not.
                        handler.removeMessages(17);
                        int success = 0;
                        // A status byte of 0 at buf[7] means the write succeeded; any other value
                        // is a failure.
                        if ((buf[7] & 0xff) == 0x00) {
                            success = 1;
                        }
                        if (success == 1) {
                            // Inserts the same crontab object that addCrontab filled.
                            crontabDao.insCrontab(crontab);
                            PopupWindowUtil.disPopup(popupWindow);
                            ToastUtil.showToast(context, R.string.operation_success);
                            Constat.FLAGFEEDBACK = 47;
                            finish();
                        } else {
                            PopupWindowUtil.disPopup(popupWindow);
                            ToastUtil.showToast(context, R.string.operation_faild);
                        }
                    }
                    // baud rate setting result
                    else if (h == 'z' && l == 'm') {
                        // Frames shorter than 23 bytes are dropped, so the rate bytes at indexes
                        // 19 and 20 are always present below.
                        if (bufLen < 23) {
                            return;
                        }
                        // 0xAA at buf[7], a length of at least 0x0F at buf[8], and buf[14] = 0x01
                        // with buf[15] = 0x73 identify the reply to the 0x73 command sent by
                        // setDotTroggleDelayTimeCmd.
                        if ((buf[7] & 0xff) == 0xaa) {
                            int datalen1 = (buf[8] & 0xff);
                            if (datalen1 >= 0x0f) {
                                int cmd1 = (buf[15] & 0xff);
                                int cmd2 = (buf[14] & 0xff);
                                if ((cmd1 == 0x73) && (cmd2 == 0x01)) {
                                    // Replies arriving after the timeout has cleared the flag are
                                    // ignored.
                                    if (waitSetDotTimeBackBit) {
                                        int data0 = (buf[19] & 0xff);
                                        int data1 = (buf[20] & 0xff);
                                        // The rate comes back low byte first; for example, buf[19]
                                        // = 0x80 and buf[20] = 0x25 give 9600.
                                        baudRate = (data1 << 8 | data0);
                                        // Writes the confirmed rate into the day field of every
                                        // row under both the "ctl485s:" and the "ctl485:" key for
                                        // this device, the same field addCrontab uses for the baud
                                        // rate.
                                        crontabDao.updCrontabDayByDeviceMac(baudRate, "ctl485s:"
                                                + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                        crontabDao.updCrontabDayByDeviceMac(baudRate, "ctl485:"
                                                + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                        Constat.FLAGFEEDBACK = 47;

                                        // Cancels the pending timeout and clears the flag, so a
                                        // duplicate reply or a late timeout changes nothing.
                                        handler.removeMessages(0x14b);
                                        waitSetDotTimeBackBit = false;
                                        ToastUtil.showToast(context, R.string.operation_success);
                                        // The title now shows the confirmed rate, and a later save
                                        // stores it through baudRate.
                                        control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate) + " "
                                                + baudRate);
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
