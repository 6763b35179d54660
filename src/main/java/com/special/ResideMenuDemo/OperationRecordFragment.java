/*
 * Shows the operation-record table of the selected device (Constat.currentSelWifiDeviceIndex),
 * lets permitted users delete one or all records, and lets them edit one status bit on some device
 * types. onCreateView builds the list and two dialogs, shows rows cached in OperationRecordDao,
 * and sends a read request for record package 0 through MinaService on a worker thread. Replies
 * arrive in OperationRecordManagerPageReceiver, which writes them into the DAOs and posts messages
 * to the handler; the handler reloads the list and runs five-second timeouts. Each request sets a
 * boolean flag and posts a timeout message, and the matching reply clears both, so the outcome is
 * reported exactly once.
 */
package com.special.ResideMenuDemo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.OperationRecordAdapter;
import com.zalletor.rf.bo.DeviceProperty;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.DevicePropertyDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行记录页面
 */
@SuppressLint("ValidFragment")
public class OperationRecordFragment extends Fragment {
	private View parentView;
	private Context context;

	private OperationRecordAdapter operationRecordAdapter = null;
	private ListView crontab_lv;
	private List<OperationRecord> operationRecord_list;
	private List<DeviceProperty> deviceProperty_list;
	private DevicePropertyDao devicePropertyDao;
	private OperationRecordDao operationRecordDao;
	private ResideMenu resideMenu;
	private String deviceInstallAddrStr = "";// 设备安装位置
	/**
	 * True until the first table-21 reply is parsed. That reply wipes this device's cached records
	 * so the cache is rebuilt from the device, while later packages only add rows. onCreateView
	 * sets it back to true.
	 */
	private boolean firstDeleteListBit = true;
	/**
	 * Tells a successful "wt" reply whether to drop every cached record of the device or only the
	 * one numbered deleteIndex.
	 */
	private boolean deleteAllRecordBit = false;
	/**
	 * Set by both delete senders before the request goes out. It is cleared by the "wt" reply, or
	 * by message 17 after five seconds, which then reports failure.
	 */
	private boolean sendDeleteCustomUserBit = false;
	/**
	 * Set when the delete dialog is opened from the delete-all button, so the dialog's confirm
	 * button calls deleteAllSafeguardRecord instead of deleteCrontab.
	 */
	private boolean deleteAllRecordSelBit = false;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	/**
	 * Record number used by deleteCrontab's request and by the matching DAO delete on success.
	 */
	private int deleteIndex = 50000;
	private TextView deleteDialogTipsTextView;
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	/**
	 * Status byte last reported by the device: byte 12 of a table-21 reply or byte 19 of a
	 * matching "zm" reply. Only bit 0x80 is read here.
	 */
	private int curReadCycleTimmingState = 0x00;// 当前节点周期设置状态
	/**
	 * Value being edited in the status dialog. It is copied from the device state when the dialog
	 * opens, set to 0x80 or 0x00 by the toggle button, and sent by setDotTroggleDelayTimeCmd.
	 */
	private int curReadCycleTimmingPreState = 0x00;
	private Button rememberStateBtn;
	private TextView rememberFunTipTextView;
	private Dialog rememberState_Dialog;
	/**
	 * True while a status write waits for its "zm" reply; message 331 reports failure if it is
	 * still set after 5000 ms.
	 */
	private boolean waitSetDotTimeBackBit = false;

	/**
	 * Package count from byte 10 of a table-21 reply; checkLoadingMore only offers more rows when
	 * it exceeds 1.
	 */
	private int maxRecordPackages = 0;
	/**
	 * Byte 11 of the last table-21 reply; the load-more row is added only when it is 0.
	 */
	private int readRecordNum = 0;
	/**
	 * Package number for the next record read: 0 on opening, 1 after the load-more row is tapped.
	 * It also chooses the handler's follow-up after a reload.
	 */
	private int readPackageIndex = 0;// 读取的压缩包序号

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 17: {

					// Delete timeout, posted 5000 ms after a delete request. The toast shows only
					// if no "wt" reply cleared sendDeleteCustomUserBit in that time.
					handler.removeMessages(17);

					if (sendDeleteCustomUserBit) {
						sendDeleteCustomUserBit = false;
						ToastUtil.showToast(context,
								R.string.operation_faild);
					}
				}
				break;
				case 29: {
					reflashSafeguardList();

					// Posted 20 ms after a table-21 reply. Only after package 0 is the property
					// table requested, one second later, so the two reads don't go out together.
					if (readPackageIndex == 0) {
						handler.removeMessages(46);
						handler.sendEmptyMessageDelayed(46, 1000); // 读取设备属性表
					}
				}
				break;
				case 37: {

					// Posted after a table-20 reply, so the rebuilt adapter gets the new install
					// address.
					reflashSafeguardList();

				}
				break;
				case 46: {

					// Asks the device only when no property row is cached for this MAC.
					if (deviceProperty_list.size() < 1) {
						readDevicePropertyTableCmd(); // 读取设备属性表
					}
				}
				break;
				case 51: {

					// Posted after package 1 has loaded; jumps to row 38 if the list is long
					// enough, near where the first package ended.
					if (operationRecord_list.size() > 38)
						crontab_lv.setSelection(38);
				}
				break;
				case 331:

