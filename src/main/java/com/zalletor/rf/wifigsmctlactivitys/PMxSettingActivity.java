/*
 * Shows the PMx timer entries stored locally for the selected WiFi device and sensor, deletes one
 * through a device request, and edits a sensor value with a sign bit plus a threshold through a
 * dialog. onCreate registers HumidityAddReceiver and sends a read-table request on a worker
 * thread. Device replies arrive as broadcasts; the receiver unwraps each frame, confirms deletes
 * and set requests, and for table reads compares versions, rewrites the local crontab rows and
 * posts message 29 so the list reloads. Each request arms delayed handler messages (resend,
 * failure toast, timeout) that the matching reply cancels. State is shared through the static
 * Constat selections and Bidirection fields, the curRead values and waitSetDotTimeBackBit.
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

import com.zalletor.rf.adapter.PMxControlAdapter;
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

public class PMxSettingActivity extends Activity {
	private String TAG = "PMxSettingActivity";
	private Context context;

	private CrontabDao crontabDao;
	private ListView crontab_lv;
	private List<Crontab> crontab_list; // 当前预置的数据
	private PMxControlAdapter tempCtlAdapter;
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * Static, so every instance shares it: it holds the last built delete request, which handler
	 * message 16 sends again.
	 */
	private static byte[] cmd;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	private Dialog modifyDeviceItem_Dialog;
	private View modifyDeviceItemDialogShow_View;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	private EditText modifySensorThresholdEdt;
	private ImageButton tempPositiveNegSetBtn; // 温度正负设置
	/**
	 * True while the sign button shows negative. On OK, true clears bit 15 of the value and false
	 * sets it. The long press reads bit 15 back the other way round: a set bit means positive.
	 */
	private boolean tempBelowZeroBit = false;

	/**
	 * Filled from bytes 19-20 of a matching 'zm' acknowledgement or bytes 10-11 of a matching 'rt'
	 * reply, and read by the long-press handler to prefill the dialog.
	 */
	private int curReadModifyValue = 0x230000; // 0x230000 表示尚未读到
	private int curReadThresholdValue = 0x230000; // 0x230000 表示尚未读到

	/**
	 * Set just before a set request is sent and cleared by the matching 'zm' reply or by the 331
	 * timeout. While it is false, 'zm' replies are ignored and a stale 331 does nothing.
	 */
	private boolean waitSetDotTimeBackBit = false;
	/**
	 * Stored version row for this sensor's table. It is loaded on the worker thread in
	 * readTimmingTableCmd, and the receiver updates it or creates it when the device reports a
	 * different version.
	 */
	private Version tableVersion = null;
	/**
	 * Version sent in the read request. It is 0 for devices other than type 0x007c or when no row
	 * is stored; a reply version equal to it and nonzero keeps the local table.
	 */
	int readTableVersion = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without the application service the screen redirects to login and finishes.
		// super.onCreate is still called first because Android requires every Activity.onCreate to
		// call through to the superclass.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmxcontrol_manage);
		context = this;
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
		// versionDao must exist before readTimmingTableCmd runs at the end of onCreate, because
		// its worker thread queries it.
		versionDao = new VersionDao(context);
		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, PMxModifyActivity.class);
				// position indexes crontab_list, which is the same list object given to the
				// adapter, so the clicked row and the extra match.
				intent.putExtra("crontab", crontab_list.get(position));
				startActivity(intent);
			}

		});

		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only records which entry to delete. The confirm button calls deleteCrontab with
				// this field, and the dialog is shown only when it is not already visible.
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));

				if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.show();
				}
				return true;
			}
		});
		// Registered here and unregistered in onDestroy, so replies are handled only while this
		// screen exists.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.PMXSETTING_ACTION);
		// Shows the locally stored entries at once; the device's table reply may replace them
		// later through message 29.
		reflashTimmingList();

		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, PMxAddActivity.class));
			}
		});

		// A plain click does nothing; the edit dialog opens only on a long press through
		// deviceItemDelModifyLongPress.
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog,
				null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window window = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Sized against a 640x1088 reference layout. For example, a 1080-pixel-wide screen gives
		// 1080*468/640 = 789 pixels after integer division.
		p.width = (int) ((ScreenPixel.SCREEN_WIDTH * 468) / 640);
		p.height = (int) ((Constat.NoStatusScreenHeight * 360) / 1088);
		window.setAttributes(p);

		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValuePMxTitle));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueCo2Hint));
		// Both fields accept digits only, so no minus sign can be typed; the sign comes from
		// tempPositiveNegSetBtn instead.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
		modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueCo2Hint));
		modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: value present, at most 3 characters, 0 to 100; then the
				// threshold with the same rules. For example, "150" passes the length check but
				// fails the range check. Three digits cannot overflow parseInt.
				String deviceName = modifyDeviceItemInputNameEdt.getText().toString().trim();
				if (deviceName == null || deviceName.length() < 1) {
					ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
				} else {
					if (deviceName.length() > 3) {
						ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
					} else {
						int signed10Num = Integer.parseInt(deviceName);
						if (signed10Num < 0 || signed10Num > 100) {
							ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
						} else {
							String sensorThreshold = modifySensorThresholdEdt.getText().toString().trim();
							if (sensorThreshold == null || sensorThreshold.length() < 1) {
								ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
							} else {
								if (sensorThreshold.length() > 3) {
									ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
								} else {
									int thresholdNum = Integer.parseInt(sensorThreshold);
									if (thresholdNum < 0 || thresholdNum > 100) {
										ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
									} else {
										// Packs the sign into bit 15. A positive 25 becomes 25 |
										// 0x8000 = 0x8019, and a negative 25 stays 0x0019.
										if (tempBelowZeroBit) {
											signed10Num = signed10Num & 0x000000007FFF; // 负数
										} else {
											signed10Num = signed10Num | 0x000000008000; // 正数
										}

										// Only the low byte of the sensor index is passed as the
										// logic index; devices of type 0x007c ignore it and use
										// the full index.
										setDotTroggleDelayTimeCmd(signed10Num, thresholdNum,
												Constat.currentSelSensorDeviceIndex & 0x000000ff);
										if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
											modifyDeviceItem_Dialog.dismiss();
										}
									}
								}
							}
						}
					}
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
			public void onClick(View v) {
				// Toggles the sign and swaps the icon; the value is not sent until OK is pressed.
				if (tempBelowZeroBit) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}

			}
		});
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		window = deleteItem_Dialog.getWindow();
		p = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		p.width = (int) ((ScreenPixel.SCREEN_WIDTH * 468) / 640);
		// Same 640x1088 scaling as the edit dialog, at half its height.
		p.height = (int) ((Constat.NoStatusScreenHeight * 180) / 1088);
		window.setAttributes(p);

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
				// Deletes the entry saved by the last long press on the list.
				deleteCrontab(deleteCrontab);
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}

			}
		});
		readTimmingTableCmd(); // 检查当前表存在否，是否需要从设备传送过来
	}

	private Crontab deleteCrontab;
	/**
	 * The entry whose delete request is in flight. The receiver removes this one from the
	 * database, so a later long press on another row does not change which row is removed.
	 */
	private Crontab pendingDeleteCrontab;
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private TextView deleteDialogTipsTextView; // 删除对话框提示消息

	/**
	 * Refused in test mode or when MinaService.CURRENTLOGINMODE is 1. Otherwise it builds a
	 * table-management request with operation 2. For devices of type 0x007c the table number is
	 * 0x930000 | crontab number, so 0x0232 gives 0x930232; for other devices only the low 7 bits
	 * are kept, so 0x0232 gives 0x32.
	 */
	private void deleteCrontab(Crontab deleteCrontab) {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		} else {
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
		}
		TableManage tableManage = new TableManage();
		try {
			int tableOrSceneNo = 0;
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x007c) {
				tableOrSceneNo = 0x930000 | deleteCrontab.getCrontabNo();
			} else {
				tableOrSceneNo = 0x007f & deleteCrontab.getCrontabNo();
			}
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
					2, tableOrSceneNo, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// Saved before the send so the receiver knows which row to delete when the success
			// reply arrives.
			pendingDeleteCrontab = deleteCrontab;
			new Thread() {
				public void run() {
					try {
						// 16: 重发命令, 17: 超时提示失败
						handler.sendEmptyMessageDelayed(16, 5000);
						handler.sendEmptyMessageDelayed(17, 10000);
						// A nonzero return is treated as a failed send and gets one immediate
						// retry.
						if (MinaService.send(cmd) != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The default Handler constructor binds to the creating thread's Looper, here the main thread,
	 * so toasts and list reloads posted from worker threads or the receiver run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16:
				// Resends only once. Message 17 stays pending, so the failure toast still appears
				// 10 s after the first send unless a reply arrives.
				handler.removeMessages(16);
				new Thread() {
					@Override
					public void run() {
						try {
							if (MinaService.send(cmd) != 0) {
								MinaService.send(cmd);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}.start();
				break;
			case 17:
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			case 331:
				// Acts only if no acknowledgement has cleared the flag, so a reply that arrived
				// just before the timeout prevents the toast.
				if (waitSetDotTimeBackBit) {
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			case 29:
				// Posted by the receiver 20 ms after it rewrites the table from a device reply.
				reflashTimmingList();
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(107);
		System.gc();
		// Reloads on every resume, so entries added or changed on the add and modify screens
		// appear when the user returns.
		reflashTimmingList();
	}

	/**
	 * Queries by device MAC and the sensor index shifted into the high byte; sensor index 5 gives
	 * 0x0500. A new adapter is built each time, and the old list is cleared first.
	 */
	private void reflashTimmingList() {

		if (crontab_list != null) {
			crontab_list.clear();
			crontab_list = null;
		}
		crontab_list = crontabDao.selAllPMxCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
				(Constat.currentSelSensorDeviceIndex << 8) & 0x0000ff00);

		tempCtlAdapter = new PMxControlAdapter(crontab_list, context);

		crontab_lv.setAdapter(tempCtlAdapter);
	}

	private void readTimmingTableCmd() {

		// Guards the WiFi device index against an empty or shorter device list; no request is sent
		// otherwise.
		if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			new Thread() {
				@Override
				public void run() {
					try {
						// Only devices of type 0x007c keep table versions, stored per MAC under
						// the table number sensor index & 0xff00.
						if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x007c) {
							tableVersion = versionDao.selVersionByTableNo(
									Constat.currentSelSensorDeviceIndex & 0x0000ff00, Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
							if (tableVersion != null) {
								readTableVersion = tableVersion.getTableVersion();
							} else {
								readTableVersion = 0;
							}
						} else {
							readTableVersion = 0;
						}
						byte[] tableconfig = null;

						// With no sensor index selected the rules are read from port 32, as NH3SettingActivity does.
						int deviceIndex = Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 32;

						// The sensor index here is the fallback-adjusted deviceIndex, and the 'rt'
						// handler compares the reply's table number against the same value.
						tableconfig = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getDeviceMac(), 0, deviceIndex, readTableVersion, 0, 0);

						if (MinaService.send(tableconfig) != 0) {
							MinaService.send(tableconfig);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Fills the shared static Bidirection fields before getGsmCtrlCmdReq, which is given only the
	 * MAC, builds the request on the worker thread. Any other code writing these fields between
	 * those two steps would change the request.
	 */
	private void setDotTroggleDelayTimeCmd(int implemntNum, int threadholdNum, int logicIndex) {
		if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			Constat.BidirectionDataLen = 15;
			Constat.BidirectionMode = 0;
			Constat.BidirectionDataCmd = 0x75;
			Constat.BidirectionParam1 = 0x0c;
			// Split little-endian: 0x8019 gives param2 0x19 and param3 0x80, and a threshold of 60
			// gives param4 60 and param5 0.
			Constat.BidirectionParam2 = implemntNum % 256;
			Constat.BidirectionParam3 = implemntNum / 256;
			Constat.BidirectionParam4 = threadholdNum % 256;
			Constat.BidirectionParam5 = threadholdNum / 256;
			Constat.BidirectionParam6 = 0xff;
			Constat.BidirectionParam7 = 0xff;
			Constat.BidirectionParam8 = 0xff;
			Constat.BidirectionParam9 = 0xff;
			// Devices of type 0x007c use command 0xf7 and the full sensor index split into ID high
			// and low bytes. Others keep 0x75, with 0xff and the logic index. The 'zm' handler
			// accepts either command byte.
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x007c) {
				Constat.BidirectionDataCmd = 0xf7;
				Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0x000000ff;
				Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex & 0x000000ff;
			} else {
				Constat.BidirectionDeviceIDH = 0xff;
				Constat.BidirectionDeviceIDL = logicIndex;
			}
			new Thread() {
				public void run() {
					try {
						byte[] modifyDeviceBytes = CmdManage
								.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

						// Drops any earlier timeout so only the latest request's 7 s timer runs.
						// The flag is set before the send so a fast acknowledgement is not
						// ignored.
						handler.removeMessages(331);
						waitSetDotTimeBackBit = true;
						handler.sendEmptyMessageDelayed(331, 7000);

						if (MinaService.send(modifyDeviceBytes) != 0) {
							MinaService.send(modifyDeviceBytes);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}.start();
		}
	}

	private VersionDao versionDao;

	/**
	 * Handles frames delivered with flag 255. It checks for 'm','h' at bytes 4-5 and the selected
	 * device MAC in bytes 8-19, reads a big-endian payload length from bytes 20-21, and rebuilds
	 * the payload behind a 4-byte "hd" header for parsing.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			int deliverType = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (deliverType == 255 && buf2 != null) {
				char head2 = (char) (buf2[4] & 0xff);
				char head3 = (char) (buf2[5] & 0xff);
				if ((head2 == 'm' && head3 == 'h') && (buf2.length >= 24)) {
					byte[] noBytes = new byte[12];
					for (int i = 0; i < 12; i++) {
						noBytes[i] = buf2[i + 8];
					}
					String equipmentIDStr = Tools.bytesToString(noBytes);
					if (equipmentIDStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
						// For example, length bytes 0x00,0x1e give 30; buf2 must then hold at
						// least 52 bytes, and current is 34 bytes long, with 34 written big-endian
						// into header bytes 2-3.
						int fifteenPackageLen = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
						if (buf2.length >= (fifteenPackageLen + 22)) {
							byte current[] = new byte[fifteenPackageLen + 4];
							char[] identify = "hd".toCharArray();
							current[0] = (byte) identify[0];
							current[1] = (byte) identify[1];
							current[2] = (byte) (current.length / 256);
							current[3] = (byte) (current.length % 256);
							System.arraycopy(buf2, 22, current, 4, (current.length - 4));
							// The command code sits right after the 4-byte header, at buf2 bytes
							// 22-23.
							char commandCode2 = (char) (current[4] & 0xff);

							char commandCode3 = (char) (current[5] & 0xff);

							if (commandCode2 == 'w' && commandCode3 == 't') { // 删除定时器
								// The result byte is read signed; only 0 counts as success.
								int delBackValue = current[7];
								System.out
										.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
								// On success it cancels the resend and failure timers, deletes the
								// pending row, and reloads the rows into the existing adapter
								// rather than creating a new one.
								if (delBackValue == 0) {
									handler.removeMessages(16);
									handler.removeMessages(17);
									// The item whose delete request was sent, not the last long-pressed one.
									if (pendingDeleteCrontab != null)
										crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									crontab_list = crontabDao.selAllPMxCrontab(Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0x0000ff00);

									tempCtlAdapter.setData(crontab_list);
									tempCtlAdapter.notifyDataSetChanged();
									ToastUtil.showToast(context, R.string.operation_success);
								} else {
									handler.removeMessages(16);
									handler.removeMessages(17);
									ToastUtil.showToast(context, R.string.operation_faild);
								}
							} else if (commandCode2 == 'z' && commandCode3 == 'm') {
								// Accepts the acknowledgement only when byte 7 is 0xaa, byte 8 is
								// at least 15, byte 15 is the command 0x75 or 0xf7 that was sent,
								// byte 14 is 1, and a set request is waiting.
								if (current.length >= 23) {
									int sequenceAndLen = current[7] & 0x000000ff;
									int len = current[8] & 0x000000ff;
									if ((sequenceAndLen == 0xaa) && (len >= 15)
											&& ((((current[15] & 0x000000ff) == 0x75) || ((current[15] & 0x000000ff) == 0xf7)))
											&& ((current[14] & 0x000000ff) == 0x01) && waitSetDotTimeBackBit) {
										// Read little-endian, so bytes 0x19,0x80 give 0x8019,
										// which the long press shows as a positive 25.
										curReadModifyValue = (current[19] & 0x000000ff) + ((current[20] & 0x000000ff) * 256);
										curReadThresholdValue = (current[21] & 0x000000ff) + ((current[22] & 0x000000ff) * 256);

										handler.removeMessages(331);
										waitSetDotTimeBackBit = false;
										ToastUtil.showToast(context, R.string.operation_success);
									}
								}
							} else if (commandCode2 == 'r' && commandCode3 == 't') { // 读定时表
								// At least 13 bytes are needed because bytes up to index 12 are
								// read below.
								if (current.length >= 13) {
									// The table number is little-endian in bytes 8-9 and must
									// equal the full sensor index, not only its low byte (port 32
									// with none selected).
									int tableno = (current[8] & 0x000000ff) + ((current[9] & 0x000000ff) * 256);
									if (tableno == (Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 32)) {
										curReadModifyValue = (current[10] & 0x000000ff) + ((current[11] & 0x000000ff) * 256);
										curReadThresholdValue = (current[6] & 0x000000ff) + ((current[12] & 0x000000ff) * 256);

										int dealOperator = 1; // 0表示不清除表，无需根据版本信息处理
										if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x007c) {
											// For devices of type 0x007c, the version is read
											// little-endian from bytes 13-14. If it equals the
											// requested version and is nonzero, the local table is
											// kept. Otherwise the new version is stored, by
											// updating the existing row or inserting one keyed by
											// sensor index & 0xff00, and the table is rebuilt.
											int readVersion = (current[13] & 0x000000ff) + ((current[14] & 0x000000ff) * 256);

											if ((readVersion == readTableVersion) && (readVersion != 0)) { // 表无需清除
												dealOperator = 0;
											} else { // 清除表内信息
												if (tableVersion != null) {
													tableVersion.setTableVersion(readVersion);
													versionDao.updTableVersion(tableVersion.getTableNo(), readVersion,
															tableVersion.getMacAddr());
												} else {
													tableVersion = new Version();
													tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0x0000ff00);
													tableVersion.setTableVersion(readVersion);
													tableVersion.setMacAddr(Constat.curUserDevicesSum
															.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													versionDao.insTableVersion(tableVersion);
												}
											}
										}
										// The rebuild first deletes every PMx crontab row for this
										// MAC, not just this sensor's, and then parses the
										// entries.
										if (dealOperator != 0) {
											int timmingLen = 0;
											int len = 0;
											crontabDao.delPMxCrontabByMacAddr(Constat.curUserDevicesSum
													.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()); // 清除定时表
											int i = 0;
											// Entries are 10 bytes starting at offset 15 on
											// devices of type 0x007c, and 5 bytes starting at
											// offset 13 on others.
											if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x007c) {
												timmingLen = 10;
												len = 15;
											} else {
												timmingLen = 5;
												len = 13;
											}
											List<Crontab> crontabs = new ArrayList<Crontab>();
											// 只解析完整的定时项
											for (i = (current.length - len) / timmingLen; i > 0; i--) {
												// The entry count is (length - start) / size. For
												// example, a 33-byte frame from another device gives
												// (33-13)/5 = 4 entries, and trailing partial bytes
												// are ignored.
												Crontab crontab;

												if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x007c) {
													// A 10-byte entry holds: index low, minute with flag
													// bits, command, value, hour low, hour high, two
													// unused bytes, index high, day.
													int currentIndex = ((current[len]) & 0x000000ff);
													len++;
													int minute = ((current[len]) & 0x000000ff);
													len++;
													int execCmd = ((current[len]) & 0x000000ff);
													len++;
													int value1 = ((current[len]) & 0x000000ff);
													len++;
													int hour2 = ((current[len]) & 0x000000ff);
													len++;
													int hour = (((current[len]) & 0x000000ff)) * 256;
													hour += hour2;
													len++;
													int sunday = ((current[len]) & 0x000000ff);
													len++;
													int mondy = ((current[len]) & 0x000000ff);
													len++;
													int index2 = ((current[len]) & 0x000000ff);
													int index1 = index2 * 256;
													len++;
													int day = ((current[len]) & 0x000000ff);
													len++;
													// minute & 0x8F equal to 1 marks a scene entry (type
													// 0x009d), named after the first cloud scene whose
													// number equals the command byte, or "unknown".
													// Otherwise it is type 0x000b named "gsm". The
													// stored minute keeps its flag bits.
													if ((minute & 0x0000008F) == 0x0001) { // 调用某个场景
														crontab = new Crontab();
														crontab.setCrontabNo(index1 + currentIndex);
														crontab.setDeviceType(0x009d);
														crontab.setCmd(execCmd);
														crontab.setData(value1);
														crontab.setReserved(0);
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(day);
														crontab.setHour(hour);
														crontab.setMinute(minute);
														crontab.setSecond(0);
														crontab.setWeek(0);
														crontab.setMacAddr(Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														int sum = 0;
														for (int i1 = 0; i1 < Constat.curUserCloudScenesSum.size(); i1++) {
															if (Constat.curUserCloudScenesSum.get(i1).getSceneNo() == execCmd) {
																crontab.setName(Constat.curUserCloudScenesSum.get(i1).getSceneName());
																sum = 1;
																break;
															}
														}
														if (sum == 0)
															crontab.setName("unknown");

													} else { // 设置的GSM定时任务
														crontab = new Crontab();
														crontab.setCrontabNo(index1 + currentIndex);
														crontab.setDeviceType(0x000b);
														crontab.setCmd(execCmd);
														crontab.setData(value1);
														crontab.setReserved(0);
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(day);
														crontab.setHour(hour);
														crontab.setMinute(minute);
														crontab.setSecond(0);
														crontab.setWeek(0);
														crontab.setMacAddr(Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														crontab.setName("gsm");
													}
												} else {
													// A 5-byte entry holds: index with the scene flag in
													// bit 7, scene or command number, minute, hour low,
													// hour high.
													int currentIndex1 = ((current[len]) & 0x000000ff);
													len++;
													int currentIndex2 = ((current[len]) & 0x000000ff);
													len++;
													int minute = ((current[len]) & 0x000000ff);
													len++;
													int hour2 = ((current[len]) & 0x000000ff);
													len++;
													int hour = ((current[len]) & 0x000000ff) * 256;
													hour += hour2;
													len++;
													// The low 7 bits are the entry index and bit 7
													// selects scene or action. The index range picks the
													// high byte of the crontab number. For example, 0xB2
													// is a scene with index 0x32, which falls in
													// 0x31..0x34, so the crontab number is 0x0232. Other
													// indexes (PM1.0) take the selected sensor's, as
													// PMxAddActivity numbers them.
													int crontabIndex = currentIndex1 & 0x7f;

													if ((currentIndex1 & 0x00000080) == 0x0080) { // 表明这是执行一个场景
														crontab = new Crontab();
														if (crontabIndex >= 0x31 && crontabIndex < 0x35) {
															crontab.setCrontabNo(((((2) << 8) & 0x0000ff00) | 0x7f & currentIndex1));
														} else if (crontabIndex >= 0x2d && crontabIndex < 0x31) {
															crontab.setCrontabNo(((((3) << 8) & 0x0000ff00) | 0x7f & currentIndex1));
														} else {
															// The shift and mask keep only the low byte of the
															// sensor index, so sensor 5 with entry index 0x10
															// gives crontab number 0x0510.
															crontab.setCrontabNo(((((Constat.currentSelSensorDeviceIndex) << 8) & 0x0000ff00) | 0x7f & currentIndex1));
														}
														crontab.setDeviceType(0x009d);
														crontab.setCmd(currentIndex2);
														crontab.setData(38);
														crontab.setReserved(0);
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(0);
														crontab.setHour(hour);
														crontab.setMinute(minute);
														crontab.setSecond(0);
														crontab.setWeek(0);
														crontab.setMacAddr(Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														int sum = 0;
														for (int i1 = 0; i1 < Constat.curUserCloudScenesSum.size(); i1++) {
															if (Constat.curUserCloudScenesSum.get(i1).getSceneNo() == currentIndex2) {
																crontab.setName(Constat.curUserCloudScenesSum.get(i1).getSceneName());
																sum = 1;
																break;
															}
														}
														if (sum == 0)
															crontab.setName("unknown");

													} else { // 这是执行一个动作
														crontab = new Crontab();
														if (crontabIndex >= 0x31 && crontabIndex < 0x35) {
															crontab.setCrontabNo(((((2) << 8) & 0x0000ff00) | 0x7f & currentIndex1));
														} else if (crontabIndex >= 0x2d && crontabIndex < 0x31) {
															crontab.setCrontabNo(((((3) << 8) & 0x0000ff00) | 0x7f & currentIndex1));
														} else {
															crontab.setCrontabNo(((((Constat.currentSelSensorDeviceIndex) << 8) & 0x0000ff00) | 0x7f & currentIndex1));
														}
														crontab.setDeviceType(0x000b);
														crontab.setCmd(currentIndex2);
														crontab.setData(38);
														crontab.setReserved(0);
														crontab.setYear(0);
														crontab.setMonth(0);
														crontab.setDay(0);
														crontab.setHour(hour);
														crontab.setMinute(minute);
														crontab.setSecond(0);
														crontab.setWeek(0);
														crontab.setName("gsm");
														crontab.setMacAddr(Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													}
												}
												crontabs.add(crontab);

											}
											// With no complete entries nothing is inserted, and
											// the local table stays empty after the delete above.
											if (crontabs.size() > 0) {
												crontabDao.insCrontabs(crontabs);
											}
										}

										// Removing any pending 29 first lets several replies close
										// together produce only one reload, 20 ms after the last.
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
		// Drops pending resend and timeout messages so they cannot send or toast after the screen
		// is gone.
		handler.removeCallbacksAndMessages(null);
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Long-press handler for the sensor image. After the same permission checks as deleting, it
	 * prefills both fields from the last read values, sets the sign button from bit 15 (set means
	 * positive), and shows the dialog. For example, 0x8019 shows "25" with the positive icon.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			} else {
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}
			}
			if (curReadModifyValue == 0x230000) {
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			} else {
				// The low 15 bits hold the magnitude; bit 15 only selects the sign.
				int value = (curReadModifyValue & 0x00007FFF);
				modifyDeviceItemInputNameEdt.setText(value + "");
				if ((curReadModifyValue & 0x00008000) == 0x00008000) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
			if (curReadThresholdValue == 0x230000) {
				modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			} else {
				modifySensorThresholdEdt.setText(curReadThresholdValue + "");
			}
			if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
				modifyDeviceItem_Dialog.show();
			}
			return true;
		}
	}
}
