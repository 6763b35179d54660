/*
 * Lets the user add one RS-485 control entry for the currently selected Wi-Fi device and change
 * the device's RS-485 baud rate. The user enters a name, picks a data length from 1 to 30 and
 * fills that many two-digit hex byte fields. get485SettingData packs those bytes into eight int
 * parameters, and addCrontab puts them with the length and baud rate into a Crontab. addCrontab
 * then serializes it with TableManage and sends it through MinaService on a worker thread.
 * HumidityAddReceiver parses the device's broadcast reply. A "wt" reply stores the entry through
 * CrontabDao and closes the screen, and a "zm" reply saves a confirmed baud rate. The handler's
 * delayed messages 17 and 331 report failure when no reply comes in time. The packed parameters,
 * dataSetLen, baudRate, the shared crontab object and the waitSetDotTimeBackBit flag are state
 * shared by the UI thread, the worker threads and the receiver.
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
import android.util.Log;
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
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;

/**
 * One activity instance owns both dialogs, the receiver and the handler, so every callback below
 * reads and writes the same fields.
 */
public class Control485AddActivity extends Activity{
	private String TAG="Control485AddActivity";
	private Context context;
	/***标题栏***/
	private EditText control485_name_et;
	private TextView control485_baud_title;
	private Button		banner_back_bt;	
	private Button 			banner_add_ib;
	private TextView 		banner_title_tv;
	/**
	 * One Crontab object is reused for the whole screen: its MAC is set in initObject, addCrontab
	 * fills the other fields, and the receiver inserts this same object into the database only
	 * after a successful "wt" reply.
	 */
	private Crontab crontab;
	private CrontabDao  crontabDao;
	private HumidityAddReceiver humidityAddReceiver;
	private BannerOnClick bannerOnClick;
	/**
	 * Long-click listener on the baud-rate area; it is created in initObject and is the only way
	 * the baud-rate dialog is opened.
	 */
	private baudRateBackBarBtnLongDown deviceItemDelModifyLongPress;
	/**
	 * Request bytes built by the addCrontab worker thread and sent right after; it stays null if
	 * building fails with an encoding exception.
	 */
	private byte[] cmd;
	/**
	 * Progress popup shown while an add request is in flight; addCrontab returns early while it is
	 * showing, so a second tap on add cannot send a duplicate request.
	 */
	private PopupWindow popupWindow;
	/**
	 * Number of hex byte fields that are shown and read. The dialog check keeps it between 1 and
	 * 30, and it is saved into the crontab month field.
	 */
	private int dataSetLen=16;//设置数据长度
	/**
	 * Baud rate the device has confirmed. It starts from Constat.type485BaudRate, changes only on
	 * a valid "zm" reply, and is written into the crontab day field.
	 */
	private int baudRate=9600;//设置波特率
	/**
	 * Views of the data-length dialog, which reuses a rename-style layout with a digits-only
	 * input.
	 */
	private View modifyDeviceItemDialogShow_View;
	private Dialog modifyDeviceItem_Dialog;
	private EditText modifyDeviceItemInputNameEdt;
	private TextView modifyDeviceItemDialogTipsTextView;
	/***button***/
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
	 * Byte input fields 0 to 29. Each holds the byte as hex text, which get485SettingData parses
	 * in base 16 and showControlCodeView writes back as two uppercase digits.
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
	 * Field i is packed into parameter i/4 at bit offset 8*(i%4), lowest byte first. For example,
	 * fields 4 to 7 holding 01 02 03 04 give delayTbParam1 = 0x04030201. Thirty fields therefore
	 * fill delayTbParam0 to delayTbParam6 and the low two bytes of delayTbParam7.
	 */
	int delayTbParam0=0x00;//4个字节对应命令参数1	UINT32
	int delayTbParam1=0x00;//4个字节对应命令参数2	UINT32
	int delayTbParam2=0x00;//4个字节对应命令参数3	UINT32
	int delayTbParam3=0x00;//4个字节对应命令参数4	UINT32
	int delayTbParam4=0x00;//4个字节对应命令参数5	UINT32
	int delayTbParam5=0x00;//4个字节对应命令参数6	UINT32
	int delayTbParam6=0x00;//4个字节对应命令参数7	UINT32
	int delayTbParam7=0x00;//4个字节对应命令参数8	UINT32
	
	/**
	 * Rate buttons inside the baud-rate dialog; baudrateSelected colors the chosen one and leaves
	 * the rest black.
	 */
	private Button baudrate_2400;//波特率2400
	private Button baudrate_4800;//波特率4800
	private Button baudrate_9600;//波特率9600
	private Button baudrate_14400;//波特率14400
	private Button baudrate_19200;//波特率19200
	private Button baudrate_38400;//波特率38400
	private Button baudrate_56000;//波特率56000
	private Button baudrate_57600;//波特率57600
	
	/**
	 * Rate tapped in the dialog but not yet confirmed; the confirm button sends this value, and
	 * baudRate changes only when the device answers.
	 */
	private  int baudRatePre=9600;
	/**
	 * Baud-rate selection dialog, inflated once in initObject and shown on a long press.
	 */
	private Dialog rememberState_Dialog;
	
	
	
