/*
 * Shows and edits the timer entries stored for the device picked in Constat.curUserDevicesSum, and
 * keeps the local CrontabDao in step with the device's own table. onCreateView sets device flags
 * from the type and MAC prefix, wires list clicks to add, edit and delete actions, builds the
 * delete and power-off memory dialogs, then asks the device for its timer table. Requests go out
 * on short worker threads through MinaService.send, with handler messages 17 and 331 as timeouts.
 * Replies enter through TimmingManagerPageReceiver, which updates the DAO and posts message 29 to
 * reload the list on the handler's thread. The handler, crontab_list, popupWindow and several flag
 * fields are shared by the UI callbacks, the worker threads and the receiver.
 */
package com.special.ResideMenuDemo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.CrontabAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.Version;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.VersionDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedCrontabAddActivity;
import com.zalletor.rf.redtagactivitys.RedCrontabModifyActivity;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.CrontabAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.CrontabModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zalletor.rf.wifigsmctlactivitys.SunriseSunsetActivity;
import com.special.ResideMenu.ResideMenu;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The anonymous Handler below holds a reference to this fragment, which this annotation lets pass
 * lint.
 */
@SuppressLint("HandlerLeak")
public class TimmingManageFragment extends Fragment {
	
	private View parentView;
	private ListView crontab_lv;
	private Context context;
	private List<Crontab> crontab_list;
	private CrontabDao crontabDao;
	private CrontabAdapter crontabAdapter;
	/**
	 * Entry chosen by a long press; the delete dialog's confirm button sends it, and on devices
	 * without startWithEndTimeBit the success reply removes it from the DAO by its number.
	 */
	private Crontab deleteCrontab;
	/**
	 * Static request buffer, so all instances share it: the UI thread builds it and the worker
	 * thread started right after reads it.
	 */
	private static byte[] cmd;
	private PopupWindow popupWindow;
	private TimeItemOnOffOnClick timeItemOnOffOnClick;
	private OperationRecordDao operationRecordDao;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	private VersionDao versionDao;
	/**
	 * Stored version row for table 6, loaded only for device type 0x7c; the 'rt' reply compares
	 * readTableVersion with the version the device returns.
	 */
	private Version tableVersion = null;
	int readTableVersion = 0;
	
	
	//断电记忆状态对话框
	private TextView rememberFunTipTextView;
	private Dialog rememberState_Dialog;
	private Button rememberStateBtn;
	/**
	 * Last power-off memory byte the device reported; bit 0x80 set means the remembered state is
	 * on.
	 */
	private int curReadCycleTimmingState = 0;
	/**
	 * Value being edited in the memory dialog, 0x80 or 0; it is sent only when the dialog's
	 * confirm button is pressed.
	 */
	private int curReadCycleTimmingPreState = 0;
	/**
	 * True from sending the 0x6b command until its 'zm' acknowledgement or the 5 second message
	 * 331, so a late ack outside that window is ignored.
	 */
	private boolean waitSetDotTimeBackBit = false;
	private boolean redtagBit = false;
	
	
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	/**
	 * Index of the row whose on/off toggle was last tapped; 20000 starts it beyond any normal
	 * list, so the toggle branch of the 'wt' reply matches nothing until a tap sets it.
	 */
	private int currentSelShutdownIndex = 20000;
	/**
	 * New delayParam2 for the tapped row, written to the list and DAO only after the device
	 * reports success.
	 */
	private int currentSelShutdownValue = 0;
	private ResideMenu resideMenu;
	private int gsmDeviceType = 0x41;
	/**
	 * Set in onCreateView for certain device type and MAC prefix pairs; it changes the record
	 * layout of the table reply, shows the sunrise/sunset button and splits 'wt' replies into
	 * delete and toggle results.
	 */
	private boolean startWithEndTimeBit = false;
	private TextView deleteDialogTipsTextView;
	
