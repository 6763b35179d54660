/*
 * Lets the user edit one existing rainfall-threshold rule of the selected gateway and send the
 * change to it. onCreate picks a layout by gateway type and calls initObject. initObject reads the
 * Crontab passed in the intent: the hour field becomes the threshold text, and the minute, cmd,
 * data and day fields become a control mode (direct channels, custom button, cloud scene or, on
 * gateway 0x7c, a relay sensor), a higher/lower choice and a push switch. The channel buttons, the
 * higher/lower buttons and the selection popup change those fields. modifyCrontab packs them back
 * into a new Crontab, compares it with the original and, if it differs, sends it from a worker
 * thread with a 7000 ms timeout. HumidityModifyReceiver waits for the gateway's reply and writes
 * the new rule to the local database only when the reply status is 0.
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
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改下雨数据下添加那个页面
 */
public class RedRainfallModifyActivity extends Activity {
	
	private String TAG="RedRainfallModifyActivity";
	/**
	 * 自定义按键部分
	 */
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons stored for the current gateway's MAC. initObject turns each one into a Scene
	 * entry of the selection list, and the list is not read anywhere else.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * 进度弹出框
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Rows of the channel area that setRelayChannelItemControlView hides or shows. They are looked
	 * up only when the gateway type is 0x7c, and that method touches them only for 0x7c, so on
	 * other gateways they stay null.
	 */
	LinearLayout settingItem_LinearLayout3;
	LinearLayout  settingItem_LinearLayout4;
	LinearLayout  settingItem_LinearLayout5;
	LinearLayout  settingItem_LinearLayout6;
	LinearLayout  settingItem_LinearLayout7;
	LinearLayout  settingItem_LinearLayout8;
	
	/**
	 * Container of the channel rows whose height is set to match how many rows are shown. This
	 * field is assigned only on gateway 0x7c; the 0x4c/0x9a sizing in initObject uses a local
	 * variable of the same name instead.
	 */
	LinearLayout  eightChannelLayout;
	//是否开启中心推送消息
	private ImageButton pushmsg_btn;
	/**
	 * The push setting is loaded from minute bit 6 on gateway 0x7c and bit 4 elsewhere, and written
	 * back into the minute byte on save.
	 */
	private boolean pushmsgopensettingBit=false;




	/**
	 * The back button closes the screen, and the other banner button submits the edit through
	 * modifyCrontab.
	 */
	private Button banner_back_bt, banner_add_ib;
	private TextView banner_title_tv;
	/**
	 * crontab修改用临时中间变量
	 */
	private Crontab tmpCrontab;
	/**
	 * The rule received in the intent. It is never reassigned or changed after initObject stores
	 * it: initObject decodes it for display, and modifyCrontab uses it for the crontab number and
	 * as the baseline that decides whether anything changed.
	 */
	private Crontab crontab;
	
	/**
	 * Frame built on the worker thread in modifyCrontab and handed to MinaService.send; it keeps
	 * the last built frame between saves.
	 */
	private byte[] cmd;
	
	/**
	 * 广播接收
	 */
	private HumidityModifyReceiver humidityModifyReceiver;
	/**
	 * 设备选择下拉框
	 */
	private PopupWindow devicePopup;
	/**
	 * 设备列表内容
	 */
	private List<Scene> scene_list;
	/**
	 * Relay sensors listed after the scenes and cloud scenes in the selection popup. The list is
	 * filled from the database only on gateway 0x7c and otherwise stays the empty list created in
	 * initObject.
	 */
	private List<DeviceInfo> deviceInfos_list;
	
	/**
	 * 自定义场景
	 */
	private Scene currentScene;
	/**
	 * 当前选中的继电器传感器
	 */
	private DeviceInfo currentDeviceInfo;
	/**
	 * 场景名称
	 */
	private String deviceName = null;
	/**
	 * crontab定时控制的场景号
	 */
	private int cloudSceneNo=0;
	/**
	 * Overwritten in onCreate with the selected gateway's type before any other use. It selects
	 * the layout and how many channels are drawn, decides which bits of the minute byte carry each
	 * setting, and is written into the reserved field of the saved rule.
	 */
	private int gsmDeviceType=0x4b;
	/**
	 * Mode flags. Every assignment in initObject, in the list click handler and in modifyCrontab
	 * leaves at most one of cloudsceneBit, customDefineButtonBit and relaySensorBit true. With all
	 * three false, the rule drives the channels directly from controlCmd.
	 */
	private boolean cloudsceneBit=false;
	/**
	 * 温度高低阀值标识符
	 */
	private boolean tempLowerSetBit=false;
	/**
	 * Channels 1 to 4, two bits each, with channel 1 in bits 0-1 and channel 4 in bits 6-7; the
	 * values are the ones listed above gsmCloudSetOnClickDeal. The start value 0xff puts every
	 * field at 3, and choosing a scene or custom button resets the byte to that same value.
	 */
	private int controlCmd=0xff;
	/**
	 * Channels 5 to 8, in the same two-bit layout; modifyCrontab stores this byte in the data
	 * field in every mode.
	 */
	private int controlCmd2=0xff;
	/**
	 * 标题栏按键监听
	 */
	private BannerOnClick bannerOnClick;
	/**
	 * 自定义按键索引号
	 */
	private int customDefineButtonIndex=0;
	/**
	 * 自定义按键控制标记位
	 */
	private boolean customDefineButtonBit=false;
	/**
	 * Number of the chosen relay sensor (its DeviceInfoNo), saved in the rule's day field. On
	 * gateway 0x7c a rule is in sensor mode when minute bit 7 is set.
	 */
	private int relaySensorIndex=0;
	/**
	 * Channel-count code of the chosen relay sensor: 0 for two channels, 1 for four and 2 for
	 * eight, as drawn by setAllRelayChannelControlView. It comes from the sensor's device type
	 * (low 7 bits of 7 give 1, 8 gives 2, anything else 0) and is saved in the low nibble of the
	 * minute byte.
	 */
	private int relaySensorType=2;
	private boolean relaySensorBit=false;


	
	/**
	 * Higher/lower selector buttons. Their backgrounds mirror tempLowerSetBit and are swapped
	 * together by initObject, tempLowerSettingFun and tempHigherSettingFun.
	 */
	private Button tempLowerSetBtn,tempHigherSetBtn;

	/**
	 * Threshold text. initObject fills it from the rule's hour field, and modifyCrontab parses it
	 * back into hour.
	 */
	private EditText tempvalue_setting_et;
	private ListView cront_device_selcet_lv;
	/**
	 * Shows the name of the current control target. Clicking it, or the icon or arrow beside it,
	 * opens devicePopup through crontabOnClick.
	 */
	private TextView crontab_device_select_btn;

	/**
	 * Adapter fed with scene_list, the global cloud scene list and deviceInfos_list, in that
	 * order; the click handler maps list positions back through the same order.
	 */
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Inflated popup content holding the selection list; it is also the anchor view passed to
	 * showPopup.
	 */
	private View deviceView;
	private Context context;
	private DeviceInfoDao deviceInfoDao;

