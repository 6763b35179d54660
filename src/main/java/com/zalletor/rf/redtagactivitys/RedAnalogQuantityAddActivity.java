/*
 * Builds an analog-quantity rule for the selected device and sends it to the device. The user
 * enters a value and a sign, picks higher or lower mode, picks a target and sets per-channel
 * actions. The target is the device itself, one of its custom buttons, a cloud scene or a relay
 * sensor. Some device types also take a time window. addCrontab checks the value, rescales it with
 * the sensor range stored on the device, packs it all into one Crontab and sends it from a worker
 * thread through MinaService. HumidityAddReceiver stores the Crontab on a success reply, and a
 * 7-second handler message reports failure if no reply arrives.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedAnalogQuantityAddActivity extends Activity{

	private String TAG = RedAnalogQuantityAddActivity.class.getSimpleName();
	
	private Context context;
	private HumidityAddReceiver humidityAddReceiver;
	private CrontabDao crontabDao;
	private Button banner_add_ib,banner_back_bt;
	private ImageButton pushmsg_btn;
	private TextView banner_title_tv;
	private ListView cront_device_selcet_lv;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;		//设备选择器
	private TextView crontab_device_select_btn;								//设备选择按钮
	private View deviceView;
	private PopupWindow devicePopup;
	
	private BannerOnClick bannerOnClick;
	
	/**
	 * Toggled by the push-message banner button. addCrontab turns it into bit 0x40 of the minute
	 * byte for type 0x7c and into bit 0x10 for every other type.
	 */
	private boolean pushmsgopensettingBit=false;	//消息推送设置位
	
	/**
	 * One Crontab is created in initObject with the device MAC, and each addCrontab call refills
	 * it field by field. On a success reply the receiver inserts this same object into the
	 * database, so it must not be changed between sending and the reply.
	 */
	private Crontab crontab;	
	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	private String deviceName=null;
	/**
	 * cloudSceneNo and cloudsceneBit describe a cloud-scene target. The selection listener sets
	 * them together and clears them when another kind of target is picked. addCrontab then sends
	 * the scene number as the command and 0x9e as the rule's device type.
	 */
	private int cloudSceneNo=0;
	/**
	 * Replaced in onCreate by the type of the selected entry in Constat.curUserDevicesSum. Types
	 * 0x4c, 0x7c, 0xb1 and 0xbb change layout heights, visible channel rows, the time-window
	 * controls and the packing of the outgoing record.
	 */
	private int gsmDeviceType=0x4b;		//设备类型
	private boolean cloudsceneBit=false;
	
	/**
	 * False by default. tempHigherSettingFun clears it and tempLowerSettingFun sets it. addCrontab
	 * encodes it in the minute flag byte with a different bit per device type.
	 */
	private boolean tempLowerSetBit=false;	//温度报警上下限设置比较位
	
	private CustomDefineButtonDao customDefineButtonDao;	//自定义按钮
	private List<CustomDefineButton> customDefineButtonList;	//自定义按钮列表
	
	
	/**
	 * Packs four 2-bit channel actions into one byte: bits 0-1 hold channel 1, bits 2-3 channel 2,
	 * bits 4-5 channel 3 and bits 6-7 channel 4. controlCmd2 holds channels 5-8 the same way. The
	 * Close, Open, Dotmove and Ignore buttons write 0, 1, 2 and 3, so the start value 0xff marks
	 * every channel as 3.
	 */
	private int controlCmd=0xff;	//控制指令状态
	private int controlCmd2=0xff;
	/**
	 * Holds the bak value of the chosen custom-button entry. When customDefineButtonBit is set,
	 * addCrontab sends this value in place of the channel byte.
	 */
	private int customDefineButtonIndex=0;
	private boolean customDefineButtonBit=false;
	
	/**
	 * Describes a relay-sensor target. relaySensorIndex is the chosen DeviceInfo number and is
	 * sent in the day field. relaySensorType (0, 1 or 2) sets how many channel rows show: 2, 4 or
	 * 8. relaySensorBit is true only on type 0x7c after a relay sensor was picked.
	 */
	private int relaySensorIndex=0;
	private int relaySensorType=2;
	private boolean relaySensorBit=false;
	
	
    /**
     * Looked up only for type 0x7c in initObject. They are used only by
     * setRelayChannelItemControlView, which also touches them only under 0x7c.
     */
    LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4;
    LinearLayout settingItem_LinearLayout5,settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7,settingItem_LinearLayout8;
    LinearLayout eightChannelLayout;
	
	
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Stays empty unless the device type is 0x7c. In that case it holds the relay sensors returned
	 * for room number 53612 and the device MAC. In the selection list its entries come after the
	 * scenes and the cloud scenes.
	 */
	private List<DeviceInfo> deviceInfos_list;	//继电传感器类表
	
	/**
	 * Entry 0 is the device itself (scene number 1, bak 0). One entry per custom button follows,
	 * with scene numbers 2, 3, … and bak set to that button's number.
	 */
	private List<Scene> scene_list;
	
	
	/**
	 * The start date and time live in year, month, day, hour and miniute, and the end values in
	 * the fields ending in 2. The time dialog writes them and addCrontab packs them into delay
	 * parameters 0 to 2. Years stay in 2013-2049 so that they match the year wheels, whose item i
	 * is year 2013+i.
	 */
	private int year2,month2,day2;
	private TextView yearTextView,monthTextView,dayTextView;
	private TextView yearTextView2,monthTextView2,dayTextView2;
	private TextView troggle_circletime_tv,troggle_starttime_tv,troggle_stoptime_tv;
	private WheelView yearWheelView,monthWheelView,dayWheelView;
	private WheelView yearWheelView2,monthWheelView2,dayWheelView2;
	private WheelView hourWheel,miniuteWheel;
	private WheelView hourWheel2,miniuteWheel2;
	private Dialog timePopupDialog;
	private View timeView;
	private CheckBox sundayCB,mondayCB,tuesdayCB,wednesdayCB,thursdayCB,fridayCB,saturdayCB,singleOnceCB,everydayTimmingCB;
	private View yearView,monthView,dayView;
	private View yearView3,monthView3,dayView3;
	private View yearView2,monthView2,dayView2;
	private View yearView32,monthView32,dayView32;
	private ImageView openorclosestate_Img;
	/**
	 * Index 7 is 0 for single-shot and 1 for weekly mode. checkOnClick and resetView keep all
	 * eight entries in step with the dialog's check boxes.
	 */
	private Map<Integer,Integer> Circle_map;	//0-6为周一至周日是否选中，7为是否按周循环
	
	private int year,month,day;
	private int hour2,miniute2;
	private int hour,miniute;
	
	private Button tempHigherSetBtn,tempLowerSetBtn;		//温度上下限设置按钮
	private EditText tempvalue_setting_et;		//温度报警输入值
	
	/**
	 * Progress popup created by PopupWindowUtil when a request goes out. While it shows,
	 * addCrontab refuses to send again. Both the reply and the timeout dismiss it.
	 */
	private PopupWindow popupWindow;
	
	private ImageButton tempPositiveNegSetBtn;

	/**
	 * Request bytes built on the worker thread by TableManage and passed to MinaService.send.
	 */
	private byte[] cmd;		//广控制指令
	
	/**
	 * Toggled by the sign button. When it is set, addCrontab puts '-' before the typed text and
	 * sets bit 31 of the raw value.
	 */
	private boolean tempBelowZeroBit=false;//设置的值为负数

	/**
	 * Set only when the time dialog is closed through close or save. Nothing in this class sets it
	 * back to false.
	 */
	private boolean isTimeSelect=false;	//判断定时是否被选择
	
	/**
	 * Toggled only for types 0xb1 and 0xbb. When it is on, addCrontab demands a confirmed time and
	 * sets bit 7 of delay parameter 2.
	 */
	private boolean openLimitTimeBit=false;	//是否启用时间段限制
	
	/**
	 * Runs on the main thread. Message 0x11 is the reply timeout posted 7 seconds after each send.
	 * When it fires, the progress popup closes and a failure toast shows. A 'wt' reply removes the
	 * message before it can fire.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0x11){
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				handler.removeMessages(0x11);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		};
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With no application service running, the screen hands over to LoginActivity and closes.
		// super.onCreate is still called before returning, because Android requires it on every
		// onCreate path.
		if(!Constat.startApplicationServiceBit){
    		startActivity(new Intent(getApplication(), LoginActivity.class));
    		finish();
    		super.onCreate(savedInstanceState);
    		return;
		}
		
		super.onCreate(savedInstanceState);		
		// The selected device's type drives every later branch. The three layout branches all
		// inflate the same resource, so only code after setContentView differs by type.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(gsmDeviceType==0x7c){
			setContentView(R.layout.analogquantityctlsetting196);
		}else if(gsmDeviceType==0xb1||gsmDeviceType==0xbb){
			setContentView(R.layout.analogquantityctlsetting196);
		}else{
			setContentView(R.layout.analogquantityctlsetting196);
		}
		// initObject has to run before registration, because it sets context and creates
		// humidityAddReceiver.
		initObject();
		
	    /**
	     * 接收添加控制指令的响应广播
	     */
	    BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.REDANALOGQUANTITYADD_ACTION);
	}
	
	
    @Override
    protected void onResume() {
        super.onResume();
        // Records screen number 134 as the current activity in the application object.
        ZalletorApplication.getInstance().setActivityFlag(134);	//当前活动
        System.gc();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null when onCreate left early for the login screen, so the check skips
		// unregistering in that case.
		if(humidityAddReceiver!=null){
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
	
	/**
	 * 设置各项目当前参数的显示状态
	 * @param channelMode
	 */
	private void setRelayChannelItemControlView(int channelMode){
		if(gsmDeviceType==0x7c){
			if(channelMode==1){
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*5/1088);
				eightChannelLayout.setLayoutParams(params);
			}else if(channelMode==2){
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
				eightChannelLayout.setLayoutParams(params);
			}else{
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*3/1088);
				eightChannelLayout.setLayoutParams(params);
			}
		}
	}
	
	/**
	 * 设置各项目当前参数显示状态
	 */
	private void setAllChannelControlView() {
		// Channel n's action is (cmd >> 2*(n-1)) & 3. Example: 0xff gives 3 for every channel, and
		// 0x1b (00 01 10 11) gives 3, 2, 1, 0 for channels 1 to 4.
		int channel1ControlValue = (controlCmd&0x03);
		ImageView imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlValue, gsmDeviceType)));
		TextView textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName
				(context,channel1ControlValue,gsmDeviceType));
		
		int channel2ControlValue = (controlCmd>>2)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imageView.setImageDrawable
		(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName
				(context,channel2ControlValue,gsmDeviceType));
		
		int channel3ControlValue = (controlCmd>>4)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		imageView.setImageDrawable
		(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName
				(context,channel3ControlValue,gsmDeviceType));
		
		int channel4ControlValue = (controlCmd>>6)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		imageView.setImageDrawable
		(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName
				(context,channel4ControlValue,gsmDeviceType));
		
		// The second action byte is shown only for the two eight-channel types.
		if(gsmDeviceType==0x4c||gsmDeviceType==0x7c){	//第二组通道（5-8路）
			int channel5ControlValue = (controlCmd2&0x03);
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imageView.setImageDrawable
			(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel5ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName
					(context,channel5ControlValue,gsmDeviceType));
			
			int channel6ControlValue = (controlCmd2>>2)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imageView.setImageDrawable
			(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel6ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName
					(context,channel6ControlValue,gsmDeviceType));
			
			int channel7ControlValue = (controlCmd2>>4)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imageView.setImageDrawable
			(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel7ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName
					(context,channel7ControlValue,gsmDeviceType));
			
			int channel8ControlValue = (controlCmd2>>6)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imageView.setImageDrawable
			(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel8ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName
					(context,channel8ControlValue,gsmDeviceType));
		}
		
		// Always uses mode 2, so for 0x7c rows 3-8 reappear whatever relay sensor was chosen
		// before.
		setRelayChannelItemControlView(2);
	}
	
	
	/**
	 * 设置继电传感器各项目的参数显示状态
	 */
	private void setAllRelayChannelControlView() {
		int channel1ControlValue = (controlCmd&0x03);
		ImageView imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlValue, gsmDeviceType)));
		TextView textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		textView.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+
				":"+DeviceUtil.getGsmControlStateName(context,channel1ControlValue,gsmDeviceType));
		
		int channel2ControlValue = (controlCmd>>2)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		textView.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+
				":"+DeviceUtil.getGsmControlStateName(context,channel2ControlValue,gsmDeviceType));
		
		if((relaySensorType==1)||(relaySensorType==2)){	//控制第3、4路
			int channel3ControlValue = (controlCmd>>4)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			textView.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+
					":"+DeviceUtil.getGsmControlStateName(context,channel3ControlValue,gsmDeviceType));
			
			int channel4ControlValue = (controlCmd>>6)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+
					":"+DeviceUtil.getGsmControlStateName(context,channel4ControlValue,gsmDeviceType));
		}
		
		if(relaySensorType==2){	//控制第5-8路
			int channel5ControlValue = (controlCmd2&0x03);
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel5ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+
					":"+DeviceUtil.getGsmControlStateName(context,channel5ControlValue,gsmDeviceType));
			
			int channel6ControlValue = (controlCmd2>>2)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel6ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+
					":"+DeviceUtil.getGsmControlStateName(context,channel6ControlValue,gsmDeviceType));
			
			int channel7ControlValue = (controlCmd2>>4)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel7ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+
					":"+DeviceUtil.getGsmControlStateName(context,channel7ControlValue,gsmDeviceType));
			
			int channel8ControlValue = (controlCmd2>>6)&0x03;
			imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel8ControlValue, gsmDeviceType)));
			textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			textView.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+
					":"+DeviceUtil.getGsmControlStateName(context,channel8ControlValue,gsmDeviceType));
		}
		
		setRelayChannelItemControlView(relaySensorType);
	}
	
	
    /**
     * 初始化各项对象
     */
	private void initObject() {
	    context = RedAnalogQuantityAddActivity.this;
	    banner_back_bt = (Button)findViewById(R.id.banner_back_bt);
	    banner_add_ib = (Button)findViewById(R.id.banner_add_ib);
	    pushmsg_btn = (ImageButton)findViewById(R.id.pushmsgsetting_btn);
	    banner_title_tv = (TextView)findViewById(R.id.tempctlset_title_tv);
	    String title = context.getResources().getString(R.string.gsmDeviveAddAnalogQuantityControl);
	    banner_title_tv.setText(title);
	    tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
	    tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
	    tempPositiveNegSetBtn = (ImageButton)findViewById(R.id.positivenegtemp_btn);
	    // Flips tempBelowZeroBit and swaps the button image to match. The sign is kept apart from
	    // the typed digits.
	    tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {	//正负值切换
				if(tempBelowZeroBit){	
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
	    //输入框处理
	    tempvalue_setting_et = (EditText)findViewById(R.id.tempctl_setvalue_et);
	    // Limits the input to two digits after the decimal point and rejects a leading point.
	    // beforeTextChanged records whether the old text already had a point. onTextChanged
	    // removes a character that breaks the rules, and afterTextChanged puts the cursor at
	    // selection_start_.
	    tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			private int count_decimal_points_ = 0,selection_start_;
			private StringBuffer str_buf_;

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				str_buf_ = new StringBuffer(text.toString().trim());
				// Typing '.' into an empty field, so that the text has length 1 and nothing was
				// replaced, clears the field.
				if (0 == before && 1 == text.length()
						&& text.charAt(start) == '.') {
					// 不能以.开头
					tempvalue_setting_et.setText("");
				} else if (0 == before && 1 == count_decimal_points_) {
					// 如果点后已经有两位数了，就不能在输入1位数了
					if ((text.charAt(start) != '.') && ((start - str_buf_.indexOf(".")) <= 2))
						selection_start_ = str_buf_.length();// 光标选中的起始位置
					else {
						str_buf_.deleteCharAt(start);// 光标不在点的右边或超出两位数
						// setText runs this watcher again on the shortened text. Since that call
						// replaces the text, the final branch moves the cursor to the end.
						tempvalue_setting_et.setText(str_buf_);
					}
				} else
					selection_start_ = str_buf_.length();
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count,
					int after) {
				if (text.toString().contains("."))
					count_decimal_points_ = 1;
				else
					count_decimal_points_ = 0;
			}
			
			@Override
			public void afterTextChanged(Editable text) {
				tempvalue_setting_et.setSelection(selection_start_);
			}});
	    tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
	    crontab_device_select_btn = (TextView)findViewById(R.id.crontab_device_select_btn);
        // The current date and time seed both start and end values. Each part is clamped to its
        // wheel range so the setCurrentItem offsets below stay valid: year 2013-2049, month 1-12,
        // day 1-31, hour 0-23, minute 0-59.
        year = DateUtil.getYear();
        if(year>2049||year<2013){
        	year = 2013;
        }
        year2 = year;
        month = DateUtil.getMonth();
        if(month>12||month<1){
        	month = 1;
        }
        month2 = month;
        day = DateUtil.getDay();
        if(day>31||day<1){
        	day = 1;
        }
        day2 = day;
        hour=DateUtil.getHour();
        if(hour>23||hour<0){
        	hour=0;
        }
        hour2 = hour;
        miniute=DateUtil.getMin();
        if(miniute>59||miniute<0){
        	miniute=0;
        }
        miniute2 = miniute;
        // Container height depends on the type: 0x4c gets 1080/1088 of the usable height, 0x7c
        // nine 120-unit rows and 0xb1/0xbb six. Only 0x7c keeps references to rows 3-8 for later
        // show and hide. Only 0xb1/0xbb set up the time-window captions and the limit switch
        // image.
        if(gsmDeviceType==0x4c){
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
            linearLayout.setLayoutParams(params);	//设置宽度和高度
        }else if(gsmDeviceType==0x7c){
        	settingItem_LinearLayout3=(LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4=(LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5=(LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6=(LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7=(LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8=(LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
            eightChannelLayout =(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(params);	//设置宽度和高度
        }else if(gsmDeviceType==0xb1||gsmDeviceType==0xbb){
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*6/1088);
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
            linearLayout.setLayoutParams(params);	//设置宽度和高度
            
	        troggle_circletime_tv = (TextView)findViewById(R.id.singleOrWeekCircle_Tv);	//定时方式显示
		    troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
		    troggle_starttime_tv = (TextView)findViewById(R.id.startTroggleTime_Tv);		//开始定时显示
		    // Start and end captions both show the current time at first, formatted as yyyy-MM-dd
		    // HH:mm.
		    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+
					":"+String.format("%4d-%02d-%02d %02d:%02d", year,month,day,hour,miniute));
		    troggle_stoptime_tv = (TextView)findViewById(R.id.stopTroggleTime_Tv);
		    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+
					":"+String.format("%4d-%02d-%02d %02d:%02d", year2,month2,day2,hour2,miniute2));
		    openorclosestate_Img = (ImageView)findViewById(R.id.openorcloselimittime_Iv);
		    openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
        }
        
	    /**
	     * 设置在几点几分定时的设置
	     */
		Circle_map = new HashMap<Integer, Integer>();
		for(int i = 0; i < 8; i++){
			Circle_map.put(i, 0);
		}
		
		// One dialog view holds two sets of wheels: the first for the start date and time, the
		// second (ids ending in 2) for the end. A single WheelScrollListner copies each finished
		// scroll into the matching field.
		timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected,null);
		WheelScrollListner wheelScrollListner = new WheelScrollListner();
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0,23,"%02d");
		hourWheel.setAdapter(hourAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0,59,"%02d");
		miniuteWheel.setAdapter(miniuteAdapter);
		hourWheel.addScrollingListener(wheelScrollListner);
		miniuteWheel.addScrollingListener(wheelScrollListner);

		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(0,23,"%02d");
		hourWheel2.setAdapter(hourAdapter2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0,59,"%02d");
		miniuteWheel2.setAdapter(miniuteAdapter2);
		hourWheel2.addScrollingListener(wheelScrollListner);
		miniuteWheel2.addScrollingListener(wheelScrollListner);
		
		// Centred dialog, 600/640 of the screen width wide and 760/1088 of the usable height tall.
		timePopupDialog = new Dialog(context,R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		layoutParams.width = ScreenPixel.SCREEN_WIDTH*600/640;
		layoutParams.height = Constat.NoStatusScreenHeight*760/1088;
		window.setAttributes(layoutParams);
		
		sundayCB = (CheckBox)timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox)timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox)timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox)timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox)timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox)timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox)timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox)timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox)timeView.findViewById(R.id.everydayTimming);
		
		sundayCB.setChecked(false);
		mondayCB.setChecked(false);
		tuesdayCB.setChecked(false);
		wednesdayCB.setChecked(false);
		thursdayCB.setChecked(false);
		fridayCB.setChecked(false);
		saturdayCB.setChecked(false);
		// Single-shot is the default, which matches Circle_map index 7 being 0.
		singleOnceCB.setChecked(true);
		everydayTimmingCB.setChecked(false);
		
		yearWheelView=(WheelView) timeView.findViewById(R.id.year);
		// Year wheel item i stands for year 2013+i. Month and day wheels are offset by 1.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(yearAdapter);
		yearWheelView.addScrollingListener(wheelScrollListner);

		monthWheelView=(WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter=new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView.setAdapter(monthAdapter);
		monthWheelView.addScrollingListener(wheelScrollListner);

		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(dayAdapter);
		dayWheelView.addScrollingListener(wheelScrollListner);
		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);
		

		// Example: year 2024, month 5, day 17 select year item 11, month item 4 and day item 16.
		// Hours and minutes use their values directly as indexes.
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);

		yearWheelView2=(WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(
				2013, 2049);
		yearWheelView2.setAdapter(yearAdapter2);
		yearWheelView2.addScrollingListener(wheelScrollListner);

		monthWheelView2=(WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter monthAdapter2=new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView2.setAdapter(monthAdapter2);
		monthWheelView2.addScrollingListener(wheelScrollListner);

		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(
				1, 31, "%02d");
		dayWheelView2.setAdapter(dayAdapter2);
		dayWheelView2.addScrollingListener(wheelScrollListner);
		yearView2 = timeView.findViewById(R.id.year_view22);
		monthView2 = timeView.findViewById(R.id.month_view22);
		dayView2 = timeView.findViewById(R.id.day_view22);
		yearView32 = timeView.findViewById(R.id.year_view32);
		monthView32 = timeView.findViewById(R.id.month_view32);
		dayView32 = timeView.findViewById(R.id.day_view32);
		yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
		monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
		dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

		yearWheelView2.setCurrentItem(year2 - 2013);
		monthWheelView2.setCurrentItem(month2 - 1);
		dayWheelView2.setCurrentItem(day2 - 1);
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);

		// The end date wheels and their labels start hidden, and nothing in this class shows them
		// again. closeTimingPopup copies the start date into the end date, so only the end hour
		// and minute come from the second wheels.
		yearView2.setVisibility(View.GONE);
		yearWheelView2.setVisibility(View.GONE);
		monthView2.setVisibility(View.GONE);
		monthWheelView2.setVisibility(View.GONE);
		dayView2.setVisibility(View.GONE);
		dayWheelView2.setVisibility(View.GONE);
		yearView32.setVisibility(View.GONE);
		yearTextView2.setVisibility(View.GONE);
		monthView32.setVisibility(View.GONE);
		monthTextView2.setVisibility(View.GONE);
		dayView32.setVisibility(View.GONE);
		dayTextView2.setVisibility(View.GONE);
		
        //结合当前控制命令设置各个项目的显示状态
		int channel1ControlValue = (controlCmd&0x03);
		ImageView imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1ControlValue, gsmDeviceType)));
		TextView textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
				":"+DeviceUtil.getGsmControlStateName(context,channel1ControlValue,gsmDeviceType));
		
		int channel2ControlValue = (controlCmd>>2)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
	    textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
	    		":"+DeviceUtil.getGsmControlStateName(context,
						channel2ControlValue,gsmDeviceType));
		
		int channel3ControlValue = (controlCmd>>4)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
				":"+DeviceUtil.getGsmControlStateName(context,
						channel3ControlValue,gsmDeviceType));
		
		int channel4ControlValue = (controlCmd>>6)&0x03;
		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4ControlValue, gsmDeviceType)));
		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
				":"+DeviceUtil.getGsmControlStateName(context,
						channel4ControlValue,gsmDeviceType));
		
		if(gsmDeviceType==0x4c||gsmDeviceType==0x7c){	//第二组通道（5-8路）
    		int channel5ControlValue = (controlCmd2&0x03);
    		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
    		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel5ControlValue, gsmDeviceType)));
    		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
    		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
    				":"+DeviceUtil.getGsmControlStateName(context,
							channel5ControlValue,gsmDeviceType));
    		
    		int channel6ControlValue = (controlCmd2>>2)&0x03;
    		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
    		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel6ControlValue, gsmDeviceType)));
    		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
    		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
    				":"+DeviceUtil.getGsmControlStateName(context,
							channel6ControlValue,gsmDeviceType));
    		
    		int channel7ControlValue = (controlCmd2>>4)&0x03;
    		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
    		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel7ControlValue, gsmDeviceType)));
    		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
    		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
    				":"+DeviceUtil.getGsmControlStateName(context,
							channel7ControlValue,gsmDeviceType));
    		
    		int channel8ControlValue = (controlCmd2>>6)&0x03;
    		imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
    		imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel8ControlValue, gsmDeviceType)));
    		textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
    		textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
    				":"+DeviceUtil.getGsmControlStateName(context,
							channel8ControlValue,gsmDeviceType));
    	}
        
        bannerOnClick = new BannerOnClick();	//顶部按钮点击事件
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);	//绑定按钮单击事件
        pushmsg_btn.setOnClickListener(bannerOnClick);	//绑定按钮单击事件
        // The receiver is created only here. onCreate registers it after this method returns.
        humidityAddReceiver = new HumidityAddReceiver();	//广播接受者
        crontabDao = new CrontabDao(context);	//定时Dao
        // The MAC is set once. addCrontab overwrites the other fields it sends on every attempt.
        crontab = new Crontab();
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());	//MAC地址
        deviceInfos_list = new ArrayList<DeviceInfo>(); 
        customDefineButtonDao = new CustomDefineButtonDao(context);	//自定义按钮Dao
        scene_list = new ArrayList<Scene>();
        // The first list entry is the device itself. Its bak value 0 means that no custom button
        // is chosen.
        Scene scene = new Scene();	//设备自身控制项
        scene.setSceneNo(1);
        scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene.setBak(0);
        scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene);
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(
        		Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Custom buttons get scene numbers 2, 3, … so they never clash with entry 1. Each keeps
        // its button number in bak, which the item listener later reads into
        // customDefineButtonIndex.
        for(int i = 0; i < customDefineButtonList.size(); i++){	//自定义按钮加入列表
        	scene = new Scene();
        	scene.setSceneNo(i + 2);
        	scene.setSceneName(customDefineButtonList.get(i).getButtonName());
        	scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        	scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
        	scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        	scene_list.add(scene);
        }  
        deviceInfoDao = new DeviceInfoDao(context);	//设置dao
        // Relay sensors are queried only for type 0x7c. For every other type deviceInfos_list
        // stays empty.
        if(gsmDeviceType==0x7c){
        	deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
        			Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        }
        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);	//设备选择列表
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        // The adapter receives three lists, and the click listener reads positions across them in
        // this order: scene_list, then Constat.curUserCloudScenesSum, then deviceInfos_list.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list,Constat.curUserCloudScenesSum,
        		deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				if(index < scene_list.size()){
					relaySensorIndex=0;
					relaySensorBit=false;
					cloudSceneNo = 0;
					cloudsceneBit=false;
					// Choosing a custom button resets both action bytes to 0xff. Choosing the
					// device itself keeps any channel actions already set.
					if(index>0){
						customDefineButtonIndex = scene_list.get(index).getBak();	//自定义按钮编号
						customDefineButtonBit = true;
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					}else{
						customDefineButtonIndex = 0;	//设备自身控制
						customDefineButtonBit = false;
					}
					setAllChannelControlView();
					currentScene = scene_list.get(index);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((index-scene_list.size()) < Constat.curUserCloudScenesSum.size()){
					relaySensorIndex=0;
					relaySensorBit=false;
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum.get(index - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else{
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					currentDeviceInfo = deviceInfos_list.get(index - scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();
					// The low 7 bits of the sensor's type choose the row layout: 7 gives mode 1
					// (four channels), 8 gives mode 2 (eight channels), and anything else gives
					// mode 0.
					int relayRealSensorType=(currentDeviceInfo.getDeviceType()&0x7f);	//真实的继电器类型
					if(relayRealSensorType==7){
						relaySensorType = 1;
					}else if(relayRealSensorType==8){
						relaySensorType = 2;
					}else{
						relaySensorType = 0;
					}
					// Relay-sensor targets count only on type 0x7c. On other types the name and
					// number are recorded but relaySensorBit stays false, and addCrontab then
					// resets the number to 0.
					if(gsmDeviceType==0x7c){
						relaySensorBit=true;
						setAllRelayChannelControlView();
					}else{
						relaySensorBit=false;
					}
				}
				// Every branch ends by closing the selection popup.
				disPopup(devicePopup);
			}
		});
        // The popup is 350/640 of the screen width by 476/1088 of the usable height.
        // crontabOnClick shows it through showPopup.
        devicePopup = new PopupWindow(deviceView, (int)(ScreenPixel.SCREEN_WIDTH*350/640), (int)(Constat.NoStatusScreenHeight*476/1088));
        System.gc();
	}
	
    /**
     * 将添加定时的参数信息，发给服务器
     */
    private void addCrontab() {
    	// Test mode and login mode 1 both stop here with a no-permission toast.
    	if(Constat.nowIsStepIntoTestModeBit){
    		ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
    		return;
    	}
    	
    	if(MinaService.CURRENTLOGINMODE==1){
    		ToastUtil.showToast(context, R.string.youhasnopermission);
    		return;
    	}
    	
		// A visible progress popup means an earlier send is still waiting for its reply, so a
		// second tap does nothing.
		if(popupWindow!=null){	
			if(popupWindow.isShowing()){
				Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
				return;
			}
		}
		
		// True when any weekday from index 0 to 6 is checked.
		boolean week_select_bit=false;
		for(int i=0; i<7; i++){	
			if(Circle_map.get(i)==1){
				week_select_bit = true;
				break;
			}
		}
		
    	// A time is required only when openLimitTimeBit is on: a weekday or single-shot mode, plus
    	// a dialog confirmed through closeTimingPopup. With the switch off, missing time data is
    	// accepted.
    	if((week_select_bit||singleOnceCB.isChecked())&&isTimeSelect){
    	    //定时已选择，无需提示
    	}else{
    		if(openLimitTimeBit){
    			ToastUtil.showToast(context, R.string.single_week_none);
    			return;
    		}
    	}
    	
        // The weekly mask puts Sunday (index 6) in the highest of seven bits and Monday (index 0)
        // in the lowest. Example: Monday plus Wednesday gives '0000101' = 5, and adding 0x80 gives
        // 0x85. Single-shot mode gives 0 and gets no flag.
        int dayorweekcircle;	//单次或一周循环
        if(singleOnceCB.isChecked()){
        	dayorweekcircle = 0x00;
        }else{
        	dayorweekcircle= StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6))
        			+ String.valueOf(Circle_map.get(5))
        			+ String.valueOf(Circle_map.get(4))
        			+ String.valueOf(Circle_map.get(3))
        			+ String.valueOf(Circle_map.get(2))
        			+ String.valueOf(Circle_map.get(1))
        			+ String.valueOf(Circle_map.get(0)));
        }
        if(dayorweekcircle!=0x00){
        	dayorweekcircle |= 0x80;
        }
        // Empty input stops with a toast before any parsing.
        String alarmValueStr = tempvalue_setting_et.getText().toString();
        if((alarmValueStr == null)||(alarmValueStr.equals(""))){
        	Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
        	ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityControlBeNull);
        	return;
        }
        // The text is split into an integer part and up to two decimal digits; digits past the
        // second are ignored. Example: '12.5' gives alarmValue 12, sedValue1 5, sedValue2 0, and
        // '7' gives 7, 0, 0.
        int alarmValue=0;
        int sedValue1=0;	//小数第一位
        int sedValue2=0;	//小数第二位
        try {
        if(alarmValueStr.contains(".")){
            int floatIndex = alarmValueStr.indexOf(".");
            String alarmValueIntegerPartStr = alarmValueStr.substring(0, floatIndex);
            // Integer parts longer than six characters are refused before Integer.valueOf. This
            // keeps alarmValue*100 inside int range: 999999*100 = 99999900.
            if(alarmValueIntegerPartStr.length()>6){
            	ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
            	return;
            }
            alarmValue = Integer.valueOf(alarmValueIntegerPartStr);
    		int alarmLenth = alarmValueStr.length();
    		// Exactly one digit after the point fills sedValue1, and two or more fill both. A
    		// trailing point with nothing after it leaves both at 0.
    		if(alarmLenth==floatIndex+1+1){
    			String alarmIntegerStr1 = alarmValueStr.substring(floatIndex+1, floatIndex+1+1);
    			sedValue1 = Integer.valueOf(alarmIntegerStr1);
    		}
    		else if(alarmValueStr.length()>=floatIndex+1+2){
    			String alarmIntegerStr1 = alarmValueStr.substring(floatIndex+1, floatIndex+1+1);
    			sedValue1 = Integer.valueOf(alarmIntegerStr1);
    			String alarmIntegerStr2 = alarmValueStr.substring(floatIndex+1+1, floatIndex+1+2);
    			sedValue2 = Integer.valueOf(alarmIntegerStr2);
    		}
        }else{
        	if(alarmValueStr.length()>6){
            	ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
            	return;
            }
        	alarmValue = Integer.valueOf(alarmValueStr);
        	sedValue1=0;
        	sedValue2=0;
        }
        } catch (NumberFormatException e) {
        	ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
        	return;
        }
      //约束1
        if((sedValue1>9)||(sedValue2>9)){
        	ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
        	return;
        }
        
        // The raw value is in hundredths: '12.5' becomes 12*100 + 5*10 + 0 = 1250.
        alarmValue = (alarmValue*100+sedValue1*10+sedValue2);
    	// The low byte of the selected sensor index, minus 0x11, picks one of four parameter sets.
    	// Results 1, 2 and 3 pick their own set, and any other result, including 0 for 0x11, uses
    	// the last branch. Each set gives a sensor minimum and maximum in hundredths, two one-byte
    	// values minDouble and maxDouble, and a correction value.
    	int deviceMoudle=((Constat.currentSelSensorDeviceIndex&0xff) & 0xff) - 0x11;
    	int minDouble = 0;
    	int maxDouble = 0;
    	int minAlarm = 0;
    	int maxAlarm = 0;
    	int tempModify=0;
    	// Sets 1 and 0 read minDouble and maxDouble from parameter 8 (bytes 1,0 and bytes 3,2).
    	// Sets 2 and 3 read parameter 9 (bytes 3,2 and bytes 1,0). The correction comes from the
    	// low or high 16 bits of parameter 10 or 11.
    	if(deviceMoudle==1){
    		minAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param2();	//传感器的最小值
    		maxAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param3();	//传感器最大值
        	minDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>8)&0xff;
        	maxDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8())&0xff;
        	tempModify = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param10();		//传感器修正值
    	}else if(deviceMoudle==2){
    		minAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param4();
    		maxAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param5();
        	minDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()>>24)&0xff;
        	maxDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()>>16)&0xff;
        	tempModify = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param11()>>16);
    	}else if(deviceMoudle==3){
    		minAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6();
    		maxAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7();
        	minDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()>>8)&0xff;
        	maxDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9())&0xff;
        	tempModify = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param11()&0xffff);
    	}else{
    		minAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param0();
    		maxAlarm = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param1();
        	minDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>24)&0xff;
        	maxDouble = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>16)&0xff;
        	tempModify = (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param10()>>16);
    	}
    	
    	// Only the low 16 bits of the correction count, read as tenths: chaMa 125 gives the text
    	// '12.5', that is 12.5.
    	int chaMa=0xffff&tempModify;
    	double tempModifyValue = Double.valueOf(String.valueOf(chaMa/10)+"."+String.valueOf(chaMa%10));
    	double minSensor=0.00;	//缺省值
    	// Sensor bounds are sign-magnitude hundredths: bit 31 is the sign and the other bits the
    	// magnitude. Example: 0x800004D2 has magnitude 1234 and becomes -12.34, while 0x00000064
    	// becomes 1.00.
    	int dd=(minAlarm&0x7fffffff);
    	if((minAlarm&0x80000000)==0x80000000){
    		minSensor = Double.valueOf("-"+String.valueOf(dd/100)+"."+String.valueOf((dd%100)/10)+String.valueOf(dd%10));
    	}else{
    		minSensor = Double.valueOf(String.valueOf(dd/100)+"."+String.valueOf((dd%100)/10)+String.valueOf(dd%10));
    	}
    	
    	int dd2=(maxAlarm&0x7fffffff);
    	double maxSensor = 0.00;	//缺省值
    	if((maxAlarm&0x80000000)==0x80000000){
    		maxSensor = Double.valueOf("-"+String.valueOf(dd2/100)+"."+String.valueOf((dd2%100)/10)+String.valueOf(dd2%10));
    	}else{
    		maxSensor = Double.valueOf(String.valueOf(dd2/100)+"."+String.valueOf((dd2%100)/10)+String.valueOf(dd2%10));
    	}
    	
    	// The typed text, with '-' in front when the sign flag is set, gives the real value.
    	// alarmValue keeps the same value in hundredths, with bit 31 as the sign.
    	double alarmValueNew = 0.00;	//缺省值
    	int alarmValueNew2 = 0;
    	if(tempBelowZeroBit){
    		alarmValueNew = Double.valueOf("-"+alarmValueStr);
    		alarmValue = (alarmValue|0x80000000);
    	}else{
    		alarmValueNew = Double.valueOf(alarmValueStr);
    		alarmValue = (alarmValue&0x7fffffff);
    	}
    	
    	//约束2
    	int deltaI=minDouble-maxDouble;
    	double deltaF=deltaI*tempModifyValue;
    	double deltaD=maxSensor-minSensor;
    	if((deltaD<0.01)&&(deltaD>-0.01)){
        	ToastUtil.showToast(context, R.string.gsmDeviceAnalogQuantity_sensorUpLowError);
        	return;
    	}
    	// Example: sensor range 0 to 100, minDouble 20, maxDouble 4, k 1.0 and value 50 give
    	// 50*16/100 + 4 = 12.0.
    	double alarmDouble = (alarmValueNew - minSensor)*deltaF/deltaD + maxDouble*tempModifyValue;
    	
    	//约束3
    	alarmDouble = Math.round(alarmDouble*10);
    	Double alarmDoubleTem = new Double(alarmDouble);
    	alarmValueNew2 = alarmDoubleTem.intValue();
    	// Packed into 16 bits as sign-magnitude, with bit 15 as the sign and bits 0-14 as the
    	// magnitude. So -35 becomes 0x8023. Any magnitude above 0x7fff keeps only its low 15 bits.
    	if(alarmValueNew2<0){
    		alarmValueNew2=Math.abs(alarmValueNew2);
    		alarmValueNew2=alarmValueNew2&0x7fff;
    		alarmValueNew2=alarmValueNew2|0x00008000;
    	}else{
    		alarmValueNew2=alarmValueNew2&0x00007fff;
    	}
    	
    	// Tools helpers find the next free slot from the numbers already stored for this device.
    	// Type 0x7c looks up sensor records by byte 1 of the selected sensor index and allows
    	// slots up to 48. Other types look up power records by that index shifted into byte 1 and
    	// allow up to 44. A higher slot stops with the maximum-reached toast.
    	int availableIndex;	//可用的定时编号
    	if(gsmDeviceType==0x7c){
			availableIndex = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
					(Constat.currentSelSensorDeviceIndex>>8)&0xff));
			if(availableIndex>48){
				ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlSetReachMaxValue);
				return;
			}
    	}else{
    		availableIndex = Tools.getAvailablePowerIndex_Red(crontabDao.selAllPowerCrontabNos(
    				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
    				(Constat.currentSelSensorDeviceIndex<<8)&0xff00));
    		if(availableIndex>44){
    			ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlSetReachMaxValue);
    			return;
    		}
    	}
    	
    	// Rule number: the slot in the low byte and the low byte of the sensor index in byte 1.
    	// Example: slot 5 with sensor index 0x12 gives 0x1205.
    	int crontabNumber = availableIndex|((Constat.currentSelSensorDeviceIndex<<8)&0xff00);

    	crontab.setReserved(gsmDeviceType);	//控制的设备
    	// What goes into the command field depends on the target. A relay sensor (0x7c only) sends
    	// controlCmd and puts the sensor number in day. A cloud scene sends its scene number, and
    	// a custom button sends its button number. Anything else sends controlCmd. Other targets
    	// always send day 0, and controlCmd2 goes into data in every case.
    	if((gsmDeviceType==0x7c)&&relaySensorBit){
    		cloudSceneNo = 0;
    		cloudsceneBit=false;
        	customDefineButtonIndex = 0;
        	customDefineButtonBit = false;
        	crontab.setCmd(controlCmd);
        	crontab.setDay(relaySensorIndex);
    	}else{
    		relaySensorIndex =0;
    		relaySensorBit=false;
	        if(cloudsceneBit){
	        	crontab.setCmd(cloudSceneNo);	//广编号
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
        crontab.setData(controlCmd2);
        // Cloud-scene rules take the name of the matching scene, or 'unknown' if its number is no
        // longer in the list, and device type 0x9e. All other rules are named 'gsm' with device
        // type 0x0c.
        if(cloudsceneBit){
        	boolean bit =false;
    		for(int i=0; i<Constat.curUserCloudScenesSum.size(); i++){
    			if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
    				crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());	//依照广编号
    				bit = true;
    				break;
    			}
    		}
    		if(!bit){
    			crontab.setName("unknown");
    		}
    		crontab.setDeviceType(0x9e);
        }else{
		    crontab.setName("gsm");
		    crontab.setDeviceType(0x0c);
        }
        crontab.setCrontabNo(crontabNumber);
        // Year, month, second and week are sent as 0; the dates travel in delay parameters 0 and 1
        // instead.
        crontab.setYear(0);
        crontab.setMonth(0);
        // Hour holds the rescaled 16-bit value and minute a flag byte. For 0x7c the flags are:
        // 0x80 relay sensor, 0x40 push message, 0x20 when tempLowerSetBit is false. The low nibble
        // holds the relay type, or 1 for a cloud scene, or 2 for a custom button. Example: push
        // on, flag false, relay type 2 gives 0x40|0x20|0x80|2 = 0xE2.
        if(gsmDeviceType==0x7c){
        	crontab.setHour(alarmValueNew2);
            int firstData=0x00;
            if(pushmsgopensettingBit){
            	firstData |= 0x40;
            }else{
            	firstData &= 0xbf;
            }
            if(tempLowerSetBit){
            	firstData &= 0xdf;
            	firstData |= 0x00;
            }else{
            	firstData &= 0xdf;
            	firstData |= 0x20;
            }
        	firstData &= 0xf0;
            if(relaySensorBit){
            	firstData |= 0x80;
            	firstData |= relaySensorType;
            }else{
            	firstData &= 0x7f;
            	if(cloudsceneBit){
            		firstData |=0x01;
            	}else if(customDefineButtonBit){
            		firstData |= 0x02;
            	}
            }
        	crontab.setMinute(firstData);
    	}else{
    	    crontab.setHour(alarmValueNew2);	//小时位存放换算后的报警值
    	    int firstData=0x00;
            if(pushmsgopensettingBit){
            	firstData |= 0x10;
            }else{
            	firstData &= 0xef;
            }
    	    if(tempLowerSetBit){
            	firstData &= 0x7f;
            }else{
            	firstData |= 0x80;
            }
    	    if(customDefineButtonBit){
    		    firstData |= 0x20;
    	    }else{
    		    firstData &= 0xdf;
        	    firstData |= 0x00;
    	    }
        	crontab.setMinute(firstData);
    	}
        crontab.setSecond(0);
        crontab.setWeek(0x00);
        // Parameter 0 packs, from high byte to low, year-2000, month, day and the weekly mask.
        // Example: 2024-05-17 with mask 0x85 gives 0x18051185.
        int param0=((year-2000)&0xff)<<24
    			|(month&0xff)<<16|(day&0xff)<<8
    			|(dayorweekcircle&0xff);
        // Parameter 1 holds the end date the same way, with a zero low byte.
        int param1=((year2-2000)&0xff)<<24|(month2&0xff)<<16|(day2&0xff)<<8|0;
        // Parameter 2 packs end hour, end minute, start hour and start minute (7 bits), with bit 7
        // as the time-limit flag. Example: 08:30 to 18:45 with the limit on gives 0x122D081E |
        // 0x80 = 0x122D089E.
        int param2=((hour2&0xff)<<24|(miniute2&0xff)<<16|(hour&0xff)<<8|(miniute&0x7f));
        if(openLimitTimeBit){
        	param2 |= 0x80;
        }
        crontab.setDelayParam0(param0);
        crontab.setDelayParam1(param1);
    	crontab.setDelayParam2(param2);
        // Parameter 3 carries the typed value in hundredths with bit 31 as the sign, whereas hour
        // holds the rescaled tenths.
        crontab.setDelayParam3(alarmValue);
    	
    	// The remaining parameters are cleared so that nothing from an earlier attempt on the same
    	// Crontab is sent again.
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
    	
    	// The progress popup also serves as the busy marker checked at the start of this method.
    	popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);	//显示提示框
    	Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
    	
		// Building and sending run off the main thread. The handler only posts messages, so the UI
		// work of the timeout still happens on the main thread.
		new Thread() {
			public void run() {
				try {
					final TableManage tableManage = new TableManage();
					try {
						// The request is built from the device MAC, 0, the Crontab, the table name
						// 'crontab' and the device type. An encoding failure is only printed.
						cmd = tableManage.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
								0, crontab, "crontab", Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException exception) {
						exception.printStackTrace();
					}
					handler.removeMessages(0x11);
					// Replaces any pending timeout with a fresh one, so the 7 seconds count from
					// this send.
					handler.sendEmptyMessageDelayed(0x11, 7*1000);
					// If MinaService.send returns non-zero, the same bytes are sent once more.
					if (MinaService.send(cmd)!=0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
    
	
	/**
	 * Handles the three banner buttons. Back closes the screen, the push button flips
	 * pushmsgopensettingBit and its icon, and add runs addCrontab.
	 */
	private final class BannerOnClick implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.banner_back_bt:	//返回
				finish();
				break;
			case R.id.pushmsgsetting_btn:
				if(pushmsgopensettingBit){
					pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit = false;
				}else{
					pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit = true;
				}
				break;
			case R.id.banner_add_ib:	//添加广事件
				addCrontab();
				break;
			default:
				break;
			}
		}
	}

	  /**
	   * 隐藏选择的控件的选择框
	 * @param popup
	 */
	private void disPopup(final PopupWindow popup) {
			if(popup!=null){
				if(popup.isShowing()){
					popup.dismiss();
				}
			}
		}

		/**
		 * 弹出选择框
		 * @param popupWindow
		 * @param parentView
		 */
		private void showPopup(PopupWindow popupWindow,View parentView) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
			if(popupWindow!=null){
				if(!popupWindow.isShowing()&&(parentView!=null)){
					popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
				}
			}
		}
		
	    /**
		 * 针对布局的定时时间的点击
		 * @param view
		 */
		public void crontabOnClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.crontab_device_select_btn:		//替换成所选择设备类型的选择按钮
			case R.id.icon_device:						//替换成所选择设备类型的选择按钮照片
			case R.id.arrow_device:
				showPopup(devicePopup, deviceView);		//弹出选择框
				break;
			case R.id.troggletime_icon:
			case R.id.troggleperiod_llt:
				int gsmDeviceType=this.gsmDeviceType;
				if(gsmDeviceType==0xb1||gsmDeviceType==0xbb){
					if(timePopupDialog!=null){
						if(!timePopupDialog.isShowing()){
							timePopupDialog.show();
						}
					}
				}
				break;
			case R.id.openorcloselimittime_Iv:
				gsmDeviceType=this.gsmDeviceType;
				if(gsmDeviceType==0xb1||gsmDeviceType==0xbb){
					if(openLimitTimeBit){
						openLimitTimeBit = false;
						openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
					}else{
						openLimitTimeBit = true;
						openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
					}
				}
				break;
			default:
				break;
			}
		}
		
	    /**
		 * 定时弹出框上的添加点击事件
		 * 
		 * @param view
		 */
		public void closeTimingPopup(View view){
			int id=view.getId();
			switch (id) {
			case R.id.close:
			case R.id.saveTextView:
				year = yearWheelView.getCurrentItem() + 2013;
				month = monthWheelView.getCurrentItem() + 1;
				day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
				hour = hourWheel.getCurrentItem();
				miniute = miniuteWheel.getCurrentItem();
				year2 = year;
				month2 = month;
				day2 = day;
				hour2 = hourWheel2.getCurrentItem();
				miniute2 = miniuteWheel2.getCurrentItem();
				if(timePopupDialog!=null){
					if(timePopupDialog.isShowing()){
						timePopupDialog.dismiss();
					}
				}
				// Single-shot mode shows full start and end timestamps. Weekly mode shows the
				// weekday text for the mask, plus hours and minutes only.
				if (Circle_map.get(7) == 0) {
					troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
					troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+
							":"+String.format("%4d-%02d-%02d %02d:%02d", year,month,day,hour,miniute));
					troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+
							":"+String.format("%4d-%02d-%02d %02d:%02d", year2,month2,day2,hour2,miniute2));
	
				} else {
					StringBuffer weekUtil= new StringBuffer();
					weekUtil.append(String.valueOf(Circle_map.get(6)))
							.append(String.valueOf(Circle_map.get(5)))
							.append(String.valueOf(Circle_map.get(4)))
							.append(String.valueOf(Circle_map.get(3)))
							.append(String.valueOf(Circle_map.get(2)))
							.append(String.valueOf(Circle_map.get(1)))
							.append(String.valueOf(Circle_map.get(0)));
					// The same Sunday-high seven-bit mask as in addCrontab, without the 0x80 flag.
					int binary=StringUtil.binaryToDecimal(weekUtil.toString());
					troggle_circletime_tv.setText(WeekUtil.getWeek((byte)binary,context));
					troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+
							":"+String.format("%02d:%02d", hour,miniute));
					troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+
							":"+String.format("%02d:%02d", hour2,miniute2));
				}
				// Records a confirmed time, which addCrontab needs when the limit switch is on.
				isTimeSelect = true;
			}
		}
		
	    /**
		 * 复选框点击事件
		 * 
		 * @param view
		 */
		public void checkOnClick(View view){
			switch (view.getId()) {
			case R.id.monday:
				if(mondayCB.isChecked()){
				    Circle_map.put(0, 1);
		        }else{
		    	    Circle_map.put(0, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.tuesday:
				if(tuesdayCB.isChecked()){
				    Circle_map.put(1, 1);
		        }else{
		    	    Circle_map.put(1, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.wednesday:
				if(wednesdayCB.isChecked()){
				    Circle_map.put(2, 1);
		        }else{
		    	    Circle_map.put(2, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.thursday:
				if(thursdayCB.isChecked()){
				    Circle_map.put(3, 1);
		        }else{
		    	    Circle_map.put(3, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.friday:
				if(fridayCB.isChecked()){
				    Circle_map.put(4, 1);
		        }else{
		    	    Circle_map.put(4, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.saturday:
				if(saturdayCB.isChecked()){
				    Circle_map.put(5, 1);
		        }else{
		    	    Circle_map.put(5, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.sunday:
				if(sundayCB.isChecked()){
				    Circle_map.put(6, 1);
		        }else{
		    	    Circle_map.put(6, 0);
		        }
				resetView(view.getId());
				break;
			case R.id.singleOnce:
				resetView(view.getId());
				break;
			case R.id.everydayTimming:
				resetView(view.getId());
				break;
			default:
				break;
			}
		}
		
		
		//根据设置的周几值判断是否为每天
		private boolean checkIfIsEveryday(){
			boolean bit=true;
			for(int i=0; i < 7; i++){
				if(Circle_map.get(i)==0){
					bit = false;
					break;
				}
			}
			return bit;
		}
		
		/**
		 * Single-shot clears every weekday and the every-day box, sets index 7 from the
		 * single-shot box's new state and shows the start date wheels. Every-day checks or clears
		 * all weekdays and flips single-shot the opposite way. A weekday click switches to weekly
		 * mode and syncs the every-day box with checkIfIsEveryday.
		 */
		private void resetView(int id) {
			if(id==R.id.singleOnce){	//单次定时
	    		mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);
				everydayTimmingCB.setChecked(false);
				for(int i = 0; i < 7; i++){
					Circle_map.put(i, 0);
				}
				// Unchecking single-shot with no weekday picked gives weekly mode with an empty
				// mask. addCrontab sends that as 0, and refuses it if the limit switch is on.
				if(singleOnceCB.isChecked()){
					Circle_map.put(7, 0);
				}else{
					Circle_map.put(7, 1);
				}
				yearView.setVisibility(View.VISIBLE);
				yearWheelView.setVisibility(View.VISIBLE);
				monthView.setVisibility(View.VISIBLE);
				monthWheelView.setVisibility(View.VISIBLE);
				dayView.setVisibility(View.VISIBLE);
				dayWheelView.setVisibility(View.VISIBLE);
				yearView3.setVisibility(View.VISIBLE);
				yearTextView.setVisibility(View.VISIBLE);
				monthView3.setVisibility(View.VISIBLE);
				monthTextView.setVisibility(View.VISIBLE);
				dayView3.setVisibility(View.VISIBLE);
				dayTextView.setVisibility(View.VISIBLE);
	    	}else if(id==R.id.everydayTimming){	//每天定时
	    		if(everydayTimmingCB.isChecked()){
	    			mondayCB.setChecked(true);
					tuesdayCB.setChecked(true);
					wednesdayCB.setChecked(true);
					thursdayCB.setChecked(true);
					fridayCB.setChecked(true);
					saturdayCB.setChecked(true);
					sundayCB.setChecked(true);
					for(int i = 0; i < 7; i++){
						Circle_map.put(i, 1);
					}
					singleOnceCB.setChecked(false);
					Circle_map.put(7, 1);
					yearView.setVisibility(View.GONE);
					yearWheelView.setVisibility(View.GONE);
					monthView.setVisibility(View.GONE);
					monthWheelView.setVisibility(View.GONE);
					dayView.setVisibility(View.GONE);
					dayWheelView.setVisibility(View.GONE);
					yearView3.setVisibility(View.GONE);
					yearTextView.setVisibility(View.GONE);
					monthView3.setVisibility(View.GONE);
					monthTextView.setVisibility(View.GONE);
					dayView3.setVisibility(View.GONE);
					dayTextView.setVisibility(View.GONE);
					yearView2.setVisibility(View.GONE);
					yearWheelView2.setVisibility(View.GONE);
					monthView2.setVisibility(View.GONE);
					monthWheelView2.setVisibility(View.GONE);
					dayView2.setVisibility(View.GONE);
					dayWheelView2.setVisibility(View.GONE);
					yearView32.setVisibility(View.GONE);
					yearTextView2.setVisibility(View.GONE);
					monthView32.setVisibility(View.GONE);
					monthTextView2.setVisibility(View.GONE);
					dayView32.setVisibility(View.GONE);
					dayTextView2.setVisibility(View.GONE);
	    		}else{
	    			mondayCB.setChecked(false);
					tuesdayCB.setChecked(false);
					wednesdayCB.setChecked(false);
					thursdayCB.setChecked(false);
					fridayCB.setChecked(false);
					saturdayCB.setChecked(false);
					sundayCB.setChecked(false);
					for(int i = 0; i < 7; i++){
						Circle_map.put(i, 0);
					}
					singleOnceCB.setChecked(true);
					Circle_map.put(7, 0);
					yearView.setVisibility(View.VISIBLE);
					yearWheelView.setVisibility(View.VISIBLE);
					monthView.setVisibility(View.VISIBLE);
					monthWheelView.setVisibility(View.VISIBLE);
					dayView.setVisibility(View.VISIBLE);
					dayWheelView.setVisibility(View.VISIBLE);
					yearView3.setVisibility(View.VISIBLE);
					yearTextView.setVisibility(View.VISIBLE);
					monthView3.setVisibility(View.VISIBLE);
					monthTextView.setVisibility(View.VISIBLE);
					dayView3.setVisibility(View.VISIBLE);
					dayTextView.setVisibility(View.VISIBLE);
	    		}
	    	}else{
	    		// Unchecking the last weekday still leaves weekly mode (index 7 = 1) with
	    		// single-shot unchecked.
	    		singleOnceCB.setChecked(false);
				Circle_map.put(7, 1);
				if(checkIfIsEveryday()){
					everydayTimmingCB.setChecked(true);
				}else{
					everydayTimmingCB.setChecked(false);
				}
				yearView.setVisibility(View.GONE);
				yearWheelView.setVisibility(View.GONE);
				monthView.setVisibility(View.GONE);
				monthWheelView.setVisibility(View.GONE);
				dayView.setVisibility(View.GONE);
				dayWheelView.setVisibility(View.GONE);
				yearView3.setVisibility(View.GONE);
				yearTextView.setVisibility(View.GONE);
				monthView3.setVisibility(View.GONE);
				monthTextView.setVisibility(View.GONE);
				dayView3.setVisibility(View.GONE);
				dayTextView.setVisibility(View.GONE);
				yearView2.setVisibility(View.GONE);
				yearWheelView2.setVisibility(View.GONE);
				monthView2.setVisibility(View.GONE);
				monthWheelView2.setVisibility(View.GONE);
				dayView2.setVisibility(View.GONE);
				dayWheelView2.setVisibility(View.GONE);
				yearView32.setVisibility(View.GONE);
				yearTextView2.setVisibility(View.GONE);
				monthView32.setVisibility(View.GONE);
				monthTextView2.setVisibility(View.GONE);
				dayView32.setVisibility(View.GONE);
				dayTextView2.setVisibility(View.GONE);
	    	}
		}
		
	    /**
	     * When a wheel stops scrolling, its item goes into the matching start or end field. Years
	     * are offset by 2013, months and days by 1.
	     */
	    private class WheelScrollListner implements OnWheelScrollListener{
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int n_year;
				int n_month;
				// 设置几月份的天数
				switch (wheel.getId()) {
					case R.id.miniute:
						miniute = wheel.getCurrentItem();
						break;
					case R.id.hour:
						hour = wheel.getCurrentItem();
						break;
					// Finishing a month scroll rebuilds the day wheel with DateUtil.getDay(year,
					// month) entries. The year is re-read from the year wheel so the bound uses
					// the current pair. The day field is capped later, in closeTimingPopup.
					case R.id.month:
						n_year = yearWheelView.getCurrentItem();
						n_month = wheel.getCurrentItem();
						year=n_year + 2013;
						month = n_month+1;
						NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(1,DateUtil.getDay(year, month));
						dayWheelView.setAdapter(numericWheelAdapter1);
						break;
					case R.id.year:
						n_year = wheel.getCurrentItem();
						year = n_year + 2013;
						break;
					case R.id.day:
						n_year = wheel.getCurrentItem();
						day = n_year+1;
						break;
					case R.id.miniute2:
						miniute2 = wheel.getCurrentItem();
						break;
					case R.id.hour2:
						hour2 = wheel.getCurrentItem();
						break;
					case R.id.month2:
						n_year = yearWheelView2.getCurrentItem();
						n_month = wheel.getCurrentItem();
						year2=n_year + 2013;
						month2 = n_month+1;
						NumericWheelAdapter numericWheelAdapter2=new NumericWheelAdapter(1,DateUtil.getDay(year2, month2));
						dayWheelView2.setAdapter(numericWheelAdapter2);
						break;
					case R.id.year2:
						n_year = wheel.getCurrentItem();
						year2 = n_year + 2013;
						break;
					case R.id.day2:
						n_year = wheel.getCurrentItem();
						day2 = n_year+1;
						break;
					default:
						break;
				}
			}
		}
	    
	    /**
	     * Clears tempLowerSetBit and highlights the higher button while unhighlighting the lower
	     * one. addCrontab reads the flag.
	     */
	    public void tempHigherSettingFun(View view){
	    	tempLowerSetBit = false;
	    	tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
	    	tempHigherSetBtn.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
	    }
	    
	    /**
	     * Sets tempLowerSetBit and highlights the lower button while unhighlighting the higher
	     * one.
	     */
	    public void tempLowerSettingFun(View view){
	    	tempLowerSetBit = true;
	    	tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
	    	tempLowerSetBtn.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
	    }

		/**
		 * 广界面点击各项目的开关动态更新
		 * @param view
		 */
		public void gsmCloudSetOnClickDeal(View view) {
			int id = view.getId();
			int powerStateValue = 0;
			ImageView imageView = null;
			TextView textView = null;	//根据点击控件的ID号来设置各项目的电源控制的状态切换
			if((gsmDeviceType==0x7c)&&relaySensorBit){
				switch (id) {
				case R.id.gsmcloudscene_set_Open1:
					// Mask 0xfc clears bits 0-1. The masks 0xf3, 0xcf and 0x3f clear the fields of
					// channels 2, 3 and 4 the same way.
					controlCmd = controlCmd & 0xfc;
					controlCmd = controlCmd | 1;
					powerStateValue = controlCmd & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove1:
					controlCmd = controlCmd & 0xfc;
					controlCmd = controlCmd | 2;
					powerStateValue = controlCmd & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore1:
					controlCmd = controlCmd & 0xfc;
					controlCmd = controlCmd | 3;
					powerStateValue = controlCmd & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close1:
					controlCmd = controlCmd & 0xfc;
					powerStateValue = controlCmd & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
					
				case R.id.gsmcloudscene_set_Open2:
					controlCmd = controlCmd & 0xf3;
					controlCmd = controlCmd | (1<<2);
					powerStateValue = (controlCmd>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove2:
					controlCmd = controlCmd & 0xf3;
					controlCmd = controlCmd | (2<<2);
					powerStateValue = (controlCmd>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore2:
					controlCmd = controlCmd & 0xf3;
					controlCmd = controlCmd | (3<<2);
					powerStateValue = (controlCmd>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close2:
					controlCmd = controlCmd & 0xf3;
					powerStateValue = (controlCmd>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;	
				case R.id.gsmcloudscene_set_Open3:
					controlCmd = controlCmd & 0xcf;
					controlCmd = controlCmd | (1<<4);
					powerStateValue = (controlCmd>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove3:
					controlCmd = controlCmd & 0xcf;
					controlCmd = controlCmd | (2<<4);
					powerStateValue = (controlCmd>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore3:
					controlCmd = controlCmd & 0xcf;
					controlCmd = controlCmd | (3<<4);
					powerStateValue = (controlCmd>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close3:
					controlCmd = controlCmd & 0xcf;
					powerStateValue = (controlCmd>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
					
				case R.id.gsmcloudscene_set_Open4:
					controlCmd = controlCmd & 0x3f;
					controlCmd = controlCmd | (1<<6);
					powerStateValue = (controlCmd>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove4:
					controlCmd = controlCmd & 0x3f;
					controlCmd = controlCmd | (2<<6);
					powerStateValue = (controlCmd>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore4:
					controlCmd = controlCmd & 0x3f;
					controlCmd = controlCmd | (3<<6);
					powerStateValue = (controlCmd>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close4:
					controlCmd = controlCmd & 0x3f;
					powerStateValue = (controlCmd>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
					
				// Channels 5-8 apply the same masks to controlCmd2.
				case R.id.gsmcloudscene_set_Open21:
					controlCmd2 = controlCmd2 & 0xfc;
					controlCmd2 = controlCmd2 | 1;
					powerStateValue = controlCmd2 & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove21:
					controlCmd2 = controlCmd2 & 0xfc;
					controlCmd2 = controlCmd2 | 2;
					powerStateValue = controlCmd2 & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore21:
					controlCmd2 = controlCmd2 & 0xfc;
					controlCmd2 = controlCmd2 | 3;
					powerStateValue = controlCmd2 & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close21:
					controlCmd2 = controlCmd2 & 0xfc;
					powerStateValue = controlCmd2 & 0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
					
				case R.id.gsmcloudscene_set_Open22:
					controlCmd2 = controlCmd2 & 0xf3;
					controlCmd2 = controlCmd2 | (1<<2);
					powerStateValue = (controlCmd2>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove22:
					controlCmd2 = controlCmd2 & 0xf3;
					controlCmd2 = controlCmd2 | (2<<2);
					powerStateValue = (controlCmd2>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore22:
					controlCmd2 = controlCmd2 & 0xf3;
					controlCmd2 = controlCmd2 | (3<<2);
					powerStateValue = (controlCmd2>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close22:
					controlCmd2 = controlCmd2 & 0xf3;
					powerStateValue = (controlCmd2>>2)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open23:
					controlCmd2 = controlCmd2 & 0xcf;
					controlCmd2 = controlCmd2 | (1<<4);
					powerStateValue = (controlCmd2>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove23:
					controlCmd2 = controlCmd2 & 0xcf;
					controlCmd2 = controlCmd2 | (2<<4);
					powerStateValue = (controlCmd2>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore23:
					controlCmd2 = controlCmd2 & 0xcf;
					controlCmd2 = controlCmd2 | (3<<4);
					powerStateValue = (controlCmd2>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close23:
					controlCmd2 = controlCmd2 & 0xcf;
					powerStateValue = (controlCmd2>>4)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
					
				case R.id.gsmcloudscene_set_Open24:
					controlCmd2 = controlCmd2 & 0x3f;
					controlCmd2 = controlCmd2 | (1<<6);
					powerStateValue = (controlCmd2>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove24:
					controlCmd2 = controlCmd2 & 0x3f;
					controlCmd2 = controlCmd2 | (2<<6);
					powerStateValue = (controlCmd2>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore24:
					controlCmd2 = controlCmd2 & 0x3f;
					controlCmd2 = controlCmd2 | (3<<6);
					powerStateValue = (controlCmd2>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close24:
					controlCmd2 = controlCmd2 & 0x3f;
					powerStateValue = (controlCmd2>>6)&0x03;
					imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
					textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					textView.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+
							":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
					break;
				default:
					break;
				}
			}
			else{
					// The same bit updates, captioned with the device's stored channel names.
					switch (id) {
					case R.id.gsmcloudscene_set_Open1:
						controlCmd = controlCmd & 0xfc;
						controlCmd = controlCmd | 1;
						powerStateValue = controlCmd & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove1:
						controlCmd = controlCmd & 0xfc;
						controlCmd = controlCmd | 2;
						powerStateValue = controlCmd & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore1:
						controlCmd = controlCmd & 0xfc;
						controlCmd = controlCmd | 3;
						powerStateValue = controlCmd & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close1:
						controlCmd = controlCmd & 0xfc;
						powerStateValue = controlCmd & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
						
					case R.id.gsmcloudscene_set_Open2:
						controlCmd = controlCmd & 0xf3;
						controlCmd = controlCmd | (1<<2);
						powerStateValue = (controlCmd>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove2:
						controlCmd = controlCmd & 0xf3;
						controlCmd = controlCmd | (2<<2);
						powerStateValue = (controlCmd>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore2:
						controlCmd = controlCmd & 0xf3;
						controlCmd = controlCmd | (3<<2);
						powerStateValue = (controlCmd>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close2:
						controlCmd = controlCmd & 0xf3;
						powerStateValue = (controlCmd>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;	
					case R.id.gsmcloudscene_set_Open3:
						controlCmd = controlCmd & 0xcf;
						controlCmd = controlCmd | (1<<4);
						powerStateValue = (controlCmd>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove3:
						controlCmd = controlCmd & 0xcf;
						controlCmd = controlCmd | (2<<4);
						powerStateValue = (controlCmd>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore3:
						controlCmd = controlCmd & 0xcf;
						controlCmd = controlCmd | (3<<4);
						powerStateValue = (controlCmd>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close3:
						controlCmd = controlCmd & 0xcf;
						powerStateValue = (controlCmd>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
						
					case R.id.gsmcloudscene_set_Open4:
						controlCmd = controlCmd & 0x3f;
						controlCmd = controlCmd | (1<<6);
						powerStateValue = (controlCmd>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove4:
						controlCmd = controlCmd & 0x3f;
						controlCmd = controlCmd | (2<<6);
						powerStateValue = (controlCmd>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore4:
						controlCmd = controlCmd & 0x3f;
						controlCmd = controlCmd | (3<<6);
						powerStateValue = (controlCmd>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close4:
						controlCmd = controlCmd & 0x3f;
						powerStateValue = (controlCmd>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
						
					case R.id.gsmcloudscene_set_Open21:
						controlCmd2 = controlCmd2 & 0xfc;
						controlCmd2 = controlCmd2 | 1;
						powerStateValue = controlCmd2 & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove21:
						controlCmd2 = controlCmd2 & 0xfc;
						controlCmd2 = controlCmd2 | 2;
						powerStateValue = controlCmd2 & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore21:
						controlCmd2 = controlCmd2 & 0xfc;
						controlCmd2 = controlCmd2 | 3;
						powerStateValue = controlCmd2 & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close21:
						controlCmd2 = controlCmd2 & 0xfc;
						powerStateValue = controlCmd2 & 0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
						
					case R.id.gsmcloudscene_set_Open22:
						controlCmd2 = controlCmd2 & 0xf3;
						controlCmd2 = controlCmd2 | (1<<2);
						powerStateValue = (controlCmd2>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove22:
						controlCmd2 = controlCmd2 & 0xf3;
						controlCmd2 = controlCmd2 | (2<<2);
						powerStateValue = (controlCmd2>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore22:
						controlCmd2 = controlCmd2 & 0xf3;
						controlCmd2 = controlCmd2 | (3<<2);
						powerStateValue = (controlCmd2>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close22:
						controlCmd2 = controlCmd2 & 0xf3;
						powerStateValue = (controlCmd2>>2)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;	
					case R.id.gsmcloudscene_set_Open23:
						controlCmd2 = controlCmd2 & 0xcf;
						controlCmd2 = controlCmd2 | (1<<4);
						powerStateValue = (controlCmd2>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove23:
						controlCmd2 = controlCmd2 & 0xcf;
						controlCmd2 = controlCmd2 | (2<<4);
						powerStateValue = (controlCmd2>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore23:
						controlCmd2 = controlCmd2 & 0xcf;
						controlCmd2 = controlCmd2 | (3<<4);
						powerStateValue = (controlCmd2>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close23:
						controlCmd2 = controlCmd2 & 0xcf;
						powerStateValue = (controlCmd2>>4)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
						
					case R.id.gsmcloudscene_set_Open24:
						controlCmd2 = controlCmd2 & 0x3f;
						controlCmd2 = controlCmd2 | (1<<6);
						powerStateValue = (controlCmd2>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Dotmove24:
						controlCmd2 = controlCmd2 & 0x3f;
						controlCmd2 = controlCmd2 | (2<<6);
						powerStateValue = (controlCmd2>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Ignore24:
						controlCmd2 = controlCmd2 & 0x3f;
						controlCmd2 = controlCmd2 | (3<<6);
						powerStateValue = (controlCmd2>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					case R.id.gsmcloudscene_set_Close24:
						controlCmd2 = controlCmd2 & 0x3f;
						powerStateValue = (controlCmd2>>6)&0x03;
						imageView = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
						imageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(powerStateValue, gsmDeviceType)));
						textView = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
						textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
								":"+DeviceUtil.getGsmControlStateName(context,powerStateValue,gsmDeviceType));
						break;
					default:
						break;
					}
			}
		}
		 /**
		  * 接收添加控制指令的响应
		  *
		  */
	    private class HumidityAddReceiver extends BroadcastReceiver{
	    	private byte[] buf2;
	    	@Override
	    	public void onReceive(Context context, Intent intent) {
	    		Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
	    		// flag defaults to -1, so a broadcast without it is ignored.
	    		int socketStatus = intent.getIntExtra("flag", -1);	//接受添加广控制响应回应
	        	buf2 = intent.getByteArrayExtra("receData");
	        	if ((socketStatus==255)&&(buf2!=null)) {
	        		int length2 = buf2.length;
	                char table_name_char1 = (char)(buf2[4]&0xff);
	                char table_name_char2 = (char)(buf2[5]&0xff);
	                int bodyLen1;
	                if((table_name_char1=='m')&&(table_name_char2=='h')&&(length2>=24)) {
	                	// Example: bytes 20-21 of 0x00,0x0A give bodyLen1 10, so the frame needs
	                	// at least 32 bytes.
	                	bodyLen1 = (buf2[20]&0xff)*256+(buf2[21]&0xff);
	                	if(length2 >= 22+bodyLen1){
                			// The body is copied behind a new four-byte header of 'h','d' and the
                			// total length, big-endian. A 10-byte body gives allLen 14 and header
                			// 'h','d',0,14. Body offsets below count from this new array.
                			int allLen = 4+bodyLen1;
                			byte[] body = new byte[allLen];
                			char[] headChars = "hd".toCharArray();
                			body[0]=(byte)headChars[0];
                			body[1]=(byte)headChars[1];
                			body[2]=(byte) (allLen/256);
                			body[3]=(byte) (allLen%256);
	                		System.arraycopy(buf2, 22, body, 4, allLen-4);
	                		char manage_name_char1 = (char)(body[4]&0xff);
	                	    char manage_name_char2 = (char)(body[5]&0xff);
			                // Only a 'wt' reply cancels the timeout. Its byte 7 is the status, and
			                // 0 takes the success path.
			                if((manage_name_char1=='w')&&(manage_name_char2=='t')) {
			                	handler.removeMessages(0x11);
			                	int status = body[7]&0xff;
			                	Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["+status+"]");
			                	if(status==0){
			                		// The sent Crontab is stored locally only after the device
			                		// confirms; then the screen closes.
			                		crontabDao.insCrontab(crontab);
				                	PopupWindowUtil.disPopup(popupWindow);
				                	ToastUtil.showToast(context, R.string.operation_success);
				                	finish();	//关闭现在广界面
			                	}else{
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
