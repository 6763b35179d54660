/*
 * Android screen for editing one existing scheduled light-threshold task of the currently selected
 * GSM device. The task arrives as a Crontab intent extra. Its hour field holds the threshold
 * value, and its minute field holds two flag bits: 0x80 for "higher than" and 0x10 for push
 * messages. Its cmd and data fields hold either a cloud scene number or two bytes of packed
 * per-channel switch states. Click handlers change shared fields (controlCmd, controlCmd2,
 * cloudsceneBit, cloudSceneNo, the mode and push flags). modifyCrontab turns them into a new
 * Crontab, encodes it with TableManage and sends it through MinaService, then starts a 7-second
 * timeout on handler message 17. HumidityModifyReceiver takes the reply broadcast, cancels the
 * timeout, and on a success code writes the new task to the local CrontabDao table and closes the
 * screen.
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
 * The activity keeps all editing state in fields that the click handlers change and that
 * modifyCrontab reads. The order in onCreate matters: setContentView, then initObject, which
 * creates the receiver, then receiver registration.
 */
public class SunshineModifyActivity extends Activity {
	private String TAG = "SunshineModifyActivity";
	private Context context;
	private BannerOnClick bannerOnClick;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private ImageButton pushmsg_btn;
	private Button tempHigherSetBtn,tempLowerSetBtn;
	private EditText tempvalue_setting_et;
	private View deviceView;
	private PopupWindow devicePopup;
	private ListView cront_device_selcet_lv;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private List<DeviceInfo> deviceInfos_list;
	private List<Scene> scene_list;
	private TextView banner_title_tv;
	private TextView crontab_device_select_btn;
	private PopupWindow popupWindow;
	/**
	 * Request bytes built by modifyCrontab and handed to MinaService.send. If TableManage throws
	 * an encoding exception, this keeps whatever value it held before.
	 */
	private byte[] cmd;

	private Crontab crontab;
	private CrontabDao crontabDao;
	/**
	 * Candidate task built by the latest modifyCrontab call. The receiver writes this object to
	 * the local table when a success reply arrives, so it must stay the same while a request is
	 * pending.
	 */
	private Crontab tmpCrontab;
	private HumidityModifyReceiver humidityModifyReceiver;
	/**
	 * Mirrors bit 0x10 of the task's minute field. It is only read or changed for the push-capable
	 * types 98, 99, 100, 101, 110, 115 and 133.
	 */
	private boolean pushmsgopensettingBit = false;
	
	private DeviceInfo currentDeviceInfo;
	private String deviceName = null;
	/**
	 * Stays 0 whenever the task is not a cloud scene. It is copied into the cmd field only when
	 * cloudsceneBit is true.
	 */
	private int cloudSceneNo = 0; //定时云场景编号

	/**
	 * This starting value is replaced in onCreate by the selected device's type before any other
	 * use. Every layout and branch decision below depends on it.
	 */
	private int gsmDeviceType = 75;

	/**
	 * Decides in modifyCrontab whether cmd carries cloudSceneNo and deviceType 153, or controlCmd
	 * and deviceType 7.
	 */
	private boolean cloudsceneBit = false;//云场景标识，否则是遥控器控制指令

	private Scene currentScene;
	/**
	 * True means "lower than", which is saved as minute bit 0x80 cleared. False means "higher
	 * than", which is saved with 0x80 set.
	 */
	private boolean tempLowerSetBit = false;
	/**
	 * Four 2-bit fields: bits 0-1 are channel 1, bits 2-3 channel 2, bits 4-5 channel 3 and bits
	 * 6-7 channel 4. gsmCloudSetOnClickDeal writes 0 for Close, 1 for Open, 2 for Dotmove and 3
	 * for Ignore, so 0xFF puts every channel in the Ignore state.
	 */
	private int controlCmd = 0xFF; //控制指令
	/**
	 * Same 2-bit layout for the second group, channels 21 to 24. It is always written to the
	 * task's data field.
	 */
	private int controlCmd2 = 0xFF; //控制指令第2路开关控制（主要用于九通道GSM控制）
	
