/*
 * Collects a humidity threshold, a trigger direction (above or below), an optional push flag and
 * either per-channel relay states or a cloud scene for the device at
 * Constat.currentSelWifiDeviceIndex. It packs them into a Crontab and sends it through MinaService
 * as a table management request. onCreate picks a layout by device type, then initObject binds
 * views, builds the target-list popup and creates the broadcast receiver that onCreate registers
 * afterwards. The click handlers only edit shared fields (controlCmd, controlCmd2, cloudsceneBit,
 * tempLowerSetBit, pushmsgopensettingBit), and addCrontab reads them all at once, shows a progress
 * popup and arms a 7000 ms timeout message on handler. HumidityAddReceiver unwraps the reply and
 * cancels the timeout; on result code 0 it stores the same Crontab through CrontabDao and closes
 * the screen.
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
 * The activity keeps one Crontab instance for its whole life. addCrontab fills and sends it, and
 * the receiver inserts that same object, so the stored record is whatever was sent last.
 */
public class HumidityAddActivity extends Activity{
	private Button banner_back_bt;
	private Button banner_add_ib;
	private TextView banner_title_tv;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	private EditText tempvalue_setting_et;
	/**
	 * Bound only for the twelve device types listed in initObject and null for every other type,
	 * so each use repeats that same type check.
	 */
	private ImageButton pushmsg_btn;
	
	/**
	 * One listener instance is shared by the back, add and push buttons and dispatches on view id.
	 */
	private BannerOnClick bannerOnClick;
	
	/**
	 * When true, addCrontab sets bit 0x10 of the minute field. Only the push button case of
	 * BannerOnClick toggles it.
	 */
	private boolean pushmsgopensettingBit = false;
	private Context context;
	/**
	 * Progress popup returned by PopupWindowUtil.showProgressPopup. While it is showing,
	 * addCrontab treats a request as pending and ignores further taps.
	 */
	private PopupWindow popupWindow;
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * Request bytes from the latest addCrontab call. It is assigned only inside that method's try
	 * block and then handed to MinaService.send.
	 */
	private byte[] cmd;
	private String TAG = "HumidityAddActivity";
	
	private TextView crontab_device_select_btn;
	private ListView cront_device_selcet_lv;

	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;


	
	/**
	 * Inflated target-selection list. It is both the content of devicePopup and the anchor passed
	 * to showPopup.
	 */
	private View deviceView;