	/**
	 * Created on the main thread together with the activity, so its messages are handled there
	 * even when sent from the worker thread in modifyCrontab. Message 0x11 is the only one
	 * handled.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			/*********************** 7秒内未收到网关回复，提示操作失败 *******************/
			case 0x11:
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Clears any other queued 0x11 so that one timeout yields one failure toast.
				// Dismissing the progress popup lets modifyCrontab accept a new save.
				handler.removeMessages(0x11);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Without a started application service, the screen redirects to login and finishes at once;
	 * super.onCreate still runs on that path because Android requires it for every created
	 * activity. Otherwise the layout is chosen by gateway type (0x9a, 0x7c, all others) before
	 * initObject, since initObject looks up views from that layout. The receiver is registered
	 * after initObject because initObject creates it and sets context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		/************* 根据设备类型加载布局  *********************/
		int deviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
	    gsmDeviceType=deviceType;
		if(gsmDeviceType==0x9a){
			setContentView(R.layout.redrainfallctlsetting154);
		}else if(gsmDeviceType==0x7c){
			setContentView(R.layout.redrainfallctlsetting124);
		}else{
			setContentView(R.layout.redrainfallctlsetting100);
		}
		
		// Must follow setContentView, because every view lookup inside depends on the chosen
		// layout.
		initObject();
		/************* 注册广播接收    ********************/
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDRAINFALLMODIFY_ACTION);
	}
	
	/**
	 * Each time the screen comes to the front, it stores 98 as the application's activity flag;
	 * the System.gc calls around it only request a collection.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(98);
		System.gc();
	}
	
	/**
	 * The null check covers the early return in onCreate, where initObject never ran and no
	 * receiver was registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/************* 销毁广播接收    ********************/
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}
	/**
	 * Shows channel rows 3 to 8 according to a relay type and resizes the container to 3, 5 or 9
	 * rows, each 120/1088 of the usable height. It does nothing on gateways other than 0x7c. Type
	 * 1 shows rows 3 and 4, type 2 shows all six, and any other value hides them. With
	 * NoStatusScreenHeight 1088, type 1 gives 1088*120*5/1088 = 600 px.
	 */
	private void setRelayChannelItemControlView(int relaysensorType){
		 if(gsmDeviceType==0x7c){
			 LinearLayout.LayoutParams linearParams;
			 if (relaysensorType==1) {
				    settingItem_LinearLayout3.setVisibility(View.VISIBLE);
	        		settingItem_LinearLayout4.setVisibility(View.VISIBLE);
					settingItem_LinearLayout5.setVisibility(View.GONE);
					settingItem_LinearLayout6.setVisibility(View.GONE);
					settingItem_LinearLayout7.setVisibility(View.GONE);
					settingItem_LinearLayout8.setVisibility(View.GONE);
					linearParams =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*5/1088);
	        }else if (relaysensorType==2) {
	        	        settingItem_LinearLayout3.setVisibility(View.VISIBLE);
		        		settingItem_LinearLayout4.setVisibility(View.VISIBLE);
						settingItem_LinearLayout5.setVisibility(View.VISIBLE);
						settingItem_LinearLayout6.setVisibility(View.VISIBLE);
						settingItem_LinearLayout7.setVisibility(View.VISIBLE);
						settingItem_LinearLayout8.setVisibility(View.VISIBLE);
						linearParams =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
        		settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				linearParams =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*3/1088);
			}
			 
			 eightChannelLayout.setLayoutParams(linearParams);
	      }
				
	}
	/*******************8路关联控制通道全部改变***************************/
	private void  setAllChannelControlView(){
		
		 // Redraws every channel row from controlCmd and controlCmd2, using the gateway's own
		 // channel names. With controlCmd 0x1B (27), channel 1 is 27&3 = 3, channel 2 is (27>>2)&3
		 // = 2, channel 3 is (27>>4)&3 = 1 and channel 4 is (27>>6)&3 = 0.
		 int channelOne=controlCmd&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelOne, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channelOne, gsmDeviceType));
			
			 int channelTwo=(controlCmd>>2)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelTwo, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channelTwo, gsmDeviceType));
			int channelThree=(controlCmd>>4)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelThree, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channelThree, gsmDeviceType));
			 int channelFour=(controlCmd>>6)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelFour, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channelFour, gsmDeviceType));
			// Channels 5 to 8 are drawn only on gateways 0x4c, 0x7c and 0x9a; on other gateways
			// controlCmd2 is not shown.
			if(gsmDeviceType==0x4c||gsmDeviceType==0x7c||gsmDeviceType==0x9a){
				int channelFive=controlCmd2&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelFive, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channelFive, gsmDeviceType));
				 int channelSix=(controlCmd2>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelSix, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channelSix, gsmDeviceType));
				int channelSeven=(controlCmd2>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelSeven, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channelSeven, gsmDeviceType));
				int channelEight=(controlCmd2>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelEight, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channelEight, gsmDeviceType));
			}
			// Type 2 makes all rows visible again on gateway 0x7c, so a scene or custom-button
			// selection is drawn with every channel row even if a sensor with fewer channels was
			// chosen before.
			setRelayChannelItemControlView(2);
	}
	/*******************RelaySensor关联控制通道全部改变***************************/
	private void  setAllRelayChannelControlView(){
		
		 // Same drawing for relay-sensor mode, but the labels come from fixed channel strings
		 // rather than the gateway's channel names. Only the channels the sensor type has are
		 // drawn: 1 and 2 always, 3 and 4 for types 1 and 2, and 5 to 8 for type 2 only.
		 int channelOne=controlCmd&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelOne, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, channelOne, gsmDeviceType));
			 int channelTwo=(controlCmd>>2)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelTwo, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, channelTwo, gsmDeviceType));
			if(relaySensorType==1||relaySensorType==2){
				 int channelThree=(controlCmd>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelThree, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, channelThree, gsmDeviceType));
				int channelFour=(controlCmd>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelFour, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, channelFour, gsmDeviceType));
			}
			if(relaySensorType==2){
				int channelFive=controlCmd2&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelFive, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, channelFive, gsmDeviceType));
				 int channelSix=(controlCmd2>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelSix, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, channelSix, gsmDeviceType));
				int channelSeven=(controlCmd2>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelSeven, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, channelSeven, gsmDeviceType));
				int channelEight=(controlCmd2>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelEight, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, channelEight, gsmDeviceType));
			}
			// Row visibility and container height follow the sensor type, so the hidden rows match
			// the channels not drawn above.
			setRelayChannelItemControlView(relaySensorType);
	}
