/*
 * Builds a voltage-triggered linkage rule for the currently selected GSM device, sends it through
 * MinaService, and stores it locally only after a matching reply reports success. initObject sets
 * up the screen. It draws four channel rows, or eight for device type 76, each packed as two bits
 * in controlCmd or controlCmd2. It also wires a popup list that picks a local scene, a cloud scene
 * or a device, and the banner buttons. Pressing add runs addCrontab, which validates the input,
 * fills the shared crontab entity, shows a progress popup, arms a 7000 ms timeout message on
 * handler and sends the request. Then either HumidityAddReceiver gets a matching reply, cancels
 * the timeout and saves or rejects, or the handler's timeout hides the popup and reports failure.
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
 * The fields below carry the user's choices across clicks: the channel buttons, the popup rows and
 * the direction and push toggles change controlCmd, controlCmd2, cloudSceneNo and the flags.
 * addCrontab reads them all only when add is pressed, so nothing is stored or sent before that
 * press.
 */
public class VoltageAddActivity extends Activity {

	/**
	 * Set to this activity at the start of initObject and used for resources, toasts and receiver
	 * registration, so it is null until initObject has run.
	 */
	private Context context;
	private Button banner_back_bt;
	private Button banner_add_ib;
	/**
	 * Two mutually exclusive direction buttons; their backgrounds only show the choice, while the
	 * value that addCrontab reads lives in tempLowerSetBit.
	 */
	private Button tempHigherSetBtn, tempLowerSetBtn;
	/**
	 * Looked up only when gsmDeviceType is 103, so it stays null for other types; every use is
	 * behind the same type check.
	 */
	private ImageButton pushmsg_btn;
	
	/**
	 * Raw text that addCrontab parses with Integer.valueOf and stores as the crontab hour field;
	 * empty text and values above 380 are rejected before anything is sent.
	 */
	private EditText tempvalue_setting_et;       //电压值

	private TextView banner_title_tv;

	private String TAG = "VoltageAddActivity";
	/**
	 * Created in initObject and registered in onCreate; it stays null when onCreate redirects to
	 * login, which is why onDestroy tests it before unregistering.
	 */
	private HumidityAddReceiver humidityAddReceiver;
	private CrontabDao crontabDao;
	/**
	 * One entity reused for every add attempt: addCrontab overwrites its fields before sending,
	 * and the receiver inserts this same object on success, so its contents must not change
	 * between the send and the reply.
	 */
	private Crontab crontab;
	/**
	 * Progress popup returned by PopupWindowUtil.showProgressPopup; while it is showing,
	 * addCrontab refuses a new add, so it acts as the request-in-flight marker until the reply or
	 * the timeout hides it.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Flipped by the push-message button, which only type 103 wires up; when true addCrontab sets
	 * bit 0x10 of the minute field, otherwise it clears that bit.
	 */
	private boolean pushmsgopensettingBit = false;
    /**
     * false selects "higher than" (addCrontab sets minute bit 0x80), true selects "lower than"
     * (bit 0x80 left clear); starts as higher-than.
     */
    private boolean tempLowerSetBit = false;

	/**
	 * Request bytes built by addCrontab; kept in a field so the single resend after a failed send
	 * uses the same buffer.
	 */
	private byte[] cmd;
	// 定时联动时的设备选择按钮
	private TextView crontab_device_select_btn;
	// 选择设备的窗口
	private PopupWindow devicePopup;
	//cloudSceneNo=0为本地联动，不为0为云联动id号，命令默认255
	private int cloudSceneNo = 0, controlCmd = 0xff, controlCmd2 = 0xff;
	
	/**
	 * Label of the current popup choice, copied onto the selection button after each row click.
	 */
	private String deviceName = null;
	/**
	 * Device entry filled with fixed values in initObject and replaced when a row past the scene
	 * and cloud-scene rows is picked.
	 */
	private DeviceInfo currentDeviceInfo;
	/**
	 * Last chosen local or cloud scene; for a cloud scene its scene number is also copied to
	 * cloudSceneNo.
	 */
	private Scene currentScene;
	// 定时联动设备选择的适配器
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	// 定时联动设备选择的视图
	private View deviceView;
	/**
	 * Device rows for the selection popup; created empty in initObject and handed to the adapter,
	 * and row clicks beyond the scene rows index into it.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Local scene rows; initObject adds one entry built from the selected device, and these rows
	 * come first in the popup's position order.
	 */
	private List<Scene> scene_list;
	private ListView cront_device_selcet_lv;
	
