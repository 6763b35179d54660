/*
 * Builds one threshold rule as a Crontab for the currently selected device, sends it to the device
 * through MinaService, and saves it with CrontabDao only after a success reply. onCreate reads the
 * device type and calls initObject, which wires the views, seeds one local scene entry and the
 * selection popup, and creates the reply receiver. Click handlers edit shared fields: two packed
 * channel bytes, the higher/lower flag, the push flag and the scene or cloud-scene choice.
 * addCrontab checks the entered value, packs these into the shared crontab, shows a progress
 * popup, arms a 7-second timeout message and sends on a worker thread. HumidityAddReceiver parses
 * the reply, cancels the timeout and, on result 0, inserts the rule and closes the screen.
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
 * Screen state lives in instance fields that the click handlers write and addCrontab reads. The
 * crontab object is filled on the UI thread, serialized on a worker thread and later inserted by
 * the receiver. While a send is pending it is not refilled, because addCrontab returns early
 * whenever the progress popup is still showing.
 */
public class Co2AddActivity extends Activity {
	/**
	 * Tag for every Log call in this class.
	 */
	private String TAG = "Co2AddActivity";
	// 全局Context
	private Context context;
	// 广播接收器
	private HumidityAddReceiver humidityAddReceiver;
	// 定时命令
	private Crontab crontab;
	// 数据库操作类
	private CrontabDao crontabDao;
	// 发送给Mina的命令
	private byte[] cmd;
	// 界面控件定义
	private Button banner_back_bt;
	/**
	 * Banner add button; its click reaches addCrontab through BannerOnClick.
	 */
	private Button banner_add_ib;
	// 绑定监听器
	private BannerOnClick bannerOnClick;
	// 一个弹出窗口类
	private PopupWindow popupWindow;
	// 设备
	private List<DeviceInfo> deviceInfos_list;
	// 云场景
	private List<Scene> scene_list;
	// 标题
	private TextView banner_title_tv;
		
	// 消息推送设置
	private ImageButton pushmsg_btn;
	// 下面是添加定时事件
	private View deviceView;
	// 设备
	private PopupWindow devicePopup;
	// ListView
	private ListView cront_device_selcet_lv;
	// 自定义设备视选择配器
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	// 设备或场景选择按钮
	private TextView crontab_device_select_btn;
	// 当前场景
	private Scene currentScene;
	//当前设备
	private DeviceInfo currentDeviceInfo;

	// 选择的场景或设备名称
	private String deviceName = null;
	// 云场景编号
	private int cloudSceneNo = 0;
	/**
	 * onCreate overwrites this with the selected device's type before anything reads it.
	 * initObject branches on the values 76 and 94, and addCrontab branches on 124.
	 */
	private int gsmDeviceType = 75;
	// 当前选择是否为云场景
	private boolean cloudsceneBit = false;
	// 当前选择是否为低于设定值
	private boolean tempLowerSetBit = false;
    //第1-4路控制命令
	private int controlCmd = 0xff;
	//第21-24路控制命令
	private int controlCmd2 = 0xff;
	// 报警消息推送是否打开设置
	private boolean pushmsgopensettingBit = false;
	//自定义按键编号放在定时命令中
	private int customDefineButtonIndex = 0;
	//自定义按键是否被选中
	private boolean customDefineButtonBit = false;
	//传感器Index号放在定时命令中
	private int relaySensorIndex = 0;
	//传感器类型
	private int relaySensorType = 0x02;
	//是否选择的传感器进行定时
	private boolean relaySensorBit = false;
	
	//GSM设备数值
	private EditText tempvalue_setting_et;
	//等于或高于
	private Button tempHigherSetBtn;
	//等于或低于
	private Button tempLowerSetBtn;
	
