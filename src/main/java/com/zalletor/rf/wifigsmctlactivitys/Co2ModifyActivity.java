/*
 * Edits one saved CO2 threshold schedule entry of the currently selected GSM device and sends the
 * change to it. initObject loads the entry from the "crontab" intent extra. It reads the hour
 * field as the threshold, the minute bits as the higher/lower and push flags, and the cmd/data
 * bytes as four 2-bit channel states each. Button handlers then change those fields in memory.
 * modifyCrontab validates the input, builds tmpCrontab, compares it with the loaded entry and,
 * when it differs, sends it from a worker thread while a 7-second timeout message waits on the
 * main-thread handler. HumidityModifyReceiver unwraps the reply frame, cancels the timeout, and on
 * result 0 writes tmpCrontab into the local table through CrontabDao and closes the screen.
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
 * 修改CO2控制设置的Activity
 */
public class Co2ModifyActivity extends Activity {
	private String TAG = Co2ModifyActivity.class.getSimpleName();
	// 自定义控件类
	private View deviceView;// selcet layout
	private ListView cront_device_selcet_lv;// 选择设备第一栏中的ListView控件
	private TextView crontab_device_select_btn;// device select button
	private Button tempHigherSetBtn;// 大于设定值按钮
	private Button tempLowerSetBtn;// 小于设定值按钮
	private Button banner_back_bt;
	private Button banner_add_ib;
	private EditText tempvalue_setting_et;// CO2设定值
	private ImageButton pushmsg_btn;
	private TextView banner_title_tv;
	// 普通对象类
	private HumidityModifyReceiver humidityModifyReceiver;// 广播接收器
	/**
	 * Holds the one local entry built in initObject for the device's own mode; its size is the
	 * offset at which cloud scenes start among the selection list positions.
	 */
	private List<Scene> scene_list;
	/**
	 * Device entries shown after the cloud scenes in the selection popup; positions beyond the
	 * scenes index into this list.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private Context context;
	/**
	 * popupWindow is the progress popup shown while a save waits for its reply, and while it is
	 * visible a second save is refused; devicePopup is the target-selection popup built in
	 * initObject.
	 */
	private PopupWindow popupWindow, devicePopup;
	private BannerOnClick bannerOnClick;
	private CrontabDao crontabDao;
	private String deviceName = null;
	/**
	 * Chosen target scene: the local entry or a cloud scene, or null when the saved cloud scene
	 * number matches no scene in Constat.curUserCloudScenesSum.
	 */
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Scene number sent as cmd when a cloud scene is the target; 0 whenever the target is the
	 * device itself.
	 */
	private int cloudSceneNo = 0;

