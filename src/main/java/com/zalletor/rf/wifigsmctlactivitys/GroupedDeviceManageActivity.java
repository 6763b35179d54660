/*
 * Shows the devices that belong to one device group and lets the user remove one of them. onCreate
 * sizes the rows and the delete dialog and registers a receiver. It then starts a worker thread
 * that fetches the group's members from a web endpoint, replaces the local records stored under
 * the key "devgroup:" + account + group name with type 5, and posts message 342. The handler
 * answers 342 by rebuilding the rows from the DAO, and onResume rebuilds them the same way. A long
 * press opens the confirmation dialog, and confirming starts a delete thread. That thread reports
 * through flag fields and message 343, which removes the local record and redraws the list.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.special.ResideMenuDemo.RoomManageFragment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;

public class GroupedDeviceManageActivity extends Activity {
	private static final String TAG = "GroupedDeviceManageActivity";
	private Context context;
	LinearLayout.LayoutParams startBlankLayoutParams, itemCutLineLayoutParams, devicesItemLayoutParams;
	private View deleteItemDialogShow_View;
	private Dialog deleteItem_Dialog;
	/**
	 * A single long-click listener shared by the button of every row.
	 */
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	/**
	 * Records of the current group, reloaded from the DAO on each redraw; position i in this list
	 * is row i on screen.
	 */
	private List<OperationRecord> groupedDeviceSum;
	private TextView deleteDialogTipsTextView;
	private OperationRecordDao operationRecordDao;
	private DeviceReceiver deviceReceiver;
	private OperationRecord groupedVo;
	private LinearLayout roomscrollvlayout;
	private boolean firstStartViewBit = true;
	/**
	 * Row index chosen by the last long press. Confirm acts only when this index is below the list
	 * size, so the starting value does nothing unless the list is that long.
	 */
	private int deleteSceneItem = 40000;
	private String deleteDeviceMacStr = "";
	/**
	 * Written by the worker threads and read by the handler on the main thread about 20 ms later;
	 * each is reset to false before its thread starts.
	 */
	private boolean readGroupedDeviceListOkBit = false, deleteGroupedNameItemOkBit = false;
	/**
	 * Tag offsets: row buttons get 20000+i, row views get 40000+i and separators get tags from
	 * 53201 up. The long-press handler accepts only tags in [20000, 30000).
	 */
	private static final int SCENECUTLINE_START = 53200, SCENEITEMVIEW_START = 40000;
	private static final int SCENEONEKEY_START = 30000, SCENEPUTONG_START = 20000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service, the user is sent to login. super.onCreate is still
		// called because Android requires it before onCreate returns.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupeddevice_manage);
		context = GroupedDeviceManageActivity.this;
		groupedVo = (OperationRecord) getIntent().getSerializableExtra(
				"groupeditem");
		operationRecordDao = new OperationRecordDao(context);
		deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();

		// screen height scaled to a 1088-pixel reference, in thousandths
		int scaledScreenHeight = Constat.NoStatusScreenHeight * 1000 / 1088;
		startBlankLayoutParams = new LinearLayout.LayoutParams(
				ScreenPixel.SCREEN_WIDTH, scaledScreenHeight * 20 / 1000);
		itemCutLineLayoutParams = new LinearLayout.LayoutParams(
				ScreenPixel.SCREEN_WIDTH, 1);
		devicesItemLayoutParams = new LinearLayout.LayoutParams(
				ScreenPixel.SCREEN_WIDTH, scaledScreenHeight * 120 / 1000);

		roomscrollvlayout = (LinearLayout) findViewById(R.id.sceneLinearLayout);

		// The dialog is inflated once and reused for every delete; only its tip text changes per
		// long press.
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window dialogWindow = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// The dialog is 468/640 of the screen width and 180/1088 of the usable height; for a width
		// of 720 that gives 526 px.
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		dialogWindow.setAttributes(lp);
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
						// The index is checked against the current list, which may have been
						// rebuilt since the long press. deleteDeviceMacStr is set before start()
						// because the thread reads that field. The dialog stays open until message
						// 343 dismisses it.
						if (deleteSceneItem < groupedDeviceSum.size()) {
							deleteGroupedNameItemOkBit = false;
							deleteDeviceMacStr = groupedDeviceSum.get(deleteSceneItem).getOperationRecordContent();
							DeleteAccountGroupedDeviceListThread delAccountSceneObj = new DeleteAccountGroupedDeviceListThread();
							delAccountSceneObj
									.ccidValueInitFun(Constat.accountGroupedRealStr);
							delAccountSceneObj.start();
						}
					}
				});
		deviceReceiver = new DeviceReceiver();
		BroadcastUtil.recBroadcast(deviceReceiver, context,
				Constat.GROUPEDDEVICEMANAGE_ACTION);
		
		// Cleared first so that message 342 redraws only when this fetch succeeded.
		readGroupedDeviceListOkBit = false;
		WebReadGroupedUserDeviceListThread webReadScenesObj = new WebReadGroupedUserDeviceListThread();
		webReadScenesObj.ccidValueInitFun(Constat.accountGroupedRealStr);
		webReadScenesObj.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(113);
		System.gc();
		// Redraws from local records right away, before any network result, and again after
		// returning from the add screen.
		setGroupedDeviceManageFragmentView();
	}

	/**
	 * Rebuilds every row from the DAO: one inflated item per record, each followed by a 1-pixel
	 * separator. Each row shows the device name and icon and carries tagged buttons for the
	 * long-press handler.
	 */
	public void setGroupedDeviceManageFragmentView() {
		if (groupedDeviceSum != null) {
			groupedDeviceSum.clear();
			groupedDeviceSum = null;
		}
		groupedDeviceSum = operationRecordDao.selAllGroupedNamesByMacAddr("devgroup:"+Constat.accountGroupedRealStr+ groupedVo.getOperationRecordContent(),5);
		
		// The layout starts empty, so clearing is needed only on later calls; otherwise the rows
		// would be appended twice.
		if (!firstStartViewBit) {
			roomscrollvlayout.removeAllViews();
		}
		firstStartViewBit = false;
		View view;
		ImageView itemCutLine;
		int tempIdInt = 1;

		view = new View(context);
		view.setLayoutParams(startBlankLayoutParams);
		view.setTag(SCENECUTLINE_START + (tempIdInt++));
		itemCutLine = new ImageView(context);
		itemCutLine.setLayoutParams(itemCutLineLayoutParams);
		itemCutLine.setBackgroundResource(R.drawable.devices_cutline);
		itemCutLine.setTag(SCENECUTLINE_START + (tempIdInt++));

		String hostCcidStr = null;
		for (int i = 0; i < groupedDeviceSum.size(); i++) {
			view = LayoutInflater.from(context).inflate(
					R.layout.customdevicemanage_item, null);
			view.setLayoutParams(devicesItemLayoutParams);
			TextView relayIndexTv = (TextView) view
					.findViewById(R.id.deviceName_tv);
			OperationRecord operationRecordVo = groupedDeviceSum.get(i);
			// The record's MAC is matched against the current user's device list. The first match
			// supplies the name; with no match, or a null MAC, "unknown" is shown.
			hostCcidStr = "unknown";
			if (operationRecordVo.getOperationRecordContent() != null) {
				for (int m = 0; m < Constat.curUserDevicesSum.size(); m++) {
					if (Constat.curUserDevicesSum.get(m).getDeviceMac()
							.equals(operationRecordVo
									.getOperationRecordContent())) {
						hostCcidStr = Constat.curUserDevicesSum.get(m)
								.getDeviceName();
						break;
					}
				}
			}
			relayIndexTv.setText(hostCcidStr);

			ImageView hostWifiPackIv = (ImageView) view
					.findViewById(R.id.devicePic_iv);
			// The icon is chosen from the stored device type (param1) and the MAC.
			hostWifiPackIv.setImageDrawable(DeviceUtil
					.getWifiDevPicIdByWifiDevType(
							context,
							operationRecordVo.getDeviceSafeguardParam1(),
							Constat.checkWifiTypeRedtag(
									operationRecordVo
											.getDeviceSafeguardParam1(),
									operationRecordVo
											.getOperationRecordContent()),
							operationRecordVo.getOperationRecordContent()));

			Button roomItemButton = (Button) view
					.findViewById(R.id.cameraItemBtnBd_Btn);
			// Example: row 3 gets tag 20003, and the long press subtracts 20000 to recover index
			// 3.
			roomItemButton.setTag(Integer.valueOf(i + SCENEPUTONG_START));
			roomItemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			roomItemButton.setOnLongClickListener(deviceItemDelModifyLongPress);
			view.setTag(i + SCENEITEMVIEW_START);
			roomscrollvlayout.addView(view);
			itemCutLine = new ImageView(context);
			itemCutLine.setLayoutParams(itemCutLineLayoutParams);
			itemCutLine.setBackgroundResource(R.drawable.devices_cutline);
			itemCutLine.setTag(SCENECUTLINE_START + (tempIdInt++));
			roomscrollvlayout.addView(itemCutLine);
		}
	}
	/**
	 * Passes the same group record to the add screen; the list refreshes on return through
	 * onResume.
	 */
	public void customDeviceAdd(View v) {
		Intent customDeviceAddIntent = new Intent(context, GroupedDeviceAddActivity.class);
		customDeviceAddIntent.putExtra("groupeditem",groupedVo);
		context.startActivity(customDeviceAddIntent);
	}
	
	public void customDeviceManageBack(View v) {
		finish();
	}

	/**
	 * Runs off the main thread. It reads the group membership from the server, mirrors it into the
	 * DAO, and then signals the handler.
	 */
	public class WebReadGroupedUserDeviceListThread extends Thread {
		private String deviceCardCCIDStr;
		@Override
		public void run() {
			try {
				String dataInfoStr = RoomManageFragment
						.readStringFromUrl("http://api.vendor.example/zycommoninfodeal/customGroupDevice/readgroupdevice.php"
								+ "?userAccount=" + URLEncoder.encode(Constat.accountGroupedRealStr, "UTF-8") + "&groupedNameStr="
								+ URLEncoder.encode(groupedVo.getOperationRecordContent(), "UTF-8"));
				// Any reply not starting with "success" leaves the local records untouched and the
				// flag false, so no redraw follows.
				if (dataInfoStr.startsWith("success")) {
					// Old records for this group are deleted before insertion, so the server list
					// replaces the cached one rather than adding to it.
					operationRecordDao.delOperationRecordsByMacAddr("devgroup:" +Constat.accountGroupedRealStr
							+ groupedVo.getOperationRecordContent(),5);
					readGroupedDeviceListOkBit = true;
					// after the status field, entries alternate: device MAC, device type
					String[] dataStrs = dataInfoStr.split("k2t5j73s");
					// Example: fields "success", macA, "3", macB, "7" give length 5 and 2 devices.
					// An odd trailing field is dropped by the integer division.
					int deviceSum = (dataStrs.length - 1)/2;
					String devMacStr = null;
					OperationRecord customRecord;
					int groupDevtype = 0;
					for (int i = 0; i < deviceSum; i++) {
						devMacStr = dataStrs[2*i+1];
						// A non-numeric type throws NumberFormatException, which neither catch
						// handles, so the thread ends before posting 342.
						groupDevtype = Integer.parseInt(dataStrs[2*i+2]);
						customRecord = new OperationRecord();
						// Records are numbered from 1 in server order. Param5 = 5 matches the type
						// used by the DAO queries in this class.
						customRecord.setOperationRecordNo(i + 1);
						customRecord
								.setDeviceSafeguardParam0(0);
						customRecord.setDeviceSafeguardParam1(groupDevtype);
						customRecord.setDeviceSafeguardParam2(i + 1);
						customRecord.setDeviceSafeguardParam3(0);
						customRecord.setDeviceSafeguardParam4(0);
						customRecord.setDeviceSafeguardParam5(5);
						customRecord
								.setOperationRecordControlCode(0);
						customRecord.setOperationRecordContent(devMacStr);
						customRecord.setMacAddr("devgroup:" + Constat.accountGroupedRealStr
								+ groupedVo.getOperationRecordContent());
						operationRecordDao.insOperationRecord(customRecord);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posted whether the fetch succeeded or failed; removing first keeps at most one
			// pending 342.
			handler.removeMessages(342);
			handler.sendEmptyMessageDelayed(342, 10 * 2);
		}

		public void ccidValueInitFun(String deviceCardCCIDStr) {
			this.deviceCardCCIDStr = deviceCardCCIDStr;
		}
	}

	/**
	 * Runs off the main thread. It asks the server to drop deleteDeviceMacStr from the group and
	 * records the outcome in deleteGroupedNameItemOkBit.
	 */
	public class DeleteAccountGroupedDeviceListThread extends Thread {
		private String deviceCardCCIDStr;

		@Override
		public void run() {
			try {
				String dataInfoStr = RoomManageFragment
						.readStringFromUrl("http://api.vendor.example/zycommoninfodeal/customGroupDevice/deletegroupdevice.php"
								+ "?userAccount=" + URLEncoder.encode(Constat.accountGroupedRealStr, "UTF-8")
								+ "&groupedNameStr="
								+ URLEncoder.encode(groupedVo.getOperationRecordContent(), "UTF-8")
								+ "&groupedDeviceMacStr="
								+ URLEncoder.encode(deleteDeviceMacStr, "UTF-8"));
				if (dataInfoStr.startsWith("success")) {
					deleteGroupedNameItemOkBit = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posted on success and failure alike, so the dialog is closed and a toast shown
			// either way.
			handler.removeMessages(343);
			handler.sendEmptyMessageDelayed(
					343, 10 * 2);
		}

		public void ccidValueInitFun(String deviceCardCCIDStr) {
			this.deviceCardCCIDStr = deviceCardCCIDStr;
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views and the DAO-backed list.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 342:
					handler.removeMessages(342);
					if(readGroupedDeviceListOkBit){
						setGroupedDeviceManageFragmentView();
					}
					break;
			case 343:
				handler.removeMessages(343);
				// The dialog closes whether or not the delete succeeded.
				if (deleteItem_Dialog != null && deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
				if(deleteGroupedNameItemOkBit){
					// The local record, matched by MAC and group key, is removed only after the
					// server confirmed; then the list is redrawn.
					operationRecordDao.delGroupedNameByGroupedNameAndMacAddr(deleteDeviceMacStr, "devgroup:" + Constat.accountGroupedRealStr
							+ groupedVo.getOperationRecordContent(),5);
					ToastUtil.showToast(context,R.string.delete_room_success);
					setGroupedDeviceManageFragmentView();
				} else{
					ToastUtil.showToast(context,R.string.operation_faild);
				}
				break;
			}
		}
	};

	/**
	 * Opens the delete dialog for the pressed row. Returning true consumes the press so no click
	 * follows.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			// Every button given this listener carries an Integer tag, so the cast holds for rows
			// built here.
			int tagId = (Integer) v.getTag();
			if (tagId >= SCENEPUTONG_START && tagId < SCENEONEKEY_START) {
				tagId = tagId - SCENEPUTONG_START;
				if (tagId < groupedDeviceSum.size()) {
					deleteSceneItem = tagId;
					deleteDialogTipsTextView.setText(context.getResources()
							.getString(R.string.delete_crontab_title));
					if (deleteItem_Dialog != null
							&& !deleteItem_Dialog.isShowing()) {
						deleteItem_Dialog.show();
					}
				}
			}
			return true;
		}
	}

	/**
	 * Registered in onCreate for GROUPEDDEVICEMANAGE_ACTION and unregistered in onDestroy; each
	 * broadcast's receData bytes replace buf2.
	 */
	private final class DeviceReceiver extends BroadcastReceiver {
		private byte buf2[];

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u2511\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
		}
	}
	/**
	 * The null check covers the login redirect in onCreate, where the receiver is never created or
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (deviceReceiver != null) {
			BroadcastUtil.unregisterBroadcast(deviceReceiver, context);
		}
	}
}
