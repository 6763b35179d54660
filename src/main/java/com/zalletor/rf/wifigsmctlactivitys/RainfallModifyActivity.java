/*
 * Lets the user edit one stored rainfall-threshold timer entry of the currently selected GSM
 * device and send the change to the device. initObject decodes the Crontab passed in the intent
 * into editor state: the threshold from its hour, the higher/lower and push-message flags from
 * bits of its minute, and the channel actions from 2-bit fields of its cmd and data bytes, or a
 * cloud scene number when its device type is 154. Button handlers, the popup list and
 * gsmCloudSetOnClickDeal change that shared state. modifyCrontab validates it, builds tmpCrontab,
 * skips sending when nothing changed, sends the request through MinaService and starts a 7-second
 * timeout on the handler. HumidityModifyReceiver parses the device reply, cancels the timeout, and
 * on a zero status writes tmpCrontab to the local database and closes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are shared between the UI callbacks, modifyCrontab, the timeout handler and the
 * receiver, all of which run on the main thread.
 */
public class RainfallModifyActivity extends Activity {
	private String TAG = "RainfallModifyActivity"; 
	private Context context;
	
	private BannerOnClick bannerOnClick;
	private Button banner_add_ib;
	private Button banner_back_bt;
	private ImageButton pushmsg_btn;
	private TextView banner_title_tv;
	/**
	 * Mirrors bit 0x10 of the crontab minute. It is loaded from the crontab and toggled by the
	 * push button only for device types 100, 101, 110, 115 and 133; for other types it stays
	 * false, so saving clears that bit.
	 */
	private boolean pushmsgopensettingBit = false;
	private Button tempHigherSetBtn,tempLowerSetBtn;
	private EditText tempvalue_setting_et;
	
	
	private HumidityModifyReceiver humidityModifyReceiver;
	private CrontabDao crontabDao;
	private DeviceInfo currentDeviceInfo;
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * The unmodified entry from the intent. It supplies the crontab number for the request and is
	 * the baseline for the unchanged-entry check in modifyCrontab.
	 */
	private Crontab crontab;
	/**
	 * Holds the single plain-mode entry built in initObject; list positions below its size mean
	 * plain channel control in the popup.
	 */
	private List<Scene> scene_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	
	private View deviceView; //主机设备选择视图窗口
	private ListView cront_device_selcet_lv;
	private PopupWindow popupWindow,devicePopup;
	private TextView crontab_device_select_btn; //深色显示定时条件设置的按钮
	private String deviceName =null;
	/**
	 * Built by modifyCrontab and read later by the receiver when the reply arrives, so it must not
	 * be replaced between sending and the reply.
	 */
	private Crontab tmpCrontab;
	/**
	 * Scene number written as the crontab cmd when cloudsceneBit is true; 0 in plain mode.
	 */
	private int cloudSceneNo = 0;
	private Scene currentScene;
	/**
	 * Replaced in onCreate by the selected device's type. It chooses the layout, whether the push
	 * button exists, and whether the second channel group (21 to 24) is drawn for type 76.
	 */
	private int gsmDeviceType = 75;//初始化
	private boolean cloudsceneBit = false;
	/**
	 * Saved as bit 0x80 of the minute: true (lower) stores 0x00, false (higher) stores 0x80.
	 */
	private boolean tempLowerSetBit = false;//是否为下限设置:true-设置下限；false-设置上限
	/**
	 * Four 2-bit channel fields: bits 0-1 channel 1, 2-3 channel 2, 4-5 channel 3, 6-7 channel 4;
	 * each field is 0 close, 1 open, 2 dotmove or 3 ignore, as set in gsmCloudSetOnClickDeal. 0xff
	 * puts every field at 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same layout as controlCmd for channels 21 to 24; always saved as the crontab data.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * Last encoded request; stays null if the first encoding attempt throws.
	 */
	private byte[] cmd;
	
	// 命令发出后等待响应超时的消息
	private final static int RESET_PROGRESS_CMD_OP = 17;
	