					// Status-write timeout, posted 5000 ms after setDotTroggleDelayTimeCmd sends.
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
	 * The dialogs are built after reflashSafeguardList runs, which only needs crontab_lv and the
	 * DAOs. The first read is sent last, so replies find the dialogs and listeners already in
	 * place.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		parentView = layoutInflater.inflate(R.layout.operationrecord_manage, viewGroup, false);

		context = layoutInflater.getContext();
		// Assumes currentSelWifiDeviceIndex is valid for curUserDevicesSum; List.get throws
		// otherwise, as at every later lookup of the selected device.
		int deviceInfoTypeH = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		operationRecordDao = new OperationRecordDao(context);
		devicePropertyDao = new DevicePropertyDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();

		crontab_lv = (ListView) parentView
				.findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the marker row added by checkLoadingMore has number 372472. Tapping it
				// requests package 1, whose rows are added to the cache without the first-reply
				// wipe, because firstDeleteListBit is already false.
				if (operationRecord_list.get(position).getOperationRecordNo() == 372472) {
					readPackageIndex = 1;
					readOperationRecordTableCmd();
				}
			}
		});
		// A long press on a record opens the delete dialog for that record; the load-more row
		// has no record to delete.
		crontab_lv
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
												   View view, int position, long id) {
						if (operationRecord_list.get(position).getOperationRecordNo() == 372472) {
							return true;
						}
						deleteAllRecordSelBit = false;
						deleteIndex = operationRecord_list.get(position).getOperationRecordNo();
						deleteDialogTipsTextView.setText(context.getResources()
								.getString(R.string.delete_crontab_title));
						if (deleteItem_Dialog != null
								&& !deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.show();
						}
						return true;
					}
				});

		reflashSafeguardList();

		// The cast requires the host activity to be MenuActivity.
		resideMenu = ((MenuActivity) getActivity()).getResideMenu();

		parentView.findViewById(R.id.safeguard_manage_backbtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						resideMenu.openMenu(0);
					}
				});

		parentView.findViewById(R.id.safeguard_manage_deletebtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Test mode and login mode 1 block deletion. The dialog's confirm button
						// repeats both checks, since either can change while the dialog is open.
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission);
							return;
						}

						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission);
							return;
						}

						// deleteDialogTipsTextView and deleteItem_Dialog are assigned later in
						// onCreateView, but this only runs on a click after onCreateView has
						// returned.
						deleteAllRecordSelBit = true;
						deleteDialogTipsTextView
								.setText(context
										.getResources()
										.getString(R.string.delete_allcrontab_title));

						if (deleteItem_Dialog != null
								&& !deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.show();
						}
					}
				});

		parentView.findViewById(R.id.operationTopBgImageView)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		// The long press opens the status dialog through deviceBackBarBtnLongDown; the empty click
		// listener above only consumes taps on the image.
		parentView.findViewById(R.id.operationTopBgImageView)
				.setOnLongClickListener(deviceItemDelModifyLongPress);

		// 创建自定义对话框
		View rememberStateShow_View = LayoutInflater.from(context).inflate(
				R.layout.poweroffremember_dialog, null);
		rememberState_Dialog = new Dialog(context, R.style.Dialog);
		rememberState_Dialog.setContentView(rememberStateShow_View);
		Window rememberStateDialogWindow = rememberState_Dialog.getWindow();
		WindowManager.LayoutParams lp = rememberStateDialogWindow
				.getAttributes();
		rememberStateDialogWindow.setGravity(Gravity.CENTER);

		// Both dialogs scale with the screen: width is 468/640 of SCREEN_WIDTH, so 1080 px gives
		// 1080*468/640 = 789 px after integer division, and height is 180/1088 of
		// NoStatusScreenHeight.
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		rememberStateDialogWindow.setAttributes(lp);

		rememberFunTipTextView = (TextView) rememberStateShow_View
				.findViewById(R.id.deletecurseltips_tv);

		rememberStateShow_View.findViewById(R.id.canceldialog_ib)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (rememberState_Dialog != null
								&& rememberState_Dialog.isShowing()) {
							rememberState_Dialog.dismiss();
						}
					}
				});

		rememberStateBtn = (Button) rememberStateShow_View
				.findViewById(R.id.rememberstate_btn);
		// Changes only the pending value; nothing is sent until confirm. Writing 0x80 or 0x00
		// replaces the whole value, so bits other than 0x80 that were read from the device are not
		// sent.
		rememberStateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if ((curReadCycleTimmingPreState & 0x80) == 0x80) {
					rememberFunTipTextView.setText(context.getResources()
							.getString(R.string.networkByLineModeState));
					curReadCycleTimmingPreState = 0x00;
					rememberStateBtn
							.setBackgroundResource(R.drawable.norememberpoweroffstate);
				} else {
					rememberFunTipTextView.setText(context.getResources()
							.getString(R.string.networkByGprsModeState));
					curReadCycleTimmingPreState = 0x80;
					rememberStateBtn
							.setBackgroundResource(R.drawable.rememberpoweroffstate);
				}
			}
		});

		rememberStateShow_View.findViewById(R.id.comfirm_ib)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Success or failure shows later, from the "zm" reply or from message 331.
						setDotTroggleDelayTimeCmd();

						if (rememberState_Dialog != null
								&& rememberState_Dialog.isShowing()) {
							rememberState_Dialog.dismiss();
						}
					}
				});

		// 创建删除对话框
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteDialogWindow = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams deletelp = deleteDialogWindow
				.getAttributes();
		deleteDialogWindow.setGravity(Gravity.CENTER);

		deletelp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		deletelp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		deleteDialogWindow.setAttributes(deletelp);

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

						// Whichever branch runs, the dialog is dismissed below.
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission);
						} else if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission);
						} else if (deleteAllRecordSelBit) {
							deleteAllSafeguardRecord(); // 删除所有运行记录
						} else {
							deleteCrontab(); // 删除当前运行记录
						}

						if (deleteItem_Dialog != null
								&& deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.dismiss();
						}
					}
				});

		firstDeleteListBit = true;
		// Device types 174 and 175 whose MAC starts with "mbe" get no automatic read on opening
		// and show only cached rows.
		boolean no_I5_0005 = false;
		if (deviceInfoTypeH == 174 || deviceInfoTypeH == 175) {
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getDeviceMac().startsWith("mbe")) {
				no_I5_0005 = true;
			}
		}

		if (!no_I5_0005) {
			readPackageIndex = 0;
			readOperationRecordTableCmd();
		}

		// Publishes this page's number in the shared Constat.CurrentActivityPage field.
		Constat.CurrentActivityPage = 18;

		return parentView;
	}

	// 删除当前运行记录
	private void deleteCrontab() {
		// Builds a type-2 table-management request for record deleteIndex of "operationRecord" on
		// a worker thread. The pending flag and 5000 ms timeout are set before sending, so even a
		// fast reply finds them. deleteAllRecordBit=false makes a successful reply drop only that
		// row. A nonzero result from MinaService.send triggers exactly one more send.
		new Thread() {
			@Override
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						handler.removeMessages(17);

						byte[] sendData = tableManage
								.getTableManagementReq(
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(),
										2, deleteIndex,
										"operationRecord", Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getDeviceType());

						sendDeleteCustomUserBit = true;
						handler.sendEmptyMessageDelayed(17, 5000);

						deleteAllRecordBit = false;

						if (MinaService.send(sendData) != 0) {
							MinaService.send(sendData);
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

	// 删除所有运行记录
	private void deleteAllSafeguardRecord() {
		// Same sequence as deleteCrontab, but with request type 3 and index 0.
		// deleteAllRecordBit=true makes a successful reply drop every cached record of the device.
		new Thread() {
			@Override
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						handler.removeMessages(17);

						byte[] sendData = tableManage
								.getTableManagementReq(
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(),
										3, 0, "operationRecord",
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getDeviceType());

						sendDeleteCustomUserBit = true;
						handler.sendEmptyMessageDelayed(17, 5000);

						deleteAllRecordBit = true;

						if (MinaService.send(sendData) != 0) {
							MinaService.send(sendData);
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

	public void setOnResumeOperationRecordList() {
	}

	/**
	 * Only CMDCARE 255 is handled. A frame needs "mh" at bytes 4-5 and at least 24 bytes. Bytes
	 * 8-19 are converted with Tools.bytesToString and must equal the selected device's MAC. Bytes
	 * 20-21 give the big-endian body length, and the body starts at byte 22. Frames for other
	 * devices or shorter than the body length are ignored.
	 */
	public void OperationRecordManagerPageReceiver(byte[] buffer, int CMDCARE) {
		int headNum = 0, datalen = 0;

		switch (CMDCARE) {
		case 255:
			if (null == buffer)
				return;

			headNum = buffer.length;

			char[] headchar = { (char) ((buffer[4]) & 0xff),
					(char) ((buffer[5]) & 0xff) };
			String heardstr = String.valueOf(headchar);

			if (heardstr.equals("mh") && headNum >= 24) {

				byte[] macbuf = new byte[12];

				int j = 8;
				for (int i = 0; i < macbuf.length; i++) {
					macbuf[i] = buffer[j++];
				}

				String receiver_mac = Tools.bytesToString(macbuf);

				// 获取Mac地址，校验Mac地址是否通过
				if (receiver_mac.equals(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getDeviceMac())) {

					// Example: bytes 0x01 0x02 give 258, so the frame must hold at least 280
					// bytes.
					datalen = ((buffer[20]) & 0xff) * 256
							+ ((buffer[21]) & 0xff);

					if (headNum < datalen + 22)
						break;

					// The body is rebuilt with the "hd" tag and its own length in bytes 2-3, so
					// offsets below are 4 more than offsets after frame byte 22. For datalen 258
					// the length is 262, stored as 1 and 6.
					byte[] data_BODY = new byte[datalen + 4];
					int bodyLen = data_BODY.length;
					char headnum[] = "hd".toCharArray();

					data_BODY[0] = (byte) headnum[0];
					data_BODY[1] = (byte) headnum[1];

					data_BODY[2] = (byte) (bodyLen / 256);
					data_BODY[3] = (byte) (bodyLen % 256);

					System.arraycopy(buffer, 22, data_BODY, 4,
							bodyLen - 4);

					char[] typechar = {
							(char) ((data_BODY[4]) & 0xff),
							(char) ((data_BODY[5]) & 0xff) };

					String typestr = String.valueOf(typechar);

					// "wt" answers a delete. Byte 7 equal to 0 is success: the matching cache rows
					// are deleted, the list is re-read, the load-more row is rechecked and the
					// adapter is updated in place. A "wt" with no pending delete only cancels the
					// timeout.
					if (typestr.equals("wt")) {
						if (sendDeleteCustomUserBit) {
							int opFlag = (data_BODY[7]);
							sendDeleteCustomUserBit = false;
							handler.removeMessages(17);
							if (opFlag == 0) {
								if (deleteAllRecordBit) {
									operationRecordDao
											.delOperationRecordsByMacAddr(
													Constat.curUserDevicesSum
															.get(Constat.currentSelWifiDeviceIndex)
															.getDeviceMac(),
													1);
								} else {
									operationRecordDao
											.delOperationRecordByOperationRecordNoMacAddr(
													deleteIndex,
													Constat.curUserDevicesSum
															.get(Constat.currentSelWifiDeviceIndex)
															.getDeviceMac(),
													1);
								}

								operationRecord_list = operationRecordDao
										.selAllOperationRecordsByMacAddr2(
												Constat.curUserDevicesSum
														.get(Constat.currentSelWifiDeviceIndex)
														.getDeviceMac(),
												1);

								checkLoadingMore();

								if (operationRecordAdapter != null) {
									operationRecordAdapter
											.setData(operationRecord_list);
									operationRecordAdapter
											.notifyDataSetChanged();
								}
								ToastUtil.showToast(context,
										R.string.operation_success);
							} else {
								ToastUtil
										.showToast(context,
												R.string.operation_faild);
							}
						} else {
							handler.removeMessages(17);
						}
					} else if (typestr.equals("rt")) {

						// "rt" carries a table. Its id is in bytes 8-9, low byte first, so 0x15
						// 0x00 gives 21.
						if (bodyLen < 13)
							break;
						int dataIDL = ((data_BODY[8]) & 0xff);
						int dataIDH = ((data_BODY[9]) & 0xff);
						int dataID = dataIDL + dataIDH * 256;

						if (dataID == 21) { // 运行记录表
							maxRecordPackages = data_BODY[10] & 0xff;
							readRecordNum = data_BODY[11] & 0xff;
							curReadCycleTimmingState = data_BODY[12] & 0xff;
							curReadCycleTimmingPreState = curReadCycleTimmingState;

							if (firstDeleteListBit) {
								firstDeleteListBit = false;
								operationRecordDao
										.delOperationRecordsByMacAddr(
												Constat.curUserDevicesSum
														.get(Constat.currentSelWifiDeviceIndex)
														.getDeviceMac(),
												1);
							}

							// Records begin at offset 13. Byte 14 (command) and byte 16 (mode)
							// pick the fixed-part size: 6 when the command is 0x01 and mode bit
							// 0x80 is clear, otherwise 8. All records in one reply use that size.
							if (bodyLen >= 17) {
								int command_code = (data_BODY[14]) & 0xff;
								int event_mode = (data_BODY[16]) & 0xff;

								int eventInstanceSize = 0;

								if (command_code == 0x01
										&& (event_mode & 0x80) == 0x00) { // 节点脱网事件
									eventInstanceSize = 6;
								} else {
									eventInstanceSize = 8;
								}

								if (bodyLen > 13 + eventInstanceSize) {

									// A local list, separate from the field of the same name. It
									// collects only rows not yet cached, so they go into the DAO
									// in a single insert.
									List<OperationRecord> operationRecord_list = new ArrayList<OperationRecord>();
									// Each record spans eventInstanceSize+17 bytes: the fixed part
									// at packageIndexP, the control byte at dot_id_start, then
									// content up to recordEndIndex. With size 8 the first record
									// uses offsets 13-37 and the next starts at 38. The loop ends
									// at the first record that does not fit completely in the
									// body.
									int packageIndexP = 13;
									while (true) {
										int dot_id_start = packageIndexP
												+ eventInstanceSize;

										if (bodyLen > dot_id_start) {
											int operationControlCode = (data_BODY[dot_id_start]) & 0xff;
											int recordParamHigh = (data_BODY[packageIndexP + 1]) & 0xff;
											int recordEndIndex = dot_id_start + 16;

											if (bodyLen > recordEndIndex) {
												int operationRecord_id = (data_BODY[packageIndexP]) & 0xff;

												int relyTimeYear = 0;
												int relyTimeMonth = 0;
												int relyTimeDay = 0;
												int relyTimeHour = 0;
												int relyTimeMin = 0;
												int relyTimeSec = 0;
												int isRealTimeClock = 0; // 实时时钟

												// For command 0x01, record bytes 2-5 form one
												// little-endian int kept in relyTimeMonth, and year
												// is fixed at 32768. Bytes 0x10 0x00 0x00 0x00 give
												// 16.
												if (command_code == 0x01) {
													int valueByte0 = (data_BODY[packageIndexP + 2]) & 0xff;
													int valueByte1 = (data_BODY[packageIndexP + 3]) & 0xff;
													int valueByte2 = (data_BODY[packageIndexP + 4]) & 0xff;
													relyTimeMonth = ((data_BODY[packageIndexP + 5]) & 0xff) << 24
															| (valueByte1 << 8 | valueByte0 | valueByte2 << 16);
													relyTimeYear = 32768;
												} else {
													// Otherwise bytes 2-7 are year, month, day, hour,
													// minute and second. Month bit 0x80 marks a
													// real-time-clock record. Its control code then
													// takes the byte at dot_id_start in bits 0-7, record
													// byte 9 in bits 8-15 and byte 10 in bits 16-23, and
													// sets bit 0x40000000.
													relyTimeYear = (data_BODY[packageIndexP + 2]) & 0xff;
													relyTimeMonth = (data_BODY[packageIndexP + 3]) & 0xff;
													relyTimeDay = (data_BODY[packageIndexP + 4]) & 0xff;
													relyTimeHour = (data_BODY[packageIndexP + 5]) & 0xff;
													relyTimeMin = (data_BODY[packageIndexP + 6]) & 0xff;
													relyTimeSec = (data_BODY[packageIndexP + 7]) & 0xff;
													if ((relyTimeMonth & 0x80) == 0x80) {
														int controlCodeMid = (data_BODY[packageIndexP + 9]) & 0xff;
														operationControlCode = (controlCodeMid << 8 & 0xff00)
																| (0x40000000 | operationControlCode)
																| (((data_BODY[packageIndexP + 10]) & 0xff) << 16 & 0xff0000);
														relyTimeMonth = relyTimeMonth & 0x7f;
														isRealTimeClock = 1;
													}
												}

												// Two fields packed high byte first: day 1 and hour
												// 2 give 258; second 4 and minute 3 give 1027.
												int relyTimeDayHour = relyTimeDay
														* 256 + relyTimeHour;
												int relyTimeSecMin = relyTimeSec
														* 256 + relyTimeMin;

												// Seconds counted with 31-day months and 12*31-day
												// years, so a later date gives more: day 1, hour 2,
												// minute 3, second 4 give 86400+7200+180+4 = 93784.
												int curNodeDelaySecNum = relyTimeSec
														+ relyTimeMin * 60
														+ relyTimeHour * 3600
														+ relyTimeDay * 24 * 3600
														+ relyTimeMonth * 31 * 24
														* 3600 + relyTimeYear * 12 * 31
														* 24 * 3600;

												int packageIndexP2 = dot_id_start + 1;
												int readProtocolLen;
												// A clock record skips the two control-code bytes
												// after the control byte (record offsets 9 and 10
												// when the size is 8) and reads 14 content bytes.
												// Other records read 16 bytes right after the
												// control byte, so both stop at recordEndIndex. For
												// clock records, the record's second byte becomes
												// month's high byte.
												if (isRealTimeClock != 0) {
													packageIndexP2 += 2;
													relyTimeMonth = (recordParamHigh << 8 & 0xff00)
															| (relyTimeMonth & 0xff);
													readProtocolLen = 14;
												} else
													readProtocolLen = 16;
												byte[] msgBodyByte = new byte[readProtocolLen];

												int x = 0;
												while (x < readProtocolLen) {
													msgBodyByte[x++] = data_BODY[packageIndexP2++];
												}
												String readProtocolStr = Tools
														.bytesToString(msgBodyByte);

												OperationRecord operationRecord = new OperationRecord();
												operationRecord
														.setOperationRecordNo(operationRecord_id);
												operationRecord
														.setDeviceSafeguardParam0(relyTimeYear);
												operationRecord
														.setDeviceSafeguardParam1(relyTimeMonth);
												operationRecord
														.setDeviceSafeguardParam2(curNodeDelaySecNum);
												operationRecord
														.setDeviceSafeguardParam3(relyTimeDayHour);
												operationRecord
														.setDeviceSafeguardParam4(relyTimeSecMin);
												operationRecord
														.setDeviceSafeguardParam5(1);
												operationRecord
														.setOperationRecordControlCode(operationControlCode);

												operationRecord
														.setOperationRecordContent(readProtocolStr);
												operationRecord
														.setMacAddr(Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex)
																.getDeviceMac());

												// Rows already cached under this number and MAC are
												// skipped, so reading a package again adds no
												// duplicates.
												if (!operationRecordDao
														.findOperationRecordByOperationRecordNoAndMacAddr(
																operationRecord_id,
																Constat.curUserDevicesSum
																		.get(Constat.currentSelWifiDeviceIndex)
																		.getDeviceMac(),
																1)) {
													operationRecord_list
															.add(operationRecord);
												}

												packageIndexP = recordEndIndex + 1;
												continue;
											}
										}

										if (operationRecord_list.size() > 0) {
											operationRecordDao
													.insOperationRecords(operationRecord_list);
										}
										break;
									}
								}
							}
							// The reload runs even when nothing was parsed, because the
							// first-reply wipe may already have emptied the cache.
							handler.removeMessages(29);
							handler.sendEmptyMessageDelayed(29, 20); // 重新加载列表数据
						} else if (dataID == 20) { // 设备属性表
							// Cached properties are dropped before parsing, so a reply without
							// data leaves none and message 46 can ask again later.
							devicePropertyDao
									.delDevicePropertysByMacAddr(Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex)
											.getDeviceMac());

							// The four fixed fields (60+20+100+40 = 220 bytes, starting at offset
							// 14) end at 234, which sets this bound; byte 13 must also be nonzero.
							if (bodyLen >= 14
									&& ((data_BODY[13]) & 0xff) > 0
									&& bodyLen >= 234) {

								int packageIndexP = 14;

								byte[] macbuf1 = new byte[60];

								int i = 0;
								while (i < macbuf1.length) {
									macbuf1[i++] = data_BODY[packageIndexP++];
								}

								String device_install_company = Tools
										.bytesToString(macbuf1);

								byte[] macbuf2 = new byte[20];

								i = 0;
								while (i < macbuf2.length) {
									macbuf2[i++] = data_BODY[packageIndexP++];
								}

								String device_install_operator = Tools
										.bytesToString(macbuf2);

								byte[] macbuf3 = new byte[100];

								i = 0;
								while (i < macbuf3.length) {
									macbuf3[i++] = data_BODY[packageIndexP++];
								}

								String device_install_addr = Tools
										.bytesToString(macbuf3);

								byte[] macbuf5 = new byte[40];

								i = 0;
								while (i < macbuf5.length) {
									macbuf5[i++] = data_BODY[packageIndexP++];
								}

								String device_install_time = Tools
										.bytesToString(macbuf5);

								DeviceProperty deviceProperty = new DeviceProperty();
								deviceProperty.setDevicePropertyNo(1);
								deviceProperty.setDevicePropertyYear(0);
								deviceProperty.setDevicePropertyMonth(0);
								deviceProperty.setDevicePropertyDay(0);
								deviceProperty.setDevicePropertyHour(0);
								deviceProperty.setDevicePropertyMin(0);
								deviceProperty.setDevicePropertySec(0);
								deviceProperty
										.setDevicePropertyCompary(device_install_company);
								deviceProperty
										.setDevicePropertyOperator(device_install_operator);
								deviceProperty
										.setDevicePropertyInstallAddr(device_install_addr);
								deviceProperty
										.setDevicePropertyInstallTime(device_install_time);

								deviceProperty
										.setMacAddr(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac());
								devicePropertyDao
										.insDeviceProperty(deviceProperty);
							}

							handler.removeMessages(37);
							handler.sendEmptyMessageDelayed(37, 20); // 重新加载列表数据
						}
					} else if (typestr.equals("zm")) {
						// "zm" answers the status write. Bytes 8 (at least 15) and 15 (0x77) match
						// the BidirectionDataLen and BidirectionDataCmd values set by
						// setDotTroggleDelayTimeCmd. Byte 19 carries the new status, which is
						// adopted only while a write is pending.
						if (bodyLen < 23)
							break;

						if ((data_BODY[7] & 0xff) == 0xAA
								&& (data_BODY[8] & 0xff) >= 15
								&& (data_BODY[15] & 0xff) == 0x77
								&& (data_BODY[14] & 0xff) == 0x01) {
							if (waitSetDotTimeBackBit) {
								curReadCycleTimmingState = data_BODY[19] & 0xff;
								curReadCycleTimmingPreState = curReadCycleTimmingState;
								handler.removeMessages(331);
								waitSetDotTimeBackBit = false;
								ToastUtil.showToast(context,
										R.string.operation_success);
							}
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * Appends the marker row 372472 only in memory, never to the DAO. It is added when the device
	 * reported more than one package, byte 11 was 0, and more than 36 rows are cached.
	 * operationRecord_list must already be set.
	 */
	private void checkLoadingMore() {
		if (maxRecordPackages > 1) {
			if (readRecordNum == 0 && operationRecord_list.size() > 36) {

				OperationRecord operationRecord = new OperationRecord();
				operationRecord.setOperationRecordNo(372472);
				operationRecord.setDeviceSafeguardParam0(0);
				operationRecord.setDeviceSafeguardParam1(0);
				operationRecord.setDeviceSafeguardParam2(0);
				operationRecord.setDeviceSafeguardParam3(0);
				operationRecord.setDeviceSafeguardParam4(0);
				operationRecord.setDeviceSafeguardParam5(0);
				operationRecord.setOperationRecordControlCode(0);
				operationRecord.setOperationRecordContent("");
				operationRecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

				operationRecord_list.add(operationRecord);

			}
		}
	}

	// 加载运行记录列表
	private void reflashSafeguardList() {
		// Re-reads the rows and device properties for the selected MAC and rebinds crontab_lv. The
		// install address comes from the first property row and goes into the adapter. A new
		// adapter is built only when rows exist; otherwise the previous one, null on first load,
		// is set again.
		if (operationRecord_list != null) {
			operationRecord_list.clear();
			operationRecord_list = null;
		}

		operationRecord_list = operationRecordDao
				.selAllOperationRecordsByMacAddr2(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
						1);

		checkLoadingMore();

		if (deviceProperty_list != null) {
			deviceProperty_list.clear();
			deviceProperty_list = null;
		}

		deviceProperty_list = devicePropertyDao
				.selAllDevicePropertysByMacAddr(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac());

		if (deviceProperty_list.size() > 0) {
			deviceInstallAddrStr = deviceProperty_list.get(0)
					.getDevicePropertyInstallAddr();
		} else {
			deviceInstallAddrStr = "";
		}

		if (operationRecord_list.size() > 0) {
			operationRecordAdapter = new OperationRecordAdapter(
					operationRecord_list, context, deviceInstallAddrStr);
		}
		crontab_lv.setAdapter(operationRecordAdapter);

		// Only after package 1 has loaded does message 51 scroll the list, 20 ms later.
		if (readPackageIndex == 1) {
			handler.removeMessages(51);
			handler.sendEmptyMessageDelayed(51, 20);
		}
	}

	// 读运行记录表
	private void readOperationRecordTableCmd() {
		// Sends nothing unless the selected index is valid. The request reads table 21, package
		// readPackageIndex, whose value is taken when the thread runs. A nonzero send result
		// triggers one retry.
		if (Constat.curUserDevicesSum.size() > 0
				&& Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
						.size()) {
			new Thread() {
				@Override
				public void run() {
					try {
						byte[] sendData = CmdManage
								.getReadTableCmd(
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(), 0,
										21, 0,
										0, readPackageIndex);
						if (MinaService.send(sendData) != 0) {
							MinaService.send(sendData);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	// 读设备属性表
	private void readDevicePropertyTableCmd() {
		// Same pattern as readOperationRecordTableCmd, for table 20, package 0.
		if (Constat.curUserDevicesSum.size() > 0
				&& Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
						.size()) {
			new Thread() {
				@Override
				public void run() {
					try {
						byte[] sendData = CmdManage
								.getReadTableCmd(
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(), 0,
										20, 0,
										0, 0);

						if (MinaService.send(sendData) != 0) {
							MinaService.send(sendData);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Only device types 0x96, 0xc2 and 0xc4 get past the first check; every other path still
	 * consumes the long press. The pending value is reset from the device state each time, so an
	 * edit cancelled earlier is discarded.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			int deviceInfoTypeH = Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

			if (!((deviceInfoTypeH == 0x96) || (deviceInfoTypeH == 0xc2) || (deviceInfoTypeH == 0xc4))) {
				return true;
			}

			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context,
						R.string.stepIntoTestMode_hasnopermission);
				return true;
			}

			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}

			if ((curReadCycleTimmingState & 0x80) == 0x80) {
				curReadCycleTimmingPreState = 0x80;
				rememberFunTipTextView.setText(context.getResources().getString(
						R.string.networkByGprsModeState));

				rememberStateBtn
						.setBackgroundResource(R.drawable.rememberpoweroffstate);
			} else {
				curReadCycleTimmingPreState = 0x00;
				rememberFunTipTextView.setText(context.getResources().getString(
						R.string.networkByLineModeState));

				rememberStateBtn
						.setBackgroundResource(R.drawable.norememberpoweroffstate);
			}

			if (rememberState_Dialog != null
					&& !rememberState_Dialog.isShowing()) {
				rememberState_Dialog.show();
			}
			return true;
		}
	}

	// 设置记忆停电状态命令
	private void setDotTroggleDelayTimeCmd() {
		// Writes the pending status into the shared Constat.Bidirection* fields on the calling
		// thread, then builds the getGsmCtrlCmdReq request for the device on a worker thread.
		// Param2 keeps the low byte of the pending value: 0x80 gives 128.
		if (Constat.curUserDevicesSum.size() > 0
				&& Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
						.size()) {
			Constat.BidirectionDataLen = 0x0f;
			Constat.BidirectionMode = 0;
			Constat.BidirectionDataCmd = 0x77;
			Constat.BidirectionParam1 = 12;
			Constat.BidirectionParam2 = curReadCycleTimmingPreState % 256;
			Constat.BidirectionParam3 = 255;
			Constat.BidirectionParam4 = 255;
			Constat.BidirectionParam5 = 255;
			Constat.BidirectionParam6 = 255;
			Constat.BidirectionParam7 = 255;
			Constat.BidirectionParam8 = 255;
			Constat.BidirectionParam9 = 255;
			Constat.BidirectionDeviceIDH = 255;
			Constat.BidirectionDeviceIDL = 255;

			new Thread() {
				@Override
				public void run() {
					try {
						byte[] sendData = CmdManage
								.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceMac());

						// The wait flag and the 5000 ms timeout are set before sending, so a "zm"
						// reply that arrives quickly is still matched.
						handler.removeMessages(331);
						waitSetDotTimeBackBit = true;
						handler.sendEmptyMessageDelayed(331, 5000);

						if (MinaService.send(sendData) != 0) {
							MinaService.send(sendData);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

}
