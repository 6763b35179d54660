/*
 * Builds one water-value automation rule for the controller selected in Constat.curUserDevicesSum
 * and submits it to the server. The user types a value with at most one decimal digit and picks
 * higher or lower. The user then chooses an action from a popup list (default mode, a custom
 * button, a cloud scene, or a relay sensor for device type 124) and sets a two-bit state for up to
 * eight channels, kept in controlCmd and controlCmd2. addCrontab validates the value, packs
 * everything into the shared Crontab, shows a progress popup and sends the request from a worker
 * thread while the handler waits 7 seconds for a reply. HumidityAddReceiver unwraps the forwarded
 * reply, cancels that timeout and, on status 0, stores the Crontab locally and closes the screen.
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
 * 创建水温控制的自动化时序设置
 * 
 */
public class RedWaterAddActivity extends Activity {

	private String TAG = "RedWaterAddActivity";
	/**
	 * Used as the what code of the reply-timeout message. addCrontab posts it with a 7000 ms
	 * delay, and both the worker thread and the receiver remove pending copies first, so a new
	 * request replaces an older timeout instead of stacking a second one.
	 */
	private static final int OK = 17; // 应答超时消息
	
	/**
	 * Set to this at the top of initObject. Every helper below and BroadcastUtil read this field,
	 * so nothing that uses it may run before initObject. Inside HumidityAddReceiver.onReceive the
	 * parameter of the same name hides it.
	 */
	private Context context;
	private BannerOnClick bannerOnClick;// 按钮触发事件
	private Button banner_back_bt; // 返回 按钮
	private Button banner_add_ib; // 完成 按钮
	/**
	 * Looked up and given a listener only when gsmDeviceType is 124 or 179, and stays null for
	 * other types. For that reason the click handler checks the same two types before touching it.
	 */
	private ImageButton pushmsg_btn; // 推送消息设置 按钮
	private TextView banner_title_tv; // 标题
	private Button tempHigherSetBtn, tempLowerSetBtn;

	private EditText tempvalue_setting_et; // 设置的温度设置框
	private TextView crontab_device_select_btn; // 自动化时序选择的动作按钮
	private PopupWindow devicePopup; // 自动化动作弹出界面
	private View deviceView; // 自动化动作弹出界面的视图
	private ListView cront_device_selcet_lv; // 自动化动作选择框
	private PopupWindow popupWindow; // 进度提示框

	/**
	 * A single instance created in initObject and reused. Each addCrontab call overwrites its
	 * fields, and the receiver inserts whatever it holds when the success reply arrives, so fields
	 * must not be changed between sending and that reply.
	 */
	private Crontab crontab; // 自动化对象
	private DeviceInfo currentDeviceInfo; // 当前选中的设备对象
	private Scene currentScene; // 当前选中的情景对象
	/**
	 * Only meaningful while cloudsceneBit is true. addCrontab then sends it as the crontab cmd and
	 * uses it to find the scene name in Constat.curUserCloudScenesSum.
	 */
	private int cloudSceneNo = 0; // 当前选中的云端情景编号 Default 标志值为0
	/**
	 * Set on every popup choice and shown on the selector. It is not written into the crontab.
	 */
	private String deviceName = null; // 选择的设备名称、情景名称

	private CrontabDao crontabDao; // 自动化时序的操作类对象
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter; // 自动化动作菜单的适配器
	/**
	 * Holds the default-mode scene first and then one scene per custom button. Its size is also
	 * the offset at which cloud-scene rows begin in the popup list, so the item-click arithmetic
	 * depends on this order.
	 */
	private List<Scene> scene_list; // 自动化情景设备对象
	/**
	 * Empty unless gsmDeviceType is 124, in which case initObject fills it with relay sensors. Its
	 * rows follow the local and cloud scenes in the popup list.
	 */
	private List<DeviceInfo> deviceInfos_list; // 自动化设备对象
	private List<CustomDefineButton> customDefineButtonList; // 云端自定义按钮List集合
	private CustomDefineButtonDao customDefineButtonDao; // 云端用户自定义按钮Dao层类对象
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * Written and then read by the worker thread in addCrontab. It holds the last request built,
	 * which is the buffer handed to MinaService.send.
	 */
	private byte[] cmd;
	private DeviceInfoDao deviceInfoDao;

	/**
	 * The default 75 is replaced in onCreate by the selected device's type before anything else
	 * reads it. The values 76, 124 and 179 tested below choose which views exist and how the
	 * crontab minute byte is packed.
	 */
	private int gsmDeviceType = 75;
	/**
	 * Flipped by the push-message button. addCrontab turns it into bit 0x40 of the minute byte for
	 * device type 124 and into bit 0x10 for other types.
	 */
	private boolean pushmsgopensettingBit = false;//推送消息设置是否打开全局变量位
	/**
	 * True only after a cloud scene row is chosen, and cleared by any other choice and by the
	 * relay path of addCrontab. While true, addCrontab sends cloudSceneNo as the cmd, names the
	 * crontab after the scene and uses device type 162.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * Starts false, which is the higher-than case. tempHigherSettingFun and tempLowerSettingFun
	 * are its only setters besides this initializer, and addCrontab maps it to bit 0x20 (type 124)
	 * or bit 0x80 (other types) of the minute byte.
	 */
	private boolean tempLowerSetBit = false;  //设置的温度值是高于还是低于标志位 true：低于； false：高于
	/**
	 * Each holds four two-bit channel fields: channel 1 in bits 0-1, 2 in bits 2-3, 3 in bits 4-5
	 * and 4 in bits 6-7. controlCmd2 holds channels 5-8 in the same way. The Open buttons write 1,
	 * Close 0, Dotmove 2 and Ignore 3, so the start value 0xff means every channel is 3.
	 */
	private int controlCmd = 0xff,controlCmd2 = 0xff;
	/**
	 * customDefineButtonIndex holds the bak value of the chosen custom-button scene, which
	 * initObject filled with the button's number. customDefineButtonBit is true only while such a
	 * scene is selected; addCrontab then sends that number as the cmd and, for non-124 devices,
	 * sets bit 0x20 of the minute byte.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	
	/**
	 * These rows and eightChannelLayout are looked up only when gsmDeviceType is 124 and stay null
	 * otherwise. setRelayChannelItemControlView tests the type first for that reason.
	 */
	LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5,settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7,settingItem_LinearLayout8;
	LinearLayout eightChannelLayout;
	/**
	 * relaySensorIndex is the chosen sensor's DeviceInfoNo and becomes the crontab day on the
	 * relay path. relaySensorType is 1 for masked device type 7, 2 for type 8 and 0 for anything
	 * else. relaySensorBit is true only after a device row is picked on a type-124 controller.
	 */
	private int relaySensorIndex = 0;
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;
	