    /**
     * When the application service has not started, the screen is abandoned and the login screen
     * opened instead; otherwise the layout is picked by device type and the editor is populated.
     */
    protected void onCreate(Bundle saveInstanceState) {
    	if(Constat.startApplicationServiceBit==false){
			Intent intent = new Intent(getApplication(), LoginActivity.class);  
			startActivity(intent); 
			finish();
			// super.onCreate must still run on this early-return path, because Android throws
			// SuperNotCalledException when an activity's onCreate does not call it.
			super.onCreate(saveInstanceState);
			return;
		}
    	super.onCreate(saveInstanceState);
    	// Reads the shared selected-device list at the shared index; both must already be set by
    	// the screen that opened this one.
    	gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(gsmDeviceType == 133){
			setContentView(R.layout.rainfallctlsetting133);	
		}
		else{
			setContentView(R.layout.rainfallctlsetting100);		
		}
		// Must come before registering the receiver, since initObject creates
		// humidityModifyReceiver and sets context; registering first would pass nulls.
		initObject();
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.RAINFALLMODIFY_ACTION);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(64);
	    System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is still null when onCreate took the login redirect, so nothing was
		// registered in that case.
		if(humidityModifyReceiver != null){
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}
    
    /**
     * Binds views, decodes the incoming crontab into editor state and draws it, and prepares the
     * device and scene popup. The caller must put a Crontab under the intent extra "crontab"; it
     * is dereferenced directly.
     */
    private void initObject(){
    	context = RainfallModifyActivity.this;
    	
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push button is only looked up for these five types; for others pushmsg_btn stays
		// null, and every later use is wrapped in the same type list.
		if(gsmDeviceType==100 //GSM100
		||gsmDeviceType == 101//GSM101
		||gsmDeviceType==110//GSM110
		||gsmDeviceType==115//GSM115
		||gsmDeviceType==133){//GSM133
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String titleStr = context.getResources().getString(R.string.gsmDeviveModifyRainfallControl);
		banner_title_tv.setText(titleStr);
		
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {
				sequence.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// The keyboard shows a Done action; the threshold text is only read when the save button
		// calls modifyCrontab.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		
		humidityModifyReceiver = new HumidityModifyReceiver();
		crontabDao = new CrontabDao(context);
		
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		
		// The one plain-mode entry, shown first in the popup. Its picture id is the device type
		// and its mac is the selected device's mac.
		Scene normolScene = new Scene();
		normolScene.setSceneNo(1);
		normolScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		normolScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		normolScene.setBak(0);
		normolScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(normolScene);
		
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");
		

		// The hour carries the threshold value and the minute carries flag bits, not a time of
		// day.
		int ctlHour = crontab.getHour();
		int ctlMinute = crontab.getMinute();
		
			// Device type 154 marks a cloud-scene entry whose cmd is a scene number, so both
			// channel bytes are reset to 0xff (all ignore). Any other type stores channel bytes
			// directly in cmd and data.
			if(crontab.getDeviceType() == 154){
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				cloudSceneNo = crontab.getCmd();
				cloudsceneBit = true;
			}
			else{
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				cloudSceneNo = 0;
				cloudsceneBit = false;
			}
		// Looks the scene number up in the user's cloud scenes by scene number; when no scene
		// matches, the label shows "unknown" and currentScene stays null.
		if(cloudsceneBit){
			int index = 0;
			currentScene = null;
			for(index = 0;index < Constat.curUserCloudScenesSum.size();index++){
				if(Constat.curUserCloudScenesSum.get(index).getSceneNo() == cloudSceneNo){
					currentScene = Constat.curUserCloudScenesSum.get(index);
					break;
				}
			}
			if(currentScene == null){
				deviceName = "unknown";
				crontab_device_select_btn.setText(deviceName);
			}
			else{
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		}
		else{
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		// The threshold is shown as the decimal text of the hour, e.g. hour 35 gives "35".
		String hourStr = new String(ctlHour+"");
		// Bit 0x80 set means "higher than". Example: minute 0x90 selects higher with push on;
		// minute 0x10 selects lower with push on; minute 0x00 selects lower with push off.
		if((ctlMinute&0x80) == 0x80){//高于
			tempLowerSetBit = false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checkrainfallhigherthen);
		}
		else{//低于
			tempLowerSetBit = true;//选择温度下限
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkrainfalllowerthen);
		}
		if(gsmDeviceType==100 //GSM100
				||gsmDeviceType == 101//GSM101
				||gsmDeviceType==110//GSM110
				||gsmDeviceType==115//GSM115
				||gsmDeviceType==133){//GSM133
	    	// Bit 0x10 of the minute is the push-message flag, read only where the push button
	    	// exists.
	    	if((ctlMinute&0x10) == 0x10){//推送消息开
	    		pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
	        	pushmsgopensettingBit = true;
	    	}
	    	else
	    	{//推送消息关
	    		pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
	    		pushmsgopensettingBit = false;
	    	}
		}
		tempvalue_setting_et.setText(hourStr);
		// Puts the cursor after the last digit so typing appends.
		tempvalue_setting_et.setSelection(hourStr.length());
		
		// Default target built with fixed values and the selected device's mac; replaced only when
		// a device item is picked in the popup.
		currentDeviceInfo = new DeviceInfo();
		currentDeviceInfo.setDeviceInfoNo(38);
		currentDeviceInfo.setDeviceName("gsm");
		currentDeviceInfo.setDeviceType(4);
		currentDeviceInfo.setRoomNo(2);
		currentDeviceInfo.setDeviceRegister(0);
		currentDeviceInfo.setDeviceParam0(0);
		currentDeviceInfo.setDeviceParam1(0);
		currentDeviceInfo.setDeviceParam2(0);
		currentDeviceInfo.setDeviceParam3(0);
		currentDeviceInfo.setDeviceParam4(0);
		currentDeviceInfo.setDeviceParam5(0);
		currentDeviceInfo.setDeviceParam6(0);
		currentDeviceInfo.setDeviceParam7(0);
		currentDeviceInfo.setDeviceParam8(0);
		currentDeviceInfo.setDeviceParam9(0);
		currentDeviceInfo.setDeviceParam10(0);
		currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		// Type 76 gets a layout sized to the full screen width and 1080/1088 of the usable height.
		if(gsmDeviceType == 76){
			LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			linearLayout.setLayoutParams(rl);
		}
		
		// Each channel's field is isolated by shifting and masking with 0x03. Example: controlCmd
		// 0x1B (0001 1011) gives channel 1 = 3, channel 2 = 2, channel 3 = 1, channel 4 = 0.
		int index1 = controlCmd&0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
		index1 = (controlCmd>>2)&0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
		index1 = (controlCmd>>4)&0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
		index1 = (controlCmd>>6)&0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
		
		// The second channel group is decoded from controlCmd2 only for type 76.
		if(gsmDeviceType == 76){
			index1 = controlCmd2&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			index1 = (controlCmd2>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			index1 = (controlCmd2>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			index1 = (controlCmd2>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
	    }
		
		// One listener serves back, save and the push toggle, dispatching on view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType== 100 //GSM100
				||gsmDeviceType == 101//GSM101
				||gsmDeviceType==110//GSM110
				||gsmDeviceType==115//GSM115
				||gsmDeviceType==133){//GSM133
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		
		//下拉框视图初始化
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView)deviceView.findViewById(R.id.timing_device_select);
		// The adapter receives three lists, and onItemClick treats positions as scene_list first,
		// then the cloud scenes, then deviceInfos_list.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) {  
            	// Example with one plain entry and three cloud scenes: position 0 is plain mode,
            	// positions 1 to 3 are cloud scenes 0 to 2, and position 4 or more indexes
            	// deviceInfos_list.
            	if(position < scene_list.size()){//普通遥控模式设置
            		cloudSceneNo = 0;
                	cloudsceneBit = false;
                	currentScene = scene_list.get(position);
	            	deviceName = currentScene.getSceneName();
	            	crontab_device_select_btn.setText(deviceName);
            	}
            	else if(position-scene_list.size() < Constat.curUserCloudScenesSum.size()){//云端情景模式设置
            		// Choosing a cloud scene sets every channel field to 3 and redraws, so the
            		// channel rows match what a cloud-scene entry stores.
            		controlCmd = 0xff;
            		controlCmd2 = 0xff;
            		cloudsceneBit = true;
            		
            		int index2 = controlCmd&0x03;
            		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            		index2 = (controlCmd>>2)&0x03;
            		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            		index2 = (controlCmd>>4)&0x03;
            		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            		index2 = (controlCmd>>6)&0x03;
            		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            		
        			if(gsmDeviceType == 76){
        				index2 = controlCmd2&0x03;
            			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            			index2 = (controlCmd2>>2)&0x03;
            			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            			index2 = (controlCmd2>>4)&0x03;
            			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
            			index2 = (controlCmd2>>6)&0x03;        
            			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
            			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
        			}
            		
            		// Subtracts the plain entries to get the cloud-scene index; the scene number
            		// then becomes the cmd when saving.
            		currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
            		deviceName = currentScene.getSceneName();
            		cloudSceneNo = currentScene.getSceneNo();
            		crontab_device_select_btn.setText(deviceName);
            	}
            	else{//普通主机设备模式设置
            		cloudSceneNo = 0;
                	cloudsceneBit = false;
                	// Subtracts both preceding list sizes to get the device index.
                	currentDeviceInfo = deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
                	deviceName = currentDeviceInfo.getDeviceName();
                	crontab_device_select_btn.setText(deviceName);
            	}
            	// The popup closes after any choice.
            	disPopup(devicePopup);
            }  
        });  
		// Popup sized relative to the screen: 350/640 of the width and 476/1088 of the usable
		// height, e.g. width 1080 gives 1080*350/640 = 590 after integer division.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);
		
		System.gc();
    }
	
	/**
	 * Handles the reply timeout: modifyCrontab posts RESET_PROGRESS_CMD_OP 7 seconds after
	 * sending, and the receiver removes it when any reply arrives. If it fires, the progress popup
	 * is closed and a failure toast is shown.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
         switch(msg.what){
         case RESET_PROGRESS_CMD_OP:
        	 Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
        	 // Clears any other queued timeout so only one failure toast appears.
        	 handler.removeMessages(RESET_PROGRESS_CMD_OP);            
        	 PopupWindowUtil.disPopup(popupWindow);
        	 ToastUtil.showToast(context, R.string.operation_faild);
        	 break;
         }
        }
      };
	
    /**
     * Validates permissions and input, builds tmpCrontab from editor state, refuses to send an
     * unchanged entry, then sends the request and arms the timeout. The result only arrives later
     * through HumidityModifyReceiver.
     */
    private void modifyCrontab(){
		// Test mode and login mode 1 are both refused before any state is touched.
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		// A visible progress popup means a request is still waiting for its reply or timeout, so a
		// second tap is ignored.
		if((popupWindow != null)
				&&(popupWindow.isShowing())){
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
    	
    	// An empty threshold is refused with a toast before it is parsed.
    	String ctlTempStr = tempvalue_setting_et.getText().toString();
    	if((ctlTempStr == null)||(ctlTempStr.equals(""))){
    		Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
    		ToastUtil.showToast(context, R.string.gsmDeviveRainfallControlBeNull);
    		return;
    	}
    	int ctlTemp = Integer.valueOf(ctlTempStr);
    	// Values above 100 are refused; 100 itself is accepted and stored in the hour.
    	if(ctlTemp > 100)
    	{
    		Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
    		ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlValueError);
    		return;
    	}
    
    	tmpCrontab = null;
    	tmpCrontab = new Crontab();
		// The reserved field carries the device type into the request and the database row.
		tmpCrontab.setReserved(gsmDeviceType);
        // In cloud-scene mode the scene number replaces the channel byte as cmd; data is always
        // controlCmd2, which is 0xff whenever a cloud scene was loaded or chosen.
        if(cloudsceneBit){
            tmpCrontab.setCmd(cloudSceneNo);
        }
        else{
            tmpCrontab.setCmd(controlCmd);
        }
		tmpCrontab.setData(controlCmd2);
		// The entry name is the matching scene's name, or "unknown" when the number no longer
		// matches any scene. Cloud entries get type 154 and plain entries get type 8.
		if(cloudsceneBit){
			int index = 0;
			boolean cloudSceneExistBit = false;
			for(index = 0;index < Constat.curUserCloudScenesSum.size();index++){
				if((Constat.curUserCloudScenesSum.get(index).getSceneNo()) == cloudSceneNo){
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(index).getSceneName());
					cloudSceneExistBit = true;
					break;
				}
			}
			if(cloudSceneExistBit == false){
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(154);//云端模式
		}
		else{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(8);
		}
		// Reuses the original crontab number so the device replaces that entry rather than adding
		// one.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		tmpCrontab.setHour(ctlTemp);
		// Builds the minute from the two flags. Example: higher with push on gives 0x80|0x10 =
		// 0x90; lower with push off gives 0x00&0xef = 0x00.
		int transdata = (tempLowerSetBit)?0x00:0x80;
		
		//设置推送消息开关状态
		int tmpctlMinute = 0;
		if(pushmsgopensettingBit){//打开推送消息
			tmpctlMinute = transdata|0x10;
		}
		else{//关闭推送消息
			tmpctlMinute = transdata&0xef;
		}
		tmpCrontab.setMinute(tmpctlMinute);
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		
		// Masking the original minute with 0x90 keeps only the direction and push bits, so other
		// bits never count as a change. When cmd, data, type, threshold and these bits all match,
		// nothing is sent. Name and reserved are not compared.
		int tempminu = (crontab.getMinute() & 0x90);
		if((crontab.getCmd() == tmpCrontab.getCmd())
				&&(crontab.getData() == tmpCrontab.getData())
				&& (crontab.getDeviceType() == tmpCrontab.getDeviceType())
				&& (crontab.getHour() == tmpCrontab.getHour())
				&& (tempminu == tmpCrontab.getMinute())
				){
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.Rainfallcontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
		// Showing the progress popup also sets the in-flight condition checked at the top of this
		// method.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		
		// Requests operation 1 on the "crontab" table for the selected device. If encoding throws,
		// the trace is printed and cmd keeps its previous value.
		TableManage tableManage = new TableManage();
		try {
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Any earlier timeout is removed before the new 7000 ms one is queued, so only the latest
		// request can time out.
		handler.removeMessages(RESET_PROGRESS_CMD_OP);//删除以前的消息
		handler.sendEmptyMessageDelayed(RESET_PROGRESS_CMD_OP, 7000L);
			// A non-zero return from send leads to one more send of the same bytes.
			if(MinaService.send(cmd)!=0){
				MinaService.send(cmd);//发送第二次命令
			}
    }
    
    
    /**
     * Handles the banner buttons: back closes the screen, the add button saves through
     * modifyCrontab, and the push button toggles the push flag and its icon.
     */
    private class BannerOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			// The toggle only takes effect for the five types whose layout binds the push button.
			case R.id.pushmsgsetting_btn:  //推送消息设置按钮
				if(gsmDeviceType==100//GSM100
						||gsmDeviceType == 101//GSM101
						||gsmDeviceType==110//GSM110
						||gsmDeviceType==115//GSM115
						||gsmDeviceType==133){
					if(pushmsgopensettingBit){//推送消息开 ——>关
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}
					else{//关 ——>开
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			
			}
		}
    }
    
	
    
    /**
     * Public with a View parameter so it can serve as a layout click handler; all three ids open
     * the same device popup.
     */
    public void crontabOnClick(View v){  
        switch (v.getId()) {   
        case R.id.arrow_device: 
        case R.id.crontab_device_select_btn:  
        case R.id.icon_device:  
            showPopup(devicePopup, deviceView);  
            break;    
        }  
    }  
    
    /**
     * Reapplies touch, focus and background settings on every call, then shows the popup centered
     * over the given view only when it is not already visible.
     */
    private void showPopup(PopupWindow popup, View view){  
        popup.setOutsideTouchable(true);  
        popup.setTouchable(true);  
        popup.setFocusable(true);  
        
        popup.setBackgroundDrawable(context.getResources().getDrawable(  
                R.drawable.timing_device_selected_bg)); 
      
        if(popup != null && !popup.isShowing() && view != null){  
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);  
        }  
    }  
    
    /**
     * Accepts null or an already hidden popup and then does nothing.
     */
    private void disPopup(PopupWindow f){
    	if((f != null)&&(f.isShowing())){
    		f.dismiss();
    	}
    }
    
    /**
     * Handles replies broadcast under the rainfall-modify action. It unwraps the outer frame,
     * checks for the reply tag, and then either saves tmpCrontab and closes the screen or reports
     * failure.
     */
    private class HumidityModifyReceiver  extends BroadcastReceiver {
    	private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// A missing flag reads as -1, so only broadcasts carrying flag 0xFF are processed.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if(flag!=0xFF)
				return;
			if(buf2 ==null)
				return;
			int length = buf2.length;
			// Bytes 4 and 5 of the outer frame hold a two-character tag; only the 'm','h' frame is
			// unwrapped.
			char data1 = (char) (buf2[4] & 0xff);
			char data2 = (char) (buf2[5] & 0xff);
			
			if(data1 =='m' && data2=='h'){
				if(length<24)
					return;
				
				// Payload length is big-endian in bytes 20-21 and the payload starts at byte 22.
				// Example: bytes 0x00,0x0A give 10, so the frame needs at least 32 bytes.
				int packetLength = (int)(buf2[20] & 0xff)* 256 + (int)(buf2[21] & 0xff);
				if (length < 22 + packetLength)
				{
					return;
				}
				// The payload gets a 4-byte header of 'h','d' and the total length big-endian.
				// Example: a 10-byte payload gives a 14-byte buffer with header bytes 0 and 14.
				byte[] buf = new byte[packetLength + 4];
				char[] a = new char[] { 'h', 'd' };
				buf[0] = (byte) a[0];
				buf[1] = (byte) a[1];
				buf[2] = (byte) (buf.length /256);
				buf[3] = (byte) (buf.length %256);
				System.arraycopy(buf2, 22, buf, 4, buf.length - 4);
				
				// The inner tag sits at payload bytes 0-1; only 'w','t' counts as the reply to
				// this request.
				data1 =(char) (buf[4] & 0xff);
				data2 =(char) (buf[5] & 0xff);
				if(data1 =='w' && data2=='t'){
					// Any matching reply cancels the timeout, whatever its status.
					handler.removeMessages(RESET_PROGRESS_CMD_OP);  
					// The status is payload byte 3, read as unsigned.
					int s = (int)(buf[7]&0xff);
					Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["+s+"]");
					
					// A zero status writes the saved fields of tmpCrontab, together with the
					// selected device's mac, to the local table. The activity then finishes. Any
					// other status only closes the popup, so the user can edit and retry.
					if(s ==0){//响应成功
						crontabDao.updCrontab( 
								tmpCrontab.getCrontabNo(),
								tmpCrontab.getName(),
								tmpCrontab.getDeviceType(),
								tmpCrontab.getCmd(),
								tmpCrontab.getData(),
								tmpCrontab.getReserved(),
								tmpCrontab.getYear(),
								tmpCrontab.getMonth(),
								tmpCrontab.getDay(),
								tmpCrontab.getHour(),
								tmpCrontab.getMinute(),
								tmpCrontab.getSecond(),
								tmpCrontab.getWeek(),
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
								tmpCrontab.getDelayParam0(),
								tmpCrontab.getDelayParam1(),
								tmpCrontab.getDelayParam2(),
								tmpCrontab.getDelayParam3(),
								tmpCrontab.getDelayParam4(),
								tmpCrontab.getDelayParam5(),
								tmpCrontab.getDelayParam6(),
								tmpCrontab.getDelayParam7(),
								tmpCrontab.getDelayParam8(),
								tmpCrontab.getDelayParam9(),
								tmpCrontab.getDelayParam10(),
								tmpCrontab.getDelayParam11(),
								tmpCrontab.getDelayParam12(),
								tmpCrontab.getDelayParam13(),
								tmpCrontab.getDelayParam14(),
								tmpCrontab.getDelayParam15()
								);	
						
						PopupWindowUtil.disPopup(popupWindow);
						ToastUtil.showToast(context, R.string.operation_success);
						RainfallModifyActivity.this.finish();
					}
					else{
						PopupWindowUtil.disPopup(popupWindow);
						ToastUtil.showToast(context, R.string.operation_faild);
					}
				}
			}
		}
    	
    }
    
