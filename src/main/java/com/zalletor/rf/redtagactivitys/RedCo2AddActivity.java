/*
 * Builds one CO2-threshold rule for the host device selected in the shared Constat lists and sends
 * it through MinaService. The user enters a threshold, picks higher or lower, and picks a target
 * from a popup list: timing mode, custom buttons, cloud scenes, or, on 0x7C hosts, relay and
 * sensor extensions. Each channel is set to one of four states, packed two bits per channel into
 * controlCmd and controlCmd2, and push messages can be toggled. addCrontab packs all of this into
 * the shared crontab, sends it on a worker thread and arms a 7-second timeout as handler message
 * 17. HumidityAddReceiver cancels that timeout when a 'wt' reply arrives and, on error code zero,
 * writes crontab to the local table and closes the screen.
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
 *  红外探测 CO2设置界面
 */
public class RedCo2AddActivity extends Activity {
	/**
	 * Tag passed to every Log call in the activity and in its inner classes.
	 */
	private String TAG = "RedCo2AddActivity";
	/**
	 * Set to this activity as the first step of initObject. Resource lookups, DAOs, toasts and
	 * popups all go through it, so nothing that uses it may run before initObject.
	 */
	private Context context;
	/**
	 * Label of the target picker. It starts with the timing-mode name and then shows the name of
	 * whatever row was last picked; crontabOnClick opens the picker when it is tapped.
	 */
	private TextView crontab_device_select_btn;
	/**
	 * Wraps deviceView at a size fixed in initObject. crontabOnClick opens it and the list's item
	 * click closes it.
	 */
	private PopupWindow devicePopup;								//设备选择
	private View deviceView;
	/**
	 * List inside deviceView. Its rows are the local scenes first, then the shared cloud scenes,
	 * then the extension devices, and the item click maps a position back to one of these three
	 * lists by subtracting their sizes.
	 */
	private ListView cront_device_selcet_lv;
	/**
	 * Progress popup returned by PopupWindowUtil.showProgressPopup in addCrontab. While it is
	 * showing, addCrontab refuses another submit; the timeout handler or the reply receiver
	 * dismisses it.
	 */
	private PopupWindow popupWindow;								//提示框
	//定时器设置
	private Crontab crontab;
	/**
	 * Used twice per submit: before sending, to collect the crontab numbers already taken for this
	 * host, and after a successful reply, to insert the record.
	 */
	private CrontabDao crontabDao;
	/**
	 * Queried once in initObject, and only for 0x7C hosts.
	 */
	private DeviceInfoDao deviceInfoDao;

	/**
	 * Local targets for the picker. Entry 0 is the timing-mode scene with bak 0, followed by one
	 * entry per custom button whose bak holds that button's number.
	 */
	private List<Scene> scene_list;
	/**
	 * Extension devices listed after the cloud scenes. Only 0x7C hosts fill it; for every other
	 * host type it stays an empty list, so the picker shows no device rows.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Built over scene_list, the shared cloud-scene list and deviceInfos_list, in the same order
	 * the item click uses to decode positions.
	 */
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Custom buttons stored for the host's MAC, loaded once in initObject; each becomes a
	 * scene_list entry.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	private CustomDefineButtonDao customDefineButtonDao;
	
	/**
	 * Pair of mutually exclusive buttons. tempHigherSettingFun and tempLowerSettingFun swap their
	 * backgrounds and set tempLowerSetBit.
	 */
	private Button tempHigherSetBtn,tempLowerSetBtn;			//CO2高于低于
	/**
	 * Flipped by the push button in BannerOnClick. addCrontab turns it into bit 0x40 of the flag
	 * byte on 0x7C hosts and bit 0x10 on the other hosts.
	 */
	private boolean pushmsgopensettingBit=false;
	/**
	 * Threshold entry. addCrontab parses its whole text as an integer and stores it in crontab's
	 * hour field.
	 */
	private EditText tempvalue_setting_et;
	/**
	 * Last scene picked, local or cloud. For a cloud scene, cloudSceneNo is copied from it at pick
	 * time.
	 */
	private Scene currentScene;									//当前选择的联动
	/**
	 * Extension device last picked. Its number becomes relaySensorIndex and its type chooses
	 * relaySensorType.
	 */
	private DeviceInfo currentDeviceInfo;						//当前转换设备
	/**
	 * Text of the last picked row, copied to crontab_device_select_btn.
	 */
	private String deviceName=null;								//当前选择项名称
	/**
	 * Number of the picked cloud scene. It is only meaningful while cloudsceneBit is true, and
	 * addCrontab sends it as the command and uses it to look up the record name.
	 */
	private int cloudSceneNo=0;									//当前云端联动编号
	/**
	 * The starting value is replaced in onCreate by the selected host's type before any layout or
	 * branch reads it. Most decisions in this class switch on it.
	 */
	private int gsmDeviceType=0x4B;								//GSM设备
	/**
	 * True only after a cloud-scene row is picked. Picking any other row clears it, and so does
	 * addCrontab's relay path.
	 */
	private boolean cloudsceneBit=false;							//云端联动标记
	/**
	 * False by default, which makes a new rule fire above the entered value unless the lower
	 * button is pressed.
	 */
	private boolean tempLowerSetBit=false;							//CO2高于低于标记
	/**
	 * Channel states 1 to 4, two bits each: channel 1 in bits 0-1, channel 2 in bits 2-3, channel
	 * 3 in bits 4-5 and channel 4 in bits 6-7. 0x00FF puts 3 in every field, the value the Ignore
	 * buttons write; 1 is Open, 2 is Dotmove and 0 is Close.
	 */
	private int controlCmd=0x00FF;
	/**
	 * Same two-bit layout for channels 21 to 24, the fifth to eighth rows. addCrontab always sends
	 * it in crontab's data field.
	 */
	private int controlCmd2=0x00FF;
	/**
	 * Button number taken from the picked scene's bak. It is only meaningful while
	 * customDefineButtonBit is true, and addCrontab then sends it as the command.
	 */
	private int customDefineButtonIndex=0;
	/**
	 * Set when any scene_list row other than row 0 is picked; row 0, cloud scenes and devices
	 * clear it.
	 */
	private boolean customDefineButtonBit=false;
	//红外感测扩展判断
	private int relaySensorIndex=0;								//红外感测扩展索引
	/**
	 * Set by the device pick from the device type: 1 for type 0x07, 2 for type 0x08, 0 for any
	 * other. It decides how many rows setAllRelayChannelControlView refreshes and fills the low
	 * bits of the 0x7C flag byte.
	 */
	private int relaySensorType=2;								//红外感测扩展类型
	/**
	 * True only after an extension device is picked on a 0x7C host. Together with that host type,
	 * it routes gsmCloudSetOnClickDeal and addCrontab to their relay variants.
	 */
	private boolean relaySensorBit=false;							//红外感测扩展标记
	