	/**
	 * Created while the activity is constructed on the main thread, so it uses the main looper.
	 * handleMessage may therefore touch the popup and show toasts even though the timeout is
	 * posted from the worker thread.
	 */
	private Handler handler=new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	//应答超时处理
			if (msg.what == OK) {
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				// Drops any other queued copy of the timeout so the failure toast appears only
				// once.
				handler.removeMessages(OK);// 先删除消息
				// Nothing is stored locally on timeout. The screen stays open with its current
				// selections, so the user can tap done again once the popup is gone.
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the application service flag is not set, the screen cannot work with the shared
		// device lists, so it sends the user to LoginActivity and finishes.
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(),LoginActivity.class);
			startActivity(intent);
			finish();
			// super.onCreate is still called on this early-return path because Android throws if
			// an activity's onCreate does not call through to the superclass.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Reads the type of the controller at Constat.currentSelWifiDeviceIndex. That index must
		// be valid in curUserDevicesSum, and the same lookup is repeated throughout the class.
		gsmDeviceType = (int)Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(gsmDeviceType == 124){
			setContentView(R.layout.waterctlsetting179);
		}else{
			setContentView(R.layout.waterctlsetting179);
		}
		// initObject must run before the registration below because it creates humidityAddReceiver
		// and sets context. Registering first would pass both as null.
		initObject();
		// The add-crontab reply reaches this screen only through this action, so without the
		// registration every request would end in the 7-second timeout.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.REDWATERADD_ACTION);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the application's activity flag to 127 each time the screen comes to the front, not
		// only on creation.
		ZalletorApplication.getInstance().setActivityFlag(127);
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null when onCreate took the login branch, so this check skips
		// unregistering something that was never registered.
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
/*
 * sensorType 表示设置的GSM8通道控制器通道数目,1表示4个通道,2表示8个通道
 */
	private void setRelayChannelItemControlView(int sensorType) {
		// Only device type 124 has the six extra rows and eightChannelLayout cached, so for any
		// other type this method changes nothing.
		if(gsmDeviceType == 124){
			LinearLayout.LayoutParams autoViewLayoutParam = null;
    		// Type 1 shows rows 3-4 and hides rows 5-8. The container height is
    		// NoStatusScreenHeight*120*5/1088; with a 1088-pixel height that is 600 pixels.
    		if(sensorType == 1){
    			settingItem_LinearLayout3.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout4.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout5.setVisibility(View.GONE);
    			settingItem_LinearLayout6.setVisibility(View.GONE);
    			settingItem_LinearLayout7.setVisibility(View.GONE);
    			settingItem_LinearLayout8.setVisibility(View.GONE);
    			autoViewLayoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*5/1088);  //根据分辨率动态调节列表项的高度
    		}else if(sensorType == 2){
    			settingItem_LinearLayout3.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout4.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout5.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout6.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout7.setVisibility(View.VISIBLE);
    			settingItem_LinearLayout8.setVisibility(View.VISIBLE);
    			autoViewLayoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);  //根据分辨率动态调节列表项的高度
    		}else{
    			settingItem_LinearLayout3.setVisibility(View.GONE);
    			settingItem_LinearLayout4.setVisibility(View.GONE);
    			settingItem_LinearLayout5.setVisibility(View.GONE);
    			settingItem_LinearLayout6.setVisibility(View.GONE);
    			settingItem_LinearLayout7.setVisibility(View.GONE);
    			settingItem_LinearLayout8.setVisibility(View.GONE);
    			autoViewLayoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*3/1088);  //根据分辨率动态调节列表项的高度
    		}
    		// The new parameters replace the container's previous ones, so a later call with a
    		// different type grows or shrinks it again.
    		eightChannelLayout.setLayoutParams(autoViewLayoutParam);
		}
	}
	
	/**
	 * Repaints all channel rows from the current controlCmd and controlCmd2 using the controller's
	 * own channel names. The item-click handler calls it after a scene or cloud scene is chosen,
	 * after it has reset or kept those values.
	 */
	private void setAllChannelControlView() {
		// Each channel is decoded by shifting its two bits down and masking with 0x03. For
		// example, controlCmd 0xf7 gives channel 1 = 3 and channel 2 = (0xf7 >> 2) & 3 = 1.
		int sceneControlNo1 = controlCmd & 0x03;
		ImageView imageView00 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imageView00.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo1,gsmDeviceType)));
		TextView textView00 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		textView00.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo1,gsmDeviceType));
		
		int sceneControlNo2 = (controlCmd >> 2) & 0x03;
		ImageView imageView01 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imageView01.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo2,gsmDeviceType)));
		TextView textView01 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		textView01.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo2,gsmDeviceType));
		
		int sceneControlNo3 = (controlCmd >> 4) & 0x03;
		ImageView imageView02 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		imageView02.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo3,gsmDeviceType)));
		TextView textView02 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		textView02.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo3,gsmDeviceType));
		
		int sceneControlNo4 = (controlCmd >> 6) & 0x03;
		ImageView imageView03 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		imageView03.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo4,gsmDeviceType)));
		TextView textView03 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		textView03.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo4,gsmDeviceType));
		
		// Channels 5 to 8 exist only on device types 76 and 124, so their views are touched only
		// for those types.
		if(gsmDeviceType == 76 || gsmDeviceType == 124){
			int sceneControlNo21 = controlCmd2 & 0x03;
			ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo21,gsmDeviceType)));
			TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			textView10.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo21,gsmDeviceType));
			
			int sceneControlNo22 = (controlCmd2 >> 2) & 0x03;
			ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo22,gsmDeviceType)));
			TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			textView11.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo22,gsmDeviceType));
			
			int sceneControlNo23 = (controlCmd2 >> 4) & 0x03;
			ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo23,gsmDeviceType)));
			TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			textView12.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo23,gsmDeviceType));
			
			int sceneControlNo24 = (controlCmd2 >> 6) & 0x03;
			ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo24,gsmDeviceType)));
			TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			textView13.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo24,gsmDeviceType));
		}
		// Passing 2 makes all six extra rows visible again, undoing any hiding done while a relay
		// sensor was selected. For types other than 124 the call does nothing.
		setRelayChannelItemControlView(2);
	}
	/*
	 * 设置中继传感器各通道的控制状态显示及显示的通道数目
	 */
	private void setAllRelayChannelControlView() {
		// Same decoding as setAllChannelControlView, but each label uses the fixed resource names
		// Channel One to Channel Eight instead of the controller's channel names, because the
		// values now belong to the chosen relay sensor.
		int sceneControlNo1 = controlCmd & 0x03;
		ImageView imageView00 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imageView00.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo1,gsmDeviceType)));
		TextView textView00 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		textView00.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo1,gsmDeviceType));
		
		int sceneControlNo2 = (controlCmd >> 2) & 0x03;
		ImageView imageView01 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imageView01.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo2,gsmDeviceType)));
		TextView textView01 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		textView01.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo2,gsmDeviceType));
		
		// Channels 3 and 4 are refreshed only for sensor types 1 and 2. For type 0 the rows are
		// left as they were and are hidden by the call at the end.
		if(relaySensorType == 1||relaySensorType == 2){
			int sceneControlNo3 = (controlCmd >> 4) & 0x03;
			ImageView imageView02 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			imageView02.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo3,gsmDeviceType)));
			TextView textView02 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			textView02.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo3,gsmDeviceType));
			
			int sceneControlNo4 = (controlCmd >> 6) & 0x03;
			ImageView imageView03 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			imageView03.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo4,gsmDeviceType)));
			TextView textView03 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			textView03.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo4,gsmDeviceType));
		}
		
		// Channels 5 to 8 are refreshed only for sensor type 2. Rows not refreshed keep stale
		// text, but setRelayChannelItemControlView hides exactly those rows.
		if(relaySensorType == 2){
			int sceneControlNo21 = controlCmd2 & 0x03;
			ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo21,gsmDeviceType)));
			TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			textView10.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo21,gsmDeviceType));
			
			int sceneControlNo22 = (controlCmd2 >> 2) & 0x03;
			ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo22,gsmDeviceType)));
			TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			textView11.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo22,gsmDeviceType));
			
			int sceneControlNo23 = (controlCmd2 >> 4) & 0x03;
			ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo23,gsmDeviceType)));
			TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			textView12.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo23,gsmDeviceType));
			
			int sceneControlNo24 = (controlCmd2 >> 6) & 0x03;
			ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo24,gsmDeviceType)));
			TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			textView13.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo24,gsmDeviceType));
		}
		// Shows or hides rows and resizes the container to match the sensor's channel count. For
		// example, type 1 leaves four channels visible.
		setRelayChannelItemControlView(relaySensorType);
	}
	
	/**
	 * 初始化界面
	 */
	private void initObject() {
		// Must come first because almost every statement below passes context to a helper or reads
		// resources through it.
		context = this;

		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);

		// The push-message button is looked up only for these two types, matching the guarded
		// listener set below and the guard in BannerOnClick.
		if(gsmDeviceType == 124 || gsmDeviceType == 179){
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}

		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String temptitle = (String) context.getResources().getString(R.string.gsmDeviveAddWaterControl);
		banner_title_tv.setText(temptitle);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);

        // Limits the typed value as it changes. If the dot sits at index 3 (three whole digits),
        // the dot and everything after it are dropped, so 123.4 becomes 123. Otherwise at most one
        // digit is kept after the dot, so 25.37 becomes 25.3. Calling setText fires this listener
        // again, but the second pass finds text that already meets both rules and changes nothing.
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temps=s.toString();
                if(temps.contains(".")){
                    int di = temps.indexOf(".");
                    // di + 1 == 4 is true only when the dot is at index 3, i.e. three digits come
                    // before it.
                    if (di+1==4){
                        temps = temps.substring(0,di);
                        tempvalue_setting_et.setText(temps);
                        tempvalue_setting_et.setSelection(temps.length());
                    }else{
                        // di now marks the end of one decimal digit. For 25.37 the dot is at 2, di
                        // becomes 4, 4 < 5, and the text is cut to 25.3; for 25.3 itself, 4 < 4
                        // fails and the text is left alone.
                        di = di+2;
                        if(di<temps.length()){
                            temps = temps.substring(0,di);
                            tempvalue_setting_et.setText(temps);
                            tempvalue_setting_et.setSelection(temps.length());
                        }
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
        // Makes the soft keyboard show a Done action for this field.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// 自动化选择设备
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// For device type 76 the scroll container is stretched to NoStatusScreenHeight*1080/1088,
		// i.e. 1080 pixels when that height is 1088.
		if(gsmDeviceType  == 76){
			LinearLayout.LayoutParams autoViewLayoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);  //根据分辨率动态调节列表项的高度
			((LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(autoViewLayoutParam);
		}else if(gsmDeviceType == 124){
			// For device type 124 the six extra rows and the container are cached so that the
			// relay views can show or hide them later without looking them up again.
			settingItem_LinearLayout3 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			
			// Starts with the 9-unit height, the same value setRelayChannelItemControlView uses
			// when all eight channels are visible.
			LinearLayout.LayoutParams autoViewLayoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);  //根据分辨率动态调节列表项的高度
			eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(autoViewLayoutParam);
		}

		// First paint of the channel rows. Because controlCmd and controlCmd2 still hold 0xff
		// here, every channel shows state 3, the Ignore state.
		int sceneControlNo1 = controlCmd & 0x03;
		ImageView imageView00 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imageView00.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo1,gsmDeviceType)));
		TextView textView00 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		textView00.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo1,gsmDeviceType));
		
		int sceneControlNo2 = (controlCmd >> 2) & 0x03;
		ImageView imageView01 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imageView01.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo2,gsmDeviceType)));
		TextView textView01 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		textView01.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo2,gsmDeviceType));
		
		int sceneControlNo3 = (controlCmd >> 4) & 0x03;
		ImageView imageView02 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		imageView02.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo3,gsmDeviceType)));
		TextView textView02 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		textView02.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo3,gsmDeviceType));
		
		int sceneControlNo4 = (controlCmd >> 6) & 0x03;
		ImageView imageView03 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		imageView03.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo4,gsmDeviceType)));
		TextView textView03 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		textView03.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo4,gsmDeviceType));
		
		// Channels 5-8 get their first paint only on the two types that have them, as in
		// setAllChannelControlView.
		if(gsmDeviceType == 76 || gsmDeviceType == 124){
			int sceneControlNo21 = controlCmd2 & 0x03;
			ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo21,gsmDeviceType)));
			TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			textView10.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo21,gsmDeviceType));
			
			int sceneControlNo22 = (controlCmd2 >> 2) & 0x03;
			ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo22,gsmDeviceType)));
			TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			textView11.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo22,gsmDeviceType));
			
			int sceneControlNo23 = (controlCmd2 >> 4) & 0x03;
			ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo23,gsmDeviceType)));
			TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			textView12.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo23,gsmDeviceType));
			
			int sceneControlNo24 = (controlCmd2 >> 6) & 0x03;
			ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo24,gsmDeviceType)));
			TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			textView13.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo24,gsmDeviceType));
		}

		// One listener serves every banner button and dispatches on the view id in
		// BannerOnClick.onClick.
		bannerOnClick = new BannerOnClick();

		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);

		if(gsmDeviceType == 124 || gsmDeviceType == 179){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		
		// The receiver is only created here; onCreate registers it after this method returns.
		humidityAddReceiver=new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		crontab = new Crontab();
		// The crontab is tied to the selected controller's MAC address, and that field is not
		// changed again on this screen.
		crontab.setMacAddr(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		// 情景列表：默认模式加上自定义按钮
		scene_list = new ArrayList<Scene>();
		// Position 0 of the popup is the default mode: scene number 1 with bak 0. Choosing it
		// clears the custom-button and cloud flags, so addCrontab sends controlCmd as the cmd.
		Scene dipportScene = new Scene();
		dipportScene.setSceneNo(1);
		dipportScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		dipportScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		dipportScene.setBak(0);
		dipportScene.setMacAddr(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(dipportScene);
		// 加载用户设置的自定义按钮
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Each stored custom button becomes a scene numbered i + 2 whose bak is the button's own
		// number. With buttons numbered 5 and 9, positions 1 and 2 carry bak 5 and 9, and choosing
		// position 2 makes customDefineButtonIndex 9.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene customDefineButtonScene = new Scene();
			customDefineButtonScene.setSceneNo(i+2);
			customDefineButtonScene.setSceneName(customDefineButtonList.get(i).getButtonName());
			customDefineButtonScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			customDefineButtonScene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			customDefineButtonScene.setMacAddr(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(customDefineButtonScene);
		}
		
		deviceInfoDao = new DeviceInfoDao(context);
		// Only type-124 controllers list relay sensors, queried by the fixed room number 53612 and
		// the controller MAC. For other types the list stays empty, so the popup shows no device
		// rows.
		if(gsmDeviceType == 124){//查询中继传感器设备
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
					53612,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}

		// The selector starts on default mode, which matches the initial state where no custom,
		// cloud or relay flag is set.
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));

		deviceView = LayoutInflater.from(context)
				.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter gets the local scenes, the cloud scenes and the devices. The item-click code
		// below assumes the rows appear in exactly that order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long rowId) {
						// Positions are split by list size. With 3 local scenes and 2 cloud
						// scenes, positions 0-2 are local, 3-4 are cloud (index position - 3) and
						// 5 upward are devices (index position - 5).
						if (position < scene_list.size()) {// 情景设置
							relaySensorIndex = 0;
							relaySensorBit = false;
							cloudSceneNo = 0;	//重置云端情景的标志值
							cloudsceneBit = false;	//重置云端情景位的标志值
							// A custom button resets every channel to 0xff, while position 0 keeps
							// the channel states already set. Both paths leave relay mode and
							// repaint the rows with the controller's channel names.
							if(position>0){
								customDefineButtonIndex = scene_list.get(position).getBak();
								customDefineButtonBit = true;
								controlCmd = 0xff;
								controlCmd2 = 0xff;
							}else{
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
							}
							setAllChannelControlView();
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn
									.setText(deviceName);
						}else if(position-scene_list.size() < Constat.curUserCloudScenesSum.size()){//云端情景设置
							relaySensorIndex = 0;
							relaySensorBit = false;
							controlCmd = 0xff;
							controlCmd2 = 0xff;
							cloudsceneBit = true;	//设置云端情景位的标志值
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;
							setAllChannelControlView();
							currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						}else {//设备设置
							cloudSceneNo = 0;	//重置云端情景的标志值
							cloudsceneBit = false;	//重置云端情景位的标志值
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;
							currentDeviceInfo = deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn
									.setText(deviceName);
							relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
							int tempDeviceType = currentDeviceInfo.getDeviceType();
							// Masking with 0x7f ignores the top bit of the stored type. For
							// example 0x87 becomes 7 and gives a four-channel sensor (type 1),
							// while 0x88 becomes 8 and gives type 2.
							tempDeviceType = tempDeviceType&0x7f;
							if(tempDeviceType == 7){
								relaySensorType = 1;
							}else if(tempDeviceType == 8){
								relaySensorType = 2;
							}else{
								relaySensorType = 0;
							}
							// Relay mode is entered only on type-124 controllers. Any other type
							// stays out of relay mode, so addCrontab treats it like the default
							// path.
							if(gsmDeviceType == 124){
								relaySensorBit = true;
								setAllRelayChannelControlView();
							}else{
								relaySensorBit = false;
							}
						}
						// The popup closes after every choice, whichever of the three branches
						// ran.
						disPopup(devicePopup);
					}
				});
		// The popup is 350/640 of the screen width and 476/1088 of the usable height. For example,
		// on a 720-pixel-wide screen the width is 393 pixels after integer division.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH * 350/640,
				Constat.NoStatusScreenHeight * 476/1088);
		System.gc();
	}

	/**
	 * Description: 添加一条自动化
	 */
	private void addCrontab() {
		// Test mode and the restricted login mode 1 both refuse to add a rule before any input is
		// read or sent.
		if(Constat.nowIsStepIntoTestModeBit){//处于测试模式
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
			
		// A showing progress popup means a request is still waiting for a reply or a timeout.
		// Returning here stops a second tap from sending a duplicate rule.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		
		String waterControl = tempvalue_setting_et.getText().toString();
		int intData = 0;
		int decimalsData = 0;
		if (waterControl == null || waterControl.equals("")) {
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveWaterControlBeNull);
			return;
		} else {
			try {
			// The value is split at the dot: the part before it gives intData (0 when empty, as in
			// .5), and only the first digit after it gives decimalsData (0 when nothing follows,
			// as in 25.).
			if(waterControl.contains(".")){
				int di = waterControl.indexOf(".");
				// 小数点前后可能没有数字
				intData = di > 0 ? Integer.valueOf(waterControl.substring(0, di)) : 0;
				// Only one character is taken after the dot, so decimalsData is a single digit.
				// For 25.3, intData is 25 and decimalsData is 3.
				decimalsData = di + 1 < waterControl.length() ? Integer.valueOf(waterControl.substring(di + 1,di + 2)) : 0;
			}else{
				intData = Integer.valueOf(waterControl);
			}
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveWaterCtlValueError);
				return;
			}
			// Whole parts above 60 are rejected, so the largest accepted value is 60.9.
			if(intData > 60 || decimalsData > 9){
				Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				ToastUtil.showToast(context, R.string.gsmDeviveWaterCtlValueError);
				return;
			}else{
				// The value is stored in tenths: 25.3 becomes 253, 0.5 becomes 5 and 60.9 becomes
				// 609. The result is written to the crontab hour field below.
				int controlData = intData * 10 + decimalsData;
				int index;
				if(gsmDeviceType == 124){
					// For type 124, bits 8-15 of currentSelSensorDeviceIndex select the sensor
					// type. The crontab numbers already stored for that MAC and type are passed to
					// Tools.getAvailableSensorTypeIndex, and a result above 0x30 is reported as
					// the maximum number of rules being reached.
					int sensorType = (Constat.currentSelSensorDeviceIndex >> 8) & 0xff;
					index = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), sensorType));
					if(index > 0x30){//大于0x30
						ToastUtil.showToast(context, R.string.gsmDeviveWaterCtlSetReachMaxValue);
						return;
					}
				}else{
					// Other types ask Tools.getAvailableWaterIndex_Red using the numbers stored
					// under this MAC and the sensor index shifted into bits 8-15. A result above
					// 0x4C is reported as the limit being reached.
					index = Tools.getAvailableWaterIndex_Red(crontabDao.selAllWaterCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex<<8) & 0x0000ff00));
					if(index > 0x4C){//大于0x4C
						ToastUtil.showToast(context, R.string.gsmDeviveWaterCtlSetReachMaxValue);
						return;
					}
				}
				// The crontab number puts the sensor index in bits 8-15 and the slot in the low
				// byte; & binds tighter than |, so the mask applies only to the shifted part. With
				// sensor index 3 and slot 0x31 the number is 0x0331.
				int sensorNo = (index|(Constat.currentSelSensorDeviceIndex<<8)&0x0000ff00);
				// The controller's device type is stored in the crontab reserved field.
				crontab.setReserved(gsmDeviceType);
				// On the relay path the scene flags are cleared, controlCmd is sent as the cmd and
				// the sensor's number goes into the day field.
				if(gsmDeviceType == 124 && relaySensorBit){
					cloudSceneNo = 0;	//重置云端情景的标志值
					cloudsceneBit = false;	//重置云端情景位的标志值
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					crontab.setCmd(controlCmd);
					crontab.setDay(relaySensorIndex);
				}else{
					relaySensorIndex = 0;
					relaySensorBit = false;
					if(cloudsceneBit){
						crontab.setCmd(cloudSceneNo);
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}else{
						if(customDefineButtonBit){
							crontab.setCmd(customDefineButtonIndex);
						}else{
							crontab.setCmd(controlCmd);
						}
					}
					crontab.setDay(0);
				}
				// controlCmd2, channels 5 to 8, is always written to the data field, even when a
				// scene number is the cmd.
				crontab.setData(controlCmd2);
				
				// The name comes from the cloud scene whose number matches cloudSceneNo. If that
				// scene has left the list since it was chosen, the name falls back to unknown.
				if(cloudsceneBit){//用户点击了云端自定义情景
					boolean defaultName = true;
					for(int i=0; i<Constat.curUserCloudScenesSum.size(); i++) {
						if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
							crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
							defaultName = false;
							break;
						}
					}
					if(defaultName){//条目再也找不到了
						crontab.setName("unknown");
					}
					// Cloud-scene rules are stored with device type 162 and every other rule with
					// 16 and the name gsm.
					crontab.setDeviceType(162);
				}else{
					crontab.setName("gsm");
					crontab.setDeviceType(16);
				}
				
				crontab.setCrontabNo(sensorNo);
				
				crontab.setYear(0);
				crontab.setMonth(0);
				
				// Both branches store the value in tenths in the hour field; they differ only in
				// how the minute byte is packed.
				if(gsmDeviceType == 124){
					crontab.setHour(controlData);
					int actionCmd = 0;
					if(pushmsgopensettingBit){
						actionCmd|=0x40;
					}else{
						actionCmd&=0xbf;
					}
					if(tempLowerSetBit){
						actionCmd&=0xdf;
					}else{
						actionCmd|=0x20;
					}
					// Clearing the low nibble leaves a clean space for the action-kind bits that
					// follow.
					actionCmd &= 0xf0;
					// The relay path sets 0x80 and puts the sensor type (0, 1 or 2) in the low
					// bits. Otherwise 0x01 marks a cloud scene and 0x02 a custom button. For
					// example, push on, higher than, relay type 2 gives 0x40 | 0x20 | 0x80 | 0x02
					// = 0xE2.
					if(relaySensorBit){
						actionCmd|=0x80;
						actionCmd|=relaySensorType;
					}else{
						actionCmd&=0x7f;
						if(cloudsceneBit){
							actionCmd|=0x01;
						}else{
							if(customDefineButtonBit){
								actionCmd|=0x02;
							}
						}
					}
					crontab.setMinute(actionCmd);
				}else{
					// Other types start from 0x80 for higher than, or 0 for lower than, add 0x20
					// for a custom button and 0x10 for push messages. For example, higher than, no
					// custom button and push on gives 0x90.
					crontab.setHour(controlData);
					int temp = 0x80;
					if(tempLowerSetBit){
						temp = 0;
					}
					
					if(customDefineButtonBit){
						temp = temp|0x20;
					}else{
						temp = temp&0xdf;
					}

					if(pushmsgopensettingBit){
						temp|=0x10;
					}else{
						temp&=0xef;
					}
					crontab.setMinute(temp);
				}
				// The remaining time and delay fields are zeroed, since this rule is triggered by
				// the water value and not by a time or delay schedule.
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
				
				// The progress popup is shown on the main thread before the worker starts. It is
				// the popup whose showing state blocks re-entry above and which the reply or the
				// timeout dismisses.
				popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
				Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());

				// Building and sending the request run off the main thread; the reply comes back
				// later through the registered receiver.
				new Thread(){
					@Override
					public void run() {
						try {
							TableManage tableManage = new TableManage();
							try {
								// TableManage turns the crontab into a request for this MAC and
								// device type, and the result is kept in the cmd field for
								// sending.
								cmd = (tableManage.getTableManagementReq(
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
										0,
										crontab, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType()));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// The timeout is armed before sending, so a reply that arrives quickly
							// and removes the message cannot be followed by a timeout posted after
							// it, which would report a false failure.
							handler.removeMessages(OK);// 先删除消息
							handler.sendEmptyMessageDelayed(OK, 7000);
							// A non-zero return from MinaService.send triggers exactly one more
							// attempt with the same bytes.
							if(MinaService.send(cmd) != 0) MinaService.send(cmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}
	
	/**
	 * Handles replies broadcast under REDWATERADD_ACTION. It runs on the main thread, so it can
	 * dismiss the popup and finish the activity directly.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// A missing flag reads as -1. Only flag 255 with a data array is handled; every other
			// broadcast is ignored.
			int temFlag = intent.getIntExtra("flag", -1);
			byte[] headerData = intent.getByteArrayExtra("receData");
			buf2 = headerData;
			if (temFlag == 255 && headerData != null) {
				int lenSum = headerData.length;
				// Bytes 4 and 5 equal to 'm' and 'h' mark a packet forwarded by the server. Other
				// packets fall through without any action.
				char comType1 = (char) (headerData[4] & 0xff);
				char comType2 = (char) (headerData[5] & 0xff);
				// 服务器转发的数据包
				if (comType1 == 'm' && comType2 == 'h') {
					// At least 24 bytes are required before the length at bytes 20-21 and the
					// first payload bytes are read.
					if (lenSum >= 24) {
						// The payload length is big-endian in bytes 20 and 21, each read as
						// unsigned, which is what the sign test produces. For bytes 0x01 and 0x2C
						// the length is 256 + 44 = 300.
						int headLen = (((int) headerData[20] < 0) ? ((int) headerData[20] & 0xff)
								: (int) headerData[20])
								* 256
								+ (((int) headerData[21] < 0) ? ((int) headerData[21] & 0xff)
										: (int) headerData[21]);
						// The whole payload must be present after the 22-byte header; a shorter
						// packet is ignored.
						if (lenSum >= headLen + 22) {
							// Wraps the payload in a 4-byte hd header: two marker bytes followed
							// by the total length.
							byte[] msgRead = new byte[4 + headLen];
							char[] comPort = "hd".toCharArray();
							msgRead[0] = (byte) comPort[0];
							msgRead[1] = (byte) comPort[1];
							// The total length is split big-endian. For a 10-byte payload the
							// total is 14, stored as bytes 0 and 14.
							msgRead[2] = (byte) ((4 + headLen) / 256);
							msgRead[3] = (byte) ((4 + headLen) % 256);
							// Copies the payload, starting at offset 22 of the received packet,
							// into the array after the new header.
							System.arraycopy(buf2, 22, msgRead, 4, msgRead.length - 4);
							comType1 = (char) (msgRead[4] & 0xff);
							comType2 = (char) (msgRead[5] & 0xff);
							// 自动化添加的应答
							if (comType1 == 'w' && comType2 == 't') {
								int receiveFlag = 0;
								handler.removeMessages(OK);
								// The status byte at index 7 is read as unsigned, so 0xFF is 255
								// rather than -1.
								receiveFlag = (int) msgRead[7];
								if(receiveFlag<0) receiveFlag=receiveFlag&0xff;
								Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + receiveFlag + "]");
								switch (receiveFlag) {
								// Status 0 means the server accepted the rule. Only then is the
								// shared crontab inserted into the local table, the popup
								// dismissed and the screen closed.
								case 0:
									// 把记录添加到本地
									crontabDao.insCrontab(crontab);
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_success);
									finish();
									break;
								// Any non-zero status leaves the local table unchanged and keeps
								// the screen open for another attempt.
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
	}

	/**
	 * 按钮监听类 <br/>
	 * 
	 * 
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The back button closes the screen without saving, and the done button runs
			// addCrontab.
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// The push button exists only for these two types, so the same type check guards
				// the toggle.
				if(gsmDeviceType == 124 || gsmDeviceType == 179){
					// Each tap flips the flag and swaps the icon, so the icon always shows the
					// value addCrontab will pack.
					if(pushmsgopensettingBit){//原先是打开状态
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}else{//原先是关闭状态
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
	 * Does nothing when pop is null or not showing, so it can be called after every popup choice.
	 */
	private void disPopup(PopupWindow pop) {
		if (pop != null && pop.isShowing())
			pop.dismiss();
	}

	private void showPopup(PopupWindow pop, View parent) {
		// Outside touches, touches and focus are enabled, and a background is set before showing,
		// so the list gets taps and the popup can be closed by touching outside it.
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		pop.setFocusable(true);

		pop.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// Shows the popup centred only when it is not already showing and a parent view was given.
		if (pop != null && !pop.isShowing() && parent != null)
			pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Description: 自动化时序时，设备选择点击事件
	 */
	public void crontabOnClick(View v) {
		// Has the public signature Android needs for a click handler named in a layout. The device
		// icon, the arrow and the selector text all open the same popup.
		switch (v.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		}
	}
	
	/**
	 * Selects the higher-than comparison: clears the flag and swaps the two button backgrounds to
	 * show the choice. addCrontab reads the flag only when done is tapped.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwaterlowerthen);
		
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkwaterhigherthen);
	}
	
	/**
	 * Selects the lower-than comparison: sets the flag and swaps the two button backgrounds. Both
	 * setter methods write the flag and the images together, so they cannot drift apart.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwaterhigherthen);
		
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkwaterlowerthen);
	}
	
	/**
	 * Handles every Open, Close, Dotmove and Ignore button of the eight channels. Each case
	 * rewrites one two-bit field and repaints that channel's icon and label.
	 */
	public void gsmCloudSetOnClickDeal(View view){
		// Holds the decoded two-bit value of the channel just changed. It is passed to the picture
		// and name lookups.
		int sceneControlNo = 0;
		// The relay and normal branches change the same bits; they differ only in labels, which
		// are fixed channel names in relay mode and the controller's channel names otherwise.
		if(gsmDeviceType == 124 && relaySensorBit){
			switch(view.getId()){
				case R.id.gsmcloudscene_set_Open1://打开
					// Open1 clears bits 0-1 and sets 1. Starting from 0xff it gives 0xfc | 0x01 =
					// 0xfd, and the decoded value 1 selects the open picture and name.
					controlCmd = controlCmd&0xfc;
					controlCmd |= 0x01;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView10.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Close only clears the two bits, so the field becomes 0 while the other three
				// channels keep their states.
				case R.id.gsmcloudscene_set_Close1://关闭
					controlCmd = controlCmd&0xfc;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView11.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Dotmove writes 2 into the field. From 0xff that gives 0xfe, which decodes to
				// channel 1 = 2.
				case R.id.gsmcloudscene_set_Dotmove1://动止
					controlCmd = controlCmd&0xfc;
					controlCmd |= 0x02;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView12.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Ignore writes 3, the same value the field holds after a reset to 0xff.
				case R.id.gsmcloudscene_set_Ignore1://忽略
					controlCmd = controlCmd&0xfc;
					controlCmd |= 0x03;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView13.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Channel 2 uses mask 0xf3 and shift 2. Open2 on 0xff gives 0xf3 | 0x04 = 0xf7,
				// which decodes to (0xf7 >> 2) & 3 = 1.
				case R.id.gsmcloudscene_set_Open2://打开
					controlCmd = controlCmd&0xf3;
					controlCmd |= 0x04;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView20 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView20.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView20 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView20.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close2://关闭
					controlCmd = controlCmd&0xf3;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView21 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView21 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView21.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove2://动止
					controlCmd = controlCmd&0xf3;
					controlCmd |= 0x08;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView22 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView22 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView22.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore2://忽略
					controlCmd = controlCmd&0xf3;
					controlCmd |= 0x0c;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView23 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView23 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView23.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Channel 3 uses mask 0xcf and shift 4. Open3 on 0xff gives 0xcf | 0x10 = 0xdf,
				// decoded as (0xdf >> 4) & 3 = 1.
				case R.id.gsmcloudscene_set_Open3://打开
					controlCmd = controlCmd&0xcf;
					controlCmd |= 0x10;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView30 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView30.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView30 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView30.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close3://关闭
					controlCmd = controlCmd&0xcf;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView31 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView31.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView31 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView31.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove3://动止
					controlCmd = controlCmd&0xcf;
					controlCmd |= 0x20;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView32 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView32.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView32 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView32.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore3://忽略
					controlCmd = controlCmd&0xcf;
					controlCmd |= 0x30;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView33 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView33.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView33 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView33.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Channel 4 uses mask 0x3f and shift 6. Open4 on 0xff gives 0x3f | 0x40 = 0x7f,
				// decoded as (0x7f >> 6) & 3 = 1.
				case R.id.gsmcloudscene_set_Open4://打开
					controlCmd = controlCmd&0x3f;
					controlCmd |= 0x40;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView40 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView40.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView40 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView40.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close4://关闭
					controlCmd = controlCmd&0x3f;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView41 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView41.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView41 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView41.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove4://动止
					controlCmd = controlCmd&0x3f;
					controlCmd |= 0x80;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView42 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView42.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView42 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView42.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore4://忽略
					controlCmd = controlCmd&0x3f;
					controlCmd |= 0xc0;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView43 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView43.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView43 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView43.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
			}
			// A second switch handles channels 5-8 in controlCmd2. Since each click carries one
			// view id, only one of the two switches changes anything.
			switch(view.getId()){
				// Channel 5 (id suffix 21) uses bits 0-1 of controlCmd2. Open21 on 0xff gives
				// 0xfd, which addCrontab later writes to the crontab data field.
				case R.id.gsmcloudscene_set_Open21://打开
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 |= 0x01;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView10.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close21://关闭
					controlCmd2 = controlCmd2&0xfc;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView11.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove21://动止
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 |= 0x02;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView12.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore21://忽略
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 |= 0x03;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView13.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open22://打开
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 |= 0x04;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView20 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView20.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView20 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView20.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close22://关闭
					controlCmd2 = controlCmd2&0xf3;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView21 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView21 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView21.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove22://动止
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 |= 0x08;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView22 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView22 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView22.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore22://忽略
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 |= 0x0c;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView23 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView23 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView23.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Channel 7 (id suffix 23) uses bits 4-5 of controlCmd2, with the same masks and
				// values as channel 3.
				case R.id.gsmcloudscene_set_Open23://打开
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 |= 0x10;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView30 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView30.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView30 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView30.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close23://关闭
					controlCmd2 = controlCmd2&0xcf;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView31 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView31.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView31 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView31.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove23://动止
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 |= 0x20;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView32 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView32.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView32 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView32.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore23://忽略
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 |= 0x30;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView33 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView33.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView33 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView33.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Channel 8 (id suffix 24) uses bits 6-7. Ignore24 on 0x3f gives 0x3f | 0xc0 =
				// 0xff, decoded as 3.
				case R.id.gsmcloudscene_set_Open24://打开
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 |= 0x40;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView40 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView40.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView40 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView40.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close24://关闭
					controlCmd2 = controlCmd2&0x3f;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView41 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView41.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView41 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView41.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove24://动止
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 |= 0x80;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView42 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView42.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView42 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView42.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore24://忽略
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 |= 0xc0;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView43 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView43.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView43 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView43.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
			}
		}else{
			// Outside relay mode the bit edits are identical, but labels use the controller's
			// names from curUserDevicesSum, matching what setAllChannelControlView paints.
			switch(view.getId()){
				case R.id.gsmcloudscene_set_Open1://打开
					controlCmd = controlCmd&0xfc;
					controlCmd |= 0x01;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView10.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close1://关闭
					controlCmd = controlCmd&0xfc;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView11.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove1://动止
					controlCmd = controlCmd&0xfc;
					controlCmd |= 0x02;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView12.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore1://忽略
					controlCmd = controlCmd&0xfc;
					controlCmd |= 0x03;
					sceneControlNo = controlCmd & 0x03;
					ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView13.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open2://打开
					controlCmd = controlCmd&0xf3;
					controlCmd |= 0x04;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView20 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView20.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView20 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView20.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close2://关闭
					controlCmd = controlCmd&0xf3;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView21 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView21 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove2://动止
					controlCmd = controlCmd&0xf3;
					controlCmd |= 0x08;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView22 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView22 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore2://忽略
					controlCmd = controlCmd&0xf3;
					controlCmd |= 0x0c;
					sceneControlNo = (controlCmd >> 2) & 0x03;
					ImageView imageView23 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView23 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open3://打开
					controlCmd = controlCmd&0xcf;
					controlCmd |= 0x10;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView30 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView30.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView30 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView30.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close3://关闭
					controlCmd = controlCmd&0xcf;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView31 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView31.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView31 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView31.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove3://动止
					controlCmd = controlCmd&0xcf;
					controlCmd |= 0x20;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView32 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView32.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView32 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView32.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore3://忽略
					controlCmd = controlCmd&0xcf;
					controlCmd |= 0x30;
					sceneControlNo = (controlCmd >> 4) & 0x03;
					ImageView imageView33 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView33.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView33 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView33.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// As in the relay branch, channel 4 occupies the top two bits of controlCmd, so
				// its masks and shifts are 0x3f and 6.
				case R.id.gsmcloudscene_set_Open4://打开
					controlCmd = controlCmd&0x3f;
					controlCmd |= 0x40;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView40 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView40.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView40 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView40.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close4://关闭
					controlCmd = controlCmd&0x3f;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView41 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView41.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView41 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView41.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove4://动止
					controlCmd = controlCmd&0x3f;
					controlCmd |= 0x80;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView42 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView42.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView42 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView42.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore4://忽略
					controlCmd = controlCmd&0x3f;
					controlCmd |= 0xc0;
					sceneControlNo = (controlCmd >> 6) & 0x03;
					ImageView imageView43 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView43.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView43 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView43.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
			}
			// Channels 5-8 of the controller are edited in controlCmd2 here. Their views exist
			// only on types 76 and 124, so other types have no buttons that reach these cases.
			switch(view.getId()){
				case R.id.gsmcloudscene_set_Open21://打开
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 |= 0x01;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView10 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView10.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView10 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView10.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close21://关闭
					controlCmd2 = controlCmd2&0xfc;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView11 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView11.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView11 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView11.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove21://动止
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 |= 0x02;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView12 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView12.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView12 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView12.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore21://忽略
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 |= 0x03;
					sceneControlNo = controlCmd2 & 0x03;
					ImageView imageView13 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView13.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView13 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView13.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open22://打开
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 |= 0x04;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView20 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView20.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView20 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView20.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close22://关闭
					controlCmd2 = controlCmd2&0xf3;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView21 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView21.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView21 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove22://动止
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 |= 0x08;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView22 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView22.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView22 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore22://忽略
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 |= 0x0c;
					sceneControlNo = (controlCmd2 >> 2) & 0x03;
					ImageView imageView23 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView23.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView23 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open23://打开
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 |= 0x10;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView30 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView30.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView30 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView30.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close23://关闭
					controlCmd2 = controlCmd2&0xcf;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView31 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView31.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView31 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView31.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove23://动止
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 |= 0x20;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView32 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView32.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView32 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView32.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore23://忽略
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 |= 0x30;
					sceneControlNo = (controlCmd2 >> 4) & 0x03;
					ImageView imageView33 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView33.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView33 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView33.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open24://打开
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 |= 0x40;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView40 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView40.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView40 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView40.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close24://关闭
					controlCmd2 = controlCmd2&0x3f;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView41 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView41.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView41 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView41.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove24://动止
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 |= 0x80;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView42 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView42.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView42 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView42.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
				// Ignore on channel 8 sets bits 6-7 to 3. With every channel on Ignore,
				// controlCmd2 is back to its reset value 0xff.
				case R.id.gsmcloudscene_set_Ignore24://忽略
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 |= 0xc0;
					sceneControlNo = (controlCmd2 >> 6) & 0x03;
					ImageView imageView43 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView43.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(sceneControlNo,gsmDeviceType)));
					TextView textView43 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView43.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, sceneControlNo,gsmDeviceType));
					break;
			}
		}
	}
}
