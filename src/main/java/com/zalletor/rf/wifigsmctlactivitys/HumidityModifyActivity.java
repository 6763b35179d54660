/*
 * Lets the user edit an existing humidity-triggered timer entry, a Crontab passed in the launching
 * intent, for the currently selected GSM device and send the change to that device. onCreate picks
 * a layout by device type. initObject then decodes the entry into the threshold field, the
 * higher/lower toggle, the push-message toggle and the per-channel two-bit states in controlCmd
 * and controlCmd2, or into a chosen cloud scene number. Click handlers edit that state.
 * modifyCrontab packs it into tmpCrontab, sends it through MinaService and arms a 7-second timeout
 * on handler. HumidityModifyReceiver waits for the reply, and only when the result byte is zero
 * does it write tmpCrontab to the local database through CrontabDao and close the screen.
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
 * Relies on global state in Constat: curUserDevicesSum indexed by currentSelWifiDeviceIndex gives
 * the device, and curUserCloudScenesSum lists the cloud scenes. These must be filled before the
 * activity starts, because onCreate and initObject index them without checks.
 */
public class HumidityModifyActivity extends Activity{
	private String TAG = "HumidityModifyActivity";
	/**
	 * Device record filled with fixed values in initObject and replaced only when a row in the
	 * selector's third section is tapped. No other method in this class reads it.
	 */
	private DeviceInfo currentDeviceInfo;
	/**
	 * Scene picked in the selector, or found by number from the loaded entry. It is null when the
	 * entry's cloud scene number matches no scene in Constat.curUserCloudScenesSum.
	 */
	private Scene currentScene;
	private Button banner_back_bt;
	private BannerOnClick bannerOnClick;
	private Button banner_add_ib;
	private TextView banner_title_tv;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;

	private ListView cront_device_selcet_lv;
	/**
	 * Holds exactly one entry, the fixed mode scene built in initObject; it forms the first
	 * section of the selector list.
	 */
	private List<Scene> scene_list;
	/**
	 * Created empty and never filled by this class; it forms the third section of the selector
	 * list, after scene_list and the cloud scenes.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;

	private Context context;
	private ImageButton pushmsg_btn;
	/**
	 * Push-message toggle, saved as bit 0x10 of the entry's minute field. It is only read or
	 * changed for the device types that have the push button.
	 */
	private boolean pushmsgopensettingBit = false;
	private TextView crontab_device_select_btn;
	/**
	 * Entry taken from the intent's "crontab" extra and never modified here. It supplies crontabNo
	 * for the update and is the baseline for the unchanged check in modifyCrontab.
	 */
	private Crontab crontab;
	/**
	 * Entry built by the latest modifyCrontab call. The receiver writes exactly this object to the
	 * database on success, so it must not be replaced between sending and the reply.
	 */
	private Crontab tmpCrontab;
	/**
	 * Selector popup that shows deviceView; it is created once in initObject and reused.
	 */
	private PopupWindow devicePopup;
	private View deviceView;
	/**
	 * Progress popup from PopupWindowUtil. While it is showing, modifyCrontab refuses to send
	 * again, so it also marks a request as in flight.
	 */
	private PopupWindow popupWindow;
	private String deviceName = null;
	private CrontabDao crontabDao;
	private byte[] cmd;
	/**
	 * Scene number sent as the entry's cmd when cloudsceneBit is set; it is 0 otherwise.
	 */
	private int cloudSceneNo = 0;
	private EditText tempvalue_setting_et;

	private HumidityModifyReceiver humidityModifyReceiver;

	/**
	 * Device model code. It holds 75 only until onCreate reads the selected device's type. It
	 * chooses the layout and decides whether the push button and channels 21 to 24 exist, and it
	 * is stored in the entry's reserved field.
	 */
	private int gsmDeviceType=75;
	// each channel uses two bits: 0 close, 1 open, 2 dot move, 3 ignore
	private int controlCmd = 255;
	/**
	 * Second mask with the same two-bit layout, covering channels 21 to 24. Only types 76, 137 and
	 * 156 show it or let the user edit it, but it is always sent as the entry's data. The value
	 * 255 sets every channel to 3.
	 */
	private int controlCmd2 = 255;
	/**
	 * True when the entry targets a cloud scene (device type 152) instead of direct channel
	 * states. It decides what modifyCrontab puts in cmd, name and deviceType.
	 */
	private boolean cloudsceneBit = false;

