/*
 * Lists and edits the timed dissolved-oxygen entries (Crontab rows) for the selected device,
 * keeping a local copy through CrontabDao in step with the device over MinaService. onCreate
 * registers HumidityAddReceiver, fills the list from the database, wires two dialogs and finally
 * sends a read-table request. Device replies arrive as broadcasts: "rt" replies rebuild the local
 * rows, "wt" replies confirm a delete and "zm" replies confirm a value write. Each request posts
 * delayed Handler messages that resend it or report a timeout, and the matching reply cancels
 * them. The selected device and sensor come from static Constat fields shared with the rest of the
 * app.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.zalletor.rf.adapter.DissolvedoxygenControlAdapter;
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
import com.zalletor.rf.redtagactivitys.RedDissolvedoxygenAddActivity;
import com.zalletor.rf.redtagactivitys.RedDissolvedoxygenModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 溶解氧定时管理
 */
public class DissolvedoxygenSettingActivity extends Activity {

	/**
	 * Log tag used by the receiver.
	 */
	private String TAG = "DissolvedoxygenSettingActivity";

	private VersionDao versionDao;

	/**
	 * Cached table version from VersionDao, loaded by readTimmingTableCmd for device type 0x7C and
	 * compared with the version carried in an "rt" reply; matching nonzero versions let the
	 * receiver keep the stored rows.
	 */
	private Version tableVersion = null;
	int readTableVersion = 0;

	/**
	 * Set in onCreate from Constat.checkWifiTypeRedtag; the receiver rebuilds rows from an "rt"
	 * reply only when this is true.
	 */
	private boolean redtagBit = false;
	/**
	 * Overwritten in onCreate with the selected device's type; 0x7C, 0xbe and 0xc8 choose command
	 * codes, record layouts and delete numbering below.
	 */
	private int gsmDeviceType = 0x4B;
	private ListView crontab_lv;
	private List<Crontab> crontab_list;
	private CrontabDao crontabDao;
	/**
	 * Static so the 0x10 handler message can resend the last delete request built by
	 * deleteCrontab; readTimmingTableCmd and setDotTroggleDelayTimeCmd use local arrays and leave
	 * it untouched.
	 */
	private static byte[] cmd;

	private Context context;

	private HumidityAddReceiver humidityAddReceiver;

	private DissolvedoxygenControlAdapter tempCtlAdapter;

	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

	private Dialog modifyDeviceItem_Dialog;
	private View modifyDeviceItemDialogShow_View;

	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;
	private EditText modifySensorThresholdEdt;
	private TextView deleteDialogTipsTextView;

	/**
	 * deleteCrontab is the row chosen by the last long click; pendingDeleteCrontab is set once a
	 * delete request is built and is the row removed locally when a "wt" success arrives.
	 */
	private Crontab deleteCrontab;
	private Crontab pendingDeleteCrontab;

	private ImageButton tempPositiveNegSetBtn;
	/**
	 * Sign state for the edit dialog: when false the confirm handler sets bit 0x8000 on the value,
	 * when true it clears it.
	 */
	private boolean tempBelowZeroBit = false;
	/**
	 * Both start at 0x230000, which the long-click handler treats as "no reading yet" and answers
	 * with an error text until a "zm" or "rt" reply replaces them.
	 */
	private int curReadModifyValue = 0x230000;
	private int curReadThresholdValue = 0x230000;

	/**
	 * True only while a value write waits for its "zm" reply; the reply or the 7 s timeout clears
	 * it, so a late timeout after a reply stays silent.
	 */
	private boolean waitSetDotTimeBackBit = false;

