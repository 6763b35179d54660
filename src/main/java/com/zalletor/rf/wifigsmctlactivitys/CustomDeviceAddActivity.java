/*
 * Lets the user pick one of the current user's devices and send the server a request to add a
 * custom device that ties the custom name from the launching intent to that device's MAC and type.
 * onCreate copies the shared device list into the list view and registers a broadcast receiver.
 * Tapping a row stores its index, and saveCustomDevice builds a 53-byte command and sends it on a
 * worker thread while arming a 5-second timeout message. The receiver matches the reply, shows
 * success or failure and cancels the timeout; on success the handler closes the screen one second
 * later with Constat.pageJumpFeedBack set to 1.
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
import com.zalletor.rf.bo.UserCustom;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class CustomDeviceAddActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "CustomDeviceAddActivity";
	private CloudCombinSceneWifiAddAdapter combinScenesAddAdapter;
	private List<DeviceInfo> combinSceneSum;
	private RoomListReceiver roomListReceiver;
	private Context context;
	/**
	 * Index of the chosen row; 10000 means nothing chosen, and any value not below the list size
	 * makes saveCustomDevice do nothing.
	 */
	private int selDeviceRow = 10000;
	private UserCustom userCstVo;
	/**
	 * True while a request awaits its reply; whichever comes first, the reply in the receiver or
	 * message 305 in the handler, clears it so only one outcome is reported.
	 */
	private boolean learnOneKeyCombinBit = false;
	/**
	 * Set only after a success reply, so that message 311 closes the screen only in that case.
	 */
	private boolean mustBackBit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customdevice_add);
		context = this;
		// Reset here and set to 1 only when the screen closes after a success, so the value left
		// behind tells whether a device was added.
		Constat.pageJumpFeedBack = 0;
		combinSceneSum = new ArrayList<DeviceInfo>();
		roomListReceiver = new RoomListReceiver();
		// Supplies the custom name that saveCustomDevice writes into the command.
		userCstVo = (UserCustom) getIntent().getSerializableExtra("usercustom");
		BroadcastUtil.recBroadcast(roomListReceiver, context, Constat.CUSTOMDEVICEADD_ACTION);
		// 展现一键组合
		setCombinSceneAddList();
		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(86);
		Log.d(TAG, "onResume()");
	}


	/**
	 * Builds the 53-byte request: byte 7 is the action, byte 8 the device type cut to one byte,
	 * bytes 9–24 the name as 16 GBK bytes, 25–36 the 12-byte MAC and 37–52 the 16-byte password,
	 * so 37 + 16 ends exactly at the 53-byte length.
	 */
	private byte[] addCustomDeviceData(String customName, String DeviceMac,
			int DeviceType) {
		int cmdLen = 53;
		byte[] buf = StringUtil.getCmdBytes("hd", cmdLen, "ao", 0);
		buf[7] = 0; // 0:添加自定义设备
		buf[8] = (byte) DeviceType;

		byte[] buf2 = StringUtil.getGbkData(customName, 16);
		System.arraycopy(buf2, 0, buf, 9, buf2.length);

		byte[] buf3 = Tools.StringToBytes(DeviceMac, 12);
		System.arraycopy(buf3, 0, buf, 25, 12);

		byte[] buf4 = Tools.StringToBytes(MinaService.REMOTELOGIN_PWD, 16);
		System.arraycopy(buf4, 0, buf, 37, 16);

		return buf;
	}

	public void saveCustomDevice(View v) {
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// With no row tapped, selDeviceRow is still 10000, which is not below the list size, so
		// nothing is sent.
		if(selDeviceRow<combinSceneSum.size()){
			new Thread() {
				public void run() {
					try {
						// The selected row is read inside the worker thread, so a tap made between
						// the button press and this line changes which device is sent.
						byte[] send = addCustomDeviceData(
								userCstVo.getUserCustomName(),
								combinSceneSum.get(selDeviceRow).getDeviceMac(),
								combinSceneSum.get(selDeviceRow).getDeviceType());
						// The timeout is armed before sending, so a fast reply in the receiver can
						// still cancel it; removing any earlier 305 first keeps a second press
						// from leaving two timeouts.
						handler.removeMessages(305);
						learnOneKeyCombinBit = true;
						handler.sendEmptyMessageDelayed(305, 5000);
						// A nonzero result from send causes exactly one more attempt, and the
						// result of that attempt is not checked.
						int backFlag = MinaService.send(send);
						if (backFlag != 0) {
							MinaService.send(send);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	public void customDeviceAddBack(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// Only records the choice and highlights the row; nothing is sent until the save button
		// calls saveCustomDevice.
		selDeviceRow = position;
		combinScenesAddAdapter.setSelCol(position);
		combinScenesAddAdapter.notifyDataSetChanged();
	}

	private final class RoomListReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only replies with flag 0xff and a byte payload are handled; any other broadcast on
			// this action is ignored.
			Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\u5632\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			int reqFlag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (reqFlag == 0xff && buf2 != null) {
				char deviceTag = (char) (buf2[4] & 0xff);
				char nowCmd = (char) (buf2[5] & 0xff);
				char paraCmd = nowCmd;
				// The reply is matched by 'a' and 'o' at bytes 4 and 5, the same letters passed as
				// the command name in addCustomDeviceData; byte 6 then holds the result, where 0
				// is success.
				if (deviceTag == 'a' && paraCmd == 'o') {
					char resultFlag = (char) (buf2[6] & 0xff);
					if (resultFlag == 0) {
						if(learnOneKeyCombinBit){
							learnOneKeyCombinBit=false;
							handler.removeMessages(305);
						}
						ToastUtil.showToast(context, R.string.operation_success);
						// Any earlier pending close is dropped before a new one is scheduled, so
						// two success replies still close the screen only once.
						handler.removeMessages(311);
						mustBackBit = true;
						handler.sendEmptyMessageDelayed(311, 1000);
					}else{
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					// Clearing the pending state after a failure reply as well stops the timeout
					// from showing a second failure toast.
					if(learnOneKeyCombinBit){
						learnOneKeyCombinBit=false;
						handler.removeMessages(305);
					}
				}
			} 
		}
	}
	
	/**
	 * 一键组合的数据
	 */
	private void setCombinSceneAddList() {
		// Field-by-field copies give this list its own DeviceInfo objects, separate from those in
		// Constat.curUserDevicesSum.
		combinSceneSum.clear();

		for (int i = 0; i < Constat.curUserDevicesSum.size(); i++) {
			DeviceInfo d = new DeviceInfo();
			d.setDeviceInfoNo(Constat.curUserDevicesSum.get(i).getDeviceInfoNo());
			d.setDeviceMac(Constat.curUserDevicesSum.get(i).getDeviceMac());
			d.setDeviceName(Constat.curUserDevicesSum.get(i).getDeviceName());
			d.setDeviceType(Constat.curUserDevicesSum.get(i).getDeviceType());
			d.setRoomNo(Constat.curUserDevicesSum.get(i).getRoomNo());
			d.setDeviceRegister(Constat.curUserDevicesSum.get(i).getDeviceRegister());
			d.setDeviceParam0(Constat.curUserDevicesSum.get(i).getDeviceParam0());
			d.setDeviceParam1(Constat.curUserDevicesSum.get(i).getDeviceParam1());
			d.setDeviceParam2(Constat.curUserDevicesSum.get(i).getDeviceParam2());
			d.setDeviceParam3(Constat.curUserDevicesSum.get(i).getDeviceParam3());
			d.setDeviceParam4(Constat.curUserDevicesSum.get(i).getDeviceParam4());
			d.setDeviceParam5(Constat.curUserDevicesSum.get(i).getDeviceParam5());
			d.setDeviceParam6(Constat.curUserDevicesSum.get(i).getDeviceParam6());
			d.setDeviceParam7(Constat.curUserDevicesSum.get(i).getDeviceParam7());
			d.setDeviceParam8(Constat.curUserDevicesSum.get(i).getDeviceParam8());
			d.setDeviceParam9(Constat.curUserDevicesSum.get(i).getDeviceParam9());
			d.setDeviceParam10(Constat.curUserDevicesSum.get(i).getDeviceParam10());
			combinSceneSum.add(d);
		}

		// The list view is wired to the adapter and this activity only on the first call; later
		// calls only swap the data. Both branches clear the highlight with the same 10000 used as
		// "nothing chosen".
		if (combinScenesAddAdapter == null) {
			combinScenesAddAdapter = new CloudCombinSceneWifiAddAdapter(context,combinSceneSum);
			ListView combinScenesAddListView = (ListView)findViewById(R.id.rooms_lv);
			combinScenesAddListView.setAdapter(combinScenesAddAdapter);
			combinScenesAddListView.setOnItemClickListener(this);
			combinScenesAddAdapter.setSelCol(10000);
		} else {
			combinScenesAddAdapter.setSelCol(10000);
			combinScenesAddAdapter.setData(combinSceneSum);
			combinScenesAddAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops replies from reaching a receiver whose activity is gone.
		BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
	}

	/**
	 * The handler is created along with the activity on the main thread, so messages posted from
	 * the send thread are handled on the UI thread, where toasts and finish are allowed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Timeout after 5 seconds with no reply: the failure toast is shown only if the
			// request is still pending, since a reply would already have cleared the flag.
			case 305:
				if (learnOneKeyCombinBit) {
					learnOneKeyCombinBit = false;
					handler.removeMessages(305);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;
			// Delayed close after a success reply: sets the feedback value and finishes, guarded
			// by mustBackBit so a stray 311 does nothing.
			case 311:
				if(mustBackBit){
					mustBackBit=false;
					Constat.pageJumpFeedBack = 1;
					handler.removeMessages(311);
					finish();
				}
				break;
			}
		}
	};
	
}