	/**
	 * True for lower-than mode and false for higher-than mode. It is saved as minute bit 0x80,
	 * which is clear when this is true.
	 */
	private boolean tempLowerSetBit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When Constat.startApplicationServiceBit is false, the screen opens LoginActivity and
		// finishes at once. super.onCreate is still called on this path because Android throws if
		// onCreate returns without calling it. No layout is set and initObject does not run, so
		// humidityModifyReceiver stays null.
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);

		// Reads the type of the device at Constat.currentSelWifiDeviceIndex. Every later type test
		// in this class uses this value.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();

		// Several types share a layout: 92 uses the 83 layout, 137 and 156 use the 76 layout, and
		// any unlisted type, including the default 75, falls to the 75 layout. initObject looks up
		// fixed view ids for each type group, so the chosen layout must contain them.
		switch (gsmDeviceType) {
			case 76:
				this.setContentView(R.layout.humidityctlsetting76);
				break;
			case 79:
				this.setContentView(R.layout.humidityctlsetting79);
				break;
			case 83:
				this.setContentView(R.layout.humidityctlsetting83);
				break;
			case 86:
			case 95:
			case 96:
			case 146:
				this.setContentView(R.layout.humidityctlsetting86);
				break;
			case 92:
				this.setContentView(R.layout.humidityctlsetting83);
				break;
			case 99:
			case 100:
			case 106:
			case 110:
			case 111:
			case 115:
			case 118:
			case 132:
			case 134:
				this.setContentView(R.layout.humidityctlsetting89);
				break;
			case 93:
				this.setContentView(R.layout.humidityctlsetting93);
				break;
			case 137:
			case 156:
				this.setContentView(R.layout.humidityctlsetting76);
				break;

			default:
				this.setContentView(R.layout.humidityctlsetting75);
				break;
		}
		// initObject must run before registering, because it sets context and creates
		// humidityModifyReceiver, and both are null until then. The receiver listens for
		// Constat.HUMIDITYMODIFY_ACTION broadcasts.
		initObject();
		BroadcastUtil.recBroadcast(humidityModifyReceiver,
				context, Constat.HUMIDITYMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Stores 52 as the application's activity flag each time this screen comes to the front.
		ZalletorApplication.getInstance().setActivityFlag(52);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate took the login path, since initObject never created a receiver and
		// nothing was registered.
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver,
					context);
		}
	}

	/**
	 * Wires the views and decodes the incoming entry into editable state. It reads the "crontab"
	 * extra without a null check, so the activity must be started with it. The mode or cloud-scene
	 * decision comes before the channel rows are drawn, and listeners are attached last, so every
	 * handler sees state that is already loaded.
	 */
	private void initObject(){
		context=this;
		banner_back_bt = (Button)findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button)findViewById(R.id.banner_add_ib);
		// Only these twelve types look up the push-message button; for every other type
		// pushmsg_btn stays null, which is why each later use repeats the same type test. Of the
		// twelve, only 137, 146 and 156 force the button visible; the rest keep the visibility set
		// in the layout.
		if(gsmDeviceType == 99 || gsmDeviceType == 100
				|| gsmDeviceType == 106 || gsmDeviceType == 110
				|| gsmDeviceType == 111 || gsmDeviceType == 115
				|| gsmDeviceType == 118 || gsmDeviceType == 132
				|| gsmDeviceType == 134 || gsmDeviceType == 137
				|| gsmDeviceType == 146 || gsmDeviceType == 156){
			pushmsg_btn = (ImageButton)findViewById(R.id.pushmsgsetting_btn);
			if(gsmDeviceType == 137 || gsmDeviceType == 146 || gsmDeviceType == 156){
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}

		banner_title_tv = (TextView)findViewById(R.id.tempctlset_title_tv);
		String titleString = context.getResources().getString(R.string.gsmDeviveModifyHumidityControl);
		banner_title_tv.setText(titleString);
		tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
		// The watcher only turns the text into a string and discards it. The threshold is read
		// from the field when the user saves.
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
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView)this.findViewById(R.id.crontab_device_select_btn);
		humidityModifyReceiver = new HumidityModifyReceiver();
		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();

		// The single local selector entry: scene number 1, named with the timing-mode string, with
		// its picture id set to the device type and the selected device's MAC. Choosing it puts
		// the entry back under direct channel control.
		Scene modescene = new Scene();
		modescene.setSceneNo(1);
		modescene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		modescene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		modescene.setBak(0);
		modescene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(modescene);

		this.crontab = (Crontab)getIntent().getSerializableExtra("crontab");
		int hourInt = crontab.getHour();
		int minuteInt = crontab.getMinute();
		// Device type 152 marks an entry bound to a cloud scene. In that case cmd holds the scene
		// number and both masks start at 255 (every channel 3). Otherwise cmd and data are the two
		// channel masks themselves.
		if(crontab.getDeviceType() == 152){
			controlCmd = 255;
			controlCmd2 = 255;
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
		}else{
			controlCmd = crontab.getCmd();
			controlCmd2 = crontab.getData();
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		if(cloudsceneBit){
			currentScene = null;
			// Linear search by scene number. If no cloud scene has that number, currentScene stays
			// null and the label shows "unknown".
			for(int i = 0 ; i < Constat.curUserCloudScenesSum.size() ; i++){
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
		}else{
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		// The entry's hour field carries the humidity threshold, shown as plain digits; for
		// example, hour 65 gives the text "65".
		String tempvalue = "" + hourInt;
		// bit 0x80 of the minute field: "higher than" mode, bit 0x10: push message
		if((minuteInt & 0x80) == 128){
			tempLowerSetBit = false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
		}else{
			tempLowerSetBit = true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
		}
		if(gsmDeviceType == 99 || gsmDeviceType == 100
				|| gsmDeviceType == 106 || gsmDeviceType == 110
				|| gsmDeviceType == 111 || gsmDeviceType == 115
				|| gsmDeviceType == 118 || gsmDeviceType == 132
				|| gsmDeviceType == 134 || gsmDeviceType == 137
				|| gsmDeviceType == 146 || gsmDeviceType == 156){
			if((minuteInt & 0x10) == 16){
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			}else{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}
		tempvalue_setting_et.setText(tempvalue);
		// Places the cursor after the last digit.
		tempvalue_setting_et.setSelection(tempvalue.length());

		// Fixed values: number 38, name "gsm", type 4, room 2, every parameter 0, plus the
		// selected device's MAC.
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
		if(gsmDeviceType == 76 || gsmDeviceType == 137 || gsmDeviceType == 156){
			// Height is 1080 parts of a 1088-part design height. Multiplying before dividing keeps
			// integer precision; for example, a NoStatusScreenHeight of 2176 gives 1080*2176/1088
			// = 2160.
			LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,1080 * Constat.NoStatusScreenHeight/1088);
			LinearLayout scrollViewLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewLayout.setLayoutParams(linear);
		}
		// Each channel is read by shifting its two bits down and masking with 0x03. For example,
		// controlCmd 0x96 (1001 0110) gives channel 1 = 2, channel 2 = 1, channel 3 = 1 and
		// channel 4 = 2. Each state picks both the row's icon and its label text.
		int channelState = controlCmd&0x03;
		ImageView gsmcloudscene_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		gsmcloudscene_set_Iv1
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
		TextView gsmcloudscene_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
				+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
		channelState = (controlCmd >> 2)&0x03;
		ImageView gsmcloudscene_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		gsmcloudscene_set_Iv2
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
		TextView gsmcloudscene_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
				+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
		channelState = (controlCmd >> 4)&0x03;
		ImageView gsmcloudscene_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		gsmcloudscene_set_Iv3
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
		TextView gsmcloudscene_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
				+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
		channelState = (controlCmd >> 6)&0x03;
		ImageView gsmcloudscene_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		gsmcloudscene_set_Iv4
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
		TextView gsmcloudscene_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
		// Only types 76, 137 and 156 have rows 21 to 24; their states come from controlCmd2 with
		// the same shifts.
		if(gsmDeviceType == 76 || gsmDeviceType == 137 || gsmDeviceType == 156){
			channelState = controlCmd2&0x03;
			ImageView gsmcloudscene_set_Iv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmcloudscene_set_Iv21
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
			TextView gsmcloudscene_set_Tv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
			channelState = (controlCmd2 >> 2)&0x03;
			ImageView gsmcloudscene_set_Iv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmcloudscene_set_Iv22
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
			TextView gsmcloudscene_set_Tv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
			channelState = (controlCmd2 >> 4)&0x03;
			ImageView gsmcloudscene_set_Iv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmcloudscene_set_Iv23
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
			TextView gsmcloudscene_set_Tv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
			channelState = (controlCmd2 >> 6)&0x03;
			ImageView gsmcloudscene_set_Iv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmcloudscene_set_Iv24
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
			TextView gsmcloudscene_set_Tv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
		}
		// One listener serves the back, save and push buttons; the push button is only wired for
		// the types where it was looked up.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType == 99 || gsmDeviceType == 100
				|| gsmDeviceType == 106 || gsmDeviceType == 110
				|| gsmDeviceType == 111 || gsmDeviceType == 115
				|| gsmDeviceType == 118 || gsmDeviceType == 132
				|| gsmDeviceType == 134 || gsmDeviceType == 137
				|| gsmDeviceType == 146 || gsmDeviceType == 156){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated once; devicePopup shows this same view every time it opens.
		deviceView =  inflater.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Positions fall into three sections in order: scene_list, then the cloud
						// scenes, then deviceInfos_list. With one local scene and three cloud
						// scenes, position 0 is the mode entry, positions 1 to 3 are cloud scenes
						// 0 to 2, and position 4 onward indexes deviceInfos_list from 0.
						if (position < scene_list.size()){
							// Choosing the mode entry keeps controlCmd and controlCmd2 as they
							// are, so channel settings made earlier stay in effect.
							cloudSceneNo = 0;
							cloudsceneBit = false;
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						}else if(position-scene_list.size() < Constat.curUserCloudScenesSum
								.size()){
							// Choosing a cloud scene resets both masks to 255 (every channel 3)
							// and redraws every row, so the screen matches the data value that
							// will be sent.
							controlCmd = 255;
							controlCmd2 = 255;
							cloudsceneBit = true;
							int channelState = controlCmd&0x03;
							ImageView gsmcloudscene_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
							gsmcloudscene_set_Iv1
									.setImageDrawable(context.getResources().getDrawable(
											SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
							TextView gsmcloudscene_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
							gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
									+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
							channelState = (controlCmd >> 2)&0x03;
							ImageView gsmcloudscene_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
							gsmcloudscene_set_Iv2
									.setImageDrawable(context.getResources().getDrawable(
											SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
							TextView gsmcloudscene_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
							gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
									+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
							channelState = (controlCmd >> 4)&0x03;
							ImageView gsmcloudscene_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
							gsmcloudscene_set_Iv3
									.setImageDrawable(context.getResources().getDrawable(
											SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
							TextView gsmcloudscene_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
							gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
									+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
							channelState = (controlCmd >> 6)&0x03;
							ImageView gsmcloudscene_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
							gsmcloudscene_set_Iv4
									.setImageDrawable(context.getResources().getDrawable(
											SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
							TextView gsmcloudscene_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
							gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
									+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
							if(gsmDeviceType == 76 ||
									gsmDeviceType == 137 || gsmDeviceType == 156){
								channelState = controlCmd2&0x03;
								ImageView gsmcloudscene_set_Iv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
								gsmcloudscene_set_Iv21
										.setImageDrawable(context.getResources().getDrawable(
												SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
								TextView gsmcloudscene_set_Tv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
								gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
										+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
								channelState = (controlCmd2 >> 2)&0x03;
								ImageView gsmcloudscene_set_Iv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
								gsmcloudscene_set_Iv22
										.setImageDrawable(context.getResources().getDrawable(
												SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
								TextView gsmcloudscene_set_Tv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
								gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
										+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
								channelState = (controlCmd2 >> 4)&0x03;
								ImageView gsmcloudscene_set_Iv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
								gsmcloudscene_set_Iv23
										.setImageDrawable(context.getResources().getDrawable(
												SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
								TextView gsmcloudscene_set_Tv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
								gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
										+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
								channelState = (controlCmd2 >> 6)&0x03;
								ImageView gsmcloudscene_set_Iv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
								gsmcloudscene_set_Iv24
										.setImageDrawable(context.getResources().getDrawable(
												SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
								TextView gsmcloudscene_set_Tv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
								gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
										+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
							}
							// The index within the cloud list is the position minus the size of
							// the local section.
							currentScene = Constat.curUserCloudScenesSum
									.get(position - scene_list.size());
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						}else{
							cloudSceneNo = 0;
							cloudsceneBit = false;
							// The index within deviceInfos_list is the position minus the sizes of
							// both earlier sections.
							currentDeviceInfo = deviceInfos_list.get(position
									- scene_list.size() - Constat.curUserCloudScenesSum
									.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
						}
						// Closes the selector after any choice.
						disPopup(devicePopup);
					}
				});
		// The popup is 350/640 of the screen width and 476/1088 of the usable height; for example,
		// a width of 1080 gives 590 and a height of 2176 gives 952.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640,Constat.NoStatusScreenHeight*476/1088);
		System.gc();
	}

	/**
	 * Checks the input, builds tmpCrontab, sends it and arms the timeout. The result arrives later
	 * in HumidityModifyReceiver, not in this method. Every early return leaves tmpCrontab as it
	 * was and sends nothing.
	 */
	private void modifyCrontab(){
		// Test mode and login mode 1 both block saving, with a no-permission toast.
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A showing progress popup means an earlier request is still waiting, so the tap is
		// ignored and tmpCrontab is not replaced before that reply arrives.
		if(popupWindow != null && popupWindow.isShowing()){
			android.util.Log.d(TAG,"\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}
		String tempsetvaluestr = tempvalue_setting_et.getText().toString();
		if(tempsetvaluestr == null || tempsetvaluestr.equals("")){
			android.util.Log.d(TAG,"湿度值不能为空");
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityControlBeNull);
			return;
		}
		// Only values above 100 are rejected here; for example, 100 is accepted and 101 shows an
		// error toast.
		int tempsetvalue = Integer.valueOf(tempsetvaluestr);
		if(tempsetvalue > 100){
			android.util.Log.d(TAG,"湿度值无效");
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityCtlValueError);
			return;
		}
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		// The reserved field carries the device model code.
		tmpCrontab.setReserved(gsmDeviceType);
		if(cloudsceneBit){
			tmpCrontab.setCmd(cloudSceneNo);
		}else{
			tmpCrontab.setCmd(controlCmd);
		}
		// data is always controlCmd2, even when cmd carries a cloud scene number.
		tmpCrontab.setData(controlCmd2);
		boolean namebit = false;
		// The name comes from the cloud scene with the matching number, or is "unknown" if there
		// is none. Direct-control entries are always named "gsm" with device type 6.
		if(cloudsceneBit){
			for(int i = 0;i < Constat.curUserCloudScenesSum.size();i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					namebit = true;
					break;
				}
			}
			if(!namebit){
				tmpCrontab.setName("unknown");
			}

			tmpCrontab.setDeviceType(152);
		}else{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(6);
		}
		// Reusing the original crontabNo makes the request update that entry. Date fields are
		// zeroed, and hour carries the threshold.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		tmpCrontab.setHour(tempsetvalue);
		// Examples: higher-than with push gives 128|16 = 144; lower-than without push gives 0 &
		// 239 = 0. The value 239 is 0xEF, which clears only bit 4.
		int minute = 0;
		if(tempLowerSetBit){
			minute = 0;
		}else{
			minute = 128;
		}
		if(pushmsgopensettingBit){
			minute = minute | 16;
		}else{
			minute = minute & 239;
		}
		tmpCrontab.setMinute(minute);
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		// Only bits 0x80 and 0x10 of the old minute are compared. For example, an old minute of
		// 0x95 masks to 0x90, which equals a new 0x90, so if cmd, data, deviceType and hour also
		// match, a "not modified" toast appears and nothing is sent. The name is not compared.
		int oldMinutebit = crontab.getMinute() & 0x90;
		if(crontab.getCmd() == tmpCrontab.getCmd()
				&& crontab.getData() == tmpCrontab.getData()
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getHour() == tmpCrontab.getHour()
				&& oldMinutebit == tmpCrontab.getMinute()){
			Log.d(TAG,"\ufffd\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7481\u7b79\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context,R.string.humiditycontrol_didnot_modify);
			return;
		}
		Log.d(TAG,"\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd" + crontab.toString());
		// The progress popup opens before sending; either the receiver or the timeout closes it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		TableManage tableManagement = new TableManage();
		try {
			// Builds the request bytes from tmpCrontab for the "crontab" table, with operation
			// argument 1 and the selected device's MAC and type.
			cmd = tableManagement
					.getTableManagementReq(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceMac(), 1, tmpCrontab,
							"crontab", Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Removes any pending timeout before arming a new 7-second one, so only the latest
		// request's deadline applies.
		handler.removeMessages(0X11);
		handler.sendEmptyMessageDelayed(0X11, 7000);
		// A nonzero return from send is retried exactly once. The second result is not checked;
		// the timeout covers a request that gets no reply.
		int ret = MinaService.send(cmd);
		if (ret != 0)
			MinaService.send(cmd);
	}

	/**
	 * The arrow, the label and the icon all open the selector popup.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
			case R.id.arrow_device:
			case R.id.crontab_device_select_btn:
			case R.id.icon_device:
				showPopup(devicePopup, deviceView);
				break;
		}
	}
	/**
	 * Sets touch, focus and background on every call before showing. It does not show again if the
	 * popup is already up or there is no anchor view. Gravity.CENTER with zero offsets centres it
	 * in the anchor's window.
	 */
	private void showPopup(PopupWindow popup, View conentView) {
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popup != null && !popup.isShowing() && conentView != null) {
			popup.showAtLocation(conentView, Gravity.CENTER, 0, 0);
		}
	}
	/**
	 * Does nothing if the popup is null or already hidden.
	 */
	private void disPopup(PopupWindow popup) {
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			}
		}
	}

	/**
	 * Sets higher-than mode (minute bit 0x80 on save) and swaps the two button backgrounds to
	 * match.
	 */
	public void tempHigherSettingFun(View v){
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
	}

	/**
	 * Sets lower-than mode (minute bit 0x80 clear on save) and swaps the two button backgrounds to
	 * match.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
	}

	/**
	 * Created with the activity on the main thread, so its messages run on the UI thread. Message
	 * 0x11 is the 7-second timeout from modifyCrontab. When it fires, the progress popup closes
	 * and a failure toast appears; tmpCrontab is not saved, and the user can send again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0X11){
				android.util.Log.e(TAG,"\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				handler.removeMessages(0X11);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};
	/**
	 * The back button finishes without saving, and the save button runs modifyCrontab.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.banner_back_bt:{
					finish();
				}
				break;
				case R.id.banner_add_ib:{
					modifyCrontab();
				}
				break;
				case R.id.pushmsgsetting_btn:{
					// The push toggle only acts for the types that looked up pushmsg_btn. Each tap
					// flips pushmsgopensettingBit and its icon, and the new value takes effect
					// only when the user saves.
					if(gsmDeviceType == 99 || gsmDeviceType == 100
							|| gsmDeviceType == 106 || gsmDeviceType == 110
							|| gsmDeviceType == 111 || gsmDeviceType == 115
							|| gsmDeviceType == 118 || gsmDeviceType == 132
							|| gsmDeviceType == 134 || gsmDeviceType == 137
							|| gsmDeviceType == 146|| gsmDeviceType == 156){
						if(pushmsgopensettingBit){
							pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
							pushmsgopensettingBit = false;
						}else{
							pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
							pushmsgopensettingBit = true;
						}
					}
				}break;
			}
		}
	}

	/**
	 * Handles broadcast replies. It saves tmpCrontab only after a matching reply with result 0, so
	 * the database changes only when the device has accepted the update.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only flag 0xFF carries frames; any other flag, or a missing "receData" array, is
			// ignored.
			if (flag == 0XFF) {
				if (buf2 != null) {
					int strlen1 = buf2.length;
					char[] typechar = new char[2];
					typechar[0] = (char) (buf2[4] & 0xFF);
					typechar[1] = (char) (buf2[5] & 0xFF);
					// The outer frame must have 'm','h' at bytes 4 and 5 and be at least 24 bytes
					// long.
					if (typechar[0] == 'm' && typechar[1] == 'h' && strlen1 >= 24) {
						// Content length is big-endian at bytes 20 and 21; for example, 0x00 0x0A
						// gives 10, which then requires at least 32 bytes in total.
						final int contentlen = (buf2[20] & 0xFF) * 256 + (buf2[21] & 0xFF);
						// At least 4 content bytes ensure that buf3[7] exists, because packetlen
						// is then 8 or more.
						if (contentlen >= 4 && strlen1 >= contentlen + 22) {
							// Rebuilds the content as an inner packet: "hd", a two-byte length
							// covering the 4 header bytes, then the content copied from offset 22.
							// For example, content length 10 gives packetlen 14, stored as bytes 0
							// and 14.
							final int packetlen = contentlen + 4;
							final byte[] buf3 = new byte[packetlen];
							typechar = "hd".toCharArray();
							buf3[0] = (byte) typechar[0];
							buf3[1] = (byte) typechar[1];
							buf3[2] = (byte) (packetlen / 256);
							buf3[3] = (byte) (packetlen % 256);
							System.arraycopy(buf2, 22, buf3, 4, packetlen - 4);
							typechar[0] = (char) (buf3[4] & 0xFF);
							typechar[1] = (char) (buf3[5] & 0xFF);
							// Only an inner 'w','t' packet is treated as the reply. It cancels the
							// timeout, so the failure toast cannot follow a reply that has already
							// arrived.
							if (typechar[0] == 'w' && typechar[1] == 't') {
								handler.removeMessages(0X11);
								// The result byte is buf3[7], which is outer byte 25.
								int resultValue = buf3[7] & 0xFF;
								android.util.Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + resultValue + "]");
								// Zero means the update was accepted. The same tmpCrontab that was
								// sent is written to the local table under the selected device's
								// MAC, so the local copy matches the device.
								if (resultValue == 0) {
									crontabDao.updCrontab(tmpCrontab
											.getCrontabNo(), tmpCrontab
											.getName(), tmpCrontab
											.getDeviceType(), tmpCrontab
											.getCmd(), tmpCrontab
											.getData(), tmpCrontab
											.getReserved(), tmpCrontab
											.getYear(), tmpCrontab
											.getMonth(), tmpCrontab
											.getDay(), tmpCrontab
											.getHour(), tmpCrontab
											.getMinute(), tmpCrontab
											.getSecond(), tmpCrontab
											.getWeek(), Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex)
											.getDeviceMac(), tmpCrontab
											.getDelayParam0(), tmpCrontab
											.getDelayParam1(), tmpCrontab
											.getDelayParam2(), tmpCrontab
											.getDelayParam3(), tmpCrontab
											.getDelayParam4(), tmpCrontab
											.getDelayParam5(), tmpCrontab
											.getDelayParam6(), tmpCrontab
											.getDelayParam7(), tmpCrontab
											.getDelayParam8(), tmpCrontab
											.getDelayParam9(), tmpCrontab
											.getDelayParam10(), tmpCrontab
											.getDelayParam11(), tmpCrontab.getDelayParam12(),
											tmpCrontab.getDelayParam13(), tmpCrontab.getDelayParam14(),
											tmpCrontab.getDelayParam15()
									);
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_success);
									// Closes the screen only after a successful save.
									finish();
								} else {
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

	/**
	 * Sets one channel's two-bit field: the mask clears that field (0xFC for bits 0-1, 0xF3 for
	 * 2-3, 0xCF for 4-5, 0x3F for 6-7), then the OR writes the state shifted into place, and the
	 * row is redrawn. For example, 0xFF with Open2 gives (0xFF & 0xF3) | 0x04 = 0xF7, and (0xF7 >>
	 * 2) & 3 = 1. While a cloud scene is selected, changes to controlCmd do not reach the request,
	 * because cmd then carries the scene number.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		int channelState;
		switch (v.getId()) {
			// Close cases only clear the field, which leaves state 0.
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd&0xFC;
				channelState = controlCmd&0x03;
				ImageView gsmcloudscene_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv1
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd&0xF3;
				channelState = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv2
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2&0xFC;
				channelState = controlCmd2&0x03;
				ImageView gsmcloudscene_set_Iv21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv21
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2&0xF3;
				channelState = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv22
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2&0xCF;
				channelState = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv23
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2&0x3F;
				channelState = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv24
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd&0xCF;
				channelState = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv3
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd&0x3F;
				channelState = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv4
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			// Dot-move cases write state 2, as 0x02 shifted: 0x02, 0x08, 0x20 or 0x80.
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = (controlCmd&0xFC)|0x02;
				channelState = controlCmd&0x03;
				ImageView gsmcloudscene_set_Iv_3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv_3
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = (controlCmd&0xF3)|0x08;
				channelState = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv_2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv_2
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = (controlCmd2&0xFC)|0x02;
				channelState = controlCmd2&0x03;
				ImageView gsmcloudscene_set_Iv_21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv_21
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv_21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = (controlCmd2&0xF3)|0x08;
				channelState = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv_22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv_22
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv_22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = (controlCmd2&0xCF)|0x20;
				channelState = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv_23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv_23
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv_23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = (controlCmd2&0x3F)|0x80;
				channelState = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv_24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv_24
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv_24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = (controlCmd&0xCF)|0x20;
				channelState = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv_4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv_4
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = (controlCmd&0x3F)|0x80;
				channelState = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv_5 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv_5
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_5 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv_5.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			// Ignore cases write state 3, filling both bits: 0x03, 0x0C, 0x30 or 0xC0.
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = (controlCmd&0xFC)|0x03;
				channelState = controlCmd&0x03;
				ImageView gsmcloudscene_set_Iv_ = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv_
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_ = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv_.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = (controlCmd&0xF3)|0x0C;
				channelState = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv_0 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv_0
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_0 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv_0.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = (controlCmd2&0xFC)|0x03;
				channelState = controlCmd2&0x03;
				ImageView gsmcloudscene_set_Iv_1_21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv_1_21
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_1_21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv_1_21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = (controlCmd2&0xF3)|0x0C;
				channelState = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv_1_22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv_1_22
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_1_22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv_1_22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = (controlCmd2&0xCF)|0x30;
				channelState = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv_1_23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv_1_23
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_1_23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv_1_23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = (controlCmd2&0x3F)|0xC0;
				channelState = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv_1_24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv_1_24
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_1_24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv_1_24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = (controlCmd&0xCF)|0x30;
				channelState = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv_6 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv_6
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_6 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv_6.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = (controlCmd&0x3F)|0xC0;
				channelState = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv_7 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv_7
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_7 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv_7.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			// Open cases write state 1, as 0x01 shifted: 0x01, 0x04, 0x10 or 0x40.
			case R.id.gsmcloudscene_set_Open1:
				controlCmd = (controlCmd&0xFC)|0x01;
				channelState = controlCmd&0x03;
				ImageView gsmcloudscene_set_Iv0 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
				gsmcloudscene_set_Iv0
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv0 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
				gsmcloudscene_set_Tv0.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = (controlCmd&0xF3)|0x04;
				channelState = (controlCmd >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv5 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
				gsmcloudscene_set_Iv5
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv5 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
				gsmcloudscene_set_Tv5.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = (controlCmd2&0xFC)|0x01;
				channelState = controlCmd2&0x03;
				ImageView gsmcloudscene_set_Iv_0_21 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				gsmcloudscene_set_Iv_0_21
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_0_21 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				gsmcloudscene_set_Tv_0_21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = (controlCmd2&0xF3)|0x04;
				channelState = (controlCmd2 >> 2)&0x03;
				ImageView gsmcloudscene_set_Iv_5_22 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				gsmcloudscene_set_Iv_5_22
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_5_22 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				gsmcloudscene_set_Tv_5_22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = (controlCmd2&0xCF)|0x10;
				channelState = (controlCmd2 >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv_6_23 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				gsmcloudscene_set_Iv_6_23
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_6_23 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				gsmcloudscene_set_Tv_6_23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = (controlCmd2&0x3F)|0x40;
				channelState = (controlCmd2 >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv_7_24 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				gsmcloudscene_set_Iv_7_24
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_7_24 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				gsmcloudscene_set_Tv_7_24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = (controlCmd&0xCF)|0x10;
				channelState = (controlCmd >> 4)&0x03;
				ImageView gsmcloudscene_set_Iv_6_3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
				gsmcloudscene_set_Iv_6_3
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_6_3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
				gsmcloudscene_set_Tv_6_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = (controlCmd&0x3F)|0x40;
				channelState = (controlCmd >> 6)&0x03;
				ImageView gsmcloudscene_set_Iv_7_4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
				gsmcloudscene_set_Iv_7_4
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(channelState,gsmDeviceType)));
				TextView gsmcloudscene_set_Tv_7_4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
				gsmcloudscene_set_Tv_7_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,channelState, gsmDeviceType));
				break;
		}
	}
}
