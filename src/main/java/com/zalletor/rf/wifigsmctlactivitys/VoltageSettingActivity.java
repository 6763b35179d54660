/*
 * Lists the stored schedule rows (Crontab) for the selected device and sensor, and keeps them in
 * step with the device over MinaService. onCreate shows the cached rows and then sends a table
 * read request. HumidityAddReceiver parses each reply. An 'rt' reply rewrites the stored rows and
 * asks the handler to redraw the list. A 'wt' reply confirms a delete started from the row
 * long-press dialog. A 'zm' reply confirms a value and threshold setting sent from the image
 * long-press dialog. Delayed handler messages act as timers for these requests. The mode flag
 * redtagBit, set once in onCreate, chooses the screens, table number, query and reply layout used
 * everywhere else.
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

import com.zalletor.rf.adapter.VoltageControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedVoltageAddActivity;
import com.zalletor.rf.redtagactivitys.RedVoltageModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class VoltageSettingActivity extends Activity {
	
	private String TAG = "VoltageSettingActivity";
	/**
	 * Holds the last delete request built by deleteCrontab. Handler message 16 resends this same
	 * array, so it must not be overwritten until that timer is cancelled.
	 */
	private static byte[] cmd;
	private Context context;
	private ListView crontab_lv;
	private List<Crontab> crontab_list;
	private CrontabDao crontabDao;
	/**
	 * Row picked by the last row long-press; the confirm button deletes this row.
	 */
	private Crontab deleteCrontab;
	/**
	 * Row whose delete request is in flight; the 'wt' reply handler removes this row from the
	 * database.
	 */
	private Crontab pendingDeleteCrontab;
	
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private TextView deleteDialogTipsTextView;
	
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	private Dialog modifyDeviceItem_Dialog;
	private View modifyDeviceItemDialogShow_View;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	private EditText modifySensorThresholdEdt;
	private ImageButton tempPositiveNegSetBtn;
	/**
	 * Sign toggle for the value dialog. When false the value is sent with bit 0x8000 set; it is
	 * also set from the sign bit of the last read value.
	 */
	private boolean tempBelowZeroBit = false;
	/**
	 * 0x230000 marks "no value read yet" and makes the dialog show an error text. Replies fill
	 * this from two bytes, so a read value never exceeds 0xFFFF and cannot equal the marker.
	 */
	private int curReadModifyValue = 0x230000;
	private int curReadThresholdValue = 0x230000;
	/**
	 * True only between sending a setting and either its 'zm' reply or the 7-second timeout
	 * message 331.
	 */
	private boolean waitSetDotTimeBackBit = false;
	private HumidityAddReceiver humidityAddReceiver;
	private VoltageControlAdapter tempCtlAdapter;
	private VersionDao versionDao;
	private Version tableVersion = null;
	/**
	 * Table version sent with the type-124 read request; the 'rt' reply's version is compared
	 * against it.
	 */
	int readTableVersion = 0;
	private boolean redtagBit = false;
	
	/**
	 * Created on the main thread, so every message below runs there even when posted from worker
	 * threads. Codes: 16 resends a delete, 17 reports the delete failed, 331 times out a setting,
	 * 29 redraws the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case 16:
					// Drops any other queued resend, so one timer fire produces at most one
					// resend.
					handler.removeMessages(16);
					// The network send runs off the UI thread; a nonzero result from send triggers
					// exactly one more attempt.
					new Thread(){
							public void run() 
							{
								try 
								{
									if(MinaService.send(cmd) != 0)
									{
										MinaService.send(cmd);
									}
									return;	
									
								} 
								catch (Exception e) 
								{
									e.printStackTrace();
								}
							}	
					}.start();
					break;
					
				// Posted 10 s after a delete request and cancelled by either outcome of the 'wt'
				// reply, so it only fires when no reply came.
				case 17:
					ToastUtil.showToast(context, R.string.operation_faild);		//UDP操作超时
					break;
					
				case 331:
					// The flag check keeps a late timer from reporting failure after the reply
					// already cleared the wait.
					if(waitSetDotTimeBackBit) 
					{
						waitSetDotTimeBackBit = false;
						handler.removeMessages(331);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
					
				// Posted 20 ms after an 'rt' reply has rewritten the database.
				case 29:
					reflashTimmingList();
					break;
			}
		}	
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// finish() does not end onCreate, so this case calls super.onCreate and returns, skipping
		// the setup below.
		if(Constat.startApplicationServiceBit == false)
		{
    		startActivity(new Intent(getApplication(), LoginActivity.class));
    		finish();
    		super.onCreate(savedInstanceState);
    		return;
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voltagecontrol_manage);
		context = this;
		
		// Reads the selected device from the shared list, so currentSelWifiDeviceIndex must be
		// valid here; a bad index throws before setup.
		if(Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(),
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
		{
			redtagBit = true;
		}
		else
		{
			redtagBit = false;
		}
		
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		versionDao = new VersionDao(context);
		
		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Opens the edit screen of the matching family and passes the tapped row under the
				// key "crontab".
				if(redtagBit)
				{
					Intent intent = new Intent(context,RedVoltageModifyActivity.class);
					intent.putExtra("crontab",crontab_list.get(position));
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(context,VoltageModifyActivity.class);
					intent.putExtra("crontab",crontab_list.get(position));
					startActivity(intent);
				}
			}
		});
		
		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Returning true consumes the long-press, so a blocked long-press does not also
				// fire the item click.
				if(Constat.nowIsStepIntoTestModeBit)			//判断现在是否处于测试模式 ， 测试模式不能进行操作；
				{
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return true;
				}
				
				if(MinaService.CURRENTLOGINMODE == 1)
				{
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}
				
				// Remembered for the confirm button. The dialog is built later in onCreate, but
				// this listener only runs after onCreate has finished.
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				if(deleteItem_Dialog != null && !deleteItem_Dialog.isShowing())
				{
					deleteItem_Dialog.show();
				}
				
				return true;
			}});
		
		// Registered before the read request goes out, so its reply cannot arrive with no
		// receiver; onDestroy unregisters it.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.VOLTAGESETTING_ACTION);
		// Shows the cached rows at once, before the device answers.
		reflashTimmingList();
		
		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {		//后退时返回
			@Override
			public void onClick(View arg0) 
			{
				finish();
			}
		});
		
		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) 
			{
				if(redtagBit)
				{
					startActivity(new Intent(context, RedVoltageAddActivity.class));
				}
				else
				{
					startActivity(new Intent(context, VoltageAddActivity.class));
				}
			}
		});
		
		// The short click does nothing; the long-press listener set next opens the value dialog.
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);	
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window window = modifyDeviceItem_Dialog.getWindow(); 
		WindowManager.LayoutParams params = window.getAttributes(); 	
		window.setGravity(Gravity.CENTER);  
		// Sizes are scaled from a 640x1088 reference. A 1080-wide screen gives 1080*468/640 = 789
		// after integer division, and a usable height of 1776 gives 1776*360/1088 = 587.
		params.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		params.height = (Constat.NoStatusScreenHeight * 360) / 1088;
		window.setAttributes(params); 	
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueVoltageTitle));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueCo2Hint));
		// Digits only, so no minus sign can be typed; the sign comes from the toggle button.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);					//只接受数字按键
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
		modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueCo2Hint));
		modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);					//只接受数字按键
		modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				String curStrName = modifyDeviceItemInputNameEdt.getText().toString().trim();
				// trim never returns null, so in practice only the empty case applies here.
				if(curStrName == null || curStrName.length() < 1)
				{
					ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
				}
				else if(curStrName.length() > 3)
				{
					ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
				}
				else
				{
					int chgValue = Integer.parseInt(curStrName);
					if(chgValue < 0 || chgValue > 100)
					{
						ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
					}
					else
					{
						curStrName = modifySensorThresholdEdt.getText().toString().trim();
						if(curStrName == null || curStrName.length() < 1)
						{
							ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
						}
						else if(curStrName.length() > 3)
						{
							ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
						}
						else
						{
							int thresholdValue = Integer.parseInt(curStrName);
							if(thresholdValue < 0 || thresholdValue > 100)
							{
								ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
							}
							else
							{
								// Encodes the sign in bit 0x8000: 25 with the positive sign
								// becomes 0x8019 (32793); with the negative sign it stays 25, and
								// the mask keeps it to 15 bits.
								if(tempBelowZeroBit)
								{
									chgValue = chgValue & 0x7fff;
								}
								else
								{
									chgValue = 0x008000 | chgValue;
								}
								// Only the low byte of the selected sensor index is passed; the
								// type-124 path in the callee ignores it and uses the full index.
								setDotTroggleDelayTimeCmd(chgValue, thresholdValue, (int) (Constat.currentSelSensorDeviceIndex & 0xff));
								
								if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing())
								{
									modifyDeviceItem_Dialog.dismiss();
								}
							}
						}
					}
				}
			}
		});
		
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				if(modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing())
				{
					modifyDeviceItem_Dialog.dismiss();
				}
			}
		});
		
		tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				// Flips the sign state and swaps the icon to match; the value is re-encoded only
				// when OK is pressed.
				if(tempBelowZeroBit)			//切换为正
				{
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else												//切换为负
				{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
		
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);	
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);         	
		Window deletewindow = deleteItem_Dialog.getWindow(); 
		WindowManager.LayoutParams deleteparams = deletewindow.getAttributes(); 	
		deletewindow.setGravity(Gravity.CENTER); 
		deleteparams.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		// Same width as the value dialog, half its height (180 instead of 360 of 1088).
		deleteparams.height = (Constat.NoStatusScreenHeight * 180) / 1088;
		deletewindow.setAttributes(deleteparams); 
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
				{
					deleteItem_Dialog.dismiss();
				}
			}
		});
		
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Deletes the row captured at long-press. The dialog closes whether or not the
				// delete was allowed.
				deleteCrontab(deleteCrontab);
				if(deleteItem_Dialog != null && deleteItem_Dialog.isShowing())
				{
					deleteItem_Dialog.dismiss();
				}
			}
		});
		
		// Requests the current table from the device; the reply refreshes the list via the
		// receiver.
		readTimmingTableCmd();
	}
	
	/**
	 * Builds a table-management request with operation 2 for the row and sends it on a worker
	 * thread. The outcome arrives later as a 'wt' reply; timers 16 and 17 cover a missing reply.
	 */
	private void deleteCrontab(Crontab crontab)
	{
		if(Constat.nowIsStepIntoTestModeBit)			//判断现在是否处于测试模式 ， 测试模式不能进行操作；
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		
		if(MinaService.CURRENTLOGINMODE == 1)
		{
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		TableManage tableManage = new TableManage();
		
		try 
		{
			if(redtagBit)
			{
				// Type 124 tags the row number with 0x930000. Other devices clear bit 0x80
				// instead: row 0x0185 is sent as 0x0105.
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)
				{
					cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							2, 0x930000 | crontab.getCrontabNo(), "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}
				else
				{
					cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							2, crontab.getCrontabNo() & 0xff7f, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}
			}
			else
			{
				cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
						2, crontab.getCrontabNo() & 0xff7f, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			}
			// Captured separately from deleteCrontab, because another long-press can change that
			// field before the reply arrives.
			pendingDeleteCrontab = crontab;
			
			new Thread(){
				
				public void run() 
				{
					try 
					{
						// Both timers are posted before sending, so a fast reply always finds them
						// to cancel.
						handler.sendEmptyMessageDelayed(16, 5000L);
						handler.sendEmptyMessageDelayed(17, 10000L);
						if(MinaService.send(cmd) != 0)
						{
							MinaService.send(cmd);
						}
						return;
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			
			}.start();
			
		} catch (UnsupportedEncodingException e) {
			// If building the request throws, nothing is sent and no timers are set.
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records 65 as the current activity flag in the application object.
		ZalletorApplication.getInstance().setActivityFlag(65);
		System.gc();			//释放内存
		// Redraws from the database when returning from the add or edit screens.
		reflashTimmingList();
	}
	
	private void reflashTimmingList() 
	{
		// The old list is also the old adapter's data, so clearing it empties that adapter before
		// the new one replaces it.
		if(crontab_list != null)
		{
			crontab_list.clear();
			crontab_list = null;
		}
		
		// A GSM device lists sunshine rows (VoltageAddActivity stores and the GSM reply is read as
		// those) and a redtag device voltage rows. The filter moves the sensor index's low byte
		// into the high byte; for example, index 0x05 gives 0x0500.
		if(!redtagBit)
		{
			crontab_list = crontabDao.selAllSunshineCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00) );
		}
		else
		{
			crontab_list = crontabDao.selAllVoltageCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00) );
		}
		
		tempCtlAdapter = new VoltageControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}
	
	private void readTimmingTableCmd()
	{
		// Guards the shared device list before indexing it; with no valid device, no request is
		// sent.
		if(Constat.curUserDevicesSum.size() <= 0) return;
		if(Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) 
		{
			return;
		}
		
		// The high part of the table number is always 0 here.
		final int tableNoH = 0;			//表号高位
		
		if(redtagBit)
		{
			new Thread(){
				
				public void run() 
				{
					try 
					{
						// Runs on the worker thread, so the database lookup is off the UI thread.
						// For type 124 the stored version of the table, keyed by the high byte of
						// the sensor index, is sent; every other device sends 0.
						if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)
						{
							tableVersion = versionDao.selVersionByTableNo(Constat.currentSelSensorDeviceIndex & 0xff00, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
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
						
						// A nonzero sensor index is used as the table number; index 0 falls back
						// to table 35.
						if(Constat.currentSelSensorDeviceIndex > 0)
						{
							byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), tableNoH, Constat.currentSelSensorDeviceIndex, readTableVersion,0,0);	
							if(MinaService.send(cmd) != 0)
							{
								MinaService.send(cmd);
							}
						}
						else
						{
							byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), tableNoH, 35, readTableVersion,0,0);	
							if(MinaService.send(cmd) != 0)
							{
								MinaService.send(cmd);
							}
						}
						
						return;
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
		
		}.start();
		}
		else
		{
			new Thread(){
				
				public void run() 
				{
					try 
					{
						// The non-redtag path always reads table 18 with version 0.
						byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), tableNoH, 18,0,0,0);	
						if(MinaService.send(cmd) != 0)
						{
							MinaService.send(cmd);
						}
						return;
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
		
		}.start();
		}
	}
	
	/**
	 * Fills the shared Constat.Bidirection fields, then builds the command from the device mac
	 * alone and sends it on a worker thread. The 'zm' reply or timer 331 ends the wait.
	 */
	private void setDotTroggleDelayTimeCmd(int modifyValue, int sensorThresholdValue, int currentDeviceIndex)
	{
		if(Constat.curUserDevicesSum.size() <= 0) return;
		if(Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) 
		{
			return;
		}
		
		Constat.BidirectionDataLen = 15;
		
		Constat.BidirectionMode = 0;
		
		Constat.BidirectionDataCmd = 122;
		Constat.BidirectionParam1 = 12;
		
		// Splits each value into low and high bytes: 0x8019 gives 25 and 128, and a threshold of
		// 60 gives 60 and 0.
		Constat.BidirectionParam2 = modifyValue%256;
		Constat.BidirectionParam3 = modifyValue/256;
		Constat.BidirectionParam4 = sensorThresholdValue % 256;
		Constat.BidirectionParam5 = sensorThresholdValue / 256;
		Constat.BidirectionParam6 = 0xff;
		Constat.BidirectionParam7 = 0xff;
		Constat.BidirectionParam8 = 0xff;
		Constat.BidirectionParam9 = 0xff;
		
		// Type 124 switches the command to 247 and sends the full 16-bit sensor index as the ID.
		// Other devices use 255 and the passed low byte. The 'zm' check in the receiver accepts
		// 122 (0x7a) or 247 (0xf7) to match.
		if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)
		{
			Constat.BidirectionDataCmd = 247;
			Constat.BidirectionDeviceIDH = (int)(Constat.currentSelSensorDeviceIndex >> 8) & 0x00ff;
			Constat.BidirectionDeviceIDL = (int)Constat.currentSelSensorDeviceIndex & 0xff;
		}
		else
		{
			Constat.BidirectionDeviceIDH = 255;
			Constat.BidirectionDeviceIDL = currentDeviceIndex;
		}
		
		new Thread(){
			
			public void run() 
			{
				try 
				{
					byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());	
					// The flag and timeout are set before the send, so a reply cannot arrive while
					// the flag is still false.
					handler.removeMessages(331);
					waitSetDotTimeBackBit = true;
					handler.sendEmptyMessageDelayed(331, 7000);
					
					if(MinaService.send(cmd) != 0)
					{
						MinaService.send(cmd);
					}
					return;
					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
	
		}.start();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending timers so none shows a toast or resends after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		if (humidityAddReceiver != null)
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
	}
	
	/**
	 * Long-press on the image opens the value dialog, prefilled from the last read or confirmed
	 * values. It is blocked the same way as row deletes.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View arg0) 
		{
			if(Constat.nowIsStepIntoTestModeBit)			//判断现在是否处于测试模式 ， 测试模式不能进行操作；
			{
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}
			
			if(MinaService.CURRENTLOGINMODE == 1)
			{
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			
			if(curReadModifyValue == 0x230000)
			{
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			}
			else
			{
				// The low 15 bits are the magnitude and bit 0x8000 set means positive: 0x8019
				// shows 25 with the positive icon.
				int tempValue = curReadModifyValue & 0x007fff;
				modifyDeviceItemInputNameEdt.setText(tempValue + "");
				
				if((curReadModifyValue & 0x008000) == 0x008000){
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else
				{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
			
			if(curReadThresholdValue == 0x230000)
			{
				modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			}
			else
			{
				modifySensorThresholdEdt.setText(curReadThresholdValue + "");
			}
			
			if(modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing())
			{
				modifyDeviceItem_Dialog.show();
			}
			
			return true;
		}
	}
	/**
	 * Receives frames broadcast under VOLTAGESETTING_ACTION and handles three reply kinds for the
	 * selected device. Each reply kind is told apart by two letters in the unwrapped payload.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] receivedBytes;
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only frames whose flag is 0xff are processed; the default of -1 drops intents
			// without the flag.
			int sendFlag = intent.getIntExtra("flag", -1);
			receivedBytes = intent.getByteArrayExtra("receData");
			if (sendFlag == 0xff) 
			{
				if (receivedBytes != null) 
				{
					int receivedLength = receivedBytes.length;		//接收的字节的总长度
					char mm_ch1 = (char) (receivedBytes[4] & 0xFF);
					char mm_ch2 = (char) (receivedBytes[5] & 0xFF);
					
					// In an 'mh' frame, bytes 8..19 are the device mac and bytes 20..21 give the
					// payload length big-endian. The payload starts at byte 22.
					if (mm_ch1 == 'm' && mm_ch2 == 'h') 
					{
						if (receivedLength >= 24) 
						{
							byte[] MacByte = new byte[12];
							for (int i = 0; i < 12; i++) 			//取设备的mac地址
							{
								MacByte[i] = receivedBytes[8 + i];
							}
							String macString = Tools.bytesToString(MacByte);
							// Frames for any device other than the selected one are ignored.
							if (macString.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) 
							{
								// For example, bytes 0x00 and 0x1E give 30, so the frame must hold
								// at least 52 bytes.
								int sendTotalLen = (((int) receivedBytes[20]) & 0xff) * 256
										+ (((int) receivedBytes[21]) & 0xff);

								if (receivedLength >= (22 + sendTotalLen)) 
								{
									// Rewraps the payload behind a 4-byte 'hd' header carrying the
									// big-endian total length. Payload byte 22 lands at index 4,
									// and a 30-byte payload yields length bytes 0 and 34.
									byte[] BackByte = new byte[sendTotalLen + 4];
									char hd_ch[] = "hd".toCharArray();
									BackByte[0] = (byte) hd_ch[0];
									BackByte[1] = (byte) hd_ch[1];
									BackByte[2] = (byte) ((sendTotalLen + 4) / 256);
									BackByte[3] = (byte) ((sendTotalLen + 4) % 256);
									System.arraycopy(receivedBytes, 22, BackByte, 4,
											sendTotalLen);

									mm_ch1 = (char) (BackByte[4] & 0xFF);
									mm_ch2 = (char) (BackByte[5] & 0xFF);
									
									// Reply to a delete: byte 7 equal to 0 means success. Both
									// outcomes cancel timers 16 and 17.
									if(mm_ch1 == 'w' && mm_ch2 == 't')			//删除表返回
									{
										byte resultByte = BackByte[7];
										
										System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");
										if(resultByte == 0)
										{
											handler.removeMessages(16);
											handler.removeMessages(17);
											
											// Uses the row the request was sent for.
											if (pendingDeleteCrontab != null)
												crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											if(!redtagBit)
											{
												// Reloads with the same filter as reflashTimmingList
												// but keeps the existing adapter and notifies it.
												crontab_list = crontabDao.selAllSunshineCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00) );
											}
											else
											{
												crontab_list = crontabDao.selAllVoltageCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00) );
											}
											
											tempCtlAdapter.setData(crontab_list);
											tempCtlAdapter.notifyDataSetChanged();
											ToastUtil.showToast(context, R.string.operation_success);
										}
										else
										{
											handler.removeMessages(16);
											handler.removeMessages(17);
											ToastUtil.showToast(context, R.string.operation_faild);
										}
									}
									else if(mm_ch1 == 'z' && mm_ch2 == 'm')		//修改回来的数据包;
									{
										if(BackByte.length >= 23)
										{
											// Accepted only with 0xaa at byte 7, a length byte of
											// at least 15, command 0x7a or 0xf7 at byte 15 and 1
											// at byte 14. Outside a pending setting the frame is
											// ignored.
											if((BackByte[7] & 0x00ff) == 0x00aa && (BackByte[8] & 0x00ff) >= 0x0f && (((BackByte[15]& 0x00ff) == 0x007a) || ((BackByte[15]& 0x00ff) == 0x00f7)) && (BackByte[14] & 0x00ff) == 0x0001)		//表示是双向
											{
												if(waitSetDotTimeBackBit)
												{
													// Both values are little-endian: bytes 0x19 and 0x80
													// give 0x8019. They become the dialog's next
													// prefill.
													curReadModifyValue = (BackByte[19] & 0x00ff) + (BackByte[20] & 0x00ff) * 256;
													curReadThresholdValue = (BackByte[21] & 0x00ff) + (BackByte[22] & 0x00ff) * 256;
													
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											}
										}
									}
									else if(mm_ch1 == 'r' && mm_ch2 == 't')		//读取的数据包
									{
										if(BackByte.length >= 13)
										{
											// Subtype is little-endian from bytes 8..9. The reply
											// is used when its high byte matches the selected
											// sensor index's high byte, or when the index is 0.
											int deviceSubType = (((int)BackByte[8]) & 0x00ff) + (((int)BackByte[9]) & 0x00ff)*256;			//得到型信息；
											
											if(((deviceSubType & 0x00ff00) == (Constat.currentSelSensorDeviceIndex & 0x00ff00)) || Constat.currentSelSensorDeviceIndex == 0)
											{
												int curDevicePlusFlag = 0;
												
												// The threshold takes its low byte from byte 6 and
												// its high byte from byte 12; the two bytes are not
												// adjacent.
												curReadModifyValue = (BackByte[10] & 0x000000ff) + (BackByte[11] & 0x000000ff) * 256;
												curReadThresholdValue = (BackByte[6] & 0x000000ff) + (BackByte[12] & 0x000000ff) * 256;
												
												if(redtagBit)
												{
													int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
													
													if(deviceType == 124)
													{
														int tableVersionData = (BackByte[13] & 0x00ff) + (BackByte[14] & 0x00ff) * 256;
														
														// For type 124 the rows are rebuilt only when the
														// reply's version differs from the one sent, or is
														// 0. An unchanged nonzero version keeps the cached
														// rows. The version is stored under the same key
														// that readTimmingTableCmd looks up.
														if((tableVersionData != readTableVersion) || tableVersionData == 0)
														{
															if(tableVersion != null)
															{
																tableVersion.setTableVersion(tableVersionData);
																versionDao.updTableVersion(tableVersion.getTableNo(), tableVersionData, tableVersion.getMacAddr());
															}
															else
															{
																tableVersion = new Version();
																tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xff00);				//要保存表号
																tableVersion.setTableVersion(tableVersionData);		//赋值一个表版本号
																tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
																versionDao.insTableVersion(tableVersion);
															}
															
															curDevicePlusFlag = 1;
														}
													}
													else
													{
														curDevicePlusFlag = 1;
													}
													
													if(curDevicePlusFlag == 1)
													{
														int userSetDotNumber = 0;
														int n = 15;
														// All voltage rows for this mac are removed before
														// the new ones are inserted, so a reply with no
														// records leaves none.
														crontabDao.delVoltageCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														if(deviceType == 124)
														{
															// Record counts use integer division after the
															// header, and trailing partial bytes are dropped.
															// Type 124 has 10-byte records after 15 bytes, so 45
															// bytes give 3. Types 177/183/187 use 17 bytes and
															// 190/197/200 use 18, after 13: 47 bytes give 2. All
															// other types use 6.
															userSetDotNumber = (int) ((BackByte.length - 15) / 10);
														}
														else
														{
															if(deviceType == 177 || deviceType == 183 || deviceType == 187)
															{
																userSetDotNumber = (int) ((BackByte.length - 13) / 17);
															}
															else if(deviceType == 190 || deviceType == 197 || deviceType == 200)
															{
																userSetDotNumber = (int) ((BackByte.length - 13) / 18);
															}
															else
															{
																userSetDotNumber = (int) ((BackByte.length - 13) / 6);
															}
															n = 13;
														}
														
														int cmdIDNumberHex = 0;
														int crontabNoHighHex = 0;
														int triggerDevicePortNo = 0;
														int commandIdHex = 0;
														int dataHex = 0;
														int timmingHourHex = 0;
														int timmingMinuteHex = 0;
														int dayHex = 0;
														
														List<Crontab> crontabList = new ArrayList<Crontab>();
														
														while(userSetDotNumber > 0)
														{
															Crontab crontab = null;
															
															if(deviceType == 124)
															{
																// A type-124 record holds: number low byte, port,
																// command, data, a little-endian 16-bit hour, two
																// skipped bytes, number high byte and day. The port
																// is stored in the minute field.
																cmdIDNumberHex = (int) (((int)BackByte[n++])& 0x00ff);
																triggerDevicePortNo = (int) (((int)BackByte[n++])& 0x00ff);
																commandIdHex = (int) (((int)BackByte[n++])& 0x00ff);
																dataHex = (int) (((int)BackByte[n++])& 0x00ff);
																timmingHourHex = (int) (((int)BackByte[n++])& 0x00ff);
																timmingHourHex = timmingHourHex | ((((int)BackByte[n++])& 0x00ff) << 8);
																n += 2;			//跳过两个未使用的字节
																crontabNoHighHex = (int) (((int)BackByte[n++])& 0x00ff);
																dayHex = (int) (((int)BackByte[n++])& 0x00ff);

																crontab = new Crontab();				//定时表内的定时器号
																crontab.setCrontabNo(cmdIDNumberHex + crontabNoHighHex * 256);
																
																// A port whose masked bits equal 1 marks a scene row
																// (type 160) named after the matching cloud scene by
																// command id, or "unknown". Other rows are type 14
																// named "gsm".
																if((triggerDevicePortNo & 0x8f) == 0x01)		//场景
																{
																	crontab.setDeviceType(160);
																}
																else
																{
																	crontab.setDeviceType(14);
																}
																crontab.setCmd(commandIdHex);
																crontab.setData(dataHex);
																crontab.setReserved(0);
																crontab.setYear(0);
																crontab.setMonth(0);
																crontab.setDay(dayHex);
																crontab.setHour(timmingHourHex);
																crontab.setMinute(triggerDevicePortNo);
																crontab.setSecond(0);
																crontab.setWeek(0);
																crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

																if((triggerDevicePortNo & 0x8f) == 0x01)		//场景
																{
																	boolean existSceneHitBit = false;
																	for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i++)
																	{
																		if((Constat.curUserCloudScenesSum.get(i)).getSceneNo() == commandIdHex)
																		{
																			existSceneHitBit = true;
																			crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																			break;
																		}
																	}
																	if(!existSceneHitBit)
																	{
																		crontab.setName("unknown");
																	}
																}
																else
																{
																	crontab.setName("gsm");
																}
															}
															else
															{
																// The common 6-byte part: number (bit 0x80 marks a
																// scene), command, minute, a little-endian 16-bit
																// hour, and number high byte. For some types, 11
																// delay bytes and a data byte follow.
																cmdIDNumberHex = (int) (((int)BackByte[n++])& 0x00ff);
																commandIdHex = (int) (((int)BackByte[n++])& 0x00ff);
																timmingMinuteHex = (int) (((int)BackByte[n++])& 0x00ff);
																timmingHourHex = (int) (((int)BackByte[n++])& 0x00ff);
																timmingHourHex = timmingHourHex | ((((int)BackByte[n++])& 0x00ff) << 8);
																crontabNoHighHex = (int) (((int)BackByte[n++])& 0x00ff);

																int delayHignSignValue0Hex = 0;
																int delayHignSignValue1Hex = 0;
																int delayHignSignValue2Hex = 0;
																int delayHignSignValue3Hex = 0;
																int delayHignSignValue4Hex = 0;
																int delayHignSignValue5Hex = 0;
																int delayHignSignValue6Hex = 0;
																int delayHignSignValue7Hex = 0;
																int delayHignSignValue8Hex = 0;
																int delayHignSignValue9Hex = 0;
																int delayHignSignValue10Hex = 0;

																if(deviceType == 177 || deviceType == 183 || deviceType == 187
																		|| deviceType == 190 || deviceType == 197 || deviceType == 200)		//带延时参数
																{
																	delayHignSignValue0Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue1Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue2Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue3Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue4Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue5Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue6Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue7Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue8Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue9Hex = (int)(((int)BackByte[n++])& 0x00ff);
																	delayHignSignValue10Hex = (int)(((int)BackByte[n++])& 0x00ff);
																}

																if(deviceType == 190 || deviceType == 197 || deviceType == 200)
																{
																	dataHex = (int)(((int)BackByte[n++])& 0x00ff);
																}
																else
																{
																	// Types without a data byte get the fixed value 38,
																	// the same value the non-redtag path stores.
																	dataHex = 38;
																}

																crontab = new Crontab();				//定时表内的定时器号
																// For example, a first byte 0x85 with high byte 1
																// gives row 0x105 and the scene type.
																crontab.setCrontabNo((cmdIDNumberHex & 0x7f) + crontabNoHighHex * 256);
																if((cmdIDNumberHex & 0x80) == 0x80)		//场景
																{
																	crontab.setDeviceType(160);
																}
																else
																{
																	crontab.setDeviceType(14);
																}
																crontab.setCmd(commandIdHex);
																crontab.setData(dataHex);
																crontab.setReserved(0);
																crontab.setYear(0);
																crontab.setMonth(0);
																crontab.setDay(0);
																crontab.setHour(timmingHourHex);
																crontab.setMinute(timmingMinuteHex);
																crontab.setSecond(0);
																crontab.setWeek(0);
																crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
																// Delay bytes 0..3 = 1,2,3,4 pack to 0x02030401.
																// Bytes 6..8 fill the top three bytes of param1, and
																// bytes 9, 10, 4 and 5 make param2.
																crontab.setDelayParam0((delayHignSignValue1Hex << 24) | (delayHignSignValue2Hex << 16)
																		 | (delayHignSignValue3Hex << 8) | delayHignSignValue0Hex);
																crontab.setDelayParam1((delayHignSignValue6Hex << 24) | (delayHignSignValue7Hex << 16)
																		 | (delayHignSignValue8Hex << 8));
																crontab.setDelayParam2((delayHignSignValue9Hex << 24) | (delayHignSignValue10Hex << 16)
																		 | (delayHignSignValue4Hex << 8) | delayHignSignValue5Hex);

																crontab.setDelayParam3( 0);
																crontab.setDelayParam4( 0);
																crontab.setDelayParam5( 0);
																crontab.setDelayParam6( 0);
																crontab.setDelayParam7(  0);
																crontab.setDelayParam8( 0);
																crontab.setDelayParam9( 0);
																crontab.setDelayParam10( 0);
																crontab.setDelayParam11( 0);
																crontab.setDelayParam12( 0);
																crontab.setDelayParam13( 0);
																crontab.setDelayParam14( 0);
																crontab.setDelayParam15( 0);
																if((cmdIDNumberHex & 0x80) == 0x80)		//场景
																{
																	boolean existSceneHitBit = false;
																	for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i++)
																	{
																		if((Constat.curUserCloudScenesSum.get(i)).getSceneNo() == commandIdHex)
																		{
																			existSceneHitBit = true;
																			crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																			break;
																		}
																	}
																	if(!existSceneHitBit)
																	{
																		crontab.setName("unknown");
																	}
																}
																else
																{
																	crontab.setName("gsm");
																}
															}
															crontabList.add(crontab);
															userSetDotNumber--;
														}

														// Insert only runs with records, but the delete
														// above has already run either way.
														if(crontabList.size() > 0)
														{
															crontabDao.insCrontabs(crontabList);
														}
													}
												}
												else
												{
													// The non-redtag reply replaces all sunshine rows
													// for the mac with 5-byte records after a 13-byte
													// header; 23 bytes give 2 records.
													crontabDao.delSunshineCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													
													int userSetDotNumber = (int) ((BackByte.length - 13) / 5);
													
													int n = 13;
													int cmdIDNumberHex = 0;
													int commandIdHex = 0;
													int timmingHourHex = 0;
													int timmingMinuteHex = 0;
													
													List<Crontab> crontabList = new ArrayList<Crontab>();
													
													while(userSetDotNumber > 0)
													{
														cmdIDNumberHex = (int) (((int)BackByte[n++])& 0x00ff);
														commandIdHex = (int) (((int)BackByte[n++])& 0x00ff);
														timmingMinuteHex = (int) (((int)BackByte[n++])& 0x00ff);
														timmingHourHex = (int) (((int)BackByte[n++])& 0x00ff);
														timmingHourHex = timmingHourHex | ((((int)BackByte[n++])& 0x00ff) << 8);
														
														Crontab crontab = new Crontab();				//定时表内的定时器号
														// Only the low 7 bits form the row number, since
														// this layout has no high byte. Bit 0x80 selects
														// scene type 153, otherwise type 7.
														crontab.setCrontabNo(cmdIDNumberHex & 0x7f);
														if((cmdIDNumberHex & 0x80) == 0x80)		//场景
														{
															crontab.setDeviceType(153);
														}
														else
														{
															crontab.setDeviceType(7);
														}
														crontab.setCmd(commandIdHex);
														crontab.setData(38);
														crontab.setReserved(0);
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(0);
														crontab.setHour(timmingHourHex);
														crontab.setMinute(timmingMinuteHex);
														crontab.setSecond(0);
														crontab.setWeek(0);
														crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

														if((cmdIDNumberHex & 0x80) == 0x80)		//场景
														{
															boolean existSceneHitBit = false;
															for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i++)
															{
																if((Constat.curUserCloudScenesSum.get(i)).getSceneNo() == commandIdHex)
																{
																	existSceneHitBit = true;
																	crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																	break;
																}
															}
															if(!existSceneHitBit)
															{
																crontab.setName("unknown");
															}
														}
														else
														{
															crontab.setName("gsm");
														}
														
														crontabList.add(crontab);
														userSetDotNumber--;
													}
													
													if(crontabList.size() > 0)
													{
														crontabDao.insCrontabs(crontabList);
													}
												}
												// Cancelling a queued redraw first merges a burst of
												// replies into one redraw 20 ms after the last.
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
}
