/*
 * Manages the learned control codes of the currently selected device. It lists rows from the local
 * OperationRecordDao store (type 2, keyed by the device MAC), adds and deletes entries by sending
 * table-management requests through MinaService on worker threads, and asks the device to start
 * learning a code for a tapped row. Each outgoing request sets a pending flag and posts a 7-second
 * timeout message to the handler. The broadcast receiver clears that flag and the timeout when the
 * matching reply arrives, updates the database, and posts message 29 to reload the list. onCreate
 * also requests the device's table so that its contents replace the local rows.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.ControlCodeLearnAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制代码学习模块的activity
 */
public class ControlCodeLearnActivity extends Activity
{
	private String TAG = "ControlCodeLearnActivity";
	private Context context;
	private View privateSpacePwdInput_View;
	private Dialog privateSpacePwdInput_Dialog;
	private View showAboutUs_View;
	private Dialog showAboutUs_Dialog;
	private EditText privateSpaceInputPwdEdt;
	private TextView passwordTitleTextView;
	private TextView messageAboutUsTextView;
	
	private View deleteItemDialogShow_View;
	private Dialog deleteItem_Dialog;
	private TextView deleteDialogTipsTextView;
	private Button cancelBtn;
	private Button confirmBtn;
	
	private ListView controlcodelearn_lv;
	/**
	 * Registered for CONTROLCODELEARNSETTING_ACTION in onCreate and unregistered in onDestroy;
	 * every device reply this screen reacts to arrives through it.
	 */
	private HumidityAddReceiver humidityAddReceiver;
	private OperationRecordDao operationRecordDao;
	/**
	 * Template refilled for each add and inserted into the database only when the write reply
	 * reports state 0, so it must stay unchanged between sending and that reply.
	 */
	private OperationRecord addOperationRecord;
	/**
	 * Row picked by the last long press; confirm builds the delete request from it, and the
	 * receiver deletes the matching local row after success.
	 */
	private OperationRecord deleteOperationRecord;
	/**
	 * List backing the adapter, reloaded from the database by reflashTimmingList; click positions
	 * index into it.
	 */
	private List<OperationRecord> controlcodelearn_list;
	private ControlCodeLearnAdapter tempCtlAdapter = null;
	
	private PopupWindow progress_popup;
	/**
	 * Pending-add flag, cleared by either the write reply or timeout 301, whichever comes first,
	 * so the result is reported only once.
	 */
	private boolean controlDeviceBit = false;
	/**
	 * Pending-delete flag, paired with timeout message 17 in the same way.
	 */
	private boolean deleteAlarmbellBit = false;
	/**
	 * Pending learn-mode flag, paired with timeout 331 and cleared by a zm reply whose code index
	 * is 0.
	 */
	private boolean waitSetDotTimeBackBit = false;
	/**
	 * Chooses what the shared confirm button does: true (set by a click) sends the learn command,
	 * false (set by a long click) deletes.
	 */
	private boolean learnWirelessCodeBit = false;
	/**
	 * Record number of the clicked row, sent as the learn position.
	 */
	private int learnWirelessCodeNumber = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Without the application service the screen goes to login; super.onCreate is still called
		// before returning because Android requires it in every onCreate.
		if (!Constat.startApplicationServiceBit)
		{
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controlcodelearn_manage);
		context = this;
		
		humidityAddReceiver = new HumidityAddReceiver();
		operationRecordDao = new OperationRecordDao(context);
		
