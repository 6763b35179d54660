/*
 * Shows the stored safeguard push-message records for the selected device,
 * `Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)`. It also lets the user delete
 * those records and set the device's maximum push-message number. onCreateView picks table and
 * command numbers from the device type, builds two dialogs, fills the list from SafeguardDao and
 * sends a read request through MinaService on a worker thread. Replies arrive through
 * SafeguardManagerPageReceiver, which parses the byte frames, rewrites the local tables and posts
 * message 29 so the handler rebuilds the list. Delete and setting requests arm timeout messages 17
 * and 331 on the same handler, and whichever of the reply or the timeout comes first clears the
 * pending flag.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.SafeguardAdapter;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.ControlCodeLearnActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by MenuActivity, because onCreateView casts getActivity() to it to reach the
 * ResideMenu.
 */
public class SafeguardManageFragment extends Fragment {

	/**
	 * Root view inflated once in onCreateView; every later findViewById call goes through it.
	 */
	private View parentView;
	private Context context;
	/**
	 * List view whose adapter is set again on every reflashSafeguardList call.
	 */
	private ListView crontab_lv;
	private SafeguardDao safeguardDao;
	private OperationRecordDao operationRecordDao;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Rows currently shown, reloaded from the database for the device MAC each time the list is
	 * rebuilt or a delete succeeds.
	 */
	private List<Safeguard> safeguard_list;
	/**
	 * Operation records of kind 2 for the device, reloaded for each record of control type 0x0d to
	 * find the content behind tempData1.
	 */
	private List<OperationRecord> controlcodelearn_list;
	private ImageButton controlCodeLearnBtn;
	/**
	 * Last maximum push-message number reported by the device. 986213 is only the starting value;
	 * while it is unchanged, the long-press dialog shows an error text instead of a number.
	 */
	private int curReadPushMsgTime=986213;
	/**
	 * True from sending the setting command until a matching 'zm' reply or the 7 second timeout
	 * message 331 clears it.
	 */
	private boolean waitSetDotTimeBackBit=false;

	/**
	 * Long-press listener on the push-record button that opens the maximum-number dialog.
	 */
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

	private View modifyDeviceItemDialogShow_View, deleteItemDialogShow_View;

	private Dialog modifyDeviceItem_Dialog, deleteItem_Dialog;
	private EditText modifyDeviceItemInputNameEdt;
	private TextView modifyDeviceItemDialogTipsTextView, deleteDialogTipsTextView;

	private ResideMenu resideMenu;
	private SafeguardAdapter safeguardAdapter=null;
	/**
	 * Lets only the first matching 'rt' reply after a read wipe the stored records for this MAC.
	 * If the reply arrives in several frames, later frames then add rows instead of each one
	 * erasing the last.
	 */
	private boolean firstDeleteListBit=true;
	/**
	 * Tells the 'wt' reply handler whether to delete every local record for the MAC or only the
	 * one numbered deleteIndex.
	 */
	private boolean deleteAllRecordBit=false;
	/**
	 * Set while a delete request awaits its 'wt' reply. Timeout message 17 and the reply both
	 * clear it, so only one of them shows a toast.
	 */
	private boolean sendDeleteCustomUserBit=false;
	/**
	 * Chooses what the delete dialog's confirm button does: true runs deleteAllSafeguardRecord,
	 * false runs deleteCrontab.
	 */
	private boolean deleteAllRecordSelBit=false;
	/**
	 * Record number sent by deleteCrontab and used again to remove the matching local row after a
	 * successful reply.
	 */
	private int deleteIndex=50000;
	/**
	 * Custom buttons of the device, loaded once in onCreateView and searched by number for records
	 * of type 0x16 in mode 3.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * Device type of the selected device, read in onCreateView. It decides record sizes, byte
	 * layouts and text formats throughout the parser.
	 */
	private int gsmDeviceType=65;
	private boolean redtagBit=false;
	/**
	 * Table number requested by readSafeguardTableCmd and expected in 'rt' replies: 24 by default,
	 * 27 for devices that pass Constat.checkWifiTypeRedtag.
	 */
	private int msgPushRecordTable=24;
	/**
	 * Command byte sent when setting the maximum push number and expected at datas[15] of the 'zm'
	 * reply: 100 by default, 103 for redtag devices.
	 */
	private int pushMaxSettingCmd=100;
	/**
	 * True only for device type 146 whose MAC starts with "g0a". Such devices read their records
	 * from the server list instead of the device table, hide the delete-all button and ignore the
	 * long press.
	 */
	private boolean macStartWithg0aBit=false;
	/**
	 * Set just before the server list request is sent, so the first 'ny' reply clears the stored
	 * records once before inserting new ones.
	 */
	private boolean realReadCloudSceneListBit=false;