	/**
	 * Sends the user to LoginActivity when the application service flag is down. Otherwise it
	 * reads the device type before inflating the layout, because initObject and every later branch
	 * depend on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(!Constat.startApplicationServiceBit){                 //应用退出后，此值为false，需要重启进程
			Intent backLogin = new Intent(getApplication(), LoginActivity.class);
			startActivity(backLogin);
			finish();
			// super.onCreate must still run on the early-exit path, because an Activity whose
			// onCreate skips it fails with SuperNotCalledException.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Constat.currentSelWifiDeviceIndex picks the device out of the global list. The same
		// lookup is repeated below for the MAC address and the channel names.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		setContentView(R.layout.co2ctlsetting94);
		// initObject must run before registration because it creates humidityAddReceiver and sets
		// context; registering earlier would pass nulls.
		initObject();
		// 注册广播接收器
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.CO2ADD_ACTION);
	}

	// 当Activtiy切入前台时调用
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the application-wide activity flag to 57 each time the screen returns to the
		// foreground.
		ZalletorApplication.getInstance().setActivityFlag(57);
		// Only a hint to the runtime; nothing here waits on its effect.
		System.gc();
	}

	// 当该Activity销毁时调用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		if (humidityAddReceiver != null) {
			// The null check covers the early-exit path of onCreate, where initObject never ran
			// and no receiver was created or registered.
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	// 处理命令超时
	private Handler handler = new Handler() {

		// Only message 17 is handled. It is the send timeout that addCrontab posts 7 seconds ahead
		// and that HumidityAddReceiver removes when a wt reply arrives, so this branch runs only
		// when no such reply came in time.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 17) { // 操作超时
				Log.e(TAG,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Drops any other queued copy of 17, so one timeout yields one failure toast.
				handler.removeMessages(17);
				// Dismissing the progress popup clears the in-progress state, so the next tap on
				// add is accepted again.
				PopupWindowUtil.disPopup(popupWindow);
				// 操作失败
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	// 初始化对象及变量
	private void initObject() {
		// context is this Activity. It is assigned here rather than at construction, so anything
		// that uses it must run after initObject.
		context = Co2AddActivity.this;

		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// 报警消息推送按钮
		pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		//如果是wifi94的GSM控制器，才有这个设置按钮
		if(gsmDeviceType == 94){
			// The push toggle is made visible only for type 94; its click listener is likewise
			// attached only for 94, further down.
			pushmsg_btn.setVisibility(View.VISIBLE);
		}
			
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String title_str = context.getResources().getString(
				R.string.gsmDeviveAddCO2Control);
		banner_title_tv.setText(title_str);
		
		tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
		//设置值监听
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
		// The Done key only closes the keyboard; the field is read when addCrontab runs, not on
		// each edit.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// For type 76 the eight-channel container gets the full screen width and a height scaled
		// by 1080/1088 of the usable height. For example, 1800 * 1080 / 1088 gives 1786 in integer
		// arithmetic.
		if(gsmDeviceType == 76){
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout mScrollViewEightChannelLinearLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			mScrollViewEightChannelLinearLayout.setLayoutParams(layoutParam);
		}
		// controlCmd packs four 2-bit channel states: bits 0-1 for channel 1, 2-3 for channel 2,
		// 4-5 for channel 3 and 6-7 for channel 4. Starting from 0xff, every field is 3, the value
		// the Ignore buttons write, so all four rows first show that state.
		int channelControlState1 = controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState1, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState1, gsmDeviceType));
        // In Java, >> binds tighter than &, so this shifts first: 0xff >> 2 is 0x3f, and & 0x03
        // leaves 3.
        int channelControlState2 = controlCmd>>2&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState2, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState2, gsmDeviceType));
        int channelControlState3 = controlCmd>>4&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState3, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState3, gsmDeviceType));
        int channelControlState4 = controlCmd>>6&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState4, gsmDeviceType)));
        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState4, gsmDeviceType));
        
        // controlCmd2 uses the same 2-bit layout for channels 21-24 and is drawn only for type 76.
        // addCrontab still writes it to the crontab's data field for every type.
        if(gsmDeviceType == 76){
    		int channelControlState21 = controlCmd2&0x03;
    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState21, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState21, gsmDeviceType));
            int channelControlState22 = controlCmd2>>2&0x03;
    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState22, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState22, gsmDeviceType));
            int channelControlState23 = controlCmd2>>4&0x03;
    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState23, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState23, gsmDeviceType));
            int channelControlState24 = controlCmd2>>6&0x03;
    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState24, gsmDeviceType)));
            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState24, gsmDeviceType));
        }
               			
		// 添加监听器
		bannerOnClick = new BannerOnClick();
		// One BannerOnClick instance serves back, add and the push toggle, and dispatches on the
		// view id.
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		//只有wifi94的GSM控制器可以进行GSM消息推送设置
		if(gsmDeviceType == 94){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
				
		// 添加广播接受
		humidityAddReceiver = new HumidityAddReceiver();
		// 创建定时操作对象
		crontabDao = new CrontabDao(context);

		// 初始化定时事件
		crontab = new Crontab();
		// 设备mac地址
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
		// 获取设备列表
		deviceInfos_list = new ArrayList<DeviceInfo>();
		//添加场景
		scene_list = new ArrayList<Scene>();
		// 场景列表
		// 第1个是本地场景
		Scene newScene = new Scene();
		// scene_list holds exactly this one local entry. In the selection list, position 0 is
		// therefore the local scene, the cloud scenes follow, and devices come last.
		newScene.setSceneNo(1);// default scene
		newScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		newScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		newScene.setBak(0);
		newScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(newScene);

		// 当前设备，点名要是gsm才可以。
		currentDeviceInfo = new DeviceInfo();
		// Default device entry, filled with fixed values and the selected device's MAC; picking a
		// device from the popup replaces it.
		currentDeviceInfo.setDeviceInfoNo(38);// 模拟设备
		currentDeviceInfo.setDeviceName("gsm");
		currentDeviceInfo.setDeviceType(4);
		currentDeviceInfo.setRoomNo(2); // 默认房间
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
		// 设备mac地址
		currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// 设置默认选择设备
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
							
		// 添加场景或设备操作
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);

		// 添加定时事件，选择设备或云场景
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter receives three lists in display order: local scenes, the global cloud
		// scenes, then deviceInfos_list, which initObject leaves empty.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Maps the position by subtracting each list's size in turn. With one local
					// scene and three cloud scenes, position 0 is the local scene, positions 1-3
					// are cloud scenes 0-2, and position 4 onward indexes deviceInfos_list.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 场景定时
						int sceneNum = scene_list.size();
						// A local scene clears the cloud-scene choice, so addCrontab sends
						// controlCmd rather than a scene number.
						if (position < sceneNum) { // 选择场景
							// 获取场景名字
							cloudSceneNo = 0;
							cloudsceneBit = false;
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
								.size()) {// 选择云场景
							// Picking a cloud scene resets both channel bytes to 0xff and redraws
							// every row. Earlier channel choices are dropped, and all channels
							// show state 3 again.
							controlCmd = 0xff;
							controlCmd2 = 0xff;
							cloudsceneBit = true;
							int channelControlState1 = controlCmd&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState1, gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState1, gsmDeviceType));
					        int channelControlState2 = controlCmd>>2&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState2, gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState2, gsmDeviceType));
					        int channelControlState3 = controlCmd>>4&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState3, gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState3, gsmDeviceType));
					        int channelControlState4 = controlCmd>>6&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState4, gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState4, gsmDeviceType));
					        if(gsmDeviceType == 76){
					        	int channelControlState21 = controlCmd2&0x03;
					    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState21, gsmDeviceType)));
					            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState21, gsmDeviceType));
					            int channelControlState22 = controlCmd2>>2&0x03;
					    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState22, gsmDeviceType)));
					            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState22, gsmDeviceType));
					            int channelControlState23 = controlCmd2>>4&0x03;
					    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState23, gsmDeviceType)));
					            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState23, gsmDeviceType));
					            int channelControlState24 = controlCmd2>>6&0x03;
					    		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelControlState24, gsmDeviceType)));
					            ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channelControlState24, gsmDeviceType));
					        }
							//获取场景名字
							currentScene = Constat.curUserCloudScenesSum
									.get(position - scene_list.size());
							deviceName = currentScene.getSceneName();
							// The scene number is kept on its own because addCrontab sends it as
							// the command and looks the name up again by that number.
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						} else { // 选择设备
							// A device pick subtracts both preceding list sizes to index
							// deviceInfos_list, and clears the cloud-scene choice.
							cloudSceneNo = 0;
							cloudsceneBit = false;
							currentDeviceInfo = deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
						}
						// The popup closes after every pick, whichever branch ran.
						disPopup(devicePopup);
					}
				});

		// 创建一个PopuWidow对象，第二个参数宽，第三个高
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640,
				Constat.NoStatusScreenHeight*476/1088);
		System.gc();
	}

	// 添加定时事件
	private void addCrontab() {
		// The guards run in order and each returns before crontab is touched: test mode, login
		// mode 1, a send still in progress, an empty value, a value over the limit, and no free
		// slot.
		if(Constat.nowIsStepIntoTestModeBit){ //如果现在是处于遥控器进入测试模式，将无法进行下面操作
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		// A login mode of 1 is refused with the no-permission toast; any other value proceeds.
		int currentLoginModeTemp = MinaService.CURRENTLOGINMODE;// 获取当前用户的登录模式
		if(currentLoginModeTemp == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		// 上一次操作尚未结束
		if (popupWindow != null && popupWindow.isShowing()) {
			// A showing progress popup means the previous send has been neither answered nor timed
			// out, so no second request starts.
			Log.d(TAG,
					"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		
		// An empty field stops here with the empty-value toast, before any parsing.
		String temperatureValueStr = tempvalue_setting_et.getText().toString();
		//先判断一下是否为空
		if((temperatureValueStr == null) || (temperatureValueStr.equals(""))){
			Log.d(TAG,
					"\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCO2ControlBeNull);
			return;
		}
		// Parsed as a decimal integer and later stored whole in the crontab's hour field.
		int temperatureValueTemp = Integer.valueOf(temperatureValueStr);
		// 0x2710 is 10000, so 10000 is accepted and 10001 is refused.
		if(temperatureValueTemp > 0x2710){    //10000 PPm是极限值了
			Log.d(TAG,
					"\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlValueError);
			return;
		}
		
		// 获取可用的定时序号(索引号)
		int aviableCrontabNo = 0;
		// Type 124 takes its slot from the record numbers for the sensor type and allows up to
		// 0x30 (48). Other types take it from all CO2 rule numbers for the device MAC and allow up
		// to 0x40 (64). A result above the limit is refused with the reached-maximum toast.
		if(gsmDeviceType == 124){
			aviableCrontabNo = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex>>8)&0xff));
			if(aviableCrontabNo > 0x30){     //传感器存储只有48个定时
				ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlSetReachMaxValue);
				return;
			}
		}else{
			// 获取可用的定时序号
			aviableCrontabNo = Tools.getAvailableCo2Index_Red(crontabDao.selAllCo2CrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
			if(aviableCrontabNo > 0x40){
				ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlSetReachMaxValue);
				return;
			}
		}
		// The low byte holds the free slot and the next byte the low byte of
		// currentSelSensorDeviceIndex, so slot 5 with sensor index 3 gives 0x0305. Slots above
		// 0x40 were already refused, so the two bytes cannot overlap.
		aviableCrontabNo = aviableCrontabNo | (((Constat.currentSelSensorDeviceIndex<<8)&0xff00));  //低8位为可用序号，高8位为当前传感器索引
		crontab.setReserved(gsmDeviceType);
		// Commands are chosen in priority order: relay sensor (type 124 only), then cloud scene
		// number, then custom button index, else the packed channel byte controlCmd. Each branch
		// clears the flags of the choices it overrides, so the minute bits packed below agree with
		// the command.
		if((gsmDeviceType == 124) && (relaySensorBit)){
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			crontab.setCmd(controlCmd);
			crontab.setDay(relaySensorIndex);
		}else{
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {// 如果为云场景，命令是场景编号
				crontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			}else if(customDefineButtonBit){   //自定义按钮
				crontab.setCmd(customDefineButtonIndex);
			} 
			else { // 如果为电器设备、设备，那么命令为控制命令
				crontab.setCmd(controlCmd);
			}
			// Day is 0 for every rule outside the relay branch, which stores relaySensorIndex
			// there instead.
			crontab.setDay(0);
		}
		// controlCmd2, the byte for channels 21-24, is sent as data whichever command was chosen.
		crontab.setData(controlCmd2);
		// A cloud-scene rule is named after the scene whose number matches cloudSceneNo and gets
		// device type 0x9b. If the list no longer holds that scene, the name falls back to
		// unknown. Every other rule is named gsm with device type 9.
		if (cloudsceneBit) {// 如果是云场景，名字为当前场景名
			boolean hasCloudSceneBit = false;
			for(int jj = 0; jj < Constat.curUserCloudScenesSum.size(); jj++){
				if(Constat.curUserCloudScenesSum.get(jj).getSceneNo() == cloudSceneNo){
					crontab.setName(Constat.curUserCloudScenesSum.get(jj).getSceneName());
					hasCloudSceneBit = true;
					break;
				}
			}
			if(!hasCloudSceneBit){
				crontab.setName("unknown");
			}
			crontab.setDeviceType(0x9b);// 云场景
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(9);
		}
		crontab.setCrontabNo(aviableCrontabNo);
		// 设置年月日时分秒周
		crontab.setYear(0);
		// Year and month are always 0 here; the threshold goes into hour and the flags into
		// minute.
		crontab.setMonth(0);
		// Minute byte for type 124: bit 6 is push, bit 5 is set for higher, and bit 7 marks a
		// relay sensor with its type in the low bits; otherwise bit 0 marks a cloud scene or bit 1
		// a custom button. Example with push on, higher and a cloud scene: 0x40, then 0x60, then
		// 0x61.
		if(gsmDeviceType == 124){
			crontab.setHour(temperatureValueTemp);
			int minutes = 0;
			if(pushmsgopensettingBit){
				minutes = 0x40; //消息推送设置位
			}
			if(tempLowerSetBit){
				minutes &= 0xdf;
			}else{
				minutes |= 0x20;
			}
			// Clears the low nibble, so it holds only the selection bits ORed in next.
			minutes &= 0xf0;
			
			// Relay example: higher without push gives 0x20; adding 0x80 and a relaySensorType of
			// 0x02 gives 0xa2.
			if((gsmDeviceType == 124) && (relaySensorBit)){
				minutes |= 0x80;  //Bit7=1，表示选择的是自定义的传感器
				minutes |= relaySensorType;
			}else{
				minutes &= 0x7f;  //默认是非选择传感器
				if(cloudsceneBit){
					minutes |= 0x01;//场景
				}else if(customDefineButtonBit){
					minutes |= 0x02;               //自定义按钮是否被按下
				}
			}
			
			
			crontab.setMinute(minutes);
		}else{
			// Minute byte for other types: bit 7 is higher, bit 5 is custom button, bit 4 is push.
			// A scene choice has no bit here; only the command and the device type show it.
			// Example: higher with push gives 0x90, and lower with a custom button gives 0x20.
			crontab.setHour(temperatureValueTemp);
			int minutes = 0;
			if(!tempLowerSetBit){
				minutes = 0x80; //高于设定值时置分钟的最高位
			}
			// The explicit clear keeps bit 5 at 0 whenever no custom button is chosen.
			if(customDefineButtonBit){
				minutes |= 0x20;
			}else{
				minutes &= 0xdf;
			}
			
			if(pushmsgopensettingBit){
				minutes |= 0x10;               //消息推送打开
			}else{
				minutes &= 0xef;               //消息推送关闭
			}
			crontab.setMinute(minutes);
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

		// 显示进度条
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);

		// The progress popup shown just before is the in-progress marker checked at the top of
		// this method. It stays up until the reply or the timeout dismisses it.
		Log.d(TAG,
				"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());

		// 启用线程，向Mina发送
		new Thread() {

			// Serialization and sending run off the UI thread. The request bytes go into the
			// shared cmd field, built from the selected device's MAC, argument 0, the filled
			// crontab, the table name crontab and the device type.
			@Override
			public void run() {
				try {
						TableManage crontabManage = new TableManage();
						try {
							cmd = crontabManage
									.getTableManagementReq(
											Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
											crontab, "crontab",
											Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// 启动一个定时
						handler.removeMessages(17);
						// The Handler belongs to the UI thread, so the timeout runs there even
						// though it is posted from this thread. It is armed before sending, so
						// even an immediate reply finds message 17 queued to remove, and removing
						// first keeps at most one pending.
						handler.sendEmptyMessageDelayed(17, 7*1000);
						// 发送命令
						int tmp = MinaService.send(cmd);
						// A nonzero return from MinaService.send counts as failure, and the same
						// bytes are sent once more. The second result is not checked; the timeout
						// reports failure if no reply comes.
						if (tmp != 0) {
							MinaService.send(cmd);// 如果第一次没有发送成功，那么第二次发送
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}.start();
	}

	// 取消显示PopupWindow
	private void disPopup(PopupWindow popup) {
		// Accepts null or an already hidden popup, so it can be called after every list pick.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	// popupwindow 弹出显示
	private void showPopup(PopupWindow popup, View view) {
		// 设置点击弹出窗口外部区域消失
		popup.setOutsideTouchable(true);
		// Touch and focus settings are applied on every show. The background drawable is what lets
		// a PopupWindow react to outside touches on older Android releases.
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg)); // 设置背景图
		// Nothing happens if the popup is already visible, so repeated taps on the arrow, the text
		// or the icon open only one popup.
		if (popup != null && !popup.isShowing()) {
			if (view != null) {
				popup.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		}
	}

    /**
     * Three ids open the same selection popup; any other id does nothing.
     */
    public void crontabOnClick(View view){
    	switch(view.getId()){
    	case R.id.arrow_device:
    		showPopup(devicePopup, deviceView);
    		break;
    	case R.id.crontab_device_select_btn:
    		showPopup(devicePopup, deviceView);
    		break;
    	case R.id.icon_device:
    		showPopup(devicePopup, deviceView);
    		break;
    	default:
    	    break;
    	}
    }
    