	/**
	 * Message codes: 0x10 resends the delete request (posted at 5 s), 0x11 reports delete failure
	 * (10 s), 0x14b reports a value-write timeout (7 s), 0x1d reloads the list from the database.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(final Message msg) {
			if (msg.what == 0x10) {
				// Drops any other queued resend so a single retry runs per posting.
				handler.removeMessages(0x10);
				// Network sends run off the UI thread.
				new Thread() {
					@Override
					public void run() {
						try {
							// Any nonzero state triggers exactly one more send, whose result is
							// ignored.
							int state = MinaService.send(cmd);
							if (state != 0)
								MinaService.send(cmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			// Reached only if no "wt" reply removed 0x11 within 10 s; the 5 s resend does not
			// cancel it.
			if (msg.what == 0x11) {
				ToastUtil.showToast(context, R.string.operation_faild);
			}

			if (msg.what == 0x14b) {
				// The flag check keeps a stale timeout from reporting failure after a "zm" reply
				// already succeeded.
				if (waitSetDotTimeBackBit) {
					waitSetDotTimeBackBit = false;
					handler.removeMessages(0x14b);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			}

			// Posted by the receiver after it rewrote the rows from an "rt" reply.
			if (msg.what == 0x1d) {
				reflashTimmingList();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without the application service the activity redirects to login; super.onCreate is still
		// called before returning because Activity requires it.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.dissolvedoxygencontrol_manage);

		context = this;
		// Constat.currentSelWifiDeviceIndex must be a valid index into curUserDevicesSum here,
		// otherwise List.get throws.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if (Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			redtagBit = true;
		} else {
			redtagBit = false;
		}

		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();

		versionDao = new VersionDao(context);

		crontab_lv = (ListView) findViewById(R.id.crontab_lv);

		// Short click opens RedDissolvedoxygenModifyActivity with the tapped Crontab as the
		// "crontab" extra, for either value of redtagBit.
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						if (redtagBit) {
							Intent intent = new Intent(context, RedDissolvedoxygenModifyActivity.class);
							intent.putExtra("crontab", crontab_list.get(position));
							startActivity(intent);
						} else {
							Intent intent = new Intent(context, RedDissolvedoxygenModifyActivity.class);
							intent.putExtra("crontab", crontab_list.get(position));
							startActivity(intent);
						}

					}
				});

		// Long click arms the delete dialog; returning true consumes the event so the short-click
		// handler does not also run.
		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				// Test mode and login mode 1 both block deletion with a toast.
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return true;
				}

				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return true;
				}

				// deleteDialogTipsTextView is assigned later in onCreate, which is fine because a
				// long click can only arrive after onCreate finishes.
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));

				if ((deleteItem_Dialog != null) && (!deleteItem_Dialog.isShowing())) {
					deleteItem_Dialog.show();
				}

				return true;
			}
		});

		// Registered before the read request at the end of onCreate so its "rt" reply is not
		// missed.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.DISSOLVEDOXYGENSETTING_ACTION);

		// Shows the stored rows at once, before any device reply.
		reflashTimmingList();

		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {// 返回按钮

			@Override
			public void onClick(View v) {

				finish();

			}

		});

		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {// 添加按钮

					@Override
					public void onClick(View v) {
						if (redtagBit) {
							startActivity(new Intent(context, RedDissolvedoxygenAddActivity.class));

						} else {

							startActivity(new Intent(context, RedDissolvedoxygenAddActivity.class));
						}

					}

				});

		// The short click on the header image does nothing; only the long press below opens the
		// edit dialog.
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);

		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window modifyDeviceItemDialogWindow = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams modifyDeviceItemLP = modifyDeviceItemDialogWindow.getAttributes();
		modifyDeviceItemDialogWindow.setGravity(Gravity.CENTER);
		// Sizes are scaled from a 640x1088 design with integer division, e.g. a 1080 px wide
		// screen gives 468*1080/640 = 789 px, and a 1776 px usable height gives 360*1776/1088 =
		// 587 px.
		modifyDeviceItemLP.width = (468 * ScreenPixel.SCREEN_WIDTH) / 640;

		modifyDeviceItemLP.height = (360 * Constat.NoStatusScreenHeight) / 1088;

		modifyDeviceItemDialogWindow.setAttributes(modifyDeviceItemLP);
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueDissolvedoxygenTitle));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueCo2Hint));
		modifyDeviceItemInputNameEdt.setRawInputType(Configuration.KEYBOARD_QWERTY);
		// DigitsKeyListener admits only digits, so together with the 3-character limit below
		// parseInt never sees a sign, letter or value above 999.
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.sensorthreshold_et);
		modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueCo2Hint));
		modifySensorThresholdEdt.setRawInputType(Configuration.KEYBOARD_QWERTY);
		modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {// 确认按钮

					@Override
					public void onClick(View v) {

						String inputTxt = modifyDeviceItemInputNameEdt.getText().toString().trim();

						if ((inputTxt == null) || (inputTxt.length() < 1)) {
							ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
							return;
						}

						// Length is checked before parsing; "100" passes the range check, "101"
						// fails it with the same tip.
						if (inputTxt.length() > 3) {
							ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
							return;
						}

						int modifyTmp = Integer.parseInt(inputTxt);

						if ((modifyTmp < 0) || (modifyTmp > 100)) {
							ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
							return;
						}

						// The threshold follows the same empty, length and 0–100 checks as the
						// value.
						String inputTmp = modifySensorThresholdEdt.getText().toString().trim();

						if ((inputTmp == null) || (inputTmp.length() < 1)) {
							ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
							return;
						}

						if (inputTmp.length() > 3) {
							ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
							return;
						}

						int thresholdTmp = Integer.parseInt(inputTmp);

						if ((thresholdTmp < 0) || (thresholdTmp > 100)) {
							ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
							return;
						}

						// Bit 15 carries the sign state, e.g. 25 with tempBelowZeroBit false
						// becomes 25 | 0x8000 = 0x8019, and with it true stays 25.
						int lastTmp;
						if (tempBelowZeroBit) {
							lastTmp = modifyTmp & 0x7fff;
						} else {
							lastTmp = modifyTmp | 0x8000;
						}

						// Only the low byte of the selected sensor index is passed as the device
						// index.
						setDotTroggleDelayTimeCmd(lastTmp, thresholdTmp, (Constat.currentSelSensorDeviceIndex & 0xFF));

						// The dialog closes as soon as the write is queued; the outcome is shown
						// later by toast from the receiver or the 0x14b timeout.
						if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
							modifyDeviceItem_Dialog.dismiss();
						}
					}
				});

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {// 取消按钮

					@Override
					public void onClick(View v) {

						if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
							modifyDeviceItem_Dialog.dismiss();
						}
					}
				});

		tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
		// Toggles the sign flag and swaps the icon; the confirm handler reads the flag when
		// encoding the value.
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {// 正负温度按钮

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

		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteItemDialogWindow = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams deleteItemLP = deleteItemDialogWindow.getAttributes();
		deleteItemDialogWindow.setGravity(Gravity.CENTER);
		deleteItemLP.width = (468 * ScreenPixel.SCREEN_WIDTH) / 640;
		// Half the edit dialog's height, e.g. 180*1776/1088 = 293 px.
		deleteItemLP.height = (180 * Constat.NoStatusScreenHeight) / 1088;

		deleteItemDialogWindow.setAttributes(deleteItemLP);
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((deleteItem_Dialog != null) && (deleteItem_Dialog.isShowing())) {
					deleteItem_Dialog.dismiss();
				}
			}
		});

		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the row remembered by the last long click.
				deleteCrontab(deleteCrontab);
				if ((deleteItem_Dialog != null) && (deleteItem_Dialog.isShowing())) {
					deleteItem_Dialog.dismiss();
				}
			}
		});

		// The reply is parsed by HumidityAddReceiver, already registered above.
		readTimmingTableCmd();

	}

	/**
	 * Sends a table-management delete for one Crontab and schedules a resend at 5 s and a failure
	 * toast at 10 s; the local row is removed only when a "wt" success reply arrives.
	 */
	private void deleteCrontab(Crontab crontab) {
		// Permission checks repeat the long-click ones because this runs from the dialog's confirm
		// button.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}

		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		TableManage tableManage = new TableManage();
		try {

			int tmpCrontabNo;

			// Item number encoding: type 0x7C ORs in 0x930000 (number 5 becomes 0x930005); every
			// other case clears bit 7 (0x0185 becomes 0x0105).
			if (redtagBit) {
				if (gsmDeviceType == 0x7C) {
					tmpCrontabNo = 0x930000 | crontab.getCrontabNo();
				} else {
					tmpCrontabNo = crontab.getCrontabNo() & 0xff7f;
				}
			} else {
				tmpCrontabNo = crontab.getCrontabNo() & 0xff7f;
			}

			Constat.deleteSettingRainfallBit = false;
			// The request uses operation 2 and table "crontab"; getTableManagementReq can throw
			// UnsupportedEncodingException, in which case nothing is sent or scheduled.
			cmd = tableManage
					.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, tmpCrontabNo, "crontab", gsmDeviceType);
			// Recorded before sending so a fast reply finds the row to delete.
			pendingDeleteCrontab = crontab;
			new Thread() {
				@Override
				public void run() {
					try {

						// Timeouts are posted before the send so a quick reply's removeMessages
						// always finds them.
						handler.sendEmptyMessageDelayed(0x10, 5000L);
						handler.sendEmptyMessageDelayed(0x11, 10000L);

						int state = MinaService.send(cmd);
						if (state != 0)
							MinaService.send(cmd);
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
	 * Reloads the list on every return so rows added or changed by the add and modify activities
	 * appear.
	 */
	protected void onResume() {
		super.onResume();

		// Marks this screen in the application with flag 136.
		ZalletorApplication.getInstance().setActivityFlag(136);

		System.gc();

		reflashTimmingList();
	}

	/**
	 * 刷新列表
	 */
	private void reflashTimmingList() {
		// Replaces the list and adapter on each call; the DAO query keys on the device MAC and on
		// the sensor index shifted into the high byte, e.g. index 0x03 gives 0x0300 while 0x0312
		// gives 0x1200 after the 0xff00 mask.
		if (crontab_list != null) {
			crontab_list.clear();
			crontab_list = null;
		}
		crontab_list = crontabDao.selAllDissolvedoxygenCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
				(Constat.currentSelSensorDeviceIndex << 8) & 0xff00);


		tempCtlAdapter = new DissolvedoxygenControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}

	/**
	 * Sends the read-table request; with no devices or an out-of-range selected index nothing is
	 * sent.
	 */
	private void readTimmingTableCmd() {
		if ((Constat.curUserDevicesSum.size() > 0) && (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())) {

			if (redtagBit) {
				new Thread() {
					public void run() {
						try {
							byte[] cmd = null;

							// Only type 0x7C sends a stored table version, keyed by the high byte
							// of the sensor index; version 0 is sent otherwise and when no version
							// is stored.
							if (gsmDeviceType == 0x7C) {
								tableVersion = versionDao.selVersionByTableNo(Constat.currentSelSensorDeviceIndex & 0xFF00,
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
								if (tableVersion != null) {
									readTableVersion = tableVersion.getTableVersion();
								} else {
									readTableVersion = 0;
								}
							} else {
								readTableVersion = 0;
							}

							// Sensor code defaults to 0x26 when the selected sensor index is zero
							// or negative.
							int tmpSensor = 0x26;
							if (Constat.currentSelSensorDeviceIndex > 0) {
								tmpSensor = Constat.currentSelSensorDeviceIndex;
							}
							cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0x00, tmpSensor,
									readTableVersion, 0x00, 0x00);

							int state = MinaService.send(cmd);
							if (state != 0)
								MinaService.send(cmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();

			} else {
				new Thread() {
					@Override
					public void run() {
						try {

							// Non-redtag devices read with fixed code 0x19 and version 0.
							byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0x00, 0x19, 0, 0x00,
									0x00);
							int state = MinaService.send(cmd);
							if (state != 0)
								MinaService.send(cmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}

		}
	}

	/**
	 * Stages a value write in the static Constat.Bidirection fields and then builds the command
	 * with CmdManage.getGsmCtrlCmdReq, which takes only the MAC, so the fields must be set before
	 * the thread runs.
	 */
	private void setDotTroggleDelayTimeCmd(int modifyTime, int sensorTreshhold, int devIndex) {
		if ((Constat.curUserDevicesSum.size() > 0) && (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())) {

			Constat.BidirectionDataLen = 15;
			Constat.BidirectionMode = 0x00;
			Constat.BidirectionDataCmd = 0x86;
			Constat.BidirectionParam1 = 12;
			// 16-bit values are split little-endian, e.g. 0x8019 gives Param2 = 0x19 and Param3 =
			// 0x80, and threshold 60 gives 60 and 0.
			Constat.BidirectionParam2 = modifyTime % 256;
			Constat.BidirectionParam3 = modifyTime / 256;

			Constat.BidirectionParam4 = sensorTreshhold % 256;
			Constat.BidirectionParam5 = sensorTreshhold / 256;

			Constat.BidirectionParam6 = 0xff;
			Constat.BidirectionParam7 = 0xff;
			Constat.BidirectionParam8 = 0xff;
			Constat.BidirectionParam9 = 0xff;

			// Type 0x7C uses command 0xf7 and the full 16-bit sensor index as device id; others
			// use 0x86 with 0xff and devIndex. The "zm" check in the receiver accepts both 0x86
			// and 0xf7.
			if (gsmDeviceType == 0x7C) {
				Constat.BidirectionDataCmd = 0xf7;
				Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xFF;
				Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex & 0xFF;

			} else {
				Constat.BidirectionDeviceIDH = 0xff;
				Constat.BidirectionDeviceIDL = devIndex;
			}

			new Thread() {
				@Override
				public void run() {
					try {

						byte[] cmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

						// Clearing the old timeout first restarts the 7 s window on a repeated
						// confirm; the flag is set before sending so the reply cannot arrive ahead
						// of it.
						handler.removeMessages(0x14b);
						waitSetDotTimeBackBit = true;
						handler.sendEmptyMessageDelayed(0x14b, 7000L);

						int state = MinaService.send(cmd);
						if (state != 0)
							MinaService.send(cmd);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops pending resends and timeouts so none run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Opens the edit dialog preloaded with the last values read from the device, after the same
	 * permission checks used for deletion.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}

			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}

			if (curReadModifyValue == 0x230000) {
				modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
			} else {
				int showTmpValue;
				// Reverses the confirm encoding: bit 15 is stripped for display and its presence
				// selects the positive icon, e.g. 0x8019 shows 25 with tempBelowZeroBit false.
				int lastTmp = curReadModifyValue & 0x7fff;
				showTmpValue = lastTmp;

				modifyDeviceItemInputNameEdt.setText("" + showTmpValue);
				if ((curReadModifyValue & 0x8000) == 0x8000) {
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
				modifySensorThresholdEdt.setText("" + curReadThresholdValue);
			}

			if ((modifyDeviceItem_Dialog != null) && (!modifyDeviceItem_Dialog.isShowing())) {
				modifyDeviceItem_Dialog.show();
			}

			return true;
		}
	}

	/**
	 * Parses device frames broadcast on Constat.DISSOLVEDOXYGENSETTING_ACTION and dispatches on
	 * the two reply-type characters.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			// Only flag 0xFF frames with data are handled; the header must be 'm','h' (109, 104)
			// with at least 24 bytes.
			if (flag == 0xFF && buf2 != null) {
				int recLen = buf2.length;

				char m = (char) (buf2[4] & 0xff);
				char h = (char) (buf2[5] & 0xff);

				// mh

				if (m == 109 && h == 104 && recLen >= 24) {

					// Bytes 8–19 hold the device MAC as text; frames for any other device are
					// ignored.
					byte[] macByte = new byte[12];
					for (int i = 0; i < 12; i++) {
						macByte[i] = buf2[i + 8];
					}

					String dataStr = Tools.bytesToString(macByte);

					if (dataStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {

						// Bytes 20–21 are a big-endian payload length, e.g. 0x00,0x1C gives 28,
						// which needs recLen of at least 50.
						int recDataLen = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
						if (recLen >= recDataLen + 22) {
							// Rebuilds the payload as "hd" plus a big-endian total length, so
							// payload byte 0 sits at msgbuf[4]; for 28 bytes msgbuf is 32 long
							// with [2] = 0 and [3] = 32.
							byte[] msgbuf = new byte[recDataLen + 4];
							char hd[] = "hd".toCharArray();

							msgbuf[0] = (byte) hd[0];
							msgbuf[1] = (byte) hd[1];
							msgbuf[2] = (byte) (msgbuf.length / 256);
							msgbuf[3] = (byte) (msgbuf.length % 256);
							System.arraycopy(buf2, 22, msgbuf, 4, msgbuf.length - 4);

							char hdi = (char) (msgbuf[4] & 0xff);
							char hdj = (char) (msgbuf[5] & 0xff);

							// wt
							if (hdi == 'w' && hdj == 't') {
								// Byte 7 is the result of a delete: 0 means success.
								byte msgOk = msgbuf[7];
								System.out
										.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u59d0\ufffd\u254b\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd-----------------------------------");
								// Success cancels the resend and the failure toast, removes the
								// pending row and refreshes the existing adapter in place.
								if (msgOk == 0) {
									handler.removeMessages(0x10);
									handler.removeMessages(0x11);

									// Removes the row the request was sent for and reloads the
									// list through the same adapter.
									if (pendingDeleteCrontab != null)
										crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(),
											Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									crontab_list = crontabDao.selAllDissolvedoxygenCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											(Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
									tempCtlAdapter.setData(crontab_list);
									tempCtlAdapter.notifyDataSetChanged();
									ToastUtil.showToast(context, R.string.operation_success);
								} else {
									handler.removeMessages(0x10);
									handler.removeMessages(0x11);
									ToastUtil.showToast(context, R.string.operation_faild);
								}
							}

							// zm
							if (hdi == 'z' && hdj == 'm') {

								// A write echo needs marker 0xaa, length byte 15 or more, command
								// 0x86 or 0xf7 and byte 14 equal to 1, and counts only while
								// waitSetDotTimeBackBit is set.
								if (msgbuf.length >= 23) {
									if (((msgbuf[7] & 0xff) == 0xaa) && (msgbuf[8] & 0xff) >= 15
											&& (((msgbuf[15] & 0xff) == 0x86) || ((msgbuf[15] & 0xff) == 0xf7)) && (msgbuf[14] & 0xff) == 0x01) {
										if (waitSetDotTimeBackBit) {

											// Both values are little-endian, e.g. bytes 0x19,0x80
											// give 0x8019.
											curReadModifyValue = (msgbuf[19] & 0xff) + (msgbuf[20] & 0xff) * 256;
											curReadThresholdValue = (msgbuf[21] & 0xff) + (msgbuf[22] & 0xff) * 256;
											handler.removeMessages(0x14b);
											waitSetDotTimeBackBit = false;
											ToastUtil.showToast(context, R.string.operation_success);
										}
									}
								}

							}

							// rt
							if (hdi == 'r' && hdj == 't') {

								if (msgbuf.length >= 13) {

									// Bytes 8–9 form a little-endian sensor id whose high byte
									// must match the selected index's high byte, e.g. 0x05,0x03
									// gives 0x0305, matching index 0x0312; a selected index of 0
									// accepts any id.
									if ((((msgbuf[8] & 0xff) + (msgbuf[9] & 0xff) * 256) & 0xff00) == (Constat.currentSelSensorDeviceIndex & 0xff00)
											|| (Constat.currentSelSensorDeviceIndex == 0x00)) {

										curReadModifyValue = (msgbuf[10] & 0xff) + (msgbuf[11] & 0xff) * 256;
										// The threshold takes its low byte from byte 6 and its
										// high byte from byte 12.
										curReadThresholdValue = (msgbuf[6] & 0xff) + (msgbuf[12] & 0xff) * 256;

										// Local rows are rebuilt only for redtag devices.
										if (redtagBit) {

											boolean bitNo = true;

											// For type 0x7C the table version is at bytes 13–14;
											// an equal nonzero version skips the rebuild,
											// otherwise the new version is stored, by update or
											// insert, before rebuilding. Other types always
											// rebuild.
											if (gsmDeviceType == 0x7C) {
												int tabVer = (msgbuf[13] & 0xff) + (msgbuf[14] & 0xff) * 256;
												if (tabVer == readTableVersion && (tabVer != 0)) {
													bitNo = false;
												} else {
													bitNo = true;
													if (tableVersion != null) {
														tableVersion.setTableVersion(tabVer);
														versionDao.updTableVersion(tableVersion.getTableNo(), tabVer, tableVersion.getMacAddr());
													} else {
														tableVersion = new Version();
														tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xFF00);
														tableVersion.setTableVersion(tabVer);
														tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
																.getDeviceMac());
														versionDao.insTableVersion(tableVersion);
													}
												}
											}

											if (bitNo) {
												// All stored dissolved-oxygen rows for this MAC are
												// deleted before the parsed ones are inserted, so
												// the local table mirrors the reply.
												crontabDao.delDissolvedoxygenCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
														.getDeviceMac());

												int crontabNum = 0;
												int readIndex = 0;

												// Record layouts: 0x7C uses 10-byte records from
												// offset 15; 0xbe and 0xc8 use 18 bytes from 13;
												// others 6 bytes from 13. Integer division drops a
												// partial trailing record, e.g. length 45 on 0x7C
												// gives 3 records.
												if (gsmDeviceType == 0x7C) {
													crontabNum = (msgbuf.length - 15) / 10;
													readIndex = 15;
												} else if (gsmDeviceType == 0xbe || gsmDeviceType == 0xc8) {
													crontabNum = (msgbuf.length - 13) / 18;
													readIndex = 13;
												} else {
													crontabNum = (msgbuf.length - 13) / 6;
													readIndex = 13;
												}

												List<Crontab> rainFallCrontabList = new ArrayList<Crontab>();

												while (crontabNum > 0) {

													Crontab rainFallCrontab = null;

													// 0x7C record: number low, sec, cmd, data, hour low,
													// hour high, week, reserved, number high, day; the
													// number and hour are little-endian 16-bit values.
													if (gsmDeviceType == 0x7C) {
														int crontabNo_i = msgbuf[readIndex++] & 0xff;
														int sec_i = msgbuf[readIndex++] & 0xff;
														int cmd_i = msgbuf[readIndex++] & 0xff;
														int data_i = msgbuf[readIndex++] & 0xff;

														int hour_i = msgbuf[readIndex++] & 0xff;
														int hour2_i = msgbuf[readIndex++] & 0xff;

														int weekTab_i = msgbuf[readIndex++];
														int reserved_i = msgbuf[readIndex++];
														int crontabNo2_i = msgbuf[readIndex++] & 0xff;

														int day_i = msgbuf[readIndex++] & 0xff;

														int val1 = crontabNo_i + crontabNo2_i * 256;
														int val2 = hour_i | (hour2_i << 8);

														rainFallCrontab = new Crontab();
														rainFallCrontab.setCrontabNo(val1);

														// (sec & 0x8f) == 0x01 marks a scene entry named
														// from curUserCloudScenesSum by cmd, e.g. 0x11
														// qualifies and 0x81 does not; other entries get
														// type 0x11 and name "gsm".
														if (((sec_i & 0x8f) == 0x01)) {
															rainFallCrontab.setDeviceType(0xa3);
														} else {
															rainFallCrontab.setDeviceType(0x11);
														}

														rainFallCrontab.setCmd(cmd_i);
														rainFallCrontab.setData(data_i);
														rainFallCrontab.setReserved(0);
														rainFallCrontab.setYear(0);
														rainFallCrontab.setMonth(0);
														rainFallCrontab.setDay(day_i);
														rainFallCrontab.setHour(val2);
														rainFallCrontab.setMinute(sec_i);
														rainFallCrontab.setSecond(0);
														rainFallCrontab.setWeek(0);
														rainFallCrontab
																.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

														if (((sec_i & 0x8f) == 0x01)) {
															boolean sceneBit = false;
															for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
																if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd_i) {
																	rainFallCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																	sceneBit = true;
																	break;
																}

															}
															if (!sceneBit) {
																rainFallCrontab.setName("unknown");
															}
														} else {
															rainFallCrontab.setName("gsm");
														}

													} else {
														// Other layouts start with number low, cmd, sec,
														// hour low, hour high, number high; bit 7 of the
														// first byte marks a scene entry.
														int crontabNo_i = msgbuf[readIndex++] & 0xff;
														int cmd_i = msgbuf[readIndex++] & 0xff;
														int sec_i = msgbuf[readIndex++] & 0xff;

														int hour_i = msgbuf[readIndex++] & 0xff;
														int hour2_i = msgbuf[readIndex++] & 0xff;

														int crontabNo2_i = msgbuf[readIndex++] & 0xff;

														int dlytime1_i = 0;
														int dlytime2_i = 0;
														int dlytime3_i = 0;
														int dlytime4_i = 0;
														int dlytime5_i = 0;
														int dlytime6_i = 0;
														int dlytime7_i = 0;
														int dlytime8_i = 0;
														int dlytime9_i = 0;
														int dlytime10_i = 0;
														int dlytime11_i = 0;

														int item_1 = 0;
														int item_3 = 0;

														// The 18-byte layout adds eleven delay bytes and a
														// data byte; the 6-byte layout stores data 38.
														if (gsmDeviceType == 0xbe || gsmDeviceType == 0xc8) {
															dlytime1_i = msgbuf[readIndex++] & 0xff;
															dlytime2_i = msgbuf[readIndex++] & 0xff;
															dlytime3_i = msgbuf[readIndex++] & 0xff;

															dlytime4_i = msgbuf[readIndex++] & 0xff;
															dlytime5_i = msgbuf[readIndex++] & 0xff;
															dlytime6_i = msgbuf[readIndex++] & 0xff;

															dlytime7_i = msgbuf[readIndex++] & 0xff;
															dlytime8_i = msgbuf[readIndex++] & 0xff;
															dlytime9_i = msgbuf[readIndex++] & 0xff;

															dlytime10_i = msgbuf[readIndex++] & 0xff;
															dlytime11_i = msgbuf[readIndex++] & 0xff;

															item_1 = msgbuf[readIndex++] & 0xff;
														} else {
															item_1 = 38;
														}

														// Delay bytes are packed big-end first, e.g. delay
														// bytes 1–4 of 1,2,3,4 give val1 = 0x02030401; a
														// byte of 0x80 or more in the top position makes the
														// int negative.
														int val1 = dlytime2_i << 24;
														val1 = val1 | (dlytime3_i << 16);
														val1 = val1 | (dlytime4_i << 8);
														val1 = val1 | dlytime1_i;

														int val2 = dlytime8_i << 16;
														val2 = val2 | (dlytime9_i << 8);
														val2 = val2 | item_3;
														val2 = val2 | (dlytime7_i << 24);

														int val3 = dlytime10_i << 24;
														val3 = val3 | (dlytime11_i << 16);
														val3 = val3 | (dlytime5_i << 8);
														val3 = val3 | dlytime6_i;

														rainFallCrontab = new Crontab();
														// Bit 7 is masked out of the number, e.g. 0x85 with
														// high byte 0x01 gives 5 + 256 = 261.
														rainFallCrontab.setCrontabNo((crontabNo_i & 0x7f) + crontabNo2_i * 256);

														if (((crontabNo_i & 0x80) == 0x80)) {
															rainFallCrontab.setDeviceType(0xa3);
														} else {
															rainFallCrontab.setDeviceType(0x11);
														}

														rainFallCrontab.setCmd(cmd_i);
														rainFallCrontab.setData(item_1);
														rainFallCrontab.setReserved(0);
														rainFallCrontab.setYear(0);
														rainFallCrontab.setMonth(0);
														rainFallCrontab.setDay(0);
														rainFallCrontab.setHour(hour_i | (hour2_i << 8));
														rainFallCrontab.setMinute(sec_i);
														rainFallCrontab.setSecond(0);
														rainFallCrontab.setWeek(0);
														rainFallCrontab
																.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

														rainFallCrontab.setDelayParam0(val1);
														rainFallCrontab.setDelayParam1(val2);
														rainFallCrontab.setDelayParam2(val3);
														rainFallCrontab.setDelayParam3(0);
														rainFallCrontab.setDelayParam4(0);
														rainFallCrontab.setDelayParam5(0);
														rainFallCrontab.setDelayParam6(0);
														rainFallCrontab.setDelayParam7(0);
														rainFallCrontab.setDelayParam8(0);
														rainFallCrontab.setDelayParam9(0);
														rainFallCrontab.setDelayParam10(0);
														rainFallCrontab.setDelayParam11(0);
														rainFallCrontab.setDelayParam12(0);
														rainFallCrontab.setDelayParam13(0);
														rainFallCrontab.setDelayParam14(0);
														rainFallCrontab.setDelayParam15(0);

														if (((crontabNo_i & 0x80) == 0x80)) {
															boolean sceneBit = false;
															for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
																if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd_i) {
																	rainFallCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
																	sceneBit = true;
																	break;
																}

															}
															if (!sceneBit) {
																rainFallCrontab.setName("unknown");
															}
														} else {
															rainFallCrontab.setName("gsm");
														}

													}

													rainFallCrontabList.add(rainFallCrontab);
													crontabNum--;
												}
												// An empty record set leaves the table empty after
												// the delete above.
												if (rainFallCrontabList.size() > 0) {
													crontabDao.insCrontabs(rainFallCrontabList);
												}
											}

											// Replacing any pending 0x1d collapses back-to-back
											// "rt" replies into a single list reload 20 ms later.
											handler.removeMessages(0x1d);
											handler.sendEmptyMessageDelayed(0x1d, 20L);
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
