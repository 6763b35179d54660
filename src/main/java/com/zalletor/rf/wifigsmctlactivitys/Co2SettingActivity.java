/*
 * Shows the CO2 rules stored in the local crontab table for the selected Wi-Fi device and sensor,
 * and lets the user open, add, delete or retune them over the MinaService link. onCreate builds
 * the list and two dialogs, registers HumidityAddReceiver, then asks the device for its rule
 * table. The receiver's 'rt' reply rewrites the local rows and posts message 29 so the list is
 * reloaded. Deletes and value changes are sent on background threads and arm handler timeouts
 * (16/17 for deletes, 331 for value changes), which the receiver cancels when a 'wt' or 'zm' reply
 * arrives. redtagBit is set once in onCreate and selects the request and parsing variant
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

import com.zalletor.rf.adapter.Co2ControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedCo2AddActivity;
import com.zalletor.rf.redtagactivitys.RedCo2ModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Co2SettingActivity extends Activity
{
	private String TAG = "Co2SettingActivity";
	private View modifyDeviceItemDialogShow_View, deleteItemDialogShow_View;
	private Context context;
	private Dialog modifyDeviceItem_Dialog, deleteItem_Dialog;
	private ListView crontab_lv;
	/**
	 * Rebuilt from the database on every refresh; list clicks index into it by position, so it
	 * must match what the adapter currently shows.
	 */
	private List<Crontab> crontab_list;
	private TextView modifyDeviceItemDialogTipsTextView, deleteDialogTipsTextView;//临时修改弹窗标签
	private EditText modifyDeviceItemInputNameEdt, modifySensorThresholdEdt;//临时修改数值输入框，校验阀值修改框

	/**
	 * Set by a long click on a row, so it holds the row the delete dialog is asking about; the
	 * confirm button passes it to deleteCrontab.
	 */
	private Crontab deleteCrontab;
	/**
	 * Set only once a delete request has been built; the 'wt' success branch removes this row from
	 * the database, so it must still refer to the row that was sent.
	 */
	private Crontab pendingDeleteCrontab;

	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

	private Co2ControlAdapter tempCtlAdapter;

	/**
	 * Static and shared between deleteCrontab and the message-16 resend. A newer delete replaces
	 * it before an earlier timeout fires, so that resend sends the newer request.
	 */
	private static byte[] cmd;

	private HumidityAddReceiver humidityAddReceiver;

	private CrontabDao crontabDao;

	/**
	 * Controls bit 15 of the value sent by the dialog: false sets 0x8000 and true clears it. It is
	 * also reset from the value read back whenever the dialog is opened.
	 */
	private boolean tempBelowZeroBit = false;// 是否为负温度

	private ImageButton tempPositiveNegSetBtn;

	/**
	 * 0x230000 is the starting value and is larger than any two-byte read (at most 0xFFFF). The
	 * long-press handler uses it to tell "not read yet" apart from a real value.
	 */
	private int curReadModifyValue = 0x230000;//修改数值
	private int curReadThresholdValue = 0x230000;//阀值

	/**
	 * Raised just before a value change is sent. It is lowered either by a matching 'zm' reply or
	 * by the 331 timeout, so only one of them shows a toast.
	 */
	private boolean waitSetDotTimeBackBit = false;//wifiura响应逻辑延时控制标志

	/**
	 * Version row for this sensor's table. It is loaded by the read thread and later updated, or
	 * created, by the 'rt' parser on type 0x7C devices.
	 */
	private Version tableVersion = null;

	private VersionDao versionDao;

	/**
	 * Written by the read thread before the request goes out, and compared in the 'rt' parser
	 * against the version the device reports.
	 */
	int readTableVersion = 0;

	/**
	 * Fixed in onCreate from the selected device's type and MAC. It chooses the modify/add
	 * screens, the delete number format, the table read and the 'rt' layout.
	 */
	private boolean redtagBit = false;//红标

	/**
	 * Runs on the thread that created the activity. Codes: 16 resends the pending delete, 17
	 * reports a delete that got no answer, 331 reports a value change that got no answer, and 29
	 * reloads the list from the database.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Posted 5 s after a delete is sent. It is removed at once so that only one resend
			// happens per delete, and the send runs off the UI thread.
			if (msg.what == 16)
			{//发送数据的线程超时
				handler.removeMessages(16);
				new Thread()
				{
					public void run()
					{
						try
						{
							byte[] resendcmd = cmd;
							int sendBit;
							sendBit = MinaService.send(resendcmd);
							// A non-zero result from send is treated as failure, and one immediate
							// retry follows. No result is checked after that.
							if (sendBit != 0)
							{
								MinaService.send(resendcmd);
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}.start();
			} else if (msg.what == 17)
			{
				// Posted 10 s after a delete. It shows only if no 'wt' reply has removed it first.
				ToastUtil.showToast(context ,
						R.string.operation_faild);
			}
			else if (msg.what == 331)
			{
				// The flag check keeps a late timeout from showing a failure after a 'zm' reply
				// has already shown success.
				if (waitSetDotTimeBackBit)
				{
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context ,
							R.string.operation_faild);
				}
			}
			else if (msg.what == 29)
			{//刷新列表
			 // 重新从数据库读取数据，并刷新列表
				reflashTimmingList();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Without the running service, the activity goes to the login screen and closes.
		// super.onCreate is still called before returning, because an Activity must call it in
		// every path.
		if (!Constat.startApplicationServiceBit)
		{
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co2control_manage);
		context = this;
		// Reads the entry at currentSelWifiDeviceIndex without a bounds check, so that index must
		// be valid whenever this screen opens.
		if (Constat.checkWifiTypeRedtag( Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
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
		crontab_lv = (ListView) this.findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Both modify screens receive the tapped Crontab as the "crontab" extra. The list
				// reloads in onResume when they return.
				if (redtagBit)
				{
					Intent intent = new Intent(context,
							RedCo2ModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(context,
							Co2ModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}

			}
		});
		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {// 删除定时器
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View v, int arg1,
							long arg2) {
						// The test-mode check and the login-mode-1 check come first, so a refused
						// long click still consumes the event and shows no dialog.
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission);
							return true;
						}

						if (MinaService.CURRENTLOGINMODE == 1) {// 当前登录模式无此权限
							ToastUtil.showToast(context,
									R.string.youhasnopermission);
							return true;
						}

						// Only the row is remembered here. Nothing is sent until the dialog's
						// confirm button calls deleteCrontab.
						deleteCrontab = crontab_list.get(arg1);
						deleteDialogTipsTextView.setText(context.getResources().
								getString(R.string.delete_crontab_title));
						if (null != deleteItem_Dialog) {
							if (!deleteItem_Dialog.isShowing())
								deleteItem_Dialog.show();
						}
						return true;
					}
				});
		// Registered before the first table read at the end of onCreate, so the 'rt' reply to that
		// read can be received.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.CO2SETTING_ACTION);
		//刷新定时器列表
		reflashTimmingList();
		//定时器管理返回键
		this.findViewById(R.id.timming_manage_backbtn).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
		//添加定时器
		this.findViewById(R.id.add_devicetimming_btn).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						{
							if (redtagBit)
							{
								startActivity(new Intent(context, RedCo2AddActivity.class));
							}
							else
							{
									startActivity(new Intent(context, Co2AddActivity.class));
							}
						}
					}
				});

		// Short clicks on the image do nothing; only the long-press listener below opens the value
		// dialog.
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
			}
		});

		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.modifysensorsettingvalmix_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window modifyNameDialogWindow = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams lp = modifyNameDialogWindow.getAttributes();
		modifyNameDialogWindow.setGravity(Gravity.CENTER);
		// Sizes come from 640×1088 design proportions. For example, a 1080-pixel-wide screen gives
		// 1080*468/640 = 789 pixels.
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp.height = Constat.NoStatusScreenHeight * 360 / 1088;
		modifyNameDialogWindow.setAttributes(lp);
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View
				.findViewById(R.id.modifyNameTips_tv);// 标题
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(
				R.string.modifySensorValueCo2Title));

		{
			modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View
					.findViewById(R.id.modifyName_et);// 输入框--修改数值
			modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(
					R.string.modifySensorValueCo2Hint));
			// The digits-only key listener means parseInt below only sees decimal digits, with no
			// sign or separator.
			modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

			modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View
					.findViewById(R.id.sensorthreshold_et);// 输入框--阀值
			modifySensorThresholdEdt.setHint(context.getResources().getString(
					R.string.modifyThresholdValueCo2Hint));
			modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib)// 确认
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int modifyValue = 0;
						int thresholdValueint = 0;

						String modifyDataStr = modifyDeviceItemInputNameEdt.getText()
								.toString().trim();

						// Each field is checked in turn: empty shows the "cannot be null" toast,
						// and more than three digits or a value above 100 shows the range toast.
						// Either failure returns without sending and leaves the dialog open.
						if (null != modifyDataStr && modifyDataStr.length() >= 1) {
							// Capping the length at three digits before parseInt keeps long input
							// from overflowing int. For example, "1000" is rejected here, while
							// "100" passes the range check.
							if (modifyDataStr.length() <= 3) {
								modifyValue = Integer.parseInt(modifyDataStr);
								if (modifyValue < 0 || modifyValue > 100) {
									ToastUtil.showToast(context,
											R.string.modifySensorValueCo2Tip);
									return;
								}
							} else {
								ToastUtil.showToast(context,
										R.string.modifySensorValueCo2Tip);
								return;
							}

						} else {
							ToastUtil.showToast(context,
									R.string.sensormodifyvaluecannotbenull);
							return;
						}

						String thresholdValueStr = modifySensorThresholdEdt.getText()
								.toString().trim();
						if (null != thresholdValueStr
								&& thresholdValueStr.length() >= 1) {
							if (thresholdValueStr.length() <= 3) {
								thresholdValueint = Integer
										.parseInt(thresholdValueStr);
								if (thresholdValueint < 0
										|| thresholdValueint > 100) {
									ToastUtil.showToast(context,
											R.string.modifyThresholdValueCo2Tip);
									return;
								}
							} else {
								ToastUtil.showToast(context,
										R.string.modifyThresholdValueCo2Tip);
								return;
							}
						} else {
							ToastUtil.showToast(context,
									R.string.sensorSettingThresholdCannotBeNull);
							return;
						}

						// Bit 15 carries the sign chosen by the toggle button. For example, a
						// positive 25 becomes 25 | 0x8000 = 0x8019, and a negative 25 stays
						// 0x0019.
						if (tempBelowZeroBit) {// 负数
							modifyValue = modifyValue & 0x7fff;
						} else {
							modifyValue = modifyValue | 0x8000;
						}

						// The last argument is the low byte of the sensor index. It is used as the
						// device ID only for devices whose type is not 0x7C.
						setDotTroggleDelayTimeCmd(modifyValue,thresholdValueint, (Constat.currentSelSensorDeviceIndex) & 0xff);

						// 设置好后，回到主界面
						if (null != modifyDeviceItem_Dialog) {
							if (modifyDeviceItem_Dialog.isShowing()) {
								modifyDeviceItem_Dialog.dismiss();
							}
						}
					}
				});

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib)// 取消
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != modifyDeviceItem_Dialog) {
							if (modifyDeviceItem_Dialog.isShowing()) {
								modifyDeviceItem_Dialog.dismiss();
							}
						}
					}
				});

		tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View
				.findViewById(R.id.positivenegtemp_btn);// 修改正负温度按钮
		// This only flips the flag and the icon. The value is not changed until confirm applies
		// bit 15.
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempBelowZeroBit) {// 负温度，则切换为正温度
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.negativetempsetting));
				}
			}
		});

		// 删除当前选择 序列定时器 弹窗
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteItemDialogWindow = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams lp2 = deleteItemDialogWindow.getAttributes();
		deleteItemDialogWindow.setGravity(Gravity.CENTER);
		lp2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp2.height = Constat.NoStatusScreenHeight * 180 / 1088;
		deleteItemDialogWindow.setAttributes(lp2);
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View
				.findViewById(R.id.deletecurseltips_tv);// 标题
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != deleteItem_Dialog) {
							if (deleteItem_Dialog.isShowing()) {
								deleteItem_Dialog.dismiss();
							}
						}
					}
				});
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the row chosen by the last long click, and dismisses the dialog
						// whether or not the request could be built.
						deleteCrontab(deleteCrontab);

						if (null != deleteItem_Dialog) {
							if (deleteItem_Dialog.isShowing()) {
								deleteItem_Dialog.dismiss();
							}
						}
					}
				});

		// Runs last, so the receiver, list and dialogs all exist before any reply can arrive.
		readTimmingTableCmd();
	}

	/**
	 * Sends a request built with argument 2 for one rule, and then waits. The local row is deleted
	 * only when the receiver gets a successful 'wt' reply; on failure or timeout the row stays.
	 */
	private void deleteCrontab(Crontab c)
	{
		try {
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context,
						R.string.stepIntoTestMode_hasnopermission);
				return;
			}

			if (MinaService.CURRENTLOGINMODE == 1) {// 当前登录模式无此权限
				ToastUtil.showToast(context,
						R.string.youhasnopermission);
				return;
			}

			// The number sent depends on redtagBit and the device type, as the comments below
			// describe. All variants use the selected device's MAC and type.
			TableManage table11 = new TableManage();
			if (redtagBit)
			{
				if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType()==0x7C)
				{
					// Type 0x7C sends the full crontab number combined with 0x930000. Every other
					// path sends bits 0-6 of the low byte (a GSM one with the high byte).
					cmd = table11.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2, 0x930000|c.getCrontabNo(), "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}
				else
				{
					cmd = table11.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2, (c.getCrontabNo() & 0x7f), "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}
			}
			else
			{
				// With the sensor's high byte a type-124 rule goes to table 30, where it was written
				cmd = table11.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2, (c.getCrontabNo() & 0xff7f), "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			}
			// Recorded before the thread starts, so a fast 'wt' reply already finds the row it
			// should remove.
			pendingDeleteCrontab = c;
			 new Thread() {
				 public void run() {
					 try {
						 // Both timeouts are armed before the first send. The resend at 5 s and
						 // the failure toast at 10 s are both cancelled if a 'wt' reply arrives
						 // first.
						 MinaService.getSocketType();
						 handler.sendEmptyMessageDelayed(16,
								 5000L);
						 MinaService.getSocketType();
						 handler.sendEmptyMessageDelayed(17,
								 10000L);
						 byte[] resendcmd = cmd;
						 int sendBit;
						 // One immediate retry if the first send returns non-zero; later retries
						 // come only from message 16.
						 sendBit = MinaService.send(resendcmd);
						 if (sendBit != 0) {
							 MinaService.send(resendcmd);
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
		// Reloading here lets rules added or changed on the add and modify screens show up when
		// the user comes back.
		ZalletorApplication.getInstance().setActivityFlag(56);
		System.gc();
		// 重新从数据库读取数据，并刷新列表
		reflashTimmingList();
	}

	/**
	 * 从数据库加载、刷新 定时列表
	 */
	private void reflashTimmingList() {
		// The old list is emptied before it is replaced; a new adapter is then made for the new
		// list.
		if (crontab_list != null) {
			crontab_list.clear();
			crontab_list = null;
		}

		// Rows are chosen by MAC and by the sensor index's low byte moved into the high byte. For
		// example, sensor 2 gives the key 0x0200.
		crontab_list = crontabDao.selAllCo2Crontab(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
				(Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
		tempCtlAdapter = new Co2ControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}

	/** 发送读取定时器表格的命令-- */
	private void readTimmingTableCmd()
	{
		// Returns quietly when no device is loaded or the selected index is out of range. No
		// request is sent in that case.
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
		{
			return;
		}
		if (redtagBit)
		{
			new Thread()
			{
				public void run()
				{
					try
					{
						//先读表版本

						if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C)
						{
							// The version is looked up only for type 0x7C devices, using the
							// sensor index masked with 0xff00. It is sent in the request, and the
							// 'rt' parser later compares the device's version with it.
							tableVersion = versionDao.selVersionByTableNo(
									Constat.currentSelSensorDeviceIndex & 0xff00,
									Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
							                .getDeviceMac());// 查询表格的版本号
							if (tableVersion != null)
							{
								readTableVersion = tableVersion.getTableVersion();
							} else
							{
								readTableVersion = 0;
							}
						}
						else
						{
							readTableVersion = 0;
						}


						// 读表
						int readTableNo = 0;
						// A positive sensor index is used as the table number; an index of 0 falls
						// back to table 30.
						if (Constat.currentSelSensorDeviceIndex > 0)
						{
							readTableNo = Constat.currentSelSensorDeviceIndex;
						} else
						{
							readTableNo = 30;// 无子设备序号时读取序号为30的表
						}
						byte[] requestReadInfraredTableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(
						        Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, readTableNo,
								readTableVersion, 0, 0);
						int sendBit;

						sendBit = MinaService.send(requestReadInfraredTableCmd);
						if (sendBit != 0)
						{
							MinaService.send(requestReadInfraredTableCmd);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}.start();
		}
		else
		{
			new Thread()
			{
				public void run()
				{
					try
					{
						// 读表
						int readTableNo = 30;// 读取序号为30的表
						// Without redtag, table 30 is always read, with version 0, whatever sensor
						// is selected.
						byte[] requestReadInfraredTableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, readTableNo,
								0, 0, 0);
						int sendBit;
						sendBit = MinaService.send(requestReadInfraredTableCmd);
						if (sendBit != 0)
						{
							MinaService.send(requestReadInfraredTableCmd);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}.start();
		}

	}

	/***
	 * 注释：调整周期值阀值命令
	 */
	private void setDotTroggleDelayTimeCmd(int modifyValue, int thresholdValue, int DeviceIndex)
	{
		// The same guard as for the table read: nothing is sent without a valid selected device.
		if (Constat.curUserDevicesSum.size() <= 0 || Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum.size())
		{
			return;
		}
		// These shared Constat fields are filled in before the request is built on the thread.
		// Another caller writing them in between would change what is sent.
		Constat.BidirectionDataLen = 0x0f;
		Constat.BidirectionMode = 0x00;
		Constat.BidirectionDataCmd = 0x70;// 调整周期和阀值
		Constat.BidirectionParam1 = 0x0c;// 字段数
		//周期值低字节
		Constat.BidirectionParam2 = (modifyValue)
				% 256;
		//周期值高字节
		Constat.BidirectionParam3 = (modifyValue)
				/ 256;

		//阀值低字节
		Constat.BidirectionParam4 = (thresholdValue)
				% 256;
		//阀值高字节
		Constat.BidirectionParam5 = (thresholdValue)
				/ 256;

		// The four parameter bytes after the two values are all 0xff.
		Constat.BidirectionParam6 = 0xff;
		Constat.BidirectionParam7 = 0xff;
		Constat.BidirectionParam8 = 0xff;
		Constat.BidirectionParam9 = 0xff;

		
		// Type 0x7C replaces command 0x70 with 0xf7 and uses both bytes of the sensor index as the
		// ID. Any other type uses 0xff plus the low byte passed in. The 'zm' check accepts either
		// command.
		if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C)
		{				
			Constat.BidirectionDataCmd = 0xf7;
			Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xff;// 高字节
			Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex & 0xff;// 低字节
		}
		else
		{
			Constat.BidirectionDeviceIDH=0xff;
			Constat.BidirectionDeviceIDL=DeviceIndex;
		}

		new Thread()
		{
			public void run()
			{
				try
				{
					byte[] ctlCmd;
					ctlCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

					// 7000ms内WU应该回一个反馈，若没有则通知用户动作不成功
					handler.removeMessages(331);
					// The flag is raised and the 7 s timeout armed before sending, so a quick 'zm'
					// reply is not ignored.
					waitSetDotTimeBackBit = true;
					handler.sendEmptyMessageDelayed(331, 7000);

					// 发送设置
					int sendBit;
					// The example value 0x8019 with threshold 60 goes out as parameter bytes 0x19,
					// 0x80, 60, 0: each value low byte first.
					sendBit = MinaService.send(ctlCmd);
					if (sendBit != 0)
					{
						MinaService.send(ctlCmd);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pending resends, toasts and refreshes are dropped so none of them runs after the
		// activity is gone, and the receiver is unregistered to match the registration in
		// onCreate.
		handler.removeCallbacksAndMessages(null);
		if (humidityAddReceiver != null)
		{
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Parses device frames broadcast on CO2SETTING_ACTION, and handles three replies: 'wt' for
	 * deletes, 'zm' for value changes, and 'rt' for the rule table.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver
	{
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only flag 0xff is handled. A missing flag reads as -1 and the frame is ignored, as
			// are frames shorter than 6 bytes.
			int msgFlag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (msgFlag == 0xff && buf2 != null && buf2.length >= 6)
			{
				int cmdTotalLen = buf2.length;
				// Bytes 4 and 5 must be 'm','h'. The frame also needs at least 24 bytes so the MAC
				// and length fields below exist.
				char cmdHead1 = (char) (buf2[4] & 0x00FF);
				char cmdHead2 = (char) (buf2[5] & 0x00FF);
				
			if (cmdHead1 == 'm' && cmdHead2 == 'h' && cmdTotalLen >= 24)
				{
					// 首先判断源地址
					byte[] geted_macAddr = new byte[12];
					// Bytes 8–19 are turned into a string with Tools.bytesToString and compared
					// with the selected device's MAC. Frames from any other device are ignored.
					for (int i = 0; i < 12; i++)
					{
						geted_macAddr[i] = buf2[8 + i];
					}
					if (Tools.bytesToString(geted_macAddr).equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()))
					{
						// 判断合法性
						int cmdAllLenInHex = (int) (buf2[20] & 0x00FF) * 256;
						cmdAllLenInHex += (buf2[21] & 0x00FF);

						// 检查命令长度
						if (cmdTotalLen >= cmdAllLenInHex + 22 && cmdAllLenInHex >= 4)
						{
							// 重新组装为hd命令
							int len = cmdAllLenInHex + 4;
							// The payload is rebuilt behind a 4-byte 'h','d' header with a
							// big-endian length. For example, a payload of 20 needs a frame of at
							// least 42 bytes and gives len = 24, with buf2[22..41] copied to
							// h[4..23].
							byte h[] = new byte[len];
							char[] h1 = new char[2];
							h1[0] = 'h';
							h1[1] = 'd';
							h[0] = (byte) h1[0];
							h[1] = (byte) h1[1];
							h[2] = (byte) (len / 256);
							h[3] = (byte) (len % 256);

							System.arraycopy(buf2, 22, h, 4, len - 4);

							// 判断回复, 取cmd, cmdParam.
							char cmdHead11 = (char) (h[4] & 0x00FF);
							char cmdHead22 = (char) (h[5] & 0x00FF);

							// The reply type sits in h[4] and h[5]; any other pair is ignored.
							if (cmdHead11 == 'w' && cmdHead22 == 't')
							{// // 返回wt 对下发命令回复
								// h[7] is the result byte: 0 means the delete succeeded, and any
								// other value is reported as a failure.
								byte successBit = h[7];
								System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");
								if (successBit == 0)
								{// 回复成功
									// 删除缓存的发送线程，提示成功
									handler.removeMessages(16);
									handler.removeMessages(17);
									// 删除数据库中对应需要删除的定时器项-------------------------------
									
									if (pendingDeleteCrontab != null)
										crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									
									// 刷新一下列表
									// 重新从数据库读取数据，并刷新列表
									crontab_list = crontabDao.selAllCo2Crontab(Constat.curUserDevicesSum.get(
											Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											(Constat.currentSelSensorDeviceIndex << 8)
											& 0xff00);
									// The list is reloaded straight away, after removing
									// pendingDeleteCrontab's number for this MAC. The adapter is
									// given the new list instead of being replaced.
									tempCtlAdapter.setData(crontab_list);
									tempCtlAdapter.notifyDataSetChanged();
									// 提示成功
									ToastUtil.showToast(context ,
											R.string.operation_success);
								} else
								{// 回复失败
									// 提示失败
									handler.removeMessages(16);
									handler.removeMessages(17);

									ToastUtil.showToast(context ,
											R.string.operation_faild);
								}

							} else if (cmdHead11 == 'z' && cmdHead22 == 'm')
							{// 返回zm 对设置命令回复
								// The reply is accepted only when h[7] is 0xaa, h[8] is at least
								// 0x0f, h[14] is 1 and h[15] is one of the two commands
								// setDotTroggleDelayTimeCmd sends. It must also be long enough to
								// read h[22].
								if (len >= 23 && (h[7] & 0x00FF) == 0xaa
										&& (h[8] & 0x00FF) >= 0x0f
										&& ((h[15] & 0x00FF) == 0x70 || (h[15] & 0x00FF) == 0xf7)
										&& (h[14] & 0x00FF) == 0x01
										)
								{
									// Replies that arrive while no change is pending, including
									// after the 331 timeout, are ignored. The stored values then
									// stay as they were.
									if (waitSetDotTimeBackBit)
									{
										// Both values are stored low byte first, in the form the
										// dialog shows. For example, h[19]=0x19 and h[20]=0x80
										// give 0x8019, shown as a positive 25.
										curReadModifyValue = (h[19] & 0x00FF) + (h[20] & 0x00FF) * 256;// 低字节在前
										curReadThresholdValue = (h[21] & 0x00FF) + (h[22] & 0x00FF) * 256;// 低字节在前
										handler.removeMessages(331);
										waitSetDotTimeBackBit = false;
										ToastUtil.showToast(context ,
												R.string.operation_success);
									}
								}
							} else if (cmdHead11 == 'r' && cmdHead22 == 't')//读表头
							{
								// An 'rt' header applies only when the high byte of its table
								// number (h[8], h[9], little-endian) matches the high byte of the
								// selected sensor index. Sensor index 0 accepts any table, and so
								// does a GSM device, whose screen reads table 30 for any sensor.
								if (len >= 13
										&& (((((h[8] & 0x00ff) + (h[9] & 0x00ff) * 256)
										                & (0x00ff << 8))
										// 相同的子设备对应的表序号
										== ((Constat.currentSelSensorDeviceIndex)
												& (0x00ff << 8)))
										    || Constat.currentSelSensorDeviceIndex == 0 || !redtagBit)
										  )
								{
									// The value is read from h[10] (low) and h[11] (high). The
									// threshold takes its low byte from h[6] and its high byte
									// from h[12].
									curReadModifyValue = (h[10] & 0x00ff) + (h[11] & 0x00ff) * 256;// 低字节在前
									curReadThresholdValue = (h[6] & 0x00ff) + (h[12] & 0x00ff) * 256;
									if (redtagBit)
									{

										// tBit decides whether the stored rows are replaced.
										// Redtag devices other than 0x7C always replace them; type
										// 0x7C replaces them only when the version check below
										// allows it.
										boolean tBit = false;

										if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C)
										{
											int tVersion = 0;

											if (len >= 15)
											{
												// The table version is read from h[13..14], low byte
												// first, and only exists when len is at least 15.
												tVersion = (h[13] & 0x00ff) + (h[14] & 0x00ff) * 256;
											}
											// Rows are rewritten when the version differs from the
											// one sent in the read request, or when the device
											// reports 0. A matching non-zero version keeps the
											// stored rows, but the list is still refreshed.
											if (len >= 15 && (tVersion != readTableVersion || tVersion == 0))
											{// 版本号不一致 或者 版本号为0
												// 新建，或者 更新数据库
												if (tableVersion != null)
												{// 版本号不同，则替换
													// An existing version row is updated in place.
													// Otherwise a new one is inserted under the sensor
													// index masked with 0xff00, the same key the read
													// thread looks it up by.
													tableVersion.setTableVersion(tVersion);
													versionDao.updTableVersion(tableVersion.getTableNo(), tVersion,
															tableVersion.getMacAddr());
												}
												else
												{// 之前没存入，应该是空的，需新建
													tableVersion = new Version();
													tableVersion.setTableNo((Constat.currentSelSensorDeviceIndex) & 0xff00);
													tableVersion.setTableVersion(tVersion);
													tableVersion.setMacAddr(Constat.curUserDevicesSum
															.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													versionDao.insTableVersion(tableVersion);
												}
												tBit = true;
											}
										} else
										{
											tBit = true;
										}

										// Every CO2 row for this MAC is deleted before the parsed
										// entries are inserted. An empty table therefore leaves no
										// rows.
										if (tBit)
										{

											//删除表中所有数据，并重新插入
											crontabDao.delCo2CrontabByMacAddr(Constat.curUserDevicesSum
													.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											int crontabSum = 0;
											int getCrontabMode = 0;
											int pos;

											if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C)
											{
												// Type 0x7C uses 10-byte entries starting at 15;
												// other redtag devices use 5-byte entries starting
												// at 13. For example, len 35 gives (35-15)/10 = 2
												// entries at 15–24 and 25–34, and any leftover bytes
												// are skipped.
												crontabSum = (len - 15) / 10;
												getCrontabMode = 1;
												pos = 15;
											}
											else
											{
												crontabSum = (len - 13) / 5;
												pos = 13;
											}

											List<Crontab> newCrontabList = new ArrayList<Crontab>();
											while (crontabSum > 0)
											{
												if (getCrontabMode == 1)
												{
													// Fields in order are number, control word, command,
													// data, cycle time (low then high), two unused
													// bytes, number high byte and day.
													int crontabNo = h[pos] & 0x00ff;//序号
													pos++;
													int controlWord = h[pos] & 0x00ff;//控制字
													pos++;
													int d2OASControlTypeCode = h[pos] & 0x00ff;//控制类型
													pos++;
													int controlTypeParam2 = h[pos] & 0x00ff;//数据
													pos++;
													int cycleTimeL = h[pos] & 0x00ff;//定时低位
													pos++;
													int cycleTimeH = h[pos] & 0x00ff, cycleTime = cycleTimeH
															<< 8 | cycleTimeL;//定时高位
													pos++;
													byte temp1 = h[pos];//预留
													pos++;
													byte temp2 = h[pos];//预留
													pos++;
													int crontabNoH = h[pos] & 0x00ff;//序号高位
													pos++;
													int day = h[pos] & 0x00ff;//天
													pos++;
													Crontab crontab = new Crontab();
													// The two number bytes are joined, low byte first.
													// For example, 0x05 with a high byte of 0x02 gives
													// rule number 0x0205.
													crontab.setCrontabNo(crontabNo + crontabNoH * 256);// 定时编号

													// The control word marks a scene rule when its bits
													// 0–3 and 7 equal 0x01. For example, 0x11 & 0x8f =
													// 0x01 gives type 0x9B, while 0x81 gives 0x09.
													if ((controlWord & 0x8f) == 0x01)
													{
														crontab.setDeviceType(0x9B);
													}
													else
													{
														crontab.setDeviceType(0x09);
													}
													crontab.setCmd(d2OASControlTypeCode);
													crontab.setData(controlTypeParam2);
													crontab.setReserved(0);
													crontab.setYear(0);
													crontab.setMonth(0);
													crontab.setDay(day);
													// Hour stores the 16-bit cycle time and minute
													// stores the raw control word. The adapter and
													// modify screens read them back from these fields.
													crontab.setHour(cycleTime);// 时间转换
													crontab.setMinute(controlWord);
													crontab.setSecond(0);
													crontab.setWeek(0);
													crontab.setMacAddr(Constat.curUserDevicesSum.get(
															Constat.currentSelWifiDeviceIndex).getDeviceMac());

													// 获取场景的名字
													boolean nameStillNotGeted = true;
													// Scene rules are named after the first cloud scene
													// whose number equals the command byte, or "unknown"
													// if none match. Non-scene rules are named "gsm".
													if ((controlWord & 0x8f) == 0x01)
													{// 待匹配定时器场景，寻找场景名称
														for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++)
														{
															if (Constat.curUserCloudScenesSum.get(k).getSceneNo() == d2OASControlTypeCode)
															{
																crontab.setName(Constat.curUserCloudScenesSum
																		.get(k).getSceneName());
																nameStillNotGeted = false;
																break;
															}
														}

														if (nameStillNotGeted)
														{
															crontab.setName("unknown");
														}
													}
													else
													{
														crontab.setName("gsm");
													}
													newCrontabList.add(crontab);

												}
												else
												{
													// Fields in order are number (bit 7 marks a scene),
													// control word, one parameter, and the cycle time
													// low then high.
													int crontabNo=h[pos] & 0x00ff;
													pos++;
													int controlWord = h[pos] & 0x00ff;
													pos++;
													int controlTypeParam1 = h[pos] & 0x00ff;
													pos++;
													int cycleTimeL = h[pos] & 0x00ff;
													pos++;
													int cycleTimeH = (h[pos] & 0x00ff), cycleTime = cycleTimeH<< 8 | cycleTimeL;
													pos++;
													Crontab crontab = new Crontab();
													// Only the low 7 bits are kept, with no sensor byte.
													// This matches the number format the redtag delete
													// sends for types other than 0x7C.
													crontab.setCrontabNo(crontabNo & 0x7f);// 定时编号
													if ((crontabNo & 0x80) == 0x80)
													{
														crontab.setDeviceType(0x9B);
													}
													else
													{
														crontab.setDeviceType(0x09);
													}
													crontab.setCmd(controlWord);
													// The data byte is not in this entry format, so 0x26
													// is stored for every rule.
													crontab.setData(0x26);
													crontab.setReserved(0);
													crontab.setYear(0);
													crontab.setMonth(0);
													crontab.setDay(0);
													crontab.setHour(cycleTime);
													crontab.setMinute(controlTypeParam1);
													crontab.setSecond(0);
													crontab.setWeek(0);
													crontab.setMacAddr(Constat.curUserDevicesSum.get(
															Constat.currentSelWifiDeviceIndex).getDeviceMac());
													// 获取场景的名字
													boolean nameStillNotGeted = true;
													if ((crontabNo & 0x80) == 0x80)
													{// 待匹配定时器场景，寻找场景名称
														for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++)
														{
															if (Constat.curUserCloudScenesSum.get(k).getSceneNo() == controlWord)
															{
																crontab.setName(Constat.curUserCloudScenesSum
																		.get(k).getSceneName());
																nameStillNotGeted = false;
																break;
															}
														}

														if (nameStillNotGeted)
														{
															crontab.setName("unknown");
														}
													}
													else
													{
														crontab.setName("gsm");
													}
													newCrontabList.add(crontab);
												}
												crontabSum--;
											}
											// 数据导入数据库
											if (newCrontabList.size() > 0)
											{
												// Insertion is skipped when no entries were parsed,
												// for example when len is 13.
												crontabDao.insCrontabs(newCrontabList);
											}
										}

										// The reload goes through message 29 after 20 ms. Replies
										// arriving within that window lead to a single reload.
										handler.removeMessages(29);
										handler.sendEmptyMessageDelayed(29, 20);

									}
									else
									{


										//删除表中所有数据，并重新插入
										crontabDao.delCo2CrontabByMacAddr(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

										// Non-redtag devices use the 5-byte layout. For example,
										// len 28 gives (28-13)/5 = 3 entries.
										int crontabSum = (len - 13) / 5;
										int pos = 13;

										List<Crontab> newCrontabList = new ArrayList<Crontab>();
										while (crontabSum > 0)
										{
											// The same field order as the 5-byte redtag layout;
											// only the stored number differs.
											int crontabNo=h[pos] & 0x00ff;
											pos++;
											int controlWord = h[pos] & 0x00ff;
											pos++;
											int controlTypeParam1 = h[pos] & 0x00ff;
											pos++;
											int cycleTimeL = h[pos] & 0x00ff;
											pos++;
											int cycleTimeH = (h[pos] & 0x00ff), cycleTime = cycleTimeH<< 8 | cycleTimeL;
											pos++;
											Crontab crontab = new Crontab();
											// the sensor's high byte, as the add screen numbers its rules
											crontab.setCrontabNo((crontabNo & 0x7f) | ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00));// 定时编号
											// Bit 7 of the raw number byte, not of the stored
											// number, decides between scene type 0x9B and 0x09.
											if ((crontabNo & 0x80) == 0x80)
											{
												crontab.setDeviceType(0x9B);
											}
											else
											{
												crontab.setDeviceType(0x09);
											}
											crontab.setCmd(controlWord);
											crontab.setData(0x26);
											crontab.setReserved(0);
											crontab.setYear(0);
											crontab.setMonth(0);
											crontab.setDay(0);
											crontab.setHour(cycleTime);
											crontab.setMinute(controlTypeParam1);
											crontab.setSecond(0);
											crontab.setWeek(0);
											crontab.setMacAddr(Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex).getDeviceMac());
											// 获取场景的名字
											boolean nameStillNotGeted = true;
											if ((crontabNo & 0x80) == 0x80)
											{// 待匹配定时器场景，寻找场景名称
												for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++)
												{
													if (Constat.curUserCloudScenesSum.get(k).getSceneNo() == controlWord)
													{
														crontab.setName(Constat.curUserCloudScenesSum
																.get(k).getSceneName());
														nameStillNotGeted = false;
														break;
													}
												}

												if (nameStillNotGeted)
												{
													crontab.setName("unknown");
												}
											}
											else
											{
												crontab.setName("gsm");
											}
											newCrontabList.add(crontab);
											crontabSum--;
										}
										// 数据导入数据库
										if (newCrontabList.size() > 0)
										{
											// The rows are stored under the sensor-prefixed
											// numbers, so selAllCo2Crontab's high-byte key finds
											// them on reload.
											crontabDao.insCrontabs(newCrontabList);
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

	/**
	 * Long-press handler for the CO2 image. It fills the value dialog with the last read values
	 * and shows it, unless the same test-mode and login-mode checks used for deletes refuse.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View v)
		{
			if (Constat.nowIsStepIntoTestModeBit)
			{
				ToastUtil.showToast(context ,
						R.string.stepIntoTestMode_hasnopermission);
				return true;
			}

			if (MinaService.CURRENTLOGINMODE == 1)
			{// 当前登录模式无此权限
				ToastUtil.showToast(context ,
						R.string.youhasnopermission);
				return true;
			}

			// The unread marker fills the field with an error text, not a number. Confirming
			// without editing it fails the parse rather than sending a value.
			if (curReadModifyValue == 0x230000)
			{
				modifyDeviceItemInputNameEdt.setText(context.getResources().
						getString(R.string.safeguardPushMsgGetMaxNumberError));
			}
			else
			{
				// Bit 15 is removed for display and mapped onto the sign toggle. For example,
				// 0x8019 shows 25 with the positive icon, and 0x0019 shows 25 with the negative
				// icon.
				int dataHH = curReadModifyValue & 0x7fff;
				modifyDeviceItemInputNameEdt.setText(dataHH+"");
				if ((curReadModifyValue & 0x8000) == 0x8000)
				{
					tempBelowZeroBit = false;// 正温度
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}
				else
				{
					tempBelowZeroBit = true;// 负温度
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
			// The threshold is shown as a whole number, with no bit removed, unless it still holds
			// the unread marker.
			if (curReadThresholdValue == 0x230000)
			{
				modifySensorThresholdEdt.setText(context.getResources().
						getString(R.string.safeguardPushMsgGetMaxNumberError));
			}
			else
			{
				modifySensorThresholdEdt.setText(curReadThresholdValue + "");

			}

			// The dialog is shown only if it is not already visible. The fields are refilled on
			// every long press, so any unsent edits are lost.
			if (null != modifyDeviceItem_Dialog)
			{
				if (!modifyDeviceItem_Dialog.isShowing())
					modifyDeviceItem_Dialog.show();
			}
			return true;
		}
	}

}