    //设定等于或高于设定值
    public void tempHigherSettingFun(View v){
	    // Higher and lower exclude each other: each handler sets tempLowerSetBit and swaps both
	    // button backgrounds, and addCrontab reads only the flag.
	    tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
    }
    
    //设定等于或低于设定值
    public void tempLowerSettingFun(View v){
    	// A true tempLowerSetBit leaves the higher bit cleared in both minute layouts that
    	// addCrontab builds.
    	tempLowerSetBit = true;
    	tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
    }		
	
	/**
	 * Each button clears its channel's two bits with a mask, then ORs in the new state: Close 0,
	 * Open 1, Dotmove 2, Ignore 3, at shift 0, 2, 4 or 6. For example, from 0xff, Open2 gives 0xff
	 * & 0xf3 = 0xf3, then 0xf3 | 0x04 = 0xf7, and (0xf7 >> 2) & 3 = 1. Only the changed channel's
	 * image and label are redrawn.
	 */
	public void gsmCloudSetOnClickDeal(View view){
		switch ((view.getId())) {
		case R.id.gsmcloudscene_set_Close1:
			// Mask 0xfc clears bits 0-1; Close needs no OR because its state is 0.
			controlCmd &= 0xfc;
			int channel1ControlState = controlCmd&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channel1ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			// Mask 0xf3 clears bits 2-3 for channel 2.
			controlCmd &= 0xf3;
			int channel2ControlState = (controlCmd>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channel2ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			// Mask 0xcf clears bits 4-5 for channel 3.
			controlCmd &= 0xcf;
			int channel3ControlState = (controlCmd>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channel3ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			// Mask 0x3f clears bits 6-7 for channel 4.
			controlCmd &= 0x3f;
			int channel4ControlState = (controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channel4ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open1:
			controlCmd &= 0xfc;
			// Open writes 01 into the field: 0x01 here, and 0x04, 0x10 and 0x40 for channels 2-4.
			controlCmd |= 0x01;
			int channel1ControlState2 = controlCmd&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channel1ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd &= 0xf3;
			controlCmd |= 0x04;
			int channel2ControlState2 = (controlCmd>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channel2ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd &= 0xcf;
			controlCmd |= 0x10;
			int channel3ControlState2 = (controlCmd>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channel3ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd &= 0x3f;
			controlCmd |= 0x40;
			int channel4ControlState2 = (controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channel4ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd &= 0xfc;
			// Dotmove writes 10 into the field: 0x02, 0x08, 0x20 and 0x80 by channel.
			controlCmd |= 0x02;
			int channel1ControlState3 = controlCmd&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channel1ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd &= 0xf3;
			controlCmd |= 0x08;
			int channel2ControlState3 = (controlCmd>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channel2ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd &= 0xcf;
			controlCmd |= 0x20;
			int channel3ControlState3 = (controlCmd>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channel3ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd &= 0x3f;
			controlCmd |= 0x80;
			int channel4ControlState3 = (controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channel4ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd &= 0xfc;
			// Ignore writes 11 into the field: 0x03, 0x0c, 0x30 and 0xc0, the state every field
			// has at 0xff.
			controlCmd |= 0x03;
			int channel1ControlState4 = controlCmd&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channel1ControlState4, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd &= 0xf3;
			controlCmd |= 0x0c;
			int channel2ControlState4 = (controlCmd>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channel2ControlState4, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd &= 0xcf;
			controlCmd |= 0x30;
			int channel3ControlState4 = (controlCmd>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channel3ControlState4, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd &= 0x3f;
			controlCmd |= 0xc0;
			int channel4ControlState4 = (controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channel4ControlState4, gsmDeviceType));
			break;
        //第21-24路
		case R.id.gsmcloudscene_set_Close21:
			// Channels 21-24 repeat the same masks and values on controlCmd2, which addCrontab
			// sends as the crontab's data field.
			controlCmd2 &= 0xfc;
			int channel21ControlState = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel21ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channel21ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 &= 0xf3;
			int channel22ControlState = (controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel22ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channel22ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 &= 0xcf;
			int channel23ControlState = (controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel23ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channel23ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 &= 0x3f;
			int channel24ControlState = (controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel24ControlState, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channel24ControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			// Open21 writes 01 into bits 0-1 of controlCmd2; Open22 to Open24 use 0x04, 0x10 and
			// 0x40.
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x01;
			int channel21ControlState2 = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel21ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channel21ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x04;
			int channel22ControlState2 = (controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel22ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channel22ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x10;
			int channel23ControlState2 = (controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel23ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channel23ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0x40;
			int channel24ControlState2 = (controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel24ControlState2, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channel24ControlState2, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			// Dotmove21 writes 10 into bits 0-1 of controlCmd2; the next three use 0x08, 0x20 and
			// 0x80.
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x02;
			int channel21ControlState3 = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel21ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channel21ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x08;
			int channel22ControlState3 = (controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel22ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channel22ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x20;
			int channel23ControlState3 = (controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel23ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channel23ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0x80;
			int channel24ControlState3 = (controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel24ControlState3, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channel24ControlState3, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			// Ignore21 writes 11 into bits 0-1 of controlCmd2; the next three use 0x0c, 0x30 and
			// 0xc0.
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x03;
			int channel21ControlState4 = controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel21ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channel21ControlState4, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x0c;
			int channel22ControlState4 = (controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel22ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channel22ControlState4, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x30;
			int channel23ControlState4 = (controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel23ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channel23ControlState4, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0xc0;
			int channel24ControlState4 = (controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel24ControlState4, gsmDeviceType)));
	        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channel24ControlState4, gsmDeviceType));
			break;
	    default:
	        break;
		}	
	}
	// 自定义返回和添加按钮点击事件类
	private class BannerOnClick implements View.OnClickListener {

		/**
		 * Dispatches on the view id; any other id falls through with no action, since the switch
		 * has no default.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// addCrontab returns early on any failed guard, so taps while a send is pending change
			// nothing.
			case R.id.banner_add_ib: // 添加定时
				addCrontab();
				break;
			case R.id.banner_back_bt: // 返回
				// Back finishes the screen without sending. onDestroy then unregisters the
				// receiver, so a reply arriving after that is not handled here.
				finish();
				break;
			case R.id.pushmsgsetting_btn:  //GSM消息推送设置
				// Repeats the type check used when the listener was attached, so only type 94
				// flips pushmsgopensettingBit. The flag feeds bit 4 or bit 6 of the minute byte,
				// depending on the type branch in addCrontab.
				if(gsmDeviceType == 94){
					if(pushmsgopensettingBit){
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}else{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			}
		}
	}

	// 处理添加结果
	private class HumidityAddReceiver extends BroadcastReceiver {

		/**
		 * Holds the last received payload and is reassigned on every broadcast.
		 */
		private byte[] receivedData;

		/**
		 * Accepts only broadcasts with flag 0xff that carry receData. The outer frame must be an
		 * mh packet of at least 24 bytes whose big-endian length at bytes 20-21 fits after the
		 * 22-byte header. The inner packet is rebuilt with an hd header and its own length, then
		 * checked for the wt marker before the result byte is read.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// 获取通知类别
			int flag = intent.getIntExtra("flag", -1);
			receivedData = intent.getByteArrayExtra("receData");
			if (flag == 0xff && receivedData != null) {
				// 获取mina发送过来的数据内容
				int len = receivedData.length;
				// Bytes 4 and 5 of the frame hold the two-letter packet kind.
				char ch1 = (char) (receivedData[4] & 0xff);
				char ch2 = (char) (receivedData[5] & 0xff);
				if (ch1 == 'm' && ch2 == 'h' && len >= 24) {// 包类别判断
					// 原始表数据长度
					int dataLen = (receivedData[20] & 0xff) * 256
							+ (receivedData[21] & 0xff);
					// 数据内容
					if (len >= 22 + dataLen) {
						// 获取返回表类型
						int packetLen = 4 + dataLen;
						// Example: length bytes 0x00 0x10 give a dataLen of 16, so packetLen is 20
						// and the copy moves receivedData[22..37] into dataTemp[4..19].
						byte[] dataTemp = new byte[packetLen];
						char[] packetFlagTemp = "hd".toCharArray();
						dataTemp[0] = (byte) packetFlagTemp[0];
						dataTemp[1] = (byte) packetFlagTemp[1];
						// The length is written big-endian as packetLen / 256 and packetLen % 256,
						// so 20 gives 0x00 and 0x14.
						dataTemp[2] = (byte) (packetLen / 256);
						dataTemp[3] = (byte) (packetLen % 256);
						System.arraycopy(receivedData, 22, dataTemp, 4, packetLen - 4);
						// After the 4-byte prefix, dataTemp[4] and dataTemp[5] are
						// receivedData[22] and receivedData[23], the inner packet's kind.
						ch1 = (char) (dataTemp[4] & 0xff);
						ch2 = (char) (dataTemp[5] & 0xff);
						if (ch1 == 'w' && ch2 == 't') {// 判断包类别
							// The timeout is cancelled for any wt reply, success or failure, so
							// the handler never adds a second failure toast.
							handler.removeMessages(17);//收到回复，移除超时机制

							// dataTemp[7] is receivedData[25]; 0 means success and any other value
							// failure.
							int errorCode = dataTemp[7] & 0xff; // 操作结果
							Log.d(TAG,
									"\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["
											+ errorCode + "]");
							// The local row is written only after the device confirms, so a failed
							// or timed-out send leaves no local record. The inserted crontab is
							// the same object the worker thread serialized.
							if (errorCode == 0) {// 代表操作成功
								// 添加定时参数，数据库操作
								crontabDao.insCrontab(crontab);
								// 操作成功
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_success);
								// The screen closes only on success. After a failure the popup is
								// gone, and the user can change the settings and tap add again.
								finish();
							} else {
								// 操作失败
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