	/**
	 * Set only when a cloud scene row is clicked and cleared by the other two row kinds. When
	 * true, addCrontab writes cloudSceneNo as the cmd field and uses entity device type 153. When
	 * false, it writes controlCmd and uses device type 7.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * The default is overwritten in onCreate from the selected device before initObject runs,
	 * since initObject's view lookups (push button for 103, resized layout and extra rows for 76)
	 * branch on it.
	 */
	private int gsmDeviceType = 75;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Every part of this screen reads Constat.curUserDevicesSum at
		// Constat.currentSelWifiDeviceIndex, so it only proceeds when startApplicationServiceBit
		// is set. Otherwise it opens LoginActivity and finishes. super.onCreate is still called on
		// that path, because Android throws if onCreate returns without calling it.
		if(!Constat.startApplicationServiceBit){//说明程序还没运行服务开起来
			Intent loginIntent = new Intent(this.getApplication(), LoginActivity.class);
			startActivity(loginIntent);
		    this.finish();
		    super.onCreate(savedInstanceState);
		    return;
		}
		
		super.onCreate(savedInstanceState);
		// Read before setContentView and initObject because the layout branches in initObject
		// depend on the device type.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        
		setContentView(R.layout.voltagectlsetting103);

		// Must come before the receiver registration below: initObject creates humidityAddReceiver
		// and sets context, and both are null before it runs.
		initObject();
		
