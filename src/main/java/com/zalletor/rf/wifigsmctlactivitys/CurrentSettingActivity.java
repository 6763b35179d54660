/*
 * Lists the scheduled tasks stored locally for the selected device, keeps that table in step with
 * the device over MinaService, and edits two device parameter pairs through dialogs. onCreate
 * picks a branch from the device type (redtagBit), wires the list, three dialogs and their
 * listeners, registers HumidityAddReceiver, and ends by sending a read-table request. Replies
 * arrive as broadcasts: an "rt" reply rewrites the stored tasks and posts message 29 so
 * reflashTimmingList reloads the list, a "wt" reply confirms a delete started by deleteCrontab,
 * and a "zm" reply confirms a value sent by setDotTroggleDelayTimeCmd. Resends and timeouts go
 * through the shared handler (16, 17, 331), and fields such as cmd, pendingDeleteCrontab and
 * waitSetDotTimeBackBit are written by background send threads and read on the main thread. Nearly
 * every path reads the device at Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex),
 * so that index must stay valid while the screen is open.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.CurrentControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedCurrentAddActivity;
import com.zalletor.rf.redtagactivitys.RedCurrentModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定时任务管理
 */
public class CurrentSettingActivity extends Activity {
	/**
	 * Log tag used by the broadcast receiver when a packet arrives.
	 */
	private String TAG = "CurrentSettingActivity";
	/**
	 * Registered in onCreate for Constat.CURRENTSETTING_ACTION and unregistered in onDestroy;
	 * stays null when onCreate redirects to login, which onDestroy checks for.
	 */
	private HumidityAddReceiver humidityAddReceiver;// 添加的设备后的广播接收对象
	private ListView crontab_lv;// 记录列表
	/**
	 * Replaced by reflashTimmingList and by the delete-success path in the receiver; the item
	 * click and long-click listeners index it by position, so it must be the same list the adapter
	 * shows.
	 */
	private List<Crontab> crontab_list;// 记录集合
	private Context context;
	private CurrentControlAdapter tempCtlAdapter;// 适配器
	/**
	 * Static, so it is shared by every instance of this activity; it holds the last delete
	 * request, and handler message 16 resends whatever is stored here.
	 */
	private static byte[] cmd;// 命令
	/**
	 * Row chosen by a long press on the list; the confirm button of the delete dialog passes it to
	 * deleteCrontab.
	 */
	private Crontab deleteCrontab;
	/**
	 * Set just before a delete request is sent so the receiver knows which local row to remove
	 * when the "wt" reply reports success.
	 */
	private Crontab pendingDeleteCrontab;
	private CrontabDao crontabDao;

	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private TextView deleteDialogTipsTextView;

	private Dialog modifyDeviceItem_Dialog;
	private View modifyDeviceItemDialogShow_View;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	private EditText modifySensorThresholdEdt;
	private ImageButton tempPositiveNegSetBtn;

	/**
	 * Toggled by tempPositiveNegSetBtn; when false the first dialog sends its value with bit
	 * 0x8000 set, when true with that bit cleared.
	 */
	private boolean tempBelowZeroBit = false;
	/**
	 * Attached as the long-click listener of temperatureMgImageView; opens the first edit dialog.
	 */
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;// 长按传感器结果值

	/**
	 * 0x230000 marks "not read yet"; every value parsed from a reply is at most 0xFFFF, so the
	 * marker cannot collide with real data, and the dialogs show an error text instead of a number
	 * while it is set.
	 */
	private int curReadModifyValue = 0x230000;
	/**
	 * Threshold shown in the first dialog; comes from bytes 6 and 12 of an "rt" reply or bytes 21
	 * and 22 of a "zm" reply.
	 */
	private int curReadThresholdValue = 0x230000;
	/**
	 * True from the moment a set request is sent until a matching "zm" reply arrives or message
	 * 331 fires; a "zm" reply is only acted on while this is true, and 331 only shows its failure
	 * toast while it is true.
	 */
	private boolean waitSetDotTimeBackBit = false;// 等待设置返回
	/**
	 * Version row for the 0x7C table, loaded in readTimmingTableCmd and updated or inserted by the
	 * receiver when the device reports a different version.
	 */
	private Version tableVersion = null;
	private VersionDao versionDao;
	/**
	 * Version sent in the read request; the receiver compares the version in the reply with it to
	 * decide whether to rebuild the stored tasks.
	 */
	int readTableVersion = 0;
	/**
	 * Decided once in onCreate; it selects the add and modify activities, the delete index, the
	 * list query, the read request and how the "rt" reply is parsed.
	 */
	private boolean redtagBit = false;
	/**
	 * Overwritten in onCreate with the selected device's type; later checks compare it with 0x7C,
	 * 0xB1, 0xBB, 0xB7, 0xBE, 0xC5 and 0xC8.
	 */
	private int gsmDeviceType = 0x4B;// 默认

	// 拉闸相关的
	private Dialog modifyDeviceItem_Dialog2;
	private View modifyDeviceItemDialogShow_View2;
	private EditText modifyDeviceItemInputNameEdt2;
	private EditText modifySensorThresholdEdt2;
	private Button rememberStateBtn;// 记忆掉电状态按钮
	private ImageButton phasefailuresetting_btn;// 参数设置

