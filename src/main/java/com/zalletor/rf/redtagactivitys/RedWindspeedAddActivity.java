/*
 * Builds a wind-speed threshold rule for the currently selected GSM device, sends it to the device
 * as a crontab table entry, and stores it locally only after the device confirms it. The user
 * enters a value with at most one decimal place, up to 70.9, picks higher-than or lower-than, and
 * picks an action target from a popup list: the device's own channels, one of its custom buttons,
 * a cloud scene, or, for device type 124, a relay sensor. The list click handler and the channel
 * buttons write shared fields, namely two packed channel bytes and three target flags, and
 * addCrontab later packs these into the Crontab. addCrontab sends from a worker thread and arms a
 * 7-second timeout message. The broadcast receiver then either cancels the timeout and reports the
 * device's status, or the handler reports failure when the timeout fires.
 */
package com.zalletor.rf.redtagactivitys;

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
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both the view setup and the encoding depend on the device type read in onCreate. Most type
 * checks compare against the same few numbers (76, 102, 108, 124, 172), so supporting another type
 * means updating every such check together.
 */
public class RedWindspeedAddActivity extends Activity {

	private String TAG = RedWindspeedAddActivity.class.getSimpleName();
	private BannerOnClick bannerOnClick;
	private Button banner_back_bt, banner_add_ib;
	private ImageButton pushmsg_btn;
	private Context context;
	private TextView banner_title_tv, crontab_device_select_btn;
	private HumidityAddReceiver humidityAddReceiver;
	private CrontabDao crontabDao;
	private Crontab crontab;
	/**
	 * Request bytes built and sent on the worker thread that addCrontab starts; no other code
	 * reads them.
	 */
	private byte[] cmd;
	private PopupWindow popupWindow;
	/**
	 * Push-message choice flipped by the push button. addCrontab writes it into the minute field
	 * as bit 0x40 for type 124 and as bit 0x10 for other types.
	 */
	private boolean pushmsgopensettingBit = false;
	private View deviceView;
	private ListView cront_device_selcet_lv;
	private List<Scene> scene_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private String deviceName = null;
	private PopupWindow devicePopup;
	private Scene currentScene;
	/**
	 * Number of the chosen cloud scene, sent as the crontab command while cloudsceneBit is set.
	 * The list click handler and addCrontab reset it to 0 whenever another target kind is chosen.
	 */
	private int cloudSceneNo = 0;
	/**
	 * cloudsceneBit, customDefineButtonBit and relaySensorBit record which kind of target is
	 * chosen. The list click handler leaves at most one of them true, and addCrontab tests them in
	 * the order relay sensor, cloud scene, custom button.
	 */
	private boolean cloudsceneBit = false;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private DeviceInfoDao deviceInfoDao;
	private List<DeviceInfo> deviceInfos_list;
	private DeviceInfo currentDeviceInfo;
	/**
	 * Channels 1 to 4, packed two bits each: channel 1 in bits 0-1 up to channel 4 in bits 6-7.
	 * The Close, Open, Dotmove and Ignore buttons write 0, 1, 2 and 3 into a field, so the start
	 * value 0xff puts every channel in the Ignore state.
	 */
	private int controlCmd = 0xff;
	/**
	 * Channels 5 to 8 (the views numbered 21 to 24), using the same two-bit layout as controlCmd.
	 * addCrontab stores it in the crontab's data field for every target kind.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * Custom button number, taken from the bak value of the chosen list entry. It is sent as the
	 * crontab command while customDefineButtonBit is set.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	/**
	 * Number of the chosen relay sensor, stored in the crontab's day field. relaySensorType is 1
	 * or 2 for sensor kinds 7 and 8 and 0 for any other kind. It decides how many channel rows are
	 * shown and which low bits of the minute field are set.
	 */
	private int relaySensorIndex = 0;
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;
	