	private Button banner_back_bt;								//标题栏【返回】按钮
	private Button banner_add_ib;								//标题栏【添加】按钮
	/**
	 * Looked up only for host types 0x66, 0x6C, 0x7C and 0x99, so for other types it stays null.
	 * Each use of it sits behind the same four-type check.
	 */
	private ImageButton pushmsg_btn;							//推送开关按钮
	private TextView banner_title_tv;							//标题栏
	/**
	 * One listener instance shared by the back, add and push buttons; it dispatches on the view
	 * id.
	 */
	private BannerOnClick bannerOnClick;						//标题栏及推送开关点击监听
	/**
	 * Created in initObject, registered for REDCO2ADD_ACTION in onCreate and unregistered in
	 * onDestroy.
	 */
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * Constructed together with the activity on the main thread, so it runs on the main looper.
	 * Message 17, posted with a delay from addCrontab's worker thread, is therefore handled here
	 * on the main thread, where touching views and popups is allowed.
	 */
	private Handler handler = new Handler(){						//指令发出后超时未收到反馈的处理
		// Only what 17 is acted on; any other message id falls through the switch and does
		// nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Reached only when 7000 ms pass after a send and no 'wt' reply has removed the
				// message. Nothing is written to crontabDao on this path.
				case 17:
					Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
					// Clears any other queued 17 so the failure toast appears once. Closing the
					// popup lets addCrontab accept the next submit.
					handler.removeMessages(17);
					PopupWindowUtil.disPopup(popupWindow);
		    		ToastUtil.showToast(context, R.string.operation_faild);
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without a started service the user is sent to LoginActivity. finish only schedules the
		// close, so onCreate returns right after it.
		super.onCreate(savedInstanceState);
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(),LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// The host type must be known before setContentView, because it picks the layout, and
		// before initObject, which looks up views that only some layouts contain.
		gsmDeviceType = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		//标记gsm主机
		if(gsmDeviceType == 0x7C){
			//新版八路单品
			setContentView(R.layout.redco2ctlsetting124);
		}else if(gsmDeviceType == 0x99){
			// 0x99 hosts get their own layout. Every other type, including 0x4C, falls to the
			// shared layout below.
			setContentView(R.layout.redco2ctlsetting153);
		}else{
			setContentView(R.layout.redco2ctlsetting94);
		}
		// initObject must run after setContentView, since all its findViewById calls search the
		// layout set above.
		initObject();
		// Registration comes after initObject because the receiver object is only created there;
		// done earlier, it would receive null.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.REDCO2ADD_ACTION);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Stores this screen's flag value with the application object each time the screen comes
		// to the front.
		ZalletorApplication.getInstance().setActivityFlag(90);
		// System.gc only asks the runtime to collect; nothing in this class depends on it having
		// run.
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If onCreate left early for the login redirect, initObject never ran and the receiver is
		// still null, so nothing is unregistered.
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
	
	/**
	 * @function 双向八路设备按通道数动态设置控制显示项及显示框高度
	 * 			 control:1 四路；2 八路；其他 两路
	 */
	LinearLayout eightChannelLayout;
	LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4, settingItem_LinearLayout5, settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7, settingItem_LinearLayout8;
	/**
	 * Does nothing unless the host type is 0x7C. That is also the only case in which initObject
	 * assigns eightChannelLayout and the six row fields, so the guard keeps them from being used
	 * while null. The container height is NoStatusScreenHeight*120*k/1088 with k of 5, 9 or 3,
	 * multiplied before dividing so integer division loses little; for example, a height of 1920
	 * with control 2 gives 1920*120*9/1088 = 1905 pixels.
	 */
	private void setRelayChannelItemControlView(int control){
		if(gsmDeviceType==0x7C){ 
			LinearLayout.LayoutParams layoutParams;
			// setAllRelayChannelControlView passes 1 for a relay-output device (type 0x07). Rows 3
			// and 4 stay and rows 5 to 8 go, at five units of height; a screen height of 1920
			// gives 1058 pixels.
			if (control == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
								Constat.NoStatusScreenHeight * 120 * 5 / 1088);
			}else if(control == 2){
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
								Constat.NoStatusScreenHeight * 120 * 9 / 1088);
			}else{
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
								Constat.NoStatusScreenHeight * 120 * 3 / 1088);
			}
			// The new params replace the container's current ones, with the width always set to
			// the full screen width.
			eightChannelLayout.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * @function 更新联动设置显示状态
	 */
	private void setAllChannelControlView(){
		// Redraws rows 1 to 4 from controlCmd and, on 0x4C and 0x7C hosts, rows 21 to 24 from
		// controlCmd2. Each row gets the host's stored channel name and the state name. The item
		// click calls it after a local or cloud scene is picked, so the rows match any reset of
		// the two words made just before.
		int controlState=0;
		//切换对应图标显示
		ImageView gsmcloudsceneIv01=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		// Each row reads its own two-bit field. Shifts bind tighter than &, so controlCmd>>2 &
		// 0x0003 means (controlCmd>>2)&3; with controlCmd 0x00F7, channel 1 reads 3 and channel 2
		// reads (0xF7>>2)&3 = 1.
		controlState=controlCmd & 0x0003;
		gsmcloudsceneIv01.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv01=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		// The label is the host's stored name for this channel, a colon, then the name DeviceUtil
		// gives for the same state and host type.
		gsmcloudsceneTv01.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		ImageView gsmcloudsceneIv02=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		// The same extraction moved to bits 2-3. Rows 3 and 4 below use shifts of 4 and 6.
		controlState=controlCmd>>2 & 0x0003;
		gsmcloudsceneIv02.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv02=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudsceneTv02.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		ImageView gsmcloudsceneIv03=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		controlState=controlCmd>>4 & 0x0003;
		gsmcloudsceneIv03.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv03=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmcloudsceneTv03.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		
		ImageView gsmcloudsceneIv04=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		controlState=controlCmd>>6 & 0x0003;
		gsmcloudsceneIv04.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv04=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmcloudsceneTv04.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		// Rows 21 to 24 are drawn only on these two host types. For other hosts their views are
		// not touched here, although controlCmd2 is still sent with every record.
		if(gsmDeviceType==0x4C||gsmDeviceType==0x7C){
			ImageView gsmcloudsceneIv21=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			// controlCmd2 uses the same layout as controlCmd: channel 21 in bits 0-1 through
			// channel 24 in bits 6-7.
			controlState=controlCmd2 & 0x0003;
			gsmcloudsceneIv21.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv21=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudsceneTv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv22=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState=controlCmd2>>2 & 0x0003;
			gsmcloudsceneIv22.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv22=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudsceneTv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv23=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState=controlCmd2>>4 & 0x0003;
			gsmcloudsceneIv23.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv23=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudsceneTv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv24=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState=controlCmd2>>6 & 0x0003;
			gsmcloudsceneIv24.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv24=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudsceneTv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		}
		// Always passes 2, so rows hidden by an earlier extension-device pick are shown again
		// after a scene is picked. The call has no effect unless the host is 0x7C.
		setRelayChannelItemControlView(2);
	}
	
	/**
	 * @function 更新红外感测扩展通道显示状态
	 */
	private void setAllRelayChannelControlView(){
		//显示内容与红外感测扩展相关
		int controlState=0;
		//切换对应图标显示
		ImageView gsmcloudsceneIv01=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		// Redraws rows after an extension device is picked on a 0x7C host. relaySensorType decides
		// how many rows are refreshed: type 0 gives rows 1-2, type 1 rows 1-4 and type 2 all
		// eight. The same number then goes to setRelayChannelItemControlView, so the rows left
		// unrefreshed are exactly the hidden ones. controlCmd and controlCmd2 are not reset on
		// this path, so the rows show the states already chosen.
		controlState=controlCmd&0x0003;
		gsmcloudsceneIv01.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv01=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		// Unlike setAllChannelControlView, the labels use fixed channel-number strings rather than
		// the host's stored channel names.
		gsmcloudsceneTv01.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		ImageView gsmcloudsceneIv002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		controlState=controlCmd>>2 & 0x0003;
		gsmcloudsceneIv002.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudsceneTv002.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		// Types 1 and 2 both have channels 3 and 4; type 0 stops after channel 2.
		if(relaySensorType==1||relaySensorType==2){
			ImageView gsmcloudsceneIv003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			controlState=controlCmd>>4 & 0x0003;
			gsmcloudsceneIv003.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudsceneTv003.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv004=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			controlState=controlCmd>>6 & 0x0003;
			gsmcloudsceneIv004.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv004=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudsceneTv004.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		}
		
		// Only a sensor device (type 2) gets rows five to eight, read from controlCmd2.
		if(relaySensorType==2){
			ImageView gsmcloudsceneIv5=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState=controlCmd2 & 0x0003;
			gsmcloudsceneIv5.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv5=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudsceneTv5.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv6=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState=controlCmd2>>2 & 0x0003;
			gsmcloudsceneIv6.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv6=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudsceneTv6.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv7=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState=controlCmd2>>4 & 0x0003;
			gsmcloudsceneIv7.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv7=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudsceneTv7.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv8=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState=controlCmd2>>6 & 0x0003;
			gsmcloudsceneIv8.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv8=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudsceneTv8.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		}
		// Rows are shown or hidden according to the same type that chose which rows to refresh.
		setRelayChannelItemControlView(relaySensorType);
	}
	
