/*
 * Edits an existing scheduled task for the currently selected GSM device. The task's hour holds a
 * set value in tenths, and its minute holds a higher/lower bit and a push bit. Its cmd and data
 * bytes hold 2-bit states for up to eight channels, or cmd holds a cloud scene number. initObject
 * decodes the Crontab passed in the intent into this screen's fields and views, and the channel,
 * mode, push and picker controls then change those fields. modifyCrontab validates the input,
 * builds tmpCrontab, sends it through MinaService and arms a 7-second timeout. The broadcast
 * receiver unwraps the reply, cancels the timeout and, on a zero result, saves tmpCrontab through
 * CrontabDao and closes the screen.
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
 * Screen state lives in instance fields shared by the click handlers, the receiver and the timeout
 * handler, all of which run on the main thread, so no locking is used.
 */
public class CurrentModifyActivity extends Activity {

	private String TAG = "CurrentModifyActivity";

	// 上下文类
	private Context context;
	//原定时任务
	private Crontab crontab;
	//待修改后的定时任务
	private Crontab tmpCrontab;
	// 定时任务数据库
	private CrontabDao crontabDao;
	// 返回按钮
	private Button banner_back_bt;
	// 添加按钮
	private Button banner_add_ib;
	//推送消息按钮
	private ImageButton pushmsg_btn;
	//标题
	private TextView banner_title_tv;


	//高于/低于设定按钮
	private Button tempHigherSetBtn;
	/**
	 * Paired with tempHigherSetBtn. Exactly one of the two shows its checked background, mirroring
	 * tempLowerSetBit.
	 */
	private Button tempLowerSetBtn;

	/**
	 * Holds the set value as text with at most one decimal digit. The watcher added in initObject
	 * trims extra digits, and modifyCrontab parses it into tenths.
	 */
	private EditText tempvalue_setting_et;

	//是否推送消息
	private boolean pushmsgopensettingBit = false;
	//场景名称/设备名称TextView
	private TextView crontab_device_select_btn;
	//弹出选项卡
	private PopupWindow devicePopup;
	// 用于承载popupWindow的View
	//定时任务-设备类别选择View
	private View deviceView;
	//选择设备的ListView
	private ListView cront_device_selcet_lv;
	//选择设备的适配器
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	//选择的场景名称/设备名称
	private String deviceName = null;//定时设备名称
	//选择的云端情景No值
	private int cloudSceneNo = 0;
	//设备类别
	private int gsmDeviceType = 75;
	//云端情景，设备的标识
	private boolean cloudsceneBit = false;
	//定时设备信息
	private DeviceInfo currentDeviceInfo;
	//选择设备的列表
	private List<DeviceInfo> deviceInfos_list;
	//当前场景
	private Scene currentScene;
	/**
	 * Holds a single synthetic entry (scene number 1, the device-mode label) built in initObject.
	 * It always occupies the first rows of the picker, ahead of the cloud scenes.
	 */
	private List<Scene> scene_list;
	//当前温度值下限与上限设备
	private boolean tempLowerSetBit = false;
	//温度值重置广播接受类
	private HumidityModifyReceiver humidityModifyReceiver;

	// 指令下发提示进度框
	private PopupWindow popupWindow;
	// 指令数据
	private byte[] cmd;

	//控制值
	private int controlCmd = 0xff;
	/**
	 * Second control byte, used for channels 5 to 8 as four 2-bit fields in the same layout as
	 * controlCmd. 0xff sets every field to 3, and the whole byte is written to the task's data
	 * field.
	 */
	private int controlCmd2 = 0xff;

	// 标题栏按钮监听
	private BannerOnClick bannerOnClick;

	/**
	 * When the application service flag is not set, the screen is replaced by the login activity
	 * before any layout or state is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化前判断应用程序端程序是否已登录
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			// super.onCreate must still run on the early-return path, because the Android
			// framework throws if an Activity's onCreate returns without calling it.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		//获取当前操作设备的类型
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// gsmDeviceType is read just above, before the layout and initObject, because initObject
		// branches on it (103 adds the push button, 76 adds channels 5 to 8).
		setContentView(R.layout.currentctlsetting103);
		// initObject creates humidityModifyReceiver, so it must run before the registration below.
		// Otherwise a null receiver would be registered.
		initObject();
		//注册广播
		BroadcastUtil.recBroadcast(humidityModifyReceiver,
				this.context,
				Constat.CURRENTMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Records the value 70 as the current activity flag in the application singleton each time
		// the screen comes to the front.
		ZalletorApplication.getInstance().setActivityFlag(70);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁广播
		if (humidityModifyReceiver != null) {
			// The receiver is registered only when onCreate gets past the login check. The null
			// check covers the path where onCreate returned early.
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, this.context);
		}
	}

	/**
	 * Binds views, decodes the incoming crontab into controlCmd, controlCmd2, cloudSceneNo,
	 * cloudsceneBit, tempLowerSetBit and pushmsgopensettingBit, and draws the channel states. It
	 * then wires the listeners and builds the device picker popup. It expects a Crontab under the
	 * "crontab" intent extra.
	 */
	private void initObject() {
		this.context = this;
		banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) this.findViewById(R.id.banner_add_ib);
		if(gsmDeviceType == 103){
			// The push button is looked up only for device type 103. Every later use of
			// pushmsg_btn is guarded by the same type check.
			pushmsg_btn = (ImageButton) this.findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView)this.findViewById(R.id.tempctlset_title_tv);
		String tempctl_title = context.getResources().getString(R.string.gsmDeviveModifyCurrentControl);
		banner_title_tv.setText(tempctl_title);