		// 注册接收服务器返回消息的广播
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,Constat.VOLTAGEADD_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the flag value is published again each time this screen returns
		// to the foreground.
		ZalletorApplication.getInstance().setActivityFlag(66);
		System.gc();
	}

	// 调用finish()之后，则回调该函数
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消广播注册。
		if (humidityAddReceiver != null) {
			// Only unregisters what onCreate registered; on the login-redirect path initObject
			// never ran, the receiver is null and nothing is unregistered.
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	// 初始化控件
	private void initObject() {
		// Assigned first because every resource lookup, the DAO and the inflater later in this
		// method go through context.
		context = this;

		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push button is bound only for type 103; BannerOnClick and the listener wiring below
		// repeat this check so the null field is never touched.
		if(gsmDeviceType == 103){
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}

		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String strTitle = context.getResources().getString(R.string.gsmDeviveAddVoltageControl);
		banner_title_tv.setText(strTitle);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);

		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				arg0.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void afterTextChanged(Editable arg0) {
			}
		});
		// 软键盘回车键设为完成
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// 在定时联动的主页面添加设备按钮，用于点击后弹出添加设备的弹出框
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// Type 76 shows four extra channel rows. The scroll container is resized to full screen
		// width and NoStatusScreenHeight*1080/1088 in height; for example, a height of 1088 px
		// gives 1080 px.
		if(gsmDeviceType == 76){
			LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight*1080)/1088);
		    LinearLayout scrollviewLinear8CH = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
		    scrollviewLinear8CH.setLayoutParams(pm);
		}
		
		//云联动场景设置1初始化
		int gsmInitControlCmdTmp = controlCmd;
		// 与操作取命令
		gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
		// controlCmd packs four channels, two bits each: channel 1 in bits 0–1, channel 2 in bits
		// 2–3, channel 3 in bits 4–5 and channel 4 in bits 6–7. Each block shifts its field down
		// and masks it with 0x03 to get a state from 0 to 3, which picks the icon and the label
		// text. With the initial 0xff every field reads 3, the same value the Ignore buttons
		// write.
		ImageView closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv1);
		closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
		TextView gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv1);
		gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
		//云联动场景设置2初始化
		gsmInitControlCmdTmp = controlCmd >> 2;
		// 与操作取命令
		gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
		// Channel 2: (0xff >> 2) & 0x03 = 0x3f & 0x03 = 3 at start-up.
		closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv2);
		closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
		gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
		//云联动场景设置3初始化
		gsmInitControlCmdTmp = controlCmd >> 4;
		// 与操作取命令
		gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
		// Channel 3: (0xff >> 4) & 0x03 = 0x0f & 0x03 = 3.
		closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv3);
		closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
		gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
		//云联动场景设置4初始化
		gsmInitControlCmdTmp = controlCmd >> 6;
		// 与操作取命令
		gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
		// Channel 4: (0xff >> 6) & 0x03 = 3; the shift alone already leaves just these two bits
		// for a byte-sized value, but the mask keeps the pattern uniform.
		closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv4);
		closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
		gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
		// Only type 76 draws channels 21–24 here, reading controlCmd2 with the same two-bit layout
		// (21 in bits 0–1 up to 24 in bits 6–7).
		if(gsmDeviceType == 76){
			//云联动场景设置21初始化
			gsmInitControlCmdTmp = controlCmd2;
			// 与操作取命令
			gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv21);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
			//云联动场景设置22初始化
			gsmInitControlCmdTmp = controlCmd2 >> 2;
			// 与操作取命令
			gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv22);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
			//云联动场景设置23初始化
			gsmInitControlCmdTmp = controlCmd2 >> 4;
			// 与操作取命令
			gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv23);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
			//云联动场景设置24初始化
			gsmInitControlCmdTmp = controlCmd2 >> 6;
			// 与操作取命令
			gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv24);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
		}

		// 为banner的back，add提供监听器
		bannerOnClick = new BannerOnClick();
		// Back and add share one listener that dispatches on the view id.
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType == 103){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}

		// Must exist before onCreate passes it to BroadcastUtil.recBroadcast.
		humidityAddReceiver = new HumidityAddReceiver();

		// 创建定时联动表的访问接口
		crontabDao = new CrontabDao(context);

		// 创建定时联动实体
		crontab = new Crontab();

		// Ties the rule to the selected device's MAC; addCrontab uses the same MAC to look up used
		// rule numbers and to address the request.
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		// Builds the single local-scene row shown first in the popup: scene number 1, the
		// gsmTimmingDeviceTypeMode label as its name, the selected device's type stored as its
		// picture id, and the device's MAC.
		Scene localscene = new Scene();
		localscene.setSceneNo(1);
		localscene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		localscene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		localscene.setBak(0);
		localscene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(localscene);
		// Default device entry with fixed numbers and the name "gsm"; a device row click in the
		// popup replaces it with the clicked entry.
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
		// Starts with the local-scene label, matching the initial state where cloudsceneBit is
		// false and addCrontab uses controlCmd.
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		LayoutInflater deviceInflater = LayoutInflater.from(context);
		
		// Inflated once with no parent; the same view becomes the popup's content and is also
		// passed as the anchor when crontabOnClick shows the popup.
		deviceView = deviceInflater.inflate(R.layout.crontab_device_select,null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// The adapter receives the local scene list, the global cloud scene list and the device
		// list; the click handler below assumes the rows come in that order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list,Constat.curUserCloudScenesSum, deviceInfos_list);
		// 通过adapter填充设备选择的ListView视图
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Maps a flat row position onto the three lists. Example with one local scene and three
		// cloud scenes: position 0 is the local scene; positions 1–3 give position_tmp 0–2 and
		// pick cloud scenes; position 5 gives position_tmp 4 and device index 4 - 3 = 1.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int filePosition, long id) {
				// A local scene switches the rule back to local mode by zeroing cloudSceneNo and
				// clearing cloudsceneBit; controlCmd and controlCmd2 keep whatever the channel
				// buttons last set.
				if (filePosition < scene_list.size()) {
					// 切换设备或是场景时，云联动的id要设置为0即本地联动
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentScene = scene_list.get(filePosition);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else {
					int position_tmp = filePosition - scene_list.size();
					if (position_tmp < Constat.curUserCloudScenesSum.size()) {
						// Choosing a cloud scene resets both command bytes to 0xff, so every
						// channel returns to state 3, and redraws every row with the same
						// shift-and-mask steps used in initObject so the screen matches the reset
						// values.
						controlCmd = 0x00ff;
						controlCmd2 = 0x00ff;
						cloudsceneBit = true;
						//云联动场景设置1初始化
						int gsmInitControlCmdTmp = controlCmd & 0x00ff;
						// 与操作取命令
						gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
						ImageView closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv1);
						closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
						TextView gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv1);
						gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
						//云联动场景设置2初始化
						gsmInitControlCmdTmp = controlCmd >> 2;
						// 与操作取命令
						gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
						closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv2);
						closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
						gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv2);
						gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
						//云联动场景设置3初始化
						gsmInitControlCmdTmp = controlCmd >> 4;
						// 与操作取命令
						gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
						closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv3);
						closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
						gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv3);
						gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
						//云联动场景设置4初始化
						gsmInitControlCmdTmp = controlCmd >> 6;
						// 与操作取命令
						gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
						closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv4);
						closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
						gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv4);
						gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
						// Rows 21–24 are only redrawn for type 76, the same condition under which
						// initObject drew them.
						if(gsmDeviceType == 76){
							//云联动场景设置21初始化
							gsmInitControlCmdTmp = controlCmd2;
							// 与操作取命令
							gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
							closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv21);
							closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
							gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv21);
							gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
							//云联动场景设置22初始化
							gsmInitControlCmdTmp = controlCmd2 >> 2;
							// 与操作取命令
							gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
							closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv22);
							closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
							gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv22);
							gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
							//云联动场景设置23初始化
							gsmInitControlCmdTmp = controlCmd2 >> 4;
							// 与操作取命令
							gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
							closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv23);
							closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
							gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv23);
							gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
							//云联动场景设置24初始化
							gsmInitControlCmdTmp = controlCmd2 >> 6;
							// 与操作取命令
							gsmInitControlCmdTmp = gsmInitControlCmdTmp & 0x03;
							closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv24);
							closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmInitControlCmdTmp,gsmDeviceType)));
							gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv24);
							gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmInitControlCmdTmp,gsmDeviceType));
						}
						// The scene is taken from the global cloud list at position_tmp, and its
						// number becomes cloudSceneNo, which addCrontab later writes as the cmd
						// field and uses to look the name up again.
						currentScene = Constat.curUserCloudScenesSum.get(position_tmp);
						deviceName = currentScene.getSceneName();
						cloudSceneNo =currentScene.getSceneNo();
						crontab_device_select_btn.setText(deviceName);
					} else {
						// Device rows also return to local mode; the list index subtracts both the
						// local and the cloud scene counts from the position.
						cloudSceneNo = 0;
						cloudsceneBit = false;
						currentDeviceInfo = deviceInfos_list.get(position_tmp- Constat.curUserCloudScenesSum.size());
						deviceName = currentDeviceInfo.getDeviceName();
						crontab_device_select_btn.setText(deviceName);
					}
				}

				// Runs after every row click, whichever branch was taken.
				disPopup(devicePopup);

			}
		});

		// Popup size comes from screen metrics with integer division. The width is
		// SCREEN_WIDTH*350/640, so 1080 gives 590. The height is NoStatusScreenHeight*476/1088, so
		// 1088 gives 476.
		devicePopup = new PopupWindow(deviceView, 
				                      ScreenPixel.SCREEN_WIDTH * 350 / 640,
									  (Constat.NoStatusScreenHeight * 476) / 1088);
		
		System.gc();
	}

	// 添加电压定时联动，并发送命令到服务器
	private void addCrontab() {

		// The guards run in order: test mode, login mode 1, then a request still in flight. Each
		// returns before any field of crontab changes, so a refused press leaves the previous
		// entity untouched.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		
		// 判断当前帐号权限
		if(MinaService.CURRENTLOGINMODE == 1){
			// Login mode 1 gets the no-permission toast and nothing is sent.
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// A showing progress popup means an earlier request is still waiting for its reply or
		// timeout; a second send would reuse the same crontab entity, so this press is only logged
		// and dropped.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				// 正在等待上一次操作的结果，拒绝本次创建
				Log.d(TAG,"\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
				return;
			}
		}

		
		String inputValue;
		// Empty text gets the value-required toast and stops; the null branch below gives the same
		// result.
		inputValue = tempvalue_setting_et.getText().toString();

		if (inputValue != null) {
			if (inputValue.equals("")) {
				Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
				ToastUtil.showToast(context, R.string.gsmDeviveVoltageControlBeNull);
				return;
			}
		} else {
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveVoltageControlBeNull);
			return;
		}

		// Parsed as a decimal integer; anything above 380 gets the out-of-range toast, and values
		// up to 380 go on.
		int SetValue = Integer.valueOf(inputValue);
		if (SetValue > 380) {
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlValueError);
			return;
		}

		// 创建时计算出其中一个空定时联动编号，若是没有空定时联动编号，则不用创建
		int shineNo = Tools.getAvailableSunshineIndex(crontabDao.selAllSunshineCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
		// 编号超过116时不能再创建
		if (shineNo > 116) {
			// The free rule number comes from Tools.getAvailableSunshineIndex over the numbers
			// already stored for this MAC. A result above 116 means no slot is left, so the
			// reached-maximum toast is shown and nothing is sent.
			ToastUtil.showToast(context,R.string.gsmDeviveVoltageCtlSetReachMaxValue);
			return;
		}

		// The reserved field carries the device type read in onCreate.
		crontab.setReserved(gsmDeviceType);
		
		int powerstateTmp = 0;

		// In cloud mode the cmd field holds the cloud scene number instead of channel bits; in
		// both modes the data field holds controlCmd2.
		if (this.cloudsceneBit) {
			crontab.setCmd(cloudSceneNo);
		} else {
			crontab.setCmd(controlCmd);
		}

		crontab.setData(controlCmd2);

		if (this.cloudsceneBit) {
			// The name is resolved again from the global cloud list by scene number, taking the
			// first match. If no entry has that number, the name falls back to "unknown".
			boolean isFindBit = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo()== cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					isFindBit = true;
					break;
				}
			}

			if (!isFindBit) {
				crontab.setName("unknown");
			}

			crontab.setDeviceType(153);
		} else {
			// Local mode uses the fixed name "gsm" and entity device type 7.
			crontab.setName("gsm");
			crontab.setDeviceType(7);
		}

		// The rule number is the free slot found above; the date fields are zero.
		crontab.setCrontabNo(shineNo);
		crontab.setYear(0);
		crontab.setMonth(0);
		crontab.setDay(0);
		
		// The voltage threshold is stored in the hour field, so input 220 stores hour 220.
		crontab.setHour(SetValue);
		
		// The minute field packs flags: 0x80 for higher-than and 0x10 for push. Higher-than with
		// push gives 0x80 | 0x10 = 0x90 (144). Lower-than without push gives 0 & 0xef = 0. The &
		// 0xef only clears 0x10 and leaves the direction bit as chosen.
		if(this.tempLowerSetBit == false){
			//电压大于
			powerstateTmp = 0x80;
		}else{
			//电压小于
			powerstateTmp = 0; 
			
		}
		
		if(this.pushmsgopensettingBit == true){
			powerstateTmp = powerstateTmp | 0x10;  //选择了开启推送功能
		}else{
			powerstateTmp = powerstateTmp & 0xef;  //不开启推送功能
		}
	
		// Second and week are zero; only hour and minute carry the rule's content.
		crontab.setMinute(powerstateTmp);
		crontab.setSecond(0);
		crontab.setWeek(0);
		// 显示进度弹出框，超时后提示失败
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());

		// Builds the request from the device MAC, 0, the filled crontab, the table name "crontab"
		// and the device type; on UnsupportedEncodingException only the stack trace is printed.
		TableManage tm = new TableManage();
		try {
			cmd = tm.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											0, crontab, "crontab",
											          Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Any pending timeout is removed before a new 7000 ms one is armed, so at most one timeout
		// message is queued; the receiver removes it when a matching reply arrives.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000L);

		// A nonzero result from MinaService.send triggers one resend of the same bytes; the second
		// result is not checked, and the timeout still covers both attempts.
		int sendResult = MinaService.send(cmd);
		// 发送失败时重发一次
		if (sendResult != 0) {
			MinaService.send(cmd);
		}

	}

	// 隐藏pop
	private void disPopup(PopupWindow popupWindow) {
		// Dismisses only a popup that exists and is showing, so it can be called for the device
		// popup whether or not it is currently open.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	// 显示pop
	private void showPopup(PopupWindow popupWindow1, View parent) {
		// Touch, focus and background settings are applied on every call. The popup is then shown
		// centred on the parent's window only if it is not already showing and a parent was given.
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setTouchable(true);
		popupWindow1.setFocusable(true);
		popupWindow1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if (popupWindow1 != null && !popupWindow1.isShowing()) {
			if (parent != null) {
				popupWindow1.showAtLocation(parent, Gravity.CENTER, 0, 0);
			}
		}

	}

	// 添加设备按钮的点击事件处理
	public void crontabOnClick(View v) {
		// The arrow, the selection button and the icon all open the same device-selection popup,
		// anchored on the popup's own content view.
		switch (v.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, this.deviceView);
			break;

		}

	}
	
    // 电压高于设置
  	public void tempHigherSettingFun(View v) {
          	// Selects higher-than: clears tempLowerSetBit and swaps the two button backgrounds;
          	// addCrontab turns this into minute bit 0x80.
          	this.tempLowerSetBit = false;
    		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckvoltagelowerthen);
    		tempHigherSetBtn.setBackgroundResource(R.drawable.checkvoltagehigherthen);
  	}

	// 电压低于设置
	public void tempLowerSettingFun(View v) {

			// Selects lower-than: sets tempLowerSetBit so addCrontab leaves minute bit 0x80 clear,
			// and swaps the backgrounds the other way.
			this.tempLowerSetBit = true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckvoltagehigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkvoltagelowerthen);

	}

	// 云联控设备配置处理
	public void gsmCloudSetOnClickDeal(View v) {
		ImageView closeOpenIV = null;
		TextView gsmcloudscene_set_TV = null;
		int gsmControlCmdTmp;
		// Each case edits one two-bit channel field. It ANDs with a mask that zeros just that
		// field, ORs in the new state, then shifts and masks the field back out to redraw that
		// row's icon and label. The states are Close 0, Open 1, Dotmove 2 and Ignore 3. Example
		// for Open2 from 0xff: 0xff & 0xf3 = 0xf3, then | 0x04 gives 0xf7, and (0xf7 >> 2) & 0x03
		// = 1.
		switch (v.getId()) {
		// Channel 1 uses bits 0–1 with mask 0xfc; Open writes 1, so 0xff becomes 0xfd and the row
		// reads state 1.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd &= 0xfc;// 11111100
			controlCmd |= 0x01;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv1);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Close needs no OR, because a zeroed field already is state 0.
		case R.id.gsmcloudscene_set_Close1:
			controlCmd = controlCmd & 0xfc;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv1);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Dotmove writes 2 into bits 0–1: 0xff & 0xfc = 0xfc, | 0x02 = 0xfe, and 0xfe & 0x03 = 2.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd &= 0xfc;// 11111100
			// 赋值操作
			controlCmd |= 0x02;// 00000010
			// 与操作取命令
			gsmControlCmdTmp = controlCmd & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv1);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Ignore writes 3, the same state every field has after start-up or a cloud scene pick.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd &= 0xfc;// 11111100
			// 赋值操作
			controlCmd |= 0x03;// 00000011
			// 与操作取命令
			gsmControlCmdTmp = controlCmd & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv1);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channel 2 uses bits 2–3 with mask 0xf3; the written values are the state shifted left by
		// 2 (0x04, 0x08, 0x0c).
		case R.id.gsmcloudscene_set_Open2:
			controlCmd &= 0xf3;// 11110011
			controlCmd |= 0x04;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv2);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd &= 0xf3;// 11110011
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv2);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd &= 0xf3;// 11110011
			// 赋值操作
			controlCmd |= 0x08;// 00001000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv2);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd &= 0xf3;// 11110011
			// 赋值操作
			controlCmd |= 0x0c;// 00001100
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv2);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channel 3 uses bits 4–5 with mask 0xcf, writing 0x10, 0x20 or 0x30; for example Dotmove3
		// from 0xff gives 0xef, and (0xef >> 4) & 0x03 = 2.
		case R.id.gsmcloudscene_set_Open3:
			controlCmd &= 0xcf;// 11001111
			controlCmd |= 0x10;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv3);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd &= 0xcf;// 11001111
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv3);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd &= 0xcf;// 11001111
			// 赋值操作
			controlCmd |= 0x20;// 00100000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv3);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd &= 0xcf;// 11001111
			// 赋值操作
			controlCmd |= 0x30;// 00110000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv3);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channel 4 uses the top bits 6–7 with mask 0x3f, writing 0x40, 0x80 or 0xc0; for example
		// Open4 from 0xff gives 0x7f, and 0x7f >> 6 = 1.
		case R.id.gsmcloudscene_set_Open4:
			controlCmd &= 0x3f;// 00111111
			controlCmd |= 0x40;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv4);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd &= 0x3f;// 00111111
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv4);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd &= 0x3f;// 00111111
			// 赋值操作
			controlCmd |= 0x80;// 10000000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv4);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd &= 0x3f;// 00111111
			// 赋值操作
			controlCmd |= 0xc0;// 11000000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv4);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channels 21–24 use the same four field positions and masks, but in controlCmd2, which
		// addCrontab sends as the crontab data field.
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = controlCmd2 & 0xfc;
			controlCmd2 |= 0x01;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv21);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = controlCmd2 & 0xfc;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv21);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 &= 0xfc;// 11111100
			// 赋值操作
			controlCmd2 |= 0x02;// 00000010
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv21);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 &= 0xfc;// 11111100
			// 赋值操作
			controlCmd2 |= 0x03;// 00000011
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv21);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channel 22 uses bits 2–3 of controlCmd2 with mask 0xf3, like channel 2.
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = controlCmd2 & 0xf3;
			controlCmd2 |= 0x04;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv22);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 &= 0xf3;// 11110011
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv22);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 &= 0xf3;// 11110011
			// 赋值操作
			controlCmd2 |= 0x08;// 00001000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv22);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 &= 0xf3;// 11110011
			// 赋值操作
			controlCmd2 |= 0x0c;// 00001100
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 2;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv22);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channel 23 uses bits 4–5 of controlCmd2 with mask 0xcf, like channel 3.
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = controlCmd2 & 0xcf;
			controlCmd2 |= 0x10;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv23);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 &= 0xcf;// 11001111
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv23);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 &= 0xcf;// 11001111
			// 赋值操作
			controlCmd2 |= 0x20;// 00100000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv23);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 &= 0xcf;// 11001111
			// 赋值操作
			controlCmd2 |= 0x30;// 00110000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 4;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv23);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		// Channel 24 uses bits 6–7 of controlCmd2 with mask 0x3f, like channel 4.
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = controlCmd2 & 0x3f;
			controlCmd2 |= 0x40;
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv24);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 &= 0x3f;// 00111111
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv24);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 &= 0x3f;// 00111111
			// 赋值操作
			controlCmd2 |= 0x80;// 10000000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv24);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 &= 0x3f;// 00111111
			// 赋值操作
			controlCmd2 |= 0xc0;// 11000000
			// 与操作取命令
			gsmControlCmdTmp = controlCmd2 >> 6;
			gsmControlCmdTmp = gsmControlCmdTmp & 0x03;
			closeOpenIV = (ImageView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Iv24);
			closeOpenIV.setImageDrawable(VoltageAddActivity.this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlCmdTmp,gsmDeviceType)));
			gsmcloudscene_set_TV = (TextView) VoltageAddActivity.this.findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_TV.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(VoltageAddActivity.this.context, gsmControlCmdTmp,gsmDeviceType));
			break;
		}
	}

	// 为banner的back，add提供监听器
	private BannerOnClick bannerOnClick;

	/**
	 * Handles back, add and the push toggle by view id; back and add are wired for every type, the
	 * push button only for type 103.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 添加设备返回键被点击
			case R.id.banner_back_bt:
				// Leaves without sending; nothing built so far is stored.
				finish();
				break;
			// 添加定时联动被点击
			case R.id.banner_add_ib:
				// Starts the validate-build-send sequence; the result arrives later through the
				// receiver or the timeout.
				addCrontab();
				break;
			// Flips pushmsgopensettingBit and swaps the icon to match. The type-103 check is the
			// same condition under which pushmsg_btn was looked up, so the field is set whenever
			// this branch changes it.
			case R.id.pushmsgsetting_btn:
				if(gsmDeviceType == 103){
					if(pushmsgopensettingBit == true){
						//之前是开着的，现在要关闭它
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}else{
						//之前是关着的，现在要打开它
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			}
		}

	}

	// 发送命令超时的提示需要用到
	private Handler handler = new Handler() {
		// Handles only message 17, the timeout armed by addCrontab. When it fires, no matching
		// reply came within 7000 ms, so the progress popup is hidden, which allows a new add, and
		// a failure toast is shown. Nothing is written to the database.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 超时提示
			case 17:

				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Clears any other copy of the timeout still queued.
				handler.removeMessages(17);

				// 超时后隐藏模拟进度条弹框
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.operation_faild);
				break;

			}
		}

	};

	/**
	 * Receives the reply broadcasts registered in onCreate and acts only on frames with flag 255
	 * that pass every length and marker check below; anything else returns early and leaves the
	 * timeout running.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {

		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			
			// A broadcast without the "flag" extra reads as -1 and is ignored.
			int cmdIndex = intent.getIntExtra("flag", -1);
			// 取出的是除去校验的数据包
			buf2 = intent.getByteArrayExtra("receData");

			// 加载数据
			if (cmdIndex == 255) {
				// The frame must be non-null, carry 'm' and 'h' at bytes 4 and 5, and be at least
				// 24 bytes long before its length field is read.
				if (buf2 == null) {
					return;
				}
				int orginLength = buf2.length;

				char h = (char) (buf2[4] & 0xff);
				char l = (char) (buf2[5] & 0xff);
				if (h != 'm') {
					return;
				}
				if (l != 'h') {
					return;
				}

				if (orginLength < 24) {
					return;
				}

				// The payload length is a big-endian value in bytes 20–21, and the payload starts
				// at byte 22, so the frame must hold at least length + 22 bytes. Example: bytes
				// 0x00 and 0x0a give 10, needing at least 32 bytes.
				int payLoadLength = (buf2[20] & 0xFF) * 256 + (buf2[21] & 0xFF);

				if (orginLength < payLoadLength + 22) {
					return;
				}
				// 取出的是除去原包头的有效数据包
				byte[] reedatabuf2 = new byte[4 + payLoadLength];
				// 从原 数据包中复制数据
				char[] hdcharbuf = { 'h', 'd' };
				// The rebuilt buffer starts with 'h','d' and a big-endian total length of 4 +
				// payload, followed by the payload. For a 10-byte payload the total is 14, written
				// as 0x00 and 0x0e.
				reedatabuf2[0] = (byte) hdcharbuf[0];
				reedatabuf2[1] = (byte) hdcharbuf[1];

				reedatabuf2[2] = (byte) ((4 + payLoadLength) / 256);
				reedatabuf2[3] = (byte) ((4 + payLoadLength) % 256);
				// Copies exactly payloadLength bytes from offset 22 into the buffer after its
				// 4-byte header.
				System.arraycopy(buf2, 22, reedatabuf2, 4, reedatabuf2.length - 4);
				// The first two payload bytes must be 'w' and 't'; other replies return here
				// without cancelling the timeout.
				char h1 = (char) (reedatabuf2[4] & 0xff);
				char l1 = (char) (reedatabuf2[5] & 0xff);

				if (h1 != 'w') {
					return;
				}

				if (l1 != 't') {
					return;
				}

				// Cancelled only after all checks pass, so an unrelated broadcast cannot suppress
				// the timeout.
				handler.removeMessages(17);// 收到服务器发送的信息，所以取消超时返回的消息
				
				// The status is payload byte 3, that is buf2[25]; zero means success.
				int state = (int) (reedatabuf2[7] & 0xff);
				Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + state + "]");

				// On success the same crontab entity that was sent is stored through insCrontab,
				// the popup is hidden and the activity finishes. Any other status hides the popup,
				// shows failure and keeps the screen open, so the user can change the input and
				// press add again.
				if (state == 0) {
					// 创建联动标表
					crontabDao.insCrontab(crontab);

					PopupWindowUtil.disPopup(popupWindow);

					ToastUtil.showToast(context, R.string.operation_success);

					// finish leads to onDestroy, which unregisters this receiver.
					finish();
				} else {
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			}

		}

	}

}
