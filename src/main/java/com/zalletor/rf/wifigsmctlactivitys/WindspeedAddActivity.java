/*
 * Lets the user define a threshold rule for the currently selected device. The rule is built from
 * a value with one decimal place, a higher-than or lower-than mode, an optional push flag, and
 * either per-channel actions or a chosen cloud scene. onCreate reads the device type from the
 * global device list, and initObject builds the views and the selection popup. The channel and
 * picker handlers then keep the two bitfields controlCmd and controlCmd2 and the cloud-scene flags
 * current. addCrontab packs all of this into the shared Crontab object, encodes it with
 * TableManage, sends it through MinaService and arms a seven-second timeout on the handler.
 * HumidityAddReceiver unwraps the reply frame: a zero status stores the same Crontab through
 * CrontabDao and closes the screen, while any other status or the timeout only dismisses the
 * progress popup and shows a failure toast.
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
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * All rule state lives in fields of this activity, so the click handlers, the receiver and the
 * timeout handler always see the values last written by the UI callbacks.
 */
public class WindspeedAddActivity extends Activity {
	private String TAG = WindspeedAddActivity.class.getSimpleName();
	
	/**
	 * Set to this in initObject; the receiver, the handler and the popup helpers all use it, so
	 * nothing that needs it may run before initObject.
	 */
	private Context context; 
	
	private BannerOnClick bannerOnClick;
	private Button banner_back_bt;
	private Button banner_add_ib;
	
	/**
	 * Encoded request built by addCrontab and kept in a field so the single retry send reuses the
	 * same bytes. If encoding throws, it keeps whatever an earlier attempt left, which is null on
	 * the first attempt.
	 */
	private byte[] cmd;
	
	private ImageButton pushmsg_btn;
	/**
	 * Toggled by the push button; when true, addCrontab sets bit 0x10 of the minute field.
	 */
	private boolean pushmsgopensettingBit = false;
	
	private TextView banner_title_tv;

	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	
    private EditText tempvalue_setting_et;
    
	
    /**
     * Progress popup shown while a request is in flight. While it is showing, addCrontab ignores
     * further taps, and both the reply and the timeout dismiss it.
     */
    private PopupWindow popupWindow;
	/**
	 * Starts as a hand-filled placeholder with number 38, type 4, room 2 and all params zero; a
	 * tap on a device row in the picker replaces it with that row's DeviceInfo.
	 */
	private DeviceInfo currentDeviceInfo;//当前选中设备 信息
    
	private TextView crontab_device_select_btn;//定时任务联动设备选择

	/**
	 * One Crontab reused for every attempt: addCrontab overwrites its fields each time, and the
	 * receiver inserts this same object when the device reports success.
	 */
	private Crontab crontab;
	private String deviceName=null;
	private Scene currentScene;
	
	private HumidityAddReceiver humidityAddReceiver;
	
	/**
	 * Picker popup built once in initObject around deviceView; crontabOnClick shows it and every
	 * list tap dismisses it.
	 */
	private PopupWindow devicePopup;// 联动设备
	private View deviceView;
	private ListView cront_device_selcet_lv;//定时设备选择listview
	
	/**
	 * Created empty in initObject and passed to the adapter as the last of its three lists; device
	 * rows map into it by subtracting the sizes of the two lists before it.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Holds exactly one built-in entry created in initObject; it forms the first range of rows in
	 * the picker list.
	 */
	private List<Scene> scene_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	
	private CrontabDao crontabDao;

	/**
	 * Scene number of the picked cloud scene, or 0 when the built-in entry or a device row is
	 * picked; written as the crontab cmd only while cloudsceneBit is true.
	 */
	private int cloudSceneNo=0;
	/**
	 * Overwritten in onCreate with the selected device's type before initObject runs. Type 133
	 * shows the push button, and type 76 adds the second group of four channel rows.
	 */
	private int gsmDeviceType=75;
	/**
	 * True only after a cloud scene row is picked; it switches the crontab name, device type and
	 * cmd source in addCrontab.
	 */
	private boolean cloudsceneBit=false;
	
	/**
	 * False means the higher-than mode, which addCrontab encodes as bit 0x80 of the minute field;
	 * the two mode buttons set and clear it.
	 */
	private boolean tempLowerSetBit=false;
	
