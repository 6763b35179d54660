/*
 * Shows the humidity timer entries stored locally for the selected Wi-Fi device and sensor, asks
 * the device for its timer table on start, and rebuilds the local table from the "rt" reply. A
 * long press on the title image opens a dialog that sends a level of 0 to 20, with a sign flag in
 * bit 7, through the static Bidirection fields in Constat. A long press on a list row asks to
 * delete that entry through a table-management request. Replies arrive as broadcasts to
 * HumidityAddReceiver, which unwraps the "mh" frame, checks the MAC and branches on the inner tag
 * "wt", "zm" or "rt". Background threads only send and schedule messages; the Handler, created on
 * the main thread, runs the resend (16), the failure toasts (17, 331) and the list reload (29).
 * The fields cmd, waitSetDotTimeBackBit, curReadMinLevel, tableVersion and readTableVersion are
 * shared by the send threads, the handler and the receiver.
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.HumidityControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedHumidityAddActivity;
import com.zalletor.rf.redtagactivitys.RedHumidityModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HumiditySettingActivity extends Activity{
	private String TAG = "HumiditySettingActivity";
	private Context context;
	private CrontabDao crontabDao;
	
	private ListView crontab_lv;  //列表
	/**
	 * Replaced on every reload. The row click listeners index into it by position, so it must be
	 * the same list the current adapter was built from or last given through setData.
	 */
	private List<Crontab> crontab_list;
	private HumidityControlAdapter tempCtlAdapter;
	
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	private ImageButton tempPositiveNegSetBtn;
	/**
	 * Sign flag for the next level sent. When true, the value goes out with bit 7 cleared; when
	 * false, bit 7 is set. The sign button toggles it, and the long-press handler sets it from the
	 * last level read from the device.
	 */
	private boolean tempBelowZeroBit = false;
	
	private View modifyDeviceItemDialogShow_View; 
	private Dialog modifyDeviceItem_Dialog;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	/**
	 * The value 0x230000 means no level has been read yet. Levels from replies are masked to
	 * 0..255, so a real reading can never equal it. The long-press handler tests for it before
	 * filling the dialog.
	 */
	private int curReadMinLevel = 0x230000;
	/**
	 * Taken from the reply byte that follows the one stored in curReadMinLevel, in both the "zm"
	 * and "rt" replies.
	 */
	private int curReadMaxLevel = 0;
	
	private View deleteItemDialogShow_View; 
	private Dialog deleteItem_Dialog;
	private TextView deleteDialogTipsTextView;
	/**
	 * Entry chosen by the last long press on a row. The confirm button passes it to deleteCrontab.
	 */
	private Crontab deleteCrontab;
	/**
	 * Set only once a delete request has been built. The "wt" success branch removes this entry's
	 * row from the local database by its unmasked number.
	 */
	private Crontab pendingDeleteCrontab;
	
	/**
	 * True while a level-setting request waits for its "zm" reply. Either that reply or timeout
	 * message 331 clears it, so only the first of the two shows a toast.
	 */
	private boolean waitSetDotTimeBackBit = false;
	/**
	 * Bytes of the last delete request, kept so that handler case 16 can resend them. The thread
	 * in readTimmingTableCmd declares its own local cmd, so reading the table does not overwrite
	 * this field.
	 */
	private static byte[] cmd;
	
	/**
	 * Version row for this sensor's table, loaded by the read thread for device type 124 and
	 * updated or created by the "rt" handler.
	 */
	private Version tableVersion = null;
	/**
	 * Table version sent in the read request. An "rt" reply that carries the same nonzero version
	 * skips the rebuild of the local entries.
	 */
	int readTableVersion = 0;
	
	private boolean redtagBit = false;
	/**
	 * Command byte for level setting: 109 for redtag devices and 106 for others, chosen in
	 * onCreate. A "zm" reply must echo it at offset 15 to be accepted.
	 */
	private int pushMaxSettingCmd = 106;
	
	private HumidityAddReceiver humidityAddReceiver;
	private VersionDao versionDao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// finish() only schedules the close, so onCreate returns right after LoginActivity
		// is started.
		if(!Constat.startApplicationServiceBit){
			Intent intent=new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			HumiditySettingActivity.this.finish();
			// super.onCreate must still run on this early path, or the framework throws
			// SuperNotCalledException.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.humiditycontrol_manage);
    	context = this;
    	// Assumes currentSelWifiDeviceIndex is a valid index into curUserDevicesSum. Unlike
    	// readTimmingTableCmd, this line has no bounds check, so get would throw
    	// IndexOutOfBoundsException for a bad index.
    	if(Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
    		redtagBit = true;
    		pushMaxSettingCmd = 109;
    	}else{
    		redtagBit = false;
    		pushMaxSettingCmd = 106;
    	}
    	humidityAddReceiver = new HumidityAddReceiver();
    	crontabDao = new CrontabDao(context);
    	deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
    	versionDao = new VersionDao(context);
    	
    	crontab_lv = (ListView)this.findViewById(R.id.crontab_lv);
    	crontab_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int index, long arg3) {
				  // Opens the redtag or the plain edit screen, depending on redtagBit, and passes
				  // the tapped entry under the key "crontab". The position maps straight into
				  // crontab_list because the adapter was built from that same list.
				  if(redtagBit)
				  {
					  Intent intent = new Intent(context, RedHumidityModifyActivity.class);
					  intent.putExtra("crontab", crontab_list.get(index));
					  startActivity(intent);
				  }
				  else
				  {	
					  Intent intent = new Intent(context, HumidityModifyActivity.class);
					  intent.putExtra("crontab", crontab_list.get(index));
					  startActivity(intent);
				  }
			}
    	});
    	crontab_lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,int index, long arg3) {
				// Kept in a field for the confirm button. The later "wt" reply acts on the entry
				// that was confirmed, so a later long press does not change it.
				deleteCrontab = crontab_list.get(index);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				// The dialog is created further down in onCreate. A long press can only happen
				// after onCreate has returned, so the dialog is set by the time this runs.
				if(deleteItem_Dialog != null){
					if(!deleteItem_Dialog.isShowing()){
						deleteItem_Dialog.show();
					}
				}
				return true;
			}
    	});
    	// The receiver is registered before readTimmingTableCmd sends its request at the end of
    	// onCreate, so the "rt" reply cannot arrive unheard.
    	BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.HUMIDITYSETTING_ACTION);
    	// Shows the locally stored entries at once, while the device read is still in flight.
    	reflashTimmingList();
    	
    	findViewById(R.id.timming_manage_backbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
    	});
    	findViewById(R.id.add_devicetimming_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				  if(redtagBit)
				  {
					  Intent intent = new Intent(context, RedHumidityAddActivity.class);
					  startActivity(intent);
				  }
				  else
				  {				
					  Intent intent = new Intent(context, HumidityAddActivity.class);
					  startActivity(intent);
				  }
			}
    	});
    	// A short click does nothing. Only the long press wired on the next line acts.
    	findViewById(R.id.temperatureMgImageView).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
    	});
    	findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);
    	
    	modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalue_dialog,null);
    	modifyDeviceItem_Dialog = new Dialog(context,R.style.Dialog);
    	modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
    	Window modifyDeviceItemDialogWindow = modifyDeviceItem_Dialog.getWindow();
    	WindowManager.LayoutParams relationsparam = modifyDeviceItemDialogWindow.getAttributes();
    	modifyDeviceItemDialogWindow.setGravity(Gravity.CENTER);   /***设置dialog在屏幕中的位置*/
    	// Size is scaled from the screen, and the multiplication comes before the integer division
    	// to keep precision. For example, a screen 1080 wide gives 1080*468/640 = 789, and a
    	// usable height of 1800 gives 1800*270/1088 = 446.
    	relationsparam.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
    	relationsparam.height = Constat.NoStatusScreenHeight * 270 / 1088;
		modifyDeviceItemDialogWindow.setAttributes(relationsparam);
		modifyDeviceItemDialogTipsTextView = (TextView)modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueHumidityTitle));
    	modifyDeviceItemInputNameEdt = (EditText)modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
    	modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueHumidityHint));
    	modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    	// Only digits can be typed, so a minus sign cannot be entered. The sign is chosen with the
    	// separate positive/negative button instead.
    	modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    	modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				String curInputName = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if(curInputName != null&&curInputName.length() > 0){
					// Text longer than two characters is rejected before parsing, so parseInt only
					// sees one or two digits.
					if(curInputName.length() > 2){
						ToastUtil.showToast(context, R.string.modifySensorValueHumidityTip);
					}else{
						int humidityLevel = Integer.parseInt(curInputName);
						// Accepted range is 0 to 20 inclusive. Anything else shows the same hint
						// toast as over-long input.
						if(humidityLevel < 0 || humidityLevel > 20){
							ToastUtil.showToast(context, R.string.modifySensorValueHumidityTip);
						}else{
							// Encodes the sign in bit 7. For input 15, the positive setting gives
							// 15|0x80 = 0x8F (143), and the negative setting gives 15 & 0x7F = 15.
							// Both byte casts widen back to int, and values of 20 or less are
							// unchanged by the mask.
							int temp = 0;
							if(tempBelowZeroBit){
								temp = ((byte)humidityLevel)&((byte)0x7F);
							}else{
								temp = humidityLevel|0x80;
							}
							// The second argument is the low byte of the selected sensor index,
							// for example 0x12 for index 0x0312.
							setDotTroggleDelayTimeCmd(temp,Constat.currentSelSensorDeviceIndex&0xff);
							// The dialog closes as soon as the request is handed off. The outcome
							// shows later as a toast from the "zm" reply or from the 7-second
							// timeout.
							if(modifyDeviceItem_Dialog != null){
								if(modifyDeviceItem_Dialog.isShowing()){
									modifyDeviceItem_Dialog.dismiss();
								}
							}
						}
					}
				}else{
					ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
				}
			}
    	});
    	modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(modifyDeviceItem_Dialog != null){
					if(modifyDeviceItem_Dialog.isShowing()){
						modifyDeviceItem_Dialog.dismiss();
					}
				}
			}
    	});
    	tempPositiveNegSetBtn = (ImageButton)modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
    	// Changes only the flag and the icon. Nothing is sent until OK is pressed.
    	tempPositiveNegSetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(tempBelowZeroBit){
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
    	});
    	
    	deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog,null);
    	deleteItem_Dialog = new Dialog(context,R.style.Dialog);
    	deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
    	Window deleteItemDialogWindow = deleteItem_Dialog.getWindow();
    	WindowManager.LayoutParams deleteItemDialogparam = deleteItemDialogWindow.getAttributes();
    	deleteItemDialogWindow.setGravity(Gravity.CENTER);   /***设置dialog在屏幕中的位置*/
    	deleteItemDialogparam.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
    	// Same width rule as the level dialog, with 180/1088 of the usable height. For example,
    	// 1800 gives 297.
    	deleteItemDialogparam.height = Constat.NoStatusScreenHeight * 180 / 1088;
		deleteItemDialogWindow.setAttributes(deleteItemDialogparam);
		deleteDialogTipsTextView = (TextView)deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(deleteItem_Dialog != null){
					if(deleteItem_Dialog.isShowing()){
						deleteItem_Dialog.dismiss();
					}
				}
			}
		});
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed even when deleteCrontab returns early on a permission
				// check.
				deleteCrontab(deleteCrontab);
				if(deleteItem_Dialog != null){
					if(deleteItem_Dialog.isShowing()){
						deleteItem_Dialog.dismiss();
					}
				}
			}
		});
		
		readTimmingTableCmd();
	}
	/**
	 * Refuses in test mode and in login mode 1. Otherwise it adjusts the entry number, builds a
	 * table-management request with operation 2 on table "crontab", and sends it on a background
	 * thread, with a resend after 5 s and a failure toast after 10 s.
	 */
	private void deleteCrontab(Crontab crontab){
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		TableManage manage = new TableManage();
		try {
			int crontabNo = 0;
			// For a redtag device of type 124, 0x930000 is ORed in: 0x0105 becomes 0x930105. In
			// every other case bit 7 is cleared and only the low 16 bits are kept: 0x0185 becomes
			// 0x0105, and 0x00C3 becomes 0x0043.
			if(redtagBit==true)
			{
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)
				{
					crontabNo = crontab.getCrontabNo()|0x930000;
				}
				else
				{
					crontabNo = crontab.getCrontabNo()&0xff7f;
				}
			}
			else
			{
				crontabNo = crontab.getCrontabNo()&0xff7f;
			}
			// If this throws UnsupportedEncodingException, the catch below runs. No thread starts
			// and pendingDeleteCrontab keeps its old value.
			cmd = manage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2,crontabNo,"crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// Recorded before the send so that the "wt" reply, handled on the main thread, can
			// find the entry.
			pendingDeleteCrontab = crontab;
			
			new Thread(){
				 public void run() {
					try {
						// Both timers are queued before the first send, so a fast "wt" reply
						// always finds them and removes them. Message 16 resends after 5 s, and
						// message 17 shows failure after 10 s.
						handler.sendEmptyMessageDelayed(16, 5*1000);
						handler.sendEmptyMessageDelayed(17, 10*1000);
						// A nonzero result from send triggers one immediate second send; zero
						// means no repeat. The same pattern is used for every send in this class.
						int sendCount = MinaService.send(cmd);
						if(sendCount != 0){
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				 };
			}.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16:
				// Clears any other queued 16, for example one left by a second delete. Only one
				// resend then happens per burst.
				handler.removeMessages(16);
				// The resend stays off the main thread, like every other MinaService.send call in
				// this class. It sends the static cmd, which holds the most recent delete request.
				new Thread(){
					public void run() {
						try {
							int sendCount = MinaService.send(cmd);
							if(sendCount != 0){
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
				break;
			case 17:
				// Only shows a toast. Nothing else is cancelled, so a "wt" reply that comes later
				// can still report success.
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			case 331:{
				// Fires 7 s after a level request. It shows failure only if no matching "zm" reply
				// has cleared the wait flag first.
				if(waitSetDotTimeBackBit == true){
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			}
			case 29:{
				// Posted by the receiver after it rewrites the database, so the list reloads from
				// the stored rows.
				reflashTimmingList();
				break;
			}
			}
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
    	ZalletorApplication.getInstance().setActivityFlag(75);
    	System.gc();
    	// Reloads on every return to this screen, so entries added or edited in the add and modify
    	// activities appear.
    	reflashTimmingList();
	}
	/**
	 * Drops the old list, queries the entries for the selected MAC, and sets a new adapter. The
	 * filter moves the low byte of the sensor index into the high byte: index 0x0003 gives 0x0300.
	 */
	private void reflashTimmingList(){
		if(crontab_list != null){
			crontab_list.clear();
			crontab_list = null;
		}
		crontab_list = crontabDao.selAllHumidityCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex<<8)&0xff00));
		tempCtlAdapter = new HumidityControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}
	/**
	 * Checks the same permissions as deleting. It then fills the level dialog from the last level
	 * read and sets the sign flag and icon to match, so pressing OK without editing sends back the
	 * same encoding.
	 */
	public class deviceBackBarBtnLongDown implements OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			if(Constat.nowIsStepIntoTestModeBit){
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}
			if(MinaService.CURRENTLOGINMODE == 1){
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			int showTempSpot = 0;
			if(curReadMinLevel == 0x230000){
				// No level has been read yet, so the input field gets an error text instead of a
				// number. The sign flag keeps its current value.
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			}else{
				// The low 7 bits are the magnitude, and bit 7 set means positive. A reading of
				// 0x8F shows 15 with the positive icon, and 0x0F shows 15 with the negative icon.
				// (byte)0x80 widens to -128, but because the reading is at most 255, the AND still
				// yields exactly 0x80 or 0.
				showTempSpot = curReadMinLevel&((byte)0x7F);
				modifyDeviceItemInputNameEdt.setText(""+showTempSpot);
				if((curReadMinLevel&((byte)0x80)) == 0x80){
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
			if(modifyDeviceItem_Dialog != null){
				if(!modifyDeviceItem_Dialog.isShowing()){
					modifyDeviceItem_Dialog.show();
				}
			}
			return true;
		}
	}
	/**读取当前设备的定时器列表*/
	private void readTimmingTableCmd(){
		// Sends nothing when the device list is empty or the selected index is out of range.
		if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()){
			new Thread(){
				 public void run() {
					 try {
						 // Only redtag devices of type 124 send their stored table version, looked
						 // up by the sensor index with its low byte cleared (0x0312 gives 0x0300).
						 // All others send version 0.
						 if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124 && redtagBit == true)
						 {
							 // tableVersion and readTableVersion are written on this background
							 // thread and later read by the receiver on the main thread.
							 tableVersion = versionDao.selVersionByTableNo((Constat.currentSelSensorDeviceIndex&0xFF00), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
							 if(tableVersion != null)
							 {
								readTableVersion = tableVersion.getTableVersion(); 
							 }
							 else
							 {
								readTableVersion = 0;
							 }
						 }else{
							 readTableVersion = 0;
						 }
						// This local cmd shadows the static field, so a pending delete resend
						// still sends the delete request.
						byte[] cmd = CmdManage.getReadTableCmd(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
								0x00, 
								Constat.currentSelSensorDeviceIndex, 
								readTableVersion, 
								0, 
								0);
						int sendCount = MinaService.send(cmd);
						if (sendCount != 0) {
							MinaService.send(cmd);
						}
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
				 };
			}.start();
		}
	}
	/**
	 * Writes the request parameters into the static Bidirection fields of Constat, then sends the
	 * frame from getGsmCtrlCmdReq on a background thread. All fields are set on the calling thread
	 * before that thread starts.
	 */
	private void setDotTroggleDelayTimeCmd(int curSetDelayTime,int lampAddr){
		if(Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()){
			Constat.BidirectionDataLen = 15;
			Constat.BidirectionMode = 0x00;
			Constat.BidirectionDataCmd = pushMaxSettingCmd;
			Constat.BidirectionParam1 = 0X0C;
			// Param2 carries the encoded level, with the sign in bit 7. Param3 carries the low
			// byte of the sensor index.
			Constat.BidirectionParam2 = curSetDelayTime;
			Constat.BidirectionParam3 = lampAddr;
			Constat.BidirectionParam4 = 0XFF;
			Constat.BidirectionParam5 = 0XFF;
			Constat.BidirectionParam6 = 0XFF;
			Constat.BidirectionParam7 = 0XFF;
			Constat.BidirectionParam8 = 0XFF;
			Constat.BidirectionParam9 = 0XFF;

			// For a redtag device of type 124, command 0xF7 replaces pushMaxSettingCmd and the
			// device ID comes from both bytes of the sensor index: 0x0312 gives high byte 0x03 and
			// low byte 0x12. Other devices use 0xFF for both.
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124 && redtagBit == true)
			{
				Constat.BidirectionDataCmd = 0xF7;
				Constat.BidirectionDeviceIDH = ((Constat.currentSelSensorDeviceIndex>>8)&0x00ff);           //回包标志或设备ID需要在发送之前修改
				Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex&0x00ff;
			}
			else
			{
				Constat.BidirectionDeviceIDH = 0xFF;
				Constat.BidirectionDeviceIDL = 0xFF;
			}
			
			new Thread(){
				 public void run() {
					 try {
						 byte[] gsmCtrlCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
						 // Any old timeout is cleared, then the wait flag is raised and a new
						 // 7-second timeout queued, all before sending. A quick "zm" reply
						 // therefore finds the flag set and the timeout still pending.
						 handler.removeMessages(331);
						 waitSetDotTimeBackBit = true;
						 handler.sendEmptyMessageDelayed(331,1000*7);
						int sendCount = MinaService.send(gsmCtrlCmd);
						if (sendCount != 0) {
							MinaService.send(gsmCtrlCmd);
						}
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
				 };
			}.start();
		}
	}
	/**
	 * Handles replies broadcast on HUMIDITYSETTING_ACTION. It validates the outer "mh" frame and
	 * the device MAC, copies the inner command into a buffer headed "hd", and then branches on the
	 * inner two-letter tag.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only broadcasts with flag 0xff and a data array are parsed. All others are ignored.
			int action = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (action == 0xff && buf2 != null) {
				int receLen1 = buf2.length;
				byte[] macAddrTemp1 = new byte[12];
				char[] headTemp2Char1 = new char[2];
				char[] headTemp2Char2 = new char[2];
				headTemp2Char1[0] = (char) (buf2[4] & 0x00ff);
				headTemp2Char1[1] = (char) (buf2[5] & 0x00ff);

				headTemp2Char2[0] = (char) (buf2[4] & 0x00ff);
				headTemp2Char2[1] = (char) (buf2[5] & 0x00ff);

				// The outer frame tag sits at offsets 4 and 5.
				if ((headTemp2Char2[0] == 'm')&& headTemp2Char2[1] == 'h') {
					// At least 24 bytes are needed: 12 MAC bytes at offsets 8 to 19 and a 2-byte
					// length at offsets 20 and 21. Replies for any device other than the selected
					// one are dropped.
					if (receLen1 >= 24){
						for (int j = 0; j < 12; j++) {
							macAddrTemp1[j] = buf2[j + 8];
						}
						String macAddr = Tools.bytesToString(macAddrTemp1);
						if (macAddr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
							// The length is big-endian: bytes 0x00, 0x1A give 26.
							int frameCmdLen = (buf2[20] & 0x00ff)*256 + (buf2[21] & 0x00ff);
							int receLenTemp = 2 + 2 + frameCmdLen;
							// Requires an inner command of at least 4 bytes, all present in the
							// buffer. With frameCmdLen 26, buf3 is 30 bytes long and buf2 must
							// hold at least 48.
							if (frameCmdLen >= 4 && receLen1 >= frameCmdLen + 22) {
								byte[] buf3 = new byte[receLenTemp];
								headTemp2Char2 = "hd".toCharArray();
								buf3[0] = (byte) headTemp2Char2[0];
								buf3[1] = (byte) headTemp2Char2[1];
								// Total length of the new buffer, big-endian, including its 4-byte
								// header: 30 becomes 0x00, 0x1E. The copy below moves frameCmdLen
								// bytes, so the inner tag ends up at buf3[4] and buf3[5].
								buf3[2] = (byte) (receLenTemp / 256);
								buf3[3] = (byte) (receLenTemp % 256);
								// 从第22位开始拷贝处理后的指令
								System.arraycopy(buf2, 22, buf3, 4, receLenTemp - 4);

								headTemp2Char1[0] = (char) (buf3[4] & 0x00ff);
								headTemp2Char1[1] = (char) (buf3[5] & 0x00ff); //无符号，默认补1

								if ((headTemp2Char1[0] == 'w')&& headTemp2Char1[1] == 't') {
										// Status byte 0 means the delete succeeded. The local row
										// is then removed using the unmasked number of the
										// entry confirmed for deletion.
										int tempReceCmdResult11 = buf3[7];
										System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u59d0\ufffd\u254b\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
										if(tempReceCmdResult11 == 0x00){
											// Success and failure both cancel the pending resend
											// and the 10-second failure toast.
											handler.removeMessages(16);
											handler.removeMessages(17);
											if(pendingDeleteCrontab != null){
												crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											}
											// Re-queries the database and hands the result to the
											// existing adapter rather than creating a new one.
											crontab_list = crontabDao.selAllHumidityCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex<<8)&0xff00));
											tempCtlAdapter.setData(crontab_list);
											tempCtlAdapter.notifyDataSetChanged();
											ToastUtil.showToast(context, R.string.operation_success);
										}else{
											handler.removeMessages(16);
											handler.removeMessages(17);
											ToastUtil.showToast(context, R.string.operation_faild);
										}
								} else if ((headTemp2Char1[0] == 'z')&& headTemp2Char1[1] == 'm') {
									// Needs 23 bytes so that offsets up to 20 can be read. The
									// reply must carry 0xAA at offset 7, at least 0x0F at offset
									// 8, 0x01 at offset 14, and at offset 15 either
									// pushMaxSettingCmd or, for redtag devices, 0xF7.
									if(receLenTemp >= 23){
										if((buf3[7]&0x00ff) == 0xAA && (buf3[8]&0x00ff) >= 0x0F &&(((buf3[15]&0x00ff) == pushMaxSettingCmd)||(((buf3[15]&0x00ff) == 0xF7)&&redtagBit == true)) &&(buf3[14]&0x00ff)==0x01){
											// Acted on only while a level request is waiting.
											// Unsolicited matching replies change nothing.
											if(waitSetDotTimeBackBit == true){
												curReadMinLevel = buf3[19]&0x00ff;
												curReadMaxLevel = buf3[20]&0x00ff;
												handler.removeMessages(331);
												waitSetDotTimeBackBit = false;
												ToastUtil.showToast(context, R.string.operation_success);
												
											}
										}
									}
								}else if ((headTemp2Char1[0] == 'r')&& headTemp2Char1[1] == 't') {
									if(receLenTemp >= 13){
										// The address is little-endian: bytes 0x12, 0x03 give
										// 0x0312.
										int addr= (buf3[8]&0x00ff)+(buf3[9]&0x00ff)*256;
										if(redtagBit == true)
										{
											// Redtag replies match on the high byte of the sensor
											// index only.
											if((addr&0xFF00)== (Constat.currentSelSensorDeviceIndex&0xFF00))
											{								
												// Levels come from offsets 10 and 11 and are stored
												// even when the entries are not rebuilt.
												curReadMinLevel = buf3[10]&0x00ff;
												curReadMaxLevel = buf3[11]&0x00ff;
												boolean refresh = true;
												if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)   //for redtag
												{
													// The table version is little-endian at offsets 13
													// and 14: 0x05, 0x00 gives 5. A nonzero version
													// equal to the one sent skips the rebuild. Version 0
													// or any change rebuilds the entries and stores the
													// new version by updating the existing row or
													// inserting a new one.
													int tempTableVersion = (buf3[13]&0xFF)+((buf3[14]&0xFF)<<8);
													if(tempTableVersion == readTableVersion && tempTableVersion != 0)
													{
														refresh = false;
													}
													else
													{
														refresh = true;
													
														if(tableVersion != null)
														{
															tableVersion.setTableVersion(tempTableVersion);
															versionDao.updTableVersion(tableVersion.getTableNo(), tempTableVersion, tableVersion.getMacAddr());
														}
														else
														{
															tableVersion = new Version();
															tableVersion.setTableNo((Constat.currentSelSensorDeviceIndex&0xFF00));
															tableVersion.setTableVersion(tempTableVersion);
															tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
															versionDao.insTableVersion(tableVersion);
														}
													}
												}
												if(refresh == true)
												{
													// Every humidity entry for this MAC is deleted
													// before parsing, so the table from the device
													// replaces the local one.
													crontabDao.delHumidityCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													int crontabRecordQuantity = 0;
													int count = 0;
													if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)   //for redtag
													{
														// Record size and start offset depend on the device
														// type: 10 bytes from offset 15 for type 124, 16 for
														// 0xB1, 0xB7 and 0xBB, 6 for the listed group, and 5
														// otherwise, these three from offset 13. Integer
														// division drops a trailing partial record. For
														// example, type 124 with receLenTemp 45 gives
														// (45-15)/10 = 3 records.
														crontabRecordQuantity = (receLenTemp-15)/10;
														count = 13+2;
													}
													else if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xB1 ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xB7 ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xBB)
													{
														crontabRecordQuantity = (receLenTemp-13)/16;
														count = 13;
													}
													else if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x4C ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x58 ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x8b ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x8e ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x8f ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x90 ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x9A ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xA4 ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xA7)
													{
														crontabRecordQuantity = (receLenTemp-13)/6;
														count = 13;
													}
													else
													{
														crontabRecordQuantity = (receLenTemp-13)/5;
														count = 13;
													}
													List<Crontab> crontabList2 = new ArrayList<Crontab>();
													while (crontabRecordQuantity > 0) {
														Crontab crontab = null;
														if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)   //for redtag
														{
															// Type-124 layout: number low, type flag, command,
															// data, a 2-byte little-endian field stored as the
															// hour, two skipped bytes, number high, and day.
															// Number bytes 0x05 and 0x01 give 0x0105.
															int crontabNo = buf3[count++]&0x00ff;
															int typeFlag = buf3[count++]&0x00ff;
															int cmd = buf3[count++]&0x00ff;
															int data = buf3[count++]&0x00ff;
															int hour = (buf3[count++]&0x00ff)|((buf3[count++]&0x00ff)<<8);
															count += 2;   //跳过两个未使用的字节
															int crontabNoH = buf3[count++]&0x00ff;
															int day = buf3[count++]&0x00ff;
															
															crontab = new Crontab();
															crontab.setCrontabNo(crontabNo+(crontabNoH*256));
															// A type flag with (flag & 0x8f) == 0x01 selects
															// device type 152 and a scene name. Any other flag
															// gives 6 and the name "gsm". The raw flag is kept
															// in the minute field.
															if((typeFlag&0x8f) == 0x01)
															{
																crontab.setDeviceType(152);	
															}else{
																crontab.setDeviceType(6);
															}
															crontab.setCmd(cmd);
															crontab.setData(data);
															crontab.setReserved(0);
															crontab.setYear(0);
															crontab.setMonth(0);
															crontab.setDay(day);
															crontab.setHour(hour);
															crontab.setMinute(typeFlag);
															crontab.setSecond(0);
															crontab.setWeek(0);
															crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
															if((typeFlag&0x8f) == 0x01)
															{
																// Takes the name of the first cloud scene whose
																// number equals the command byte. If none matches,
																// including when the list is empty, the name is
																// "unknown".
																boolean checkCMDIsExistLocalCloud = false;
																for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
																	if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
																		checkCMDIsExistLocalCloud = true;
																		crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																		break;
																	}
																}
																if(!checkCMDIsExistLocalCloud){
																	crontab.setName("unknown");
																}
															}else{
																crontab.setName("gsm");
															}
														}
														else if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xB1 ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xB7 ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xBB)
														{
															// 16-byte layout: number low, command, two time
															// bytes, number high, then 11 delay bytes. Bit 7 of
															// the number low selects the device type and is
															// masked off the number: 0x85 with high byte 0x01
															// gives number 0x0105 and type 152.
															int crontabNo = buf3[count++]&0x00ff;
															int cmd = buf3[count++]&0x00ff;
															int hour = buf3[count++]&0x00ff;
															int minute = buf3[count++]&0x00ff;
															int data = 0x26;
															int crontabNoH = buf3[count++]&0x00ff;
															
															//11个延时字节
															int[] delayBytes = new int[11];
															for(int k=0;k<11;k++){
																delayBytes[k] = buf3[count++]&0x00ff;
															}
															// Delay bytes d0 to d10 are repacked into three
															// ints. d0 to d3 = 01 02 03 04 give wDelay0
															// 0x02030401. wDelay1 takes d6 to d8 with a zero low
															// byte. wDelay2 is d9, d10, d4, d5 from high to low.
															// A high byte of 0x80 or more makes the int
															// negative.
															int wDelay0 = (delayBytes[1]<<24)|(delayBytes[2]<<16)|(delayBytes[3]<<8)|delayBytes[0];
															int wDelay1 = (delayBytes[6]<<24)|(delayBytes[7]<<16)|(delayBytes[8]<<8);
															int wDelay2 = (delayBytes[9]<<24)|(delayBytes[10]<<16)|(delayBytes[4]<<8)|delayBytes[5];
															
															crontab = new Crontab();
															crontab.setCrontabNo((crontabNo&0x007f)+(crontabNoH*256));
															if((crontabNo&0x0080) == 0x0080)     //高位一位表示设备类型
															{
																crontab.setDeviceType(152);	
															}
															else
															{
																crontab.setDeviceType(6);	
															}
															crontab.setCmd(cmd);
															crontab.setData(data);
															crontab.setReserved(0);
															crontab.setYear(0);
															crontab.setMonth(0);
															crontab.setDay(0);
															crontab.setHour(minute);
															crontab.setMinute(hour);
															crontab.setSecond(0);
															crontab.setWeek(0);
															crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
															crontab.setDelayParam0(wDelay0);
															crontab.setDelayParam1(wDelay1);
															crontab.setDelayParam2(wDelay2);
															crontab.setDelayParam3(0);
															crontab.setDelayParam4(0);
															crontab.setDelayParam5(0);
															crontab.setDelayParam6(0);
															crontab.setDelayParam7(0);
															crontab.setDelayParam8(0);
															crontab.setDelayParam9(0);
															crontab.setDelayParam10(0);
															crontab.setDelayParam11(0);
															crontab.setDelayParam12(0);
															crontab.setDelayParam13(0);
															crontab.setDelayParam14(0);
															crontab.setDelayParam15(0);
															if((crontabNo&0x0080) == 0x0080)
															{
																boolean checkCMDIsExistLocalCloud = false;
																for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
																	if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
																		checkCMDIsExistLocalCloud = true;
																		crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																		break;
																	}
																}
																if(!checkCMDIsExistLocalCloud){
																	crontab.setName("unknown");
																}
															}else{
																crontab.setName("gsm");
															}
														}
														else if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x4C ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x58 ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x8b ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x8e ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x8f ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x90 ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x9A ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xA4 ||
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0xA7)
														{
															// 6-byte layout, the same as the 5-byte one but with
															// a data byte read before the number high byte.
															int crontabNo = buf3[count++]&0x00ff;
															int cmd = buf3[count++]&0x00ff;
															int hour = buf3[count++]&0x00ff;
															int minute = buf3[count++]&0x00ff;
															int data = buf3[count++]&0x00ff;
															int crontabNoH = buf3[count++]&0x00ff;

															crontab = new Crontab();
															crontab.setCrontabNo((crontabNo&0x007f)+(crontabNoH*256));
															if((crontabNo&0x0080) == 0x0080)     //高位一位表示设备类型
															{
																crontab.setDeviceType(152);	
															}
															else
															{
																crontab.setDeviceType(6);	
															}
															crontab.setCmd(cmd);
															crontab.setData(data);
															crontab.setReserved(0);
															crontab.setYear(0);
															crontab.setMonth(0);
															crontab.setDay(0);
															crontab.setHour(minute);
															crontab.setMinute(hour);
															crontab.setSecond(0);
															crontab.setWeek(0);
															crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
															crontab.setDelayParam0(0);
															crontab.setDelayParam1(0);
															crontab.setDelayParam2(0);
															crontab.setDelayParam3(0);
															crontab.setDelayParam4(0);
															crontab.setDelayParam5(0);
															crontab.setDelayParam6(0);
															crontab.setDelayParam7(0);
															crontab.setDelayParam8(0);
															crontab.setDelayParam9(0);
															crontab.setDelayParam10(0);
															crontab.setDelayParam11(0);
															crontab.setDelayParam12(0);
															crontab.setDelayParam13(0);
															crontab.setDelayParam14(0);
															crontab.setDelayParam15(0);
															if((crontabNo&0x0080) == 0x0080)
															{
																boolean checkCMDIsExistLocalCloud = false;
																for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
																	if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
																		checkCMDIsExistLocalCloud = true;
																		crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																		break;
																	}
																}
																if(!checkCMDIsExistLocalCloud){
																	crontab.setName("unknown");
																}
															}else{
																crontab.setName("gsm");
															}
														}
														else
														{
															// 5-byte layout with no data byte, so data is fixed
															// at 0x26.
															int crontabNo = buf3[count++]&0x00ff;
															int cmd = buf3[count++]&0x00ff;
															int hour = buf3[count++]&0x00ff;
															int minute = buf3[count++]&0x00ff;
															int data = 0x26;
															int crontabNoH = buf3[count++]&0x00ff;
															
															crontab = new Crontab();
															crontab.setCrontabNo((crontabNo&0x007f)+(crontabNoH*256));
															if((crontabNo&0x0080) == 0x0080)     //高位一位表示设备类型
															{
																crontab.setDeviceType(152);	
															}
															else
															{
																crontab.setDeviceType(6);	
															}
															crontab.setCmd(cmd);
															crontab.setData(data);
															crontab.setReserved(0);
															crontab.setYear(0);
															crontab.setMonth(0);
															crontab.setDay(0);
															crontab.setHour(minute);
															crontab.setMinute(hour);
															crontab.setSecond(0);
															crontab.setWeek(0);
															crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
															crontab.setDelayParam0(0);
															crontab.setDelayParam1(0);
															crontab.setDelayParam2(0);
															crontab.setDelayParam3(0);
															crontab.setDelayParam4(0);
															crontab.setDelayParam5(0);
															crontab.setDelayParam6(0);
															crontab.setDelayParam7(0);
															crontab.setDelayParam8(0);
															crontab.setDelayParam9(0);
															crontab.setDelayParam10(0);
															crontab.setDelayParam11(0);
															crontab.setDelayParam12(0);
															crontab.setDelayParam13(0);
															crontab.setDelayParam14(0);
															crontab.setDelayParam15(0);
															if((crontabNo&0x0080) == 0x0080)
															{
																boolean checkCMDIsExistLocalCloud = false;
																for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
																	if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
																		checkCMDIsExistLocalCloud = true;
																		crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																		break;
																	}
																}
																if(!checkCMDIsExistLocalCloud){
																	crontab.setName("unknown");
																}
															}else{
																crontab.setName("gsm");
															}
														}
														crontabList2.add(crontab);
														crontabRecordQuantity--;
													}
													// Insertion is skipped when no record was parsed.
													// The earlier delete still leaves this MAC with no
													// entries.
													if(crontabList2.size() > 0){
														crontabDao.insCrontabs(crontabList2);
													}
												}
												// Any queued reload is replaced by one 20 ms later,
												// so a burst of replies reloads the list once. It
												// runs even when the rebuild was skipped.
												handler.removeMessages(29);
												handler.sendEmptyMessageDelayed(29, 20);
											}
										}
										else
										{
											// Non-redtag replies must match the whole sensor
											// index. Types 0x4C, 0x89 and 0x9C use 6-byte records
											// with a data byte; the others use 5 bytes with data
											// fixed at 0x26.
											if(addr ==Constat.currentSelSensorDeviceIndex){
												curReadMinLevel = buf3[10]&0x00ff;
												curReadMaxLevel = buf3[11]&0x00ff;
												
												int crontabRecordQuantity = 0;
												if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x4C ||
														Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x89 ||
														Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x9C
														)
												{
													crontabRecordQuantity = (receLenTemp-13)/6;
												}
												else
												{
													crontabRecordQuantity = (receLenTemp-13)/5;
												}
												crontabDao.delHumidityCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
												
												List<Crontab> crontabList2 = new ArrayList<Crontab>();
												// Records start at offset 13, after the address at 8
												// to 9, the levels at 10 to 11, and one more byte.
												int count = 13;
												while (crontabRecordQuantity > 0) {
													int crontabNo = buf3[count++]&0x00ff;
													int cmd = buf3[count++]&0x00ff;
													int hour = buf3[count++]&0x00ff;
													int minute = buf3[count++]&0x00ff;
													int data = 0x26;
													if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x4C ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x89 ||
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x9C
															)
													{
														data = buf3[count++]&0x00ff;
													}
													int crontabNoH = buf3[count++]&0x00ff;
													
													Crontab crontab = new Crontab();
													crontab.setCrontabNo((crontabNo&0x007f)+(crontabNoH*256));
													if((crontabNo&0x0080) == 0x0080)     //高位一位表示设备类型
													{
														crontab.setDeviceType(152);	
													}
													else
													{
														crontab.setDeviceType(6);	
													}
													crontab.setCmd(cmd);
													crontab.setData(data);
													crontab.setReserved(0);
													crontab.setYear(0);
													crontab.setMonth(0);
													crontab.setDay(0);
													crontab.setHour(minute);
													crontab.setMinute(hour);
													crontab.setSecond(0);
													crontab.setWeek(0);
													crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													if((crontabNo&0x0080) == 0x0080)
													{
														boolean checkCMDIsExistLocalCloud = false;
														for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
															if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
																checkCMDIsExistLocalCloud = true;
																crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																break;
															}
														}
														if(!checkCMDIsExistLocalCloud){
															crontab.setName("unknown");
														}
													}else{
														crontab.setName("gsm");
													}
													crontabList2.add(crontab);
													crontabRecordQuantity--;
												}
												if(crontabList2.size() > 0){
													crontabDao.insCrontabs(crontabList2);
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending resend, timeout or reload, so none of them runs after the screen is
		// closed.
		handler.removeCallbacksAndMessages(null);
		// The receiver is null when onCreate took the early path to LoginActivity, so nothing is
		// unregistered then.
		if(humidityAddReceiver != null){
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
}
