/*
 * Lets the user edit one stored RS-485 control entry: its name, a data length of 1 to 30 bytes,
 * the bytes themselves as two-digit hex fields, and the bus baud rate. The entry arrives as a
 * serialized Crontab in the launching intent. Its month holds the data length, its day the baud
 * rate, and its first eight delay parameters the packed bytes, which initObject unpacks into
 * thirty pairs of views. Saving packs the fields back into a new Crontab, sends a table-management
 * request on a worker thread and waits for a broadcast reply, which updates the local database and
 * closes the screen. A long press on the baud setting opens a separate dialog whose confirm sends
 * a control command and waits for its own reply. Both sends arm a delayed handler message, so a
 * missing reply ends in a failure toast.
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
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;

/**
 * The two worker threads write cmd and waitSetDotTimeBackBit and post messages to handler. All
 * other fields are read and written on the UI thread, through lifecycle calls, click listeners,
 * handler messages and the broadcast receiver.
 */
public class Control485ModifyActivity extends Activity
{
    private String TAG = "Control485ModifyActivity";
    /**
     * Created in initObject, registered for Constat.CONTROL485MODIFY_ACTION at the end of onCreate
     * and unregistered in onDestroy. It is the only path by which replies to either send reach
     * this screen.
     */
    private HumidityModifyReceiver humidityModifyReceiver;
    /**
     * Built in initObject. Only the receiver writes through it, and only after the device has
     * acknowledged a change, so the database never holds an unacknowledged edit from this screen.
     */
    private CrontabDao crontabDao;
    /**
     * The eight rate buttons belong to the baud dialog's layout, not to the activity layout. They
     * are found through dialog_view, and baudrateSelected recolours them to mark one rate.
     */
    private Button baudrate_2400;
    private Button baudrate_4800;
    private Button baudrate_9600;
    private Button baudrate_14400;
    private Button baudrate_19200;
    private Button baudrate_38400;
    private Button baudrate_56000;
    private Button baudrate_57600;
    /**
     * Both dialogs are built once in initObject and reused. rememberState_Dialog is the baud rate
     * chooser and modifyDeviceItem_Dialog is the data-length prompt. Callers check isShowing
     * before show or dismiss, so repeated taps do not stack dialogs.
     */
    private Dialog rememberState_Dialog;
    private Dialog modifyDeviceItem_Dialog;
    private baudRateBackBarBtnLongDown deviceItemDelModifyLongPress;
    /**
     * Progress popup shown while a save is waiting for its reply. modifyCrontab also treats it as
     * a busy flag and returns at once while it is showing. It is hidden by the reply or by the
     * message-17 timeout.
     */
    private PopupWindow popupWindow;
    /**
     * Save request bytes, built on the save worker thread and sent from it.
     */
    private byte[] cmd;
    private Context context;
    /**
     * crontab is the entry as loaded from the intent; only its number and starting values are read
     * from it. tmpCrontab is the pending version built on each save. The receiver writes
     * tmpCrontab to the database once the device accepts it.
     */
    private Crontab crontab,tmpCrontab;
    private int dataSetLen = 16;//数据长度,默认为16个
    /**
     * The last confirmed rate. It is loaded from crontab's day and replaced only by a device reply
     * to the baud command. A save writes this value, never the dialog's pending choice.
     */
    private int baudRate = 9600;//波特率，默认为9600
    private BannerOnClick bannerOnClick;
    private Button banner_add_ib;
    private Button banner_back_bt;
    private TextView banner_title_tv;
    private EditText control485_name_et;//名称
    /**
     * Shows the label text, a space and the confirmed rate. It is rebuilt the same way on load and
     * again after a baud reply.
     */
    private TextView control485_baud_title;//波特率
    /**
     * data_Btn0 to data_Btn29 pair by index with the EditText fields below. setControlCodeHidden
     * always shows or hides both views of a pair together.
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
     * Each field holds one data byte as hex text. Field i is byte i of the packed words, so field
     * 13 is bits 8 to 15 of delayTbParam3.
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
     * Eight words holding up to 30 data bytes, four per word, lowest byte first. Byte i sits in
     * word i/4 at bit 8*(i%4). With bytes 01 02 03 04, delayTbParam0 is 0x04030201. Bytes 28 and
     * 29 use only the low half of delayTbParam7.
     */
    int delayTbParam0=0;
    int delayTbParam1=0;
    int delayTbParam2=0;
    int delayTbParam3=0;
    int delayTbParam4=0;
    int delayTbParam5=0;
    int delayTbParam6=0;
    int delayTbParam7=0;

    /**
     * The rate last tapped in the baud dialog, and the value its confirm button sends. It is reset
     * to the confirmed baudRate when the dialog opens, so confirming without tapping a rate sends
     * that rate.
     */
    private int baudRatePre = 9600;//波特率
    /**
     * The worker thread sets it just before the baud command goes out. Whichever comes first, the
     * matching reply or the 5-second timeout, clears it, and the other one then does nothing.
     */
    private boolean waitSetDotTimeBackBit = false;//	等待波特率修改完毕的标志位

    //自定义对话框开始
    private View modifyDeviceItemDialogShow_View;

    /**
     * The number field of the data-length dialog. It is refilled with the current length each time
     * the dialog is opened.
     */
    private EditText modifyDeviceItemInputNameEdt;
    private TextView modifyDeviceItemDialogTipsTextView;//对话框提示
    //自定义对话框结束