	/**以下-声明标识符***/
	private boolean waitSetDotTimeBackBit=false;//等待波特率设置回传->true表示正在等待
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the application service has not started, the login screen is launched and this
		// activity is finished without building its views.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(),LoginActivity.class));//登陆界面
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Feedback flag is reset on entry; the receiver sets it to 47 after a successful add or
		// baud change.
		Constat.FLAGFEEDBACK=0;//反馈标识符->默认为0
		setContentView(R.layout.control485setting);
		/***初始化对象应用***/
		initObject();
		/***注册广播>接收回传数据***/
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.CONTROL485ADD_ACTION);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen as the current activity with flag value 142 each time it comes to the
		// foreground.
		ZalletorApplication.getInstance().setActivityFlag(142);//485添加
		System.gc();
	}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate so that replies are no longer delivered
		// to a destroyed activity.
		super.onDestroy();
		/***解除注册>接收回传数据***/
		if(humidityAddReceiver!=null){
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
	
	/***初始化对象应用***/
	private void initObject(){
		// context must be set first because every later step in this method and the receiver's
		// database and toast calls use it.
		context=this;
		baudRate=Constat.type485BaudRate;
		/***标题栏***/
		banner_back_bt=(Button)findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button)findViewById(R.id.banner_add_ib);
		banner_title_tv=(TextView)findViewById(R.id.control485_title_tv);
		String control485AddTitle=context.getResources().getString(R.string.control485AddTitle);
		banner_title_tv.setText(control485AddTitle);
		control485_name_et = (EditText)findViewById(R.id.control485_name_et);		
		control485_baud_title= (TextView)findViewById(R.id.control485_baud_title);		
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
		
		// The name field always starts empty; addCrontab rejects an empty name.
		control485_name_et.setText(""+"");
		// The title shows the label followed by the rate, for example label plus " 9600"; the
		// receiver rewrites it the same way after a confirmed change.
		control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate)+" "+baudRate);//显示设置波特率字样		
		deviceItemDelModifyLongPress = new baudRateBackBarBtnLongDown();
		/***绑定监听器并显示对象***/
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// Both data-length buttons share BannerOnClick, which pre-fills the dialog with the
		// current dataSetLen and shows it.
		Button baudSetting_Btn=(Button)findViewById(R.id.control485_datalen_Btn);
		baudSetting_Btn.setOnClickListener(bannerOnClick);
		
		Button control485_datalenNext_Btn=(Button)findViewById(R.id.control485_datalenNext_Btn);
		control485_datalenNext_Btn.setOnClickListener(bannerOnClick);
		
		View baudSetting_View=findViewById(R.id.baudSetting_Btn);
		// A plain click is consumed with no action, so the area reacts only to the long press
		// attached below.
		baudSetting_View.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				//单击不处理，长按打开波特率设置对话框
		      }
		});
		
		baudSetting_View.setOnLongClickListener(deviceItemDelModifyLongPress);
		
		/***HumidityAddReceiver***/
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		crontab=new Crontab();
		// The key "ctl485:" plus the device MAC is the value addCrontab uses to look up used entry
		// numbers and the value the baud reply uses to update rows.
		crontab.setMacAddr("ctl485:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		View baudSettingShow_View=LayoutInflater.from(context).inflate(R.layout.baudratesetting_dialog, null);
		// The baud-rate dialog is built once and reused; its buttons keep references that
		// baudrateSelected recolors each time it opens.
		rememberState_Dialog=new Dialog(context,R.style.Dialog);
		rememberState_Dialog.setContentView(baudSettingShow_View);
		Window dialogWindow=rememberState_Dialog.getWindow();
		WindowManager.LayoutParams layoutParams=dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Dialog size scales with the screen: width is 468/640 of the screen width and height is
		// 270/1088 of the height without status bar. For example, a 1080-pixel-wide screen gives
		// 468*1080/640 = 789 after integer division.
		layoutParams.width=(468*ScreenPixel.SCREEN_WIDTH)/640;
		layoutParams.height=(270*Constat.NoStatusScreenHeight)/1088;
		dialogWindow.setAttributes(layoutParams);
		
        // Cancel only closes the dialog; baudRatePre keeps whatever rate was last tapped.
        baudSettingShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	if(rememberState_Dialog!=null&&rememberState_Dialog.isShowing()){
	        		rememberState_Dialog.dismiss();
	        	}
	        }
        });
        
        baudrate_2400=(Button)baudSettingShow_View.findViewById(R.id.baudrate_2400);
        // Each rate button only stores its rate in baudRatePre and moves the highlight; nothing is
        // sent until confirm is pressed.
        baudrate_2400.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=2400;
	        	baudrateSelected(baudRatePre);
	      
	        }
        });
        
        baudrate_4800=(Button)baudSettingShow_View.findViewById(R.id.baudrate_4800);
        baudrate_4800.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=4800;
	        	baudrateSelected(baudRatePre);
	        }
        });
        
        baudrate_9600=(Button)baudSettingShow_View.findViewById(R.id.baudrate_9600);
        baudrate_9600.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=9600;
	        	baudrateSelected(baudRatePre);
	        }
        });
        
        baudrate_14400=(Button)baudSettingShow_View.findViewById(R.id.baudrate_14400);
        baudrate_14400.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=14400;
	        	baudrateSelected(baudRatePre);
	        }
        });
        
        baudrate_19200=(Button)baudSettingShow_View.findViewById(R.id.baudrate_19200);
        baudrate_19200.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=19200;
	        	baudrateSelected(baudRatePre);
	        }
        });
        
        baudrate_38400=(Button)baudSettingShow_View.findViewById(R.id.baudrate_38400);
        baudrate_38400.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=38400;
	        	baudrateSelected(baudRatePre);
	        }
        });
        
        baudrate_56000=(Button)baudSettingShow_View.findViewById(R.id.baudrate_56000);
        baudrate_56000.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=56000;
	        	baudrateSelected(baudRatePre);
	        }
        });
        
        baudrate_57600=(Button)baudSettingShow_View.findViewById(R.id.baudrate_57600);
        baudrate_57600.setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	baudRatePre=57600;
	        	baudrateSelected(baudRatePre);
	        }
        });
   
        
		// Confirm schedules the send 20 ms later on the handler and closes the dialog right away;
		// the delayed Runnable passes baudRatePre to setDotTroggleDelayTimeCmd.
		baudSettingShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	handler.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	setDotTroggleDelayTimeCmd(baudRatePre);
		            }
		        }, 20);
		     	if(rememberState_Dialog!=null&&rememberState_Dialog.isShowing()){
	        		rememberState_Dialog.dismiss();
	        	}
	        }
        });
		/**数据长度设置对话框**/
		modifyDeviceItemDialogShow_View=LayoutInflater.from(context).inflate(R.layout.modifideviceitemnametip_dialog,null);
		modifyDeviceItem_Dialog=new Dialog(context,R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window dialogWindowModify=modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams layoutParamsModify=dialogWindowModify.getAttributes();
		dialogWindowModify.setGravity(Gravity.CENTER);
		layoutParamsModify.width=(468*ScreenPixel.SCREEN_WIDTH)/640;
		layoutParamsModify.height=(270*Constat.NoStatusScreenHeight)/1088;
		dialogWindowModify.setAttributes(layoutParamsModify);
		
		modifyDeviceItemDialogTipsTextView=(TextView)modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.control485_dataLen_dlgtitle));
		
		modifyDeviceItemInputNameEdt=(EditText)modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.control485_dataLen_dlghint));
		// Numeric keyboard plus a digits-only key listener keep typed input to the characters 0-9,
		// so the parse below sees decimal digits.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // The OK handler trims the input, rejects empty text, rejects more than two digits, and
        // then accepts only values 1 to 30. For example, "31" passes the length check but fails
        // the range check, and "05" becomes 5. After validation it applies the length, redraws the
        // fields and closes the dialog; on any rejection the dialog stays open with a toast.
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	//***表单空判断***//
				String modifyDeviceNameStr=modifyDeviceItemInputNameEdt.getText().toString().trim();
				if((modifyDeviceNameStr!=null&&modifyDeviceNameStr.length()>0)){
					//***判断输入数据的长度，无效数据不传***//
					if(modifyDeviceNameStr.length()>2){
						ToastUtil.showToast(context, R.string.control485_dataLen_error);
						return;
					}
					
					int _modifyDeviceNameStr = Integer.parseInt(modifyDeviceNameStr);
					
					if(_modifyDeviceNameStr<=0||_modifyDeviceNameStr>=31){
						ToastUtil.showToast(context, R.string.control485_dataLen_error);
						return;
					}
					//***表單驗證***//	
					// Typed bytes are packed first so the redraw below writes them back.
					if(!get485SettingData())return;
					
					dataSetLen = _modifyDeviceNameStr;
		        	// Redrawing rewrites every field's text from the packed parameters, which were
		        	// just rebuilt from the typed values.
		        	showControlCodeView();
		        	
		        	if(modifyDeviceItem_Dialog!=null&&modifyDeviceItem_Dialog.isShowing()){
		        		modifyDeviceItem_Dialog.dismiss();
		        	}
				}else{
					ToastUtil.showToast(context, R.string.control485_dataLen_empty);
				}
	        }
        });

		// Cancel leaves dataSetLen unchanged.
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new Button.OnClickListener(){
	        public void onClick(View view) {
	        	if(modifyDeviceItem_Dialog!=null&&modifyDeviceItem_Dialog.isShowing()){
	        		modifyDeviceItem_Dialog.dismiss();
	        	}
	        }
        });
		//显示控制码视图
		showControlCodeView();
		System.gc();
	}
	
	/**
	 * Formats byte index of the packed parameters as two uppercase hex digits, writes it into
	 * field index, and shows or hides that field with its label. For example, delayTbParam1 =
	 * 0x0A0B0C0D at index 5 gives (0x0A0B0C0D >> 8) & 0xff = 0x0C, written as "0C". An index
	 * outside 0 to 29 falls through to default and changes nothing.
	 */
	private void setControlCodeHidden(int index,boolean  isVisible){
		String dataHex;
		switch (index) {
		case 0:
			// The mask keeps only the selected byte, so a negative packed int, whose top byte is
			// 0x80 or more, still formats as two digits.
			dataHex=String.format("%02X",(delayTbParam0&0xff));
			
			data_Btn0e.setText(dataHex);
			if(isVisible){
				data_Btn0.setVisibility(View.VISIBLE);
				data_Btn0e.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the hidden fields' space, so the visible fields
				// stay in the same grid positions.
				data_Btn0.setVisibility(View.INVISIBLE);
				data_Btn0e.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			dataHex=String.format("%02X",(delayTbParam0>>8&0xff));
			
			data_Btn1e.setText(dataHex);
			if(isVisible){
				data_Btn1.setVisibility(View.VISIBLE);
				data_Btn1e.setVisibility(View.VISIBLE);
			}else{
				data_Btn1.setVisibility(View.INVISIBLE);
				data_Btn1e.setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			dataHex=String.format("%02X",(delayTbParam0>>16&0xff));
			
			data_Btn2e.setText(dataHex);
			if(isVisible){
				data_Btn2.setVisibility(View.VISIBLE);
				data_Btn2e.setVisibility(View.VISIBLE);
			}else{
				data_Btn2.setVisibility(View.INVISIBLE);
				data_Btn2e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 3:
			// Bits 24 to 31 of a packed int; the mask turns a sign-extended shift result back into
			// 0 to 255.
			dataHex=String.format("%02X",(delayTbParam0>>24&0xff));
			
			data_Btn3e.setText(dataHex);
			if(isVisible){
				data_Btn3.setVisibility(View.VISIBLE);
				data_Btn3e.setVisibility(View.VISIBLE);
			}else{
				data_Btn3.setVisibility(View.INVISIBLE);
				data_Btn3e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 4:
			dataHex=String.format("%02X",(delayTbParam1&0xff));
			
			data_Btn4e.setText(dataHex);
			if(isVisible){
				data_Btn4.setVisibility(View.VISIBLE);
				data_Btn4e.setVisibility(View.VISIBLE);
			}else{
				data_Btn4.setVisibility(View.INVISIBLE);
				data_Btn4e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 5:
			dataHex=String.format("%02X",(delayTbParam1>>8&0xff));
			
			data_Btn5e.setText(dataHex);
			if(isVisible){
				data_Btn5.setVisibility(View.VISIBLE);
				data_Btn5e.setVisibility(View.VISIBLE);
			}else{
				data_Btn5.setVisibility(View.INVISIBLE);
				data_Btn5e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 6:
			dataHex=String.format("%02X",(delayTbParam1>>16&0xff));
			
			data_Btn6e.setText(dataHex);
			if(isVisible){
				data_Btn6.setVisibility(View.VISIBLE);
				data_Btn6e.setVisibility(View.VISIBLE);
			}else{
				data_Btn6.setVisibility(View.INVISIBLE);
				data_Btn6e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 7:
			dataHex=String.format("%02X",(delayTbParam1>>24&0xff));
			
			data_Btn7e.setText(dataHex);
			if(isVisible){
				data_Btn7.setVisibility(View.VISIBLE);
				data_Btn7e.setVisibility(View.VISIBLE);
			}else{
				data_Btn7.setVisibility(View.INVISIBLE);
				data_Btn7e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 8:
			dataHex=String.format("%02X",(delayTbParam2&0xff));
			
			data_Btn8e.setText(dataHex);
			if(isVisible){
				data_Btn8.setVisibility(View.VISIBLE);
				data_Btn8e.setVisibility(View.VISIBLE);
			}else{
				data_Btn8.setVisibility(View.INVISIBLE);
				data_Btn8e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 9:
			dataHex=String.format("%02X",(delayTbParam2>>8&0xff));
			
			data_Btn9e.setText(dataHex);
			if(isVisible){
				data_Btn9.setVisibility(View.VISIBLE);
				data_Btn9e.setVisibility(View.VISIBLE);
			}else{
				data_Btn9.setVisibility(View.INVISIBLE);
				data_Btn9e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 10:
			dataHex=String.format("%02X",(delayTbParam2>>16&0xff));
			
			data_Btn10e.setText(dataHex);
			if(isVisible){
				data_Btn10.setVisibility(View.VISIBLE);
				data_Btn10e.setVisibility(View.VISIBLE);
			}else{
				data_Btn10.setVisibility(View.INVISIBLE);
				data_Btn10e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 11:
			dataHex=String.format("%02X",(delayTbParam2>>24&0xff));
			
			data_Btn11e.setText(dataHex);
			if(isVisible){
				data_Btn11.setVisibility(View.VISIBLE);
				data_Btn11e.setVisibility(View.VISIBLE);
			}else{
				data_Btn11.setVisibility(View.INVISIBLE);
				data_Btn11e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 12:
			dataHex=String.format("%02X",(delayTbParam3&0xff));
			
			data_Btn12e.setText(dataHex);
			if(isVisible){
				data_Btn12.setVisibility(View.VISIBLE);
				data_Btn12e.setVisibility(View.VISIBLE);
			}else{
				data_Btn12.setVisibility(View.INVISIBLE);
				data_Btn12e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 13:
			dataHex=String.format("%02X",(delayTbParam3>>8&0xff));
			
			data_Btn13e.setText(dataHex);
			if(isVisible){
				data_Btn13.setVisibility(View.VISIBLE);
				data_Btn13e.setVisibility(View.VISIBLE);
			}else{
				data_Btn13.setVisibility(View.INVISIBLE);
				data_Btn13e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 14:
			dataHex=String.format("%02X",(delayTbParam3>>16&0xff));
			
			data_Btn14e.setText(dataHex);
			if(isVisible){
				data_Btn14.setVisibility(View.VISIBLE);
				data_Btn14e.setVisibility(View.VISIBLE);
			}else{
				data_Btn14.setVisibility(View.INVISIBLE);
				data_Btn14e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 15:
			dataHex=String.format("%02X",(delayTbParam3>>24&0xff));
			
			data_Btn15e.setText(dataHex);
			if(isVisible){
				data_Btn15.setVisibility(View.VISIBLE);
				data_Btn15e.setVisibility(View.VISIBLE);
			}else{
				data_Btn15.setVisibility(View.INVISIBLE);
				data_Btn15e.setVisibility(View.INVISIBLE);
			}
					
			break;		
				
		case 16:
			dataHex=String.format("%02X",(delayTbParam4&0xff));
			
			data_Btn16e.setText(dataHex);		
			if(isVisible){
					data_Btn16.setVisibility(View.VISIBLE);
					data_Btn16e.setVisibility(View.VISIBLE);
			}else{
				data_Btn16.setVisibility(View.INVISIBLE);
				data_Btn16e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 17:
			dataHex=String.format("%02X",(delayTbParam4>>8&0xff));
		
			data_Btn17e.setText(dataHex);	
			if(isVisible){
					data_Btn17.setVisibility(View.VISIBLE);
					data_Btn17e.setVisibility(View.VISIBLE);
			}else{
				data_Btn17.setVisibility(View.INVISIBLE);
				data_Btn17e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 18:
			dataHex=String.format("%02X",(delayTbParam4>>16&0xff));
			
			data_Btn18e.setText(dataHex);		
			if(isVisible){
					data_Btn18.setVisibility(View.VISIBLE);
					data_Btn18e.setVisibility(View.VISIBLE);
			}else{
				data_Btn18.setVisibility(View.INVISIBLE);
				data_Btn18e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 19:
			dataHex=String.format("%02X",(delayTbParam4>>24&0xff));
			
			data_Btn19e.setText(dataHex);		
			if(isVisible){
					data_Btn19.setVisibility(View.VISIBLE);
					data_Btn19e.setVisibility(View.VISIBLE);
			}else{
				data_Btn19.setVisibility(View.INVISIBLE);
				data_Btn19e.setVisibility(View.INVISIBLE);
			}
			
			break;
			
		case 20:
			dataHex=String.format("%02X",(delayTbParam5&0xff));
			
			data_Btn20e.setText(dataHex);		
			if(isVisible){
					data_Btn20.setVisibility(View.VISIBLE);
					data_Btn20e.setVisibility(View.VISIBLE);
			}else{
				data_Btn20.setVisibility(View.INVISIBLE);
				data_Btn20e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 21:
			dataHex=String.format("%02X",(delayTbParam5>>8&0xff));
			
			data_Btn21e.setText(dataHex);	
			if(isVisible){
					data_Btn21.setVisibility(View.VISIBLE);
					data_Btn21e.setVisibility(View.VISIBLE);
			}else{
				data_Btn21.setVisibility(View.INVISIBLE);
				data_Btn21e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 22:
			dataHex=String.format("%02X",(delayTbParam5>>16&0xff));
			
			data_Btn22e.setText(dataHex);		
			if(isVisible){
					data_Btn22.setVisibility(View.VISIBLE);
					data_Btn22e.setVisibility(View.VISIBLE);
			}else{
				data_Btn22.setVisibility(View.INVISIBLE);
				data_Btn22e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 23:
			dataHex=String.format("%02X",(delayTbParam5>>24&0xff));
			
			data_Btn23e.setText(dataHex);		
			if(isVisible){
					data_Btn23.setVisibility(View.VISIBLE);
					data_Btn23e.setVisibility(View.VISIBLE);
			}else{
				data_Btn23.setVisibility(View.INVISIBLE);
				data_Btn23e.setVisibility(View.INVISIBLE);
			}
			
			break;
			
		case 24:
			dataHex=String.format("%02X",(delayTbParam6&0xff));
			
			data_Btn24e.setText(dataHex);		
			if(isVisible){
					data_Btn24.setVisibility(View.VISIBLE);
					data_Btn24e.setVisibility(View.VISIBLE);
			}else{
				data_Btn24.setVisibility(View.INVISIBLE);
				data_Btn24e.setVisibility(View.INVISIBLE);
			}
			
			break;
			
		case 25:
			dataHex=String.format("%02X",(delayTbParam6>>8&0xff));
			
			data_Btn25e.setText(dataHex);	
			if(isVisible){
					data_Btn25.setVisibility(View.VISIBLE);
					data_Btn25e.setVisibility(View.VISIBLE);
			}else{
				data_Btn25.setVisibility(View.INVISIBLE);
				data_Btn25e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 26:
			dataHex=String.format("%02X",(delayTbParam6>>16&0xff));
			
			data_Btn26e.setText(dataHex);	
			if(isVisible){
					data_Btn26.setVisibility(View.VISIBLE);
					data_Btn26e.setVisibility(View.VISIBLE);
			}else{
				data_Btn26.setVisibility(View.INVISIBLE);
				data_Btn26e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 27:
			dataHex=String.format("%02X",(delayTbParam6>>24&0xff));
			
			data_Btn27e.setText(dataHex);		
			if(isVisible){
					data_Btn27.setVisibility(View.VISIBLE);
					data_Btn27e.setVisibility(View.VISIBLE);
			}else{
				data_Btn27.setVisibility(View.INVISIBLE);
				data_Btn27e.setVisibility(View.INVISIBLE);
			}
			
			break;
			
		case 28:
			dataHex=String.format("%02X",(delayTbParam7&0xff));
			
			data_Btn28e.setText(dataHex);	
			if(isVisible){
					data_Btn28.setVisibility(View.VISIBLE);
					data_Btn28e.setVisibility(View.VISIBLE);
			}else{
				data_Btn28.setVisibility(View.INVISIBLE);
				data_Btn28e.setVisibility(View.INVISIBLE);
			}
			
			break;
		case 29:
			// Index 29 is the last byte, taken from bits 8 to 15 of delayTbParam7; the upper two
			// bytes of delayTbParam7 are never shown or filled.
			dataHex=String.format("%02X",(delayTbParam7>>8&0xff));
			
			data_Btn29e.setText(dataHex);	
			if(isVisible){
					data_Btn29.setVisibility(View.VISIBLE);
					data_Btn29e.setVisibility(View.VISIBLE);
			}else{
				data_Btn29.setVisibility(View.INVISIBLE);
				data_Btn29e.setVisibility(View.INVISIBLE);
			}
			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Shows the first dataSetLen fields and hides the rest. For example, a length of 16 shows
	 * indices 0 to 15 and hides 16 to 29; all 30 fields are refreshed on every call.
	 */
	private void showControlCodeView(){
		
		for(int i = 0;i<30;++i){
			if(i<dataSetLen){
				setControlCodeHidden(i,true);
			}else{
				setControlCodeHidden(i,false);
			}
		}
	}
	
	/**
	 * Rebuilds the eight packed parameters from the visible fields. All eight are cleared first,
	 * and then each field i below dataSetLen is parsed as hex and ORed into its byte slot. It
	 * stops with a toast and returns false at the first empty visible field, so nothing is saved.
	 * Hidden fields are read but not used. For example, fields "1A" "2B" "3C" "4D" give
	 * delayTbParam0 = 0x4D3C2B1A.
	 */
	private boolean get485SettingData(){
		/***固定表单值***/
		delayTbParam0=0x00;//4个字节对应命令参数1	UINT32
		delayTbParam1=0x00;//4个字节对应命令参数2	UINT32
		delayTbParam2=0x00;//4个字节对应命令参数3	UINT32
		delayTbParam3=0x00;//4个字节对应命令参数4	UINT32
		delayTbParam4=0x00;//4个字节对应命令参数5	UINT32
		delayTbParam5=0x00;//4个字节对应命令参数6	UINT32
		delayTbParam6=0x00;//4个字节对应命令参数7	UINT32
		delayTbParam7=0x00;//4个字节对应命令参数8	UINT32
		
		String paramStr = data_Btn0e.getText().toString();	
		if(dataSetLen>0){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// Parsing uses base 16 and only the low byte is kept, so "1FF" stores 0xFF.
			delayTbParam0 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn1e.getText().toString();	
		if(dataSetLen>1){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam0 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}

		paramStr = data_Btn2e.getText().toString();	
		if(dataSetLen>2){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam0 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}
		
		paramStr = data_Btn3e.getText().toString();	
		if(dataSetLen>3){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			// Shifting a byte of 0x80 or more into bits 24 to 31 makes the int negative; the bit
			// pattern is still the intended unsigned 32-bit value.
			delayTbParam0 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}

		paramStr = data_Btn4e.getText().toString();
		if(dataSetLen>4){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam1 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn5e.getText().toString();	
		if(dataSetLen>5){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam1 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}

		paramStr = data_Btn6e.getText().toString();	
		if(dataSetLen>6){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam1 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}

		paramStr = data_Btn7e.getText().toString();	
		if(dataSetLen>7){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam1 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}
		
		paramStr = data_Btn8e.getText().toString();
		if(dataSetLen>8){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn9e.getText().toString();	
		if(dataSetLen>9){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}
			
		paramStr = data_Btn10e.getText().toString();
		if(dataSetLen>10){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}
		
		paramStr = data_Btn11e.getText().toString();	
		if(dataSetLen>11){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam2 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}

		paramStr = data_Btn12e.getText().toString();		
		if(dataSetLen>12){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn13e.getText().toString();	
		if(dataSetLen>13){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}
			
		paramStr = data_Btn14e.getText().toString();
		if(dataSetLen>14){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}
		
		paramStr = data_Btn15e.getText().toString();		
		if(dataSetLen>15){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam3 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}
		
		// Indices 16 and up fill delayTbParam4 onward; they are reached only when dataSetLen is
		// above 16.
		paramStr = data_Btn16e.getText().toString();
		if(dataSetLen>16){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(paramStr,16)&0xff);
		}
				
		paramStr = data_Btn17e.getText().toString();
		if(dataSetLen>17){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}
		
		paramStr = data_Btn18e.getText().toString();	
		if(dataSetLen>18){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}
		
		paramStr = data_Btn19e.getText().toString();		
		if(dataSetLen>19){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam4 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}
		
		paramStr = data_Btn20e.getText().toString();
		if(dataSetLen>20){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn21e.getText().toString();	
		if(dataSetLen>21){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}
			
		paramStr = data_Btn22e.getText().toString();
		if(dataSetLen>22){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}
		
		paramStr = data_Btn23e.getText().toString();		
		if(dataSetLen>23){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam5 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}
		
		paramStr = data_Btn24e.getText().toString();
		if(dataSetLen>24){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn25e.getText().toString();	
		if(dataSetLen>25){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}
			
		paramStr = data_Btn26e.getText().toString();
		if(dataSetLen>26){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(paramStr,16)&0xff)<<16;
		}
		
		paramStr = data_Btn27e.getText().toString();		
		if(dataSetLen>27){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam6 |= (Integer.parseInt(paramStr,16)&0xff)<<24;
		}
		
		paramStr = data_Btn28e.getText().toString();
		if(dataSetLen>28){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam7 |= (Integer.parseInt(paramStr,16)&0xff);
		}
		
		paramStr = data_Btn29e.getText().toString();	
		if(dataSetLen>29){
			if((paramStr==null)||paramStr.equals("")){
				ToastUtil.showToast(context, R.string.control485_data_empty);
				return false;
			}
			delayTbParam7 |= (Integer.parseInt(paramStr,16)&0xff)<<8;
		}
		return true;
	}
	
	/***添加定时***/
	private void addCrontab(){
		// Test mode and login mode 1 both stop the add with a no-permission toast before anything
		// is built.
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		//***popupWindow显示与否***//
		if(popupWindow!=null&&popupWindow.isShowing()){
			return;
		}
		//***表单空判断***//
		String name=control485_name_et.getText().toString();
		if((name==null)||(name.length()==0)){
			ToastUtil.showToast(context, R.string.nameNull);
			return;
		}
		//***判断是否大于16个字节***//
		int nameLength=0;
		// The limit counts GBK bytes, where an ASCII character takes 1 byte and a Chinese
		// character takes 2. For example, five Chinese characters plus six ASCII letters make
		// exactly 16 bytes and pass. If GBK is unavailable, the platform default charset is used
		// instead.
		try {
			nameLength = name.getBytes("GBK").length;
		} catch (Exception e) {
			nameLength = name.getBytes().length;
		}
		
		if(nameLength<1){
			ToastUtil.showToast(context, R.string.nameNull);
			return;
		}
		
		if(nameLength>16){
			ToastUtil.showToast(context, R.string.nameTooLong);
			return;
		}
		
		//无效字符过滤
		if(StringUtil.checkInvalidChars(name)==1){
			ToastUtil.showToast(context, R.string.nameIllegalCharacter);
			return;
		}
		
		//***序列号获取***//
		String macAddr="";
		macAddr="ctl485:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		//***获取可用序列号***//
		int crontabNo=Tools.getAvailableControl485Index(crontabDao.selAllControl485CrontabNos(macAddr));
		if(crontabNo>15){
			ToastUtil.showToast(context, R.string.control485_reach_max);
			return;
		}
		/**构建添加表单对象**/
		if(!get485SettingData())return;
		crontab.setCrontabNo(crontabNo);
		// Every entry made on this screen uses this fixed device type with command, data and time
		// fields set to zero; only the number, length, rate, name and packed bytes vary.
		crontab.setDeviceType(49873);//设备类型
		crontab.setCmd(0);
		crontab.setData(0);
		crontab.setReserved(0);//保留
		crontab.setYear(0);//年
		crontab.setMonth(dataSetLen);//月->用于吧数据长度写入该字段
		crontab.setDay(baudRate);//日->用于存储设置波特率
		crontab.setHour(0);
		crontab.setMinute(0);
		crontab.setSecond(0);
		crontab.setWeek(0);
		crontab.setDelayParam0(delayTbParam0);
		crontab.setDelayParam1(delayTbParam1);
		crontab.setDelayParam2(delayTbParam2);
		crontab.setDelayParam3(delayTbParam3);
		crontab.setDelayParam4(delayTbParam4);
		crontab.setDelayParam5(delayTbParam5);
		crontab.setDelayParam6(delayTbParam6);
		crontab.setDelayParam7(delayTbParam7);
		// Thirty bytes fit in the first eight parameters, so parameters 8 to 15 are always zero
		// here.
		crontab.setDelayParam8(0x00);
		crontab.setDelayParam9(0x00);
		crontab.setDelayParam10(0x00);
		crontab.setDelayParam11(0x00);
		crontab.setDelayParam12(0x00);
		crontab.setDelayParam13(0x00);
		crontab.setDelayParam14(0x00);
		crontab.setDelayParam15(0x00);
		crontab.setName(name);
		//***显示提示信息***//
	    popupWindow=PopupWindowUtil.showProgressPopup(context, popupWindow);
	    //***构建添加表单数据缓冲包***
   	    new Thread(){
	   	    public void run(){
	   	    	try{
	   	    		// Building the request and sending it happen off the UI thread; results return
	   	    		// only through the broadcast receiver or the handler timeout.
	   	    		TableManage tableManage=new TableManage();
	   	    		try {
	   	    			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),//设备地址
	   					         0,//操作类型->0x00->添加
	   					         crontab,//定时对象
	   					         "crontab",//表名
	   					         Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());//设备类型
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
	   	    			
	   	    			// Any earlier pending timeout is removed first, so exactly one 7-second
	   	    			// failure message is queued per request. The receiver removes it when a
	   	    			// "wt" reply arrives.
	   	    			handler.removeMessages(17);
	   	    			handler.sendEmptyMessageDelayed(17, 7000);
	   	    			
	   	    			//***发送数据包***//			
	   	    			if(MinaService.send(cmd)!=0){//数据包发送
	 	    	        	  MinaService.send(cmd);//重新发送
	 	    	        }
	   	    	}catch (Exception e) {
					e.printStackTrace();
				}	
	   	    }
	    }.start();
	}
	/***onDateButtonClickDeal***/
	public void onDateButtonClickDeal(View v){
		Integer.parseInt((String)v.getTag());
	}
	/***BannerOnClick***/
	private class BannerOnClick implements Button.OnClickListener{
		/**
		 * Dispatches by view id for the back, add and both data-length buttons; any other id is
		 * ignored.
		 */
		public void onClick(View v){
			
			switch (v.getId()) {
			case R.id.banner_back_bt://返回
				Control485AddActivity.this.finish();
				break;
			case R.id.banner_add_ib://添加
				addCrontab();
				break;
			case R.id.control485_datalen_Btn:
			case R.id.control485_datalenNext_Btn:
				// Pre-fills the dialog with the current length, so pressing OK without editing
				// keeps it.
				modifyDeviceItemInputNameEdt.setText(""+dataSetLen);
				if(modifyDeviceItem_Dialog!=null&&!modifyDeviceItem_Dialog.isShowing()){
					modifyDeviceItem_Dialog.show();
	        	}
				break;
			default:
				break;
			}

		}
	}
	/***HumidityAddReceiver***/
	private class HumidityAddReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			int flag;//接口标识符
			byte[] buf2;//反馈数据包
			
			Log.i(TAG,"onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			flag=intent.getIntExtra("flag", -1);//接口标识符
			buf2 = intent.getByteArrayExtra("receData");//反馈数据包
			Log.i("leo", "receData====run");
			// Any other flag or a missing byte array is ignored without a message.
			if(flag==255&&buf2!=null){
				Log.i("leo", "receData====run===="+flag);
				// Scanning starts at offset 4, where the 'm','h' marker is expected.
				int buflen=buf2.length;int index=4;
				char lin0=(char)(buf2[index++]&0xff);
				char lin1=(char)(buf2[index++]&0xff);
				if( lin0=='m' && lin1=='h' ){
					Log.i("leo", "receData====run===="+lin0);
					//***header + other == buf2.length ***//	
					if(buflen>=(16+8)){
						// Length is big-endian: bytes 0x00 0x1E give 30.
						int dataExLen=(buf2[20]&0xff)*256+(buf2[21]&0xff);//数据包长度
						int headerAndDataEx=(16+6)+dataExLen;
						// The packet must hold the 22-byte header plus the full payload before it
						// is copied; shorter packets are dropped.
						if(buflen>=headerAndDataEx){
							// The rebuilt buffer is the payload plus a 4-byte prefix. For example,
							// a payload of 10 gives bufSize 14, so buf[2] = 0 and buf[3] = 14.
							int bufSize=dataExLen+4;
							byte[] buf=new byte[bufSize];
							char header[] = "hd".toCharArray();//包头
							buf[0] = (byte)header[0];
							buf[1] = (byte)header[1];
							buf[2] = (byte)((bufSize)/256);//长度
							buf[3] = (byte)((bufSize)%256);//长度
							// Copies exactly dataExLen payload bytes from offset 22 into offset 4
							// onward.
							System.arraycopy(buf2, (16+6), buf, 4, (bufSize-4));
							
							lin0=(char)(buf[4]&0xff);
							lin1=(char)(buf[5]&0xff);
							Log.i("leo", "receData====run===="+lin0);
							if(lin0=='w'&&lin1=='t'){//添加定时回传->wt
								/***Hander中清除发送定时器***/
								handler.removeMessages(17);
								// Byte 7 of the rebuilt buffer is the result; zero means success.
								// Only then is the shared crontab inserted locally, the flag set
								// to 47 and the screen closed. Any other value closes the popup
								// with a failure toast and keeps the form.
								if((buf[6+1]&0xff)==0){
									crontabDao.insCrontab(crontab);
									PopupWindowUtil.disPopup(popupWindow);
									/***用户反馈信息***/
									ToastUtil.showToast(context, R.string.operation_success);//操作成功
									Constat.FLAGFEEDBACK=47;
									Control485AddActivity.this.finish();
								}else{
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_faild);//操作失败
								}
							}else if((lin0=='z'&&lin1=='m')&&(bufSize>=23)){//波特率设置回传->zm
								// A reply is accepted only when byte 7 is 0xAA, byte 8 is at least
								// 15, byte 14 is 1 and byte 15 is 0x93, the same step code that
								// setDotTroggleDelayTimeCmd sends.
								if(((buf[6+1]&0xff)==0xAA)&&((buf[6+2]&0xff)>=15)&&((buf[6+9]&0xff)==0x93)&&((buf[6+8]&0xff)==1)){
									// Replies that arrive when no baud change is pending, or after
									// the 5-second timeout, are dropped here.
									if(waitSetDotTimeBackBit){
										int tempBaudRate=0x00;							
										//高字节在后，低字节在前
										tempBaudRate|=buf[6+14]&0xff;tempBaudRate<<=8;
										tempBaudRate|=buf[6+13]&0xff;			
										baudRate = tempBaudRate;
										// The new rate is written into the day field of every
										// stored row under both the "ctl485:" and "ctl485s:" keys
										// for this device, so saved entries keep the rate in step.
										crontabDao.updCrontabDayByDeviceMac(baudRate,"ctl485:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										crontabDao.updCrontabDayByDeviceMac(baudRate,"ctl485s:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										
										Constat.FLAGFEEDBACK=47;
										// Cancelling the timeout and clearing the flag together
										// ensure that one request gives exactly one success or
										// failure toast.
										handler.removeMessages(331);waitSetDotTimeBackBit=false;
										ToastUtil.showToast(context, R.string.operation_success);//操作成功
										control485_baud_title.setText(context.getResources().getString(R.string.control485SetBaudRate)+" "+baudRate);//显示设置波特率字样	
									}
								}
							}
						}	
					}	
				}
			}
		}
	}
	
	/***handler***/
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:/***handler>接口发送后7秒之内，没有得到接口回复数据包，则提示操作失败->wt***/
				//***关闭popupWindow***//
				handler.removeMessages(17);PopupWindowUtil.disPopup(popupWindow);
				/***用户反馈信息***/
				ToastUtil.showToast(context, R.string.operation_faild);//操作失败
				break;
			case 331://波特率设置回传超时
				// The flag check skips the failure toast if a reply already cleared the pending
				// state.
				if(waitSetDotTimeBackBit){
					waitSetDotTimeBackBit=false;handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			}
		}
	};
	
	/**长按**/
	public class baudRateBackBarBtnLongDown implements View.OnLongClickListener{
        public boolean onLongClick(View v) {
        	
        	// The pending rate and the highlight both start from baudRate, so confirm without a
        	// tap sends the current rate.
        	baudRatePre=baudRate;
        	baudrateSelected(baudRate);
        	if(rememberState_Dialog!=null&&!rememberState_Dialog.isShowing()){
				rememberState_Dialog.show(); 
			}
        	// Returning true consumes the long press, so the empty click listener does not also
        	// fire.
        	return true;
        }        
    }
	
	/**
	 * Resets all eight buttons to black and then colors the one matching rate. A rate not in the
	 * list, such as 1200 from the stored setting, leaves none highlighted.
	 */
	private void baudrateSelected(int rate)
	{
		baudrate_2400.setTextColor(Color.parseColor("#000000"));
		baudrate_4800.setTextColor(Color.parseColor("#000000"));
		baudrate_9600.setTextColor(Color.parseColor("#000000"));
		baudrate_14400.setTextColor(Color.parseColor("#000000"));
		baudrate_19200.setTextColor(Color.parseColor("#000000"));
		baudrate_38400.setTextColor(Color.parseColor("#000000"));
		baudrate_56000.setTextColor(Color.parseColor("#000000"));
		baudrate_57600.setTextColor(Color.parseColor("#000000"));
	
		if(rate==2400){//波特率2400
			baudrate_2400.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==4800){//波特率4800
			baudrate_4800.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==9600){//波特率9600
			baudrate_9600.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==14400){//波特率14400
			baudrate_14400.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==19200){//波特率19200
			baudrate_19200.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==38400){//波特率38400
			baudrate_38400.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==56000){//波特率56000
			baudrate_56000.setTextColor(Color.parseColor("#00cece"));
		}else if(rate==57600){//波特率57600
			baudrate_57600.setTextColor(Color.parseColor("#00cece"));
		}
	}
	
	/**
	 * Fills the shared Constat.Bidirection* fields that CmdManage.getGsmCtrlCmdReq reads and then
	 * sends the command on a worker thread. The fields must be set before that thread builds the
	 * bytes. The rate is split low byte first: 9600 gives param2 = 9600 % 256 = 128 and param3 =
	 * 9600 / 256 = 37, and 57600 gives 0 and 225.
	 */
	private void setDotTroggleDelayTimeCmd(int rate){
		// Without a valid selected device nothing is sent, and the wait flag and timeout are left
		// unchanged.
		if(Constat.curUserDevicesSum.size()<=0)return;
		if(Constat.currentSelWifiDeviceIndex>=Constat.curUserDevicesSum.size())return;
		
		Constat.BidirectionDataLen=0x0F;//数据长度
		 
		Constat.BidirectionMode=0x00;//发送方式
		// The receiver checks for this same step code, 0x93, at offset 15 of a "zm" reply.
		Constat.BidirectionDataCmd=0x93;//命令步骤编码
		 
		Constat.BidirectionParam1=12;//参数1
		 
		// The receiver reassembles the rate from reply bytes in the same low-then-high order.
		Constat.BidirectionParam2=rate%256;//参数2
		Constat.BidirectionParam3=rate/256;//参数3
		
		Constat.BidirectionParam4=0xFF;//参数4
		 
		Constat.BidirectionParam5=0xFF;//参数5
		Constat.BidirectionParam6=0xFF;//参数6
		 
		Constat.BidirectionParam7=0xFF;//参数7
		Constat.BidirectionParam8=0xFF;//参数8
		 
		Constat.BidirectionParam9=0xFF;
		 
		Constat.BidirectionDeviceIDH=0xFF;
		Constat.BidirectionDeviceIDL=0xFF;
		
		
		//***构建添加表单数据缓冲包***
 	    new Thread(){
	   	    public void run(){
	   	    	try{
	   	    		byte[] gsmCtrlCmdByte=CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		   	    	// Any older timeout is removed and the wait flag is set before sending, so a
		   	    	// fast reply is already accepted. Message 331 fails the change after 5 seconds
		   	    	// of silence.
		   	    	handler.removeMessages(331);
		   	    	waitSetDotTimeBackBit=true;
		   	    	handler.sendEmptyMessageDelayed(331, 5000);
		   			// A non-zero result from the first send triggers one retry whose result is
		   			// ignored; the 5-second timer still reports failure if no reply comes.
		   			if(MinaService.send(gsmCtrlCmdByte)!=0){//数据包添加至发送队列
		 	        	 MinaService.send(gsmCtrlCmdByte);//重新添加数据包至队列
		 	        }
	   	    	}catch (Exception e) {
	   	    		e.printStackTrace();
	   			}
	   	    }
	    }.start();
	}
}
