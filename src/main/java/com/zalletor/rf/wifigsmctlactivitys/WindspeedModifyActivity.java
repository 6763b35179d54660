/*
 * Lets the user edit one stored wind-speed trigger entry for the device selected in Constat.
 * onCreate reads the Crontab passed in the intent, and initObject unpacks it into fields and
 * widgets: its hour becomes a threshold with one decimal, its minute becomes higher/lower and
 * push-message flags, and its cmd/data bytes become two-bit channel states or a cloud scene
 * number. Trigger buttons, the push toggle, the channel buttons and the target popup only change
 * these fields. The save button runs modifyCrontab, which re-encodes them into tmpCrontab, sends
 * the request and arms a 7-second timeout. HumidityModifyReceiver handles the reply: a zero result
 * stores tmpCrontab locally and closes the screen, while a failure or the timeout shows a toast.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemClickListener;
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
 * Function:Wind speed control modify activity
 */
public class WindspeedModifyActivity extends Activity{
	
	/**
	 * Log tag for every Log call in this activity and its inner classes.
	 */
	private String TAG="WindspeedModifyActivity";
	/**
	 * Set to this activity at the top of initObject. It stays null if onCreate takes its early
	 * return.
	 */
	private Context context;
	
	private Button banner_back_bt;													//Back Button                  
	private Button banner_add_ib;													//Add Crontab Button   
	private ImageButton pushmsg_btn;
	/**
	 * Mirrors bit 0x10 of the entry's minute byte. It is loaded in initObject, flipped by
	 * BannerOnClick and written back by modifyCrontab.
	 */
	private boolean pushmsgopensettingBit=false; 
	
	private TextView banner_title_tv;		
	/**
	 * Higher-than and lower-than trigger buttons. Only their backgrounds change here; the chosen
	 * side is held in tempLowerSetBit.
	 */
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	/**
	 * Threshold input. Its text is parsed by modifyCrontab as whole units plus one decimal digit.
	 */
	private EditText tempvalue_setting_et;  
	
	/**
	 * crontab is the unchanged entry from the intent, kept for its number and for the no-change
	 * comparison. tmpCrontab is rebuilt on each save, and the receiver later reads it to update
	 * the database.
	 */
	private Crontab crontab,tmpCrontab;	                         					
	/**
	 * Inflated target-selection list, used as the content of devicePopup.
	 */
	private View deviceView;														
	/**
	 * devicePopup holds the target list. popupWindow is the progress popup returned by
	 * PopupWindowUtil, and while it shows, modifyCrontab refuses to send again.
	 */
	private PopupWindow devicePopup,popupWindow;

	/**
	 * Shows deviceName, the label of the currently chosen target.
	 */
	private TextView crontab_device_select_btn;										
	private ListView cront_device_selcet_lv;							
	private Scene currentScene;
	/**
	 * Filled with fixed values in initObject and replaced when a row from the device group of the
	 * list is picked.
	 */
	private DeviceInfo currentDeviceInfo;
	
	/**
	 * Third group of rows in the selection adapter. It is created empty in initObject.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * First group of rows in the selection adapter. initObject puts exactly one fixed entry in it.
	 */
	private List<Scene> scene_list;
	
	private CrontabDao crontabDao;
	
	/**
	 * Request bytes built by TableManage in modifyCrontab and handed to MinaService.send.
	 */
	private byte[] cmd;
	private String deviceName=null;
	/**
	 * gsmDeviceType starts at 75 but onCreate replaces it with the selected device's type before
	 * initObject reads it. controlCmd packs four two-bit channel states: bits 0-1 for channel 1 up
	 * to bits 6-7 for channel 4. controlCmd2 packs channels 21-24 the same way. A value of 255
	 * sets every field to 3.
	 */
	private int cloudSceneNo=0,gsmDeviceType=75,
			controlCmd=255,controlCmd2=255;
	/**
	 * cloudsceneBit true means the entry targets a cloud scene, so cmd carries cloudSceneNo and
	 * the device type is 156. tempLowerSetBit true means lower-than is selected; false sets minute
	 * bit 0x80 when saving.
	 */
	private boolean cloudsceneBit=false,tempLowerSetBit=false;
	
	/**
	 * Shows scene_list, the global cloud scenes and deviceInfos_list in that order. The item-click
	 * handler maps positions back using that same order.
	 */
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
   
	/**
	 * Created in initObject and registered in onCreate. onDestroy unregisters it only when it
	 * exists.
	 */
	private HumidityModifyReceiver humidityModifyReceiver; 
	
