/*
 * Lists the current user's devices, minus some excluded types, so one can be picked and added to
 * the cloud scene numbered Constat.combinSceneDealNum. A tapped row sets selDeviceRow, and the
 * save button sends a bidirectional control request for that device's MAC. When RoomListReceiver
 * gets a matching "bf" feedback with status 0x25, realAddCloudDevice deletes the device's old
 * local record for the scene and sends the add command. Each send arms a 7-second timeout (message
 * 305) guarded by learnOneKeyCombinBit. An "sa" reply of 0 clears it and schedules message 311,
 * which sets Constat.pageJumpFeedBack to 1 and closes the screen one second later.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalletor.rf.adapter.CloudCombinSceneWifiAddAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.CloudSceneDeviceDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CombinCloudSceneAddActivity extends Activity implements AdapterView.OnItemClickListener{

	private static final String TAG = "CombinCloudSceneAddActivity";

	private Context context;

	private RoomListReceiver roomListReceiver;

	private CloudCombinSceneWifiAddAdapter combinScenesAddAdapter;

	/**
	 * 10000 means nothing is selected: any value not below the list size fails the bounds checks
	 * in saveCombinDevice and realAddCloudDevice, so nothing is sent until a row is tapped.
	 */
	private int selDeviceRow = 10000;// 当前选中行号

	private CloudSceneDeviceDao cloudSceneDeviceDao;// 数据库

	private List<DeviceInfo> combinSceneSum;// 列表数据

	/**
	 * True while a sent command still waits for its reply; it is set on a worker thread and read
	 * on the main thread, and the 305 timeout shows a failure toast only while it is still true.
	 */
	private boolean learnOneKeyCombinBit = false;

	/**
	 * Guards message 311 so the delayed close runs once per success.
	 */
	private boolean mustBackBit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not return, so execution goes on below and the layout and receiver are
		// still set up before the activity closes.
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.combinscene_add);
		context = this;
		// Cleared on entry; it becomes 1 only in the 311 case, after a successful add.
		Constat.pageJumpFeedBack = 0;
		combinSceneSum = new ArrayList<DeviceInfo>();
		roomListReceiver = new RoomListReceiver();
		cloudSceneDeviceDao = new CloudSceneDeviceDao(context);
		// The receiver listens only for COMBINCLOUDSCENEADD_ACTION and is unregistered in
		// onDestroy.
		BroadcastUtil.recBroadcast(roomListReceiver, context,Constat.COMBINCLOUDSCENEADD_ACTION);
		setCombinSceneAddList();
		Log.d(TAG, "onCreate()");

			
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(40);
		Log.d(TAG, "onResume()");
	}

	/**
	 * Click handler taking the pressed View; it refuses with a toast in test mode or when the
	 * login mode is 1.
	 */
	public void saveCombinDevice(View v) {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context,R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		if (selDeviceRow < combinSceneSum.size()) {	
			// These shared Constat fields are filled before the request buffer is built on the
			// thread below; Param1 carries the scene number being edited.
			Constat.BidirectionDataLen = 12;
			Constat.BidirectionMode = 0x24;
			Constat.BidirectionDataCmd = 0x36;
			Constat.BidirectionParam1 = Constat.combinSceneDealNum;
			Constat.BidirectionParam2 = 0;
			Constat.BidirectionDeviceIDH = 0;
			Constat.BidirectionDeviceIDL = 0;
			// 规定时间内没有收到回馈包弹出对应的提示框

			new Thread() {

				public void run() {
					try {
						byte sendBuf[] = CmdManage
								.getBiCtrlCmdReq(combinSceneSum.get(
										selDeviceRow).getDeviceMac());
						// 开启指令等待定时器

						handler.removeMessages(305);
						// The old timeout is removed and the flag set before sending, so a fast
						// reply already finds the flag true and only one timeout is pending.
						learnOneKeyCombinBit = true;
						handler.sendEmptyMessageDelayed(
								305, 7000);
						int sendResult = MinaService.send(sendBuf);
						// A nonzero result counts as a failed send; it is retried once and the
						// second result is ignored.
						if (sendResult != 0) {// 发送失败则重发一次
							MinaService.send(sendBuf);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Second step of the add, run from the receiver after the bidirectional reply; it replaces any
	 * existing row for this MAC in this scene.
	 */
	private void realAddCloudDevice() {
		if (selDeviceRow < combinSceneSum.size()) {
			
			// 删除该场景中此设备原有的记录
			cloudSceneDeviceDao.delCloudSceneDevicesByCloudSceneNoAndMac(
					Constat.combinSceneDealNum, combinSceneSum
							.get(selDeviceRow).getDeviceMac());
			// 插入新的项目
			Constat.cloudSceneCtrlOrder = Constat.cloudSceneCtrlOrder + 1;
			// cloudSceneCtrlOrder was just incremented, so the device gets the next order number;
			// the command also carries the fixed values 0 and 1000 and the device type.
			new Thread() {

				public void run() {
					byte sendBuf[];
					try {
						sendBuf = CmdManage.getCloudSceneAddWifiDeviceCmd(
								combinSceneSum.get(selDeviceRow).getDeviceMac(),
								0, Constat.combinSceneDealNum,
								1000,
								combinSceneSum.get(selDeviceRow)
										.getDeviceType(),
								Constat.cloudSceneCtrlOrder);

						// 开启指令等待定时器

						handler.removeMessages(305);
						// Re-arms the same 7-second timeout used by the first step, so the wait
						// starts again for the add reply.
						learnOneKeyCombinBit = true;
						handler.sendEmptyMessageDelayed(
								305, 7000);
						int sendResult = MinaService.send(sendBuf);
						if (sendResult != 0) {// 发送失败则重发一次
							MinaService.send(sendBuf);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		}
	}

	/**
	 * 处理Handler查看消息
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 305: {
				// If a reply already cleared the flag, the timeout does nothing.
				if (learnOneKeyCombinBit) {
					learnOneKeyCombinBit = false;
					handler.removeMessages(305);
					ToastUtil.showToast(context,
							R.string.operation_faild);
				}
				break;
			}
			case 311: {
				// Clearing mustBackBit first means a second 311 message cannot finish the activity
				// again.
				if (mustBackBit) {
					mustBackBit = false;
					Constat.pageJumpFeedBack = 1;
					handler.removeMessages(311);
					finish();
				}
				break;
			}
			}
		}
	};

	public void backSceneManage(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/* 注销广播 */
		BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
	}

	// 广播接收者
	private final class RoomListReceiver extends BroadcastReceiver {
		private byte[] receivedBuf;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Logs every broadcast before its flag is checked.
			Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			int recType = -1;
			recType = intent.getIntExtra("flag", -1);
			receivedBuf = intent.getByteArrayExtra("receData");
			int dealMode = 0;
			// Only flag 255 frames are handled; anything else is ignored.
			if (recType == 255) {
				// Bytes 4 to 6 are read below, so shorter frames are dropped.
				if (receivedBuf == null || receivedBuf.length < 7) {
					return;
				}
				dealMode = receivedBuf.length;
				// 检查是否为WIFI设备，是就走以下流程
				char wifiChar0 = (char) (receivedBuf[4] & 0xff);
				char wifiChar1 = (char) (receivedBuf[5] & 0xff);

				// An "mh" frame wraps a WiFi packet: its payload length is big-endian in bytes 20
				// and 21 and the payload starts at byte 22. Example: bytes 20 and 21 of 0x00 and
				// 0x10 give 16, the frame needs at least 38 bytes, and recWifiBuf becomes 20
				// bytes: "hd", length 0x00 0x14, then the 16 payload bytes.
				if (wifiChar0 == 'm' && wifiChar1 == 'h') {
					if (dealMode >= 24) {
						int wifiCmdLen = (int) ((receivedBuf[20] & 0xff) * 256)
								+ (receivedBuf[21] & 0xff);
						// A length of at least 4 makes recWifiBuf at least 8 bytes, so index 7
						// read in the "wt" branch exists.
						if (wifiCmdLen >= 4 && dealMode >= wifiCmdLen + 22) {
							// 是WIFI指令包
							byte recWifiBuf[] = new byte[wifiCmdLen + 4];
							char tempHd[] = "hd".toCharArray();
							recWifiBuf[0] = (byte) tempHd[0];
							recWifiBuf[1] = (byte) tempHd[1];
							recWifiBuf[2] = (byte) ((wifiCmdLen + 4) / 256);
							recWifiBuf[3] = (byte) ((wifiCmdLen + 4) % 256);

							System.arraycopy(receivedBuf, 22, recWifiBuf, 4,
									recWifiBuf.length - 4);

							char wifiTempChar0 = (char) (recWifiBuf[4] & 0xff);
							char wifiTempChar1 = (char) (recWifiBuf[5] & 0xff);
							// wt 回馈包，第8字节为执行结果
							if (wifiTempChar0 == 'w' && wifiTempChar1 == 't') {
								// Byte 7 of a "wt" packet is the result code; 0 shows nothing, 250
								// shows the index-not-found toast and anything else shows failure.
								int wtResult = (recWifiBuf[7] & 0xff);
								switch (wtResult) {
								case 0:
									break;
								case 1:
									ToastUtil.showToast(context, R.string.operation_faild);
									break;
								case 250:
									ToastUtil.showToast(context,R.string.tabel_index_nofind);
									break;
								default:
									ToastUtil.showToast(context, R.string.operation_faild);
									break;
								}
							} else if (wifiTempChar0 == 'b'
									&& wifiTempChar1 == 'f') {
								// 双向的回馈包

								if (recWifiBuf.length < 20) {
									return;
								}

								// A "bf" reply counts only if byte 7 is 0xaa, byte 8 is at least
								// 0x0b and byte 15 is 0x37; any mismatch returns silently and
								// leaves the pending timeout running.
								int dataMode = recWifiBuf[7] & 0xff;
								if (dataMode != 0xaa) {
									return;
								}
								int downMode = recWifiBuf[8] & 0xff;

								if (downMode < 0x0b) {// 模式错误
									return;
								}

								int biDirDataCmd = (int) (recWifiBuf[15] & 0xff);

								if (biDirDataCmd != 0x37) {
									return;
								}

								// Status 0x25 in byte 14 starts the real add; other statuses are
								// ignored.
								int biDirStatus = (int) (recWifiBuf[14] & 0xff);

								switch (biDirStatus) {
								case 0x25:
									realAddCloudDevice();
									break;
								default:
									break;
								}
							}
						}
					}
				} else if (wifiChar0 == 's' && wifiChar1 == 'a') {
					// sa 回馈包，第7字节为执行结果
					int result = receivedBuf[6] & 0xff;

					switch (result) {
					case 0: {
						// Success stops the timeout, shows a toast and schedules the close one
						// second later through message 311.
						if (learnOneKeyCombinBit) {
							learnOneKeyCombinBit = false;
							handler.removeMessages(305);
						}

						ToastUtil.showToast(context,
								R.string.operation_success);

						// 延迟一秒收回
						handler.removeMessages(311);
						mustBackBit = true;
						handler.sendEmptyMessageDelayed(
								311,
								1000);
						break;
					}
					case 1:
						ToastUtil.showToast(context,
								R.string.operation_faild);
						break;
					case 250:
						ToastUtil.showToast(context,
								R.string.tabel_index_nofind);
						break;
					default:
						ToastUtil.showToast(context,
								R.string.operation_faild);
						break;
					}
					// Runs after every "sa" result, so a failure reply also cancels the timeout
					// and the failure toast is not shown twice.
					if (learnOneKeyCombinBit) {
						learnOneKeyCombinBit = false;
						handler.removeMessages(305);
					}

				}
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the index is stored; the device itself is read from combinSceneSum when saving.
		selDeviceRow = position;
		combinScenesAddAdapter.setSelCol(position);
		combinScenesAddAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds combinSceneSum from Constat.curUserDevicesSum, copying each field into a new
	 * DeviceInfo, and drops devices whose type is one of the nine listed codes.
	 */
	private void setCombinSceneAddList() {
		combinSceneSum.clear();
		for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.setDeviceInfoNo(Constat.curUserDevicesSum.get(i)
					.getDeviceInfoNo());
			deviceInfo.setDeviceMac(Constat.curUserDevicesSum.get(i)
					.getDeviceMac());
			deviceInfo.setDeviceName(Constat.curUserDevicesSum.get(i)
					.getDeviceName());
			deviceInfo.setDeviceType(Constat.curUserDevicesSum.get(i)
					.getDeviceType());
			deviceInfo.setRoomNo(Constat.curUserDevicesSum.get(i).getRoomNo());
			deviceInfo.setDeviceRegister(Constat.curUserDevicesSum.get(i)
					.getDeviceRegister());

			deviceInfo.setDeviceParam0(Constat.curUserDevicesSum.get(i)
					.getDeviceParam0());
			deviceInfo.setDeviceParam1(Constat.curUserDevicesSum.get(i)
					.getDeviceParam1());
			deviceInfo.setDeviceParam2(Constat.curUserDevicesSum.get(i)
					.getDeviceParam2());
			deviceInfo.setDeviceParam3(Constat.curUserDevicesSum.get(i)
					.getDeviceParam3());
			deviceInfo.setDeviceParam4(Constat.curUserDevicesSum.get(i)
					.getDeviceParam4());
			deviceInfo.setDeviceParam5(Constat.curUserDevicesSum.get(i)
					.getDeviceParam5());
			deviceInfo.setDeviceParam6(Constat.curUserDevicesSum.get(i)
					.getDeviceParam6());
			deviceInfo.setDeviceParam7(Constat.curUserDevicesSum.get(i)
					.getDeviceParam7());
			deviceInfo.setDeviceParam8(Constat.curUserDevicesSum.get(i)
					.getDeviceParam8());
			deviceInfo.setDeviceParam9(Constat.curUserDevicesSum.get(i)
					.getDeviceParam9());
			deviceInfo.setDeviceParam10(Constat.curUserDevicesSum.get(i)
					.getDeviceParam10());

			// 排除不可加入场景的设备类型
			if (Constat.curUserDevicesSum.get(i).getDeviceType() != 86
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 94
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 95
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 96
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 97
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 133
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 145
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 146
					&& Constat.curUserDevicesSum.get(i).getDeviceType() != 157) {
				combinSceneSum.add(deviceInfo);
			}
		}

		// The first call creates the adapter and wires the list view and click listener; later
		// calls only reset the highlight and hand over the rebuilt list.
		if (combinScenesAddAdapter == null) {
			combinScenesAddAdapter = new CloudCombinSceneWifiAddAdapter(
					context, combinSceneSum);
			ListView roomListView = (ListView) findViewById(R.id.rooms_lv);
			roomListView.setAdapter(combinScenesAddAdapter);
			roomListView.setOnItemClickListener(CombinCloudSceneAddActivity.this);
			combinScenesAddAdapter.setSelCol(10000);
		} else {
			combinScenesAddAdapter.setSelCol(10000);
			combinScenesAddAdapter.setData(combinSceneSum);
			combinScenesAddAdapter.notifyDataSetChanged();
		}
	}

}
