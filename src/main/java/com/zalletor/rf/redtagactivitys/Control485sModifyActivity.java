/*
 * Edits a stored 485-control entry. The entry arrives as a Crontab in the starting Intent; the
 * user can change its name, signal range, unit, step and up to 30 hex control-code bytes, and the
 * result is written back through CrontabDao before the screen finishes. The crontab's month, day,
 * hour, minute and second fields are reused to hold code length, baud rate, range index, unit
 * index and step value, and its first eight delay params hold the code bytes packed four per int.
 * A long-press dialog sends a baud-rate change to the device on a worker thread. The reply arrives
 * as a broadcast parsed by HumidityModifyReceiver, and a Handler message reports failure if no
 * reply comes within five seconds.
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
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * State lives in fields shared by the UI callbacks, the handler and the receiver. All of these run
 * on the main thread except the send thread started in setDotTroggleDelayTimeCmd.
 */
public class Control485sModifyActivity extends Activity{
	private String TAG = "Control485sModifyActivity";
	private Context context;
	//控制码长度
	private int dataSetLen = 6;
	/**
	 * The rate the device has confirmed. It changes only when a matching reply is parsed in
	 * HumidityModifyReceiver, and it is saved as the crontab day field.
	 */
	private int baudRate = 9600;
	//控制码
	int delayTbParam0 = 0,delayTbParam1 = 0,delayTbParam2 = 0,delayTbParam3 = 0,
			delayTbParam4 = 0,delayTbParam5 = 0,delayTbParam6 = 0,delayTbParam7 = 0;
	/**
	 * The rate picked in the dialog but not yet confirmed. It is sent on confirm and kept between
	 * dialog openings, so confirming without a new pick resends the previous choice, 9600 at
	 * first.
	 */
	private int baudRatePre = 9600;//波特率
	/**
	 * True while a baud-rate request is outstanding. The worker thread sets it just before
	 * sending; either the matching reply or the 331 timeout clears it, so whichever comes second
	 * does nothing.
	 */
	private boolean waitSetDotTimeBackBit = false;
	/**
	 * range_list and unit_list are fixed. step_list is rebuilt by showRangeUnitStep to hold only
	 * the steps allowed for the current unit, and the step adapter reads it.
	 */
	private List<String> range_list,unit_list,step_list;
	/**
	 * Index into range_list. Positions 2 and 3 are the current ranges, so the step label gets mA;
	 * positions 0 and 1 get V.
	 */
	private int curRange = 0;
	/**
	 * Index into unit_list, from 0 (0.001) up to 3 (1). It decides how many step choices exist and
	 * which branch showRangeUnitStep and checkStepValue take.
	 */
	private int curMinStep = 0;
	/**
	 * Step as a multiple of the unit: 1, 10, 100 or 1000. This value, not the index, is what gets
	 * saved. Example: unit 0.001 with value 100 is a 0.1 step.
	 */
	private int curStepValue = 100;
	/**
	 * Position in step_list that matches curStepValue. showRangeUnitStep derives it from the
	 * value, and checkStepValue turns it back into a value.
	 */
	private int curStepIndex = 2;
	
	/**
	 * crontab is the entry being edited, taken from the Intent. tmpCrontab is the edited copy
	 * built by modifyCrontab, and it is what the receiver writes on a success reply.
	 */
	private Crontab crontab,tmpCrontab;
	private CrontabDao crontabDao;
	
	/**
	 * rangeUnitPopup holds both the range and the unit lists; stepPopup holds the step list.
	 */
	private PopupWindow popupWindow,rangeUnitPopup,stepPopup;
	private SelectControl485Adapter selectControl485Adapter_range,selectControl485Adapter_unit,selectControl485Adapter_step;
	private View rangeUnitView,stepView;
	
	private Button banner_back_bt;
	private Button banner_add_ib;
	private TextView banner_title_tv,control485_baud_title,control485_rangeunit_tv,control485_realstep_tv;
	private EditText control485_name_et;
	private ListView range_selcet_lv,unit_selcet_lv,step_selcet_lv;
	
	/**
	 * Thirty image/edit pairs, one per control-code byte. Byte k of the code lives in
	 * delayTbParam(k/4) at bit offset 8*(k%4).
	 */
	private ImageView data_Btn0,data_Btn1,data_Btn2,data_Btn3,data_Btn4,data_Btn5,data_Btn6,data_Btn7,
						data_Btn8,data_Btn9,data_Btn10,data_Btn11,data_Btn12,data_Btn13,data_Btn14,data_Btn15,
						data_Btn16,data_Btn17,data_Btn18,data_Btn19,data_Btn20,data_Btn21,data_Btn22,data_Btn23,
						data_Btn24,data_Btn25,data_Btn26,data_Btn27,data_Btn28,data_Btn29;
	/**
	 * data_Btn71e and data_Btn72e show the two CRC bytes computed by showControl485Crc16Data.
	 */
	private EditText data_Btn0e,data_Btn1e,data_Btn2e,data_Btn3e,data_Btn4e,data_Btn5e,data_Btn6e,data_Btn7e,
					data_Btn8e,data_Btn9e,data_Btn10e,data_Btn11e,data_Btn12e,data_Btn13e,data_Btn14e,data_Btn15e,
					data_Btn16e,data_Btn17e,data_Btn18e,data_Btn19e,data_Btn20e,data_Btn21e,data_Btn22e,data_Btn23e,
					data_Btn24e,data_Btn25e,data_Btn26e,data_Btn27e,data_Btn28e,data_Btn29e,
					data_Btn71e,data_Btn72e;
	
	private Button baudrate_2400,baudrate_4800,baudrate_9600,baudrate_14400,baudrate_19200,baudrate_38400,baudrate_56000,baudrate_57600;
	/**
	 * Baud-rate dialog, opened by a long press on the baud setting button.
	 */
	private Dialog rememberState_Dialog;
	private baudRateBackBarBtnLongDown deviceItemDelModifyLongPress;
	
	private View modifyDeviceItemDialogShow_View;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	/**
	 * Dialog that asks for a code length and accepts 1 to 30.
	 */
	private Dialog modifyDeviceItem_Dialog;
	
