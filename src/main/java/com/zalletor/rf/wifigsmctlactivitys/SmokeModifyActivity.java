/*
 * Lets the user edit one stored timed task for the selected Wi-Fi/GSM device. The task holds a
 * channel input state, a push-message bit, and an action target, which is either a per-channel
 * control byte or a cloud scene number. initObject unpacks the incoming Crontab into controlCmd,
 * checkInputState, cloudsceneBit and pushmsgopensettingBit, and the click handlers change only
 * those fields and their views. modifyCrontab packs the fields into tmpCrontab, sends it through
 * MinaService and arms a 7-second timeout. The receiver matches the reply, cancels the timeout
 * and, on result 0, writes tmpCrontab to the local database and closes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Edit state lives in fields shared by the click handlers, modifyCrontab and the receiver. A reply
 * is only meaningful after modifyCrontab has built tmpCrontab, because the receiver stores that
 * object.
 */
public class SmokeModifyActivity extends Activity {

	private BannerOnClick bannerOnClick;

	private Button banner_back_bt;
	private Button banner_add_ib;
	private ImageButton pushmsg_btn;


	private ListView cront_device_selcet_lv;

	// 创建定时器选择设备列表的适配器
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Progress popup shown while a modify request is pending. modifyCrontab refuses to send while
	 * it is showing, and both the timeout and the reply dismiss it.
	 */
	private PopupWindow popupWindow;
	private PopupWindow devicePopup; // 选择设备popup菜单
	private Context context;

	private TextView crontab_device_select_btn; // 控制的目标
	private CrontabDao crontabDao;
	private List<DeviceInfo> deviceInfos_list;
	private List<Scene> scene_list;
	private TemperatureModifyReceiver temperatureModifyReceiver;

	/**
	 * Only its device number reaches the request, as the data field. initObject builds it with
	 * fixed values, and picking a device row replaces it.
	 */
	private DeviceInfo currentDeviceInfo; // 控制目标
	/**
	 * Content of devicePopup, and also the anchor view passed when the popup is shown.
	 */
	private View deviceView; // 创建定时器选定设备界面布局
	/**
	 * Task passed in by the previous screen. Its number is reused unchanged, and its fields are
	 * the baseline for the no-change check.
	 */
	private Crontab crontab; //获取的定时任务
	/**
	 * Rebuilt on each confirm and read by the receiver when a reply arrives, so the database gets
	 * whatever the last send described.
	 */
	private Crontab tmpCrontab; //当前编辑的定时任务

	private String TAG = "SmokeModifyActivity";
	// 送去显示的设备名称
	private String deviceName = null;
	// 云场景的sceneNo
	private int cloudSceneNo = 0;

	/**
	 * Overwritten in onCreate from the selected device. It chooses the pictures and state names
	 * for the channel rows and decides whether the push-message button is shown.
	 */
	private int gsmDeviceType = 0x42;
	/**
	 * Decides whether modifyCrontab sends cloudSceneNo as the command with type 0x97, or
	 * controlCmd with type 0x5.
	 */
	private boolean cloudsceneBit = false; //false表示当前任务不是场景，true表示场景


	/**
	 * Holds four 2-bit channel states: channel 1 in bits 0-1, up to channel 4 in bits 6-7. The
	 * value 255 puts every channel at state 3.
	 */
	private int controlCmd = 255;

	/**
	 * Only bits 0-1 carry the chosen input state. initObject and resetCheckInputState set the
	 * upper six bits to 1, and the click handler only clears bits 0-1.
	 */
	private int checkInputState = 255;
	/**
	 * Input state as loaded. It is compared with bits 0-1 of checkInputState to detect an
	 * unchanged task.
	 */
	private int checkInputInitState = 3;
	/**
	 * Bits 6-7 of the loaded minute value. It is compared with the new minute to detect a change
	 * of the push-message bit.
	 */
	private int checkInputEnableInitState = 0;
	/**
	 * Number of the edited task. The values 0x5c, 0x5d and 0x5e select the bit pair at shift 2, 4
	 * or 6 of the hour value; any other value selects shift 0.
	 */
	private int curSelInputChannel = 0x5b;
	/**
	 * When true, modifyCrontab writes minute 0x40; otherwise it writes 0.
	 */
	private boolean pushmsgopensettingBit = false;

