/*
 * Builds one NH3 threshold rule as a Crontab record for the device at
 * Constat.currentSelWifiDeviceIndex and sends it to that device. The user supplies four things: a
 * threshold of at most 500, a higher-than or lower-than mode, a target from a popup list, and
 * two-bit states per channel held in controlCmd and controlCmd2. The target is direct channel
 * control, a custom button, a cloud scene or, on type 124, a relay sensor. addCrontab packs these
 * into the record, shows a progress popup, sends it on a worker thread and arms a seven-second
 * timeout on handler. HumidityAddReceiver parses the reply, cancels the timeout and, on result 0,
 * stores the record and closes the screen.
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
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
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
 * Adds an NH3 threshold control rule to the selected GSM device.
 */
public class NH3AddActivity extends Activity{
    
	/**
	 * Log tag shared by every log call in the activity and in its inner receiver and handler.
	 */
	private String TAG = "NH3AddActivity" ;
	
	/**
	 * Set to the activity itself at the start of initObject. Resource lookups, the DAOs, toasts
	 * and the receiver registration all use it, so nothing may read it before initObject has run.
	 */
	private Context context ;
	
	private Button banner_back_bt ;
	/**
	 * Title bar button whose tap reaches addCrontab through BannerOnClick; it is cast to Button
	 * even though its id ends in ib.
	 */
	private Button banner_add_ib ;
	
	/**
	 * Looked up only for device types 102, 108, 124, 153 and 168 and left null for every other
	 * type, which is why each use of it repeats the same type check.
	 */
	private ImageButton pushmsg_btn ;
	/**
	 * Flipped by the push message button. addCrontab turns it into bit 0x40 of the minute field on
	 * type 124 and into bit 0x10 on every other type.
	 */
	private boolean pushmsgopensettingBit = false ;
	
	private TextView  banner_title_tv ;
	
	// Popup for picking the target device or scene
	private PopupWindow devicePopup ;
	/**
	 * Content view of devicePopup, inflated once in initObject. It holds cront_device_selcet_lv,
	 * whose item clicks choose the rule's target.
	 */
	private View deviceView ;
	private ListView cront_device_selcet_lv ;
	
	/**
	 * Shows the name of the chosen target. It starts with the direct control entry's text and is
	 * rewritten on each pick in the list.
	 */
	private TextView crontab_device_select_btn ;

	/**
	 * Entry 0 stands for direct control of the device channels; each later entry wraps one custom
	 * button, numbered from 2, with the button number in bak. Its size is the first offset the
	 * item click handler uses to split list positions.
	 */
	private List<Scene> scene_list ;
	/**
	 * Custom buttons stored for this device's MAC, read once in initObject only to build
	 * scene_list.
	 */
	private List<CustomDefineButton>  customDefineButtonList;
	
	/**
	 * Set on a pick from scene_list or from the cloud scene list; it supplies the shown name and,
	 * for cloud scenes, cloudSceneNo.
	 */
	private Scene currentScene ;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter ;
	
	/**
	 * Relay sensors of the device, filled only for type 124. For other types it stays an empty
	 * list, so the adapter and the position arithmetic in the click handler still work.
	 */
	private List<DeviceInfo> deviceInfos_list ;
	/**
	 * Relay sensor last picked; it supplies relaySensorIndex, relaySensorType and the shown name.
	 */
	private DeviceInfo currentDeviceInfo ;
	
	/**
	 * Text of the last picked entry, copied into the target label.
	 */
	private String deviceName = null ;
	/**
	 * Scene number of the picked cloud scene, written to the rule's cmd field when cloudsceneBit
	 * is set. Every other kind of pick resets it to 0.
	 */
	private int cloudSceneNo = 0 ;
	/**
	 * The default 75 is replaced in onCreate by the selected device's type before any view is
	 * built. Nearly every branch in the activity keys on this value.
	 */
	private int gsmDeviceType = 75 ;

	/**
	 * cloudsceneBit, customDefineButtonBit and relaySensorBit select what addCrontab writes into
	 * cmd. Each branch of the item click handler sets at most one of them and clears the other
	 * two, and a pick of entry 0 clears all three.
	 */
	private boolean cloudsceneBit = false ;
	
	/**
	 * Threshold input; its text is read only when add is tapped.
	 */
	private EditText tempvalue_setting_et ;
	
	/**
	 * False, the default, means higher-than mode. The two mode buttons set it, and addCrontab maps
	 * it to a minute-field bit.
	 */
	private boolean tempLowerSetBit = false ;
	private Button tempHigherSetBtn ;
	private Button tempLowerSetBtn ;
	/**
	 * Channels 1 to 4, two bits each: channel 1 in bits 0-1 up to channel 4 in bits 6-7, coded 0
	 * close, 1 open, 2 dot move, 3 ignore. 255 sets every channel to 3. controlCmd2 holds channels
	 * 5 to 8 the same way and becomes the rule's data field.
	 */
	private int controlCmd = 255 ;
	private int controlCmd2 = 255 ;
	/**
	 * Button number taken from the picked Scene's bak; written to cmd when customDefineButtonBit
	 * is set.
	 */
	private int customDefineButtonIndex = 0 ;
	private boolean customDefineButtonBit = false ;
	/**
	 * Device info number of the picked relay sensor; addCrontab writes it into the day field when
	 * relaySensorBit is set.
	 */
	private int relaySensorIndex = 0 ;
	/**
	 * 1 for a sensor whose type masked with 0x7f is 7, 2 for 8, otherwise 0. It decides how many
	 * channel rows show and is OR-ed into the minute field. The default 2 shows all eight
	 * channels.
	 */
	private int relaySensorType = 2 ;
	/**
	 * Set only when a relay sensor is picked on type 124; cleared by any other pick and by
	 * addCrontab on the non-relay path.
	 */
	private boolean relaySensorBit = false ;
	
	/**
	 * One record per screen, created in initObject with only the MAC set. addCrontab rewrites its
	 * other fields on each tap, and the receiver inserts this same object on success.
	 */
	private Crontab crontab ;
	
	/**
	 * Used both to find free rule numbers before sending and to store the rule after the device
	 * accepts it.
	 */
	private CrontabDao crontabDao ;
	private DeviceInfoDao deviceInfoDao;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Request bytes, built and sent on the worker thread started by addCrontab.
	 */
	private byte[] cmd ;
	private BannerOnClick bannerOnClick ;
	
	// Progress popup shown while waiting for the device reply
	private PopupWindow popupWindow ;
	
	/**
	 * Created in initObject, registered for Constat.NH3ADD_ACTION in onCreate and unregistered in
	 * onDestroy.
	 */
	private HumidityAddReceiver humidityAddReceiver ;
	