	private Button tempHigherSetBtn,tempLowerSetBtn;
	private EditText tempvalue_setting_et;
	/**
	 * Overwritten in onCreate with the selected device's type before any view is looked up.
	 */
	private int gsmDeviceType = 75;
	/**
	 * Changed only by tempHigherSettingFun and tempLowerSettingFun; addCrontab turns it into a
	 * minute-field bit whose position depends on the device type.
	 */
	private boolean tempLowerSetBit = false;//false:temp higher then set;
	/**
	 * These rows and the container are looked up only for device type 124 in initObject and stay
	 * null for other types. For that reason setRelayChannelItemControlView touches them only for
	 * type 124.
	 */
	LinearLayout settingItem_LinearLayout3 ,settingItem_LinearLayout4 ,settingItem_LinearLayout5 ,settingItem_LinearLayout6 ,settingItem_LinearLayout7 ,settingItem_LinearLayout8;
	LinearLayout eightChannelLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the screen cannot send anything, so the user is sent to
		// login. super.onCreate is still called before returning because Android throws if an
		// Activity's onCreate skips it.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);
		// The device type picks the layout: type 124 gets the layout with eight channel rows, and
		// every other type shares the second layout.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if (gsmDeviceType == 124) {
			setContentView(R.layout.redwindspeedctlsetting124);
		}else {
			setContentView(R.layout.redwindspeedctlsetting97);
		}
		// initObject looks up views by id, so it has to run after setContentView.
		initObject();
		// Registered only here, after initObject has created the receiver. This receiver is the
		// only path by which the device's reply to addCrontab arrives.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.REDWINDSPEEDADD_ACTION);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(103);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is still null when onCreate took the login branch, because initObject never
		// ran in that case.
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
	/**
	 * set relay sensor channels item control view in scrollViewEightChannelLinearLayout
	 * */
	private void setRelayChannelItemControlView(int switchs)
	{
		// Only type 124 has the row fields set, so for every other type the method changes
		// nothing.
		if (gsmDeviceType == 124) {
			LinearLayout.LayoutParams layoutParams = null;
			// There are three cases. 1 shows rows 3 and 4 in a container five rows tall; 2 shows
			// all six rows in a container nine rows tall; any other value hides all six in a
			// container three rows tall. Each row is 120/1088 of the usable height, so with a
			// height of 1088 px the container becomes 600, 1080 or 360 px.
			if (switchs == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				layoutParams =  new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight* 120 * 5 / 1088);
				
			} else if (switchs == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				layoutParams =  new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight* 120 * 9 / 1088);
			}else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				layoutParams =  new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight* 120 * 3 / 1088);
			}
			// The new height is applied after the visibility changes so that the container's size
			// matches the number of rows left visible.
			eightChannelLayout.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * set all channel control view
	 * */
	private void setAllChannelControlView()
	{
		// Each channel's state is a two-bit field read by shift and mask. For controlCmd 0x1B
		// (binary 00 01 10 11), channel 1 reads 3, channel 2 reads 2, channel 3 reads 1 and
		// channel 4 reads 0. The labels use the GSM device's own channel names.
		int ch1Control = controlCmd  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch1Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch1Control,gsmDeviceType));
		
		int ch2Control = (controlCmd>>2)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch2Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch2Control,gsmDeviceType));

		int ch3Control = (controlCmd>>4)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch3Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch3Control,gsmDeviceType));

		int ch4Control = (controlCmd>>6)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch4Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch4Control,gsmDeviceType));
		
		// Only types 76 and 124 have the second group of four channels; it is decoded from
		// controlCmd2 with the same bit layout.
		if (gsmDeviceType == 76 || gsmDeviceType == 124) {
			int ch21Control = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch21Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch21Control,gsmDeviceType));
			
			int ch22Control = (controlCmd2>>2)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch22Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch22Control,gsmDeviceType));

			int ch23Control = (controlCmd2>>4)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch23Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch23Control,gsmDeviceType));

			int ch24Control = (controlCmd2>>6)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch24Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch24Control,gsmDeviceType));
		}
		//set gsm sensor all sub view
		setRelayChannelItemControlView(2);
	}
	/**
	 * set all relay sensor channels item control view in scrollViewEightChannelLinearLayout
	 * */
	private void setAllRelayChannelControlView()
	{
		// Uses the same two-bit decoding as setAllChannelControlView, but the labels are the fixed
		// channel-number strings rather than the GSM device's channel names.
		int ch1Control = controlCmd  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch1Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+ ":" +DeviceUtil.getGsmControlStateName(context, ch1Control,gsmDeviceType));
		int ch2Control = (controlCmd>>2)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch2Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" +DeviceUtil.getGsmControlStateName(context, ch2Control,gsmDeviceType));
		
		// Sensor type 0 shows channels 1 and 2 only, type 1 adds channels 3 and 4, and type 2 also
		// adds channels 5 to 8 from controlCmd2.
		if (relaySensorType == 1 ||  relaySensorType == 2) {
			int ch3Control = (controlCmd>>4)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch3Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" +DeviceUtil.getGsmControlStateName(context, ch3Control,gsmDeviceType));

			int ch4Control = (controlCmd>>6)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch4Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" +DeviceUtil.getGsmControlStateName(context, ch4Control,gsmDeviceType)); 
		}
		
		if (relaySensorType == 2) {
			int ch21Control = controlCmd2  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch21Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":" +DeviceUtil.getGsmControlStateName(context, ch21Control,gsmDeviceType));
			int ch22Control = (controlCmd2>>2)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch22Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":" +DeviceUtil.getGsmControlStateName(context, ch22Control,gsmDeviceType));

			int ch23Control = (controlCmd2>>4)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch23Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" +DeviceUtil.getGsmControlStateName(context, ch23Control,gsmDeviceType));

			int ch24Control = (controlCmd2>>6)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch24Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" +DeviceUtil.getGsmControlStateName(context, ch24Control,gsmDeviceType));
		}
		// Row visibility follows the same relaySensorType, so the rows left visible are exactly
		// the ones just redrawn.
		setRelayChannelItemControlView(relaySensorType);
	}
	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs there and
	 * may touch views. Message 17 is the reply timeout armed in addCrontab. If it fires before the
	 * receiver cancels it, the progress popup closes and a failure toast appears.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 17) {
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Drops any other queued timeout so that a failure is reported only once.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	/**
	 * Parses device replies delivered by broadcast. An outer frame tagged 'm','h' carries a
	 * payload at offset 22, with the payload length in bytes 20-21. A payload whose command is
	 * 'w','t' carries the add result in its fourth byte.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {

		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

			// Only broadcasts whose flag is 0xff are parsed; a missing flag reads as -1 and the
			// broadcast is ignored.
			int flag = intent.getIntExtra("flag", -1);
			// 接收设备传来的应答消息
			buf2 = intent.getByteArrayExtra("receData");

			// At least six bytes are needed to read the tag in bytes 4 and 5. Missing or shorter
			// data is ignored and the timeout keeps running.
			if ((0xff == flag) && buf2 != null && buf2.length >= 6) {
				int mModbusTCPlength = buf2.length;
				// Masking with 0xff turns the signed bytes into 0-255 so they compare correctly
				// with the tag characters.
				char mModbusTCPLength_H = (char) (buf2[4] & 0xff);
				char mModbusTCPLength_L = (char) (buf2[5] & 0xff);

				if (mModbusTCPLength_H == 'm' && mModbusTCPLength_L == 'h') {
					// A frame shorter than 24 bytes cannot hold the 22-byte header plus the two
					// command bytes, so it is ignored.
					if (mModbusTCPlength >= 24) {
						// Payload length as a big-endian 16-bit number; bytes 0x01 and 0x02 give
						// 258.
						int mModbusTCPPDUCmdLength = (buf2[20] & 0xff) * 256
								+ (buf2[21] & 0xff);
						// The declared payload must fit in the frame after offset 22. It must also
						// be at least 4 bytes long, so that the command bytes and the status byte
						// at index 7 of the rebuilt message exist.
						if (mModbusTCPlength >= (22 + mModbusTCPPDUCmdLength)
								&& mModbusTCPPDUCmdLength >= 4) {
							// HandyDeviceMsg
							int mHandyDeviceMsgLength = 2 + 2
									+ mModbusTCPPDUCmdLength;
							byte[] mHandyDeviceMsg = new byte[mHandyDeviceMsgLength];
							char[] mHandyDeviceMsgProtocolIdentifier = "hd"
									.toCharArray();
							mHandyDeviceMsg[0] = (byte) (mHandyDeviceMsgProtocolIdentifier[0]);
							mHandyDeviceMsg[1] = (byte) (mHandyDeviceMsgProtocolIdentifier[1]);
							mHandyDeviceMsg[2] = (byte) (mHandyDeviceMsgLength / 256);
							mHandyDeviceMsg[3] = (byte) (mHandyDeviceMsgLength % 256);
							// Copies exactly the declared payload; any bytes past that length in
							// the frame are left out.
							System.arraycopy(buf2, 22, mHandyDeviceMsg, 4,
									mHandyDeviceMsgLength - 4);
							// The command is the payload's first two bytes, which are frame bytes
							// 22 and 23.
							char mHandyDeviceMsgCMDH = (char) (mHandyDeviceMsg[4] & 0xff);
							char mHandyDeviceMsgCMDL = (char) (mHandyDeviceMsg[5] & 0xff);
							// Only the 'w','t' reply is handled; any other command leaves the
							// timeout running.
							if (mHandyDeviceMsgCMDH == 'w'
									&& mHandyDeviceMsgCMDL == 't') {
								// The timeout is cancelled before the status is read, so it cannot
								// later show a failure toast that contradicts this reply.
								handler.removeMessages(17);
								// The status is the payload's fourth byte, which is frame byte 25.
								int status = mHandyDeviceMsg[7] & 0xff;
								Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + status + "]");
								// The local table gains the entry only on this branch, after the
								// device reports status 0, and the screen then closes.
								if (status == 0) { // 插入成功，则更新本地数据库数据
									crontabDao.insCrontab(crontab);
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,R.string.operation_success);
									finish();
								}else {
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,R.string.operation_faild);
								}
							} // end if CMD:wt
						}
					}
				}
			}
		}
	}

	/**
	 * Sets things up in a fixed order: context first, because most later steps use it, then the
	 * views, then the DAOs, the target list and the popup. onCreate registers the receiver only
	 * after this method returns.
	 */
	private void initObject() {
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push-message button is looked up only for these four types and stays null for the
		// rest. The listener registration below and the click handler repeat the same list, so all
		// three lists must be changed together.
		if (gsmDeviceType == 102 
				||gsmDeviceType == 108
				|| gsmDeviceType == 124
				|| gsmDeviceType == 172
				) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String title = context.getResources().getString(R.string.gsmDeviveAddWindspeedControl);
		banner_title_tv.setText(title);
		tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
		// Keeps at most one digit after the decimal point, so "12.34" becomes "12.3". When the
		// point follows four integer digits, as in "1234." or "1234.5", the text is cut back to
		// "1234". setText calls this method again, but the shortened text fails both tests, so it
		// stops after one round. setSelection keeps the cursor at the end.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String code = s.toString();  
			    if (code.contains(".")) {  
			        int posDot = code.indexOf(".");  
			        if (posDot + 1 == 5) {
			        	String intCode = code.substring(0,posDot);
			        	tempvalue_setting_et.setText(intCode);
				        tempvalue_setting_et.setSelection(intCode.length());
			        }else if (posDot + 2 < code.length()) {
			        	code = code.substring(0, posDot + 2);  
				        tempvalue_setting_et.setText(code);  
				        tempvalue_setting_et.setSelection(code.length());
			        }
			    }  
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);//软键盘完成按钮
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// Type 76 gets a scroll area of 1080/1088 of the usable height. Type 124 starts with nine
		// rows, the same height setRelayChannelItemControlView uses when all rows are shown.
		if (gsmDeviceType == 76) {
			LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight* 1080 / 1088);
			((LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layoutParams);
		}else if (gsmDeviceType == 124) {//8 channel relay124
			settingItem_LinearLayout3 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight* 120 * 9 / 1088);
			eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layoutParams);
		}
		
		
		// First drawing of the channel states, using the device's channel names; with the initial
		// 0xff every channel shows state 3. Unlike setAllChannelControlView, it leaves row
		// visibility as the layout defines it.
		int ch1Control = controlCmd  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch1Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch1Control,gsmDeviceType));
		
		int ch2Control = (controlCmd>>2)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch2Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch2Control,gsmDeviceType));

		int ch3Control = (controlCmd>>4)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch3Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch3Control,gsmDeviceType));

		int ch4Control = (controlCmd>>6)  & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch4Control,gsmDeviceType)) );
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch4Control,gsmDeviceType));
		
		// The second group of channels is drawn only for types 76 and 124, the same rule
		// setAllChannelControlView applies.
		if (gsmDeviceType == 76 || gsmDeviceType == 124) {
			int ch21Control = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch21Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch21Control,gsmDeviceType));
			
			int ch22Control = (controlCmd2>>2)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch22Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch22Control,gsmDeviceType));

			int ch23Control = (controlCmd2>>4)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch23Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch23Control,gsmDeviceType));

			int ch24Control = (controlCmd2>>6)  & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(ch24Control,gsmDeviceType)) );
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+ ":" +DeviceUtil.getGsmControlStateName(context, ch24Control,gsmDeviceType));
		}
		// One listener serves the back, add and push buttons and dispatches on the view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 102 
				||gsmDeviceType == 108 
				|| gsmDeviceType == 124
				|| gsmDeviceType == 172
				) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		
		// Created here so that onCreate can register it right after this method returns, and so
		// that onDestroy can test it for null.
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		// One Crontab is reused for every add attempt on this screen. addCrontab rewrites its
		// other fields on each attempt, while the MAC set here stays.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		
		// Entry 0 of the target list stands for the device's own channels. The click handler
		// recognises this entry by its position, not by its bak of 0.
		Scene sceneController = new Scene();
		sceneController.setSceneNo(1);
		String name = context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode);
		sceneController.setSceneName(name);
		sceneController.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		sceneController.setBak(0);// 设置按钮列表序号
		sceneController.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(sceneController);
		
		// 加载定义的按钮自定义列表
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Each custom button becomes one entry after entry 0, numbered from 2, with bak holding
		// the button's number. With two buttons, the list holds scene numbers 1, 2 and 3 at
		// positions 0, 1 and 2.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene = new Scene();
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}
		
		deviceInfoDao = new DeviceInfoDao(context);
		// Relay sensors are loaded only for type 124. For every other type the list stays empty,
		// so the popup offers no sensor entries.
		if (gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
					53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));

		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// Popup positions run through scene_list first, then the cloud scenes, then the relay
		// sensors. The click handler below maps a position back using that same order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Example with 3 list entries, 2 cloud scenes and 4 sensors: positions 0-2 pick
				// from scene_list, positions 3-4 pick cloud scene position-3, and positions 5-8
				// pick sensor position-5.
				if (position < scene_list.size()) {
					// Clearing the relay and cloud-scene flags first keeps at most one target flag
					// set.
					relaySensorIndex = 0;
					relaySensorBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
					// Choosing a custom button resets both channel bytes to 0xff. Choosing
					// position 0 keeps whatever channel states the user had already set.
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position).getBak();
						customDefineButtonBit = true;
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					}else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					// Redraws every row with the device's channel names, replacing any
					// relay-sensor labels drawn earlier.
					setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {//表示是cloudscene
					relaySensorIndex = 0;
					relaySensorBit = false;
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					// The sensor index subtracts both earlier sections: with 3 list entries and 2
					// cloud scenes, position 6 picks sensor 1.
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					// Only the low seven bits give the sensor kind: kind 7 maps to type 1, kind 8
					// to type 2, and any other kind to 0.
					int tempSwitchType = currentDeviceInfo.getDeviceType() & 0x7F;
					if (tempSwitchType == 7) {
						relaySensorType = 1;
					}else if (tempSwitchType == 8) {
						relaySensorType = 2;
					}else {
						relaySensorType = 0;
					}
					
					// Only type 124 marks the sensor as the target and redraws the rows for it.
					// Other types record the sensor's number and type but set no target flag.
					if (gsmDeviceType == 124) {
						relaySensorBit = true;
						setAllRelayChannelControlView();
					}else {
						relaySensorBit = false;
					}
				}
				// The list closes after every pick.
				disPopup(devicePopup);
			}
		});
		// Sized from the screen: 350/640 of the width and 476/1088 of the usable height, for
		// example 350 x 476 px on a 640 x 1088 screen.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);
		System.gc();
	}

	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			// Toggles only for the types that have the button. The icon and pushmsgopensettingBit
			// change together, so the icon shows the value addCrontab will encode.
			case R.id.pushmsgsetting_btn:
				if (gsmDeviceType == 102 
				||gsmDeviceType == 108
				|| gsmDeviceType == 124
				|| gsmDeviceType == 172
				) {
					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable( R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}else {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable( R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			}
		}
	}

	/**
	 * Validates the input, fills the shared Crontab and sends it on a worker thread. The outcome
	 * arrives later through the receiver or the timeout, never as a return value.
	 */
	private void addCrontab() {

		if (Constat.nowIsStepIntoTestModeBit) {//判断是否进入了测试模式，进入测试模式将没有任何权限
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		//check login mode before send command
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// While the progress popup is showing, a request is still waiting for its reply or its
		// timeout. Another tap is ignored, so only one request is outstanding at a time.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		// Parses the value into tenths. "12.3" gives 12 and 3, hence 123; ".5" gives 0 and 5,
		// hence 5; "7." gives 7 and 0, hence 70; "25" gives 250. Text that is not a number raises
		// NumberFormatException and shows the value-error toast.
		String floatValue = tempvalue_setting_et.getText().toString();
		if (floatValue != null && !floatValue.equals("")) {
			int intValue = 0 ,floatTmpValue = 0;
			try {
			if (floatValue.contains(".")) {  
		        int posDot = floatValue.indexOf(".");  
		        intValue = posDot > 0 ? Integer.valueOf(floatValue.substring(0,posDot)) : 0;
		        if (posDot + 1 < floatValue.length()) {
		        	floatTmpValue = Integer.valueOf(floatValue.substring(posDot + 1 ,posDot + 2));
		        }
		    }else {
		    	intValue = Integer.valueOf(floatValue);
		    }
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlValueError);
				return;
			}
			// Integer parts above 70 are refused, so the largest value stored is 70.9, or 709
			// tenths.
			if (intValue <= 70 && floatTmpValue <= 9) {
				int floatValueOfInt = intValue * 10 + floatTmpValue;
				// 设备编号
				int avaliableDeviceNo = 0;
				// Picks a free crontab number. For type 124 the search covers records of the
				// sensor type taken from bits 8-15 of the selected sensor index. For other types
				// it covers the device's wind-speed records.
				if (gsmDeviceType == 124) {
					avaliableDeviceNo = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							(Constat.currentSelSensorDeviceIndex >> 8) & 0xff));
					// A free number above 48 for type 124, or above 60 for other types, is treated
					// as the table being full, and nothing is sent.
					if (avaliableDeviceNo > 48) {
						ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlSetReachMaxValue);
						return;
					}
				}else {
					avaliableDeviceNo = Tools.getAvailableWindspeedIndex_Red(crontabDao.selAllWindspeedCrontabNos_Red(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
					if (avaliableDeviceNo > 60) {
						ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlSetReachMaxValue);
						return;
					}
				}
				// The high byte of the stored number is the low byte of the selected sensor index;
				// for example, index 3 and free number 5 give 0x0305, or 773.
				avaliableDeviceNo = (avaliableDeviceNo|(((Constat.currentSelSensorDeviceIndex<<8)&0xff00)));//设置设备类型
				crontab.setReserved(gsmDeviceType);
				// For a relay-sensor target the other target flags are cleared and the channel
				// bits of controlCmd are sent as the command.
				if (gsmDeviceType == 124 && relaySensorBit) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					crontab.setCmd(controlCmd);
					crontab.setDay(relaySensorIndex);//按照协议设计，将开关量传感器号放在day中
				}else {
					relaySensorIndex = 0;
					relaySensorBit = false;
					if (cloudsceneBit) {
						crontab.setCmd(cloudSceneNo);
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}else {
						if (customDefineButtonBit) {
							crontab.setCmd(customDefineButtonIndex);
						}else {
							crontab.setCmd(controlCmd);
						}
					}
					crontab.setDay(0);
				}
				// Channels 5 to 8 are sent in data whatever the target kind.
				crontab.setData(controlCmd2);
				// For a cloud scene, the name is looked up by scene number, with "unknown" if the
				// scene is no longer listed, and the device type is 156. Every other target is
				// named "gsm" with device type 10.
				if (cloudsceneBit) {
					boolean nameIsSetBit = false;
					for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
						if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
							crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
							nameIsSetBit = true;
							break;
						}
					}
					if (!nameIsSetBit) {
						crontab.setName("unknown");
					}
					crontab.setDeviceType(156);
				}else {
					crontab.setName("gsm");
					crontab.setDeviceType(10);
				}
				crontab.setCrontabNo(avaliableDeviceNo);
				// Year and month are zero; this rule carries its value in hour and its flags in
				// minute.
				crontab.setYear(0);
				crontab.setMonth(0);
				
				// Type 124 minute flags: bit 6 is push message, and bit 5 is set for higher-than
				// and clear for lower-than. Bit 7 is set for a relay sensor, with relaySensorType
				// in the low bits; otherwise bit 0 marks a cloud scene and bit 1 a custom button.
				// Example: push on, higher-than and a cloud scene give 0x40 | 0x20 | 0x01 = 0x61.
				if (gsmDeviceType == 124) {
					crontab.setHour(floatValueOfInt);
					int minuteValue = 0x00; 
					if (pushmsgopensettingBit) {
						minuteValue |= 0x40;
					}else {
						minuteValue &= (~0x40);
					}
					minuteValue = (minuteValue & 0xf0);//清零低4位
					if (tempLowerSetBit) {
						minuteValue = (minuteValue & (~0x20));
					}else {
						minuteValue |= 0x20;
					}
					// Example: push off, higher-than and a type-2 relay sensor give 0x20 | 0x80 |
					// 0x02 = 0xA2.
					if (relaySensorBit) {
						minuteValue |= 0x80;
						minuteValue = (minuteValue|relaySensorType);
					}else {
						minuteValue &= (~0x80);
						if (cloudsceneBit) {
							minuteValue |= 0x01;
						}else if (customDefineButtonBit) {
							minuteValue |= 0x02;
						}
					}
					crontab.setMinute(minuteValue);
				}else {
					crontab.setHour(floatValueOfInt);
					int minuteValue = 0x80; 
					if (tempLowerSetBit) {
						minuteValue = 0x00;
					}
					if (customDefineButtonBit) {
						minuteValue |= 0x20;
					}else {
						minuteValue &= (~0x20);
					}
					if (pushmsgopensettingBit) {
						minuteValue |= 0x10;
					}else {
						minuteValue &= (~0x10);
					}
					crontab.setMinute(minuteValue);
				}
				crontab.setSecond(0);
				crontab.setWeek(0);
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

				// 添加数据
				popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
				Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd" + crontab.toString());
				// Building and sending run on a new thread so the network write stays off the UI
				// thread. All later UI updates come back through the handler and the receiver, and
				// the progress popup shown above makes the check at the top refuse another add
				// until this one finishes.
				new Thread() {
					@Override
					public void run() {
						try {
							TableManage tm = new TableManage();
							try {
								// The request is built from the device MAC, operation code 0, the
								// filled Crontab, the table name "crontab" and the device type. An
								// encoding failure is only printed.
								cmd = tm.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, crontab,
										"crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// The timeout is armed before sending, so even a very fast reply finds
							// it to cancel. Posting to the handler from this worker thread queues
							// the message on the UI thread's looper.
							handler.removeMessages(17);
							handler.sendEmptyMessageDelayed(17, 7000);
							// A non-zero result from the first send leads to exactly one more
							// send, whose result is not checked; the single 7-second timeout
							// covers both sends.
							int result = MinaService.send(cmd);
							if (result != 0) {
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}else {
				// An integer part above 70 ends here with the value-error toast, before anything
				// is sent.
				Log.d(TAG, "\u690b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
				ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlValueError);
				return;
			}
						
			
		} else {
			// Empty input gets a message of its own, separate from the out-of-range case.
			Log.d(TAG, "\u690b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedControlBeNull);
			return;
		}
	}
	/**
	 * Public with a single View parameter, the form that Android's android:onClick attribute
	 * calls. The icon, the arrow and the selector text all open the same target list.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;			
		}
	}

	/**
	 * Dismisses only a popup that is showing, so a null or hidden popup is accepted.
	 */
	private void disPopup(PopupWindow popup) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Sets the popup to be touchable, focusable and dismissed by outside touches each time it is
	 * shown. devicePopup is created in initObject, so this method must not run before that.
	 */
	private void showPopup(PopupWindow popup, View view) {
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// The popup is centred over the window of the given view; a popup that is already showing
		// is left as it is.
		if (popup != null && !popup.isShowing() && view != null) {
			popup.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}
	/**
	 * Higher-than choice: only the flag and the two button backgrounds change, and addCrontab
	 * reads the flag when it encodes the minute field.
	 */
	public void tempHigherSettingFun(View v){
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
	}	
	/**
	 * Lower-than choice, the mirror of tempHigherSettingFun.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen);
	}	
	/**
	 * Each button writes one two-bit channel field and leaves the others alone. Close writes 0,
	 * Open 1, Dotmove 2 and Ignore 3, after masks 0xfc, 0xf3, 0xcf and 0x3f clear channels 1 to 4
	 * (or 5 to 8 in controlCmd2). The field is then read back and its icon and label are redrawn.
	 * Example: controlCmd 0xff and Open2 give (0xff & 0xf3) | 0x04 = 0xf7, and (0xf7 >> 2) & 0x03
	 * = 1.
	 */
	public void gsmCloudSetOnClickDeal(View v){
		// Both switches write the same bits. This one labels rows with the fixed channel-number
		// strings, as setAllRelayChannelControlView does, while the second switch uses the
		// device's channel names.
		if (gsmDeviceType == 124 && relaySensorBit) {//如果此插座为开关量传感器
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Close1:
			{
				// Close clears bits 0-1; for example 0xfe becomes 0xfc, which reads back as state
				// 0.
				controlCmd = controlCmd & 0xfc;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close2:
			{
				// Channel 2 occupies bits 2-3: 0xff & 0xf3 = 0xf3, and (0xf3 >> 2) & 0x03 = 0.
				controlCmd = controlCmd & 0xf3;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close3:
			{
				// Mask 0xcf clears bits 4-5; 0xff becomes 0xcf and channel 3 reads 0.
				controlCmd = controlCmd & 0xcf;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close4:
			{
				// Mask 0x3f clears bits 6-7; 0xff becomes 0x3f and channel 4 reads 0.
				controlCmd = controlCmd & 0x3f;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
				
			case R.id.gsmcloudscene_set_Open1:
			{
				// Open writes 01 into bits 0-1; starting from 0xff the result is 0xfd, which reads
				// back as state 1.
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open2:
			{
				controlCmd = (controlCmd & 0xf3) | 0x04;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open3:
			{
				// 0x10 is 01 in bits 4-5; starting from 0x00 the result is 0x10 and channel 3
				// reads 1.
				controlCmd = (controlCmd & 0xcf) | 0x10;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open4:
			{
				controlCmd = (controlCmd & 0x3f) | 0x40;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
							
			case R.id.gsmcloudscene_set_Dotmove1:			
			{
				// Dotmove writes 10 into bits 0-1; starting from 0xff the result is 0xfe, state 2.
				controlCmd = (controlCmd & 0xfc) | 0x02;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove2:			
			{
				controlCmd =(controlCmd & 0xf3) | 0x08;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove3:			
			{
				controlCmd = (controlCmd & 0xcf) | 0x20;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove4:			
			{
				// 0x80 is 10 in bits 6-7; starting from 0x00 the result is 0x80 and channel 4
				// reads 2.
				controlCmd = (controlCmd & 0x3f) | 0x80;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
						
			case R.id.gsmcloudscene_set_Ignore1:			
			{
				// Ignore writes 11, the same state that the initial value 0xff gives every
				// channel.
				controlCmd =(controlCmd & 0xfc) | 0x03;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore2:			
			{
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore3:			
			{
				controlCmd = (controlCmd & 0xcf) | 0x30;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore4:			
			{
				// 0xc0 is 11 in bits 6-7; starting from 0x00 the result is 0xc0 and channel 4
				// reads 3.
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			
			case R.id.gsmcloudscene_set_Close21:			
			{
				// Channels 5 to 8 live in controlCmd2 with the same masks; in this branch view 21
				// is labelled as channel five.
				controlCmd2 = controlCmd2 & 0xfc;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close22:			
			{
				controlCmd2 = controlCmd2 & 0xf3;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close23:			
			{
				controlCmd2 = controlCmd2 & 0xcf;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close24:			
			{
				controlCmd2 = controlCmd2 & 0x3f;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
				
			case R.id.gsmcloudscene_set_Open21:			
			{
				// Starting from 0xff the result is 0xfd, so channel 5 reads 1.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open22:			
			{
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open23:			
			{
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open24:			
			{
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;		
							
			case R.id.gsmcloudscene_set_Dotmove21:			
			{
				// Starting from 0x00 the result is 0x02, so channel 5 reads 2.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove22:			
			{
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove23:			
			{
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove24:			
			{
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
						
			case R.id.gsmcloudscene_set_Ignore21:			
			{
				// Channel 5 goes back to state 3, as after a custom-button or cloud-scene pick
				// resets the byte to 0xff.
				controlCmd2 =(controlCmd2 & 0xfc) | 0x03;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore22:			
			{
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore23:			
			{
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore24:	
			{
				// Starting from 0x00 the result is 0xc0, so channel 8 reads 3; in this branch view
				// 24 is labelled as channel eight.
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;						
			// Clicks from any other view change nothing.
			default:
				break;
			}
		}else {
			// Same bit edits as the branch above; labels come from the selected device's channel
			// names, with views 21 to 24 using that device's second set of names.
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Close1:
			{
				// Starting from 0x1B the result is 0x18, so channel 1 reads 0 while channels 2 to
				// 4 keep 2, 1 and 0.
				controlCmd = controlCmd & 0xfc;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close2:
			{
				controlCmd = controlCmd & 0xf3;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close3:
			{
				controlCmd = controlCmd & 0xcf;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close4:
			{
				controlCmd = controlCmd & 0x3f;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
				
			case R.id.gsmcloudscene_set_Open1:
			{
				// Starting from 0x18 the result is 0x19, so channel 1 reads 1.
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open2:
			{
				controlCmd = (controlCmd & 0xf3) | 0x04;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open3:
			{
				controlCmd = (controlCmd & 0xcf) | 0x10;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open4:
			{
				controlCmd = (controlCmd & 0x3f) | 0x40;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
							
			case R.id.gsmcloudscene_set_Dotmove1:			
			{
				// Starting from 0x19 the result is 0x1A, so channel 1 reads 2.
				controlCmd = (controlCmd & 0xfc) | 0x02;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove2:			
			{
				controlCmd =(controlCmd & 0xf3) | 0x08;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove3:			
			{
				controlCmd = (controlCmd & 0xcf) | 0x20;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove4:			
			{
				controlCmd = (controlCmd & 0x3f) | 0x80;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
						
			case R.id.gsmcloudscene_set_Ignore1:			
			{
				// Starting from 0x1A the result is 0x1B, so channel 1 reads 3.
				controlCmd =(controlCmd & 0xfc) | 0x03;
				int state = controlCmd  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore2:			
			{
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				int state = (controlCmd>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore3:			
			{
				controlCmd = (controlCmd & 0xcf) | 0x30;
				int state = (controlCmd>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore4:			
			{
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				int state = (controlCmd>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			
			case R.id.gsmcloudscene_set_Close21:			
			{
				// Starting from 0xff the result is 0xfc, so channel 5 reads 0 and channels 6 to 8
				// stay at 3.
				controlCmd2 = controlCmd2 & 0xfc;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close22:			
			{
				controlCmd2 = controlCmd2 & 0xf3;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close23:			
			{
				controlCmd2 = controlCmd2 & 0xcf;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close24:			
			{
				controlCmd2 = controlCmd2 & 0x3f;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
				
			case R.id.gsmcloudscene_set_Open21:			
			{
				// Starting from 0xfc the result is 0xfd, so channel 5 reads 1.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open22:			
			{
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open23:			
			{
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open24:			
			{
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;		
							
			case R.id.gsmcloudscene_set_Dotmove21:			
			{
				// Starting from 0xfd the result is 0xfe, so channel 5 reads 2.
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove22:			
			{
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
			break;
			case R.id.gsmcloudscene_set_Dotmove23:			
			{
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove24:			
			{
				// Starting from 0x3f the result is 0xbf, and (0xbf >> 6) & 0x03 = 2.
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
						
			case R.id.gsmcloudscene_set_Ignore21:			
			{
				// Starting from 0xfe the result is 0xff, which returns controlCmd2 to its initial
				// value.
				controlCmd2 =(controlCmd2 & 0xfc) | 0x03;
				int state = controlCmd2  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore22:			
			{
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				int state = (controlCmd2>>2)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore23:			
			{
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				int state = (controlCmd2>>4)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore24:	
			{
				// Starting from 0x3f the result is 0xff, and (0xff >> 6) & 0x03 = 3.
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				int state = (controlCmd2>>6)  & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)) );
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+ ":" +DeviceUtil.getGsmControlStateName(context, state,gsmDeviceType));
			}
				break;						
			// Clicks from any other view change nothing in this branch either.
			default:
				break;
			}
		}
	}
}
