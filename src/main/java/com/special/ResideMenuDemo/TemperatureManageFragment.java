/*
 * Fragment that lists the temperature-control schedules stored for the selected device, lets the
 * user add, edit and delete them, and lets the user set a temperature threshold. On creation it
 * picks the redtag or ordinary variant from the device type and MAC, loads schedules from
 * CrontabDao, builds the threshold and delete dialogs, and sends a read-table request on a worker
 * thread. Frames passed to TimmingManagerPageReceiver rebuild the DAO rows from an 'rt' table
 * reply, confirm deletions from a 'wt' reply and record the threshold from a 'zm' reply. A Handler
 * holds the resend, timeout and refresh timers, so each reply has to cancel the matching messages.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.TemperatureControlAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedTemperatureAddActivity;
import com.zalletor.rf.redtagactivitys.RedTemperatureModifyActivity;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zalletor.rf.wifigsmctlactivitys.TemperatureAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.TemperatureModifyActivity;
import com.special.ResideMenu.ResideMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TemperatureManageFragment extends Fragment {
	private Context context = null;
	private View parentView = null;
	private Crontab deleteCrontab;
	private CrontabDao crontabDao = null;
	private ListView crontab_lv;
	private List<Crontab> crontab_list;
	private TemperatureControlAdapter tempCtlAdapter = null;
	/**
	 * Last delete request built by deleteCrontab; static and shared with the handler, which
	 * resends this same array when message 16 fires.
	 */
	private static byte[] cmd = null;
	private ResideMenu resideMenu;
	
	// 長按彈出的溫度設置對話框
	private View modifyDeviceItemDialogShow_View;
	private Dialog modifyDeviceItem_Dialog = null;
	private EditText modifyDeviceItemInputNameEdt = null;
	private TextView modifyDeviceItemDialogTipsTextView;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    private TextView deleteDialogTipsTextView;
    private View deleteItemDialogShow_View;
    private Dialog deleteItem_Dialog = null;
    
    // 標識是否是負數溫度
    private boolean tempBelowZeroBit = false;
    private ImageButton tempPositiveNegSetBtn = null;
    // 2293760 表示尚未讀取到設置值
    private int curReadMinLevel = 2293760;
    
    // 是否設置溫度後等待設置成功後退信息
	private boolean waitSetDotTimeBackBit = false;
	
	/**
	 * True when Constat.checkWifiTypeRedtag accepts the current device; selects the Red*
	 * activities, threshold command 0x6C and the redtag record sizes when parsing a table reply.
	 */
	private boolean redtagBit = false;  
	/**
	 * Device type of the selected device, set in onCreateView; 0xA9 and 0xC1 use a 16-bit
	 * threshold with sign flag 0x8000 and range 0–500, other types an 8-bit one with flag 0x80 and
	 * range 0–50.
	 */
	private int gsmDeviceType = 0x42;
	
	/**
	 * Command code sent in threshold requests and expected back at payload offset 15 of a 'zm'
	 * reply.
	 */
	private int pushMaxSettingCmd = 0x69;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.temperaturecontrol_manage,
				container, false);
		context = inflater.getContext();
		// Reset so the threshold request targets index 0, which setDotTroggleDelayTimeCmd passes
		// on as Param3.
		Constat.currentSelSensorDeviceIndex = 0;
		// Requires currentSelWifiDeviceIndex to be a valid index into curUserDevicesSum.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if (Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			redtagBit = true;
			pushMaxSettingCmd = 0x6C;
		}
		else {
			redtagBit = false;
			pushMaxSettingCmd = 0x69;
		}
		
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		// 定時列表
		crontab_lv = (ListView) parentView
				.findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Test mode and login mode 1 block editing; the same two checks guard add, delete,
				// long press and the threshold dialog.
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				
				if (redtagBit) {
					Intent intent = new Intent(context,
							RedTemperatureModifyActivity.class);
					// crontab_list is the list the adapter shows, so the clicked position maps
					// straight to its record.
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(context,
							TemperatureModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}
			}
		});

		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return true;
				}
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}
				// Kept in a field because both the confirm button and the later 'wt' reply act on
				// this record.
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources()
						.getString(R.string.delete_crontab_title));
				// The guard avoids calling show on a dialog that is already open.
				if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.show();
				}
				return true;
			}
		});

		// 加载已有的定時
		reflashTimmingList();

		resideMenu = ((MenuActivity) getActivity()).getResideMenu();

		// 向左滑動
		parentView.findViewById(R.id.timming_manage_backbtn)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);// 打开左边菜单
					}
				});

		// 添加定時
		parentView.findViewById(R.id.add_devicetimming_btn)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context, R.string.youhasnopermission);
							return;
						}
						
						if (redtagBit) {
							startActivity(new Intent(context, RedTemperatureAddActivity.class));
						}
						else {
							startActivity(new Intent(context, TemperatureAddActivity.class));
						}
					}
				});
		
		
		parentView.findViewById(R.id.temperatureMgImageView).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		// Long press on the temperature image opens the threshold dialog through
		// deviceBackBarBtnLongDown.
		parentView.findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);
		
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context)
				.inflate(R.layout.modifysensorsettingvalue_dialog, null);
		modifyDeviceItem_Dialog =new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window dialogWindow = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Dialog is 468/640 of the screen width and 270/1088 of the usable height, e.g. a 1080 px
		// wide screen gives 789 px.
		lp.width = (int) (ScreenPixel.SCREEN_WIDTH * 468 / 640);
		lp.height = (int) (Constat.NoStatusScreenHeight * 270 / 1088);
		dialogWindow.setAttributes(lp);
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueTemperatureTitle));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
			modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueTemperatureHiHint));
		}
		else {
			modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueTemperatureHint));
		}
		// Numeric keyboard plus a digits-only key listener; the sign is chosen separately with
		// tempPositiveNegSetBtn.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
    						
			@Override
			public void onClick(View v) {
				String inputString = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if (inputString != null && inputString.length() > 0) {
					// Input longer than three characters is rejected before parsing, so parseInt
					// sees at most 999 and cannot overflow.
					if (inputString.length() > 3) {
						if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureHiTip);
						}
						else {
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureTip);
						}
						return;
					}
					int newCfgValue = Integer.parseInt(inputString);
					if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
						if(newCfgValue < 0 || newCfgValue > 500) {
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureHiTip);
							return;
						}
						int newCfgValueTemp = 0;
						// High bit set means positive and cleared means below zero, e.g. +250
						// becomes 0x8000|250 = 0x80FA while -250 stays 0x00FA.
						if (tempBelowZeroBit) {
							newCfgValueTemp = 0x7FFF & newCfgValue;
	                	}
	                	else {
	                		newCfgValueTemp = 0x8000 | newCfgValue;
	                	}
						setDotTroggleDelayTimeCmd(newCfgValueTemp, Constat.currentSelSensorDeviceIndex);
					}
					else {
						// Ordinary devices accept 0–50 with 0x80 as the sign flag, e.g. +25 is
						// sent as 0x99 and -25 as 0x19.
						if(newCfgValue < 0 || newCfgValue > 50) {
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureTip);
							return;
						}
						int newCfgValueTemp = 0;
						if (tempBelowZeroBit) {
							newCfgValueTemp = 0x7F & newCfgValue;
	                	}
	                	else {
	                		newCfgValueTemp = 0x80 | newCfgValue;
	                	}
						setDotTroggleDelayTimeCmd(newCfgValueTemp, Constat.currentSelSensorDeviceIndex);
					}

					// The dialog closes once the request is queued; success or failure is reported
					// later by the 'zm' reply or the 331 timeout.
					if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
						modifyDeviceItem_Dialog.dismiss();
					}
				} else {
					ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
				}
			}
		});
    	modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
    						
			@Override
			public void onClick(View v) {
				if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.dismiss();
				}
			}
		});
    	
    	tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
    	tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles only the local flag and icon; the OK handler applies the flag when it
				// encodes the value.
				if (tempBelowZeroBit) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
    	
    	//**********************长按彈出菜单确定删除定时****************************//
		deleteItemDialogShow_View = (View) LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog,null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		dialogWindow = deleteItem_Dialog.getWindow();
		lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (int)(ScreenPixel.SCREEN_WIDTH * 468 / 640);
		// Same width as the threshold dialog but 180/1088 of the usable height.
		lp.height = (int)(Constat.NoStatusScreenHeight * 180 / 1088);
		dialogWindow.setAttributes(lp);
		
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
    						
			@Override
			public void onClick(View v) {
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});

		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
    				
			@Override
			public void onClick(View v) {
				// Acts on the record captured by the most recent long press.
				deleteCrontab(deleteCrontab);
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});
		
		// Asks the device for its table on creation; the reply arrives as an 'rt' payload and
		// repopulates the DAO.
		readTimmingTableCmd();
		// Marks this page as the current one in shared Constat state.
		Constat.CurrentActivityPage = 0x0b;
		return parentView;
	}

	/**
	 * Sends a table-management request with operation 2 for the record's number with bit 7 masked
	 * off, and arms two timers: message 16 resends the same cmd after 5 s and message 17 reports
	 * failure after 10 s; a 'wt' reply cancels both.
	 */
	private void deleteCrontab(Crontab crontab) {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		TableManage tableManage_del = new TableManage();
		try {
			cmd = tableManage_del.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
					2, crontab.getCrontabNo()&0x7F, "crontab", gsmDeviceType);
			new Thread() {
				@Override
				public void run() {
					try {
						handler.sendEmptyMessageDelayed(16, 5000);//定时5s重发
						// 10s没收到回复给出回复提示
						handler.sendEmptyMessageDelayed(17, 10000);
						//发送已拼好的命令
						int sendResult = MinaService.send(cmd);
						// A nonzero result from MinaService.send leads to one immediate second
						// send.
						if (sendResult != 0) {
							MinaService.send(cmd);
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

	/**
	 * Accepts only frame number 255 whose bytes 4–5 are 'm','h', whose bytes 8–19 carry the
	 * selected device's MAC and whose big-endian length at 20–21 fits the buffer. The inner
	 * payload is rewrapped as an 'hd' frame with its own length header, and the tag at its offsets
	 * 4–5 chooses the handling.
	 */
	public void TimmingManagerPageReceiver(byte[] buffer, final int frameNo) {
		int result = -1;
		if (frameNo != 255 || buffer == null) {
			return;
		}

		int bufLen = -1;
		int intTemp0 = -1;
		byte[] backBuf = null;
		char sign0, sign2;
		bufLen = buffer.length;
		sign0 = (char) (buffer[4] & 0xff);
		sign2 = (char) (buffer[5] & 0xff);
		if (!(sign0 == 'm' && sign2 == 'h')) {
			return;
		}
		
		// Below 24 bytes there is no room for the 22-byte header plus the two payload tag bytes.
		if (bufLen < 24)
			return;
		backBuf = new byte[12];
		for (int i = 0; i < 12; i++ ) {
			backBuf[i] = buffer[8 + i];
		}
		String backMacStr = Tools.bytesToString(backBuf);//处理MAC
		if (!backMacStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			return;
		}
		
		// Big-endian payload length, e.g. bytes 0x00 0x1D give 29, so the frame must hold at least
		// 22 + 29 = 51 bytes.
		int subLen = (buffer[20] & 0xFF) * 256 
				+ (buffer[21] & 0xff);
		if (bufLen < 22 + subLen) {
			return;
		}
		
		// recvBuffer offset k+4 equals buffer offset k+22; the header stores the total length,
		// e.g. subLen 29 gives 33, written as 0x00 0x21.
		byte[] recvBuffer = new byte[subLen + 4];
		recvBuffer[0] = (byte)'h';
		recvBuffer[1] = (byte)'d';
		intTemp0 = (subLen + 4) / 256;
		recvBuffer[2] = (byte) intTemp0;
		intTemp0 = (subLen + 4) % 256;
		recvBuffer[3] = (byte) intTemp0;
		
		System.arraycopy(buffer, 22, recvBuffer, 4, subLen + 4 - 4);
		
		sign0 = (char) (recvBuffer[4] & 0xff);
		sign2 = (char) (recvBuffer[5] & 0xff);

		// 'wt' answers the pending delete; the result byte at offset 7 is 0 on success.
		if (sign0 == 'w' && sign2 == 't') {
			result = (int) (recvBuffer[7] & 0xff);
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3085\ufffd\ufffd\ufffd\ufffd\ufffd-----------------------------------");
			if (result == 0) {
				handler.removeMessages(16);
				handler.removeMessages(17);
				// Relies on the deleteCrontab field still holding the record chosen by the long
				// press.
				crontabDao.delCrontabByCrontabNo(deleteCrontab.getCrontabNo(), 
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
				crontab_list = crontabDao.selAllTempCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0);
				tempCtlAdapter.setData(crontab_list);
				tempCtlAdapter.notifyDataSetChanged();
				ToastUtil.showToast(context, R.string.operation_success);
			} else {
				handler.removeMessages(16);
				handler.removeMessages(17);
				ToastUtil.showToast(context,
						R.string.operation_faild);
			}
		}
		else if (sign0 == 'z' && sign2 == 'm') {
			if (recvBuffer.length >= 23) {
				int backCmd = (int)(recvBuffer[7] & 0xFF);
				int backCtlFrNo = (int)(recvBuffer[8] & 0xFF);
				if (backCmd == 0xAA && backCtlFrNo >= 0x0F) {
					// 查看是否是查询返回
					backCmd = (int)(recvBuffer[15] & 0xFF);
					int backSensorNo = (int)(recvBuffer[14] & 0xFF);
					if (backCmd == pushMaxSettingCmd  && backSensorNo == 0x01 && waitSetDotTimeBackBit) {
						if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
							// Wide devices split the threshold into low byte 19 and high byte 21,
							// skipping byte 20, e.g. 0xFA and 0x80 give 0x80FA.
							curReadMinLevel = (0xFF & recvBuffer[19]) + ((0xFF & recvBuffer[21]) * 256);
						}
						else {
							curReadMinLevel = 0xFF & recvBuffer[19];
						}
						// Cancelling 331 and clearing the flag stop the timeout from reporting
						// failure after this success.
						handler.removeMessages(331);
						waitSetDotTimeBackBit = false;
						ToastUtil.showToast(context, R.string.operation_success);
					}
				}
			}
		}
		
		else if (sign0 == 'r' && sign2 == 't') {
			if (recvBuffer.length >= 13) {
				if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
					curReadMinLevel = (0xFF & recvBuffer[10]) + ((0xFF & recvBuffer[12]) * 256);
				}
				else {
					curReadMinLevel = recvBuffer[10] & 0xff;
				}
				// Rows for this MAC are removed through delTempCrontabByMacAddr first, so the
				// reply replaces them rather than adding to them.
				crontabDao.delTempCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
				List<Crontab> crontabs = new ArrayList<Crontab>();
				
				int no = 0, hour = 0, minute = 0;
				int len = 0;
				// Record size depends on variant and type: 4 bytes base, 5 with an extra type
				// byte, 6 for 0xA9/0xC1 which also carry a high hour byte; integer division drops
				// a trailing partial record, e.g. a 38-byte payload with 5-byte records gives
				// (38-13)/5 = 5 records.
				if (redtagBit) {
					if (gsmDeviceType == 0x4C || gsmDeviceType == 0x58 || gsmDeviceType == 0x8B 
							|| gsmDeviceType == 0x8C || gsmDeviceType == 0x8D || gsmDeviceType == 0x8E
							|| gsmDeviceType == 0x8F || gsmDeviceType == 0x90 || gsmDeviceType == 0x9A
							|| gsmDeviceType == 0xA4 || gsmDeviceType == 0xA7 || gsmDeviceType == 0xAD) {
						len = (recvBuffer.length - 13)/5;
					}				
					else if (gsmDeviceType == 0xA9) {
						len = (recvBuffer.length - 13)/6;
					}
			        else if (gsmDeviceType == 0xC1) {
			        	len = (recvBuffer.length - 13)/6;
					}
					else {
						len = (recvBuffer.length - 13)/4;
				   }			
				}else {
					
					if (gsmDeviceType == 0x4C || gsmDeviceType == 0x89 || gsmDeviceType == 0x9C) {
						len = (recvBuffer.length - 13)/5;
					}
					else {
						len = (recvBuffer.length - 13)/4;
					}
				}
			
				
				int deviceType = 0;
				int deviceType2 = 0;
				int cmd = 0;
				int schedulerNo = 0;
				
				// no is the running offset past 13; the optional bytes bump it inside the loop and
				// the fixed four are added at the end, so each pass advances by exactly one record
				// size.
				while (len > 0) {
					schedulerNo = (int) (recvBuffer[no  + 13] & 0xff);
					cmd = (int) (recvBuffer[no + 14] & 0xff);
					minute = (int) (recvBuffer[no + 15] & 0xff);
					hour = (int) (recvBuffer[no + 16] & 0xff);
					if (redtagBit) {
						if (gsmDeviceType == 0x4C || gsmDeviceType == 0x58 || gsmDeviceType == 0x8B 
								|| gsmDeviceType == 0x8C || gsmDeviceType == 0x8D || gsmDeviceType == 0x8E
								|| gsmDeviceType == 0x8F || gsmDeviceType == 0x90 || gsmDeviceType == 0x9A
								|| gsmDeviceType == 0xA4 || gsmDeviceType == 0xA7 || gsmDeviceType == 0xA9
								|| gsmDeviceType == 0xAD || gsmDeviceType == 0xC1) {
							deviceType2 = (int) (recvBuffer[no + 17] & 0xff);
							no++;
							if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
								// For 0xA9/0xC1 the byte after the type byte is the high byte of
								// hour, making hour a 16-bit value.
								hour = hour | ((recvBuffer[no + 17] & 0xff) << 8);
								no++;
								
								if (gsmDeviceType == 0xC1) {
									// When minute bit 0x40 is set, device2Param1 is 2 and
									// checkSpecialDealNegativeTemp agrees, hour is divided by ten
									// and the remainder goes into the low nibble of minute.
									if (((minute & 0x40) == 0x40) && (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param1() == 2)
											&& Constat.checkSpecialDealNegativeTemp(gsmDeviceType, 0x200, 1, 
									        		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
								        // 需要特殊处理
										int signBit = 0;
										if ((hour & 0x80) == 0x80) {
											signBit = 1;
										}
								        // Bit 7 of hour is the sign; the magnitude is bits 0–6
								        // plus the bits above 7 shifted down one, e.g. hour 0x0185
								        // gives sign 1 and magnitude 0x05|0x80 = 133, so
								        // decimalMlp is 13 and decimalDiv is 3.
								        int tempValue = (hour & 0x7f) | (((hour >> 1) & 0x7f80));
								        int decimalMlp = tempValue / 10;
								        int decimalDiv = tempValue % 10;
								        // Re-inserts the gap at bit 7: 13 stays 0x0D, the sign
								        // then makes hour 0x8D, and the low nibble of minute
								        // becomes 3 while its upper nibble, including 0x40, is
								        // kept.
								        decimalMlp = ((decimalMlp << 1) & 0xff00) | (decimalMlp & 0x7F);
								        if (signBit == 1) {
								        	decimalMlp |= 0x80;
								        }
								        else {
								        	decimalMlp &= 0xff7F;
								        }
								        hour = decimalMlp;
								        minute = decimalDiv |  (minute & 0xf0);
								    }
								}	
							}
						}	
						else {
							// Types without the extra byte get data 0x26.
							deviceType2 = 0x26;
						}
					}else {	
						if (gsmDeviceType == 0x4C || gsmDeviceType == 0x89 || gsmDeviceType == 0x9C) {
							deviceType2 = (int) (recvBuffer[no + 17] & 0xff);
							no++;
						}
						else {
							deviceType2 = 0x26;
						}
					}
					
					Crontab crontab = new Crontab();
					// Bit 7 of the scheduler number marks a scene schedule (device type 0x83); the
					// lower seven bits are the schedule number.
					crontab.setCrontabNo(schedulerNo&0x7F);
					if ((schedulerNo & 0x80) == 0x80) {
						deviceType = 0x83;
					}
					else {
						deviceType = 0x3;
					}
					
					crontab.setDeviceType(deviceType);
					crontab.setCmd(cmd);
					crontab.setData(deviceType2);
					crontab.setReserved(0);
					crontab.setYear(0);
					crontab.setMonth(0);
					crontab.setDay(0);
					crontab.setHour(hour);
					crontab.setMinute(minute);
					crontab.setSecond(0);
					crontab.setWeek(0);
					crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					
					if ((schedulerNo & 0x80) == 0x80) {   // 情景定时
						boolean searchFlag = false;
						int tempIndex = 0;
						// A scene schedule takes the name of the first cloud scene whose number
						// equals the cmd byte, or 'unknown' when none matches.
						while (tempIndex < Constat.curUserCloudScenesSum.size()) {
							if (Constat.curUserCloudScenesSum.get(tempIndex).getSceneNo() == cmd) {
								crontab.setName(Constat.curUserCloudScenesSum.get(tempIndex).getSceneName());
								searchFlag = true;
								break;
							}
							tempIndex++;
						}
						if (!searchFlag) {
							crontab.setName("unknown");
						}
					}
					else {
						crontab.setName("gsm");
					}

					crontabs.add(crontab);
					// 跳过本条记录的固定4字节
					no += 4;
					len--;
				}
				// With no complete record the insert is skipped, and the rows removed above are
				// not replaced.
				if (crontabs.size() > 0) {
					crontabDao.insCrontabs(crontabs);
				}
				
				// The refresh is posted instead of run inline; removing any pending 29 first means
				// a burst of replies triggers one reload 20 ms after the last.
				handler.removeMessages(29);
				handler.sendEmptyMessageDelayed(29, 20);
			}
		}
		
		
	}

	/**
	 * Public entry that rebuilds the list from the DAO without contacting the device.
	 */
	public void setOnResumeCrontabsList() {
		reflashTimmingList();
	}

	/**
	 * Reads the schedules for the selected MAC from the DAO (second argument 0) and installs a new
	 * adapter over them; the click handlers index into this new list.
	 */
	private void reflashTimmingList() {
		if (crontab_list != null) {
			crontab_list.clear();
			crontab_list = null;
		}
		crontab_list = crontabDao.selAllTempCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0);
		tempCtlAdapter = new TemperatureControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}
	
	/**
	 * Created on the thread that builds the fragment; worker threads only post to it, so the
	 * toasts and list refreshes below run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 16) {// 重发命令到服务器
				// Removing 16 keeps one pending resend, and this branch schedules no further one,
				// so each delete is resent by timer once.
				handler.removeMessages(16);
				new Thread() {
					@Override
					public void run() {
						try {
							int sendResult = MinaService.send(cmd);
							if (sendResult != 0) {
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				}.start();
			} 
			else if (msg.what == 17) {// 等待结果超时
				// Message 17 stays queued through the resend, so failure shows 10 s after the
				// first send unless a 'wt' reply cancels it.
				ToastUtil.showToast(context, R.string.operation_faild);
			}
			else if (msg.what == 331) {// 设置温度等待返回超时
				// The flag check ignores a timeout that fires after a 'zm' reply has already
				// cleared it.
				if (waitSetDotTimeBackBit) {
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			}
			else if (msg.what == 29) {
				reflashTimmingList();
			}
		}
	};
	
	/**
	 * Requests the device's table with arguments 0, 15, 0, 0, 0 on a worker thread; skips when the
	 * device list is empty or the index is out of range.
	 */
	private void readTimmingTableCmd() {
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) {
			return ;
		}
		new Thread(){
			@Override
			public void run() {
				try {
					byte[] readDevieTimmingCmd = CmdManage.getReadTableCmd(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							0, 15, 0, 0, 0);
					int sendResult = MinaService.send(readDevieTimmingCmd);
					if (sendResult != 0) {
						MinaService.send(readDevieTimmingCmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Long-press listener that fills the threshold dialog from curReadMinLevel and shows it.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View arg0) {
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
				// The sentinel means no threshold has been read yet, so a message string goes into
				// the field instead of a number.
				if (curReadMinLevel == 2293760) {
					modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
				}
				else {
					// Decoding mirrors the OK handler: the low 15 bits are the magnitude and bit
					// 0x8000 set means positive, e.g. 0x80FA shows 250 with the positive icon.
					int tempInt = curReadMinLevel & 0x7fff;
					modifyDeviceItemInputNameEdt.setText("" + tempInt);
					if ((curReadMinLevel & 0x8000) == 0x8000) {
						tempBelowZeroBit = false;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
					}
					else {
						tempBelowZeroBit = true;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
					}
				}
			}
			else {
				if (curReadMinLevel == 2293760) {
					modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
				}
				else {
					// Same decoding with 7 bits and flag 0x80, e.g. 0x99 shows 25 as positive and
					// 0x19 shows 25 as negative.
					int tempInt = curReadMinLevel & 0x7f;
					modifyDeviceItemInputNameEdt.setText("" + tempInt);
					if ((curReadMinLevel & 0x80) == 0x80) {
						tempBelowZeroBit = false;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
					}
					else {
						tempBelowZeroBit = true;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
					}
				}				
			}
			if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
				modifyDeviceItem_Dialog.show();
			}	
			return true;
		}
	}
	
	/**
	 * Writes the threshold request parameters into static Constat fields, then on a worker thread
	 * builds the request for the selected MAC, arms the 7 s 331 timeout and sends it.
	 */
	private void setDotTroggleDelayTimeCmd(int triggerDelayTime, int curSelDotIndex) {
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size()) {
			return ;
		}
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		Constat.BidirectionDataCmd = pushMaxSettingCmd;
		Constat.BidirectionParam1 = 0x0C;  
		Constat.BidirectionParam2 = triggerDelayTime;
		Constat.BidirectionParam3 = curSelDotIndex;
		// Wide devices split the value into low byte Param2 and high byte Param4, e.g. 0x80FA
		// gives 250 and 128; other types keep the whole value in Param2 and put 0xFF in Param4.
		if (gsmDeviceType == 0xA9 || gsmDeviceType == 0xC1) {
			Constat.BidirectionParam2 = triggerDelayTime % 256;
		    Constat.BidirectionParam4 = triggerDelayTime / 256;
		}
		else {
			Constat.BidirectionParam4 = 0xFF;
		}
		Constat.BidirectionParam5 = 0xFF;
		Constat.BidirectionParam6 = 0xFF;
		Constat.BidirectionParam7 = 0xFF;
		Constat.BidirectionParam8 = 0xFF;
		Constat.BidirectionParam9 = 0xFF;
		Constat.BidirectionDeviceIDH = 0xFF;
		Constat.BidirectionDeviceIDL = 0xFF;
		new Thread(){
			@Override
			public void run() {
				try {
					byte[] gsmCtrlCmdBytes = CmdManage.getGsmCtrlCmdReq(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					// The wait flag and timeout are set before sending, so an early 'zm' reply
					// already finds waitSetDotTimeBackBit true.
					handler.removeMessages(331);
					waitSetDotTimeBackBit = true;
					handler.sendEmptyMessageDelayed(331, 7000);
					int sendResult = MinaService.send(gsmCtrlCmdBytes);
					if (sendResult != 0) {
						MinaService.send(gsmCtrlCmdBytes);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
}