	/**
	 * Low 15 bits are the value shown in the second dialog and bit 0x8000 is the
	 * remember-power-off flag; starts from the cached device parameters in onCreate and is updated
	 * from "rt" and "zm" replies.
	 */
	private int curReadPhasefailureValue = 0x230000;
	/**
	 * Threshold shown in the second dialog; read from byte 15 of an "rt" reply for meter types or
	 * byte 21 of a "zm" reply.
	 */
	private int curReadThresholdValue2 = 0x230000;
	/**
	 * Remember-power-off choice; reloaded from bit 0x8000 of curReadPhasefailureValue whenever the
	 * second dialog opens, and toggled by rememberStateBtn.
	 */
	private boolean rememberPowerOffBit = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the service is not running, the screen sends the user to LoginActivity and closes;
		// super.onCreate is still called before returning because Android requires it in every
		// onCreate.
		if (!Constat.startApplicationServiceBit) {// 为启用Service
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currentcontrol_manage);
		context = this;
		// The device type is read once here; the rest of the screen assumes it does not change
		// while open.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if (Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			redtagBit = true;
		} else {
			redtagBit = false;
		}
		humidityAddReceiver = new HumidityAddReceiver();
		// crontabDao must exist before reflashTimmingList and before the receiver can deliver a
		// reply, both of which query it.
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		versionDao = new VersionDao(context);

		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		// A tap opens the modify screen for that row; the row is passed as an extra, so Crontab
		// has to be Serializable or Parcelable for putExtra to accept it.
		crontab_lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 定时列表,點擊,進入詳情界面
				if (redtagBit) {
					Intent intent = new Intent(context, RedCurrentModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, CurrentModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}
			}
		});
		// Returning true consumes the long press so no item click follows; the delete dialog it
		// shows is created later in onCreate, which has finished before any listener can run.
		crontab_lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Test mode and view-only login (CURRENTLOGINMODE 1) block the delete with a
				// toast.
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return true;
				}
				if (MinaService.CURRENTLOGINMODE == 1) {// 只能查看
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}

				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.show();
				}
				return true;
			}
		});
		// Registered before the read request at the end of onCreate so the reply to that request
		// is not missed.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.CURRENTSETTING_ACTION);

		// Shows the tasks already in the database before the device reply arrives.
		reflashTimmingList();
		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CurrentSettingActivity.this.finish();
			}
		});
		// 弹入添加定时器界面
		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (redtagBit) {
					startActivity(new Intent(context, RedCurrentAddActivity.class));
				} else {
					startActivity(new Intent(context, CurrentAddActivity.class));
				}
			}
		});

		// This button is made visible below only for types 0xB7, 0xBE, 0xC5 and 0xC8.
		phasefailuresetting_btn = (ImageButton) findViewById(R.id.phasefailuresetting_btn);
		phasefailuresetting_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拉闸参数设置
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if (MinaService.CURRENTLOGINMODE == 1) {// 只能查看
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}

				{
					// Fills the second dialog from the last known values; for example 0x81F4 shows
					// 500 (0x81F4 & 0x7FFF) with the remember state on, and the marker 0x230000
					// shows the error text instead.
					if (curReadPhasefailureValue == 0x230000) {
						modifyDeviceItemInputNameEdt2.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
					} else {
						int readValue = curReadPhasefailureValue&0x7fff;
						modifyDeviceItemInputNameEdt2.setText("" + readValue);
						if ((curReadPhasefailureValue&0x8000)==0x8000) {
							rememberPowerOffBit = true;
							rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
						}else{
							rememberPowerOffBit = false;
							rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
						}
					}
				}
				{
					if (curReadThresholdValue2 == 0x230000) {
						modifySensorThresholdEdt2.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
					} else {
						int readValue = curReadThresholdValue2;
						modifySensorThresholdEdt2.setText("" + readValue);
					}
				}
				// 弹出对话框
				if (modifyDeviceItem_Dialog2 != null && !modifyDeviceItem_Dialog2.isShowing()) {
					modifyDeviceItem_Dialog2.show();
				}
			}
		});

		// Each cached device parameter packs two 16-bit values: sensor index 0x801, 0x803 or 0x805
		// takes the low half and 0x802, 0x804 or 0x806 the high half. For example index 0x802 with
		// Param6 0x00C80064 gives 0x00C8 = 200. Any other index leaves the 0x230000 marker in
		// place.
		int sensorValue=curReadPhasefailureValue;
		// Type 0xB7 keeps the value in the Device2Param fields and the meter types 0xBE, 0xC5 and
		// 0xC8 in the Device3Param fields; the receiver writes back to the same fields.
		if (gsmDeviceType == 0xB7) {// 拉闸
			if (Constat.currentSelSensorDeviceIndex==0x801) {
				sensorValue=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param6()&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x802) {
				sensorValue=(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param6()>>16)&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x803) {
				sensorValue=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param7()&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x804) {
				sensorValue=(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param7()>>16)&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x805) {
				sensorValue=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param8()&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x806) {
				sensorValue=(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param8()>>16)&0xFFFF;
			}
			curReadPhasefailureValue = sensorValue;
			
			phasefailuresetting_btn.setVisibility(View.VISIBLE);// 显示参数设置
		} else if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {// 电表
			if (Constat.currentSelSensorDeviceIndex==0x801) {
				sensorValue=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6()&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x802) {
				sensorValue=(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6()>>16)&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x803) {
				sensorValue=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7()&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x804) {
				sensorValue=(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7()>>16)&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x805) {
				sensorValue=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()&0xFFFF;
			}else if (Constat.currentSelSensorDeviceIndex==0x806) {
				sensorValue=(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>16)&0xFFFF;
			}
			curReadPhasefailureValue = sensorValue;
			
			phasefailuresetting_btn.setVisibility(View.VISIBLE);// 显示参数设置
		}
		
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Long press on this image opens the first edit dialog through deviceBackBarBtnLongDown.
		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

		// 拉闸
		modifyDeviceItemDialogShow_View2 = LayoutInflater.from(context).inflate(R.layout.modifycurrentphasefailure_dialog, null);
		modifyDeviceItem_Dialog2 = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog2.setContentView(modifyDeviceItemDialogShow_View2);

		Window dialogWindow = modifyDeviceItem_Dialog2.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {
			lp.height = Constat.NoStatusScreenHeight * 360 / 1088;
		} else {
			lp.height = Constat.NoStatusScreenHeight * 270 / 1088;
		}
		dialogWindow.setAttributes(lp);
		modifyDeviceItemInputNameEdt2 = (EditText) modifyDeviceItemDialogShow_View2.findViewById(R.id.modifyName_et);
		// Digits-only input means Integer.parseInt below only sees digits, and the length caps
		// keep every parsed number far inside int range.
		modifyDeviceItemInputNameEdt2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt2.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifySensorThresholdEdt2 = (EditText) modifyDeviceItemDialogShow_View2.findViewById(R.id.phasethresholdthreshold_et);
		if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {
			modifySensorThresholdEdt2.setHint(context.getResources().getString(R.string.modifyPhaseThresholdValueHint2));
		} else {
			modifySensorThresholdEdt2.setHint(context.getResources().getString(R.string.modifyPhaseThresholdValueHint));
		}
		modifySensorThresholdEdt2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifySensorThresholdEdt2.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		// The extra threshold row is only shown for the meter types.
		LinearLayout currentPhase_llt=(LinearLayout) modifyDeviceItemDialogShow_View2.findViewById(R.id.currentphase_llt);
		if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {
			currentPhase_llt.setVisibility(View.VISIBLE);
		} else {
			currentPhase_llt.setVisibility(View.GONE);
		}
		
		// Validates the value (1 to 5000, at most 4 digits) and the threshold (at most 2 digits; 0
		// to 10 for meters, 1 to 10 otherwise) before anything is sent; each failure shows a toast
		// and leaves the dialog open.
		modifyDeviceItemDialogShow_View2.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String newint = modifyDeviceItemInputNameEdt2.getText().toString().trim();
				if (newint != null && newint.length() > 0) {
					if (newint.length() > 4) {
						ToastUtil.showToast(context, R.string.inputCurrentPhasefailureValue);
						return;
					}
					int intValue = Integer.parseInt(newint);
					if (intValue < 1 || intValue > 5000) {
						ToastUtil.showToast(context, R.string.inputCurrentPhasefailureValue);
						return;
					}

					String newThreshold = modifySensorThresholdEdt2.getText().toString().trim();
					if (newThreshold == null || newThreshold.length() < 1) {
						ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
						return;
					}
					if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {
						if (newThreshold.length() > 2) {
							ToastUtil.showToast(context, R.string.modifyPhaseThresholdValueTip2);
							return;
						}
					} else {
						if (newThreshold.length() > 2) {
							ToastUtil.showToast(context, R.string.modifyPhaseThresholdValueTip);
							return;
						}
					}
					int newIntValue = Integer.parseInt(newThreshold);
                    if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {
						if (newIntValue > 10) {
							ToastUtil.showToast(context, R.string.modifyPhaseThresholdValueTip2);
							return;
						}
					} else {
						if (newIntValue < 1 || newIntValue > 10) {
							ToastUtil.showToast(context, R.string.modifyPhaseThresholdValueTip);
							return;
						}
					}
                    
                    // Meters send 0xF400 plus the entered threshold, so 7 becomes 0xF407; other
                    // types send the fixed word 0xF4B7, so for them the entered number is only
                    // validated. The high byte 0xF4 is what the receiver checks in the "zm" reply
                    // to route it to the phase-failure fields.
                    int threshold=0;
          
                    if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {
						threshold=0xF400|newIntValue;
					} else {
						threshold=0xF4B7;
					}
                    
                    int newInt;
                  //电流值
                    if (rememberPowerOffBit) {
                    	newInt=0x8000|intValue;
					}else{
						newInt=0x7fff&intValue;
					}
                    
					// Only the low byte of the sensor index is passed as the id, so 0x803 becomes
					// 0x03.
					setDotTroggleDelayTimeCmd(newInt, threshold, (Constat.currentSelSensorDeviceIndex&0xFF));

					// The dialog closes at once; success or failure is reported later by the "zm"
					// reply or the 331 timeout.
					if (modifyDeviceItem_Dialog2 != null && modifyDeviceItem_Dialog2.isShowing()) {
						modifyDeviceItem_Dialog2.dismiss();
					}
				} else {
					ToastUtil.showToast(context, R.string.currentPhasefailurevaluecannotbenull);
				}
			}
		});
		modifyDeviceItemDialogShow_View2.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modifyDeviceItem_Dialog2 != null && modifyDeviceItem_Dialog2.isShowing()) {
					modifyDeviceItem_Dialog2.dismiss();
				}
			}
		});
		// Toggles the flag and the button background; the value is only sent when OK is pressed.
		rememberStateBtn=(Button) modifyDeviceItemDialogShow_View2.findViewById(R.id.rememberstate_btn);
		rememberStateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                 if (rememberPowerOffBit) {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}else{
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				}
			}
		});

		// First dialog: value and threshold, each 0 to 100 with at most 3 digits, sent with a sign
		// bit chosen by tempPositiveNegSetBtn.
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);

		Window dialogWindow1 = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes();
		dialogWindow1.setGravity(Gravity.CENTER);
		lp1.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;// 夜给视图空出来一点空间
		lp1.height = Constat.NoStatusScreenHeight * 360 / 1088;
		dialogWindow1.setAttributes(lp1);

		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueCurrentTitle));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueCo2Hint));
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
		modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueCo2Hint));
		modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String newint = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if (newint != null && newint.length() >= 1) {
					if (newint.length() > 3) {
						ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
						return;
					}
					int intValue = Integer.parseInt(newint);
					if (intValue < 0 || intValue > 100) {
						ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
						return;
					}

					String newThreshold = modifySensorThresholdEdt.getText().toString().trim();
					if (newThreshold == null || newThreshold.length() < 1) {
						ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
						return;
					}
					if (newThreshold.length() > 3) {
						ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
						return;
					}
					int newIntValue = Integer.parseInt(newThreshold);
					if (newIntValue < 0 || newIntValue > 100) {
						ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
						return;
					}

					// Positive values carry bit 0x8000 and negative ones do not: 25 is sent as
					// 0x8019 when positive and 0x0019 when negative; deviceBackBarBtnLongDown
					// reads the bit back the same way.
					int newInt;
					if (tempBelowZeroBit) {
						newInt = (intValue&0x7FFF);
					} else {
						newInt = (intValue|0x8000);
					}

					// The threshold is sent unchanged as the second word, so 30 becomes 0x001E.
					setDotTroggleDelayTimeCmd(newInt, newIntValue, (Constat.currentSelSensorDeviceIndex&0xFF));

					if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
						modifyDeviceItem_Dialog.dismiss();
					}
				} else {
					ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
				}
			}
		});
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.dismiss();
				}
			}
		});

		// Toggles the sign flag and the icon; the flag is reset from the read value each time the
		// dialog opens.
		tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
		tempPositiveNegSetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempBelowZeroBit) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});

		// Delete confirmation dialog, 180/1088 of the usable screen height.
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);

		Window dialogWindow3 = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams lp3 = dialogWindow3.getAttributes();
		dialogWindow3.setGravity(Gravity.CENTER);
		lp3.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;// 夜给视图空出来一点空间
		lp3.height = Constat.NoStatusScreenHeight * 180 / 1088;
		dialogWindow3.setAttributes(lp3);
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);

		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});
		// Confirm passes the row saved by the long press; the dialog closes whether or not
		// deleteCrontab goes on to send.
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCrontab(deleteCrontab);
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});

		// Sent last, after every view and dialog exists, because the reply updates fields the
		// dialogs read.
		readTimmingTableCmd();
	}

	/**
	 * Asks the device to delete one task and waits for the "wt" reply in the receiver, which
	 * removes the local row on success. Message 16 resends the stored request after 5 s and
	 * message 17 shows a failure toast after 10 s; a "wt" reply cancels both. Test mode and
	 * view-only login stop it before anything is sent.
	 */
	private void deleteCrontab(final Crontab crt) {
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {// 只能查看
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		TableManage tabMag = new TableManage();
		try {
			int deleteIndex = 0;
			// For redtag type 0x7C the index is 0x930000 joined with the task number, so task
			// 0x0105 becomes 0x930105; every other case clears bit 7, so 0x0185 becomes 0x0105.
			if (redtagBit) {
				if (gsmDeviceType == 0x7C) {
					deleteIndex = 0x930000;
					deleteIndex = crt.getCrontabNo() | deleteIndex;
				} else {
					deleteIndex = crt.getCrontabNo() & 0xFF7F;
				}
			} else {
				deleteIndex = crt.getCrontabNo() & 0xFF7F;
			}

			Constat.deleteSettingRainfallBit = false;
			// Operation 2 on the "crontab" table; getTableManagementReq can throw
			// UnsupportedEncodingException, in which case nothing is sent.
			byte[] device_cmd = tabMag.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, deleteIndex, "crontab", gsmDeviceType);

			// Stored in the static field so handler message 16 can resend the same bytes.
			cmd = device_cmd;
			// Set before the thread starts so a quick reply already finds the row to remove.
			pendingDeleteCrontab = crt;
			new Thread() {
				public void run() {
					try {
						// The results of getSocketType are not used here.
						MinaService.getSocketType();
						// Both timers are queued before the first send; the handler is bound to
						// the main thread, so its messages run there even though they are posted
						// from this thread.
						handler.sendEmptyMessageDelayed(16, 5000);
						MinaService.getSocketType();
						handler.sendEmptyMessageDelayed(17, 10000);
						// A nonzero result from send is retried once right away; exceptions are
						// only printed.
						int result = MinaService.send(cmd);
						if (result != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
	}

	// 再次进入该页面的时候
	@Override
	protected void onResume() {
		// Flag 68 is stored on the application object, and the list is reloaded because the add
		// and modify screens change the database while this screen is paused.
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(68);
		System.gc();
		reflashTimmingList();
	}

	// 刷新列表
	private void reflashTimmingList() {
		// Reloads tasks for the selected device from the database and replaces the adapter.
		// A GSM device lists rainfall tasks, the kind CurrentAddActivity stores and the GSM table
		// reply is read as. Redtag types filter by the low byte of the sensor index moved into the
		// high byte; for example, 0x801 gives 0x0100.
		if (crontab_list != null) {
			// The old list is emptied before the query returns a fresh one for the new adapter.
			crontab_list.clear();
			crontab_list = null;
		}
		if (!redtagBit) {// 雨量计
			crontab_list = crontabDao.selAllRainfallCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		} else {
			crontab_list = crontabDao.selAllCurrentCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
		}
		// A new adapter is built on each reload; the delete-success path in the receiver instead
		// pushes new data into this tempCtlAdapter, which exists because onCreate always reloads
		// once first.
		tempCtlAdapter = new CurrentControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}

	// 根据具体设备不同，读取不同的表格
	private void readTimmingTableCmd() {
		if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			if (redtagBit) {
				new Thread() {
					public void run() {
						try {
							byte[] readTable_cmd = null;
							if (gsmDeviceType == 0x7C) {
								// The 0x7C version is looked up by the high byte of the sensor
								// index, for example 0x0800 for 0x801, so the device can report
								// whether its table changed; all other types request version 0.
								tableVersion = versionDao.selVersionByTableNo((Constat.currentSelSensorDeviceIndex&0xFF00), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
								if (tableVersion != null) {
									readTableVersion = tableVersion.getTableVersion();
								} else {
									readTableVersion = 0;
								}
							} else {
								readTableVersion = 0;
							}
							
							// Redtag devices read the table named by the sensor index, or 0x24
							// when the index is 0 or less.
							int defaultTableType=0x24;
							if (Constat.currentSelSensorDeviceIndex>0) {
								defaultTableType=Constat.currentSelSensorDeviceIndex;
							}
							readTable_cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, defaultTableType, readTableVersion, 0, 0);
							
							int result = MinaService.send(readTable_cmd);
							if (result != 0) {
								MinaService.send(readTable_cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			} else {
				// 普通wifi任务列表
				new Thread() {
					public void run() {
						try {
							byte[] readTable_cmd = null;
							// Non-redtag devices always read table 0x19 with version 0.
							readTable_cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, 0x19, 0, 0, 0);

							int result = MinaService.send(readTable_cmd);
							if (result != 0) {
								MinaService.send(readTable_cmd);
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
	 * Sends a value word and a threshold word to the selected device and arms a 7 s timeout
	 * (message 331). The request is first written into the shared Constat.Bidirection fields, then
	 * a background thread builds the packet with CmdManage.getGsmCtrlCmdReq for the device MAC and
	 * sends it, retrying once on a nonzero result. The receiver's "zm" branch completes the
	 * exchange.
	 */
	private void setDotTroggleDelayTimeCmd(int value, int threatoldValue, int sensorId) {
		if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			Constat.BidirectionDataLen = 15;
			Constat.BidirectionMode = 0;
			Constat.BidirectionDataCmd = 0x7B;
			Constat.BidirectionParam1 = 0x0C;
			// Each word is split low byte first: 0x81F4 gives Param2 0xF4 and Param3 0x81, and
			// 0xF407 gives Param4 0x07 and Param5 0xF4; the receiver reads the reply in the same
			// order, so byte 22 carries the 0xF4 marker.
			Constat.BidirectionParam2 = value % 256;
			Constat.BidirectionParam3 = value / 256;
			Constat.BidirectionParam4 = threatoldValue % 256;
			Constat.BidirectionParam5 = threatoldValue / 256;
			Constat.BidirectionParam6 = 0xFF;
			Constat.BidirectionParam7 = 0xFF;
			Constat.BidirectionParam8 = 0xFF;
			Constat.BidirectionParam9 = 0xFF;

			// 0x7C uses command 0xF7 with the full two-byte sensor address; other types keep 0x7B
			// with 0xFF and the one-byte id. The receiver accepts both command values in the "zm"
			// reply.
			if (gsmDeviceType == 0x7C) {
				Constat.BidirectionDataCmd = 0xf7;
				Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xFF;// 子设备的真正地址编号
				Constat.BidirectionDeviceIDL = (Constat.currentSelSensorDeviceIndex) & 0xFF;
			} else {
				Constat.BidirectionDeviceIDH = 0xFF;
				Constat.BidirectionDeviceIDL = sensorId;
			}

			new Thread() {
				public void run() {
					try {
						byte[] dotSetCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

						// 定时发送，通知界面超时
						handler.removeMessages(331);
						waitSetDotTimeBackBit = true;
						handler.sendEmptyMessageDelayed(331, 7000);

						int result = MinaService.send(dotSetCmd);

						if (result != 0) {
							MinaService.send(dotSetCmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Opens the first edit dialog filled with the last read values, after the same test-mode and
	 * view-only checks as the other edit paths. Bit 0x8000 set means positive: 0x8019 shows 25
	 * with the positive icon, 0x0019 shows 25 with the negative icon.
	 */
	public class deviceBackBarBtnLongDown implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}
			if (MinaService.CURRENTLOGINMODE == 1) {// 只能查看
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			if (curReadModifyValue == 0x230000) {
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			} else {
				int readValue = curReadModifyValue&0x7fff;
				modifyDeviceItemInputNameEdt.setText("" + readValue);
				if ((curReadModifyValue & 0x8000) == 0x8000) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
			{
				if (curReadThresholdValue == 0x230000) {
					modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
				} else {
					int readValue = curReadThresholdValue;
					modifySensorThresholdEdt.setText("" + readValue);
				}
			}

			// 弹出对话框
			if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
				modifyDeviceItem_Dialog.show();
			}
			return true;
		}
	}

	/**
	 * Created on the main thread, so every case runs there. 16 resends the static cmd once on a
	 * new thread, 17 shows a failure toast, 29 reloads the list, and 331 shows a failure toast
	 * only while a set request is still waiting.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16:// 重发命令
				// Message 16 is not queued again, so a delete gets one delayed resend on top of
				// the immediate retry.
				handler.removeMessages(16);// 先清空消息
				new Thread() {
					public void run() {
						try {
							int result = MinaService.send(cmd);
							if (result != 0) {
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				break;
			case 17:// 超时未收到返回包

				// Only a toast; nothing is cancelled or rolled back, and the local row stays until
				// a successful reply.
				ToastUtil.showToast(context, R.string.operation_faild);

				break;
			case 29:// 刷新列表
				reflashTimmingList();
				break;
			case 331:// 设置后长时间未收到反馈
				if (waitSetDotTimeBackBit) {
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
	 * Handles packets broadcast with flag 255 for the selected device. The outer frame has "mh" at
	 * bytes 4 and 5, a 12-byte MAC at bytes 8 to 19, and a big-endian payload length at bytes 20
	 * and 21. The payload is rebuilt into its own packet behind an "hd" header, and bytes 4 and 5
	 * of that packet pick the handler: "wt" for delete results, "zm" for set confirmations, "rt"
	 * for table contents.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] receivedData;// 接收到的
		@Override
		public void onReceive(Context context, Intent intent) {
			{
				Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
				int flag = intent.getIntExtra("flag", -1);
				receivedData = intent.getByteArrayExtra("receData");// 获取数据包
				if (flag == 255) {
					if (receivedData != null) {
						int allLength = receivedData.length;
						char head1 = (char) (receivedData[4] & 0xFF);
						char head2 = (char) (receivedData[5] & 0xFF);
						if (head1 == 'm' && head2 == 'h' && allLength >= 24) {
							byte[] macBytes = new byte[12];
							for (int i = 0; i < 12; i++) {
								macBytes[i] = (byte) receivedData[i + 8];
							}
							String deviceMac = Tools.bytesToString(macBytes);// Mac地址
							
							// Packets for any other device are ignored, so a reply for a different
							// MAC never touches this screen's data.
							if (deviceMac.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
								int dataLength = ((receivedData[20] & 0xFF) * 256) + (receivedData[21] & 0xFF);
								if (allLength >= (22 + dataLength)) {// 数据包已经收全
									// The rebuilt packet is the payload plus 4 header bytes: a
									// payload of 19 bytes gives pktLength 23, stored as 0x00 and
									// 0x17 in bytes 2 and 3, with the payload copied from offset
									// 22 into offset 4.
									int pktLength = dataLength + 4;// 取出整包数据
									byte[] receiveBytes = new byte[pktLength];
									String headStr = "hd";
									char headChar[] = headStr.toCharArray();
									receiveBytes[0] = (byte) headChar[0];
									receiveBytes[1] = (byte) headChar[1];
									receiveBytes[2] = (byte) (pktLength / 256);
									receiveBytes[3] = (byte) (pktLength % 256);
									System.arraycopy(receivedData, 22, receiveBytes, 4, pktLength - 4);

									char cmdHead1 = (char) (receiveBytes[4] & 0xFF);
									char cmdHead2 = (char) (receiveBytes[5] & 0xFF);
									if (cmdHead1 == 'w' && cmdHead2 == 't') {// 这是删除定时任务的返回包
										byte receiveUnknowParam = receiveBytes[7];
										System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u59d0\ufffd\u254b\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
										// Byte 7 equal to 0 means the delete succeeded. Either
										// way, the resend (16) and timeout (17) messages are
										// cancelled. On success the row for pendingDeleteCrontab is
										// removed locally and the list is reloaded from the
										// database.
										if (receiveUnknowParam == 0x00) {// 成功删除
											handler.removeMessages(16);
											handler.removeMessages(17);
											if (pendingDeleteCrontab != null) {
												crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											}
											
											if (!redtagBit) {// 雨量计
												crontab_list = crontabDao.selAllRainfallCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											} else {
												crontab_list = crontabDao.selAllCurrentCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
											}
											tempCtlAdapter.setData(crontab_list);

											tempCtlAdapter.notifyDataSetChanged();
											ToastUtil.showToast(context, R.string.operation_success);
										} else {
											handler.removeMessages(16);
											handler.removeMessages(17);
											ToastUtil.showToast(context, R.string.operation_faild);
										}
									} else if (cmdHead1 == 'z' && cmdHead2 == 'm') {// 收到属性设置信息
										// A "zm" reply counts only when it has at least 23 bytes,
										// byte 7 is 0xAA, byte 8 is at least 15, byte 15 is 0x7B
										// or 0xF7, byte 14 is 0x01 and a set request is waiting.
										if (pktLength >= 23) {// 普通设备返回23
											if ((receiveBytes[7] & 0xFF) == 0xAA && (receiveBytes[8] & 0xFF) >= 15) {
												if ((receiveBytes[15] & 0xFF) == 0x7B || (receiveBytes[15] & 0xFF) == 0xf7) {// 点動設置或双向控制
													if ((receiveBytes[14] & 0xFF) == 0x01 && waitSetDotTimeBackBit) {// 該設備没有获取值的情况
														// Both words are read low byte first: bytes 0xF4 and
														// 0x81 give 0x81F4; bytes 21 and 22 as 0x07 and 0xF4
														// give threshold 0xF407, with 0x07 as the
														// second-dialog threshold and 0xF4 as the routing
														// byte.
														int timeNew = (receiveBytes[19] & 0xFF) + (receiveBytes[20] & 0xFF) * 256;
														int thresholdTimeNew = ((receiveBytes[21] & 0xFF) + (receiveBytes[22] & 0xFF) * 256);
														int thresholdTimeNew2=receiveBytes[21] & 0xFF;
														int setStartIndex=(receiveBytes[22] & 0xFF);
														
														// 0xF4 in byte 22 means the reply confirms the
														// second dialog; anything else updates the first
														// dialog's value and threshold.
														if (setStartIndex==0xF4) {//设置拉闸的
															curReadPhasefailureValue = timeNew;
															if (gsmDeviceType == 0xB7) {// 拉闸
																int tempValueS6 = 0;
																int tempValueS7 = 0;
																int tempValueS8 = 0;

																tempValueS6 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param6();
																tempValueS7 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param7();
																tempValueS8 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param8();
																if (Constat.currentSelSensorDeviceIndex == 0x801) {
																	// The confirmed value is written back into the
																	// cached device parameter half that onCreate read it
																	// from: with Param6 0x00C80064 and index 0x801,
																	// value 0x81F4 gives 0x00C881F4. FLAGFEEDBACK is set
																	// to 0x2f whenever a half is written.
																	tempValueS6 = (tempValueS6 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x802) {
																	tempValueS6 = (tempValueS6 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x803) {
																	tempValueS7 = (tempValueS7 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x804) {
																	tempValueS7 = (tempValueS7 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x805) {
																	tempValueS8 = (tempValueS8 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x806) {
																	tempValueS8 = (tempValueS8 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																}
															} else if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {// 电表
																int tempValueS6 = 0;
																int tempValueS7 = 0;
																int tempValueS8 = 0;

																tempValueS6 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6();
																tempValueS7 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7();
																tempValueS8 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8();
																if (Constat.currentSelSensorDeviceIndex == 0x801) {
																	tempValueS6 = (tempValueS6 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x802) {
																	tempValueS6 = (tempValueS6 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x803) {
																	tempValueS7 = (tempValueS7 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x804) {
																	tempValueS7 = (tempValueS7 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x805) {
																	tempValueS8 = (tempValueS8 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x806) {
																	tempValueS8 = (tempValueS8 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																}
															}
															curReadThresholdValue2 = thresholdTimeNew2;
														}else{
															curReadModifyValue = timeNew;
															curReadThresholdValue = thresholdTimeNew;
														}

														// Success cancels the timeout and clears the wait
														// flag, so a later 331 or a repeated reply does
														// nothing.
														handler.removeMessages(331);
														waitSetDotTimeBackBit = false;
														ToastUtil.showToast(context, R.string.operation_success);
													}
												} 
											}
										}
									} else if (cmdHead1 == 'r' && cmdHead2 == 't') {// 读取表格
										// An "rt" reply is used when it has at least 13 bytes and
										// the high byte of its table number (bytes 8 and 9, low
										// byte first) matches the sensor index's high byte, or the
										// index is 0; for example index 0x801 accepts table
										// 0x0824.
										if (pktLength >= 13 // 13个起始字段
												&& (((((receiveBytes[8] & 0xFF) + (receiveBytes[9] & 0xFF) * 256) & 0xFF00) == (Constat.currentSelSensorDeviceIndex & 0xFF00)) || Constat.currentSelSensorDeviceIndex == 0)) {// 子设备相等，判断表格编号不同的地主

											// Bytes 10 and 11 hold the first dialog's value; the
											// threshold takes byte 6 as its low byte and byte 12
											// as its high byte.
											curReadModifyValue = (receiveBytes[10] & 0xFF) + (receiveBytes[11] & 0xFF) * 256;
											curReadThresholdValue = (receiveBytes[6] & 0xFF) + (receiveBytes[12] & 0xFF) * 256;
											
											if (redtagBit) {
												boolean rebuildCrontab = false;
												// For 0x7C the version in bytes 13 and 14 decides
												// whether the stored tasks are rebuilt: a different
												// version or version 0 triggers a rebuild and saves
												// the new version, updating the existing row or
												// inserting one keyed by the sensor index's high
												// byte.
												if (gsmDeviceType == 0x7C) {
													int tableVersionTemp = (receiveBytes[13] & 0xFF) + (receiveBytes[14] & 0xFF) * 256;
													if (tableVersionTemp != readTableVersion || tableVersionTemp == 0) {// 版本不相等或版本为0
														rebuildCrontab = true;
														if (tableVersion != null) {
															tableVersion.setTableVersion(tableVersionTemp);
															versionDao.updTableVersion(tableVersion.getTableNo(), tableVersionTemp, tableVersion.getMacAddr());
														} else {
															tableVersion = new Version();
															tableVersion.setTableNo((Constat.currentSelSensorDeviceIndex&0xFF00));
															tableVersion.setTableVersion(tableVersionTemp);
															tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
															versionDao.insTableVersion(tableVersion);
														}
													}
												} else {
													// For the phase-failure and meter types a reply
													// shorter than 16 bytes is dropped whole, so neither
													// the tasks nor the list are refreshed. The cached
													// device parameters are only rewritten when the
													// value in bytes 13 and 14 changed.
													if (gsmDeviceType == 0xB7 || gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 || gsmDeviceType == 0xC8) {
														if (pktLength < 16) {
															return;
														}
														int phasefailureValue = (receiveBytes[13] & 0xFF) + (receiveBytes[14] & 0xFF) * 256;
														if (curReadPhasefailureValue != phasefailureValue) {
															curReadPhasefailureValue = phasefailureValue;
															if (gsmDeviceType != 0xBE && gsmDeviceType != 0xC5 && gsmDeviceType != 0xC8) {// 拉闸
																int tempValueS6 = 0;
																int tempValueS7 = 0;
																int tempValueS8 = 0;

																tempValueS6 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param6();
																tempValueS7 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param7();
																tempValueS8 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param8();
																if (Constat.currentSelSensorDeviceIndex == 0x801) {
																	tempValueS6 = (tempValueS6 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x802) {
																	tempValueS6 = (tempValueS6 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x803) {
																	tempValueS7 = (tempValueS7 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x804) {
																	tempValueS7 = (tempValueS7 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x805) {
																	tempValueS8 = (tempValueS8 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x806) {
																	tempValueS8 = (tempValueS8 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																}
															} else {// 电表
																int tempValueS6 = 0;
																int tempValueS7 = 0;
																int tempValueS8 = 0;

																tempValueS6 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6();
																tempValueS7 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7();
																tempValueS8 = (int) Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8();
																if (Constat.currentSelSensorDeviceIndex == 0x801) {
																	tempValueS6 = (tempValueS6 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x802) {
																	tempValueS6 = (tempValueS6 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(tempValueS6);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x803) {
																	tempValueS7 = (tempValueS7 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x804) {
																	tempValueS7 = (tempValueS7 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(tempValueS7);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x805) {
																	tempValueS8 = (tempValueS8 & 0xFFFF0000) | curReadPhasefailureValue;
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																} else if (Constat.currentSelSensorDeviceIndex == 0x806) {
																	tempValueS8 = (tempValueS8 & 0x0000FFFF) | (curReadPhasefailureValue << 16);
																	Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(tempValueS8);
																	Constat.FLAGFEEDBACK = 0x2f;
																}
															}
														}
														if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 || gsmDeviceType == 0xC8) {
															curReadThresholdValue2 = receiveBytes[15] & 0xFF;
														}
													}
													// Every redtag type other than 0x7C rebuilds the
													// tasks on each reply.
													rebuildCrontab = true;
												}
												if (rebuildCrontab) {
													// Record layouts per type: by default 6 bytes from
													// offset 13; 0x7C 10 bytes from 15; 0xB1 and 0xBB 17
													// bytes from 13; 0xB7 17 bytes from 15; meters 18
													// bytes from 16. Integer division drops any trailing
													// partial record, so a meter reply of 52 bytes holds
													// (52 - 16) / 18 = 2 tasks.
													crontabDao.delCurrentCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

													int startIndex = 13;
													int crontab_count = (pktLength - startIndex) / 6;
													if (gsmDeviceType == 0x7C) {
														startIndex = 15;
														crontab_count = (pktLength - startIndex) / 10;
													} else if (gsmDeviceType == 0xB1 || gsmDeviceType == 0xBB) {
														crontab_count = (pktLength - startIndex) / 17;
													} else if (gsmDeviceType == 0xB7) {// 拉闸
														startIndex = 15;
														crontab_count = (pktLength - startIndex) / 17;
													} else if (gsmDeviceType == 0xBE || gsmDeviceType == 0xC5 ||gsmDeviceType == 0xC8) {// 电表
														startIndex = 16;
														crontab_count = (pktLength - startIndex) / 18;
													} 
													List<Crontab> alarmMsgList = new ArrayList<Crontab>();
													while (crontab_count > 0) {
														Crontab timming = null;
														// 0x7C record: number low, minute, command, data,
														// hour low, hour high, two skipped bytes, number
														// high, day. The number is low + high * 256, so 0x05
														// and 0x01 give 0x0105. A minute byte with (minute &
														// 0x8F) == 0x01 marks a scene task, type 0xA1, named
														// from the cloud scene whose number equals the
														// command, or "unknown" when none matches; all
														// others are type 0x0F named "gsm".
														if (gsmDeviceType == 0x7C) {

															int crontabNo = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															int minute = receiveBytes[startIndex] & 0xFF;// 命令
															startIndex++;
															int cmd = receiveBytes[startIndex] & 0xFF;// 命令
															startIndex++;
															int temp = receiveBytes[startIndex] & 0xFF;// 温度或者其它
															startIndex++;
															int hour = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															hour = ((receiveBytes[startIndex] & 0xFF) << 8) | hour;
															startIndex++;
															int Reserved1 = receiveBytes[startIndex];
															startIndex++;
															byte Reserved2 = receiveBytes[startIndex];
															startIndex++;

															int crontabNo2 = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															int day = receiveBytes[startIndex] & 0xFF;
															startIndex++;

															timming = new Crontab();

															timming.setCrontabNo(crontabNo + (crontabNo2 * 256));

															if ((minute & 0x8F) == 0x01) {
																timming.setDeviceType(0xA1);// 加上场景类型的任务
															} else {
																timming.setDeviceType(0x0F);
															}
															timming.setCmd(cmd);
															timming.setData(temp);
															timming.setReserved(0x00);
															timming.setYear(0);
															timming.setMonth(0);
															timming.setDay(day);
															timming.setHour(hour);
															timming.setMinute(minute);
															timming.setSecond(0x00);
															timming.setWeek(0x00);
															timming.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

															if (((minute) & 0x8F) == 0x01) {
																boolean findBit = false;
																for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
																	if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
																		timming.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																		findBit = true;
																		break;
																	}
																}
																if (!findBit) {
																	timming.setName("unknown");
																}
															} else {
																timming.setName("gsm");
															}
														} else {
															// Other records start with the number low byte,
															// command, minute, hour low, hour high and number
															// high. Bit 7 of the first byte marks a scene task
															// and is dropped from the number, so 0x85 and 0x01
															// give task 0x0105 of type 0xA1.
															int crontabNo = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															int cmd = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															int minute = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															int hour = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															hour = ((receiveBytes[startIndex] & 0xFF) << 8) | hour;
															startIndex++;
															int crontabNo2 = receiveBytes[startIndex] & 0xFF;
															startIndex++;
															
															int dot_param0=0;
															int dot_param1=0;
															int dot_param2=0;
															
															int dot_param3=0;
															int dot_param5=0;
															int dot_param6=0;
															int dot_param7=0;
															
															int dot_param9_temp=0;
															int dot_param10_temp=0;
															int dot_param11_temp=0;
															int dot_param12=0;
															
															int dot_param15_temp=0;
															// Only these six types carry the 11 extra parameter
															// bytes; other types leave all of them 0, matching
															// the 6-byte default record size.
															if (gsmDeviceType == 0xB1 || gsmDeviceType == 0xBB||gsmDeviceType == 0xB7||gsmDeviceType == 0xBE||gsmDeviceType == 0xC5||gsmDeviceType == 0xC8) {
																
																dot_param3 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param2 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param0 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param1 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param7 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param6 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param9_temp = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param10_temp = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param11_temp = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param12 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
																
																dot_param5 = receiveBytes[startIndex] & 0xFF;
																startIndex++;
															}
															
															// Meter records add one data byte; other types store
															// 0x26 as the data.
															if (gsmDeviceType == 0xBE||gsmDeviceType == 0xC5||gsmDeviceType == 0xC8) {
																dot_param15_temp = receiveBytes[startIndex] & 0xFF;
																startIndex++;
															}else{
																dot_param15_temp=0x26;
															}
															
															// The bytes arrive in the order p3, p2, p0, p1 and
															// are packed as p2 p0 p1 p3 from high to low, so
															// bytes 0x01 0x02 0x03 0x04 give 0x02030401. The
															// second word packs p9, p10 and p11 with a zero low
															// byte, and the third packs p12, p5, p7 and p6 from
															// high to low.
															int delayTime1=(dot_param1<<8)|(dot_param0<<16)|(dot_param2<<24)|(dot_param3);
															int delayTime2=(0)| (dot_param11_temp<<8) | (dot_param10_temp<<16)|(dot_param9_temp<<24);
															int delayTime3=(dot_param7<<8)|(dot_param6)| (dot_param5<<16)|(dot_param12<<24);
															
															timming = new Crontab();

															timming.setCrontabNo((crontabNo & 0x7F) + (crontabNo2 * 256));
															if ((crontabNo & 0x80) == 0x80) {
																timming.setDeviceType(0xA1);// 加上场景类型的任务
															} else {
																timming.setDeviceType(0x0F);
															}
															timming.setCmd(cmd);
															timming.setData(dot_param15_temp);
															timming.setReserved(0x00);
															timming.setYear(0);
															timming.setMonth(0);
															timming.setDay(0x00);
															timming.setHour(hour);
															timming.setMinute(minute);
															timming.setSecond(0x00);
															timming.setWeek(0x00);
															timming.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

															
															
															timming.setDelayParam0(delayTime1);
															timming.setDelayParam1(delayTime2);
															timming.setDelayParam2(delayTime3);
															timming.setDelayParam3(0);
															timming.setDelayParam4(0);
															timming.setDelayParam5(0);
															timming.setDelayParam6(0);
															timming.setDelayParam7(0);
															timming.setDelayParam8(0);
															timming.setDelayParam9(0);
															timming.setDelayParam10(0);
															timming.setDelayParam11(0);
															timming.setDelayParam12(0);
															timming.setDelayParam13(0);
															timming.setDelayParam14(0);
															timming.setDelayParam15(0);

															if ((crontabNo & 0x80) == 0x80) {
																boolean findBit = false;
																for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
																	if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
																		timming.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																		findBit = true;
																		break;
																	}
																}
																if (!findBit) {
																	timming.setName("unknown");
																}
															} else {
																timming.setName("gsm");
															}
														}
														alarmMsgList.add(timming);
														crontab_count--;
													}
													// The old tasks were already deleted, so a reply
													// with no records leaves this device with no stored
													// tasks.
													if (alarmMsgList.size() > 0) {
														crontabDao.insCrontabs(alarmMsgList);
													}
												}

												// Any pending reload is replaced by one 20 ms later,
												// so replies arriving close together cause a single
												// list refresh.
												handler.removeMessages(29);
												handler.sendEmptyMessageDelayed(29, 20);
											} else {
												// 删除杂项事物之前的任务扫哟
												crontabDao.delRainfallCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
												// 添加杂项事物
												int startIndex = 13;
												// A phase-failure device (0xB7) reports its phase-failure
												// value in bytes 13 and 14 first, as in the redtag branch.
												if (gsmDeviceType == 0xB7 && pktLength >= 15) {
													curReadPhasefailureValue = (receiveBytes[13] & 0xFF) + (receiveBytes[14] & 0xFF) * 256;
													startIndex = 15;
												}
												// Records here are 5 bytes: a reply of 23 bytes with
												// offset 13 holds (23 - 13) / 5 = 2 tasks, and any
												// leftover bytes are ignored.
												int crontab_count = (pktLength - startIndex) / 5;

												List<Crontab> alarmMsgList = new ArrayList<Crontab>();
												while (crontab_count > 0) {
													int crontabNo = receiveBytes[startIndex] & 0xFF;
													startIndex++;
													int cmd = receiveBytes[startIndex] & 0xFF;
													startIndex++;
													int minute = receiveBytes[startIndex] & 0xFF;
													startIndex++;
													int hour = receiveBytes[startIndex] & 0xFF;
													startIndex++;
													hour = ((receiveBytes[startIndex] & 0xFF) << 8) | hour;
													startIndex++;

													Crontab timming = null;
													timming = new Crontab();

													// Bit 7 of the number byte marks a scene task of
													// type 0x9A, named from the cloud scene list or
													// "unknown"; other tasks are type 0x08 named "gsm".
													// Every task stores data 0x26 and only hour and
													// minute as its time.
													timming.setCrontabNo(crontabNo & 0x7F);
													if ((crontabNo & 0x80) == 0x80) {
														timming.setDeviceType(0x9A);// 雨量计定时任务
													} else {
														timming.setDeviceType(0x08);
													}
													timming.setCmd(cmd);
													timming.setData(0x26);
													timming.setReserved(0x00);
													timming.setYear(0);
													timming.setMonth(0);
													timming.setDay(0x00);
													timming.setHour(hour);
													timming.setMinute(minute);
													timming.setSecond(0x00);
													timming.setWeek(0x00);
													timming.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

													if ((crontabNo & 0x80) == 0x80) {
														boolean findBit = false;
														for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
															if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
																timming.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																findBit = true;
																break;
															}
														}
														if (!findBit) {
															timming.setName("unknown");
														}
													} else {
														timming.setName("gsm");
													}
													alarmMsgList.add(timming);
													crontab_count--;
												}
												if (alarmMsgList.size() > 0) {
													crontabDao.insCrontabs(alarmMsgList);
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
		// Clears every queued message so resends, timeouts and reloads cannot run after the screen
		// is gone; a send thread still running can keep sending on its own.
		handler.removeCallbacksAndMessages(null);
		// 注销广播
		if (humidityAddReceiver != null) {
			// The receiver is null when onCreate redirected to login before creating it, which
			// this check covers.
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
}