	/**
	 * Handles only message 17, the reply timeout posted by modifyCrontab. The receiver removes 17
	 * when a reply arrives, so this branch runs only when no reply has come within 7 seconds.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 17:
				{
					Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					handler.removeMessages(17);//先移除定时再关闭弹出框
					PopupWindowUtil.disPopup(popupWindow);//关闭弹出框
					// The progress popup is closed first, so a later save is no longer blocked by
					// the pending-request check in modifyCrontab.
					ToastUtil.showToast(context,R.string.operation_faild);
					break;
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the user is sent to the login screen. super.onCreate
		// still runs before return because Android requires every Activity.onCreate to call it.
		if(!Constat.startApplicationServiceBit)
		{
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		
	    super.onCreate(savedInstanceState);

	    // Reads the type of the device at currentSelWifiDeviceIndex in the global list. Types 93,
	    // 96 and 133 each get their own layout, the group 98, 99, 100, 101, 110, 115 shares one,
	    // and every other type falls back to the 92 layout.
	    gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
	    if (gsmDeviceType == 93) {
	    	setContentView(R.layout.sunshinectlsetting93);	
	    } else if (gsmDeviceType == 96) {
	    	setContentView(R.layout.sunshinectlsetting96);	
	    } else if (gsmDeviceType == 98 || gsmDeviceType == 99 || gsmDeviceType == 100 || gsmDeviceType == 101 || gsmDeviceType == 110 || gsmDeviceType == 115) {
		setContentView(R.layout.sunshinectlsetting98);
	    } else if (gsmDeviceType == 133){
		setContentView(R.layout.sunshinectlsetting133);
	    }else{
		setContentView(R.layout.sunshinectlsetting92);
	    }
	    // Has to come after setContentView because initObject looks up views in the chosen layout.
	    // It also creates humidityModifyReceiver, which the next line registers.
	    initObject();

		// Replies to the request sent by modifyCrontab are delivered to this receiver through the
		// SUNSHINEMODIFY_ACTION broadcast.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.SUNSHINEMODIFY_ACTION);//注册广播接收器
	}
	
	protected void onResume()
	{
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(55);
		System.gc();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// On the login-redirect path of onCreate initObject never runs, so the receiver is still
		// null and there is nothing to unregister.
		if (humidityModifyReceiver != null)
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);//卸载广播接收器
	}
	
	private void initObject()
	{
		// Set first because every later lookup of resources, DAO construction and inflation goes
		// through it.
		context=this;
		//标题栏操作
		banner_back_bt=(Button)findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button)findViewById(R.id.banner_add_ib);
		// The push button is looked up only for push-capable types. For any other type pushmsg_btn
		// stays null, which is why every later use repeats this same type check.
		if (gsmDeviceType == 98 || gsmDeviceType == 99 || gsmDeviceType == 100 || gsmDeviceType == 101 || gsmDeviceType == 110 || gsmDeviceType == 115 || gsmDeviceType == 133) { //带推送设置的设备
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
	    banner_title_tv=(TextView)findViewById(R.id.tempctlset_title_tv);
	    String title=context.getResources().getString(R.string.gsmDeviveModifySunshineControl);
	    banner_title_tv.setText(title);
	    
	    tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
	    tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
	    tempvalue_setting_et=(EditText)findViewById(R.id.tempctl_setvalue_et);
	    // Typing is not checked here. modifyCrontab reads and validates the text only when the
	    // user saves.
	    tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	    
	    tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);//点击键盘Done键，消失键盘
	    crontab_device_select_btn=(TextView)findViewById(R.id.crontab_device_select_btn);
	    
	    // Created here rather than in onCreate so that it exists before onCreate registers it.
	    humidityModifyReceiver = new HumidityModifyReceiver();
	    crontabDao = new CrontabDao(context);
	    deviceInfos_list = new ArrayList<DeviceInfo>();
	    // The popup list starts with this single built-in entry: scene number 1, the "mode" string
	    // as its name, and the device type as its picture id. deviceInfos_list stays empty in this
	    // class, so the device rows come only from whatever the adapter is given.
	    scene_list=new ArrayList<Scene>();
	    Scene scene=new Scene();
	    scene.setSceneNo(1);
	    scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
	    scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
	    scene.setBak(0);
	    scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
	    scene_list.add(scene);

		// The extra must be present. The next line calls getHour on it, so a missing "crontab"
		// extra fails right there.
		crontab=(Crontab)getIntent().getSerializableExtra("crontab");//获取传递过来的任务
		
		int hour = crontab.getHour();
		int minute = crontab.getMinute();
		// deviceType 153 marks a cloud-scene task, whose cmd holds the scene number; both control
		// bytes are then set to 0xFF (all Ignore). Otherwise cmd and data are the two packed
		// channel bytes. Example: cmd 0x39 (binary 00 11 10 01) gives channel 1 = 1, channel 2 =
		// 2, channel 3 = 3, channel 4 = 0.
		if (crontab.getDeviceType() == 153) { //云场景
			controlCmd = 0xFF;
			controlCmd2 = 0xFF;
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
		} else {
			controlCmd = crontab.getCmd();
			controlCmd2 = crontab.getData();
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		// Finds the scene by number in the user's cloud-scene list. If the scene has since
		// disappeared, the label shows "unknown" while cloudSceneNo keeps the stored number.
		if (cloudsceneBit) {
			currentScene = null;
			for (int i=0; i< Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					currentScene = Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if (currentScene == null) {
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			} else {
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		} else {
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		// Here the hour field is the threshold value, not a clock hour. It is shown as plain
		// digits and parsed back into setHour on save.
		String hourStr = hour+"";

		// The minute field is read as a flag byte. Example: 0x90 selects "higher than" with push
		// on, and 0x10 selects "lower than" with push on.
		if ((minute & 0x80) == 0x80) { //最高位为1表示高于时
			tempLowerSetBit = false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checksunshinehigherthen);
		} else { //最高位为0表示低于时
			tempLowerSetBit = true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checksunshinelowerthen);
		}
		// The push state is decoded only for the types that have the push button. For other types
		// the 0x10 bit is not read.
		if (gsmDeviceType == 98 || gsmDeviceType == 99 || gsmDeviceType == 100 || gsmDeviceType == 101 || gsmDeviceType == 110 || gsmDeviceType == 115 || gsmDeviceType == 133) {
			//0x10位为1表示开启推送
			if ((minute & 0x10) == 0x10) {
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			} else {
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}
		tempvalue_setting_et.setText(hourStr);
		// Puts the cursor after the last digit so the user can edit the value straight away.
		tempvalue_setting_et.setSelection(hourStr.length());
		
		// A device record with fixed field values and the selected device's MAC. The single-device
		// branch of the popup list replaces it with the chosen entry.
		currentDeviceInfo=new DeviceInfo();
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
		
		// For the nine-channel type 76 the channel container is resized to full screen width and
		// the usable height scaled by 1080/1088. Example: a usable height of 1088 px gives 1080
		// px.
		if (gsmDeviceType == 76) {//9通道
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout tmpLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			tmpLinearLayout.setLayoutParams(layoutParams);
		}
		
		// Each channel's 2-bit state is shifted down and masked with 0x03, then mapped to an icon
		// and a label of the form "channel name:state name". Example: controlCmd 0xF7 gives
		// channel 1 = 3 and channel 2 = (0xF7 >> 2) & 3 = 1.
		int tmpChannelControlState = controlCmd & 0x03; //第1路开关
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
		String textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(textStr);
		
		tmpChannelControlState = (controlCmd >> 2) & 0x03; //第2路开关
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
		textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(textStr);
		
		tmpChannelControlState = (controlCmd >> 4) & 0x03; //第3路开关
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
		textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(textStr);
		
		tmpChannelControlState = (controlCmd >> 6) & 0x03; //第4路开关
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
		textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(textStr);
		// Only type 76 draws the second group when the screen opens. For other types these views
		// keep their layout defaults until a second-group button is pressed.
		if (gsmDeviceType == 76) { //9通道
			tmpChannelControlState = controlCmd2 & 0x03; //第1路开关
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
			textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(textStr);
			
			tmpChannelControlState = (controlCmd2 >> 2) & 0x03; //第2路开关
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
			textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(textStr);

			tmpChannelControlState = (controlCmd2 >> 4) & 0x03; //第3路开关
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
			textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(textStr);

			tmpChannelControlState = (controlCmd2 >> 6) & 0x03; //第4路开关
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
			textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(textStr);
		}
		
		// One listener serves the back, save and push buttons and tells them apart by view id.
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 98 || gsmDeviceType == 99 || gsmDeviceType == 100 || gsmDeviceType == 101 || gsmDeviceType == 110 || gsmDeviceType == 115 || gsmDeviceType == 133) { //带推送设置的设备
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// The adapter lists the built-in scene list first, then the user's cloud scenes, then
		// deviceInfos_list. onItemClick maps a position back to one of these lists in that same
		// order.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv=(ListView)deviceView.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter=new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Example with one built-in scene and three cloud scenes: position 0 is the
				// built-in scene, positions 1 to 3 are cloud scenes 0 to 2, and position 4 or
				// higher indexes the device list.
				if (position < scene_list.size()) { //默认场景
					// Choosing the built-in entry turns off cloud-scene mode but keeps controlCmd
					// and controlCmd2 as they were. Any earlier channel edits are therefore saved
					// again.
					cloudSceneNo = 0;
					cloudsceneBit=false;
					
					currentScene = scene_list.get(position);
					
					deviceName=currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if ((position - scene_list.size())<Constat.curUserCloudScenesSum.size()) { //云场景 
					// Choosing a cloud scene resets both control bytes to 0xFF and redraws every
					// channel as state 3. Only the scene number goes into cmd from then on, but
					// data still carries controlCmd2.
					controlCmd = 0xFF; //重置遥控指令
					controlCmd2 = 0xFF;
					cloudsceneBit=true;
					
					int tmpChannelControlState = controlCmd & 0x03; //第1路开关
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
					String textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(textStr);
					
					tmpChannelControlState = (controlCmd >> 2) & 0x03; //第2路开关
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
					textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(textStr);
					
					tmpChannelControlState = (controlCmd >> 4) & 0x03; //第3路开关
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
					textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(textStr);
					
					tmpChannelControlState = (controlCmd >> 6) & 0x03; //第4路开关
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
					textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(textStr);
					if (gsmDeviceType == 76) { //9通道
						tmpChannelControlState = controlCmd2 & 0x03; //第1路开关
						((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
						textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
						((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(textStr);
						
						tmpChannelControlState = (controlCmd2 >> 2) & 0x03; //第2路开关
						((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
						textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
						((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(textStr);

						tmpChannelControlState = (controlCmd2 >> 4) & 0x03; //第3路开关
						((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
						textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
						((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(textStr);

						tmpChannelControlState = (controlCmd2 >> 6) & 0x03; //第4路开关
						((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpChannelControlState,gsmDeviceType)));
						textStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpChannelControlState, gsmDeviceType);
						((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(textStr);
					}
					
					// The cloud list index is the position minus the number of built-in entries,
					// matching the order used by the adapter.
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					
					deviceName=currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else { //单个设备
					cloudSceneNo = 0;
					cloudsceneBit=false;
					
					// The device index subtracts both earlier lists. Example: with 1 built-in
					// scene and 3 cloud scenes, position 5 reads device 1.
					currentDeviceInfo=deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName=currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				// Whichever branch ran, the selection popup closes after a pick.
				disPopup(devicePopup);
			}
		});
		
		// The popup takes 350/640 of the screen width and 476/1088 of the usable height. Example:
		// a width of 1080 gives 590 px, and a height of 1088 gives 476 px.
		devicePopup= new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);
	    System.gc();
	}
	
	
	
	/**保存定时任务信息***/
	private void modifyCrontab()
	{
		// The guards run in order: test mode, login mode 1, then a request already pending. Each
		// one stops the save before any state changes.
		if(Constat.nowIsStepIntoTestModeBit)//测试模式不能修改信息
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return ;
		}
		if(MinaService.CURRENTLOGINMODE==1)
		{
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return ;
		}
		// popupWindow is the progress popup shown while a request is in flight. While it is
		// showing, a second tap on save is ignored, which keeps tmpCrontab unchanged until the
		// reply.
		if(popupWindow!=null&&popupWindow.isShowing())//如果正在执行命令，则不能再点击
		{
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return ;
		}
		String hourStr=tempvalue_setting_et.getText().toString();
		if(hourStr==null||hourStr.equals(""))
		{
			Log.d(TAG, "湿度值不能为空");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineControlBeNull);
			return ;
		}
		int hour;
		try {
			// Integer.valueOf throws for text that is not a decimal int, such as "12a" or a value
			// beyond the int range, and that produces the invalid-value toast.
			hour=Integer.valueOf(hourStr);
		} catch (NumberFormatException e) {
			Log.d(TAG, "湿度值无效");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
			return ;
		}
		// Only values up to 65535 are accepted. Example: "65535" passes and "65536" is rejected.
		if(hour>65535)
		{
			Log.d(TAG, "湿度值无效");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
			return ;
		}
		
		// A fresh task is built on every save. The original crontab stays untouched so the
		// comparison further down can detect "nothing changed".
		tmpCrontab=null;
		tmpCrontab = new Crontab();
		tmpCrontab.setReserved(gsmDeviceType); //保留单元写入GSM设备类型
		// The cmd field carries the scene number in cloud-scene mode and the packed channel byte
		// otherwise.
		if (cloudsceneBit) {
			tmpCrontab.setCmd(cloudSceneNo);
		} else {
			tmpCrontab.setCmd(controlCmd);
		}
		tmpCrontab.setData(controlCmd2);//九通道GSM控制命令
		
		// The name comes from the current cloud-scene list, found by number. If no scene matches,
		// the name is stored as "unknown" and the scene number is still sent.
		if(cloudsceneBit)//云场景这个位置是场景ID号
		{
			boolean isforfind=false;
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++)
			{
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo)
				{
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					isforfind=true;
					break;
				}
			}
			if(!isforfind)
				tmpCrontab.setName("unknown");
			// Cloud-scene tasks are stored with deviceType 153 and the others with 7. This is the
			// same 153 value that initObject checks when it loads a task.
			tmpCrontab.setDeviceType(153);
		}
		else
		{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(7);
		}
		
		// Reusing the original task number makes the request, and the later local update, replace
		// that task instead of adding a new one.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		tmpCrontab.setHour(hour);
		// The minute flags are assembled here. Example: "lower than" with push on gives 0x10, and
		// "higher than" with push off gives 0x80 (the &= 0xEF clears bit 4).
		int minutetmp = 0;
		if (tempLowerSetBit) { //低于时 0x00
			minutetmp = 0x00;
		} else { //高于时 0x80
			minutetmp = 0x80;
		}
		if (gsmDeviceType == 98 || gsmDeviceType == 99 || gsmDeviceType == 100 || gsmDeviceType == 101 || gsmDeviceType == 110 || gsmDeviceType == 115 || gsmDeviceType == 133) { //带推送设置的设备
			if (pushmsgopensettingBit) {
				minutetmp |= 0x10;
			} else {
				minutetmp &= 0xEF;
			}
		}
		tmpCrontab.setMinute(minutetmp);
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		
		// Only the 0x80 and 0x10 bits of the stored minute take part in the comparison. Example: a
		// stored 0x95 masks to 0x90 and counts as equal to a new 0x90. When cmd, data, type,
		// threshold and flags all match, nothing is sent.
		int nowMinutetmp = crontab.getMinute() & 0x90; //只比较0x80和0x10两位
		if(crontab.getCmd()==tmpCrontab.getCmd() 
				&& crontab.getData()==tmpCrontab.getData() 
				&&crontab.getDeviceType()==tmpCrontab.getDeviceType()
				&&crontab.getHour()==tmpCrontab.getHour()
				&&nowMinutetmp==tmpCrontab.getMinute()
				)
		{
			Log.d(TAG, "\ufffd\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7481\u7b79\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.sunshinecontrol_didnot_modify);
			return ;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd"+crontab.toString());
		// The progress popup is shown before sending. This also arms the pending-request guard at
		// the top of this method.
		popupWindow=PopupWindowUtil.showProgressPopup(context, popupWindow);
		
		TableManage tableManage=new TableManage();
		try {
			// The request is built from the selected device's MAC, operation code 1, the new task,
			// the table name "crontab" and the device type.
			cmd=tableManage.getTableManagementReq(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
					1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// Any older timeout is cleared before a new 7000 ms one is queued, so only the latest save
		// can raise the failure toast.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000L);//如果7秒后没响应则提示操作失败
		// Whatever the second attempt returns, the wait ends either with a reply broadcast or with
		// message 17 firing.
		if(0!=MinaService.send(cmd))//发送命令如果失败
		{
			MinaService.send(cmd);//再次发一次
		}
	}

	
	/**
	 * Opens the device-selection popup when the select text, its icon or its arrow is clicked.
	 * Other views are ignored.
	 */
	public void crontabOnClick(View v) {
		int vID = v.getId();
		if (vID == R.id.crontab_device_select_btn || vID == R.id.icon_device || vID == R.id.arrow_device) {
			showPopup(devicePopup, deviceView);
		}
	}
	
	/**显示气泡**/
	private void showPopup(PopupWindow mPopupWindow,View mView)
	{
		// With outside touch enabled and a background drawable set, a tap outside the popup closes
		// it. Focusable lets the popup take key events such as back.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
        // Shows the popup centred on the screen only when it is not already showing.
        if (mPopupWindow != null && !mPopupWindow.isShowing() && mView != null) {
        	mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);  
        }
	}
	
	/**
	 * Shared listener for the title-bar buttons. Save goes through modifyCrontab, and the push
	 * button only toggles local state that the next save encodes.
	 */
	private class BannerOnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.banner_back_bt://返回按钮
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			// Flips the push flag and its icon. Nothing is sent until the user saves.
			case R.id.pushmsgsetting_btn: //推送信息的显示设置
				if (gsmDeviceType == 98 || gsmDeviceType == 99 || gsmDeviceType == 100 || gsmDeviceType == 101 || gsmDeviceType == 110 || gsmDeviceType == 115 || gsmDeviceType == 133) {
					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			}
		}
	}
	

	/**关闭气泡**/
	private void disPopup(PopupWindow mPopupWindow)
	{
		// Closes the given popup only if it exists and is showing, so repeated calls are harmless.
		if(mPopupWindow!=null&&mPopupWindow.isShowing())
		{
			mPopupWindow.dismiss();
		}
	}
	

	/**高于时设置***/
	public void tempHigherSettingFun(View v) {
		// Selects "higher than". The choice takes effect as minute bit 0x80 on the next save.
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checksunshinehigherthen);
	}
	
	/**低于时设置***/
	public void tempLowerSettingFun(View v) {
		// Selects "lower than", which the next save encodes with minute bit 0x80 cleared.
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checksunshinelowerthen);
	}
	
	//云场景控制设置处理
	public void gsmCloudSetOnClickDeal(View v)
	{
		// Each button clears its channel's 2-bit field with a mask (0xFC, 0xF3, 0xCF or 0x3F) and
		// ORs in the new state. Example: starting from 0xFF, Open2 gives 0xFF & 0xF3 = 0xF3, then
		// 0xF3 | 0x04 = 0xF7. controlCmd reaches the saved cmd field only when cloudsceneBit is
		// false.
		int vID = v.getId();
		if (gsmDeviceType == 76) { //9通道
			
			// The type 76 branch redraws all eight channels after any press.
			switch(vID){
				case R.id.gsmcloudscene_set_Dotmove1:
					controlCmd &=0xFC;
					controlCmd |=0x02;
					break;
				case R.id.gsmcloudscene_set_Dotmove2:
					controlCmd &=0xF3;
					controlCmd |=0x08;
					break;
				case R.id.gsmcloudscene_set_Dotmove3:
					controlCmd &=0xCF;
					controlCmd |=0x20;
					break;
				case R.id.gsmcloudscene_set_Dotmove4:
					controlCmd &=0x3F;
					controlCmd |=0x80;
					break;
				case R.id.gsmcloudscene_set_Open1:
					controlCmd &=0xFC;
					controlCmd |=0x01;
					break;
				case R.id.gsmcloudscene_set_Open2:
					controlCmd &=0xF3;
					controlCmd |=0x04;
					break;
				case R.id.gsmcloudscene_set_Open3:
					controlCmd &=0xCF;
					controlCmd |=0x10;
					break;
				case R.id.gsmcloudscene_set_Open4:
					controlCmd &=0x3F;
					controlCmd |=0x40;
					break;
				case R.id.gsmcloudscene_set_Ignore1:
					controlCmd &=0xFC;
					controlCmd |=0x03;
					break;
				case R.id.gsmcloudscene_set_Ignore2:
					controlCmd &=0xF3;
					controlCmd |=0x0C;
					break;
				case R.id.gsmcloudscene_set_Ignore3:
					controlCmd &=0xCF;
					controlCmd |=0x30;
					break;
				case R.id.gsmcloudscene_set_Ignore4:
					controlCmd &=0x3F;
					controlCmd |=0xC0;
					break;
				case R.id.gsmcloudscene_set_Close1:
					controlCmd &=0xFC;
					break;
				case R.id.gsmcloudscene_set_Close2:
					controlCmd &=0xF3;
					break;
				case R.id.gsmcloudscene_set_Close3:
					controlCmd &=0xCF;
					break;
				case R.id.gsmcloudscene_set_Close4:
					controlCmd &=0x3F;
					break;
					
					
				// The second group uses the same masks and values on controlCmd2. Example:
				// Ignore23 on 0x00 gives 0x30, and channel 23 then reads (0x30 >> 4) & 3 = 3.
				case R.id.gsmcloudscene_set_Dotmove21:
					controlCmd2 &=0xFC;
					controlCmd2 |=0x02;
					break;
				case R.id.gsmcloudscene_set_Dotmove22:
					controlCmd2 &=0xF3;
					controlCmd2 |=0x08;
					break;
				case R.id.gsmcloudscene_set_Dotmove23:
					controlCmd2 &=0xCF;
					controlCmd2 |=0x20;
					break;
				case R.id.gsmcloudscene_set_Dotmove24:
					controlCmd2 &=0x3F;
					controlCmd2 |=0x80;
					break;
				case R.id.gsmcloudscene_set_Open21:
					controlCmd2 &=0xFC;
					controlCmd2 |=0x01;
					break;
				case R.id.gsmcloudscene_set_Open22:
					controlCmd2 &=0xF3;
					controlCmd2 |=0x04;
					break;
				case R.id.gsmcloudscene_set_Open23:
					controlCmd2 &=0xCF;
					controlCmd2 |=0x10;
					break;
				case R.id.gsmcloudscene_set_Open24:
					controlCmd2 &=0x3F;
					controlCmd2 |=0x40;
					break;
				case R.id.gsmcloudscene_set_Ignore21:
					controlCmd2 &=0xFC;
					controlCmd2 |=0x03;
					break;
				case R.id.gsmcloudscene_set_Ignore22:
					controlCmd2 &=0xF3;
					controlCmd2 |=0x0C;
					break;
				case R.id.gsmcloudscene_set_Ignore23:
					controlCmd2 &=0xCF;
					controlCmd2 |=0x30;
					break;
				case R.id.gsmcloudscene_set_Ignore24:
					controlCmd2 &=0x3F;
					controlCmd2 |=0xC0;
					break;
				case R.id.gsmcloudscene_set_Close21:
					controlCmd2 &=0xFC;
					break;
				case R.id.gsmcloudscene_set_Close22:
					controlCmd2 &=0xF3;
					break;
				case R.id.gsmcloudscene_set_Close23:
					controlCmd2 &=0xCF;
					break;
				case R.id.gsmcloudscene_set_Close24:
					controlCmd2 &=0x3F;
					break;
	
			}
			
			//第1路开关显示
			int tmpValueTmp = controlCmd & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			//第2路开关显示
			tmpValueTmp = (controlCmd >> 2) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			//第3路开关显示
			tmpValueTmp = (controlCmd >> 4) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			//第4路开关显示
			tmpValueTmp = (controlCmd >> 6) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			
			//第21路开关显示
			int tmpControlValueTmp = controlCmd2 & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			
			//第22路开关显示
			tmpControlValueTmp = (controlCmd2 >> 2) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			
			//第23路开关显示
			tmpControlValueTmp = (controlCmd2 >> 4) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			
			//第24路开关显示
			tmpControlValueTmp = (controlCmd2 >> 6) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			

		} else {
			// For other types the switch is identical. Afterwards all of the first group is
			// redrawn, but only the second-group channel whose button was pressed.
			switch(vID){
				case R.id.gsmcloudscene_set_Dotmove1:
					controlCmd &=0xFC;
					controlCmd |=0x02;
					break;
				case R.id.gsmcloudscene_set_Dotmove2:
					controlCmd &=0xF3;
					controlCmd |=0x08;
					break;
				case R.id.gsmcloudscene_set_Dotmove3:
					controlCmd &=0xCF;
					controlCmd |=0x20;
					break;
				case R.id.gsmcloudscene_set_Dotmove4:
					controlCmd &=0x3F;
					controlCmd |=0x80;
					break;
				case R.id.gsmcloudscene_set_Open1:
					controlCmd &=0xFC;
					controlCmd |=0x01;
					break;
				case R.id.gsmcloudscene_set_Open2:
					controlCmd &=0xF3;
					controlCmd |=0x04;
					break;
				case R.id.gsmcloudscene_set_Open3:
					controlCmd &=0xCF;
					controlCmd |=0x10;
					break;
				case R.id.gsmcloudscene_set_Open4:
					controlCmd &=0x3F;
					controlCmd |=0x40;
					break;
				case R.id.gsmcloudscene_set_Ignore1:
					controlCmd &=0xFC;
					controlCmd |=0x03;
					break;
				case R.id.gsmcloudscene_set_Ignore2:
					controlCmd &=0xF3;
					controlCmd |=0x0C;
					break;
				case R.id.gsmcloudscene_set_Ignore3:
					controlCmd &=0xCF;
					controlCmd |=0x30;
					break;
				case R.id.gsmcloudscene_set_Ignore4:
					controlCmd &=0x3F;
					controlCmd |=0xC0;
					break;
				case R.id.gsmcloudscene_set_Close1:
					controlCmd &=0xFC;
					break;
				case R.id.gsmcloudscene_set_Close2:
					controlCmd &=0xF3;
					break;
				case R.id.gsmcloudscene_set_Close3:
					controlCmd &=0xCF;
					break;
				case R.id.gsmcloudscene_set_Close4:
					controlCmd &=0x3F;
					break;


				case R.id.gsmcloudscene_set_Dotmove21:
					controlCmd2 &=0xFC;
					controlCmd2 |=0x02;
					break;
				case R.id.gsmcloudscene_set_Dotmove22:
					controlCmd2 &=0xF3;
					controlCmd2 |=0x08;
					break;
				case R.id.gsmcloudscene_set_Dotmove23:
					controlCmd2 &=0xCF;
					controlCmd2 |=0x20;
					break;
				case R.id.gsmcloudscene_set_Dotmove24:
					controlCmd2 &=0x3F;
					controlCmd2 |=0x80;
					break;
				case R.id.gsmcloudscene_set_Open21:
					controlCmd2 &=0xFC;
					controlCmd2 |=0x01;
					break;
				case R.id.gsmcloudscene_set_Open22:
					controlCmd2 &=0xF3;
					controlCmd2 |=0x04;
					break;
				case R.id.gsmcloudscene_set_Open23:
					controlCmd2 &=0xCF;
					controlCmd2 |=0x10;
					break;
				case R.id.gsmcloudscene_set_Open24:
					controlCmd2 &=0x3F;
					controlCmd2 |=0x40;
					break;
				case R.id.gsmcloudscene_set_Ignore21:
					controlCmd2 &=0xFC;
					controlCmd2 |=0x03;
					break;
				case R.id.gsmcloudscene_set_Ignore22:
					controlCmd2 &=0xF3;
					controlCmd2 |=0x0C;
					break;
				case R.id.gsmcloudscene_set_Ignore23:
					controlCmd2 &=0xCF;
					controlCmd2 |=0x30;
					break;
				case R.id.gsmcloudscene_set_Ignore24:
					controlCmd2 &=0x3F;
					controlCmd2 |=0xC0;
					break;
				case R.id.gsmcloudscene_set_Close21:
					controlCmd2 &=0xFC;
					break;
				case R.id.gsmcloudscene_set_Close22:
					controlCmd2 &=0xF3;
					break;
				case R.id.gsmcloudscene_set_Close23:
					controlCmd2 &=0xCF;
					break;
				case R.id.gsmcloudscene_set_Close24:
					controlCmd2 &=0x3F;
					break;
			}
			
			//第1路开关显示
			int tmpValueTmp = controlCmd & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			//第2路开关显示
			tmpValueTmp = (controlCmd >> 2) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			//第3路开关显示
			tmpValueTmp = (controlCmd >> 4) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));
			
			//第4路开关显示
			tmpValueTmp = (controlCmd >> 6) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpValueTmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpValueTmp, gsmDeviceType));

			//第2组开关只刷新被点击的那一路
			if (vID == R.id.gsmcloudscene_set_Dotmove21 || vID == R.id.gsmcloudscene_set_Open21 || vID == R.id.gsmcloudscene_set_Ignore21 || vID == R.id.gsmcloudscene_set_Close21) {
				// Each of these branches matches only the four button ids of one channel, so
				// second-group views that were never touched are not redrawn.
				int tmpControlValueTmp = controlCmd2 & 0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			} else if (vID == R.id.gsmcloudscene_set_Dotmove22 || vID == R.id.gsmcloudscene_set_Open22 || vID == R.id.gsmcloudscene_set_Ignore22 || vID == R.id.gsmcloudscene_set_Close22) {
				int tmpControlValueTmp = (controlCmd2 >> 2) & 0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			} else if (vID == R.id.gsmcloudscene_set_Dotmove23 || vID == R.id.gsmcloudscene_set_Open23 || vID == R.id.gsmcloudscene_set_Ignore23 || vID == R.id.gsmcloudscene_set_Close23) {
				int tmpControlValueTmp = (controlCmd2 >> 4) & 0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			} else if (vID == R.id.gsmcloudscene_set_Dotmove24 || vID == R.id.gsmcloudscene_set_Open24 || vID == R.id.gsmcloudscene_set_Ignore24 || vID == R.id.gsmcloudscene_set_Close24) {
				int tmpControlValueTmp = (controlCmd2 >> 6) & 0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpControlValueTmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":" + DeviceUtil.getGsmControlStateName(context, tmpControlValueTmp, gsmDeviceType));
			}
		}
	}
	
	//广播接收器
	private class HumidityModifyReceiver extends BroadcastReceiver
	{
		/**
		 * Raw bytes of the latest broadcast. They are replaced on every onReceive.
		 */
		private byte[] receData;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			// Only flag 255 is processed. A missing extra defaults to -1 and is ignored.
			int flag=intent.getIntExtra("flag", -1);
			receData=intent.getByteArrayExtra("receData");
			if(flag==255)
			{
				if(receData==null)
					return ;
				int dataLen=receData.length;
				// Bytes 4 and 5 must read 'm','h' before the payload is unpacked.
				char c1=(char)(receData[4]&0xFF);
				char c2=(char)(receData[5]&0xFF);
				if(c1=='m'&&c2=='h')
				{
					// The payload length is stored big-endian in bytes 20 and 21, and the payload
					// starts at byte 22. Example: 0x00,0x08 gives arrLen 8, so the frame needs at
					// least 30 bytes.
					if(dataLen<24)
						return;
					int arrLen=((receData[20]&0xFF)*256)+(receData[21]&0xFF);
					if(dataLen<22+arrLen)
						return ;
					// The payload is repacked behind a 4-byte header: 'h','d', then the total
					// length as high and low bytes. Example: arrLen 8 gives a length of 12, so
					// data[2] = 0 and data[3] = 12.
					byte[] data=new byte[4+arrLen];//将指令解析出来，方便处理所有情况
					System.arraycopy(receData, 22, data, 4, data.length-4);
					data[0]=(byte)'h';
					data[1]=(byte)'d';
					data[2]=(byte)(data.length/256);
					data[3]=(byte)(data.length%256);
					char command1=(char)(data[4]&0xFF);
					char command2=(char)(data[5]&0xFF);
					// A payload starting with "wt" is a command result whose code sits at data[7].
					// 0 means success.
					if (command1 == 'w' && command2 == 't')//表示执行命令结果
					{
						// The timeout is cancelled as soon as any result arrives, so the failure
						// toast from message 17 cannot also appear.
						handler.removeMessages(17);
						int resultType=data[7]&0x000000FF;
						Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7["+resultType+"]");
						if(resultType==0)//成功
						{
							// On success the task built at send time is written to the local table
							// under its task number and the device MAC. The progress popup is
							// closed and the screen finishes.
							crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(),
									tmpCrontab.getCmd(), tmpCrontab.getData(), tmpCrontab.getReserved(),
									tmpCrontab.getYear(), tmpCrontab.getMonth(), tmpCrontab.getDay(),
									tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(),
									tmpCrontab.getWeek(), 
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), tmpCrontab.getDelayParam2(), 
									tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(), 
									tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(), 
									tmpCrontab.getDelayParam9(), tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(),
									tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), tmpCrontab.getDelayParam14(),
									tmpCrontab.getDelayParam15());
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context, R.string.operation_success);
							finish();
						}
						else
						{
							// On a failure code the progress popup closes and the screen stays
							// open, so the user can change values and save again.
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context,R.string.operation_faild);
						}
					}
				}
			}
		}
		
	}
}