	/**
	 * Four 2-bit channel fields: bits 0-1 for channel 1, 2-3 for channel 2, 4-5 for channel 3 and
	 * 6-7 for channel 4. The handlers write 0 for Close, 1 for Open, 2 for Dotmove and 3 for
	 * Ignore, so the starting value 0xff puts every channel at 3, the Ignore state.
	 */
	private int controlCmd=0xff;
	/**
	 * Same layout as controlCmd but for channels 21 to 24; addCrontab stores it in the crontab
	 * data field whatever the device type.
	 */
	private int controlCmd2=0xff;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the application service flag is not set, the user is sent to LoginActivity and this
		// screen finishes before any view or receiver is set up. super.onCreate still runs on this
		// path because Android throws if an Activity's onCreate returns without calling it.
		if(!Constat.startApplicationServiceBit){
			Intent intent=new Intent(getApplication(),LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		
		// Must run before initObject, which picks the visible channel rows, the push button and
		// the scroll-area size from this type.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		
		setContentView(R.layout.windspeedctlsetting97);
		
		// initObject creates humidityAddReceiver, so the registration below has to follow it.
		this.initObject();
		
		// From here on, every broadcast with this action reaches HumidityAddReceiver until
		// onDestroy unregisters it.
		BroadcastUtil.recBroadcast(humidityAddReceiver,context,Constat.WINDSPEEDADD_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		ZalletorApplication.getInstance().setActivityFlag(60);
		
		// System.gc is only a request that the runtime is free to ignore.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the login-redirect path of onCreate, where initObject never ran
		// and no receiver was created or registered.
		if (humidityAddReceiver != null)
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
	}
	
	/**
	 * 初始化对象
	 */
	private void initObject() {
		//获取当前上下文
		context = this;
		
		//标题栏
		banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
		// BannerOnClick routes this button to addCrontab, which validates the input and submits
		// the rule.
		banner_add_ib = (Button) this.findViewById(R.id.banner_add_ib);
		
		
		pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
		// Only device type 133 makes the push toggle visible; other types keep the layout's
		// visibility but still get the click listener attached below.
		if(gsmDeviceType==133)
		pushmsg_btn.setVisibility(View.VISIBLE);
		
		banner_title_tv = (TextView) this.findViewById(R.id.tempctlset_title_tv);
		
		String title = context.getResources().getString(R.string.gsmDeviveAddWindspeedControl);
		banner_title_tv.setText(title);
		
		tempHigherSetBtn=(Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button)findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
		// Keeps the entry to at most one decimal digit and drops a dot typed as the fifth
		// character.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
	         public void onTextChanged(CharSequence s, int start, int before, int count) {
				 String temp = s.toString(); 
				 // "1234." has its dot at index 4, so posDot+1 equals 5 and the text becomes
				 // "1234". "12.345" has posDot 2 and length 6, and 2+2 < 6, so it is cut to
				 // "12.3". setText fires this watcher again, but the shortened text matches
				 // neither branch, so it stops after one extra pass; setSelection puts the cursor
				 // back at the end.
				 if(temp.contains(".")){
				 int posDot = temp.indexOf("."); 
				 if (posDot+1 == 5) 
				 { 
				 temp = temp.substring(0, posDot); 
				 tempvalue_setting_et.setText(temp); 
				 tempvalue_setting_et.setSelection(temp.length()); 
				 }else if(posDot+2 < temp.length()) 
				 { 
				 temp = temp.substring(0,posDot+2); 
				 tempvalue_setting_et.setText(temp); 
				 tempvalue_setting_et.setSelection(temp.length()); 
				 } 
				 }
			 } 
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			  int after) {
			 }
		});
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// Tapping it (through crontabOnClick) opens the picker; each pick branch writes the picked
		// entry's name into it.
		crontab_device_select_btn=(TextView)findViewById(R.id.crontab_device_select_btn);
		