	/**
	 * Both numbers are passed to every selAllTimeCrontab call here.
	 */
	private int sunrisesetNo1 = 7523;
	private int sunrisesetNo2 = 7524;
	/**
	 * Set by the HTTP worker threads on a reply starting with "success" and read when messages 366
	 * and 367 arrive.
	 */
	private boolean deleteSunrisesunsetParamOkBit = false;
	private boolean updateSunrisesunsetParamOkBit = false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.time_manage, container, false);
		// The inflater's context is kept for DAOs, toasts, intents and dialogs used by later
		// callbacks.
		context = inflater.getContext();
		
		operationRecordDao = new OperationRecordDao(context);
		// Requires Constat.currentSelWifiDeviceIndex to be a valid index into curUserDevicesSum;
		// every later lookup of the current device uses the same pair.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Example: type 0xae with a MAC starting "mds" or "mea" sets the flag here; type 0xae with
		// "meh" sets it in the else branch; type 0xae with any other prefix leaves it false.
		if(((gsmDeviceType == 0xae || gsmDeviceType == 0xaf) && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mds")) || ((gsmDeviceType == 0xae || gsmDeviceType == 0xaf) && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mea")) || ((gsmDeviceType == 0xb0) && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdp")) || (gsmDeviceType == 0xc4) || ((gsmDeviceType == 0xb0) && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdz"))) {
			startWithEndTimeBit = true;
		}else {
			if(gsmDeviceType == 0xae) {
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meh")) {
					startWithEndTimeBit = true;
				}
			}else if(gsmDeviceType == 0xaf) {
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mek")) {
					startWithEndTimeBit = true;
				}
			}else if(gsmDeviceType == 0xc1) {
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meg")) {
					startWithEndTimeBit = true;
				}
			}else if(gsmDeviceType == 0xc2) {
				if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mee")) {
					startWithEndTimeBit = true;
				}
			}
		}
		
		// Chooses between the extended ("red tag") table protocol and the plain socket one, and
		// between the Red* and plain add and modify activities.
		if(Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			redtagBit = true;
		}else {
			redtagBit = false;
		}
		
		crontabDao = new CrontabDao(context);
		versionDao = new VersionDao(context);
		// Both listeners are created once and reused: the long-press one for the memory button and
		// the click one handed to every CrontabAdapter for its per-row toggles.
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		timeItemOnOffOnClick = new TimeItemOnOffOnClick();
		
		crontab_lv = (ListView)(parentView.findViewById(R.id.crontab_lv));
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override  
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The same pair of checks (test mode on, or login mode 1) blocks every action in
				// this fragment that would change the device's timers.
				if(Constat.nowIsStepIntoTestModeBit){
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if(MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				
				if(redtagBit){
					Crontab modifyCrontab = crontab_list.get(i);
					// Entry 20 on a startWithEndTimeBit device is the sunrise/sunset timer, so it
					// opens its own screen; for example crontabNo 0x94 masks to 0x14, which is 20.
					if(startWithEndTimeBit && ((modifyCrontab.getCrontabNo()&0x7f) == 20)) {
						Intent intent = new Intent(context, SunriseSunsetActivity.class);
				    	startActivity(intent);
					}else {
						Intent intent = new Intent(context, RedCrontabModifyActivity.class);
						// putExtra with an object needs Crontab to be Serializable or Parcelable;
						// the edit activity gets this row's copy.
						intent.putExtra("crontab", crontab_list.get(i));
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(context, CrontabModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(i));
					startActivity(intent);
				}
			}
		});
		//删除定时
		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {  
			@Override  
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,  long id) {  
				if(Constat.nowIsStepIntoTestModeBit){
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return true;
				}
				if(MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}
				
				// Kept in a field because the confirm button acts on it later.
				deleteCrontab =	crontab_list.get(position);
				
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				if(deleteItem_Dialog != null && (deleteItem_Dialog.isShowing() == false)){
					deleteItem_Dialog.show();
				}
				return true;  
			} 
		});
		// Needs crontabDao, crontab_lv and timeItemOnOffOnClick already set, since the first
		// adapter is built here.
		reflashTimmingList();
		
		// The cast requires this fragment to be hosted by MenuActivity; the back button only opens
		// its side menu.
		resideMenu = ((MenuActivity) getActivity()).getResideMenu();
		//返回
		parentView.findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.openMenu(0);
			}
		});
		//新增定时
		parentView.findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constat.nowIsStepIntoTestModeBit){
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if(MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				
				if(redtagBit){
					Intent intent = new Intent(context, RedCrontabAddActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(context, CrontabAddActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		parentView.findViewById(R.id.cycleTimmingRememberButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// A long press on this button opens the power-off memory dialog, and only on red tag
		// devices.
		parentView.findViewById(R.id.cycleTimmingRememberButton).setOnLongClickListener(deviceItemDelModifyLongPress);//长按 打开断电记忆设置
		
		ImageButton sunRiseAndSunSet_btn = (ImageButton) parentView.findViewById(R.id.sunRiseAndSunSet_btn);
		sunRiseAndSunSet_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constat.nowIsStepIntoTestModeBit){
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if(MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				
				Intent intent = new Intent(context, SunriseSunsetActivity.class);
		    	startActivity(intent);
			}
		});
		// INVISIBLE rather than GONE keeps the button's space, so the header layout is the same
		// for every device.
		if(startWithEndTimeBit){
			sunRiseAndSunSet_btn.setVisibility(View.VISIBLE);
		}else{
			sunRiseAndSunSet_btn.setVisibility(View.INVISIBLE);
		}
		
		//断电记忆状态对话框
		View powerOffStateDialogShowView = LayoutInflater.from(context).inflate(R.layout.poweroffremember_dialog, null);
		rememberState_Dialog = new Dialog(context, R.style.Dialog);
		rememberState_Dialog.setContentView(powerOffStateDialogShowView);
		Window rememberState_window = rememberState_Dialog.getWindow();
		WindowManager.LayoutParams powerOffStateLayoutParams = rememberState_window.getAttributes();
		rememberState_window.setGravity(Gravity.CENTER);
		// Dialog size is scaled from a 640 by 1088 reference; multiplying before dividing keeps
		// precision, for example width 1080 gives 1080*468/640 = 789 and height 1920 gives
		// 1920*180/1088 = 317.
		powerOffStateLayoutParams.width = ScreenPixel.SCREEN_WIDTH*468/640;
		powerOffStateLayoutParams.height = Constat.NoStatusScreenHeight*180/1088;
		rememberState_window.setAttributes(powerOffStateLayoutParams);
		rememberFunTipTextView = (TextView) (powerOffStateDialogShowView.findViewById(R.id.deletecurseltips_tv));
		powerOffStateDialogShowView.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		if(rememberState_Dialog != null && (rememberState_Dialog.isShowing() == true)){
	    			rememberState_Dialog.dismiss();
	    		}
	        }
	    });
		
		rememberStateBtn = (Button) powerOffStateDialogShowView.findViewById(R.id.rememberstate_btn);
		rememberStateBtn.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		// Each press flips the pending value between 0x80 and 0 and updates the label
		    		// and icon; the device is not contacted until confirm.
		    		if((curReadCycleTimmingPreState & 0x80) == 0x80){
		    			rememberFunTipTextView.setText(context.getResources().getString(R.string.circleTimmingNoRememberState));
		    			curReadCycleTimmingPreState = 0;
		    			rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
		    		}else{
		    			rememberFunTipTextView.setText(context.getResources().getString(R.string.circleTimmingRememberState));
		    			curReadCycleTimmingPreState = 0x80;
		    			rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
		    		}
		        }
		    });
		    
		powerOffStateDialogShowView.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// Sends curReadCycleTimmingPreState to the device; the dialog closes whatever the
	    		// outcome, and the result shows later as a toast.
	    		setDotTroggleDelayTimeCmd();
	    		if(rememberState_Dialog != null && (rememberState_Dialog.isShowing() == true)){
	    			rememberState_Dialog.dismiss();
	    		}
	        }
	    });
	    
	    //删除定时
	    deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteItem_window = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams deleteItemLayoutParams = deleteItem_window.getAttributes();
		deleteItem_window.setGravity(Gravity.CENTER);
		deleteItemLayoutParams.width = ScreenPixel.SCREEN_WIDTH*468/640;
		deleteItemLayoutParams.height = Constat.NoStatusScreenHeight*180/1088;
		deleteItem_window.setAttributes(deleteItemLayoutParams);
		deleteDialogTipsTextView = (TextView) (deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv));
		
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		if(deleteItem_Dialog != null && (deleteItem_Dialog.isShowing() == true)){
	    			deleteItem_Dialog.dismiss();
	    		}
	        }
	    });
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// Sends the delete request for the entry stored by the last long press.
	    		deleteCrontab(deleteCrontab);
	    		if(deleteItem_Dialog != null && (deleteItem_Dialog.isShowing() == true)){
	    			deleteItem_Dialog.dismiss();
	    		}
	        }
	    });
		
		
		// Sent last, after the adapter and dialogs exist, so the reply handling finds
		// crontabAdapter and the views ready.
		readTimmingTableCmd();
		
		//4:定时管理界面
		Constat.CurrentActivityPage = 4;
		
		return parentView;
	}	
	
	/**
	 * Sends a table-management request with operation 2 and the entry number masked to 7 bits. The
	 * progress popup doubles as a busy flag: while it shows, further delete or toggle requests are
	 * dropped. The 'wt' reply or message 17 after 10 seconds ends the request.
	 */
	private void deleteCrontab(Crontab deleteCt){
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		if(popupWindow != null && popupWindow.isShowing()){
			return;
		}
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		
		TableManage tableManage = new TableManage();
		try {
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, deleteCt.getCrontabNo() & 0x7f, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			new Thread(){
				@Override
				public void run() {
					try {
						// The timeout is posted before sending, so a fast reply can always remove
						// it; the handler is created on the main thread, so message 17 runs there.
						handler.sendEmptyMessageDelayed(17, 10000L);
						// A non-zero result from MinaService.send leads to exactly one more
						// attempt.
						if (0 != MinaService.send(cmd)) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Sends the power-off memory setting as a 0x6b control command. The shared
	 * Constat.Bidirection* fields are filled on the calling thread before the worker builds the
	 * command; 0x6b is also the command value the 'zm' reply branch looks for.
	 */
	private void setDotTroggleDelayTimeCmd(){
		if(Constat.curUserDevicesSum.size() > 0 && (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())) {
			
			Constat.BidirectionDataLen = 0x000f;			
			Constat.BidirectionMode = 0;
			Constat.BidirectionDataCmd = 0x6b;
			Constat.BidirectionParam1 = 0x0c;			
			// curReadCycleTimmingPreState is 0x80 or 0, so the %256 leaves it unchanged, for
			// example 0x80 stays 128.
			Constat.BidirectionParam2 = (curReadCycleTimmingPreState%256);			
			Constat.BidirectionParam3 = 0xff;
			Constat.BidirectionParam4 = 0xff;
			Constat.BidirectionParam5 = 0xff;
			Constat.BidirectionParam6 = 0xff;			
			Constat.BidirectionParam7 = 0xff;			
			Constat.BidirectionParam8 = 0xff;			
			Constat.BidirectionParam9 = 0xff;
			Constat.BidirectionDeviceIDH = 0xff;
			Constat.BidirectionDeviceIDL = 0xff;			
			
			new Thread(){
				@Override
				public void run() {
					try {
						byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
						// Removing the old timeout first keeps a repeated confirm from ending the
						// new wait early; the flag is set before sending so a fast ack is not
						// missed.
						handler.removeMessages(331);
						waitSetDotTimeBackBit = true;
						handler.sendEmptyMessageDelayed(331, 5000L);
						if(0 != MinaService.send(cmd)){
							MinaService.send(cmd);
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	
	/**
	 * Accepts only frames reported with receiveLen 255. The outer frame carries "mh" at bytes 4-5,
	 * a 12-byte MAC at 8-19, a big-endian payload length at 20-21 and the payload from 22. The
	 * payload is rewrapped as "hd", a 2-byte big-endian total length, then the payload from index
	 * 4, and is dispatched on its own two-letter tag: 'wt' delete or modify result, 'zm' control
	 * ack, 'rt' table dump.
	 */
	public void TimmingManagerPageReceiver(byte[] receiverMessage,int receiveLen) {
		if((receiveLen == 255) && (receiverMessage != null)) {
			byte[] desByte;
			int desByteLen;						
			int lenValue = receiverMessage.length;
			char[] receiverMessageMN = new char[]{(char) (receiverMessage[4] & 0xff), (char) (receiverMessage[5] & 0xff)};
			if((receiverMessageMN[0] == 'm') && (receiverMessageMN[1] == 'h') && (lenValue >= 24)) {
				byte[] macAddrBytes = new byte[12];
				for(int i=0;i<12;i++) {
					macAddrBytes[i] = (byte)(receiverMessage[8+i]);
				}
				String deviceMacString = Tools.bytesToString(macAddrBytes);
				// Frames for any device other than the current one are ignored.
				if(deviceMacString.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {	
					// Big-endian length: bytes 0x01 0x02 give 258.
					desByteLen = (receiverMessage[20]&0xff)*256+(receiverMessage[21]&0xff);
					// Truncated frames are dropped; extra trailing bytes are ignored.
					if(lenValue >= (22+desByteLen)) {
						desByte = new byte[4+desByteLen];
						char[] hd = "hd".toCharArray();
						desByte[0] = (byte)hd[0];
						desByte[1] = (byte)hd[1];
						// Example: a 30-byte payload gives 34, stored as 0 and 34.
						desByte[2] = (byte)((4+desByteLen)/256);
						desByte[3] = (byte)((4+desByteLen)%256);
						System.arraycopy(receiverMessage, 22, desByte, 4, desByteLen);
						char[] receiverMessageMN0 = new char[]{(char) (desByte[4] & 0xff), (char) (desByte[5] & 0xff)};
						if((receiverMessageMN0[0] == 'w') && (receiverMessageMN0[1] == 't')) {//删除/修改定时返回
							// desByte[6] carries the entry number with flag bit 0x80, and
							// desByte[7] the status; 0 is success.
							byte status = desByte[7];
        				
							System.out.println("删除定时-----------------------------------");
							if(status == 0x00) {
								handler.removeMessages(17);
								// Bit 0x80 set marks a delete result; clear marks the on/off
								// toggle result. Example: desByte[6] = 0x94 gives flag 0x80 and
								// entry 0x14, so the row is deleted and the sunrise/sunset server
								// record is removed too.
								int sunRiseSunSetParaValue = desByte[6] & 0x80;
								int delCrontabNo = desByte[6] & 0x3f;
								if(startWithEndTimeBit){
									if(sunRiseSunSetParaValue == 0x80) {
										crontabDao.delCrontabByCrontabNo(delCrontabNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										crontab_list = crontabDao.selAllTimeCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),sunrisesetNo1,sunrisesetNo2);
										crontabAdapter.setData(crontab_list);
					                    crontabAdapter.notifyDataSetChanged();
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.delete_crontab_success);
										
										// delCrontabNo is at most 0x3f here, so this tests for
										// entry 20.
										if((delCrontabNo&0x7f) == 0x14) {//删除日出日落定时
							    			deleteSunriseSunsetParam();
							    		}
									}else if(currentSelShutdownIndex < crontab_list.size() && crontab_list.get(currentSelShutdownIndex).getCrontabNo() == delCrontabNo){
										// Stores the new value in the DAO and in the in-memory
										// row, then redraws without a reload.
										crontabDao.updCrontabDelayParam2ByDeviceNo(crontab_list.get(currentSelShutdownIndex).getCrontabNo(), currentSelShutdownValue, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										crontab_list.get(currentSelShutdownIndex).setDelayParam2(currentSelShutdownValue);
										crontabAdapter.setData(crontab_list);
					                    crontabAdapter.notifyDataSetChanged();
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.operation_success);
										
										if((delCrontabNo&0x7f) == 0x14) {//更新日出日落定时
							    			updateSunriseSunsetParam();
							    		}
									}
								}else{
									// On these devices the reply's number is not used; the entry
									// saved by the long press is deleted.
									crontabDao.delCrontabByCrontabNo(deleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									crontab_list = crontabDao.selAllTimeCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),sunrisesetNo1,sunrisesetNo2);
									crontabAdapter.setData(crontab_list);
				                    crontabAdapter.notifyDataSetChanged();
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.delete_crontab_success);
								}
							}else {
								// Any non-zero status cancels the timeout and reports failure
								// without touching the DAO.
								handler.removeMessages(17);
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_faild);
							}
						}else if((receiverMessageMN0[0] == 'z') && (receiverMessageMN0[1] == 'm')){
							// An ack counts only with at least 23 bytes, source byte 0xaa, length
							// byte at least 0x0f, command 0x6b at index 15 and data 1 at index 14;
							// desByte[19] then holds the state the device now uses.
							if(desByte.length>=23){
								int sourceTypeValue = desByte[7]&0xff;
								int lenValue2 = desByte[8]&0xff;
								if(sourceTypeValue == 0xaa && (lenValue2>=0x0f)){									
									int cmdValue = desByte[15]&0xff;
									int dataValue = desByte[14]&0xff;
									if((cmdValue == 0x6b) && (dataValue == 0x01)){//时间触发命令返回
										if(waitSetDotTimeBackBit){
											int receiverDotDelayTimeValue = desByte[19]&0xff;
									        curReadCycleTimmingState = receiverDotDelayTimeValue;
									        curReadCycleTimmingPreState = receiverDotDelayTimeValue;
									        handler.removeMessages(331);
									        waitSetDotTimeBackBit = false;
											ToastUtil.showToast(context, R.string.operation_success);
										}
									}
								}
							}
						}else if((receiverMessageMN0[0] == 'r') && (receiverMessageMN0[1] == 't')){
							// 13 bytes is the header before the first record.
							if(desByte.length>=13){
								if(redtagBit){
									// Little-endian command length at bytes 8-9; only a value of 6
									// is handled. Bytes 10-11 then hold the table version and byte
									// 12 the memory state.
									int receiverCmdLen = (desByte[8]&0xff) + (desByte[9]&0xff)*256;
									int lenIndex = 10;
									if(receiverCmdLen == 0x06){
										boolean versionCompareBit = true;
										// Little-endian: bytes 0x05 0x01 give 5 + 256 = 261.
										int receiverTableVersionValue = (desByte[lenIndex]&0xff) + (desByte[lenIndex+1]&0xff)*256;
										lenIndex += 2;
										curReadCycleTimmingState = desByte[lenIndex]&0xff;
										curReadCycleTimmingPreState = curReadCycleTimmingState;
										lenIndex += 1;
										
										// Only type 0x7c compares versions: a non-zero version
										// equal to the one sent skips the rewrite, anything else
										// stores the new version (inserting a row for table 6 if
										// none exists) and rewrites.
										if(gsmDeviceType == 0x7c){
											if((receiverTableVersionValue != readTableVersion) || (receiverTableVersionValue == 0)){
												if(tableVersion != null) {
													tableVersion.setTableVersion(receiverTableVersionValue);
													versionDao.updTableVersion(tableVersion.getTableNo(), receiverTableVersionValue, tableVersion.getMacAddr());
												}else {
													tableVersion = new Version();
													tableVersion.setTableNo(6);
													tableVersion.setTableVersion(receiverTableVersionValue);
													tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													versionDao.insTableVersion(tableVersion);
												}
											}else{
												versionCompareBit = false;
											}
										}
										
										// All other red tag types rewrite the table on every
										// reply.
										if(versionCompareBit){//版本不一致才更新列表
											// All of the device's timer rows are deleted before
											// inserting the parsed ones, so the DAO ends up
											// matching the reply.
											crontabDao.delTimeCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											int totalLenLeft = 0;
											// Record size by device: 43 bytes for 0xc1 and 25 for
											// the rest with startWithEndTimeBit, 26 for the listed
											// types, 28 for 0x7c, 17 otherwise. Example: a 88-byte
											// payload with 25-byte records gives (88-13)/25 = 3
											// entries; integer division drops a trailing partial
											// record.
											if(startWithEndTimeBit){
												if(gsmDeviceType == 0xc1){
													totalLenLeft = (desByte.length-13)/43;
												}else{
													totalLenLeft = (desByte.length-13)/25;
												}
											}else{
												if((gsmDeviceType == 0x4c) || (gsmDeviceType == 0x58) || (gsmDeviceType == 0x8b) || (gsmDeviceType == 0x8c) || (gsmDeviceType == 0x8d) || (gsmDeviceType == 0x8e) || (gsmDeviceType == 0x8f) || (gsmDeviceType == 0x90) || (gsmDeviceType == 0x9a) || (gsmDeviceType == 0xa4) || (gsmDeviceType == 0xa7) || (gsmDeviceType == 0xa9) || (gsmDeviceType == 0xad) || (gsmDeviceType == 0xbe) || (gsmDeviceType == 0xc1) || (gsmDeviceType == 0xc5) || (gsmDeviceType == 0xc8)){
													totalLenLeft = (desByte.length-13)/26;
												}else if(gsmDeviceType == 0x7c){
													totalLenLeft = (desByte.length-13)/28;
												}else{
													totalLenLeft = (desByte.length-13)/17;
												}
											}
											List<Crontab> crontabSumList = new ArrayList<Crontab>();
											while(totalLenLeft > 0) {
												// Every layout starts with the same 9 bytes: number,
												// year, month, day, hour, minute, second, week and
												// command.
												int crontabNo = desByte[lenIndex++]&0xff;
												int year = desByte[lenIndex++]&0xff;
												int month = desByte[lenIndex++]&0xff;
												int day = desByte[lenIndex++]&0xff;
												int hour = desByte[lenIndex++]&0xff;
												int minute = desByte[lenIndex++]&0xff;
												int second = desByte[lenIndex++]&0xff;
												int week = desByte[lenIndex++]&0xff;
												int cmd = desByte[lenIndex++]&0xff;
												int deviceType = 0x04;
												
												// Default data value for layouts that carry no
												// per-entry byte for it.
												int dotDelayTime = 0x26;
												int delayParam0 = 0;
												int delayParam1 = 0;
												int delayParam2 = 0;
												int delayParam3 = 0;
												int delayParam4 = 0;
												int delayParam5 = 0;
												int delayParam6 = 0;
												int delayParam7 = 0;
												int delayParam15 = 0;
												// Each 32-bit parameter is split: the low 16 bits of
												// all four come first, then the high 16 bits of
												// each, little-endian. Example: low bytes 0x34 0x12
												// and later high bytes 0x78 0x56 give 0x56781234.
												if(startWithEndTimeBit){
													int receiverCrontabDelayParam0 = desByte[lenIndex++]&0xff;
													receiverCrontabDelayParam0 |= (desByte[lenIndex++]&0xff)<<8;
													int receiverCrontabDelayParam1 = desByte[lenIndex++]&0xff;
													receiverCrontabDelayParam1 |= (desByte[lenIndex++]&0xff)<<8;
													int receiverCrontabDelayParam2 = desByte[lenIndex++]&0xff;
													receiverCrontabDelayParam2 |= (desByte[lenIndex++]&0xff)<<8;
													int receiverCrontabDelayParam3 = desByte[lenIndex++]&0xff;
													receiverCrontabDelayParam3 |= (desByte[lenIndex++]&0xff)<<8;
													delayParam0 = receiverCrontabDelayParam0 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
													delayParam1 = receiverCrontabDelayParam1 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
													delayParam2 = receiverCrontabDelayParam2 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
													delayParam3 = receiverCrontabDelayParam3 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
													
													// 0xc1 adds a 16-bit data value and four more 32-bit
													// parameters in the same split layout, which is why
													// its record is 18 bytes longer.
													if(gsmDeviceType == 0xc1){
														dotDelayTime = desByte[lenIndex++]&0xff;
														dotDelayTime |= (desByte[lenIndex++]&0xff)<<8;
														receiverCrontabDelayParam0 = desByte[lenIndex++]&0xff;
														receiverCrontabDelayParam0 |= (desByte[lenIndex++]&0xff)<<8;													
														receiverCrontabDelayParam1 = desByte[lenIndex++]&0xff;
														receiverCrontabDelayParam1 |= (desByte[lenIndex++]&0xff)<<8;													
														receiverCrontabDelayParam2 = desByte[lenIndex++]&0xff;
														receiverCrontabDelayParam2 |= (desByte[lenIndex++]&0xff)<<8;														
														receiverCrontabDelayParam3 = desByte[lenIndex++]&0xff;
														receiverCrontabDelayParam3 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam4 = receiverCrontabDelayParam0 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
														delayParam5 = receiverCrontabDelayParam1 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
														delayParam6 = receiverCrontabDelayParam2 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
														delayParam7 = receiverCrontabDelayParam3 | ((desByte[lenIndex++]&0xff)<<16) | ((desByte[lenIndex++]&0xff)<<24);
													}													
												}else{
													// A 1-byte data value, then eight 16-bit
													// little-endian parameters; 0x7c also appears here,
													// though its record size came from its own branch
													// above.
													if((gsmDeviceType == 0x4c) || (gsmDeviceType == 0x58) || (gsmDeviceType == 0x7c) || (gsmDeviceType == 0x8b) || (gsmDeviceType == 0x8c) || (gsmDeviceType == 0x8d) || (gsmDeviceType == 0x8e) || (gsmDeviceType == 0x8f) || (gsmDeviceType == 0x90) || (gsmDeviceType == 0x9a) || (gsmDeviceType == 0xa4) || (gsmDeviceType == 0xa7) || (gsmDeviceType == 0xa9) || (gsmDeviceType == 0xad) || (gsmDeviceType == 0xbe) || (gsmDeviceType == 0xc1) || (gsmDeviceType == 0xc5) || (gsmDeviceType == 0xc8)){
														dotDelayTime = desByte[lenIndex++]&0xff;
														delayParam0 = desByte[lenIndex++]&0xff;														
														delayParam0 |= (desByte[lenIndex++]&0xff)<<8;
														delayParam1 = desByte[lenIndex++]&0xff;
														delayParam1 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam2 = desByte[lenIndex++]&0xff;
														delayParam2 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam3 = desByte[lenIndex++]&0xff;														
														delayParam3 |= (desByte[lenIndex++]&0xff)<<8;
														delayParam4 = desByte[lenIndex++]&0xff;
														delayParam4 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam5 = desByte[lenIndex++]&0xff;
														delayParam5 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam6 = desByte[lenIndex++]&0xff;														
														delayParam6 |= (desByte[lenIndex++]&0xff)<<8;
														delayParam7 = desByte[lenIndex++]&0xff;
														delayParam7 |= (desByte[lenIndex++]&0xff)<<8;														
														if(gsmDeviceType == 0x7c){
															//高字节在前
															delayParam15 = (desByte[lenIndex++]&0xff)<<8;
															delayParam15 |= desByte[lenIndex++]&0xff;
														}
													}else{
														// Remaining types: four 16-bit little-endian
														// parameters and no data byte.
														delayParam0 = desByte[lenIndex++]&0xff;														
														delayParam0 |= (desByte[lenIndex++]&0xff)<<8;
														delayParam1 = desByte[lenIndex++]&0xff;
														delayParam1 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam2 = desByte[lenIndex++]&0xff;
														delayParam2 |= (desByte[lenIndex++]&0xff)<<8;														
														delayParam3 = desByte[lenIndex++]&0xff;														
														delayParam3 |= (desByte[lenIndex++]&0xff)<<8;
													}
												}
												
												Crontab crontab = new Crontab();
												// Bit 0x80 of the number marks an entry that runs a
												// scene: it gets device type 141 and the name of the
												// cloud scene whose number equals the command byte,
												// or "unknown" if none matches; other entries are
												// named "gsm".
												crontab.setCrontabNo(crontabNo & 0x7f);
												if((crontabNo & 0x80) == 0x80){
													crontab.setDeviceType(141);
												}else{
													crontab.setDeviceType(deviceType);
												}
												crontab.setCmd(cmd);
												crontab.setData(dotDelayTime);
												crontab.setReserved(0);
												crontab.setYear(year);
												crontab.setMonth(month);
												crontab.setDay(day);
												crontab.setHour(hour);
												crontab.setMinute(minute);
												crontab.setSecond(second);
												crontab.setWeek(week);
												crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
												crontab.setDelayParam0(delayParam0);
												crontab.setDelayParam1(delayParam1);
												crontab.setDelayParam2(delayParam2);
												crontab.setDelayParam3(delayParam3);
												crontab.setDelayParam4(delayParam4);
												crontab.setDelayParam5(delayParam5);
												crontab.setDelayParam6(delayParam6);
												crontab.setDelayParam7(delayParam7);
												crontab.setDelayParam8(0);
												crontab.setDelayParam9(0);
												crontab.setDelayParam10(0);
												crontab.setDelayParam11(0);
												crontab.setDelayParam12(0);
												crontab.setDelayParam13(0);
												crontab.setDelayParam14(0);
												crontab.setDelayParam15(delayParam15);
												if((crontabNo & 0x80) == 0x80){
													boolean crontabExitBit = false;
													for(int i = 0;i < Constat.curUserCloudScenesSum.size();i++){
														if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
															crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
															crontabExitBit = true;
															break;
														}
													}
													if(crontabExitBit == false){
														crontab.setName("unknown");
													}
												}else{
													crontab.setName("gsm");
												}
												crontabSumList.add(crontab);
												
												totalLenLeft--;
											}
											// An empty table leaves the DAO empty after the delete
											// above.
											if(crontabSumList.size() > 0){
												crontabDao.insCrontabs(crontabSumList);
											}
										}
										// Removing a pending 29 first collapses bursts of replies
										// into one reload 20 ms later on the handler's thread.
										handler.removeMessages(29);
										handler.sendEmptyMessageDelayed(29, 20L);
									}
								}else{//常规WIFI SOCKET
									// Plain sockets: records start at index 13 with no length or
									// version check.
									int lenIndex = 13;
									
									int totalLenLeft = 0;
									crontabDao.delTimeCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									// These three types add one data byte per record, making 10
									// bytes; others use 9. Example: a 31-byte payload gives
									// (31-13)/9 = 2 entries.
									if((gsmDeviceType == 0x4c) || (gsmDeviceType == 0x89) || (gsmDeviceType == 0x9c)){
										totalLenLeft = (desByte.length-13)/10;
									}else{
										totalLenLeft = (desByte.length-13)/9;
									}
									List<Crontab> crontabSumList = new ArrayList<Crontab>();
									while(totalLenLeft > 0) {
										int crontabNo = desByte[lenIndex++]&0xff;
										int year = desByte[lenIndex++]&0xff;
										int month = desByte[lenIndex++]&0xff;
										int day = desByte[lenIndex++]&0xff;
										int hour = desByte[lenIndex++]&0xff;
										int minute = desByte[lenIndex++]&0xff;
										int second = desByte[lenIndex++]&0xff;
										int week = desByte[lenIndex++]&0xff;
										int cmd = desByte[lenIndex++]&0xff;
										int deviceType = 0x04;
										
										int dotDelayTime = 0;
										
										if((gsmDeviceType == 0x4c) || (gsmDeviceType == 0x89) || (gsmDeviceType == 0x9c)){
											dotDelayTime = desByte[lenIndex++]&0xff;											
										}else{
											dotDelayTime = 0x26;
										}
										
										Crontab crontab = new Crontab();
										crontab.setCrontabNo(crontabNo & 0x7f);
										if((crontabNo & 0x80) == 0x80){
											crontab.setDeviceType(141);
										}else{
											crontab.setDeviceType(deviceType);
										}
										crontab.setCmd(cmd);
										crontab.setData(dotDelayTime);
										crontab.setReserved(0);
										crontab.setYear(year);
										crontab.setMonth(month);
										crontab.setDay(day);
										crontab.setHour(hour);
										crontab.setMinute(minute);
										crontab.setSecond(second);
										crontab.setWeek(week);
										crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										if((crontabNo & 0x80) == 0x80){
											boolean crontabExitBit = false;
											for(int i = 0;i < Constat.curUserCloudScenesSum.size();i++){
												if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd){
													crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
													crontabExitBit = true;
													break;
												}
											}
											if(crontabExitBit == false){
												crontab.setName("unknown");
											}
										}else{
											crontab.setName("gsm");
										}
										crontabSumList.add(crontab);
										totalLenLeft--;
									}
									if(crontabSumList.size() > 0){
										crontabDao.insCrontabs(crontabSumList);
									}
									handler.removeMessages(29);
									handler.sendEmptyMessageDelayed(29, 20L);
								}
							}
						}			        			
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the list from the DAO, for example after an add or edit screen returns.
	 */
	public void setOnResumeCrontabsList() {
		reflashTimmingList();
	}
	
	/**
	 * Reads the DAO again and installs a new adapter rather than updating the old one; it touches
	 * views, so it must run on the main thread, as message 29 ensures.
	 */
	private void reflashTimmingList() {
		if (crontab_list != null) {
			crontab_list.clear();
			crontab_list = null;
		}
		crontab_list = crontabDao.selAllTimeCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),sunrisesetNo1,sunrisesetNo2);
		crontabAdapter = new CrontabAdapter(crontab_list, context, timeItemOnOffOnClick);
		crontab_lv.setAdapter(crontabAdapter);
	}
	
	/**
	 * Asks the device for table 6 on a worker thread; only red tag type 0x7c sends the stored
	 * version (0 when none), and readTableVersion keeps it for comparison with the 'rt' reply.
	 */
	private void readTimmingTableCmd(){
		if(Constat.curUserDevicesSum.size() > 0 && (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())){
			if(redtagBit){			
				new Thread(){
					@Override
					public void run() {
						try {
							if(gsmDeviceType == 0x7c) {
								tableVersion = versionDao.selVersionByTableNo(6, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
								if(tableVersion != null) {
									readTableVersion = tableVersion.getTableVersion();
								}else {
									readTableVersion = 0;
								}
							}else {
								readTableVersion = 0;
							}
							
							byte[] cmd = CmdManage.getReadTableCmd(
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									0x00,//主命令
									6,//表编号
									readTableVersion,//表版本
									0,
									0);																				
							if(0 != MinaService.send(cmd)){
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}else{
				new Thread(){
					@Override
					public void run() {
						try {
							byte[] cmd = CmdManage.getReadTableCmd(
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									0x00,//主命令
									6,//表编号
									0,//表版本
									0,
									0);																				
							if(0 != MinaService.send(cmd)){
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}
	
	/**
	 * Sends the on/off toggle as a table-management request with operation 1 and the whole entry,
	 * using the same popup, retry and 10 second timeout as deleteCrontab.
	 */
	private void shutdownCrontabFun(Crontab timeupdateC){
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		if(popupWindow != null && popupWindow.isShowing()){
			return;
		}
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		
		TableManage tableManage = new TableManage();
		try {
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, timeupdateC, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			new Thread(){
				@Override
				public void run() {
					try {
						handler.sendEmptyMessageDelayed(17, 10000L);
						if (0 != MinaService.send(cmd)) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Runs on the main thread: 17 ends a timed-out table request, 331 reports a missing 0x6b ack
	 * only if still waiting, 29 reloads the list, and 366 and 367 follow the sunrise/sunset HTTP
	 * threads.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 17){
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.fail);
			}else if(msg.what == 331){
				if(waitSetDotTimeBackBit){
					waitSetDotTimeBackBit = false;
			        handler.removeMessages(331);
			        ToastUtil.showToast(context, R.string.operation_faild);
				}
			}else if(msg.what == 29){
				reflashTimmingList();
			}else if(msg.what == 366){
				handler.removeMessages(366);
				if(deleteSunrisesunsetParamOkBit == false){
					
				}
			}else if(msg.what == 367){
				handler.removeMessages(367);
				if(updateSunrisesunsetParamOkBit == false){
					
				}
			}
		}
	};
	
	/**
	 * Long press on the memory button: seeds the pending value from bit 0x80 of the last state the
	 * device reported, sets label and icon to match, and shows the dialog. It consumes the press
	 * in every case, including on devices other than red tag.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
    	@Override
        public boolean onLongClick(View v) {
    		if(redtagBit == false){
    			return true;
    		}
    		
    		if(Constat.nowIsStepIntoTestModeBit){
    			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
    			return true;
    		}
    		if(MinaService.CURRENTLOGINMODE == 1) {
    			ToastUtil.showToast(context, R.string.youhasnopermission);
    			return true;
    		}
			
    		if((curReadCycleTimmingState & 0x80) == 0x80){
    			curReadCycleTimmingPreState = 0x80;
    			rememberFunTipTextView.setText(context.getResources().getString(R.string.circleTimmingRememberState));
    			rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
    		}else{
    			curReadCycleTimmingPreState = 0;
    			rememberFunTipTextView.setText(context.getResources().getString(R.string.circleTimmingNoRememberState));
    			rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
    		}
    		if(rememberState_Dialog != null && (rememberState_Dialog.isShowing() == false)){
    			rememberState_Dialog.show();
    		}
    		
    		return true;
    	}
    }
	
	/**
	 * Row toggle: the view's tag must be an Integer row index. It flips bit 0x8000 of delayParam2,
	 * for example 0x001e becomes 0x801e and 0x801e becomes 0x001e, copies every other field of the
	 * row with reserved set to gsmDeviceType, and sends it; the row itself changes only when the
	 * success reply arrives.
	 */
	public class TimeItemOnOffOnClick implements View.OnClickListener {
    	@Override
    	public void onClick(View v) {
    		int touchListIndexTag = (Integer)v.getTag();
			if(touchListIndexTag < crontab_list.size()){
				currentSelShutdownIndex = touchListIndexTag;
				int oldToggleState = crontab_list.get(currentSelShutdownIndex).getDelayParam2();
				if((oldToggleState & 0x8000) == 0x8000){
					currentSelShutdownValue = oldToggleState & ~(0x8000);
				}else{
					currentSelShutdownValue = oldToggleState | 0x8000;
				}
				
				Crontab timeupdateC = new Crontab();
	    		timeupdateC.setCrontabNo(crontab_list.get(currentSelShutdownIndex).getCrontabNo());
	    		timeupdateC.setDeviceType(crontab_list.get(currentSelShutdownIndex).getDeviceType());
	    		timeupdateC.setCmd(crontab_list.get(currentSelShutdownIndex).getCmd());
	    		timeupdateC.setData(crontab_list.get(currentSelShutdownIndex).getData());
	    		timeupdateC.setReserved(gsmDeviceType);
	    		timeupdateC.setYear(crontab_list.get(currentSelShutdownIndex).getYear());
	    		timeupdateC.setMonth(crontab_list.get(currentSelShutdownIndex).getMonth());
	    		timeupdateC.setDay(crontab_list.get(currentSelShutdownIndex).getDay());
	    		timeupdateC.setHour(crontab_list.get(currentSelShutdownIndex).getHour());
	    		timeupdateC.setMinute(crontab_list.get(currentSelShutdownIndex).getMinute());
	    		timeupdateC.setSecond(crontab_list.get(currentSelShutdownIndex).getSecond());
	    		timeupdateC.setWeek(crontab_list.get(currentSelShutdownIndex).getWeek());
	    		timeupdateC.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
	    		timeupdateC.setDelayParam0(crontab_list.get(currentSelShutdownIndex).getDelayParam0());
	    		timeupdateC.setDelayParam1(crontab_list.get(currentSelShutdownIndex).getDelayParam1());
	    		timeupdateC.setDelayParam2(currentSelShutdownValue);
	    		timeupdateC.setDelayParam3(crontab_list.get(currentSelShutdownIndex).getDelayParam3());
	    		timeupdateC.setDelayParam4(crontab_list.get(currentSelShutdownIndex).getDelayParam4());
	    		timeupdateC.setDelayParam5(crontab_list.get(currentSelShutdownIndex).getDelayParam5());
	    		timeupdateC.setDelayParam6(crontab_list.get(currentSelShutdownIndex).getDelayParam6());
	    		timeupdateC.setDelayParam7(crontab_list.get(currentSelShutdownIndex).getDelayParam7());
	    		timeupdateC.setDelayParam8(crontab_list.get(currentSelShutdownIndex).getDelayParam8());
	    		timeupdateC.setDelayParam9(crontab_list.get(currentSelShutdownIndex).getDelayParam9());
	    		timeupdateC.setDelayParam10(crontab_list.get(currentSelShutdownIndex).getDelayParam10());
	    		timeupdateC.setDelayParam11(crontab_list.get(currentSelShutdownIndex).getDelayParam11());
	    		timeupdateC.setDelayParam12(crontab_list.get(currentSelShutdownIndex).getDelayParam12());
	    		timeupdateC.setDelayParam13(crontab_list.get(currentSelShutdownIndex).getDelayParam13());
	    		timeupdateC.setDelayParam14(crontab_list.get(currentSelShutdownIndex).getDelayParam14());
	    		timeupdateC.setDelayParam15(crontab_list.get(currentSelShutdownIndex).getDelayParam15());
	    		timeupdateC.setName(crontab_list.get(currentSelShutdownIndex).getName());
	    		shutdownCrontabFun(timeupdateC);
			}
    	}
    }
	
	/**
	 * Clears the result flag before starting, so a stale success from an earlier run cannot be
	 * read at message 366.
	 */
	private void deleteSunriseSunsetParam(){
		deleteSunrisesunsetParamOkBit = false;
		DeleteSunriseSunsetParamThread deleteSunriseSunsetParamT = new DeleteSunriseSunsetParamThread();
		deleteSunriseSunsetParamT.ccidValueInitFun();
		deleteSunriseSunsetParamT.start();
	}
	
	/**
	 * Asks the HTTP service to remove this device's sunrise/sunset record; on a reply starting
	 * with "success" it also deletes the local operation records stored under "sunriseset:" plus
	 * the MAC with type 9. Message 366 is posted whether the request succeeded, failed or threw.
	 */
	public class DeleteSunriseSunsetParamThread extends Thread{
		@Override
		public void run(){
			try {
				String urlStr = "http://server.example/zycommoninfodeal/sunriseSunset/deleteSunriseSunsetInfo.php?devicemacstr="+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
				String result = RoomManageFragment.readStringFromUrl(urlStr);
			    if(result.startsWith("success")){
			    	deleteSunrisesunsetParamOkBit = true;
			    	operationRecordDao.delOperationRecordsByMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 9);
			    }
		    } catch (IOException e) {
		         e.printStackTrace();
		    } catch (JSONException e) {
		         e.printStackTrace();
		    }
			handler.removeMessages(366);
			handler.sendEmptyMessageDelayed(366, 20L);
		}
		public void ccidValueInitFun(){
			
		}
	}
	
	private void updateSunriseSunsetParam(){
		updateSunrisesunsetParamOkBit = false;
		UpdateSunriseSunsetParamThread updateSunriseSunsetParamT = new UpdateSunriseSunsetParamThread();
		updateSunriseSunsetParamT.ccidValueInitFun();
		updateSunriseSunsetParamT.start();
	}
	
	/**
	 * Reports the toggled sunrise/sunset timer to the HTTP service as "open" when bit 0x8000 of
	 * currentSelShutdownValue is set, otherwise "close", then posts message 367 in every case.
	 */
	public class UpdateSunriseSunsetParamThread extends Thread{
		@Override
		public void run(){
			try {
				String dotOpenState = "close";
				if((currentSelShutdownValue & 0x8000) == 0x8000){
					dotOpenState = "open";
				}
				String urlStr = "http://server.example/zycommoninfodeal/sunriseSunset/modifySunriseSunsetInfo.php?devicemacstr="+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"&openstate="+dotOpenState;
				String result = RoomManageFragment.readStringFromUrl(urlStr);
			    if(result.startsWith("success")){
			    	updateSunrisesunsetParamOkBit = true;
			    }
		    } catch (IOException e) {
		         e.printStackTrace();
		    } catch (JSONException e) {
		         e.printStackTrace();
		    }
			handler.removeMessages(367);
			handler.sendEmptyMessageDelayed(367, 20L);
		}
		public void ccidValueInitFun(){
			
		}
	}
}
