/*
 * Lets the user choose one device from the account's device list and adds it to the group passed
 * in the "groupeditem" extra, first through a web request and then in the local OperationRecordDao
 * table. onCreate copies Constat.curUserDevicesSum into combinSceneSum and shows it, and
 * onItemClick records the tapped row. saveCustomDevice works out the next group index, fixes the
 * chosen row in addDeviceRow and starts AddAccountGroupedDeviceListThread. That thread sends the
 * request, sets addGroupedDeviceItemOkBit when the reply is "success", and then posts message 339.
 * handler receives it on the main thread and either writes the local record and closes the screen
 * or shows a failure toast.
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
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.special.ResideMenuDemo.RoomManageFragment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupedDeviceAddActivity extends Activity implements AdapterView.OnItemClickListener{
	
	private final static String TAG = "GroupedDeviceAddActivity";
	
	private Context context;
	/**
	 * 10000 serves as "nothing selected". saveCustomDevice acts only when this value is below the
	 * list size, so for any list shorter than 10000 a save does nothing until a row is tapped.
	 */
	private int selDeviceRow = 10000;
	/**
	 * Holds the row chosen at save time. The thread and addAccountGroupedDeviceFun read it, so
	 * taps made after saving do not change which device they use.
	 */
	private int addDeviceRow = 10000;
	private CloudCombinSceneWifiAddAdapter combinScenesAddAdapter;
	private List<DeviceInfo> combinSceneSum;//当前账号下所有设备
	private RoomListReceiver roomListReceiver;
	/**
	 * The group being edited. Its getOperationRecordContent() value is the group name used in the
	 * request and in the local group key.
	 */
	private OperationRecord groupedVo;
	/**
	 * Written by the worker thread and read by handler on the main thread once the request has
	 * finished.
	 */
	private boolean addGroupedDeviceItemOkBit = false;
	private int curAddGroupDeviceIndex = 23299;
	private OperationRecordDao operationRecordDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        if(!Constat.startApplicationServiceBit){
        	startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
        }
        
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.groupeddevice_add);
		
		context = this;
		operationRecordDao = new OperationRecordDao(this);
		combinSceneSum = new ArrayList<DeviceInfo>();
		roomListReceiver = new RoomListReceiver();
		
		// saveCustomDevice and the thread both dereference groupedVo, so the starting intent must
		// carry this extra.
		groupedVo = (OperationRecord)getIntent().getSerializableExtra("groupeditem");
		
		BroadcastUtil.recBroadcast(roomListReceiver, context,Constat.GROUPEDDEVICEADD_ACTION);
		
		setCombinSceneAddList();
		
		Log.d(TAG, "onCreate()");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the flag is applied again whenever this screen returns to the
		// foreground.
		ZalletorApplication.getInstance().setActivityFlag(115);
	}
	
	/**
	 * 保存选中设备
	 * @param view
	 */
	public void saveCustomDevice(View view) {
		
		if((selDeviceRow<combinSceneSum.size())){
			
			// Loads the group's existing rows. The key is "devgroup:" plus the account string plus
			// the group name, and 5 is the same value that new rows store in param5.
			List<OperationRecord> groupedDeviceSum = operationRecordDao.selAllGroupedNamesByMacAddr("devgroup:"+Constat.accountGroupedRealStr+groupedVo.getOperationRecordContent(), 5);
			
			// The new index is one above the largest param2 in the group, with a floor of 23299.
			// An empty group gives 23299, and existing indices 23299 and 23301 give 23302.
			int maxGrouped = 23298;
			for(int i=0; i<groupedDeviceSum.size(); i++){
				if(groupedDeviceSum.get(i).getDeviceSafeguardParam2()>maxGrouped){
					maxGrouped = groupedDeviceSum.get(i).getDeviceSafeguardParam2();
				}
			}
			maxGrouped++;
			
			curAddGroupDeviceIndex = maxGrouped;
			addDeviceRow = selDeviceRow;
			// Reset before the thread starts, so a success from an earlier save cannot carry over
			// to this one.
			addGroupedDeviceItemOkBit = false;
			AddAccountGroupedDeviceListThread accountCTRCustomTh = new AddAccountGroupedDeviceListThread();
			accountCTRCustomTh.ccidValueInitFun(Constat.accountGroupedRealStr);
			accountCTRCustomTh.start();
			
		}
	}
	
	private void addAccountGroupedDeviceFun(){
		
		// Runs the DAO delete for this device MAC under the group key before the insert below.
		operationRecordDao.delGroupedNameByGroupedNameAndMacAddr(combinSceneSum.get(addDeviceRow).getDeviceMac(), "devgroup:"+Constat.accountGroupedRealStr+groupedVo.getOperationRecordContent(), 5);
		
		OperationRecord tempVo = new OperationRecord();
		// The computed index goes into both the record number and param2; param2 is the field
		// saveCustomDevice scans to find the next index.
		tempVo.setOperationRecordNo(curAddGroupDeviceIndex);
		tempVo.setDeviceSafeguardParam0(0);
		tempVo.setDeviceSafeguardParam1(combinSceneSum.get(addDeviceRow).getDeviceType());
		tempVo.setDeviceSafeguardParam2(curAddGroupDeviceIndex);
		tempVo.setDeviceSafeguardParam3(0);
		tempVo.setDeviceSafeguardParam4(0);
		// 5 matches the type argument passed to the DAO group queries in this class.
		tempVo.setDeviceSafeguardParam5(5);
		tempVo.setOperationRecordControlCode(0);
		// The device MAC is stored as content and the group key as the MAC field, which matches
		// the lookup in saveCustomDevice.
		tempVo.setOperationRecordContent(combinSceneSum.get(addDeviceRow).getDeviceMac());
		tempVo.setMacAddr("devgroup:"+Constat.accountGroupedRealStr+groupedVo.getOperationRecordContent());
		
		operationRecordDao.insOperationRecord(tempVo);
		
		ToastUtil.showToast(context, R.string.new_addwrite_success);
		finish();
	}
	
	/**
     * 取消返回
     * @param view
     */
    public void customDeviceAddBack(View view){
    	finish();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only remembers and highlights the row; nothing is saved until saveCustomDevice runs.
		selDeviceRow = position;
		combinScenesAddAdapter.setSelCol(position);
		combinScenesAddAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置设备选择列表(Item信息)
	 */
	private void  setCombinSceneAddList(){
		
		// Rebuilt by copying each field into a new DeviceInfo, so the adapter holds objects
		// separate from the entries of the shared list.
		combinSceneSum.clear();
		for(int i=0; i<Constat.curUserDevicesSum.size(); i++){
			DeviceInfo tempVo = new DeviceInfo();
			tempVo.setDeviceInfoNo(Constat.curUserDevicesSum.get(i).getDeviceInfoNo());
			tempVo.setDeviceMac(Constat.curUserDevicesSum.get(i).getDeviceMac());
			tempVo.setDeviceName(Constat.curUserDevicesSum.get(i).getDeviceName());
			tempVo.setDeviceType(Constat.curUserDevicesSum.get(i).getDeviceType());
			tempVo.setRoomNo(Constat.curUserDevicesSum.get(i).getRoomNo());
			tempVo.setDeviceRegister(Constat.curUserDevicesSum.get(i).getDeviceRegister());
			tempVo.setDeviceParam0(Constat.curUserDevicesSum.get(i).getDeviceParam0());
			tempVo.setDeviceParam1(Constat.curUserDevicesSum.get(i).getDeviceParam1());
			tempVo.setDeviceParam2(Constat.curUserDevicesSum.get(i).getDeviceParam2());
			tempVo.setDeviceParam3(Constat.curUserDevicesSum.get(i).getDeviceParam3());
			tempVo.setDeviceParam4(Constat.curUserDevicesSum.get(i).getDeviceParam4());
			tempVo.setDeviceParam5(Constat.curUserDevicesSum.get(i).getDeviceParam5());
			tempVo.setDeviceParam6(Constat.curUserDevicesSum.get(i).getDeviceParam6());
			tempVo.setDeviceParam7(Constat.curUserDevicesSum.get(i).getDeviceParam7());
			tempVo.setDeviceParam8(Constat.curUserDevicesSum.get(i).getDeviceParam8());
			tempVo.setDeviceParam9(Constat.curUserDevicesSum.get(i).getDeviceParam9());
			tempVo.setDeviceParam10(Constat.curUserDevicesSum.get(i).getDeviceParam10());
			combinSceneSum.add(tempVo);
		}
		
		// The adapter and the list wiring are created once. Later calls only swap the data and
		// reset the selected column to 10000, the same no-selection value used by selDeviceRow.
		if(combinScenesAddAdapter==null){
			combinScenesAddAdapter = new CloudCombinSceneWifiAddAdapter(context, combinSceneSum);
			ListView combinScenes_lv = (ListView)findViewById(R.id.rooms_lv);
			combinScenes_lv.setAdapter(combinScenesAddAdapter);
			combinScenes_lv.setOnItemClickListener(this);
			combinScenesAddAdapter.setSelCol(10000);
		}else{
			combinScenesAddAdapter.setSelCol(10000);
			combinScenesAddAdapter.setData(combinSceneSum);
			combinScenesAddAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
	}
			
	/**
	 * 接收分组设备添加广播
	 */
	private final  class RoomListReceiver extends  BroadcastReceiver {
        
		private byte[] buf2; 
		
		@Override
        public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\u5632\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			intent.getIntExtra("flag", -1);
	        buf2 = intent.getByteArrayExtra("receData");
		}
    }
	
	/**
	 * Created on the main thread, so the database write, toast and finish requested by the worker
	 * all run there.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			    case 339:
			    	// Drops any duplicate 339 message still queued, so the result is handled once.
			    	handler.removeMessages(339);
			    	// False when the request threw an exception or when the reply did not start
			    	// with "success".
			    	if(addGroupedDeviceItemOkBit){
						addAccountGroupedDeviceFun();
					}else{
						ToastUtil.showToast(context, R.string.operation_faild);
					}
				 	break;
			}
		}
	};
			
	/**
	 * 添加账号群组设备表
	 */
	public class AddAccountGroupedDeviceListThread extends Thread {
		
		private String deviceCardCCIDStr;
	    
		@Override
	    public void run() {
			
			try {
				
				// Every parameter is URL-encoded as UTF-8. The device type, not the device name,
				// is sent in groupedDeviceNameStr.
				String sendUrl = "http://www.cloud-service.example/zycommoninfodeal/customGroupDevice/addgroupdevice.php?userAccount="+URLEncoder.encode(String.valueOf(Constat.accountGroupedRealStr), "UTF-8")+"&groupedNameStr="+URLEncoder.encode(String.valueOf(groupedVo.getOperationRecordContent()), "UTF-8")+"&groupedDeviceMacStr="+URLEncoder.encode(String.valueOf(combinSceneSum.get(addDeviceRow).getDeviceMac()), "UTF-8")+"&groupedDeviceNameStr="+URLEncoder.encode(combinSceneSum.get(addDeviceRow).getDeviceType()+"", "UTF-8");
			    
				String resultVo = RoomManageFragment.readStringFromUrl(sendUrl);
			    
			    // Only a reply beginning with "success" counts; any other text leaves the flag
			    // false.
			    if(resultVo.startsWith("success")){
			    	
			    	addGroupedDeviceItemOkBit = true;
			    }
			    
			} catch (IOException e) {
				// Exceptions are only printed. Control falls through to the post below, so handler
				// then reports failure.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	
			// Reached in every outcome. The message is posted 20 ms later to hand the result to
			// the main thread, and removing it first keeps a single message pending.
			handler.removeMessages(339);
			handler.sendEmptyMessageDelayed(339, 20);
			
	    }
	    
	    public void ccidValueInitFun(String deviceCardCCIDStr){
	    	
	    	this.deviceCardCCIDStr = deviceCardCCIDStr;
	    }
		
	}
}