		// Default values only; the add confirm handler overwrites every field before each request.
		addOperationRecord = new OperationRecord();
		addOperationRecord.setOperationRecordNo(131);
		addOperationRecord.setDeviceSafeguardParam0(0);
		addOperationRecord.setDeviceSafeguardParam1(0);
		addOperationRecord.setDeviceSafeguardParam2(0);
		addOperationRecord.setDeviceSafeguardParam3(0);
		addOperationRecord.setDeviceSafeguardParam4(0);
		addOperationRecord.setDeviceSafeguardParam5(2);
		addOperationRecord.setOperationRecordControlCode(0);
		addOperationRecord.setOperationRecordContent("alarmbell");
		addOperationRecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		controlcodelearn_lv = (ListView)findViewById(R.id.controlcodelearn_lv);
		controlcodelearn_lv.setOnItemClickListener(new ItemClickEvent());
		controlcodelearn_lv.setOnItemLongClickListener(new ItemLongClickEvent());		
		// Registered before the table read at the end of onCreate, so the reply to that read
		// cannot be missed.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.CONTROLCODELEARNSETTING_ACTION);
		// Shows the stored rows at once, before the device's table reply arrives.
		reflashTimmingList();
		
		//返回
		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		//添加
		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The same two gates, test mode and login mode 1, also guard the click and
				// long-click listeners.
				if(Constat.nowIsStepIntoTestModeBit)
				{
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				else if(MinaService.CURRENTLOGINMODE==1)
				{
					ToastUtil.showToast(context, R.string.youhasnopermission);  
					return;
				}
				
				// The title and text are reset on each open so an earlier entry does not linger;
				// the dialog fields exist by then because the listener only runs after onCreate
				// finishes.
				passwordTitleTextView.setText(context.getResources().getString(R.string.please_inputnewadddevicename));
				privateSpaceInputPwdEdt.setText("");
				if(privateSpacePwdInput_Dialog != null && !privateSpacePwdInput_Dialog.isShowing())
				{
					privateSpacePwdInput_Dialog.show();
				}
			}
		});
		
		// Message dialog for learn results, sized as a fraction of the screen: a 720 px wide
		// screen gives 720*468/640 = 526 px after integer division.
		showAboutUs_View = LayoutInflater.from(context).inflate(R.layout.soft_upgrade_dialogview, null);
		showAboutUs_Dialog = new Dialog(context, R.style.Dialog);
		showAboutUs_Dialog.setContentView(showAboutUs_View);
		Window showAboutUsWindow = showAboutUs_Dialog.getWindow();
		WindowManager.LayoutParams showAboutUsAttributes = showAboutUsWindow.getAttributes();
		showAboutUsWindow.setGravity(Gravity.CENTER);
		showAboutUsAttributes.width = ScreenPixel.SCREEN_WIDTH * 468/640;
		showAboutUsAttributes.height = Constat.NoStatusScreenHeight * 358/1088;
		showAboutUsWindow.setAttributes(showAboutUsAttributes);
		((TextView)showAboutUs_View.findViewById(R.id.displayMsgTitle_tv)).setText(context.getResources().getString(R.string.controlCodeLearnManage_BtnItem));
		messageAboutUsTextView = (TextView)showAboutUs_View.findViewById(R.id.displayMsgContent_tv);
		Button messageAboutUsDone_Btn = (Button)showAboutUs_View.findViewById(R.id.displayMsg_done_btn);
		messageAboutUsDone_Btn.setOnClickListener(new View.OnClickListener() 
		{
		  	@Override
			public void onClick(View arg0) 
			{
		  		if(showAboutUs_Dialog != null && showAboutUs_Dialog.isShowing())
		  		{
		  			showAboutUs_Dialog.dismiss();
			    }
			}
		});
		messageAboutUsDone_Btn.setText(context.getResources().getString(R.string.confirm));
		
		// One confirmation dialog serves both learning (click) and deleting (long click); the
		// listeners set its texts before showing it.
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteItemWindow = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams deleteItemAttributes= deleteItemWindow.getAttributes();
		deleteItemWindow.setGravity(Gravity.CENTER);
	    deleteItemAttributes.width = ScreenPixel.SCREEN_WIDTH * 468/640;
	    deleteItemAttributes.height = Constat.NoStatusScreenHeight * 180/1088;
	    deleteItemWindow.setAttributes(deleteItemAttributes);
	    deleteDialogTipsTextView = (TextView)deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
	    cancelBtn = (Button)deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib);
	    confirmBtn = (Button)deleteItemDialogShow_View.findViewById(R.id.comfirm_ib);
	    
	    cancelBtn.setOnClickListener(new View.OnClickListener() 
		{
		  	@Override
			public void onClick(View arg0) 
			{
		  		if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
		  		{
		  			deleteItem_Dialog.dismiss();
			    }
			}
		});
	    
	    confirmBtn.setOnClickListener(new View.OnClickListener() 
		{
		  	@Override
			public void onClick(View arg0) 
			{
		  		// learnWirelessCodeBit, set by whichever listener opened the dialog, picks the
		  		// action; learning sends mode 0x01 with the clicked record number.
		  		if(learnWirelessCodeBit)
				{
					setDotTroggleDelayTimeCmd(0X01,learnWirelessCodeNumber);
				}
				else
				{
					deleteOperationRecord(deleteOperationRecord);
				}
		  		
		  		if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
		  		{
		  			deleteItem_Dialog.dismiss();
			    }
			}
		});
	    
		// The name dialog is 560/640 of the screen width and 360/1088 of the height without the
		// status bar.
		int privateSpaceInpuPwdPopup_w = ScreenPixel.SCREEN_WIDTH * 560/640;
		int privateSpaceInputPwdPopup_h = Constat.NoStatusScreenHeight * 360/1088;
		privateSpacePwdInput_View = LayoutInflater.from(context).inflate(R.layout.modifyornewname_input_dialog, null);
		privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
		privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
		Window privateSpacepasswordWindow = privateSpacePwdInput_Dialog.getWindow();
		WindowManager.LayoutParams privateSpacePasswordAttributes = privateSpacepasswordWindow.getAttributes();
		privateSpacepasswordWindow.setGravity(Gravity.CENTER);
		privateSpacePasswordAttributes.width = privateSpaceInpuPwdPopup_w;
		privateSpacePasswordAttributes.height = privateSpaceInputPwdPopup_h;
		privateSpacepasswordWindow.setAttributes(privateSpacePasswordAttributes);
				
		privateSpaceInputPwdEdt = (EditText)privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
		passwordTitleTextView = (TextView)privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);
		privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
				{
					privateSpacePwdInput_Dialog.dismiss();
				}
			}
		});
		
		privateSpacePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A visible progress popup means another request is still pending, so the dialog
				// closes and nothing is sent; this keeps at most one add waiting for its reply.
				if(progress_popup != null && progress_popup.isShowing())
				{
					if(privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
					{
						privateSpacePwdInput_Dialog.dismiss();
					}
					return;
				}
				
				// The name limit counts GBK bytes, so 16 bytes allow 16 ASCII characters or 8
				// Chinese characters at 2 bytes each; the platform charset is the fallback.
				String addDeviceName = privateSpaceInputPwdEdt.getText().toString().trim();
				int len = 0;
				try
				{
					len = addDeviceName.getBytes("GBK").length;
				}
				catch (Exception e)
				{
					len = addDeviceName.getBytes().length;
				}
				
				if(addDeviceName != null && !addDeviceName.equals(""))
				{
					if(len > 16)
					{
						ToastUtil.showToast(context, R.string.nameTooLong);
						return;
					}
					else if(StringUtil.checkInvalidChars(addDeviceName)!=0)
					{
						ToastUtil.showToast(context, R.string.nameIllegalCharacter);
						return;
	            	}
					
					// The free index is derived from the numbers already stored for this device
					// with type 2; a result above 150 means no slot is left.
					int controlcodeLearnToAddIndex = Tools.getAvailableControlCodeLearnIndex(operationRecordDao.queryAllOperationRecordsInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2));
					if(controlcodeLearnToAddIndex>150){
						ToastUtil.showToast(context, R.string.learncodeToAddisfull);
						return;
					}
					addOperationRecord.setOperationRecordNo(controlcodeLearnToAddIndex);
					addOperationRecord.setDeviceSafeguardParam0(0);
					addOperationRecord.setDeviceSafeguardParam1(0);
					addOperationRecord.setDeviceSafeguardParam2(0);
					addOperationRecord.setDeviceSafeguardParam3(0);
					addOperationRecord.setDeviceSafeguardParam4(0);
					addOperationRecord.setDeviceSafeguardParam5(2);
					addOperationRecord.setOperationRecordControlCode(0);
					// The stored content is the trimmed name the user typed.
					addOperationRecord.setOperationRecordContent(privateSpaceInputPwdEdt.getText().toString().trim());
					addOperationRecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					// A fresh popup is created, and the field points to it so both the timeout and
					// the reply dismiss this one.
					progress_popup = null;
					progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
					
					// The send runs off the main thread; the handler and receiver report the
					// outcome.
					Thread thread = new Thread() 
					{
					  	public void run() 
					  	{
						  	try 
					    	{
					  			TableManage addDevice = new TableManage();
								try 
								{
									byte[] addDeviceSendBuffer = addDevice.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, addOperationRecord,"operationRecord",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
									// The flag and the 7000 ms timeout are set before sending, so
									// even a fast reply finds controlDeviceBit set.
									handler.removeMessages(301);
									controlDeviceBit = true;
									handler.sendEmptyMessageDelayed(301, 7000);
									// A nonzero result triggers one retry whose result is not
									// checked.
									int sendFlag = MinaService.send(addDeviceSendBuffer);
									if(sendFlag != 0)
									{
										Log.e(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u7487\u950b\ufffd\ufffd\u6fb6\u8fab\u89e6\u951b\ufffd\ufffd\ufffd\ufffd\u6fb6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6212\u62a4\u951b\ufffdsendFlag="+sendFlag);
										MinaService.send(addDeviceSendBuffer);
									}
								}
								catch (UnsupportedEncodingException e) 
								{
									e.printStackTrace();
								}
					    	} 
					  		catch (Exception e) 
					    	{
					    		e.printStackTrace();
					    	}
						}
					};
						
					thread.start();
					if(privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
				  	{
				  		privateSpacePwdInput_Dialog.dismiss();
				    }				
				}
				else
				{
					ToastUtil.showToast(context, R.string.nameNull);
				}	
			}
		});
		// Reads table 28 from the device; the rt branch of the receiver replaces the local rows
		// with the reply.
		readTimmingTableCmd();
	}
	
	/**
	 * Sends a delete (operation 2) for the record number; the local row is removed only after the
	 * device confirms with state 0, otherwise timeout 17 reports failure after 7 s.
	 */
	private void deleteOperationRecord(OperationRecord deleteobj)
	{
	  	// Copied into a final local on the UI thread, so the worker thread does not read the
	  	// object later.
	  	final int realOperationRecordNo = deleteobj.getOperationRecordNo();
	  	progress_popup = null;
		progress_popup = PopupWindowUtil.showProgressPopup(context,progress_popup);
		// Flag and timeout are armed before the thread starts, for the same reason as in the add
		// path.
		handler.removeMessages(17);
		deleteAlarmbellBit = true;
		handler.sendEmptyMessageDelayed(17, 7000);
		Thread thread = new Thread() 
		{
			public void run() 
			{
				try 
				{
					TableManage delcrontab = new TableManage();
					try 
					{
						byte[] delCrontabCmd = delcrontab.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, realOperationRecordNo,"operationRecord",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						int sendFlag = MinaService.send(delCrontabCmd);
						if(sendFlag != 0)
						{
							MinaService.send(delCrontabCmd);
						}
					}
					catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}			
			}
		};
		thread.start();
	}
	
	/**
	 * 	发设备端开始学习码
	 */
	private void setDotTroggleDelayTimeCmd(int mode,int learncodePos)
	{
	  	 	// Does nothing when there is no device or the selected index is out of range.
	  	 	if(Constat.curUserDevicesSum.size()>0&&Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size())
		 {
		  		Constat.BidirectionDataLen = 15;
		  		Constat.BidirectionMode = 0X00;
		  		// 0x68 is also the operation code that the zm branch of the receiver requires in
		  		// replies.
		  		Constat.BidirectionDataCmd = 0X68;
		  		Constat.BidirectionParam1 = 0X0C;
		  		Constat.BidirectionParam2 = mode;
		  		Constat.BidirectionParam3 = learncodePos;
		  		// Every unused parameter and both device-ID bytes are set to 0xFF.
		  		Constat.BidirectionParam4 = 0XFF;
		  		Constat.BidirectionParam5 = 0XFF;
		  		Constat.BidirectionParam6 = 0XFF;
		  		Constat.BidirectionParam7 = 0XFF;
		  		Constat.BidirectionParam8 = 0XFF;
		  		Constat.BidirectionParam9 = 0XFF;
		  		Constat.BidirectionDeviceIDH = 0XFF;
		  		Constat.BidirectionDeviceIDL = 0XFF;
			  
			  Thread readThread = new Thread()
			  {
				  	public void run()
				  	{
					  	try
					   	{
						  	byte[] tableReadCmdMsg = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
						  	handler.removeMessages(331);
						  	waitSetDotTimeBackBit = true;
						  	handler.sendEmptyMessageDelayed(331,7000);
						  	int flag = MinaService.send(tableReadCmdMsg);
					    	if(flag!=0)
					    	{
					    		MinaService.send(tableReadCmdMsg);
					    	}  
					   	}
					  	catch (Exception e)
					  	{
					  		e.printStackTrace();
					   	}
					}
			  };
			  readThread.start();		 		 
		 }
	}
	
	/**
	 * Runs timeouts and refreshes on the main thread. Each timeout case acts only while its flag
	 * is still set, so once a reply has cleared the flag a late timeout does nothing.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{		
			switch (msg.what) 
			{
			  case 17:
	  				if(deleteAlarmbellBit)
	  				{
	  					deleteAlarmbellBit = false;
	  					PopupWindowUtil.disPopup(progress_popup);
	    				handler.removeMessages(17);
						ToastUtil.showToast(context, R.string.operation_faild);
	  				}
	  				break;
			  // Reload request; the receiver removes any queued 29 and reposts it after 20 ms, so
			  // replies that come close together cause a single reload.
			  case 29:
				  	reflashTimmingList();
				  	break;
			  case 301:
					if(controlDeviceBit)
					{
						controlDeviceBit = false;
						PopupWindowUtil.disPopup(progress_popup);
	    				handler.removeMessages(301);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
			  // This case has no popup to dismiss because the learn command does not show one.
			  case 331:
					if(waitSetDotTimeBackBit)
					{
						waitSetDotTimeBackBit = false;
						handler.removeMessages(331);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
			  default:
				  break;
			}
		}		
	};
	
	/**
	 * Checks an incoming packet: the flag extra must be 0xff, bytes 4-5 "mh", bytes 8-19 the
	 * 12-byte MAC of the selected device, and bytes 20-21 the big-endian payload length, with the
	 * payload starting at byte 22. The payload is then rewrapped with an "hd" header and a 2-byte
	 * length before dispatch on its first two bytes.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver
	{
		private byte buf2[];
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			int user_flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Any other flag, or a missing data array, is ignored.
			if (user_flag == 0xff && buf2 != null)
			{
				int len = buf2.length;
				char mh1 = (char) (buf2[4] & 0xff);
				char mh2 = (char) (buf2[5] & 0xff);
				if (mh1 == 'm' && mh2 == 'h' && len >= 24)
				{
					byte macBytes[] = new byte[12];
					for (int i = 0; i < 12; i++)
					{
						macBytes[i] = buf2[i + 8];
					}
					String receiverStr = Tools.bytesToString(macBytes);
					if (receiverStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
					{
						// For example, bytes 0x01,0x2C give 1*256+44 = 300, so the packet must be
						// at least 322 bytes long.
						int cmdlen = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
						if (len >= cmdlen + 22)
						{
							// cmd holds a 4-byte header plus the payload, so cmd[4] and cmd[5] are
							// packet bytes 22 and 23.
							byte[] cmd = new byte[cmdlen + 4];
							char[] cm = "hd".toCharArray();
							cmd[0] = (byte) cm[0];
							cmd[1] = (byte) cm[1];
							// The length counts the header too: 300+4 = 304 is stored as 0x01 and
							// 0x30.
							cmd[2] = (byte) ((cmdlen + 4) / 256);
							cmd[3] = (byte) ((cmdlen + 4) % 256);
							System.arraycopy(buf2, 22, cmd, 4, cmdlen + 4 - 4);
							char hd1 = (char) (cmd[4] & 0xff);
							char hd2 = (char) (cmd[5] & 0xff);
							// Write reply with its status at cmd[7]; if both pending flags were
							// set, only the add is resolved by this reply.
							if (hd1 == 'w' && hd2 == 't')
							{
								/* 如果是写管理需要处理 */
								int state = (cmd[7] & 0xff);
								if(controlDeviceBit)
								{
									controlDeviceBit = false;
									handler.removeMessages(301);
									if (state == 0)
									{
										// The prepared template is stored only when the device
										// reports success.
										operationRecordDao.insOperationRecord(addOperationRecord);
										handler.removeMessages(29);
										handler.sendEmptyMessageDelayed(29, 20);
										ToastUtil.showToast(context, R.string.operation_success);
									}
									else
									{
										ToastUtil.showToast(context, R.string.operation_faild);
									}
									PopupWindowUtil.disPopup(progress_popup);
								}
								else if(deleteAlarmbellBit)
								{
									deleteAlarmbellBit = false;
									handler.removeMessages(17);
									if(state == 0)//删除成功
									{
										// Removes the local row by its number, the device MAC and
										// type 2.
										operationRecordDao.delOperationRecordByOperationRecordNoMacAddr(deleteOperationRecord.getOperationRecordNo(),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2);
				    					handler.removeMessages(29);
						   				handler.sendEmptyMessageDelayed(29, 20);
										ToastUtil.showToast(context, R.string.operation_success);
									}
									else
									{
										ToastUtil.showToast(context, R.string.operation_faild);
									}
									PopupWindowUtil.disPopup(progress_popup);
								}
								
							}
							else if (hd1 == 'r' && hd2 == 't')
							{
								// 如果是读表
								if (cmd.length < 13) return;
								// Table number in little-endian order: 28 arrives as 0x1C,0x00.
								int readTableFlag = (cmd[8] & 0xff) + (cmd[9] & 0xff) * 256;
								if (readTableFlag == 28)
								{
									// All local type-2 rows for this device are cleared first, so
									// the device's table replaces them.
									operationRecordDao.delOperationRecordsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2);
									List<OperationRecord> data_list = new ArrayList<OperationRecord>();
									int ax = 13;
									// Rows start at byte 13 and take 24 bytes each: number,
									// control code, four one-byte params, a two-byte little-endian
									// param4 and a 16-byte name. For example, a length of 61 gives
									// (61-13)/24 = 2 rows, and leftover bytes are ignored.
									int operationRecordVarListSize = (cmd.length - 13) / 24;
									while (operationRecordVarListSize > 0)
									{
										int i1 = (int) (cmd[ax++] & 0xff);
										int i2 = (int) (cmd[ax++] & 0xff);
										int param0 = (int) (cmd[ax++] & 0xff);
										int param1 = (int) (cmd[ax++] & 0xff);
										int param2 = (int) (cmd[ax++] & 0xff);
										int param3 = (int) (cmd[ax++] & 0xff);
										int param4 = (int) (cmd[ax++] & 0xff) + (int) (cmd[ax++] & 0xff) * 256;
										byte sdata[] = new byte[16];
										for (int i = 0; i < 16; i++)
										{
											sdata[i] = cmd[ax++];
										}
										String content = Tools.bytesToString(sdata);
										OperationRecord row = new OperationRecord();
										row.setOperationRecordNo(i1);
										row.setDeviceSafeguardParam0(param0);
										row.setDeviceSafeguardParam1(param1);
										row.setDeviceSafeguardParam2(param2);
										row.setDeviceSafeguardParam3(param3);
										row.setDeviceSafeguardParam4(param4);
										row.setDeviceSafeguardParam5(2);
										row.setOperationRecordControlCode(i2);
										row.setOperationRecordContent(content);
										row.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										// A row is queued only if the store has no record with
										// that number for this device; the queued rows are then
										// inserted in one batch.
										if (!operationRecordDao.findOperationRecordByOperationRecordNoAndMacAddr(i1, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2))
										{
											data_list.add(row);
										}
										operationRecordVarListSize--;
									}

									if (data_list.size() > 0)
									{
										operationRecordDao.insOperationRecords(data_list);
									}

									handler.removeMessages(29);
									handler.sendEmptyMessageDelayed(29, 20);
								}
							}else if(hd1 == 'z' && hd2 == 'm'){//设备端学码相关的提示语
								// Learning notice: at least 23 bytes, cmd[7] must be 0xaa, cmd[8]
								// at least 15 and cmd[15] equal to 0x68, otherwise it is ignored.
								if (cmd.length < 23) return;
								int controlcodeabout = (cmd[7] & 0xff);
								if(controlcodeabout!=0xaa)
									return;
								int learnCodecode = (cmd[8] & 0xff);
								if(learnCodecode<15)
									return;
								int operationCode = (cmd[15] & 0xff);
								if(operationCode!=0x68)
									return;
								int controlCodeIndex = (cmd[14] & 0xff);//码的索引号
								// A nonzero index carries a learned code; a zero index means the
								// device entered learning mode.
								if(controlCodeIndex!=0){
									int operControlCode = (cmd[16] & 0xff);
									int deviceSafeParam0 = (cmd[17] & 0xff);
									int deviceSafeParam1 = (cmd[18] & 0xff);
									int deviceSafeParam2 = (cmd[19] & 0xff);
									int deviceSafeParam3 = (cmd[20] & 0xff);
									// Little-endian: cmd[21]=0x10 and cmd[22]=0x02 give 16+512 =
									// 528.
									int deviceSafeParam4 = ((cmd[21] & 0xff)) + ((int)(cmd[22] & 0xff))*256;
									// Updates both the in-memory row and the database for the
									// matching number; the success dialog appears even when no row
									// matches.
									for(int j=0;j<controlcodelearn_list.size();j++){
										if(controlcodelearn_list.get(j).getOperationRecordNo()==controlCodeIndex){
											controlcodelearn_list.get(j).setDeviceSafeguardParam0(deviceSafeParam0);
											controlcodelearn_list.get(j).setDeviceSafeguardParam1(deviceSafeParam1);
											controlcodelearn_list.get(j).setDeviceSafeguardParam2(deviceSafeParam2);
											controlcodelearn_list.get(j).setDeviceSafeguardParam3(deviceSafeParam3);
											controlcodelearn_list.get(j).setDeviceSafeguardParam4(deviceSafeParam4);
											controlcodelearn_list.get(j).setOperationRecordControlCode(operControlCode);
											operationRecordDao.updateOperationRecordByOperationRecordNoAndMacAddr(deviceSafeParam0, deviceSafeParam1, deviceSafeParam2, deviceSafeParam3, deviceSafeParam4, operControlCode, controlCodeIndex,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2);
											handler.removeMessages(29);
											handler.sendEmptyMessageDelayed(29, 20);
											break;
										}
									}
									messageAboutUsTextView.setText(context.getResources().getString(R.string.learn_safe_success));
									if(showAboutUs_Dialog != null && !showAboutUs_Dialog.isShowing())
									{
										showAboutUs_Dialog.show();
									}
								}else{
									// The learning-mode notice is shown only while that command is
									// pending; otherwise it is ignored.
									if(waitSetDotTimeBackBit){
										handler.removeMessages(331);
										waitSetDotTimeBackBit = false;
										messageAboutUsTextView.setText(context.getResources().getString(R.string.alarmBell_StepIntoLearningStateTip));
										if(showAboutUs_Dialog != null && !showAboutUs_Dialog.isShowing())
										{
											showAboutUs_Dialog.show();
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
	
	@Override
	protected void onResume()
	{
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(73);
		System.gc();
		// Reloads on every return to the screen so that database changes made while paused are
		// shown.
		reflashTimmingList();
	}
	
	//刷新记录信息
	private void reflashTimmingList()
	{
		if(controlcodelearn_list != null)
		{
			controlcodelearn_list.clear();
			controlcodelearn_list = null;
		}
		controlcodelearn_list = operationRecordDao.selAllOperationRecordsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2);
		if(tempCtlAdapter == null)
	  	{
			tempCtlAdapter = new ControlCodeLearnAdapter(controlcodelearn_list,context);
			controlcodelearn_lv.setAdapter(tempCtlAdapter);
	  	}
	  	else
	  	{
	  		tempCtlAdapter.setData(controlcodelearn_list);
	  		tempCtlAdapter.notifyDataSetChanged();
	  	}
	}
	
	/**
	 * Sends the table 28 read with one retry on failure; it uses no flag or timeout, so its reply
	 * is handled whenever it arrives.
	 */
	private void readTimmingTableCmd()
	{
		if(Constat.curUserDevicesSum.size()>0&&Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size())
		{
			Thread readThread = new Thread()
			{
				public void run()
				{
					try
					{
						byte[] readTableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 28, 0, 0, 0);
						int flag = MinaService.send(readTableCmd);
						if(flag!=0)
						{
							MinaService.send(readTableCmd);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			readThread.start();
		}
	}
	
	/**
	 * A tap prepares the shared dialog for learning the tapped row's code.
	 */
	private class ItemClickEvent implements AdapterView.OnItemClickListener
	{	
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,	long arg3)
		{
			if(Constat.nowIsStepIntoTestModeBit)
			{
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return;
			}
			else if(MinaService.CURRENTLOGINMODE==1)
			{
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
			// The position indexes controlcodelearn_list because the adapter shows exactly that
			// list.
			learnWirelessCodeNumber = controlcodelearn_list.get(index).getOperationRecordNo();
			learnWirelessCodeBit = true;
			
			deleteDialogTipsTextView.setText(context.getResources().getString(R.string.stepinto_learncode_title));
			cancelBtn.setText(context.getResources().getString(R.string.save_photo_cancel));
			confirmBtn.setText(context.getResources().getString(R.string.save_photo_ok));
			if(deleteItem_Dialog != null && !deleteItem_Dialog.isShowing())
			{
				deleteItem_Dialog.show();
			}
		}	
	}
	
	/**
	 * A long press prepares the shared dialog for deleting the row; returning true consumes the
	 * long click so onItemClick does not also fire.
	 */
	private class ItemLongClickEvent implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index,	long arg3) 
		{
			if(Constat.nowIsStepIntoTestModeBit)
			{
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
    			return true;
			}
			else if(MinaService.CURRENTLOGINMODE==1)
			{
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			deleteOperationRecord = controlcodelearn_list.get(index);
			learnWirelessCodeBit = false;
			
			deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
			cancelBtn.setText(context.getResources().getString(R.string.cancel));
			confirmBtn.setText(context.getResources().getString(R.string.delete));
			if(deleteItem_Dialog != null && !deleteItem_Dialog.isShowing())
			{
				deleteItem_Dialog.show();
			}
			return true;
		}
	}
	
	@Override
	protected void onDestroy()
	{	
		super.onDestroy();
		// On the early login path the receiver is never created or registered, so the null check
		// skips unregistering.
		if(humidityAddReceiver != null)
		{
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
}
