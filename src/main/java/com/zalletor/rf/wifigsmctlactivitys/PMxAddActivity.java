/*
 * Adds a PMx threshold rule for the device selected in Constat.curUserDevicesSum at
 * currentSelWifiDeviceIndex. The user enters a value up to 1000, picks above or below, and picks
 * what to trigger: the default channel pattern, a custom button, a cloud scene, or a relay
 * sub-device on type 124. Each choice is kept in activity fields (controlCmd, controlCmd2, the
 * three mode flags, tempLowerSetBit, pushmsgopensettingBit), and addCrontab packs them into the
 * shared crontab object. addCrontab then sends the request on a background thread and arms a
 * 7-second timeout on handler. HumidityAddReceiver cancels that timeout when a matching reply
 * arrives and, on success, stores the same crontab locally and finishes.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

public class PMxAddActivity extends Activity{
	
	private final	String	TAG					=	"PMxAddActivity";
	
	/**
	 * One listener instance serves the back, add and push-message buttons; onClick tells them
	 * apart by view id.
	 */
	private BannerOnClick	bannerOnClick;
	/**
	 * Assigned to this in initObject. It stays null when onCreate redirects to the login screen,
	 * and onDestroy relies on that to skip unregistering a receiver that was never registered.
	 */
	private Context          context;

	private	Button	banner_back_bt,banner_add_ib;

	/**
	 * Looked up only when gsmDeviceType is 124 or 157, so it is null for every other type; each
	 * use sits behind the same type check.
	 */
	private	ImageButton pushmsg_btn;

	private	TextView	banner_title_tv;

	/**
	 * Direction buttons for "higher than" and "lower than"; their handlers swap the checked and
	 * unchecked backgrounds and set tempLowerSetBit.
	 */
	private	Button	tempHigherSetBtn,tempLowerSetBtn;
	/**
	 * Holds the threshold text that addCrontab parses; an empty value is rejected there before any
	 * request is built.
	 */
	private	EditText	tempvalue_setting_et;

	/**
	 * Toggled by the push-message button. addCrontab turns it into bit 0x40 of the minute field on
	 * device type 124, and into bit 0x10 on other types.
	 */
	private boolean pushmsgopensettingBit=false;
	/**
	 * Progress popup returned by PopupWindowUtil.showProgressPopup. While it is showing,
	 * addCrontab refuses to start a second request. The receiver and the timeout handler both
	 * dismiss it.
	 */
	private PopupWindow	popupWindow;

	/**
	 * Display name of the current target selection, copied into the selector text after each list
	 * pick.
	 */
	private	String	deviceName = null;

	/**
	 * Number of the chosen cloud scene. It is meaningful only while cloudsceneBit is true, and it
	 * becomes the crontab cmd value in that case.
	 */
	private int	cloudSceneNo = 0;
	
	/**
	 * Placeholder until onCreate reads the real type from the selected device, which happens
	 * before initObject branches on it.
	 */
	private	int gsmDeviceType=75;

	/**
	 * cloudsceneBit marks a cloud-scene target. tempLowerSetBit false means the "higher than"
	 * direction (the default), and true means "lower than".
	 */
	private boolean	cloudsceneBit = false,tempLowerSetBit=false;

	/**
	 * Each holds four 2-bit channel states: bits 0-1 for the first channel, 2-3 for the second,
	 * 4-5 for the third, 6-7 for the fourth. controlCmd covers channels 1-4 and controlCmd2 covers
	 * 5-8. 0xff sets every field to 3, the value the Ignore buttons write.
	 */
	private	int	controlCmd	=	0xff,controlCmd2	=	0xff;

	/**
	 * The chosen custom button's number, taken from the Scene bak field. It is sent as the crontab
	 * cmd when customDefineButtonBit is set.
	 */
	private int customDefineButtonIndex = 0;
	private List<CustomDefineButton> customDefineButtonList;
	private	CustomDefineButtonDao customDefineButtonDao;
	/**
	 * cloudsceneBit, customDefineButtonBit and relaySensorBit act as mutually exclusive target
	 * modes; every branch of the list click handler clears the modes it does not select.
	 */
	private boolean customDefineButtonBit = false;

	/**
	 * Device info number of the chosen relay sub-device; addCrontab stores it in the crontab day
	 * field.
	 */
	private int relaySensorIndex = 0;
	/**
	 * Derived from the relay's device type: 1 for low-7-bit type 0x07, 2 for 0x08, 0 otherwise. It
	 * selects how many channel rows are shown and is ORed into the low bits of the 124 minute
	 * field.
	 */
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;

	/**
	 * Request bytes built on the background thread in addCrontab and handed to MinaService.send.
	 */
	private byte[] cmd;
	/**
	 * One instance lives for the whole screen. addCrontab overwrites its fields, and the receiver
	 * inserts this same object into the database on success, so it must not change between send
	 * and reply.
	 */
	private	Crontab	crontab;
	private	CrontabDao	crontabDao;

	/**
	 * Text view showing the current target name; clicking it (or the arrow or icon) opens
	 * devicePopup.
	 */
	TextView crontab_device_select_btn;

	/**
	 * List inside devicePopup. Its positions run through scene_list, then the cloud scenes, then
	 * deviceInfos_list, in that order.
	 */
	private	ListView				cront_device_selcet_lv;
	private	PopupWindow				devicePopup;
	private View					deviceView;

	/**
	 * Adapter receiving the three lists in the same order the click handler uses to map positions
	 * back to items.
	 */
	private	SelectCrontabDeviceEventAdapter	crontabDeviceSelectAdapter;
	/**
	 * Local targets: position 0 is the default timing entry, and the following positions are the
	 * device's custom buttons.
	 */
	private	List<Scene>	scene_list;

	/**
	 * Relay sub-devices, filled from DeviceInfoDao only for device type 124; for other types it
	 * stays an empty list.
	 */
	private	List<DeviceInfo> deviceInfos_list;
	private	DeviceInfoDao	deviceInfoDao;

	/**
	 * Last selected scene (local or cloud); currentDeviceInfo is the last selected relay.
	 */
	private	Scene currentScene;
	private DeviceInfo currentDeviceInfo;


	/**
	 * Optional channel rows. They are looked up only for device type 124, and
	 * setRelayChannelItemControlView shows or hides them by relay type.
	 */
	LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4,settingItem_LinearLayout5,settingItem_LinearLayout6,
			settingItem_LinearLayout7,settingItem_LinearLayout8;
	/**
	 * Container whose height is resized to fit the visible channel rows on device type 124.
	 */
	LinearLayout eightChannelLayout;

	/**
	 * Created in initObject and registered in onCreate for Constat.PMXADD_ACTION; it handles the
	 * server's reply to addCrontab.
	 */
	private	HumidityAddReceiver	humidityAddReceiver;

	/**
	 * Startup entry. It redirects to login when the application service has not been started;
	 * otherwise it loads the device type, builds the views and registers the reply receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 如果应用没启动，则需要启动登录页面
		if (!Constat.startApplicationServiceBit) {
			// The login screen is started from the application context, and this screen finishes
			// at once, so the redirect leaves nothing of it behind.
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			// Android requires super.onCreate even for an activity that finishes immediately, so
			// it is called before returning on this path too.
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);
		// Must come before setContentView and initObject, since the layout sizing, the push button
		// lookup and the relay list all branch on gsmDeviceType.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		setContentView(R.layout.pmxctlsetting157);

		initObject();
		// humidityAddReceiver and context are both assigned inside initObject, so this
		// registration has to follow it.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.PMXADD_ACTION);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen in the application singleton with flag value 108 every time it returns
		// to the foreground.
		ZalletorApplication.getInstance().setActivityFlag(108);


		// Requests a garbage collection; the JVM may ignore it.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// context is non-null only if initObject ran, which is also the only path that registered
		// the receiver.
		if (context != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Shows channel rows and sizes the channel container for a relay type, and acts only on device
	 * type 124. The height is NoStatusScreenHeight*120*k/1088, with k = 5 for type 1, 9 for type 2
	 * and 3 otherwise. The guard matters because the row fields are only looked up for type 124
	 * and are null otherwise.
	 */
	private	void setRelayChannelItemControlView(int sensorType) {
		if (gsmDeviceType == 124) {
			LinearLayout.LayoutParams layoutParams;
			// Type 1 keeps rows 3 and 4 and hides 5 to 8.
			if (sensorType == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Multiplying before dividing keeps the integer rounding to one step. With
				// NoStatusScreenHeight 1088 this gives 120*5 = 600 px; with 1920 it gives
				// 1920*600/1088 = 1058 px.
				layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*5/1088);
			} else if (sensorType == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*3/1088);
			}
			// The new params replace the container's existing ones, so the width is reset to the
			// full screen width each time as well.
			eightChannelLayout.setLayoutParams(layoutParams);
		}
	}


	/**
	 * Redraws every channel icon and label from controlCmd and controlCmd2, using the device's own
	 * channel names. Each state is a 2-bit field selected by shifting and masking. For example,
	 * controlCmd 0x1B (binary 00 01 10 11) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and
	 * channel 4 = 0.
	 */
	private	void setAllChannelControlView(){
		int gsmControlState1,gsmControlState2,gsmControlState3,gsmControlState4;
		
		//继电器状态
		gsmControlState1	=	controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
		
		// Shift by 2 and mask 0x03 to isolate bits 2-3 for the second channel.
		gsmControlState2	=	(controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
		
		// Bits 4-5 hold the third channel's state.
		gsmControlState3	=	(controlCmd>>4)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
		
		// Bits 6-7 hold the fourth channel's state; the mask drops anything above bit 7.
		gsmControlState4	=	(controlCmd>>6)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
		
		// Only types 76 and 124 have the second bank of four channels, which is encoded in
		// controlCmd2 with the same 2-bit layout.
		if (gsmDeviceType == 76 || gsmDeviceType == 124) {
			gsmControlState1 = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));
			
			gsmControlState2	=	(controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));
			
			gsmControlState3	=	(controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));
			
			gsmControlState4	=	(controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
		}
		// Type 2 shows every row, so leaving a relay selection restores the full eight-channel
		// view on device type 124.
		setRelayChannelItemControlView(2);
	}

	/**
	 * Relay variant of the redraw. It labels channels with the fixed "channel one" to "channel
	 * eight" strings instead of device names, because the channels belong to the chosen relay and
	 * not to the host device. How many are refreshed follows relaySensorType.
	 */
	private	void setAllRelayChannelControlView(){
		int gsmControlState1,gsmControlState2,gsmControlState3,gsmControlState4;

		//继电器状态
		gsmControlState1	=	controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));

		gsmControlState2	=	(controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));

		// Channels 3 and 4 exist for relay types 1 and 2; for type 0 only the first two are
		// refreshed.
		if((relaySensorType==1)||(relaySensorType==2)) {
			gsmControlState3 = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));

			gsmControlState4 = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
		}

		// Channels 5 to 8, stored in controlCmd2, are refreshed only for relay type 2.
		if (relaySensorType == 2) {
			gsmControlState1 = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));

			gsmControlState2	=	(controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));

			gsmControlState3	=	(controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));

			gsmControlState4	=	(controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
		}
		// Hides the rows this relay type does not use and resizes the container to match.
		setRelayChannelItemControlView(relaySensorType);
	}

	/**
	 * Builds the whole screen once per creation. It binds the views, sizes the layout for the
	 * device type, draws the initial channel states, wires the listeners, and loads the three
	 * target lists behind the selection popup. Everything here depends on gsmDeviceType already
	 * being set by onCreate.
	 */
	private void initObject() {
		// Later code and the broadcast unregister in onDestroy rely on this assignment having
		// happened.
		context = this;
		
		banner_back_bt = (Button)findViewById(R.id.banner_back_bt);
		banner_add_ib  = (Button)findViewById(R.id.banner_add_ib);

		// The push-message button is bound only for types 124 and 157; other types leave
		// pushmsg_btn null.
		if (gsmDeviceType == 124 || gsmDeviceType == 157){
			pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
		}

		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String txt = context.getResources().getString(R.string.gsmDeviveAddPMxControl);
		 banner_title_tv.setText(txt);

		tempHigherSetBtn=(Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button)findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et=(EditText)findViewById(R.id.tempctl_setvalue_et);
		// Watches the threshold field; its callbacks change no state.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
		
		// The keyboard shows a Done action instead of moving to another field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView)findViewById(R.id.crontab_device_select_btn);

		// Type 76 gets a tall channel container of NoStatusScreenHeight*1080/1088, about 99% of
		// the usable height (1080 px when the height is 1088).
		if (76 == gsmDeviceType) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);//利用LayoutParams来确定控制器位置
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			linearLayout.setLayoutParams(layoutParams);
		}else if(124==gsmDeviceType){
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);//利用LayoutParams来确定控制器位置
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layoutParams);
		}

		// First paint of the channel states. controlCmd and controlCmd2 both start at 0xff, so
		// every channel initially shows state 3. This matches setAllChannelControlView except that
		// the layout is not resized here, because the sizing branch above already did that.
		int gsmControlState1,gsmControlState2,gsmControlState3,gsmControlState4;

		//继电器状态
		gsmControlState1	=	controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));

		gsmControlState2	=	(controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));

		gsmControlState3	=	(controlCmd>>4)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));

		gsmControlState4	=	(controlCmd>>6)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));

		// The second bank of channels is drawn only for types 76 and 124, as in
		// setAllChannelControlView.
		if (gsmDeviceType == 76 || gsmDeviceType == 124) {
			gsmControlState1 = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState1, gsmDeviceType));

			gsmControlState2	=	(controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState2,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState2, gsmDeviceType));

			gsmControlState3	=	(controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState3,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState3, gsmDeviceType));

			gsmControlState4	=	(controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState4,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState4, gsmDeviceType));
		}

		// Back and add share one listener. The push button is attached only when it was looked up,
		// so the null button of other types is never touched.
		bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 124 || gsmDeviceType == 157){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		
		// Created here but registered in onCreate after this method returns.
		humidityAddReceiver	=	new HumidityAddReceiver();
		crontabDao		=	new CrontabDao(context);
		crontab			=	new Crontab();
		// The crontab is keyed to the selected device's MAC; addCrontab fills the remaining fields
		// later.
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Empty by default, so for devices other than 124 the relay part of the selection list has
		// no entries.
		deviceInfos_list	=	new ArrayList<DeviceInfo>();

		customDefineButtonDao=new CustomDefineButtonDao(context);
		scene_list=new ArrayList<Scene>();
		//添加一个默认定时的图片
		Scene	tmpScene=new Scene();
		tmpScene.setSceneNo(1);
		tmpScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		tmpScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		tmpScene.setBak(0);
		tmpScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Position 0 in the selection list maps to this default entry.
		scene_list.add(tmpScene);


		// Custom buttons stored for this MAC become list entries after the default one.
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for(int i=0; i<customDefineButtonList.size(); ++i) {
			Scene tmpscene = new Scene();
			// Scene numbers continue from 2, so for three buttons the entries get numbers 2, 3 and
			// 4, at list positions 1 to 3.
			tmpscene.setSceneNo(i+2);
			tmpscene.setSceneName(customDefineButtonList.get(i).getButtonName());
			tmpscene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// The button's own number is kept in bak, and the click handler reads it back as
			// customDefineButtonIndex.
			tmpscene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			tmpscene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getDeviceMac());
			scene_list.add(tmpscene);
		}


		deviceInfoDao =   new DeviceInfoDao(context);
		// Only type 124 has relay sub-devices. They are queried with room number 53612 and the
		// device MAC, and the result replaces the empty list.
		if(gsmDeviceType==124) {		//还有一个子集继电器列表
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		
		// The selector starts on the default timing entry, which matches the initial mode flags
		// (all false) and controlCmd 0xff.
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		
		// Inflated with no parent because it becomes the content of devicePopup rather than part
		// of the activity layout.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView)deviceView.findViewById(R.id.timing_device_select);
		// The adapter receives the lists in the order local scenes, cloud scenes, relays, and the
		// click handler's offset arithmetic depends on that order.
		crontabDeviceSelectAdapter	=	new SelectCrontabDeviceEventAdapter(context,scene_list,Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		
		// Maps a clicked position back to one of the three lists by subtracting the sizes of the
		// lists before it. For example, with 3 local entries and 4 cloud scenes, position 5 is
		// cloud scene 2 and position 8 is relay 1.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Local targets cover positions 0 to scene_list.size()-1. Picking one clears the
				// relay and cloud-scene modes before deciding between the default entry and a
				// custom button.
				if(position<scene_list.size()){//选择情景设置模式
					relaySensorIndex=0;
					relaySensorBit=false;

					cloudSceneNo = 0;
					cloudsceneBit = false;


					// Any position above 0 is a custom button. The channel pattern is reset to
					// 0xff so the display shows every channel as state 3 while a button is the
					// target.
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position).getBak();
						customDefineButtonBit = true;

						controlCmd =0xff;
						controlCmd2 =0xff;
					} else {
						// Position 0 clears the custom button mode but leaves controlCmd and
						// controlCmd2 as they are, so channel states edited earlier are kept for
						// the default target.
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}

					
					// The redraw uses the device's channel names and, on type 124, restores the
					// full eight-row layout.
					setAllChannelControlView();
						// currentScene and the label are updated after the redraw; only the
						// selector text depends on them.
						currentScene = scene_list.get(position);
						deviceName = currentScene.getSceneName();
						crontab_device_select_btn.setText(deviceName);

				}else if(position-scene_list.size() < Constat.curUserCloudScenesSum.size()){//选择远程情景图片
					// A cloud scene clears the relay mode and resets both channel patterns to
					// 0xff, since addCrontab will send the scene number instead of the pattern.
					relaySensorIndex=0;
					relaySensorBit=false;

					controlCmd=0xff;
					controlCmd2=0xff;

					// Set before the redraw and the lookup. It is cleared only when another list
					// branch is picked.
					cloudsceneBit = true;

					customDefineButtonIndex = 0;
					customDefineButtonBit = false;

					setAllChannelControlView();
					// The cloud scene index is the position minus the local entries.
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();
					// addCrontab sends this number as the crontab cmd and later searches for it
					// again to fill in the crontab name.
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else {//选择继电器图片
						// The remaining positions are relay sub-devices. Cloud and custom modes
						// are cleared, but controlCmd and controlCmd2 are kept as they are.
						cloudSceneNo = 0;
						cloudsceneBit = false;

						customDefineButtonIndex = 0;
						customDefineButtonBit = false;

						// Offset past both the local and the cloud lists. For example, with 3
						// local and 4 cloud entries, position 8 reads deviceInfos_list index 1.
						currentDeviceInfo=deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
						deviceName=currentDeviceInfo.getDeviceName();
						crontab_device_select_btn.setText(deviceName);

						// This device info number becomes the crontab day value when the rule is
						// sent.
						relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();

						// Only the low 7 bits are compared. For example, a device type of 0x88
						// masks to 0x08 and gives relay type 2, while 0x87 gives 1.
						int deviceType = currentDeviceInfo.getDeviceType() & 0x7f;
						if (deviceType == 0x07) {
							relaySensorType = 1;
						} else if (deviceType == 0x08) {
							relaySensorType = 2;
						} else {
							relaySensorType = 0;
						}

						// The relay mode and its fixed-label redraw apply only to device type 124;
						// on other types the pick updates the label but leaves relaySensorBit
						// false.
						if(gsmDeviceType==124) {
							relaySensorBit=true;
							setAllRelayChannelControlView();
						}else{
							relaySensorBit=false;
						}


				}
				// Closes the selection popup after any pick; disPopup ignores a popup that is not
				// showing.
				disPopup(devicePopup);
			}
		});
		
		// The popup is sized relative to the screen: for example, a 1080-px width gives
		// 1080*350/640 = 590 px, and a usable height of 1088 gives 476 px.
		devicePopup	=	new PopupWindow(deviceView
				,ScreenPixel.SCREEN_WIDTH*350/640,Constat.NoStatusScreenHeight*476/1088);
		
		// Requests a garbage collection after building the lists and views.
		System.gc();
	}

	//发送添加定时的数据
		private void addCrontab() {
		
			
			// addCrontab validates the input and packs the current selections into crontab, then
			// sends it off the UI thread with a 7-second timeout. This first check blocks adding
			// rules while test mode is on.
			if(Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return;
			}

	        // Login mode 1 has no permission to add rules, so the request stops with a toast.
	        if(MinaService.CURRENTLOGINMODE==1){
	        	ToastUtil.showToast(context, R.string.youhasnopermission);
                return;
            }

			// A showing progress popup means an earlier request is still waiting for its reply or
			// timeout, so a second one is not started. This also keeps crontab from being
			// rewritten while the receiver may still insert it.
			if(null != popupWindow && popupWindow.isShowing()) {
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
                return;
            }
			
			// crontabNo is the final rule number, with the slot in the low byte and the sensor
			// index in the high byte; tmpNo holds the slot while it is being found.
			int crontabNo ,tmpNo ;
			String pmxCtlValue=tempvalue_setting_et.getText().toString();
				
			int pmxCtlValueByInt = 0;
			
			// An empty threshold stops with a specific toast before any parsing.
			if(null==pmxCtlValue||pmxCtlValue.equals("")){
				Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
				ToastUtil.showToast(context, R.string.gsmDevivePMxControlBeNull);
				return;
			}else{
				pmxCtlValueByInt=Integer.valueOf(pmxCtlValue).intValue();
			}
			
			// Values above 1000 are rejected with an error toast. The accepted value is later
			// stored in the crontab hour field.
			if(pmxCtlValueByInt>1000){
				Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				ToastUtil.showToast(context, R.string.gsmDevivePMxCtlValueError);
				return;
			}
			
			// Finds a free slot number for this device. Type 124 queries its sensor-type records
			// using the high byte of currentSelSensorDeviceIndex, and a slot above 48 means the
			// limit is reached.
			if(gsmDeviceType==124){
				tmpNo=Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex >> 8)&0xff));
				if(tmpNo > 48){
					ToastUtil.showToast(context, R.string.gsmDevivePMxCtlSetReachMaxValue);
					return;
				}
			}else{
				// For other types, the low byte of currentSelSensorDeviceIndex selects the record
				// family: 2 uses the PM2p5 records with a limit of 52, 3 uses PM10 with 48, and
				// anything else uses PM1p0 with 56.
				if((Constat.currentSelSensorDeviceIndex & 0xff) == 2){
					// The lookup key moves the index's low byte into bits 8-15; for example, index
					// 0x0102 gives key 0x0200.
					tmpNo=Tools.getAvailablePM2p5Index(crontabDao.selAllPM2p5CrontabNos(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex << 8)&0xff00));
					if(tmpNo > 52){
						ToastUtil.showToast(context, R.string.gsmDevivePMxCtlSetReachMaxValue);
						return;
					}
				}else if((Constat.currentSelSensorDeviceIndex & 0xff) == 3){
					// Same key shape as the PM2p5 branch; the slot limit here is 48.
					tmpNo=Tools.getAvailablePM10Index(crontabDao.selAllPM10CrontabNos(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex << 8)&0xff00));
					if(tmpNo > 48){
						ToastUtil.showToast(context, R.string.gsmDevivePMxCtlSetReachMaxValue);
						return;
					}
				}else{
					// Default family; its slot limit of 56 is the largest of the three.
					tmpNo=Tools.getAvailablePM1p0Index(crontabDao.selAllPM1p0CrontabNos(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex << 8)&0xff00));
					if(tmpNo > 56){
						ToastUtil.showToast(context, R.string.gsmDevivePMxCtlSetReachMaxValue);
						return;
					}
				}
			}

			// The rule number is the slot ORed with the index's low byte shifted into the high
			// byte. For example, index 0x0103 with free slot 5 gives 0x0305 (773).
			tmpNo	=	tmpNo | ((Constat.currentSelSensorDeviceIndex << 8)&0xff00);
			crontabNo=	tmpNo;

			// Records which host device type the rule was built for.
			crontab.setReserved(gsmDeviceType);

			// A relay target on type 124 sends the raw channel pattern, with the relay's device
			// info number in the day field, and clears the other two modes so later flag checks
			// see only the relay mode.
			if((gsmDeviceType==124) && (relaySensorBit == true)){
				cloudSceneNo = 0;
				cloudsceneBit = false;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;

				crontab.setCmd(controlCmd);//暂时目标继电器的开关状态
				crontab.setDay(relaySensorIndex);
			}else{
				// In every other case the relay mode is cleared, and cmd carries the scene number,
				// the custom button number, or the channel pattern, in that order of precedence.
				relaySensorIndex=0;
				relaySensorBit=false;
				if (cloudsceneBit) {
					crontab.setCmd(cloudSceneNo);//传递情景的编号
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				} else if (customDefineButtonBit) {
					// The button's own number (the Scene bak value) goes into cmd instead of the
					// channel pattern.
					crontab.setCmd(customDefineButtonIndex);
				}else {
					crontab.setCmd(controlCmd);//自定义的控制数据
				}

				// Day 0 marks a rule that does not target a relay sub-device.
				crontab.setDay(0);

			}

			// The second bank of channel states is sent in every mode. It stays 0xff unless the
			// user edited channels 5 to 8.
			crontab.setData(controlCmd2);

			// For cloud scenes, the crontab name is the current name of the scene whose number
			// matches cloudSceneNo, looked up again in the global list. Other targets use the
			// fixed name "gsm".
			if (cloudsceneBit) {
				boolean	found	=	false;
				for(int i=0; i<Constat.curUserCloudScenesSum.size(); ++i){
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
						found = true;
						crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
						break;
					}
				}

				// If the scene number is no longer in the list, the rule is named "unknown" rather
				// than left unnamed.
				if(!found){
					crontab.setName("unknown");
				}
				// The crontab device type is 157 for a cloud scene target and 11 otherwise,
				// independent of gsmDeviceType.
				crontab.setDeviceType(157);
				
			}else{
				crontab.setName("gsm");
				crontab.setDeviceType(11);
			}
			
			
			// The number computed above, with the slot in the low byte and the sensor index in the
			// high byte.
			crontab.setCrontabNo(crontabNo);
			
			// Year and month are zeroed; this rule is not a calendar timer.
			crontab.setYear(0);
			crontab.setMonth(0);
			
			// Type 124 packs direction, push and target kind into the minute byte. For example,
			// push on and higher: 0x44|0x28 = 0x6c, then &0xf0 = 0x60, and a relay of type 2 makes
			// it (0x60&0x7f)|0x80|2 = 0xe2.
			if(gsmDeviceType==124) {
				// The hour field carries the threshold value (0 to 1000), not a time of day.
				crontab.setHour(pmxCtlValueByInt);
				// The base value 0x04 is cleared again by the &0xf0 below, so only the 0x40 push
				// bit survives from this step.
				if(pushmsgopensettingBit) {
					crontab.setMinute(0x4|0x40);
				}else{
					crontab.setMinute(0x4);
				}
				
				// "Lower than" clears bits 0x20 and 0x08 with mask 0xd7; "higher than" sets both
				// with 0x28. After the nibble clear below, only 0x20 remains as the direction bit.
				if (tempLowerSetBit) {
					crontab.setMinute(crontab.getMinute()&(0xd7));
				}else{
					crontab.setMinute(crontab.getMinute()|0x28);
				}
				// Clearing the low nibble leaves room for the target kind. For example, push off
				// and lower gives 0x04 -> 0x04 -> 0x00.
				crontab.setMinute(crontab.getMinute()&(0xf0));
				// For a relay, bit 0x80 is set and the relay type (0 to 2) is ORed into the low
				// bits.
				if (relaySensorBit == true) {
					crontab.setMinute((crontab.getMinute() & 0x7f)|0x80|relaySensorType);
				} else {
					// Without a relay, bit 7 is cleared, and the low bits record the target: 1 for
					// a cloud scene, 2 for a custom button, 0 for the plain channel pattern. For
					// example, push off, higher and cloud gives 0x20|0x01 = 0x21.
					crontab.setMinute((crontab.getMinute() & 0x7f));
					if (cloudsceneBit) {
						crontab.setMinute((crontab.getMinute() & 0x7f) | 0x01);
					} else if (customDefineButtonBit) {
						crontab.setMinute((crontab.getMinute() & 0x7f) | 0x02);
					}
				}

			
			}else{
				// Other types store the threshold in the hour field as well, but use a different
				// minute layout: bit 0x80 for direction, 0x20 for a custom button and 0x10 for
				// push.
				crontab.setHour(pmxCtlValueByInt);
				
				// "Lower than" starts from 0 and "higher than" from 0x80, so each rule starts from
				// a fresh byte.
				if (tempLowerSetBit) {
					crontab.setMinute(0);
				}else{
					crontab.setMinute(0x80);
				}

				// Custom button targets set 0x20; other targets clear it with mask 0xdf. Cloud
				// scenes add no bit in this layout.
				if (customDefineButtonBit) {
					crontab.setMinute(crontab.getMinute()|0x20);
				}else{
					crontab.setMinute(crontab.getMinute()&0xdf);
				}

				// With push on, higher and a custom button, the byte becomes 0x80|0x20|0x10 =
				// 0xb0. pushmsgopensettingBit can be true only when the push button was bound
				// (types 124 and 157).
				if (pushmsgopensettingBit) {
					crontab.setMinute(crontab.getMinute()|0x10);
				}else{
					crontab.setMinute(crontab.getMinute()&0xef);
				}
			}
			// Second and week are zeroed because the rule is not scheduled by time.
			crontab.setSecond(0);
			crontab.setWeek(0);
			
			// All sixteen delay parameters are zeroed so nothing from another rule type is carried
			// in the request.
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
			
			// Shows the progress popup and keeps the reference; its showing state is what blocks a
			// second addCrontab and what the reply and timeout paths dismiss.
			popupWindow = PopupWindowUtil
					.showProgressPopup(context, popupWindow);
			
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
			
			// Building and sending run off the UI thread. The thread reads crontab and writes the
			// cmd field; nothing on the UI thread changes them until the reply, timeout or popup
			// state allows another request.
			new Thread(){
		    	public void run() {
		    		try {
						// A fresh TableManage builds the request each time.
						TableManage tm = new TableManage();
						try {
							// Builds the table request for the selected device's MAC and type,
							// passing 0 and the "crontab" table name along with the packed
							// crontab.
							cmd	=	tm.getTableManagementReq(
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0
									,crontab,"crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						// Removing earlier timeout messages first keeps a single pending timeout
						// per request. 17 is the message code the handler treats as a timeout.
						handler.removeMessages(17);
			            // If no matching reply cancels it within 7000 ms, the handler closes the
			            // progress popup and shows the failure toast.
			            handler.sendEmptyMessageDelayed(17, 7000L);
			            
						// A nonzero return from the first send triggers one more send of the same
						// bytes; the result of the second attempt is not checked.
						if (MinaService.send(cmd) != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						// Any exception from building or sending is only printed. The timeout
						// armed above still fires and reports failure to the user.
						e.printStackTrace();
					} 
		        }
		    }.start();
		 	
	}
	
	/**
	 * Dismisses the popup only when it exists and is showing, so it can be called at any time.
	 */
	private	void  disPopup(PopupWindow pWindow){
		if(null != pWindow && pWindow.isShowing()){
			pWindow.dismiss();
		}
	}
	/**
	 * Makes the popup focusable and touchable, dismissable by touches outside it, and gives it a
	 * background drawable, which some Android versions need before outside touches reach the
	 * popup, then shows it centred.
	 */
	private	void showPopup(PopupWindow pWindow, View parentView){
		pWindow.setOutsideTouchable(true);
		pWindow.setTouchable(true); 
		pWindow.setFocusable(true);
		//设置背景
		Drawable dw= context.getResources().getDrawable(R.drawable.timing_device_selected_bg);
		pWindow.setBackgroundDrawable(dw);
		
		// Showing an already visible popup is skipped, so repeated clicks do not stack windows.
		if(pWindow != null && !pWindow.isShowing()){
			if(parentView != null){
				// showAtLocation needs a parent view for its window; with a null parent nothing is
				// shown.
				pWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	//弹出设备选择窗口
	public void crontabOnClick(View v) {
			
		// Public, with a single View parameter, the form Android calls for handlers named in a
		// layout's onClick attribute. The arrow, the selector text and the icon all open the
		// target selection popup.
		switch (v.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		}
	}
	
	/**
	 * Selects the "higher than" direction. It clears tempLowerSetBit, which addCrontab turns into
	 * the direction bits, and swaps the two buttons' checked backgrounds.
	 */
	public	void	tempHigherSettingFun(View view){
		tempLowerSetBit=false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckpmxlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkpmxhigherthen);
		
	}
	
	
	/**
	 * Selects the "lower than" direction by setting tempLowerSetBit and showing the lower button
	 * as checked.
	 */
	public	void	tempLowerSettingFun(View view){
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckpmxhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkpmxlowerthen);
	}
	
	/**
	 * Sets one channel's 2-bit state from the button pressed: Close writes 0, Open 1, Dotmove 2
	 * and Ignore 3. Each case clears the field with an AND mask, ORs in the value, and redraws
	 * that channel. For example, Open2 on 0xff gives 0xff&0xf3 = 0xf3, then |0x04 = 0xf7, and the
	 * state read back is (0xf7>>2)&3 = 1.
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		int gsmControlState;

		// In relay mode on type 124, the channel labels use the fixed channel-number strings,
		// matching setAllRelayChannelControlView; otherwise the device's channel names are used.
		if ((gsmDeviceType == 124)&&(relaySensorBit == true)) {
			switch(view.getId()) {
				//通道1
				case R.id.gsmcloudscene_set_Open1 :
					// Mask 0xfc clears bits 0-1 before writing the first channel's new state.
					controlCmd	=	controlCmd&0xfc;
					controlCmd	=	controlCmd|1;
					gsmControlState	=	(controlCmd&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close1 :
					// Close writes 0, so clearing the field is enough; no OR follows.
					controlCmd	=	controlCmd&0xfc;
					gsmControlState	=	(controlCmd&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove1 :
					// Dotmove writes 2 into bits 0-1.
					controlCmd	=	controlCmd&0xfc;
					controlCmd	=	controlCmd|2;
					gsmControlState	=	(controlCmd&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore1 :
					// Ignore writes 3, the same value 0xff gives every channel at start.
					controlCmd	=	controlCmd&0xfc;
					controlCmd	=	controlCmd|3;
					gsmControlState	=	(controlCmd&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道2
				case R.id.gsmcloudscene_set_Open2 :
					// Mask 0xf3 clears bits 2-3, and 0x04 puts the value 1 into them.
					controlCmd	=	controlCmd&0xf3;
					controlCmd	=	controlCmd|0x04;
					gsmControlState	=	(controlCmd>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close2 :
					controlCmd	=	controlCmd&0xf3;
					gsmControlState	=	(controlCmd>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove2 :
					controlCmd	=	controlCmd&0xf3;
					controlCmd	=	controlCmd|0x08;
					gsmControlState	=	(controlCmd>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore2 :
					controlCmd	=	controlCmd&0xf3;
					controlCmd	=	controlCmd|0x0c;
					gsmControlState	=	(controlCmd>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道3
				case R.id.gsmcloudscene_set_Open3 :
					// Mask 0xcf clears bits 4-5, and 0x10 is the value 1 shifted by 4.
					controlCmd	=	controlCmd&0xcf;
					controlCmd	=	controlCmd|0x10;
					gsmControlState	=	(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close3 :
					controlCmd	=	controlCmd&0xcf;
					gsmControlState	=	(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove3 :
					controlCmd	=	controlCmd&0xcf;
					controlCmd	=	controlCmd|0x20;
					gsmControlState	=	(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore3 :
					controlCmd	=	controlCmd&0xcf;
					controlCmd	=	controlCmd|0x30;
					gsmControlState	=	(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道4
				case R.id.gsmcloudscene_set_Open4 :
					// Mask 0x3f clears bits 6-7, and 0x40 is the value 1 shifted by 6. Dotmove
					// uses 0x80 and Ignore 0xc0.
					controlCmd	=	controlCmd&0x3f;
					controlCmd	=	controlCmd|0x40;
					gsmControlState	=	(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close4 :
					controlCmd	=	controlCmd&0x3f;
					gsmControlState	=	(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove4 :
					controlCmd	=	controlCmd&0x3f;
					controlCmd	=	controlCmd|0x80;
					gsmControlState	=	(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore4 :
					controlCmd	=	controlCmd&0x3f;
					controlCmd	=	controlCmd|0xc0;
					gsmControlState	=	(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道5
				case R.id.gsmcloudscene_set_Open21 :
					// The ids ending in 21 to 24 edit controlCmd2 with the same masks, for
					// channels five to eight.
					controlCmd2	=	controlCmd2&0xfc;
					controlCmd2	=	controlCmd2|1;
					gsmControlState	=	(controlCmd2&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close21 :
					controlCmd2	=	controlCmd2&0xfc;
					gsmControlState	=	(controlCmd2&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove21 :
					controlCmd2	=	controlCmd2&0xfc;
					controlCmd2	=	controlCmd2|2;
					gsmControlState	=	(controlCmd2&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore21 :
					controlCmd2	=	controlCmd2&0xfc;
					controlCmd2	=	controlCmd2|3;
					gsmControlState	=	(controlCmd2&0x03);
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道6
				case R.id.gsmcloudscene_set_Open22 :
					controlCmd2	=	controlCmd2&0xf3;
					controlCmd2	=	controlCmd2|0x04;
					gsmControlState	=	(controlCmd2>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close22 :
					controlCmd2	=	controlCmd2&0xf3;
					gsmControlState	=	(controlCmd2>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove22 :
					controlCmd2	=	controlCmd2&0xf3;
					controlCmd2	=	controlCmd2|0x08;
					gsmControlState	=	(controlCmd2>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore22 :
					controlCmd2	=	controlCmd2&0xf3;
					controlCmd2	=	controlCmd2|0x0c;
					gsmControlState	=	(controlCmd2>>2)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道7
				case R.id.gsmcloudscene_set_Open23 :
					controlCmd2	=	controlCmd2&0xcf;
					controlCmd2	=	controlCmd2|0x10;
					gsmControlState	=	(controlCmd2>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close23 :
					controlCmd2	=	controlCmd2&0xcf;
					gsmControlState	=	(controlCmd2>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove23 :
					controlCmd2	=	controlCmd2&0xcf;
					controlCmd2	=	controlCmd2|0x20;
					gsmControlState	=	(controlCmd2>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore23 :
					controlCmd2	=	controlCmd2&0xcf;
					controlCmd2	=	controlCmd2|0x30;
					gsmControlState	=	(controlCmd2>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道8
				case R.id.gsmcloudscene_set_Open24 :
					controlCmd2	=	controlCmd2&0x3f;
					controlCmd2	=	controlCmd2|0x40;
					gsmControlState	=	(controlCmd2>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close24 :
					controlCmd2	=	controlCmd2&0x3f;
					gsmControlState	=	(controlCmd2>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove24 :
					controlCmd2	=	controlCmd2&0x3f;
					controlCmd2	=	controlCmd2|0x80;
					gsmControlState	=	(controlCmd2>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore24 :
					controlCmd2	=	controlCmd2&0x3f;
					controlCmd2	=	controlCmd2|0xc0;
					gsmControlState	=	(controlCmd2>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				default:
					break;
			}
		} else {
			// Same bit edits as the relay branch above; only the label source differs, since here
			// it is the host device's channel names.
			switch (view.getId()) {
				//通道1
				case R.id.gsmcloudscene_set_Open1:
					controlCmd = controlCmd & 0xfc;
					controlCmd = controlCmd | 1;
					// Reading the field back from controlCmd, instead of using the constant, keeps
					// the icon in step with the stored byte.
					gsmControlState = (controlCmd & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close1:
					controlCmd = controlCmd & 0xfc;
					gsmControlState = (controlCmd & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove1:
					controlCmd = controlCmd & 0xfc;
					controlCmd = controlCmd | 2;
					gsmControlState = (controlCmd & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore1:
					controlCmd = controlCmd & 0xfc;
					controlCmd = controlCmd | 3;
					gsmControlState = (controlCmd & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道2
				case R.id.gsmcloudscene_set_Open2:
					controlCmd = controlCmd & 0xf3;
					controlCmd = controlCmd | 0x04;
					gsmControlState = (controlCmd >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close2:
					controlCmd = controlCmd & 0xf3;
					gsmControlState = (controlCmd >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove2:
					controlCmd = controlCmd & 0xf3;
					controlCmd = controlCmd | 0x08;
					gsmControlState = (controlCmd >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore2:
					controlCmd = controlCmd & 0xf3;
					controlCmd = controlCmd | 0x0c;
					gsmControlState = (controlCmd >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道3
				case R.id.gsmcloudscene_set_Open3:
					controlCmd = controlCmd & 0xcf;
					controlCmd = controlCmd | 0x10;
					gsmControlState = (controlCmd >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close3:
					controlCmd = controlCmd & 0xcf;
					gsmControlState = (controlCmd >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove3:
					controlCmd = controlCmd & 0xcf;
					controlCmd = controlCmd | 0x20;
					gsmControlState = (controlCmd >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore3:
					controlCmd = controlCmd & 0xcf;
					controlCmd = controlCmd | 0x30;
					gsmControlState = (controlCmd >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道4
				case R.id.gsmcloudscene_set_Open4:
					controlCmd = controlCmd & 0x3f;
					controlCmd = controlCmd | 0x40;
					gsmControlState = (controlCmd >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close4:
					controlCmd = controlCmd & 0x3f;
					gsmControlState = (controlCmd >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove4:
					controlCmd = controlCmd & 0x3f;
					controlCmd = controlCmd | 0x80;
					gsmControlState = (controlCmd >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore4:
					controlCmd = controlCmd & 0x3f;
					controlCmd = controlCmd | 0xc0;
					gsmControlState = (controlCmd >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道5
				case R.id.gsmcloudscene_set_Open21:
					controlCmd2 = controlCmd2 & 0xfc;
					controlCmd2 = controlCmd2 | 1;
					gsmControlState = (controlCmd2 & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close21:
					controlCmd2 = controlCmd2 & 0xfc;
					gsmControlState = (controlCmd2 & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove21:
					controlCmd2 = controlCmd2 & 0xfc;
					controlCmd2 = controlCmd2 | 2;
					gsmControlState = (controlCmd2 & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore21:
					controlCmd2 = controlCmd2 & 0xfc;
					controlCmd2 = controlCmd2 | 3;
					gsmControlState = (controlCmd2 & 0x03);
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道6
				case R.id.gsmcloudscene_set_Open22:
					controlCmd2 = controlCmd2 & 0xf3;
					controlCmd2 = controlCmd2 | 0x04;
					gsmControlState = (controlCmd2 >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close22:
					controlCmd2 = controlCmd2 & 0xf3;
					gsmControlState = (controlCmd2 >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove22:
					controlCmd2 = controlCmd2 & 0xf3;
					controlCmd2 = controlCmd2 | 0x08;
					gsmControlState = (controlCmd2 >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore22:
					controlCmd2 = controlCmd2 & 0xf3;
					controlCmd2 = controlCmd2 | 0x0c;
					gsmControlState = (controlCmd2 >> 2) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道7
				case R.id.gsmcloudscene_set_Open23:
					controlCmd2 = controlCmd2 & 0xcf;
					controlCmd2 = controlCmd2 | 0x10;
					gsmControlState = (controlCmd2 >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close23:
					controlCmd2 = controlCmd2 & 0xcf;
					gsmControlState = (controlCmd2 >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove23:
					controlCmd2 = controlCmd2 & 0xcf;
					controlCmd2 = controlCmd2 | 0x20;
					gsmControlState = (controlCmd2 >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore23:
					controlCmd2 = controlCmd2 & 0xcf;
					controlCmd2 = controlCmd2 | 0x30;
					gsmControlState = (controlCmd2 >> 4) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				//通道8
				case R.id.gsmcloudscene_set_Open24:
					controlCmd2 = controlCmd2 & 0x3f;
					controlCmd2 = controlCmd2 | 0x40;
					gsmControlState = (controlCmd2 >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Close24:
					controlCmd2 = controlCmd2 & 0x3f;
					gsmControlState = (controlCmd2 >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Dotmove24:
					controlCmd2 = controlCmd2 & 0x3f;
					controlCmd2 = controlCmd2 | 0x80;
					gsmControlState = (controlCmd2 >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				case R.id.gsmcloudscene_set_Ignore24:
					controlCmd2 = controlCmd2 & 0x3f;
					controlCmd2 = controlCmd2 | 0xc0;
					gsmControlState = (controlCmd2 >> 6) & 0x03;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
					break;

				default:
					break;
			}
		}
	}
	
	/**
	 * Handles the three header buttons: back closes the screen, add starts addCrontab, and the
	 * push button toggles push notification for the rule being built.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.banner_back_bt:
				// Leaving discards the built crontab; nothing is stored locally unless a success
				// reply arrives.
				finish();
				break;
			
			case R.id.banner_add_ib:
				// All validation and the busy check happen inside addCrontab, so repeated taps
				// while a request is pending are rejected there.
				addCrontab();
				break;

				//推送消息按钮
				case R.id.pushmsgsetting_btn:
					// Checks the type again before using pushmsg_btn, which is bound only for
					// types 124 and 157. Each tap flips pushmsgopensettingBit and its icon
					// together.
					if(gsmDeviceType==124 || gsmDeviceType==157) {
						if (pushmsgopensettingBit == true) {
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
	
	/**
	 * 服务器数据广播接收器
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		
		/**
		 * Last received frame, overwritten by each broadcast.
		 */
		private	byte[] receData;
		
		/**
		 * Accepts only flag 255 frames with command bytes 'm','h' at offsets 4-5. It reads the
		 * big-endian payload length at offsets 20-21 and rebuilds the payload from offset 22
		 * behind a 4-byte "hd" header, then requires 'w','t' as the payload's first two bytes. The
		 * context parameter shadows the activity field, so the toasts use the broadcast context.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
		    Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// Missing extras default the flag to -1, which fails the 255 check below.
			int	flag	=	intent.getIntExtra("flag",-1);
			receData	=	intent.getByteArrayExtra("receData");
			// Other flag values are ignored, so the pending timeout stays armed.
			if(flag!=255){
				return;
			}
			
			// Returning on a missing byte array avoids dereferencing it below.
			if(receData==null){
				return;
			}
			
			// Bytes 4 and 5 identify the frame type; anything other than 'm','h' belongs to
			// another screen.
			char cmdS = (char) (receData[4] & 0xff);
			char cmdE = (char) (receData[5] & 0xff);
			
			int		dataLenH,dataLenL,dataLen,totalLen;
			
			if(cmdS!='m'||cmdE != 'h'){
				return;
			}
			
			// A frame shorter than 24 bytes cannot hold the length field plus the first payload
			// bytes read later.
			totalLen	=	receData.length;
			if(totalLen<24){
				return;
			}
			
			// The length is big-endian: for example, bytes 0x01 and 0x2C give 256 + 44 = 300.
			dataLenH	= ((int) (receData[20]&0xff)) * 256;
			dataLenL	= ((int) (receData[21]&0xff));
			dataLen		= dataLenH + dataLenL;
			
			// A frame must hold 22 header bytes plus the whole payload; for example, a length of
			// 10 needs at least 32 bytes in total.
			if (totalLen < 22 + dataLen) {
				return;
			}
			
			// The rebuilt buffer is 4 header bytes plus the payload, so a length of 10 gives 14
			// bytes.
			byte[] tmpBa = new byte[4+dataLen];
			
			// The "hd" marker fills the first two header bytes.
			char[] prefix = "hd".toCharArray();
			tmpBa[0] = (byte) prefix[0];
			tmpBa[1] = (byte) prefix[1];
			// Bytes 2-3 store the rebuilt total length big-endian; for 14 bytes they are 0 and 14.
			tmpBa[2] = (byte)((4+dataLen)/256);
			tmpBa[3] = (byte)((4+dataLen)%256);
			
			// Copies exactly dataLen payload bytes starting at receData[22] into the buffer after
			// the header.
			System.arraycopy(receData, 22, tmpBa, 4, tmpBa.length - 4);
			
			// The payload's own command bytes now sit at offsets 4 and 5 of the rebuilt buffer.
			char cmdHigh = (char) (tmpBa[4] & 0xff);
			char cmdLow = (char) (tmpBa[5] & 0xff);
			
			// Only a 'w','t' payload is the reply to the table request; other replies leave the
			// timeout running.
			if (cmdHigh != 'w' || cmdLow != 't') {
				return;
			}

			//收到服务器返回数据后取消超时
			handler.removeMessages(17);
			
			// A zero status byte at payload offset 3 (buffer offset 7) means the server accepted
			// the rule.
			boolean bool = (tmpBa[7] & 0XFF) == 0;
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["+(tmpBa[7] & 0XFF)+"]");
			// On success the same crontab that was sent is written to the local database, the
			// progress popup is closed, and the screen finishes; a failure closes the popup but
			// stays so the user can retry.
			if (bool) {
				
				//添加定时到本地的数据库中去
				crontabDao.insCrontab(crontab);
				
				//关闭等待进度对话框
				PopupWindowUtil.disPopup(popupWindow);
				// The success toast comes before finish so it is shown as the screen closes.
				ToastUtil.showToast(context, R.string.operation_success);
				finish();
			} else {
				
				//关闭等待进度对话框
				PopupWindowUtil.disPopup(popupWindow);

				// After a failure the popup is gone, so addCrontab will accept a new attempt.
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	}
	
	/**
     * 超时handler
     */
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so this runs on the UI
        // thread even though the timeout was posted from the sending thread.
        @Override
        public void handleMessage(Message msg) {
        	// Code 17 is the 7-second request timeout armed in addCrontab, which the receiver
        	// removes when a matching reply arrives.
        	if(msg.what == 17) {
        		Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
        		
        		//取消注册的超时设置
        		handler.removeMessages(17);
        		
        		// Closing the progress popup lets addCrontab be started again; crontab is not
        		// stored on this path.
        		PopupWindowUtil.disPopup(popupWindow);
				// The failure toast uses the activity context, since no broadcast context exists
				// on the timeout path.
				ToastUtil.showToast(context, R.string.operation_faild);
        	}
        }
    
    };

}
