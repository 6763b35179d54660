/*
 * Edits one existing timer entry of the currently selected GSM device. The entry is triggered by a
 * threshold value that is stored in its hour field. initObject decodes the Crontab passed in the
 * intent into screen state, and the user can then change the threshold, the higher/lower
 * direction, the push flag, the target and the per-channel states. modifyCrontab re-encodes these
 * into a new Crontab and sends it to the device. The target comes from a popup list built from the
 * timing entry, the device's custom buttons, the shared cloud scenes and, for device type 124,
 * relay sensors. Each choice sets the mode flags that modifyCrontab reads later. After a send, a
 * 7-second handler timeout races the broadcast receiver, and only a reply with result 0 writes the
 * entry to the database and closes the screen.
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

public class RedSunshineModifyActivity extends Activity {

	private TextView banner_title_tv;
    private Button banner_back_bt;
    private Button banner_add_ib;
    private Context context;
    /**
     * Exclusive pair of direction buttons; whichever one shows its checked background mirrors
     * tempLowerSetBit, and every handler that changes one background also changes the other.
     */
    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    /**
     * Holds the threshold as decimal text; initObject fills it from the entry's hour field and
     * modifyCrontab parses it back into the hour field.
     */
    private EditText tempvalue_setting_et;
    private String TAG="RedSunshineModifyActivity";
    /**
     * Request frame built by the worker thread in modifyCrontab and handed to MinaService.send,
     * possibly twice.
     */
    private byte[] cmd;
    /**
     * Created in initObject and registered in onCreate only after that, so it stays null when
     * onCreate leaves early for the login screen; onDestroy relies on that null.
     */
    private HumidityModifyReceiver humidityModifyReceiver=null;
    /**
     * The unmodified entry from the intent extra "crontab"; it supplies the initial screen state,
     * the crontab number to overwrite and the baseline for the "nothing changed" check.
     */
    private Crontab crontab;
    /**
     * Built fresh on each accepted save; the receiver writes exactly this object to the database
     * once the device answers with result 0.
     */
    private Crontab tmpCrontab;
    /**
     * True when the lower-than direction is selected; encoded as a cleared bit (0x20 of the minute
     * for type 124, 0x80 for other types) when saving.
     */
    private boolean tempLowerSetBit=false;
    private ImageButton pushmsg_btn;
    /**
     * Push-message switch; saved as bit 0x40 of the minute for type 124 and 0x10 for the other
     * types that have the button.
     */
    private boolean pushmsgopensettingBit=false;
    
    private BannerOnClick bannerOnClick;
    private CrontabDao crontabDao;
    /**
     * Progress popup shown while a save is in flight; its being visible is what blocks a second
     * save.
     */
    private PopupWindow popupWindow;
    
    private CustomDefineButtonDao customDefineButtonDao;
    /**
     * Custom buttons stored for this device's MAC; each becomes one scene_list entry whose bak
     * holds the button number.
     */
    private List<CustomDefineButton> customDefineButtonList;
    private DeviceInfoDao deviceInfoDao;
    /**
     * Relay sensors, filled only for device type 124 and otherwise empty, so the popup then shows
     * no sensor rows.
     */
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Local popup entries: index 0 is the timing entry (sceneNo 1, bak 0), followed by one entry
     * per custom button (sceneNo j+2). Popup positions below its size map straight onto it.
     */
    private List<Scene>  scene_list;
    private TextView crontab_device_select_btn;
    private ListView cront_device_selcet_lv;
    /**
     * Selection popup wrapping deviceView; built once at the end of initObject and reused by
     * showPopup and disPopup.
     */
    private PopupWindow devicePopup;
	private View deviceView;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private Scene currentScene;
    private DeviceInfo currentDeviceInfo;
    /**
     * Display name of the current target; it is only written and shown on
     * crontab_device_select_btn, never sent.
     */
    private String deviceName=null;
    /**
     * Number of the chosen cloud scene, written into the command byte when cloudsceneBit is set; 0
     * otherwise.
     */
    private int cloudSceneNo=0;
    /**
     * Default 75 is replaced in onCreate by the selected device's type before any layout or branch
     * reads it.
     */
    private int gsmDeviceType=75;
    /**
     * Exactly one of relaySensorBit, cloudsceneBit and customDefineButtonBit is set at a time, or
     * none for plain channel control; every branch that sets one clears the others.
     */
    private boolean cloudsceneBit=false;
    
    /**
     * Four 2-bit channel fields: bits 0-1 channel 1 up to bits 6-7 channel 4, each 0 close, 1
     * open, 2 the Dotmove state, 3 ignore. The 0xFF default means all four ignore.
     */
    private int controlCmd=0xff;
    /**
     * Same 2-bit layout for channels 5-8 (the ...21 to ...24 rows); saved as the entry's data
     * field.
     */
    private int controlCmd2=0xff;
    
    /**
     * Button number (a scene's bak) sent as the command when customDefineButtonBit is set.
     */
    private int customDefineButtonIndex=0;
    private boolean customDefineButtonBit=false;
	
    /**
     * Channel-row container and rows 3-8; they are only looked up for device type 124, so they
     * stay null for other types and only type-124 code touches them.
     */
    LinearLayout eightChannelLayout;
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;	
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;
	
	/**
	 * DeviceInfo number of the chosen relay sensor; saved in the entry's day field.
	 */
	private int relaySensorIndex=0;
	/**
	 * 0, 1 or 2, derived from the sensor's device type (7 gives 1, 8 gives 2, anything else 0); it
	 * selects two, four or eight visible channel rows and fills the low nibble of the saved
	 * minute.
	 */
	private int relaySensorType=2;
	/**
	 * Only ever true for device type 124; when true the channel rows use generic channel labels
	 * instead of the device's own channel names.
	 */
	private boolean relaySensorBit=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the started service the global device lists are not ready, so the screen
		// redirects to login; super.onCreate is still called first because Android throws if an
		// activity skips it.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(),
					LoginActivity.class));
			RedSunshineModifyActivity.this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Every later type branch in this class reads this value, taken from the globally selected
		// device; the index must be valid for curUserDevicesSum.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Picks one of six layouts by type, with the 92 layout as the fallback; all of them must
		// provide the view ids that initObject looks up, and the optional ones are only looked up
		// for matching types.
		if(gsmDeviceType==93){
			setContentView(R.layout.redsunshinectlsetting93);
		}else if(gsmDeviceType==96){
			setContentView(R.layout.redsunshinectlsetting96);
		}else if(gsmDeviceType==98
				||gsmDeviceType==99
				||gsmDeviceType==100
				||gsmDeviceType==101
				||gsmDeviceType==102
				||gsmDeviceType==108
				||gsmDeviceType==172){
			setContentView(R.layout.redsunshinectlsetting98);
		}else if(gsmDeviceType==124){
			setContentView(R.layout.redsunshinectlsetting124);
		}else if(gsmDeviceType==154){
			setContentView(R.layout.redsunshinectlsetting154);
		}else{
			setContentView(R.layout.redsunshinectlsetting92);
		}
		initObject();
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDSUNSHINEMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		   //清内存垃圾
	       System.gc();
	       // Marks this screen as the current one in the application object using the value 100;
	       // both gc calls only request a collection.
	       ZalletorApplication.getInstance().setActivityFlag(100);
	       System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}
	
	/**
	 * Created during construction on the main thread, so its messages run on the UI thread and may
	 * touch the popup and toasts; it handles only what 17.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Message 17 is the save timeout posted 7000 ms ahead by modifyCrontab; reaching here
			// means no 'w','t' reply removed it in time.
			if(msg.what==17){
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}};
	
	/**
	 * Only affects device type 124; for others the row fields are null and nothing happens. Row
	 * height scales as NoStatusScreenHeight*120*rows/1088, with the multiply first so integer
	 * division keeps precision. With height 1088: 5 rows → 600, 9 → 1080, 3 → 360.
	 */
	private void setRelayChannelItemControlView(int relaySensorType){
		if(gsmDeviceType==124){
			if(relaySensorType==1){
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Type 1 shows rows 3-4 plus the fixed rows, five row heights in total.
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*5/1088);
				eightChannelLayout.setLayoutParams(layoutParams);
			}else if(relaySensorType==2){
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
				eightChannelLayout.setLayoutParams(layoutParams);
			}else{
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*3/1088);
				eightChannelLayout.setLayoutParams(layoutParams);
			}
		}
	}
	
	/**
	 * Redraws all channel rows with the device's own channel names after a scene or cloud scene
	 * choice. Callers set both command bytes to 0xFF first, so every row reads ignore. A 2-bit
	 * field of 2 still maps through the same helpers.
	 */
	private void setAllChannelControlView(){
		//通道1 关 开 忽略
		int tmp=controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		
		//通道2 关 开 忽略
		tmp=(controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		
		//通道3 关 开 忽略
		tmp=(controlCmd>>4)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		
		//通道4 关 开 忽略
		tmp=(controlCmd>>6)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		// The second command byte only has rows on these types; elsewhere the ...21-...24 views
		// are not drawn here.
		if(gsmDeviceType==76
				||gsmDeviceType==124
				||gsmDeviceType==154){
			tmp=controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			tmp=(controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			tmp=(controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			tmp=(controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		}
		
		// Forces the full eight-row layout on type 124, undoing any two- or four-row view left by
		// a previously chosen relay sensor.
		setRelayChannelItemControlView(2);
	}
	
	/**
	 * Relay-sensor variant: labels come from generic channel string resources rather than the
	 * device's names, and only as many rows as relaySensorType allows are refreshed; the others
	 * are hidden by the final call.
	 */
	private void setAllRelayChannelControlView(){
		//通道1 关 开 忽略
		int tmp=controlCmd&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString( R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		
		//通道2 关 开 忽略
		tmp=(controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString( R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		
		// Rows 3-4 exist for four- and eight-channel sensors; for type 0 they keep stale content
		// but are hidden.
		if(relaySensorType==1||relaySensorType==2){
			//通道3 关 开 忽略
			tmp=(controlCmd>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString( R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			
			//通道4 关 开 忽略
			tmp=(controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString( R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		}
		
		if(relaySensorType==2){
			tmp=controlCmd2&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString( R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			tmp=(controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString( R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			tmp=(controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString( R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			tmp=(controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString( R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		}
		
		// Must run after the rows are redrawn so the visible row count matches the sensor type
		// just chosen.
		setRelayChannelItemControlView(relaySensorType);
	}
	
	private void initObject() {
		// Every resource lookup and DAO in this class uses this field, so it is assigned before
		// anything else.
		context=this;
		banner_back_bt=(Button)findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button)findViewById(R.id.banner_add_ib);
		
		// Only these types have a push button in their layouts; for all others pushmsg_btn stays
		// null, which is why every later use repeats this exact type list.
		if(gsmDeviceType==98
				||gsmDeviceType==99
				||gsmDeviceType==100
				||gsmDeviceType==101
				||gsmDeviceType==102
				||gsmDeviceType==108
				||gsmDeviceType==124
				||gsmDeviceType==154
				||gsmDeviceType==172){
			pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
		}
		
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String modify=context.getResources().getString( R.string.gsmDeviveModifySunshineControl);
    	banner_title_tv.setText(modify);
		
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		
		tempvalue_setting_et=(EditText) findViewById(R.id.tempctl_setvalue_et);
		// Every callback of this watcher is a no-op, so typing has no side effects; the value is
		// only read when saving.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

            // 输入的内容变化的监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                s.toString();
            }

            // 输入前的监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            // 输入后的监听
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn=(TextView)findViewById(R.id.crontab_device_select_btn);
		
		//接收广播
		humidityModifyReceiver=new  HumidityModifyReceiver();
		
		//定时控制表
		crontabDao=new CrontabDao(context);
		//中继传感器
		deviceInfos_list=new ArrayList<DeviceInfo>();
		
		customDefineButtonDao=new CustomDefineButtonDao(context);
		
		
		//场景
		scene_list=new ArrayList<Scene>();

		//插入命令最上部写"定时"
		Scene timingScene = new Scene();
		//1插值
		timingScene.setSceneNo(1);
		timingScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		timingScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		timingScene.setBak(0);
		timingScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		((List<Scene>)scene_list).add(timingScene);
		
		// Each custom button becomes an entry with sceneNo j+2 and bak set to its button number;
		// e.g. buttons numbered 5 and 9 become sceneNo 2 and 3 with bak 5 and 9.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
						//插入命令
						for(int j=0;j<customDefineButtonList.size();j++){
							Scene	scene=new Scene();
					        //2插值
							scene.setSceneNo(j+2);
							scene.setSceneName(customDefineButtonList.get(j).getButtonName());
							scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
							scene.setBak(customDefineButtonList.get(j).getCustomDefineButtonNo());
							scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					        ((List<Scene>)scene_list).add(scene);	
						}	
					
		// The entry to edit; the code below reads it without a null check, so callers must supply
		// this extra.
		crontab=(Crontab) getIntent().getSerializableExtra("crontab");
		deviceInfoDao = new DeviceInfoDao(context);
									
        // Relay sensors are loaded only for type 124, filtered by room number 53612 and this
        // device's MAC.
        if(gsmDeviceType==124){
        	//获取RoomNo=53612的中继传感器
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
        
        // The hour field carries the threshold; the minute field is a bit set whose meaning
        // depends on the device type, decoded below.
        int hour=crontab.getHour();
        int minute=crontab.getMinute();
        if(gsmDeviceType==124){
        	// For type 124, bit 0x80 marks a relay-sensor target: cmd and data are channel states,
        	// day is the sensor number and the low nibble is the sensor type. Example: minute 0x82
        	// gives relay mode with relaySensorType 2.
        	if((minute&0x80)==0x80){
        		controlCmd=crontab.getCmd();
        		controlCmd2=crontab.getData();
        		customDefineButtonBit=false;
        		customDefineButtonIndex=0;
        		cloudsceneBit=false;
        		cloudSceneNo=0;
        		relaySensorBit=true;
        		relaySensorIndex=crontab.getDay();
        		relaySensorType=minute&0x0f;
        	}else{
        		relaySensorBit=false;
        		relaySensorIndex=0;
        		// Without 0x80 the low nibble selects the mode: 1 cloud scene (cmd is the scene
        		// number), 2 custom button (cmd is the button number), anything else plain channel
        		// control. Example: minute 0x61 gives cloud scene mode.
        		int tmp=minute&0x0f;
        		if(tmp==1){
        			controlCmd=0xFF;
            		controlCmd2=0xFF;
            		customDefineButtonBit=false;
            		customDefineButtonIndex=0;
            		cloudsceneBit=true;
            		cloudSceneNo=crontab.getCmd();
        		}else if(tmp==2){
        			controlCmd=0xFF;
            		controlCmd2=0xFF;
            		customDefineButtonBit=true;
            		customDefineButtonIndex=crontab.getCmd();
            		cloudsceneBit=false;
            		cloudSceneNo=0;
        		}else{
        			controlCmd=crontab.getCmd();
            		controlCmd2=crontab.getData();
            		customDefineButtonBit=false;
            		customDefineButtonIndex=0;
            		cloudsceneBit=false;
            		cloudSceneNo=0;
        		}
        	}
        }else{
        	relaySensorBit=false;
    		relaySensorIndex=0;
        	// Other types mark a cloud scene with entry device type 153, the value modifyCrontab
        	// writes for cloud scenes, rather than with minute bits.
        	if(crontab.getDeviceType()==153){
        		controlCmd=0xFF;
        		controlCmd2=0xFF;
        		customDefineButtonBit=false;
        		customDefineButtonIndex=0;
        		cloudsceneBit=true;
        		cloudSceneNo=crontab.getCmd();
        	}else{
        		// For non-124 types, minute bit 0x20 marks a custom-button target; e.g. 0x30 is a
        		// custom button with push on and the lower-than direction.
        		if((minute&0x20)==0x20){
        			controlCmd=0xFF;
            		controlCmd2=0xFF;
            		customDefineButtonBit=true;
            		customDefineButtonIndex=crontab.getCmd();
            		cloudsceneBit=false;
            		cloudSceneNo=0;
        		}else{
        			controlCmd=crontab.getCmd();
            		controlCmd2=crontab.getData();
            		customDefineButtonBit=false;
            		customDefineButtonIndex=0;
            		cloudsceneBit=false;
            		cloudSceneNo=0;
        		}
        	}
        }

        
        // Resolves the label for the decoded target; a sensor, scene or button that no longer
        // exists shows a placeholder, but the stored numbers are kept and will be saved back
        // unchanged.
        if(relaySensorBit){
        	currentDeviceInfo=null;
			for(int z=0;z<deviceInfos_list.size();z++){
				if(deviceInfos_list.get(z).getDeviceInfoNo()==relaySensorIndex){
					currentDeviceInfo=((List<DeviceInfo>)deviceInfos_list).get(z);
					break;
				}
			}
			if(currentDeviceInfo==null){
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName=currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);
				// Only the low 7 bits of the sensor's type are compared, so 0x87 and 0x07 both
				// give relaySensorType 1; this overrides the low nibble decoded from the minute.
				int tmp =currentDeviceInfo.getDeviceType()&0x7f;
				if(tmp==7){
					relaySensorType=1;
				}else if(tmp==8){
					relaySensorType=2;
				}else{
					relaySensorType=0;
				}
			}
        }else if(cloudsceneBit){
        	currentScene=null;
			for(int z=0;z<Constat.curUserCloudScenesSum.size();z++){
				if(Constat.curUserCloudScenesSum.get(z).getSceneNo()==cloudSceneNo){
					currentScene=Constat.curUserCloudScenesSum.get(z);
					break;
				}
			}
			if(currentScene==null){
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName=currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
        }else if(customDefineButtonBit){
        	boolean searchBit=false;
        	// Starts at 1 to skip the timing entry, whose bak of 0 could otherwise match button
        	// number 0.
        	for(int w=1;w<scene_list.size();w++){
        		if(scene_list.get(w).getBak()==customDefineButtonIndex){
        			searchBit=true;
        			deviceName=scene_list.get(w).getSceneName();
    				crontab_device_select_btn.setText(deviceName);
    				break;
        		}
        	}
        	// This branch leaves deviceName untouched, unlike the other unknown cases.
        	if(searchBit==false){
        		crontab_device_select_btn.setText("unknownButton");
        	}
        }else{
        	deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
        	crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }
        
        // Push state is only read for types that have the button, since pushmsg_btn is null for
        // the rest.
        if(gsmDeviceType==98
				||gsmDeviceType==99
				||gsmDeviceType==100
				||gsmDeviceType==101
				||gsmDeviceType==102
				||gsmDeviceType==108
				||gsmDeviceType==124
				||gsmDeviceType==154
				||gsmDeviceType==172){
            if(gsmDeviceType==124){
            	// For type 124 bit 0x40 of the minute is the push-message state; other types use 0x10.
            	if((minute&0x40)==0x40){
                	pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                	pushmsgopensettingBit=true;
                }else{
                    pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                    pushmsgopensettingBit=false;
                }
            }else{
            	if((minute&0x10)==0x10){
                	pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                	pushmsgopensettingBit=true;
                }else{
                    pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                    pushmsgopensettingBit=false;
                }
            }
		}
        
        //加工字符串
        int tempInt=hour;
        // The threshold is shown as plain decimal text, e.g. hour 300 gives "300".
        String temp=tempInt+"";
		
        //设置光照上下限控制点
        if(gsmDeviceType==124){
        	// For type 124, bit 0x20 set means the higher-than direction; e.g. minute 0x61 selects
        	// higher-than and 0x40 selects lower-than.
        	if((minute&0x20)==0x20){
        		tempLowerSetBit=false;
        		tempLowerSetBtn.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checksunshinehigherthen);
        	}else{
        		tempLowerSetBit=true;
        		tempHigherSetBtn.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checksunshinelowerthen);
        	}
        }else{
        	// For other types, bit 0x80 marks higher-than; the same bit has a different meaning
        	// for type 124.
        	if((minute&0x80)==0x80){
    			tempLowerSetBit=false;
    			tempLowerSetBtn.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checksunshinehigherthen);
    		}else{
    			tempLowerSetBit=true;
    			tempHigherSetBtn.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checksunshinelowerthen);
    		}
        }
       
		//显示光照设定值
		tempvalue_setting_et.setText(temp);
		// Puts the cursor after the last digit so editing continues at the end.
		tempvalue_setting_et.setSelection(temp.length());

		// Type 124 starts at the full nine-row height; setAllRelayChannelControlView may shrink it
		// later. The row fields are only assigned here, which is why the other row helpers only
		// run for type 124.
		if(gsmDeviceType==124){
			settingItem_LinearLayout3=(LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4=(LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5=(LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6=(LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7=(LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8=(LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
			eightChannelLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layoutParams);
		}else if(gsmDeviceType==76
				||gsmDeviceType==154){
		    // Types 76 and 154 use almost the whole usable height: with a height of 1088 this
		    // gives 1080.
		    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
		    LinearLayout linearLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
		    linearLayout.setLayoutParams(layoutParams);
	    }
		
		// The initial draw follows the decoded mode; the else branch matches
		// setAllChannelControlView except that it keeps the current row layout.
		if(relaySensorBit){
			setAllRelayChannelControlView();
		}else{
			//通道1 关 开 忽略
		    int tmp=controlCmd&0x03;
		    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		    tmp=(controlCmd>>2)&0x03;
		    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		    tmp=(controlCmd>>4)&0x03;
		    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		    tmp=(controlCmd>>6)&0x03;
		    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
		    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		    if(gsmDeviceType==76
					||gsmDeviceType==124
					||gsmDeviceType==154){
			    tmp=controlCmd2&0x03;
			    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			    tmp=(controlCmd2>>2)&0x03;
			    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			    tmp=(controlCmd2>>4)&0x03;
			    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
			    tmp=(controlCmd2>>6)&0x03;
			    ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			    ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
		    }
		}
        // One listener serves back, save and push toggle; the push button only gets it where it
        // exists.
        bannerOnClick=new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        
        if(gsmDeviceType==98
				||gsmDeviceType==99
				||gsmDeviceType==100
				||gsmDeviceType==101
				||gsmDeviceType==102
				||gsmDeviceType==108
				||gsmDeviceType==124
				||gsmDeviceType==154
				||gsmDeviceType==172){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
        
        /*
         * 实例化pop()
         * 并将选择项传入适配器
         */
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
     	cront_device_selcet_lv=(ListView) deviceView.findViewById(R.id.timing_device_select);
        // The adapter gets all three sources in order: local scenes, shared cloud scenes, relay
        // sensors. The click handler below assumes the same order when it converts a position.
        crontabDeviceSelectAdapter=new SelectCrontabDeviceEventAdapter(context,((List<Scene>)scene_list), Constat.curUserCloudScenesSum, ((List<DeviceInfo>)deviceInfos_list));
	    cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
	    cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions map by ranges. Example with 3 local entries and 2 cloud scenes: 0-2
				// are local, 3-4 are cloud scenes (3 gives cloud index 0), and 5 onward are
				// sensors (5 gives sensor index 0).
				if(position<scene_list.size()){
					//场景
					relaySensorIndex=0;
					relaySensorBit=false;
					cloudSceneNo=0;
					cloudsceneBit=false;
					// Position 0 is the timing entry: it keeps the current channel bytes. Any
					// custom button resets both bytes to 0xFF so no channel state is saved
					// alongside the button.
					if(position>0){//定时变灰色
			            customDefineButtonIndex=((List<Scene>)scene_list).get(position).getBak();
			            customDefineButtonBit=true;
			            
			            controlCmd=0xFF;
			   		 	controlCmd2=0XFF;
   		 	        }else{
   		 	        	customDefineButtonIndex=0;
   		 	        	customDefineButtonBit=false;
   		 	        }
					// Called after the flags are updated so the redraw shows all-ignore rows for a
					// button choice and the restored eight-row layout on type 124.
					setAllChannelControlView();
					currentScene=((List<Scene>)scene_list).get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((position-scene_list.size())<Constat.curUserCloudScenesSum.size()){//云场景
					relaySensorIndex=0;
					relaySensorBit=false;
					// A cloud scene carries no channel states, so both bytes are reset to ignore
					// before the redraw.
					controlCmd=0xFF;
				    controlCmd2=0XFF;
				    
					cloudsceneBit=true;
					customDefineButtonIndex=0;
				    customDefineButtonBit=false;
				    
					setAllChannelControlView();
				    
					currentScene=Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else{
					//中继传感器
					cloudSceneNo=0;
					cloudsceneBit=false;
					customDefineButtonIndex=0;
				    customDefineButtonBit=false;
				    
					// Subtracting both earlier ranges gives the sensor index; relaySensorIndex
					// then stores the sensor's own number, not the list position.
					currentDeviceInfo=deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();
					int tmp =currentDeviceInfo.getDeviceType()&0x7f;
					if(tmp==7){
						relaySensorType=1;
					}else if(tmp==8){
						relaySensorType=2;
					}else{
						relaySensorType=0;
					}
					// Sensor mode only exists on type 124; on other types picking a sensor just
					// clears the other modes and leaves plain channel control.
					if(gsmDeviceType==124){
						relaySensorBit=true;
						setAllRelayChannelControlView();
					}else{
						relaySensorBit=false;
					}
				}
				// Closes the list after every choice, whichever branch ran.
				disPopup(devicePopup);
			}
		});
        // Width is 350/640 of the screen and height 476/1088 of the usable height, e.g. 1080 px
        // wide gives 590 px with integer division.
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640,Constat.NoStatusScreenHeight*476/1088);
        
	    //清内存垃圾
	    System.gc();
	}
	
	private void modifyCrontab(){
		// Both test mode and login mode 1 block saving before any input is read, with a toast
		// explaining why.
		if(Constat.nowIsStepIntoTestModeBit==true){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE==1){
			//普通用户不允许修改
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means a save is still waiting for its reply or timeout, so a
		// second tap is ignored.
		if(popupWindow != null&& popupWindow.isShowing()){
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		//获取光照设定值
		String tmpStr=tempvalue_setting_et.getText().toString();
		
		int hour=0;
		int minute=0;
		// getText().toString() does not return null here, so the empty string is the case that
		// stops the save.
		if(tmpStr==null||tmpStr.equals("")){
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineControlBeNull);
			return;
		}else{ 
			try {
				// Non-numeric text stops the save with a toast; anything above 65535 is rejected
				// below.
				hour=Integer.valueOf(tmpStr);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
				return;
			}
			if(hour>65535){
				Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
				ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
				return;
			}
		}
		tmpCrontab=null;
		tmpCrontab=new Crontab();
		// The reserved field carries the device type into the saved entry.
		tmpCrontab.setReserved(gsmDeviceType);//type
	    // Sensor mode is honoured only on type 124; the else branch clears the sensor fields so a
	    // stale selection cannot leak into the saved day.
	    if(gsmDeviceType==124&&relaySensorBit==true){
	    	cloudsceneBit=false;
	    	cloudSceneNo=0;
			customDefineButtonBit=false;
	    	customDefineButtonIndex=0;
	    	//关闭状态 开启状态 忽略状态
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}else{
			relaySensorBit=false;
			relaySensorIndex=0;
			// The command byte carries the scene number, the button number or the channel states,
			// depending on the active mode; day is 0 for all three.
			if(cloudsceneBit){//为云场景 设置cmd为场景号 day为0
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonBit=false;
				customDefineButtonIndex=0;
			}else if(customDefineButtonBit){//为自定义命令
				tmpCrontab.setCmd(customDefineButtonIndex);
			}else{
			    //关闭状态 开启状态 忽略状态
			    tmpCrontab.setCmd(controlCmd);
		    }
		    tmpCrontab.setDay(0);
		}
		
		//关闭状态 开启状态 忽略状态
		tmpCrontab.setData(controlCmd2);
		
		// A cloud entry stores the scene's current name and device type 153; the 153 is what
		// initObject looks for on non-124 types when the entry is opened again.
		if(cloudsceneBit){
			boolean searchBit=false;
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
					searchBit=true;
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					break;
				}
		    }
			if(searchBit==false){
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(153);
		}else{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(7);
		}
		
		// Keeping the original crontab number makes the device and the database overwrite this
		// entry instead of adding one.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		//原定时分钟中需比较的标志位
		int tmp=0;
		// Type 124 layout: 0x80 sensor mode, 0x40 push, 0x20 higher-than, low nibble the sensor
		// type or mode (1 cloud, 2 button). Example: push on, higher-than, cloud scene gives 0x40,
		// then 0x60, then 0x61.
		if(gsmDeviceType==124){
			//设置时
			tmpCrontab.setHour(hour);
			//设置分钟的最高次位
			if(pushmsgopensettingBit){
	    		tmp=0x40;
	    	}else{
	    		tmp=0x00;
	    	}
			if(tempLowerSetBit){
        		tmp=tmp&0xDF;
        	}else{
        		tmp=tmp|0x20;
        	}
			// Clears the low nibble before the mode bits are ORed in; e.g. sensor type 2 with push
			// off and lower-than gives 0x00|0x80|0x02 = 0x82.
			tmp=tmp&0xf0;
			if(relaySensorBit){//最高位置1 低位记录中继传感器类型
				tmp=tmp|0x80|relaySensorType;
    		}else{
    			tmp=tmp&0x7F;//分钟的最高位为0
    			if(cloudsceneBit){
    				tmp = tmp |0X01;
    			}else if(customDefineButtonBit){
    				tmp = tmp |0X02;
    			}
    		}
			tmpCrontab.setMinute(tmp);
			// The old minute with bit 0x10 cleared is the baseline; the new type-124 minute never
			// sets 0x10, so this mask lets an unchanged entry compare equal.
			tmp=(int)crontab.getMinute();
	    	tmp=tmp&0xef;
	    }else{
	    	// Other types: 0x80 higher-than, 0x20 custom button, 0x10 push. Example: lower-than,
	    	// custom button, push on gives 0x00|0x20|0x10 = 0x30.
	    	tmpCrontab.setHour(hour);
			//获取上下限类型
			if(tempLowerSetBit){
				minute = 0x00;
			}else{
				minute = 0x80;
			}
			//获取控制类型
        	if(customDefineButtonBit){//自定义命令
        		minute=minute|0x20;
        	}else{
        		minute=minute&0xDF;
        	}
        	tmp=(int)crontab.getMinute();
        	// Keeps only the bits this branch can set (0x80, 0x20, 0x10), so any other old bits do
        	// not count as a change.
        	tmp=tmp&0xb0;
        	//获取消息类型
        	if(pushmsgopensettingBit){
	    		minute=minute|0x10;
	    	}else{
	    		minute=minute&0xef;
	    	}
			tmpCrontab.setMinute(minute);
		}
		// Seconds, week and all sixteen delay parameters are always saved as 0, as are year and
		// month above.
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
		//判断定时是否被修改 没有被修改 提示没有修改
		if(crontab.getCmd()==tmpCrontab.getCmd()&&
				crontab.getData()==tmpCrontab.getData()&&
				crontab.getDeviceType()==tmpCrontab.getDeviceType()&&
				crontab.getDay()==tmpCrontab.getDay()&&
				crontab.getHour()==tmpCrontab.getHour()&&
				tmp==tmpCrontab.getMinute()){
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.sunshinecontrol_didnot_modify);
			return;
		}else{
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());
		}
    	popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
    	// Building and sending the frame run on a background thread, so the UI thread stays free
    	// while the reply is awaited.
    	new Thread(){
    		@Override
    		public void run() {
    			try {
    				TableManage tableManage = new TableManage();
    				try {
    					// The request is built from this device's MAC, the value 1, the new entry,
    					// the table name "crontab" and the device type.
    					cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
    				} catch (UnsupportedEncodingException e) {
    					e.printStackTrace();
    				}
    				// The timeout is armed before sending so a fast reply can remove it; arming it
    				// afterwards could leave a stale timeout that reports failure after a success.
    				handler.removeMessages(17);
    				handler.sendEmptyMessageDelayed(17,7000);
    				// A non-zero return from the first send triggers exactly one retry; the second
    				// result is ignored.
    				int i= MinaService.send(cmd);
    				if(i!=0){
    					MinaService.send(cmd);
    				}			
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		};
    	}.start();
	}
	
	 /* 定时器点击监听事件
	 *
	 * @param view
	 */
	public void crontabOnClick(View view) {
        // Three views (arrow, label and icon) all open the same target list.
        switch (view.getId()) {
            case R.id.arrow_device:
            case R.id.crontab_device_select_btn:
            case R.id.icon_device:
            	showPopup(devicePopup,deviceView);
                break;
        }
	 }
	
	/* 显示popup
	 *
	 * @param view
	 */
	private void showPopup(PopupWindow window,View view) {
	    // A background drawable is set together with outside touch so that a tap outside closes
	    // the popup; showing is skipped if it is already visible.
	    window.setOutsideTouchable(true);
	    window.setTouchable(true);
	    window.setFocusable(true);
	    window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
	    if (window != null && !window.isShowing() && view != null) {
	        window.showAtLocation(view, Gravity.CENTER, 0, 0);
	    }
	 }
	
	/* 隐藏popup
	 *
	 * @param window
	 */
	private void disPopup(PopupWindow window) {
		// The null and visibility checks make it safe to call whether or not the list is open.
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	 }
	
	/**
	 * Back discards all edits because nothing is stored until a successful reply, add starts
	 * modifyCrontab, and the push button toggles the flag that modifyCrontab encodes.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				RedSunshineModifyActivity.this.finish();
				break;
			case R.id.banner_add_ib:
                modifyCrontab();
				break;
				case R.id.pushmsgsetting_btn:
					// Re-checks the type list because pushmsg_btn is null on other types.
					if(gsmDeviceType==98
							||gsmDeviceType==99
							||gsmDeviceType==100
							||gsmDeviceType==101
							||gsmDeviceType==102
							||gsmDeviceType==108
							||gsmDeviceType==124
							||gsmDeviceType==154
							||gsmDeviceType==172){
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
	 * Selects higher-than; saved by clearing tempLowerSetBit, which turns into bit 0x20 (type 124)
	 * or 0x80 (others).
	 */
	public void tempHigherSettingFun(View v) {
		tempLowerSetBit=false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checksunshinehigherthen);
	}
	
	/**
	 * Selects lower-than; both backgrounds change together so exactly one button shows as checked.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checksunshinelowerthen);
	}
	
	/**
	 * gsm遥控器设置的场景命令处理
	 * @param v
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		// Each case clears one channel's 2-bit field with a mask, ORs in the new state, then
		// redraws that row from the result. Example: controlCmd 0xFF with Open2 gives 0xFF&0xF3 =
		// 0xF3, then |0x04 = 0xF7, and (0xF7>>2)&3 = 1 (open).
		int tmp=0;
		// Type 124 in sensor mode labels rows with generic channel strings; type 124 otherwise,
		// and every other type, use the device's own channel names.
		if(gsmDeviceType==124){
			if(relaySensorBit){
			    switch (v.getId()) {
			    // Field 1 occupies bits 0-1: mask 0xFC keeps the other three channels and the OR
			    // sets 0 close, 1 open, 2 Dotmove or 3 ignore.
			    case R.id.gsmcloudscene_set_Close1:
				     //关A
				     controlCmd=controlCmd&0xfc;
			         controlCmd=controlCmd|0x00;
			         tmp=controlCmd&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString( R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    // Dotmove is state 2; e.g. controlCmd 0x55 (all open) becomes 0x54, then 0x56, and
			    // the row reads 2.
			    case R.id.gsmcloudscene_set_Dotmove1:
				     controlCmd=controlCmd&0xfc;
			         controlCmd=controlCmd|0x02;
			         tmp=controlCmd&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString( R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore1:
				     //忽略A
				     controlCmd=controlCmd&0xfc;
			         controlCmd=controlCmd|0x03;
			         tmp=controlCmd&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString( R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open1:
				     //开A
				     controlCmd=controlCmd&0xfc;
			         controlCmd=controlCmd|0x01;
			         tmp=controlCmd&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString( R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    // Field 2 occupies bits 2-3, so the mask is 0xF3 and the states become 0x00, 0x04,
			    // 0x08 or 0x0C before the field is shifted back down by 2.
			    case R.id.gsmcloudscene_set_Close2:
				     //关B
				     controlCmd=controlCmd&0xf3;
			         controlCmd=controlCmd|0x00;
			         tmp=(controlCmd>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString( R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Dotmove2:
				     controlCmd=controlCmd&0xf3;
			         controlCmd=controlCmd|0x08;
			         tmp=(controlCmd>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString( R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore2:
				     //忽略B
				     controlCmd=controlCmd&0xf3;
			         controlCmd=controlCmd|0x0c;
			         tmp=(controlCmd>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString( R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open2:
				     //开B
				     controlCmd=controlCmd&0xf3;
			         controlCmd=controlCmd|0x04;
			         tmp=(controlCmd>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString( R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    // Field 3 occupies bits 4-5 (mask 0xCF, values 0x00/0x10/0x20/0x30); e.g. Ignore3
			    // on 0x00 gives 0x30, and (0x30>>4)&3 = 3.
			    case R.id.gsmcloudscene_set_Close3:
				     //关C
				     controlCmd=controlCmd&0xcf;
			         controlCmd=controlCmd|0x00;
			         tmp=(controlCmd>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString( R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;	
			    case R.id.gsmcloudscene_set_Dotmove3:
				     controlCmd=controlCmd&0xcf;
			         controlCmd=controlCmd|0x20;
			         tmp=(controlCmd>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString( R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore3:
				     //忽略C
				     controlCmd=controlCmd&0xcf;
			         controlCmd=controlCmd|0x30;
			         tmp=(controlCmd>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString( R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open3:
				     //开C
				     controlCmd=controlCmd&0xcf;
			         controlCmd=controlCmd|0x10;
			         tmp=(controlCmd>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString( R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));			
				     break;
				// Field 4 occupies bits 6-7 (mask 0x3F, values 0x00/0x40/0x80/0xC0); e.g. Close4
				// on 0xFF gives 0x3F, and (0x3F>>6)&3 = 0.
				case R.id.gsmcloudscene_set_Close4:
				    //关D
				    controlCmd=controlCmd&0x3f;
			        controlCmd=controlCmd|0x00;
			        tmp=(controlCmd>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString( R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
				case R.id.gsmcloudscene_set_Dotmove4:
				    controlCmd=controlCmd&0x3f;
			        controlCmd=controlCmd|0x80;
			        tmp=(controlCmd>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString( R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
				case R.id.gsmcloudscene_set_Ignore4:
				    //忽略D
				    controlCmd=controlCmd&0x3f;
			        controlCmd=controlCmd|0xc0;
			        tmp=(controlCmd>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString( R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Open4:
				    //开D
			    	controlCmd=controlCmd&0x3f;
			        controlCmd=controlCmd|0x40;
			        tmp=(controlCmd>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString( R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
				    break;
			    // The ...21 to ...24 cases apply the same four masks to controlCmd2 for channels
			    // 5-8, which modifyCrontab saves as the data field.
			    case R.id.gsmcloudscene_set_Close21:
				     //关A
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x00;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString( R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Dotmove21:
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x02;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString( R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore21:
				     //忽略A
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x03;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString( R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open21:
				     //开A
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x01;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString( R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    // Channel 6 uses bits 2-3 of controlCmd2; e.g. Ignore22 on 0x00 gives 0x0C, read
			    // back as 3.
			    case R.id.gsmcloudscene_set_Close22:
				     //关B
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x00;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString( R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Dotmove22:
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x08;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString( R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore22:
				     //忽略B
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x0c;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString( R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open22:
				     //开B
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x04;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString( R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    // Channel 7 uses bits 4-5 of controlCmd2; e.g. Open23 on 0xFF gives 0xCF, then
			    // 0xDF, and (0xDF>>4)&3 = 1.
			    case R.id.gsmcloudscene_set_Close23:
				     //关C
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x00;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString( R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Dotmove23:
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x20;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString( R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore23:
				     //忽略C
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x30;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString( R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open23:
				     //开C
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x10;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString( R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    // Channel 8 uses bits 6-7 of controlCmd2; e.g. Dotmove24 on 0x00 gives 0x80, read
			    // back as 2.
			    case R.id.gsmcloudscene_set_Close24:
				    //关D
				    controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0x00;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString( R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Dotmove24:
				    controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0x80;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString( R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Ignore24:
				    //忽略D
				    controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0xc0;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString( R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Open24:
				    //开D
			    	controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0x40;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString( R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    // Ids from other views land here and change nothing.
			    default:
					break;
			    }
			}else{
				// Type 124 without a relay sensor: the same bit edits as above, with labels taken
				// from the device's channel names; this switch has no default, so unmatched ids
				// fall through to the end.
				switch (v
						.getId()) {
				// Identical bit handling to the sensor branch, so switching modes keeps whatever
				// bits the command bytes already hold.
				case R.id.gsmcloudscene_set_Close1:
					//关A
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|0x00;
					tmp=controlCmd&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove1:
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|0x02;
					tmp=controlCmd&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore1:
					//忽略A
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|0x03;
					tmp=controlCmd&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open1:
					//开A
					controlCmd=controlCmd&0xfc;
					controlCmd=controlCmd|0x01;
					tmp=controlCmd&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
					break;
			    case R.id.gsmcloudscene_set_Close2:
				    //关B
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x00;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Dotmove2:
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x08;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Ignore2:
				    //忽略B
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x0c;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Open2:
				    //开B
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x04;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
				    break;
			    // Second-byte channels also use the device's own names (getChannel21Name and so
			    // on) here.
			    case R.id.gsmcloudscene_set_Close21:
				     //关A
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x00;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Dotmove21:
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x02;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore21:
				     //忽略A
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x03;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open21:
				     //开A
				     controlCmd2=controlCmd2&0xfc;
			         controlCmd2=controlCmd2|0x01;
			         tmp=controlCmd2&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Close22:
				     //关B
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x00;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Dotmove22:
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x08;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore22:
				     //忽略B
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x0c;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open22:
				     //开B
				     controlCmd2=controlCmd2&0xf3;
			         controlCmd2=controlCmd2|0x04;
			         tmp=(controlCmd2>>2)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Close23:
				     //关C
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x00;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;	
			    case R.id.gsmcloudscene_set_Dotmove23:
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x20;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Ignore23:
				     //忽略C
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x30;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				     break;
			    case R.id.gsmcloudscene_set_Open23:
				     //开C
				     controlCmd2=controlCmd2&0xcf;
			         controlCmd2=controlCmd2|0x10;
			         tmp=(controlCmd2>>4)&0x03;
			         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));			
				     break;
				case R.id.gsmcloudscene_set_Close24:
				    //关D
				    controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0x00;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
				case R.id.gsmcloudscene_set_Dotmove24:
				    controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0x80;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
				case R.id.gsmcloudscene_set_Ignore24:
				    //忽略D
				    controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0xc0;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Open24:
				    //开D
			    	controlCmd2=controlCmd2&0x3f;
			        controlCmd2=controlCmd2|0x40;
			        tmp=(controlCmd2>>6)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
				    break;
				// Channels 3 and 4 follow the second-byte cases in this switch; case order has no
				// effect on which one runs.
				case R.id.gsmcloudscene_set_Close3:
					//关C
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|0x00;
					tmp=(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;	
				case R.id.gsmcloudscene_set_Dotmove3:
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|0x20;
					tmp=(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore3:
					//忽略C
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|0x30;
					tmp=(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open3:
					//开C
					controlCmd=controlCmd&0xcf;
					controlCmd=controlCmd|0x10;
					tmp=(controlCmd>>4)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));			
					break;
				case R.id.gsmcloudscene_set_Close4:
					//关D
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|0x00;
					tmp=(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Dotmove4:
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|0x80;
					tmp=(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Ignore4:
					//忽略D
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|0xc0;
					tmp=(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					break;
				case R.id.gsmcloudscene_set_Open4:
					//开D
					controlCmd=controlCmd&0x3f;
					controlCmd=controlCmd|0x40;
					tmp=(controlCmd>>6)&0x03;
					((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
					break;
				}
			}
		}else{
			// Every type other than 124 reaches this switch, including types whose layout lacks
			// the second-byte rows; those cases only run if such a view exists to be clicked.
			switch (v.getId()) {
			// Same mask-and-OR rule for channel 1: e.g. Ignore1 on 0x54 gives 0x54&0xFC = 0x54,
			// then |0x03 = 0x57, and the row reads 3.
			case R.id.gsmcloudscene_set_Close1:
				//关A
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|0x00;
				tmp=controlCmd&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|0x02;
				tmp=controlCmd&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				//忽略A
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|0x03;
				tmp=controlCmd&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open1:
				//开A
				controlCmd=controlCmd&0xfc;
				controlCmd=controlCmd|0x01;
				tmp=controlCmd&0x03;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
				break;
				// Channel 2 again uses mask 0xF3; e.g. Close2 on 0x57 gives 0x53, and (0x53>>2)&3
				// = 0.
				case R.id.gsmcloudscene_set_Close2:
				    //关B
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x00;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
			    case R.id.gsmcloudscene_set_Dotmove2:
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x08;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
				case R.id.gsmcloudscene_set_Ignore2:
				    //忽略B
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x0c;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
				    break;
				case R.id.gsmcloudscene_set_Open2:
				    //开B
				    controlCmd=controlCmd&0xf3;
			        controlCmd=controlCmd|0x04;
			        tmp=(controlCmd>>2)&0x03;
			        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
			        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
				    break;
				    // controlCmd2 cases for types without the second-byte rows still change the
				    // byte, and it is saved as data.
				    case R.id.gsmcloudscene_set_Close21:
					     //关A
					     controlCmd2=controlCmd2&0xfc;
				         controlCmd2=controlCmd2|0x00;
				         tmp=controlCmd2&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Dotmove21:
					     controlCmd2=controlCmd2&0xfc;
				         controlCmd2=controlCmd2|0x02;
				         tmp=controlCmd2&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Ignore21:
					     //忽略A
					     controlCmd2=controlCmd2&0xfc;
				         controlCmd2=controlCmd2|0x03;
				         tmp=controlCmd2&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Open21:
					     //开A
					     controlCmd2=controlCmd2&0xfc;
				         controlCmd2=controlCmd2|0x01;
				         tmp=controlCmd2&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
					// Channel 6: e.g. Open22 on 0xFC gives 0xF0, then 0xF4, read back as 1.
					case R.id.gsmcloudscene_set_Close22:
					     //关B
					     controlCmd2=controlCmd2&0xf3;
				         controlCmd2=controlCmd2|0x00;
				         tmp=(controlCmd2>>2)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Dotmove22:
					     controlCmd2=controlCmd2&0xf3;
				         controlCmd2=controlCmd2|0x08;
				         tmp=(controlCmd2>>2)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Ignore22:
					     //忽略B
					     controlCmd2=controlCmd2&0xf3;
				         controlCmd2=controlCmd2|0x0c;
				         tmp=(controlCmd2>>2)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Open22:
					     //开B
					     controlCmd2=controlCmd2&0xf3;
				         controlCmd2=controlCmd2|0x04;
				         tmp=(controlCmd2>>2)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
					// Channel 7: e.g. Close23 on 0x30 gives 0x00, read back as 0.
					case R.id.gsmcloudscene_set_Close23:
					     //关C
					     controlCmd2=controlCmd2&0xcf;
				         controlCmd2=controlCmd2|0x00;
				         tmp=(controlCmd2>>4)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;	
				    case R.id.gsmcloudscene_set_Dotmove23:
					     controlCmd2=controlCmd2&0xcf;
				         controlCmd2=controlCmd2|0x20;
				         tmp=(controlCmd2>>4)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Ignore23:
					     //忽略C
					     controlCmd2=controlCmd2&0xcf;
				         controlCmd2=controlCmd2|0x30;
				         tmp=(controlCmd2>>4)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
					     break;
				    case R.id.gsmcloudscene_set_Open23:
					     //开C
					     controlCmd2=controlCmd2&0xcf;
				         controlCmd2=controlCmd2|0x10;
				         tmp=(controlCmd2>>4)&0x03;
				         ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
				         ((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));			
					     break;
						// Channel 8: e.g. Ignore24 on 0x01 gives 0x01, then 0xC1, and (0xC1>>6)&3
						// = 3.
						case R.id.gsmcloudscene_set_Close24:
						    //关D
						    controlCmd2=controlCmd2&0x3f;
					        controlCmd2=controlCmd2|0x00;
					        tmp=(controlCmd2>>6)&0x03;
					        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
						    break;
						case R.id.gsmcloudscene_set_Dotmove24:
						    controlCmd2=controlCmd2&0x3f;
					        controlCmd2=controlCmd2|0x80;
					        tmp=(controlCmd2>>6)&0x03;
					        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
						    break;
						case R.id.gsmcloudscene_set_Ignore24:
						    //忽略D
						    controlCmd2=controlCmd2&0x3f;
					        controlCmd2=controlCmd2|0xc0;
					        tmp=(controlCmd2>>6)&0x03;
					        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
						    break;
					    case R.id.gsmcloudscene_set_Open24:
						    //开D
					    	controlCmd2=controlCmd2&0x3f;
					        controlCmd2=controlCmd2|0x40;
					        tmp=(controlCmd2>>6)&0x03;
					        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
						    break;
						// Channel 3 for non-124 types: e.g. Dotmove3 on 0xFF gives 0xCF, then
						// 0xEF, and (0xEF>>4)&3 = 2.
						case R.id.gsmcloudscene_set_Close3:
							//关C
							controlCmd=controlCmd&0xcf;
							controlCmd=controlCmd|0x00;
							tmp=(controlCmd>>4)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
							break;	
						case R.id.gsmcloudscene_set_Dotmove3:
							controlCmd=controlCmd&0xcf;
							controlCmd=controlCmd|0x20;
							tmp=(controlCmd>>4)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
							break;
						case R.id.gsmcloudscene_set_Ignore3:
							//忽略C
							controlCmd=controlCmd&0xcf;
							controlCmd=controlCmd|0x30;
							tmp=(controlCmd>>4)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
							break;
						case R.id.gsmcloudscene_set_Open3:
							//开C
							controlCmd=controlCmd&0xcf;
							controlCmd=controlCmd|0x10;
							tmp=(controlCmd>>4)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));			
							break;
						// Channel 4 for non-124 types: e.g. Open4 on 0x00 gives 0x40, read back as
						// 1.
						case R.id.gsmcloudscene_set_Close4:
							//关D
							controlCmd=controlCmd&0x3f;
							controlCmd=controlCmd|0x00;
							tmp=(controlCmd>>6)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
							break;
						case R.id.gsmcloudscene_set_Dotmove4:
							controlCmd=controlCmd&0x3f;
							controlCmd=controlCmd|0x80;
							tmp=(controlCmd>>6)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
							break;
						case R.id.gsmcloudscene_set_Ignore4:
							//忽略D
							controlCmd=controlCmd&0x3f;
							controlCmd=controlCmd|0xc0;
							tmp=(controlCmd>>6)&0x03;
							((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
							((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));
							break;
					    case R.id.gsmcloudscene_set_Open4:
						    //开D
					    	controlCmd=controlCmd&0x3f;
					        controlCmd=controlCmd|0x40;
					        tmp=(controlCmd>>6)&0x03;
					        ((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp,gsmDeviceType)));
					        ((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, tmp,gsmDeviceType));	
						    break;
	         // Unmatched view ids leave both command bytes unchanged.
	         default:
				break;
		    }
		}
		
	}
	
	/**
	 * Handles device replies delivered on REDSUNSHINEMODIFY_ACTION: an outer 'm','h' frame carries
	 * an inner payload, which is rewrapped with an 'h','d' header, and a 'w','t' answer ends the
	 * pending save.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;
	
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
	        // Only flag 255 with a byte array is processed; any other broadcast on this action is
	        // ignored.
	        int flag = intent.getIntExtra("flag", -1);
	        buf2 = intent.getByteArrayExtra("receData");
	        if (flag == 255) {
	            if (buf2 != null) {
	                int len = buf2.length;
	                // Bytes 4 and 5 of the outer frame give its type; only 'm','h' frames go on.
	                char type1 = (char) (buf2[4] & 0xFF);
	                char type2 = (char) (buf2[5] & 0xFF);
	                if (type1 == 'm'&& type2 == 'h') {
	                    // A frame shorter than 24 bytes, or shorter than the declared payload, is
	                    // dropped without ending the wait, so the timeout still applies.
	                    if (len < 24) {
	                        return;
	                    }
	                    // Bytes 20-21 hold the payload length big-endian; e.g. 0x00 0x0A gives 10,
	                    // so the frame needs at least 32 bytes.
	                    int tmpLen2 = (buf2[20] & 0xff) * 256+ (buf2[21] & 0xff);
	                    if (len < (22 + tmpLen2)) {
	                        return;
	                    }
	                    char[] headerChars = { 'h', 'd' };
	                    // The rebuilt buffer's length counts its 4 header bytes; for a 10-byte
	                    // payload dataLen is 14, so data[2] = 0 and data[3] = 14.
	                    int dataLen = tmpLen2 + 4;
	                    byte[] data = new byte[dataLen];
	                    data[0] = (byte) headerChars[0];
	                    data[1] = (byte) headerChars[1];
	                    data[2] = (byte) (dataLen / 256);
	                    data[3] = (byte) (dataLen % 256);
	                    
	                    // Copies the payload from offset 22 of the outer frame to offset 4, after
	                    // the new header.
	                    System.arraycopy(buf2, 22, data, 4, dataLen - 4);
	                    
	                    type1 = (char) (data[4] & 0xFF);
                        type2 = (char) (data[5] & 0xFF);
                        // Only a 'w','t' answer is treated as the reply to this save; removing
                        // message 17 first stops the timeout from reporting failure afterwards.
                        if (type1 == 'w' && type2 == 't') {
                        	handler.removeMessages(17);
                        	// Byte 7 of the rebuilt buffer is the result code, where 0 means the
                        	// device accepted the entry.
                        	int result = data[7] & 0xff;
	                        Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + result + "]");
	                        if (result == 0) {
                        		// The database is updated only after the device confirms, under
                        		// the same crontab number and the current device's MAC, so a
                        		// failed or lost send leaves the stored entry unchanged.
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
                        		PopupWindowUtil.disPopup(popupWindow);
                        		ToastUtil.showToast(context, R.string.operation_success);
        						// Closing the screen after success returns to the caller; the
        						// receiver is unregistered in onDestroy.
        						RedSunshineModifyActivity.this.finish();
	                        } else {
	                        	// On a non-zero result the screen stays open with the edits
	                        	// intact, so the user can change them and save again.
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