	/**
	 * This container and the six row layouts below are looked up only for type 124. They stay null
	 * for other types, which is why setRelayChannelItemControlView does nothing unless the type is
	 * 124.
	 */
	LinearLayout eightChannelLayout ; 
	LinearLayout settingItem_LinearLayout3 ;
	LinearLayout settingItem_LinearLayout4 ;
	LinearLayout settingItem_LinearLayout5 ;
	LinearLayout settingItem_LinearLayout6 ;
	LinearLayout settingItem_LinearLayout7 ;
	LinearLayout settingItem_LinearLayout8 ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// When the application service flag is off, the screen hands over to LoginActivity and
    	// finishes at once. super.onCreate is still called on this path because Android throws if
    	// onCreate returns without it. No field is set up here, and onDestroy allows for that.
    	if(!Constat.startApplicationServiceBit){
			Intent intent = new Intent(getApplication(),
					LoginActivity.class);
			startActivity(intent);
			this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
    		
        super.onCreate(savedInstanceState);
        
        // The type must be known before initObject, which branches on it to find views and set
        // sizes. It comes from the same list entry that the rule's MAC and the channel names are
        // read from, so the index must point at a valid entry.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() ;
        
        // The layout must be in place before initObject, since every findViewById there looks in
        // it.
        setContentView(R.layout.nh3ctlsetting168);
        
        initObject();
        
        // Registration comes after initObject because that is where humidityAddReceiver is
        // created; in the other order a null receiver would be passed.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.NH3ADD_ACTION) ;
    }