	private BannerOnClick bannerOnClick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// finish() does not end onCreate, so this path returns at once after calling
		// super.onCreate and skips the setup below.
		if(!Constat.startApplicationServiceBit){  
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		
		// The type must be read before initObject, because initObject branches on it: 133 shows
		// the push button, and 76 resizes the layout and fills the second channel group. It also
		// picks state pictures and names.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		
		setContentView(R.layout.windspeedctlsetting97);
		
		// Must run before the registration below, because it creates humidityModifyReceiver and
		// sets context; registering first would pass nulls.
		initObject();  
	
		// Replies to the save request arrive as broadcasts with WINDSPEEDMODIFY_ACTION and are
		// handled by HumidityModifyReceiver.
		BroadcastUtil.recBroadcast(humidityModifyReceiver,context,Constat.WINDSPEEDMODIFY_ACTION); 
		
	}   
	
	@Override
	protected void onResume() { 
		super.onResume();  
		System.gc();
		// Runs on every return to the foreground, so the application-wide activity flag is 61
		// whenever this screen is on top, even after another screen changed it.
		ZalletorApplication.getInstance().setActivityFlag(61); 
		System.gc();
	}
     
	@Override  
	protected void onDestroy() {   
		super.onDestroy();  
		// The receiver is null when onCreate returned early, and then there is nothing to
		// unregister.
		if(humidityModifyReceiver!=null){
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver,context); 
		}
		
	}
	  
	/**
	 * 
	 * Function: Init object and other.
	 */
	private void initObject(){ 
		// Assigned first because every later step reads resources, builds the DAO or shows toasts
		// through context.
		context=this;
		banner_back_bt=(Button)findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button)findViewById(R.id.banner_add_ib);
		pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
		
		// Only type 133 makes the push-message button visible here. For other types its visibility
		// is whatever the layout gives it.
		if(gsmDeviceType==133){
			pushmsg_btn.setVisibility(View.VISIBLE);  
		}
		
		banner_title_tv=(TextView)findViewById(R.id.tempctlset_title_tv);
        String title=context.getResources().getString(R.string.gsmDeviveModifyWindspeedControl);
		banner_title_tv.setText(title);
		
		tempHigherSetBtn=(Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button)findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et=(EditText)findViewById(R.id.tempctl_setvalue_et);
		// Trims the threshold text as it is typed. Calling setText inside onTextChanged fires the
		// watcher again, but the second pass sees text that needs no more cutting, so it stops.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher(){
			 public void beforeTextChanged(CharSequence s, int start, int count,  
						int after) { 
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Keep at most one digit after the decimal point
					String result=s.toString(); 
				    if (result.contains(".")) {
				        
				    	int dotpos=result.indexOf(".");
				        // A dot at index 4 means four characters precede it. The dot and
				        // everything after it are dropped, so "1234.5" becomes "1234".
				        if(dotpos+1==5){
				        	String preString = result.substring(0, dotpos);
					    	tempvalue_setting_et.setText(preString);
			                tempvalue_setting_et.setSelection(preString.length());
				        }else{
				        	// Otherwise the text may keep one character after the dot. For
				        	// "12.345", dotpos is 2 and endpos is 4, which is below the length 6,
				        	// so the text becomes "12.3". For "12.3", endpos equals the length and
				        	// nothing changes.
				        	int endpos=dotpos+2;
				        	if(endpos<result.length()){
				        		String preString = result.substring(0, endpos);
				        		tempvalue_setting_et.setText(preString);
				                tempvalue_setting_et.setSelection(preString.length());
				        	}
				        }	       
				    }  
			}

			public void afterTextChanged(Editable s) {
				 
			}
        });
		
		
		// The keyboard shows a Done action. Saving still happens only through the banner button.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
     		  
		crontab_device_select_btn=(TextView)findViewById(R.id.crontab_device_select_btn);
		
		// The receiver is created here but registered by onCreate after initObject returns.
		humidityModifyReceiver=new HumidityModifyReceiver();
		crontabDao=new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list=new ArrayList<Scene>();
		
		// The single fixed list entry, scene number 1. Picking it switches back to direct channel
		// control. Its picture id is the device type and its MAC is the selected device's MAC.
		Scene scene1=new Scene();
		scene1.setSceneNo(1);
		scene1.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		scene1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene1.setBak(0);
		scene1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene1);
	
		// The caller must put a Crontab under "crontab". Without one, getHour on the next line
		// throws a NullPointerException.
		crontab=(Crontab)getIntent().getSerializableExtra("crontab"); 
		// The hour field stores the threshold times ten, and the minute field stores flag bits.
		// For example, hour 125 means a threshold of 12.5.
		int curTempInteger=crontab.getHour();
		int curTempPoint=crontab.getMinute();
		
		// Device type 156 marks a cloud-scene entry: cmd holds the scene number, and both channel
		// bytes are set to 255 for display. Any other type keeps cmd and data as the two channel
		// bytes.
		if(crontab.getDeviceType()==156){
			controlCmd=255;
			controlCmd2=255;
			cloudSceneNo=crontab.getCmd();
			cloudsceneBit=true;
		}else{
			controlCmd=crontab.getCmd();
			controlCmd2=crontab.getData();
			cloudSceneNo=0;
			cloudsceneBit=false;
		}
		
		
		if(cloudsceneBit==true){
			
			currentScene=null;
			// Takes the first global cloud scene with a matching number. If none matches,
			// currentScene stays null and the label falls back to "unknown".
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
		      if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
		    	  currentScene=Constat.curUserCloudScenesSum.get(i);
		    	  break;
		      }
			}
			
			if(currentScene==null){
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName=currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			} 
		}else{
			// Direct channel entries always show the same fixed label, from the
			// gsmTimmingDeviceTypeMode string.
			deviceName=context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		// The threshold string is built in two parts, whole units here and tenths after the flags
		// are read. For example, hour 73 gives "7." and then "7.3".
		String curTempStr=""+(curTempInteger/10)+".";
		// Minute bit 0x80 set selects higher-than, and clear selects lower-than. Both buttons get
		// their backgrounds set so exactly one looks checked.
		if((curTempPoint&0x80)==0x80){
			tempLowerSetBit=false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen); 
			tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
			
		}else{  
			tempLowerSetBit=true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen); 
		}
		
		// Minute bit 0x10 gives the starting push-message state and the matching icon.
		if((curTempPoint&0x10)==0x10){ 		
			pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
			pushmsgopensettingBit=true; 
		}else{ 
			 
			pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
			pushmsgopensettingBit=false;
		}
		
		
		curTempStr=curTempStr+(curTempInteger%10);      
		// Setting the text runs the watcher, but a value with a single decimal digit passes
		// through unchanged. The selection puts the cursor at the end.
		tempvalue_setting_et.setText(curTempStr);
		tempvalue_setting_et.setSelection(curTempStr.length());
		
		
		// Default target record with fixed values and the selected device's MAC. A device row
		// picked from the list replaces it.
		currentDeviceInfo = new DeviceInfo();
		currentDeviceInfo.setDeviceInfoNo(38);
		currentDeviceInfo.setDeviceName("gsm");
		currentDeviceInfo.setDeviceType((byte)0x04);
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
		currentDeviceInfo.setDeviceParam9((byte)0);
		currentDeviceInfo.setDeviceParam10((byte)0);
		currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        
		if(gsmDeviceType==76){
			// Integer scaling of the available height by 1080/1088. For example, a height of 1088
			// gives 1080 and 2176 gives 2160.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			 ((LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(lp);
		}
		
		
		// Channel n's state is (controlCmd >> 2*(n-1)) & 3. For controlCmd 0x1B (binary 00011011),
		// channel 1 gets 3, channel 2 gets 2, channel 3 gets 1 and channel 4 gets 0. Each state
		// picks both the row's picture and the name after the channel label.
		int describeHumityChannel1Num=controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(
				 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel1Num,gsmDeviceType)));
		 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv1))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
				 DeviceUtil.getGsmControlStateName(context,describeHumityChannel1Num,gsmDeviceType));
		
		 int describeHumityChannel2Num=(controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(
				 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel2Num,gsmDeviceType)));
		 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv2))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
                DeviceUtil.getGsmControlStateName(context,describeHumityChannel2Num,gsmDeviceType));
	 
		 int describeHumityChannel3Num=(controlCmd>>4)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(
				 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel3Num,gsmDeviceType)));
		 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv3))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
				 DeviceUtil.getGsmControlStateName(context,describeHumityChannel3Num,gsmDeviceType));
		
		int describeHumityChannel4Num=(controlCmd>>6)&0x03;
		 ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(
				 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel4Num,gsmDeviceType)));
		 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv4))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
                 DeviceUtil.getGsmControlStateName(context,describeHumityChannel4Num,gsmDeviceType));
		 
		 
		 

		 // The second group of four channels is decoded from controlCmd2 the same way, only for
		 // device type 76.
		 if(gsmDeviceType==76){ 
			 int describeHumityChannel21Num=controlCmd2&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(
						 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel21Num,gsmDeviceType)));
				 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv21))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
						 DeviceUtil.getGsmControlStateName(context,describeHumityChannel21Num,gsmDeviceType));
				
				 int describeHumityChannel22Num=(controlCmd2>>2)&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(
						 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel22Num,gsmDeviceType)));
				 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv22))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
		                DeviceUtil.getGsmControlStateName(context,describeHumityChannel22Num,gsmDeviceType));
			 
				 int describeHumityChannel23Num=(controlCmd2>>4)&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(
						 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel23Num,gsmDeviceType)));
				 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv23))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
						 DeviceUtil.getGsmControlStateName(context,describeHumityChannel23Num,gsmDeviceType));
				
				int describeHumityChannel24Num=(controlCmd2>>6)&0x03;
				 ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(
						 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel24Num,gsmDeviceType)));
				 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv24))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
		                 DeviceUtil.getGsmControlStateName(context,describeHumityChannel24Num,gsmDeviceType));

		 }
		  

		 
		 
		 
		// One listener serves the back, save and push-message buttons, switching on the view id.
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);
		
		LayoutInflater layoutInflater=LayoutInflater.from(context);
		// Inflated with no parent. The view becomes the content of devicePopup, created below.
		deviceView=layoutInflater.inflate(R.layout.crontab_device_select, null);

		cront_device_selcet_lv=(ListView)deviceView.findViewById(R.id.timing_device_select);
		

		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,scene_list,Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
		.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Positions follow the adapter's list order. With one fixed entry and three cloud
				// scenes, position 0 is the fixed entry, 1-3 are cloud scenes at position-1, and 4
				// onward are devices at position-4.
				if(position<scene_list.size()){
				    // Choosing the fixed entry clears scene mode but leaves controlCmd and
				    // controlCmd2 as they are, so the channel rows keep showing their current
				    // states.
				    cloudSceneNo=0;
				    cloudsceneBit=false;
					currentScene = scene_list.get(position);
					deviceName=currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((position-scene_list.size())<Constat.curUserCloudScenesSum.size()){
					//Cloud Scene
					controlCmd=255;
					// Picking a cloud scene resets both channel bytes to 255 and redraws every
					// row, so all channels show state 3.
					controlCmd2=255;
					cloudsceneBit=true;
					int describeHumityChannel1Num=controlCmd&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(
							 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel1Num,gsmDeviceType)));
					 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv1))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							 DeviceUtil.getGsmControlStateName(context,describeHumityChannel1Num,gsmDeviceType));
					
					 int describeHumityChannel2Num=(controlCmd>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(
							 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel2Num,gsmDeviceType)));
					 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv2))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
			                DeviceUtil.getGsmControlStateName(context,describeHumityChannel2Num,gsmDeviceType));
				 
					 int describeHumityChannel3Num=(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(
							 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel3Num,gsmDeviceType)));
					 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv3))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							 DeviceUtil.getGsmControlStateName(context,describeHumityChannel3Num,gsmDeviceType));
					
					int describeHumityChannel4Num=(controlCmd>>6)&0x03;
					 ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(
							 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel4Num,gsmDeviceType)));
					 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv4))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
			                 DeviceUtil.getGsmControlStateName(context,describeHumityChannel4Num,gsmDeviceType));
					 
					 // The second group is redrawn only for type 76, matching the rows that
					 // initObject filled.
					 if(gsmDeviceType==76){ 
						 int describeHumityChannel21Num=controlCmd2&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(
									 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel21Num,gsmDeviceType)));
							 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv21))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
									 DeviceUtil.getGsmControlStateName(context,describeHumityChannel21Num,gsmDeviceType));
							
							 int describeHumityChannel22Num=(controlCmd2>>2)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(
									 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel22Num,gsmDeviceType)));
							 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv22))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					                DeviceUtil.getGsmControlStateName(context,describeHumityChannel22Num,gsmDeviceType));
						 
							 int describeHumityChannel23Num=(controlCmd2>>4)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(
									 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel23Num,gsmDeviceType)));
							 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv23))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
									 DeviceUtil.getGsmControlStateName(context,describeHumityChannel23Num,gsmDeviceType));
							
							int describeHumityChannel24Num=(controlCmd2>>6)&0x03;
							 ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(
									 context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel24Num,gsmDeviceType)));
							 ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv24))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					                 DeviceUtil.getGsmControlStateName(context,describeHumityChannel24Num,gsmDeviceType));

					 }  
					 
					 
					// The index into the cloud scene list subtracts the size of the fixed group.
					// cloudSceneNo taken from the chosen scene becomes the cmd byte on save.
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName=currentScene.getSceneName(); 
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else{
					cloudSceneNo=0;
				    cloudsceneBit=false;
					// The device index subtracts both earlier groups.
					currentDeviceInfo = deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName=currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				
				// Every branch ends by closing the list popup.
				disPopup(devicePopup);
			}
		});
		
		// The popup size is scaled from a 640 by 1088 reference. A 1080-pixel screen width gives
		// 1080*350/640 = 590 by integer division, and a height of 1088 gives 476.
		devicePopup = new PopupWindow(deviceView,ScreenPixel.SCREEN_WIDTH*350/640,
				Constat.NoStatusScreenHeight*476/1088);
		
		System.gc();
	 
	}
	
	/**
	 * 
	 * Function: Modify crontab and send data to server.
	 */
	private void modifyCrontab(){
		// Test mode and login mode 1 both block saving with a toast before anything is built or
		// sent.
		if(Constat.nowIsStepIntoTestModeBit){ 
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return; 
		}else if(MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return; 
		}
		
		// A visible progress popup means a request is still waiting for its reply or timeout. A
		// second tap then only logs.
		if(popupWindow!=null&&popupWindow.isShowing()){
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
		}else{
			String curTempStr=tempvalue_setting_et.getText().toString();  
			// Empty text stops here with a toast, so the parser below never sees an empty string.
			if(curTempStr==null||curTempStr.equals("")){
				Log.d(TAG, "\u98ce\u901f\u503c\u4e0d\u80fd\u4e3a\u7a7a");
				ToastUtil.showToast(context, R.string.gsmDeviveWindspeedControlBeNull);
				return;
			} 
			
			int int1=0,int2=0,curTempInteger=0;
			// Only the first digit after the dot counts. "12.5" gives int1 12 and int2 5, "12."
			// gives 12 and 0, ".5" gives 0 and 5, and "." alone gives 0 and 0. Integer.valueOf
			// throws NumberFormatException on text that is not a plain integer.
			if(curTempStr.contains(".")){
				int pointPos=curTempStr.indexOf(".");
				int1=pointPos>0?Integer.valueOf(curTempStr.substring(0, pointPos)):0;
				int2=pointPos+1<curTempStr.length()?Integer.valueOf(curTempStr.substring(pointPos+1,pointPos+2)):0;
			}else{
				int1=Integer.valueOf(curTempStr);
			}
			
			// Accepts 0.0 up to 70.9. The stored value is int1*10+int2, so "70.9" becomes 709 and
			// "71" is rejected.
			if(int1>70||int2>9){
				Log.d(TAG, "\u98ce\u901f\u503c\u65e0\u6548");
				ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlValueError);
				return;
			}else{
				curTempInteger=int1*10+int2;
			}  
			
			tmpCrontab=null;
			
			// A fresh entry on each attempt. The receiver reads this object when the reply
			// arrives. Reserved carries the device type.
			tmpCrontab=new Crontab();  
			tmpCrontab.setReserved(gsmDeviceType);
			
			// In scene mode cmd is the scene number; otherwise it is the packed channels 1-4. Data
			// is always controlCmd2.
			if(cloudsceneBit==true){
				tmpCrontab.setCmd(cloudSceneNo);	
			}else{
				tmpCrontab.setCmd(controlCmd);
			}
			tmpCrontab.setData(controlCmd2);
			if(cloudsceneBit==true){
				boolean findBit=false;
				// The scene name lookup matches initObject's, with "unknown" when no global scene
				// has this number.
				for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
			      if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
			        tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
			        findBit=true;
			        break;
			      }
				}
				if(findBit==false){
			      tmpCrontab.setName("unknown");
				}
				
				// Type 156 here is the same value initObject checks, so a saved scene entry
				// reopens in scene mode. Direct entries are saved with type 10 and the name "gsm".
				tmpCrontab.setDeviceType(156);
			}else{
				tmpCrontab.setName("gsm");
				tmpCrontab.setDeviceType(10);
			} 
			// Keeping the original crontab number makes the request and the later DAO update act
			// on the same entry.
			tmpCrontab.setCrontabNo(crontab.getCrontabNo());
			tmpCrontab.setYear(0);
			tmpCrontab.setMonth(0);
			tmpCrontab.setDay(0);
			tmpCrontab.setHour(curTempInteger);
			// Minute field flags: bit7 = higher-than trigger, bit4 = push message on
			int curTempPoint;
			// Examples: lower-than with push on gives 0|0x10 = 16, and higher-than with push off
			// gives 128&0xef = 128.
			if(tempLowerSetBit==true){
				curTempPoint=0;
			}else{
				curTempPoint=128;
			}
			
			if(pushmsgopensettingBit==true){
				curTempPoint=curTempPoint|0x10;
			}else{
				curTempPoint=curTempPoint&0xef;
			}

			tmpCrontab.setMinute(curTempPoint);
			tmpCrontab.setSecond(0);
			tmpCrontab.setWeek(0);
			
			// Masking with 0x90 keeps only the two flag bits of the original minute. If cmd, data,
			// device type, hour and those flags all match the new entry, a toast is shown and
			// nothing is sent. Name and reserved are not compared.
			int originMinuteSetting=crontab.getMinute()&0x90;
			if(crontab.getCmd()==tmpCrontab.getCmd()&&
					crontab.getData()==tmpCrontab.getData()&&
			        crontab.getDeviceType()==tmpCrontab.getDeviceType()&&
			        crontab.getHour()==tmpCrontab.getHour()&&
			        originMinuteSetting==tmpCrontab.getMinute()){
				Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				ToastUtil.showToast(context, R.string.Windspeedcontrol_didnot_modify);
				return;
			}
			
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
			
			// The returned popup replaces popupWindow, so the isShowing check at the top blocks
			// repeat taps until the reply or the timeout dismisses it.
			popupWindow=PopupWindowUtil.showProgressPopup(context, popupWindow);
			TableManage manage=new TableManage();
			
			try {
				// The request carries the selected device's MAC, the constant 1, the new entry,
				// the table name "crontab" and the device's type.
				cmd=manage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
						1,tmpCrontab,"crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Any older timeout is dropped before a new one is posted for 7000 ms. The receiver
			// removes it once a matching reply arrives.
			handler.removeMessages(17);
			handler.sendEmptyMessageDelayed(17,7000);
			// A non-zero return from the first send leads to one more send, whose result is not
			// checked.
			if (MinaService.send(cmd) != 0) {
				MinaService.send(cmd);
			}
		}  
		
		
	}
	
	private void showPopup(PopupWindow popup,View attachView){
		
		// These settings are applied before showing, so a tap outside the popup dismisses it,
		// since a background drawable is set.
		popup.setOutsideTouchable(true);
	    popup.setTouchable(true);
	    popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		// Shows centred only when the popup exists, is not already showing and has an anchor view.
		// A second open request while it is visible does nothing.
		if(popup!=null&&popup.isShowing()==false&&attachView!=null){
			popup.showAtLocation(attachView, Gravity.CENTER, 0, 0);  
		}  
	}
	
	/**
	 * Function:Cancel Popwindow Dialog
	 */
	private void disPopup(PopupWindow popup){
		// Safe to call with null or an already hidden popup; both cases do nothing.
		if(popup!=null&&popup.isShowing()==true){
			popup.dismiss();
		}
	}
	
	/**
	 * Function:Select the higher-than trigger
	 */
	public void tempHigherSettingFun(View view){
		// This public method takes a View, the form Android's XML onClick binding needs. It only
		// updates the flag and the backgrounds; the change takes effect at the next save.
		tempLowerSetBit=false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen); 
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
		
	}
	
	/**
	 * Function:Select the lower-than trigger
	 */
	public void tempLowerSettingFun(View view){
		// Mirror of tempHigherSettingFun. Sets the flag so modifyCrontab leaves minute bit 0x80
		// clear.
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen); 
		
	}

    /**
     *
     * Function:Channel control state setting click function.
     */
    public void gsmCloudSetOnClickDeal(View view){

        // Each case clears one two-bit field with a mask and then ORs in the new value. Close
        // writes 0, Open 1, Dotmove 2 and Ignore 3. The case then redraws only that channel's row.
        // These changes reach the device only through a later modifyCrontab.
        switch(view.getId()){
            case R.id.gsmcloudscene_set_Open1: {
                // Mask 0xfc clears bits 0-1. From 255 this gives 0xFC, and ORing 0x01 makes
                // channel 1 state 1.
                controlCmd=controlCmd&0xfc;
                controlCmd=controlCmd|0x01;
                int describeHumityChannel1Num=controlCmd&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel1Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv1))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel1Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close1: {
                // Close only clears the field, leaving state 0.
                controlCmd=controlCmd&0xfc;
                int describeHumityChannel1Num=controlCmd&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel1Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv1))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel1Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore1: {
                controlCmd=controlCmd&0xfc;
                // ORing 0x03 after the clear sets both bits, which gives state 3.
                controlCmd=controlCmd|0x03;
                int describeHumityChannel1Num=controlCmd&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel1Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv1))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel1Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove1: {
                controlCmd=controlCmd&0xfc;
                controlCmd=controlCmd|0x02;
                int describeHumityChannel1Num=controlCmd&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel1Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv1))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel1Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Open2: {
                // Mask 0xf3 clears bits 2-3. From 255, the result 0xF3|0x04 = 0xF7 decodes as
                // (0xF7>>2)&3 = 1.
                controlCmd=controlCmd&0xf3;
                controlCmd=controlCmd|0x04;
                int describeHumityChannel2Num=(controlCmd>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel2Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv2))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel2Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close2: {
                controlCmd=controlCmd&0xf3;
                int describeHumityChannel2Num=(controlCmd>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel2Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv2))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel2Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore2: {
                controlCmd=controlCmd&0xf3;
                controlCmd=controlCmd|0x0c;
                int describeHumityChannel2Num=(controlCmd>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel2Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv2))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel2Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove2: {
                controlCmd=controlCmd&0xf3;
                controlCmd=controlCmd|0x08;
                int describeHumityChannel2Num=(controlCmd>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel2Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv2))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel2Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Open3: {
                // Mask 0xcf clears bits 4-5. Values 0x10, 0x20 and 0x30 put states 1, 2 and 3
                // there.
                controlCmd=controlCmd&0xcf;
                controlCmd=controlCmd|0x10;
                int describeHumityChannel3Num=(controlCmd>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel3Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv3))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel3Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close3: {
                controlCmd=controlCmd&0xcf;
                int describeHumityChannel3Num=(controlCmd>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel3Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv3))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel3Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore3: {
                controlCmd=controlCmd&0xcf;
                controlCmd=controlCmd|0x30;
                int describeHumityChannel3Num=(controlCmd>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel3Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv3))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel3Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove3: {
                controlCmd=controlCmd&0xcf;
                controlCmd=controlCmd|0x20;
                int describeHumityChannel3Num=(controlCmd>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel3Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv3))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel3Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Open4: {
                // Mask 0x3f clears bits 6-7. Values 0x40, 0x80 and 0xc0 put states 1, 2 and 3
                // there.
                controlCmd=controlCmd&0x3f;
                controlCmd=controlCmd|0x40;
                int describeHumityChannel4Num=(controlCmd>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel4Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv4))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel4Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close4: {
                controlCmd=controlCmd&0x3f;
                int describeHumityChannel4Num=(controlCmd>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel4Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv4))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel4Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore4: {
                controlCmd=controlCmd&0x3f;
                controlCmd=controlCmd|0xc0;
                int describeHumityChannel4Num=(controlCmd>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel4Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv4))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel4Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove4: {
                controlCmd=controlCmd&0x3f;
                controlCmd=controlCmd|0x80;
                int describeHumityChannel4Num=(controlCmd>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel4Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv4))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel4Num,gsmDeviceType));
            }
            break;

            case R.id.gsmcloudscene_set_Open21: {
                // Channels 21-24 use controlCmd2 with the same masks and shifts as channels 1-4.
                // modifyCrontab always saves this byte in the data field.
                controlCmd2=controlCmd2&0xfc;
                controlCmd2=controlCmd2|0x01;
                int describeHumityChannel21Num=controlCmd2&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel21Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv21))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel21Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close21: {
                controlCmd2=controlCmd2&0xfc;
                int describeHumityChannel21Num=controlCmd2&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel21Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv21))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel21Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore21: {
                controlCmd2=controlCmd2&0xfc;
                controlCmd2=controlCmd2|0x03;
                int describeHumityChannel21Num=controlCmd2&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel21Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv21))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel21Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove21: {
                controlCmd2=controlCmd2&0xfc;
                controlCmd2=controlCmd2|0x02;
                int describeHumityChannel21Num=controlCmd2&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel21Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv21))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel21Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Open22: {
                controlCmd2=controlCmd2&0xf3;
                controlCmd2=controlCmd2|0x04;
                int describeHumityChannel22Num=(controlCmd2>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel22Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv22))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel22Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close22: {
                controlCmd2=controlCmd2&0xf3;
                int describeHumityChannel22Num=(controlCmd2>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel22Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv22))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel22Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore22: {
                controlCmd2=controlCmd2&0xf3;
                controlCmd2=controlCmd2|0x0c;
                int describeHumityChannel22Num=(controlCmd2>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel22Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv22))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel22Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove22: {
                controlCmd2=controlCmd2&0xf3;
                controlCmd2=controlCmd2|0x08;
                int describeHumityChannel22Num=(controlCmd2>>2)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel22Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv22))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel22Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Open23: {
                controlCmd2=controlCmd2&0xcf;
                controlCmd2=controlCmd2|0x10;
                int describeHumityChannel23Num=(controlCmd2>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel23Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv23))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel23Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close23: {
                controlCmd2=controlCmd2&0xcf;
                int describeHumityChannel23Num=(controlCmd2>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel23Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv23))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel23Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore23: {
                controlCmd2=controlCmd2&0xcf;
                controlCmd2=controlCmd2|0x30;
                int describeHumityChannel23Num=(controlCmd2>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel23Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv23))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel23Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove23: {
                controlCmd2=controlCmd2&0xcf;
                controlCmd2=controlCmd2|0x20;
                int describeHumityChannel23Num=(controlCmd2>>4)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel23Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv23))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel23Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Open24: {
                controlCmd2=controlCmd2&0x3f;
                controlCmd2=controlCmd2|0x40;
                int describeHumityChannel24Num=(controlCmd2>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel24Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv24))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel24Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Close24: {
                controlCmd2=controlCmd2&0x3f;
                int describeHumityChannel24Num=(controlCmd2>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel24Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv24))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel24Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Ignore24: {
                controlCmd2=controlCmd2&0x3f;
                controlCmd2=controlCmd2|0xc0;
                int describeHumityChannel24Num=(controlCmd2>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel24Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv24))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel24Num,gsmDeviceType));
            }
            break;
            case R.id.gsmcloudscene_set_Dotmove24: {
                controlCmd2=controlCmd2&0x3f;
                controlCmd2=controlCmd2|0x80;
                int describeHumityChannel24Num=(controlCmd2>>6)&0x03;
                ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(
                        context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(describeHumityChannel24Num,gsmDeviceType)));
                ((TextView)(findViewById(R.id.gsmcloudscene_set_Tv24))).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
                        DeviceUtil.getGsmControlStateName(context,describeHumityChannel24Num,gsmDeviceType));
            }
            break;

            // Any other view id changes nothing.
            default:
                break;
        }

    }

	
	/**
	 * Function: Select crontab device button click  Function.
	 */
	public void crontabOnClick(View v) {
		// The icon, the label and the arrow all open the same target list popup.
		switch (v.getId()) {
		case R.id.icon_device: 
			// deviceView is passed as the anchor, and the popup is placed at the centre.
			showPopup(devicePopup, deviceView);
			break;
		case R.id.crontab_device_select_btn: 
			showPopup(devicePopup, deviceView);
			break;
		case R.id.arrow_device: 
			showPopup(devicePopup, deviceView);
			break;
		 default:
		 break;

		}
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) { 
			// Timeout waiting for the modify response
			if (msg.what == 17) {
			    Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
			    // Clearing message 17 and dismissing the progress popup also reopens
			    // modifyCrontab, whose gate checks whether that popup is showing.
			    handler.removeMessages(17);
			    PopupWindowUtil.disPopup(popupWindow);
			    ToastUtil.showToast(context, R.string.operation_faild);
				
			}
		}
	};
	
	/**
	 * Function:Banner buttons click listener
	 */
	private class BannerOnClick implements android.view.View.OnClickListener{
   
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pushmsgsetting_btn:
				// Flips only the local flag and icon. modifyCrontab turns the flag into minute bit
				// 0x10.
				if(pushmsgopensettingBit==true){
					pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit=false;
				}else{
					pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit=true; 
				}
				break; 			
			case R.id.banner_back_bt:
				// Closes the screen without saving. Any change made here is lost.
				finish();
				break;
			case R.id.banner_add_ib:
				// The save path. All checks and the send happen in modifyCrontab.
				modifyCrontab();
				break;

			default:
				break;
			}
		}

	}
	
	private class HumidityModifyReceiver extends BroadcastReceiver{
		/**
		 * Holds the last frame received from the broadcast.
		 */
		private byte[] receivedData;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// A missing "flag" extra gives -1. Only 255 is handled; any other value is ignored,
			// leaving the timeout to fire.
			int tableCategary=intent.getIntExtra("flag", -1);
			receivedData=intent.getByteArrayExtra("receData");
			if(tableCategary==255){
				if(receivedData!=null){
					int dataLen=receivedData.length;
					// Indices 4 and 5 are read before any length check, so the frame must be at
					// least 6 bytes long.
					char char1=(char) (receivedData[4]&0xff);
		            char char2=(char) (receivedData[5]&0xff);
					if(char1=='m'&&char2=='h'){
					  // At least 24 bytes are required: a 22-byte outer header plus two more
					  // bytes. The inner length sits big-endian at offsets 20-21.
					  if(dataLen>=24){
					    // Example: offset bytes 0x00 and 0x0A give an inner length of 10, so the
					    // frame must hold at least 32 bytes.
					    int innerDataLen=(receivedData[20]&0xff)*256+(receivedData[21]&0xff);
					    if(dataLen>=(22+innerDataLen)){
						  // Rebuilds the inner packet as "hd", then a two-byte big-endian total
						  // length, then the payload copied from offset 22. An inner length of 10
						  // gives len 14 and length bytes 0x00 and 0x0E.
						  int len=4+innerDataLen;
					      byte[] data=new byte[len];
						  char[] head=("hd").toCharArray();
						  data[0]= (byte)head[0];
						  data[1]= (byte)head[1];
						  data[2]=(byte)(len /256);
						  data[3]=(byte) (len %256);
						  System.arraycopy(receivedData, 22, data, 4, len-4);
						
						  char char1_1=(char) (data[4]&0xff);
			              char char2_2=(char) (data[5]&0xff);
			              // The payload must begin with 'w' and 't'. Any other frame is ignored,
			              // and the timeout still runs.
			              if(char1_1=='w'&&char2_2=='t'){
			            	// Any matching reply cancels the timeout, whether the result is
			            	// success or failure.
			            	handler.removeMessages(17);
			      			// The result byte is payload index 3, which is received frame index
			      			// 25. Zero counts as success.
			      			int res=data[7]&0xff;
							Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["+res+"]");
					        if(res==(byte)0x00){
					        	// Writes every field of tmpCrontab under its crontab number, with
					        	// the selected device's MAC. This relies on modifyCrontab having
					        	// built tmpCrontab before the reply arrives.
					        	crontabDao.updCrontab(tmpCrontab.getCrontabNo(),tmpCrontab.getName(),
										tmpCrontab.getDeviceType(),tmpCrontab.getCmd(),tmpCrontab.getData(),
										tmpCrontab.getReserved(),tmpCrontab.getYear(), tmpCrontab.getMonth(), tmpCrontab.getDay(),
										tmpCrontab.getHour(), tmpCrontab.getMinute(), tmpCrontab.getSecond(), tmpCrontab.getWeek(),
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
										tmpCrontab.getDelayParam0() ,tmpCrontab.getDelayParam1() ,tmpCrontab.getDelayParam2() ,
										tmpCrontab.getDelayParam3() ,tmpCrontab.getDelayParam4() ,tmpCrontab.getDelayParam5() ,
										tmpCrontab.getDelayParam6() ,tmpCrontab.getDelayParam7() ,tmpCrontab.getDelayParam8() ,
										tmpCrontab.getDelayParam9() ,tmpCrontab.getDelayParam10() ,tmpCrontab.getDelayParam11() ,
										tmpCrontab.getDelayParam12() ,tmpCrontab.getDelayParam13() ,tmpCrontab.getDelayParam14() ,
										tmpCrontab.getDelayParam15());
							    
						        PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_success);
								// The screen closes only after the database update and the success
								// toast.
								finish();
					    	}else{
								// On failure the progress popup goes away but the screen stays
								// open, so the user can change values and save again.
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
		
	}

}
