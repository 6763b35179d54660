/*
 * Edits one stored PMx-threshold timer entry for the currently selected device. It decodes the
 * Crontab passed in the launching Intent into screen state and lets the user change the threshold,
 * the comparison direction, the push flag, the target (the mode, a custom button, a cloud scene
 * or, on type 124, a relay sensor) and the per-channel states, then re-encodes them into a new
 * Crontab. initObject must run first, because it fills the shared fields (controlCmd, controlCmd2,
 * the three target flags and their numbers) that the click handlers, the target popup and
 * modifyCrontab read and overwrite. Saving builds tmpCrontab, skips sending if nothing relevant
 * changed, and sends a request from a worker thread while the handler holds a 7000 ms timeout
 * message. The broadcast receiver checks the device's reply and cancels the timeout; on result
 * code 0 it writes tmpCrontab to the local database and closes the screen.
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing state lives in instance fields instead of being passed between methods, so the order of
 * assignments matters. The decoding in initObject sets the target flags, the channel buttons and
 * the target popup change them, and modifyCrontab reads them once more and may clear some of them
 * while encoding.
 */
public class PMxModifyActivity extends Activity
{
	private String TAG = "PMxModifyActivity";
	private ImageButton pushmsg_btn;//推送消息按钮
	/**
	 * Push-notification choice for this entry. On save it becomes minute bit 0x40 for type 124 and
	 * bit 0x10 otherwise. It only becomes true for types 124 and 157, the only types whose push
	 * button is looked up and wired, so other types always save with the push bit clear.
	 */
	private boolean pushmsgopensettingBit = false;
	
	private Button banner_back_bt;
	private TextView banner_title_tv;
	private Button banner_add_ib;
	private TextView crontab_device_select_btn;
	/**
	 * The two buttons work as a pair: selecting one gives it the checked image and the other the
	 * unchecked one, and the choice is held in tempLowerSetBit.
	 */
	private Button tempHigherSetBtn,tempLowerSetBtn;
	
	/**
	 * Row containers for the eight-channel area. They are looked up only for type 124 and stay
	 * null for other types; setRelayChannelItemControlView touches them only under the same type
	 * check.
	 */
	LinearLayout eightChannelLayout;
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;
	
	/**
	 * Set only when a target is resolved or picked; a custom button that cannot be matched leaves
	 * it unchanged.
	 */
	private String deviceName = null;//当前定时名称
	/**
	 * Written into the entry's cmd byte when cloudsceneBit is set, and matched against
	 * getSceneNo() of the Constat.curUserCloudScenesSum entries.
	 */
	private int cloudSceneNo = 0;//当前云场景编号
	/**
	 * Overwritten in onCreate with the selected device's type before initObject reads it. The
	 * values 76, 124 and 157 pick the type-specific branches throughout.
	 */
	private int gsmDeviceType = 75;//当前设备类型
	
	/**
	 * Every branch that sets one of cloudsceneBit, customDefineButtonBit and relaySensorBit also
	 * clears the other two, so at most one target flag is true.
	 */
	private boolean cloudsceneBit = false;//是否是云场景定时
	
	/**
	 * On save, type 124 encodes false as minute bit 0x20 set and other types encode it as bit 0x80
	 * set; true leaves that bit clear.
	 */
	private boolean tempLowerSetBit = false;//PMx设置当前定时的情况：false=环境>设置值值，true=环境<设置值值
	private EditText tempvalue_setting_et;//设置的PMx的值
	
	/**
	 * Holds four 2-bit channel fields: channel 1 in bits 0-1, channel 2 in bits 2-3, channel 3 in
	 * bits 4-5 and channel 4 in bits 6-7. The channel buttons write 0 (ids named Close), 1 (Open),
	 * 2 (Dotmove) or 3 (Ignore). 0xff therefore puts all four channels at 3, the value used
	 * whenever a scene or custom button becomes the target.
	 */
	private int controlCmd = 0xff;//定时的控制命令
	/**
	 * Same 2-bit layout for channels 5-8 (the ids ending 21-24). It is always saved into the
	 * entry's data field, whatever the target.
	 */
	private int controlCmd2 = 0xff;//定时的控制命令2,用于八通道命令字节3-4
	
	/**
	 * A custom button's own number (the bak value of its scene_list entry), not its list position;
	 * saved into cmd when customDefineButtonBit is set.
	 */
	private int customDefineButtonIndex = 0;//自定义按钮的编号
	private boolean customDefineButtonBit = false;//是否是自定义键定时
	
	/**
	 * The entry built by the last modifyCrontab call. The worker thread serialises it into the
	 * request and the receiver writes it to the database on success, so it must stay fixed while a
	 * request is pending.
	 */
	private Crontab tmpCrontab;
	/**
	 * Request bytes, assigned on the worker thread just before sending.
	 */
	private byte[] cmd;//当前要发送的命令
	private Context context;
    /**
     * The entry from the launching Intent. It is never changed here; it supplies crontabNo and is
     * the baseline for the no-change check in modifyCrontab.
     */
    private Crontab crontab;
	private CrontabDao crontabDao;//定时数据库操作对象
	
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Relay sensors of the selected device, filled only for type 124. For other types it stays
	 * empty, so it adds nothing to the position ranges the popup handler uses.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * getDeviceInfoNo() of the chosen relay sensor. It is stored in the entry's day field, which
	 * is 0 for every other target.
	 */
	private int relaySensorIndex = 0;
	/**
	 * Number of relay channels to show: 1 gives channels 1-4, 2 gives 1-8, and any other value
	 * gives 1-2. In relay mode it is also the low nibble of the saved minute byte.
	 */
	private int relaySensorType = 2;
	/**
	 * True only for type 124 with a relay sensor as target. It switches the channel labels to
	 * generic names and selects the relay encoding on save.
	 */
	private boolean relaySensorBit = false;
	private DeviceInfo currentDeviceInfo;//当前的传感器信息
	
	//自定义按钮
    private CustomDefineButtonDao customDefineButtonDao;
    /**
     * Custom buttons of the selected device, read by MAC address; each one becomes a scene_list
     * entry.
     */
    private List<CustomDefineButton> customDefineButtonList;

    /**
     * Position 0 is the built-in mode entry and positions from 1 on are custom buttons, in the
     * order read from the database. The popup handler and the custom-button lookup both rely on
     * this layout.
     */
    private List<Scene> scene_list;//场景(模式)列表
    private Scene currentScene;//当前场景
	
	private BannerOnClick bannerOnClick;
	
	/**
	 * This handler takes the Looper of the thread that constructs the Activity, which is the main
	 * thread, so the worker thread in modifyCrontab can post to it. Message 17 is the reply
	 * timeout that is armed just before sending.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			// Reached only if no reply cancelled the timeout within 7000 ms.
			if(msg.what == 17)
			{
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				// Drops any other queued copy, so one timeout gives one failure toast.
				handler.removeMessages(17);
				// Closing the progress popup also allows saving again, because modifyCrontab
				// refuses to run while the popup is showing.
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};
	
	/**
	 * Created in initObject and registered in onCreate for Constat.PMXMODIFY_ACTION; it stays null
	 * on the login-redirect path.
	 */
	private HumidityModifyReceiver humidityModifyReceiver;
	