/*********************************************************** 给变量赋值 ****************************************************/
	/**
	 * 初始化参数
	 */
	private void initObject() {

		// Fills the view fields, builds the selection data, decodes the passed rule into the mode
		// fields, draws the current state and wires the listeners, in that order. The drawing
		// reads both the decoded fields and the views, so it must come after both.
		context = RedRainfallModifyActivity.this;
		/************** 取得窗口上所有的对象   *********************/
		banner_back_bt = (Button) this.findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push switch exists only for gateways 0x64, 0x65, 0x6c, 0x7c, 0x9a and 0xac. Every
		// later use of pushmsg_btn is guarded by the same six-type test, so on other gateways it
		// may stay null.
		if((gsmDeviceType==0x64)||(gsmDeviceType==0x65)||(gsmDeviceType==0x6c)||(gsmDeviceType==0x7c)||(gsmDeviceType==0x9a)||(gsmDeviceType==0xac)){
		  pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String bannertitle = context.getResources().getString(
				R.string.gsmDeviveModifyRainfallControl);
		banner_title_tv.setText(bannertitle);
		/******************* 取得窗口上所有的对象 *******************/
		tempHigherSetBtn=(Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button)findViewById(R.id.temp_setlower_btn);
		
		

		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				s.toString();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// The keyboard shows a done action for this single-value field.
		tempvalue_setting_et
				.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		/******************** 填充布局中的设备名称的listview *******************/

		// 广播接收
		humidityModifyReceiver = new HumidityModifyReceiver();
		// gsm定时
		crontabDao = new CrontabDao(context);
		//控制对象id序列
		deviceInfos_list = new ArrayList<DeviceInfo>();
		//自定义按键序列
		customDefineButtonDao = new CustomDefineButtonDao(context);
		// 首先添加场景
		scene_list = new ArrayList<Scene>();
		// Entry 0 of the selection list stands for direct channel control, with scene number 1 and
		// bak 0. The click handler treats position 0 as leaving custom-button mode.
		Scene scene1 = new Scene();
		scene1.setSceneNo(1);
		scene1.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceType());
		scene1.setBak(0);
		scene1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceMac());
		scene_list.add(scene1);
		// Each stored custom button becomes one more entry, with scene number i+2 and the button's
		// own number in bak. The button number, not the list position, is what gets saved in cmd.
		// With two buttons numbered 5 and 9, the list holds three entries whose bak values are 0,
		// 5 and 9.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene2 = new Scene();
			scene2.setSceneNo(i+2);
			scene2.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene2.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getDeviceType());
			scene2.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene2.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getDeviceMac());
			scene_list.add(scene2);
		}
		/************************** 取得前一个画面中穿到当前界面中数据  **************************/
		Crontab crontab = (Crontab) this.getIntent().getSerializableExtra("crontab");
		this.crontab =crontab;
	
		/******************** 提取本地数据库的sensor信息 **********************/
		//对应继电器类型控制的通道控制对象参数
		deviceInfoDao=new DeviceInfoDao(context);
		// Relay sensors are loaded only for gateway 0x7c, using the gateway's MAC, so on other
		// gateways the popup lists no sensors.
		if(gsmDeviceType==0x7c){
			//提取继电器传感器信息
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(0xd16c, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getDeviceMac());
		}
		
		
		/******************** 提取控制命令值 **********************/
		int hour = crontab.getHour();
		// The hour field holds the threshold, and the minute field packs flags. On 0x7c, bit 7
		// marks relay-sensor mode with the sensor type in the low nibble; otherwise the low nibble
		// is 1 for a cloud scene and 2 for a custom button. There, a minute of 0xE2 decodes to
		// sensor mode, type 2, push on (bit 6) and higher-than (bit 5).
		int minute = crontab.getMinute();
		if(gsmDeviceType==0x7c){
			// In sensor mode, cmd and data hold the two channel bytes and day holds the sensor
			// number.
			if((minute&0x80)==0x80){
				controlCmd=crontab.getCmd();
				controlCmd2=crontab.getData();
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
				cloudSceneNo=0;
				cloudsceneBit=false;
				relaySensorIndex=crontab.getDay();
				relaySensorType=minute&0xf;
				relaySensorBit=true;
			}else{
				relaySensorIndex=0;
				relaySensorBit=false;
				// Any low-nibble value other than 1 or 2 is read as direct channel control, taking
				// the channel bytes from cmd and data.
				int controltype=minute&0xf;
				if(controltype==1){//联动云场景
					controlCmd=0xff;
					controlCmd2=0xff;
					cloudSceneNo=crontab.getCmd();
					cloudsceneBit=true;
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
				}else {
					if(controltype==2){
						controlCmd=0xff;
						controlCmd2=0xff;
						customDefineButtonIndex=crontab.getCmd();
						customDefineButtonBit=true;
					}else{
						controlCmd=crontab.getCmd();
						controlCmd2=crontab.getData();
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
					}
					cloudSceneNo=0;
					cloudsceneBit=false;
				}
			 }
		}else{
			// Other gateways have no sensor mode. A cloud scene is recognised by the rule's device
			// type 0x9a, which modifyCrontab writes for cloud scenes, and a custom button by
			// minute bit 5. For example, minute 0xB0 means higher-than (bit 7), custom button (bit
			// 5) and push on (bit 4).
			relaySensorIndex=0;
			relaySensorBit=false;
			if(crontab.getDeviceType()==0x9a){
				controlCmd=0xff;
				controlCmd2=0xff;
				cloudSceneNo=crontab.getCmd();
				cloudsceneBit=true;
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
			}else if((minute&0x20)==0x20){
				controlCmd=0xff;
				controlCmd2=0xff;
				customDefineButtonIndex=crontab.getCmd();
				customDefineButtonBit=true;
				cloudSceneNo=0;
				cloudsceneBit=false;
			}else {
				controlCmd=crontab.getCmd();
				controlCmd2=crontab.getData();
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
				cloudSceneNo=0;
				cloudsceneBit=false;
			}
		}


		
		
		/********************* 根据控制对象找到对应选择项，更改显示按键文字 *********************/
		if(relaySensorBit){
			currentDeviceInfo=null;
			for(int i=0;i<deviceInfos_list.size();i++){
				if(deviceInfos_list.get(i).getDeviceInfoNo()==relaySensorIndex){
					currentDeviceInfo=deviceInfos_list.get(i);
					break;
				}
			}
			if(currentDeviceInfo==null){
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName=currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);
				// A found sensor's device type decides the channel count and replaces the type
				// read from the minute nibble; when the sensor is missing, the nibble value is
				// kept.
				int modeType=(currentDeviceInfo.getDeviceType())&0x7f;//移除高位标记即独特标记
				if(modeType==7){
					relaySensorType=1;
				}else if (modeType==8) {
					relaySensorType=2;
				}else{
					relaySensorType=0;
				}
			}
			
		}else if(cloudsceneBit){
			currentScene=null;
			// Cloud scenes come from the global list of the current user and are matched by scene
			// number.
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
					currentScene=Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if(currentScene==null){
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName=currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		}else if(customDefineButtonBit){
			// This local flag shadows the field of the same name and only records whether a
			// matching button was found; the field keeps its value. The search starts at 1 to skip
			// entry 0, whose bak is 0.
			boolean customDefineButtonBit=false;
			for(int i=1;i<scene_list.size();i++){
				if(scene_list.get(i).getBak()==customDefineButtonIndex){
					deviceName=scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					customDefineButtonBit=true;
					break;
				}
			}
			if(customDefineButtonBit==false){
				crontab_device_select_btn.setText("unknownButton");
			}
		}else{
			// In direct mode, the label shows the same text as entry 0 of the list.
			deviceName=context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		// The threshold is shown as plain decimal text.
		String hour_str = "" + hour;
		
		/******************** 取得温度高低值 **********************/
		if(gsmDeviceType==0x7c){
			// On 0x7c a set bit 5 means higher-than; on the other gateways bit 7 does. A clear bit
			// selects lower-than, so a minute byte of 0 shows lower-than on every gateway.
			if((minute&0x20)==0x20){
				tempLowerSetBit=false;
				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checkrainfallhigherthen);
			}else {
				tempLowerSetBit=true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checkrainfalllowerthen);
			}
		}else{
			if((minute&0x80)==0x80){
				tempLowerSetBit=false;
				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checkrainfallhigherthen);
			}else{
				tempLowerSetBit=true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checkrainfalllowerthen);
			}
		}
		
		
		/**********************推送消息开关*******************/
		if((gsmDeviceType==0x64)||(gsmDeviceType==0x65)||(gsmDeviceType==0x6c)||(gsmDeviceType==0x7c)||(gsmDeviceType==0x9a)||(gsmDeviceType==0xac)){
			// The push switch is read from bit 6 (0x40) on gateway 0x7c and from bit 4 (0x10) on
			// the other listed gateways. The shifted value can only be 0 or 1, so one of the two
			// cases always runs.
			switch ((gsmDeviceType==0x7c)?((minute&0x40)>>6):((minute&0x10)>>4)) {
			   case 1:
				   pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				   pushmsgopensettingBit=true;
				break;
			   case 0:
				   pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				   pushmsgopensettingBit=false;
				break;
			}
			}
		
		
		
		
		// Puts the cursor after the last digit, so typing appends to the value.
		tempvalue_setting_et.setText(hour_str);
		tempvalue_setting_et.setSelection(hour_str.length());
		
		/******************** 设置8路显示 **********************/
		if(gsmDeviceType==0x4c||gsmDeviceType==0x9a){
			// On 0x4c and 0x9a the channel area takes 1080/1088 of the usable height, which is
			// 1080 px when that height is 1088. On 0x7c the area starts at nine rows, and
			// setAllRelayChannelControlView below shrinks it in sensor mode.
			LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout eightChannelLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(linearParams);
		}else if(gsmDeviceType==0x7c){
			// These lookups must come before any call to setRelayChannelItemControlView, which
			// uses the rows on 0x7c.
			settingItem_LinearLayout3=(LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4=(LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5=(LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6=(LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7=(LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8=(LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
			eightChannelLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(linearParams);
		}
		// Sensor mode draws with generic labels and per-type row counts. The other modes draw
		// inline with the gateway's channel names, as setAllChannelControlView does, but without
		// changing row visibility.
		if(relaySensorBit){
			setAllRelayChannelControlView();
		}else{
			
			int channelOne=controlCmd&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelOne, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, channelOne, gsmDeviceType));
			
			 int channelTwo=(controlCmd>>2)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelTwo, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, channelTwo, gsmDeviceType));
			int channelThree=(controlCmd>>4)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelThree, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, channelThree, gsmDeviceType));
			 int channelFour=(controlCmd>>6)&3;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelFour, gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, channelFour, gsmDeviceType));
			if(gsmDeviceType==0x4c||gsmDeviceType==0x7c||gsmDeviceType==0x9a){
				int channelFive=controlCmd2&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelFive, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, channelFive, gsmDeviceType));
				 int channelSix=(controlCmd2>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelSix, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, channelSix, gsmDeviceType));
				int channelSeven=(controlCmd2>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelSeven, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, channelSeven, gsmDeviceType));
				int channelEight=(controlCmd2>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channelEight, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, channelEight, gsmDeviceType));
			}
		}
		/******************* 给取得的按键控件添加动作 *******************/
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if((gsmDeviceType==0x64)||(gsmDeviceType==0x65)||(gsmDeviceType==0x6c)||(gsmDeviceType==0x7c)||(gsmDeviceType==0x9a)||(gsmDeviceType==0xac)){
		pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		/******************** 设置设备选择的监听事件 **********************/
		LayoutInflater lif = LayoutInflater.from(context);
		deviceView = lif.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// List positions run through scene_list, then the cloud scenes, then the sensors. With
		// three scene entries and two cloud scenes, positions 0-2 pick entries, 3-4 pick cloud
		// scenes, and position 6 picks sensor 6-3-2 = 1.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (position < scene_list.size()){
					relaySensorIndex=0;
					relaySensorBit=false;
					cloudSceneNo=0;
					cloudsceneBit=false;
					
					// Picking a custom button resets every channel field to 3 (0xff); picking
					// entry 0 keeps the current channel values.
					if(position>0){
						customDefineButtonIndex=scene_list.get(position).getBak();
						customDefineButtonBit=true;
						controlCmd=0xff;
						controlCmd2=0xff;
					}else {
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
					}
					// The redraw runs after the reset, so the rows show the values that will be
					// saved.
					setAllChannelControlView();
					currentScene=scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
					}else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
						relaySensorIndex=0;
						relaySensorBit=false;
						controlCmd=0xff;
						controlCmd2=0xff;
						cloudsceneBit=true;
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
						setAllChannelControlView();
						currentScene = Constat.curUserCloudScenesSum.get((position
								- scene_list.size()));
						// 更改添加设备显示标签名字
						deviceName = currentScene.getSceneName();
						cloudSceneNo=currentScene.getSceneNo();
						crontab_device_select_btn.setText(deviceName);
					} else{
						cloudSceneNo=0;
						cloudsceneBit=false;
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
						currentDeviceInfo=deviceInfos_list.get(position
								- scene_list.size()-Constat.curUserCloudScenesSum.size());
						// 更改添加设备显示标签名字
						deviceName = currentDeviceInfo.getDeviceName();
						crontab_device_select_btn.setText(deviceName);
						relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();
						int modeType=(currentDeviceInfo.getDeviceType())&0x7f;//移除高位标记即独特标记
						if(modeType==7){
							relaySensorType=1;
						}else if (modeType==8) {
							relaySensorType=2;
						}else{
							relaySensorType=0;
						}
						// Only gateway 0x7c enters sensor mode; elsewhere the sensor name is shown
						// but the rule stays in direct mode. The channel bytes are not reset here,
						// so the rows redraw the current values.
						if(gsmDeviceType==0x7c){
							relaySensorBit=true;
							setAllRelayChannelControlView();
						}else{
							relaySensorBit=false;
						}
					}
				// The popup closes after every pick, whichever branch ran.
				disPopup(devicePopup);
			}
		});
		// The popup size is a fraction of the screen: 350/640 of the width and 476/1088 of the
		// usable height. A 720 px width gives 720*350/640 = 393 px after integer division.
		devicePopup = new PopupWindow(deviceView,
				(ScreenPixel.SCREEN_WIDTH * 350 / 640), (Constat.NoStatusScreenHeight*476/1088));
	    System.gc();	
	}

	/**
	 * 标题栏按键点击处理
	 */
	private class BannerOnClick implements View.OnClickListener {
		/**
		 * The push switch only flips pushmsgopensettingBit and its icon; nothing is sent until
		 * modifyCrontab packs the flag into the minute byte.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:// 左上角返回点
				RedRainfallModifyActivity.this.finish();
				break;
			case R.id.banner_add_ib:// 右上角修改crontab
				modifyCrontab();
				break;
			case R.id.pushmsgsetting_btn://是否推送消息
				if((gsmDeviceType==0x64)||(gsmDeviceType==0x65)||(gsmDeviceType==0x6c)||(gsmDeviceType==0x7c)||(gsmDeviceType==0x9a)||(gsmDeviceType==0xac)){
					if(pushmsgopensettingBit){
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit=false;
					}else{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit=true;
					}
				}
				break;
			}
		}
	}

	/**
	 * 接收广播
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		/**
		 * Keeps the last received frame; onReceive itself works from its local copy.
		 */
		private byte[] receivedData;

		/**
		 * Accepts only flag-0xff frames whose bytes 4-5 are 'm','h' and whose length is at least
		 * 24. Bytes 20-21 give the payload length, high byte first, and the payload starting at
		 * byte 22 must fit inside the frame. A frame counts as the save reply when its payload
		 * starts with 'w','t', and the payload's byte 3 (abCmds[7]) is the status.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			byte[] receivedData = intent.getByteArrayExtra("receData");
			this.receivedData = receivedData;
			if (flag == 0xff) {
				if (receivedData == null)
					return;
				int receivedDataLen = receivedData.length;
				char receMsgType1 = (char) (receivedData[4] & 0xff);
				char receMsgType2 = (char) (receivedData[5] & 0xff);
				if (receMsgType1 == 'm'
						&& receMsgType2 == 'h'
						&& receivedDataLen >= 24) {
					// For example, bytes 20-21 of 0x00 and 0x0A give msgLen 10, so the frame needs
					// at least 32 bytes.
					int msgLen = (receivedData[20] & 0xff) * 256
							+ (receivedData[21] & 0xff);
					if (receivedDataLen >= (msgLen + 22)) {
						// The payload is rewrapped behind an "hd" header whose two-byte length
						// includes the 4 header bytes. For msgLen 10, abCmds is 14 bytes and bytes
						// 2-3 hold 0 and 14, so the checks below read the payload at offset 4.
						byte[] abCmds = new byte[msgLen + 4];
						// 设置网关应答消息包类型
						char[] astrMsgTypes = "hd".toCharArray();
						abCmds[0] = (byte) astrMsgTypes[0];
						abCmds[1] = (byte) astrMsgTypes[1];
						abCmds[2] = (byte) ((msgLen + 4) / 256);
						abCmds[3] = (byte) ((msgLen + 4) % 256);
						// 组包
						System.arraycopy(receivedData,
								22, abCmds, 4,
								msgLen + 4 - 4);
						char receMsgType3 = (char) (abCmds[4] & 0xff);
						char receMsgType4 = (char) (abCmds[5] & 0xff);
						
						// 保存数据库的值
						if (receMsgType3 == 'w' && receMsgType4 == 't') {
							// Any 'wt' reply cancels the 7000 ms timeout whatever its status, so a
							// failure reply produces one toast rather than two.
							handler.removeMessages(0x11);
							int state = abCmds[7] & 0xff;
							Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+state+"]");
							// Only status 0 writes the rule built by the last modifyCrontab call
							// to the database, under the current gateway's MAC, and closes the
							// screen. Any other status leaves the database and the screen as they
							// were, so the user can retry.
							if (state == 0) {
				             crontabDao.updCrontab(tmpCrontab.getCrontabNo(),
									tmpCrontab.getName(),
									tmpCrontab.getDeviceType(),
									tmpCrontab.getCmd(), tmpCrontab.getData(),
									tmpCrontab.getReserved(),
									tmpCrontab.getYear(), tmpCrontab.getMonth(),
									tmpCrontab.getDay(), tmpCrontab.getHour(),
									tmpCrontab.getMinute(),
									tmpCrontab.getSecond(), tmpCrontab.getWeek(),
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
											.getDeviceMac(), 
									tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(),
									tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(),
									tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(),
									tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(),
									tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(),
									tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(),
									tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(),
									tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context, R.string.operation_success);
							RedRainfallModifyActivity.this.finish();
							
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

	/**
	 * 显示设备选择弹出框
	 */
	public void crontabOnClick(View view) {
		// Takes a single View so it can serve as a click handler; the icon, arrow and label ids
		// all open the same selection popup.
		switch (view.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:

			showPopup(devicePopup, deviceView);
			break;
		default:
			break;
		}
	}

	/**
	 * 设备列表弹出对话框
	 * 
	 * @param popupWindow
	 * @param view
	 */
	private void showPopup(PopupWindow popupWindow, View view) {
		// The popup is reconfigured on every call, made focusable and outside-touchable with a
		// background drawable, then shown centred over view only if it is not already showing, so
		// repeated clicks do not open it twice.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing()) {
			if (view != null) {
				popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		}
	}

	private void disPopup(PopupWindow p) {
		// Accepts null or an already closed popup and then does nothing.
		if (p != null && p.isShowing()) {
			p.dismiss();
		}
	}

	/**
	 * 修改
	 */
	private void modifyCrontab() {
		/************* 判断是否在测试模式下   *****************/
		if(Constat.nowIsStepIntoTestModeBit){
			// Test mode and login mode 1 both stop the save with a toast before anything is built.
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return ;
		}
		/************* 判断是否有"设置"功能权限   *****************/
	 	if(MinaService.CURRENTLOGINMODE==1){
	 		ToastUtil.showToast(context, R.string.youhasnopermission);
	 		return ;
	 	}
		// A showing progress popup means a request is still waiting for its reply or timeout, so a
		// second save is ignored until the receiver or the handler dismisses it.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		String str=tempvalue_setting_et.getText().toString();
		// The threshold must parse as a whole number no greater than 100. Empty text, non-numeric
		// text and a value such as 101 each stop here with a toast.
		if (str==null||str.equals("")) {
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveRainfallControlBeNull);
			return;
		}
		int temp;
		try {
			temp=Integer.valueOf(str);
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlValueError);
			return;
		}
		if (temp>100) 
		{
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlValueError);
			return;
		}


		/***************** 创建crontab对象，以传输到网关 ********************/
		tmpCrontab = null;

		// A fresh Crontab is built each time and kept in tmpCrontab, because the receiver writes
		// exactly this object to the database when the gateway confirms.
		tmpCrontab = new Crontab();
		// The reserved field carries the gateway type.
		tmpCrontab.setReserved(gsmDeviceType);
		// What goes into cmd and day depends on the mode. Sensor mode saves the channel byte and
		// the sensor number; otherwise cmd holds the cloud scene number, the custom button number
		// or the channel byte, and day is 0. The mode flags are cleared here to match, so the
		// minute encoding below sees a single mode.
		if(gsmDeviceType==0x7c&&relaySensorBit){
			cloudsceneBit=false;
			customDefineButtonBit=false;
			cloudSceneNo=0;
			customDefineButtonIndex=0;
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}else{
			relaySensorIndex=0;
			relaySensorBit=false;
			if(cloudsceneBit){
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
			}else if(customDefineButtonBit){
				tmpCrontab.setCmd(customDefineButtonIndex);
			}else{
				tmpCrontab.setCmd(controlCmd);
			}
			tmpCrontab.setDay(0);
		}
		// Channels 5 to 8 are saved in data in every mode.
		tmpCrontab.setData(controlCmd2);
		// A cloud scene is saved with its name, or "unknown" if the scene is gone, and device type
		// 0x9a, which initObject uses to recognise it on gateways other than 0x7c. All other modes
		// use the name "gsm" and type 0x08.
		boolean nameBit=false;
		if(cloudsceneBit){
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					nameBit=true;
					break;
				}
			}
			if(nameBit==false){
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(0x9a);
		}else{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(0x08);
		}
		
		
		// Keeping the original crontab number makes this an update of the same rule rather than a
		// new one.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());

		/************ 添加定时时间设置  ********************/
		tmpCrontab.setYear(0x00);
		tmpCrontab.setMonth(0x00);
		// 雨量阈值存放在hour字段
		tmpCrontab.setHour(temp);
		int minute;
		// 原定时中参与变更比较的分钟标志位
		int oldMinute;
		// On 0x7c, bit 6 is push, bit 5 is higher-than, bit 7 is sensor mode and the low nibble is
		// the sensor type or mode code. Push on, higher-than and an eight-channel sensor give
		// 0x40|0x20 = 0x60, which the 0xf0 mask leaves at 0x60, then 0x60|0x80|2 = 0xE2. The mask
		// clears the low nibble before the mode code is ORed in.
		if(gsmDeviceType==0x7c){
			int pushBit=pushmsgopensettingBit?0x40:0x00;
			if(tempLowerSetBit){
				minute=pushBit&0xdf;
			}else{
				minute=pushBit|0x20;
			}
			minute=minute&0xf0;
			if(relaySensorBit){
				minute=minute|0x80|relaySensorType;
			}else{
				minute=minute&0x7f;
				if(cloudsceneBit){
					minute=minute|0x01;
				}else if (customDefineButtonBit) {
					minute=minute|0x02;
				}
			}
			// For the change test, the stored minute loses bit 4 on 0x7c, a bit the new value
			// never sets there. On other gateways only bits 7, 5 and 4 are kept, the only bits the
			// new value can have; a stored 0xB3 compares as 0xB0.
			oldMinute=crontab.getMinute()&0xef;
		}else{
			// On other gateways, bit 7 is higher-than, bit 5 is custom button and bit 4 is push.
			// Higher-than with push on and no custom button gives 0x80|0x10 = 0x90.
			if(tempLowerSetBit){
				minute=0x00;
			}else{
				minute=0x80;
			}
			if(customDefineButtonBit){
				minute=minute|0x20;
			}else{
				minute=minute&0xdf;
			}
			if(pushmsgopensettingBit){
				minute=minute|0x10;
			}else{
				minute=minute&0xef;
			}
			oldMinute=crontab.getMinute()&0xb0;
		}
		tmpCrontab.setMinute(minute);
		// Second, week and all sixteen delay parameters are set to 0, so none of them carry values
		// over from the original rule.
		tmpCrontab.setSecond(0x00);
		tmpCrontab.setWeek(0x00);
		/*************预留参数*************/
		tmpCrontab.setDelayParam0(0x00);
		tmpCrontab.setDelayParam1(0x00);
		tmpCrontab.setDelayParam2(0x00);
		tmpCrontab.setDelayParam3(0x00);
		tmpCrontab.setDelayParam4(0x00);
	    tmpCrontab.setDelayParam5(0x00);
		tmpCrontab.setDelayParam6(0x00);
		tmpCrontab.setDelayParam7(0x00);
		tmpCrontab.setDelayParam8(0x00);
		tmpCrontab.setDelayParam9(0x00);
		tmpCrontab.setDelayParam10(0x00);
		tmpCrontab.setDelayParam11(0x00);
		tmpCrontab.setDelayParam12(0x00);
		tmpCrontab.setDelayParam13(0x00);
		tmpCrontab.setDelayParam14(0x00);
		tmpCrontab.setDelayParam15(0x00);
		/*******************用来判断定时内容是否发生了变更*****************/
		if(crontab.getCmd()==tmpCrontab.getCmd()&&crontab.getData()==tmpCrontab.getData()&&crontab.getDeviceType()==tmpCrontab.getDeviceType()&&crontab.getDay()==tmpCrontab.getDay()&&crontab.getHour()==tmpCrontab.getHour()&&oldMinute==tmpCrontab.getMinute()){
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u98ce\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			/************ 提示用户未做修改  *********************/
			ToastUtil.showToast(context, R.string.Rainfallcontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd"+crontab.toString());
		/************** 显示弹出框 *************************/
		popupWindow =PopupWindowUtil.showProgressPopup(context, popupWindow);
		/************** 发送指令给服务器   *********************/
		new Thread() {
			// Builds and sends the frame off the main thread. The 0x11 timeout is queued before
			// sending, after removing any earlier one, so it is in place whatever the send calls
			// return; the handler delivers it on the main thread.
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// The frame targets the selected gateway's MAC and type and wraps
						// tmpCrontab under the table name "crontab".
						cmd = tableManage.getTableManagementReq((Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()),
								1, tmpCrontab,
								"crontab", Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					/********* 7秒超时  ********/
					handler.removeMessages(0x11);
					handler.sendEmptyMessageDelayed(0x11, 7000);
					/***发送透传请求数据帧***/
					if (MinaService.send(cmd) != 0) {
						/*** 再尝试发送一次指令给服务器 ****/
						 MinaService.send(cmd);
					}

				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
		}.start();
	}
	/************************ 以下是各种逻辑处理算法 ********************/
	private CrontabDao crontabDao;
	/**
	 * Click handler for the lower-than button. Like tempHigherSettingFun, it only sets
	 * tempLowerSetBit and swaps the two backgrounds; modifyCrontab encodes the flag into the
	 * minute byte.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkrainfalllowerthen);
	
	}
	/**
	 * Counterpart that selects higher-than by clearing tempLowerSetBit.
	 */
	public void tempHigherSettingFun(View v){
		tempLowerSetBit=false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkrainfallhigherthen);
	
	}
	/**
	 * 每路通道占2位：0关，1开，2点动，3忽略
	 */
	public void gsmCloudSetOnClickDeal(View v){
		// Each button clears one two-bit field with a mask (0xfc, 0xf3, 0xcf or 0x3f for the first
		// to fourth channel of a byte), ORs in the value shifted into that field, then redraws
		// only that row. The two branches differ only in labels: sensor mode on 0x7c uses the
		// fixed channel strings, and the other modes use the gateway's channel names. In
		// cloud-scene or custom-button mode, changes to controlCmd are not saved, because cmd then
		// carries the scene or button number, while controlCmd2 is still saved as data.
		if(gsmDeviceType==0x7c&&relaySensorBit){
			switch (v.getId()) {
			// Open on channel 1 from 0xff: 0xff&0xfc = 0xfc, then |1 = 0xfd, read back as 0xfd&3 =
			// 1.
			case R.id.gsmcloudscene_set_Open1:
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|1;
				int ichannelOne=controlCmd&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne, gsmDeviceType));
				break;
			// Open on channel 2 sets bits 2-3 to 01: 0xff&0xf3|4 = 0xf7, read back as (0xf7>>2)&3
			// = 1.
			case R.id.gsmcloudscene_set_Open2:
				controlCmd=controlCmd&0xf3;
				controlCmd=controlCmd|4;
				int ichannelTwo=(controlCmd>>2)&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo, gsmDeviceType));
					break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd=controlCmd&0xcf;
				controlCmd=controlCmd|16;
				int ichannelThree=(controlCmd>>4)&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree, gsmDeviceType));
				break;
			// Channel 4 sits in bits 6-7, so open is 1<<6 = 64: 0xff&0x3f|64 = 0x7f, read back as
			// (0x7f>>6)&3 = 1.
			case R.id.gsmcloudscene_set_Open4:
				controlCmd=controlCmd&0x3f;
				controlCmd=controlCmd|(1<<6);
				int ichannelFour=(controlCmd>>6)&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour, gsmDeviceType));
				break;
			// Close writes 0, so the OR leaves the cleared field as it is: 0xff&0xfc = 0xfc, read
			// back as 0.
			case R.id.gsmcloudscene_set_Close1:
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|0;
				int ichannelOne1=controlCmd&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne1, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne1, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd=controlCmd&0xf3;
				controlCmd=controlCmd|0;
				int ichannelTwo2=(controlCmd>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo2, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo2, gsmDeviceType));
						break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd=controlCmd&0xcf;
				controlCmd=controlCmd|0;
				int ichannelThree3=(controlCmd>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree3, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree3, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd=controlCmd&0x3f;
				controlCmd=controlCmd|0;
				int ichannelFour4=(controlCmd>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour4, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour4, gsmDeviceType));
				break;
			// Jog writes 2: 0xff&0xfc|2 = 0xfe, and 0xfe&3 = 2.
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|2;
				int ichannelOne2=controlCmd&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne2, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne2, gsmDeviceType));
				break;
			// Jog on channel 2 is 2<<2 = 8; from 0xff it gives 0xfb, and (0xfb>>2)&3 = 2.
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd=controlCmd&0xf3;
				controlCmd=controlCmd|8;
				int ichannelTwo3=(controlCmd>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo3, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo3, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd=controlCmd&0xcf;
				controlCmd=controlCmd|32;
				int ichannelThree2=(controlCmd>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree2, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree2, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd=controlCmd&0x3f;
				controlCmd=controlCmd|128;
				int ichannelFour2=(controlCmd>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour2, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour2, gsmDeviceType));
				break;
			// Ignore writes 3, the value every field already holds after a reset to 0xff, so
			// choosing it on a reset byte leaves the byte unchanged.
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|3;
				int ichannelOne3=controlCmd&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne3, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne3, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd=controlCmd&0xf3;
				controlCmd=controlCmd|12;
				int ichannelTwo4=(controlCmd>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo4, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo4, gsmDeviceType));
				
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd=controlCmd&0xcf;
				controlCmd=controlCmd|48;
				int ichannelThree4=(controlCmd>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree4, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree4, gsmDeviceType));
				
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd=controlCmd&0x3f;
				controlCmd=controlCmd|192;
				int ichannelFour3=(controlCmd>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour3, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour3, gsmDeviceType));
				
				break;
			// Channels 5 to 8 use the same masks and values on controlCmd2; open on channel 5
			// turns 0xff into 0xfd.
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2=controlCmd2&0xfc;
				controlCmd2=controlCmd2|1;
				int ichannelTwoOne=controlCmd2&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoOne, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoOne, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2=controlCmd2&0xf3;
				controlCmd2=controlCmd2|4;
				int ichannelTwoTwo=(controlCmd2>>2)&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoTwo, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoTwo, gsmDeviceType));
					break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2=controlCmd2&0xcf;
				controlCmd2=controlCmd2|16;
				int ichannelTwoThree=(controlCmd2>>4)&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoThree, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoThree, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2=controlCmd2&0x3f;
				controlCmd2=controlCmd2|(1<<6);
				int ichannelTwoFour=(controlCmd2>>6)&3;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoFour, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoFour, gsmDeviceType));
				break;
			// Close on channel 5 leaves bits 0-1 of controlCmd2 at 0: from 0xfd it gives 0xfc.
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2=controlCmd2&0xfc;
				controlCmd2=controlCmd2|0;
				int ichannelOne22=controlCmd2&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne22, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne22, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2=controlCmd2&0xf3;
				controlCmd2=controlCmd2|0;
				int ichannelTwo22=(controlCmd2>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo22, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo22, gsmDeviceType));
						break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2=controlCmd2&0xcf;
				controlCmd2=controlCmd2|0;
				int ichannelThree22=(controlCmd2>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree22, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree22, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2=controlCmd2&0x3f;
				controlCmd2=controlCmd2|0;
				int ichannelFour22=(controlCmd2>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour22, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour22, gsmDeviceType));
				break;
			// Jog on channel 5: 0xff&0xfc|2 = 0xfe.
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2=controlCmd2&0xfc;
				controlCmd2=controlCmd2|2;
				int ichannelOne23=controlCmd2&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne23, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne23, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2=controlCmd2&0xf3;
				controlCmd2=controlCmd2|8;
				int ichannelTwo23=(controlCmd2>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo23, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo23, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2=controlCmd2&0xcf;
				controlCmd2=controlCmd2|32;
				int ichannelThree23=(controlCmd2>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree23, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree23, gsmDeviceType));
				break;
			// Jog on channel 8 writes 128 (2<<6): 0xff&0x3f|128 = 0xbf, read back as (0xbf>>6)&3 =
			// 2.
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2=controlCmd2&0x3f;
				controlCmd2=controlCmd2|128;
				int ichannelFour23=(controlCmd2>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour23, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour23, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2=controlCmd2&0xfc;
				controlCmd2=controlCmd2|3;
				int ichannelOne24=controlCmd2&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne24, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne24, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2=controlCmd2&0xf3;
				controlCmd2=controlCmd2|12;
				int ichannelTwo24=(controlCmd2>>2)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo24, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo24, gsmDeviceType));
				
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2=controlCmd2&0xcf;
				controlCmd2=controlCmd2|48;
				int ichannelThree24=(controlCmd2>>4)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree24, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree24, gsmDeviceType));
				
				break;
			// Ignore on channel 8 writes 192 (3<<6), so bits 6-7 both become 1.
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2=controlCmd2&0x3f;
				controlCmd2=controlCmd2|192;
				int ichannelFour24=(controlCmd2>>6)&3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour24, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour24, gsmDeviceType));
				
				break;
			}
		}else{
			// Direct, scene and custom-button modes use the same bit changes but label each row
			// with the selected gateway's channel name.
			switch(v.getId()){
	        case R.id.gsmcloudscene_set_Open1:
	        	controlCmd=controlCmd&0xfc;
	        	controlCmd=controlCmd|1;
	        	  int ichannelOne=controlCmd&3;
	        	  ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne, gsmDeviceType)));
	        	   ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne, gsmDeviceType));
	            break;
	        case R.id.gsmcloudscene_set_Open2:
	        	 controlCmd=controlCmd&0xf3;
	        	 controlCmd=controlCmd|4;
	        	  int ichannelTwo=(controlCmd>>2)&3;
	        	  ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo, gsmDeviceType)));
	        	   ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo, gsmDeviceType));
	            break;
	        case R.id.gsmcloudscene_set_Open3:
	        	controlCmd=controlCmd&0xcf;
	        	controlCmd=controlCmd|16;
	        	 int ichannelThree=(controlCmd>>4)&3;
	        	 ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree, gsmDeviceType)));
	        	  ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree, gsmDeviceType));
	            break;
	        // Open on channel 4 from a byte of 0x00 gives 0x40, read back as (0x40>>6)&3 = 1.
	        case R.id.gsmcloudscene_set_Open4:
	        	controlCmd=controlCmd&0x3f;
	        	controlCmd=controlCmd|(1<<6);
	        	 int ichannelFour=(controlCmd>>6)&3;
	        	((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour, gsmDeviceType)));
	        	((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour, gsmDeviceType));
	            break;
	            case R.id.gsmcloudscene_set_Close1:
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|0;
					int ichannelOne1=controlCmd&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne1, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne1, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close2:
					controlCmd=controlCmd&0xf3;
					controlCmd=controlCmd|0;
					int ichannelTwo2=(controlCmd>>2)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo2, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo2, gsmDeviceType));
							break;
				case R.id.gsmcloudscene_set_Close3:
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|0;
					int ichannelThree2=(controlCmd>>4)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree2, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree2, gsmDeviceType));
					break;
				// Close on channel 4 from 0xc0 gives 0xc0&0x3f = 0x00.
				case R.id.gsmcloudscene_set_Close4:
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|0;
					int ichannelFour2=(controlCmd>>6)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour2, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour2, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove1:
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|2;
					int ichannelOne2=controlCmd&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne2, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne2, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove2:
					controlCmd=controlCmd&0xf3;
					controlCmd=controlCmd|8;
					int ichannelTwo3=(controlCmd>>2)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo3, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo3, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove3:
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|32;
					int ichannelThree3=(controlCmd>>4)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree3, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree3, gsmDeviceType));
					break;
				// Jog on channel 4 from 0x00 gives 0x80, read back as (0x80>>6)&3 = 2.
				case R.id.gsmcloudscene_set_Dotmove4:
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|128;
					int ichannelFour3=(controlCmd>>6)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour3, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour3, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore1:
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|3;
					int ichannelOne3=controlCmd&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne3, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne3, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore2:
					controlCmd=controlCmd&0xf3;
					controlCmd=controlCmd|12;
					int ichannelTwo4=(controlCmd>>2)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo4, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo4, gsmDeviceType));
					
					break;
				case R.id.gsmcloudscene_set_Ignore3:
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|48;
					int ichannelThree4=(controlCmd>>4)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree4, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree4, gsmDeviceType));
					
					break;
				// Ignore on channel 4 sets bits 6-7 and keeps the rest: 0x12&0x3f|192 = 0xd2.
				case R.id.gsmcloudscene_set_Ignore4:
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|192;
					int ichannelFour4=(controlCmd>>6)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour4, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour4, gsmDeviceType));
					
					break;
				case R.id.gsmcloudscene_set_Open21:
					controlCmd2=controlCmd2&0xfc;
					controlCmd2=controlCmd2|1;
					int ichannelTwoOne=controlCmd2&3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoOne, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoOne, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open22:
					controlCmd2=controlCmd2&0xf3;
					controlCmd2=controlCmd2|4;
					int ichannelTwoTwo=(controlCmd2>>2)&3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoTwo, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoTwo, gsmDeviceType));
						break;
				case R.id.gsmcloudscene_set_Open23:
					controlCmd2=controlCmd2&0xcf;
					controlCmd2=controlCmd2|16;
					int ichannelTwoThree=(controlCmd2>>4)&3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoThree, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoThree, gsmDeviceType));
					break;
				// Open on channel 8 of controlCmd2 from 0xbf: 0xbf&0x3f = 0x3f, then |64 = 0x7f.
				case R.id.gsmcloudscene_set_Open24:
					controlCmd2=controlCmd2&0x3f;
					controlCmd2=controlCmd2|(1<<6);
					int ichannelTwoFour=(controlCmd2>>6)&3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwoFour, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwoFour, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close21:
					controlCmd2=controlCmd2&0xfc;
					controlCmd2=controlCmd2|0;
					int ichannelOne22=controlCmd2&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne22, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne22, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close22:
					controlCmd2=controlCmd2&0xf3;
					controlCmd2=controlCmd2|0;
					int ichannelTwo22=(controlCmd2>>2)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo22, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo22, gsmDeviceType));
							break;
				case R.id.gsmcloudscene_set_Close23:
					controlCmd2=controlCmd2&0xcf;
					controlCmd2=controlCmd2|0;
					int ichannelThree22=(controlCmd2>>4)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree22, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree22, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close24:
					controlCmd2=controlCmd2&0x3f;
					controlCmd2=controlCmd2|0;
					int ichannelFour22=(controlCmd2>>6)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour22, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour22, gsmDeviceType));
					break;
				// Jog on channel 5 of controlCmd2 from 0x00 gives 0x02.
				case R.id.gsmcloudscene_set_Dotmove21:
					controlCmd2=controlCmd2&0xfc;
					controlCmd2=controlCmd2|2;
					int ichannelOne23=controlCmd2&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne23, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne23, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove22:
					controlCmd2=controlCmd2&0xf3;
					controlCmd2=controlCmd2|8;
					int ichannelTwo23=(controlCmd2>>2)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo23, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo23, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove23:
					controlCmd2=controlCmd2&0xcf;
					controlCmd2=controlCmd2|32;
					int ichannelThree23=(controlCmd2>>4)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree23, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree23, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove24:
					controlCmd2=controlCmd2&0x3f;
					controlCmd2=controlCmd2|128;
					int ichannelFour23=(controlCmd2>>6)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour23, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour23, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore21:
					controlCmd2=controlCmd2&0xfc;
					controlCmd2=controlCmd2|3;
					int ichannelOne24=controlCmd2&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelOne24, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelOne24, gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore22:
					controlCmd2=controlCmd2&0xf3;
					controlCmd2=controlCmd2|12;
					int ichannelTwo24=(controlCmd2>>2)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelTwo24, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelTwo24, gsmDeviceType));
					
					break;
				case R.id.gsmcloudscene_set_Ignore23:
					controlCmd2=controlCmd2&0xcf;
					controlCmd2=controlCmd2|48;
					int ichannelThree24=(controlCmd2>>4)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelThree24, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelThree24, gsmDeviceType));
					
					break;
				// Ignore on channel 8 of controlCmd2 from 0x3f gives 0xff, with every field at 3.
				case R.id.gsmcloudscene_set_Ignore24:
					controlCmd2=controlCmd2&0x3f;
					controlCmd2=controlCmd2|192;
					int ichannelFour24=(controlCmd2>>6)&3;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(RedRainfallModifyActivity.this.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(ichannelFour24, gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, ichannelFour24, gsmDeviceType));
					
					break;
			}
		}
		 
	}
}