  	@Override
  	protected void onResume() {
  		super.onResume();
  		// Records 132 as the activity flag on the application object each time this screen comes
  		// to the front.
  		ZalletorApplication.getInstance().setActivityFlag(132);
  		
  		System.gc();

  	}
    
  	
  	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		// The null check covers the login redirect in onCreate, which returns before initObject,
  		// so no receiver exists and none was registered.
  		if(humidityAddReceiver != null){
  			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
  		}
  	}
  	
  	
  	// Shows only the channel rows the selected relay sensor has
  	private void setRelayChannelItemControlView(int sensorType){
  		
  		LinearLayout.LayoutParams lp = null ;
  		// Only type 124 caches the row layouts, so every other type skips the whole body. Sensor
  		// type 1 keeps rows 3 and 4 and hides rows 5 to 8, type 2 shows all six, and any other
  		// value hides rows 3 to 8.
  		if(gsmDeviceType == 124){
  			
  			if(sensorType == 1){
  				settingItem_LinearLayout3.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout4.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout5.setVisibility(View.GONE) ;
  				settingItem_LinearLayout6.setVisibility(View.GONE) ;
  				settingItem_LinearLayout7.setVisibility(View.GONE) ;
  				settingItem_LinearLayout8.setVisibility(View.GONE) ;

  		  		// The container height is 120 design units per row on a 1088-unit tall design,
  		  		// scaled to NoStatusScreenHeight: 5, 9 or 3 rows. Multiplying before dividing
  		  		// keeps integer precision. With a height of 1920, five rows give 120*5*1920/1088 =
  		  		// 1058 pixels.
  		  		lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
  						(120) * 5 * Constat.NoStatusScreenHeight/1088);	
  		  		
  			}else if(sensorType == 2){
  				settingItem_LinearLayout3.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout4.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout5.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout6.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout7.setVisibility(View.VISIBLE) ;
  				settingItem_LinearLayout8.setVisibility(View.VISIBLE) ;
  				
  		  		lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
  						(120) * 9 * Constat.NoStatusScreenHeight/1088);	
  		  		
  			}else{
  				settingItem_LinearLayout3.setVisibility(View.GONE) ;
  				settingItem_LinearLayout4.setVisibility(View.GONE) ;
  				settingItem_LinearLayout5.setVisibility(View.GONE) ;
  				settingItem_LinearLayout6.setVisibility(View.GONE) ;
  				settingItem_LinearLayout7.setVisibility(View.GONE) ;
  				settingItem_LinearLayout8.setVisibility(View.GONE) ;
  				
  		  		lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
  						(120) * 3 * Constat.NoStatusScreenHeight/1088);	
  				
  			}
  			
  			// Applies the chosen height; the width is always ScreenPixel.SCREEN_WIDTH.
  			eightChannelLayout.setLayoutParams(lp) ;
  		}
  		
  	}
  	
  	// Refreshes the state icon and label of every channel of the device
	private void setAllChannelControlView(){
		
		// Each channel's state is two bits of controlCmd or controlCmd2. SceneUtil turns it into
		// an icon and DeviceUtil into a name, and the device's own channel names serve as labels.
		// The item click handler calls this after a direct control, custom button or cloud scene
		// pick.
		int state = 0 ;
		// Channel 1
		state = controlCmd & 3 ;
		ImageView gsmCloudSceneSetIv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		gsmCloudSceneSetIv1.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);	
		gsmCloudSceneSetTv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 2
		state = (controlCmd >> 2) & 3 ;
		ImageView gsmCloudSceneSetIv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		gsmCloudSceneSetIv2.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);	
		gsmCloudSceneSetTv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 3
		state = (controlCmd >> 4) & 3 ;
		ImageView gsmCloudSceneSetIv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		gsmCloudSceneSetIv3.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);	
		gsmCloudSceneSetTv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 4
		state = (controlCmd >> 6) & 3 ;
		ImageView gsmCloudSceneSetIv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		gsmCloudSceneSetIv4.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);	
		gsmCloudSceneSetTv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channels 5-8 only exist on the eight channel devices
		if(gsmDeviceType == 76 || gsmDeviceType == 124){
			
			state = controlCmd2 & 3 ;
			ImageView gsmCloudSceneSetIv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmCloudSceneSetIv21.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);	
			gsmCloudSceneSetTv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			// Channel 6
			state = (controlCmd2 >> 2) & 3 ;
			ImageView gsmCloudSceneSetIv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmCloudSceneSetIv22.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);	
			gsmCloudSceneSetTv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			// Channel 7
			state = (controlCmd2 >> 4) & 3 ;
			ImageView gsmCloudSceneSetIv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmCloudSceneSetIv23.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);	
			gsmCloudSceneSetTv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			// Channel 8
			state = (controlCmd2 >> 6) & 3 ;
			ImageView gsmCloudSceneSetIv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmCloudSceneSetIv24.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);	
			gsmCloudSceneSetTv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));			
		}
		
		// Passing 2 restores all rows and the nine-row height on type 124, undoing rows an earlier
		// relay sensor pick hid; every other type ignores the call.
		setRelayChannelItemControlView(2);
	}
	
	
	// Refreshes the channel views for the selected relay sensor
	private void setAllRelayChannelControlView(){
		
		// Uses the same decoding as setAllChannelControlView, but the labels come from fixed
		// channel string resources, since the channels belong to the picked relay sensor rather
		// than to the device. It is reached only from a relay sensor pick on type 124.
		int state = 0 ;
		// Channel 1
		state = controlCmd & 3 ;
		ImageView gsmCloudSceneSetIv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		gsmCloudSceneSetIv1.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);	
		gsmCloudSceneSetTv1.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 2
		state = (controlCmd >> 2) & 3 ;
		ImageView gsmCloudSceneSetIv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		gsmCloudSceneSetIv2.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);	
		gsmCloudSceneSetTv2.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channels 3 and 4
		if(relaySensorType == 1 || relaySensorType == 2){
			
			state = (controlCmd >> 4) & 3 ;
			ImageView gsmCloudSceneSetIv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmCloudSceneSetIv3.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);	
			gsmCloudSceneSetTv3.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			state = (controlCmd >> 6) & 3 ;
			ImageView gsmCloudSceneSetIv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmCloudSceneSetIv4.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);	
			gsmCloudSceneSetTv4.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		}
		
		// Channels 5-8
		if(relaySensorType == 2){
			
			state = controlCmd2 & 3 ;
			ImageView gsmCloudSceneSetIv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmCloudSceneSetIv21.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);	
			gsmCloudSceneSetTv21.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			state = (controlCmd2 >> 2) & 3 ;
			ImageView gsmCloudSceneSetIv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmCloudSceneSetIv22.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);	
			gsmCloudSceneSetTv22.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			state = (controlCmd2 >> 4) & 3 ;
			ImageView gsmCloudSceneSetIv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmCloudSceneSetIv23.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);	
			gsmCloudSceneSetTv23.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			state = (controlCmd2 >> 6) & 3 ;
			ImageView gsmCloudSceneSetIv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmCloudSceneSetIv24.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);	
			gsmCloudSceneSetTv24.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));			
		}
		
		// Row visibility and container height follow the sensor type: 1 gives five rows, 2 gives
		// nine, 0 gives three.
		setRelayChannelItemControlView(relaySensorType);
	}
	
	
	/**
	 * Runs once from onCreate after setContentView and sets everything up in a fixed order: views,
	 * the first channel display, click listeners, the receiver, the DAOs and the shared record,
	 * then the target list and its popup. Every later handler assumes the fields it fills are
	 * non-null.
	 */
	private void initObject(){
		// Must come first, since every resource lookup and DAO below uses it.
		context = this ;
		
		banner_back_bt = (Button)findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button)findViewById(R.id.banner_add_ib);
		// This type list must match the one at the listener registration below and the one in
		// BannerOnClick. Otherwise setOnClickListener would be called on a null pushmsg_btn.
		if(gsmDeviceType == 102
				|| gsmDeviceType == 108
				|| gsmDeviceType == 124
				|| gsmDeviceType == 153
				|| gsmDeviceType == 168){
			pushmsg_btn = (ImageButton)findViewById(R.id.pushmsgsetting_btn);
		}
		
		banner_title_tv = (TextView)findViewById(R.id.tempctlset_title_tv);
		String setText = context.getResources().getString(R.string.gsmDeviveAddNH3Control);
				

		// The title text comes from the NH3 control string resource.
		banner_title_tv.setText(setText);
		
		tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
		// The typed threshold is read straight from the field when add is tapped; this watcher's
		// callbacks store nothing.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 s.toString() ;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Gives the soft keyboard a done action for this single-field form.
		tempvalue_setting_et.setImeOptions(EditorInfo. IME_ACTION_DONE);
		
		crontab_device_select_btn = (TextView)findViewById(R.id.crontab_device_select_btn);
		
		LinearLayout.LayoutParams lp = null ;
  		// Type 76 gets a fixed scroll area of 1080/1088 of NoStatusScreenHeight, for example
  		// 1080*1078/1088 = 1070 pixels at a height of 1078.
  		if(gsmDeviceType == 76){
  	  		lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
  					(1080) * Constat.NoStatusScreenHeight/1088);
  	  		
  	  		LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
  	  		scrollViewEightChannelLinearLayout.setLayoutParams(lp) ;
  		}else if(gsmDeviceType == 124){
			// Type 124 instead caches rows 3 to 8 and the container in fields, so
			// setRelayChannelItemControlView can later change them. The container starts at the
			// nine-row height because all eight channels show.
			settingItem_LinearLayout3 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout3) ;
			settingItem_LinearLayout4 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout4) ;
			settingItem_LinearLayout5 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout5) ;
			settingItem_LinearLayout6 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout6) ;
			settingItem_LinearLayout7 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout7) ;
			settingItem_LinearLayout8 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout8) ;
			
	  		lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
	  				(120) * 9 * Constat.NoStatusScreenHeight/1088);
	  		eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
	  		eightChannelLayout.setLayoutParams(lp) ;
		}
  		
		// First display of channels 1 to 4 with controlCmd still at 255, so every channel shows
		// state 3. It draws what setAllChannelControlView would, without that method's final row
		// visibility call.
		int state = 0 ;
		// Channel 1
		state = controlCmd & 3 ;
		ImageView gsmCloudSceneSetIv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		gsmCloudSceneSetIv1.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);	
		gsmCloudSceneSetTv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 2
		state = (controlCmd >> 2) & 3 ;
		ImageView gsmCloudSceneSetIv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		gsmCloudSceneSetIv2.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);	
		gsmCloudSceneSetTv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 3
		state = (controlCmd >> 4) & 3 ;
		ImageView gsmCloudSceneSetIv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		gsmCloudSceneSetIv3.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);	
		gsmCloudSceneSetTv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channel 4
		state = (controlCmd >> 6) & 3 ;
		ImageView gsmCloudSceneSetIv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		gsmCloudSceneSetIv4.setImageDrawable(context
				.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
		
		TextView gsmCloudSceneSetTv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);	
		gsmCloudSceneSetTv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		
		// Channels 5-8 only exist on the eight channel devices
		if(gsmDeviceType == 76 || gsmDeviceType == 124){
			state = controlCmd2 & 3 ;
			ImageView gsmCloudSceneSetIv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmCloudSceneSetIv21.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);	
			gsmCloudSceneSetTv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			// Channel 6
			state = (controlCmd2 >> 2) & 3 ;
			ImageView gsmCloudSceneSetIv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmCloudSceneSetIv22.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);	
			gsmCloudSceneSetTv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			// Channel 7
			state = (controlCmd2 >> 4) & 3 ;
			ImageView gsmCloudSceneSetIv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmCloudSceneSetIv23.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);	
			gsmCloudSceneSetTv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
			
			// Channel 8
			state = (controlCmd2 >> 6) & 3 ;
			ImageView gsmCloudSceneSetIv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmCloudSceneSetIv24.setImageDrawable(context
					.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			
			TextView gsmCloudSceneSetTv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);	
			gsmCloudSceneSetTv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context,state, gsmDeviceType));
		}
		
		
		// One listener object serves the back, add and push message buttons and dispatches on view
		// id.
		bannerOnClick = new BannerOnClick() ;
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        // Uses the same five types as the lookup above; for any other type pushmsg_btn is null and
        // gets no listener.
        if(102 == gsmDeviceType
        		|| 108 == gsmDeviceType
				|| 124 == gsmDeviceType
				|| 153 == gsmDeviceType
				|| 168 == gsmDeviceType){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
        
        // Created here and registered by onCreate right after initObject returns.
        humidityAddReceiver = new HumidityAddReceiver();
        
       
        crontabDao = new CrontabDao(context) ; 
        // The record's MAC is set once here; addCrontab fills every other field at send time.
        crontab = new Crontab();
        
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
  
        
	    // Starts empty, so the adapter and the position split in the click handler work for types
	    // that load no relay sensors.
	    deviceInfos_list = new ArrayList<DeviceInfo>() ;
	    customDefineButtonDao = new CustomDefineButtonDao(context) ;
	    
    	// First entry controls the device channels directly
		scene_list = new ArrayList<Scene>() ;
		// Entry 0 has scene number 1 and bak 0, is labelled with the direct control text, and uses
		// the device type as its picture id.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		
		// Custom buttons follow, with their button number kept in bak
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Custom buttons follow from scene number 2 in DAO order. The click handler reads bak by
		// list position, so position 1 is the first button. With no buttons, scene_list holds only
		// entry 0.
		for(int i = 0; i < customDefineButtonList.size(); i++){
			Scene sceneTemp = new Scene();
			sceneTemp.setSceneNo(i+2);
			sceneTemp.setSceneName(customDefineButtonList.get(i).getButtonName());
			sceneTemp.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			sceneTemp.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			sceneTemp.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(sceneTemp);
		}
	    
		deviceInfoDao = new DeviceInfoDao(context) ; 	
	    if(gsmDeviceType == 124){
	    	// Only type 124 loads relay sensors, queried by room number 53612 and the device MAC.
	    	deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()) ;
	    }
	    
	    
	    // The starting label matches entry 0, and every selection flag starts false, so a screen
	    // nobody has changed builds a direct control rule.
	    crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		LayoutInflater inflater = LayoutInflater.from(context);
		deviceView = inflater.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView)deviceView.findViewById(R.id.timing_device_select);
		// List order: device scenes, cloud scenes, relay sensors
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list) ;
		// The click handler splits positions in the same order the adapter lists them: device
		// scenes, cloud scenes, then relay sensors. A change to one order must be mirrored in the
		// other.
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Example with two custom buttons and four cloud scenes: scene_list has 3 entries,
				// so positions 0 to 2 hit this branch, 3 to 6 the cloud scenes, and position 7 is
				// relay sensor 7 - 3 - 4 = 0.
				if(position < scene_list.size()) {
					
					relaySensorIndex = 0 ;
					relaySensorBit = false ;
					
					cloudSceneNo = 0 ;
					cloudsceneBit = false ;
					
					// A custom button pick resets all channels to 255. A pick of entry 0 leaves
					// controlCmd and controlCmd2 as they were, so earlier channel edits carry
					// over.
					if(position > 0){
						customDefineButtonIndex = scene_list.get(position).getBak() ;
						customDefineButtonBit = true ;
						controlCmd = 255 ;
						controlCmd2 = 255 ;
					}else{
						customDefineButtonIndex = 0 ;
						customDefineButtonBit = false ;
					}
					
					// Redraws with the device's channel names and, on type 124, shows all rows
					// again.
					setAllChannelControlView();
					currentScene = scene_list.get(position) ;
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
					// Cloud scene branch: channels reset to 255 and cloudSceneNo is taken from the
					// scene. addCrontab writes that number to cmd and later finds the name again
					// by that number.
					relaySensorIndex = 0 ;
					relaySensorBit = false ;
					
					controlCmd = 255 ;
					controlCmd2 = 255 ;
					
					cloudsceneBit = true ;
					
					customDefineButtonIndex = 0 ;
					customDefineButtonBit = false ;
					
					setAllChannelControlView();
					
					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size()) ;
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					
					crontab_device_select_btn.setText(deviceName);
				}else{
                    // Relay sensor branch: the position left after both scene lists indexes
                    // deviceInfos_list. controlCmd and controlCmd2 are not reset here, so earlier
                    // channel edits carry over.
                    cloudSceneNo = 0 ;
                    
					cloudsceneBit = false ;
					
					customDefineButtonIndex = 0 ;
					customDefineButtonBit = false ;
					
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName() ;
					
					crontab_device_select_btn.setText(deviceName);
					
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo() ;
					// The top bit is masked off before the comparison, so 0x87 and 0x07 both give
					// type 1 and 0x88 gives type 2. Any other value gives 0, which leaves only
					// channels 1 and 2 showing.
					int deviceTypeTemp = (currentDeviceInfo.getDeviceType() & 0x7f);
					if(deviceTypeTemp == 7){
						relaySensorType = 1 ;
					}else if(deviceTypeTemp == 8){
						relaySensorType = 2 ;
					}else{
						relaySensorType = 0 ;
					}
					
					// Only type 124 marks the pick as a relay sensor and switches to the relay
					// labels and row layout.
					if(gsmDeviceType == 124){
						relaySensorBit = true ;
						
						setAllRelayChannelControlView() ;

					}else{
						relaySensorBit = false ;
					}
					
				}
				// Every pick closes the picker, whichever branch ran.
				disPopup(devicePopup);
			}
		});
		
		
        // The picker is 350/640 of the screen width and 476/1088 of NoStatusScreenHeight. A
        // 1080-pixel wide screen gives 1080*350/640 = 590 pixels.
        int width = (ScreenPixel.SCREEN_WIDTH) * 350 / 640;
        int height = (Constat.NoStatusScreenHeight) * 476 / 1088;

        
        // Created once and reused each time showPopup opens it.
        devicePopup = new PopupWindow(deviceView, width, height);
        
        System.gc();
	}
	
	
	/**
     * Builds the NH3 control rule and sends it to the device.
     */
	private void addCrontab(){
		
		
		// A showing progress popup means a request is still waiting for its reply or timeout, so a
		// second tap is ignored. The popup is dismissed only by the receiver or the timeout
		// handler.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG,
					"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return ;
		}
        
		int hour = 0 ;
		int index_available = 0 ;
        // Empty input stops with a toast and nothing is sent.
        String hourText = tempvalue_setting_et.getText().toString() ;
        if(hourText == null || hourText.equals("")){
        	Log.d(TAG,
			"\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
        	ToastUtil.showToast(context, R.string.gsmDeviveNH3ControlBeNull);
        	return  ;
        }else{
        	// The text is parsed with Integer.valueOf and accepted when it is at most 500; the
        	// value later goes into the rule's hour field.
        	hour = Integer.valueOf(hourText) ;
        	if(hour <= 500){
        		// Find a free rule number
        		if(124 == gsmDeviceType){
        			// Type 124 numbers rules per sensor address, the second byte of
        			// Constat.currentSelSensorDeviceIndex; the shift binds tighter than the mask,
        			// so 0x0305 gives address 3. Tools.getAvailableSensorTypeIndex picks a free
        			// number from those already stored for this MAC and address, and a result
        			// above 48 is refused.
        			int address = Constat.currentSelSensorDeviceIndex >> 8 & 0x00ff ;
        			index_available = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), address)) ;
        			if(index_available > 48){
        				ToastUtil.showToast(context, R.string.gsmDeviveNH3CtlSetReachMaxValue);
        				return ;
        			}
        		}else{
        			
        			// Other types share one NH3 number space per MAC, picked by
        			// Tools.getAvailableNH3Index and refused above 56.
        			index_available = Tools.getAvailableNH3Index(crontabDao.selAllNH3CrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) ;
        			if(index_available > 56){
        				ToastUtil.showToast(context, R.string.gsmDeviveNH3CtlSetReachMaxValue);
        				return ;
        			}
        		}
        	}else{

        		// Values above 500 stop with an error toast and nothing is sent.
        		Log.d(TAG,
        		"\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
        		ToastUtil.showToast(context, R.string.gsmDeviveNH3CtlValueError);
        		return  ;
        	}
        }
        
        // Low byte: rule index, high byte: sensor address
        int crontabNo = index_available | Constat.currentSelSensorDeviceIndex << 8 & 0xFF00 ;
        
        // The reserved field carries the device type, so the request records which kind of device
        // the rule is for.
        crontab.setReserved(gsmDeviceType);

        // Relay rules put the channel bits in cmd and the sensor number in day. The other target
        // flags are cleared first, so the later flag tests for name, device type and minute bits
        // see only the relay case.
        if(124 == gsmDeviceType
        		&& relaySensorBit){
        	
            cloudSceneNo = 0 ;
            cloudsceneBit = false ;
            customDefineButtonIndex = 0 ;
    		customDefineButtonBit = false ;
    		
        	crontab.setCmd(controlCmd);
        	
        	crontab.setDay(relaySensorIndex);
        }else{
        	
        	// Otherwise cmd gets, in priority order, the cloud scene number, the custom button
        	// number or the channel bits, and day is 0. For example, a custom button numbered 4
        	// gives cmd 4 with the channel bits left out.
        	relaySensorIndex = 0 ;
        	relaySensorBit = false ;
        	
        	if(cloudsceneBit){
        		crontab.setCmd(cloudSceneNo);
            	customDefineButtonIndex = 0 ;
            	customDefineButtonBit = false ;
        	}else if(customDefineButtonBit){
        		crontab.setCmd(customDefineButtonIndex);
        	}else{
        		crontab.setCmd(controlCmd);
        	}

        	crontab.setDay(0);
        }
        
        
        // data is controlCmd2 for every target, so the bits for channels 5 to 8 go out even for
        // cloud scene and custom button rules.
        crontab.setData(controlCmd2);
   
        String sceneName ;
        // For a cloud scene the name is looked up again by scene number and falls back to
        // "unknown" if the scene is no longer in Constat.curUserCloudScenesSum; device type 157
        // marks the rule. Any other target is named "gsm" with device type 11.
        if(cloudsceneBit){
        	
        	boolean found =  false ;
			for(int i = 0; i<Constat.curUserCloudScenesSum.size(); i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
					found =  true ;
					sceneName = Constat.curUserCloudScenesSum.get(i).getSceneName() ;
					crontab.setName(sceneName);
					break ;
				}
			}	
			
			if(found == false){
				
				sceneName = "unknown" ;
				crontab.setName(sceneName);
			}
			
			crontab.setDeviceType(157);
        }else{
			sceneName = "gsm" ;
			crontab.setName(sceneName);
			crontab.setDeviceType(11);
        }

        // crontabNo is index | ((sensor index << 8) & 0xFF00), since the shift binds before the
        // mask and the mask before the OR. Index 5 with sensor index 0x0103 gives 0x0305 = 773.
        // Only the low byte of the sensor index reaches the high byte, and this holds for every
        // type.
        crontab.setCrontabNo(crontabNo);
        
        crontab.setYear(0);
        crontab.setMonth(0);
        // Both branches store the threshold in hour. For type 124 the minute field holds 0x40 for
        // push messages, 0x20 for higher-than mode, 0x80 plus the sensor type for a relay rule,
        // and otherwise 1 for a cloud scene or 2 for a custom button.
        if(124 == gsmDeviceType){
        	crontab.setHour(hour);
    		// Minute field flags: 0x40 push message, 0x20 higher-than mode, 0x80 relay action, low bits action type
    		int tempMinute = 0 ;
    		// Example: push on, higher-than mode and relay sensor type 2 give 0x40 | 0x20 | 0x80 |
    		// 2 = 0xE2.
    		if(pushmsgopensettingBit){
    			tempMinute = tempMinute | 0x40 ;
    		}
    		
    		if(tempLowerSetBit){
    			// Lower-than mode is encoded as bit 0x20 being off.
    			tempMinute = tempMinute & 0xdf ;
    		}else{
    			tempMinute = tempMinute | 0x20 ;
    		}
    		
    		// Masking with 0xf0 clears the low nibble before the action type goes in, so only the
    		// flag bits above it are kept.
    		tempMinute = tempMinute & 0xf0 ;
    		if(relaySensorBit){
    			tempMinute = tempMinute | 0x80 ;
    			tempMinute = tempMinute | relaySensorType ;
            }else{
            	// Clearing 0x80 marks a non-relay rule. With neither a cloud scene nor a custom
            	// button, the low bits stay 0, meaning direct channel control.
            	tempMinute = tempMinute & 0x7f ;
            	
        		if(cloudsceneBit){
     			   tempMinute = tempMinute | 1 ;
        		}else if(customDefineButtonBit){
        			tempMinute = tempMinute | 2 ;
        		}
        	}
    		
    		crontab.setMinute(tempMinute);
        }else{
        	// Other types use a different layout: 0x80 for higher-than mode, 0x20 for a custom
        	// button and 0x10 for push messages. A cloud scene sets no minute bit; cmd and device
        	// type 157 mark it instead.
        	crontab.setHour(hour);
    		
    		// Minute field flags: 0x80 higher-than mode, 0x20 custom button, 0x10 push message
    		int tempMinute = 0 ;
    		// Example: higher-than mode, a custom button and push on give 0x80 | 0x20 | 0x10 =
    		// 0xB0.
    		if(tempLowerSetBit){
    			tempMinute = tempMinute & 0x7f ;
    		}else{
    			tempMinute = tempMinute | 0x80 ;
    		}
            
			if(customDefineButtonBit){
				tempMinute = tempMinute | 0x20 ;
			}else{
				tempMinute = tempMinute & 0xdf ;
			}
    		
    		if(pushmsgopensettingBit){
    			tempMinute = tempMinute | 0x10 ;
    		}else{
    			tempMinute = tempMinute & 0xef ;
    		}
            
            crontab.setMinute(tempMinute);
        }
        // Second, week, year and month are fixed at 0 for this kind of rule.
        crontab.setSecond(0);
 
        crontab.setWeek(0);
        

        
        // All sixteen delay parameters are set to 0 on every send.
        crontab.setDelayParam0(0);
        crontab.setDelayParam1(0);
        crontab.setDelayParam2(0);
        crontab.setDelayParam3(0);
        crontab.setDelayParam4(0);
        crontab.setDelayParam5(0);
        
        crontab.setDelayParam6(0);
        crontab.setDelayParam7(0);
        crontab.setDelayParam8(0);
        crontab.setDelayParam9(0);
        
        crontab.setDelayParam10(0);
        crontab.setDelayParam11(0);
        crontab.setDelayParam12(0);
        crontab.setDelayParam13(0);
        
        crontab.setDelayParam14(0);
        crontab.setDelayParam15(0);
        
        // Shown on the UI thread before the worker starts; its showing state is also the busy
        // guard at the top of this method.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		Log.d(TAG,
				"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
		// Building and sending the request run on a new thread, off the UI thread; the reply comes
		// back later through HumidityAddReceiver.
		new Thread(){
			@Override
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// The request is built from the device MAC, 0, the filled record, the
						// table name "crontab" and the device type.
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, crontab, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// Fail the operation if no reply arrives within 7 seconds
					handler.removeMessages(17);
	        		// handler was created with the activity on the main thread, so this delayed
	        		// message runs on the UI thread even though it is posted here. Removing any
	        		// pending one first keeps a single timeout per request.
	        		handler.sendEmptyMessageDelayed(17, 7 * 1000);
	        		// Retry once if the first send fails
	        		if(MinaService.send(cmd) != 0){
	        			// The first send counts as failed when send returns non-zero. The second
	        			// send's result is not checked, and the timeout stays armed either way.
	        			MinaService.send(cmd);
	        		}

				} catch (Exception e) {
					// An exception ends the thread. A timeout posted before the exception still
					// fires and clears the progress popup.
					e.printStackTrace();
				}
			};
		}.start();	
	}

	/**
	 * Dismisses the popup only when it exists and is showing; a null or hidden popup is left
	 * alone.
	 */
	private void disPopup(PopupWindow popup) {

		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}

	}
	
	/**
	 * Shows the selection popup centered over the given view.
	 * @param popWindow
	 * @param parentView
	 */
	private void showPopup(PopupWindow popWindow, View parentView){
		
		// Being focusable, with outside touch on and a background drawable set, lets a touch
		// outside the picker or the back key close it. These settings are applied again on each
		// call.
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		
		// The picker opens centred, and a call while it is already showing does nothing.
		if(popWindow != null){
			if(!popWindow.isShowing()){
				if(parentView != null){
					popWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0) ;
				}
			}
		}
	}
	
	/**
	 * The device arrow, the target label and the device icon all open the target picker; any other
	 * id does nothing.
	 */
	public void crontabOnClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:	
			showPopup(devicePopup, deviceView);
			break;
		
		default:
			break;
		}
	
	}
	
	
	/**
	 * Selects higher-than mode by clearing tempLowerSetBit and swapping both button backgrounds.
	 * addCrontab turns this into minute bit 0x20 on type 124 and 0x80 on other types.
	 */
	public void tempHigherSettingFun(View view){
		tempLowerSetBit = false ;
		tempLowerSetBtn.setBackgroundResource(R.drawable.unchecknh3lowerthen) ;
		tempHigherSetBtn.setBackgroundResource(R.drawable.checknh3higherthen) ;
		
	}
	
	/**
	 * Selects lower-than mode, which leaves those minute bits clear, and swaps the backgrounds the
	 * other way.
	 */
	public void tempLowerSettingFun(View view){
		tempLowerSetBit = true ;
		tempHigherSetBtn.setBackgroundResource(R.drawable.unchecknh3higherthen) ;
		tempLowerSetBtn.setBackgroundResource(R.drawable.checknh3lowerthen) ;
	}
	
	   /**
     * Handles the per-channel state buttons. Each channel uses two bits:
     * 0 close, 1 open, 2 dot move, 3 ignore.
     */
  	public void gsmCloudSetOnClickDeal(View view){
  		
  		// Every case updates one channel the same way: clear that channel's two bits with its
  		// mask, OR in the new code, then redraw the channel's icon and label from the stored
  		// value. The masks are eight bits wide, so the values stay within 0 to 255.
  		int state = 0 ;
  		
  		
		// The two switches change identical bits and differ only in their labels: fixed channel
		// strings after a relay sensor pick on type 124, the device's channel names otherwise. Any
		// change to one switch must be made in the other.
		if(124 == gsmDeviceType
				&& relaySensorBit){
			
			switch (view.getId()) {

			// Channel 1
			case R.id.gsmcloudscene_set_Ignore1:

				// Ignore sets both bits; from 0x00, (0x00 & 0xfc) | 3 gives 0x03.
				controlCmd = (controlCmd & 0xfc)
						| 3;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			// Close clears the two bits to 0 without touching other channels; 0xFF & 0xfc gives
			// 0xFC.
			case R.id.gsmcloudscene_set_Close1:

				controlCmd = controlCmd & 0xfc;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv1Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1Close.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			// Open stores code 1 in bits 0-1.
			case R.id.gsmcloudscene_set_Open1:

				controlCmd = (controlCmd & 0xfc)
						| 1;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv1Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			// Dot move stores code 2 in bits 0-1.
			case R.id.gsmcloudscene_set_Dotmove1:

				controlCmd = (controlCmd & 0xfc)
						| 2;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv1Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 2
			case R.id.gsmcloudscene_set_Ignore2:

				// Channel 2 uses bits 2-3 with mask 0xf3 and codes 0x04, 0x08 and 0x0c. From 0xFF,
				// Close gives 0xF3, read back as (0xF3 >> 2) & 3 = 0.
				controlCmd = (controlCmd & 0xf3)
						| 0x0c;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			// Close on channel 2 clears only bits 2-3, so the other channels keep their codes.
			case R.id.gsmcloudscene_set_Close2:

				controlCmd = controlCmd & 0xf3;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv2Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2Close.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:

				controlCmd = (controlCmd & 0xf3)
						| 0x04;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv2Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2Open.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:

				controlCmd = (controlCmd & 0xf3)
						| 0x08;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv2Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 3
			case R.id.gsmcloudscene_set_Ignore3:

				// Channel 3 uses bits 4-5 with mask 0xcf and codes 0x10, 0x20 and 0x30. From 0xF3,
				// Open gives (0xF3 & 0xcf) | 0x10 = 0xD3, read back as (0xD3 >> 4) & 3 = 1.
				controlCmd = (controlCmd & 0xcf)
						| 0x30;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close3:

				controlCmd = controlCmd & 0xcf;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv3Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3Close.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:

				controlCmd = (controlCmd & 0xcf)
						| 0x10;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv3Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:

				controlCmd = (controlCmd & 0xcf)
						| 0x20;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv3Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 4
			case R.id.gsmcloudscene_set_Ignore4:

				// Channel 4 uses bits 6-7 with mask 0x3f and codes 0x40, 0x80 and 0xc0. Dot move
				// on 0x03 gives 0x83, read back as 0x83 >> 6 = 2.
				controlCmd = (controlCmd & 0x3f)
						| 0xc0;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close4:

				controlCmd = controlCmd & 0x3f;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv4Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4Close.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:

				controlCmd = (controlCmd & 0x3f)
						| 0x40;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv4Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:

				controlCmd = (controlCmd & 0x3f)
						| 0x80;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv4Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 5
			case R.id.gsmcloudscene_set_Ignore21:

				// Channels 5 to 8 repeat the same masks and codes on controlCmd2, which addCrontab
				// sends as the rule's data field.
				controlCmd2 = (controlCmd2 & 0xfc)
						| 3;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close21:

				// Close on channel 5 clears bits 0-1 of controlCmd2 only.
				controlCmd2 = controlCmd2 & 0xfc;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv21Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21Close.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:

				controlCmd2 = (controlCmd2 & 0xfc)
						| 1;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv21Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:

				controlCmd2 = (controlCmd2 & 0xfc)
						| 2;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv21Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 6
			case R.id.gsmcloudscene_set_Ignore22:

				// Channel 6 uses bits 2-3 of controlCmd2, the same layout as channel 2.
				controlCmd2 = (controlCmd2 & 0xf3)
						| 0x0c;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close22:

				controlCmd2 = controlCmd2 & 0xf3;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv22Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22Close.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:

				controlCmd2 = (controlCmd2 & 0xf3)
						| 0x04;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv22Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:

				controlCmd2 = (controlCmd2 & 0xf3)
						| 0x08;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv22Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 7
			case R.id.gsmcloudscene_set_Ignore23:

				// Channel 7 uses bits 4-5 of controlCmd2, the same layout as channel 3.
				controlCmd2 = (controlCmd2 & 0xcf)
						| 0x30;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close23:

				controlCmd2 = controlCmd2 & 0xcf;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv23Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23Close.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:

				controlCmd2 = (controlCmd2 & 0xcf)
						| 0x10;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv23Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:

				controlCmd2 = (controlCmd2 & 0xcf)
						| 0x20;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv23Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 8
			case R.id.gsmcloudscene_set_Ignore24:

				// Channel 8 uses bits 6-7 of controlCmd2, the same layout as channel 4.
				controlCmd2 = (controlCmd2 & 0x3f)
						| 0xc0;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close24:

				controlCmd2 = controlCmd2 & 0x3f;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv24Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24Close.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:

				controlCmd2 = (controlCmd2 & 0x3f)
						| 0x40;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv24Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24Open
						.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:

				controlCmd2 = (controlCmd2 & 0x3f)
						| 0x80;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv24Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24Dotmove
						.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			default:
				break;
			}
		}else{
			
			// Used for direct control, custom button and cloud scene picks, and on every type
			// other than 124: the same bit updates, labelled with the device's channel names.
			switch (view.getId()) {

			// Channel 1
			case R.id.gsmcloudscene_set_Ignore1:

				// Channel 1 again uses bits 0-1 of controlCmd with mask 0xfc.
				controlCmd = (controlCmd & 0xfc)
						| 3;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close1:

				controlCmd = controlCmd & 0xfc;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv1Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open1:

				controlCmd = (controlCmd & 0xfc)
						| 1;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv1Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:

				controlCmd = (controlCmd & 0xfc)
						| 2;
				state = controlCmd & 3;
				ImageView gsmCloudSceneSetIv1Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

				gsmCloudSceneSetIv1Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv1Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmCloudSceneSetTv1Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 2
			case R.id.gsmcloudscene_set_Ignore2:

				// Channel 2 again uses bits 2-3 with mask 0xf3.
				controlCmd = (controlCmd & 0xf3)
						| 0x0c;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close2:

				controlCmd = controlCmd & 0xf3;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv2Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:

				controlCmd = (controlCmd & 0xf3)
						| 0x04;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv2Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2Open.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:

				controlCmd = (controlCmd & 0xf3)
						| 0x08;
				state = (controlCmd >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv2Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

				gsmCloudSceneSetIv2Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv2Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmCloudSceneSetTv2Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 3
			case R.id.gsmcloudscene_set_Ignore3:

				// Channel 3 again uses bits 4-5 with mask 0xcf.
				controlCmd = (controlCmd & 0xcf)
						| 0x30;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close3:

				controlCmd = controlCmd & 0xcf;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv3Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:

				controlCmd = (controlCmd & 0xcf)
						| 0x10;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv3Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:

				controlCmd = (controlCmd & 0xcf)
						| 0x20;
				state = (controlCmd >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv3Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

				gsmCloudSceneSetIv3Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv3Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmCloudSceneSetTv3Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 4
			case R.id.gsmcloudscene_set_Ignore4:

				// Channel 4 again uses bits 6-7 with mask 0x3f.
				controlCmd = (controlCmd & 0x3f)
						| 0xc0;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close4:

				controlCmd = controlCmd & 0x3f;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv4Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:

				controlCmd = (controlCmd & 0x3f)
						| 0x40;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv4Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:

				controlCmd = (controlCmd & 0x3f)
						| 0x80;
				state = (controlCmd >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv4Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

				gsmCloudSceneSetIv4Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv4Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmCloudSceneSetTv4Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 5
			case R.id.gsmcloudscene_set_Ignore21:

				// Channel 5 uses bits 0-1 of controlCmd2; these cases change the stored bits
				// whatever the device type.
				controlCmd2 = (controlCmd2 & 0xfc)
						| 3;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close21:

				controlCmd2 = controlCmd2 & 0xfc;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv21Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:

				controlCmd2 = (controlCmd2 & 0xfc)
						| 1;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv21Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:

				controlCmd2 = (controlCmd2 & 0xfc)
						| 2;
				state = controlCmd2 & 3;
				ImageView gsmCloudSceneSetIv21Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);

				gsmCloudSceneSetIv21Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv21Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmCloudSceneSetTv21Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 6
			case R.id.gsmcloudscene_set_Ignore22:

				// Channel 6 uses bits 2-3 of controlCmd2.
				controlCmd2 = (controlCmd2 & 0xf3)
						| 0x0c;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close22:

				controlCmd2 = controlCmd2 & 0xf3;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv22Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:

				controlCmd2 = (controlCmd2 & 0xf3)
						| 0x04;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv22Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:

				controlCmd2 = (controlCmd2 & 0xf3)
						| 0x08;
				state = (controlCmd2 >> 2)
						& 3;
				ImageView gsmCloudSceneSetIv22Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);

				gsmCloudSceneSetIv22Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv22Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmCloudSceneSetTv22Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 7
			case R.id.gsmcloudscene_set_Ignore23:

				// Channel 7 uses bits 4-5 of controlCmd2.
				controlCmd2 = (controlCmd2 & 0xcf)
						| 0x30;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close23:

				controlCmd2 = controlCmd2 & 0xcf;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv23Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:

				controlCmd2 = (controlCmd2 & 0xcf)
						| 0x10;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv23Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:

				controlCmd2 = (controlCmd2 & 0xcf)
						| 0x20;
				state = (controlCmd2 >> 4)
						& 3;
				ImageView gsmCloudSceneSetIv23Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);

				gsmCloudSceneSetIv23Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv23Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmCloudSceneSetTv23Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			// Channel 8
			case R.id.gsmcloudscene_set_Ignore24:

				// Channel 8 uses bits 6-7 of controlCmd2.
				controlCmd2 = (controlCmd2 & 0x3f)
						| 0xc0;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				TextView gsmCloudSceneSetTv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Close24:

				controlCmd2 = controlCmd2 & 0x3f;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24Close = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24Close.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv24Close = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24Close.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context, state,
								gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:

				controlCmd2 = (controlCmd2 & 0x3f)
						| 0x40;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24Open = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24Open.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv24Open = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24Open
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:

				controlCmd2 = (controlCmd2 & 0x3f)
						| 0x80;
				state = (controlCmd2 >> 6)
						& 3;
				ImageView gsmCloudSceneSetIv24Dotmove = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);

				gsmCloudSceneSetIv24Dotmove.setImageDrawable(context
						.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));

				TextView gsmCloudSceneSetTv24Dotmove = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmCloudSceneSetTv24Dotmove
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
				break;

			default:
				break;
			}
		}
		
  	}

	
	/**
	 * Click handler for the title bar buttons.
	 */	
	private class BannerOnClick implements View.OnClickListener {

		/**
		 * Back finishes without sending, add runs addCrontab, and the push message button flips
		 * its flag and icon.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
	        case R.id.banner_back_bt:
				// Leaving this way sends nothing and stores nothing.
				NH3AddActivity.this.finish() ; 
	        	break ;
	        	
	        case R.id.banner_add_ib:
        		// The send goes through the busy guard in addCrontab, so repeated taps while
        		// waiting do nothing.
        		addCrontab();
	        	break ;
	        	
			case R.id.pushmsgsetting_btn:

				// Repeats the type check used to find pushmsg_btn, which is null for other types.
				if(102 == gsmDeviceType
							|| 108 == gsmDeviceType
							|| 124 == gsmDeviceType
							|| 153 == gsmDeviceType
							|| 168 == gsmDeviceType){

					// The icon always mirrors the new flag value, which addCrontab reads on the
					// next send.
					if(pushmsgopensettingBit){

						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false ;
						
					}else{

						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true ;
					}
				}
				
				break;
				
			default:
	        	break ;
		    }
		}
		
	}
	
	
	/**
	 * Receives the device reply to the add request.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {

		
        /**
         * Last reply frame taken from the intent; it is kept on the receiver between calls.
         */
        private byte[] receData ;
        
		/**
		 * A frame counts only when flag is 255 and data is present. A frame tagged 'm','h' at
		 * bytes 4-5 and at least 24 bytes long carries a big-endian payload length at bytes 20-21
		 * and the payload from byte 22.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
    		Log.i(TAG,
    				"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
    		
    		// Result code read from the reply; 0 means the device accepted the rule.
    		int error = 0 ;
    		
        	// -1 when the extra is absent, which fails the 255 test.
        	int flag = intent.getIntExtra("flag", -1) ;
        	receData = intent.getByteArrayExtra("receData") ;
        	
        	if(flag == 255 && receData != null){

        		int totalLen = receData.length ;
        		char charFlag0 = (char) (receData[4] & 0xff);
    			char charFlag1 = (char) (receData[5] & 0xff);
        		if(charFlag0 == 'm'
        			&& charFlag1 == 'h' 
        			&& totalLen >= 24){
        			
        			// Example: bytes 0x00 and 0x0A give len 10, so the frame needs at least 32
        			// bytes to pass the next test.
        			int len = 0 ;
        			// Payload length, big endian, at bytes 20-21
        			len = (receData[20] & 0xff) * 256 + (receData[21] & 0xff);
        			// len of at least 4 keeps hdData[7] inside the new array, and totalLen of at
        			// least 22 + len keeps the copy inside receData.
        			if(len >= 4 && totalLen >= 22 + len){
        				// Rebuild the payload as an "hd" packet
            			int hdDataLen = len + 4 ;
                		// The new packet holds 'h','d', then len + 4 split big-endian into two
                		// bytes, then the payload. With len 10, hdDataLen is 14, so bytes 2 and 3
                		// are 0 and 14.
                		byte[] hdData = new byte[hdDataLen];
                		
                		String tagHd = "hd";
                		char[] tagCharHd = tagHd.toCharArray();
            			hdData[0] = (byte) tagCharHd[0] ;
            			hdData[1] = (byte) tagCharHd[1] ;
            			hdData[2] = (byte) (hdDataLen / 256);
            			hdData[3] = (byte) (hdDataLen % 256);
            			
            			// Copies exactly len payload bytes, from receData offset 22 into hdData
            			// offset 4.
            			System.arraycopy(receData, 22,hdData, 4, hdDataLen - 4) ;
            			
            			// The payload must start with 'w','t', source bytes 22 and 23. Anything
            			// else is ignored and the timeout keeps running.
            			charFlag0 = (char) (hdData[4] & 0xff);
            			charFlag1 = (char) (hdData[5] & 0xff);
            			
            			if(charFlag0 == 'w'
            					&& charFlag1 == 't'){
            				// The timeout is removed as soon as a reply is recognised, before its
            				// result is read, so a failure reply does not also trigger the timeout
            				// toast.
            				handler.removeMessages(17);
            				
            				// Result code: 0 means success
            				error = hdData[7] & 0xFF ;
            				// The result sits at hdData[7], which is source byte 25 of the frame.
            				Log.d(TAG,
            				         "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["
            				        		+ error + "]");
            				switch(error){
            				case 0:
            					// Only a success stores the record locally, then closes the
            					// progress popup, shows a toast and finishes. A refused rule is
            					// never stored.
            					crontabDao.insCrontab(crontab);

            					PopupWindowUtil.disPopup(popupWindow);
            					
            					ToastUtil.showToast(context, R.string.operation_success);
            					
            					NH3AddActivity.this.finish();
            					
            					break ;
            				
            				// Codes 1, 2 and any other non-zero value all close the progress popup
            				// and show a failure toast. The screen stays open, so add can be
            				// tapped again, reusing the same record.
            				case 1:
            					PopupWindowUtil.disPopup(popupWindow);
            					ToastUtil.showToast(context, R.string.operation_faild);
            					break ;
            				
            				case 2:
            					PopupWindowUtil.disPopup(popupWindow);
            					ToastUtil.showToast(context, R.string.operation_faild);
            					break ;
            				default:
            					PopupWindowUtil.disPopup(popupWindow);
            					ToastUtil.showToast(context, R.string.operation_faild);
            					break;
            				}
            				
            			}		
        			}
        		}
        	}
		}
	}
	
	
	// Handles the reply timeout
	private Handler handler = new Handler() {
		
		// Message 17 is the reply timeout posted in addCrontab; it arrives only if no 'w','t'
		// reply removed it within seven seconds.
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 17:
				Log.e(TAG,
						"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				handler.removeMessages(17);
				
				// Closing the progress popup also releases the busy guard in addCrontab, so the
				// user can try again after the failure toast.
				PopupWindowUtil.disPopup(popupWindow);
				
				ToastUtil.showToast(context, R.string.operation_faild);
				
				break ;
			default:
				break;
			}
		}
	};
	
}