    private Handler handler = new Handler()
    {
        // The handler is created together with the activity, so these messages run on the UI
        // thread. That lets the worker threads schedule timeouts that touch views and show toasts.
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // Save timeout, posted 7000 ms ahead in modifyCrontab. The receiver removes it on any
            // save reply, so reaching this case means no reply arrived: the progress popup is
            // hidden and a failure toast is shown.
            case 17:
            	// Also drops any other queued copy, so a second save's timeout cannot fire a
            	// second failure toast.
            	handler.removeMessages(17);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
                break;
                
                // Baud-command timeout, posted 5000 ms ahead. It acts only while
                // waitSetDotTimeBackBit is still set, so a message that fires after the reply has
                // been handled shows nothing.
                case 331:
                    if (waitSetDotTimeBackBit) {
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(331);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // When the application service has not been started, the user is sent to the login screen
        // and this activity is finished.
        if (!Constat.startApplicationServiceBit)
		 {
			Intent serviceIntent = new Intent(getApplication(),LoginActivity.class);
			startActivity(serviceIntent);
			finish();
		 }
        
        super.onCreate(savedInstanceState);
        // Reset on every entry. The receiver sets it to 47 only after a confirmed save or a
        // confirmed baud change.
        Constat.FLAGFEEDBACK = 0;
        setContentView(R.layout.control485setting);
        // Must run before the broadcast is registered, because initObject creates
        // humidityModifyReceiver. Registering first would pass a null receiver.
        initObject();
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context,Constat.CONTROL485MODIFY_ACTION);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ZalletorApplication.getInstance().setActivityFlag(143);
        System.gc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Uses the same context saved in initObject that was used to register the receiver.
        BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
    }