	/**
	 * Must be supplied as the "crontab" intent extra; initObject reads its fields at once, and
	 * modifyCrontab keeps its crontab number and compares the new entry against it.
	 */
	private Crontab crontab;// 当前编辑的对象
	/**
	 * Written by modifyCrontab before sending and read by the receiver when the reply reports
	 * success, so the database update stores the entry that was last sent.
	 */
	private Crontab tmpCrontab;// 修改后的对象
	/**
	 * Request frame built on the worker thread from tmpCrontab and passed to MinaService.send.
	 */
	private byte[] cmd;
	/**
	 * Replaced in onCreate by the selected device's type; 94 shows the push toggle, 76 draws the
	 * second row of four channels, and 124 switches both the minute bit layout and the "higher
	 * than" bit read on load.
	 */
	private int gsmDeviceType = 75;
	/**
	 * cloudsceneBit marks a cloud-scene target, tempLowerSetBit is true when "lower than" is
	 * chosen, and pushmsgopensettingBit holds the push toggle; all three feed the cmd and minute
	 * fields built on save.
	 */
	private boolean cloudsceneBit = false, tempLowerSetBit = false, pushmsgopensettingBit = false;
	/**
	 * Each byte packs four 2-bit channel states: the first channel in bits 0-1, the second in bits
	 * 2-3, the third in bits 4-5 and the fourth in bits 6-7. controlCmd covers channels 1-4,
	 * controlCmd2 channels 21-24, and 0xff puts every field at 3, the value the Ignore buttons
	 * set.
	 */
	private int controlCmd = 0xff, controlCmd2 = 0xff;
	/**
	 * When customDefineButtonBit is set, modifyCrontab sends customDefineButtonIndex as cmd in
	 * place of controlCmd and sets a target bit of its own in the minute field.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	/**
	 * Read only in modifyCrontab on type 124: when relaySensorBit is set, the index goes into the
	 * day field and the type into the low bits of the minute.
	 */
	private int relaySensorIndex = 0, relaySensorType = 0x02;
	private boolean relaySensorBit = false;// 是否是传感器联动触发
	/**
	 * Created on the main thread, so its messages run there; message 17 is the save timeout posted
	 * 7000 ms after each send and removed again when the reply arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Reaching here means no reply came within 7 seconds: the progress popup is closed and
			// a failure toast shown, leaving the screen open for another try.
			if (msg.what == 17) {
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Drops any further pending timeout so one failure yields one toast.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	/**
	 * Sends the user to the login screen when the application service has not started; otherwise
	 * reads the selected device's type, builds the screen and registers the reply receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not end this method, so it returns right after the login screen is
		// started.
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			this.finish();
			// super.onCreate is still called on this path because Android requires it in every
			// onCreate, even for an activity that is already finishing.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Must run before initObject, which chooses visible views, bit layouts and channel rows by
		// gsmDeviceType; the selected index must be valid in the global device list.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		setContentView(R.layout.co2ctlsetting94);
		initObject();
		// Registered only after initObject because the receiver object is created there;
		// registering first would pass null.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, this, Constat.CO2MODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Hands the application the flag value 58 each time this screen comes to the front.
		ZalletorApplication.getInstance().setActivityFlag(58);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the login-redirect path, where initObject never ran and no
		// receiver was created or registered.
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, this);
		}
	}

	/**
	 * Binds views, loads the edited entry into fields and widgets, builds the target list and its
	 * popup, and wires the listeners; it reads the global device list at the selected index
	 * throughout.
	 */
	private void initObject() {
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		// The push toggle is made visible only for type 94; its listener is attached on the same
		// condition further down.
		if(gsmDeviceType==94){
			pushmsg_btn.setVisibility(View.VISIBLE);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String bannerTitle = context.getResources().getString(R.string.gsmDeviveModifyCO2Control);
		banner_title_tv.setText(bannerTitle);
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Shows a Done action on the keyboard; the value is only read when the save button is
		// pressed.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// Created here but registered by onCreate after this method returns.
		humidityModifyReceiver = new HumidityModifyReceiver();
		// Used only by the receiver, to update the local table after the device confirms.
		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();

		// Single local target entry: scene number 1, the device-mode name, the device type as
		// picture id, and the selected device's MAC.
		Scene currentSceneTmp = new Scene();
		currentSceneTmp.setSceneNo(1);
		currentSceneTmp.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		currentSceneTmp.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		currentSceneTmp.setBak(0);
		currentSceneTmp.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(currentSceneTmp);
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");
		int hour = crontab.getHour();
		int minute = crontab.getMinute();
		// Device type 155 marks an entry aimed at a cloud scene: its cmd holds the scene number
		// and both channel bytes start at 0xff. For any other type cmd and data are the two
		// channel bytes, e.g. cmd 0x15 gives channels 1 to 3 state 1 and channel 4 state 0.
		if (crontab.getDeviceType() == 155) {
			controlCmd = 0xff;
			controlCmd2 = 0xff;
			cloudSceneNo = crontab.getCmd();// 网络场景
			cloudsceneBit = true;
		} else {
			controlCmd = crontab.getCmd();
			controlCmd2 = crontab.getData();
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		// Looks the scene up by number in the global cloud-scene list; the first match wins, and
		// with no match the name shows "unknown" and currentScene stays null.
		if (cloudsceneBit) {
			currentScene = null;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					currentScene = Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if (currentScene == null) {
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			} else {
				// Both the shown label and deviceName come from the matched scene.
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		} else {
			// Non-scene entries always show the device-mode name, whatever the saved channel bytes
			// hold.
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}

		// The hour field carries the CO2 threshold, so an entry with hour 800 puts "800" in the
		// edit box; modifyCrontab writes the box back into hour.
		String hourText = "" + hour;
		// On load, a set 0x80 bit (0x20 on type 124) selects "higher than" and a clear bit selects
		// "lower than", as the minute is written on save.
		if ((minute & (gsmDeviceType == 124 ? 0x20 : 0x80)) != 0){
			tempLowerSetBit = false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
		}else{
			tempLowerSetBit = true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
		}
		// On type 94 bit 0x10 of the minute is the push flag, so minute 0x90 loads as "higher
		// than" with push on, and 0x10 as "lower than" with push on.
		if(gsmDeviceType==94){
			if ((minute & 0x10) == 0x10){
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			}else{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}
		
		tempvalue_setting_et.setText(hourText);
		// Puts the cursor after the last digit.
		tempvalue_setting_et.setSelection(hourText.length());

		// Default device record with fixed fields and the selected device's MAC; picking an item
		// from deviceInfos_list replaces it.
		currentDeviceInfo = new DeviceInfo();
		currentDeviceInfo.setDeviceInfoNo(0x26);
		currentDeviceInfo.setDeviceName("gsm");
		currentDeviceInfo.setDeviceType(4);
		currentDeviceInfo.setRoomNo(0x02);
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

		// Type 76 gets a content area scaled from a 1088-pixel reference height for the extra
		// channel row, e.g. 1088 becomes 1080 and 2176 becomes 2160.
		if (gsmDeviceType == 76) {
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1080 / 1088);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			linearLayout.setLayoutParams(layoutParam);
		}

		// Each row shows one 2-bit field: shifts 0, 2, 4 and 6 pick channels 1-4, and the icon and
		// label both come from that state together with the device type. With controlCmd 0xff
		// every row shows state 3.
		int tmpPortState1 = controlCmd & 0x03;
		ImageView tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
		TextView tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

		// The same shift-and-mask reads the second field: controlCmd 0x15 gives (0x15 >> 2) & 0x03
		// = 1.
		tmpPortState1 = (controlCmd >> 2) & 0x03;
		tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
		tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

		tmpPortState1 = (controlCmd >> 4) & 0x03;
		tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
		tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

		// The top field uses shift 6; for controlCmd 0x15 it reads 0.
		tmpPortState1 = (controlCmd >> 6) & 0x03;
		tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
		tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

		// The second byte is only drawn for type 76; for other types its rows are left as the
		// layout defines them.
		if (gsmDeviceType == 76) {
			tmpPortState1 = controlCmd2 & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

			tmpPortState1 = (controlCmd2 >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

			tmpPortState1 = (controlCmd2 >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

			tmpPortState1 = (controlCmd2 >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
		}

		// One listener handles back, save and the push toggle, told apart by view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// The push listener is set only on type 94, where the button was made visible.
		if(gsmDeviceType==94){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// The popup content is inflated once and reused for every opening.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// The adapter gets the local entries, the global cloud scenes and the device list in that
		// order, which is the order the click listener's position arithmetic assumes.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Positions map in three ranges: with one local entry and three cloud scenes, position 0
		// is the local entry, 1 to 3 are cloud scenes 0 to 2, and 4 onward index deviceInfos_list
		// from 0.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the local entry clears the cloud-scene fields; the channel bytes keep
				// whatever they held, including 0xff left by an earlier scene choice.
				if (position < scene_list.size()) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (((position - scene_list.size())) < Constat.curUserCloudScenesSum.size()) {
					// A cloud-scene target resets both channel bytes to 0xff and redraws the rows,
					// so the screen shows state 3 on every drawn channel before the scene is
					// recorded.
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					int tmpPortState1 = controlCmd & 0x03;
					ImageView tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
					TextView tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

					tmpPortState1 = (controlCmd >> 2) & 0x03;
					tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
					tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

					tmpPortState1 = (controlCmd >> 4) & 0x03;
					tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
					tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

					tmpPortState1 = (controlCmd >> 6) & 0x03;
					tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
					tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

					if (gsmDeviceType == 76) {
						tmpPortState1 = controlCmd2 & 0x03;
						tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
						tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
						tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
						tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

						tmpPortState1 = (controlCmd2 >> 2) & 0x03;
						tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
						tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
						tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
						tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

						tmpPortState1 = (controlCmd2 >> 4) & 0x03;
						tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
						tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
						tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
						tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));

						tmpPortState1 = (controlCmd2 >> 6) & 0x03;
						tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
						tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
						tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
						tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
					}
					// Subtracts the local entries to index the cloud-scene list, e.g. position 2
					// with one local entry is scene index 1.
					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// Device entries also clear the cloud-scene fields; only currentDeviceInfo and
					// the shown name change.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				// Any choice closes the popup.
				disPopup(devicePopup);
			}
		});
		// The popup is 350/640 of the screen width and 476/1088 of the usable height, e.g. a
		// 1080-pixel width gives 590 pixels.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);
		System.gc();
	}

	/**
	 * 修改CO2控制定时信息
	 */
	private void modifyCrontab() {
		// Returns early in test mode, in login mode 1, or while a save is pending; otherwise
		// validates the threshold, builds tmpCrontab, stops when nothing changed, and sends the
		// request on a worker thread.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means a request is still waiting for its reply or timeout, so
		// this save is refused.
		if ((popupWindow != null) && (popupWindow.isShowing())) {
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		String tmptempSetVal = tempvalue_setting_et.getText().toString();
		// An empty box is refused with a toast before any parsing.
		if ((tmptempSetVal == null) || (tmptempSetVal.equals(""))) {
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCO2ControlBeNull);
			return;
		} else {
			// Integer.valueOf parses the box as a decimal number.
			int tmptempSetValTmp = Integer.valueOf(tmptempSetVal);
			// The upper bound is inclusive: 10000 is accepted and 10001 refused.
			if (tmptempSetValTmp > 10000) {
				Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlValueError);
				return;
			}
		}

		// Each save builds a fresh entry, so nothing from an earlier attempt carries into this
		// one.
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		tmpCrontab.setReserved(gsmDeviceType);// 保留位暂存设备类型
		// Only type 124 with relaySensorBit set takes this branch: it drops cloud-scene and
		// custom-button targets, sends controlCmd and puts the sensor index in the day field.
		if((gsmDeviceType==124)&&(relaySensorBit)){
			cloudSceneNo=0;
			cloudsceneBit=false;
			customDefineButtonIndex=0;
			customDefineButtonBit=false;
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);// CO2传感器
		}else{
			// Every other case clears the sensor fields and picks cmd by priority: a cloud scene's
			// number first, then a custom button index, then controlCmd.
			relaySensorIndex=0;
			relaySensorBit=false;
			if (cloudsceneBit) {
				tmpCrontab.setCmd(cloudSceneNo);// cloudSceneNo
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
			} else {
				if(customDefineButtonBit){
					tmpCrontab.setCmd(customDefineButtonIndex);// customDefineButtonIndex
				}else{
					tmpCrontab.setCmd(controlCmd);
				}
			}
			// day is 0 for every entry outside the sensor branch.
			tmpCrontab.setDay(0);
		}
		// data always carries controlCmd2, which stays 0xff after a cloud-scene choice.
		tmpCrontab.setData(controlCmd2);
		// The cloud-scene name is looked up again at save time, falling back to "unknown" as
		// initObject does; type 155 is the value initObject checks when reloading the entry.
		if (cloudsceneBit) {
			boolean isFindBit = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					isFindBit = true;
					break;
				}
			}
			if (!isFindBit) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(155);
		} else {
			// Device-targeted entries are stored with the name "gsm" and type 9.
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(9);
		}
		// Keeping the loaded entry's number makes the device and the local table overwrite that
		// entry rather than add one.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		// tmpMinute first holds the new minute field, then is reused as the loaded entry's minute
		// with the bits the comparison ignores cleared.
		int tmpMinute = 0;
		// Type 124 layout: 0x40 push, 0x20 "higher than", 0x80 plus the sensor type in the low
		// bits for a sensor trigger, else 0x01 for a cloud scene or 0x02 for a custom button.
		// "Higher than" with push on and a cloud scene gives 0x40 | 0x20 = 0x60, then 0x61.
		if(gsmDeviceType==124){
			tmpCrontab.setHour(Integer.valueOf(tmptempSetVal));
			if (pushmsgopensettingBit) {
				tmpMinute = tmpMinute | 0x40;
			}
			if (tempLowerSetBit) {
				// "Lower than" leaves 0x20 clear; "higher than" sets it, the bit initObject tests
				// on type 124 when loading.
				tmpMinute = tmpMinute & 0xdf;
			} else {
				tmpMinute = tmpMinute | 0x20;
			}
			// Clears the low nibble before a target bit is added, so only one target kind can be
			// set there.
			tmpMinute=tmpMinute & 0xf0;
			if(relaySensorBit){
				tmpMinute = tmpMinute | 0x80;
				tmpMinute = tmpMinute | relaySensorType;
			}else{
				// Without a sensor trigger the 0x80 bit is cleared, so it marks only the sensor
				// case on this type.
				tmpMinute = tmpMinute & 0x7f;
				if (cloudsceneBit) {
					tmpMinute = tmpMinute | 0x01;
				} else if(customDefineButtonBit){
					tmpMinute = tmpMinute | 0x02;
				}
			}
			// Stores the new minute before tmpMinute is reused for the comparison.
			tmpCrontab.setMinute(tmpMinute);
			// 与原定时的分钟字段比较时忽略的位
			tmpMinute=crontab.getMinute();
			// Bit 0x10 of the loaded minute is dropped before comparing; a loaded 0x71 becomes
			// 0x61 and matches the example above, so the save is reported as unchanged.
			tmpMinute=tmpMinute&0xef;
		}else{
			// Other types: 0x80 "higher than", 0x20 custom button, 0x10 push; 0x80 and 0x10 are
			// the bits initObject reads back on load. "Higher than" with push on gives 0x90.
			tmpCrontab.setHour(Integer.valueOf(tmptempSetVal));
			if (!tempLowerSetBit) {
				// "Higher than" sets 0x80, matching the bit initObject tests on load for these
				// types.
				tmpMinute = tmpMinute | 0x80;
			}
			if (customDefineButtonBit) {
				tmpMinute = tmpMinute | 0x20;
			} else {
				tmpMinute = tmpMinute & 0xdf;
			}
			if (pushmsgopensettingBit) {
				tmpMinute = tmpMinute | 0x10;
			} else {
				tmpMinute = tmpMinute & 0xef;
			}
			// Stored before tmpMinute is reloaded from the edited entry for the comparison.
			tmpCrontab.setMinute(tmpMinute);
			tmpMinute=crontab.getMinute();
			// Only bits 0x80, 0x20 and 0x10 of the loaded minute take part, so a loaded 0x93
			// compares as 0x90 and matches the example above.
			tmpMinute=tmpMinute&0xb0;
		}
		// Second, week and all sixteen delay parameters are zero for this kind of entry.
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