		if(gsmDeviceType==76){
			// Only type 76, which shows the second channel group, resizes the scroll area: full
			// screen width and NoStatusScreenHeight*1080/1088 high, e.g. 2176 becomes 2160.
			LinearLayout.LayoutParams eightvalueLayoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight*1080)/1088);
			LinearLayout scrollViewEightChannelLinearLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(eightvalueLayoutParams);
		}
		
		//云场景设置
		int cloudsceneSetMode=controlCmd&0x03;//Iv1
		// Each row's icon and label come from its 2-bit field of controlCmd; with the initial
		// 0xff, 0xff&0x03 is 3, so every row starts in the Ignore state.
		ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
		
		// The label is the channel name from the device record, a colon, then the state name that
		// DeviceUtil gives for this mode and device type.
		String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
		
		TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		cloudsceneSetTv.setText(scenesetName);
		
		
		
		// Shifting by 2, 4 and 6 before masking with 0x03 reads channels 2, 3 and 4; e.g. 0xE4
		// gives 0, 1, 2 and 3 for channels 1 to 4.
		cloudsceneSetMode=(controlCmd>>2)&0x03;//Iv2
		cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
		scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
		cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		cloudsceneSetTv.setText(scenesetName);
		
		
		cloudsceneSetMode=(controlCmd>>4)&0x03;//Iv3
		cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
		scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
		cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		cloudsceneSetTv.setText(scenesetName);
		
		
		cloudsceneSetMode=(controlCmd>>6)&0x03;//Iv4
		cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
		scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
		cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		cloudsceneSetTv.setText(scenesetName);
		
		
		// The second group of rows is drawn from controlCmd2 only for type 76; for other types
		// these views stay as the layout defines them.
		if(gsmDeviceType==76){
			cloudsceneSetMode=controlCmd2&0x03;//Iv21
			cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
			scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
			cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			cloudsceneSetTv.setText(scenesetName);
			
			
			cloudsceneSetMode=(controlCmd2>>2)&0x03;//Iv22
			cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
			scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
			cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			cloudsceneSetTv.setText(scenesetName);
			
			
			cloudsceneSetMode=(controlCmd2>>4)&0x03;//Iv23
			cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
			scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
			cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			cloudsceneSetTv.setText(scenesetName);
			
			
			cloudsceneSetMode=(controlCmd2>>6)&0x03;//Iv24
			cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
			scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
			cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			cloudsceneSetTv.setText(scenesetName);
		}
		
		
		//监听器
		bannerOnClick = new BannerOnClick();
		// All three banner-area buttons share one listener, which tells them apart by view id.
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);
		//接收器
		humidityAddReceiver = new HumidityAddReceiver();
		
		// CrontabDao is used twice: to list the crontab numbers already taken for this MAC before
		// sending, and to insert the crontab after a successful reply.
		crontabDao=new CrontabDao(context);

		crontab = new Crontab();
		// The crontab is tied to the selected device's MAC once here; addCrontab fills in every
		// other field on each attempt.
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		
		deviceInfos_list=new ArrayList<DeviceInfo>();
		
		scene_list=new ArrayList<Scene>();
		
		// The single built-in entry has scene number 1, the device's type as picture id, bak 0 and
		// the device's MAC. Picking it clears the cloud-scene state but keeps the channel
		// bitfields.
		Scene tempscene=new Scene();
		tempscene.setSceneNo(1);
		tempscene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		tempscene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		tempscene.setBak(0);
		tempscene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(tempscene);
		
		currentDeviceInfo=new DeviceInfo();
		//联动设备选择				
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
		
		// The picker label starts on the built-in entry's name, matching the default state where
		// cloudsceneBit is false.
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		
		// The picker content is inflated once without a parent and reused each time the popup
		// opens.
		deviceView=LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv=(ListView)deviceView.findViewById(R.id.timing_device_select);
		// The adapter shows three lists back to back: scene_list, then the global cloud scenes,
		// then deviceInfos_list. The item click handler below undoes that concatenation by
		// subtracting list sizes.
		crontabDeviceSelectAdapter=new SelectCrontabDeviceEventAdapter(context,scene_list,Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// With one built-in scene and three cloud scenes, position 0 is the built-in scene
				// and positions 1 to 3 map to cloud scenes 0 to 2. Position 4 onwards maps to
				// deviceInfos_list index position-4.
				if(position < (scene_list.size())){								
					cloudSceneNo=0;
					cloudsceneBit=false;
					currentScene =scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if(position-scene_list.size()<Constat.curUserCloudScenesSum.size()){
					// Picking a cloud scene resets both bitfields to 0xff and redraws every
					// channel row as Ignore, so channel choices made earlier are discarded.
					controlCmd=0xff;
					controlCmd2=0xff;
					
					cloudsceneBit=true;
					//云场景设置
					int cloudsceneSetMode=controlCmd&0x03;//Iv1
					ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
					
					String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
					
					TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					cloudsceneSetTv.setText(scenesetName);
					
					
					
					cloudsceneSetMode=(controlCmd>>2)&0x03;//Iv2
					cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
					scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
					cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					cloudsceneSetTv.setText(scenesetName);
					
					
					cloudsceneSetMode=(controlCmd>>4)&0x03;//Iv3
					cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
					scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
					cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					cloudsceneSetTv.setText(scenesetName);
					
					
					cloudsceneSetMode=(controlCmd>>6)&0x03;//Iv4
					cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
					scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
					cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					cloudsceneSetTv.setText(scenesetName);
					
					
					if(gsmDeviceType==76){
						
						cloudsceneSetMode=controlCmd2&0x03;//Iv21
						cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
						cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
						scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
						cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
						cloudsceneSetTv.setText(scenesetName);
						
						
						cloudsceneSetMode=(controlCmd2>>2)&0x03;//Iv22
						cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
						cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
						scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
						cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
						cloudsceneSetTv.setText(scenesetName);
						
						
						cloudsceneSetMode=(controlCmd2>>4)&0x03;//Iv23
						cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
						cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
						scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
						cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
						cloudsceneSetTv.setText(scenesetName);
						
						
						cloudsceneSetMode=(controlCmd2>>6)&0x03;//Iv24
						cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
						cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
						scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
						cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
						cloudsceneSetTv.setText(scenesetName);
					}
					
					// The scene's number becomes cloudSceneNo, which addCrontab then sends as the
					// crontab cmd instead of controlCmd.
					currentScene =Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else {
					// A device row clears the cloud-scene state just as the built-in entry does,
					// but leaves the channel bitfields as they are.
					cloudSceneNo=0;
					cloudsceneBit=false;
					currentDeviceInfo =deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName=currentDeviceInfo.getDeviceName();
					
					crontab_device_select_btn.setText(deviceName);
				}					
				// Every branch ends by closing the picker.
				disPopup(devicePopup);
			}
		});

		// The popup size scales a 640 by 1088 design to the screen. A 1080-wide screen gives
		// 1080*350/640 = 590 pixels of width after integer division, and a NoStatusScreenHeight of
		// 1088 gives 476 of height.
		devicePopup = new PopupWindow(deviceView,ScreenPixel.SCREEN_WIDTH*350/640,Constat.NoStatusScreenHeight*476/1088);
		
		System.gc();
	}

	
	/**
	 * 定时任务添加
	 */
	private void addCrontab() {
		// Both permission checks run before any input is read, so a refused user never triggers a
		// send or a timeout.
		if(Constat.nowIsStepIntoTestModeBit){//是否处在试用模式
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return ;
		}
		if(MinaService.CURRENTLOGINMODE==1){//如果是游客登录
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return ;
		}
		
		// A showing progress popup means an earlier request is still waiting for its reply or
		// timeout; returning here keeps a second request and a second timer from starting.
		if(popupWindow!=null&&popupWindow.isShowing()){
			Log.d(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return ;
		}
		
		
		String temperatureStr=tempvalue_setting_et.getText().toString();
		if(temperatureStr==null||temperatureStr.equals("")){
			Log.d(TAG,"风速值不能为空");
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedControlBeNull);
			return ;
		}
		
		int valueNum=0;
		int valuePoint=0;
        // Splits the text at the dot. "12.3" gives valueNum 12 and valuePoint 3; ".5" gives 0 and
        // 5 because an empty integer part counts as 0; "7." gives 7 and 0 because nothing follows
        // the dot. Only the first digit after the dot is read.
        if(temperatureStr.contains("."))   
        {   
             int posDot=temperatureStr.indexOf("."); 
             valueNum=posDot==0?0:Integer.valueOf(temperatureStr.substring(0, posDot));
             valuePoint=posDot+1<temperatureStr.length()?Integer.valueOf(temperatureStr.substring(posDot+1, posDot+2)):0;
        }else{
        	 valueNum=Integer.valueOf(temperatureStr);
        }

        // Accepts 0.0 through 70.9: the integer part is compared with 70 and the decimal digit
        // with 9, so "70.9" passes while "71" fails.
        if(valueNum>70||valuePoint>9){
        	Log.d(TAG,"风速值无效");
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlValueError);
			return ;
        }
		
		// The value in tenths: 12.3 becomes 123 and the maximum 70.9 becomes 709, and it is stored
		// in the hour field below. This local cmd hides the byte[] field of the same name, which
		// is why the encoded request is assigned through this.cmd.
		int cmd =valueNum*10+valuePoint;
		
		int numY=0;
		// Tools picks the next free index from the numbers already stored for this device's MAC.
		// Anything above 124 means no slot is left, so nothing is built or sent.
		int crontabNo=Tools.getAvailableWindspeedIndex_Blue(crontabDao.selAllWindspeedCrontabNos_Blue(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
		if(crontabNo>124){
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlSetReachMaxValue);
			return ;
		}
		
		// Reserved carries the device type. cmd carries either the cloud scene number or the
		// channel bitfield for channels 1 to 4, and data always carries channels 21 to 24.
		crontab.setReserved(gsmDeviceType);
		if(cloudsceneBit)
		crontab.setCmd(cloudSceneNo);
		else
		crontab.setCmd(controlCmd);
		crontab.setData(controlCmd2);
		
		
		// In cloud-scene mode the name is looked up by scene number in the global cloud scene
		// list, falling back to "unknown" when no entry matches, and the crontab device type
		// becomes 156. Otherwise the name is "gsm" and the type 10.
		if(cloudsceneBit){
		for(int Cloudi=0;Cloudi<Constat.curUserCloudScenesSum.size();Cloudi++){
			if(Constat.curUserCloudScenesSum.get(Cloudi).getSceneNo()==cloudSceneNo){
				numY=1;
				crontab.setName(Constat.curUserCloudScenesSum.get(Cloudi).getSceneName());
				break;
			}
		}
		if(numY==0)
			crontab.setName("unknown");
		crontab.setDeviceType(156);
		}else{
		crontab.setName("gsm");
		crontab.setDeviceType(10);
		}
		// The date fields are zeroed, and the hour field carries the threshold in tenths computed
		// above.
		crontab.setCrontabNo(crontabNo);
		crontab.setYear(0);
		crontab.setMonth(0);
		crontab.setDay(0);
		crontab.setHour(cmd);
		
		//高于/低于设定
		cmd=0x00;
		
		// The minute field is reused as a flag byte starting from 0: the higher-than mode adds
		// 0x80 and the push toggle adds 0x10. Higher with push gives 0x90 (144), lower without
		// push stays 0, and the &0xef branch keeps bit 0x10 clear.
		if(tempLowerSetBit==false)
			cmd=cmd+0x80;
		
		//开启PUSH
		if(pushmsgopensettingBit==true)
		cmd=cmd+0x10;
		else
		cmd=cmd&0xef;
		
		crontab.setMinute(cmd);
		crontab.setSecond(0);
		crontab.setWeek(0);
		
		// The busy check at the top of this method relies on this popup showing; it stays up until
		// the reply or the timeout dismisses it.
		this.popupWindow = PopupWindowUtil.showProgressPopup(context,
				this.popupWindow);
		Log.d(TAG,"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
		
		TableManage tableManage = new TableManage();
		try {
			// Builds the request bytes for the crontab table of this device. If the encoding
			// exception is thrown, only the stack trace is printed and this.cmd keeps its previous
			// value.
			this.cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
					crontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The timeout is armed before sending so a fast reply can cancel it; clearing any queued
		// message 17 first leaves at most one timer pending.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000L);
        // A non-zero result from send triggers exactly one more send of the same bytes, and the
        // result of that second send is not examined.
        int num=MinaService.send(this.cmd);
		
		if (num != 0) {
			num=MinaService.send(this.cmd);
		}	
	}
	
	/**
	 * Routes the three banner-area buttons by view id; any other id falls through the switch and
	 * does nothing.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.banner_back_bt:
					finish();
					break;
					
				case R.id.pushmsgsetting_btn:
					// Flips the push flag and swaps the icon to show the new state; the flag is
					// read only when addCrontab builds the minute field.
					if(pushmsgopensettingBit==true){
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit=false;
					}else{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit=true;
					}
					break;
					
				case R.id.banner_add_ib:
					addCrontab();
					break;
			}
		}

	}

	/**
	 * Unpacks replies delivered through the WINDSPEEDADD_ACTION broadcast and completes or fails
	 * the pending request.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {

		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only broadcasts with flag 255 and a byte array under "receData" are handled;
			// anything else returns without effect.
			if (flag != 255 || buf2 == null) {
				return;
			}
			int _realLen = buf2.length;
			
			// Bytes 4 and 5 of the outer frame must be 'm' and 'h', and the frame needs at least
			// 24 bytes so the length field at offsets 20 and 21 can be read.
			char reserved1 = (char) (buf2[4] & 0xff);
			char reserved2 = (char) (buf2[5] & 0xff);
			//确保信息合法
			if (reserved1 != 'm' || reserved2 != 'h' || _realLen<6+2+16) {
				return;
			}
			
			// The payload length is big-endian in bytes 20 and 21; e.g. 0x01 then 0x02 gives 258.
			int msglength=(buf2[6+14]&0xff)*256+(buf2[6+15]&0xff);
			
			// The payload starts at offset 22, so the frame must hold 22+msglength bytes before it
			// is copied.
			if(_realLen<6+2+14+msglength)
				return;
			
			// Rewraps the payload as an inner frame: "hd", then a two-byte big-endian total length
			// of 4+msglength, then the payload. For msglength 10 the buffer is 14 bytes, with
			// buf[2] = 0 and buf[3] = 14.
			byte[] buf=new byte[4+msglength];
			char[] reservedchars = "hd".toCharArray();
			buf[0] = (byte) reservedchars[0];
			buf[1] = (byte) reservedchars[1];
			buf[2] = (byte) ((4+msglength) / 256);
			buf[3] = (byte) ((4+msglength) % 256);
			System.arraycopy(buf2, 6+2+14, buf, 4, msglength);

			byte[] wind_http_resp_array = buf;
			// The payload's first two bytes must be 't' and 'w' in the order the check reads them
			// ('w' then 't'); only a payload passing this check cancels the timeout and has its
			// status read.
			reserved1 = (char) (wind_http_resp_array[4] & 0xff);
			reserved2 = (char) (wind_http_resp_array[5] & 0xff);
			// 不是指定协议
			if (reserved1 != 'w' || reserved2 != 't') {
				return;
			}
			
			//关闭定时器
			handler.removeMessages(17);
			
			// 返回状态
			int state = (wind_http_resp_array[7] & 0xff);
			Log.d(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["+state+"]");
			// The status is payload byte 3 (inner buffer index 7). Zero stores the crontab
			// locally, closes the progress popup and finishes the screen. Any other value closes
			// the popup and keeps the screen open, so the user can change the input and submit
			// again.
			if (state == 0) {
				crontabDao.insCrontab(crontab);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_success);
				finish();
			} else {
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}

		}
	}
	
	//等待超时Handler
	private Handler handler = new Handler(){
		// Handles only message 17, the reply timeout armed by addCrontab: it closes the progress
		// popup and reports failure without storing the crontab. The receiver stays registered, so
		// a matching reply that arrives later is still processed.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			}
		};
	};
	
	/**
	 * 关闭浮层
	 * @param popup
	 */
	private void disPopup(PopupWindow popup) {
		// Null-safe and repeatable: a popup that is missing or already hidden is left alone.
		if(popup != null && popup.isShowing()){
			popup.dismiss();
		}
	}
	
	/**
	 * 显示浮窗
	 * @param popup
	 * @param parent
	 */
	private void showPopup(PopupWindow popup ,View parent) {
		// Sets touch, focus and background on every call, then shows the popup centred over the
		// given parent only if it is not already showing. With a background set and outside touch
		// enabled, a tap outside the popup dismisses it.
		popup.setOutsideTouchable(true);  
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if(popup != null && !popup.isShowing() && parent != null){
			popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	
	
	/**
	 * The arrow, label and icon of the picker row all open the same popup, centred over
	 * deviceView.
	 */
	public void crontabOnClick(View v) {// 定时任务联动设备选择
		switch (v.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup,deviceView);
			break;
		}
	}
	
	/**
	 * Selects the higher-than mode: clearing tempLowerSetBit makes addCrontab set bit 0x80 of the
	 * minute field, and the two button backgrounds swap to show the choice.
	 */
	public void tempHigherSettingFun(View v){
		tempLowerSetBit=false;
		
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
	}
	
	/**
	 * Selects the lower-than mode: setting tempLowerSetBit leaves bit 0x80 of the minute field
	 * clear, and the backgrounds swap the other way.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit=true;
		
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen);
	}
	//gsm云场景设置
	public void gsmCloudSetOnClickDeal(View view){
		// Each case rewrites one channel's 2-bit field. The mask 0xFC, 0xF3, 0xCF or 0x3F clears
		// bits 0-1, 2-3, 4-5 or 6-7, and the OR then writes 0 for Close, 1 for Open, 2 for Dotmove
		// or 3 for Ignore. The row's icon and label are redrawn from the new field, and picking a
		// cloud scene afterwards wipes these changes.
		switch(view.getId()){
		case R.id.gsmcloudscene_set_Close1:
			{
				// Close only masks, so the field becomes 0; starting from 0xff, closing channel 1
				// gives 0xFC.
				controlCmd=controlCmd&0xFC;//Close1
				
				int cloudsceneSetMode=controlCmd&0x03;//Iv1
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close2:
			{
				// Starting from 0xff, 0xff&0xF3 = 0xF3, and channel 2 then reads (0xF3>>2)&3 = 0.
				controlCmd=controlCmd&0xF3;//Close2
				
				int cloudsceneSetMode=(controlCmd>>2)&0x03;//Iv2
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close21:
			{
				// Channels 21 to 24 work like channels 1 to 4 but in controlCmd2, which addCrontab
				// sends as the crontab data field.
				controlCmd2=controlCmd2&0xFC;//Close21
				
				int cloudsceneSetMode=controlCmd2&0x03;//Iv21
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close22:
			{
				controlCmd2=controlCmd2&0xF3;//Close22
				
				int cloudsceneSetMode=(controlCmd2>>2)&0x03;//Iv22
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close23:
			{
				controlCmd2=controlCmd2&0xCF;//Close23
				
				int cloudsceneSetMode=(controlCmd2>>4)&0x03;//Iv23
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close24:
			{
				// Clears the top two bits: 0xff becomes 0x3F, and (0x3F>>6)&3 reads 0.
				controlCmd2=controlCmd2&0x3F;//Close24
				
				int cloudsceneSetMode=(controlCmd2>>6)&0x03;//Iv24
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close3:
			{
				controlCmd=controlCmd&0xCF;//Close3
				
				int cloudsceneSetMode=(controlCmd>>4)&0x03;//Iv3
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Close4:
			{
				controlCmd=controlCmd&0x3F;//Close4
				
				int cloudsceneSetMode=(controlCmd>>6)&0x03;//Iv4
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			{
				// Starting from 0xff, the mask gives 0xFC and OR 0x02 gives 0xFE, so the field
				// reads 2.
				controlCmd=controlCmd&0xFC;//Dotmove1
				controlCmd=controlCmd|0x02;//Dotmove1
				
				int cloudsceneSetMode=controlCmd&0x03;//Iv1
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			{
				controlCmd=controlCmd&0xF3;//Dotmove2
				controlCmd=controlCmd|0x08;//Dotmove2
				
				int cloudsceneSetMode=(controlCmd>>2)&0x03;//Iv2
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			{
				controlCmd2=controlCmd2&0xFC;//Dotmove21
				controlCmd2=controlCmd2|0x02;//Dotmove21
				
				int cloudsceneSetMode=controlCmd2&0x03;//Iv21
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			{
				controlCmd2=controlCmd2&0xF3;//Dotmove22
				controlCmd2=controlCmd2|0x08;//Dotmove22
				
				int cloudsceneSetMode=(controlCmd2>>2)&0x03;//Iv22
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			{
				controlCmd2=controlCmd2&0xCF;//Dotmove23
				controlCmd2=controlCmd2|0x20;//Dotmove23
				
				int cloudsceneSetMode=(controlCmd2>>4)&0x03;//Iv23
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			{
				controlCmd2=controlCmd2&0x3F;//Dotmove24
				// 0x80 puts 2 in bits 6-7: 0xff becomes 0x3F, then 0xBF, and (0xBF>>6)&3 = 2.
				controlCmd2=controlCmd2|0x80;//Dotmove24
				
				int cloudsceneSetMode=(controlCmd2>>6)&0x03;//Iv24
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			{
				controlCmd=controlCmd&0xCF;//Dotmove3
				controlCmd=controlCmd|0x20;//Dotmove3
				
				int cloudsceneSetMode=(controlCmd>>4)&0x03;//Iv3
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			{
				controlCmd=controlCmd&0x3F;//Dotmove4
				controlCmd=controlCmd|0x80;//Dotmove4
				
				int cloudsceneSetMode=(controlCmd>>6)&0x03;//Iv4
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			{
				// Ignore sets both bits, so from 0xff the byte stays 0xff, and from a closed 0xFC
				// it goes back to 0xFF.
				controlCmd=controlCmd&0xFC;//Ignore1
				controlCmd=controlCmd|0x03;//Ignore1
				
				int cloudsceneSetMode=controlCmd&0x03;//Iv1
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			{
				controlCmd=controlCmd&0xF3;//Ignore2
				controlCmd=controlCmd|0x0C;//Ignore2
				
				int cloudsceneSetMode=(controlCmd>>2)&0x03;//Iv2
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			{
				controlCmd2=controlCmd2&0xFC;//Ignore21
				controlCmd2=controlCmd2|0x03;//Ignore21
				
				int cloudsceneSetMode=controlCmd2&0x03;//Iv21
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			{
				controlCmd2=controlCmd2&0xF3;//Ignore22
				controlCmd2=controlCmd2|0x0C;//Ignore22
				
				int cloudsceneSetMode=(controlCmd2>>2)&0x03;//Iv22
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			{
				controlCmd2=controlCmd2&0xCF;//Ignore23
				controlCmd2=controlCmd2|0x30;//Ignore23
				
				int cloudsceneSetMode=(controlCmd2>>4)&0x03;//Iv23
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			{
				controlCmd2=controlCmd2&0x3F;//Ignore24
				// 0xC0 puts 3 in bits 6-7, the same Ignore value the cloud-scene pick restores for
				// every channel.
				controlCmd2=controlCmd2|0xC0;//Ignore24
				
				int cloudsceneSetMode=(controlCmd2>>6)&0x03;//Iv24
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			{
				controlCmd=controlCmd&0xCF;//Ignore3
				controlCmd=controlCmd|0x30;//Ignore3
				
				int cloudsceneSetMode=(controlCmd>>4)&0x03;//Iv3
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			{
				controlCmd=controlCmd&0x3F;//Ignore4
				controlCmd=controlCmd|0xC0;//Ignore4
				
				int cloudsceneSetMode=(controlCmd>>6)&0x03;//Iv4
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open1:
			{
				// Starting from 0xff, 0xFC | 0x01 = 0xFD, so channel 1 reads 1.
				controlCmd=controlCmd&0xFC;//Open1
				controlCmd=controlCmd|0x01;//Open1
				
				int cloudsceneSetMode=controlCmd&0x03;//Iv1
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open2:
			{
				controlCmd=controlCmd&0xF3;//Open2
				// Starting from 0xff, 0xF3 | 0x04 = 0xF7, and (0xF7>>2)&3 = 1.
				controlCmd=controlCmd|0x04;//Open2
				
				int cloudsceneSetMode=(controlCmd>>2)&0x03;//Iv2
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open21:
			{
				controlCmd2=controlCmd2&0xFC;//Open21
				controlCmd2=controlCmd2|0x01;//Open21
				
				int cloudsceneSetMode=controlCmd2&0x03;//Iv21
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open22:
			{
				controlCmd2=controlCmd2&0xF3;//Open22
				controlCmd2=controlCmd2|0x04;//Open22
				
				int cloudsceneSetMode=(controlCmd2>>2)&0x03;//Iv22
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open23:
			{
				controlCmd2=controlCmd2&0xCF;//Open23
				// 0x10 puts 1 in bits 4-5: 0xff becomes 0xCF, then 0xDF, and (0xDF>>4)&3 = 1.
				controlCmd2=controlCmd2|0x10;//Open23
				
				int cloudsceneSetMode=(controlCmd2>>4)&0x03;//Iv23
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open24:
			{
				controlCmd2=controlCmd2&0x3F;//Open24
				controlCmd2=controlCmd2|0x40;//Open24
				
				int cloudsceneSetMode=(controlCmd2>>6)&0x03;//Iv24
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open3:
			{
				controlCmd=controlCmd&0xCF;//Open3
				controlCmd=controlCmd|0x10;//Open3
				
				int cloudsceneSetMode=(controlCmd>>4)&0x03;//Iv3
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		case R.id.gsmcloudscene_set_Open4:
			{
				// Starting from 0xff, 0x3F | 0x40 = 0x7F, and (0x7F>>6)&3 = 1; as in every case,
				// the label joins the channel name and the state name.
				controlCmd=controlCmd&0x3F;//Open4
				controlCmd=controlCmd|0x40;//Open4
				
				int cloudsceneSetMode=(controlCmd>>6)&0x03;//Iv4
				ImageView cloudsceneSetIv=(ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
				cloudsceneSetIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cloudsceneSetMode,gsmDeviceType)));
				
				String scenesetName=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,cloudsceneSetMode,gsmDeviceType);
				
				TextView cloudsceneSetTv=(TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
				cloudsceneSetTv.setText(scenesetName);
			}
			break;
		}
	}
	
}
