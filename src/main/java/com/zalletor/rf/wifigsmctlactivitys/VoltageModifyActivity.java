/*
 * Edits a stored Crontab entry used as a voltage rule for the currently selected GSM device, then
 * sends the change to the server. onCreate takes the entry from the intent, and initObject decodes
 * it into on-screen state: voltage from hour, direction and push flags from minute bits, and
 * channel states or a cloud scene from cmd and data. The click handlers change that state.
 * modifyCrontab packs it into tmpCrontab, sends it through MinaService and posts a 7-second
 * timeout on handler. HumidityModifyReceiver waits for the matching reply, cancels the timeout
 * and, on success, writes tmpCrontab through CrontabDao before closing the screen.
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

public class VoltageModifyActivity extends Activity {
	private String TAG="VoltageModifyActivity";
	
	private Context context;
	private Button banner_back_bt,banner_add_ib;
	private ImageButton pushmsg_btn;
	/**
	 * True when push messages are on for this rule. It is read from minute bit 0x10 and written
	 * back into it by modifyCrontab, and only the type 103 push button can change it.
	 */
	private boolean pushmsgopensettingBit=false;
	
	private TextView banner_title_tv;
	
	private BannerOnClick bannerOnClick;//头部控件响应
	private Button tempHigherSetBtn,tempLowerSetBtn;
	private EditText tempvalue_setting_et;//设置电压大小
	private TextView crontab_device_select_btn;//定时设备
    private ListView  cront_device_selcet_lv;  //定时设备的ListView  
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;//定时设备的adapter
    private View deviceView; //定时设备
    
    private String deviceName=null;//定时设备名称
    /**
     * Number of the chosen cloud scene, reset to 0 whenever a non-cloud row is chosen;
     * modifyCrontab sends it as cmd while cloudsceneBit is true.
     */
    private int cloudSceneNo=0;
    /**
     * Replaced in onCreate by the selected device's type. It decides which optional parts are
     * used: the push button for 103, and the second channel bank plus the resized layout for 76.
     */
    private int gsmDeviceType=75;
    /**
     * Decides whether modifyCrontab stores cmd as a scene number with device type 153, or as
     * channel byte one with device type 7.
     */
    private boolean cloudsceneBit=false;//当前是否选择的云场景
    
    /**
     * True for the lower-than rule and false for higher-than; modifyCrontab turns false into
     * minute bit 0x80.
     */
    private boolean tempLowerSetBit=false;
    /**
     * Four 2-bit channel states, with channel n in bits 2(n-1) and 2n-1. The Close, Open, Dotmove
     * and Ignore buttons set 0, 1, 2 and 3, and 0xff means every channel is 3.
     */
    private int controlCmd=0xff;
    /**
     * Same layout for channels 21-24; stored in the entry's data field and drawn only for device
     * type 76.
     */
    private int controlCmd2=0xff;
        
    private HumidityModifyReceiver humidityModifyReceiver;//接收报文的广播
    /**
     * Progress popup shown during a save. Its visibility blocks a second submission, and both the
     * reply and the timeout dismiss it.
     */
    private PopupWindow popupWindow;//当前提示信息
    
    /**
     * Holds the single built-in row created in initObject, which fills the first positions of the
     * selection list.
     */
    private List<Scene> scene_list;//情景模式
	private List<DeviceInfo> deviceInfos_list;//支持的设备model
    
	/**
	 * Built once in initObject and reused; crontabOnClick shows it and any row choice closes it.
	 */
	private PopupWindow devicePopup;//设备列表
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;
	
	/**
	 * crontab is the entry from the intent and serves as the baseline for change detection and for
	 * its entry number; tmpCrontab is the edited copy built by modifyCrontab and saved by the
	 * receiver once the server accepts it.
	 */
	private Crontab crontab,tmpCrontab;
	private CrontabDao crontabDao;
	/**
	 * Request packet from the latest modifyCrontab call; the retry send reuses the same bytes.
	 */
	private byte[] cmd;//向服务器发送的数据包
	//命令执行超时处理
	private Handler handler = new Handler() 
    {
        // The handler is created on the main thread with the default constructor, so messages run
        // there. Message 17 is posted by modifyCrontab 7000 ms after a send and removed by the
        // receiver when the reply arrives, so reaching it means no reply came in time.
        @Override
        public void handleMessage(Message msg) 
        {  
            switch (msg.what) 
            {            
	            case 17://设置定时的命令操作超时
	            {
	            	Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
	            	//没有收到服务器的应答，视为命令执行超时或者失败
	            	handler.removeMessages(17);
					// Closes the progress popup opened by modifyCrontab, so its isShowing check no
					// longer blocks a new save.
					PopupWindowUtil.disPopup(popupWindow);
	    			//提示操作失败
	    			ToastUtil.showToast(context, R.string.operation_faild);
	            	
	            	break;
	            }
	            
            }
        }
    };
    
	/**
	 * When the application service is not running, the screen opens LoginActivity and closes.
	 * super.onCreate is still called on that path because Android throws if an activity skips it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		if(Constat.startApplicationServiceBit==false)
		{
			startActivity(new Intent(getApplication(), com.zalletor.rf.wifigsmctlactivitys.LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		
		super.onCreate(savedInstanceState);
		
		// Must run before initObject, which branches on gsmDeviceType when choosing widgets and
		// decoding state.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
	  
		setContentView(R.layout.voltagectlsetting103);

		initObject();
		// Registered after initObject because the receiver object is created there; it listens for
		// Constat.VOLTAGEMODIFY_ACTION until onDestroy.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.VOLTAGEMODIFY_ACTION);//注册广播
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		System.gc();
		// Records 67 as the application's current activity flag each time the screen comes back to
		// the foreground.
		ZalletorApplication.getInstance().setActivityFlag(67);	
		System.gc();
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The receiver is null when onCreate took the login redirect, since initObject never ran;
		// the check skips unregistering in that case.
		if(humidityModifyReceiver!=null)
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
	}
	/**
	 * Finds the views, decodes the passed-in entry into the editing fields, draws the channel
	 * states and builds the selection popup. It reads Constat.curUserDevicesSum at
	 * currentSelWifiDeviceIndex throughout, so that index has to point at a valid device.
	 */
	private void initObject()
	{
		context=this;
		banner_back_bt=(Button) findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button) findViewById(R.id.banner_add_ib);
        // The push button is looked up only for type 103, and every later use of pushmsg_btn sits
        // behind the same check.
        if(gsmDeviceType==103)
		    pushmsg_btn=(ImageButton) findViewById(R.id.pushmsgsetting_btn);
		
		banner_title_tv=(TextView) findViewById(R.id.tempctlset_title_tv);
		String bannerTitle=context.getResources().getString(R.string.gsmDeviveModifyVoltageControl);
		banner_title_tv.setText(bannerTitle);
		
		tempHigherSetBtn=(Button) findViewById(R.id.temp_sethigher_btn);//电压高于
		tempLowerSetBtn=(Button) findViewById(R.id.temp_setlower_btn);//电压低于
		tempvalue_setting_et=(EditText) findViewById(R.id.tempctl_setvalue_et);//电压值
		tempvalue_setting_et.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				String str = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Shows a Done action on the soft keyboard for the voltage field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn=(TextView) findViewById(R.id.crontab_device_select_btn);
        
		humidityModifyReceiver=new HumidityModifyReceiver();
		crontabDao=new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();	
		 
		scene_list = new ArrayList<Scene>();				
		// Builds the single built-in row of the selection list, tied to the selected device
		// through its type (used as picture id) and its MAC address.
		Scene s= new Scene();
		s.setSceneNo(1);	
		
		s.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		s.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		s.setBak(0);
		s.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(s);	
		
		//设置页面上各区域的默认显示
		crontab=(Crontab)this.getIntent().getSerializableExtra("crontab");
		// The entry's hour holds the voltage value and its minute holds flag bits, both decoded
		// below.
		int hourValue=crontab.getHour();
		int minuteValue=crontab.getMinute();
		
		// A stored device type of 153 marks a cloud-scene entry: its cmd is the scene number and
		// the channel states start as 0xff. Any other type carries the channel bytes in cmd and
		// data.
		if(crontab.getDeviceType()==153)//场景
		{
			controlCmd=0xff;
			controlCmd2=0xff;
			cloudSceneNo=crontab.getCmd();
			cloudsceneBit=true;
		}
		else
		{
			controlCmd=crontab.getCmd();
			controlCmd2=crontab.getData();
			cloudSceneNo=0;
			cloudsceneBit=false;
		}
					
		if(cloudsceneBit)//云场景
		{
			currentScene=null;
			// Looks the scene number up among the user's cloud scenes. If no entry matches, for
			// example a number no longer in that list, the label shows "unknown".
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++)
			{
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo)
				{
					currentScene=Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}	
			
			if(currentScene==null)
			{
				deviceName="unknown";
				crontab_device_select_btn.setText(deviceName);
			}
			else
			{
				deviceName=currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}				
		}
		else//非云场景
		{
			deviceName=context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		String voltageShow=""+hourValue;
		
		//最高位为1表示电压高于，为0表示电压低于
		if((minuteValue&0x80)==0x80) //电压高于
		{
			// Example: minute 0x90 has 0x80 set, so the rule is higher-than, and on type 103 bit
			// 0x10 turns push on. Minute 0x00 means lower-than with push off.
			tempLowerSetBit=false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckvoltagelowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checkvoltagehigherthen);
		}
		else//电压低于
		{
			tempLowerSetBit=true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckvoltagehigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkvoltagelowerthen);
		}
		
		if(gsmDeviceType==103)
		{
			// Bit 0x10 of minute is the push flag, decoded only where the push button exists.
			if((minuteValue&0x10)==0x10) //开启推送消息
			{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit=true;
			}
			else
			{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit=false;
			}
		}
		
		tempvalue_setting_et.setText(voltageShow);//设置电压值
		// Places the cursor after the last digit.
		tempvalue_setting_et.setSelection(voltageShow.length());
		
		// Default target for the device-control rows, built from fixed values and the selected
		// device's MAC; it is replaced when a device row is picked.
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
		
		if(gsmDeviceType==76)
	    {
	         LinearLayout.LayoutParams mLayoutParmas;
			
			// For type 76 the scroll area gets the full screen width and 1080/1088 of the height
			// below the status bar; for example, 1920 px gives 1920*1080/1088 = 1905 px.
			mLayoutParmas= new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout frameScrollViewLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			frameScrollViewLayout.setLayoutParams(mLayoutParmas);
	    }
		
		//各路通道的控制状态显示        	
    	int temp=controlCmd&0x03;
    	// Each channel's state is a 2-bit field taken by shifting and masking. The same value
    	// selects the icon through SceneUtil and the state name through DeviceUtil, which is shown
    	// after the channel's name. Channel 1 uses bits 0-1.
    	int temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(temppicid));           	
    	((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
           	
    	// Channel 2 uses bits 2-3: for controlCmd 0x07, (0x07>>2)&0x03 = 1.
    	temp=(controlCmd>>2)&0x03;
    	temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
       
    	// Channel 3 uses bits 4-5 and channel 4 uses bits 6-7; with 0xff every channel decodes as
    	// 3.
    	temp=(controlCmd>>4)&0x03;
    	temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
       
    	temp=(controlCmd>>6)&0x03;
    	temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
       
        // The second byte, controlCmd2, is decoded into channels 21-24 the same way, but only for
        // type 76.
        if(gsmDeviceType==76)
        {
    	    temp=controlCmd2&0x03;
    	    temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
    	
    	    temp=(controlCmd2>>2)&0x03;
    	    temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
        
    	    temp=(controlCmd2>>4)&0x03;
    	    temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
        
    	    temp=(controlCmd2>>6)&0x03;
    	    temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
    	    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(temppicid));
    	    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
        }
		
		// One listener serves the back, save and, on type 103, push buttons; BannerOnClick
		// dispatches by view id.
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType==103)
		    pushmsg_btn.setOnClickListener(bannerOnClick);
		
		LayoutInflater inflater = LayoutInflater.from(context);  //定时设备选择页
    	// The selection list lives in a separately inflated view that devicePopup shows later.
    	deviceView=inflater.inflate(R.layout.crontab_device_select, null);
    	
       	cront_device_selcet_lv=(ListView)deviceView.findViewById(R.id.timing_device_select);              	
       	// Rows come from three lists in order: scene_list, then the cloud scenes, then
       	// deviceInfos_list. onItemClick below relies on this order to map a position back to its
       	// list.
       	crontabDeviceSelectAdapter=new SelectCrontabDeviceEventAdapter(context, scene_list,Constat.curUserCloudScenesSum,deviceInfos_list);               	
       	cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);  
       	//定时设备选择的监听
       	cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: with one built-in scene and three cloud scenes, position 0 is the
				// built-in row, positions 1-3 are cloud scenes 0-2, and position 4 onward indexes
				// deviceInfos_list from 0.
				if(position < scene_list.size())//默认情景
				{
					// This branch clears the cloud selection but leaves controlCmd and controlCmd2
					// unchanged.
					cloudSceneNo=0;
					cloudsceneBit=false;

					//获取当前默认情景的名称
	            	currentScene=scene_list.get(position);
	            	deviceName=currentScene.getSceneName();
	            	crontab_device_select_btn.setText(deviceName);
				}
				else if( position - scene_list.size()< Constat.curUserCloudScenesSum.size())//云情景
				{ 
	            	//所有通道的控制状态重置为0xff
					controlCmd=0xff;
					// Picking a cloud scene sets every channel field in both bytes to 3 and
					// redraws them. The panel then matches the data value of 0xff that
					// modifyCrontab stores.
					controlCmd2=0xff;
			    	cloudsceneBit=true;
			    	//各路通道的控制状态显示        	
			       	int temp=controlCmd&0x03;
			       	int temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
			       	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(temppicid));
			       	((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
	            	
	            	temp=(controlCmd>>2)&0x03;
	            	temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
	               
	            	temp=(controlCmd>>4)&0x03;
	            	temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
	               
	            	temp=(controlCmd>>6)&0x03;
	            	temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
	               
			         if(gsmDeviceType==76)
			         {
	            	     temp=controlCmd2&0x03;
	            	     temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	     ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	     ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 

	            	     temp=(controlCmd2>>2)&0x03;
	            	     temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	     ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	     ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
	        
	            	     temp=(controlCmd2>>4)&0x03;
	            	     temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	     ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	     ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
	        
	            	     temp=(controlCmd2>>6)&0x03;
	            	     temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
	            	     ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(temppicid));
	            	     ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
			         }
	               
					// The cloud scene index is the position minus the built-in rows.
					currentScene=Constat.curUserCloudScenesSum.get(position- scene_list.size());
					deviceName=currentScene.getSceneName();
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}
				else//设备控制
				{
					cloudSceneNo=0;
					cloudsceneBit=false;
					// Device rows are indexed after both earlier lists.
					currentDeviceInfo=deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName=currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);				
				}
				// Every choice closes the popup.
				disPopup(devicePopup);
			}});
       	
       	// The popup takes 350/640 of the screen width and 476/1088 of the height below the status
       	// bar; on a 1080 px wide screen the width is 350*1080/640 = 590 px.
       	devicePopup = new PopupWindow(deviceView,350*ScreenPixel.SCREEN_WIDTH/640, 476*Constat.NoStatusScreenHeight/1088);
       		    
		System.gc();
	}
	
	
	 /**
	  * Validates the input, builds tmpCrontab from the current screen state and skips sending when
	  * nothing changed. Otherwise it shows a progress popup, posts the timeout and sends the
	  * request. The result is handled later by HumidityModifyReceiver, not here.
	  */
	 private void modifyCrontab()
	 {
		 // Trial mode and login mode 1 both stop here with a message, before anything is built or
		 // sent.
		 if(Constat.nowIsStepIntoTestModeBit==true)//如果是试用模式
		 {
			 ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			 return;
		 }
		 
		 if(MinaService.CURRENTLOGINMODE==1)//当前登录模式无修改定时权限
		 {
			 ToastUtil.showToast(context, R.string.youhasnopermission);
			 return;
		 }
		 
		 
		 // A visible progress popup means a request is still waiting for its reply or timeout, so
		 // a second tap is ignored.
		 if(popupWindow!=null&&popupWindow.isShowing())
		 {
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		 }
		 
		 String tempStr=tempvalue_setting_et.getText().toString();
		 if(tempStr==null||tempStr.equals(""))
		 {
			 Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			 ToastUtil.showToast(context, R.string.gsmDeviveVoltageControlBeNull);
			 return;
		 }
		 
		 // The text is parsed as an int, and values above 380 are rejected: "381" fails and "380"
		 // passes.
		 int tempInt=Integer.valueOf(tempStr);
		 if(tempInt>380)
		 {
			 Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
			 ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlValueError);
			 return;
		 }
		 
		 tmpCrontab=null;
		 tmpCrontab=new Crontab();//声明并初始化电压控制设置参数
		 
		 // reserved stores the selected device's type.
		 tmpCrontab.setReserved(gsmDeviceType);
		 // For a cloud scene, cmd holds the scene number; otherwise it holds channel byte one.
		 // data always gets controlCmd2, which is 0xff whenever a cloud scene was loaded or
		 // picked.
		 if(cloudsceneBit)
		 {
			 tmpCrontab.setCmd(cloudSceneNo);
		 }
    	 else
    	 {
		     tmpCrontab.setCmd(controlCmd);//电压控制的非情景是  controlCmd和controlCmd2  
    	 }
		 tmpCrontab.setData(controlCmd2);
		 
		 // The name is the scene's current name when its number is still in the cloud list, and
		 // "unknown" otherwise. Device type 153 marks the entry as a scene, which is how
		 // initObject reads it back.
		 boolean special=false;//是否找到定时的场景索引
		 if(cloudsceneBit)
		 {
		     //获取当前定时设置的名字 设备类型
	    	 for(int i=0;i<Constat.curUserCloudScenesSum.size();i++)
	    	 {
	    		 if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo)//场景
	    		 {	    			 
	    			 tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());	
	    			 special=true;
	    			 break;
	    		 }
	    	 }	  
	    	 
	    	 if(special==false)
	    	 {
	    		 tmpCrontab.setName("unknown"); 
	    	 }
	    	 
	    	 tmpCrontab.setDeviceType(153);
		 }
		 else
		 {
	    	 // Non-scene rules are stored as device type 7 with the name "gsm".
	    	 tmpCrontab.setName("gsm"); 
	         tmpCrontab.setDeviceType(7);
		 }
		 
		 //沿用原定时索引
		 tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		 
		 // The original crontab number is kept above, so this updates the same entry. Year, month,
		 // day, second and week are zeroed; only hour and minute carry meaning.
		 tmpCrontab.setYear(0);//年月日设置为0
		 tmpCrontab.setMonth(0);
		 tmpCrontab.setDay(0);
		 // hour stores the voltage, parsed again from the text already checked above.
		 tmpCrontab.setHour(Integer.valueOf(tempStr));
		 //处理分钟参数
		 int minuteValue=0x0;	
		 // Minute is built from flags: 0x80 for higher-than and 0x10 for push on. Higher with push
		 // gives 0x80|0x10 = 0x90; lower without push gives 0x00.
		 if(tempLowerSetBit==true)//电压低于
		 {
			 minuteValue=0x0;
		 }
		 else//电压高于
		 {
			 minuteValue=0x80;
		 }
		 
		 if(pushmsgopensettingBit==true)
		 {
			 minuteValue|=0x10;
		 }
		 else
		 {
			 // Clearing 0x10 keeps the other bits, so 0x80 stays 0x80.
			 minuteValue&=0xEF;
		 }
		 
		 tmpCrontab.setMinute(minuteValue);
		 tmpCrontab.setSecond(0);
		 tmpCrontab.setWeek(0);

		 // Masking the old minute with 0x90 keeps only the two flag bits the new minute can
		 // contain, so both sides compare on the same bits. For example, an old value of 0x91
		 // becomes 0x90 and equals a new 0x90.
		 int oldModifyPushMsgBit=crontab.getMinute()&0x90;
		 
		 // When cmd, data, device type, voltage and flags all match the original, a message is
		 // shown and nothing is sent. The name is not part of the comparison.
		 if(crontab.getCmd()==tmpCrontab.getCmd()&&crontab.getData()==tmpCrontab.getData()
			&&crontab.getDeviceType()==tmpCrontab.getDeviceType()
			&&crontab.getHour()==tmpCrontab.getHour()
			&&oldModifyPushMsgBit==tmpCrontab.getMinute())//如果两者相同则不需要修改
		 {
			 Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			 ToastUtil.showToast(context,R.string.voltagecontrol_didnot_modify);
			 return;
		 }
		 else
		 {
			 Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd"+crontab.toString());
		 }
		 
		 // The progress popup stays up until the reply or the timeout dismisses it, and the check
		 // above uses it to block repeated taps.
		 popupWindow = PopupWindowUtil.showProgressPopup(VoltageModifyActivity.this, popupWindow);
		 
		 TableManage tableManage=new TableManage();
		 try 
		 {
			 // The request targets the selected device by MAC, uses operation code 1 on the
			 // "crontab" table and includes the device type. An UnsupportedEncodingException is
			 // only printed.
			 cmd=tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} 
		 catch (UnsupportedEncodingException e) 
		 {
			e.printStackTrace();
		}
		 //启动命令应答超时检测
		 handler.removeMessages(17);
		 handler.sendEmptyMessageDelayed(17, 7000L);
		 
		 // A non-zero result from the first send triggers one more attempt with the same packet,
		 // and the timeout covers both.
		 int i=MinaService.send(cmd);
			
			//发送未成功尝试再次发送
			if(i!=0)
			{
				MinaService.send(cmd);
			}
	 }
	
	/**
	 * The arrow, label and icon all open the same device selection popup. A public method with
	 * this (View) signature is the form Android calls from a layout's onClick attribute; none of
	 * these handlers is registered in this class.
	 */
	public void crontabOnClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.arrow_device:
			case R.id.crontab_device_select_btn:
			case R.id.icon_device:
				showPopup(devicePopup,deviceView);
				break;
		}
	}
	
	  /**
	    * 显示popipwindow
	    * */
	      private void showPopup(PopupWindow popup,View view)
		    {
		    	// Touch, focus and background are set before showing; with outside touch enabled
		    	// and a background drawable, a tap outside closes the popup.
		    	popup.setOutsideTouchable(true);
		    	popup.setTouchable(true);
		    	popup.setFocusable(true);
		    	popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		    	// Shows the popup only when it is not already visible, centred in the window of
		    	// the given view.
		    	if ((popup != null) && !popup.isShowing()&& view!=null) 
		    	{	 
		    		popup.showAtLocation(view, 
		    				Gravity.CENTER, 0, 0);
	    		}
		    }
	      //消除popip
		  private void disPopup(PopupWindow popup)
		  {  
		    	// Does nothing for a null or hidden popup.
		    	if(popup != null&&popup.isShowing())
		    	{					
		    		popup.dismiss();
		    	}
		  }
		  
			/**
			 * @param view
			 * 电压高于方法
			 */
			public void tempHigherSettingFun(View view)
			{
				 // Only records the choice and swaps the two button backgrounds; modifyCrontab
				 // applies it as minute bit 0x80.
				 tempLowerSetBit=false;
				 tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckvoltagelowerthen);
			     tempHigherSetBtn.setBackgroundResource(R.drawable.checkvoltagehigherthen);
			}
			
			/**
			 * @param view
			 * 电压低于方法
			 */
			public void tempLowerSettingFun(View view)
			{
				 // Sets the lower-than flag, so modifyCrontab writes minute without 0x80.
				 tempLowerSetBit=true;
				 tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckvoltagehigherthen);
			     tempLowerSetBtn.setBackgroundResource(R.drawable.checkvoltagelowerthen);
			}	  
    
    /**
     * 电压控制各路通道状态设定 
     * */
    public void gsmCloudSetOnClickDeal(View view)
    {
    	// Each button sets one channel's 2-bit field: the field is cleared with a mask, the new
    	// value is ORed in, and the result is decoded back to redraw that channel. Close, Open,
    	// Dotmove and Ignore give 0, 1, 2 and 3. Channels 1-4 change controlCmd and channels 21-24
    	// change controlCmd2. The new state reaches the device only when modifyCrontab runs.
    	int tempid=view.getId();
    	int temp=0;
    	int temppicid=0;
    	
    	switch(tempid)//各路控制状态设定
    	{
    	  // Dotmove for channel 1: 0xfc clears bits 0-1, then 0x02 sets state 2.
    	  case R.id.gsmcloudscene_set_Dotmove1:
    	  {
    		  controlCmd&=0xfc;
    		  controlCmd|=0x02;
    		  temp=controlCmd&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  // Open sets state 1; from 0xff, (0xff&0xfc)|0x01 = 0xfd.
    	  case R.id.gsmcloudscene_set_Open1:
    	  {
    		  controlCmd&=0xfc;
    		  controlCmd|=0x01;
    		  temp=controlCmd&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  // Close needs only the clear, which leaves state 0.
    	  case R.id.gsmcloudscene_set_Close1:
    	  {
    		  controlCmd&=0xfc;
    		  temp=controlCmd&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  // Ignore sets state 3, the same value every field has in 0xff.
    	  case R.id.gsmcloudscene_set_Ignore1:
    	  {
    		  controlCmd&=0xfc;
    		  controlCmd|=0x03;
    		  temp=controlCmd&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  // Channel 2 uses mask 0xF3 and values shifted left by 2. From 0xff, dot-move gives
    	  // 0xF3|0x08 = 0xFB, which decodes as (0xFB>>2)&0x03 = 2.
    	  case R.id.gsmcloudscene_set_Dotmove2:
    	  {
    		  controlCmd&=0xF3;
    		  controlCmd|=0x08;
    		  temp=(controlCmd>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open2:
    	  {
    		  controlCmd&=0xF3;
    		  controlCmd|=0x04;
    		  temp=(controlCmd>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close2:
    	  {
    		  controlCmd&=0xF3;
    		  temp=(controlCmd>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore2:
    	  {
    		  controlCmd&=0xF3;
    		  controlCmd|=0x0C;
    		  temp=(controlCmd>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType));
         	  
    		  break;
    	  }
    	  // Channel 3 uses mask 0xCF with values 0x10, 0x20 and 0x30.
    	  case R.id.gsmcloudscene_set_Dotmove3:
    	  {
    		  controlCmd&=0xCF;
    		  controlCmd|=0x20;
    		  temp=(controlCmd>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open3:
    	  {
    		  controlCmd&=0xCF;
    		  controlCmd|=0x10;
    		  temp=(controlCmd>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close3:
    	  {
    		  controlCmd&=0xCF;
    		  temp=(controlCmd>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore3:
    	  {
    		  controlCmd&=0xCF;
    		  controlCmd|=0x30;
    		  temp=(controlCmd>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  // Channel 4 uses mask 0x3F with values 0x40, 0x80 and 0xC0.
    	  case R.id.gsmcloudscene_set_Dotmove4:
    	  {
    		  controlCmd&=0x3F;
    		  controlCmd|=0x80;
    		  temp=(controlCmd>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open4:
    	  {
    		  controlCmd&=0x3F;
    		  controlCmd|=0x40;
    		  temp=(controlCmd>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close4:
    	  {
    		  controlCmd&=0x3F;
    		  temp=(controlCmd>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore4:
    	  {
    		  controlCmd&=0x3F;
    		  controlCmd|=0xC0;
    		  temp=(controlCmd>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  
    	  // Channels 21-24 repeat the same masks and shifts on controlCmd2; initObject draws this
    	  // bank only for type 76.
    	  case R.id.gsmcloudscene_set_Dotmove21:
    	  {
    		  controlCmd2&=0xfc;
    		  controlCmd2|=0x02;
    		  temp=controlCmd2&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open21:
    	  {
    		  controlCmd2&=0xfc;
    		  controlCmd2|=0x01;
    		  temp=controlCmd2&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close21:
    	  {
    		  controlCmd2&=0xfc;
    		  temp=controlCmd2&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore21:
    	  {
    		  controlCmd2&=0xfc;
    		  controlCmd2|=0x03;
    		  temp=controlCmd2&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Dotmove22:
    	  {
    		  controlCmd2&=0xF3;
    		  controlCmd2|=0x08;
    		  temp=(controlCmd2>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open22:
    	  {
    		  controlCmd2&=0xF3;
    		  controlCmd2|=0x04;
    		  temp=(controlCmd2>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close22:
    	  {
    		  controlCmd2&=0xF3;
    		  temp=(controlCmd2>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore22:
    	  {
    		  controlCmd2&=0xF3;
    		  controlCmd2|=0x0C;
    		  temp=(controlCmd2>>2)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Dotmove23:
    	  {
    		  controlCmd2&=0xCF;
    		  controlCmd2|=0x20;
    		  temp=(controlCmd2>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open23:
    	  {
    		  controlCmd2&=0xCF;
    		  controlCmd2|=0x10;
    		  temp=(controlCmd2>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close23:
    	  {
    		  controlCmd2&=0xCF;
    		  temp=(controlCmd2>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore23:
    	  {
    		  controlCmd2&=0xCF;
    		  controlCmd2|=0x30;
    		  temp=(controlCmd2>>4)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Dotmove24:
    	  {
    		  controlCmd2&=0x3F;
    		  controlCmd2|=0x80;
    		  temp=(controlCmd2>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Open24:
    	  {
    		  controlCmd2&=0x3F;
    		  controlCmd2|=0x40;
    		  temp=(controlCmd2>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Close24:
    	  {
    		  controlCmd2&=0x3F;
    		  temp=(controlCmd2>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  case R.id.gsmcloudscene_set_Ignore24:
    	  {
    		  controlCmd2&=0x3F;
    		  controlCmd2|=0xC0;
    		  temp=(controlCmd2>>6)&0x03;
         	  temppicid=SceneUtil.getCloudSceneGsmControlStatePicId(temp,gsmDeviceType);
         	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(temppicid));
         	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, temp,gsmDeviceType)); 
         	  
    		  break;
    	  }
    	  
    	}
    }
 
	//头部控件响应
	private class BannerOnClick implements View.OnClickListener
	{
		/**
		 * Back closes without saving, and the add button is the save action that runs
		 * modifyCrontab. The push button flips pushmsgopensettingBit and its icon, which reach the
		 * device only after a save.
		 */
		@Override
		public void onClick(View view) 
		{
			switch (view.getId()) 
			{
				case R.id.banner_back_bt://头部菜单栏返回按钮
					finish();
					break;
				case R.id.banner_add_ib://头部菜单栏添加按钮
					modifyCrontab();
					break;
				case R.id.pushmsgsetting_btn://推送消息的开启与关闭
					if(gsmDeviceType==103)
					{
					    if(pushmsgopensettingBit==true)
					    {
						    pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						    pushmsgopensettingBit=false;
					    }
					    else
				    	{
						    pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						    pushmsgopensettingBit=true;
				    	}				    					
					}
				    break;
			}
		}	
	}
	
	//接收报文的广播接收器
	private class HumidityModifyReceiver extends BroadcastReceiver {
		
		/**
		 * Last packet received; kept as a field but read only inside onReceive.
		 */
		private byte[] buf2;
		
	
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only flag 0xFF with a packet payload is handled; a missing extra gives the default
			// -1 and falls through.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			int len;//包长度
			int contentLen;//数据包内容长度
			if (flag == 0xFF && buf2 != null) {				
				len = buf2.length;
				// Bytes 4-5 of the outer packet give its type, and only type "mh" is unpacked. 24
				// bytes is the shortest length accepted before the content length at offsets 20-21
				// is read.
				char packageType[] = { (char) (buf2[4] & 0x00FF),(char) (buf2[5] & 0x00FF)};
				boolean isTempControlAck = packageType[0] == 'm'
						&& packageType[1] == 'h';	//"mh"类型的数据包
				if(isTempControlAck&&(len>=24))
				{
					// The content length is big-endian in bytes 20-21, and the packet must hold
					// the 22-byte header plus that many bytes. Bytes 0x00,0x08 give 8, so at least
					// 30 bytes are needed.
					contentLen=(buf2[20]&0xFF)*256+(buf2[21]&0xFF);
					if(len>=contentLen+22)
					{
						
						// The content is rewrapped as "hd", then a 2-byte length (content plus 4),
						// then the content copied from offset 22. With content 8, blockResp is 12
						// bytes long with length bytes 0 and 12.
						byte[] blockResp = new byte[contentLen+4];
						
						//重构数据包
						char TypeBlock1[]="hd".toCharArray();
						blockResp[0]=(byte) TypeBlock1[0];
						blockResp[1]=(byte) TypeBlock1[1];
						
						blockResp[2]=(byte) ((contentLen+4)/256);
						blockResp[3]=(byte) ((contentLen+4)%256);
						
						System.arraycopy(buf2, 22, blockResp, 4, contentLen+4-4);
						
						// The inner type at blockResp 4-5 (outer bytes 22-23) must be "wt" to
						// count as the reply to the save; other packets are ignored and leave the
						// timeout running.
						char packageType2[] = { (char) (blockResp[4] & 0x00FF),(char) (blockResp[5] & 0x00FF)};
						boolean settingTempControlAck = packageType2[0] == 'w'
								&& packageType2[1] == 't';	//"wt"设置应答
						if(settingTempControlAck)
						{    
							// Cancelling the timeout first keeps the handler from reporting
							// failure after a reply has arrived.
							handler.removeMessages(17);
							
					    	// blockResp[7] (outer byte 25) is the result code, read unsigned; 0
					    	// means success.
					    	int succ = (int)(0x000000FF & blockResp[7]);			
					        Log.d(TAG,"\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+succ+"]");
														
					        if(succ==0)
							{
					        	// Only after the server accepts is tmpCrontab written to the local
					        	// table, under its original crontab number and the selected
					        	// device's MAC, so the local copy changes only after an accepted
					        	// reply.
					        	crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), tmpCrontab.getData(), tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(),
										tmpCrontab.getDay(), tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(), tmpCrontab.getWeek(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),tmpCrontab.getDelayParam0(),
				                        tmpCrontab.getDelayParam1(),tmpCrontab.getDelayParam2(),tmpCrontab.getDelayParam3(),tmpCrontab.getDelayParam4(),tmpCrontab.getDelayParam5(),tmpCrontab.getDelayParam6(),
				                        tmpCrontab.getDelayParam7(),tmpCrontab.getDelayParam8(),tmpCrontab.getDelayParam9(),tmpCrontab.getDelayParam10(),tmpCrontab.getDelayParam11(),tmpCrontab.getDelayParam12(),
				                        tmpCrontab.getDelayParam13(),tmpCrontab.getDelayParam14(),tmpCrontab.getDelayParam15());
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_success);
									// finish follows the success message and returns to the
									// previous screen.
									finish();													
							}
					        else
					        {
					        	// A non-zero result leaves the local entry unchanged and keeps the
					        	// screen open for another try.
					        	PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_faild);
							}
						}
					}
				}

			} 
		}	
	}
	
    	
    
}