	/**
	 * @function 初始化相关参数，针对CO2设置
	 */
	private void initObject(){
		// Must come first: every later step in this method and every handler it installs reads
		// context.
		context = this;
		//标题栏
		banner_back_bt =(Button) findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button) findViewById(R.id.banner_add_ib);
		// The push button exists only for these four host types. The same condition guards the
		// listener below and the push case in BannerOnClick, so pushmsg_btn is never used while
		// null.
		if(gsmDeviceType==0x66||gsmDeviceType==0x6C
				||gsmDeviceType==0x7C||gsmDeviceType==0x99){
			//推送开关按钮
			pushmsg_btn =(ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv=(TextView)findViewById(R.id.tempctlset_title_tv);
		// The title text comes from a string resource and replaces whatever the layout declares.
		String setCO2Define=context.getResources().getString(R.string.gsmDeviveAddCO2Control);
		banner_title_tv.setText(setCO2Define);
		//各主机CO2值设置
		tempHigherSetBtn=(Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button) findViewById(R.id.temp_setlower_btn);
		// The threshold is read only when the add button is pressed; nothing here validates input
		// while it is typed.
		tempvalue_setting_et=(EditText) findViewById(R.id.tempctl_setvalue_et);
		//输入值变化监听
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					s.toString();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

				@Override
				public void afterTextChanged(Editable s) { }
			});
		// 设置软键盘完成属性
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		//手动联动状态情况
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// 0x4c is the same number as 0x4C used elsewhere. This host type only gets its scroll
		// container resized; no row fields are looked up, so setRelayChannelItemControlView stays
		// a no-op for it.
		if(gsmDeviceType == 0x4c){
			//8路
			//双向八路设备动态设置显示框高度
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight * 1080/1088 );
			//设置该布局的高度
			LinearLayout scrollViewEightChannelLinearLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			// The container takes 1080/1088 of the usable height; with 1088 pixels that is 1080.
			scrollViewEightChannelLinearLayout.setLayoutParams(layoutParams);
		}else if(gsmDeviceType==0x7C){
			//新版八路
			settingItem_LinearLayout3 = (LinearLayout) findViewById
					(R.id.settingItem_LinearLayout3);
			// Rows 3 to 8 are kept in fields so setRelayChannelItemControlView can hide or show
			// them later for extension devices.
			settingItem_LinearLayout4 = (LinearLayout) findViewById
					(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById
					(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById
					(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById
					(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById
					(R.id.settingItem_LinearLayout8);
			
			// The starting height is nine units, matching control 2, because every row is visible
			// before any device is picked.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 120 * 9 / 1088);
			//设置该布局的高度
			eightChannelLayout = (LinearLayout) findViewById
					(R.id.scrollViewEightChannelLinearLayout);
			// eightChannelLayout is assigned only here, which is why
			// setRelayChannelItemControlView checks for 0x7C first.
			eightChannelLayout.setLayoutParams(layoutParams);
		}
		//各通道控制状态显示
		int controlState=0;
		// Initial draw of the rows from the starting words. With 0x00FF every field reads 3, so
		// each row starts with the state the Ignore buttons set.
		ImageView gsmcloudsceneIv1=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		controlState=controlCmd & 0x0003;
		gsmcloudsceneIv1.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv1=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		gsmcloudsceneTv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		ImageView gsmcloudsceneIv2=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		controlState=controlCmd>>2 & 0x0003;
		gsmcloudsceneIv2.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv2=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudsceneTv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		ImageView gsmcloudsceneIv3=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		controlState=controlCmd>>4 & 0x0003;
		gsmcloudsceneIv3.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv3=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmcloudsceneTv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		
		
		ImageView gsmcloudsceneIv4=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		controlState=controlCmd>>6 & 0x0003;
		gsmcloudsceneIv4.setImageDrawable(context.getResources().
				getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
		TextView gsmcloudsceneTv4=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmcloudsceneTv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
				":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		// Rows 21 to 24 are drawn only for these two types, as in setAllChannelControlView.
		if(gsmDeviceType==0x4C||gsmDeviceType==0x7C){
			ImageView gsmcloudsceneIv21=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			controlState=controlCmd2 & 0x0003;
			gsmcloudsceneIv21.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv21=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudsceneTv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv22=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			controlState=controlCmd2>>2 & 0x0003;
			gsmcloudsceneIv22.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv22=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudsceneTv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv23=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			controlState=controlCmd2>>4 & 0x0003;
			gsmcloudsceneIv23.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv23=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudsceneTv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
			
			ImageView gsmcloudsceneIv24=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			controlState=controlCmd2>>6 & 0x0003;
			gsmcloudsceneIv24.setImageDrawable(context.getResources().
					getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
			TextView gsmcloudsceneTv24=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudsceneTv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
					":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
		}
		//回调
		bannerOnClick=new BannerOnClick();
		// Back and add share one listener, which dispatches on the view id.
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// Same four-type guard used when the button was looked up, so the listener is only set on
		// a button that was found.
		if(gsmDeviceType==0x66||gsmDeviceType==0x6C
				||gsmDeviceType==0x7C||gsmDeviceType==0x99){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		//自定义广播接收
		humidityAddReceiver=new HumidityAddReceiver();
		// The DAO and the record are created once. Each addCrontab call overwrites the record's
		// fields, and the reply receiver inserts that same object.
		crontabDao=new CrontabDao(context);
		crontab=new Crontab();
		// The MAC is set once here and never changed, so every submit from this screen targets the
		// host selected when the screen opened.
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		//定义设备列表记录
		deviceInfos_list = new ArrayList<DeviceInfo>();
		//自定义相关
		customDefineButtonDao=new CustomDefineButtonDao(context);
		//联动选择列表
		scene_list =new ArrayList<Scene>();
		// Scene number 1 and bak 0 mark the timing-mode row. The item click treats position 0 as
		// the non-button case.
		Scene scene=new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));//定时模式
		// picId holds the host's device type rather than a drawable id, both here and for each
		// button row below.
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());//获取当前gsm主机的设备类型类型
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		// Button rows follow the timing row. Row index i gets scene number i+2, so scene numbers
		// start at 2 after the fixed row's 1.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int index = 0; index < customDefineButtonList.size(); index++) {
			scene=new Scene();
			scene.setSceneNo(index+2);
			scene.setSceneName(customDefineButtonList.get(index).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// bak carries the button's own number. The item click copies it into
			// customDefineButtonIndex, which addCrontab sends as the command.
			scene.setBak(customDefineButtonList.get(index).getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}
		deviceInfoDao =new DeviceInfoDao(context);
		// Only 0x7C hosts query extension devices, using the room number 0xD16C and the host MAC.
		// Other hosts keep the empty list made above.
		if(gsmDeviceType==0x7C){
			//是否存在继电器
			deviceInfos_list=deviceInfoDao.
					queryRelaySensorsInfoByRoomNoAndMac(0xD16C,
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		//初始化手动联动
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		// The picker view is inflated without a parent. Its list and adapter are set up once, and
		// the same view is reused each time the popup opens.
		LayoutInflater inflater = LayoutInflater.from(context);
		deviceView = inflater.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv =(ListView)deviceView.findViewById(R.id.timing_device_select);
		// The adapter lists scene_list, then the shared cloud scenes, then deviceInfos_list. With
		// 3 local scenes, 2 cloud scenes and 4 devices, position 4 is cloud scene 1 and position 6
		// is device 6-3-2 = 1.
		crontabDeviceSelectAdapter =new SelectCrontabDeviceEventAdapter(context, scene_list, 
				Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions below scene_list.size() are local scenes. Clearing the relay and cloud
				// state first means only the button flag set below can be true afterwards.
				if (position<scene_list.size()) {
					relaySensorIndex=0;
					relaySensorBit=false;
					cloudSceneNo=0;
					cloudsceneBit=false;
					// Any row after the timing row is a custom button. Both channel words go back
					// to 0x00FF; row 0 keeps whatever channel states were already chosen.
					if(position>0){
						customDefineButtonIndex=scene_list.get(position).getBak();
						customDefineButtonBit=true;
						controlCmd=0x00FF;
						controlCmd2=0x00FF;
					}else{
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
					}
					setAllChannelControlView();
					// setAllChannelControlView runs before currentScene is updated, but it reads
					// only the channel words and the host, so the order does not change what is
					// drawn.
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((position-scene_list.size())<Constat.curUserCloudScenesSum.size()){
					//云端联动gsm主机联动
					relaySensorIndex=0;
					// A cloud scene resets both channel words to 0x00FF and clears the button and
					// relay state, so cloudsceneBit is the only target flag left set.
					relaySensorBit=false;
					controlCmd=0x00FF;
					controlCmd2=0x00FF;
					cloudsceneBit=true;
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					setAllChannelControlView();
					// The index into the cloud list is the position minus the local scene count.
					// With 3 local scenes, position 3 is cloud scene 0.
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();
					// The scene's own number, not its list index, is kept; addCrontab sends it and
					// matches it again when naming the record.
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else{
					//红外感测扩展
					cloudSceneNo=0;
					// Positions past both scene lists are extension devices. Scene and button
					// state is cleared first so addCrontab can only take the relay path or the
					// direct-channel path.
					cloudsceneBit=false;
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					//设备
					currentDeviceInfo = deviceInfos_list.get(position-scene_list.size()
							-Constat.curUserCloudScenesSum.size());
					// The device index subtracts both list sizes, e.g. position 7 with 3 local and
					// 2 cloud scenes gives device 2.
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();
					// Masking with 0x007F ignores bit 7 of the stored type; 0x88 and 0x08 both
					// read as 0x08 and give type 2.
					int deviceType=currentDeviceInfo.getDeviceType()&0x007F;
					if(deviceType==0x07){			//继电器输出
						relaySensorType=1;
					}else if(deviceType==0x08){		//红外感测
						relaySensorType=2;
					}else{
						relaySensorType=0;
					}
					// Only 0x7C hosts switch to the relay layout. On other hosts the device's name
					// is shown, but relaySensorBit stays false and addCrontab treats the pick like
					// a direct-channel target.
					if(gsmDeviceType==0x7C){
						relaySensorBit=true;
						setAllRelayChannelControlView();
					}else{
						relaySensorBit=false;
					}
				}
				// The picker closes after every pick, whichever list the row came from.
				disPopup(devicePopup);
			};
		});
		// Popup size is scaled from a 640-wide, 1088-high reference, e.g. a 1080-pixel-wide screen
		// gives 1080*350/640 = 590 pixels.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640,
									Constat.NoStatusScreenHeight*476/1088);
		// Only a hint to the runtime; nothing later relies on it.
		System.gc();
	}
	
	/**
	 * @function 添加CO2联动定时器
	 */
	private byte[] cmd;
	/**
	 * Checks permissions and input, finds a free crontab number, packs the chosen target,
	 * threshold and flags into crontab, then shows the progress popup and sends on a worker
	 * thread. Each early return leaves crontab and the popup as they were, so the user can correct
	 * the input and press add again.
	 */
	private void addCrontab(){
		//入门模式--限制
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		//测试模式--限制
		if(MinaService.CURRENTLOGINMODE == 1){
			// Login mode 1 blocks adding rules before any input is checked.
			ToastUtil.showToast(context, R.string.youhasnopermission);//无许可
			return;
		}
		//重复
		if (popupWindow != null && popupWindow.isShowing()) {
			// A showing progress popup means a request is still waiting for its reply or its
			// timeout. Returning here keeps the same crontab from being sent twice.
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
        // The text is taken as typed. An empty field gets its own toast before any parsing is
        // tried.
        String temperatureValue=tempvalue_setting_et.getText().toString();
        if(temperatureValue==null||temperatureValue.equals("")){
        	Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
        	ToastUtil.showToast(context, R.string.gsmDeviveCO2ControlBeNull);
        	return;
        }
        int value;
        try {
        	// Integer.valueOf accepts an optional sign and digits only, so text such as "8.5" or
        	// "abc" lands in the catch and shows the value-error toast.
        	value=Integer.valueOf(temperatureValue);
        } catch (NumberFormatException e) {
        	ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlValueError);
        	return;
        }
        // Values above 10000 are rejected with the same toast as unparsable text; for example,
        // 10001 stops here and 800 goes on.
        if(value>10000){
        	Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
        	ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlValueError);
        	return;
        }
        //获取可用索引
        int availableIndex;
        //双向八路模式处理
        if(gsmDeviceType==0x7C){
        	// 0x7C hosts count numbers per sensor group, where the group is bits 8-15 of
        	// currentSelSensorDeviceIndex; 0x0312 gives group 0x03. Tools picks the free index
        	// from the numbers already stored for this MAC and group.
        	availableIndex=Tools.getAvailableSensorTypeIndex(
        			crontabDao.selSensorTypeRecordCrontabNos(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceMac(),(Constat.currentSelSensorDeviceIndex>>8 & 0x00ff)));
        	// An index above 48 is treated as no free slot for this host type.
        	if(availableIndex>48){
        		ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlSetReachMaxValue);
        		return;
        	}
        }else{
        	// Other hosts draw from all CO2 rules stored for the MAC, and an index above 64 counts
        	// as full.
        	availableIndex=Tools.getAvailableCo2Index_Red(crontabDao.selAllCo2CrontabNos(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceMac()));
        	if(availableIndex>64){
        		ToastUtil.showToast(context, R.string.gsmDeviveCO2CtlSetReachMaxValue);
        		return;
        	}
        }
		//子类型 
		int recordSubtype = Constat.currentSelSensorDeviceIndex;
        // The low byte of currentSelSensorDeviceIndex goes into bits 8-15 and the free index into
        // the low bits. For subtype 0x0312 and index 5: (0x0312<<8)&0xFF00 = 0x1200, so the number
        // is 0x1205.
        int recordSubtypePlusByte1=availableIndex | (recordSubtype<<8 & 0x0000FF00);
        crontab.setCrontabNo(recordSubtypePlusByte1);
        // The reserved field carries the host type alongside the record.
        crontab.setReserved(gsmDeviceType); 
        //-----------------内部操作码控制---------------------
        if(gsmDeviceType==0x7C&&relaySensorBit){
        	// Relay path: scene and button state is cleared, so the naming and flag steps below
        	// treat the record as a plain device rule named gsm. cmd carries the channel states
        	// and day carries the device number.
        	cloudSceneNo=0;
        	cloudsceneBit=false;
        	customDefineButtonIndex=0;
        	customDefineButtonBit=false;
        	crontab.setCmd(controlCmd);
        	crontab.setDay(relaySensorIndex);
        }else{
        	// Every non-relay record is sent with day 0, whatever device was last picked.
        	relaySensorIndex=0;
        	relaySensorBit=false;
        	// A cloud scene wins over a custom button if both were set; its number replaces the
        	// channel states in cmd.
        	if(cloudsceneBit){
        		crontab.setCmd(cloudSceneNo);
        		customDefineButtonIndex=0;
        		customDefineButtonBit=false;
        	}else if(customDefineButtonBit){
        		// For a custom button, cmd carries the button number taken from the scene's bak.
        		crontab.setCmd(customDefineButtonIndex);
        	}else{
        		// With neither a scene nor a button, cmd carries the direct states of channels 1
        		// to 4.
        		crontab.setCmd(controlCmd);
        	}
        	crontab.setDay(relaySensorIndex);
        }
        // data always carries controlCmd2, even when cmd holds a scene or button number instead of
        // channel states.
        crontab.setData(controlCmd2);
        if(cloudsceneBit){
			//查询联动名字
			boolean	selBit=false;
			// The first cloud scene whose number equals cloudSceneNo supplies the name, and the
			// break skips any later duplicates.
			for(int index=0;index<Constat.curUserCloudScenesSum.size();index++){
				if(Constat.curUserCloudScenesSum.get(index).getSceneNo()==cloudSceneNo){
					crontab.setName(Constat.curUserCloudScenesSum.get(index).getSceneName());
					selBit=true;
					break;
				}
			}
			// If no entry has that number, the record is sent with the name unknown instead of
			// failing.
			if(!selBit){
				crontab.setName("unknown");
			}
        	// 0x9b marks a cloud-scene record. Every other target, relay devices and custom
        	// buttons included, gets 0x09 and the name gsm.
        	crontab.setDeviceType(0x9b);		//云端联动标记
        }else{
        	crontab.setName("gsm");
        	crontab.setDeviceType(0x09);
        }
        // Year and month are unused by this rule and sent as zero.
        crontab.setYear(0);
        crontab.setMonth(0);
        if(gsmDeviceType==0x7C){
        	// On both host paths the hour field carries the CO2 threshold instead of a time, so
        	// 800 entered gives hour 800.
        	crontab.setHour(value);
        	//推送开关、高于低于及联动类型标记
    		int pushmsgflag=0x00;
    		// The 0x7C flag byte starts from bit 6 for push. Bits 5 to 7 and the low bits are
    		// filled below.
    		if(pushmsgopensettingBit){
        		pushmsgflag=0x40;				//推送开关
        	}
    		// Bit 5 marks higher. Push on and higher gives 0x40|0x20 = 0x60; push off and lower
    		// stays 0x00, since &0xDF only clears bit 5.
    		if(tempLowerSetBit){
    			pushmsgflag=pushmsgflag&0xDF;	//低于设置值---1101 1111
    		}else{
    			pushmsgflag=pushmsgflag|0x20;	//高于设置值---0010 0000
    		}
        	//保留高四位
    		pushmsgflag=pushmsgflag&0xF0;
    		// The 0xF0 mask just above leaves only bits 4-7, so the low nibble is free for the
    		// target kind. A relay device sets bit 7 and puts relaySensorType in the low bits:
    		// push on, higher and sensor type 2 give 0x60|0x80|2 = 0xE2.
    		if(relaySensorBit){
    			//双向八路
        		pushmsgflag=pushmsgflag|0x80|relaySensorType;
        	}else{
        		//普通设备
            	pushmsgflag=pushmsgflag&0x7F;
            	// Other targets clear bit 7 and set the low bits to 1 for a cloud scene, 2 for a
            	// custom button, or 0 for direct channel states. Push off, lower and a cloud scene
            	// give 0x01.
            	if(cloudsceneBit){
            		pushmsgflag=pushmsgflag|0x0001;
            	}else if(customDefineButtonBit){
					pushmsgflag=pushmsgflag|0x0002;
            	}
            }
			// The finished flag byte rides in the minute field.
			crontab.setMinute(pushmsgflag);
        }else{
        	// Other hosts use a different layout: bit 7 for higher, bit 5 for a custom button, bit
        	// 4 for push. A cloud scene sets no bit here and is marked only by deviceType 0x9b.
        	crontab.setHour(value);
        	//推送消息
            int pushmsgflag=0;
            // Higher starts from 0x80 and lower from 0x00; bits 5 and 4 are then set or cleared
            // separately.
            if(tempLowerSetBit){
        		pushmsgflag=0x0;
        	}else{
        		pushmsgflag=0x0080;
        	}
            // Higher with a custom button and push on gives 0x80|0x20|0x10 = 0xB0. Lower with
            // neither gives 0x00.
            if(customDefineButtonBit){
        		pushmsgflag=pushmsgflag|0x0020;
        	}else{
        		pushmsgflag=pushmsgflag&0x00DF;
        	}
            //是否响应推送信息
        	if(pushmsgopensettingBit){
        		pushmsgflag=pushmsgflag|0x0010;
        	}else{
        		pushmsgflag=pushmsgflag&0x00EF;
        	}
        	// The minute field carries this flag byte, as on 0x7C hosts, but with this other bit
        	// layout.
        	crontab.setMinute(pushmsgflag);
        }
        
        // Second, week and all sixteen delay parameters are sent as zero for this rule type.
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
        //进度条提示框
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		// The progress popup shown just above stays up until the reply or the timeout dismisses
		// it; that is what the duplicate check at the start of this method tests.
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
		// crontab is read by the worker thread after this method has returned, which is why every
		// field is filled before start().
		new Thread() {
			public void run() {
				try {
					// TableManage turns the record into request bytes for table id 0 under the
					// name crontab, using the host's MAC and type.
					TableManage tableManage = new TableManage();
					try {
						// 封装公共指令
						cmd = tableManage.getTableManagementReq(
								Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex).getDeviceMac(),
										0,// 表字段id
										crontab,"crontab",
										Constat.curUserDevicesSum.get(
												Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// 启动7秒超时监听
					handler.removeMessages(17);
					// Any earlier pending timeout is removed just before, so only this send's
					// timeout is queued. Because handler belongs to the main thread, message 17
					// runs there even though it is posted from this worker thread.
					handler.sendEmptyMessageDelayed(17, 7000);
					// 发送指令到服务器，失败时重发一次
					if (MinaService.send(cmd) != 0) {
						// A nonzero return from send counts as failure. The retry's result is not
						// checked, so a second failure surfaces only through the 7-second timeout.
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					// Exceptions are printed and otherwise dropped. Once message 17 is armed, its
					// timeout still closes the progress popup.
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * @function 隐藏选择容器
	 */
	private void disPopup(PopupWindow popupWindow) {
		// Safe to call with a null or already hidden popup; only a showing popup is dismissed.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}
	
	/**
	 * @function 显示选择容器
	 */
	private void showPopup(PopupWindow popupWindow,View parentView) {
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setTouchable(true);
		// Focus and a background drawable are set on each open. The background is what lets an
		// outside touch close the popup.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().
				getDrawable(R.drawable.timing_device_selected_bg));
		// The popup opens centred relative to the given view's window, and only when it is not
		// already showing, so repeated taps don't stack it.
		if (popupWindow != null && !popupWindow.isShowing() && parentView != null) {
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		}
	}
	
	
	/**
	 * @function 显示设备或联动选择框
	 */
	public void crontabOnClick(View view){
		// Has the public (View) signature a layout onClick attribute can bind to. Three separate
		// views (arrow, label and icon) all open the same picker.
		switch (view.getId()) {
			case R.id.arrow_device:
			case R.id.crontab_device_select_btn:
			case R.id.icon_device:
				showPopup(devicePopup,deviceView);
				break;
		}
	}
	
	/**
	 * @function CO2高于/低于设置
	 */
	public void tempHigherSettingFun(View v){
		// Only sets the state and swaps the two button backgrounds; addCrontab reads
		// tempLowerSetBit when packing the flag byte.
		tempLowerSetBit=false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckco2lowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkco2higherthen);
	}

	/**
	 * Mirror of tempHigherSettingFun: marks the rule to fire below the value and highlights the
	 * lower button.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckco2higherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkco2lowerthen);
	}
	/**
	 * @function 联动通道控制状态设置响应
	 */
	public void gsmCloudSetOnClickDeal(View v){
		// Writes one channel's two-bit field in controlCmd or controlCmd2 and redraws just that
		// row. Both branches write the same bits; they differ only in the row label, which uses
		// fixed channel-number strings on the relay path and the host's stored names otherwise.
		// Clicks on views not listed here change nothing.
		int channel=0;
		int controlState=0;
		//双向八路开启
		if(gsmDeviceType==0x7C&&relaySensorBit){
			// Relay path: taken only when the host is 0x7C and an extension device was last
			// picked.
			switch(v.getId()) {
				// Open writes 1 into bits 0-1. The mask 0xFFFC clears the old field first, so from
				// 0x00FF the result is 0xFC|1 = 0xFD.
				case R.id.gsmcloudscene_set_Open1:
					//状态设置
					channel=1;
					// Clearing before OR-ing matters: without the mask, writing 1 over an existing
					// 3 would leave 3.
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv01=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv01.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv01=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv01.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// For channels 1 and 2 the value in channel is already shifted into place: 4 is
				// 1<<2. From 0x00FF, 0xF3|4 = 0xF7 and (0xF7>>2)&3 reads back 1.
				case R.id.gsmcloudscene_set_Open2:
					//状态设置
					channel=4;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv02=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					// The read-back uses the same shift as the write, so the icon always shows
					// what was just stored.
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv02.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv02=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv02.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore writes 3, the same value 0x00FF starts with. From 0xFD, 0xFC|3 = 0xFF.
				case R.id.gsmcloudscene_set_Ignore1:
					//状态设置
					channel=3;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv1=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv1.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv1=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv1.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 0x0C is 3<<2, so Ignore on channel 2 restores 0xFF from 0xF3.
				case R.id.gsmcloudscene_set_Ignore2:
					//状态设置
					channel=0x0C;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv2=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv2.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv2=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv2.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Dotmove writes 2: from 0x00FF, 0xFC|2 = 0xFE.
				case R.id.gsmcloudscene_set_Dotmove1:
					//状态设置
					channel=2;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv001.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 8 is 2<<2. From 0x00FF, 0xF3|8 = 0xFB, and (0xFB>>2)&3 = 0x3E&3 = 2.
				case R.id.gsmcloudscene_set_Dotmove2:
					//状态设置
					channel=8;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv002.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close writes 0, so only the mask acts: 0x00FF becomes 0xFC and the row reads 0.
				case R.id.gsmcloudscene_set_Close1:
					//状态设置
					channel=0;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv0001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv0001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv0001.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 2 leaves 0xF3, and (0xF3>>2)&3 = 0.
				case R.id.gsmcloudscene_set_Close2:
					//状态设置
					channel=0;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv0002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv0002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv0002.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Channels 3 and 4 keep the value unshifted and shift it at the OR. 0xFFCF clears
				// bits 4-5 and 3<<4 = 0x30 refills them, so 0x00FF stays 0xFF.
				case R.id.gsmcloudscene_set_Ignore3:
					//状态设置
					channel=0x03;
					controlCmd=controlCmd & 0xFFCF;
					// << binds tighter than |, so this is controlCmd | (channel<<4).
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv3=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv3.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv3=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv3.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 2<<4 = 0x20. From 0x00FF, 0xCF|0x20 = 0xEF, and (0xEF>>4)&3 = 0xE&3 = 2.
				case R.id.gsmcloudscene_set_Dotmove3:
					//状态设置
					channel=0x02;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv03=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv03.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv03=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv03.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 1<<4 = 0x10. From 0x00FF, 0xCF|0x10 = 0xDF, and (0xDF>>4)&3 = 1.
				case R.id.gsmcloudscene_set_Open3:
					//状态设置
					channel=0x01;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv003.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Writing 0 leaves 0xCF, which reads back (0xC)&3 = 0.
				case R.id.gsmcloudscene_set_Close3:
					//状态设置
					channel=0;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv0003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv0003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv0003.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 0xFF3F clears bits 6-7, the top of the low byte, and 3<<6 = 0xC0 sets them
				// again.
				case R.id.gsmcloudscene_set_Ignore4:
					//状态设置
					channel=0x03;
					controlCmd=controlCmd & 0xFF3F;
					// The masks keep bits 8 and up as they were; these are always zero, since only
					// low-byte values are ever OR-ed in.
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv4=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv4.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv4=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv4.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove4:
					//状态设置
					channel=0x02;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv04=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv04.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv04=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv04.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 1<<6 = 0x40. From 0x00FF, 0x3F|0x40 = 0x7F, and (0x7F>>6)&3 = 1.
				case R.id.gsmcloudscene_set_Open4:
					//状态设置
					channel=0x01;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv004=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv004.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv004=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv004.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 4 leaves 0x3F, which reads back 0.
				case R.id.gsmcloudscene_set_Close4:
					//状态设置
					channel=0x00;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv0004=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv0004.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0004=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv0004.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;	
				// The fifth to eighth rows write controlCmd2 with exactly the same masks and
				// values as rows 1 to 4 use on controlCmd.
				case R.id.gsmcloudscene_set_Open21:
					//状态设置
					channel=1;
					// From the starting 0x00FF, Open on channel 21 gives 0xFD in controlCmd2,
					// leaving controlCmd untouched.
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv21=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv21.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv21=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv21.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Channel 22 uses the pre-shifted 4, the same as channel 2: 0xF3|4 = 0xF7.
				case R.id.gsmcloudscene_set_Open22:
					//状态设置
					channel=4;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv22=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv22.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv22=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv22.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore on channel 21 writes 3, restoring the field's starting value.
				case R.id.gsmcloudscene_set_Ignore21:
					//状态设置
					channel=3;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv21001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv21001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv21001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv21001.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 0x0C is 3<<2 for channel 22's bits 2-3.
				case R.id.gsmcloudscene_set_Ignore22:
					//状态设置
					channel=0x0C;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv22002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv22002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv22002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv22002.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove21:
					//状态设置
					channel=2;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv21002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv21002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv21002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv21002.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 8 = 2<<2, giving 0xFB from 0x00FF on channel 22.
				case R.id.gsmcloudscene_set_Dotmove22:
					//状态设置
					channel=8;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv22002d=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv22002d.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv22002d=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv22002d.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close21:
					//状态设置
					channel=0;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv210001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv210001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv210001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv210001.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 22 writes 0 into bits 2-3 only.
				case R.id.gsmcloudscene_set_Close22:
					//状态设置
					channel=0;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv220002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv220002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv220002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv220002.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Channels 23 and 24 shift the unshifted value at the OR, like channels 3 and 4.
				case R.id.gsmcloudscene_set_Ignore23:
					//状态设置
					channel=0x03;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv23=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv23.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv23=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv23.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove23:
					//状态设置
					channel=0x02;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv23002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv23002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv23002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv23002.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Open on channel 23: 0xCF|0x10 = 0xDF from 0x00FF.
				case R.id.gsmcloudscene_set_Open23:
					//状态设置
					channel=0x01;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv23003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv23003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv23003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv23003.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close23:
					//状态设置
					channel=0;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv230003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv230003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv230003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv230003.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Channel 24 occupies bits 6-7 of controlCmd2; Ignore writes 0xC0 into them.
				case R.id.gsmcloudscene_set_Ignore24:
					//状态设置
					channel=0x03;
					controlCmd2=controlCmd2 & 0xFF3F;
					// The result of << is OR-ed after the mask clears the field, as for channel 4.
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv24=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv24.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv24=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv24.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove24:
					//状态设置
					channel=0x02;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv24002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv24002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv24002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv24002.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Open on channel 24 turns 0x00FF into 0x7F.
				case R.id.gsmcloudscene_set_Open24:
					//状态设置
					channel=0x01;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv24003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv24003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv24003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv24003.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 24 leaves 0x3F in controlCmd2.
				case R.id.gsmcloudscene_set_Close24:
					//状态设置
					channel=0x00;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv240003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv240003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv240003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv240003.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Any other view id leaves both words unchanged.
				default:
					break;
			}
		}else{
			//切换图标显示
			switch(v.getId()) {
				// Non-relay path: the same bit writes as above, but each label uses the host's
				// stored channel name.
				case R.id.gsmcloudscene_set_Open1:
					//状态设置
					channel=1;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv01=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv01.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv01=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					// The name comes from the host entry at currentSelWifiDeviceIndex, the same
					// entry that set gsmDeviceType.
					gsmcloudsceneTv01.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 4 = 1<<2 for channel 2, so 0xFF becomes 0xF7.
				case R.id.gsmcloudscene_set_Open2:
					//状态设置
					channel=4;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv02=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv02.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv02=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv02.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore writes 3 into bits 0-1.
				case R.id.gsmcloudscene_set_Ignore1:
					//状态设置
					channel=3;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv1=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv1.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv1=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// 0x0C = 3<<2 for channel 2.
				case R.id.gsmcloudscene_set_Ignore2:
					//状态设置
					channel=0x0C;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv2=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv2.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv2=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Dotmove writes 2, giving 0xFE from 0xFF.
				case R.id.gsmcloudscene_set_Dotmove1:
					//状态设置
					channel=2;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv001.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove2:
					//状态设置
					channel=8;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close clears bits 0-1 to 0.
				case R.id.gsmcloudscene_set_Close1:
					//状态设置
					channel=0;
					controlCmd=controlCmd & 0xFFFC;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv0001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
					controlState=controlCmd & 0x0003;
					gsmcloudsceneIv0001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
					gsmcloudsceneTv0001.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 2 clears bits 2-3.
				case R.id.gsmcloudscene_set_Close2:
					//状态设置
					channel=0;
					controlCmd=controlCmd & 0xFFF3;
					controlCmd=controlCmd|channel;
					//图标显示
					ImageView gsmcloudsceneIv0002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
					controlState=(controlCmd>>2 )& 0x0003;
					gsmcloudsceneIv0002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
					gsmcloudsceneTv0002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Channel 3's value is shifted at the OR; Ignore writes 0x30.
				case R.id.gsmcloudscene_set_Ignore3:
					//状态设置
					channel=0x03;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv3=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv3.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv3=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove3:
					//状态设置
					channel=0x02;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv03=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv03.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv03=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv03.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Open on channel 3 gives 0xDF from 0xFF.
				case R.id.gsmcloudscene_set_Open3:
					//状态设置
					channel=0x01;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv003.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close3:
					//状态设置
					channel=0;
					controlCmd=controlCmd & 0xFFCF;
					controlCmd=controlCmd|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv0003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
					controlState=(controlCmd>>4 )& 0x0003;
					gsmcloudsceneIv0003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
					gsmcloudsceneTv0003.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore on channel 4 writes 0xC0 into bits 6-7.
				case R.id.gsmcloudscene_set_Ignore4:
					//状态设置
					channel=0x03;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv4=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv4.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv4=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove4:
					//状态设置
					channel=0x02;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv04=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv04.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv04=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv04.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Open on channel 4 gives 0x7F from 0xFF.
				case R.id.gsmcloudscene_set_Open4:
					//状态设置
					channel=0x01;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv004=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv004.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv004=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv004.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close4:
					//状态设置
					channel=0x00;
					controlCmd=controlCmd & 0xFF3F;
					controlCmd=controlCmd|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv0004=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
					controlState=(controlCmd>>6 )& 0x0003;
					gsmcloudsceneIv0004.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv0004=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
					gsmcloudsceneTv0004.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;	
				// Rows 21 to 24 write controlCmd2. These views exist only in layouts that contain
				// the eight-row block.
				case R.id.gsmcloudscene_set_Open21:
					//状态设置
					channel=1;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv21=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv21.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv21=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					// The host's name for channel 21 labels the fifth row.
					gsmcloudsceneTv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open22:
					//状态设置
					channel=4;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv22=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv22.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv22=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore on channel 21 writes 3 into bits 0-1 of controlCmd2.
				case R.id.gsmcloudscene_set_Ignore21:
					//状态设置
					channel=3;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv21001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv21001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv21001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv21001.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore22:
					//状态设置
					channel=0x0C;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv22002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv22002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv22002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv22002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Dotmove on channel 21 gives 0xFE from 0xFF.
				case R.id.gsmcloudscene_set_Dotmove21:
					//状态设置
					channel=2;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv21002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv21002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv21002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv21002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove22:
					//状态设置
					channel=8;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv22002d=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv22002d.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv22002d=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv22002d.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 21 clears bits 0-1 of controlCmd2.
				case R.id.gsmcloudscene_set_Close21:
					//状态设置
					channel=0;
					controlCmd2=controlCmd2 & 0xFFFC;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv210001=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
					controlState=controlCmd2 & 0x0003;
					gsmcloudsceneIv210001.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv210001=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
					gsmcloudsceneTv210001.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close22:
					//状态设置
					channel=0;
					controlCmd2=controlCmd2 & 0xFFF3;
					controlCmd2=controlCmd2|channel;
					//图标显示
					ImageView gsmcloudsceneIv220002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
					controlState=(controlCmd2>>2 )& 0x0003;
					gsmcloudsceneIv220002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv220002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
					gsmcloudsceneTv220002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore on channel 23 writes 0x30 into bits 4-5.
				case R.id.gsmcloudscene_set_Ignore23:
					//状态设置
					channel=0x03;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv23=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv23.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv23=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove23:
					//状态设置
					channel=0x02;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv23002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv23002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv23002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv23002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Open on channel 23 gives 0xDF from 0xFF.
				case R.id.gsmcloudscene_set_Open23:
					//状态设置
					channel=0x01;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv23003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv23003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv23003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv23003.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Close23:
					//状态设置
					channel=0;
					controlCmd2=controlCmd2 & 0xFFCF;
					controlCmd2=controlCmd2|channel<<4;
					//图标显示
					ImageView gsmcloudsceneIv230003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
					controlState=(controlCmd2>>4 )& 0x0003;
					gsmcloudsceneIv230003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv230003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
					gsmcloudsceneTv230003.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Ignore on channel 24 writes 0xC0 into bits 6-7.
				case R.id.gsmcloudscene_set_Ignore24:
					//状态设置
					channel=0x03;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv24=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv24.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv24=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove24:
					//状态设置
					channel=0x02;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv24002=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv24002.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv24002=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv24002.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Open on channel 24 gives 0x7F from 0xFF.
				case R.id.gsmcloudscene_set_Open24:
					//状态设置
					channel=0x01;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv24003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv24003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv24003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv24003.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Close on channel 24 leaves 0x3F.
				case R.id.gsmcloudscene_set_Close24:
					//状态设置
					channel=0x00;
					controlCmd2=controlCmd2 & 0xFF3F;
					controlCmd2=controlCmd2|channel<<6;
					//图标显示
					ImageView gsmcloudsceneIv240003=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
					controlState=(controlCmd2>>6 )& 0x0003;
					gsmcloudsceneIv240003.setImageDrawable(context.getResources().
							getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState,gsmDeviceType)));
					TextView gsmcloudsceneTv240003=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
					gsmcloudsceneTv240003.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+
							":"+DeviceUtil.getGsmControlStateName(context, controlState,gsmDeviceType));
					break;
				// Unlisted ids change nothing on this path either.
				default:
					break;
			}
		}
	}
	
	/**
	 * @function 标题栏及推送开关按钮点击监听
	 */
	private class BannerOnClick implements View.OnClickListener{
		/**
		 * Dispatches on the clicked view's id; one instance serves all three buttons.
		 */
		@Override
		public void onClick(View ev) {
			// Ids outside the three cases are ignored.
			switch (ev.getId()) {
				case R.id.banner_back_bt:			//返回
					// Leaving does not send anything; unsent settings are dropped with the screen.
					finish();
					break;
				case R.id.banner_add_ib:			//添加
					// All validation and sending happen in addCrontab; this case only triggers it.
					addCrontab();
					break;
				case R.id.pushmsgsetting_btn:		//推送监控
					// Repeats the four-type check, so pushmsg_btn is only used for host types
					// where it was looked up.
					if(gsmDeviceType==0x66||gsmDeviceType==0x6C
						||gsmDeviceType==0x7C||gsmDeviceType==0x99){
						// Each tap flips the flag and swaps the icon so the two always match;
						// addCrontab reads the flag only when a record is built.
						if(pushmsgopensettingBit){
							pushmsg_btn.setImageDrawable(
									context.getResources().getDrawable(R.drawable.pushmsgclosestate));
							pushmsgopensettingBit=false;
						}else{
							pushmsg_btn.setImageDrawable(
									context.getResources().getDrawable(R.drawable.pushmsgopenstate));
							pushmsgopensettingBit=true;
						}
					}
					break;
			}
		}
	}
	
	/**
	 * @function 获取云端广播
	 */
	private class HumidityAddReceiver extends BroadcastReceiver{
		/**
		 * Bytes of the latest broadcast; each onReceive replaces them.
		 */
		private byte[] lastReceData;
		//接收返回值
		@Override
		public void onReceive(Context context, Intent intent) {
			// Parses the reply to the table request. A valid reply has 'm','h' at bytes 4-5, a
			// big-endian payload length at bytes 20-21 and the payload from byte 22. The payload
			// is rebuilt as an 'hd' frame and checked for 'w','t'.
			Log.i(TAG,"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// A missing flag extra reads as -1, which matches no case and is ignored.
			int flag=intent.getIntExtra("flag", -1);
			// The byte array may be absent; the null check below handles that before any index is
			// read.
			lastReceData=intent.getByteArrayExtra("receData");
			switch (flag) {
				// Only flag 255 is handled here.
				case 255: //最后一条消息
					if(lastReceData!=null){
						int lastReceDataLen=lastReceData.length;
						// & 0xff turns each signed byte into its unsigned value before the cast,
						// so bytes compare to 'm' and 'h' as plain ASCII.
						char ver1=(char) (lastReceData[4] & 0xff);
						char ver2=(char) (lastReceData[5] & 0xff);
						//mh消息返回判断
						if(ver1=='m' && ver2=='h'){
							// 24 bytes is the minimum before bytes 20-21 and the first two payload
							// bytes can be read.
							if(lastReceDataLen>=24){
								//获取指令长度(换算成无符号数值)
								byte len_byte1=lastReceData[20];
								byte len_byte2=lastReceData[21];
								// Bytes 20 and 21 form an unsigned big-endian length: 0x00 and
								// 0x0C give groupCmdLen 12, and 0x01,0x00 gives 256.
								int groupCmdLen=(int)(len_byte1&0xFF)*256+(int)(len_byte2&0xFF);
								// The payload starts at byte 22 (16+6), so the data must reach at
								// least groupCmdLen+22 bytes; with length 12, at least 34.
								if(lastReceDataLen>=groupCmdLen+6+16){
									// The new frame is four bytes longer than the payload, for the
									// 'hd' tag and its own length.
									byte cmd[] =new byte[groupCmdLen+4];
									char hd[] ="hd".toCharArray();
									// The first two frame bytes are the ASCII codes of 'h' and
									// 'd'.
									cmd[0]=(byte) hd[0];
									cmd[1]=(byte) hd[1];
									//填充长度
									cmd[2]=(byte)((groupCmdLen+4)/256);
									// The frame length is written big-endian: a 12-byte payload
									// gives total 16, so byte 2 is 0 and byte 3 is 16. The copy
									// below then fills frame bytes 4 to 15 from data bytes 22 to
									// 33.
									cmd[3]=(byte)((groupCmdLen+4)%256);
									//填充指令内容
									System.arraycopy(lastReceData, 16+6, cmd, 4, groupCmdLen+4-4);
									//判断wt
									ver1=(char) (cmd[4] & 0xff);
									// Frame bytes 4 and 5 are data bytes 22 and 23, the first two
									// payload bytes.
									ver2=(char) (cmd[5] & 0xff);
									// Only a 'wt' payload counts as the reply to this request; any
									// other payload leaves the timeout running.
									if(ver1=='w' && ver2=='t'){
										// Removing 17 stops the timeout, so this reply alone
										// decides success or failure.
										handler.removeMessages(17);
										//判断失败或成功消息
										int errorcode = cmd[7]&0xFF;
										Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + errorcode + "]");
										// The error code is frame byte 7, which is data byte 25;
										// zero means the host accepted the record.
										if(errorcode==0x00){
											// The local table is written only after the host
											// confirms, using the same crontab object that was
											// sent.
											crontabDao.insCrontab(crontab);
											//关闭progressPopUp
											PopupWindowUtil.disPopup(popupWindow);
											// context here is the onReceive parameter, which
											// shadows the activity field of the same name.
											ToastUtil.showToast(context, R.string.operation_success);
											// The screen closes after success, so each opening of
											// it saves at most one record.
											finish();
										}else{
											//关闭progressPopUp
											PopupWindowUtil.disPopup(popupWindow);
					    					// On a nonzero code the popup closes and the screen
					    					// stays open, so the user can change the settings and
					    					// press add again.
					    					ToastUtil.showToast(context, R.string.operation_faild);
										}
									}
								}
							}
						}
					}
					break;
			}
		}
	}
}