    private void initObject()
    {
        // Saved so that dialogs, toasts and the receiver can all use the activity as their
        // context.
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // The title view comes from the shared control485setting layout. This screen only swaps in
        // its own title string.
        banner_title_tv = (TextView) findViewById(R.id.control485_title_tv);
        String str = context.getResources().getString(R.string.control485ModifyTitle);
        banner_title_tv.setText(str);
        control485_name_et = (EditText) findViewById(R.id.control485_name_et);
        control485_baud_title = (TextView) findViewById(R.id.control485_baud_title);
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

        deviceItemDelModifyLongPress = new baudRateBackBarBtnLongDown();//长按打开波特率设置
        bannerOnClick = new BannerOnClick();
        // One BannerOnClick instance handles back, save and both data-length buttons, and chooses
        // the action by view id.
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        Button datalen_Btn = (Button) findViewById(R.id.control485_datalen_Btn);
        datalen_Btn.setOnClickListener(bannerOnClick);
        Button datalenNext_Btn = (Button) findViewById(R.id.control485_datalenNext_Btn);
        datalenNext_Btn.setOnClickListener(bannerOnClick);
        // Plain taps are given an empty listener. Only the long press registered below opens the
        // baud dialog.
        View baudSettingBtn = findViewById(R.id.baudSetting_Btn);
        baudSettingBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
            }
        });
        // onLongClick returns true, which consumes the press, so the empty click listener is not
        // also called after a long press.
        baudSettingBtn.setOnLongClickListener(deviceItemDelModifyLongPress);
        
        humidityModifyReceiver = new HumidityModifyReceiver();
        crontabDao=new CrontabDao(context);
        // The extra "crontab" must be present. Its getters are called directly, with no null
        // check.
        Intent intent = getIntent();
        crontab = (Crontab) intent.getSerializableExtra("crontab");

        // In this entry type, month carries the data length and day carries the baud rate.
        // modifyCrontab writes them back the same way.
        dataSetLen = crontab.getMonth();
        baudRate = crontab.getDay();

        // The eight packed words are copied into fields, so setControlCodeHidden can show them and
        // get485SettingData can rebuild them.
        delayTbParam0=crontab.getDelayParam0();
        delayTbParam1=crontab.getDelayParam1();
        delayTbParam2=crontab.getDelayParam2();
        delayTbParam3=crontab.getDelayParam3();
        delayTbParam4=crontab.getDelayParam4();
        delayTbParam5=crontab.getDelayParam5();
        delayTbParam6=crontab.getDelayParam6();
        delayTbParam7=crontab.getDelayParam7();        
        
        control485_name_et.setText(crontab.getName());
        control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate) + " "
                + baudRate);

        // The baud dialog is inflated and styled once here, and its buttons are wired once. Later
        // it is only shown and dismissed.
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.baudratesetting_dialog, null);
        rememberState_Dialog = new Dialog(context, R.style.Dialog);
        rememberState_Dialog.setContentView(dialog_view);//设置布局
        Window win = rememberState_Dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // Width and height scale a 468 by 270 design against a 640 by 1088 reference screen. On a
        // screen 1080 wide, the width is 468*1080/640 = 789 after integer division. With a usable
        // height of 1800, the height is 270*1800/1088 = 446.
        params.width = 468 * ScreenPixel.SCREEN_WIDTH / 640;
        params.height = 270 * Constat.NoStatusScreenHeight / 1088;
        win.setAttributes(params);

        // Cancel only dismisses the dialog. baudRatePre keeps any rate tapped, and nothing is
        // sent.
        dialog_view.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener()
        {//取消
            @Override
            public void onClick(View v)
            {
                if (rememberState_Dialog != null && rememberState_Dialog.isShowing())
                {
                    rememberState_Dialog.dismiss();
                }
            }
        });
        
        baudrate_2400 = (Button) dialog_view.findViewById(R.id.baudrate_2400);
        baudrate_2400.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                // Each rate button only records the choice and moves the highlight. Nothing goes
                // to the device until confirm is pressed.
                baudRatePre = 2400;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_4800 = (Button) dialog_view.findViewById(R.id.baudrate_4800);
        baudrate_4800.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 4800;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_9600 = (Button) dialog_view.findViewById(R.id.baudrate_9600);
        baudrate_9600.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 9600;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_14400 = (Button) dialog_view.findViewById(R.id.baudrate_14400);
        baudrate_14400.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 14400;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_19200 = (Button) dialog_view.findViewById(R.id.baudrate_19200);
        baudrate_19200.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 19200;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_38400 = (Button) dialog_view.findViewById(R.id.baudrate_38400);
        baudrate_38400.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 38400;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_56000 = (Button) dialog_view.findViewById(R.id.baudrate_56000);
        baudrate_56000.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 56000;
                baudrateSelected(baudRatePre);
            }
        });        
        baudrate_57600 = (Button) dialog_view.findViewById(R.id.baudrate_57600);
        baudrate_57600.setOnClickListener(new View.OnClickListener()
        {//选择波特率
            @Override
            public void onClick(View v)
            {
                baudRatePre = 57600;
                baudrateSelected(baudRatePre);
            }
        });        

        // Confirm sends baudRatePre to the device through setDotTroggleDelayTimeCmd. baudRate and
        // the label change only when the device replies.
        dialog_view.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener()
        {//确认波特率
            @Override
            public void onClick(View v)
            {
                // The send is posted 20 ms later on the handler, so it starts after this click
                // returns and after the dismiss below has run. The rate used is whatever
                // baudRatePre holds when the runnable runs.
                handler.postDelayed(new Runnable(){

                    @Override
                    public void run(){
                        setDotTroggleDelayTimeCmd(baudRatePre);
                    }
                }, 20);
                
                if (rememberState_Dialog != null && rememberState_Dialog.isShowing())
                {
                    rememberState_Dialog.dismiss();
                }
            }
        });


        //自定义对话框开始
        LayoutInflater inflater = LayoutInflater.from(context);
        // The data-length prompt reuses the name-edit dialog layout, with its tip and hint
        // replaced by data-length strings.
        modifyDeviceItemDialogShow_View = inflater.inflate(R.layout.modifideviceitemnametip_dialog, null);

        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        // 指定自定义样式
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);//设置布局
        Window window = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams layoutPramars = window.getAttributes();
        // Same scaling as the baud dialog, so both dialogs come out the same size.
        int matchWidth = 468 * ScreenPixel.SCREEN_WIDTH / 640;
        int matchHeight = 270 * Constat.NoStatusScreenHeight / 1088;

        window.setGravity(Gravity.CENTER);
        layoutPramars.width = matchWidth;
        layoutPramars.height = matchHeight;
        window.setAttributes(layoutPramars);
        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
        String strings = context.getResources().getString(R.string.control485_dataLen_dlgtitle);
        modifyDeviceItemDialogTipsTextView.setText(strings);//提示

        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
        String hint = context.getResources().getString(R.string.control485_dataLen_dlghint);
        modifyDeviceItemInputNameEdt.setHint(hint);
        // Numeric keypad plus a digits-only key listener. Together they keep non-digits out of the
        // field, so the parse below sees only digits.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener()
        {//确定
            @Override
            public void onClick(View v)
            {
                // Checks run in order. Empty text gets the empty toast. More than two characters
                // gets the error toast. The value must then lie from 1 to 30. For example "07"
                // gives 7 and is accepted, while "0" and "31" are rejected.
                String str0 = modifyDeviceItemInputNameEdt.getText().toString().trim();
                if (str0 == null || str0.length() <= 0)
                {
                    ToastUtil.showToast(context, R.string.control485_dataLen_empty);
                    return;
                }else if (str0.length() > 2)
                {
                    ToastUtil.showToast(context, R.string.control485_dataLen_error);
                    return;
                }
                
                // With at most two digits, the parsed value lies from 0 to 99, and the check below
                // narrows it to the 30 fields that exist.
                int dvalue = Integer.parseInt(str0);
				// Thirty is the number of field pairs, so an accepted length can always be shown
				// in full.
				if (dvalue <= 0 || dvalue >= 31) {
                    ToastUtil.showToast(context, R.string.control485_dataLen_error);
                    return;
                }

                // Re-renders all thirty pairs for the new length. Every field's text is rewritten
                // from the packed words, which are first rebuilt from the typed hex.
                if(!get485SettingData())return;
                dataSetLen = dvalue;
                showControlCodeView();

                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing())
                {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });

        // Cancel closes the prompt and leaves dataSetLen and the fields unchanged.
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener()
        {//取消
            @Override
            public void onClick(View v)
            {
                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing())
                {
                    modifyDeviceItem_Dialog.dismiss();
                }
            }
        });
        //自定义对话框结束
        showControlCodeView();
        System.gc();
    }

    /**
     * Sets data field mode (0 to 29) to the byte at its slot in the packed words, and shows or
     * hides it and its image. INVISIBLE keeps each pair's space in the layout, so hiding fields
     * does not move the others. A mode outside 0 to 29 matches no case and changes nothing.
     */
    private void setControlCodeHidden(int mode,boolean isDisp)
    {
    	String str = "";
        switch (mode)
        {
        case 0:
            // Byte 0 is the low 8 bits of delayTbParam0, written as two upper-case hex digits. For
            // 0x04030201 this field shows "01", and a byte of 10 shows "0A".
            str = String.format("%02X",(delayTbParam0&0xff));
            data_Btn0e.setText(str);
            if(isDisp)
            {
            	data_Btn0.setVisibility(View.VISIBLE);
                data_Btn0e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn0.setVisibility(View.INVISIBLE);
                data_Btn0e.setVisibility(View.INVISIBLE);
            }
            break;
        case 1:
        	// Shift before masking. With 0x04030201, shifting by 8 and masking gives 0x02, so
        	// field 1 shows "02".
        	str = String.format("%02X",((delayTbParam0>>8)&0xff));
            data_Btn1e.setText(str);
            if(isDisp)
            {
            	data_Btn1.setVisibility(View.VISIBLE);
                data_Btn1e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn1.setVisibility(View.INVISIBLE);
                data_Btn1e.setVisibility(View.INVISIBLE);
            }
            break;
        case 2:
        	str = String.format("%02X",((delayTbParam0>>16)&0xff));
            data_Btn2e.setText(str);
            if(isDisp)
            {
            	data_Btn2.setVisibility(View.VISIBLE);
                data_Btn2e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn2.setVisibility(View.INVISIBLE);
                data_Btn2e.setVisibility(View.INVISIBLE);
            }
            break;
        case 3:
        	// When the top bit is set, the word is negative and >> fills with sign bits. The 0xff
        	// mask still keeps just the original top byte, so 0x80000000 shows "80".
        	str = String.format("%02X",((delayTbParam0>>24)&0xff));
            data_Btn3e.setText(str);
            if(isDisp)
            {
            	data_Btn3.setVisibility(View.VISIBLE);
                data_Btn3e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn3.setVisibility(View.INVISIBLE);
                data_Btn3e.setVisibility(View.INVISIBLE);
            }
            break;
        case 4:
        	// Bytes 4 to 7 come from delayTbParam1 in the same low-to-high order, and each later
        	// word follows the same pattern.
        	str = String.format("%02X",(delayTbParam1&0xff));
            data_Btn4e.setText(str);
            if(isDisp)
            {
            	data_Btn4.setVisibility(View.VISIBLE);
                data_Btn4e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn4.setVisibility(View.INVISIBLE);
                data_Btn4e.setVisibility(View.INVISIBLE);
            }
            break;
        case 5:
        	str = String.format("%02X",((delayTbParam1>>8)&0xff));
            data_Btn5e.setText(str);
            if(isDisp)
            {
            	data_Btn5.setVisibility(View.VISIBLE);
                data_Btn5e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn5.setVisibility(View.INVISIBLE);
                data_Btn5e.setVisibility(View.INVISIBLE);
            }
            break;
        case 6:
        	str = String.format("%02X",((delayTbParam1>>16)&0xff));
            data_Btn6e.setText(str);
            if(isDisp)
            {
            	data_Btn6.setVisibility(View.VISIBLE);
                data_Btn6e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn6.setVisibility(View.INVISIBLE);
                data_Btn6e.setVisibility(View.INVISIBLE);
            }
            break;
        case 7:
        	str = String.format("%02X",((delayTbParam1>>24)&0xff));
            data_Btn7e.setText(str);
            if(isDisp)
            {
            	data_Btn7.setVisibility(View.VISIBLE);
                data_Btn7e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn7.setVisibility(View.INVISIBLE);
                data_Btn7e.setVisibility(View.INVISIBLE);
            }
            break;
        case 8:
        	str = String.format("%02X",(delayTbParam2&0xff));
            data_Btn8e.setText(str);
            if(isDisp)
            {
            	data_Btn8.setVisibility(View.VISIBLE);
                data_Btn8e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn8.setVisibility(View.INVISIBLE);
                data_Btn8e.setVisibility(View.INVISIBLE);
            }
            break;
        case 9:
        	str = String.format("%02X",((delayTbParam2>>8)&0xff));
            data_Btn9e.setText(str);
            if(isDisp)
            {
            	data_Btn9.setVisibility(View.VISIBLE);
                data_Btn9e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn9.setVisibility(View.INVISIBLE);
                data_Btn9e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 10:
        	str = String.format("%02X",((delayTbParam2>>16)&0xff));
            data_Btn10e.setText(str);
            if(isDisp)
            {
            	data_Btn10.setVisibility(View.VISIBLE);
                data_Btn10e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn10.setVisibility(View.INVISIBLE);
                data_Btn10e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 11:
        	str = String.format("%02X",((delayTbParam2>>24)&0xff));
            data_Btn11e.setText(str);
            if(isDisp)
            {
            	data_Btn11.setVisibility(View.VISIBLE);
                data_Btn11e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn11.setVisibility(View.INVISIBLE);
                data_Btn11e.setVisibility(View.INVISIBLE);
            }         
        	break;
        case 12:
        	str = String.format("%02X",(delayTbParam3&0xff));
            data_Btn12e.setText(str);
            if(isDisp)
            {
            	data_Btn12.setVisibility(View.VISIBLE);
                data_Btn12e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn12.setVisibility(View.INVISIBLE);
                data_Btn12e.setVisibility(View.INVISIBLE);
            }                 
            break;
        case 13:
        	str = String.format("%02X",((delayTbParam3>>8)&0xff));
            data_Btn13e.setText(str);
            if(isDisp)
            {
            	data_Btn13.setVisibility(View.VISIBLE);
                data_Btn13e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn13.setVisibility(View.INVISIBLE);
                data_Btn13e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 14:
        	str = String.format("%02X",((delayTbParam3>>16)&0xff));
            data_Btn14e.setText(str);
            if(isDisp)
            {
            	data_Btn14.setVisibility(View.VISIBLE);
                data_Btn14e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn14.setVisibility(View.INVISIBLE);
                data_Btn14e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 15:
        	str = String.format("%02X",((delayTbParam3>>24)&0xff));
            data_Btn15e.setText(str);
            if(isDisp)
            {
            	data_Btn15.setVisibility(View.VISIBLE);
                data_Btn15e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn15.setVisibility(View.INVISIBLE);
                data_Btn15e.setVisibility(View.INVISIBLE);
            }         
        	break;
        case 16:
        	str = String.format("%02X",(delayTbParam4&0xff));
            data_Btn16e.setText(str);
            if(isDisp)
            {
            	data_Btn16.setVisibility(View.VISIBLE);
                data_Btn16e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn16.setVisibility(View.INVISIBLE);
                data_Btn16e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 17:
        	str = String.format("%02X",((delayTbParam4>>8)&0xff));
            data_Btn17e.setText(str);
            if(isDisp)
            {
            	data_Btn17.setVisibility(View.VISIBLE);
                data_Btn17e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn17.setVisibility(View.INVISIBLE);
                data_Btn17e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 18:
        	str = String.format("%02X",((delayTbParam4>>16)&0xff));
            data_Btn18e.setText(str);
            if(isDisp)
            {
            	data_Btn18.setVisibility(View.VISIBLE);
                data_Btn18e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn18.setVisibility(View.INVISIBLE);
                data_Btn18e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 19:
        	str = String.format("%02X",((delayTbParam4>>24)&0xff));
            data_Btn19e.setText(str);
            if(isDisp)
            {
            	data_Btn19.setVisibility(View.VISIBLE);
                data_Btn19e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn19.setVisibility(View.INVISIBLE);
                data_Btn19e.setVisibility(View.INVISIBLE);
            }         
        	break;
        case 20:
        	str = String.format("%02X",(delayTbParam5&0xff));
            data_Btn20e.setText(str);
            if(isDisp)
            {
            	data_Btn20.setVisibility(View.VISIBLE);
                data_Btn20e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn20.setVisibility(View.INVISIBLE);
                data_Btn20e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 21:
        	str = String.format("%02X",((delayTbParam5>>8)&0xff));
            data_Btn21e.setText(str);
            if(isDisp)
            {
            	data_Btn21.setVisibility(View.VISIBLE);
                data_Btn21e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn21.setVisibility(View.INVISIBLE);
                data_Btn21e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 22:
        	str = String.format("%02X",((delayTbParam5>>16)&0xff));
            data_Btn22e.setText(str);
            if(isDisp)
            {
            	data_Btn22.setVisibility(View.VISIBLE);
                data_Btn22e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn22.setVisibility(View.INVISIBLE);
                data_Btn22e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 23:
        	str = String.format("%02X",((delayTbParam5>>24)&0xff));
            data_Btn23e.setText(str);
            if(isDisp)
            {
            	data_Btn23.setVisibility(View.VISIBLE);
                data_Btn23e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn23.setVisibility(View.INVISIBLE);
                data_Btn23e.setVisibility(View.INVISIBLE);
            }         
        	break;
        case 24:
        	str = String.format("%02X",(delayTbParam6&0xff));
            data_Btn24e.setText(str);
            if(isDisp)
            {
            	data_Btn24.setVisibility(View.VISIBLE);
                data_Btn24e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn24.setVisibility(View.INVISIBLE);
                data_Btn24e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 25:
        	str = String.format("%02X",((delayTbParam6>>8)&0xff));
            data_Btn25e.setText(str);
            if(isDisp)
            {
            	data_Btn25.setVisibility(View.VISIBLE);
                data_Btn25e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn25.setVisibility(View.INVISIBLE);
                data_Btn25e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 26:
        	str = String.format("%02X",((delayTbParam6>>16)&0xff));
            data_Btn26e.setText(str);
            if(isDisp)
            {
            	data_Btn26.setVisibility(View.VISIBLE);
                data_Btn26e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn26.setVisibility(View.INVISIBLE);
                data_Btn26e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 27:
        	str = String.format("%02X",((delayTbParam6>>24)&0xff));
            data_Btn27e.setText(str);
            if(isDisp)
            {
            	data_Btn27.setVisibility(View.VISIBLE);
                data_Btn27e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn27.setVisibility(View.INVISIBLE);
                data_Btn27e.setVisibility(View.INVISIBLE);
            }         
        	break;
        case 28:
        	str = String.format("%02X",(delayTbParam7&0xff));
            data_Btn28e.setText(str);
            if(isDisp)
            {
            	data_Btn28.setVisibility(View.VISIBLE);
                data_Btn28e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn28.setVisibility(View.INVISIBLE);
                data_Btn28e.setVisibility(View.INVISIBLE);
            }            
            break;
        case 29:
        	// The last field takes bits 8 to 15 of delayTbParam7. Its upper 16 bits are never
        	// shown, since there are no fields 30 and 31.
        	str = String.format("%02X",((delayTbParam7>>8)&0xff));
            data_Btn29e.setText(str);
            if(isDisp)
            {
            	data_Btn29.setVisibility(View.VISIBLE);
                data_Btn29e.setVisibility(View.VISIBLE);
            }else{
            	data_Btn29.setVisibility(View.INVISIBLE);
                data_Btn29e.setVisibility(View.INVISIBLE);
            }         
        	break;
        }
    }
	
    /**
     * Always walks all thirty pairs and shows exactly those below dataSetLen. A length of 16 shows
     * fields 0 to 15 and hides 16 to 29. A length of 0 or less hides every field.
     */
    private void showControlCodeView()
    {
    	for(int x=0;x<30;x++)
    	{	
	        if(x<dataSetLen)
        	{
	            setControlCodeHidden(x, true);
	        }else
	        {
	            setControlCodeHidden(x, false);
	        }        
	    }
    }
    
    /**
     * Rebuilds the eight packed words from the visible hex fields, the inverse of
     * setControlCodeHidden. Field i goes into word i/4 at bit 8*(i%4).
     */
    private boolean get485SettingData(){//读取485数据
    	
        // Cleared first so that bytes beyond dataSetLen stay 0, and so each |= below builds a
        // fresh word instead of mixing in old bits.
        delayTbParam0=0;
        delayTbParam1=0;
        delayTbParam2=0;
        delayTbParam3=0;
        delayTbParam4=0;
        delayTbParam5=0;
        delayTbParam6=0;
        delayTbParam7=0;
        
        // Every field's text is read, but only fields below dataSetLen are checked and packed.
        // Hidden fields never affect the result.
        String  valStr = data_Btn0e.getText().toString();

        if(dataSetLen>0)
        {
        	// getText().toString() does not give null here, so the empty check is the real test.
        	// An empty field inside the length shows a toast and returns false, so nothing is
        	// saved.
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		// The text is read as base 16, so "FF" gives 255. The mask keeps only the low 8
        		// bits, so longer hex such as "1FF" still stores FF.
        		delayTbParam0 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn1e.getText().toString();
        if(dataSetLen>1)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		// Field 1 lands in bits 8 to 15. With field 0 "12" and field 1 "34", delayTbParam0
        		// becomes 0x3412.
        		delayTbParam0 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn2e.getText().toString();
        if(dataSetLen>2)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam0 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn3e.getText().toString();
        if(dataSetLen>3)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		// A byte of 0x80 or more shifted by 24 makes the int negative. The stored bits are
        		// still the byte, and setControlCodeHidden masks them back out the same way.
        		delayTbParam0 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn4e.getText().toString();
        if(dataSetLen>4)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		// Byte 4 begins the second word at bit 0. The pattern repeats for each group of
        		// four fields up to field 27.
        		delayTbParam1 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn5e.getText().toString();
        if(dataSetLen>5)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam1 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn6e.getText().toString();
        if(dataSetLen>6)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam1 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn7e.getText().toString();
        if(dataSetLen>7)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam1 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn8e.getText().toString();
        if(dataSetLen>8)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam2 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn9e.getText().toString();
        if(dataSetLen>9)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam2 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn10e.getText().toString();
        if(dataSetLen>10)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam2 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn11e.getText().toString();
        if(dataSetLen>11)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam2 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn12e.getText().toString();
        if(dataSetLen>12)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam3 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn13e.getText().toString();
        if(dataSetLen>13)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam3 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn14e.getText().toString();
        if(dataSetLen>14)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam3 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn15e.getText().toString();
        if(dataSetLen>15)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam3 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn16e.getText().toString();
        if(dataSetLen>16)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam4 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn17e.getText().toString();
        if(dataSetLen>17)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam4 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn18e.getText().toString();
        if(dataSetLen>18)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam4 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn19e.getText().toString();
        if(dataSetLen>19)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam4 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn20e.getText().toString();
        if(dataSetLen>20)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam5 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn21e.getText().toString();
        if(dataSetLen>21)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam5 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn22e.getText().toString();
        if(dataSetLen>22)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam5 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn23e.getText().toString();
        if(dataSetLen>23)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam5 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn24e.getText().toString();
        if(dataSetLen>24)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam6 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn25e.getText().toString();
        if(dataSetLen>25)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam6 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn26e.getText().toString();
        if(dataSetLen>26)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam6 |= ((Integer.parseInt(valStr, 16)&0xff)<<16);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn27e.getText().toString();
        if(dataSetLen>27)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam6 |= ((Integer.parseInt(valStr, 16)&0xff)<<24);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        valStr = data_Btn28e.getText().toString();
        if(dataSetLen>28)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		// Bytes 28 and 29 are the last two, so delayTbParam7 uses only bits 0 to 15.
        		delayTbParam7 |= (Integer.parseInt(valStr, 16)&0xff);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        valStr = data_Btn29e.getText().toString();
        if(dataSetLen>29)
        {
        	if((valStr!=null)&&(!valStr.equals("")))
        	{
        		delayTbParam7 |= ((Integer.parseInt(valStr, 16)&0xff)<<8);
        	}else{
        		ToastUtil.showToast(context, R.string.control485_data_empty);
        		return false;
        	}
        }
        
        return true;
    }
    
    //修改485控制
    private void modifyCrontab(){
        // A save is refused in test mode and, below, when MinaService.CURRENTLOGINMODE is 1. Each
        // case shows its own toast, and no request is built.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }

        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A visible progress popup means an earlier save is still waiting for its reply or its
        // timeout, so a second tap on save is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }        
        String nameStr = control485_name_et.getText().toString();
        
        // The name must be non-empty, at most 16 bytes and free of the characters that
        // StringUtil.checkInvalidChars flags with 1.
        if(null==nameStr||nameStr.length()==0){//还没添加名称
            ToastUtil.showToast(context, R.string.nameNull);
            return;
        }
        int nameMsgLen = 0;
        try {
            // Length is counted in GBK bytes. ASCII letters take one byte and each Chinese
            // character takes two, so "Pump" counts 4, and eight Chinese characters already reach
            // the 16-byte limit.
            nameMsgLen = nameStr.getBytes("GBK").length;
        } catch (Exception e) {
            // If GBK encoding throws, the length is counted in the platform default charset
            // instead.
            nameMsgLen = nameStr.getBytes().length;
        }
        if (nameMsgLen < 1) {//还没添加名称
            ToastUtil.showToast(context, R.string.nameNull);
            return;
        }
        if(nameMsgLen>16){//添加的名称太长                    
            ToastUtil.showToast(context, R.string.nameTooLong);
            return;
        }
        if(1==StringUtil.checkInvalidChars(nameStr)){//检验非法字符
            ToastUtil.showToast(context, R.string.nameIllegalCharacter);
            return;
        }
        
        // Refreshes delayTbParam0 to 7 from the visible fields before they are copied into the new
        // entry.
        if(!get485SettingData())return;
        tmpCrontab=null;
        // A new entry keeps the loaded entry's number, so the request and the later database write
        // target the same row. It carries the data length in month and the confirmed baudRate in
        // day. Device type 49873 is passed as is, and every unused field is set to 0.
        tmpCrontab = new Crontab();
        tmpCrontab.setCrontabNo(crontab.getCrontabNo());
        tmpCrontab.setDeviceType(49873);
        tmpCrontab.setCmd(0);
        tmpCrontab.setData(0);
        tmpCrontab.setReserved(0);
        tmpCrontab.setYear(0);
        tmpCrontab.setMonth(dataSetLen);
        tmpCrontab.setDay(baudRate);
        tmpCrontab.setHour(0);
        tmpCrontab.setMinute(0);
        tmpCrontab.setSecond(0);
        tmpCrontab.setWeek(0);
        tmpCrontab.setDelayParam0(delayTbParam0);
        tmpCrontab.setDelayParam1(delayTbParam1);
        tmpCrontab.setDelayParam2(delayTbParam2);
        tmpCrontab.setDelayParam3(delayTbParam3);
        tmpCrontab.setDelayParam4(delayTbParam4);
        tmpCrontab.setDelayParam5(delayTbParam5);
        tmpCrontab.setDelayParam6(delayTbParam6);
        tmpCrontab.setDelayParam7(delayTbParam7);
        tmpCrontab.setDelayParam8(0);
        tmpCrontab.setDelayParam9(0);
        tmpCrontab.setDelayParam10(0);
        tmpCrontab.setDelayParam11(0);
        tmpCrontab.setDelayParam12(0);
        tmpCrontab.setDelayParam13(0);
        tmpCrontab.setDelayParam14(0);
        tmpCrontab.setDelayParam15(0);
        tmpCrontab.setName(nameStr);
        // Shown before the thread starts. It stays up until the reply or the 7-second timeout
        // hides it, and it also blocks repeated saves.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);                
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // The request is built for the currently selected device's MAC and type, with
                    // operation 1 on the "crontab" table.
                    TableManage tableManage = new TableManage();
                    try{                                        
                        cmd = tableManage.getTableManagementReq(
                                Constat.curUserDevicesSum.get(
                                        Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
                                        1, tmpCrontab, "crontab",
                                        Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex)
                                        .getDeviceType());
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                    // Any earlier save timeout is removed, and a fresh one is armed before
                    // sending, so even a very fast reply finds the message to cancel.
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17, 7000);
                    
                    // When the first send returns a nonzero value, the same bytes are sent once
                    // more. The result of that second send is not checked.
                    if (MinaService.send(cmd) != 0)
                    {
                        MinaService.send(cmd);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();    
    }
    
    /**
     * 事件响应
     * 
     */
    private class BannerOnClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            // Back closes the screen without saving. Edits in the fields and any unsent length
            // change are dropped.
            case R.id.banner_back_bt:// 返回
                finish();
                break;
            case R.id.control485_datalen_Btn:// 设置数据长度
            case R.id.control485_datalenNext_Btn:
                // Either data-length button pre-fills the prompt with the current length, so the
                // user edits the value instead of retyping it.
                modifyDeviceItemInputNameEdt.setText(""+dataSetLen);
                if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing())
                {
                    modifyDeviceItem_Dialog.show();
                }
                break;
            // Save runs the full checks, packing and send in modifyCrontab. The screen closes only
            // after the device accepts the change.
            case R.id.banner_add_ib:// 保存
            	modifyCrontab();
                break;
            }
        }
    }
	
    public void onDateButtonClickDeal(View view)
    {
        Integer.parseInt((String) view.getTag());
    }

    /**
     * Paints all eight rate buttons black, then paints the one matching the argument in the
     * highlight colour. A rate that matches no button, such as 115200, leaves all eight black. The
     * parameter hides the baudRate field inside this method.
     */
    private void baudrateSelected(int baudRate)
    {
        baudrate_2400.setTextColor(Color.parseColor("#000000"));
        baudrate_4800.setTextColor(Color.parseColor("#000000"));
        baudrate_9600.setTextColor(Color.parseColor("#000000"));
        baudrate_14400.setTextColor(Color.parseColor("#000000"));
        baudrate_19200.setTextColor(Color.parseColor("#000000"));
        baudrate_38400.setTextColor(Color.parseColor("#000000"));
        baudrate_56000.setTextColor(Color.parseColor("#000000"));
        baudrate_57600.setTextColor(Color.parseColor("#000000"));
        if (baudRate == 2400)
        {
            baudrate_2400.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 4800)
        {
                baudrate_4800.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 9600)
        {
                baudrate_9600.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 14400)
        {
                baudrate_14400.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 19200)
        {
                baudrate_19200.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 38400)
        {
                baudrate_38400.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 56000)
        {
                baudrate_56000.setTextColor(Color.parseColor("#00cece"));
        }else if (baudRate == 57600)
        {
                baudrate_57600.setTextColor(Color.parseColor("#00cece"));
        }
    }
    
	/**
	 * Opens the baud dialog with the confirmed rate highlighted.
	 */
	public class baudRateBackBarBtnLongDown implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v)
        {
            // Starts the pending choice from the confirmed baudRate, so the highlight and the
            // value confirm would send always match.
            baudRatePre = baudRate;
            baudrateSelected(baudRate);
            
            if (rememberState_Dialog != null && !rememberState_Dialog.isShowing())
            {
                rememberState_Dialog.show();
            }
            return true;
        }
    }
    
    /**
     * Parses reply frames from the broadcast. A 'wt' inner frame answers a save, and a 'zm' inner
     * frame carrying command 0x93 answers the baud command. Any other frame is ignored.
     */
    private class HumidityModifyReceiver extends BroadcastReceiver
    {
        private byte[] receData;
        @Override
        public void onReceive(Context cxt, Intent intent)
        {
            // Only broadcasts with flag 255 carry a reply. Any other flag, or a missing byte
            // array, is ignored.
            int flag = intent.getIntExtra("flag", -1);
            receData = intent.getByteArrayExtra("receData");
            if (flag == 255) {
                if (receData != null) {
                    int len = receData.length;
                    // The outer frame must carry 'm' then 'h' at bytes 4 and 5. It must also be at
                    // least 24 bytes, and hold the inner length that bytes 20 and 21 declare.
                    char head1 = (char) (receData[4] & 0xff);
                    char head2 = (char) (receData[5] & 0xff);
                    if (head1 == 'm' && head2 == 'h') 
                    {
                        if (len < 24) {
                            return;
                        }
                        char value2 = (char) (receData[20] & 0xff);
                        char value3 = (char) (receData[21] & 0xff);
                        // Bytes 20 and 21 give the inner payload length, high byte first. With
                        // bytes 0 and 30, limitlen is 30, so the frame needs at least 52 bytes,
                        // since the payload starts at offset 22.
                        int limitlen = value2 * 256 + value3;
                        if (len < limitlen + 22) {
                            return;
                        }

                        // Rebuilds the payload as an inner frame. It starts with "hd" and a
                        // two-byte big-endian total length that includes those 4 header bytes. For
                        // 30 payload bytes, revDataLen is 34, bytes 2 and 3 are 0 and 34, and 30
                        // bytes are copied from receData offset 22.
                        int revDataLen = 4 + limitlen;
                        byte[] revData = new byte[revDataLen];
                        byte[] msgHead = "hd".getBytes();
                        revData[0] = msgHead[0];
                        revData[1] = msgHead[1];
                        revData[2] = (byte) (revDataLen / 256);
                        revData[3] = (byte) (revDataLen % 256);
                        System.arraycopy(receData, 22, revData, 4, revDataLen - 4);

                        // The inner type sits at revData 4 and 5, which are the first two payload
                        // bytes, receData[22] and receData[23].
                        head1 = (char) (revData[4] & 0xff);
                        head2 = (char) (revData[5] & 0xff);

                        // A 'wt' frame answers the save. Its result byte is revData[7], and 0
                        // means accepted. The save timeout is removed for both outcomes, so
                        // exactly one toast follows.
                        if (head1 == 'w' && head2 == 't')
                        {
                            value2 = (char) (revData[7] & 0xff);
                            handler.removeMessages(17);
                            if (value2 == 0)
                            {
								// The row is updated from tmpCrontab, keyed by the entry number
								// together with "ctl485:" plus the selected device's MAC. Delay
								// parameters 8 to 15 are written as the zeros set in
								// modifyCrontab.
								crontabDao.updCrontab(tmpCrontab.getCrontabNo(), 
									tmpCrontab.getName(), 
									tmpCrontab.getDeviceType(), 
									tmpCrontab.getCmd(), 
									tmpCrontab.getData(), 
									tmpCrontab.getReserved(), 
									tmpCrontab.getYear(), 
									tmpCrontab.getMonth(), 
									tmpCrontab.getDay(), 
									tmpCrontab.getHour(), 
									tmpCrontab.getMinute(), 
									tmpCrontab.getSecond(), 
									tmpCrontab.getWeek(), 
									"ctl485:"
									+ Constat.curUserDevicesSum.get(
                                            Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									tmpCrontab.getDelayParam0(), 
									tmpCrontab.getDelayParam1(), 
									tmpCrontab.getDelayParam2(), 
									tmpCrontab.getDelayParam3(), 
									tmpCrontab.getDelayParam4(), 
									tmpCrontab.getDelayParam5(), 
								    tmpCrontab.getDelayParam6(), 
								    tmpCrontab.getDelayParam7(), 
								    tmpCrontab.getDelayParam8(), 
								    tmpCrontab.getDelayParam9(), 
						            tmpCrontab.getDelayParam10(), 
						            tmpCrontab.getDelayParam11(), 
						            tmpCrontab.getDelayParam12(), 
						            tmpCrontab.getDelayParam13(), 
						            tmpCrontab.getDelayParam14(), 
						            tmpCrontab.getDelayParam15());                               
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.operation_success);
                                // Set to 47 before finish, so the flag is in place by the time
                                // this screen closes.
                                Constat.FLAGFEEDBACK = 47;
                                finish();
                            } else
                            {
                                // On a refusal the popup is hidden and the screen stays open, so
                                // the user can correct the entry and save again.
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.operation_faild);
                            }
                        } else if (head1 == 'z' && head2 == 'm' && revDataLen >= 23) {
                            char flag1 = (char) (revData[7] & 0xff);
                            // The frame needs marker 0xaa at byte 7, a length of at least 15 at
                            // byte 8 and command 0x93 at byte 15. These match the
                            // BidirectionDataLen and BidirectionDataCmd values that
                            // setDotTroggleDelayTimeCmd sets.
                            if (flag1 == (char) 0xaa) {
                                int len2 = (char) (revData[8] & 0xff);
                                int cmd3 = (char) (revData[15] & 0xff);
                                if (len2 >= 15 && cmd3 == 0x93) {
                                    // Only replies with 0x01 at byte 14 are treated as the baud
                                    // answer.
                                    char flag2 = (char) (revData[14] & 0xff);
                                    if (flag2 == 0x01) { // 0x01时的反馈
                                        // Acted on only while a baud command is pending. A reply
                                        // arriving after the 5-second timeout changes nothing.
                                        if (waitSetDotTimeBackBit) {
                                            char tmp1,tmp2;
                                            tmp1= (char) (revData[19] & 0xff);
                                            tmp2= (char) (revData[20] & 0xff);
                                            // The rate comes back low byte first, matching how it
                                            // was sent. Bytes 0x80 and 0x25 give 128 + 37*256 =
                                            // 9600.
                                            baudRate = tmp1+tmp2*256;
                                            // The day field is updated for both the "ctl485:" and
                                            // the "ctl485s:" rows of the selected device, so both
                                            // kinds of entry keep the same rate.
                                            crontabDao.updCrontabDayByDeviceMac(baudRate,"ctl485:"+Constat.curUserDevicesSum.get(
                                                        Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            
                                            crontabDao.updCrontabDayByDeviceMac(baudRate,"ctl485s:"+Constat.curUserDevicesSum.get(
                                                              Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                            Constat.FLAGFEEDBACK = 47;
                                            handler.removeMessages(331);
                                            waitSetDotTimeBackBit = false;
                                            ToastUtil.showToast(context, R.string.operation_success);
                                            
                                            // The label is refreshed from the confirmed rate. A
                                            // later save on this screen then carries it in the
                                            // entry's day.
                                            control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate)+" "+baudRate);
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
     * Sends baudRateValue to the selected device as a control command and arms the 5-second reply
     * timeout. The command parameters are staged in static Constat fields, which must be set
     * before CmdManage.getGsmCtrlCmdReq is called with only the device MAC.
     */
    private void setDotTroggleDelayTimeCmd(final int baudRateValue)
    {
        // With no devices, or a selected index past the end of the list, nothing is sent, no
        // timeout is armed and waitSetDotTimeBackBit stays false.
        if (Constat.curUserDevicesSum.size() <= 0
                || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
        {
            return;
        }
        // A data length of 15 and command 0x93 are the same values the receiver requires in the
        // reply.
        Constat.BidirectionDataLen = 15;
        Constat.BidirectionMode = 0;
        Constat.BidirectionDataCmd = 0x93;
        Constat.BidirectionParam1 = 0x0c;
        // The rate is split low byte first. 9600 gives 9600 % 256 = 128 in Param2 and 9600 / 256 =
        // 37 in Param3. The receiver joins them back the same way.
        Constat.BidirectionParam2 = baudRateValue % 256;
        Constat.BidirectionParam3 = baudRateValue / 256;
        // The remaining parameters and both device-ID bytes are set to 0xff and passed as is.
        Constat.BidirectionParam4 = 0xff;
        Constat.BidirectionParam5 = 0xff;
        Constat.BidirectionParam6 = 0xff;
        Constat.BidirectionParam7 = 0xff;
        Constat.BidirectionParam8 = 0xff;
        Constat.BidirectionParam9 = 0xff;
        Constat.BidirectionDeviceIDH = 0xff;
        Constat.BidirectionDeviceIDL = 0xff;

        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    byte[] cmd = CmdManage.getGsmCtrlCmdReq(
                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                    .getDeviceMac());

                    // Any older timeout is removed, then the wait flag is raised and a new timeout
                    // is armed, all before sending. A fast reply therefore always finds the flag
                    // set and a message to cancel.
                    handler.removeMessages(331);
                    waitSetDotTimeBackBit = true;
                    handler.sendEmptyMessageDelayed(331, 5000);
                    // When the first send returns a nonzero value, the command is sent once more.
                    // The second send's result is not checked.
                    int sendLen = MinaService.send(cmd);
                    if (sendLen != 0)
                    {
                        MinaService.send(cmd);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }.start();
    }

}