	private CrontabDao crontabDao;
	private Crontab crontab;
	/**
	 * Third section of the selection list, after scene_list and Constat.curUserCloudScenesSum. The
	 * click handler maps positions past the first two sections into it.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private List<Scene> scene_list;
	/**
	 * Built at the end of initObject around deviceView, opened by crontabOnClick and closed after
	 * a row is picked.
	 */
	private PopupWindow devicePopup;
	/**
	 * Last scene row picked; only its name and scene number are read.
	 */
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;
	/**
	 * Name of the chosen row, shown on crontab_device_select_btn.
	 */
	private String deviceName = null;
	/**
	 * Scene number of the chosen cloud scene, or 0 when a local scene or device row was picked. It
	 * is sent as cmd only while cloudsceneBit is true.
	 */
	private int cloudSceneNo = 0;
	/**
	 * The initial 75 is overwritten in onCreate before any layout choice or view lookup reads it.
	 */
	private int gsmDeviceType = 75;
	/**
	 * True only after a cloud scene row is chosen. It switches addCrontab to store cloudSceneNo in
	 * cmd, the scene's name, and device type 152, instead of controlCmd, "gsm" and 6.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * False, the default, makes addCrontab set bit 0x80 in the minute field. tempLowerSettingFun
	 * sets this flag and tempHigherSettingFun clears it.
	 */
	private boolean tempLowerSetBit = false;
	/**
	 * Four 2-bit fields: bits 0-1 for channel 1, 2-3 for channel 2, 4-5 for channel 3 and 6-7 for
	 * channel 4. gsmCloudSetOnClickDeal writes them as Close 0, Open 1, Dotmove 2 or Ignore 3, and
	 * 0xff puts every field at 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same layout for channels 21 to 24, which are only shown for types 76, 137 and 156. It is
	 * always copied to the Crontab data field, holding 0xff unless a second-bank button changed
	 * it.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * 
     * Description:处理发送超时
	 */
	private Handler handler = new Handler(){
		// Message 17 is posted by addCrontab with a 7000 ms delay and removed by
		// HumidityAddReceiver when a reply arrives. Reaching this case means no reply came in
		// time, so the progress popup is closed and a failure toast shown, leaving the activity
		// open for another attempt.
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 17:{
					Log.e(TAG,"\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					handler.removeMessages(17);
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context,R.string.operation_faild);
					break;
				}
			}
		};
	};

	/**
	 * When Constat.startApplicationServiceBit is false, the activity redirects to LoginActivity
	 * and finishes. super.onCreate must still run on that path because Android rejects an Activity
	 * whose onCreate skips it. Returning early also skips initObject, so the receiver stays null.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(icicle);
			return;
		}
		super.onCreate(icicle);
		// The type read here decides the layout, which channel banks exist and whether pushmsg_btn
		// is bound. It is later stored in the Crontab reserved field.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Each group of type codes gets its own layout, and any type not listed falls back to
		// humidityctlsetting75. The 76/137/156 layout must supply the second-bank views Iv21 to
		// Tv24, because initObject looks them up unconditionally for those types.
		if ((gsmDeviceType == 76) || (gsmDeviceType == 137) || (gsmDeviceType == 156)) {
			setContentView(R.layout.humidityctlsetting76);
		}else if (gsmDeviceType == 79) {
			setContentView(R.layout.humidityctlsetting79);
		}else if ((gsmDeviceType == 83) || (gsmDeviceType == 92)) {
			setContentView(R.layout.humidityctlsetting83);
		}else if ((gsmDeviceType == 86) || (gsmDeviceType == 95) || (gsmDeviceType == 96) || (gsmDeviceType == 146)) {
			setContentView(R.layout.humidityctlsetting86);
		}else if ((gsmDeviceType == 99) || (gsmDeviceType == 100) || (gsmDeviceType == 106) || (gsmDeviceType == 110) || (gsmDeviceType == 111) || 
				(gsmDeviceType == 115) || (gsmDeviceType == 118) || (gsmDeviceType == 132) || (gsmDeviceType == 134)) {
			setContentView(R.layout.humidityctlsetting89);
		}else if (gsmDeviceType == 93) {
			setContentView(R.layout.humidityctlsetting93);
		}else {
			setContentView(R.layout.humidityctlsetting75);
		}
		// initObject needs the content view set above, and it creates humidityAddReceiver. It must
		// therefore run before the registration on the next line, or a null receiver would be
		// registered.
		initObject();
		// Registration uses the context assigned in initObject; onDestroy undoes it.
		BroadcastUtil.recBroadcast(humidityAddReceiver,context, Constat.HUMIDITYADD_ACTION);
	};
	
	
	/**
	 * Publishes activity flag 51 to the application object each time the screen returns to the
	 * foreground. The surrounding System.gc calls are only requests to the runtime.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(51);
		System.gc();
	}
	
	/**
	 * Unregisters only when initObject ran; on the login redirect path the receiver was never
	 * created or registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * 初始化
	 */
	private void initObject(){
		// Binds views, renders the initial channel states from controlCmd and controlCmd2, creates
		// the listeners, receiver and Crontab, seeds the local scene list and builds devicePopup.
		// context must be assigned first because every later resource lookup goes through it.
		context = this;
		banner_back_bt = (Button)this.findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button)this.findViewById(R.id.banner_add_ib);
		// Only these twelve types have a push button. Types 137, 146 and 156 are made visible
		// here; the rest keep whatever visibility their layout gives them.
		if ((gsmDeviceType == 99) || (gsmDeviceType == 100) || (gsmDeviceType == 106) || (gsmDeviceType == 110) || (gsmDeviceType == 111) || 
				(gsmDeviceType == 115) || (gsmDeviceType == 118) || (gsmDeviceType == 132) || (gsmDeviceType == 134) || 
				(gsmDeviceType == 137) || (gsmDeviceType == 146) || (gsmDeviceType == 156)) {
			pushmsg_btn = (ImageButton)this.findViewById(R.id.pushmsgsetting_btn);
			if ((gsmDeviceType == 137) || (gsmDeviceType == 146) || (gsmDeviceType == 156)) {
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}
		banner_title_tv = (TextView)this.findViewById(R.id.tempctlset_title_tv);
		String title = context.getResources().getString(R.string.gsmDeviveAddHumidityControl);
		banner_title_tv.setText(title);
		tempHigherSetBtn = (Button)this.findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)this.findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText)this.findViewById(R.id.tempctl_setvalue_et);
		// The watcher keeps no state; the threshold text is read only when addCrontab runs.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { s.toString(); }
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {}
		});
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		crontab_device_select_btn = (TextView)this.findViewById(R.id.crontab_device_select_btn);
		
		if ((gsmDeviceType == 76) || (gsmDeviceType == 137) || (gsmDeviceType == 156)) {
			// Types 76, 137 and 156 resize the scroll container to full screen width and
			// NoStatusScreenHeight scaled by 1080/1088. For example, a height of 1088 becomes 1080
			// and 2176 becomes 2160.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight * 1080 / 1088));
			LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(lp);
		}
		
		// Each channel shows a picture and "channelName:stateName" for its 2-bit field. With the
		// initial 0xff every field extracts as 3, e.g. (0xff >> 2) & 0x03 = 3, so all channels
		// start in the Ignore state.
		int controlTmp = controlCmd & 0x03;
		ImageView gsmcloudscene_set_Iv1  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		gsmcloudscene_set_Iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
		TextView gsmcloudscene_set_Tv1  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() 
				+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
		
		controlTmp = (controlCmd >> 2) & 0x03;
		ImageView gsmcloudscene_set_Iv2  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		gsmcloudscene_set_Iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
		TextView gsmcloudscene_set_Tv2  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() 
				+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
		
		controlTmp = (controlCmd >> 4) & 0x03;
		ImageView gsmcloudscene_set_Iv3  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		gsmcloudscene_set_Iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
		TextView gsmcloudscene_set_Tv3  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() 
				+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
		
		controlTmp = (controlCmd >> 6) & 0x03;
		ImageView gsmcloudscene_set_Iv4  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		gsmcloudscene_set_Iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
		TextView gsmcloudscene_set_Tv4  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() 
				+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
		
		// The second bank exists only for these types; other layouts are never searched for Iv21
		// to Tv24.
		if ((gsmDeviceType == 76) || (gsmDeviceType == 137) || (gsmDeviceType == 156)) {
			int controlTmpTmp = controlCmd2 & 0x03;
			ImageView gsmcloudscene_set_Iv21  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmcloudscene_set_Iv21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
			TextView gsmcloudscene_set_Tv21  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() 
					+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
			
			controlTmpTmp = (controlCmd2 >> 2) & 0x03;
			ImageView gsmcloudscene_set_Iv22  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmcloudscene_set_Iv22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
			TextView gsmcloudscene_set_Tv22  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() 
					+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
			
			controlTmpTmp = (controlCmd2 >> 4) & 0x03;
			ImageView gsmcloudscene_set_Iv23  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmcloudscene_set_Iv23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
			TextView gsmcloudscene_set_Tv23  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() 
					+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
			
			controlTmpTmp = (controlCmd2 >> 6) & 0x03;
			ImageView gsmcloudscene_set_Iv24  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmcloudscene_set_Iv24.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
			TextView gsmcloudscene_set_Tv24  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() 
					+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
		}
		
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// Same twelve-type list as above. pushmsg_btn is null for every other type, so the
		// listener is attached only inside this check.
		if ((gsmDeviceType == 99) || (gsmDeviceType == 100) || (gsmDeviceType == 106) || (gsmDeviceType == 110) || (gsmDeviceType == 111) || 
				(gsmDeviceType == 115) || (gsmDeviceType == 118) || (gsmDeviceType == 132) || (gsmDeviceType == 134) || 
				(gsmDeviceType == 137) || (gsmDeviceType == 146) || (gsmDeviceType == 156)) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// Created here so the registration in onCreate, which runs after initObject, has a
		// receiver to register.
		humidityAddReceiver = new HumidityAddReceiver();
		
		crontabDao = new CrontabDao(context);
		// Only the MAC is set now. addCrontab fills the remaining fields on each attempt,
		// overwriting values from a previous try.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		// The three lists given to the adapter below are the same three sections the item click
		// handler indexes, in the same order.
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		// The single local entry, scene number 1, is the default target and matches the initial
		// label set further down. Its picId carries the device type.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		// A fixed placeholder target carrying the selected device's MAC; it is replaced only if a
		// device row is picked.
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
		currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		LayoutInflater inflater = LayoutInflater.from(context);
		deviceView = inflater.inflate(R.layout.crontab_device_select,null);
		cront_device_selcet_lv = (ListView)deviceView.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,
				scene_list, Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Rows are laid out as scene_list, then Constat.curUserCloudScenesSum, then
		// deviceInfos_list. With one local scene and three cloud scenes, position 0 picks the
		// local scene, positions 1 to 3 pick cloud scenes 0 to 2, and position 4 picks device 0.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing the local scene clears the cloud scene flag and number but keeps
				// controlCmd and controlCmd2, so relay choices made earlier still apply.
				if(position < scene_list.size()){
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()){
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					int controlTmp = controlCmd & 0x03;
					ImageView gsmcloudscene_set_Iv1  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					gsmcloudscene_set_Iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
					TextView gsmcloudscene_set_Tv1  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() 
							+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
					
					controlTmp = (controlCmd >> 2) & 0x03;
					ImageView gsmcloudscene_set_Iv2  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					gsmcloudscene_set_Iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
					TextView gsmcloudscene_set_Tv2  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() 
							+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
					
					controlTmp = (controlCmd >> 4) & 0x03;
					ImageView gsmcloudscene_set_Iv3  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					gsmcloudscene_set_Iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
					TextView gsmcloudscene_set_Tv3  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() 
							+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
					
					controlTmp = (controlCmd >> 6) & 0x03;
					ImageView gsmcloudscene_set_Iv4  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					gsmcloudscene_set_Iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
					TextView gsmcloudscene_set_Tv4  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() 
							+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
					
					if ((gsmDeviceType == 76) || (gsmDeviceType == 137) || (gsmDeviceType == 156)) {
						int controlTmpTmp = controlCmd2 & 0x03;
						ImageView gsmcloudscene_set_Iv21  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
						gsmcloudscene_set_Iv21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
						TextView gsmcloudscene_set_Tv21  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
						gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() 
								+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
						
						controlTmpTmp = (controlCmd2 >> 2) & 0x03;
						ImageView gsmcloudscene_set_Iv22  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
						gsmcloudscene_set_Iv22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
						TextView gsmcloudscene_set_Tv22  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
						gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() 
								+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
						
						controlTmpTmp = (controlCmd2 >> 4) & 0x03;
						ImageView gsmcloudscene_set_Iv23  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
						gsmcloudscene_set_Iv23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
						TextView gsmcloudscene_set_Tv23  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
						gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() 
								+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
						
						controlTmpTmp = (controlCmd2 >> 6) & 0x03;
						ImageView gsmcloudscene_set_Iv24  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
						gsmcloudscene_set_Iv24.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmpTmp, gsmDeviceType)));
						TextView gsmcloudscene_set_Tv24  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
						gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() 
								+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmpTmp, gsmDeviceType));
					}
					
					// The cloud scene index is the position minus the local rows. Its scene number
					// becomes cloudSceneNo, which addCrontab sends as cmd.
					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else{
					// Device rows clear the cloud scene flag, and their index subtracts both
					// preceding sections.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size()
							- Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				// Every branch ends by closing the selection popup.
				disPopup(devicePopup);
			}
			
		});
		
		// The popup is sized from screen constants: 350/640 of SCREEN_WIDTH by 476/1088 of
		// NoStatusScreenHeight. For example, 1080 wide gives 590 (378000 / 640 with integer
		// division) and 2176 high gives 952.
		devicePopup = new PopupWindow(deviceView, (ScreenPixel.SCREEN_WIDTH * 350 / 640),
				(Constat.NoStatusScreenHeight * 476 / 1088));
		System.gc();
	}
	
	/**
	 * 添加
	 */
	private void addCrontab(){
		// Validates, builds and sends one rule. Nothing is sent or changed while test mode is on
		// or MinaService.CURRENTLOGINMODE is 0x01; each of those cases only shows a toast.
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context,R.string.stepIntoTestMode_hasnopermission);
			return;
		}else if(MinaService.CURRENTLOGINMODE == 0x01){
			ToastUtil.showToast(context , R.string.youhasnopermission);
			return;
		}
		// A showing progress popup means an earlier request still awaits its reply or timeout. A
		// second tap returns here without building another request.
		if((popupWindow != null) && (popupWindow.isShowing())){ 
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}
        // The humidity text must be non-empty and at most 100. An empty field and a value above
        // 100 each get their own toast and no request.
        String pwdString = tempvalue_setting_et.getText().toString();
		if(pwdString != null){
			if(!pwdString.equals("")){
				int value = Integer.valueOf(pwdString);
				if (value <= 100) {
					int crontab_key = 0;
					// The free slot comes from Tools.getAvailableHumidityIndex over the humidity
					// rule numbers CrontabDao already holds for this MAC and sensor prefix. A
					// result above 104 means no slot is left.
					crontab_key = Tools.getAvailableHumidityIndex(crontabDao.selAllHumidityCrontabNos(
							Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
							(Constat.currentSelSensorDeviceIndex << 8) & 0x0000ff00));
					// Checked before the sensor prefix is ORed in, so the limit applies to the
					// slot alone.
					if(crontab_key > 104){
						ToastUtil.showToast(context,R.string.gsmDeviveHumidityCtlSetReachMaxValue);
						return;
					}
					// The sensor index goes into bits 8-15 of the rule number. For example, sensor
					// index 3 with slot 101 gives 0x0300 | 0x65 = 0x0365, i.e. 869.
					crontab_key |= (Constat.currentSelSensorDeviceIndex << 8) & 0x0000ff00;
					// The reserved field stores the device type read in onCreate.
					crontab.setReserved(gsmDeviceType);
					
					// cmd carries the cloud scene number when a cloud scene was chosen, otherwise
					// the packed relay states of channels 1 to 4. data always carries the
					// second-bank byte.
					if (cloudsceneBit) {
						crontab.setCmd(cloudSceneNo);
					}else {
						crontab.setCmd(controlCmd);
					}
					crontab.setData(controlCmd2);
					
					// The stored name is looked up by scene number in the current cloud scene
					// list, falling back to "unknown" when that number is absent. The device type
					// code differs between the two target kinds.
					if (cloudsceneBit) {
						boolean exist = false;
						for (int ii = 0; ii < Constat.curUserCloudScenesSum.size(); ii++) {
							if (Constat.curUserCloudScenesSum.get(ii).getSceneNo() == cloudSceneNo) {
								crontab.setName(Constat.curUserCloudScenesSum.get(ii).getSceneName());
								exist = true;
								break;
							}
						}
						if (!exist) {
							crontab.setName("unknown");
						}
						crontab.setDeviceType(152);
					}else {
						crontab.setName("gsm");
						crontab.setDeviceType(6);
					}
					
					// The rule number combines the free slot and the sensor prefix computed above.
					crontab.setCrontabNo(crontab_key);
					// The date fields are zero, and hour holds the threshold 0 to 100 rather than
					// a time.
					crontab.setYear(0);
					crontab.setMonth(0);
					crontab.setDay(0);
					crontab.setHour(value);
					// Minute carries flags, not a time: bit 7 (0x80) means trigger above the
					// threshold and bit 4 (0x10) enables push. Higher with push gives 0x90, and
					// lower without push gives 0x00; the mask 0xef clears bit 4.
					int minuteTmp = 0x00;
					if (tempLowerSetBit) {
						minuteTmp |= 0x00; 
					}else {
						minuteTmp |= 0x80; 
					}
					if (pushmsgopensettingBit) {
						minuteTmp |= 0x10;
					}else {
						minuteTmp &= 0xef;
					}
					crontab.setMinute(minuteTmp);
					crontab.setSecond(0);
					crontab.setWeek(0);
				    //显示popupWindow，直到返回结果
					popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
					Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd"+ crontab.toString());
					// The request wraps the Crontab for the device's MAC together with its type.
					// The progress popup opened just above stays up until the receiver or the
					// timeout closes it.
					TableManage tableManage = new TableManage();
					try {
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, crontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Any earlier timeout is dropped before a fresh 7000 ms one is armed, so only
					// the latest request can time out.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000L);
					// A non-zero return from MinaService.send triggers exactly one more send of
					// the same bytes. The second result is not checked, and the timeout stays
					// armed either way.
					int sendCode = MinaService.send(cmd);
					if(sendCode != 0){
						MinaService.send(cmd);
					}
				}else {
					Log.d(TAG, "湿度值无效");
					ToastUtil.showToast(context,
							R.string.gsmDeviveHumidityCtlValueError);
				}
			}else {
				Log.d(TAG, "湿度值不能为空");
				ToastUtil.showToast(context,
						R.string.gsmDeviveHumidityControlBeNull);
			}
		}
	}
	/**
	 * Dispatches back (finish), add (addCrontab) and the push toggle by view id.
	 */
	private class BannerOnClick implements View.OnClickListener{
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.banner_back_bt:{
					finish();
					break;
				}
				case R.id.banner_add_ib:{
					addCrontab();
					break;
				}
				// The toggle repeats the type check because pushmsg_btn exists only for those
				// types. Each tap flips pushmsgopensettingBit and swaps the icon to match.
				case R.id.pushmsgsetting_btn:{
					if ((gsmDeviceType == 99) || (gsmDeviceType == 100) || (gsmDeviceType == 106) || (gsmDeviceType == 110) || (gsmDeviceType == 111) || 
							(gsmDeviceType == 115) || (gsmDeviceType == 118) || (gsmDeviceType == 132) || (gsmDeviceType == 134) || 
							(gsmDeviceType == 137) || (gsmDeviceType == 146) || (gsmDeviceType == 156)) {
						if (pushmsgopensettingBit) {
							pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
							pushmsgopensettingBit = false;
						}else {
							pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
							pushmsgopensettingBit = true;
						}
					}
					break;
				}
			}
		}
	}
	/**
	 * Closes only a non-null popup that is currently showing, so repeated calls do nothing.
	 */
	private void disPopup(PopupWindow popup){
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
	
	/**
	 * Reapplies the touch, focus and background settings on every call, then shows the popup
	 * centered on parent unless it is already showing or parent is null.
	 */
	private void showPopup(PopupWindow popup,View parent){
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popup != null && !popup.isShowing()&&parent!=null) {
			popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 
     * Description: 点击设备选择区域，弹出设备选择窗口
     * @param v
     * @return void
	 */
	public void crontabOnClick(View v){
		// Its public (View) signature matches what a layout android:onClick attribute requires.
		// The icon, arrow and label ids all open the same target list.
		switch(v.getId()){
			case R.id.icon_device:
			case R.id.arrow_device:
			case R.id.crontab_device_select_btn:{
				showPopup(devicePopup, deviceView);
				break;
			}
		}
	}
	
	/**
	 * Description: 设置检测湿度大于设定值时触发
	 * @param v
	 * @return void
	 */
	public void tempHigherSettingFun(View v){
		// Clears tempLowerSetBit so the next rule gets minute bit 0x80, and swaps the two button
		// backgrounds to mark the choice.
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
	}
	
	/**
	 * Description: 设置检测湿度小于设定值时触发
	 * @param v
	 * @return void
	 */
	public void tempLowerSettingFun(View v){
		// Sets tempLowerSetBit so minute bit 0x80 stays clear for the next rule.
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
	}
	
	/**
	 * Description: 点击云场景继电器开关按钮显示处理
	 * @param v
	 * @return void
	 */
	public void gsmCloudSetOnClickDeal(View v){
		// Each case edits one 2-bit field. It clears the field with a mask (0xfc, 0xf3, 0xcf or
		// 0x3f for fields 1 to 4), ORs in the state shifted to that field, reads it back and
		// redraws only that channel. Ids ending 1 to 4 edit controlCmd; ids ending 21 to 24 edit
		// controlCmd2.
		switch(v.getId()){
			case R.id.gsmcloudscene_set_Close1:{
				// Close leaves the cleared field at 0: from 0xff, 0xff & 0xfc = 0xfc, which reads
				// back as 0.
				controlCmd = (controlCmd&0xfc);
				int controlTmp = controlCmd & 0x03;
				ImageView gsmcloudscene_set_Iv1  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv1  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			// The second-bank cases mirror the first bank field by field, but act on controlCmd2
			// and the Iv21 to Tv24 views.
			case R.id.gsmcloudscene_set_Close21:{
				controlCmd2 = (controlCmd2&0xfc);
				int controlTmp2 = controlCmd2 & 0x03;
				ImageView gsmcloudscene_set_Iv21  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv21  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Open sets state 1: 0xff & 0xfc = 0xfc, then | 0x01 = 0xfd, which reads back as 1.
			case R.id.gsmcloudscene_set_Open1:{
				controlCmd = (controlCmd&0xfc);
				controlCmd = (controlCmd|0x01);
				int controlTmp = controlCmd & 0x03;
				ImageView gsmcloudscene_set_Iv1  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv1  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open21:{
				controlCmd2 = (controlCmd2&0xfc);
				controlCmd2 = (controlCmd2|0x01);
				int controlTmp2 = controlCmd2 & 0x03;
				ImageView gsmcloudscene_set_Iv21  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv21  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Ignore sets state 3, the value every field holds initially.
			case R.id.gsmcloudscene_set_Ignore1:{
				controlCmd = (controlCmd&0xfc);
				controlCmd = (controlCmd|0x03);
				int controlTmp = controlCmd & 0x03;
				ImageView gsmcloudscene_set_Iv1  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv1  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore21:{
				controlCmd2 = (controlCmd2&0xfc);
				controlCmd2 = (controlCmd2|0x03);
				int controlTmp2 = controlCmd2 & 0x03;
				ImageView gsmcloudscene_set_Iv21  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv21  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Channel 2 uses bits 2-3, so the mask is 0xf3 and the value is read back after a
			// shift by 2.
			case R.id.gsmcloudscene_set_Close2:{
				controlCmd = (controlCmd&0xf3);
				int controlTmp = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv2  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv2  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close22:{
				controlCmd2 = (controlCmd2&0xf3);
				int controlTmp2 = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv22  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv22  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Open2 from 0xff: 0xff & 0xf3 = 0xf3, | 0x04 = 0xf7, and (0xf7 >> 2) & 0x03 = 1.
			case R.id.gsmcloudscene_set_Open2:{
				controlCmd = (controlCmd&0xf3);
				controlCmd = (controlCmd|0x04);
				int controlTmp = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv2  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv2  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open22:{
				controlCmd2 = (controlCmd2&0xf3);
				controlCmd2 = (controlCmd2|0x04);
				int controlTmp2 = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv22  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv22  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0x0c is state 3 shifted left by 2.
			case R.id.gsmcloudscene_set_Ignore2:{
				controlCmd = (controlCmd&0xf3);
				controlCmd = (controlCmd|0x0c);
				int controlTmp = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv2  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv2  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore22:{
				controlCmd2 = (controlCmd2&0xf3);
				controlCmd2 = (controlCmd2|0x0c);
				int controlTmp2 = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv22  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv22  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Channel 3 uses bits 4-5, with mask 0xcf and a shift by 4.
			case R.id.gsmcloudscene_set_Close3:{
				controlCmd = (controlCmd&0xcf);
				int controlTmp = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv3  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv3  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close23:{
				controlCmd2 = (controlCmd2&0xcf);
				int controlTmp2 = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv23  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv23  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0x10 is state 1 shifted by 4: 0xff & 0xcf = 0xcf, | 0x10 = 0xdf, which reads back as
			// 1.
			case R.id.gsmcloudscene_set_Open3:{
				controlCmd = (controlCmd&0xcf);
				controlCmd = (controlCmd|0x10);
				int controlTmp = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv3  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv3  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open23:{
				controlCmd2 = (controlCmd2&0xcf);
				controlCmd2 = (controlCmd2|0x10);
				int controlTmp2 = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv23  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv23  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore3:{
				controlCmd = (controlCmd&0xcf);
				controlCmd = (controlCmd|0x30);
				int controlTmp = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv3  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv3  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore23:{
				controlCmd2 = (controlCmd2&0xcf);
				controlCmd2 = (controlCmd2|0x30);
				int controlTmp2 = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv23  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv23  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Channel 4 uses bits 6-7 with mask 0x3f. Results stay within 0 to 0xff, so the byte
			// needs no further masking.
			case R.id.gsmcloudscene_set_Close4:{
				controlCmd = (controlCmd&0x3f);
				int controlTmp = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv4  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv4  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close24:{
				controlCmd2 = (controlCmd2&0x3f);
				int controlTmp2 = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv24  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv24.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv24  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0x40 is state 1 shifted by 6.
			case R.id.gsmcloudscene_set_Open4:{
				controlCmd = (controlCmd&0x3f);
				controlCmd = (controlCmd|0x40);
				int controlTmp = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv4  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv4  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open24:{
				controlCmd2 = (controlCmd2&0x3f);
				controlCmd2 = (controlCmd2|0x40);
				int controlTmp2 = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv24  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv24.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv24  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0xc0 is state 3 shifted by 6, putting channel 4 back to Ignore.
			case R.id.gsmcloudscene_set_Ignore4:{
				controlCmd = (controlCmd&0x3f);
				controlCmd = (controlCmd|0xc0);
				int controlTmp = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv4  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv4  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore24:{
				controlCmd2 = (controlCmd2&0x3f);
				controlCmd2 = (controlCmd2|0xc0);
				int controlTmp2 = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv24  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv24.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv24  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// Dotmove writes state 2: 0xff & 0xfc = 0xfc, | 0x02 = 0xfe, which reads back as 2.
			case R.id.gsmcloudscene_set_Dotmove1:{
				controlCmd = (controlCmd&0xfc);
				controlCmd = (controlCmd|0x02);
				int controlTmp = controlCmd & 0x03;
				ImageView gsmcloudscene_set_Iv1  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv1  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove21:{
				controlCmd2 = (controlCmd2&0xfc);
				controlCmd2 = (controlCmd2|0x02);
				int controlTmp2 = controlCmd2 & 0x03;
				ImageView gsmcloudscene_set_Iv21  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv21  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0x08 is state 2 shifted by 2.
			case R.id.gsmcloudscene_set_Dotmove2:{
				controlCmd = (controlCmd&0xf3);
				controlCmd = (controlCmd|0x08);
				int controlTmp = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv2  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv2  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove22:{
				controlCmd2 = (controlCmd2&0xf3);
				controlCmd2 = (controlCmd2|0x08);
				int controlTmp2 = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv22  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv22  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0x20 is state 2 shifted by 4.
			case R.id.gsmcloudscene_set_Dotmove3:{
				controlCmd = (controlCmd&0xcf);
				controlCmd = (controlCmd|0x20);
				int controlTmp = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv3  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv3  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove23:{
				controlCmd2 = (controlCmd2&0xcf);
				controlCmd2 = (controlCmd2|0x20);
				int controlTmp2 = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv23  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv23  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
			// 0x80 is state 2 shifted by 6, e.g. 0xff & 0x3f = 0x3f, | 0x80 = 0xbf, and (0xbf >>
			// 6) & 0x03 = 2.
			case R.id.gsmcloudscene_set_Dotmove4:{
				controlCmd = (controlCmd&0x3f);
				controlCmd = (controlCmd|0x80);
				int controlTmp = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv4  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv4  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove24:{
				controlCmd2 = (controlCmd2&0x3f);
				controlCmd2 = (controlCmd2|0x80);
				int controlTmp2 = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv24  = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv24.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlTmp2, gsmDeviceType)));
				TextView gsmcloudscene_set_Tv24  = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() 
						+ ":" + DeviceUtil.getGsmControlStateName(context, controlTmp2, gsmDeviceType));
				break;
			}
		}
	}
	
	/**
	 * 
     * Description: 内部类-服务器返回的结果广播接收器
	 */
	private class HumidityAddReceiver extends BroadcastReceiver{

		/**
		 * Last payload taken from a broadcast; replaced on every onReceive.
		 */
		private byte[] buf;

		/**
		 * Accepts only flag 255 with a non-null receData. The outer packet needs at least 24 bytes
		 * with 'm','h' at bytes 4-5. Bytes 20-21 give the embedded length big-endian, and the
		 * embedded reply starts at byte 22.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf = intent.getByteArrayExtra("receData");
			if (flag == 255 && buf != null) {
				int packageLen = buf.length;
				char buf2Tmp4 = (char)(buf[4] & 0xff);
				char buf2Tmp5 = (char)(buf[5] & 0xff);
				if (packageLen >= 24 && buf2Tmp4 == 'm' && buf2Tmp5 == 'h') {
					// For example, bytes 0x00 and 0x0a give 10, so the packet must then be at
					// least 32 bytes long to pass the next check.
					int splitLen = (buf[20] & 0xff) * 256+ (buf[21] & 0xff);
					// Requiring splitLen >= 4 makes the rebuilt array at least 8 bytes, so buf3[7]
					// read below exists.
					if(splitLen >= 4 && packageLen >= (splitLen+22)){
						//把内嵌的返回数据重新组装成hd包,以取得对应的返回结果码
						byte[] buf3 = new byte[splitLen+4];
						// The rebuilt packet is 'h','d', then its total length in two bytes, then
						// the embedded reply. For splitLen 10 the length is 14, stored as 0x00,
						// 0x0e, and buf[22..31] fills bytes 4-13.
						char[] sendChar = "hd".toCharArray();
						buf3[0] = (byte)sendChar[0];
						buf3[1] = (byte)sendChar[1];
						buf3[2] = (byte)((splitLen+4)/256); //第三、四个字节为组装后包的长度
						buf3[3] = (byte)((splitLen+4)%256);
						System.arraycopy(buf, 22, buf3, 4, buf3.length-4);
						char buf3Tmp4 = (char)(buf3[4] & 0xff);
						char buf3Tmp5 = (char)(buf3[5] & 0xff);
						// Only a reply whose embedded bytes read 'w','t' ends the wait; any other
						// reply leaves the timeout armed.
						if (buf3Tmp4 == 'w' && buf3Tmp5 == 't') {
							// Cancelling first means the timeout cannot show a failure toast after
							// this result has been handled.
							handler.removeMessages(17);
							// The result code is embedded byte 3, which is outer byte 25.
							int retCode = buf3[7] & 0xff;
							Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7["+ retCode+ "]");
							// On 0, the same Crontab that was sent is stored, the progress popup
							// closed and the activity finished. Any other code closes the popup
							// and keeps the screen open, so the next tap builds a new request. The
							// context used here is the broadcast's parameter, which shadows the
							// activity field.
							if(retCode == 0){
								//添加定时成功，往DB里面插入记录
								crontabDao.insCrontab(crontab);
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,R.string.operation_success);
								finish();
							}else{
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,R.string.operation_faild);
							}
						}
					}
				}
			}
		}

	}
}
