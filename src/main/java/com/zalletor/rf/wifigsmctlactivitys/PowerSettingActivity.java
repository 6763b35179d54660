/*
 * Shows the scheduled power entries stored locally through CrontabDao for the selected device and
 * sensor, and keeps them in step with the controller over MinaService. onCreate resolves the
 * device from Constat's shared static selection, builds the list, the value-edit dialog and the
 * delete dialog, registers HumidityAddReceiver, and only then sends a read-table request. Replies
 * come back as broadcasts: the receiver checks the MAC, then applies a delete result, a value
 * result or a full table rewrite, and posts message 29 so the handler reloads the list. Each
 * command is sent on a short-lived thread and resent once if the send returns non-zero. Delayed
 * handler messages 16, 17 and 331 act as resend and failure timers, and the matching reply cancels
 * them.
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

import com.zalletor.rf.adapter.PowerControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedPowerAddActivity;
import com.zalletor.rf.redtagactivitys.RedPowerModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PowerSettingActivity  extends Activity{
	private String TAG=PowerSettingActivity.class.getSimpleName();
	/******弹出对话框 Start****/
	// 修改操作时使用
	private Dialog modifyDeviceItem_Dialog;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	private EditText modifySensorThresholdEdt;
	private View modifyDeviceItemDialogShow_View;

	/**
	 * Attached as the long-press listener of temperatureMgImageView. It fills the value-edit
	 * dialog from the cached values and opens it.
	 */
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	/******弹出对话框 End****/
	
	
	private Context context;
	
	/**
	 * Static holder for the most recent delete request. Message 16 resends exactly these bytes, so
	 * it must be assigned before that message is posted.
	 */
	private static byte[] cmd = null;
	
	private ListView crontab_lv;
	private PowerControlAdapter tempCtlAdapter;
	/***
	 * 定时数据库
	 */
	private CrontabDao crontabDao;
	/**
	 * Backing list of the adapter. Item positions in the click and long-click listeners index into
	 * it, and each refresh replaces it whole.
	 */
	private List<Crontab> crontab_list;
	
	
	/*** 删除对话框Start ***/
	private Dialog deleteItem_Dialog;
	// 对话框
	private View deleteItemDialogShow_View;
	private TextView deleteDialogTipsTextView;

	/**
	 * Set by the long-press listener and passed to deleteCrontab when the confirm button is
	 * pressed.
	 */
	private Crontab deleteCrontab;
	/**
	 * Set once the delete request has been built. The receiver deletes this row locally when a
	 * success reply arrives.
	 */
	private Crontab pendingDeleteCrontab;
	/*** 删除对话框End ***/
	
	/**负温度设置按钮**/
	private ImageButton tempPositiveNegSetBtn;
	/**
	 * When true, bit 15 of the sent value is cleared; when false, it is set. Toggled by the sign
	 * button and reset from a read value on long press.
	 */
	private boolean tempBelowZeroBit = false;
	
	
	/*** 修改阀值赋值Start ***/
	private int curReadModifyValue = 2293760;
	/**
	 * Both values start at this number, and the long-press listener treats it as "nothing read
	 * yet", showing an error text instead. A 'zm' or 'rt' reply overwrites them.
	 */
	private int curReadThresholdValue = 2293760;
	/*** 修改阀值赋值End ***/
	/***后台接收监听**/
	private HumidityAddReceiver humidityAddReceiver;
	
	/**
	 * True only between sending the value-set command and either its 'zm' reply or the 7-second
	 * 331 timeout. Whichever comes first clears it, which turns the other into a no-op.
	 */
	private boolean waitSetDotTimeBackBit=false;
	/**
	 *  存储版本数据库
	 */
	private Version tableVersion = null;
	private VersionDao versionDao;
	/**
	 * Table version last stored for this sensor. A background thread writes it, and the receiver
	 * compares it with the version carried in an 'rt' reply.
	 */
	int readTableVersion = 0;
	
	private boolean redtagBit=false;
	/**
	 * Created during field initialisation on the thread that builds the activity, so its messages
	 * run there. Message codes: 16 resends the delete request, 17 reports a delete failure, 331 is
	 * the value-set timeout, and 29 reloads the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tag = msg.what;
			if (tag == 16) {// 重发
				// Drops any further queued 16 so that one timeout triggers one resend.
				handler.removeMessages(16);

				new Thread() {
					@Override
					public void run() {
						try {
							// Sends the static delete request again from a worker thread, with one
							// more retry if the send result is non-zero.
							int resultSend = MinaService.send(cmd);
							if (resultSend != 0) {// 重发
								resultSend = MinaService.send(cmd);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();

			} else if (tag == 17) {// 通信失败
				// Reached 10 seconds after a delete send unless a 'wt' reply removed message 17
				// first.
				ToastUtil.showToast(context, R.string.operation_faild);
			} else if(tag == 331){
				// Shows failure only while still waiting. If the 'zm' reply has already cleared
				// the flag, a late 331 does nothing.
				if(waitSetDotTimeBackBit==true){
					waitSetDotTimeBackBit=false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			}else if(tag==29){//刷新界面列表
				// Posted by the receiver after it rewrites the stored table, so the list is
				// rebuilt from the database.
				reflashTimmingList();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the service has not started, onCreate returns after finish() so that the setup
		// below, which reads Constat.curUserDevicesSum, does not run.
		if (Constat.startApplicationServiceBit == false) {
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
			// super.onCreate is still called before returning, because Android requires it of
			// every onCreate.
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.powercontrol_manage);
		context = this;
		// Uses the entry at currentSelWifiDeviceIndex without a range check. The index must
		// already be valid when this screen opens.
		int 	deviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		String 	mac=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		boolean bit=Constat.checkWifiTypeRedtag(deviceType,mac);
		if(bit==true){
			redtagBit=true;
		}else{
			redtagBit=false;
		}
		humidityAddReceiver = new HumidityAddReceiver();
		// 初始化定时数据库
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		
		versionDao=new VersionDao(context);
		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		crontab_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Passes the tapped Crontab as the extra "crontab". putExtra with an object
					// needs it to be Serializable or Parcelable.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						if(redtagBit==true){
							Intent intent = new Intent(context,
									RedPowerModifyActivity.class);
							intent.putExtra("crontab",
									crontab_list.get(position));
							startActivity(intent);
						}else{
							Intent intent = new Intent(context,
									RedPowerModifyActivity.class);
							intent.putExtra("crontab",
									crontab_list.get(position));
							startActivity(intent);
						}

					}
				});
		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {

				// Long press is refused in test mode and when MinaService.CURRENTLOGINMODE is 1.
				// deleteCrontab repeats both checks.
				if (Constat.nowIsStepIntoTestModeBit == true) {
					ToastUtil.showToast(context,
							R.string.stepIntoTestMode_hasnopermission);
					return true;
				}

				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context,
							R.string.youhasnopermission);
					return true;
				}

				// Only records the entry and shows the confirm dialog. The request is built when
				// the confirm button is pressed.
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources()
						.getString(R.string.delete_crontab_title));
				if (deleteItem_Dialog != null) {
					if (!deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.show();
					}
				}

				return true;
			}
		});
		// Registered before readTimmingTableCmd runs at the end of onCreate, so the reply to that
		// request can be received.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.POWERSETTING_ACTION);

		// 查询所有 当前设备的定时信息
		reflashTimmingList();// 刷新数据
		findViewById(R.id.timming_manage_backbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.add_devicetimming_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(redtagBit==true){
							startActivity(new Intent(context,
                                            RedPowerAddActivity.class)
							);

						}else{
							startActivity(new Intent(context,
									RedPowerAddActivity.class));
						}


					}
				});

		// A plain click does nothing. The edit dialog opens only on long press.
		findViewById(R.id.temperatureMgImageView).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(
				deviceItemDelModifyLongPress);

		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.modifysensorsettingvalmix_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window rw = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams lp = rw.getAttributes();
		rw.setGravity(Gravity.CENTER);
		// The dialog size scales with the screen. For example, a width of 1080 gives 1080*468/640
		// = 789, and a height of 1088 gives 360.
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp.height = Constat.NoStatusScreenHeight * 360 / 1088;
		rw.setAttributes(lp);// 设置宽度和高度
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView
				.setText(context
						.getResources()
						.getString(R.string.modifySensorValuePowerTitle));

		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(
				R.string.modifySensorValuePowerHint));
		// Digit-only input means parseInt never sees a sign or a separator.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View
				.findViewById(R.id.sensorthreshold_et);
		modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValuePowerHint));
		modifySensorThresholdEdt
				.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifySensorThresholdEdt.setKeyListener(DigitsKeyListener
				.getInstance("0123456789"));
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String setSensorName = modifyDeviceItemInputNameEdt
								.getText().toString().trim();
						// trim never returns null, so in practice only the length test can fail
						// here.
						if (setSensorName == null || setSensorName.length() < 1) {
							ToastUtil
									.showToast(context,
											R.string.sensormodifyvaluecannotbenull);
						} else {
							// Inputs longer than four digits are rejected before parsing, so
							// parseInt sees at most "9999" and cannot overflow. The 0..1000 range
							// is checked next.
							if (setSensorName.length() > 4) {
								ToastUtil
										.showToast(context,
												R.string.modifySensorValuePowerTip);
								return;
							}
							
							int getSendAlarmValue = Integer
									.parseInt(setSensorName);
							
							// The empty branch is the accept path; only out-of-range values
							// return.
							if(getSendAlarmValue>=0&&getSendAlarmValue<=1000){
								
							}else{
								ToastUtil
								.showToast(context,
										R.string.modifySensorValuePowerTip);
								return;
							}

							String setSensorThresholdName = modifySensorThresholdEdt
									.getText().toString().trim();
							if (setSensorThresholdName == null
									|| setSensorThresholdName.length() < 1) {
								ToastUtil
										.showToast(context,
												R.string.sensorSettingThresholdCannotBeNull);
							} else {

								if (setSensorThresholdName.length() > 4) {
									ToastUtil
											.showToast(context,
													R.string.modifyThresholdValuePowerTip);
									return;
								}

								int getSendThresholdValue = Integer
										.parseInt(setSensorThresholdName);
								if(getSendThresholdValue>=0&&getSendThresholdValue<=1000){
									
								}else{
									ToastUtil
									.showToast(context,
											R.string.modifyThresholdValuePowerTip);
									return;
								}

								// Keeps the low 15 bits as the magnitude, then sets bit 15 for a
								// positive reading. For example, 250 positive becomes 250|0x8000 =
								// 33018, while 250 negative stays 250.
								int getSetSensorValue =getSendAlarmValue&0x7fff;
								if(tempBelowZeroBit==true){
									getSetSensorValue=getSetSensorValue&0x7fff;
								}else{
									getSetSensorValue=getSetSensorValue|0x8000;
								}
								// Passes the low byte of the selected sensor index as mixType. It
								// is used as the device ID only for types other than 124.
								setDotTroggleDelayTimeCmd(getSetSensorValue,
										getSendThresholdValue,Constat.currentSelSensorDeviceIndex&0xff);

								// Closes the dialog as soon as the send is started. The outcome is
								// reported later by the 'zm' reply or by the 331 timeout.
								if (modifyDeviceItem_Dialog != null
										&& modifyDeviceItem_Dialog.isShowing()) {
									modifyDeviceItem_Dialog.dismiss();
								}
							}

						}
					}
				});

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (modifyDeviceItem_Dialog != null
								&& modifyDeviceItem_Dialog.isShowing()) {
							modifyDeviceItem_Dialog.dismiss();
						}
					}
				});
		

		// Only flips the flag and its icon. The flag is read when OK is pressed.
		tempPositiveNegSetBtn=(ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(tempBelowZeroBit==true){
					tempBelowZeroBit=false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{
					tempBelowZeroBit=true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
		

		/*** 删除对话框Start ***/
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window dw = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams dlp = dw.getAttributes();
		dw.setGravity(Gravity.CENTER);
		dlp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		// Same width as the edit dialog, at half its height: 180/1088 of the screen height without
		// the status bar.
		dlp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		dw.setAttributes(dlp);// 设置宽度和高度
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View
				.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (deleteItem_Dialog != null
								&& deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.dismiss();
						}
					}
				});
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the entry stored by the most recent long press.
						deleteCrontab(deleteCrontab);
						if (deleteItem_Dialog != null
								&& deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.dismiss();
						}
					}
				});
		/*** 删除对话框End ***/
		
		
		
		

		// 查询当前控制器的定时信息
		 readTimmingTableCmd();
	}

	// 长按修改
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		/**
		 * Fills both fields from the values cached by the last 'zm' or 'rt' reply before showing
		 * the dialog, so an edit starts from the device's current values.
		 */
		@Override
		public boolean onLongClick(View v) {

			if (Constat.nowIsStepIntoTestModeBit == true) {
				ToastUtil.showToast(context,
						R.string.stepIntoTestMode_hasnopermission);
				return true;
			}

			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context,
						R.string.youhasnopermission);
				return true;
			}

			if (curReadModifyValue == 2293760) {
				modifyDeviceItemInputNameEdt.setText(context.getResources()
						.getString(
								R.string.safeguardPushMsgGetMaxNumberError));
			} else {
				// Shows the low 15 bits as the number and sets the sign from bit 15. For example,
				// 0x80FA shows 250 as positive, and 0x00FA shows 250 as negative.
				int temValue=curReadModifyValue&0x7fff;
				modifyDeviceItemInputNameEdt.setText(new StringBuilder().append(temValue));
				
				if((curReadModifyValue&0x8000)==0x8000){//正温
					tempBelowZeroBit=false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{//负温
					tempBelowZeroBit=true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
				
			}
			// The threshold is shown as read, without any sign-bit handling.
			if (curReadThresholdValue == 2293760) {
				modifySensorThresholdEdt.setText(context.getResources()
						.getString(
								R.string.safeguardPushMsgGetMaxNumberError));
			} else {
				modifySensorThresholdEdt
						.setText(new StringBuilder().append(curReadThresholdValue));
			}

			if (modifyDeviceItem_Dialog != null) {
				if (!modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
			}
			// Returning true consumes the gesture, so no click is delivered after it.
			return true;
		}
	}

	/**
	 * 删除
	 * @param crontab
	 */
	private void deleteCrontab(Crontab crontab) {

		// Checked again here because confirm reaches this method directly.
		if (Constat.nowIsStepIntoTestModeBit == true) {
			ToastUtil
					.showToast(context,
							R.string.stepIntoTestMode_hasnopermission);
			return;
		}

		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context,
					R.string.youhasnopermission);
			return;
		}

		TableManage tableManage = new TableManage();
		try {
			int tableNo;
			// For type 124 in redtag mode, the entry number is OR-ed with 0x930000. Otherwise bit
			// 7 is cleared by masking with 0xff7f. For example, 0x0185 becomes 0x930185 or 0x0105.
			if(redtagBit==true&&Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex)
					.getDeviceType()==124){
				tableNo=crontab.getCrontabNo()|0x930000;
			}else{
				tableNo=crontab.getCrontabNo()&0xff7f;
			}
            // Builds the request with operation 2 and table name "crontab", and stores it in the
            // static field so message 16 can resend it.
            PowerSettingActivity.cmd = tableManage.getTableManagementReq(
                    Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex)
                            .getDeviceMac(), 2, tableNo,
                    "crontab",Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex)
                    .getDeviceType());
            // Remembered so the receiver can delete the matching local row when the reply reports
            // success.
            pendingDeleteCrontab = crontab;

			new Thread() {
				@Override
				public void run() {
					int resultSend = 0;
					try {
						MinaService.getSocketType();
						// Both timers are posted before the send so that a fast reply can still
						// cancel them. Message 16 at 5 s resends; message 17 at 10 s reports
						// failure.
						handler.sendEmptyMessageDelayed(
								16, 5000);// 5秒无响应重发

						MinaService.getSocketType();
						handler.sendEmptyMessageDelayed(
								17, 10000);// 10秒无响应通信失败

						resultSend = MinaService.send(cmd);
						if (resultSend != 0) {// 重发
							resultSend = MinaService.send(cmd);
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
		// Registers 116 as the current activity flag with the application.
		ZalletorApplication.getInstance().setActivityFlag(
				116);
		System.gc();
		// 获取定时信息
		reflashTimmingList();
	}

	/**
	 * 刷新数据
	 */
	private void reflashTimmingList() {
		if (crontab_list != null) {
			crontab_list.clear();
			crontab_list = null;
		}

		// The query is keyed by MAC and by the sensor index moved into the high byte. For example,
		// index 3 gives 0x0300.
		crontab_list = crontabDao.selAllPowerCrontab(
				Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getDeviceMac(),
				(Constat.currentSelSensorDeviceIndex<<8)&0xff00);
		// A new adapter is created on every refresh. The receiver's 'wt' path instead reuses the
		// current adapter through setData.
		tempCtlAdapter = new PowerControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);

	}
	
	private void readTimmingTableCmd(){
		// Nothing is sent when the device list is empty or the index is out of range.
		if(Constat.curUserDevicesSum.size()>0&&Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()){
					if(redtagBit==true){
						new Thread() {
						@Override
						public void run() {
							try {

								// Only type 124 sends a stored version. It is looked up by MAC and
								// by index&0xff00; for example, 0x0312 gives 0x0300. All other
								// types send version 0.
								if(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceType()==124){
									tableVersion = versionDao
											.selVersionByTableNo(Constat.currentSelSensorDeviceIndex&0xff00,
													Constat.curUserDevicesSum.get(
															Constat.currentSelWifiDeviceIndex)
															.getDeviceMac());// 根据mac地址和版本号查询
									
									if (tableVersion != null) {
										readTableVersion= tableVersion.getTableVersion();
									} else {
										readTableVersion=0;
									}
								}else{
										readTableVersion=0;
								}
								// An index of 0 or below falls back to sensor ID 0x21.
								int sensorID = 0;
								if (Constat.currentSelSensorDeviceIndex > 0) {
									sensorID = Constat.currentSelSensorDeviceIndex;
								} else {
									sensorID = 0x21;
								}
								byte[] cmd = CmdManage.getReadTableCmd(
										Constat.curUserDevicesSum.get(
                                                Constat.currentSelWifiDeviceIndex)
                                                .getDeviceMac(), 0,
										sensorID,readTableVersion, 0, 0);
								int resultSend = MinaService.send(cmd);
								if (resultSend != 0) {// 发送失败
									resultSend = MinaService.send(cmd);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
					}else{
						// Non-redtag devices always ask with version 0.
						new Thread() {
							@Override
							public void run() {
								try {
									int sensorID = 0;
									if (Constat.currentSelSensorDeviceIndex > 0) {
										sensorID = Constat.currentSelSensorDeviceIndex;
									} else {
										sensorID = 0x21;
									}
									byte[] cmd = CmdManage.getReadTableCmd(
											Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex)
													.getDeviceMac(), 0,
											sensorID, 0, 0, 0);
									int resultSend = MinaService.send(cmd);
									if (resultSend != 0) {// 发送失败
										resultSend = MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

		}
	}

	
	/***
	 * 设置正负温度触发值和恢复值
	 * @param setSensorTempValue
	 * @param setRecoverValue
	 * @param mixType
	 */
	private void setDotTroggleDelayTimeCmd(int setSensorTempValue,int setRecoverValue,int mixType) {

        // Silently does nothing when the selection is out of range. In that case no timer is
        // armed.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			// The command parameters are staged in Constat's shared static fields before the
			// worker thread builds the request from the MAC. Anything else writing these fields at
			// the same time would change the request.
			Constat.BidirectionDataLen = 15;
			Constat.BidirectionMode = 0x00;
			// 设置值功能码
			Constat.BidirectionDataCmd = (byte) 0x78;

			// 参数1（0x0c）
			Constat.BidirectionParam1 = 0x0c;
			// Splits each value into a low and a high byte. For example, 33018 gives Param2 = 250
			// and Param3 = 128.
			Constat.BidirectionParam2 = setSensorTempValue % 256;
			Constat.BidirectionParam3 = setSensorTempValue / 256;
			Constat.BidirectionParam4 = setRecoverValue % 256;
			Constat.BidirectionParam5 = setRecoverValue / 256;
			Constat.BidirectionParam6 = 0xff;
			Constat.BidirectionParam7 = 0xff;
			Constat.BidirectionParam8 = 0xff;
			Constat.BidirectionParam9 = 0xff;
			
			
			// Type 124 replaces function code 0x78 with 0xf7 and addresses the full 16-bit sensor
			// index. Other types use 0xff as the high byte and mixType as the low byte. The 'zm'
			// check accepts either code.
			if(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex)
					.getDeviceType()==124){
				Constat.BidirectionDataCmd = 0xf7;
				Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex>>8)&0xff;
				Constat.BidirectionDeviceIDL = 0xff&Constat.currentSelSensorDeviceIndex;
			}else{
				Constat.BidirectionDeviceIDH = 0xff;
				Constat.BidirectionDeviceIDL = mixType;
			}
			
			new Thread() {
				@Override
				public void run() {
					try {
						byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getDeviceMac());

						// Clears any stale timeout, then arms the flag and a 7-second 331 timer
						// before sending, so the reply cannot arrive before the flag is set.
						handler.removeMessages(331);
						waitSetDotTimeBackBit=true;
						handler.sendEmptyMessageDelayed(331, 7000);
						
						int resultSend = MinaService.send(cmd);
						if (resultSend != 0) {// 发送失败
							resultSend = MinaService.send(cmd);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 接收服务器后台数据 其他界面发送的广播action
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		/**
		 * Holds the bytes of the most recent broadcast.
		 */
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only flag 0xff with at least 24 bytes is handled; anything else is ignored.
			int reportType = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (reportType == 0xff && buf2 != null && buf2.length >= 24) {
				
				int length = buf2.length;
				char c1 = (char) (buf2[4] & 0xFF); // 与0xFF避免负数
				char c2 = (char) (buf2[5] & 0xFF);
				if ((c1 == 'm') && (c2 == 'h') && length >= 24) {
					// Bytes 8 to 19 are read as the sender's MAC. Replies from any device other
					// than the selected one are dropped.
					byte[] macbyte = new byte[12];
					for (int i = 0; i < 12; i++) {
						macbyte[i] = buf2[i + 8];
					}
					String mac1 = Tools.bytesToString(macbyte);

					if (mac1
							.equals(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getDeviceMac())) {
						// The payload length is a big-endian value at bytes 20 and 21; adding 22
						// gives the total frame length. For example, 0x00 0x0A gives 32. Frames
						// shorter than that, or shorter than 26, are ignored.
						int manylen = (buf2[20] & 0xFF) * 256
								+ (buf2[21] & 0xFF) + 22;
						if (length >= manylen && manylen >= 26) {
							// Rebuilds the frame as a 4-byte "hd" header with a big-endian length,
							// followed by the whole payload from byte 22. tem[k] therefore equals
							// buf2[k+18] for k ≥ 4. For example, manylen 32 gives len 14 and
							// copies 10 bytes.
							int len = manylen - 18;
							// 设置存放additional的临时数组
							byte[] tem = new byte[len];
							tem[0] = "h".getBytes()[0];
							tem[1] = "d".getBytes()[0];
							tem[2] = (byte) (len / 256);
							tem[3] = (byte) (len % 256);
							System.arraycopy(buf2, 22, tem, 4, len - 4);
							// The first two payload bytes choose the reply kind: "wt" is a delete
							// result, "zm" is a value-set result, and "rt" is a table read.
							char h1 = (char) (tem[4] & 0xFF);
							char h2 = (char) (tem[5] & 0xFF);

							if (h1 == 'w' && h2 == 't') {//删除定时的结果

								byte m = tem[7];// 0为成功
								System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");

								if (m == 0) {

									// Both delete timers are cancelled on success and on failure
									// alike, so no resend or second message follows.
									handler.removeMessages(16);
									handler.removeMessages(17);

									// The local row removed is the entry whose delete request was
									// sent, not one named by the reply.
									if (pendingDeleteCrontab != null)
										crontabDao.delCrontabByCrontabNo(
                                            pendingDeleteCrontab.getCrontabNo(),
                                            Constat.curUserDevicesSum.get(
                                                    Constat.currentSelWifiDeviceIndex)
                                                    .getDeviceMac());
									// Reloads with the same key as reflashTimmingList but keeps
									// the current adapter.
									crontab_list = crontabDao.selAllPowerCrontab(Constat.curUserDevicesSum.get(
                                            Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											(Constat.currentSelSensorDeviceIndex<<8)&0xff00);
									tempCtlAdapter.setData(crontab_list);
									tempCtlAdapter.notifyDataSetChanged();
									ToastUtil.showToast(context,
											R.string.operation_success);
								} else {
									handler.removeMessages(16);
									handler.removeMessages(17);

									ToastUtil.showToast(context,
											R.string.operation_faild);
								}
							}else if(h1 == 'z' && h2 == 'm'){ //读取正负温度触发值和恢复值
								
								// At least 23 bytes are needed for tem[22] to be readable.
								if(len >= 23){
									
									// Accepts only a frame with marker 0xaa, a length byte of at
									// least 15, function code 120 or 247 (the two codes
									// setDotTroggleDelayTimeCmd can send), and tem[14] equal to 1.
									if ((tem[7] & 0xFF) == 0xaa && ((tem[8] & 0xFF) >= 15) && 
											(((tem[15] & 0xFF) == 120) || ((tem[15] & 0xFF) == 247)) && ((tem[14] & 0xFF) == 1)){
										
										if(waitSetDotTimeBackBit==true){
											// Takes the new value and threshold as little-endian
											// words from tem[19..20] and tem[21..22], then cancels
											// the timeout.
											curReadModifyValue=(tem[19] & 0xFF) + (tem[20] & 0xFF) * 256;
											curReadThresholdValue=(tem[21] & 0xFF) + (tem[22] & 0xFF) * 256;
											handler.removeMessages(331);
											waitSetDotTimeBackBit=false;
											ToastUtil.showToast(context,
													R.string.operation_success);
										}
									}
								}
								
							}else if(h1 == 'r' && h2 == 't'){//读取定时表
								
								if(len >= 13){
									// The table is accepted when the high byte of the
									// little-endian word at tem[8..9] matches the selected sensor.
									// An index of 0 accepts any table.
									if((((tem[8] & 0xFF) + (tem[9] & 0xFF) * 256)&0xff00)==(Constat.currentSelSensorDeviceIndex&0xff00)
											||Constat.currentSelSensorDeviceIndex==0){ 
										// Caches the value from tem[10..11]. The threshold takes
										// its low byte from tem[6] and its high byte from tem[12].
										curReadModifyValue = (tem[10] & 0xFF) + (tem[11] & 0xFF) * 256;
										curReadThresholdValue = (tem[6] & 0xFF) + (tem[12] & 0xFF) * 256;
	
										if(redtagBit==true){
											int deviceType=Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex)
													.getDeviceType();
											boolean readTableBit=false;
											// Type 124 carries a little-endian table version at
											// tem[13..14], so it needs at least 15 bytes. A
											// shorter frame skips the rewrite.
											if(deviceType==124&&len<15){
												readTableBit=false;
											}else if(deviceType==124){//读表版本
												int mTableSize = (tem[13] & 0xFF)
														+ (tem[14] & 0xFF) * 256;
												// A matching non-zero version means the stored rows
												// are current. A version of 0 always forces a
												// rewrite.
												if(mTableSize==readTableVersion&&mTableSize!=0){//有表数据
													readTableBit=false;
												}else{
													if (tableVersion != null) {
														// The new version is saved before the rows are
														// rewritten, either by updating the existing record
														// or by inserting a new one keyed like the lookup in
														// readTimmingTableCmd.
														tableVersion.setTableVersion(mTableSize);
														versionDao.updTableVersion(
																tableVersion.getTableNo(), mTableSize,
																tableVersion.getMacAddr());
													} else {
														tableVersion = new Version();
														tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex&0xff00);
														tableVersion.setTableVersion(mTableSize);
														tableVersion.setMacAddr(Constat.curUserDevicesSum.get(
																Constat.currentSelWifiDeviceIndex).getDeviceMac());
														versionDao.insTableVersion(tableVersion);
													}
													
													readTableBit=true;
												}
												
											}else{//设备默认读取
												readTableBit=true;
											}
										
										
											if(readTableBit==true){//需要重写数据
												// Clears every stored power entry for this MAC and
												// then inserts the parsed records, so the table is
												// replaced rather than merged.
												crontabDao.delPowerCrontabByMacAddr(
	                                                    Constat.curUserDevicesSum.get(
	                                                            Constat.currentSelWifiDeviceIndex)
	                                                            .getDeviceMac());	
												// Record size and start depend on type: 10 bytes
												// from offset 15 for 124, 17 bytes from 13 for 177
												// and 187, and 6 bytes from 13 otherwise. For
												// example, type 124 with len 35 gives 2 records.
												// Integer division drops a trailing partial record.
												int tableNum=0;
												int index=13;
												if(deviceType==124){
													tableNum=(len-15)/10;
													index=15;
												}else if(deviceType==177||deviceType==187){
													tableNum=(len-13)/17;
												}else{
													tableNum=(len-13)/6;	
												}
												List<Crontab> crontab_list_temp=new ArrayList<Crontab>();
												
												// The counter only limits the loop; records are read
												// in order as index advances.
												for(int i=tableNum;i>0;i--){
													
													if(deviceType==124){
														
														int Number = tem[index] & 0xFF;
														index=index+1;
														int type = tem[index] & 0xFF;
														index=index+1;
														int DeviceProID = tem[index] & 0xFF;
														index=index+1;
														int channel = tem[index] & 0xFF;
														index=index+1;
														int DateValue = (tem[index] & 0xFF)
																+ (tem[index + 1] & 0xFF) * 256;
														index=index+2;
														int reserved = tem[index];
														index=index+1;
														int startDate = tem[index];
														index=index+1;
														int mWeek = tem[index] & 0xFF;
														index=index+1;
														int mDay = tem[index] & 0xFF;
														index=index+1;
														
														Crontab crontabTemp = new Crontab();
														// The entry number combines the record number with
														// the week byte as its high byte. For example,
														// Number 5 and week 3 give 773.
														crontabTemp.setCrontabNo(Number + mWeek * 256);
														// Records whose type masked with 0x8f equals 1
														// become device type 158 and are named from the
														// cloud scene list. All others become type 12 named
														// "gsm". The raw type is kept in the minute field
														// and the 16-bit value in the hour field.
														int typeTemp=type & 0x8f;
														if (typeTemp == 0x01) {
															crontabTemp
															.setDeviceType(158);
														} else {
															crontabTemp
															.setDeviceType(12);
														}
														crontabTemp.setCmd(DeviceProID);
														crontabTemp.setData(channel);
														crontabTemp.setReserved(0);
														crontabTemp.setYear(0);
														crontabTemp.setMonth(0);
														crontabTemp.setDay(mDay);
														crontabTemp.setHour(DateValue);
														crontabTemp.setMinute(type);
														crontabTemp.setSecond(0);
														crontabTemp.setWeek(0);
														crontabTemp.setMacAddr(Constat.curUserDevicesSum
	                                                            .get(Constat.currentSelWifiDeviceIndex)
	                                                            .getDeviceMac());
	
														if (typeTemp == 0x01) {
															boolean successFindBit = false;
	
															// The first scene whose number equals DeviceProID
															// supplies the name; if none matches, the name is
															// "unknown".
															for (int j = 0; j < Constat.curUserCloudScenesSum
																	.size(); j++) {
																if (Constat.curUserCloudScenesSum
																		.get(j).getSceneNo() == DeviceProID) {
																	crontabTemp
																	.setName(Constat.curUserCloudScenesSum
																			.get(j)
																			.getSceneName());
																	successFindBit = true;
																	break;
																}
															}
															if (successFindBit == false) { // 找不到
																crontabTemp.setName("unknown");
															}
														} else {
															crontabTemp.setName("gsm");
														}
	
														crontab_list_temp.add(crontabTemp);
													}else{
														
													    // This layout starts with a byte whose bit 7 marks a
													    // scene and whose bits 0 to 6 give the number,
													    // followed by an ID, a type, a little-endian 16-bit
													    // value and a geo byte. Types 177 and 187 add 11
													    // parameter bytes.
													    int Number=tem[index]&0xff;
														index=index+1;
													    int DeviceProID=tem[index]&0xff;
														index=index+1;
													    int type=tem[index]&0xff;
													    index=index+1;
													    int DateValue=(tem[index]&0xff)| ((tem[index+1]&0xff)<<8);
													    index=index+2;
												    	int geo=tem[index]&0xff;
													    index=index+1;
														int param1=0,param2=0,param3=0,param4=0,param5=0,param6=0,param7=0,param8=0,param9=0,param10=0,param11=0;
														if(deviceType==177||deviceType==187){
														    param1=tem[index]&0xff;
															index=index+1;
															param2=tem[index]&0xff;
															index=index+1;
													    	param3=tem[index]&0xff;
														    index=index+1;
														    param4=tem[index]&0xff;
														    index=index+1;
															param5=tem[index]&0xff;
															index=index+1;
															param6=tem[index]&0xff;
															index=index+1;
													    	param7=tem[index]&0xff;
														    index=index+1;
														    param8=tem[index]&0xff;
														    index=index+1;
														    param9=tem[index]&0xff;
															index=index+1;
															param10=tem[index]&0xff;
															index=index+1;
															param11=tem[index]&0xff;
															index=index+1;
														}
														
														 // Packs the extra bytes into three ints. The first
														 // is param1 | param4<<8 | param3<<16 | param2<<24;
														 // for example, bytes 1,2,3,4 give 0x02030401. The
														 // second leaves its low byte 0. A byte of 128 or
														 // more shifted by 24 makes the int negative. For
														 // other types all three stay 0.
														 int param1temp=0,param2temp=0,param3temp=0;
														 int param1temp1=param4<<8;
														 int param1temp2=param3<<16;
														 int param1temp3=param2<<24;
														 param1temp=param1|param1temp1|param1temp2|param1temp3;
														
														 int param2temp1=param9<<8;
														 int param2temp2=param8<<16;
														 int param2temp3=param7<<24;
														 param2temp=param2temp1|param2temp2|param2temp3;
														
														 
														 int param3temp1=param5<<8;
														 int param3temp2=param11<<16;
														 int param3temp3=param10<<24;
														 param3temp=param6|param3temp1|param3temp2|param3temp3;
														 
														Crontab crontabTemp = new Crontab();
														// For example, Number 0x85 with geo 2 gives entry 5
														// + 512 = 517, with the scene flag set.
														crontabTemp.setCrontabNo((int)(Number&0x7f)+geo*256);
														int typeTemp=(Number>>7)&0x01;
														if (typeTemp == 0x01) {
															crontabTemp.setDeviceType(158);
														} else {
															crontabTemp.setDeviceType(12);
														}
														
														crontabTemp.setCmd(DeviceProID);
														crontabTemp.setData(0x26);
														crontabTemp.setReserved(0);
														crontabTemp.setYear(0);
														crontabTemp.setMonth(0);
														crontabTemp.setDay(0);
														crontabTemp.setHour(DateValue);
														crontabTemp.setMinute(type);
														crontabTemp.setSecond(0);
														crontabTemp.setWeek(0);
														crontabTemp.setMacAddr(Constat.curUserDevicesSum
	                                                            .get(Constat.currentSelWifiDeviceIndex)
	                                                            .getDeviceMac());
														
														crontabTemp.setDelayParam0(param1temp);
														crontabTemp.setDelayParam1(param2temp);
														crontabTemp.setDelayParam2(param3temp);
														crontabTemp.setDelayParam3(0);
														crontabTemp.setDelayParam4(0);
														crontabTemp.setDelayParam5(0);
														crontabTemp.setDelayParam6(0);
														crontabTemp.setDelayParam7(0);
														crontabTemp.setDelayParam8(0);
														crontabTemp.setDelayParam9(0);
														crontabTemp.setDelayParam10(0);
														crontabTemp.setDelayParam11(0);
														crontabTemp.setDelayParam12(0);
														crontabTemp.setDelayParam13(0);
														crontabTemp.setDelayParam14(0);
														crontabTemp.setDelayParam15(0);
														
														
	
															if (typeTemp == 0x01) {
																boolean successFindBit = false;
	
																for (int j = 0; j < Constat.curUserCloudScenesSum
																		.size(); j++) {
																	if (Constat.curUserCloudScenesSum
																			.get(j).getSceneNo() == DeviceProID) {
																		crontabTemp
																		.setName(Constat.curUserCloudScenesSum
																				.get(j)
																				.getSceneName());
																		successFindBit = true;
																		break;
																	}
																}
																if (successFindBit == false) { // 找不到
																	crontabTemp.setName("unknown");
																}
															} else {
																crontabTemp.setName("gsm");
															}
															crontab_list_temp.add(crontabTemp);
													}
												}
													
												// An empty parse still leaves the table cleared for
												// this MAC.
												if (crontab_list_temp.size() > 0) {
													crontabDao.insCrontabs(crontab_list_temp);
												}
											}
										}else{
											// Non-redtag devices have no version check and rewrite
											// the table on every accepted reply.
											crontabDao.delPowerCrontabByMacAddr(
                                                    Constat.curUserDevicesSum.get(
                                                            Constat.currentSelWifiDeviceIndex)
                                                            .getDeviceMac());	
											
											int index=13;
											// Uses 5-byte records from offset 13 (number byte, ID,
											// type, little-endian value), with no geo byte. The
											// entry number keeps only bits 0 to 6.
											int tableNum=(len-13)/5;	
											List<Crontab> crontab_list_temp=new ArrayList<Crontab>();
											
											for(int i=tableNum;i>0;i--){
												int Number=tem[index]&0xff;
												index=index+1;
												int DeviceProID=tem[index]&0xff;
												index=index+1;
												int type=tem[index]&0xff;
												index=index+1;
												int DateValue=(tem[index]&0xff)| ((tem[index+1]&0xff)<<8);
												index=index+2;
												Crontab crontabTemp = new Crontab();
												crontabTemp.setCrontabNo(Number&0x7f);
												int typeTemp=(Number>>7)&0x01;
												if (typeTemp == 0x01) {
													crontabTemp.setDeviceType(158);
												} else {
													crontabTemp.setDeviceType(12);
												}
												crontabTemp.setCmd(DeviceProID);
												crontabTemp.setData(0x26);
												crontabTemp.setReserved(0);
												crontabTemp.setYear(0);
												crontabTemp.setMonth(0);
												crontabTemp.setDay(0);
												crontabTemp.setHour(DateValue);
												crontabTemp.setMinute(type);
												crontabTemp.setSecond(0);
												crontabTemp.setWeek(0);
												
												crontabTemp.setMacAddr(Constat.curUserDevicesSum
                                                        .get(Constat.currentSelWifiDeviceIndex)
                                                        .getDeviceMac());
												
												if((Number&0x80)==0x80){
												boolean successFindBit=false;
												for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
													if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == DeviceProID) {
														crontabTemp.setName(Constat.curUserCloudScenesSum
																.get(j).getSceneName());
														successFindBit = true;
														break;
													}
												}
												if (successFindBit == false) { // 找不到
													crontabTemp.setName("unknown");
												}
												}else{
													crontabTemp.setName("gsm");
												}
												 
												crontab_list_temp.add(crontabTemp);
											}
											if (crontab_list_temp.size() > 0) {
												crontabDao.insCrontabs(crontab_list_temp);
											}
										}
										// Any pending reload is replaced by one posted 20 ms
										// later, so several replies in quick succession rebuild
										// the list once. This also runs when the version check
										// skipped the rewrite.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every pending timer so that no resend or toast runs after the activity is gone.
		// After the early-return path of onCreate the receiver is null and unregistering is
		// skipped.
		handler.removeCallbacksAndMessages(null);
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
}