		//高于/低于设定按钮
		tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
		//当前温度值输入与设定单位
		tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
		// Restricts the text as it is typed. Calling setText inside onTextChanged re-enters this
		// watcher, but the second pass finds nothing to trim, so the recursion stops after one
		// level.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String value = s.toString();
				if(value.contains(".")){
					int positionTemp = value.indexOf(".");
					// A dot at index 4 means four integer digits were typed. The dot is removed,
					// so "1234." becomes "1234", and the return skips the decimal check.
					if(positionTemp + 1 == 5){//整数部分已达四位时去掉小数点
						value = value.substring(0,positionTemp);
						tempvalue_setting_et.setText(value);
						tempvalue_setting_et.setSelection(value.length());
						return;
					}else if (positionTemp+2 < value.length()) {//仅一位小数
						value = value.substring(0,positionTemp + 2);
						tempvalue_setting_et.setText(value);
						tempvalue_setting_et.setSelection(value.length());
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
		// The soft keyboard shows a Done action rather than a newline or next key.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		//定时任务设备类别
		crontab_device_select_btn = (TextView)findViewById(R.id.crontab_device_select_btn);
		//加载
		humidityModifyReceiver = new HumidityModifyReceiver();
		// 初始化定时任务
		crontabDao = new CrontabDao(context);
		//初始化设备数据
		deviceInfos_list = new ArrayList<DeviceInfo>();
		//初始化场景数据，首先加入一个GSM设备模式
		scene_list = new ArrayList<Scene>();
		// 1 场景
		Scene scene = new Scene();
		// The synthetic device-mode entry takes picker position 0. Choosing it clears
		// cloudsceneBit, so the task goes out in channel-control form.
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		// The picture id is set to the selected device's type code, and the MAC below ties the
		// entry to the same device.
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		// 获得意图
		Intent intent = getIntent();
		// 从意图中得到待修改的定时任务
		crontab = (Crontab) intent.getSerializableExtra("crontab");

		//定时温度值
		int tempValue = crontab.getHour();
		//定时温度方式
		int tempMode = crontab.getMinute();
		//定时操作方式的
		if(crontab.getDeviceType() == 154){
			//gsmAtdata值
			controlCmd = 0xff;
			// A stored device type of 154 marks a cloud-scene task. Its cmd is the scene number
			// rather than channel bits, so both control bytes fall back to 0xff (every channel
			// field 3).
			controlCmd2 = 0xff;
			//GSM模块操作指令 情景的 Cmd 情景的名字
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
		}else{
			//设备控制方式
			controlCmd = crontab.getCmd();
			// In channel-control form, cmd and data are the two 2-bit-field bytes decoded below,
			// and no scene is selected.
			controlCmd2 = crontab.getData();
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		//设备类别标题
		if(cloudsceneBit){
			//选择云端情景而不是默认的设备类别
			//云端情景
			currentScene = null;
			// Linear search of the user's cloud scenes for the stored scene number. The first
			// match wins, and no match leaves currentScene null, which shows "unknown".
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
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
			//设备类型码值数据
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			// Non-scene tasks always show the device-mode label, whatever device type they were
			// stored with.
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		//基准温度
		String tempStr = tempValue/10 + "." + tempValue%10;
		// Bit 7 of the stored minute selects "higher than"; clear means "lower than". The higher
		// path leaves tempLowerSetBit false, the same state tempHigherSettingFun sets.
		if( (tempMode & 0x80) == 0x80 ){
			tempLowerSetBit = false;
			tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckcurrentlowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checkcurrenthigherthen);
		}else{
			tempLowerSetBit = true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckcurrenthigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checkcurrentlowerthen);
		}
		if(gsmDeviceType == 103){
			// Bit 4 of the stored minute is the push flag, read only for device type 103. For
			// example, a minute of 0x90 gives higher-than mode with push on.
			if( (tempMode & 0x10) == 0x10 ){
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			}else{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}
		// The hour stores the set value in tenths, split by /10 and %10. For example, 235 becomes
		// "23.5" and 1000 becomes "100.0". The cursor is put at the end.
		tempvalue_setting_et.setText(tempStr);
		tempvalue_setting_et.setSelection(tempStr.length());
		//设备信息数据初始化
		currentDeviceInfo = new DeviceInfo();
		// Fixed placeholder device record carrying the selected device's MAC. It is replaced only
		// when a row from deviceInfos_list is picked.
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


		if(gsmDeviceType == 76){
			// For device type 76 the container is resized to the full screen width and 1080/1088
			// of NoStatusScreenHeight, to make room for the extra channel rows.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout sv = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			sv.setLayoutParams(lp);
		}
		//gsm控制点1值
		int gsmAtData1 = controlCmd & 0x3;
		// controlCmd packs four 2-bit states: bits 0-1 for channel 1, 2-3 for channel 2, 4-5 for
		// channel 3, 6-7 for channel 4. For example, 0x1B (00 01 10 11) gives channel 1 = 3,
		// channel 2 = 2, channel 3 = 1, channel 4 = 0. Each state picks the icon and the label
		// text.
		ImageView imgV_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imgV_1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData1, gsmDeviceType)));
		TextView name_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		name_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
				DeviceUtil.getGsmControlStateName(context, gsmAtData1,gsmDeviceType));
		//gsm控制点2值
		int gsmAtData2 = (controlCmd >> 2) & 0x3;
		ImageView imgV_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imgV_2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData2, gsmDeviceType)));
		TextView name_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		name_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
				DeviceUtil.getGsmControlStateName(context, gsmAtData2,gsmDeviceType));
		//gsm控制点3值
		int gsmAtData3 = (controlCmd >> 4) & 0x3;
		ImageView imgV_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		imgV_3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData3, gsmDeviceType)));
		TextView name_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		name_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
				DeviceUtil.getGsmControlStateName(context, gsmAtData3,gsmDeviceType));
		//gsm控制点4值
		int gsmAtData4 = (controlCmd >> 6) & 0x3;
		ImageView imgV_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		imgV_4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData4, gsmDeviceType)));
		TextView name_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		name_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
				DeviceUtil.getGsmControlStateName(context, gsmAtData4,gsmDeviceType));
		// Only type 76 shows channels 5 to 8. They are decoded from controlCmd2 with the same
		// shifts and masks.
		if(gsmDeviceType == 76){
			//gsm控制点5值
			int gsmAtData5 = controlCmd2 & 0x3;
			ImageView imgV_5 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imgV_5.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData5, gsmDeviceType)));
			TextView name_5 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			name_5.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData5,gsmDeviceType));
			//gsm控制点6值
			int gsmAtData6 = (controlCmd2 >> 2) & 0x3;
			ImageView imgV_6 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imgV_6.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData6, gsmDeviceType)));
			TextView name_6 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			name_6.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData6,gsmDeviceType));
			//gsm控制点7值
			int gsmAtData7 = (controlCmd2 >> 4) & 0x3;
			ImageView imgV_7 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imgV_7.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData7, gsmDeviceType)));
			TextView name_7 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			name_7.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData7,gsmDeviceType));
			//gsm控制点8值
			int gsmAtData8 = (controlCmd2 >> 6) & 0x3;
			ImageView imgV_8 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imgV_8.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData8, gsmDeviceType)));
			TextView name_8 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			name_8.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData8,gsmDeviceType));
		}
		//标题栏按钮监听
		bannerOnClick = new BannerOnClick();
		// 返回键监听事件
		banner_back_bt.setOnClickListener(bannerOnClick);
		// 添加键监听事件
		banner_add_ib.setOnClickListener(bannerOnClick);
		//推送键的监听事件
		if(gsmDeviceType == 103){
			// The push toggle shares the banner listener, which dispatches on the view id.
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		//监听设备列表
		LayoutInflater inflater = LayoutInflater.from(context);
		// The picker view is inflated once here and reused by every showPopup call.
		deviceView = inflater.inflate(R.layout.crontab_device_select, null);

		cront_device_selcet_lv =(ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// 设置某一项的Adapter
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		// 设置Adapter
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		// Picker rows are three lists laid end to end: scene_list, then the cloud scenes, then
		// deviceInfos_list. With one synthetic scene and three cloud scenes, position 0 is device
		// mode, 1 to 3 map to cloud scenes 0 to 2, and 4 onward maps to deviceInfos_list index
		// position-4.
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
											int position, long id) {
						// Choosing device mode clears the scene selection but keeps controlCmd and
						// controlCmd2 as they are, so channel edits made earlier survive.
						if (position < scene_list.size()) {
							cloudSceneNo = 0;
							cloudsceneBit = false;

							currentScene = scene_list.get(position);

							deviceName = currentScene.getSceneName();

							crontab_device_select_btn.setText(deviceName);

						} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum
								.size()) {
							//控制值的默认处理
							controlCmd = 0xff;
							// Choosing a cloud scene resets both control bytes to 0xff and redraws
							// every channel row, so the display matches what modifyCrontab will
							// send.
							controlCmd2 = 0xff;
							//情景设备
							cloudsceneBit = true;
							//gsm控制点1值
							int gsmAtData1 = controlCmd & 0x3;
							ImageView imgV_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
							imgV_1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData1, gsmDeviceType)));
							TextView name_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
							name_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
									DeviceUtil.getGsmControlStateName(context, gsmAtData1,gsmDeviceType));
							//gsm控制点2值
							int gsmAtData2 = (controlCmd >> 2) & 0x3;
							ImageView imgV_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
							imgV_2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData2, gsmDeviceType)));
							TextView name_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
							name_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
									DeviceUtil.getGsmControlStateName(context, gsmAtData2,gsmDeviceType));
							//gsm控制点3值
							int gsmAtData3 = (controlCmd >> 4) & 0x3;
							ImageView imgV_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
							imgV_3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData3, gsmDeviceType)));
							TextView name_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
							name_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
									DeviceUtil.getGsmControlStateName(context, gsmAtData3,gsmDeviceType));
							//gsm控制点4值
							int gsmAtData4 = (controlCmd >> 6) & 0x3;
							ImageView imgV_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
							imgV_4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData4, gsmDeviceType)));
							TextView name_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
							name_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
									DeviceUtil.getGsmControlStateName(context, gsmAtData4,gsmDeviceType));
							// Channels 5 to 8 are redrawn only for type 76, matching the rows
							// built in initObject.
							if(gsmDeviceType == 76){
								//gsm控制点5值
								int gsmAtData5 = controlCmd2 & 0x3;
								ImageView imgV_5 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
								imgV_5.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData5, gsmDeviceType)));
								TextView name_5 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
								name_5.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
										DeviceUtil.getGsmControlStateName(context, gsmAtData5,gsmDeviceType));
								//gsm控制点6值
								int gsmAtData6 = (controlCmd2 >> 2) & 0x3;
								ImageView imgV_6 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
								imgV_6.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData6, gsmDeviceType)));
								TextView name_6 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
								name_6.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
										DeviceUtil.getGsmControlStateName(context, gsmAtData6,gsmDeviceType));
								//gsm控制点7值
								int gsmAtData7 = (controlCmd2 >> 4) & 0x3;
								ImageView imgV_7 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
								imgV_7.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData7, gsmDeviceType)));
								TextView name_7 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
								name_7.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
										DeviceUtil.getGsmControlStateName(context, gsmAtData7,gsmDeviceType));
								//gsm控制点8值
								int gsmAtData8 = (controlCmd2 >> 6) & 0x3;
								ImageView imgV_8 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
								imgV_8.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData8, gsmDeviceType)));
								TextView name_8 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
								name_8.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
										DeviceUtil.getGsmControlStateName(context, gsmAtData8,gsmDeviceType));
							}
							//云端情景
							currentScene = Constat.curUserCloudScenesSum.get(position
									- scene_list.size());
							// The scene's number is kept in cloudSceneNo. modifyCrontab writes it
							// into cmd and looks the scene name up again from it.
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);

						} else {
							// 设备
							cloudSceneNo = 0;
							cloudsceneBit = false;
							// The index skips both earlier lists. For example, with one synthetic
							// scene and two cloud scenes, position 3 maps to index 0.
							currentDeviceInfo = deviceInfos_list
									.get(position - scene_list.size()
											- Constat.curUserCloudScenesSum
											.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
						}
						// Every branch ends by closing the picker.
						disPopup(devicePopup);
					}
				});

		// The picker is sized at 350/640 of the screen width and 476/1088 of the status-bar-free
		// height.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH * 350/640,
				Constat.NoStatusScreenHeight*476/1088);
		System.gc();
	}

	/**
	 * 修改定时任务
	 */
	private void modifyCrontab() {
		// modifyCrontab turns the screen state into tmpCrontab and sends it. It first refuses in
		// test mode, in login mode 1, with a request still pending, with empty or malformed text,
		// or when nothing changed from the original task.
		if(Constat.nowIsStepIntoTestModeBit){
			//已经进入了测试模式，无操作权限
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return ;
		}

		// Login mode 1 gets a no-permission toast and nothing is sent.
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		//窗口正在显示则返回
		if (popupWindow != null && popupWindow.isShowing()) {
			// A progress popup that is still showing means an earlier request has not yet been
			// answered or timed out, so a second tap is ignored.
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}

		String temp = tempvalue_setting_et.getText().toString();

		// Empty text gets its own toast before any parsing.
		if (temp == null || temp.equals("")) {
			//没有设置值
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentControlBeNull);
			return;
		}

		//带小数点，或带英文句号
		int high = 0;
		int low = 0;
		// The integer part and one digit after the dot are parsed. "23.5" gives high 23 and low 5.
		// "23." throws StringIndexOutOfBounds on the missing digit and "." throws
		// NumberFormatException on the empty integer part; both land in the catch.
		try {
			if(temp.contains(".")){
				//可以分割,区别判断双位数值与单数数值
				int pos = temp.indexOf(".");
				high = Integer.valueOf(temp.substring(0, pos));
				low = Integer.valueOf(temp.substring(pos+1, pos+2));
			}else{
				//不存在
				high = Integer.valueOf(temp);
				low = 0;
			}
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			//输入不完整，如只有小数点或小数点后无数字
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
			return;
		}
		// The integer part is capped at 100, so the largest value accepted is 100.9, stored as
		// 1009. low is a single parsed digit, so its check always holds.
		if(high <= 100 && low<= 9){
			// The value is stored in tenths: 23.5 becomes 235, and "7" with no dot becomes 70.
			int value = high*10 + low;
			//待修改的定时任务
			tmpCrontab = null;
			// A new task object is built on each submit. The receiver saves this exact object when
			// the device confirms.
			tmpCrontab = new Crontab();
			//设备类别
			tmpCrontab.setReserved(gsmDeviceType);
			//判断控制值否
			if(cloudsceneBit){
				// The cmd byte carries either the cloud scene number or the channel 1-4 bits,
				// depending on the picker choice.
				tmpCrontab.setCmd(cloudSceneNo);
			}else{
				//gsm模式命令字中的 模式值
				tmpCrontab.setCmd(controlCmd);
			}
			// data is always set from controlCmd2, including in scene mode, where it stays 0xff
			// unless a channel 5-8 button changed it.
			tmpCrontab.setData(controlCmd2);
			if(cloudsceneBit){
				// The scene name is looked up afresh by number. No match stores "unknown", as
				// initObject does for display.
				boolean sceneBit = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
						sceneBit = true;
						tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
						break;
					}
				}
				if(!sceneBit){
					//情景未找到，未知设备
					tmpCrontab.setName("unknown");//未知设备
				}
				// Device type 154 marks a scene task, the same value initObject tests for when
				// decoding. Channel control is stored as type 8 with the name "gsm".
				tmpCrontab.setDeviceType(154);
			}else{
				//设备名称
				tmpCrontab.setName("gsm");
				//设备类型码值
				tmpCrontab.setDeviceType(8);
			}
			// The original crontab number is kept so the request and the later database update
			// target the same entry. The date fields are zero.
			tmpCrontab.setCrontabNo(crontab.getCrontabNo());
			tmpCrontab.setYear(0);
			tmpCrontab.setMonth(0);
			tmpCrontab.setDay(0);
			// The hour field carries the set value in tenths, so the 1009 cap keeps it within one
			// byte pair rather than a time of day.
			tmpCrontab.setHour(value);
			//minute的bit7代表高于/低于模式，bit4代表是否推送消息
			int modeBit = 0;
			// Builds the minute byte. Higher-than sets bit 7 and push-on sets bit 4. For example,
			// higher with push gives 0x90, and lower without push gives 0x00.
			if(!tempLowerSetBit){
				modeBit = 0x80;
			}else{
				modeBit = 0x00;
			}
			if(pushmsgopensettingBit){
				modeBit |= 0x10;
			}else{
				// Clears bit 4 when push is off. modeBit can only be 0x80 or 0x00 at this point,
				// so the mask leaves it unchanged.
				modeBit &= 0xef;
			}
			tmpCrontab.setMinute(modeBit);
			tmpCrontab.setSecond(0);
			tmpCrontab.setWeek(0);
			//比较前后定时器对象是否相同,若相同则不能修改
			int minute = crontab.getMinute() & 0x90;
			// When cmd, data, device type, hour and the masked minute all match the original task,
			// nothing is sent and the user is told nothing changed.
			if (crontab.getCmd() == tmpCrontab.getCmd() 
					&& crontab.getData() == tmpCrontab.getData()
					&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
					&& crontab.getHour() == tmpCrontab.getHour()
					&& minute == tmpCrontab.getMinute()) {// 没做任何修改

				Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u98ce\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				
				
				ToastUtil.showToast(context, R.string.Currentcontrol_didnot_modify);
				return;
			} else {
				Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd"+crontab.toString());
				// 显示进度提示
				popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
				// The request frame is built for the selected device's MAC and type, passing 1,
				// tmpCrontab and the "crontab" table name.
				TableManage tableManage = new TableManage();
				// 修改定时任务的指令
				try {
					cmd = tableManage.getTableManagementReq(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							1, tmpCrontab,
							"crontab", 
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Any earlier timeout is removed before a new one is armed. Either a matching
				// reply in the receiver or the handler after 7000 ms ends the wait.
				handler.removeMessages(17);
				handler.sendEmptyMessageDelayed(17,
						7000L);
				// A nonzero return from the first send triggers one more attempt, and its result
				// is not checked.
				if (MinaService.send(cmd) != 0) {
					//发送两次
					MinaService.send(cmd);
				}
			}
		}else{
			//保存数值错误,
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			// Reached when the integer part exceeds 100, for example "150.0". The screen stays
			// open for correction.
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
			return;
		}
	}
	// 按钮单击函数处理基础类
	private class BannerOnClick implements View.OnClickListener  {
		/**
		 * A single listener serves the back, submit and push buttons, dispatching on the clicked
		 * view's id.
		 */
		@Override
		public void onClick(View v){
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();//结束该界面
				break;
			case R.id.banner_add_ib:
				// Submitting runs all the checks in modifyCrontab. The screen closes only later,
				// when the device confirms.
				modifyCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// The push flag flips only on type 103, where the button exists. The icon and the
				// flag change together, and modifyCrontab reads the flag into bit 4.
				if(gsmDeviceType == 103){
					if(pushmsgopensettingBit){
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}else{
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
	// 定时任务的点击事件处理
	public void crontabOnClick(View view) {
		// Any of the three picker views (arrow, label, icon) opens the same device picker popup.
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		}
	}
	/**
	 * 显示POPUP
	 */
	@SuppressWarnings("deprecation")
	private void showPopup(PopupWindow popup, View view) {
		// These properties are set again on every call. The background drawable lets the
		// PopupWindow take outside touches and dismiss when tapped outside.
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// The popup is shown centred only when it is not already showing, so repeated taps do not
		// stack it.
		if (popup != null && !popup.isShowing() && view != null) {
			popup.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}
	/**
	 * 隐藏POPUP窗口
	 */
	private void disPopup(PopupWindow popup) {
		// Dismisses only a popup that exists and is showing, so it is safe to call from every
		// picker branch.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	//修改温度高于还是低于
	public void tempHigherSettingFun(View v){
		// Choosing "higher" clears tempLowerSetBit, which modifyCrontab turns into bit 7 of the
		// minute byte. The two backgrounds swap to show the choice.
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckcurrentlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkcurrenthigherthen);
	}

	public void tempLowerSettingFun(View v){
		// Choosing "lower" sets tempLowerSetBit, so modifyCrontab leaves bit 7 clear.
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckcurrenthigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkcurrentlowerthen);
	}

	//控制指令的处理
	public void gsmCloudSetOnClickDeal(View v){
		// Each channel has four buttons that write a 2-bit state: Close writes 0, Open 1, Dotmove
		// 2 and Ignore 3. Each case clears the channel's field with a mask, ORs in the new state
		// and redraws that one row. The cloud-scene selection is left untouched.
		switch (v.getId()) {
		case R.id.gsmcloudscene_set_Open1:
			// Channel 1 is bits 0-1. For example, starting from 0xff, 0xff & 0xfc = 0xfc, and |
			// 0x01 = 0xfd, which decodes to state 1.
			controlCmd &= 0xfc;
			controlCmd |= 0x01;
			int gsmAtData1 = controlCmd & 0x3;
			ImageView imgV_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			imgV_1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData1, gsmDeviceType)));
			TextView name_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			name_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:
			// Close needs only the clearing mask, because state 0 has no bits to set.
			controlCmd &= 0xfc;
			int gsmAtData1__1 = controlCmd & 0x3;
			ImageView imgV_1__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			imgV_1__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData1__1, gsmDeviceType)));
			TextView name_1__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			name_1__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData1__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd &= 0xfc;
			controlCmd |= 0x02;
			int gsmAtData1__2 = controlCmd & 0x3;
			ImageView imgV_1__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			imgV_1__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData1__2, gsmDeviceType)));
			TextView name_1__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			name_1__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData1__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd &= 0xfc;
			controlCmd |= 0x03;
			int gsmAtData1__3 = controlCmd & 0x3;
			ImageView imgV_1__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			imgV_1__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData1__3, gsmDeviceType)));
			TextView name_1__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			name_1__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData1__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Channel 2 is bits 2-3 (mask 0xf3). For example, 0xff & 0xf3 = 0xf3, and | 0x04 =
			// 0xf7, which decodes to (0xf7 >> 2) & 3 = 1.
			controlCmd &= 0xf3;
			controlCmd |= 0x04;
			int gsmAtData2 = (controlCmd >> 2) & 0x3;
			ImageView imgV_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			imgV_2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData2, gsmDeviceType)));
			TextView name_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			name_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd &= 0xf3;
			int gsmAtData2__1 = (controlCmd >> 2) & 0x3;
			ImageView imgV_2__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			imgV_2__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData2__1, gsmDeviceType)));
			TextView name_2__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			name_2__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData2__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd &= 0xf3;
			controlCmd |= 0x08;
			int gsmAtData2__2 = (controlCmd >> 2) & 0x3;
			ImageView imgV_2__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			imgV_2__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData2__2, gsmDeviceType)));
			TextView name_2__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			name_2__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData2__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd &= 0xf3;
			controlCmd |= 0x0c;
			int gsmAtData2__3 = (controlCmd >> 2) & 0x3;
			ImageView imgV_2__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			imgV_2__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData2__3, gsmDeviceType)));
			TextView name_2__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			name_2__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData2__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			// Channel 3 is bits 4-5 (mask 0xcf). The values 0x10, 0x20 and 0x30 are states 1, 2
			// and 3 shifted left by 4.
			controlCmd &= 0xcf;
			controlCmd |= 0x10;
			int gsmAtData3 = (controlCmd >> 4) & 0x3;
			ImageView imgV_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			imgV_3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData3, gsmDeviceType)));
			TextView name_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			name_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd &= 0xcf;
			int gsmAtData3__1 = (controlCmd >> 4) & 0x3;
			ImageView imgV_3__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			imgV_3__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData3__1, gsmDeviceType)));
			TextView name_3__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			name_3__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData3__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd &= 0xcf;
			controlCmd |= 0x20;
			int gsmAtData3__2 = (controlCmd >> 4) & 0x3;
			ImageView imgV_3__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			imgV_3__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData3__2, gsmDeviceType)));
			TextView name_3__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			name_3__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData3__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd &= 0xcf;
			controlCmd |= 0x30;
			int gsmAtData3__3 = (controlCmd >> 4) & 0x3;
			ImageView imgV_3__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			imgV_3__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData3__3, gsmDeviceType)));
			TextView name_3__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			name_3__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData3__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			// Channel 4 is bits 6-7 (mask 0x3f). 0xc0 sets both bits, giving state 3.
			controlCmd &= 0x3f;
			controlCmd |= 0x40;
			int gsmAtData4 = (controlCmd >> 6) & 0x3;
			ImageView imgV_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			imgV_4.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData4, gsmDeviceType)));
			TextView name_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			name_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData4,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd &= 0x3f;
			int gsmAtData4__1 = (controlCmd >> 6) & 0x3;
			ImageView imgV_4__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			imgV_4__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData4__1, gsmDeviceType)));
			TextView name_4__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			name_4__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData4__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd &= 0x3f;
			controlCmd |= 0x80;
			int gsmAtData4__2 = (controlCmd >> 6) & 0x3;
			ImageView imgV_4__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			imgV_4__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData4__2, gsmDeviceType)));
			TextView name_4__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			name_4__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData4__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd &= 0x3f;
			controlCmd |= 0xc0;
			int gsmAtData4__3 = (controlCmd >> 6) & 0x3;
			ImageView imgV_4__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			imgV_4__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData4__3, gsmDeviceType)));
			TextView name_4__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			name_4__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData4__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			// Channels 5 to 8 use controlCmd2 with the same four masks. These buttons still act on
			// types other than 76, changing the data byte even though those rows are not drawn
			// there.
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x01;
			int gsmAtData5 = controlCmd2 & 0x3;
			ImageView imgV_5 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imgV_5.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData5, gsmDeviceType)));
			TextView name_5 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			name_5.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData5,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 &= 0xfc;
			int gsmAtData5__1 = controlCmd2 & 0x3;
			ImageView imgV_5__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imgV_5__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData5__1, gsmDeviceType)));
			TextView name_5__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			name_5__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData5__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x02;
			int gsmAtData5__2 = controlCmd2 & 0x3;
			ImageView imgV_5__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imgV_5__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData5__2, gsmDeviceType)));
			TextView name_5__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			name_5__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData5__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x03;
			int gsmAtData5__3 = controlCmd2 & 0x3;
			ImageView imgV_5__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imgV_5__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData5__3, gsmDeviceType)));
			TextView name_5__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			name_5__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData5__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x04;
			int gsmAtData6 = (controlCmd2 >> 2) & 0x3;
			ImageView imgV_6 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imgV_6.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData6, gsmDeviceType)));
			TextView name_6 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			name_6.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData6,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 &= 0xf3;
			int gsmAtData6__1 = (controlCmd2 >> 2) & 0x3;
			ImageView imgV_6__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imgV_6__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData6__1, gsmDeviceType)));
			TextView name_6__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			name_6__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData6__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x08;
			int gsmAtData6__2 = (controlCmd2 >> 2) & 0x3;
			ImageView imgV_6__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imgV_6__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData6__2, gsmDeviceType)));
			TextView name_6__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			name_6__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData6__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x0c;
			int gsmAtData6__3 = (controlCmd2 >> 2) & 0x3;
			ImageView imgV_6__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imgV_6__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData6__3, gsmDeviceType)));
			TextView name_6__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			name_6__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData6__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x10;
			int gsmAtData7 = (controlCmd2 >> 4) & 0x3;
			ImageView imgV_7 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imgV_7.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData7, gsmDeviceType)));
			TextView name_7 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			name_7.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData7,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 &= 0xcf;
			int gsmAtData7__1 = (controlCmd2 >> 4) & 0x3;
			ImageView imgV_7__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imgV_7__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData7__1, gsmDeviceType)));
			TextView name_7__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			name_7__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData7__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x20;
			int gsmAtData7__2 = (controlCmd2 >> 4) & 0x3;
			ImageView imgV_7__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imgV_7__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData7__2, gsmDeviceType)));
			TextView name_7__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			name_7__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData7__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x30;
			int gsmAtData7__3 = (controlCmd2 >> 4) & 0x3;
			ImageView imgV_7__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imgV_7__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData7__3, gsmDeviceType)));
			TextView name_7__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			name_7__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData7__3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0x40;
			int gsmAtData8 = (controlCmd2 >> 6) & 0x3;
			ImageView imgV_8 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imgV_8.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData8, gsmDeviceType)));
			TextView name_8 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			name_8.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData8,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 &= 0x3f;
			int gsmAtData8__1 = (controlCmd2 >> 6) & 0x3;
			ImageView imgV_8__1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imgV_8__1.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData8__1, gsmDeviceType)));
			TextView name_8__1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			name_8__1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData8__1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0x80;
			int gsmAtData8__2 = (controlCmd2 >> 6) & 0x3;
			ImageView imgV_8__2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imgV_8__2.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData8__2, gsmDeviceType)));
			TextView name_8__2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			name_8__2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData8__2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0xc0;
			int gsmAtData8__3 = (controlCmd2 >> 6) & 0x3;
			ImageView imgV_8__3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imgV_8__3.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmAtData8__3, gsmDeviceType)));
			TextView name_8__3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			name_8__3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					DeviceUtil.getGsmControlStateName(context, gsmAtData8__3,gsmDeviceType));
			break;
		// Unknown ids change nothing.
		default:
			break;
		}
	}

	// 当前温度值更改广播接收类
	private class HumidityModifyReceiver extends BroadcastReceiver {
		/**
		 * Holds the most recent broadcast payload and is overwritten on every receive.
		 */
		private byte[] buf2;

		/**
		 * Parses the reply to a modify request. The outer frame has 'm','h' at bytes 4-5 and a
		 * big-endian inner length at bytes 20-21. The inner payload starts at byte 22 and must
		 * begin with 'w','t', with the result code at inner byte 7. Success relies on tmpCrontab
		 * having been set by the latest modifyCrontab.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			//接收到服务Service发送过的广播
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only flag 0xff with a non-null byte array is handled. A missing flag reads as -1 and
			// is ignored.
			int i = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if((i == 0xff) && (buf2 != null)){
				int flag_bit_length = buf2.length;

				int flagOrder = 0, flagCtl = 0;
				// Bytes are masked with 0xff so they compare as unsigned values against the ASCII
				// letters.
				flagOrder = (int) (buf2[4] & 0xff);
				flagCtl = (int) (buf2[5] & 0xff);
				if ((flagOrder == 'm') && (flagCtl == 'h') && flag_bit_length >= 24) {

					// Big-endian 16-bit length. For example, bytes 0x00 and 0x08 give 8.
					int lenTmp = (int) (buf2[20] & 0xff) * 256 + (int) (buf2[21] & 0xff);

					// The payload occupies buf2 from index 22 for lenTmp bytes, so the frame must
					// be at least lenTmp + 22 bytes long for the copy below to stay in bounds.
					if ((flag_bit_length >= lenTmp + 18 + 4)) {
						// 获取到数据
						byte[] buftmp2 = new byte[lenTmp + 4];
						// The inner payload is rewrapped as a frame with an "hd" tag and a 2-byte
						// length of lenTmp + 4. For lenTmp 8, the length bytes are 0x00 and 0x0c.
						char[] chartmp = "hd".toCharArray();
						buftmp2[0] = (byte) chartmp[0];
						buftmp2[1] = (byte) chartmp[1];
						buftmp2[2] = (byte) ((lenTmp + 4) / 256);
						buftmp2[3] = (byte) ((lenTmp + 4) % 256);
						// Copies exactly lenTmp payload bytes to offset 4, so the inner command
						// letters land at buftmp2[4] and buftmp2[5].
						System.arraycopy(buf2, 22,
								buftmp2, 4,
								((lenTmp + 4) - 4));
						// 重新获取ctl-cmd
						flagOrder = (int) (buftmp2[4] & 0xff);
						// Replies other than 'w','t' are ignored, and the timeout stays armed for
						// them.
						flagCtl = (int) (buftmp2[5] & 0xff);
						//进行执行结果处理
						if ((flagOrder == 'w') && (flagCtl == 't')) {
							//返回结果，取消掉定时器
							handler.removeMessages(17);
							// The matching reply cancels the 7-second timeout just above, then
							// reads the result code from inner byte 7. Zero means the device
							// accepted the change; any other value leaves the local database
							// untouched.
							int rdata = (buftmp2[7] & 0xff);
							Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+rdata+"]");
							// The database is updated only after the device confirms, with the
							// selected device's MAC, so the local copy stays in step with the
							// device. The screen then closes.
							if(rdata == 0){
								//更新数据库中的定时任务

								crontabDao
										.updCrontab(
												tmpCrontab.getCrontabNo(),
												tmpCrontab.getName(),
												tmpCrontab.getDeviceType(),
												tmpCrontab.getCmd(),
												tmpCrontab.getData(),
												tmpCrontab.getReserved(),
												tmpCrontab.getYear(),
												tmpCrontab.getMonth(),
												tmpCrontab.getDay(),
												tmpCrontab.getHour(),
												tmpCrontab.getMinute(),
												tmpCrontab.getSecond(),
												tmpCrontab.getWeek(),
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
												tmpCrontab.getDelayParam0(),
												tmpCrontab.getDelayParam1(),
												tmpCrontab.getDelayParam2(),
												tmpCrontab.getDelayParam3(),
												tmpCrontab.getDelayParam4(),
												tmpCrontab.getDelayParam5(),
												tmpCrontab.getDelayParam6(),
												tmpCrontab.getDelayParam7(),
												tmpCrontab.getDelayParam8(),
												tmpCrontab.getDelayParam9(),
												tmpCrontab.getDelayParam10(),
												tmpCrontab.getDelayParam11(),
												tmpCrontab.getDelayParam12(),
												tmpCrontab.getDelayParam13(),
												tmpCrontab.getDelayParam14(),
												tmpCrontab.getDelayParam15());
								// 关闭进度提示
								PopupWindowUtil.disPopup(popupWindow);
								// 提示用户修改成功
								ToastUtil.showToast(context,
										R.string.operation_success);
								// 结束该界面
								finish();
							}else{
								// 关闭进度提示
								PopupWindowUtil.disPopup(popupWindow);
								//提示失败
								ToastUtil.showToast(context,
										R.string.operation_faild);
							}
						}
					}
				}
			}

		}
	}
	/**
	 * Handler:指令下发超时处理
	 */
	private Handler handler = new Handler() {
		// Handles only message 17, the 7-second timeout armed by modifyCrontab.
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 17) {
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// On timeout the progress popup is closed, which lets the pending-request guard
				// accept another submit, and a failure toast is shown. The task is not saved.
				handler.removeMessages(17);
				// 关闭进度提示
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};



}
