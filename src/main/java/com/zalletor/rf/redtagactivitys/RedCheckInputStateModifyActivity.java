/*
 * Edits one input-check linkage entry, a Crontab passed in the launching Intent, for the device
 * selected in Constat.curUserDevicesSum. onCreate picks a layout by device type, then initObject
 * decodes the entry's hour, minute, cmd and data fields into field state: the checked channel's
 * state, two control bitmasks and the chosen target (plain control, cloud scene, remote button or
 * infrared button). Click handlers change that state and redraw the views. The save button runs
 * modifyCrontab, which re-encodes the state into tmpCrontab and sends it from a worker thread with
 * a 7-second timeout message. TemperatureModifyReceiver parses the reply broadcast, cancels the
 * timeout and stores tmpCrontab in the local table on success.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RedCheckInputStateModifyActivity  extends Activity {
	private String TAG = "RedCheckInputStateModifyActivity";
	private PopupWindow popupWindow;
	private Context context;
	/**
	 * crontab is the entry as received and is only read, as the baseline for decoding and change
	 * detection; tmpCrontab is rebuilt by each save and is what the reply receiver writes to the
	 * database.
	 */
	private Crontab crontab, tmpCrontab;
	private TextView  banner_title_tv;
	private CrontabDao crontabDao;
	private Button channel1ConnectSetBtn, channel1IgnoreSetBtn, channel1DisconnectSetBtn, channel2ConnectSetBtn, channel2IgnoreSetBtn, channel2DisconnectSetBtn,
	channel3ConnectSetBtn, channel3IgnoreSetBtn, channel3DisconnectSetBtn;
	private Button channel4ConnectSetBtn, channel4IgnoreSetBtn, channel4DisconnectSetBtn;
	private BannerOnClick bannerOnClick;
	private TemperatureModifyReceiver temperatureModifyReceiver;
	/**
	 * Request bytes built on the save worker thread; they are sent from that same thread right
	 * after being built.
	 */
	private byte[] cmd;
	private Button banner_back_bt, banner_add_ib;	//标题栏的返回按钮和保存按扭
	private ImageButton pushmsg_btn;
	// 设备类型选择定时弹出菜单list view
	private ListView cront_device_selcet_lv;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private List<Safeguard> safeguard_list;   //设备布防
	//---自定义遥控器
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	//---scene
	private SafeguardDao safeguardDao;
	private List<Scene> scene_list;
	private Scene currentScene;	//点击结果
	private List<DeviceInfo> deviceInfos_list;  //联动-定时没有内容
	private DeviceInfo currentDeviceInfo; 	//点击结果
	private View deviceView;  //联动、定时、设备对应相同的View
	private PopupWindow devicePopup;//联动、定时、设备对应相同的popup窗体
	private TextView crontab_device_select_btn; //联动、定时、设备对应相同的弹窗按钮
	private String deviceName = null;	//点击结果name
	private int cloudSceneNo = 0;
	/**
	 * Overwritten in onCreate from the selected device; it picks the layout, the bit layout of the
	 * hour field and whether the push button and second channel group are shown.
	 */
	private int gsmDeviceType = 66;
	private boolean cloudsceneBit = false;	//是否点击的是联动
	/**
	 * Four 2-bit channel fields, channel 1 in bits 0-1 up to channel 4 in bits 6-7; the click
	 * handlers write 0 for Close, 1 for Open, 2 for Dotmove and 3 for Ignore, so 0xff means all
	 * four are 3.
	 */
	private int controlCmd = 0xff; 	//第一路控制状态
	/**
	 * Same 2-bit layout for channels 21 to 24; only shown and edited in the eight-channel layout.
	 */
	private int controlCmd2 = 0xff;	//第二路控制状态
	/**
	 * Low two bits hold the edited channel's check state (0 disconnected, 1 connected, 3 ignore
	 * per the button handlers); the upper bits are kept at 1 so shifting the value into its slot
	 * leaves other channels' slots set to 1.
	 */
	private int checkInputState = 0xffff;
	/**
	 * Check state decoded at load; modifyCrontab compares it with the current low two bits to see
	 * whether anything changed.
	 */
	private int checkInputInitState = 3;
	/**
	 * Bits 5-7 of the loaded minute field (mask 0xe0), kept for the unchanged test in
	 * modifyCrontab; bit 3 is outside this mask.
	 */
	private int checkInputEnableInitState = 0;
	/**
	 * Replaced in initObject by the entry's crontab number, which decides which 2-bit slot of the
	 * hour field belongs to this channel.
	 */
	private int curSelInputChannel = 91;	//select channel
	/**
	 * Snapshot of controlCmd2 taken right after decoding, so a save can tell whether channels 21
	 * to 24 were edited.
	 */
	private int controlCmd2cK = 0xff;	//控制状态信息K,原始，未被修改的状态
	/**
	 * Values at or above 0x10000 mark the linkage-button form (cmd + 0x10000, matching the 485
	 * list entries); smaller values are a remote button number in the low 7 bits.
	 */
	private int customDefineButtonIndex = 0;	//scene兼容自定义遥控器编号
	private boolean customDefineButtonBit = false;	//是否点击的是自定义遥控器
	private boolean pushmsgopensettingBit = false;	//是否开启发送推送消息的bit
	//---infrared
	private int infraredDefineButtonIndex = 0;	//scene红外按钮编号
	private boolean infraredDefineButtonBit = false;	//是否点击的是红外按钮
	private boolean doubletroggleBit = false;	 //是否是双通道开关
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the screen opens the login screen and closes; the
		// rest of onCreate is skipped.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(), LoginActivity.class));
    		RedCheckInputStateModifyActivity.this.finish();
    		super.onCreate(savedInstanceState);
    		return;
		}
		super.onCreate(savedInstanceState);
		
		// The device type of the currently selected device drives every type check in this class.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(gsmDeviceType == 74 ||gsmDeviceType == 175)
			setContentView(R.layout.redcheckinputstatesetting74);
		else if(gsmDeviceType == 143 ||
				gsmDeviceType == 154 ||
				gsmDeviceType == 164 ||
				gsmDeviceType == 167 ||
				gsmDeviceType == 173||
				gsmDeviceType == 193)
			setContentView(R.layout.redcheckinputstatesetting143);
		else if(gsmDeviceType == 174)
			setContentView(R.layout.redcheckinputstatesetting174);
		else
			setContentView(R.layout.redcheckinputstatesetting);
		// The double-toggle mapping (channel numbers paired 87/88 up to 99/100) applies to type
		// 164 only when its MAC starts with "maw" or "mcq", and to type 193 always.
		if(gsmDeviceType == 164){
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("maw")
					||Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcq"))
				doubletroggleBit = true;
		}else{
			if(gsmDeviceType == 193)
				doubletroggleBit = true;
		}
		
		
		// Must run before the receiver is registered: initObject creates temperatureModifyReceiver
		// and assigns context, both of which would still be null otherwise.
		initObject();
		// Hooks the reply receiver to REDCHECKINPUTSTATEMODIFY_ACTION; the matching unregister is
		// in onDestroy.
		BroadcastUtil.recBroadcast(temperatureModifyReceiver, context, Constat.REDCHECKINPUTSTATEMODIFY_ACTION);
	}

	@Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Records flag 89 on the application singleton each time this screen comes to the front.
        ZalletorApplication.getInstance().setActivityFlag(89);
        System.gc();
    }
    
    @Override  
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if(temperatureModifyReceiver != null)
        	BroadcastUtil.unregisterBroadcast(temperatureModifyReceiver, context);
        
    }
	
	/**
	 * Redraws every channel indicator from the current masks; called after a popup pick because
	 * that may reset the masks to 0xff. Each channel takes its two bits: for controlCmd 0xE4 (11
	 * 10 01 00) channel 1 shows 0, channel 2 shows 1, channel 3 shows 2 and channel 4 shows 3.
	 */
	private void setAllChannelControlView(){
		//--control 1
		int controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp&0x3;
		ImageView controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		TextView controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		
		//--control 2
		controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp>>2;
		controlCmdTmp = controlCmdTmp&0x3;
		controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
				
		//--control 3
		controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp>>4;
		controlCmdTmp = controlCmdTmp&0x3;
		controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		
		//--control 4
		controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp>>6;
		controlCmdTmp = controlCmdTmp&0x3;
		controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		
		
		
		// The Iv21 to Tv24 views exist only in the layout chosen for these same six types in
		// onCreate, so this block must keep the same type list or findViewById returns null.
		if(gsmDeviceType == 143 ||
				gsmDeviceType == 154 ||
				gsmDeviceType == 164 ||
				gsmDeviceType == 167 ||
				gsmDeviceType == 173||
				gsmDeviceType == 193){
			//--control 21
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
			
			//--control 22
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp>>2;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
					
			//--control 23
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp>>4;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
			
			//--control 24
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp>>6;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		}
	}
	
	
	/**
	 * 初始化对象，包括控件
	 */
	private void initObject() {
		
		// Everything below that reads resources or builds DAOs depends on this assignment.
		context = this;
		// The entry must be in the Intent under "crontab"; without it the getName call a few lines
		// down throws a NullPointerException.
		crontab = (Crontab) this.getIntent().getSerializableExtra("crontab");
		
		// 初始化界面控件
		this.banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
		this.banner_add_ib = (Button) this.findViewById(R.id.banner_add_ib);
		this.pushmsg_btn = (ImageButton) this.findViewById(R.id.pushmsgsetting_btn);
		this.banner_title_tv = (TextView) this.findViewById(R.id.tempctlset_title_tv);
		banner_title_tv.setText(crontab.getName());
		
		channel1ConnectSetBtn = (Button)findViewById(R.id.channel1connected_btn);
		channel1IgnoreSetBtn = (Button)findViewById(R.id.channel1ignore_btn);
		channel1DisconnectSetBtn = (Button)findViewById(R.id.channel1disconnected_btn);
		channel2ConnectSetBtn = (Button)findViewById(R.id.channel2connected_btn);
		channel2IgnoreSetBtn = (Button)findViewById(R.id.channel2ignore_btn);
		channel2DisconnectSetBtn = (Button)findViewById(R.id.channel2disconnected_btn);
		channel3ConnectSetBtn = (Button)findViewById(R.id.channel3connected_btn);
		channel3IgnoreSetBtn = (Button)findViewById(R.id.channel3ignore_btn);
		channel3DisconnectSetBtn = (Button)findViewById(R.id.channel3disconnected_btn);
		channel4ConnectSetBtn = (Button)findViewById(R.id.channel4connected_btn);
		channel4IgnoreSetBtn = (Button)findViewById(R.id.channel4ignore_btn);
		channel4DisconnectSetBtn = (Button)findViewById(R.id.channel4disconnected_btn);
		
		
		//--联动设备选择菜单
		this.crontab_device_select_btn  = (TextView)findViewById(R.id.crontab_device_select_btn);
		
		// 初始化表项相关变量
		this.temperatureModifyReceiver = new TemperatureModifyReceiver();
		crontabDao = new CrontabDao(context);
		// 联动设备列表菜单
		this.deviceInfos_list = new ArrayList<DeviceInfo>();
		//---自定义遥控
		customDefineButtonDao = new CustomDefineButtonDao(context);
		//--- 设备防护
        safeguardDao = new SafeguardDao(context);
        //----场景
		scene_list = new ArrayList<Scene>();
		// Row 0 of the target list is the plain device-mode item with scene number 1 and bak 0;
		// onItemClick treats position 0 specially and the lookup loops below start at 1 to skip
		// it.
		Scene sceneInfor1 = new Scene();
		sceneInfor1.setSceneNo(1);
		sceneInfor1.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		sceneInfor1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		sceneInfor1.setBak(0);
		sceneInfor1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(sceneInfor1);
		//----场景-遥控
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Remote buttons get scene numbers 2, 3, ... and keep their button number in bak, which is
		// what a decoded remote index is matched against.
		for(int i = 0;i<customDefineButtonList.size();i++){
			sceneInfor1 = new Scene();
			sceneInfor1.setSceneNo(2+i);
			sceneInfor1.setSceneName(customDefineButtonList.get(i).getButtonName());
			sceneInfor1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			sceneInfor1.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			sceneInfor1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(sceneInfor1);
		}
		
		//----场景-红外
		safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		for(int i = 0;i<safeguard_list.size();i++){
			sceneInfor1 = new Scene();
			sceneInfor1.setSceneNo(32768+2+i);
			sceneInfor1.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			sceneInfor1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			sceneInfor1.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			sceneInfor1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(sceneInfor1);
		}
		//----场景-485控制遥控命令
		List<Crontab> ctl485_crontab_list = crontabDao.selAllControl485Crontab("ctl485:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for(int i = 0;i<ctl485_crontab_list.size();i++){
			sceneInfor1 = new Scene();
			sceneInfor1.setSceneNo(65536+i);
			sceneInfor1.setSceneName(ctl485_crontab_list.get(i).getName());
			sceneInfor1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			sceneInfor1.setBak(65536+ctl485_crontab_list.get(i).getCrontabNo());
			sceneInfor1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(sceneInfor1);
		}

		// The entry number doubles as the input channel number used by the slot tables below and
		// in modifyCrontab.
		curSelInputChannel = crontab.getCrontabNo();
		int  dateInt1;
		dateInt1 = crontab.getHour();
		int dateInt2 = crontab.getMinute();
		// Keeps bits 5-7 of the minute: 0x40 is the push-message flag and 0x20 the remote-button
		// flag, as the notes in modifyCrontab describe.
		checkInputEnableInitState = dateInt2&0xe0;
		
		//把当前通道的检测状态移到最低两位
		if (gsmDeviceType == 135||
				gsmDeviceType == 147||
				gsmDeviceType == 149||
				gsmDeviceType == 150||
				gsmDeviceType == 153||
				gsmDeviceType == 159||
				gsmDeviceType == 163||
				gsmDeviceType == 166||
				gsmDeviceType == 171||
				gsmDeviceType == 174||
				gsmDeviceType == 175||
				gsmDeviceType == 176||
				gsmDeviceType == 177||
				gsmDeviceType == 183||
				gsmDeviceType == 187||
				gsmDeviceType == 194||
				gsmDeviceType == 196)
		{
			// For this type group channels come in pairs: 93/94 sit at shift 2, 95/96 at 4, 97/98
			// at 6, and any other number is read from bits 0-1.
			if(curSelInputChannel == 93 || curSelInputChannel == 94){
				dateInt1 = dateInt1>>2;
			}else if(curSelInputChannel == 95 || curSelInputChannel == 96){
				dateInt1 = dateInt1>>4;
			}else if(curSelInputChannel == 97 || curSelInputChannel == 98){
				dateInt1 = dateInt1>>6;
			}
		}else{
			// Single-channel mapping: 92 to 98 use shifts 2 to 14 in steps of 2; 91 or any
			// unlisted number reads bits 0-1.
			if(!doubletroggleBit && gsmDeviceType != 193){
				if(curSelInputChannel == 92){
					dateInt1 = dateInt1>>2;
				}else if(curSelInputChannel == 93){
					dateInt1 = dateInt1>>4;
				}else if(curSelInputChannel == 94){
					dateInt1 = dateInt1>>6;
				}else if(curSelInputChannel == 95){
					dateInt1 = dateInt1>>8;
				}else if(curSelInputChannel == 96){
					dateInt1 = dateInt1>>10;
				}else if(curSelInputChannel == 97){
					dateInt1 = dateInt1>>12;
				}else if(curSelInputChannel == 98){
					dateInt1 = dateInt1>>14;
				}
			}else{
				// Paired mapping for double-toggle devices: 87/88 at shift 2 up to 99/100 at shift
				// 14; unlisted numbers read bits 0-1.
				if(curSelInputChannel == 87 || curSelInputChannel == 88){
					dateInt1 = dateInt1>>2;
				}else if(curSelInputChannel == 89 || curSelInputChannel == 90){
					dateInt1 = dateInt1>>4;
				}else if(curSelInputChannel == 91 || curSelInputChannel == 92){
					dateInt1 = dateInt1>>6;
				}else if(curSelInputChannel == 93 || curSelInputChannel == 94){
					dateInt1 = dateInt1>>8;
				}else if(curSelInputChannel == 95 || curSelInputChannel == 96){
					dateInt1 = dateInt1>>10;
				}else if(curSelInputChannel == 97 || curSelInputChannel == 98){
					dateInt1 = dateInt1>>12;
				}else if(curSelInputChannel == 99 || curSelInputChannel == 100){
					dateInt1 = dateInt1>>14;
				}
			}
		}
		// Example: non-double device, channel 94, hour 0xFF7F; shifting right by 6 gives 0x3FD,
		// masking gives 1, so checkInputState becomes 0xFFFD and the connected button is
		// highlighted.
		dateInt1 = (dateInt1&0x3);
		checkInputState = 0xfffc|dateInt1;
		checkInputInitState = dateInt1;
		
		// Needs checkInputState set just above, since it paints the buttons from its low two bits.
		initCheckInputState();
		// Device type 151 marks a cloud-scene target; cmd then holds the scene number and both
		// masks are neutral 0xff.
		if(crontab.getDeviceType() == 151){	//云场景
			controlCmd = 0xff;
			controlCmd2 = 0xff;
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			//--infrared
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
		}else{
			// Minute bit 0x20 or 0x08 marks a button target; the masks are set to 0xff because cmd
			// now holds a button index, not channel states.
			if((dateInt2&0x20) == 0x20 ||(dateInt2&0x8) == 0x8){	//兼容定时触发遥控器按扭、联动触发遥控器按扭
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				//-----兼容红外
				if((crontab.getCmd()&0x80)==0x80){
					infraredDefineButtonIndex = crontab.getCmd()&0x7f;
					infraredDefineButtonBit = true;
					Log.i("leo", "0x80  enter=====");
				}
				//>>0x20为兼容遥控器；>>0x8为兼容联动
				else if((dateInt2&0x20) == 0x20){//兼容遥控器
					// Remote button: only the low 7 bits of cmd are kept as the index.
					customDefineButtonIndex = crontab.getCmd()&0x7f;
					Log.i("leo", "0x20  enter=====");
				}
				else{//兼容联动遥控
					// Linkage button: cmd 3 becomes 0x10003 (65539), which equals the bak of the
					// 485 entry with crontab number 3.
					customDefineButtonIndex = crontab.getCmd()+0x00010000;
					Log.i("leo", "0x010000  enter=====");
				}
				customDefineButtonBit = true;
			}else{
				// Plain control: cmd carries channels 1-4 and data carries channels 21-24.
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				//--infrared
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
			}
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		// Taken after all decoding branches so it holds the value the entry started with.
		controlCmd2cK = controlCmd2;
		if(cloudsceneBit){		//联动-云场景
			currentScene = null;
			// Linear search of the global cloud-scene list by number; the label falls back to
			// "unknown" when the scene is not there.
			for(int i = 0;i <Constat.curUserCloudScenesSum.size(); i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
					currentScene = Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if(currentScene == null){
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
			 
						
		}else {		//联动
			if(customDefineButtonBit){		//联动-自定义遥控
				boolean existBit = false;
				// Compares bak only, so remote buttons (bak = button number) and 485 entries (bak
				// = 65536 + n) are both found here; the first matching row wins.
				for(int i = 1;i<scene_list.size();i++){
					if(scene_list.get(i).getBak() == customDefineButtonIndex){

						deviceName = scene_list.get(i).getSceneName();
						crontab_device_select_btn.setText(deviceName);
						existBit = true;
						break;
					}
					
				}
				// When nothing matches, deviceName keeps its previous value and only the label
				// shows "unknownButton".
				if(!existBit){
					crontab_device_select_btn.setText("unknownButton");
				}
								
			}else if(infraredDefineButtonBit){ //联动-红外按扭
				boolean existBit = false;
				for(int i = 1;i<scene_list.size();i++){
					// Requiring a scene number above 32768 skips remote rows; 485 rows also pass
					// that test but their bak is at least 65536, while an infrared index is at
					// most 0x7f, so they never match.
					if(scene_list.get(i).getSceneNo()>(32768)&&(scene_list.get(i).getBak() == infraredDefineButtonIndex)){
						deviceName = scene_list.get(i).getSceneName();
						crontab_device_select_btn.setText(deviceName);
						existBit = true;
						break;
					}
				}
				if(!existBit){
					crontab_device_select_btn.setText("unknownInfrared");
				}
			}else{
				// Plain control target: the label shows the device-mode entry's name.
				deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
				crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}
		}
		// Only these types show the push-message toggle, and its start state comes from bit 6 of
		// the loaded minute.
		if(gsmDeviceType == 89||
				gsmDeviceType == 98||
				gsmDeviceType == 99||
				gsmDeviceType == 100||
				gsmDeviceType == 101||
				gsmDeviceType == 102||
				gsmDeviceType == 108||
				gsmDeviceType == 106||
				gsmDeviceType == 107||
				gsmDeviceType == 130||
				gsmDeviceType == 135||
				gsmDeviceType == 143||
				gsmDeviceType == 147||
				gsmDeviceType == 149||
				gsmDeviceType == 150||
				gsmDeviceType == 153||
				gsmDeviceType == 154||
				gsmDeviceType == 159||
				gsmDeviceType == 163||
				gsmDeviceType == 164||
				gsmDeviceType == 166||
				gsmDeviceType == 167||
				gsmDeviceType == 171||
				gsmDeviceType == 172||
				gsmDeviceType == 173||
				gsmDeviceType == 174||
				gsmDeviceType == 175||
				gsmDeviceType == 176||
				gsmDeviceType == 177||
				gsmDeviceType == 183||
				gsmDeviceType == 187||
				gsmDeviceType == 194||
				gsmDeviceType == 196
				||gsmDeviceType == 193){
			//--推送消息开关状态
			if((checkInputEnableInitState&0x40) == 0x40){
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			}else{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
			pushmsg_btn.setVisibility(ImageButton.VISIBLE);
		}else{
			// For other types the flag stays false, so a save writes the minute without 0x40.
			pushmsgopensettingBit = false;
			pushmsg_btn.setVisibility(ImageButton.INVISIBLE);
		}
		if(gsmDeviceType == 143 ||
				gsmDeviceType == 154 ||
				gsmDeviceType == 164 ||
				gsmDeviceType == 167 ||
				gsmDeviceType == 173
				||gsmDeviceType == 193){
			// Eight-channel layouts get a scroll area of full screen width and
			// NoStatusScreenHeight scaled by 1080/1088; a height of 1088 gives 1080.
			LinearLayout.LayoutParams scrollViewEightChannelLinearLayout_lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(scrollViewEightChannelLinearLayout_lp);
		}
		// Fixed defaults carrying the current device MAC; replaced only when a device row is
		// picked in the popup.
		currentDeviceInfo = new DeviceInfo();
		currentDeviceInfo.setDeviceInfoNo(38);
		currentDeviceInfo.setDeviceName("wififourinput");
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

		//--control 1
		int controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp&0x3;
		ImageView controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		TextView controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
		DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		
		//--control 2
		controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp>>2;
		controlCmdTmp = controlCmdTmp&0x3;
		controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
		DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
				
		//--control 3
		controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp>>4;
		controlCmdTmp = controlCmdTmp&0x3;
		controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		
		//--control 4
		controlCmdTmp = controlCmd;
		controlCmdTmp = controlCmdTmp>>6;
		controlCmdTmp = controlCmdTmp&0x3;
		controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
		controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
		DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		
		if(gsmDeviceType == 143 ||
				gsmDeviceType == 154 ||
				gsmDeviceType == 164 ||
				gsmDeviceType == 167 ||
				gsmDeviceType == 173
				||gsmDeviceType == 193){
			//--control 21
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
			
			//--control 22
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp>>2;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
					
			//--control 23
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp>>4;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
			
			//--control 24
			controlCmdTmp = controlCmd2;
			controlCmdTmp = controlCmdTmp>>6;
			controlCmdTmp = controlCmdTmp&0x3;
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlCmdTmp, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,controlCmdTmp, gsmDeviceType));
		}
		//监听按钮
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);
		
		//--联动设备选择菜单
		LayoutInflater device_inflater = LayoutInflater.from(this);
		// The picker popup is inflated once with no parent and reused for every opening.
		deviceView = device_inflater.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// onItemClick reads positions as scene_list rows first, then cloud scenes, then
		// deviceInfos_list, so the lists must stay in that order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Log.i("leo", "position==="+position);
				Log.i("leo", "scene_list.size==="+scene_list.size());
				// Example with 4 scene rows and 3 cloud scenes: positions 0-3 are scene rows, 4-6
				// are cloud scenes 0-2 (position minus 4), and 7 onward index deviceInfos_list.
				if (position < scene_list.size()) {//红外、遥控器
					cloudsceneBit = false;	
					cloudSceneNo = 0;
					if(position>0){
						Log.i("leo", "name===="+scene_list.get(position).getSceneName());
						int sceneNo = scene_list.get(position).getSceneNo();
						Log.i("leo", "sceneNo==="+sceneNo);
						// The scene number range tells the row kind: between 32768 and 65536 is
						// infrared, 65536 and above is a 485 entry stored as a button index of
						// 65536 + n.
						if((sceneNo>32768)&&(sceneNo<65536)){//红外
							infraredDefineButtonIndex = scene_list.get(position).getBak();
							infraredDefineButtonBit = true;
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;
							Log.i("leo", "infraredDefineButtonIndex==="+infraredDefineButtonIndex);
						}else{//遥控
							customDefineButtonIndex = scene_list.get(position).getBak();
							customDefineButtonBit = true;
							infraredDefineButtonIndex = 0;
							infraredDefineButtonBit = false;
							Log.i("leo", "customDefineButtonIndex==="+customDefineButtonIndex);
						}
						// A button target makes the channel masks meaningless, so they are reset
						// to neutral 0xff.
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					}else{
						// Position 0 clears both button selections but keeps the masks, so channel
						// edits made earlier are saved as a plain control entry.
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					}
					// Redraws because the masks may just have been reset.
					setAllChannelControlView();
					
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					
					crontab_device_select_btn.setText(deviceName);
					
				} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {	//云场景
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					// Only redraws the channel 1 check buttons; checkInputState itself is left as
					// it was.
					resetCheckInputState();
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum.get((position - scene_list.size()));
					deviceName = currentScene.getSceneName();
					// The scene number is what modifyCrontab writes into cmd for a cloud-scene
					// target.
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else{	//设备-暂无
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					// The index skips the scene rows and cloud-scene rows before it.
					currentDeviceInfo = deviceInfos_list.get((position - scene_list.size()-Constat.curUserCloudScenesSum.size()));
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					
				}
				
				// The popup closes after any pick.
				disPopup(devicePopup);			//隐藏弹出框

			}

		});
		// Sized against a 640 by 1088 reference: on a 1080-pixel-wide screen the width is
		// 350*1080/640 = 590 after integer division.
		this.devicePopup = new PopupWindow(deviceView, 350*ScreenPixel.SCREEN_WIDTH/640, 476*Constat.NoStatusScreenHeight/1088);
		
		System.gc();
		 
	}

 
	
	/**
	 * Builds tmpCrontab from the screen state, stops if nothing changed, then sends it in the
	 * background; the stored row changes only when the receiver sees a success reply.
	 */
	private void modifyCrontab() {

		// 如果是以观看者模式登录的，则弹出提示消息
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		} else {
			// Login mode 1 is refused with a no-permission toast before any state is read.
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
		}
		// A visible progress popup means a request is still waiting for its reply, so a second
		// save is ignored.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		} 		
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		// Reserved carries the device type; device type 5 is a default that the branches below may
		// replace with 151.
		tmpCrontab.setReserved(gsmDeviceType);
		tmpCrontab.setDeviceType(5);
		// A cloud-scene target clears the button selections so the minute written below gets
		// neither 0x20 nor 0x08.
		if(cloudsceneBit){		//联动-云场景
			tmpCrontab.setCmd(cloudSceneNo);
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			//--infrared
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
		}else{
			if(customDefineButtonBit){		//遥控器
				// Reverses the linkage form from initObject: index 0x10003 is sent as cmd 3.
				if(customDefineButtonIndex>=0x00010000){
					Log.i("leo", "====="+(customDefineButtonIndex - 0x00010000));
					tmpCrontab.setCmd(customDefineButtonIndex - 0x00010000);
				}
				else {
					Log.i("leo", "=======111==="+(customDefineButtonIndex&0x7f));
					tmpCrontab.setCmd(customDefineButtonIndex&0x7f);
				}
					
			}else if(infraredDefineButtonBit){	//红外遥控器(联动)
				Log.i("leo", "infraredDefineButtonBit");
				// Reverses the infrared decoding: index 5 is sent as 0x85.
				tmpCrontab.setCmd(infraredDefineButtonIndex|0x80);
			}else{
				Log.i("leo", "infraredDefineButtonBit22222");
				tmpCrontab.setCmd(controlCmd);
			}
		}
		// Data always carries the second mask, even for targets that set cmd to something else.
		tmpCrontab.setData(controlCmd2);
		// The name and device type 151 written here are what initObject later checks to restore a
		// cloud-scene target.
		if(cloudsceneBit){		//联动-云场景
			boolean existBit = false;
			for(int i = 0;i <Constat.curUserCloudScenesSum.size(); i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					existBit = true;
					break;
				}
			}
			if(!existBit){
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(151);
			
		}else{	//联动-设备
			tmpCrontab.setName("wififourinput");
			tmpCrontab.setDeviceType(5);
		}
		// The entry number is kept so the device updates the same entry and the channel slot
		// tables still apply.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		//把检测状态移到当前通道对应的位上，其余位置1
		int hourValue;
		if(gsmDeviceType == 135||
				gsmDeviceType == 147||
				gsmDeviceType == 149||
				gsmDeviceType == 150||
				gsmDeviceType == 153||
				gsmDeviceType == 159||
				gsmDeviceType == 163||
				gsmDeviceType == 166||
				gsmDeviceType == 171||
				gsmDeviceType == 174||
				gsmDeviceType == 175||
				gsmDeviceType == 176||
				gsmDeviceType == 177||
				gsmDeviceType == 183||
				gsmDeviceType == 187||
				gsmDeviceType == 194||
				gsmDeviceType == 196
				){
			// Same channel tables as the decoding in initObject, run in reverse: the state is
			// shifted into its slot and the mask sets every other bit in the low 16 to 1.
			if(curSelInputChannel == 93 || curSelInputChannel == 94){
				hourValue = (checkInputState<<2)|0xfff3;
			}else if(curSelInputChannel == 95 || curSelInputChannel == 96){
				hourValue = (checkInputState<<4)|0xffcf;
			}else if(curSelInputChannel == 97 || curSelInputChannel == 98){
				hourValue = (checkInputState<<6)|0xff3f;
			}else
				hourValue = checkInputState|0xfffc;
		}else{
			// Example: non-double device, channel 94, checkInputState 0xFFFD; 0xFFFD<<6 is
			// 0x3FFF40, OR 0xFF3F gives 0x3FFF7F, whose low 16 bits 0xFF7F match the decoding
			// example; the ones above bit 15 come from checkInputState's upper bits.
			if(!doubletroggleBit && gsmDeviceType != 193){
				if(curSelInputChannel == 92){
					hourValue = (checkInputState<<2)|0xfff3;
				}else if(curSelInputChannel == 93){
					hourValue = (checkInputState<<4)|0xffcf;
				}else if(curSelInputChannel == 94){
					hourValue = (checkInputState<<6)|0xff3f;
				}else if(curSelInputChannel == 95){
					hourValue = (checkInputState<<8)|0xfcff;
				}else if(curSelInputChannel == 96){
					hourValue = (checkInputState<<10)|0xf3ff;
				}else if(curSelInputChannel == 97){
					hourValue = (checkInputState<<12)|0xcfff;
				}else if(curSelInputChannel == 98){
					hourValue = (checkInputState<<14)|0x3fff;
				}else
					hourValue = checkInputState|0xfffc;
			}else{
				if(curSelInputChannel == 87 || curSelInputChannel == 88){
					hourValue = (checkInputState<<2)|0xfff3;
				}else if(curSelInputChannel == 89 || curSelInputChannel == 90){
					hourValue = (checkInputState<<4)|0xffcf;
				}else if(curSelInputChannel == 91 || curSelInputChannel == 92){
					hourValue = (checkInputState<<6)|0xff3f;
				}else if(curSelInputChannel == 93 || curSelInputChannel == 94){
					hourValue = (checkInputState<<8)|0xfcff;
				}else if(curSelInputChannel == 95 || curSelInputChannel == 96){
					hourValue = (checkInputState<<10)|0xf3ff;
				}else if(curSelInputChannel == 97 || curSelInputChannel == 98){
					hourValue = (checkInputState<<12)|0xcfff;
				}else if(curSelInputChannel == 99 || curSelInputChannel == 100){
					hourValue = (checkInputState<<14)|0x3fff;
				}else
					hourValue = checkInputState|0xfffc;
			}
		}
		// The whole shifted value is stored as the hour field.
		tmpCrontab.setHour(hourValue);
		/**
		 * 用于区分兼容三种性质
		 * 遥控器、联动触发遥控器按扭、定时触发遥控器按扭
		 * bit5为遥控器按扭，bit3为联动遥控器按扭，bit6为推送消息开关
		 */
		
		if(customDefineButtonBit ||infraredDefineButtonBit){
			// Example: a linkage button with push enabled writes minute 0x48; a remote button
			// without push writes 0x20.
			if(customDefineButtonIndex>=0x00010000){
				if(pushmsgopensettingBit)
					tmpCrontab.setMinute(0x40|0x08);
				else
					tmpCrontab.setMinute(0x08);
			}
			else{
				if(pushmsgopensettingBit)
					tmpCrontab.setMinute(0x40|0x20);
				else
					tmpCrontab.setMinute(0x20);
			}
		}else{
			// Plain control or cloud scene: only the push bit can be set.
			if(pushmsgopensettingBit)
				tmpCrontab.setMinute(0x40);
			else
				tmpCrontab.setMinute(0);
		}
		
		// Date, second, week and all delay parameters are always written as zero.
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		tmpCrontab.setDelayParam0(0);
		tmpCrontab.setDelayParam1(0);
		tmpCrontab.setDelayParam2(0);
		tmpCrontab.setDelayParam3(0);
		tmpCrontab.setDelayParam4(0);
		tmpCrontab.setDelayParam5(0);
		tmpCrontab.setDelayParam6(0);
		tmpCrontab.setDelayParam7(0);
		tmpCrontab.setDelayParam8(0);
		tmpCrontab.setDelayParam9(0);
		tmpCrontab.setDelayParam10(0);
		tmpCrontab.setDelayParam11(0);
		tmpCrontab.setDelayParam12(0);
		tmpCrontab.setDelayParam13(0);
		tmpCrontab.setDelayParam14(0);
		tmpCrontab.setDelayParam15(0);
		// Devices without channels 21 to 24 ignore data in the unchanged test; eight-channel
		// devices count as unchanged only if controlCmd2 still equals the loaded snapshot.
		boolean controlCmd2cKBit = false;
		if(!(gsmDeviceType == 143 ||
				gsmDeviceType == 154 ||
				gsmDeviceType == 164 ||
				gsmDeviceType == 167 ||
				gsmDeviceType == 173||
				gsmDeviceType == 193
				))
			controlCmd2cKBit = true;
		else{
			if(controlCmd2cK == controlCmd2)
				controlCmd2cKBit = true;
		}
		Log.i("leo", "crontab.getCmd()==="+crontab.getCmd());
		Log.i("leo", "tmpCrontab.getCmd()==="+tmpCrontab.getCmd());
		// The unchanged test compares cmd, device type, the channel's check state and minute bits
		// 5-7; bit 3 (0x08) is outside the mask, so it is not compared directly.
		if ((crontab.getCmd() == tmpCrontab.getCmd()) && (crontab.getDeviceType() == tmpCrontab.getDeviceType())
				&&(checkInputInitState == (checkInputState&0x3))
				&&(checkInputEnableInitState == (tmpCrontab.getMinute() & 0xe0))
				&&controlCmd2cKBit){ // 表项没有被修改
			

			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			// Nothing is sent when the entry is unchanged; the screen stays open.
			ToastUtil.showToast(context, R.string.inputsetting_didnot_modify);
			return;
		}
		
		// The progress popup also serves as the in-flight guard checked at the top of this method.
		this.popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		
		// Building and sending run off the UI thread; results come back through the broadcast
		// receiver or the timeout message.
		new Thread() {
			@Override
			public void run() {
				try {
					TableManage tmpTb = new TableManage();
					try {
						// Action 1 with table name "crontab" for the selected device; if encoding
						// throws, cmd keeps whatever it held before.
						cmd = tmpTb.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
								1,
								tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The timeout is armed before sending so a reply that arrives quickly can
					// still cancel it; without a reply, message 17 fires after 7000 ms.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000L);
					// A non-zero return from the first send triggers one more attempt, whose
					// result is not checked.
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		}.start();
		
		
		

	}
	
	/**
	 * Any of the three target views opens the picker popup; other ids are ignored.
	 */
	public void crontabOnClick(View view){
		int id = view.getId();
		switch (id) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		}
	}

	/**
	 * 显示弹出菜单
	 * @param view
	 */
	private void showPopup(PopupWindow popup, View view) {
		// The popup is set up on every opening; outside-touch and focus together let a tap outside
		// or the back key close it.
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		// Showing is skipped when the popup is already open or there is no anchor view.
		if (popup != null && !popup.isShowing() && view != null) {
			
			// 弹出框显示在主窗体中央
			popup.showAtLocation(view, Gravity.CENTER, 0, 0);

		}
	}
	
	/**
	 * 隐藏弹出菜单
	 */
	private void disPopup(PopupWindow popup) {
		// Safe to call when the popup is already hidden; it then does nothing.
		if (popup != null && popup.isShowing()) {
			popup.dismiss(); // 隐藏弹出框
		}
	}

	/**
	 * Paints the channel 1 check buttons from the low two bits: 0 highlights disconnected, 1
	 * connected, and 2 or 3 fall to the default and highlight ignore.
	 */
	private void initCheckInputState(){
		//----check input
		int curValue = checkInputState&0x3;
		switch(curValue){
			case 0:
				channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
				channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
				channel1DisconnectSetBtn.setBackgroundResource(R.drawable.checkinputdisconnectedsetbtn);
			break;
			case 1:
				channel1ConnectSetBtn.setBackgroundResource(R.drawable.checkinputconnectedsetbtn);
				channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
				channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			break;
			default:
				channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
				channel1IgnoreSetBtn.setBackgroundResource(R.drawable.checkinputignoresetbtn);
				channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			break;
		}
	}
	/**
	 * 重新显示输入安防状态
	 */
	private void resetCheckInputState(){
		// Only repaints; the stored state is not changed.
		initCheckInputState();
	}
	/**
	 * 安防状态设置处理事件
	 * @param view
	 */
	public void checkInputStateSetOnClickDeal(View view) {
		// Each case clears the low two bits, then sets 1 for connected, 0 for disconnected or 3
		// for ignore; the upper ones stay set for the slot shift in modifyCrontab.
		switch (view.getId()) {
		case R.id.channel1connected_btn:
			checkInputState &= 0xfffc;
			checkInputState = checkInputState |0x1;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.checkinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			break;
		case R.id.channel1disconnected_btn:
			checkInputState &= 0xfffc;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.checkinputdisconnectedsetbtn);
			break;
		case R.id.channel1ignore_btn:
			checkInputState &= 0xfffc;
			checkInputState = (checkInputState)|0x3;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.checkinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			break;

		default:
			break;
		}
	}
	
	/**
	 * gsm多路输出控制、云场景设置处理事件
	 * @param view
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		// Each case clears one channel's two bits with a mask, ORs in the new value (Close 0, Open
		// 1, Dotmove 2, Ignore 3), redraws that channel and stores the mask. Example: controlCmd
		// 0xff and Open3 give 0xff&0xcf = 0xcf, then 0xcf|0x10 = 0xdf, and (0xdf>>4)&3 = 1.
		int tmpCmd = 0xff;
	
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Close1:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xfc);
			ImageView controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			TextView controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Close2:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xf3);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Close3:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xcf);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Close4:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0x3f);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xfc);
			tmpCmd = (tmpCmd|0x2);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xf3);
			tmpCmd = (tmpCmd|0x8);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xcf);
			tmpCmd = (tmpCmd|0x20);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0x3f);
			tmpCmd = (tmpCmd|0x80);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xfc);
			tmpCmd = (tmpCmd|0x3);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xf3);
			tmpCmd = (tmpCmd|0xc);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xcf);
			tmpCmd = (tmpCmd|0x30);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0x3f);
			tmpCmd = (tmpCmd|0xc0);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open1:
			
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xfc);
			tmpCmd = (tmpCmd|0x1);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open2:
			
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xf3);
			tmpCmd = (tmpCmd|0x4);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open3:
			
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0xcf);
			tmpCmd = (tmpCmd|0x10);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open4:
			
			tmpCmd = controlCmd;
			tmpCmd = (tmpCmd&0x3f);
			tmpCmd = (tmpCmd|0x40);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			
			controlCmd = tmpCmd;
			break;
		// Channels 21 to 24 use the same masks and values on controlCmd2.
		case R.id.gsmcloudscene_set_Close21:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xfc);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Close22:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xf3);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Close23:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xcf);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Close24:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0x3f);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xfc);
			tmpCmd = (tmpCmd|0x2);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xf3);
			tmpCmd = (tmpCmd|0x8);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xcf);
			tmpCmd = (tmpCmd|0x20);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0x3f);
			tmpCmd = (tmpCmd|0x80);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xfc);
			tmpCmd = (tmpCmd|0x3);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xf3);
			tmpCmd = (tmpCmd|0xc);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xcf);
			tmpCmd = (tmpCmd|0x30);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0x3f);
			tmpCmd = (tmpCmd|0xc0);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open21:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xfc);
			tmpCmd = (tmpCmd|0x1);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd&0x3), gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd&0x3), gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open22:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xf3);
			tmpCmd = (tmpCmd|0x4);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>2)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>2)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open23:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0xcf);
			tmpCmd = (tmpCmd|0x10);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>4)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>4)&0x3, gsmDeviceType));
			controlCmd2 = tmpCmd;
			break;
		case R.id.gsmcloudscene_set_Open24:
			tmpCmd = controlCmd2;
			tmpCmd = (tmpCmd&0x3f);
			tmpCmd = (tmpCmd|0x40);
			controlState_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState_Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId((tmpCmd>>6)&0x3, gsmDeviceType)));
			controlState_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			controlState_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,(tmpCmd>>6)&0x3, gsmDeviceType));
			
			controlCmd2 = tmpCmd;
			break;
		default:
			break;
		}
	}
	
	

	/**
	 * 标题栏处理事件
	 */
	private class BannerOnClick implements View.OnClickListener {

		/**
		 * Back closes without saving, save runs modifyCrontab, and the push button flips
		 * pushmsgopensettingBit and its icon.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
	
			// 返回
			case R.id.banner_back_bt:
				RedCheckInputStateModifyActivity.this.finish();
				break;

			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			// The toggle only changes the flag; it reaches the device through the minute bits on
			// the next save.
			case R.id.pushmsgsetting_btn:
				if(pushmsgopensettingBit){
					pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit = false;
				}else{
					pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit = true;
				}
				break;
			default:
				break;

			}

		}
	}
	
	/**
	 * 处理修改定时表项的返回广播
	 */
	private class TemperatureModifyReceiver extends BroadcastReceiver {

		/**
		 * Raw reply bytes of the latest broadcast.
		 */
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			int ret = -1;
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			int length = 0;
			char type1, type2;
			// Only flag 0xff with a data array is handled; anything else is ignored and the
			// timeout stays armed.
			ret = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (ret == 0xff && buf2 != null) {
				
				length = buf2.length;
				// Bytes 4-5 of the outer packet give its type; an 'm','h' packet must have at
				// least 24 bytes to hold the body length and the first body bytes.
				type1 = (char) ((int) buf2[4] & 0xff);
				type2 = (char) ((int) buf2[5] & 0xff);
				if (type1 == 'm' && type2 == 'h' && length >= 24) {
					// Big-endian body length in bytes 20-21: 0x00, 0x0C gives 12.
					int bodyLen = (((int) buf2[20] & 0xff) * 256 + ((int) buf2[21] & 0xff));
					// The body starts at offset 22, so the packet must hold 22 + bodyLen bytes.
					if(length>=(22+bodyLen)){
						// Rebuilds the inner packet as "hd", a 2-byte length and the body: with
						// bodyLen 12 the array has 16 bytes, b[2] is 0 and b[3] is 16.
						byte[] b = new byte[bodyLen + 4];
						// 设置包头部分：hd
						char[] hdTmp = "hd".toCharArray();
						b[0] = (byte) hdTmp[0];
						b[1] = (byte) hdTmp[1];
						// 设置包体部分长度
						b[2] = (byte) ((bodyLen + 4) / 256);
						b[3] = (byte) ((bodyLen + 4) % 256);
						System.arraycopy(buf2, 22, b, 4, b.length - 4);

						// The inner type is the first two body bytes; only a 't','m' style reply
						// of type 'w','t' is handled.
						type1 = (char) ((int) b[4] & 0xff);
						type2 = (char) ((int) b[5] & 0xff);
						if (type1 == 'w' && type2 == 't') {
							// The timeout is cancelled as soon as a matching reply arrives,
							// whatever its result.
							handler.removeMessages(17);	
							// The result code is the fourth body byte; 0 means success.
							ret = ((int) b[7] & 0xff);
							Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + ret + "]");
		
							if ((ret==0)) {
								// The local row is updated only after the device accepts, from
								// tmpCrontab and the current device MAC, so a failed or lost
								// request leaves the database unchanged.
								crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(),tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), tmpCrontab.getData(), 
										tmpCrontab.getReserved(),
										tmpCrontab.getYear(), tmpCrontab.getMonth(), tmpCrontab.getDay(),
										tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(),
										tmpCrontab.getWeek(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(), tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(), tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(), tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
								PopupWindowUtil.disPopup(popupWindow);		//隐藏圈圈
								//Toast弹出框
								ToastUtil.showToast(context, R.string.operation_success);
								
								// On success the screen closes; on failure it stays open so the
								// user can save again.
								finish();
							} else{
								PopupWindowUtil.disPopup(popupWindow);		//隐藏圈圈
								//Toast弹出框
								ToastUtil.showToast(context, R.string.operation_faild);
							}
						}
					}	
				}
			}
		}
	}
	
	/**
	 * Created during field initialisation on the UI thread, so timeout handling runs on that
	 * thread even though the worker thread arms it.
	 */
	private Handler handler = new Handler()  
	{  
	    @Override  
	    public void handleMessage(Message msg) {
	        // Message 17 is the reply timeout: it hides the progress popup, which also lets a new
	        // save go through, and shows a failure toast.
	        if (msg.what == 17)  
	        {  
	        	Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
	        	handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
	        }                    
	    }         
	    
	};  
	



}