	private Button channel1ConnectSetBtn;
	private Button channel1IgnoreSetBtn;
	private Button channel1DisconnectSetBtn;

	private Button channel2ConnectSetBtn;
	private Button channel2IgnoreSetBtn;
	private Button channel2DisconnectSetBtn;

	private Button channel3ConnectSetBtn;
	private Button channel3IgnoreSetBtn;
	private Button channel3DisconnectSetBtn;

	private Button channel4ConnectSetBtn;
	private Button channel4IgnoreSetBtn;
	private Button channel4DisconnectSetBtn;

	private Scene currentScene;
	/**
	 * Request bytes from the last modifyCrontab call, kept so the same array can be sent a second
	 * time.
	 */
	private byte[] cmd;// 即时控制的协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the application service is not running, the screen opens the login screen and returns
		// before initObject. In that case context stays null and no receiver is registered.
		if(!Constat.startApplicationServiceBit) //stop me activitys
		{
			startActivity(new Intent(this.getApplication(), LoginActivity.class));

			finish();
			return;
		}
		// Read before initObject, which uses it for the channel pictures, the state names and the
		// push-button visibility.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceType();
		setContentView(R.layout.checksmokestatesetting);
		initObject();
		// Registration must follow initObject, because that is where the receiver object is
		// created.
		BroadcastUtil.recBroadcast(temperatureModifyReceiver, context,
				Constat.SMOKEMODIFY_ACTION);
	}

	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(72);
		System.gc();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Only initObject sets context, so null here means onCreate returned early and nothing was
		// registered.
		if (context != null) {
			BroadcastUtil.unregisterBroadcast(temperatureModifyReceiver, context);
		}
	}

	/**
	 * Message 17 is the reply timeout armed in modifyCrontab; the receiver removes it when a
	 * matching reply arrives. If it fires first, the progress popup closes and a failure toast is
	 * shown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		};
	};

	// 初始化对象并添加部分监听
	private void initObject() {
		// Assigned first, because every resource lookup and helper call below uses it.
		context = this;
		// 获取前一页传来的闹铃信息
		crontab = (Crontab) this.getIntent().getSerializableExtra("crontab");
		// 获取布局中的按钮
		banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) this.findViewById(R.id.banner_add_ib);
		pushmsg_btn  = (ImageButton)this.findViewById(R.id.pushmsgsetting_btn);
		channel1ConnectSetBtn = (Button)this.findViewById(R.id.channel1connected_btn);
		channel1IgnoreSetBtn = (Button)this.findViewById(R.id.channel1ignore_btn);
		channel1DisconnectSetBtn = (Button)this.findViewById(R.id.channel1disconnected_btn);


		channel2ConnectSetBtn = (Button)this.findViewById(R.id.channel2connected_btn);
		channel2IgnoreSetBtn = (Button)this.findViewById(R.id.channel2ignore_btn);
		channel2DisconnectSetBtn = (Button)this.findViewById(R.id.channel2disconnected_btn);


		channel3ConnectSetBtn = (Button)this.findViewById(R.id.channel3connected_btn);
		channel3IgnoreSetBtn = (Button)this.findViewById(R.id.channel3ignore_btn);
		channel3DisconnectSetBtn = (Button)this.findViewById(R.id.channel3disconnected_btn);

		channel4ConnectSetBtn =  (Button)this.findViewById(R.id.channel4connected_btn);
		channel4IgnoreSetBtn = (Button)this.findViewById(R.id.channel4ignore_btn);
		channel4DisconnectSetBtn = (Button)this.findViewById(R.id.channel4disconnected_btn);

		crontab_device_select_btn = (TextView) this
				.findViewById(R.id.crontab_device_select_btn);
		temperatureModifyReceiver = new TemperatureModifyReceiver();

		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();


		{
			// This single local entry fills position 0 of the device-select list. Picking it
			// clears the cloud-scene state but leaves controlCmd as it was.
			Scene tmpScene = new Scene();
			tmpScene.setSceneNo(1);
			tmpScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			tmpScene.setPicId(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			tmpScene.setBak(0);
			tmpScene.setMacAddr(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(tmpScene);

		}

		{

			// The task passed under the "crontab" extra is read here without a null check. Its
			// number picks the channel, and its hour value holds one 2-bit input state per
			// channel.
			curSelInputChannel = crontab.getCrontabNo(); //获取当前选中的是通道几
			int checkInputValue = crontab.getHour();
			// Keeps only bits 6-7 of the minute value; bit 6 drives the push-message button below.
			checkInputEnableInitState = (crontab.getMinute()&0xc0);
			// Example: task 0x5d with hour 0xE4 (1110 0100) shifts to 0x0E, and the mask leaves 2.
			// checkInputState becomes 0xFE, and the ignore button is highlighted.
			if(0x5c==curSelInputChannel)
			{
				checkInputValue = (checkInputValue>>2);

			}
			else
				if(0x5d==curSelInputChannel)
				{
					checkInputValue = (checkInputValue>>4);
				}
				else
					if(0x5e==curSelInputChannel)
					{
						checkInputValue = (checkInputValue>>6);
					}
			// Applied after every branch, including the unshifted default, so the value is always
			// between 0 and 3.
			checkInputValue &= 3;
			// The upper six bits are set to 1 so that modifyCrontab's shift-and-OR leaves only
			// this channel's pair holding something other than 1s.
			checkInputState  = (0xfc|checkInputValue);
			checkInputInitState = checkInputValue;
			initCheckInputState();

			// Type 0x97 is the cloud-scene form written by modifyCrontab. Its cmd holds the scene
			// number, and the channel rows start from 255.
			if(crontab.getDeviceType()==0x97)
			{
				controlCmd = 255;
				cloudSceneNo = crontab.getCmd();
				cloudsceneBit = true; //是云场景的创建定时器

			}
			else
			{
				controlCmd = crontab.getCmd();
				cloudSceneNo = 0;
				cloudsceneBit = false; //是场景+设备的创建定时器
			}
			if(cloudsceneBit)
			{
				//如果是云场景的话
				currentScene = null;
				// Searches by scene number; if no scene matches, the label shows "unknown".
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						currentScene = Constat.curUserCloudScenesSum.get(i);
						break;
					}
				}

				if(currentScene == null)
				{
					deviceName = "unknown";
					crontab_device_select_btn.setText(deviceName);
				}
				else {
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}
			}
			else
			{
				deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
				crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}

			{
				// Only device type 0x67 shows the push-message toggle. For other types the bit is
				// forced to false, so modifyCrontab writes minute 0.
				if(gsmDeviceType==0x67)
				{
					if((checkInputEnableInitState&0x40)==0x40)
					{
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
					else
					{
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}
					pushmsg_btn.setVisibility(View.VISIBLE);
				}
				else
				{
					pushmsgopensettingBit = false;
					pushmsg_btn.setVisibility(View.INVISIBLE);
				}
			}


			// Of this object, only the device number 38 reaches the request, as its data field.
			currentDeviceInfo = new DeviceInfo();
			{
				currentDeviceInfo.setDeviceInfoNo(38);
				currentDeviceInfo.setDeviceName("wififourinput");
				currentDeviceInfo.setDeviceType(0x4);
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
				currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getDeviceMac());
			}

			{
				//定时任务修改界面，设备控制界面的初始状态
				//设备通道一状态
				{
					// Each channel row reads its own bit pair of controlCmd. For example, 0x9D
					// gives channel 1 state 1, channel 2 state 3, channel 3 state 1 and channel 4
					// state 2.
					int closeState = controlCmd & 0x03;
					ImageView deviceIv1 = (ImageView) this
							.findViewById(R.id.gsmcloudscene_set_Iv1);
					deviceIv1.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
					TextView deviceTv1 = (TextView) this
							.findViewById(R.id.gsmcloudscene_set_Tv1);
					deviceTv1.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
				}

				//设备通道二状态
				{
					int closeState = (controlCmd>>2)& 0x03;
					ImageView deviceIv1 = (ImageView) this
							.findViewById(R.id.gsmcloudscene_set_Iv2);
					deviceIv1.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
					TextView deviceTv1 = (TextView) this
							.findViewById(R.id.gsmcloudscene_set_Tv2);
					deviceTv1.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
				}

				//设备通道三状态
				{
					int closeState = (controlCmd>>4)& 0x03;
					ImageView deviceIv1 = (ImageView) this
							.findViewById(R.id.gsmcloudscene_set_Iv3);
					deviceIv1.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
					TextView deviceTv1 = (TextView) this
							.findViewById(R.id.gsmcloudscene_set_Tv3);
					deviceTv1.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
				}

				//设备通道四状态
				{
					int closeState = (controlCmd>>6)& 0x03;
					ImageView deviceIv1 = (ImageView) this
							.findViewById(R.id.gsmcloudscene_set_Iv4);
					deviceIv1.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
					TextView deviceTv1 = (TextView) this
							.findViewById(R.id.gsmcloudscene_set_Tv4);
					deviceTv1.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
				}

			}
		}

		// One listener serves the back, confirm and push-message buttons, telling them apart by
		// view id.
		bannerOnClick = new BannerOnClick();
		// 监听
		banner_back_bt.setOnClickListener(bannerOnClick);
		// 确认修改定时器按钮
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);

		{
			// 选择设备对话框
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// Inflated once and reused; the popup that holds it is created at the end of this
			// block.
			deviceView = layoutInflater.inflate(R.layout.crontab_device_select,
					null);
			cront_device_selcet_lv = (ListView) deviceView
					.findViewById(R.id.timing_device_select);
			// The adapter lists the local scenes, then the cloud scenes, then deviceInfos_list,
			// which starts empty here. The click handler indexes the same three lists in the same
			// order.
			crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
					context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
			cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
			cront_device_selcet_lv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Positions map onto the three lists placed end to end. With one local
							// scene and three cloud scenes, position 0 is the local scene,
							// positions 1-3 are cloud scenes 0-2, and position 4 onward indexes
							// deviceInfos_list from 0.
							if (position < scene_list.size()) {
								// ----专用
								cloudSceneNo = 0;
								cloudsceneBit = false;
								currentScene = scene_list.get(position);
								deviceName = currentScene.getSceneName();
								crontab_device_select_btn.setText(deviceName);
							} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
									.size()) {
								//点击的是云场景
								//进入显示
								controlCmd = 255;
								// Picking a cloud scene resets every channel to state 3 and the
								// input state to 255, then redraws the four rows from those
								// values.
								cloudsceneBit = true;
								resetCheckInputState();
								{
									//设备控制界面恢复初始状态
									//设备通道一状态
									{
										int closeState = controlCmd & 0x03;
										ImageView deviceIv1 = (ImageView) SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Iv1);
										deviceIv1.setImageDrawable(context.getResources()
												.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
										TextView deviceTv1 = (TextView) SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Tv1);
										deviceTv1.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
												+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
									}

									//设备通道二状态
									{
										int closeState = (controlCmd>>2)& 0x03;
										ImageView deviceIv1 = (ImageView)SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Iv2);
										deviceIv1.setImageDrawable(context.getResources()
												.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
										TextView deviceTv1 = (TextView) SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Tv2);
										deviceTv1.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
												+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
									}

									//设备通道三状态
									{
										int closeState = (controlCmd>>4)& 0x03;
										ImageView deviceIv1 = (ImageView)SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Iv3);
										deviceIv1.setImageDrawable(context.getResources()
												.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
										TextView deviceTv1 = (TextView) SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Tv3);
										deviceTv1.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
												+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
									}

									//设备通道四状态
									{
										int closeState = (controlCmd>>6)& 0x03;
										ImageView deviceIv1 = (ImageView)SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Iv4);
										deviceIv1.setImageDrawable(context.getResources()
												.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
										TextView deviceTv1 = (TextView) SmokeModifyActivity.this
												.findViewById(R.id.gsmcloudscene_set_Tv4);
										deviceTv1.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
												+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
									}

								}
								// Subtracts the local-scene count to index the cloud list.
								currentScene = Constat.curUserCloudScenesSum
										.get(position-scene_list.size());
								deviceName = currentScene.getSceneName();
								cloudSceneNo = currentScene.getSceneNo();
								crontab_device_select_btn.setText(deviceName);
							} else {
								cloudSceneNo = 0;
								cloudsceneBit = false;
								// Subtracts the sizes of both earlier lists to index the device
								// list.
								currentDeviceInfo = deviceInfos_list.get(position
										- scene_list.size()
										- Constat.curUserCloudScenesSum.size());
								deviceName = currentDeviceInfo.getDeviceName();
								crontab_device_select_btn.setText(deviceName);
							}

							// Every branch ends by closing the selection popup.
							disPopup(devicePopup);
						}
					});
			// 点击选择设备按钮后弹出的对话框
			devicePopup = new PopupWindow(deviceView,
					ScreenPixel.SCREEN_WIDTH * 350 / 640,
					Constat.NoStatusScreenHeight * 476 / 1088);
		}

		System.gc();
	}

	// 页面中的按钮都在这里
	private class BannerOnClick implements View.OnClickListener {
		/**
		 * Views are told apart by id; any id not listed here has no effect.
		 */
		public void onClick(View v) {
			switch (v.getId()) {

			// Only flips the flag and the icon; nothing is sent until the confirm button runs
			// modifyCrontab.
			case R.id.pushmsgsetting_btn:
			{
				if(pushmsgopensettingBit)
				{
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit = false;
				}
				else
				{
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit = true;
					
				}
				
			}
				break;
			case R.id.banner_back_bt:
				// 返回键
				finish();
				break;
			case R.id.banner_add_ib:
				// 修改定时器

				modifyCrontab();
				break;

			}
		}
	}

	/**
	 * Builds the changed task from the edit fields, rejects it if nothing changed, and sends it.
	 * The outcome arrives later, through TemperatureModifyReceiver or the message-17 timeout.
	 */
	private void modifyCrontab()
	{
		// Test mode and guest login (mode 1) both stop here with a toast, before anything is
		// built.
		if (Constat.nowIsStepIntoTestModeBit)// 判断是否进测试模式，
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			// 游客模式
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A showing progress popup means a request is still pending, so a second tap does nothing.
		if (popupWindow != null && popupWindow.isShowing())// 判断是否存在
		{
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}
		boolean isFind = false;

		tmpCrontab = null;

		tmpCrontab = new Crontab();

		// 第一字节为保留字节
		tmpCrontab.setReserved(0);
		// Provisional type, overwritten below with 0x97 or 0x5.
		tmpCrontab.setDeviceType(0x5);

		// 第二字节为命令编码
		if (cloudsceneBit)
			tmpCrontab.setCmd(cloudSceneNo);
		else
			tmpCrontab.setCmd(controlCmd);
		// 第三四为设备编号

		tmpCrontab.setData(currentDeviceInfo.getDeviceInfoNo());

		// The name is looked up again in the current cloud list, so a scene that is no longer
		// listed is stored as "unknown".
		if (cloudsceneBit) {
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i)
							.getSceneName());
					isFind = true;
					break;
				}
			}
			if (!isFind)
				tmpCrontab.setName("unknown");
			// initObject reads 0x97 back on the next edit to restore the cloud-scene mode.
			tmpCrontab.setDeviceType(0x97);
		} else {
			tmpCrontab.setName("wififourinput");
			tmpCrontab.setDeviceType(0x5);
		}
		// The task number is kept, so the request updates the same entry.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		int tmpCheckInputState = 0;
		// Puts the input state back into its channel's bit pair and sets every other bit of the
		// low byte to 1. Example: task 0x5d with checkInputState 0xFE gives 0xFE0 | 0xCF = 0xFEF;
		// its low byte 0xEF holds 2 in bits 4-5.
		if(0x5c==curSelInputChannel)
		{
			tmpCheckInputState = (checkInputState<<2);
			tmpCheckInputState |= 0xf3;

		}
		else
		if(0x5d==curSelInputChannel)
		{
			tmpCheckInputState =(checkInputState<<4);
			tmpCheckInputState |= 0xcf;
		}
		else 
			if(0x5e==curSelInputChannel)
			{
				tmpCheckInputState =(checkInputState<<6);
				tmpCheckInputState |= 0x3f;
			}
			else
			{
				// For 0x5b and any other task number, the pair stays at bits 0-1.
				tmpCheckInputState = checkInputState;
				tmpCheckInputState |= 0xfc;
			}

		tmpCrontab.setHour(tmpCheckInputState);
		// Bit 6 of the minute value carries the push-message setting.
		if(pushmsgopensettingBit)
		{
			tmpCrontab.setMinute(0x40);

		}
		else
		{
			tmpCrontab.setMinute(0x00);
		}
		
		
		tmpCrontab.setSecond(0);

		tmpCrontab.setWeek(0);

		{
			// The task counts as unchanged when the command, the type, the input state and bits
			// 6-7 of the minute all match what initObject loaded. The data field and the name are
			// not compared.
			if(crontab.getCmd()==tmpCrontab.getCmd()
					&&crontab.getDeviceType()==tmpCrontab.getDeviceType()
					&&checkInputInitState==(checkInputState&0x03)
					&&checkInputEnableInitState==(tmpCrontab.getMinute()&0xC0))
			{
				Log.d(TAG, "\ufffd\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7481\u7b79\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				ToastUtil.showToast(context, R.string.smokesetting_didnot_modify);
				return;
			}
		}




		// This popup also acts as the busy guard checked at the start of this method.
		popupWindow = PopupWindowUtil
				.showProgressPopup(context, popupWindow);
		TableManage tableManage = new TableManage();
		try {
			// Builds a request with operation byte 0x01 and table "crontab", addressed by the
			// selected device's MAC and type. On UnsupportedEncodingException the trace is printed
			// and cmd keeps its previous value.
			cmd = tableManage.getTableManagementReq(
					Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceMac(),
					(byte) 0x01, tmpCrontab, "crontab",
					Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceType());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Removing first means repeated sends leave only one pending timeout.
		handler.removeMessages(17);
		// 定时器超时时间
		handler.sendEmptyMessageDelayed(17,
				7000L); // 发发送超时时间定时器
		// A non-zero return from send triggers exactly one more attempt; the result of that
		// attempt is not checked.
		if (MinaService.send(cmd) != 0) { // 再来一次
			MinaService.send(cmd);
		}
	}

	// 选择/弹出设备菜单按钮监听
	public void crontabOnClick(View v) {
		// Any of the three device-select views opens the device popup; other ids are ignored.
		switch (v.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		default:
			break;
		}
	}

	// 显示popup
	private void showPopup(PopupWindow popupWindow, View viewContent) {
		// Touch, focus and background are applied on every call, before the show check, so a tap
		// outside can close the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		// The popup is shown centered over the anchor, and only when it is not already showing, so
		// repeated taps do not stack it.
		if (popupWindow != null && !popupWindow.isShowing() && viewContent!=null ) {
			popupWindow.showAtLocation(viewContent, Gravity.CENTER, 0, 0);
		}
	}

	// 销毁
	private void disPopup(PopupWindow popupWindow) {
		// Does nothing when the popup is null or already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	// 接收修改结果的广播
	private class TemperatureModifyReceiver extends BroadcastReceiver {

		/**
		 * Bytes of the latest broadcast; only onReceive reads them.
		 */
		private byte[] receData;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			// Only flag 255 with a byte payload is handled; every other broadcast is ignored.
			int flag = intent.getIntExtra("flag", -1);
			receData = intent.getByteArrayExtra("receData");
			if (flag == 255 && receData != null) {
				int dataLength = receData.length;
				char s0 = (char) (receData[4] & 0xFF);
				char s1 = (char) (receData[5] & 0xFF);
				// The outer frame is marked 'm','h' at bytes 4-5. The inner frame's length sits
				// big-endian in bytes 20-21, and its body starts at byte 22.
				if (s0 == 'm' && s1 == 'h') {

					if (dataLength >= 24) {
						// Example: bytes 20-21 of 0x00, 0x0A give 4 + 10 = 14. At least 32 bytes
						// are then required, and bytes 22-31 are copied into data[4..13].
						int tmpDataLength = 4
								+ (((receData[20] & 0xFF) * 256) + (receData[21] & 0xFF));
						if (dataLength >= tmpDataLength + 18) {
							byte[] data = new byte[tmpDataLength];
							char[] hdLow = "hd".toCharArray();
							// The copy is rebuilt as an 'h','d' frame with its own 2-byte length,
							// high byte first, so the offsets below count from the inner frame.
							data[0] = (byte) hdLow[0];
							data[1] = (byte) hdLow[1];
							data[2] = (byte) (tmpDataLength / (16 * 16));
							data[3] = (byte) (tmpDataLength % (16 * 16));
							System.arraycopy(receData, 18 + 4, data, 4,
									tmpDataLength - 4);

							// hd长度的数据
							s0 = (char) (data[4] & 0xFF);
							s1 = (char) (data[5] & 0xFF);
							// Only an inner 'w','t' frame answers this request; any other leaves
							// the timeout running.
							if (s0 == 'w' && s1 == 't') {
								handler.removeMessages(17);
								// Byte 7 of the rebuilt frame is the result code; 0 means the
								// device accepted the change.
								char result = (char) (data[7] & 0xFF);
								Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + (int) result + "]");
								if (result == 0) {
									// The database row is written only after the device confirms.
									// It uses the tmpCrontab from the last modifyCrontab call and
									// the selected device's MAC.
									crontabDao.updCrontab(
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
											Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex)
													.getDeviceMac(),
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
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,R.string.operation_success);
									// Success closes the screen; failure keeps it open so the user
									// can confirm again.
									finish();
								} else {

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


	/**
	 * Redraws the three input buttons from bits 0-1 of checkInputState: 0 highlights disconnected,
	 * 1 highlights connected, and 2 or 3 highlights ignore.
	 */
	private void initCheckInputState()
	{
		if((checkInputState&0x03)==0)
		{
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.checkinputdisconnectedsetbtn);
		}
		else
			if((checkInputState&0x03)==1)
			{
				channel1ConnectSetBtn.setBackgroundResource(R.drawable.checkinputconnectedsetbtn);
				channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
				channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			}
			else
			{
				channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
				channel1IgnoreSetBtn.setBackgroundResource(R.drawable.checkinputignoresetbtn);
				channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			}
	}
	
	/**
	 * Bits 0-1 of 255 equal 3, so the ignore button ends up highlighted.
	 */
	private void resetCheckInputState()
	{
		checkInputState = 255;
		initCheckInputState();
		return;
	}

	/**
	 * Clears bits 0-1, then sets 1 for connected, 3 for ignore or 0 for disconnected. The upper
	 * bits are left as they were, and the tapped button is highlighted.
	 */
	public void checkInputStateSetOnClickDeal(View v) //定时任务设置界面
	{
		switch (v.getId()) {
		case R.id.channel1connected_btn: { //1
			checkInputState &= 0xfc;
			checkInputState |=1;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.checkinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
		}
			break;
		case R.id.channel1ignore_btn: { //3
			checkInputState &= 0xfc;
			checkInputState |=3;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.checkinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
		}
			break;
		case R.id.channel1disconnected_btn: { //0
			checkInputState &= 0xfc;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.checkinputdisconnectedsetbtn);
		}
			break;
		}
	}
	
	/**
	 * Each button sets one channel's bit pair in controlCmd, after the mask clears that pair:
	 * Close gives 0, Open 1, Dotmove 2 and Ignore 3. Example: 0xFF with Open3 gives 0xFF & 0xCF =
	 * 0xCF, then | 0x10 = 0xDF, and (0xDF >> 4) & 3 = 1. The row for that channel is then redrawn.
	 */
	public void gsmCloudSetOnClickDeal(View v) //设备场景设置界面
	{
		switch (v.getId()) {
		case R.id.gsmcloudscene_set_Close1: {
			controlCmd &= 0xfc;
			int closeState = controlCmd & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv1);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv1);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Close2: {
			controlCmd &= 0xf3;
			int closeState =(controlCmd>>2) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv2);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv2);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Close3: {
			controlCmd &= 0xcf;
			int closeState =(controlCmd>>4) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv3);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv3);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Close4: {
			controlCmd &= 0x3f;
			int closeState =(controlCmd>>6) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv4);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv4);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove1: {
			controlCmd &= 0xfc;
			controlCmd |= 2;
			int closeState = controlCmd & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv1);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv1);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove2: {
			controlCmd &= 0xf3;
			controlCmd |= 2<<2;
			int closeState = (controlCmd>>2) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv2);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv2);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove3: {
			controlCmd &= 0xcf;
			controlCmd |= 2<<4;
			int closeState = (controlCmd>>4) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv3);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 =(TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv3);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove4: {
			controlCmd &= 0x3f;
			controlCmd |= 2<<6;
			int closeState = (controlCmd>>6) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv4);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv4);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;

		case R.id.gsmcloudscene_set_Ignore1: {
			controlCmd &= 0xfc;
			controlCmd |= 3;
			int closeState = controlCmd & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv1);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv1);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Ignore2: {
			controlCmd &= 0xf3;
			controlCmd |= 3<<2;
			int closeState = (controlCmd>>2) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv2);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv2);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Ignore3: {
			controlCmd &= 0xcf;
			controlCmd |= 3<<4;
			int closeState = (controlCmd>>4) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv3);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 =(TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv3);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Ignore4: {
			controlCmd &= 0x3f;
			controlCmd |= 3<<6;
			int closeState = (controlCmd>>6) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv4);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv4);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Open1: {
			controlCmd &= 0xfc;
			controlCmd |= 0x01;
			int closeState = controlCmd & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv1);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv1);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Open2: {
			controlCmd &= 0xf3;
			controlCmd |= 0x01<<2;
			int closeState = (controlCmd>>2) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv2);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv2);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Open3: {
			controlCmd &= 0xcf;
			controlCmd |= 0x01<<4;
			int closeState = (controlCmd>>4) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv3);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 =(TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv3);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		case R.id.gsmcloudscene_set_Open4: {
			controlCmd &= 0x3f;
			controlCmd |= 0x01<<6;
			int closeState = (controlCmd>>6) & 0x03;
			ImageView deviceIv1= (ImageView) this
					.findViewById(R.id.gsmcloudscene_set_Iv4);
			deviceIv1.setImageDrawable(context.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(closeState,gsmDeviceType)));
			TextView deviceTv1 = (TextView) this
					.findViewById(R.id.gsmcloudscene_set_Tv4);
			deviceTv1.setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context,closeState,gsmDeviceType));
		}
			break;
		
		}
	}
}