    /**
     * Public View handler for selecting "higher than"; it stores false in tempLowerSetBit and
     * swaps the button backgrounds to match.
     */
    public void tempHigherSettingFun(View v){//高于
    	tempLowerSetBit = false;//选择温度上限
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkrainfallhigherthen);
    }
    
    /**
     * Public View handler for selecting "lower than"; modifyCrontab then stores 0x00 in bit 0x80
     * of the minute.
     */
    public void tempLowerSettingFun(View v){//低于
    	tempLowerSetBit = true;//选择温度下限
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkrainfalllowerthen);
    }
    
    /**
	 * 扩展端口设置
	 * 
	 * @param v
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		// Each button clears one 2-bit field with a mask and ORs in the new value: Close writes 0,
		// Open 1, Dotmove 2, Ignore 3. The matching row is then redrawn. While cloudsceneBit is
		// true, modifyCrontab sends cloudSceneNo as cmd, so controlCmd edits made then are not
		// sent, but controlCmd2 still goes out as data.
		switch (v.getId()) {
		case R.id.gsmcloudscene_set_Dotmove1:
			// Example: controlCmd 0xff becomes 0xfc|0x02 = 0xFE, so channel 1 reads 2.
			controlCmd = (controlCmd&0xfc)|0x02;
			int index1 = controlCmd&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd&0xf3)|0x08;
			index1 = (controlCmd>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			// Example: controlCmd 0xff becomes 0xCF|0x20 = 0xEF, and (0xEF>>4)&3 = 2.
			controlCmd = (controlCmd&0xCF)|0x20;
			index1 = (controlCmd>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			// Channel 4 uses the top bits, so dotmove sets bit 7 (0x80) and clears bit 6.
			controlCmd = (controlCmd&0x3F)|0x80;
			index1 = (controlCmd>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			// Ignore writes 3, the same value that 0xff gives every field.
			controlCmd = (controlCmd&0xfc)|0x03;
			int index2 = controlCmd&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd&0xF3)|0x0c;
			index2 = (controlCmd>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd&0xcf)|0x30;
			index2 = (controlCmd>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = (controlCmd&0x3F)|0xc0;
			index2 = (controlCmd>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = (controlCmd&0xfc)|0x01;
			index1 = controlCmd&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd = (controlCmd&0xf3)|0x04;
			index1 = (controlCmd>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			// Example: controlCmd 0xff becomes 0xCF|0x10 = 0xDF, and (0xDF>>4)&3 = 1.
			controlCmd = (controlCmd&0xCF)|0x10;
			index1 = (controlCmd>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = (controlCmd&0x3F)|0x40;
			index1 = (controlCmd>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:
			// Close only clears the field; e.g. 0xff&0xfc = 0xFC leaves channel 1 at 0 and the
			// others at 3.
			controlCmd = controlCmd&0xfc;
			index1 = controlCmd&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = controlCmd&0xf3;
			index1 = (controlCmd>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = controlCmd&0xCF;
			index1 = (controlCmd>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = controlCmd&0x3F;
			index1 = (controlCmd>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;	
		// Cases from here on edit controlCmd2, whose rows exist only in the type 76 layout.
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = (controlCmd2&0xfc)|0x02;
			index1 = controlCmd2&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2&0xf3)|0x08;
			index1 = (controlCmd2>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2&0xCF)|0x20;
			index1 = (controlCmd2>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = (controlCmd2&0x3F)|0x80;
			index1 = (controlCmd2>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = (controlCmd2&0xfc)|0x03;
			index2 = controlCmd2&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2&0xF3)|0x0c;
			index2 = (controlCmd2>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2&0xcf)|0x30;
			index2 = (controlCmd2>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			// Example: controlCmd2 0x00 becomes 0x00|0xc0 = 0xC0, so channel 24 reads 3.
			controlCmd2 = (controlCmd2&0x3F)|0xc0;
			index2 = (controlCmd2>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index2,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,index2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = (controlCmd2&0xfc)|0x01;
			index1 = controlCmd2&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2&0xf3)|0x04;
			index1 = (controlCmd2>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2&0xCF)|0x10;
			index1 = (controlCmd2>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = (controlCmd2&0x3F)|0x40;
			index1 = (controlCmd2>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = controlCmd2&0xfc;
			index1 = controlCmd2&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = controlCmd2&0xf3;
			index1 = (controlCmd2>>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = controlCmd2&0xCF;
			index1 = (controlCmd2>>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = controlCmd2&0x3F;
			index1 = (controlCmd2>>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(index1,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,index1,gsmDeviceType));
			break;
		}
	}
}