	/**
	 * Progress popup shown while a request is outstanding. While it is visible modifyCrontab
	 * returns at once, which keeps tmpCrontab fixed until a reply or the timeout arrives.
	 */
	private PopupWindow popupWindow;

	/**
	 * Popup for choosing the target. Its view, list and adapter are built once in initObject and
	 * reused every time it opens.
	 */
	private View deviceView;
	private PopupWindow devicePopup;
	private ListView cront_device_selcet_lv;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	
	/**
	 * Redirects to LoginActivity when the application service has not started. Otherwise it reads
	 * the device type, inflates the layout, initialises state and listens for replies. This order
	 * is required: initObject branches on gsmDeviceType, finds views in the inflated layout, and
	 * creates the receiver that is registered afterwards.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (!Constat.startApplicationServiceBit)
		{
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			// super.onCreate must still run on this path, because an Activity whose onCreate skips
			// it fails with a SuperNotCalledException.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);

		// Constat.currentSelWifiDeviceIndex must point into Constat.curUserDevicesSum; every later
		// device lookup in this class uses the same index.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		
		setContentView(R.layout.pmxctlsetting157);
		
		initObject();
		
		BroadcastUtil.recBroadcast(humidityModifyReceiver,context,Constat.PMXMODIFY_ACTION);
	}
	/**
	 * Marks this screen as the top window through the application object with flag 109, between
	 * two garbage-collection requests.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(109);//当前窗口变为栈顶
		System.gc();
	}
	/**
	 * Unregisters the reply receiver. The null check covers the login-redirect path, where
	 * initObject never created it.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (humidityModifyReceiver != null)
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
	}		
	/**
	 * Acts only for type 124. It shows setting rows 3-8 according to the relay channel count and
	 * sizes the eight-channel container to match. Heights are in units of
	 * NoStatusScreenHeight*120/1088; with NoStatusScreenHeight at 1088 a unit is 120 px, giving
	 * 360 px for 3 units, 600 for 5 and 1080 for 9.
	 */
	private void setRelayChannelItemControlView(int relaySensorType)
	{
		if(gsmDeviceType == 124)
		{
			LinearLayout.LayoutParams params;
			// Type 1 shows rows 3-4 at 5 units, type 2 shows rows 3-8 at 9 units, and any other
			// value hides rows 3-8 at 3 units.
			if(relaySensorType != 1)
			{
				if(relaySensorType != 2)
				{
					settingItem_LinearLayout3.setVisibility(View.GONE);
					settingItem_LinearLayout4.setVisibility(View.GONE);
					settingItem_LinearLayout5.setVisibility(View.GONE);
					settingItem_LinearLayout6.setVisibility(View.GONE);
					settingItem_LinearLayout7.setVisibility(View.GONE);
					settingItem_LinearLayout8.setVisibility(View.GONE);
				    // The multiplications are done before the single division, so the result is
				    // rounded only once. For example, a height of 1000 gives 1000*120*3/1088 =
				    // 330.
				    params = new LinearLayout.LayoutParams(
				    		ScreenPixel.SCREEN_WIDTH,
				    		Constat.NoStatusScreenHeight*120*3/1088);  
					eightChannelLayout.setLayoutParams(params);
				}
				else
				{
					settingItem_LinearLayout3.setVisibility(View.VISIBLE);
					settingItem_LinearLayout4.setVisibility(View.VISIBLE);
					settingItem_LinearLayout5.setVisibility(View.VISIBLE);
					settingItem_LinearLayout6.setVisibility(View.VISIBLE);
					settingItem_LinearLayout7.setVisibility(View.VISIBLE);
					settingItem_LinearLayout8.setVisibility(View.VISIBLE);
					params = new LinearLayout.LayoutParams(
							ScreenPixel.SCREEN_WIDTH,
				    		Constat.NoStatusScreenHeight*120*9/1088);  
				    eightChannelLayout.setLayoutParams(params);
				}	
			}
			else
			{
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				params = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH,
			    		Constat.NoStatusScreenHeight*120*5/1088);  
				eightChannelLayout.setLayoutParams(params);
			}	
		}
	}
	/**
	 * Redraws every channel row from controlCmd and controlCmd2 using the device's stored channel
	 * names; it is called when the target switches to the mode, a custom button or a cloud scene.
	 * Channel k of 1-4 is (controlCmd >> 2*(k-1)) & 3. For example, controlCmd 0xB4 gives channel
	 * 1 = 0, channel 2 = 1, channel 3 = 3 and channel 4 = 2.
	 */
	private void setAllChannelControlView()
	{
		int tmpControl = 0;
		//通道1
		tmpControl = controlCmd & 0x03;
		ImageView alarmcscene_cfgiv;
		alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		// The picture and the label text both come from the same 2-bit value and the device type,
		// so the two always agree.
		alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
		TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
				DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));		
				
		tmpControl = (controlCmd>>2) & 0x03;
		alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
		alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
				DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
		
		tmpControl = (controlCmd>>4) & 0x03;
		alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
		alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
				DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
		
		tmpControl = (controlCmd>>6) & 0x03;
		alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
		alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
				DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
		
		// Channels 5-8 exist only for types 76 and 124; for other types their views are left as
		// they are.
		if(gsmDeviceType == 76 ||
				gsmDeviceType == 124)
		{
			tmpControl = controlCmd2 & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

			tmpControl = (controlCmd2>>2) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

			tmpControl = (controlCmd2>>4) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

			tmpControl = (controlCmd2>>6) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));
		}	
		// Passes 2 instead of relaySensorType so that, on type 124, all eight rows reappear after
		// leaving relay mode.
		setRelayChannelItemControlView(2);
	}
	/**
	 * Relay-mode counterpart of setAllChannelControlView. Labels use generic channel strings
	 * instead of the device's names, and only as many channels are redrawn as relaySensorType
	 * allows (2, 4 or 8). Rows beyond that keep their old content, and
	 * setRelayChannelItemControlView hides them at the end.
	 */
	private void setAllRelayChannelControlView()
	{
		int tmpControl = 0;
		//通道1
		tmpControl = controlCmd & 0x03;
		ImageView alarmcscene_cfgiv;
		alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
		TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
				DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));		
				
		tmpControl = (controlCmd>>2) & 0x03;
		alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
		alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
				DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
		
		// Channels 3-4 belong to sensor types 1 and 2.
		if(relaySensorType == 1 ||
				relaySensorType == 2)
		{
			tmpControl = (controlCmd>>4) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
			
			tmpControl = (controlCmd>>6) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
		}
		
		// Channels 5-8 only for sensor type 2, read from controlCmd2.
		if(relaySensorType == 2)
		{
			tmpControl = controlCmd2 & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

			tmpControl = (controlCmd2>>2) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

			tmpControl = (controlCmd2>>4) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

			tmpControl = (controlCmd2>>6) & 0x03;
			alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));
		}	
		// Row visibility and container height follow the same type that chose the labels.
		setRelayChannelItemControlView(relaySensorType);
  	}
	
	/**
	 * Builds all screen state from the Crontab in the launching Intent. It looks up views, builds
	 * the mode/custom-button list, decodes the entry's minute flags into the target flags and
	 * control bytes, resolves the target's display name, restores the push, direction and
	 * threshold widgets, sizes the channel area and draws the channels. Finally it wires the
	 * listeners and the target popup. It assumes gsmDeviceType is already set and the layout
	 * inflated.
	 */
	private void initObject() 
	{
		int tmpControl = 0;
		// Must come first, because every later getResources call and DAO constructor here goes
		// through context.
		context = this;
		
		banner_back_bt = (Button)findViewById(R.id.banner_back_bt);//返回
		banner_add_ib = (Button)findViewById(R.id.banner_add_ib);//保存修改
		// The push button is found only for types 124 and 157. For other types pushmsg_btn stays
		// null, which is why every later use repeats this type check.
		if(gsmDeviceType == 124 ||
				gsmDeviceType == 157)
		{
			pushmsg_btn = (ImageButton)findViewById(R.id.pushmsgsetting_btn);//推送消息设置
		}	
		banner_title_tv = (TextView)findViewById(R.id.tempctlset_title_tv);//标题
		String title_string = context.getResources().getString(R.string.gsmDeviveModifyPMxControl);
		banner_title_tv.setText(title_string);
		
		tempHigherSetBtn = (Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			// 文本改变之前执行
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// 文本改变的时候执行
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				s.toString(); 
			}
			//文本改变之后执行
			public void afterTextChanged(Editable s) {
			}
		});
		// 6 is EditorInfo.IME_ACTION_DONE, so the soft keyboard shows a Done action for the
		// threshold field.
		tempvalue_setting_et.setImeOptions(6);   
		
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		
		// Created here but registered by onCreate after this method returns.
		humidityModifyReceiver = new HumidityModifyReceiver();
		
		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		
		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		// Entry 0 stands for plain channel control; sceneNo 1 and bak 0 mark it, and the popup
		// handler treats position 0 as this entry.
		Scene modelScene = new Scene();//添加模式
		modelScene.setSceneNo(1);//模式
		modelScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		modelScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		modelScene.setBak(0);
		modelScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(modelScene);
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Adds one entry per custom button, with sceneNo counting from 2 and bak holding the
        // button's own number. Example: buttons numbered 5 and 9 give [mode(1, bak 0), (2, bak 5),
        // (3, bak 9)], and an entry saved with cmd 9 resolves to position 2.
        for (int i = 0; i < customDefineButtonList.size(); i++) 
        {
        	Scene scene = new Scene();//添加自定义按钮
        	scene.setSceneNo(i+2);//自定义按钮
        	scene.setSceneName(customDefineButtonList.get(i).getButtonName());//自定义按钮名称
        	scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());//自定义按钮图片
        	scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());//自定义按钮编号
        	scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        	scene_list.add(scene);
        }	
		
        //获取上一界面传来的数据
		Intent intent = getIntent();
        // The caller must supply this extra, since everything below reads from it.
        crontab = (Crontab)intent.getSerializableExtra("crontab");
        
        deviceInfoDao = new DeviceInfoDao(context);
        // Only type 124 has relay sensors; the room number and MAC select them.
        if(gsmDeviceType == 124)
		{
        	deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
					53612,Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}	
        // The hour field carries the threshold value, which modifyCrontab writes back into it. The
        // minute field carries flag bits instead of a time.
        int tmpCmd = crontab.getHour();
        int tmpMinute = crontab.getMinute();
        
        if(gsmDeviceType == 124)
		{
        	// Bit 0x80 marks a relay-sensor entry: cmd and data hold the channel bytes, day holds
        	// the sensor number, and the low nibble holds the sensor type. Example: minute 0xE2 is
        	// relay mode with sensor type 2, and also has 0x40 (push) and 0x20 (environment above
        	// threshold) set.
        	if((tmpMinute&0x80)==0x80)
        	{	
        		controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				
				cloudSceneNo = 0;
				cloudsceneBit = false;
				
				relaySensorIndex = crontab.getDay(); 
				relaySensorType = tmpMinute&0x0F;
				relaySensorBit = true;
        	}
        	else
        	{	
        		relaySensorIndex = 0; 
        		relaySensorBit = false;
    			// Without 0x80, the low nibble names the target: 1 is a cloud scene and 2 is a
    			// custom button, both carrying their number in cmd. 0 and any other value mean
    			// plain channel control. Example: minute 0x41 is a cloud scene with push on and
    			// 0x20 clear.
    			switch(tmpMinute&0x0F)
            	{
    			case 0x01://云场景定时
    				controlCmd = 0xff;
					controlCmd2 = 0xff;
    				cloudSceneNo = crontab.getCmd();
    				cloudsceneBit = true;
    				customDefineButtonIndex = 0;
    				customDefineButtonBit = false;
    				break;
    			case 0x02://自定义键定时
    				controlCmd = 0xff;
					controlCmd2 = 0xff;
    				customDefineButtonIndex = crontab.getCmd();
    				customDefineButtonBit = true;
    				cloudSceneNo = 0;
    				cloudsceneBit = false;
    				break;
    			case 0x00:
    			default:
    				controlCmd = crontab.getCmd();
					controlCmd2 = crontab.getData();
					
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					
					cloudSceneNo = 0;
					cloudsceneBit = false;
					break;
            	}
        	}
		}
		else
		{
			relaySensorIndex = 0; 
     		relaySensorBit = false;
     		
     		// Other types mark a cloud-scene entry by the entry's device type 157 instead of a
     		// minute bit.
     		if(crontab.getDeviceType() == 157)
			{//云场景定时
    			controlCmd = 0xff;
				controlCmd2 = 0xff;
				cloudSceneNo = crontab.getCmd();
				cloudsceneBit = true;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			}
			else
			{//PMx定时
				// Here bit 0x20 marks a custom button, the same bit that encodes direction on type
				// 124.
				if((tmpMinute&0x20)==0x20)
	        	{//自定义键定时
	    			controlCmd = 0xff;
					controlCmd2 = 0xff;
	    			customDefineButtonIndex = crontab.getCmd();
	    			customDefineButtonBit = true;
	    			cloudSceneNo = 0;
	    			cloudsceneBit = false;
	        	}
	        	else
	        	{//其它定时
	        		controlCmd = crontab.getCmd();
					controlCmd2 = crontab.getData();
					
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					
	    			cloudSceneNo = 0;
	    			cloudsceneBit = false;
	        	}
			}
		}
        
        // Resolves the selector label for the decoded target; a target that no longer exists shows
        // as unknown instead of failing.
        if(relaySensorBit)
        {
        	// Linear search by sensor number; the first match wins.
        	currentDeviceInfo = null;
            for (int i = 0; i < deviceInfos_list.size(); i++) 
            {
            	if(deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex)
        		{
            		currentDeviceInfo = deviceInfos_list.get(i);
            		break;
        		} 
            }
            if(currentDeviceInfo == null)
            {
            	deviceName = "unknown";
            	crontab_device_select_btn.setText("unknown");
            }
            else
            {
            	deviceName = currentDeviceInfo.getDeviceName();
            	crontab_device_select_btn.setText(deviceName);
            	
            	// The low 7 bits of the sensor's own type override the nibble read from the minute
            	// field: 7 gives 1 (four channels), 8 gives 2 (eight), and anything else gives 0
            	// (two). Example: type 0x87 masks to 7. If the sensor is not found, the nibble
            	// value stays.
            	if((currentDeviceInfo.getDeviceType()&0x7f) == 7)
            	{
            		relaySensorType = 1;
            	}
            	else if((currentDeviceInfo.getDeviceType()&0x7f) == 8)
            	{
            		relaySensorType = 2;
            	}	
            	else
            	{
            		relaySensorType = 0;
            	}
            }	
        }
        else
        {
        	if(cloudsceneBit)
    		{
            	currentScene = null;
                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) 
                {
                	if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo)
            		{
                		currentScene = Constat.curUserCloudScenesSum.get(i);
                		break;
            		} 
                }
                if(currentScene == null)
                {
                	deviceName = "unknown";
                	crontab_device_select_btn.setText("unknown");
                }
                else
                {
                	deviceName = currentScene.getSceneName();
                	crontab_device_select_btn.setText(deviceName);
                }	
	        }
    		else
    		{
    			if(customDefineButtonBit)
            	{
            		// Starts at 1 because entry 0 is the mode entry, whose bak of 0 would
            		// otherwise match a button number of 0.
            		boolean findcustomDefineButton = false;
            		//跳过第0项(模式)，只在自定义按钮中查找
                	for (int i = 1 ; i < scene_list.size() ; i++)
                    {
                        if(scene_list.get(i).getBak() == customDefineButtonIndex)
                        {
                        	findcustomDefineButton = true;
                        	deviceName = scene_list.get(i).getSceneName();
                        	crontab_device_select_btn.setText(deviceName);
                        	break;
                        }
                    }
                	// On a miss only the label changes; deviceName keeps its previous value.
                	if(!findcustomDefineButton)
                	{
                		crontab_device_select_btn.setText("unknownButton");
                	}	
            	}
        		else
        		{
        			// Plain channel control shows the mode name.
        			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
        			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        		}	
    		}	
        }
        
        //判断推送消息功能按钮的状态数据
		if(gsmDeviceType == 124 ||
				gsmDeviceType == 157)
		{
			// Type 124 stores push in bit 0x40; other types use bit 0x10.
			if((tmpMinute&(gsmDeviceType == 124 ? 0x40 : 0x10))!=0)
	    	{
				// The flag mirrors the image, so BannerOnClick can toggle both together and
				// modifyCrontab can re-encode the flag.
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));//推送消息打开
				pushmsgopensettingBit = true;
	    	}
	    	else
	    	{
	    		pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));//推送消息关闭
	    		pushmsgopensettingBit = false;
	    	}  
		}		
  		
  		
  		// Threshold from the hour field as decimal text; for example, hour 75 shows as 75.
  		String result = ""+tmpCmd;
  		
  		if(gsmDeviceType == 124)
		{
  			// Type 124 keeps the direction in bit 0x20 because bit 0x80 marks relay mode there.
  			// Other types keep it in 0x80 and use 0x20 for custom buttons.
  			if((tmpMinute&0x20)==0x20)
  			{
  				tempLowerSetBit = false;//环境大于设定值的时候
  				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckpmxlowerthen);
  				tempHigherSetBtn.setBackgroundResource(R.drawable.checkpmxhigherthen);
  			}
  			else
    		{
  				tempLowerSetBit = true;//环境小于等于设定值的时候
  				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckpmxhigherthen);
  				tempLowerSetBtn.setBackgroundResource(R.drawable.checkpmxlowerthen);
    		}
		}
  		else
  		{
  			if((tmpMinute&0x80)==0x80)
  			{
  				tempLowerSetBit = false;//环境大于设定值的时候
  				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckpmxlowerthen);
  				tempHigherSetBtn.setBackgroundResource(R.drawable.checkpmxhigherthen);
  			}
  			else
    		{
  				tempLowerSetBit = true;//环境小于等于设定值的时候
  				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckpmxhigherthen);
  				tempLowerSetBtn.setBackgroundResource(R.drawable.checkpmxlowerthen);
    		}
  		}
  		// Puts the cursor after the last digit; the index passed is exactly the new text length,
  		// which setSelection accepts.
  		tempvalue_setting_et.setText(result);
		tempvalue_setting_et.setSelection(result.length()); 
		
		// Type 76 gets a fixed container height of 1080/1088 of the usable screen height.
		if(gsmDeviceType == 76)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,
		    		Constat.NoStatusScreenHeight*1080/1088);  
			
			((LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(params);
		}
		else if(gsmDeviceType == 124)
		{
			// These row views are used only by type 124's handling, and they are found before the
			// first call below that can reach setRelayChannelItemControlView.
			settingItem_LinearLayout3 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			
			// Starts at the 9-unit height for all eight channels; setAllRelayChannelControlView
			// may shrink it for relay sensors.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,
		    		Constat.NoStatusScreenHeight*120*9/1088);  
			
			eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);
		}	
		
		// Relay mode draws with generic labels and sets row visibility. Every other target draws
		// from the device's channel names, with channels 5-8 only for types 76 and 124.
		if(relaySensorBit)
		{
			setAllRelayChannelControlView();
		}	
		else
		{
			tmpControl = controlCmd & 0x03;
			ImageView alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			TextView alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));		
					
			tmpControl = (controlCmd>>2) & 0x03;
			alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
			
			tmpControl = (controlCmd>>4) & 0x03;
			alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
			
			tmpControl = (controlCmd>>6) & 0x03;
			alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
			alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
					DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));
			
			if(gsmDeviceType == 76 ||
					gsmDeviceType == 124)
			{
				tmpControl = controlCmd2 & 0x03;
				alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
				alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
				alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
				alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
						DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

				tmpControl = (controlCmd2>>2) & 0x03;
				alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
				alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
				alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
				alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
						DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

				tmpControl = (controlCmd2>>4) & 0x03;
				alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
				alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
				alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
				alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
						DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));

				tmpControl = (controlCmd2>>6) & 0x03;
				alarmcscene_Iv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
				alarmcscene_Iv.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
				alarmcscene_Tv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
				alarmcscene_Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
						DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));
			}	
		}	
		
		// One listener object serves back, save and, for types 124 and 157, the push toggle.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);// 返回
		banner_add_ib.setOnClickListener(bannerOnClick);// 保存修改
		if(gsmDeviceType == 124 ||
				gsmDeviceType == 157)
		{
			pushmsg_btn.setOnClickListener(bannerOnClick);// 推送消息设置
		}	
		
		// Inflated without a parent because it becomes a PopupWindow's content view.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// The item handler below reads positions in the same order as these arguments: scene_list,
		// then cloud scenes, then relay sensors.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context,scene_list,Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Position ranges, for example with 3 scene_list entries and 2 cloud scenes: 0 is
				// the mode, 1-2 are custom buttons, 3-4 are cloud scenes (index position-3), and 5
				// onwards are sensors (index position-5).
				if(position < scene_list.size())
				{
					relaySensorIndex = 0;
					relaySensorBit = false;
					
					cloudSceneNo = 0;
					cloudsceneBit = false;
					
					// Picking a custom button resets both channel bytes to 0xff; picking the mode
					// keeps the current control bytes.
					if(position > 0)
					{
						customDefineButtonIndex = scene_list.get(position).getBak();
						customDefineButtonBit = true;
						
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					}	
					else
					{
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}	
					// Redrawn before the label is set, so the rows match the new target at once.
					setAllChannelControlView();
					
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);					
				}	
				else if((position-scene_list.size()) < Constat.curUserCloudScenesSum.size())
				{
					// Cloud scene: both channel bytes are reset to 0xff and the scene number is
					// taken from the chosen entry.
					relaySensorIndex = 0;
					relaySensorBit = false;
					
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					
					cloudsceneBit = true;
					
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}	
				else
				{
					// Relay sensor: the scene and button targets are cleared first. Only type 124
					// switches into relay mode; on other types the entry is still saved as plain
					// channel control and only the label changes.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					
					// Index past the scene_list and cloud-scene ranges.
					currentDeviceInfo = deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					
					// Same sensor-type mapping as in the decoding above, applied to the newly
					// picked sensor.
					if((currentDeviceInfo.getDeviceType()&0x7f) == 7)
	            	{
	            		relaySensorType = 1;
	            	}
	            	else if((currentDeviceInfo.getDeviceType()&0x7f) == 8)
	            	{
	            		relaySensorType = 2;
	            	}	
	            	else
	            	{
	            		relaySensorType = 0;
	            	}
					
					if(gsmDeviceType == 124)
					{
						relaySensorBit = true;
						setAllRelayChannelControlView();
					}	
					else
					{
						relaySensorBit = false;
					}
				}
				// Closes the chooser after every pick.
				disPopup(devicePopup);
			}

		});
		// Sized in proportion to the screen: 350/640 of the width and 476/1088 of the usable
		// height. For example, a width of 1080 px gives 590 px.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);
        
        System.gc();
	}
	
	/**
	 * Validates the form and encodes the edited state into a new Crontab that keeps the original's
	 * crontabNo. Unless nothing relevant changed, it sends the entry to the device from a worker
	 * thread. Success is handled later by HumidityModifyReceiver and failure by the 7000 ms
	 * timeout on handler, so this method returns before the outcome is known.
	 */
	private void modifyCrontab()
	{
		// Test mode and login mode 1 both block timer edits before any state is touched.
		if(Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context,R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		/*
		 * 当前登录用户是否具有定时操作权限
		 */
		if(MinaService.CURRENTLOGINMODE == 1)
		{
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}	
		
		// A visible progress popup means a request is still pending; returning here keeps
		// tmpCrontab unchanged until that request finishes.
		if(popupWindow != null && popupWindow.isShowing())
		{
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}

		String tempvalue_setting_et_string = tempvalue_setting_et.getText().toString();
		// An empty threshold field is rejected with a toast before parsing.
		if(tempvalue_setting_et_string == null || tempvalue_setting_et_string.equals(""))
		{
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDevivePMxControlBeNull);
			return;
		}
		
		// Parsed as a decimal integer, and values above 1000 are rejected: 1000 passes and 1001
		// does not.
		int tmpData = Integer.valueOf(tempvalue_setting_et_string);
		if(tmpData > 1000)
		{
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.gsmDevivePMxCtlValueError);
			return;
		}	
		
		tmpCrontab = null;
		tmpCrontab = new Crontab();

		// The reserved field carries the device type of the selected device.
		tmpCrontab.setReserved(gsmDeviceType);
		
		// Relay mode is honoured only on type 124. cmd carries the channel byte and day the sensor
		// number, and the scene and button targets are cleared to keep the flags exclusive.
		if(gsmDeviceType == 124 && relaySensorBit)
		{
			cloudSceneNo = 0;
			cloudsceneBit = false;
			
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}	
		else
		{
			// Any other case forces relay mode off, then picks what goes into cmd: the cloud-scene
			// number, else the custom-button number, else the channel byte. Day is 0 for all of
			// them.
			relaySensorIndex = 0;
			relaySensorBit = false;
			
			if(cloudsceneBit)
			{
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			}
	    	else 
	    	{
	    		if(customDefineButtonBit)
	    		{
	    			tmpCrontab.setCmd(customDefineButtonIndex);
	    		}
	    		else
	    		{
	    			tmpCrontab.setCmd(controlCmd);
	    		}
	        }
			
			tmpCrontab.setDay(0);
		}	
		// data always carries controlCmd2, even for scene and button targets. For those targets
		// the target switch set it to 0xff, unless the channel buttons changed it afterwards.
		tmpCrontab.setData(controlCmd2);
		
		// Cloud-scene entries get the scene's current name (or unknown) and device type 157, which
		// is what initObject checks for on non-124 devices. Every other entry is named gsm with
		// device type 11.
		if(cloudsceneBit)
  		{
			boolean findCloudscene = false;
        	for (int i = 0 ; i < Constat.curUserCloudScenesSum.size() ; i++)
            {
                if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo)
                {
                	findCloudscene = true;
                	tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                	break;
                }
            }
        	if(!findCloudscene)
        	{
        		tmpCrontab.setName("unknown");
        	}	
        	tmpCrontab.setDeviceType(157);
  		}
  		else
  		{
  			tmpCrontab.setName("gsm");
  			tmpCrontab.setDeviceType(11);
  		}
		
		// The original crontabNo identifies the entry in both the request and the later updCrontab
		// call.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		
		int tmpMinute = 0;
		int oldMinute = 0;//原定时的分钟字段，屏蔽部分标志位后用于判断是否修改
		
		// Type 124 minute layout: 0x80 is relay mode, 0x40 is push, 0x20 is environment above
		// threshold, and the low nibble is the relay sensor type, or 1 (cloud scene) or 2 (custom
		// button). Starting from 0, each AND only clears bits that are already clear, and the ORs
		// set the flags. Example: push on, above threshold, relay type 2 gives 0x80|0x40|0x20|0x02
		// = 0xE2.
		if(gsmDeviceType == 124)
		{
			tmpCrontab.setHour(tmpData);
			
			if(pushmsgopensettingBit)
			{
				tmpMinute = tmpMinute|0x40;
			}
			else
			{
				tmpMinute = tmpMinute&0xbf;
			}
			// Clears the low nibble before the target code is ORed in; only bit 0x40 can be set at
			// this point.
			tmpMinute = tmpMinute&0xf0;
			if(tempLowerSetBit)
			{
				tmpMinute = tmpMinute&0xdf;
			}
			else
			{
				tmpMinute = tmpMinute|0x20;
			}	
			
			if(relaySensorBit)
			{
				tmpMinute = tmpMinute|0x80;
				tmpMinute = tmpMinute|relaySensorType;
			}
			else
			{
				tmpMinute = tmpMinute&0x7f;
				if(cloudsceneBit)
				{
					tmpMinute = tmpMinute|0x01;
				}
				else if(customDefineButtonBit)
		    	{
					tmpMinute = tmpMinute|0x02;
		    	}
			}	
			
			// The stored minute is compared with bit 0x10 masked off. This layout never sets that
			// bit, so it cannot by itself make an unchanged entry look modified.
			oldMinute = crontab.getMinute()&0xef;
		}
		else
		{
			// Other types: 0x80 is environment above threshold, 0x20 is custom button and 0x10 is
			// push; a cloud scene is carried by device type 157 instead. Example: push on, above
			// threshold, channel control gives 0x90 = 144.
			tmpCrontab.setHour(tmpData);
	
			if(pushmsgopensettingBit)
			{
				tmpMinute = tmpMinute|0x10;
			}
			else
			{
				tmpMinute = tmpMinute&0xef;
			}
			if(tempLowerSetBit)
			{
				tmpMinute = tmpMinute&0x7f;
			}
			else
			{
				tmpMinute = tmpMinute|0x80;
			}	
			
			if(customDefineButtonBit)
	    	{
				tmpMinute = tmpMinute|0x20;
	    	}
	    	else
	    	{
	    		tmpMinute = tmpMinute&0xdf;
	    	}	
			
			// 0xb0 keeps exactly the three bits this layout can set (0x80, 0x20 and 0x10), so
			// other bits in the stored value are ignored by the comparison.
			oldMinute = crontab.getMinute()&0xb0;
		}
		
		tmpCrontab.setMinute(tmpMinute);
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		
		// All sixteen delay parameters are zeroed; they are part of what the receiver saves.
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
		
		// No-change check: if cmd, data, device type, day, threshold and the masked minute are all
		// equal, there is nothing to send. Name and reserved are not compared, so a renamed cloud
		// scene alone does not count as a change.
		if((crontab.getCmd() == tmpCrontab.getCmd())&&(crontab.getData() == tmpCrontab.getData())&&
				(crontab.getDeviceType() == tmpCrontab.getDeviceType())&&
				(crontab.getDay() == tmpCrontab.getDay())&&
				(crontab.getHour() == tmpCrontab.getHour())&&(oldMinute == tmpCrontab.getMinute()))
		{
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.PMxcontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
		
		// The progress popup doubles as the busy flag checked at the top of this method.
		popupWindow = PopupWindowUtil.showProgressPopup(context,popupWindow);
		
		// Request building and sending run off the main thread; only handler messages come back to
		// it.
		new Thread()
		{
			public void run() 
			{
				try 
				{
					TableManage tmpTableManage = new TableManage();
					try 
					{
						// flag 1 and the table name crontab are passed to TableManage together
						// with tmpCrontab and the selected device's MAC and type.
						int flag = 1;
						cmd = tmpTableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
								flag, tmpCrontab, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} 
					catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					}

					// The timeout is armed before sending so that a fast reply can cancel it, and
					// removing first keeps only one timeout pending.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17,
						7000L); 
					
					// A non-zero result from MinaService.send triggers a single resend. The second
					// result is not checked, and the timeout still covers both attempts.
					int resultcode = MinaService.send(cmd);
					if (resultcode != 0) 
					{
						MinaService.send(cmd);// 发送失败时重发一次
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Opens the target chooser for any of the three ids of the target row; other ids are ignored.
	 */
	public void crontabOnClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.arrow_device:// 参数设置-设备
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;	
		default:
			break;
		}
	}

	/**
	 * Sets outside-touch, touch and focus before showing, so a tap outside or the back key can
	 * dismiss the popup. A background drawable is set because PopupWindow on older platform
	 * versions does not handle outside touches without one. The popup is shown centred, and only
	 * when it is not already showing.
	 */
	private void showPopup(PopupWindow popupWindow, View popView) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing() && popView != null) {
			popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Dismisses only a popup that exists and is showing, so it is harmless to call after any
	 * selection.
	 */
	private void disPopup(PopupWindow popupWindow)
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}
	/**
	 * Selects environment above threshold. Only the state and the two images change; the value is
	 * encoded on save.
	 */
	public void tempHigherSettingFun(View view)
	{
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckpmxlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkpmxhigherthen);
	}
	/**
	 * Selects environment at or below threshold, with the images swapped the other way.
	 */
	public void tempLowerSettingFun(View view)
	{
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckpmxhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkpmxlowerthen);
	}
	//继电器8通道模块和终端处理按钮点击事件
	public void gsmCloudSetOnClickDeal(View view)
	{
		// Each channel button clears its channel's 2-bit field with a mask, ORs in the new state,
		// and then redraws that channel's image and label. In relay mode on type 124 the labels
		// are generic channel strings; in every other case they are the device's channel names.
		// The bit work is the same in both branches.
		int tmpControl = 0;
		// The branch chosen here only decides where the labels come from.
		if(gsmDeviceType == 124 && relaySensorBit)
		{
			switch(view.getId())
			{
				// Open writes 1: mask 0xfc clears bits 0-1, then OR 0x01. For example, 0xff
				// becomes 0xfc, then 0xfd, and 0xfd & 3 = 1.
				case R.id.gsmcloudscene_set_Open1:
				{	
					controlCmd = controlCmd&0xfc;
					controlCmd = controlCmd|0x01;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					
					break;
				}
				// Channel 2 lives in bits 2-3: 0xf3 clears them and 0x04 sets value 1. So 0xff
				// becomes 0xf7, and (0xf7 >> 2) & 3 = 1.
				case R.id.gsmcloudscene_set_Open2:
				{	
					controlCmd = controlCmd&0xf3;
					controlCmd = controlCmd|0x04;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					
					break;
				}
				case R.id.gsmcloudscene_set_Open3:
				{	
					// Channel 3 uses bits 4-5; from 0x00 the byte becomes 0x10, which reads back
					// as 1.
					controlCmd = controlCmd&0xcf;
					controlCmd = controlCmd|0x10;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Channel 4 uses bits 6-7: mask 0x3f, and value 1 is 0x40.
				case R.id.gsmcloudscene_set_Open4:
				{	
					controlCmd = controlCmd&0x3f;
					controlCmd = controlCmd|0x40;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Close writes 0, so only the mask is applied. For example, 0xff becomes 0xfc:
				// channel 1 reads 0 and the others keep 3.
				case R.id.gsmcloudscene_set_Close1:
				{	
					controlCmd = controlCmd&0xfc;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close2:
				{	
					controlCmd = controlCmd&0xf3;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close3:
				{	
					controlCmd = controlCmd&0xcf;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close4:
				{	
					controlCmd = controlCmd&0x3f;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Ignore writes 3, the same state a scene or custom-button target sets for every
				// channel through 0xff.
				case R.id.gsmcloudscene_set_Ignore1:
				{	
					controlCmd = controlCmd&0xfc;
					controlCmd = controlCmd|0x03;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Ignore on channel 2 sets both bits 2-3 with 0x0C; for example, 0x01 becomes 0x0D
				// and channel 1 stays at 1.
				case R.id.gsmcloudscene_set_Ignore2:
				{	
					controlCmd = controlCmd&0xf3;
					controlCmd = controlCmd|0x0C;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore3:
				{	
					controlCmd = controlCmd&0xcf;
					controlCmd = controlCmd|0x30;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore4:
				{	
					controlCmd = controlCmd&0x3f;
					controlCmd = controlCmd|0xC0;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Dotmove writes 2 into bits 0-1; for example, 0xfc | 0x02 = 0xfe.
				case R.id.gsmcloudscene_set_Dotmove1:
				{	
					controlCmd = controlCmd&0xfc;
					controlCmd = controlCmd|0x02;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove2:
				{	
					controlCmd = controlCmd&0xf3;
					controlCmd = controlCmd|0x08;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove3:
				{	
					controlCmd = controlCmd&0xcf;
					controlCmd = controlCmd|0x20;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// For channel 4 value 2 is 0x80: 0x3f | 0x80 = 0xbf, and (0xbf >> 6) & 3 = 2.
				case R.id.gsmcloudscene_set_Dotmove4:
				{	
					controlCmd = controlCmd&0x3f;
					controlCmd = controlCmd|0x80;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Channels 5-8 use controlCmd2 with the same masks. In relay mode the ids ending
				// 21-24 are labelled as channels five to eight.
				case R.id.gsmcloudscene_set_Open21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 = controlCmd2|0x01;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Open22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 = controlCmd2|0x04;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Open23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 = controlCmd2|0x10;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// 0x40 in controlCmd2 sets channel 8 to 1; for example, 0x00 becomes 0x40.
				case R.id.gsmcloudscene_set_Open24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 = controlCmd2|0x40;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Closing channel 5 clears bits 0-1 of controlCmd2, and that byte goes into the
				// entry's data field on save.
				case R.id.gsmcloudscene_set_Close21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Ignore on channel 5 sets bits 0-1 of controlCmd2 back to 3.
				case R.id.gsmcloudscene_set_Ignore21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 = controlCmd2|0x03;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 = controlCmd2|0x0C;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 = controlCmd2|0x30;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Ignore on channel 8: 0x3f | 0xC0 gives 0xff again.
				case R.id.gsmcloudscene_set_Ignore24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 = controlCmd2|0xC0;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Value 2 for channel 5: (controlCmd2 & 0xfc) | 0x02.
				case R.id.gsmcloudscene_set_Dotmove21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 = controlCmd2|0x02;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 = controlCmd2|0x08;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 = controlCmd2|0x20;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 = controlCmd2|0x80;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Other ids change nothing.
				default:
				{	
					break;
				}
			}
		}	
		else
		{
			// Non-relay mode uses the same encoding, with labels from the device's stored channel
			// names. A change made while a cloud scene or custom button is the target still
			// updates controlCmd, but modifyCrontab then puts the scene or button number in cmd,
			// so only changes to controlCmd2 are saved.
			switch(view.getId())
			{
				case R.id.gsmcloudscene_set_Open1:
				{	
					controlCmd = controlCmd&0xfc;
					controlCmd = controlCmd|0x01;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					
					break;
				}
				case R.id.gsmcloudscene_set_Open2:
				{	
					controlCmd = controlCmd&0xf3;
					controlCmd = controlCmd|0x04;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					
					break;
				}
				case R.id.gsmcloudscene_set_Open3:
				{	
					controlCmd = controlCmd&0xcf;
					controlCmd = controlCmd|0x10;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Channel 4 example: controlCmd 0x00 becomes 0x40, which reads as 1 at bits 6-7.
				case R.id.gsmcloudscene_set_Open4:
				{	
					controlCmd = controlCmd&0x3f;
					controlCmd = controlCmd|0x40;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close1:
				{	
					controlCmd = controlCmd&0xfc;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close2:
				{	
					controlCmd = controlCmd&0xf3;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close3:
				{	
					controlCmd = controlCmd&0xcf;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close4:
				{	
					controlCmd = controlCmd&0x3f;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Ignore on channel 1: (0x00 & 0xfc) | 0x03 = 0x03.
				case R.id.gsmcloudscene_set_Ignore1:
				{	
					controlCmd = controlCmd&0xfc;
					controlCmd = controlCmd|0x03;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Channel 2 set to 3 through 0x0C; for example, 0xf3 becomes 0xff.
				case R.id.gsmcloudscene_set_Ignore2:
				{	
					controlCmd = controlCmd&0xf3;
					controlCmd = controlCmd|0x0C;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore3:
				{	
					controlCmd = controlCmd&0xcf;
					controlCmd = controlCmd|0x30;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore4:
				{	
					controlCmd = controlCmd&0x3f;
					controlCmd = controlCmd|0xC0;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Dotmove on channel 1 from 0x03 gives (0x03 & 0xfc) | 0x02 = 0x02.
				case R.id.gsmcloudscene_set_Dotmove1:
				{	
					controlCmd = controlCmd&0xfc;
					controlCmd = controlCmd|0x02;
					
					tmpControl = controlCmd & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove2:
				{	
					controlCmd = controlCmd&0xf3;
					controlCmd = controlCmd|0x08;
					
					tmpControl = (controlCmd>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Channel 3 value 2 is 0x20: 0xff becomes 0xcf and then 0xef, and (0xef >> 4) & 3
				// = 2.
				case R.id.gsmcloudscene_set_Dotmove3:
				{	
					controlCmd = controlCmd&0xcf;
					controlCmd = controlCmd|0x20;
					
					tmpControl = (controlCmd>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove4:
				{	
					controlCmd = controlCmd&0x3f;
					controlCmd = controlCmd|0x80;
					
					tmpControl = (controlCmd>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Channels 5-8 here take their names 21-24 from the device record and their bits
				// from controlCmd2.
				case R.id.gsmcloudscene_set_Open21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 = controlCmd2|0x01;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Open22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 = controlCmd2|0x04;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Open23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 = controlCmd2|0x10;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Open24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 = controlCmd2|0x40;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Close23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Close on channel 8 clears bits 6-7 of controlCmd2, so 0xff becomes 0x3f.
				case R.id.gsmcloudscene_set_Close24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 = controlCmd2|0x03;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 = controlCmd2|0x0C;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Ignore23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 = controlCmd2|0x30;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Ignore on channel 8 sets bits 6-7 of controlCmd2; for example, 0x3f becomes
				// 0xff.
				case R.id.gsmcloudscene_set_Ignore24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 = controlCmd2|0xC0;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove21:
				{	
					controlCmd2 = controlCmd2&0xfc;
					controlCmd2 = controlCmd2|0x02;
					
					tmpControl = controlCmd2 & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove22:
				{	
					controlCmd2 = controlCmd2&0xf3;
					controlCmd2 = controlCmd2|0x08;
					
					tmpControl = (controlCmd2>>2) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove23:
				{	
					controlCmd2 = controlCmd2&0xcf;
					controlCmd2 = controlCmd2|0x20;
					
					tmpControl = (controlCmd2>>4) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				case R.id.gsmcloudscene_set_Dotmove24:
				{	
					controlCmd2 = controlCmd2&0x3f;
					controlCmd2 = controlCmd2|0x80;
					
					tmpControl = (controlCmd2>>6) & 0x03;
					ImageView alarmcscene_cfgiv = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
					alarmcscene_cfgiv.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(tmpControl,gsmDeviceType)));
					TextView alarmcscene_cfgtv = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
					alarmcscene_cfgtv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
							DeviceUtil.getGsmControlStateName(context,tmpControl,gsmDeviceType));	
					break;
				}
				// Unknown ids leave both control bytes alone.
				default:
				{	
					break;
				}
			}
		}	
	}
	/**
	 * Handles the banner buttons. Back closes the screen without saving, save runs modifyCrontab,
	 * and the push button flips pushmsgopensettingBit and its image together.
	 */
	private class BannerOnClick implements View.OnClickListener 
	{
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.banner_back_bt:// 返回
				finish();
				break;
			case R.id.banner_add_ib:// 保存修改
				modifyCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// The type check matches the only types whose push button is looked up, so
				// pushmsg_btn is set here.
				if(gsmDeviceType == 124 ||
						gsmDeviceType == 157)
				{	
					if(pushmsgopensettingBit)
					{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));//推送消息关闭
			    		pushmsgopensettingBit = false;
					}
					else
					{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));//推送消息打开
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
	 * Handles broadcasts for Constat.PMXMODIFY_ACTION, acting only on flag 255 with a frame whose
	 * bytes 4-5 are m and h. It strips the 22-byte outer header into a new frame starting with hd;
	 * if that frame's command is w and t, byte 7 of it is the result code. Code 0 saves tmpCrontab
	 * locally and closes the screen, and any other code reports failure.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver 
	{
		private byte[] buf2;
		public void onReceive(Context context, Intent intent) 
		{
			Log.i(TAG,	"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			
			// A missing flag reads as -1 and is ignored like any value other than 255.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			
			if(flag == 255)
			{
				if(buf2 == null)
	            {	
	                return;
	            }
				// Bytes 4-5 of the outer frame name its command.
				int receDataLength = buf2.length;
				char mChar1 = (char)(buf2[4]&0xff);
	            char mChar2 = (char)(buf2[5]&0xff);
	            if(mChar1 == 'm' && mChar2 == 'h')
	            {
		            // Requires at least 24 bytes: the 22-byte header plus the 2-byte inner
		            // command.
		            if(receDataLength >= 24)
		            {
		            	// Big-endian payload length at bytes 20-21; for example, 0x00 0x08 gives
		            	// 8.
		            	int dataLength = (buf2[20]&0xff)*256+
		            			(buf2[20+1]&0xff);
		            	
				        // The whole payload must be present after byte 22; with length 8 the
				        // buffer needs at least 30 bytes.
				        if(receDataLength >= (dataLength+22))
				        {
				        	//如果数据长度准确，将数据拷贝出来，并将长度进行修改，方便后续，例如存数据库等操作
				        	int newDataLength = dataLength+4;//去掉公共命令部分
		                    // The new frame is 4 header bytes plus the payload; length 8 gives 12
		                    // bytes, starting h, d, 0, 12.
		                    byte[] newBuf = new byte[newDataLength];
		                    char[] newCommandName = "hd".toCharArray();//数据帧最前面加上hd
		                    newBuf[0] = (byte)newCommandName[0];
		                    newBuf[1] = (byte)newCommandName[1];
		                    // The total length is split big-endian; for example, 300 becomes 1 and
		                    // 44.
		                    newBuf[2] = (byte) (newDataLength / 256);
		                    newBuf[3] = (byte) (newDataLength % 256);
		                    // Copies the payload from buf2[22] onward to offset 4; any bytes past
		                    // dataLength+22 are dropped.
		                    System.arraycopy(buf2 ,22 , newBuf,4,newDataLength-4);//提取有效数据
		                    
		                    // The inner command at newBuf[4..5], taken from buf2[22..23], must be
		                    // w and t; no other inner command is handled here.
		                    char mChar3 = (char)(newBuf[4]&0xff);
				            char mChar4 = (char)(newBuf[5]&0xff);
				            if(mChar3 == 'w' && mChar4 == 't')
				            {
			            		// Any matching reply cancels the timeout, whatever its result
			            		// code.
			            		handler.removeMessages(17);
			            		
			                	// Byte 7 of the new frame, which is buf2[25].
			                	int resultCode = newBuf[7]&0xff;//错误码
			                	
			    				Log.d(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["+resultCode+"]");
								
			    				if(resultCode == 0)
			    				{
			    					// Writes every tmpCrontab field under its crontabNo with the
			    					// selected device's MAC, the same values that were sent.
			    					crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), tmpCrontab.getDeviceType(), 
			    							tmpCrontab.getCmd(), tmpCrontab.getData(), 
			    							tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(), 
			    							tmpCrontab.getDay(), tmpCrontab.getHour(), tmpCrontab.getMinute(), 
			    							tmpCrontab.getSecond(), tmpCrontab.getWeek(),
			    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
			    							tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(), 
			    							tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(), tmpCrontab.getDelayParam4(), 
			    							tmpCrontab.getDelayParam5(),
			    							tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(), tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(), 
			    							tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(), tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(), 
			    							tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
			    					
			    					PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_success);
									finish();
			    				}
								else
								{
									// On failure the screen stays open with the edited values, and
									// since the progress popup is gone the user can save again.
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
}