	/**
	 * Created in initObject. onCreate registers it for CONTROL485SMODIFY_ACTION and onDestroy
	 * unregisters it.
	 */
	private HumidityModifyReceiver humidityModifyReceiver;
	private byte[] cmd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the service flag the user is sent to login. finish() does not return, so the
		// rest of onCreate still runs.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		// Cleared on entry. The success paths below set it to 47 before finishing, so every other
		// exit from this class leaves it at 0.
		Constat.FLAGFEEDBACK = 0;
		setContentView(R.layout.control485ssetting);
		initObject();
		// Must follow initObject, which sets context and creates humidityModifyReceiver; before
		// that call both fields are null.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.CONTROL485SMODIFY_ACTION);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(145);
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so replies that arrive after the screen is
		// destroyed no longer reach this receiver.
		BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
	}
	
	/**
	 * Builds everything the screen needs in a fixed order: static lists, view lookups, listeners,
	 * the receiver, the crontab fields, then the dialogs and popups. The crontab fields must be
	 * loaded before showRangeUnitStep runs and before the adapters are created, because both read
	 * curRange, curMinStep and curStepIndex.
	 */
	private void initObject(){
		context = this;
		// List position is the stored index, so adding or reordering entries changes what saved
		// hour values mean.
		range_list = new ArrayList<String>();
		range_list.add("0-10V");
		range_list.add("0-5V");
		range_list.add("0-20mA");
		range_list.add("4-20mA");
		
		// The position is saved as the crontab minute, and showRangeUnitStep branches on positions
		// 1, 2 and 3.
		unit_list = new ArrayList<String>();
		unit_list.add("0.001");
		unit_list.add("0.01");
		unit_list.add("0.1");
		unit_list.add("1");
		
		// Empty here; showRangeUnitStep fills it later in this method, before the step adapter is
		// built.
		step_list = new ArrayList<String>();
		
		banner_back_bt = (Button)findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button)findViewById(R.id.banner_add_ib);
		banner_title_tv = (TextView)findViewById(R.id.control485_title_tv);
		String titleStr = context.getResources().getString(R.string.control485sModifyTitle);
		banner_title_tv.setText(titleStr);
		
		
		control485_name_et = (EditText)findViewById(R.id.control485_name_et);
		control485_baud_title = (TextView)findViewById(R.id.control485_baud_title);
		control485_rangeunit_tv = (TextView)findViewById(R.id.control485_rangeunit_tv);
		control485_realstep_tv = (TextView)findViewById(R.id.control485_realstep_tv);
		
		data_Btn0 = (ImageView)findViewById(R.id.data_Btn0);
		data_Btn1 = (ImageView)findViewById(R.id.data_Btn1);
		data_Btn2 = (ImageView)findViewById(R.id.data_Btn2);
		data_Btn3 = (ImageView)findViewById(R.id.data_Btn3);
		data_Btn4 = (ImageView)findViewById(R.id.data_Btn4);
		data_Btn5 = (ImageView)findViewById(R.id.data_Btn5);
		data_Btn6 = (ImageView)findViewById(R.id.data_Btn6);
		data_Btn7 = (ImageView)findViewById(R.id.data_Btn7);
		data_Btn8 = (ImageView)findViewById(R.id.data_Btn8);
		data_Btn9 = (ImageView)findViewById(R.id.data_Btn9);
		data_Btn10 = (ImageView)findViewById(R.id.data_Btn10);
		data_Btn11 = (ImageView)findViewById(R.id.data_Btn11);
		data_Btn12 = (ImageView)findViewById(R.id.data_Btn12);
		data_Btn13 = (ImageView)findViewById(R.id.data_Btn13);
		data_Btn14 = (ImageView)findViewById(R.id.data_Btn14);
		data_Btn15 = (ImageView)findViewById(R.id.data_Btn15);
		data_Btn16 = (ImageView)findViewById(R.id.data_Btn16);
		data_Btn17 = (ImageView)findViewById(R.id.data_Btn17);
		data_Btn18 = (ImageView)findViewById(R.id.data_Btn18);
		data_Btn19 = (ImageView)findViewById(R.id.data_Btn19);
		data_Btn20 = (ImageView)findViewById(R.id.data_Btn20);
		data_Btn21 = (ImageView)findViewById(R.id.data_Btn21);
		data_Btn22 = (ImageView)findViewById(R.id.data_Btn22);
		data_Btn23 = (ImageView)findViewById(R.id.data_Btn23);
		data_Btn24 = (ImageView)findViewById(R.id.data_Btn24);
		data_Btn25 = (ImageView)findViewById(R.id.data_Btn25);
		data_Btn26 = (ImageView)findViewById(R.id.data_Btn26);
		data_Btn27 = (ImageView)findViewById(R.id.data_Btn27);
		data_Btn28 = (ImageView)findViewById(R.id.data_Btn28);
		data_Btn29 = (ImageView)findViewById(R.id.data_Btn29);
		
		
		data_Btn0e = (EditText)findViewById(R.id.data_Btn0e);
		data_Btn1e = (EditText)findViewById(R.id.data_Btn1e);
		data_Btn2e = (EditText)findViewById(R.id.data_Btn2e);
		data_Btn3e = (EditText)findViewById(R.id.data_Btn3e);
		data_Btn4e = (EditText)findViewById(R.id.data_Btn4e);
		data_Btn5e = (EditText)findViewById(R.id.data_Btn5e);
		data_Btn6e = (EditText)findViewById(R.id.data_Btn6e);
		data_Btn7e = (EditText)findViewById(R.id.data_Btn7e);
		data_Btn8e = (EditText)findViewById(R.id.data_Btn8e);
		data_Btn9e = (EditText)findViewById(R.id.data_Btn9e);
		data_Btn10e = (EditText)findViewById(R.id.data_Btn10e);
		data_Btn11e = (EditText)findViewById(R.id.data_Btn11e);
		data_Btn12e = (EditText)findViewById(R.id.data_Btn12e);
		data_Btn13e = (EditText)findViewById(R.id.data_Btn13e);
		data_Btn14e = (EditText)findViewById(R.id.data_Btn14e);
		data_Btn15e = (EditText)findViewById(R.id.data_Btn15e);
		data_Btn16e = (EditText)findViewById(R.id.data_Btn16e);
		data_Btn17e = (EditText)findViewById(R.id.data_Btn17e);
		data_Btn18e = (EditText)findViewById(R.id.data_Btn18e);
		data_Btn19e = (EditText)findViewById(R.id.data_Btn19e);
		data_Btn20e = (EditText)findViewById(R.id.data_Btn20e);
		data_Btn21e = (EditText)findViewById(R.id.data_Btn21e);
		data_Btn22e = (EditText)findViewById(R.id.data_Btn22e);
		data_Btn23e = (EditText)findViewById(R.id.data_Btn23e);
		data_Btn24e = (EditText)findViewById(R.id.data_Btn24e);
		data_Btn25e = (EditText)findViewById(R.id.data_Btn25e);
		data_Btn26e = (EditText)findViewById(R.id.data_Btn26e);
		data_Btn27e = (EditText)findViewById(R.id.data_Btn27e);
		data_Btn28e = (EditText)findViewById(R.id.data_Btn28e);
		data_Btn29e = (EditText)findViewById(R.id.data_Btn29e);
		data_Btn71e = (EditText)findViewById(R.id.data_Btn71e);
		data_Btn72e = (EditText)findViewById(R.id.data_Btn72e);
		
		deviceItemDelModifyLongPress = new baudRateBackBarBtnLongDown();
		// One listener serves the banner and the four range/step buttons, and it dispatches on
		// view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		((Button)findViewById(R.id.control485_rangeMinStep_Btn)).setOnClickListener(bannerOnClick);
		((Button)findViewById(R.id.control485_rangeMinStepNext_Btn)).setOnClickListener(bannerOnClick);
		((Button)findViewById(R.id.control485_stepincdec_Btn)).setOnClickListener(bannerOnClick);
		((Button)findViewById(R.id.control485_stepincdecNext_Btn)).setOnClickListener(bannerOnClick);
		findViewById(R.id.baudSetting_Btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
			}
		});
		// Only the long press on baudSetting_Btn opens the baud dialog.
		findViewById(R.id.baudSetting_Btn).setOnLongClickListener(deviceItemDelModifyLongPress);
		
		humidityModifyReceiver = new HumidityModifyReceiver();
				
		// The same DAO serves the save in modifyCrontab and the writes made by the receiver.
		crontabDao = new CrontabDao(context);
		// The caller must pass a Crontab under the "crontab" extra. Without it the next line
		// throws NullPointerException.
		crontab = (Crontab)getIntent().getSerializableExtra("crontab");
		// For this entry, month is the code length and day is the baud rate.
		dataSetLen = crontab.getMonth();
		baudRate = crontab.getDay();
		// Each delay param packs four code bytes, lowest byte first.
		delayTbParam0 = crontab.getDelayParam0();
		delayTbParam1 = crontab.getDelayParam1();
		delayTbParam2 = crontab.getDelayParam2();
		delayTbParam3 = crontab.getDelayParam3();
		delayTbParam4 = crontab.getDelayParam4();
		delayTbParam5 = crontab.getDelayParam5();
		delayTbParam6 = crontab.getDelayParam6();
		delayTbParam7 = crontab.getDelayParam7();
		
		// hour, minute and second hold the range index, the unit index and the step value.
		curRange = crontab.getHour();
		curMinStep = crontab.getMinute();
		curStepValue = crontab.getSecond();
		
		control485_name_et.setText(crontab.getName());
		control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate)+" "+baudRate);
		
		// Must run before the step adapter is created below, because it fills step_list and
		// corrects curStepIndex for the loaded unit.
		showRangeUnitStep();
		
		View view = LayoutInflater.from(context).inflate(R.layout.baudratesetting_dialog, null);
		rememberState_Dialog = new Dialog(context, R.style.Dialog);
		rememberState_Dialog.setContentView(view);
		Window dialog_window = rememberState_Dialog.getWindow();
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		dialog_window.setGravity(Gravity.CENTER);
		// Width is 468/640 of ScreenPixel.SCREEN_WIDTH and height is 270/1088 of
		// Constat.NoStatusScreenHeight. Example: a width of 1080 gives 468*1080/640 = 789 pixels.
		lp.width = (int)(468*ScreenPixel.SCREEN_WIDTH/640);
		lp.height = (int)(270*Constat.NoStatusScreenHeight/1088);
		dialog_window.setAttributes(lp);
		view.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				if(rememberState_Dialog != null && rememberState_Dialog.isShowing()){
					rememberState_Dialog.dismiss();
				}
				
			}
			
		});
		baudrate_2400 = (Button)view.findViewById(R.id.baudrate_2400);
		baudrate_2400.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each rate button only stages its value in baudRatePre and highlights it. Nothing
				// is sent until confirm.
				baudRatePre = 2400;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_4800 = (Button)view.findViewById(R.id.baudrate_4800);
		baudrate_4800.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 4800;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_9600 = (Button)view.findViewById(R.id.baudrate_9600);
		baudrate_9600.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 9600;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_14400 = (Button)view.findViewById(R.id.baudrate_14400);
		baudrate_14400.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 14400;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_19200 = (Button)view.findViewById(R.id.baudrate_19200);
		baudrate_19200.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 19200;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_38400 = (Button)view.findViewById(R.id.baudrate_38400);
		baudrate_38400.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 38400;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_56000 = (Button)view.findViewById(R.id.baudrate_56000);
		baudrate_56000.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 56000;
				baudrateSelected(baudRatePre);
			}
		});
		baudrate_57600 = (Button)view.findViewById(R.id.baudrate_57600);
		baudrate_57600.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				baudRatePre = 57600;
				baudrateSelected(baudRatePre);
			}
		});
		view.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The send is posted 20 ms later on the handler, so the dismissal below runs
				// first. The rate sent is whatever baudRatePre holds when the runnable runs.
				handler.postDelayed(new Runnable(){
					public void run() {
						setDotTroggleDelayTimeCmd(baudRatePre);
					}
				}, 20);
				
				if(rememberState_Dialog != null && rememberState_Dialog.isShowing()){
					rememberState_Dialog.dismiss();
				}
			}
		});
		
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifideviceitemnametip_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window modifyDeviceItemDialog_window = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams modifyDeviceItemDialog_lp = modifyDeviceItemDialog_window.getAttributes();
		modifyDeviceItemDialog_window.setGravity(Gravity.CENTER);
		modifyDeviceItemDialog_lp.width = (int)(468*ScreenPixel.SCREEN_WIDTH/640);
	    modifyDeviceItemDialog_lp.height = (int)(270*Constat.NoStatusScreenHeight/1088);
	    modifyDeviceItemDialog_window.setAttributes(modifyDeviceItemDialog_lp);
	    modifyDeviceItemDialogTipsTextView = (TextView)modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
	    modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.control485_dataLen_dlgtitle));
	    modifyDeviceItemInputNameEdt = (EditText)modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
	    modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.control485_dataLen_dlghint));
	    // The number input type plus a digits-only key listener keep the text decimal, so
	    // Integer.parseInt below never sees letters.
	    modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
	    modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
	    modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: empty, more than two digits, then outside 1 to 30. Example:
				// "00" passes the length check but parses to 0 and is rejected; "30" is accepted
				// and closes the dialog.
				String inputLen = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if(inputLen==null || inputLen.length()<=0){
					ToastUtil.showToast(context, R.string.control485_dataLen_empty);
					return;
				}else{
					if(inputLen.length()>2){
						ToastUtil.showToast(context, R.string.control485_dataLen_error);
						return;
					}else{
						int getLen = Integer.parseInt(inputLen);
						if(getLen<=0||getLen>30){
							ToastUtil.showToast(context, R.string.control485_dataLen_error);
							return;
						}else{
							if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()){
								modifyDeviceItem_Dialog.dismiss();
							}
						}
					}
				}
			}
	    });
	    
	    modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()){
					modifyDeviceItem_Dialog.dismiss();
				}
				
			}
	    });
	    
	    // The range and unit lists share one inflated view and one popup, and a pick in either
	    // list closes it.
	    rangeUnitView = LayoutInflater.from(context).inflate(R.layout.control485_rangeunit_select, null);
	    range_selcet_lv = (ListView)rangeUnitView.findViewById(R.id.range_item_select);
		selectControl485Adapter_range = new SelectControl485Adapter(context, range_list, curRange);
		range_selcet_lv.setAdapter(selectControl485Adapter_range);
		range_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Positions past the end of the list are ignored, but the popup still closes.
				if(position<range_list.size()){
					curRange = position;
					// Recomputes the label and step_list, since a new range changes the V/mA
					// suffix and a new unit changes the allowed steps.
					showRangeUnitStep();
				}
				disPopup(rangeUnitPopup);
			}
			
		});
		unit_selcet_lv = (ListView)rangeUnitView.findViewById(R.id.unit_item_select);
		selectControl485Adapter_unit = new SelectControl485Adapter(context, unit_list, curMinStep);
		unit_selcet_lv.setAdapter(selectControl485Adapter_unit);
		unit_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if(position<unit_list.size()){
					curMinStep = position;
					showRangeUnitStep();
				}
				disPopup(rangeUnitPopup);
			}
			
		});
		// Sized from the same screen ratios as the dialogs: 500/640 of the width and 476/1088 of
		// the height.
		rangeUnitPopup = new PopupWindow(rangeUnitView, (int)(500*ScreenPixel.SCREEN_WIDTH/640), (int)(476*Constat.NoStatusScreenHeight/1088));
				
		stepView = LayoutInflater.from(context).inflate(R.layout.control485_incdecstep_select, null);
		step_selcet_lv = (ListView)stepView.findViewById(R.id.step_item_select);
		// The adapter starts on curStepIndex as corrected by showRangeUnitStep above.
		selectControl485Adapter_step = new SelectControl485Adapter(context, step_list, curStepIndex);
		step_selcet_lv.setAdapter(selectControl485Adapter_step);
		step_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if(position<step_list.size()){
					curStepIndex = position;
					// Turns the picked index into the stored step value and refreshes the label.
					checkStepValue();
				}
				disPopup(stepPopup);
			}
			
		});
		stepPopup = new PopupWindow(stepView, (int)(350*ScreenPixel.SCREEN_WIDTH/640), (int)(476*Constat.NoStatusScreenHeight/1088));
		
		// Fills the code fields from the loaded params, shows only dataSetLen of them, and shows
		// the CRC.
		showControlCodeView();
		
		System.gc();
	}
	
	/**
	 * Shows range and unit, rebuilds step_list for the current unit, and picks the index whose
	 * entry equals unit times curStepValue. Unit 0.01 allows 0.01, 0.1 and 1 (values 1, 10, 100);
	 * unit 0.1 allows 0.1 and 1; unit 1 allows only 1; unit 0.001 allows four steps. A value with
	 * no match selects index 0 and sets curStepValue to 1 to match it.
	 * Example: unit 0.1 with value 10 gives index 1, shown as 1V or 1mA.
	 */
	private void showRangeUnitStep(){
		control485_rangeunit_tv.setText(range_list.get(curRange)+"      "+unit_list.get(curMinStep));
		if(curMinStep == 1){
			switch(curStepValue){
			case 1:
				curStepIndex = 0;
				break;
			case 10:
				curStepIndex = 1;
				break;
			case 100:
				curStepIndex = 2;
				break;
			default:
				curStepIndex = 0;
				break;
			}
			step_list.clear();
			step_list.add("0.01");step_list.add("0.1");step_list.add("1");
		}else if(curMinStep == 2){
			switch(curStepValue){
			case 1:
				curStepIndex = 0;
				break;
			case 10:
				curStepIndex = 1;
				break;
			default:
				curStepIndex = 0;
				break;
			}
			step_list.clear();
			step_list.add("0.1");step_list.add("1");
		}else if(curMinStep == 3){
			switch(curStepValue){
			case 1:
				curStepIndex = 0;
				break;
			default:
				curStepIndex = 0;
				break;
			}
			step_list.clear();
			step_list.add("1");
		}else{
			switch(curStepValue){
			case 1:
				curStepIndex = 0;
				break;
			case 10:
				curStepIndex = 1;
				break;
			case 100:
				curStepIndex = 2;
				break;
			case 1000:
				curStepIndex = 3;
				break;
			default:
				curStepIndex = 0;
				break;
			}
			step_list.clear();
			step_list.add("0.001");step_list.add("0.01");step_list.add("0.1");step_list.add("1");
		}
		if(curStepIndex == 0){
			curStepValue = 1;
		}
		if(curRange>=2){
			control485_realstep_tv.setText(step_list.get(curStepIndex)+"mA");
		}else{
			control485_realstep_tv.setText(step_list.get(curStepIndex)+"V");
		}
	}
	
	/**
	 * Inverse of the mapping in showRangeUnitStep: index i of step_list becomes 10 to the power i,
	 * so with unit 0.001 index 3 gives 1000. An index beyond the current unit's list is reset to 0
	 * with value 1 before the label is refreshed.
	 */
	private void checkStepValue(){
		if(curMinStep == 1){
			if(curStepIndex == 0){
				curStepValue = 1;
			}else if(curStepIndex == 1){
				curStepValue = 10;
			}else if(curStepIndex == 2){
				curStepValue = 100;
			}else{
				curStepIndex = 0;
				curStepValue = 1;
			}
		}else if(curMinStep == 2){
			if(curStepIndex == 0){
				curStepValue = 1;
			}else if(curStepIndex == 1){
				curStepValue = 10;
			}else{
				curStepIndex = 0;
				curStepValue = 1;
			}
		}else if(curMinStep == 3){
			if(curStepIndex == 0){
				curStepValue = 1;
			}else{
				curStepIndex = 0;
				curStepValue = 1;
			}
		}else{
			if(curStepIndex == 0){
				curStepValue = 1;
			}else if(curStepIndex == 1){
				curStepValue = 10;
			}else if(curStepIndex == 2){
				curStepValue = 100;
			}else if(curStepIndex == 3){
				curStepValue = 1000;
			}else{
				curStepIndex = 0;
				curStepValue = 1;
			}
		}
		// The label is read from step_list, which must already match the current unit.
		if(curRange>=2){
			control485_realstep_tv.setText(step_list.get(curStepIndex)+"mA");
		}else{
			control485_realstep_tv.setText(step_list.get(curStepIndex)+"V");
		}
	}
	
	
	/**
	 * Closes only a popup that is showing, so a null or already closed popup has no effect.
	 */
	private void disPopup(PopupWindow window){
		if(window!=null&&window.isShowing()){
			window.dismiss();
		}
	}
	
	/**
	 * Touch, focus and background are set each time before showing. The window opens centred over
	 * the given view only when it is not already open.
	 */
	private void showPopup(PopupWindow window,View view){
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if(window!=null&&!window.isShowing()){
			if(view!=null){
				window.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	
	
	/**
	 * Writes byte id of the code into its edit field as two upper-case hex digits, then shows or
	 * hides the pair. The byte comes from delayTbParam(id/4) shifted right by 8*(id%4). Example:
	 * id 6 reads (delayTbParam1>>16)&0xff, so 0x00AB1234 shows AB. Hidden pairs use INVISIBLE,
	 * which keeps their layout space, and their text is still filled. Ids outside 0..29 do
	 * nothing.
	 */
	private void setControlCodeHidden(int id,boolean isShow){
		String hexData;
		switch(id){
			case 0:
				hexData = String.format("%02X",(int)(delayTbParam0&0xff));
				data_Btn0e.setText(hexData);
				if(isShow){
					data_Btn0.setVisibility(View.VISIBLE);
					data_Btn0e.setVisibility(View.VISIBLE);
				}else{
					data_Btn0.setVisibility(View.INVISIBLE);
					data_Btn0e.setVisibility(View.INVISIBLE);
				}
				break;
			case 1:
				hexData = String.format("%02X",((delayTbParam0>>8)&0xff));
				data_Btn1e.setText(hexData);
				if(isShow){
					data_Btn1.setVisibility(View.VISIBLE);
					data_Btn1e.setVisibility(View.VISIBLE);
				}else{
					data_Btn1.setVisibility(View.INVISIBLE);
					data_Btn1e.setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				hexData = String.format("%02X",((delayTbParam0>>16)&0xff));
				data_Btn2e.setText(hexData);
				if(isShow){
					data_Btn2.setVisibility(View.VISIBLE);
					data_Btn2e.setVisibility(View.VISIBLE);
				}else{
					data_Btn2.setVisibility(View.INVISIBLE);
					data_Btn2e.setVisibility(View.INVISIBLE);
				}
				break;
			case 3:
				// Arithmetic shift copies the sign bit, so the mask is what keeps a top byte of
				// 0x80 or more to two digits. Example: 0x9A000000>>24 is 0xFFFFFF9A, masked to 9A.
				hexData = String.format("%02X",((delayTbParam0>>24)&0xff));
				data_Btn3e.setText(hexData);
				if(isShow){
					data_Btn3.setVisibility(View.VISIBLE);
					data_Btn3e.setVisibility(View.VISIBLE);
				}else{
					data_Btn3.setVisibility(View.INVISIBLE);
					data_Btn3e.setVisibility(View.INVISIBLE);
				}
				break;
			case 4:
				hexData = String.format("%02X",(int)(delayTbParam1&0xff));
				data_Btn4e.setText(hexData);
				if(isShow){
					data_Btn4.setVisibility(View.VISIBLE);
					data_Btn4e.setVisibility(View.VISIBLE);
				}else{
					data_Btn4.setVisibility(View.INVISIBLE);
					data_Btn4e.setVisibility(View.INVISIBLE);
				}
				break;
			case 5:
				hexData = String.format("%02X",((delayTbParam1>>8)&0xff));
				data_Btn5e.setText(hexData);
				if(isShow){
					data_Btn5.setVisibility(View.VISIBLE);
					data_Btn5e.setVisibility(View.VISIBLE);
				}else{
					data_Btn5.setVisibility(View.INVISIBLE);
					data_Btn5e.setVisibility(View.INVISIBLE);
				}
				break;
			case 6:
				hexData = String.format("%02X",((delayTbParam1>>16)&0xff));
				data_Btn6e.setText(hexData);
				if(isShow){
					data_Btn6.setVisibility(View.VISIBLE);
					data_Btn6e.setVisibility(View.VISIBLE);
				}else{
					data_Btn6.setVisibility(View.INVISIBLE);
					data_Btn6e.setVisibility(View.INVISIBLE);
				}
				break;
			case 7:
				hexData = String.format("%02X",((delayTbParam1>>24)&0xff));
				data_Btn7e.setText(hexData);
				if(isShow){
					data_Btn7.setVisibility(View.VISIBLE);
					data_Btn7e.setVisibility(View.VISIBLE);
				}else{
					data_Btn7.setVisibility(View.INVISIBLE);
					data_Btn7e.setVisibility(View.INVISIBLE);
				}
				break;
			case 8:
				hexData = String.format("%02X",(int)(delayTbParam2&0xff));
				data_Btn8e.setText(hexData);
				if(isShow){
					data_Btn8.setVisibility(View.VISIBLE);
					data_Btn8e.setVisibility(View.VISIBLE);
				}else{
					data_Btn8.setVisibility(View.INVISIBLE);
					data_Btn8e.setVisibility(View.INVISIBLE);
				}
				break;
			case 9:
				hexData = String.format("%02X",((delayTbParam2>>8)&0xff));
				data_Btn9e.setText(hexData);
				if(isShow){
					data_Btn9.setVisibility(View.VISIBLE);
					data_Btn9e.setVisibility(View.VISIBLE);
				}else{
					data_Btn9.setVisibility(View.INVISIBLE);
					data_Btn9e.setVisibility(View.INVISIBLE);
				}
				break;
			case 10:
				hexData = String.format("%02X",((delayTbParam2>>16)&0xff));
				data_Btn10e.setText(hexData);
				if(isShow){
					data_Btn10.setVisibility(View.VISIBLE);
					data_Btn10e.setVisibility(View.VISIBLE);
				}else{
					data_Btn10.setVisibility(View.INVISIBLE);
					data_Btn10e.setVisibility(View.INVISIBLE);
				}
				break;
			case 11:
				hexData = String.format("%02X",((delayTbParam2>>24)&0xff));
				data_Btn11e.setText(hexData);
				if(isShow){
					data_Btn11.setVisibility(View.VISIBLE);
					data_Btn11e.setVisibility(View.VISIBLE);
				}else{
					data_Btn11.setVisibility(View.INVISIBLE);
					data_Btn11e.setVisibility(View.INVISIBLE);
				}
				break;
			case 12:
				hexData = String.format("%02X",(int)(delayTbParam3&0xff));
				data_Btn12e.setText(hexData);
				if(isShow){
					data_Btn12.setVisibility(View.VISIBLE);
					data_Btn12e.setVisibility(View.VISIBLE);
				}else{
					data_Btn12.setVisibility(View.INVISIBLE);
					data_Btn12e.setVisibility(View.INVISIBLE);
				}
				break;
			case 13:
				hexData = String.format("%02X",((delayTbParam3>>8)&0xff));
				data_Btn13e.setText(hexData);
				if(isShow){
					data_Btn13.setVisibility(View.VISIBLE);
					data_Btn13e.setVisibility(View.VISIBLE);
				}else{
					data_Btn13.setVisibility(View.INVISIBLE);
					data_Btn13e.setVisibility(View.INVISIBLE);
				}
				break;
			case 14:
				hexData = String.format("%02X",((delayTbParam3>>16)&0xff));
				data_Btn14e.setText(hexData);
				if(isShow){
					data_Btn14.setVisibility(View.VISIBLE);
					data_Btn14e.setVisibility(View.VISIBLE);
				}else{
					data_Btn14.setVisibility(View.INVISIBLE);
					data_Btn14e.setVisibility(View.INVISIBLE);
				}
				break;
			case 15:
				hexData = String.format("%02X",((delayTbParam3>>24)&0xff));
				data_Btn15e.setText(hexData);
				if(isShow){
					data_Btn15.setVisibility(View.VISIBLE);
					data_Btn15e.setVisibility(View.VISIBLE);
				}else{
					data_Btn15.setVisibility(View.INVISIBLE);
					data_Btn15e.setVisibility(View.INVISIBLE);
				}
				break;
			case 16:
				hexData = String.format("%02X",(int)(delayTbParam4&0xff));
				data_Btn16e.setText(hexData);
				if(isShow){
					data_Btn16.setVisibility(View.VISIBLE);
					data_Btn16e.setVisibility(View.VISIBLE);
				}else{
					data_Btn16.setVisibility(View.INVISIBLE);
					data_Btn16e.setVisibility(View.INVISIBLE);
				}
				break;
			case 17:
				hexData = String.format("%02X",((delayTbParam4>>8)&0xff));
				data_Btn17e.setText(hexData);
				if(isShow){
					data_Btn17.setVisibility(View.VISIBLE);
					data_Btn17e.setVisibility(View.VISIBLE);
				}else{
					data_Btn17.setVisibility(View.INVISIBLE);
					data_Btn17e.setVisibility(View.INVISIBLE);
				}
				break;
			case 18:
				hexData = String.format("%02X",((delayTbParam4>>16)&0xff));
				data_Btn18e.setText(hexData);
				if(isShow){
					data_Btn18.setVisibility(View.VISIBLE);
					data_Btn18e.setVisibility(View.VISIBLE);
				}else{
					data_Btn18.setVisibility(View.INVISIBLE);
					data_Btn18e.setVisibility(View.INVISIBLE);
				}
				break;
			case 19:
				hexData = String.format("%02X",((delayTbParam4>>24)&0xff));
				data_Btn19e.setText(hexData);
				if(isShow){
					data_Btn19.setVisibility(View.VISIBLE);
					data_Btn19e.setVisibility(View.VISIBLE);
				}else{
					data_Btn19.setVisibility(View.INVISIBLE);
					data_Btn19e.setVisibility(View.INVISIBLE);
				}
				break;
			case 20:
				hexData = String.format("%02X",(int)(delayTbParam5&0xff));
				data_Btn20e.setText(hexData);
				if(isShow){
					data_Btn20.setVisibility(View.VISIBLE);
					data_Btn20e.setVisibility(View.VISIBLE);
				}else{
					data_Btn20.setVisibility(View.INVISIBLE);
					data_Btn20e.setVisibility(View.INVISIBLE);
				}
				break;
			case 21:
				hexData = String.format("%02X",((delayTbParam5>>8)&0xff));
				data_Btn21e.setText(hexData);
				if(isShow){
					data_Btn21.setVisibility(View.VISIBLE);
					data_Btn21e.setVisibility(View.VISIBLE);
				}else{
					data_Btn21.setVisibility(View.INVISIBLE);
					data_Btn21e.setVisibility(View.INVISIBLE);
				}
				break;
			case 22:
				hexData = String.format("%02X",((delayTbParam5>>16)&0xff));
				data_Btn22e.setText(hexData);
				if(isShow){
					data_Btn22.setVisibility(View.VISIBLE);
					data_Btn22e.setVisibility(View.VISIBLE);
				}else{
					data_Btn22.setVisibility(View.INVISIBLE);
					data_Btn22e.setVisibility(View.INVISIBLE);
				}
				break;
			case 23:
				hexData = String.format("%02X",((delayTbParam5>>24)&0xff));
				data_Btn23e.setText(hexData);
				if(isShow){
					data_Btn23.setVisibility(View.VISIBLE);
					data_Btn23e.setVisibility(View.VISIBLE);
				}else{
					data_Btn23.setVisibility(View.INVISIBLE);
					data_Btn23e.setVisibility(View.INVISIBLE);
				}
				break;
			case 24:
				hexData = String.format("%02X",(int)(delayTbParam6&0xff));
				data_Btn24e.setText(hexData);
				if(isShow){
					data_Btn24.setVisibility(View.VISIBLE);
					data_Btn24e.setVisibility(View.VISIBLE);
				}else{
					data_Btn24.setVisibility(View.INVISIBLE);
					data_Btn24e.setVisibility(View.INVISIBLE);
				}
				break;
			case 25:
				hexData = String.format("%02X",((delayTbParam6>>8)&0xff));
				data_Btn25e.setText(hexData);
				if(isShow){
					data_Btn25.setVisibility(View.VISIBLE);
					data_Btn25e.setVisibility(View.VISIBLE);
				}else{
					data_Btn25.setVisibility(View.INVISIBLE);
					data_Btn25e.setVisibility(View.INVISIBLE);
				}
				break;
			case 26:
				hexData = String.format("%02X",((delayTbParam6>>16)&0xff));
				data_Btn26e.setText(hexData);
				if(isShow){
					data_Btn26.setVisibility(View.VISIBLE);
					data_Btn26e.setVisibility(View.VISIBLE);
				}else{
					data_Btn26.setVisibility(View.INVISIBLE);
					data_Btn26e.setVisibility(View.INVISIBLE);
				}
				break;
			case 27:
				hexData = String.format("%02X",((delayTbParam6>>24)&0xff));
				data_Btn27e.setText(hexData);
				if(isShow){
					data_Btn27.setVisibility(View.VISIBLE);
					data_Btn27e.setVisibility(View.VISIBLE);
				}else{
					data_Btn27.setVisibility(View.INVISIBLE);
					data_Btn27e.setVisibility(View.INVISIBLE);
				}
				break;
			case 28:
				hexData = String.format("%02X",(int)(delayTbParam7&0xff));
				data_Btn28e.setText(hexData);
				if(isShow){
					data_Btn28.setVisibility(View.VISIBLE);
					data_Btn28e.setVisibility(View.VISIBLE);
				}else{
					data_Btn28.setVisibility(View.INVISIBLE);
					data_Btn28e.setVisibility(View.INVISIBLE);
				}
				break;
			case 29:
				hexData = String.format("%02X",((delayTbParam7>>8)&0xff));
				data_Btn29e.setText(hexData);
				if(isShow){
					data_Btn29.setVisibility(View.VISIBLE);
					data_Btn29e.setVisibility(View.VISIBLE);
				}else{
					data_Btn29.setVisibility(View.INVISIBLE);
					data_Btn29e.setVisibility(View.INVISIBLE);
				}
				break;
			default:break;
		}
	}
	
	/**
	 * Builds a six-byte array from the code params and shows the CRC returned by
	 * Constat.getModBusCRC16: the low result byte goes in data_Btn71e and the high byte in
	 * data_Btn72e. Bytes 0 to 3 are delayTbParam0, lowest first; byte 4 is bits 0-7 and byte 5 is
	 * bits 8-15 of delayTbParam1. Example: a result of 0x1234 shows 34 then 12. It reads the
	 * params, not the current field text.
	 */
	private void showControl485Crc16Data(){
		byte[] data = new byte[6];
		data[0] = (byte)((delayTbParam0 & 0xff));
		data[1] = (byte)((delayTbParam0>>8) & 0xff);
		data[2] = (byte)((delayTbParam0>>16) & 0xff);
		data[3] = (byte)((delayTbParam0>>24) & 0xff);
		data[4] = (byte)((delayTbParam1) & 0xff);
		data[5] = (byte)((delayTbParam1>>8) & 0xff);
		int crc16Data = Constat.getModBusCRC16(data);
		int hValue = (crc16Data&0xff);
		int lValue = (crc16Data>>8)&0xff;
		data_Btn71e.setText(String.format("%02X",hValue));
		data_Btn72e.setText(String.format("%02X",lValue));
	}
	
	/**
	 * Fields 0 to dataSetLen-1 are shown and the rest hidden. Example: dataSetLen 6 shows bytes
	 * 0-5, which are delayTbParam0 and the low half of delayTbParam1.
	 */
	private void showControlCodeView(){
		for(int i=0;i<30;i++){
			if(i<dataSetLen){
				setControlCodeHidden(i,true);
			}else{
				setControlCodeHidden(i,false);
			}
		}
		showControl485Crc16Data();
	}
	
	/**
	 * Rebuilds the eight params from the edit fields. It clears them, then ORs each field, parsed
	 * as hex, into its slot: byte k goes into delayTbParam(k/4) shifted left 8*(k%4). Fields at or
	 * beyond dataSetLen are read but skipped, so their bytes stay 0. An empty visible field shows
	 * a toast and returns false, so nothing is saved. Non-hex text makes parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	private boolean get485SettingData(){
		delayTbParam0 = 0;
		delayTbParam1 = 0;
		delayTbParam2 = 0;
		delayTbParam3 = 0;
		delayTbParam4 = 0;
		delayTbParam5 = 0;
		delayTbParam6 = 0;
		delayTbParam7 = 0;
		String tmpData = null;
		tmpData = data_Btn0e.getText().toString();
		if(dataSetLen>0){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// The mask keeps one byte, so "FFF" would contribute only 0xFF.
			delayTbParam0 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn1e.getText().toString();
		if(dataSetLen>1){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam0 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn2e.getText().toString();
		if(dataSetLen>2){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam0 |= (Integer.parseInt(tmpData, 16)&0xff)<<16;
		}
		tmpData = data_Btn3e.getText().toString();
		if(dataSetLen>3){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// Shifting by 24 sets the sign bit for bytes from 0x80 up. Example: "80" makes
			// delayTbParam0 0x80000000, which is negative; the readers mask each byte back out.
			delayTbParam0 |= (Integer.parseInt(tmpData, 16)&0xff)<<24;
		}
		tmpData = data_Btn4e.getText().toString();
		if(dataSetLen>4){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam1 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn5e.getText().toString();
		if(dataSetLen>5){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// Example: "1A" in byte 5 adds 0x1A00 to delayTbParam1.
			delayTbParam1 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn6e.getText().toString();
		if(dataSetLen>6){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// parsed only for validation, the value is not stored
			Integer.parseInt(tmpData, 16);
		}
		tmpData = data_Btn7e.getText().toString();
		if(dataSetLen>7){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// parsed only for validation, the value is not stored
			Integer.parseInt(tmpData, 16);
		}
		tmpData = data_Btn8e.getText().toString();
		if(dataSetLen>8){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn9e.getText().toString();
		if(dataSetLen>9){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn10e.getText().toString();
		if(dataSetLen>10){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(tmpData, 16)&0xff)<<16;
		}
		tmpData = data_Btn11e.getText().toString();
		if(dataSetLen>11){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(tmpData, 16)&0xff)<<24;
		}
		tmpData = data_Btn12e.getText().toString();
		if(dataSetLen>12){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn13e.getText().toString();
		if(dataSetLen>13){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn14e.getText().toString();
		if(dataSetLen>14){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(tmpData, 16)&0xff)<<16;
		}
		tmpData = data_Btn15e.getText().toString();
		if(dataSetLen>15){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(tmpData, 16)&0xff)<<24;
		}
		tmpData = data_Btn16e.getText().toString();
		if(dataSetLen>16){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn17e.getText().toString();
		if(dataSetLen>17){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn18e.getText().toString();
		if(dataSetLen>18){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(tmpData, 16)&0xff)<<16;
		}
		tmpData = data_Btn19e.getText().toString();
		if(dataSetLen>19){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(tmpData, 16)&0xff)<<24;
		}
		tmpData = data_Btn20e.getText().toString();
		if(dataSetLen>20){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn21e.getText().toString();
		if(dataSetLen>21){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn22e.getText().toString();
		if(dataSetLen>22){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(tmpData, 16)&0xff)<<16;
		}
		tmpData = data_Btn23e.getText().toString();
		if(dataSetLen>23){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(tmpData, 16)&0xff)<<24;
		}
		tmpData = data_Btn24e.getText().toString();
		if(dataSetLen>24){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn25e.getText().toString();
		if(dataSetLen>25){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		tmpData = data_Btn26e.getText().toString();
		if(dataSetLen>26){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(tmpData, 16)&0xff)<<16;
		}
		tmpData = data_Btn27e.getText().toString();
		if(dataSetLen>27){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(tmpData, 16)&0xff)<<24;
		}
		tmpData = data_Btn28e.getText().toString();
		if(dataSetLen>28){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam7 |= (Integer.parseInt(tmpData, 16)&0xff);
		}
		tmpData = data_Btn29e.getText().toString();
		if(dataSetLen>29){
			if(tmpData==null||tmpData.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam7 |= (Integer.parseInt(tmpData, 16)&0xff)<<8;
		}
		return true;
	}
	
	/**
	 * Save path for the banner add button. It checks the test-mode and login-mode gates and the
	 * name, collects the code bytes, writes the whole entry through CrontabDao.updCrontab, and
	 * closes with FLAGFEEDBACK 47. The entry keeps the original crontab number and is tagged with
	 * "ctl485s:" plus the MAC of the selected device.
	 */
	private void modifyCrontab(){
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		if(popupWindow!=null&&popupWindow.isShowing()){
    		return;
    	}
		int nameLen;
		String name = control485_name_et.getText().toString();
		// The text is not trimmed, so a name made of spaces passes here and is counted in bytes
		// below.
		if(name==null||name.length()==0){
			ToastUtil.showToast(context, R.string.nameNull);
			return;
		}
	
		try {
			// Length is counted in GBK bytes, where a Chinese character takes two; if GBK is
			// unavailable the platform default charset is used. Example: 8 Chinese characters are
			// 16 bytes and pass, while 9 are 18 bytes and fail.
			nameLen = name.getBytes("GBK").length;
		} catch (Exception e) {
			nameLen = name.getBytes().length;
		}
		if(nameLen<1){//名字为空
			ToastUtil.showToast(context, R.string.nameNull);
			return;
		}else if(nameLen>16){
			ToastUtil.showToast(context, R.string.nameTooLong);
		}else if(StringUtil.checkInvalidChars(name)==1){
			ToastUtil.showToast(context, R.string.nameIllegalCharacter);
		}else{
			// Must run before tmpCrontab is filled, because it refreshes delayTbParam0..7 from the
			// edit fields.
			if(!get485SettingData())return;
			
			// A new object on each save; the receiver's wt branch later writes this same copy.
			tmpCrontab = null;
			tmpCrontab = new Crontab();
			// Only the crontab number is carried over from the loaded entry. Every other field
			// comes from the screen or a fixed value.
			tmpCrontab.setCrontabNo(crontab.getCrontabNo());
			tmpCrontab.setDeviceType(49873);
			tmpCrontab.setCmd(0);
			tmpCrontab.setData(0);
			tmpCrontab.setReserved(0);
			tmpCrontab.setYear(0);
			// Same field reuse as on load: month is the length, day the baud rate, hour the range,
			// minute the unit and second the step value.
			tmpCrontab.setMonth(dataSetLen);
			tmpCrontab.setDay(baudRate);
			
			tmpCrontab.setHour(curRange);
			tmpCrontab.setMinute(curMinStep);
			tmpCrontab.setSecond(curStepValue);
			
			tmpCrontab.setWeek(0);
			
			tmpCrontab.setDelayParam0(delayTbParam0);
			tmpCrontab.setDelayParam1(delayTbParam1);
			tmpCrontab.setDelayParam2(delayTbParam2);
			tmpCrontab.setDelayParam3(delayTbParam3);
			tmpCrontab.setDelayParam4(delayTbParam4);
			tmpCrontab.setDelayParam5(delayTbParam5);
			tmpCrontab.setDelayParam6(delayTbParam6);
			tmpCrontab.setDelayParam7(delayTbParam7);
			
			// This screen has no bytes for params 8 to 15, so they are written as 0.
			tmpCrontab.setDelayParam8(0);
			tmpCrontab.setDelayParam9(0);
			tmpCrontab.setDelayParam10(0);
			tmpCrontab.setDelayParam11(0);
			tmpCrontab.setDelayParam12(0);
			tmpCrontab.setDelayParam13(0);
			tmpCrontab.setDelayParam14(0);
			tmpCrontab.setDelayParam15(0);
						
			tmpCrontab.setName(name);
			
			// The device tag is built from the device at Constat.currentSelWifiDeviceIndex in
			// Constat.curUserDevicesSum, so that selection must still be valid when saving.
			crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), 
					tmpCrontab.getData(), tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(), tmpCrontab.getDay(), 
					tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(), tmpCrontab.getWeek(), 
					"ctl485s:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), 
					tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(), 
					tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(), 
					tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(), tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), 
					tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
			PopupWindowUtil.disPopup(popupWindow);
			ToastUtil.showToast(context, R.string.operation_success);
			Constat.FLAGFEEDBACK = 47;
			this.finish();
		}
	}
	
	public void onDateButtonClickDeal(View v){
		String tag = (String)v.getTag();
		Integer.parseInt(tag);
	}
	
	private BannerOnClick bannerOnClick;
	/**
	 * The plain and Next buttons of each row open the same popup.
	 */
	private class BannerOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.banner_back_bt:
					finish();
					break;
				case R.id.banner_add_ib:
					modifyCrontab();
					break;
				case R.id.control485_rangeMinStep_Btn:
				case R.id.control485_rangeMinStepNext_Btn:
					// The adapters are reset with the current indices before showing, so the
					// highlighted rows reflect choices made after the adapters were built.
					selectControl485Adapter_range.setSelectItem(curRange);
					range_selcet_lv.setAdapter(selectControl485Adapter_range);
	    			selectControl485Adapter_unit.setSelectItem(curMinStep);
	    			unit_selcet_lv.setAdapter(selectControl485Adapter_unit);
	    			showPopup(rangeUnitPopup, rangeUnitView);
					break;
				case R.id.control485_stepincdec_Btn:
				case R.id.control485_stepincdecNext_Btn:
					selectControl485Adapter_step.setSelectItem(curStepIndex);
					// step_list changes when the unit changes, so the adapter is given the list
					// again before display.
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
	 * Sets all eight buttons to black, then colours the one matching baudrate. A rate not in the
	 * list leaves every button black.
	 */
	private void baudrateSelected(int baudrate){
		baudrate_2400.setTextColor(Color.parseColor("#000000"));
		baudrate_4800.setTextColor(Color.parseColor("#000000"));
		baudrate_9600.setTextColor(Color.parseColor("#000000"));
		baudrate_14400.setTextColor(Color.parseColor("#000000"));
		baudrate_19200.setTextColor(Color.parseColor("#000000"));
		baudrate_38400.setTextColor(Color.parseColor("#000000"));
		baudrate_56000.setTextColor(Color.parseColor("#000000"));
		baudrate_57600.setTextColor(Color.parseColor("#000000"));
		if(baudrate == 2400){
			baudrate_2400.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 4800){
			baudrate_4800.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 9600){
			baudrate_9600.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 14400){
			baudrate_14400.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 19200){
			baudrate_19200.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 38400){
			baudrate_38400.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 56000){
			baudrate_56000.setTextColor(Color.parseColor("#00cece"));
		}else if(baudrate == 57600){
			baudrate_57600.setTextColor(Color.parseColor("#00cece"));
		}
	}
	
	/**
	 * Opens the baud dialog with the device's confirmed rate highlighted. Returning true consumes
	 * the press, so no click follows it.
	 */
	public class baudRateBackBarBtnLongDown implements View.OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			baudrateSelected(baudRate);
			if(rememberState_Dialog != null && !rememberState_Dialog.isShowing()){
				rememberState_Dialog.show();
			}
			return true;
		}
	}
	
	/**
	 * Sends a baud-rate change for the selected device. It returns at once when no device is
	 * listed or the index is out of range. Otherwise it writes the request fields into shared
	 * static Constat fields, then builds and sends the request on a new thread. The rate is split
	 * low byte first: 9600 gives 9600%256 = 0x80 and 9600/256 = 0x25, the same pair the receiver
	 * joins back.
	 */
	private void setDotTroggleDelayTimeCmd(int cmdValue){
		if(Constat.curUserDevicesSum.size()<=0||Constat.currentSelWifiDeviceIndex>=Constat.curUserDevicesSum.size()){
			return ;
		}
		
		// These statics are shared process-wide and are written on the main thread before the
		// worker starts.
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		
		Constat.BidirectionDataCmd = 0x73;
		Constat.BidirectionParam1 = 0x0c;
		Constat.BidirectionParam2 = cmdValue%256;
		Constat.BidirectionParam3 = cmdValue/256;
		Constat.BidirectionParam4 = 0xff;
		Constat.BidirectionParam5 = 0xff;
		Constat.BidirectionParam6 = 0xff;
		Constat.BidirectionParam7 = 0xff;
		Constat.BidirectionParam8 = 0xff;
		Constat.BidirectionParam9 = 0xff;
		Constat.BidirectionDeviceIDH = 0xff;
		Constat.BidirectionDeviceIDL = 0xff;
		
		new Thread(){
			public void run() {
				byte[] cmd;
				try {
					cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					// The timeout is armed before sending, so even a quick reply finds
					// waitSetDotTimeBackBit set. Removing any earlier 331 restarts the 5000 ms
					// window.
					handler.removeMessages(331);
					waitSetDotTimeBackBit = true;
					handler.sendEmptyMessageDelayed(331, 5000);
					// A non-zero return from the first send triggers one more attempt.
					int n = MinaService.send(cmd);
					if(n != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Created as a field on the main thread, so its messages run there even when the worker thread
	 * sends them, which lets them show toasts and touch views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 331:     //设置波特率超时无反馈
				// Once the reply path has cleared the flag, a late timeout does nothing.
				if(waitSetDotTimeBackBit){
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			// A wt reply removes message 17. If it is delivered, it closes popupWindow and reports
			// failure.
			case 17:
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			}
		}
	};
	     
	/**
	 * Parses reply frames broadcast with flag 0xff and a receData byte array. A frame whose bytes
	 * 4-5 are m,h carries a big-endian payload length in bytes 20-21 and the payload from byte 22.
	 * The payload is copied behind an hd header and a two-byte length of len+4, so data index i (i
	 * at least 4) equals buf2 index i+18. The payload's own tag at data[4..5] then selects a save
	 * reply (wt) or a baud reply (zm).
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver{
		private byte[] buf2 = null;   
		@Override
		public void onReceive(Context context, Intent intent) {
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if(flag == 0xff && buf2 != null){
				int dataLength = buf2.length;
				char c_h = (char)(buf2[4] & 0xff);
				char c_l = (char)(buf2[5] & 0xff);
				// At least 24 bytes are needed before bytes 20 and 21 are read as the length.
				if(c_h == 'm' && c_l == 'h' && dataLength >= 24){
					// Example: bytes 0x00, 0x19 give len 25, so the frame must hold at least 47
					// bytes and data gets 29 bytes.
					int len = (buf2[20] & 0xff)*256 + (buf2[21] & 0xff);
					if(dataLength >= len + 22){
						byte[] data = new byte[len+4];
						char[] tmp = "hd".toCharArray();
						data[0] = (byte)tmp[0];
						data[1] = (byte)tmp[1];
						// Big-endian like the length read above: 29 becomes 0x00, 0x1D.
						data[2] = (byte)((len+4)/256);
						data[3] = (byte)((len+4)%256);
						System.arraycopy(buf2, 22, data, 4, len+4-4);
						
						c_h = (char)(data[4] & 0xff);
						c_l = (char)(data[5] & 0xff);
						if(c_h == 'w' && c_l == 't'){
							handler.removeMessages(17);
							// data[7] is the result byte. On 0 the entry is written again from
							// tmpCrontab and the screen closes with FLAGFEEDBACK 47; any other
							// value shows failure and keeps the screen open.
							int res = data[7] & 0xff;
							if(res == 0){
								crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), 
										tmpCrontab.getData(), tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(), tmpCrontab.getDay(), 
										tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(), tmpCrontab.getWeek(), 
										"ctl485s:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), 
										tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(), 
										tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(), 
										tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(), tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), 
										tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_success);
								Constat.FLAGFEEDBACK = 47;
								Control485sModifyActivity.this.finish();
							}else{
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_faild);
							}
						}
						else if(c_h == 'z' && c_l == 'm' && len >= 19){
							// Only replies with these marker bytes are taken, including 0x73 at
							// data[15], the value set as BidirectionDataCmd when sending. Other
							// replies are ignored and the wait is not cleared.
							if((data[7]&0xff)==0xaa && (data[8]&0xff)>=15 && (data[15]&0xff)==0x73 && (data[14]&0xff)==0x01){
								// Accepted only while a request is pending, so an unsolicited or
								// late reply changes nothing.
								if(waitSetDotTimeBackBit){
									int tmp1 = (data[19]&0xff);
									int tmp2 = (data[20]&0xff);
									// Low byte first: data[19] 0x80 and data[20] 0x25 give 0x2580
									// = 9600.
									baudRate = tmp1 | (tmp2<<8);
									// Both the ctl485s: and the ctl485: entries of this device get
									// the new rate in their day field.
									crontabDao.updCrontabDayByDeviceMac(baudRate,"ctl485s:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									crontabDao.updCrontabDayByDeviceMac(baudRate,"ctl485:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									Constat.FLAGFEEDBACK = 47;
									handler.removeMessages(331);
									waitSetDotTimeBackBit = false;
									ToastUtil.showToast(context, R.string.operation_success);
									// The title shows the rate the device reported, not
									// baudRatePre.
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