		// When cmd, data, device type, day, hour and the masked minute all match, nothing is sent
		// and the unchanged toast is shown; name and reserved are not compared.
		if ((crontab.getCmd() == tmpCrontab.getCmd()) && (crontab.getData() == tmpCrontab.getData()) 
				&&(crontab.getDeviceType() == tmpCrontab.getDeviceType())
				&&(crontab.getDay() == tmpCrontab.getDay()) 
				&& (crontab.getHour() == tmpCrontab.getHour())
				&& (tmpMinute == tmpCrontab.getMinute()) 
			) {
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.CO2control_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
		// The progress popup goes up on the main thread before the worker starts and stays until
		// the reply or the timeout closes it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		// Network work runs off the main thread; the worker reads tmpCrontab and the global device
		// list and writes cmd.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// Builds the request from the device MAC, the fixed value 1, tmpCrontab,
						// the "crontab" table name and the device type.
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The timeout is armed before sending so a fast reply's removeMessages(17)
					// finds it; any earlier timeout is replaced.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					// A nonzero return from the first send triggers one more send; the second
					// result is not checked.
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// start returns at once; the outcome arrives later through the receiver or the timeout.
		thread.start();
	}

	/**
	 * Opens the target-selection popup from the icon, the arrow or the name view.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.icon_device: // 设备icon
		case R.id.arrow_device: // 设备向下箭头
		case R.id.crontab_device_select_btn:// 设备名称
			showPopup(devicePopup, deviceView);
			break;
		}
	}

	/**
	 * Sets touch, focus and background on each call, then shows the popup centred only when it is
	 * not already showing, so repeated taps do not stack it.
	 */
	private void showPopup(PopupWindow popup, View parent) {
		// 设置触摸与焦点
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		// 设置背景
		popup.setBackgroundDrawable((this.getResources().getDrawable(R.drawable.timing_device_selected_bg)));
		if ((popup != null) && (!popup.isShowing()) && parent != null) {
			popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 隐藏弹出窗口
	 */
	private void disPopup(PopupWindow popup) {
		// Does nothing for a null or hidden popup, so it can be called whatever the popup's state.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Selects "higher than": tempLowerSetBit false becomes the 0x80 minute bit (0x20 on type 124)
	 * on save; only the in-memory flag and the two backgrounds change here.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
	}

	/**
	 * Selects "lower than", which leaves that minute bit clear on save.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
	}

	/**
	 * Each button writes one channel's 2-bit field: Close sets 0, Open 1, Dotmove 2 and Ignore 3,
	 * then redraws that row. Masks 0xfc, 0xf3, 0xcf and 0x3f clear the first to fourth field
	 * before new bits are OR-ed in.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		int tmpPortState1 = 0;
		ImageView tmpPortStatusIv = null;
		TextView tmpPortStatusTv = null;
		switch (v.getId()) {
		case R.id.gsmcloudscene_set_Close1:
			// While a cloud scene is the target, modifyCrontab sends the scene number as cmd, so
			// controlCmd changes reach the request only once the target is the device again.
			controlCmd = controlCmd & 0xfc;
			tmpPortState1 = controlCmd & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = controlCmd & 0xf3;
			tmpPortState1 = (controlCmd >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// Channels 21 to 24 edit controlCmd2, which is sent as data for every target.
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = controlCmd2 & 0xfc;
			tmpPortState1 = controlCmd2 & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = controlCmd2 & 0xf3;
			tmpPortState1 = (controlCmd2 >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			// The third and fourth fields of controlCmd2 use the same masks 0xcf and 0x3f as
			// controlCmd.
			controlCmd2 = controlCmd2 & 0xcf;
			tmpPortState1 = (controlCmd2 >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = controlCmd2 & 0x3f;
			tmpPortState1 = (controlCmd2 >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = controlCmd & 0xcf;
			tmpPortState1 = (controlCmd >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = controlCmd & 0x3f;
			tmpPortState1 = (controlCmd >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// Dotmove writes 2 into the field: clear with the mask, then OR 0x02, 0x08, 0x20 or 0x80
		// for the first to fourth field.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd = controlCmd & 0xfc;
			controlCmd = controlCmd | 0x02;
			tmpPortState1 = controlCmd & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = controlCmd & 0xf3;
			controlCmd = controlCmd | 0x08;
			tmpPortState1 = (controlCmd >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = controlCmd2 & 0xfc;
			controlCmd2 = controlCmd2 | 0x02;
			tmpPortState1 = (controlCmd2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = controlCmd2 & 0xf3;
			controlCmd2 = controlCmd2 | 0x08;
			tmpPortState1 = (controlCmd2 >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = controlCmd2 & 0xcf;
			controlCmd2 = controlCmd2 | 0x20;
			tmpPortState1 = (controlCmd2 >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = controlCmd2 & 0x3f;
			controlCmd2 = controlCmd2 | 0x80;
			tmpPortState1 = (controlCmd2 >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = controlCmd & 0xcf;
			controlCmd = controlCmd | 0x20;
			tmpPortState1 = (controlCmd >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// From 0xff this gives (0xff & 0x3f) | 0x80 = 0xbf, whose top field reads 2.
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd = controlCmd & 0x3f;
			controlCmd = controlCmd | 0x80;
			tmpPortState1 = (controlCmd >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// Ignore sets both bits of the field at once, so no clearing is needed; pressing it on
		// every row of a byte gives 0xff.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = controlCmd | 0x03;
			tmpPortState1 = controlCmd & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = controlCmd | 0x0c;
			tmpPortState1 = (controlCmd >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = controlCmd2 | 0x03;
			tmpPortState1 = (controlCmd2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = controlCmd2 | 0x0c;
			tmpPortState1 = (controlCmd2 >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = controlCmd2 | 0x30;
			tmpPortState1 = (controlCmd2 >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			// 0xc0 sets bits 6-7, so (controlCmd2 >> 6) & 0x03 reads 3.
			controlCmd2 = controlCmd2 | 0xc0;
			tmpPortState1 = (controlCmd2 >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = controlCmd | 0x30;
			tmpPortState1 = (controlCmd >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = controlCmd | 0xc0;
			tmpPortState1 = (controlCmd >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// Open writes 1 into the field after clearing it.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = controlCmd & 0xfc;
			controlCmd = controlCmd | 0x01;
			tmpPortState1 = controlCmd & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// From controlCmd 0xff this gives 0xf3 | 0x04 = 0xf7, and (0xf7 >> 2) & 0x03 = 1 is what
		// the row then shows.
		case R.id.gsmcloudscene_set_Open2:
			controlCmd = controlCmd & 0xf3;
			controlCmd = controlCmd | 0x04;
			tmpPortState1 = (controlCmd >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = controlCmd2 & 0xfc;
			controlCmd2 = controlCmd2 | 0x01;
			tmpPortState1 = (controlCmd2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = controlCmd2 & 0xf3;
			controlCmd2 = controlCmd2 | 0x04;
			tmpPortState1 = (controlCmd2 >> 2) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = controlCmd2 & 0xcf;
			controlCmd2 = controlCmd2 | 0x10;
			tmpPortState1 = (controlCmd2 >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		// Clearing with 0x3f then OR 0x40 makes the top field of controlCmd2 read 1.
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = controlCmd2 & 0x3f;
			controlCmd2 = controlCmd2 | 0x40;
			tmpPortState1 = (controlCmd2 >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = controlCmd & 0xcf;
			controlCmd = controlCmd | 0x10;
			tmpPortState1 = (controlCmd >> 4) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = controlCmd & 0x3f;
			controlCmd = controlCmd | 0x40;
			tmpPortState1 = (controlCmd >> 6) & 0x03;
			tmpPortStatusIv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			tmpPortStatusIv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmpPortState1,gsmDeviceType)));
			tmpPortStatusTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tmpPortStatusTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, tmpPortState1, gsmDeviceType));
			break;
		}
	}

	/**
	 * 按键事件处理类
	 *
	 */
	private class BannerOnClick implements View.OnClickListener {
		/**
		 * Back closes without saving, save runs modifyCrontab, and the push toggle flips
		 * pushmsgopensettingBit and its icon.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Leaves without sending; edits made on this screen are dropped.
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// The type check repeats the one guarding the listener, so the toggle does nothing
				// on other types.
				if(gsmDeviceType==94){
					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * GSM 定时广播接收器
	 *
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		/**
		 * Last frame received; each broadcast replaces it.
		 */
		private byte[] recByte;

		/**
		 * Handles flag 0xff frames: an outer frame tagged 'm','h' at bytes 4-5 with a big-endian
		 * payload length at bytes 20-21 and the payload from byte 22; the payload is rewrapped
		 * behind "hd" and a 2-byte length and checked for the 'w','t' reply tag.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			char[] tmpHeadCmdChars = null;
			int tmpFrameLen = -1;
			// A missing flag reads as -1 and falls to the default case, so the frame is ignored.
			int flag = (int) intent.getIntExtra("flag", -1);
			recByte = (byte[]) intent.getByteArrayExtra("receData");
			// 增加保护
			if (recByte == null) {
				return;
			}
			switch (flag) {
			case 0xff:
				tmpFrameLen = recByte.length;
				// Bytes are masked with 0xff so they compare as unsigned characters.
				char cmd1 = (char) (recByte[4] & 0xff);
				char cmd2 = (char) (recByte[5] & 0xff);
				if ((cmd1 == 'm') && (cmd2 == 'h')) {
					// 24 bytes is the least that holds the header, the length field and the two
					// tag bytes that follow.
					if (tmpFrameLen >= 24) {
						// Big-endian length, e.g. bytes 0x00 and 0x0a give 10, so the frame must
						// then hold at least 32 bytes.
						int lenTemp = (((int) (recByte[20] & 0xff)) << 8) + (((int) (recByte[21] & 0xff)) << 0);
						if (tmpFrameLen >= (lenTemp + 22)) {
							// The rewrapped copy is 4 bytes longer than the payload: for a 10-byte
							// payload its length bytes read 0x00, 0x0e and bytes 4 onward equal
							// the frame from byte 22.
							byte[] tmpDataByte1 = new byte[lenTemp + 4];
							tmpHeadCmdChars = "hd".toCharArray();
							tmpDataByte1[0] = (byte) tmpHeadCmdChars[0];
							tmpDataByte1[1] = (byte) tmpHeadCmdChars[1];

							tmpDataByte1[2] = (byte) ((lenTemp + 4) / 256);
							tmpDataByte1[3] = (byte) ((lenTemp + 4) % 256);

							// Copies exactly lenTemp payload bytes, which the length check above
							// keeps inside the frame.
							System.arraycopy(recByte, 22, tmpDataByte1, 4, tmpDataByte1.length - 4);

							// The reply tag sits at bytes 4-5 of the copy, bytes 22-23 of the
							// frame, and the result code at byte 7 of the copy.
							cmd1 = (char) (tmpDataByte1[4] & 0xff);
							cmd2 = (char) (tmpDataByte1[5] & 0xff);
							if ((cmd1 == 'w') && (cmd2 == 't')) {
								// Any 'w','t' reply cancels the timeout, whatever its result.
								handler.removeMessages(17);
								int resultCode = tmpDataByte1[7] & 0xff;
								Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + resultCode + "]");
								// Result 0 stores tmpCrontab under its crontab number for the
								// selected device's MAC, closes the progress popup and ends the
								// screen; any other code closes the popup and shows the failure
								// toast, leaving the edits in place for another save.
								if (resultCode == 0) {
									crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(),
											tmpCrontab.getCmd(), tmpCrontab.getData(), tmpCrontab.getReserved(),
											tmpCrontab.getYear(), tmpCrontab.getMonth(), tmpCrontab.getDay(), tmpCrontab.getHour(),
											tmpCrontab.getMinute(), tmpCrontab.getSecond(), tmpCrontab.getWeek(),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3()
											, tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(), tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7()
											, tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(), tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11()
											, tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_success);
									// Finishing leads to onDestroy, which unregisters this
									// receiver.
									finish();
								} else {
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_faild);
								}
							}
						}
					}
				}
				break;
			default:
				break;
			}

		}
	}
}