	/**
	 * Builds the page in a fixed order: device-specific numbers, DAOs, the list filled from stored
	 * rows, buttons, both dialogs, and last the read request. Every view and dialog the reply
	 * handlers touch therefore exists before the reply to that request can arrive.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.safeguardrecord_manage, container, false);
		context = inflater.getContext();

		// Requires a selected device: currentSelWifiDeviceIndex must lie inside curUserDevicesSum,
		// otherwise get throws.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Redtag devices use table 27 and command 103; every other device uses 24 and 100. Both
		// branches set all three fields.
		if(Constat.checkWifiTypeRedtag(gsmDeviceType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			redtagBit=true;
			msgPushRecordTable=27;
			pushMaxSettingCmd=103;
		}else{
			redtagBit=false;
			msgPushRecordTable=24;
			pushMaxSettingCmd=100;
		}

		// The g0a case needs both the exact type 146 and the MAC prefix; other type-146 devices
		// take the normal table path.
		if(gsmDeviceType==146 && Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("g0a")){
			macStartWithg0aBit=true;
		}

		safeguardDao = new SafeguardDao(context);
		operationRecordDao = new OperationRecordDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(context);
		deviceItemDelModifyLongPress=new deviceBackBarBtnLongDown();
		// Custom buttons are read only here, so button names used by later replies come from this
		// snapshot.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		controlCodeLearnBtn = (ImageButton) parentView.findViewById(R.id.controlcodelearnsetting_btn);
		// Opens ControlCodeLearnActivity from the fragment's context.
		controlCodeLearnBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ControlCodeLearnActivity.class);
				context.startActivity(intent);
			}
		});
		// Only these device types get the learn button made visible; other types keep the
		// visibility the layout gives it.
		if(gsmDeviceType==99 || gsmDeviceType==102 || gsmDeviceType==100 || gsmDeviceType==106
				|| gsmDeviceType==107 || gsmDeviceType==134
				|| gsmDeviceType==156
				){
			controlCodeLearnBtn.setVisibility(View.VISIBLE);
		}

		crontab_lv = (ListView) parentView.findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			}

		});
		// A long press on a record opens the delete dialog for that record; g0a devices, whose
		// list comes from the server, delete nothing, as their delete-all button is hidden.
		crontab_lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (macStartWithg0aBit) {
					return true;
				}
				deleteAllRecordSelBit = false;
				deleteIndex = safeguard_list.get(position).getDeviceSafeguardNo();
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.show();
				}
				return true;
			}
		});

		// Fills the list from stored records before any device reply, so the page shows the last
		// known data at once.
		reflashSafeguardList();

		resideMenu = ((MenuActivity) getActivity()).getResideMenu();
		parentView.findViewById(R.id.safeguard_manage_backbtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button opens the side menu instead of leaving the page.
				resideMenu.openMenu(0);
			}
		});

		parentView.findViewById(R.id.safeguard_manage_deletebtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Test mode and login mode 1 both refuse deletion with a toast before the dialog
				// opens; the delete methods check the same conditions again at confirm time.
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}

				// Marks the dialog as delete-all, so its confirm button calls
				// deleteAllSafeguardRecord.
				deleteAllRecordSelBit = true;
				// deleteDialogTipsTextView is assigned further down in onCreateView; this listener
				// only runs after onCreateView returns, so the view is set by then.
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_allcrontab_title));
				if (deleteItem_Dialog != null) {
					if (!deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.show();
					}
				}

			}
		});
		// g0a devices get no delete-all button, while keeping the layout space it takes.
		if(macStartWithg0aBit){
			parentView.findViewById(R.id.safeguard_manage_deletebtn).setVisibility(View.INVISIBLE);
		}else{
			parentView.findViewById(R.id.safeguard_manage_deletebtn).setVisibility(View.VISIBLE);
		}
		parentView.findViewById(R.id.pushMsgRecordImageButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		// The push-record button acts only on a long press; a plain click is consumed with no
		// effect.
		parentView.findViewById(R.id.pushMsgRecordImageButton).setOnLongClickListener(deviceItemDelModifyLongPress);
		// Maximum-number dialog, sized from a 640 by 1088 layout. For example, a 1080 pixel wide
		// screen gives 1080*468/640 = 789 pixels, and a 2200 pixel usable height gives
		// 2200*270/1088 = 545 pixels.
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifideviceitemnametip_dialog,null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window window = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
    	wl.width=ScreenPixel.SCREEN_WIDTH*468/640;
		wl.height=Constat.NoStatusScreenHeight*270/1088;
		window.setAttributes(wl);
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.pushMsgMaxNumberSettingTip));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.pleaseInputPushMsgMaxNumber));
		// A numeric keyboard plus a digits-only key listener limits typed input to 0-9.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input is trimmed; empty text shows a toast and keeps the dialog open.
				String inputName = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if (inputName != null && inputName.length()>0) {
					// More than three characters is refused with a toast, so a typed value stays
					// at or below 999. That fits the two bytes setDotTroggleDelayTimeCmd splits it
					// into.
					if(inputName.length()>3){
						ToastUtil.showToast(context, R.string.pushMsgMaxNumberSettingOver);
						return;
					}
					int dotTroggleDelayTime=Integer.parseInt(inputName);
					// The dialog closes as soon as the command is started. Success or failure is
					// reported later by a toast from the 'zm' reply or from timeout 331.
					setDotTroggleDelayTimeCmd(dotTroggleDelayTime);
					if (modifyDeviceItem_Dialog != null) {
						if (modifyDeviceItem_Dialog.isShowing()) {
							modifyDeviceItem_Dialog.dismiss();
						}
					}
				}else{
					ToastUtil.showToast(context, R.string.pushMsgMaxNumberSettingBeNull);
				}

			}
		});
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (modifyDeviceItem_Dialog != null) {
					if (modifyDeviceItem_Dialog.isShowing()) {
						modifyDeviceItem_Dialog.dismiss();
					}
				}

			}
		});


		// Delete dialog with the same width rule but 180/1088 of the usable height, for example
		// 2200*180/1088 = 363 pixels.
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		window = deleteItem_Dialog.getWindow();
		wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		wl.width=ScreenPixel.SCREEN_WIDTH*468/640;
		wl.height=(int) Constat.NoStatusScreenHeight*180/1088;
		window.setAttributes(wl);
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);

		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteItem_Dialog != null) {
					if (deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.dismiss();
					}
				}
			}
		});

		// Runs delete-all or single delete according to deleteAllRecordSelBit and closes the
		// dialog at once; the outcome arrives later as a toast.
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteAllRecordSelBit) {
					deleteAllSafeguardRecord();
				} else {
					deleteCrontab();
				}
				if (deleteItem_Dialog != null) {
					if (deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.dismiss();
					}
				}

			}
		});


		// Reset before every read, so the first reply for the record table clears the old rows.
		firstDeleteListBit=true;
		// g0a devices ask the server for their list and get 'ny' replies. All other devices read
		// table msgPushRecordTable from the device and get 'rt' replies.
		if (macStartWithg0aBit) {
			readSeverSafeguardTableCmd();
		}else{
			readSafeguardTableCmd();
		}
		// Stores page number 16 in the shared Constat state.
		Constat.CurrentActivityPage = 16;
		return parentView;
	}

	/**
	 * Sends a table-management request with operation 2 for record deleteIndex of
	 * "deviceSafeguard" and waits up to 5 seconds for the 'wt' reply. Refuses with a toast in test
	 * mode or login mode 1.
	 */
	private void deleteCrontab() {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// The network send runs on a new thread; only the handler calls reach back to the page.
		new Thread() {
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
                        // Clears a timeout left by an earlier request, so the 5 second window
                        // starts at this send.
                        handler.removeMessages(17);
                        byte[] tableManagementReq = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2,
                                deleteIndex, "deviceSafeguard", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                        // Flags are set before sending, so even a fast reply finds them; the 'wt'
                        // handler reads both.
                        sendDeleteCustomUserBit=true;
                        handler.sendEmptyMessageDelayed(17,5*1000);
                        deleteAllRecordBit=false;

                        // A nonzero result from MinaService.send causes one more send of the same
                        // bytes. The result of that second send is not checked.
                        if (MinaService.send(tableManagementReq) != 0) {
                            MinaService.send(tableManagementReq);
                        }

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Same flow as deleteCrontab but with operation 3 and index 0 for the whole table.
	 * deleteAllRecordBit is true, so a successful reply removes every stored row for the MAC.
	 */
	private void deleteAllSafeguardRecord() {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		new Thread() {
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
                        handler.removeMessages(17);
                        byte[] tableManagementReq = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                                , 3, 0,"deviceSafeguard",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                        sendDeleteCustomUserBit=true;
                        handler.sendEmptyMessageDelayed(17,5*1000);
                        deleteAllRecordBit=true;

                        if (MinaService.send(tableManagementReq) != 0) {
                            MinaService.send(tableManagementReq);
                        }
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Handles frames of dataType 255 only, in two kinds. 'mh' frames from this device carry an
	 * inner frame that is rebuilt and dispatched by its command letters. 'ny' frames carry the
	 * server's push-record list. 'mh' frames for another MAC, or shorter than their stated length,
	 * are dropped.
	 */
	public void SafeguardManagerPageReceiver(byte[] datas, int dataType) {
		if (dataType == 255) {
			if(datas != null){
				int len = datas.length;

				// The command letters are bytes 4 and 5 read as unsigned chars.
				char cmd1 = (char) (datas[4] & 0xFF);
				char cmd2 = (char) (datas[5] & 0xFF);
				if (cmd1 == 'm' && cmd2 == 'h') {
					// 24 bytes cover the 12-byte MAC at 8..19, the payload length at 20..21 and
					// the first payload bytes.
					if ((len) >= 24) {
						byte macByte[] = new byte[12];
						for (int i = 0; i < macByte.length; i++) {
							macByte[i] = datas[8 + i];
						}
						// The MAC is compared as a string with the selected device's MAC, so
						// frames from other devices are ignored.
						String macAddrString = Tools.bytesToString(macByte);
						if(macAddrString==null)
							return;
						if (macAddrString.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
							// Big-endian payload length. For example, bytes 0x00 0x1A give 26, and
							// the frame must then hold at least 26 + 22 = 48 bytes.
							int tempLen = ((int) (datas[20] & 0xFF)) * 256 + ((int) (datas[21] & 0xFF));
							if (len >= (tempLen + 22)) {
								// rebuild the embedded device frame with an "hd" header
								byte[] datasHead3 = new byte[tempLen + 4];
								char[] charArray = "hd".toCharArray();
								datasHead3[0] = (byte) charArray[0];
								datasHead3[1] = (byte) charArray[1];
								// Total length stored big-endian after "hd": for 26 payload bytes
								// the length is 30, written as bytes 0 and 30. The payload follows
								// from offset 4, just as it sits in a frame sent without the
								// wrapper.
								datasHead3[2] = (byte) ((tempLen + 4) / 256);
								datasHead3[3] = (byte) ((tempLen + 4) % 256);
								System.arraycopy(datas, 22, datasHead3, 4, datasHead3.length - 4);
								// From here on, datas, len, cmd1 and cmd2 all refer to the rebuilt
								// frame.
								datas = datasHead3;
								len = datas.length;
								cmd1 = (char) (datas[4] & 0xFF);
								cmd2 = (char) (datas[5] & 0xFF);

								// 'bf' frames are parsed only for device type 196 with datas[7]
								// equal to 170, and only when datas[8], datas[14] and datas[15]
								// match the values tested below.
								if (cmd1 == 'b' && cmd2 == 'f') {
									if(gsmDeviceType==196 && len>=23 && (datas[7] & 0xFF)==170)
									{
											if((datas[8] &0xff)>=15 && (datas[15] &0xff)==56
													&& (((int)(datas[14] &0xff))==79 || ((int)(datas[14] &0xff))==77 ) ){
												// 111 bytes hold the twelve 4-byte values at 23..78
												// plus four 8-byte names at 79..110.
												if(len>=111){
												// Each value is big-endian: bytes 00 00 01 2C give
												// 300, and a first byte of 0x80 or more gives a
												// negative int.
												int tempInt = (datas[23]&0xff)<<24|(datas[24]&0xff)<<16|(datas[25]&0xff)<<8|(datas[26]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param1(tempInt);
												tempInt = (datas[27]&0xff)<<24|(datas[28]&0xff)<<16|(datas[29]&0xff)<<8|(datas[30]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param2(tempInt);

												tempInt = (datas[31]&0xff)<<24|(datas[32]&0xff)<<16|(datas[33]&0xff)<<8|(datas[34]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param0(tempInt);
												tempInt = (datas[35]&0xff)<<24|(datas[36]&0xff)<<16|(datas[37]&0xff)<<8|(datas[38]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param1(tempInt);
												tempInt = (datas[39]&0xff)<<24|(datas[40]&0xff)<<16|(datas[41]&0xff)<<8|(datas[42]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param2(tempInt);
												tempInt = (datas[43]&0xff)<<24|(datas[44]&0xff)<<16|(datas[45]&0xff)<<8|(datas[46]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param3(tempInt);
												tempInt = (datas[47]&0xff)<<24|(datas[48]&0xff)<<16|(datas[49]&0xff)<<8|(datas[50]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param4(tempInt);
												tempInt = (datas[51]&0xff)<<24|(datas[52]&0xff)<<16|(datas[53]&0xff)<<8|(datas[54]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param5(tempInt);
												tempInt = (datas[55]&0xff)<<24|(datas[56]&0xff)<<16|(datas[57]&0xff)<<8|(datas[58]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(tempInt);
												tempInt = (datas[59]&0xff)<<24|(datas[60]&0xff)<<16|(datas[61]&0xff)<<8|(datas[62]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(tempInt);
												tempInt = (datas[63]&0xff)<<24|(datas[64]&0xff)<<16|(datas[65]&0xff)<<8|(datas[66]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(tempInt);
												tempInt = (datas[67]&0xff)<<24|(datas[68]&0xff)<<16|(datas[69]&0xff)<<8|(datas[70]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param9(tempInt);
												tempInt = (datas[71]&0xff)<<24|(datas[72]&0xff)<<16|(datas[73]&0xff)<<8|(datas[74]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param10(tempInt);
												tempInt = (datas[75]&0xff)<<24|(datas[76]&0xff)<<16|(datas[77]&0xff)<<8|(datas[78]&0xff);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param11(tempInt);

												// Four unit names of 8 bytes each, read one after
												// another into analog units 1 to 4.
												int pos=79;
												byte[] nameByte = new byte[8];
												for (int j = 0; j < nameByte.length; j++) {nameByte[j] = datas[pos++];}
												String unitName1=Tools.bytesToString(nameByte);
												nameByte= new byte[8];
												for (int j = 0; j < nameByte.length; j++) {nameByte[j] = datas[pos++];}
												String unitName2=Tools.bytesToString(nameByte);
												nameByte= new byte[8];
												for (int j = 0; j < nameByte.length; j++) {nameByte[j] = datas[pos++];}
												String unitName3=Tools.bytesToString(nameByte);
												nameByte= new byte[8];
												for (int j = 0; j < nameByte.length; j++) {nameByte[j] = datas[pos++];}
												String unitName4=Tools.bytesToString(nameByte);

												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog1UnitName(unitName1);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog2UnitName(unitName2);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog3UnitName(unitName3);
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog4UnitName(unitName4);

												// The MAC is added only if absent, so
												// curReadAnalogParamsDeviceList never holds it
												// twice.
												if(!Constat.hasAddAnalogParams(macAddrString))
													Constat.curReadAnalogParamsDeviceList.add(macAddrString);
												// Reloads the list directly in this call, unlike the
												// table branches, which post message 29.
												reflashSafeguardList();

												}
											}
									}

								} else if (cmd1 == 'w' && cmd2 == 't') {
									// 'wt' is the reply to a delete request. With no request
									// pending, the frame only cancels any leftover timeout.
									if (sendDeleteCustomUserBit) {
										// Result byte 0 means success. Any other value shows a
										// failure toast and leaves the local rows as they are.
										byte deleteResult = datas[7];
                                        sendDeleteCustomUserBit=false;
                                        // Removing message 17 here stops the timeout toast from
                                        // also appearing after a real reply.
                                        handler.removeMessages(17);
										if (deleteResult == 0x00) {
											if (deleteAllRecordBit) {
												safeguardDao.delSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											} else {
												safeguardDao.delSafeguardByDeviceSafeguardNoMacAddr(deleteIndex, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											}
											// After the local delete, the list is reloaded and
											// handed to the existing adapter; if no adapter exists
											// yet, only the field changes.
											safeguard_list = safeguardDao.selAllSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											if(safeguardAdapter!=null) {
												safeguardAdapter.setData(safeguard_list);
												safeguardAdapter.notifyDataSetChanged();
											}
											ToastUtil.showToast(context, R.string.operation_success);
										} else {
											ToastUtil.showToast(context, R.string.operation_faild);
										}
									} else {
                                        handler.removeMessages(17);
									}
								} else if (cmd1 == 'z' && cmd2 == 'm') {
									// 'zm' is the reply to the setting command. It counts only if
									// datas[7] is 170, datas[8] is at least 15, datas[15] equals
									// pushMaxSettingCmd, datas[14] is 1 and a request is waiting.
									if(len>=23 && (datas[7] & 0xFF)==170 )
									{
										if((datas[8] &0xff)>=15 && ((int)((datas[15]) &0xff))==pushMaxSettingCmd){
											if(((int)(datas[14] &0xff))==1 && waitSetDotTimeBackBit){
												// The new value is little-endian at 19..20, for
												// example 0x2C 0x01 give 300. It becomes the value
												// shown on the next long press.
												curReadPushMsgTime=((int)(datas[19]&0xff))|(((int)(datas[20]&0xff))<<8);

												handler.removeMessages(331);
												waitSetDotTimeBackBit=false;
												ToastUtil.showToast(context, R.string.operation_success);
											}
										}
									}
								} else if (cmd1 == 'r' && cmd2 == 't') {
									// 'rt' is a table read reply. The table number is
									// little-endian at 8..9. tempRecordNo holds that number first
									// and is then reused as the read cursor starting at 13.
									if(len >=13){
										int tempRecordNo = 0;
										tempRecordNo = ((int) (datas[8] & 0xFF)) + ((int) (datas[9] & 0xFF)) * 256;
										if (tempRecordNo == msgPushRecordTable ) {
										if (firstDeleteListBit) {
											firstDeleteListBit = false;
											safeguardDao.delSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										}

										// The reply also carries the current maximum push number,
										// little-endian at 10..11.
										curReadPushMsgTime=((int)(datas[10]&0xff))|(((int)(datas[11]&0xff))<<8);
										tempRecordNo = 13;
										// Records are 10 bytes, or 12 for device type 196, which
										// adds tempData3 and tempData4. A 53 byte frame holds
										// (53-13)/10 = 4 records, or (53-13)/12 = 3 for type 196;
										// trailing bytes are ignored.
										int safeguardRecordByteCount=10;
										if(gsmDeviceType==196){
											safeguardRecordByteCount=12;
										}
										int saveguardRecordCount = (len - 13) / safeguardRecordByteCount;
										List<Safeguard> safeguard_tmplist = new ArrayList<Safeguard>();
										for (int i = 0; i < saveguardRecordCount; i++) {
											// Record layout: number, control type, param0..param3,
											// the flag byte, then tempData0..tempData2, plus
											// tempData3..4 for type 196.
											int safeguardNo=(int) (datas[tempRecordNo++] & 0xFF);
											int safeguardControlType =(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam0=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam1=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam2=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam3=(int) (datas[tempRecordNo++] & 0xFF);
											// bit 7 marks a value above the setting, the low 7 bits are kept as param4
											int tempFlag=(int) (datas[tempRecordNo++] & 0xFF);
											int tempOver100StrBit=0;
											if((tempFlag & 0x80)==0x80)
												tempOver100StrBit=1;
											else
												tempOver100StrBit=0;
											int tempParam4=tempFlag & 0x7F;
											int tempData0=(int) (datas[tempRecordNo++] & 0xFF);
											int tempData1=(int) (datas[tempRecordNo++] & 0xFF);
											int tempData2=(int) (datas[tempRecordNo++] & 0xFF);
											int tempData3=0;
											int tempData4=0;
											if(gsmDeviceType==196){
												tempData3=(int) (datas[tempRecordNo++] & 0xFF);
												tempData4=(int) (datas[tempRecordNo++] & 0xFF);
											}
											int tempParam5=0;

											// For type 124 the prefix shows tempData0 in brackets;
											// only branches that use hasControlValue prepend it.
											String hasControlValue="";
											if(gsmDeviceType==124){
												hasControlValue="("+tempData0+")";
											}else if(safeguardControlType==0x01 && gsmDeviceType==194){
												tempData1=tempData1|(tempData0<<8);
											}
											// record types without a known message keep "Undefine"
											String safeguardName="Undefine";
											// Type 0x01 is temperature. Bit 6 of tempData2 adds a
											// minus sign, and its low 4 bits modulo 10 give the
											// tenths. For example, tempData1 25 and tempData2 0x45
											// give ":-25.5℃".
											if(safeguardControlType==0x01){
												String tempSign=(tempData2&0x40)==0x40 ? ":-" : ":";
												// Types 169 and 193 join tempData0 and tempData1
												// into a 16-bit whole part, e.g. 0x01 0x02 give 258.
												if(gsmDeviceType==169 || gsmDeviceType==193){
													int tempSensorData=(tempData0<<8)|tempData1;
													if(tempOver100StrBit==1){
														safeguardName=context.getResources().getString(R.string.gsmDeviveTemperatureCtlHigher)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue) + tempSign + tempSensorData + "." + (tempData2&0x0f)%10 + "℃";
													}else{
														safeguardName=context.getResources().getString(R.string.gsmDeviveTemperatureCtlLower)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue) + tempSign + tempSensorData + "." + (tempData2&0x0f)%10 + "℃";
													}
												}else if(gsmDeviceType==194){
													// For type 194, bit 4 of tempData2 selects the
													// sensor 2 texts, otherwise sensor 1.
													if((tempData2&0x10)==0x10){
														if(tempOver100StrBit==1){
															safeguardName=hasControlValue + context.getResources().getString(R.string.temperature2HigherThanSettingValues)
																	+ tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
														}else{
															safeguardName=hasControlValue + context.getResources().getString(R.string.temperature2LowerThanSettingValues)
																	+ tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
														}
													}else{
														if(tempOver100StrBit==1){
															safeguardName=hasControlValue + context.getResources().getString(R.string.temperature1HigherThanSettingValues)
																	+ tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
														}else{
															safeguardName=hasControlValue + context.getResources().getString(R.string.temperature1LowerThanSettingValues)
																	+ tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
														}
													}
												}else{
													if(tempOver100StrBit==1){
														safeguardName=context.getResources().getString(R.string.gsmDeviveTemperatureCtlHigher)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue) + tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
													}else{
														safeguardName=context.getResources().getString(R.string.gsmDeviveTemperatureCtlLower)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue) + tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
													}
												}
											}else if(safeguardControlType == 0x02){
												// Type 0x02 is humidity: tempData1 and tempData2
												// form a big-endian whole percent. For type 194, bit
												// 1 of tempData0 selects the sensor 2 texts.
												int tempSensor1DataHumidity=(tempData1<<8)|tempData2;
												if(gsmDeviceType==194){
													if((tempData0&0x02)==0x02){
														if(tempOver100StrBit==1){
															safeguardName=hasControlValue + context.getResources().getString(R.string.humidity2HigherThanSettingValues)
																	+ ":"+tempSensor1DataHumidity+ "%";
														}else{
															safeguardName=hasControlValue + context.getResources().getString(R.string.humidity2LowerThanSettingValues)
																	+ ":"+tempSensor1DataHumidity+ "%";
														}
													}else{
														if(tempOver100StrBit==1){
															safeguardName=hasControlValue + context.getResources().getString(R.string.humidity1HigherThanSettingValues)
																	+ ":"+tempSensor1DataHumidity+ "%";
														}else{
															safeguardName=hasControlValue + context.getResources().getString(R.string.humidity1LowerThanSettingValues)
																	+ ":"+tempSensor1DataHumidity+ "%";
														}
													}
												}else{
													if(tempOver100StrBit==1){
														safeguardName=context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataHumidity + "%";
													}else{
														safeguardName=context.getResources().getString(R.string.gsmDeviveHumidityCtlLower)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataHumidity + "%";
													}
												}
											}else if(safeguardControlType == 0x03){
												// Sunshine in Lux, big-endian from tempData1 and
												// tempData2.
												int tempSensor1DataSunshine=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataSunshine + "Lux";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataSunshine + "Lux";
												}
											}else if(safeguardControlType == 0x04){
												// CO2 in Ppm, big-endian from tempData1 and
												// tempData2.
												int tempSensor1DataCo2=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveCO2CtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataCo2 + "Ppm";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveCO2CtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataCo2 + "Ppm";
												}
											}else if(safeguardControlType == 0x05){
												// Wind speed in tenths: 0x00 0x7B is 123, shown as
												// "12.3M/S".
												int tempSensor1DataWindSpeed=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveWindspeedCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataWindSpeed/10+"."+tempSensor1DataWindSpeed%10 + "M/S";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveWindspeedCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataWindSpeed/10+"."+tempSensor1DataWindSpeed%10 + "M/S";
												}
											}else if(safeguardControlType == 0x06){
												// Type 0x06: a tempData2 of 1 picks the power-off
												// text, every other value the power-on text.
												if(tempData2==0x01){
													safeguardName=context.getResources().getString(R.string.safeguardPushMsgPowerOff);
												}else{
													safeguardName=context.getResources().getString(R.string.safeguardPushMsgPowerOn);
												}
											}else if(safeguardControlType == 0x07){
                                                String inputName;
                                                // tempData1 picks the input name: 1..3 map to
                                                // channels 2..4, 4..7 to channels 21..24, anything
                                                // else to channel 1.
                                                if(tempData1==1){
                                                   inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2InputName();
                                                }else if(tempData1==2){
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3InputName();
                                                }else if(tempData1==3){
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4InputName();
                                                }else if(tempData1==4){
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21InputName();
                                                }else if(tempData1==5){
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22InputName();
                                                }else if(tempData1==6){
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23InputName();
                                                }else if(tempData1==7){
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24InputName();
                                                }else{
                                                    inputName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1InputName();
                                                }
												// A tempData2 of 1 appends the connect text, other
												// values the disconnect text.
												if(tempData2==0x01){
													safeguardName=inputName+context.getResources().getString(R.string.connect);
												}else{
													safeguardName=inputName+context.getResources().getString(R.string.disconnect);
												}
											}else if(safeguardControlType==0x09){
												// Rainfall as a big-endian whole percent.
												int tempSensor1DataRainfall=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataRainfall + "%";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataRainfall + "%";
												}
											}else if(safeguardControlType==0x0A){
												// Voltage as a big-endian whole number in V.
												int gsmSensor0Data=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveVoltageCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + gsmSensor0Data + "V";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveVoltageCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + gsmSensor0Data + "V";
												}
											}else if(safeguardControlType==0x0B){
												int gsmSensor0Data=(tempData1<<8)|tempData2;
												// Types 190, 197 and 200 name the sensor from
												// tempData0 and leave out the over-setting text; all
												// other types use one current text. Values are in
												// tenths of A, e.g. 0x00 0x2D gives "4.5A".
												if(gsmDeviceType!=190 && gsmDeviceType!=197 && gsmDeviceType!=200){
													if(tempOver100StrBit==1){
														safeguardName=context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + gsmSensor0Data/10+"."+gsmSensor0Data%10 + "A";
													}else{
														safeguardName=context.getResources().getString(R.string.gsmDeviveCurrentCtlLower)
																+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + gsmSensor0Data/10+"."+gsmSensor0Data%10 + "A";
													}
												}else{
													// the channel number selects the current sensor
													int tempCompareRes;
													// A tempData0 of 2..6 chooses that sensor's texts;
													// any other value chooses sensor 1.
													if(tempData0==2){
														tempCompareRes=tempOver100StrBit==1 ? R.string.gsmDeviveCurrent2CtlHigher : R.string.gsmDeviveCurrent2CtlLower;
													}else if(tempData0==3){
														tempCompareRes=tempOver100StrBit==1 ? R.string.gsmDeviveCurrent3CtlHigher : R.string.gsmDeviveCurrent3CtlLower;
													}else if(tempData0==4){
														tempCompareRes=tempOver100StrBit==1 ? R.string.gsmDeviveCurrent4CtlHigher : R.string.gsmDeviveCurrent4CtlLower;
													}else if(tempData0==5){
														tempCompareRes=tempOver100StrBit==1 ? R.string.gsmDeviveCurrent5CtlHigher : R.string.gsmDeviveCurrent5CtlLower;
													}else if(tempData0==6){
														tempCompareRes=tempOver100StrBit==1 ? R.string.gsmDeviveCurrent6CtlHigher : R.string.gsmDeviveCurrent6CtlLower;
													}else{
														tempCompareRes=tempOver100StrBit==1 ? R.string.gsmDeviveCurrent1CtlHigher : R.string.gsmDeviveCurrent1CtlLower;
													}
													safeguardName=context.getResources().getString(tempCompareRes)
															+ ":" + gsmSensor0Data/10+"."+gsmSensor0Data%10 + "A";
												}
											}else if(safeguardControlType == 0x0C){
												safeguardName=context.getResources().getString(R.string.smokeAlarmWarningPushMsg);
											}else if(safeguardControlType==0x0d){
												// The operation-record list is read from the
												// database again for every 0x0d record in the frame.
												if(controlcodelearn_list != null) {
													controlcodelearn_list.clear();
													controlcodelearn_list = null;
												}
												controlcodelearn_list = operationRecordDao.selAllOperationRecordsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2);
												boolean hasThisOperationRecord=false;
												// Takes the first record whose number equals
												// tempData1 and appends its stored content; with no
												// match, a "nonexistent" text is used.
												for (int k = 0; k < controlcodelearn_list.size(); k++) {
													if (controlcodelearn_list.get(k).getOperationRecordNo() == tempData1) {
														hasThisOperationRecord=true;
														safeguardName=context.getResources().getString(R.string.pushMsg_AlarmbellWarnning)+":"+controlcodelearn_list.get(k).getOperationRecordContent();
														break;
													}
												}
												if(!hasThisOperationRecord){
													safeguardName=context.getResources().getString(R.string.pushMsg_AlarmbellWarnning)+":"+context.getResources().getString(R.string.customDefineButtonNonexistent);

												}

											}else if(safeguardControlType == 0x0E) {
												// NH3 in Ppm, with the type 124 prefix when it
												// applies.
												int tempSensorData=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=hasControlValue+context.getResources().getString(R.string.gsmDeviveNH3CtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensorData + "Ppm";
												}else{
													safeguardName=hasControlValue+context.getResources().getString(R.string.gsmDeviveNH3CtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensorData + "Ppm";
												}
											}else if(safeguardControlType==0x14){
												// Soil temperature uses the same sign and tenths
												// rules as type 0x01.
												String tempSign=(tempData2&0x40)==0x40 ? ":-" : ":";
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveSoilTemperatureCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue) + tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveSoilTemperatureCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue) + tempSign + tempData1 + "." + (tempData2&0x0f)%10 + "℃";
												}
											}else if(safeguardControlType == 0x15){
												// Types 0x15 and 0x16 share the soil humidity text;
												// 0x16 then overwrites it with a timing text below.
												int tempSensor1DataHumidity=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveSoilHumidityCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataHumidity + "%";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveSoilHumidityCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataHumidity + "%";
												}
											}else if(safeguardControlType==0x16){
												int tempSensor1DataHumidity=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveSoilHumidityCtlHigher)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataHumidity + "%";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveSoilHumidityCtlLower)
															+ context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataHumidity + "%";
												}
												// bits 5-7 of the last byte select the timing mode
												int tempControlMode=(tempData2>>5)&0x07;
												if(tempControlMode==1){
													// Mode 1: tempData1 holds four 2-bit states, lowest
													// bits first. For example, 0xE4 lists states 0, 1,
													// 2, 3 in that order.
													String tempStateString=DeviceUtil.getGsmCircleTimeStateName(context,tempData1&0x03,gsmDeviceType)+"  "
															+DeviceUtil.getGsmCircleTimeStateName(context,(tempData1>>2)&0x03,gsmDeviceType)+"  "
															+DeviceUtil.getGsmCircleTimeStateName(context,(tempData1>>4)&0x03,gsmDeviceType)+"  "
															+DeviceUtil.getGsmCircleTimeStateName(context,(tempData1>>6)&0x03,gsmDeviceType)+"  ";
													safeguardName=context.getResources().getString(R.string.pushSafeguardTimingCircle)+":"+tempStateString;
												}else if(tempControlMode==2){
													// Mode 2 looks up tempData1 among the cloud scenes
													// and mode 3 among the custom buttons; "unknown"
													// stays when nothing matches.
													String tempSceneString="unknown";
													for(int sceneIndex=0;sceneIndex< Constat.curUserCloudScenesSum.size();sceneIndex++){
														if(Constat.curUserCloudScenesSum.get(sceneIndex).getSceneNo()==tempData1){
															tempSceneString=Constat.curUserCloudScenesSum.get(sceneIndex).getSceneName();
															break;
														}
													}
													safeguardName=context.getResources().getString(R.string.pushSafeguardTimingScene)+":"+tempSceneString;
												}else if(tempControlMode==3){
													String tempSceneString="unknown";
													for(int buttonIndex=0;buttonIndex< customDefineButtonList.size();buttonIndex++){
														if(customDefineButtonList.get(buttonIndex).getCustomDefineButtonNo()==tempData1){
															tempSceneString=customDefineButtonList.get(buttonIndex).getButtonName();
															break;
														}
													}
													safeguardName=context.getResources().getString(R.string.pushSafeguardTimingButton)+":"+tempSceneString;
												}else{
													// Any other mode lists the same four 2-bit states,
													// using control-state names instead of cycle names.
													String tempStateString=DeviceUtil.getGsmControlStateName(context,tempData1&0x03,gsmDeviceType)+"  "
															+DeviceUtil.getGsmControlStateName(context,(tempData1>>2)&0x03,gsmDeviceType)+"  "
															+DeviceUtil.getGsmControlStateName(context,(tempData1>>4)&0x03,gsmDeviceType)+"  "
															+DeviceUtil.getGsmControlStateName(context,(tempData1>>6)&0x03,gsmDeviceType)+"  ";
													safeguardName=context.getResources().getString(R.string.pushSafeguardTimingNormal)+":"+tempStateString;
												}
											}else if(safeguardControlType==0x17){
                                                // Power as a big-endian whole number in W.
                                                int tempSensor1DataPower=(tempData1<<8)|tempData2;
                                                if(tempOver100StrBit==1){
                                                    safeguardName=context.getResources().getString(R.string.gsmDevivePowerCtlHigher)
                                                            + context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataPower + "W";
                                                }else{
                                                    safeguardName=context.getResources().getString(R.string.gsmDevivePowerCtlLower)
                                                            + context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataPower + "W";
                                                }
											}else if(safeguardControlType==0x18){
                                                // Meter reading from three big-endian bytes in
                                                // tenths: 0x00 0x04 0xD2 is 1234, shown as
                                                // "123.4kw/h".
                                                int tempSensor1DataMeter=(tempData0<<16)|(tempData1<<8)|tempData2;
                                                if(tempOver100StrBit==1){
                                                    safeguardName=context.getResources().getString(R.string.gsmDeviveMeterCtlHigher)
                                                            + context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataMeter/10+"."+tempSensor1DataMeter%10 +"kw/h";
                                                }else{
                                                    safeguardName=context.getResources().getString(R.string.gsmDeviveMeterCtlLower)
                                                            + context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataMeter/10+"."+tempSensor1DataMeter%10 +"kw/h";
                                                }
											}else if(safeguardControlType==0x19){
                                                // Water flow in tenths of L/min, e.g. 0x00 0x64
                                                // gives "10.0L/min".
                                                int tempSensor1DataWater=(tempData1<<8)|tempData2;
                                                if(tempOver100StrBit==1){
                                                    safeguardName=context.getResources().getString(R.string.gsmDeviveWaterCtlHigher)
                                                            + context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataWater/10+"."+tempSensor1DataWater%10 +"L/min";
                                                }else{
                                                    safeguardName=context.getResources().getString(R.string.gsmDeviveWaterCtlLower)
                                                            + context.getResources().getString(R.string.pushMsg_OverSettingValue)+":" + tempSensor1DataWater/10+"."+tempSensor1DataWater%10 +"L/min";
                                                }
											}else if(safeguardControlType==0x1A){
												safeguardName=context.getResources().getString(R.string.waterFlowDeviceDetectionError);
											}else if(safeguardControlType==0x1B){
												// Phase-failure current: tempData0 picks the sensor
												// name by the same 2..6 rule as the 0x0B branch, and
												// values are in tenths of A.
												int gsmSensor0Data=(tempData1<<8)|tempData2;
												String tempSensorName;
												if(tempData0==2){
													tempSensorName=context.getResources().getString(R.string.gsmDeviceCurrentSensor2);
												}else if(tempData0==3){
													tempSensorName=context.getResources().getString(R.string.gsmDeviceCurrentSensor3);
												}else if(tempData0==4){
													tempSensorName=context.getResources().getString(R.string.gsmDeviceCurrentSensor4);
												}else if(tempData0==5){
													tempSensorName=context.getResources().getString(R.string.gsmDeviceCurrentSensor5);
												}else if(tempData0==6){
													tempSensorName=context.getResources().getString(R.string.gsmDeviceCurrentSensor6);
												}else{
													tempSensorName=context.getResources().getString(R.string.gsmDeviceCurrentSensor1);
												}
												// 65276 and 65277 report a broken circuit instead of a value
												if(gsmSensor0Data!=65277 && gsmSensor0Data!=65276){
													if(tempOver100StrBit==1){
														safeguardName=tempSensorName+context.getResources().getString(R.string.gsmDeviveCurrentCtlHigher)
																+ context.getResources().getString(R.string.pushMsg_OverCurrentPhasefailureValue)
																+ ":" + gsmSensor0Data/10+"."+gsmSensor0Data%10 + "A";
													}else{
														safeguardName=tempSensorName+context.getResources().getString(R.string.gsmDeviveCurrentCtlLower)
																+ context.getResources().getString(R.string.pushMsg_OverCurrentPhasefailureValue)
																+ ":" + gsmSensor0Data/10+"."+gsmSensor0Data%10 + "A";
													}
												}else{
													safeguardName=tempSensorName+":"+context.getResources().getString(R.string.currentPhasefailureBrokenCircuit);
												}
											}else if(safeguardControlType==0x1C){
												// Type 0x1C compares two temperatures. Bit 7 of
												// tempData0 picks the temp2-versus-temp1 texts, and
												// its low 4 bits pick greater (1), less (2) or equal
												// (any other). Differences are in tenths of ℃; the
												// equal texts show no value.
												int tempSensorData=(tempData1<<8)|tempData2;
												int tempCompareType=tempData0&0x0f;
												if((tempData0&0x80)==0x80){
													if(tempCompareType==1){
														safeguardName=context.getResources().getString(R.string.temp2greaterthantemp1)
																+ ":" + tempSensorData/10+"."+tempSensorData%10+"℃";
													}else if(tempCompareType==2){
														safeguardName=context.getResources().getString(R.string.temp2lessthantemp1)
																+ ":" + tempSensorData/10+"."+tempSensorData%10+"℃";
													}else{
														safeguardName=context.getResources().getString(R.string.temp2beequaltotemp1);
													}
												}else{
													if(tempCompareType==1){
														safeguardName=context.getResources().getString(R.string.temp1greaterthantemp2)
																+ ":" + tempSensorData/10+"."+tempSensorData%10+"℃";
													}else if(tempCompareType==2){
														safeguardName=context.getResources().getString(R.string.temp1lessthantemp2)
																+ ":" + tempSensorData/10+"."+tempSensorData%10+"℃";
													}else{
														safeguardName=context.getResources().getString(R.string.temp1beequaltotemp2);
													}
												}
											}else if(safeguardControlType==0x1d){
												// Only device type 196 builds a name here; other
												// types keep "Undefine".
												if(gsmDeviceType==196){
													// Signed value in hundredths, with bit 31 as the
													// sign and the low 31 bits as the size. For example,
													// 0x80 0x00 0x04 0xD2 gives "-12.34". The raw int is
													// also stored as param5.
													tempParam5=(tempData1<<24)|(tempData2<<16)|(tempData3<<8)|tempData4;
													int tempSensorInt=tempParam5&0x7fffffff;

													String tempString="";
													if((tempParam5&0x80000000)==0x80000000){
														tempString="-"+tempSensorInt/100+"."+tempSensorInt%100/10+tempSensorInt%10;
													}else{
														tempString=tempSensorInt/100+"."+tempSensorInt%100/10+tempSensorInt%10;
													}
													// The low 4 bits of tempData0 choose the unit: 1..3
													// map to analog units 2..4, anything else to unit 1.
													int analogIndex=tempData0&0x0f;
													String sensorUnitName;
													if(analogIndex==1){
														sensorUnitName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
													}else if(analogIndex==2){
														sensorUnitName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
													}else if(analogIndex==3){
														sensorUnitName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();
													}else{
														sensorUnitName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
													}
													// A non-blank stored mark name for operation record
													// analogIndex+74 of kind 3 replaces the default
													// analog label numbered analogIndex+1.
													String sensorMarkName=operationRecordDao.findSensorMarkNameByOperationRecordNoAndMacAddr(analogIndex+74,
															Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
													if(sensorMarkName==null || sensorMarkName.trim().equals("")){
														sensorMarkName=context.getResources().getString(R.string.gsmDeviceAnalogQuantity)+(analogIndex+1);
													}
													String tempCompareString;
													if(tempOver100StrBit==1){
														tempCompareString=context.getResources().getString(R.string.gsmDeviveAnalogQuantityHigherThan);
													}else{
														tempCompareString=context.getResources().getString(R.string.gsmDeviveAnalogQuantityLowerThan);
													}
													// English texts are separated by spaces
													if(context.getResources().getString(R.string.en).equals("en")){
														safeguardName=sensorMarkName+" "+tempCompareString+" "+context.getResources().getString(R.string.pushMsg_OverSettingValue)
																+":"+tempString+sensorUnitName;
													}else{
														safeguardName=sensorMarkName+tempCompareString+context.getResources().getString(R.string.pushMsg_OverSettingValue)
																+":"+tempString+sensorUnitName;
													}
												}
											}else if(safeguardControlType==0x1e){
												int tempSensor1DataOxygen=(tempData1<<8)|tempData2;
												if(tempOver100StrBit==1){
													safeguardName=context.getResources().getString(R.string.gsmDeviveDissolvedoxygenValHigher)
															+ ":" + tempSensor1DataOxygen/10+"."+tempSensor1DataOxygen%10+"mg/L";
												}else{
													safeguardName=context.getResources().getString(R.string.gsmDeviveDissolvedoxygenValLower)
															+ ":" + tempSensor1DataOxygen/10+"."+tempSensor1DataOxygen%10+"mg/L";
												}
											}else if(safeguardControlType==0x1f){
												// Same signed hundredths value as 0x1d, but for any
												// device type; tempData3 and tempData4 are 0 unless
												// the type is 196.
												tempParam5=(tempData1<<24)|(tempData2<<16)|(tempData3<<8)|tempData4;
												int tempSensorInt=tempParam5&0x7fffffff;

												String tempString="";
												if((tempParam5&0x80000000)==0x80000000){
													tempString="-"+tempSensorInt/100+"."+tempSensorInt%100/10+tempSensorInt%10;
												}else{
													tempString=tempSensorInt/100+"."+tempSensorInt%100/10+tempSensorInt%10;
												}
												String sensorUnitName="";
												int sensorWinghtName=tempData0&0x03;
												// Bit 7 of tempData0 picks the channel 3/4
												// difference texts with unit 3, otherwise channel
												// 1/2 with unit 1. Low 2 bits equal to 1 pick the
												// lower text; any other value picks the higher text.
												if((tempData0&0x80)==0x80){
                                                    sensorUnitName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
													if(sensorWinghtName==0x01){
														safeguardName=context.getResources().getString(R.string.gsmDeviveDifferenceCtlLower34)
																+ ":" + tempString + sensorUnitName;
													}else {
														safeguardName=context.getResources().getString(R.string.gsmDeviveDifferenceCtlHigher34)
																+ ":" + tempString + sensorUnitName;
													}
												}else{
                                                    sensorUnitName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
                                                    if(sensorWinghtName==0x01){
                                                        safeguardName=context.getResources().getString(R.string.gsmDeviveDifferenceCtlLower12)
                                                                + ":" + tempString + sensorUnitName;
                                                    }else {
                                                        safeguardName=context.getResources().getString(R.string.gsmDeviveDifferenceCtlHigher12)
                                                                + ":" + tempString + sensorUnitName;
                                                    }
												}
											}
											// Param4 keeps only the low 7 bits of the flag byte,
											// and param5 is nonzero only for types 0x1d and 0x1f.
											Safeguard safeguard = new Safeguard();
											safeguard.setDeviceSafeguardNo(safeguardNo);
											safeguard.setDeviceSafeguardParam0(tempParam0);
											safeguard.setDeviceSafeguardParam1(tempParam1);
                                            safeguard.setDeviceSafeguardParam2(tempParam2);
                                            safeguard.setDeviceSafeguardParam3(tempParam3);
											safeguard.setDeviceSafeguardParam4(tempParam4);
											safeguard.setDeviceSafeguardParam5(tempParam5);
											safeguard.setDeviceSafeguardName(safeguardName);
											safeguard.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											// Records whose number is already stored for this MAC
											// are skipped, so repeated replies add no duplicate
											// rows and an existing row keeps its old name.
											if (!safeguardDao.findSafeguardBySafeguardNoAndMacAddr(safeguardNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
												safeguard_tmplist.add(safeguard);
											}
										}
										// All new rows go to the database in one insert call.
										if (safeguard_tmplist.size() > 0) {
											safeguardDao.insSafeguards(safeguard_tmplist);
											safeguard_tmplist = null;
										}

										// Reposting message 29 with a 20 ms delay folds a burst of
										// frames into one list rebuild on the handler's thread.
										handler.removeMessages(29);
										handler.sendEmptyMessageDelayed(29, 20);

									}else if (tempRecordNo == 28) {
										operationRecordDao.delOperationRecordsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2);
										tempRecordNo = 13;
										// Records are 24 bytes: number, control code, param0..3, a
										// little-endian 16-bit param4 and a 16-byte name. A 61
										// byte frame holds (61-13)/24 = 2 records.
										int operationRecordByteCount=24;
										int operationRecordCount = (len - 13) / operationRecordByteCount;
										List<OperationRecord> operationRecord_tmplist = new ArrayList<OperationRecord>();
										for (int i = 0; i < operationRecordCount; i++) {
											OperationRecord operationRecord = new OperationRecord();
											int operationRecordNo=(int) (datas[tempRecordNo++] & 0xFF);
											int controlCode=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam0=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam1=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam2=(int) (datas[tempRecordNo++] & 0xFF);
                                            int tempParam3=(int) (datas[tempRecordNo++] & 0xFF);
                                            // Low byte first: 0x10 0x27 give 16 + 39*256 = 10000.
                                            int tempParam4=((int) (datas[tempRecordNo++] & 0xFF))+(((int)(datas[tempRecordNo++] & 0xFF))*256);

											byte[] nameByte = new byte[16];
											for (int j = 0; j < nameByte.length; j++) {
												nameByte[j] = datas[tempRecordNo++];
											}
											String str = Tools.bytesToString(nameByte);
											operationRecord.setOperationRecordNo(operationRecordNo);
                                            operationRecord.setDeviceSafeguardParam0(tempParam0);
                                            operationRecord.setDeviceSafeguardParam1(tempParam1);
                                            operationRecord.setDeviceSafeguardParam2(tempParam2);
                                            operationRecord.setDeviceSafeguardParam3(tempParam3);
                                            operationRecord.setDeviceSafeguardParam4(tempParam4);
                                            // Param5 is always 2 here, the same kind used by the
                                            // delete and lookup in this branch and by the 0x0d
                                            // lookup.
                                            operationRecord.setDeviceSafeguardParam5(2);
											operationRecord.setOperationRecordControlCode(controlCode);
											operationRecord.setOperationRecordContent(str);
											operationRecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											if (!operationRecordDao.findOperationRecordByOperationRecordNoAndMacAddr(operationRecordNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2)) {
												operationRecord_tmplist.add(operationRecord);
											}
										}
										if (operationRecord_tmplist.size() > 0) {
											operationRecordDao.insOperationRecords(operationRecord_tmplist);
											operationRecord_tmplist = null;
										}
									}
									}

								}
							}
						}
					}
                }else if (cmd1 == 'n' && cmd2 == 'y' && ((int)(datas[6]&0xff))==0) {
    				// 'ny' frames with datas[6] equal to 0 carry the server record list. They
    				// arrive outside the 'mh' wrapper and are not checked against the device MAC.
    				if(realReadCloudSceneListBit){
						realReadCloudSceneListBit=false;
						safeguardDao.delSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					}

                    // Records start at offset 10.
                    int dataTemp=10;

					// Records are 142 bytes: a 2-byte big-endian number, a 19-byte title, one
					// skipped byte and a 120-byte text. A 294 byte frame holds (294-10)/142 = 2
					// records.
					int safeguardByteCount=142;
					int safeguard_count = (len-10)  / safeguardByteCount;
					List<Safeguard> safeguard_tmplist = new ArrayList<Safeguard>();
					for (int i = 0; i < safeguard_count; i++) {
						Safeguard safeguard = new Safeguard();
						// Every server record gets param0 31799 and zero for params 1 to 5.
						safeguard.setDeviceSafeguardParam0(31799);

						int tempCloudSceneNo=(((int)(datas[dataTemp++]&0xff))*256)+((int)(datas[dataTemp++]&0xff));
						safeguard.setDeviceSafeguardNo(tempCloudSceneNo);
						safeguard.setDeviceSafeguardParam1(0);
						safeguard.setDeviceSafeguardParam2(0);
						safeguard.setDeviceSafeguardParam3(0);
						safeguard.setDeviceSafeguardParam4(0);
						safeguard.setDeviceSafeguardParam5(0);
						String str ="";
						byte[] nameByte = new byte[19];
						for (int j = 0; j < nameByte.length; j++) {
							nameByte[j] = datas[dataTemp++];
						}
						str = Tools.bytesToString(nameByte);
						// one separator byte lies between the two text fields
						dataTemp++;
						nameByte = new byte[120];
						for (int j = 0; j < nameByte.length; j++) {
							nameByte[j] = datas[dataTemp++];
						}
						// Title and text are joined by two spaces into the stored name.
						str += "  "+Tools.bytesToString(nameByte);
						safeguard.setDeviceSafeguardName(str);

						safeguard.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
						// Numbers already stored for this MAC are skipped, as in the device table
						// branch.
						if (!safeguardDao.findSafeguardBySafeguardNoAndMacAddr(safeguard.getDeviceSafeguardNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
							safeguard_tmplist.add(safeguard);
						}

					}
					if (safeguard_tmplist.size() > 0) {
						safeguardDao.insSafeguards(safeguard_tmplist);
						safeguard_tmplist = null;
					}

					// A 100 ms delay folds several list frames into one rebuild.
					handler.removeMessages(29);
					handler.sendEmptyMessageDelayed(29, 100);

				}
            }
        }
    }

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public void setOnResumeSafeguardList() {
	}

	/**
	 * Reloads rows for the device MAC: push messages for g0a devices, safeguards for all others.
	 */
	private void reflashSafeguardList() {
		if(safeguard_list != null) {
			safeguard_list.clear();
			safeguard_list = null;
		}
		if (macStartWithg0aBit) {
			safeguard_list = safeguardDao.selAllPushMsgsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}else{
			safeguard_list = safeguardDao.selAllSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		// A new adapter is built only when rows exist; with no rows, the previous adapter, or null
		// if none was built, is set again.
		if(this.safeguard_list.size()>0) {
			this.safeguardAdapter = new SafeguardAdapter(this.safeguard_list, this.context);
		}
		crontab_lv.setAdapter(this.safeguardAdapter);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. Message 331 is the setting timeout, 17 the delete timeout and 29 the list
	 * rebuild.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
				case 331:{
					// Shows a failure toast only if no 'zm' reply cleared the flag within the 7
					// seconds.
					if (waitSetDotTimeBackBit) {
						waitSetDotTimeBackBit=false;
						handler.removeMessages(331);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
				}
                case 17:
                    handler.removeMessages(17);
                    // Shows a failure toast only if no 'wt' reply arrived within the 5 seconds.
                    if (sendDeleteCustomUserBit) {
                    	sendDeleteCustomUserBit=false;
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                case 29:
                    reflashSafeguardList();
                    break;
            }
        }
    };

    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			// g0a devices, test mode and login mode 1 consume the long press without opening the
			// dialog.
			if(macStartWithg0aBit){
				return true;
			}
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}

			// While no value has been read, the field is prefilled with an error text instead of a
			// number.
			if(curReadPushMsgTime==986213){
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			}else{
				modifyDeviceItemInputNameEdt.setText(curReadPushMsgTime+"");
			}
			if (modifyDeviceItem_Dialog != null) {
				if (!modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
			}
			return true;
		}
	}
	/**
	 * Fills the global Constat.Bidirection fields that CmdManage.getGsmCtrlCmdReq reads, so they
	 * are complete before the worker thread builds the frame. The value is split low byte first:
	 * 300 gives Param2 44 and Param3 1, and the unused slots are 0xff.
	 */
	private void setDotTroggleDelayTimeCmd(final int delayTime){
		// Returns without sending when no device is selected or the index is out of range.
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
			return;
		Constat.BidirectionDataLen=15;
		Constat.BidirectionMode=0;
		Constat.BidirectionDataCmd=pushMaxSettingCmd;
		Constat.BidirectionParam1=0x0C;
		Constat.BidirectionParam2=delayTime%256;
		Constat.BidirectionParam3=delayTime/256;
		Constat.BidirectionParam4=0xff;
		Constat.BidirectionParam5=0xff;
		Constat.BidirectionParam6=0xff;
		Constat.BidirectionParam7=0xff;
		Constat.BidirectionParam8=0xff;
		Constat.BidirectionParam9=0xff;
		Constat.BidirectionDeviceIDH=0xff;
		Constat.BidirectionDeviceIDL=0xff;
		new Thread() {
			public void run() {
				try {
					byte[] data = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    // The 7 second timeout is armed before sending, so a send that fails silently
                    // still ends with a failure toast.
                    handler.removeMessages(331);
                    waitSetDotTimeBackBit=true;
                    handler.sendEmptyMessageDelayed(331,7*1000);
                    if (MinaService.send(data) != 0) {
						MinaService.send(data);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Requests table msgPushRecordTable from the device; replies come back as 'rt' frames.
	 */
	private void readSafeguardTableCmd(){
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
			return;
		new Thread() {
			public void run() {
				try {
					byte[] data = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
                            msgPushRecordTable, 0, 0, 0);
					if (MinaService.send(data) != 0) {
						MinaService.send(data);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Requests the server push-record list for the device; replies come back as 'ny' frames.
	 */
	private void readSeverSafeguardTableCmd(){
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
			return;
		new Thread() {
			public void run() {
				try {
					byte[] data=null;
					data = CmdManage.getServerPushRecordListCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
							53, msgPushRecordTable);

					// Set before sending, so the first reply clears the old rows.
					realReadCloudSceneListBit=true;
					if (MinaService.send(data) != 0) {
						MinaService.send(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
