/*
 * Shows and edits the schedule entries and the NH3 sensor set value and threshold for the
 * currently selected gateway and sensor, working from the local database and talking to the
 * gateway over MinaService. On create it loads the stored entries, registers a receiver for
 * gateway replies and sends a table-read request. Replies arrive as broadcasts, and
 * HumidityAddReceiver routes them by frame tag: a delete result, a set-value acknowledgement, or a
 * full schedule table that replaces the stored entries. Outgoing requests are sent on short-lived
 * threads. Retries and timeouts are driven by delayed handler messages that a matching reply
 * cancels.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.NH3ControlAdapter;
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
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NH3SettingActivity extends Activity{
	
	private String TAG = "NH3SettingActivity";
	
	private TextView deleteDialogTipsTextView;
	
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private EditText modifyDeviceItemInputNameEdt;
	private EditText modifySensorThresholdEdt;
	

	private Context context;
	
	private CrontabDao crontabDao;
	private List<Crontab> crontab_list;
	private ListView crontab_lv;
	private NH3ControlAdapter tempCtlAdapter;

	/**
	 * Last delete request built by deleteCrontab; it is static so the retry in handler message 16
	 * resends exactly these bytes.
	 */
	private static byte[] cmd;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; it stays null when onCreate leaves
	 * early, which onDestroy relies on.
	 */
	private HumidityAddReceiver humidityAddReceiver;
	
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	
	private  Dialog modifyDeviceItem_Dialog;
	private  View modifyDeviceItemDialogShow_View;
	private TextView modifyDeviceItemDialogTipsTextView;
	private ImageButton tempPositiveNegSetBtn;
	
	/**
	 * Sign choice for the set value: true clears bit 15 before sending and false sets it, matching
	 * the flag read back in onLongClick.
	 */
	private boolean tempBelowZeroBit = false;
	
	/**
	 * Entry chosen by the latest long press; it is only handed to deleteCrontab when the confirm
	 * button is pressed.
	 */
	private Crontab deleteCrontab;
	/**
	 * Entry whose delete request was actually built and sent; the success branch of the 'w','t'
	 * reply removes this one from the database.
	 */
	private Crontab pendingDeleteCrontab;
	
	/**
	 * 0x230000 marks "not read yet"; onLongClick shows an error string instead of a number while
	 * either value still holds it. Both values hold 16-bit results once a reply has been parsed.
	 */
	private int curReadModifyValue = 0x230000;
	private int curReadThresholdValue = 0x230000;
	
	/**
	 * True from the moment a set-value request is sent until a matching acknowledgement or the 331
	 * timeout arrives; only then are acknowledged values taken and a toast shown.
	 */
	private boolean waitSetDotTimeBackBit = false;
	
	/**
	 * Stored table version for the selected sensor, loaded on the read thread and updated or
	 * created when an 'r','t' reply carries a new version.
	 */
	private Version tableVersion = null;
	
	private VersionDao versionDao;
	/**
	 * Version sent with the table read and compared with the one in the reply; zero means no
	 * stored version, and a zero reply version always forces a rebuild.
	 */
	int readTableVersion = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Without the started service the screen cannot work, so it goes to LoginActivity instead;
		// super.onCreate is still called before returning because Android requires it from every
		// onCreate.
		if(Constat.startApplicationServiceBit == false)  //应用程序未启动
		{
			//跳转到启动界面
			this.startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nh3control_manage);
		
		context = this;
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		versionDao = new VersionDao(context);
		
		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//进入定时点修改界面
				Intent intent = new Intent(context,NH3ModifyActivity.class);
				// The adapter is backed by crontab_list, so the position indexes the same list
				// that is shown.
				intent.putExtra("crontab", crontab_list.get(position));
				startActivity(intent);
			}
		});
		
		crontab_lv.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The chosen entry is kept in a field for the confirm button. The later success
				// reply acts on the entry that was confirmed.
				deleteCrontab = crontab_list.get(position);
				
				// Only the text is set here; the dialog is built later in onCreate but exists
				// before any long press can happen.
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing() == false){
					deleteItem_Dialog.show();
				}
				return true;
			}
			
		});
		
		//注册
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.NH3SETTING_ACTION);
		
		// Fills the list from the database at once, so stored entries show before any gateway
		// reply arrives.
		reflashTimmingList();
		
		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//进入添加设备定时列表
				startActivity(new Intent(context,NH3AddActivity.class));
			}
		});
		
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
		// A long press on this image opens the set-value dialog; the plain click handler does
		// nothing.
		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);
		
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context,R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		//调整dialog背景大小
		Window modifyDeviceItemDialogWindow = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams modifyDeviceItemDialogLL = modifyDeviceItemDialogWindow.getAttributes();
		modifyDeviceItemDialogWindow.setGravity(Gravity.CENTER);
		// Sizes are scaled from a 640 by 1088 reference layout; with a screen width of 1080 the
		// width is 468*1080/640 = 789 pixels after integer division.
		modifyDeviceItemDialogLL.width = 468*ScreenPixel.SCREEN_WIDTH/640;     	 // 设置窗口宽度
    	modifyDeviceItemDialogLL.height = 360*Constat.NoStatusScreenHeight/1088; 	//设置窗口高度
    	modifyDeviceItemDialogWindow.setAttributes(modifyDeviceItemDialogLL);
    	
    	//dialog对象参数设置
    	modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
    	modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueNH3Title));
    	//设置值编辑对象参数设置
    	modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
    	modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueNH3Hint));
    	modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		// Only digits can be typed, so the value has no sign and the sign comes from
		// tempBelowZeroBit.
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));//设置输入数字类型
		
		//阈值编辑对象参数设置
		modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
		modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueNH3Hint));
		modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));//设置输入数字类型
		
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Despite its name this holds the parsed NH3 set value. Each check below runs only
				// if the earlier ones passed, so one toast is shown at most.
				int delayTimeMinute = 0;
				boolean processEnable = true;
				String sensorModifyStr;
				String sensorThresholdStr = null;
				int sensorThreshold;
				sensorModifyStr = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if(sensorModifyStr == null || sensorModifyStr.length()<1 )  //判断字符串是否为空或空串
				{
					processEnable = false;
					ToastUtil.showToast(context,R.string.sensormodifyvaluecannotbenull);
				}
				if(processEnable == true)
				{
					// More than three characters is rejected before parsing, which also keeps
					// parseInt within int range.
					if(sensorModifyStr.length()>3)
					{
						processEnable = false;
						ToastUtil.showToast(context,R.string.modifySensorValueNH3Tip);
					}
				}
				
				if(processEnable == true)
				{
					delayTimeMinute = Integer.parseInt(sensorModifyStr);	
					// Accepted range is 0 to 100 inclusive; "100" passes and "101" is rejected
					// with the same tip as an over-long entry.
					if(delayTimeMinute <0 || delayTimeMinute >100)
					{
						processEnable = false;
						ToastUtil.showToast(context,R.string.modifySensorValueNH3Tip);
					}
				}
				
				if(processEnable ==true)
				{
					sensorThresholdStr = modifySensorThresholdEdt.getText().toString().trim();
					if(sensorThresholdStr == null || sensorThresholdStr.length()<1 )  //判断字符串是否为空或空串
					{
						processEnable = false;
						ToastUtil.showToast(context,R.string.sensorSettingThresholdCannotBeNull);
					}
				}
				
				if(processEnable == true)
				{
					if(sensorThresholdStr.length()>3)
					{
						processEnable = false;  
						ToastUtil.showToast(context,R.string.modifyThresholdValueNH3Tip);
					}
				}
				if(processEnable == true)
				{
					// The threshold gets the same 1 to 3 characters and 0 to 100 checks as the set
					// value.
					sensorThreshold = Integer.parseInt(sensorThresholdStr);	
					if(sensorThreshold <0 || sensorThreshold >100)
					{
						processEnable = false;
						ToastUtil.showToast(context,R.string.modifyThresholdValueNH3Tip);
					}
					else
					{
						//发送更改传感器设置值的命令
						int modifyValue = 0;
						if(tempBelowZeroBit == true)
						{
							// With the below-zero flag 25 is sent as 0x0019, without it as
							// 25|0x8000 = 0x8019; the value never exceeds 100, so masking with
							// 0x7fff leaves it unchanged.
							modifyValue = delayTimeMinute & 0x7fff;    //标志位为0：负数
						}
						else
						{
							modifyValue = (delayTimeMinute |0x8000);   //标志位为1：正数
						}
						
						// Only the low byte of the selected sensor index is passed; it is used as
						// the device ID byte on gateways other than type 0x7c.
						setDotTroggleDelayTimeCmd(modifyValue,sensorThreshold,Constat.currentSelSensorDeviceIndex&0xff);
						
						//关闭dialog框
						if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing() == true)
						{
							// The dialog closes as soon as the request is queued; success or
							// failure is reported later by toast.
							modifyDeviceItem_Dialog.dismiss();
						}
					}
				}
			}
		});
		
		//编辑取消按钮
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				//关闭dialog框
				if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing() == true)
				{
					modifyDeviceItem_Dialog.dismiss();
				}
			}
		});
		
		
		tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
		tempPositiveNegSetBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggling changes only the flag and icon; nothing is sent until the OK button is
				// pressed.
				if(tempBelowZeroBit == true)
				{
					tempBelowZeroBit = false;
					
					//设置为零上背景设置界面
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else
				{
					tempBelowZeroBit = true;
					
					//设置为零下背景设置界面
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
		
		
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context,R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		
		Window windowTurnOnLightDialog = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams deleteDialogParams = windowTurnOnLightDialog.getAttributes();
		windowTurnOnLightDialog.setGravity(Gravity.CENTER);
		deleteDialogParams.width = 468*ScreenPixel.SCREEN_WIDTH/640;     	 // 设置窗口宽度
    	// Same width scaling as the set-value dialog, with half its height.
    	deleteDialogParams.height = 180*Constat.NoStatusScreenHeight/1088; 	//设置窗口高度
    	windowTurnOnLightDialog.setAttributes(deleteDialogParams);
    	
    	deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
    	
    	deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//关闭dialog框
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing() == true){
					deleteItem_Dialog.dismiss();
				}
			}
    	});

	    deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				//执行删除动作
				deleteCrontab(deleteCrontab);
				//关闭dialog框
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing() == true){
					deleteItem_Dialog.dismiss();
				}
			}
	    });
	    
	    // Sent last in onCreate, after the receiver, list and dialogs exist, so a fast reply finds
	    // everything set up.
	    readTimmingTableCmd();
		
	}
	
	
	/**
	 * Message codes: 16 resends the delete request after 5 s, 17 reports failure after 10 s, 331
	 * reports a set-value timeout after 7 s, and 29 reloads the list from the database. The
	 * receiver cancels 16, 17 and 331 when a reply arrives.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 16:
				handler.removeMessages(16);
				new Thread(){
					public void run(){
						try {
							int nResult = 1;
							// A nonzero result from send is treated as failure and retried once;
							// the result of the retry is not checked.
							nResult = MinaService.send(cmd);
							if(nResult != 0){
								nResult = MinaService.send(cmd);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			    }.start();
				break;
				
			case 17:
				ToastUtil.showToast(context,R.string.operation_faild);
				break;
			case 331:
				// If the acknowledgement already cleared the flag, a late 331 does nothing, so no
				// failure toast follows a success.
				if(waitSetDotTimeBackBit)
				{
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context,R.string.operation_faild);
				}
				break;
			case 29:
				// Runs on the main thread after the receiver has rewritten the stored table, so
				// the list shows the new rows.
				reflashTimmingList();
				break;
				
			}
		}
	};
	
	/*
	 * NH3设置界面数据接收广播
	 */
	private class HumidityAddReceiver extends BroadcastReceiver 
	{
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// Only frames with flag 255 and at least six bytes are looked at; anything else is
			// ignored without a message.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if(flag == 255 && buf2 != null && buf2.length >= 6)
			{
				//处理缓冲区，接收处理网关32路设备过来的命令
				int len = buf2.length;
				
				char char_h = (char) (this.buf2[4] & 0xff);
				char char_d = (char) (this.buf2[5] & 0xff);
				// Bytes 4 and 5 must be 'm','h'; at least 24 bytes are needed for the MAC and the
				// user-data length that follow.
				if(char_h == 'm' && char_d == 'h')  //数据帧头
				{
					if(len >= 24)
					{
						byte[] macAddr = new byte[12]; // mac地址
						for(int j= 0;j< macAddr.length;j++)
						{
							// The 12 MAC bytes start at offset 8 and are compared as a string with
							// the selected gateway's MAC, so replies from other gateways are
							// dropped.
							macAddr[j] = buf2[8+j];
						}
						//比较mac地址
						if(Tools.bytesToString(macAddr).equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())==true)
						{
							// User-data length is big-endian in bytes 20 and 21, e.g. 0x00,0x0A
							// gives 10, and the user data starts at offset 22.
							int userDataLen = (this.buf2[20] & 0xff)*256+(this.buf2[21] & 0xff);
							
							//判断数据是否过来齐
							if(len >= userDataLen+22 && userDataLen >= 2)
							{
								// The user data is rewrapped behind a four-byte header of 'h','d'
								// and the total length, so for 10 bytes of data readCmd holds 14
								// bytes with 0,14 in bytes 2 and 3. The payload's own tag then
								// sits at readCmd[4] and readCmd[5].
								byte[] readCmd = new byte[userDataLen+4];
								readCmd[0] = (byte) 'h';readCmd[1] = (byte) 'd';readCmd[2] =(byte)((userDataLen+4)/256);readCmd[3] =(byte)((userDataLen+4)%256);
								
								//从用户数据偏移开始的字节
								System.arraycopy(buf2, 22, readCmd, 4,userDataLen);
								
								char_h = (char) (readCmd[4] & 0xff);
								char_d = (char) (readCmd[5] & 0xff);
								if(char_h == 'w' && char_d == 't' && readCmd.length >= 8)  //对应数据帧头字段
								{
									//0成功，其他错误
									byte receiverCode = (byte)readCmd[7];
									System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
									// A zero result code is taken as success for the pending
									// delete. The entry removed locally is the one last
									// confirmed for deletion.
									if(receiverCode == 0x00)
									{
										//在操作界面显示成功
										handler.removeMessages(16);
										handler.removeMessages(17);
										
										if(pendingDeleteCrontab != null)
										{
											crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										}
										//重新获取定时表
										crontab_list = crontabDao.selAllNH3Crontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex<<8)&0xff00);
										//刷新操作
										tempCtlAdapter.setData(crontab_list);
										tempCtlAdapter.notifyDataSetChanged();
										
										ToastUtil.showToast(context,R.string.operation_success);
									}
									else  //操作失败
									{
										handler.removeMessages(16);
										handler.removeMessages(17);
										ToastUtil.showToast(context,R.string.operation_faild);
									}
								}
								else if(char_h == 'z' && char_d =='m') //对应数据帧头字段
								{
									if(readCmd.length >= 23)
									{
										//判断设置延时时间设置命令
										if((readCmd[7]&0xff) == 0xaa && (readCmd[8]&0xff) >= 15)  //处理应答数据
										{
											// Byte 15 must be 0x76 or 0xf7, the two command codes
											// setDotTroggleDelayTimeCmd can send, and byte 14 must
											// be 1.
											if(((readCmd[15]&0xff) == 0x76 || (readCmd[15]&0xff) == 0xf7 ) && (readCmd[14]&0xff) == 1)
											{
												if(waitSetDotTimeBackBit)
												{
													// Set value and threshold are little-endian, e.g.
													// bytes 0x32,0x80 give 0x8032, which onLongClick
													// shows as 50 with the above-zero sign.
													curReadModifyValue = (readCmd[19]&0xff) + (readCmd[20]&0xff)*256;
													curReadThresholdValue = (readCmd[21]&0xff) + (readCmd[22]&0xff)*256;
													
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context,R.string.operation_success);
												}
												
											}
										}
									}
										
								}
								else if(char_h == 'r' &&  char_d == 't' &&  readCmd.length >= 13) //对应数据帧头字段
								{
									//端口号
									int portId = (readCmd[8]&0xff) + (readCmd[9]&0xff)*256;
									if(portId == 32 )
									{
										// Port 32 has a zero high byte, so this passes whenever
										// the selected sensor index has a zero high byte.
										if((portId&0xff00) == (Constat.currentSelSensorDeviceIndex&0xff00) || Constat.currentSelSensorDeviceIndex == 0) //处理当前端口数据
										{
											//2处理当前界面对应分机过来的读取返回信息
											
											curReadModifyValue = (readCmd[10]&0xff) + (readCmd[11]&0xff)*256;
											curReadThresholdValue = (readCmd[6]&0xff) + (readCmd[12]&0xff)*256;

											//3更新本地定时列表表
											boolean updateTimmingTable = true;
											
											// Only type 0x7c gateways send a table version,
											// little-endian in bytes 13 and 14.
											if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
											{
												int tableVersion = (readCmd[13]&0xff) + (readCmd[14]&0xff)*256;
												// A nonzero version equal to the one sent with the
												// read means the stored table is current, so the
												// rebuild is skipped.
												if(tableVersion == readTableVersion && tableVersion!=0)
												{
													updateTimmingTable = false;
												}
												else
												{
													// The stored version row is updated if one was
													// loaded on the read thread and inserted otherwise,
													// so the next read can send it.
													if(NH3SettingActivity.this.tableVersion != null)
													{
														NH3SettingActivity.this.tableVersion.setTableVersion(tableVersion);
														versionDao.updTableVersion(NH3SettingActivity.this.tableVersion.getTableNo(),tableVersion,NH3SettingActivity.this.tableVersion.getMacAddr());
													}
													else
													{
														NH3SettingActivity.this.tableVersion = new Version();
														NH3SettingActivity.this.tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xff00);
														NH3SettingActivity.this.tableVersion.setTableVersion(tableVersion);
														NH3SettingActivity.this.tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														versionDao.insTableVersion(NH3SettingActivity.this.tableVersion);
													}
												}
											}
											if(updateTimmingTable == true)
											{
												//删除定时列表表
												crontabDao.delNH3CrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
												Crontab crontab = null;
												List<Crontab> crontabs = new ArrayList<Crontab>();
												int totalScheceCount = 0;
												int offsetPos = 0;
												int day = 0;
												int crontabNo = 0;
												int crontabNoHigh = 0;
												int crontabSel = 0;
												int hour = 0,minute = 0;
												int w0 = 0,w1 =0;
												int cmd = 0;
												int data = 0;
												int crontabCmdBitValue = 0;
												
												if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
												{
													// Entries start after the header, 10 bytes each on
													// type 0x7c and 5 bytes each otherwise. A 35-byte
													// type 0x7c frame gives (35-15)/10 = 2 entries, and
													// leftover bytes of a partial entry are dropped by
													// the integer division.
													totalScheceCount = (readCmd.length-15)/10;
													offsetPos = 15;
												}
												else
												{
													totalScheceCount = (readCmd.length-13)/5;
													offsetPos = 13;
												}
												
												while(totalScheceCount >0)
												{
													if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
													{
														//每个定时点10字节
														crontabNo = readCmd[offsetPos++]&0xff;      //定时点编号低位
														crontabSel = readCmd[offsetPos++]&0xff;     //类型及分钟字段
														cmd = readCmd[offsetPos++]&0xff;            //SceneNo
														data = readCmd[offsetPos++]&0xff;
														w0 = readCmd[offsetPos++]&0xff;
														w1 = readCmd[offsetPos++]&0xff;
														// The hour field is a little-endian 16-bit value,
														// e.g. w0 = 0x08 and w1 = 0x00 give 8.
														hour = (w1<<8) | w0;
														offsetPos += 2;                              //跳过两个未使用字节
														crontabNoHigh = readCmd[offsetPos++]&0xff;  //定时点编号高位
														day = readCmd[offsetPos++]&0xff;
														// Masking with 0x8f keeps bit 7 and the low four
														// bits; only a result of exactly 1 marks a scene
														// entry. The minute field stores the whole selector
														// byte, flags included.
														crontabCmdBitValue = crontabSel & 0x8f;
														minute = crontabSel;

														crontab = new Crontab();
														// The entry number is split across the first and
														// ninth bytes, e.g. 0x05 and 0x01 give 5 + 256 =
														// 261.
														crontab.setCrontabNo(crontabNo + crontabNoHigh*256);
														if(crontabCmdBitValue == 1)
														{
															crontab.setDeviceType(157);
														}
														else
														{
															crontab.setDeviceType(11);
														}
														crontab.setCmd(cmd);
														crontab.setData(data);
														crontab.setReserved(0);
														
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(day);
														
														crontab.setHour(hour);
														crontab.setMinute(minute);
														crontab.setSecond(0);
														
														crontab.setWeek(0);
														
														//上层网络时使用mac地址
														crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														if(crontabCmdBitValue == 1)
														{
															//场景名称
															boolean fSceneName = false;
															// Scene entries take their name from the scene whose
															// number matches cmd; the first match wins and
															// "unknown" is used when there is none.
															for(int k = 0; k<Constat.curUserCloudScenesSum.size(); k++)
															{
																if(Constat.curUserCloudScenesSum.get(k).getSceneNo() == cmd)
																{
																	crontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());  //名字域
																	fSceneName = true;
																	break;
																}
															}
															if(fSceneName == false)
															{
																crontab.setName("unknown");  //名字域
															}
														}
														else
														{
															crontab.setName("gsm");  //名字域
														}
													}
													else
													{
														crontabNo = readCmd[offsetPos++]&0xff;
														cmd = readCmd[offsetPos++]&0xff;
														minute = readCmd[offsetPos++]&0xff;
														
														w0 = readCmd[offsetPos++]&0xff;
														w1 = readCmd[offsetPos++]&0xff;
														hour =w0 | (w1<<8);
														
														crontab = new Crontab();
														// On these gateways bit 7 of the first byte marks a
														// scene entry and the low seven bits are the number,
														// e.g. 0x85 is scene entry 5.
														crontab.setCrontabNo(crontabNo &0x7f);
														if((crontabNo & 0x80) == 0x80)
														{
															crontab.setDeviceType(157);
														}
														else
														{
															crontab.setDeviceType(11);
														}
														crontab.setCmd(cmd);
														crontab.setData(0x26);
														crontab.setReserved(0);
														
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(0);
														
														crontab.setHour(hour);
														crontab.setMinute(minute);
														crontab.setSecond(0);
														
														crontab.setWeek(0);
														
														//上层网络时使用mac地址
														crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														if((crontabNo & 0x80) == 0x80)
														{
															//场景名称
															boolean fSceneName = false;
															for(int k = 0; k<Constat.curUserCloudScenesSum.size(); k++)
															{
																if(Constat.curUserCloudScenesSum.get(k).getSceneNo() == cmd)
																{
																	crontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());  //名字域
																	fSceneName = true;
																	break;
																}
															}
															if(fSceneName == false)
															{
																crontab.setName("unknown");  //名字域
															}
														}
														else
														{
															crontab.setName("gsm");  //名字域
														}
													}
														
													crontabs.add(crontab);
													totalScheceCount--;
												}
												
												// Nothing is inserted when the reply held no
												// entries, so the list shows empty after the delete
												// above.
												if(crontabs.size() >0)
												{
													//批量插入本地数据定时列表
													crontabDao.insCrontabs(crontabs);
												}
											}
											
											//刷新定时列表
											handler.removeMessages(29);
											// Any refresh still pending is replaced, so several
											// replies in a row cause one reload 20 ms after the
											// last.
											handler.sendEmptyMessageDelayed(29, 20);  //发延时更新定时列表动作20ms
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
	 * 删除定时点
	 */
	private void deleteCrontab(Crontab crontab){
		TableManage TableManage = new TableManage();
		byte cmdType = 2;  //删除操作
		int tabelNo = 0;
		try {
			//存在两种设备，区分对待
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
			{
				// Type 0x7c gateways take the full number with 0x930000 ORed in, e.g. 261 becomes
				// 0x930105; others take only the low seven bits, e.g. 0x85 becomes 5.
				tabelNo = crontab.getCrontabNo() | 0x930000;
			}
			else
			{
				tabelNo = crontab.getCrontabNo() &0x7f;
			} 
			cmd = TableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), cmdType, tabelNo, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// Marked pending only after the request was built; if building throws, nothing is sent
			// and the previous pending entry stays.
			pendingDeleteCrontab = crontab;
			new Thread(){
				public void run(){
					try {
						int nResult = 1;
						// Both timers are posted before sending: message 16 resends the same
						// request at 5 s and message 17 shows failure at 10 s unless a 'w','t'
						// reply cancels them.
						handler.sendEmptyMessageDelayed(16, 5*1000);
						handler.sendEmptyMessageDelayed(17, 10*1000);
						nResult = MinaService.send(cmd);
						if(nResult != 0){
							nResult = MinaService.send(cmd);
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
		// 131 is this screen's flag, set on each resume so the application knows which screen is
		// in front.
		ZalletorApplication.getInstance().setActivityFlag(131);
		System.gc();
		
		// Reloading on resume shows entries added or changed in NH3AddActivity or
		// NH3ModifyActivity after returning.
		reflashTimmingList();
	}
	
	/**
	 * 刷新定时列表
	 */
	private void reflashTimmingList(){
		// The old list is cleared before the new query result replaces it; a new adapter is then
		// made and attached each time.
		if(crontab_list != null){
			crontab_list.clear();
			crontab_list = null;
		}
		crontab_list = crontabDao.selAllNH3Crontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex<<8)&0xff00);
		
		tempCtlAdapter = new NH3ControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}
	
	
	//读取定时表中信息
	private void readTimmingTableCmd() 
	{
		// Nothing is sent when there is no gateway or the selected index is out of range.
		if(Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
		{
			return;
		}
		
		new Thread(){
			@Override
			public void run() 
			{
				
				try {
					int nResult = 1;
					
					if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
					{
						// Runs on the worker thread, so tableVersion and readTableVersion are
						// assigned here and later read by the receiver on the main thread.
						tableVersion = versionDao.selVersionByTableNo(Constat.currentSelSensorDeviceIndex & 0xff00,
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
						if(tableVersion != null)
						{
							readTableVersion = tableVersion.getTableVersion();
						}
						else
						{
							readTableVersion = 0;
						}
					}
					else
					{
						readTableVersion = 0;
					}
					int portId = 0;
					
					// A positive sensor index is used as the port; zero or negative falls back to
					// port 32.
					if(Constat.currentSelSensorDeviceIndex > 0)
					{
						portId = Constat.currentSelSensorDeviceIndex;
					}
					else
					{
						portId = 32;
					}
					byte[] readTableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, portId, readTableVersion, 0, 0);
					
					nResult = MinaService.send(readTableCmd);
					if(nResult != 0){
						nResult = MinaService.send(readTableCmd);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
	    }.start();
	}
	
	//设置NH3传感器设置值和阈值
	//参数modifyValue:设置值(最高位为正负标志)，sensortThreshold:阈值(0 - 100)
	private void setDotTroggleDelayTimeCmd(int modifyValue,int sensortThreshold,int byteCmdIndex)
	{
		if(Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
		{
			return;
		}
		// The request fields are global Constat values set on the calling thread before the worker
		// builds the request from the gateway MAC. The value and threshold are split low byte
		// first, e.g. 0x8032 gives 0x32 and 0x80, and a threshold of 80 gives 80 and 0.
		Constat.BidirectionDataLen = 0x0f;             //第1字节:数据帧长度
		Constat.BidirectionMode = 0;        		   //第2字节:是否透传  0x00-不透传  0x01-透传
		Constat.BidirectionDataCmd = 0x76;        //第3字节:附带的数据帧命令
									   
		Constat.BidirectionParam1 = 0x0c;          //第4字节:参数一 附带数据帧的长度
		
		Constat.BidirectionParam2 = modifyValue%256;     //第5字节:参数二  设置值低位
		Constat.BidirectionParam3 = modifyValue/256;                 //第6字节:参数三  设置值高位
		
		Constat.BidirectionParam4 = sensortThreshold%256;                    //第7字节:参数四  NH3阈值，低位
		Constat.BidirectionParam5 = sensortThreshold/256;                    //第8字节:参数五  NH3阈值，高位
		
		Constat.BidirectionParam6 = 0xff;             //第9字节:参数六
		Constat.BidirectionParam7 = 0xff;             //第10字节:参数七
		
		Constat.BidirectionParam8 = 0xff;             //第11字节:参数八
		Constat.BidirectionParam9 = 0xff;             //第12字节:参数九
		
		// Type 0x7c gateways use command 0xf7 and the full 16-bit sensor index as device ID;
		// others use 0x76, a fixed 0xff high byte and the byte passed in. The acknowledgement
		// check accepts either code.
		if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7c)
		{
			Constat.BidirectionDataCmd = 0xf7;
			Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex>>8)&0xff;        //第13字节:End Device IDH
			Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex&0xff;       //第14字节:End Device IDL
		}
		else
		{
			Constat.BidirectionDeviceIDH = 0xff;        //第13字节:End Device IDH  固定为0xFF
			Constat.BidirectionDeviceIDL = byteCmdIndex;       //第14字节:End Device IDL
		}
		
		new Thread(){
			@Override
			public void run() 
			{
				try {
					int nResult;
					byte[] sendData = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					// Any earlier timeout is dropped and the wait flag is set before sending, so a
					// fast acknowledgement finds it set. The 7 s message 331 reports failure if
					// none arrives.
					handler.removeMessages(331);
					waitSetDotTimeBackBit = true;
					handler.sendEmptyMessageDelayed(331, 7*1000);
					nResult = MinaService.send(sendData);
					if(nResult != 0){
						nResult = MinaService.send(sendData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    }.start();
		
	}
	
	/**
	 * Opens the set-value dialog prefilled from the last values read from the gateway.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View view) 
		{
			if(curReadModifyValue == 0x230000)
			{
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));  //设置显示结果
			}
			else
			{	
				// Bit 15 is the sign flag and is removed for display, e.g. 0x8032 shows 50; a set
				// bit 15 selects the above-zero icon, which matches how the OK button encodes it.
				int positiveValue = curReadModifyValue&0x7fff;
				modifyDeviceItemInputNameEdt.setText(""+positiveValue);  //设置显示结果
				if((curReadModifyValue&0x8000) == 0x8000)
				{
					tempBelowZeroBit = false;
					
					//设置为零上背景设置界面
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else
				{
					tempBelowZeroBit = true;
					
					//设置为零下背景设置界面
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
			
			if(curReadThresholdValue == 0x230000)
			{
				modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));  //设置显示结果
			}
			else
			{	
				// The threshold is shown as read, with no flag bit removed.
				modifySensorThresholdEdt.setText(""+curReadThresholdValue);  //设置显示结果
			}
			
			//弹出dialog框
			if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing() == false){
				modifyDeviceItem_Dialog.show();
			}
			return true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending retry, timeout and refresh message, so none fires after the screen
		// is gone.
		handler.removeCallbacksAndMessages(null);
		if(humidityAddReceiver != null)
		{
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
}
