/*
 * Sets up a sunrise/sunset timed action for the device at Constat.currentSelWifiDeviceIndex in
 * Constat.curUserDevicesSum. onCreate reads that device's type and MAC prefix to decide whether it
 * supports an end time and which layout to inflate. It then calls initObject() and registers a
 * receiver for Constat.SUNRISESUNSET_ACTION, which stays registered until onDestroy. Asynchronous
 * steps report back through handler messages: 17 for a timeout, 358 to start a parameter read, 357
 * to report a save result and 359 to reload and show stored parameters.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import java.util.List;
import java.util.Map;
import android.content.res.Resources;
import android.widget.ImageView;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import android.util.Log;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import java.io.UnsupportedEncodingException;
import com.zalletor.rf.utils.SunriseSunset;
import java.util.Date;
import android.content.BroadcastReceiver;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.special.ResideMenuDemo.RoomManageFragment;
import java.io.IOException;
import java.net.URLEncoder;
import org.json.JSONException;

public class SunriseSunsetActivity extends Activity {
  /**
   * The back button closes the screen; the add button starts saving through addCrontab().
   */
  private Button banner_add_ib, banner_back_bt;// 标题栏添加按钮

  private TextView banner_title_tv;// 标题显示文本

  /**
   * Log tag; nothing shown here reads it.
   */
  private String TAG = "SunriseSunsetActivity";
  private Context context;
  private byte[] cmd;
  private TextView crontab_device_select_btn;
  private ListView cront_device_selcet_lv;
  private View deviceView;
  private PopupWindow devicePopup;
  private PopupWindow devicePopup2;
  private View timeView;
  private View timeView2;

  private LinearLayout timmingselectdevices_ly;
  private LinearLayout timmingselectdevices_ly2;

  private TextView crontab_time_select_bt;

  private PopupWindow popupWindow;
  private Crontab crontab;
  private List<Scene> scene_list;
  private List<Safeguard> safeguard_list;

  private SafeguardDao safeguardDao;
  private List<CustomDefineButton> customDefineButtonList;
  private CustomDefineButtonDao customDefineButtonDao;
  private BannerOnClick bannerOnClick;
  private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
  private OperationRecordDao operationRecordDao;
  private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter2;
  private CrontabDao crontabDao;
  private Scene currentScene;
  private DeviceInfoDao deviceInfoDao;
  private List<DeviceInfo> deviceInfos_list;
  private ListView cront_device_selcet_lv2;
  private TextView crontab_device_select_btn2;
  private LinearLayout no_endtime_lt,have_endtime_lt;
  private View deviceView2;
  private DeviceInfo currentDeviceInfo;
  private Button circletime_onoff_ib;
  private Dialog modifyDeviceItem_Dialog;
  private CheckBox singleOnceCB;
  private CheckBox everydayTimmingCB;
  private CheckBox mondayCB;
  private CheckBox tuesdayCB;
  private CheckBox wednesdayCB;
  private CheckBox thursdayCB;
  private CheckBox fridayCB;
  private CheckBox saturdayCB;
  private CheckBox sundayCB;
  private LinearLayout circletimming_ly1;
  private LinearLayout circletimming_ly2;
  private LinearLayout circletimming_ly3;
  private LinearLayout circletimming_ly4;
  private LinearLayout circletimming_ly5;
  private LinearLayout circletimming_ly6;
  private LinearLayout circletimming_ly7;
  private LinearLayout circletimming_ly8;
  private View modifyDeviceItemDialogShow_View;
  private LinearLayout endtime_llt;
  private LinearLayout starttime_llt;
  private TextView  lock_endtime_tv;
  private TextView lock_starttime_tv;
  private CheckBox lock_endtime_cb;
  private CheckBox lock_starttime_cb;
  private String minOrSecStr;
 
  private String deviceName=null;
  private int customDefineButtonIndex=0;
  private boolean customDefineButtonBit=false;
  private int cloudSceneNo=0;
  private int gsmDeviceType=67;
  private boolean cloudsceneBit=false;
  private boolean  isTimeSelect=false;
 
  LinearLayout eightChannelLayout;
  RelativeLayout settingItem_LinearLayout3;
  RelativeLayout settingItem_LinearLayout4;
  RelativeLayout settingItem_LinearLayout5;
  RelativeLayout settingItem_LinearLayout6;
  RelativeLayout settingItem_LinearLayout7;
  RelativeLayout settingItem_LinearLayout8;
 

  private int currentSettingChannel=0;
  /**
   * The channel layout on type 124 reads bit 0x8000 of delayParam0 to drop one row from its
   * height. The default 2570 has that bit clear, so the full row count is used until something
   * changes it.
   */
  private int delayParam0=2570;
  private int delayParam1=2570;
  private int delayParam2=2570;
  private int delayParam3=2570;
  private int delayParam4=2570;
  private int delayParam5=2570;
  private int delayParam6=2570;
  private int delayParam7=2570;
  private int delayParam8=2570; 
  private int delayParam9=2570;
  private int delayParam10=2570;
  private int delayParam11=2570;
  private int delayParam12=2570;
  private int delayParam13=2570;
  private int delayParam14=2570;
  private int delayParam15=0;
  private EditText circleOpenTimeEdt;
  private EditText circleCloseTimeEdt;
  
  private LinearLayout putongtimming_ly1;
  private LinearLayout putongtimming_ly2;
  private LinearLayout putongtimming_ly3;
  private LinearLayout putongtimming_ly4;
  private LinearLayout putongtimming_ly5;
  private LinearLayout putongtimming_ly6;
  private LinearLayout putongtimming_ly7;
  private LinearLayout putongtimming_ly8;
  private boolean rememberPowerOffBit=false;
  private int controlCmd=255;
  private int controlCmd2=255;
  private int relaySensorIndex=0;
  private int relaySensorType=2;
  private boolean relaySensorBit=false;
  private int infraredDefineButtonIndex=0;
  private boolean infraredDefineButtonBit=false;
  private Button rememberStateBtn;
  /**
   * True only for the device type and MAC prefix pairs tested in onCreate; it picks the end-time
   * layouts there.
   */
  private boolean startWithEndTimeBit=false;
  private int endTimeSceneType=0;
  private int endTimeSceneValue=0;
  private int controlCmdb=255;
  private int controlCmd2b=255;

  private boolean hasFindRecordBit=false;
  private int crontabFlag=0x2000;
  private int sunriseadjust=0;
  private int sunsetadjust=0;
   private String longitudeSaveStr="";
   private String latitudeSaveStr="";
  private TextView crontab_time_select_bt2;
  private TextView crontab_time_select_bt1;
  private WheelView hourWheel2;
  private WheelView miniuteWheel2;
  private int startTimeActionVal=0;
  private int endTimeActionVal=0;
  /**
   * Holds the stored sunrise/sunset records loaded on message 359. It is cleared and rebuilt on
   * every reload.
   */
  private List<OperationRecord> sunrisesunsetList;
  /**
   * Read by message 357 to choose between the success toast plus finish() and the failure toast.
   */
  private boolean sunrisesunsetOkBit=false;
  /**
   * Read by message 359; while it is false the stored parameters are not reloaded or shown.
   */
  private boolean readSunrisesunsetParamOkBit=false;
  private String saveSendDataStr="nu";
  private EditText longitude_et;
  private EditText latitude_et;

  /**
   * The two times start at 06:00 (hourW1:miniuteW1) and 18:00 (hourW2:miniuteW2).
   */
  private int hourW1=6;
  private int  miniuteW1=0;
  private int  hourW2=18;
  private int miniuteW2=0;
  private EditText sunrisecorrection_et;
  private EditText  sunsetcorrection_et;

  private int crontabWeek=255;

  private int curCrontabWeek=0;

  private Dialog timePopupDialog;
  private WheelView hourWheel1;
  private WheelView miniuteWheel1;
  private boolean dlgEndTimeBit=false;
  private TextView workWeek_tv;
  private Dialog timePopupDialog2;
  private boolean starttimeOnBit=false;
  private boolean endtimeOnBit=false;
   /**
    * checkIfIsEveryday expects keys 0 to 6; a zero value marks that day as off.
    */
   private Map<Integer, Integer> Circle_map;// 循环周期
  private SunriseSunsetReceiver sunriseSunsetReceiver;
 
  /**
   * Routes the banner's two buttons by view id; any other id is ignored.
   */
  private class BannerOnClick implements View.OnClickListener {
	  public void onClick(View v) {
		  switch (v.getId()) {
		  case R.id.banner_back_bt:
			  finish();
			  break;
		  case R.id.banner_add_ib:
			  addCrontab();
			  break;
		  }
	  }
    

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // If the service flag is not set, the login screen is started and this activity finishes.
    // onCreate returns here, so the layout and setup below do not run.
    if (!Constat.startApplicationServiceBit) {// 判断该应用程序的服务是否已经启动
      super.onCreate(savedInstanceState);
      startActivity(new Intent(getApplication(), LoginActivity.class));
      finish();
      return;
    }
    super.onCreate(savedInstanceState);
    // The "mde" prefix matters only for type 176 when it has no end-time support, where it selects
    // redcrontab_add176v2.
    boolean newver1=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mde");
    gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
    // 判断是否为带结束时间控制的设备
    if((gsmDeviceType==174||gsmDeviceType==175)
    		&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mds")||
    				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mea"))
    		){
    	// Each branch pairs a device type with MAC prefixes. Types 174 and 175 count as end-time
    	// devices for "mds" or "mea", 174 also for "meh", and 175 also for "mek". Type 196 counts
    	// for any MAC.
    	startWithEndTimeBit=true;
    }else if(gsmDeviceType==176&&(
    		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdp")
    		||Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdz")
    		)){
    	// Type 176 counts as an end-time device only with an "mdp" or "mdz" prefix.
    	startWithEndTimeBit=true;
    }else if(gsmDeviceType==196){
    	startWithEndTimeBit=true;
    }else if(gsmDeviceType==174&&
    		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meh")){
    	startWithEndTimeBit=true;
    }else if(gsmDeviceType==175&&
    		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mek")){
    	// Type 175 with an "mek" prefix also gets end-time support.
    	startWithEndTimeBit=true;
    }else if(gsmDeviceType==193&&
    		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meg")){
    	// Types 193 and 194 need their own prefixes, "meg" and "mee".
    	startWithEndTimeBit=true;
    }else if(gsmDeviceType==194&&
    		Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mee")){
    	startWithEndTimeBit=true;
    }
    // End-time devices use the "_2" layouts: 174, 175 and 193 have their own, and all others such
    // as 176 and 196 share redcrontab_add_2.
    if(startWithEndTimeBit){
    	if(gsmDeviceType==174)
    		setContentView(R.layout.redcrontab_add67_2);
    	else if(gsmDeviceType==175)
    		setContentView(R.layout.redcrontab_add69_2);
    	else if(gsmDeviceType==193)
    		setContentView(R.layout.redcrontab_add76_2);
    	else
    		setContentView(R.layout.redcrontab_add_2);
    	
    }else{
    	// Types 174, 175 and 193 also appear in this list. They reach it when their MAC prefix did
    	// not grant end-time support and then fall back to the 67, 69 or 76 layout. Any type not
    	// listed, including 176 without "mde", gets redcrontab_add.
    	if(gsmDeviceType==66)
    		setContentView(R.layout.redcrontab_add66);
    	else if(gsmDeviceType==67||gsmDeviceType==68||gsmDeviceType==80||gsmDeviceType==84
    			||gsmDeviceType==174||gsmDeviceType==179)
    		setContentView(R.layout.redcrontab_add67);
    	else if(gsmDeviceType==69||gsmDeviceType==74||gsmDeviceType==175){
    		setContentView(R.layout.redcrontab_add69);
    	}else if(gsmDeviceType==71){
    		setContentView(R.layout.redcrontab_add71);
    	}else if(gsmDeviceType==73){
    		setContentView(R.layout.redcrontab_add73);
    	}else if(gsmDeviceType==76||gsmDeviceType==88||gsmDeviceType==139||gsmDeviceType==140
    			||gsmDeviceType==141||gsmDeviceType==142||gsmDeviceType==143||gsmDeviceType==144
    			||gsmDeviceType==154||gsmDeviceType==164||gsmDeviceType==167||gsmDeviceType==169
    			||gsmDeviceType==173||gsmDeviceType==193){
    		setContentView(R.layout.redcrontab_add76);
    	}else if(gsmDeviceType==124){
    		setContentView(R.layout.redcrontab_add124);
    	}else if(gsmDeviceType==176&&newver1){
    		setContentView(R.layout.redcrontab_add176v2);
    	}else if(gsmDeviceType==190){
    		setContentView(R.layout.redcrontab_add190);
    	}else if(gsmDeviceType==197){
    		setContentView(R.layout.redcrontab_add197);
    	}else{
    		setContentView(R.layout.redcrontab_add);
    	}
    }
    // initObject() runs after setContentView, so the layout is already inflated when it runs.
    initObject();
     // Registration comes after initObject(). onDestroy unregisters the same receiver and context
     // pair.
     BroadcastUtil.recBroadcast(sunriseSunsetReceiver, context,
              Constat.SUNRISESUNSET_ACTION);
  
  }
 
  @Override
  protected void onResume() {
    super.onResume();
    // Marks this screen as the current activity with value 129 each time it comes to the front.
    ZalletorApplication.getInstance().setActivityFlag(129);// 对当前activity进行赋值
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Paired with the registration in onCreate, so the receiver does not outlive the activity.
    if (sunriseSunsetReceiver != null) {
      BroadcastUtil.unregisterBroadcast(sunriseSunsetReceiver, context);
    }
  }

  private Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
    	if (msg.what == 17) {
          // Each branch first removes any other pending copies of its own message, so a late
          // duplicate does not run the branch again.
          handler.removeMessages(17);
          // A timeout closes the progress popup and shows the add-timing timeout toast; the screen
          // stays open.
          PopupWindowUtil.disPopup(popupWindow);
          ToastUtil.showToast(context, R.string.addtimingitemtimeout);
        } else if(msg.what == 358) {
        	handler.removeMessages(358);
        	// Message 358 only starts the read; its result arrives later as message 359.
        	readSunriseSunsetParam();
      } else if(msg.what == 357) {
    	        handler.removeMessages(357);
    	// The popup is closed on both outcomes. Only success finishes the activity, so the user
    	// can retry after a failure.
    	if(sunrisesunsetOkBit){
            PopupWindowUtil.disPopup(popupWindow);
          ToastUtil.showToast(context, R.string.create_crontab_success);
          finish();
    	}else{
            PopupWindowUtil.disPopup(popupWindow);
            ToastUtil.showToast(context, R.string.operation_faild);	
    	}
      } else if(msg.what == 359) {
    	        handler.removeMessages(359);
    	if(readSunrisesunsetParamOkBit){
              if(sunrisesunsetList!=null){
            	  // The old list is cleared and dropped before the query so that no stale records
            	  // remain if the reload returns fewer.
            	  sunrisesunsetList.clear();
            	  sunrisesunsetList=null;
              }
              // Records are keyed by "sunriseset:" plus the current device MAC, with 9 as the
              // second argument to the query.
              sunrisesunsetList=operationRecordDao.selAllYsLiveCamerasByMacAddr("sunriseset:"+
            		  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),9);
    		  showSunriseSunsetParam();
    	} 
      }

      }

    };
  
  /**
   * Returns true only when all seven day entries, keys 0 to 6, are non-zero. For example, if key 3
   * is 0 it returns false on the fourth pass. A missing key gives a null that fails on intValue().
   */
  private boolean checkIfIsEveryday(){
 
    for (int i = 0; i < 7; i++) {
    	if(Circle_map.get(i).intValue()==0){
    		return false;
    	}
    }
    return true;
  }
   
  
  
  // 按所选通道数显示设置项并调整布局高度
  private void setRelayChannelItemControlView(int channelType) {
  // Runs only for device type 124; every other type leaves the layout untouched.
  if(gsmDeviceType==124){
    LinearLayout.LayoutParams params;
    // Type 1 shows items 3 and 4 and uses 6 rows of height units. Type 2 shows items 3 to 8 and
    // uses 10. Any other value hides all six and uses 4. Each count is one lower when bit 0x8000
    // of delayParam0 is set.
    if (channelType == 1) {
      settingItem_LinearLayout3.setVisibility(View.VISIBLE);
      settingItem_LinearLayout4.setVisibility(View.VISIBLE);
      settingItem_LinearLayout5.setVisibility(View.GONE);
      settingItem_LinearLayout6.setVisibility(View.GONE);
      settingItem_LinearLayout7.setVisibility(View.GONE);
      settingItem_LinearLayout8.setVisibility(View.GONE);
      // Each row is 120/1088 of the usable height, multiplied first and then divided in integer
      // math. For example, with NoStatusScreenHeight 1088 and 6 rows, 1088*120*6/1088 gives 720
      // pixels.
      params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
          (Constat.NoStatusScreenHeight * 120 * (((delayParam0 & 0x8000) == 0x8000) ? 5: 6) / 1088));
    } else if (channelType == 2) {
      settingItem_LinearLayout3.setVisibility(View.VISIBLE);
      settingItem_LinearLayout4.setVisibility(View.VISIBLE);
      settingItem_LinearLayout5.setVisibility(View.VISIBLE);
      settingItem_LinearLayout6.setVisibility(View.VISIBLE);
      settingItem_LinearLayout7.setVisibility(View.VISIBLE);
      settingItem_LinearLayout8.setVisibility(View.VISIBLE);
      params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
          (Constat.NoStatusScreenHeight * 120 * (((delayParam0 & 0x8000) == 0x8000) ? 9 : 10) / 1088));
    }

    else {
        settingItem_LinearLayout3.setVisibility(View.GONE);
        settingItem_LinearLayout4.setVisibility(View.GONE);
        settingItem_LinearLayout5.setVisibility(View.GONE);
        settingItem_LinearLayout6.setVisibility(View.GONE);
        settingItem_LinearLayout7.setVisibility(View.GONE);
        settingItem_LinearLayout8.setVisibility(View.GONE);
        params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
        (Constat.NoStatusScreenHeight * 120 * (((delayParam0 & 0x8000) == 0x8000) ? 3 : 4) / 1088));

    }
    // The same width and the computed height replace the layout parameters of the whole channel
    // block.
    eightChannelLayout.setLayoutParams(params);

    }
  }

	 
	


    /**
     * Fills icon and label for channels 1–4, then channels 21–24 when the device type is in the
     * list, and finishes by calling setRelayChannelItemControlView with a fixed 2 rather than
     * relaySensorType.
     */
    private void setAllChannelControlView() {
        // 每个通道在 controlCmd 中占两位
        int valuet1 = controlCmd & 0x03;
        // findViewById searches the current content view. If the layout lacks this id it returns
        // null and the next line throws, so the layout must already be set.
        final ImageView imageVieww1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1);
        // Uses context rather than the activity itself, so context must be non-null before this
        // method is called.
        Resources res = this.context.getResources();
        // The same two-bit value plus the device type selects the drawable resource. The label
        // text below uses the same pair, so icon and text always describe one state.
        imageVieww1.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet1, gsmDeviceType)));
        TextView tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1);
        // The channel name comes from the currently selected entry in the shared device list, read
        // again for each label. Changing currentSelWifiDeviceIndex changes every name shown.
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet1, gsmDeviceType));

        // Shift binds tighter than &, so this is (controlCmd >> 2) & 3. Example: controlCmd 0xB4
        // (1011 0100) gives channel 1 = 0, channel 2 = 1, channel 3 = 3, channel 4 = 2.
        int valuet2 = controlCmd >> 2 & 0x03;
        final ImageView imageVieww2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2);
        imageVieww2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet2, gsmDeviceType));

        int valuet3 = controlCmd >> 4 & 0x03;
        final ImageView imageVieww3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3);
        imageVieww3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet3, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet3, gsmDeviceType));

        // The parentheses do not change the result. The 0x03 mask also drops any bits above bit 7.
        int valuet4 = (controlCmd >> 6) & 0x03;
        final ImageView imageVieww4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4);
        imageVieww4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet4, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet4, gsmDeviceType));

        // 带第二组通道的设备类型
        if (gsmDeviceType == 76
                || gsmDeviceType == 88
                || gsmDeviceType == 124
                || gsmDeviceType == 139
                || gsmDeviceType == 140
                || gsmDeviceType == 141
                || gsmDeviceType == 142
                || gsmDeviceType == 143
                || gsmDeviceType == 144
                || gsmDeviceType == 154
                || gsmDeviceType == 164
                || gsmDeviceType == 167
                || gsmDeviceType == 169
                || gsmDeviceType == 173
                || gsmDeviceType == 190
                || gsmDeviceType == 193
                || gsmDeviceType == 197) {

            // Reached only for the listed types. For any other type, the views Iv21–Iv24 and
            // Tv21–Tv24 are left exactly as they were, so nothing here clears them.
            int valuet2t1 = controlCmd2 & 0x03;
            final ImageView imageVieww2t1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21);
            imageVieww2t1.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t1, gsmDeviceType)));
            TextView tView2t1;
            tView2t1 = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21);

            // The second group's labels use the device's channel21–channel24 names, not channel
            // 5–8 names.
            tView2t1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t1, gsmDeviceType));

            // Channel 22 sits in bits 2–3 of controlCmd2. For example, 0x0C gives 3 here and 0 for
            // channels 21, 23 and 24.
            int valuet2t2 = controlCmd2 >> 2 & 0x03;
            final ImageView imageVieww2t2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22);
            imageVieww2t2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t2, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t2, gsmDeviceType));

            int valuet2t3 = controlCmd2 >> 4 & 0x03;
            final ImageView imageVieww2t3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23);
            imageVieww2t3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t3, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t3, gsmDeviceType));

            // Channel 24 sits in the top two bits of controlCmd2.
            int valuet2t4 = (controlCmd2 >> 6) & 0x03;
            final ImageView imageVieww2t4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24);
            imageVieww2t4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t4, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t4, gsmDeviceType));
        }

        // 中继部分
        setRelayChannelItemControlView(2);
    }


    /**
     * Mirror of setAllChannelControlView for the "b" views. It draws no relay items, and it keeps
     * the same channel-name sources so both sets label channels identically.
     */
    private void setAllChannelControlViewb() {
        // Returns before any view lookup. When the flag is false, the "b" views are never touched,
        // even if their ids are missing from the layout.
        if (!startWithEndTimeBit)
            return;
        // The local copy shadows the field, so every use below reads the value captured at this
        // point.
        int gsmDeviceType = this.gsmDeviceType;
        // Channel 1 of the "b" set. With the default 0xFF this is 3.
        int value = controlCmdb & 0x03;
        final ImageView imageView = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1b);
        Resources res = this.context.getResources();
        imageView.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(value, gsmDeviceType)));
        TextView tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, value, gsmDeviceType));

        int valuet2 = controlCmdb >> 2 & 0x03;
        final ImageView imageVieww2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2b);
        imageVieww2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet2, gsmDeviceType));

        int valuet3 = controlCmdb >> 4 & 0x03;
        final ImageView imageVieww3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3b);
        imageVieww3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet3, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet3, gsmDeviceType));

        int valuet4 = (controlCmdb >> 6) & 0x03;
        final ImageView imageVieww4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4b);
        imageVieww4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet4, gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4b);
        tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet4, gsmDeviceType));

        // Only type 193 gets the second "b" group. That is a narrower set than the list used for
        // the main views, so the other listed types show channels 21–24 only in the main views.
        if (gsmDeviceType == 193) {

            // Channel 21 in bits 0–1 of controlCmd2b, decoded the same way as controlCmd2.
            int valuet2t1 = controlCmd2b & 0x03;
            final ImageView imageVieww2t1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21b);
            imageVieww2t1.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t1, gsmDeviceType)));
            TextView tView2t1;
            tView2t1 = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21b);

            // Label format matches the main views: the device's channel name, a colon, then the
            // state name for this device type.
            tView2t1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":" + DeviceUtil.getGsmControlStateName(this.context, valuet2t1, gsmDeviceType));

            int valuet2t2 = controlCmd2b >> 2 & 0x03;
            final ImageView imageVieww2t2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22b);
            imageVieww2t2.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t2, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22b);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t2, gsmDeviceType));

            int valuet2t3 = controlCmd2b >> 4 & 0x03;
            final ImageView imageVieww2t3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23b);
            imageVieww2t3.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t3, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23b);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t3, gsmDeviceType));

            // Channel 24 of the "b" set, taken from the top two bits.
            int valuet2t4 = (controlCmd2b >> 6) & 0x03;
            final ImageView imageVieww2t4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24b);
            imageVieww2t4.setImageDrawable(res.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t4, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24b);
            tView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t4, gsmDeviceType));
        }
    }


    /**
     * 按中继传感器类型设置各通道的控制状态显示
     */
    private void setAllRelayChannelControlView() {

        // Decodes the same controlCmd bits and writes into the same views as
        // setAllChannelControlView. Whichever method runs last decides what those views show.
        int valuet1 = controlCmd & 0x03;
        final ImageView imageVieww1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1);
        imageVieww1.setImageDrawable(this.context.getResources()
                .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet1, this.gsmDeviceType)));
        TextView tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1);
        // Labels come from fixed string resources (channel One to Eight), not from the selected
        // device's channel names.
        tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet1, this.gsmDeviceType));

        int valuet2 = controlCmd >> 2 & 0x03;
        final ImageView imageVieww2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2);
        imageVieww2.setImageDrawable(this.context.getResources()
                .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2, this.gsmDeviceType)));
        tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2);
        tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                + DeviceUtil.getGsmControlStateName(this.context, valuet2, this.gsmDeviceType));

        // Channels 3 and 4 appear for relay types 1 and 2. For type 0 or any other value, views
        // Iv3/Iv4 keep whatever they showed before.
        if (relaySensorType == 1 || relaySensorType == 2) {
            int valuet3 = controlCmd >> 4 & 0x03;
            final ImageView imageVieww3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3);
            imageVieww3.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet3, this.gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet3, this.gsmDeviceType));

            // Same as (controlCmd >> 6) & 0x03: bits 6–7 give channel 4.
            int valuet4 = controlCmd >> 6 & 0x03;
            final ImageView imageVieww4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4);
            imageVieww4.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet4, this.gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet4, this.gsmDeviceType));
        }


        // Only relay type 2 shows the second group. Type 1 stops after four channels.
        if (relaySensorType == 2) {
            int valuet2t1 = controlCmd2 & 0x03;
            final ImageView imageVieww2t1 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21);
            imageVieww2t1.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t1, gsmDeviceType)));
            TextView tView2t1;
            tView2t1 = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21);

            // The second group's first channel, slot 21, is labelled as channel Five. Slots 22–24
            // map to Six–Eight in order.
            tView2t1.setText(this.context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t1, gsmDeviceType));

            int valuet2t2 = controlCmd2 >> 2 & 0x03;
            final ImageView imageVieww2t2 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22);
            imageVieww2t2.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t2, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t2, gsmDeviceType));

            int valuet2t3 = controlCmd2 >> 4 & 0x03;
            final ImageView imageVieww2t3 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23);
            imageVieww2t3.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t3, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t3, gsmDeviceType));

            // Channel Eight comes from bits 6–7 of controlCmd2. For example, 0x80 gives 2.
            int valuet2t4 = (controlCmd2 >> 6) & 0x03;
            final ImageView imageVieww2t4 = (ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24);
            imageVieww2t4.setImageDrawable(this.context.getResources()
                    .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(valuet2t4, gsmDeviceType)));
            tView = (TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24);
            tView.setText(this.context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                    + DeviceUtil.getGsmControlStateName(this.context, valuet2t4, gsmDeviceType));
        }
        // Passes the current relaySensorType, unlike setAllChannelControlView, which always passes
        // 2.
        setRelayChannelItemControlView(relaySensorType);
    }

	
	/**
	 * The order of steps matters. The data must be loaded and unpacked before the views are
	 * filled, and scene_list must be complete before the adapters are built, because both adapters
	 * and all name lookups index into it by position.
	 */
	private void initObject() {
		
		context =this; 				
		sunriseSunsetReceiver =new SunriseSunsetReceiver();
		crontabDao =new CrontabDao(context);
		Circle_map =new HashMap<Integer,Integer>();
		deviceInfos_list =new ArrayList<DeviceInfo>();
		customDefineButtonDao =new CustomDefineButtonDao(context);
		safeguardDao =new SafeguardDao(context);
		
		// Entries are appended in a fixed order with number ranges that later code tests. Index 0
		// is the default entry, numbered 1. Custom buttons are numbered 2+i, control485 crontabs
		// 65536+i (bit 0x10000 set), and learned safeguards 32770+i, which sit above 0x8000 and
		// below 0x10000.
		scene_list =new ArrayList<Scene>();
		
		// Always position 0 of the list. Picking it clears any button selection, and the name
		// lookup loops start at index 1 so they never match it.
		Scene cs =new Scene();
		
		cs.setSceneNo(1);
		cs.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		cs.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		cs.setBak(0);
		cs.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		scene_list.add(cs);
		
		// Bak carries the stored button number. It becomes customDefineButtonIndex when the entry
		// is picked from the list.
		customDefineButtonList =customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		for(int i =0; i < customDefineButtonList.size(); i ++){
			
			Scene csb =new Scene();
			
			csb.setSceneNo(2 + i);
			csb.setSceneName(customDefineButtonList.get(i).getButtonName());
			csb.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			csb.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			csb.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(csb);			
		}
		
		// Bak is 65536 plus the crontab number. The name lookup at 656 subtracts 0x10000 again
		// before it compares the result.
		List<Crontab> control485CrontabList =crontabDao.selAllControl485Crontab("ctl485:" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		for(int i =0; i < control485CrontabList.size(); i ++){
			
			Scene csb =new Scene();
			
			csb.setSceneNo(65536 + i);
			csb.setSceneName(control485CrontabList.get(i).getName());
			csb.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			csb.setBak(65536 + control485CrontabList.get(i).getCrontabNo());
			csb.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(csb);			
		}
		
		// Bak is the safeguard number, which the list click stores directly as
		// infraredDefineButtonIndex.
		safeguard_list =safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
		
		for(int i =0; i < safeguard_list.size(); i ++){
			
			Scene sgb =new Scene();
			
			sgb.setSceneNo(32770 + i);
			sgb.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			sgb.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			sgb.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			sgb.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(sgb);
		}
		
		// A null result means no record has been saved yet. The branch at 329 then builds a
		// default crontab so the rest of the method can read it without null checks.
		crontab =crontabDao.selTimeCrontabByCrontabNo(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 20);		
		
		operationRecordDao =new OperationRecordDao(context);
		
		// The key is the MAC prefixed with "sunriseset:", and the second argument is passed as 9.
		sunrisesunsetList =operationRecordDao.selAllYsLiveCamerasByMacAddr("sunriseset:" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 9);
		
		if(sunrisesunsetList.size() > 0){
			
			// Beyond being kept, crontabFlag only lends its bits 0x0400 and 0x0800 to the hour
			// decode below.
			crontabFlag =sunrisesunsetList.get(0).getDeviceSafeguardParam0();
			
			int sunriseOrsunsetParam =sunrisesunsetList.get(0).getDeviceSafeguardParam1();
			
			// Bit 22 of param1 is the start-time on flag. It sits just above the 6-bit
			// first-minute field at bits 16 to 21, so the two never overlap.
			if((sunriseOrsunsetParam & 0x00400000) == 0x00400000){
				
				starttimeOnBit =true;
			}else{
				
				starttimeOnBit =false;
			}
			
			// Bit 30 is the end-time on flag, just above the second-minute field at bits 24 to 29.
			if((sunriseOrsunsetParam & 0x40000000) == 0x40000000){
				
				endtimeOnBit =true;
			}else{
				
				endtimeOnBit =false;
			}
			
			// Hours and minutes are packed into the record; flag bits 0x0400/0x0800 carry the fifth hour bit
			int hourW1s =(sunriseOrsunsetParam >> 8) & 0xf;
			
			if((crontabFlag & 0x0400) == 0x0400){
				
				hourW1s += 16;
			}
			
			int hourW2s =(sunriseOrsunsetParam >> 12) & 0xf;
			
			if((crontabFlag & 0x0800) == 0x0800){
				
				hourW2s += 16;
			}
			
			// Worked example: param1 0x2D1E7300 with crontabFlag 0x0400 gives hour1 nibble 3 plus
			// 16 = 19, hour2 nibble 7, minute1 0x1E = 30 and minute2 0x2D = 45. That is a start of
			// 19:30 and an end of 07:45.
			int miniuteW1s =(sunriseOrsunsetParam >> 16) & 0x3f;
			int miniuteW2s =(sunriseOrsunsetParam >> 24) & 0x3f;
			
			// Decoded values out of range are dropped rather than clamped, so the wheel fields
			// keep their earlier values. A 5-bit hour can reach 31 and a 6-bit minute can reach
			// 63.
			if(hourW1s < 24){
				
				hourW1 =hourW1s;
			}
			
			if(hourW2s < 24){
				
				hourW2 =hourW2s;
			}
			
			if(miniuteW1s < 60){
				
				miniuteW1 =miniuteW1s;
			}
			
			if(miniuteW2s < 60){
				
				miniuteW2 =miniuteW2s;
			}
			
			// The two correction values are copied as stored, with no range check.
			// showSunriseSunsetParam later puts them into the edit fields.
			sunriseadjust =sunrisesunsetList.get(0).getDeviceSafeguardParam2();
			sunsetadjust =sunrisesunsetList.get(0).getDeviceSafeguardParam3();
			
			// Longitude and latitude are stored as one string joined by a fixed delimiter. Fewer
			// than two parts, for example an empty content string, sets both to empty strings
			// instead of keeping stale values.
			String[] lngAndLatitude =sunrisesunsetList.get(0).getOperationRecordContent().split("k2t5j73s");
			
			if(lngAndLatitude.length >= 2){
				
				longitudeSaveStr =lngAndLatitude[0];
				latitudeSaveStr =lngAndLatitude[1];
			}else{
				
				longitudeSaveStr ="";
				latitudeSaveStr ="";
			}
			
			// The start action comes from param4 and the end action from the record's control
			// code. Neither is decoded here.
			startTimeActionVal =sunrisesunsetList.get(0).getDeviceSafeguardParam4();
			endTimeActionVal =sunrisesunsetList.get(0).getOperationRecordControlCode();
		}	
		
		deviceInfoDao =new DeviceInfoDao(context);

		// Relay sensors are loaded only when gsmDeviceType is 0x7c. For any other type
		// deviceInfos_list stays empty, so the relay lookup at 592 finds nothing and the pick list
		// shows no device rows.
		if(gsmDeviceType == 0x7c){
			
			deviceInfos_list =deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(0xd16c, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		
		// The default record's year 12 and month 0 double as a 12:00 end time in start/end mode,
		// and hour 8 with minute 0 gives an 08:00 start. The 0x80 week bit is clear, which leaves
		// the week checkboxes unset unless start/end mode forces bit 7.
		if(crontab == null){
			
			crontab =new Crontab();
			
			crontab.setYear(12);
			crontab.setMonth(0);
			crontab.setDay(0);
			crontab.setHour(8);
			crontab.setMinute(0);
			crontab.setSecond(0);
			crontab.setWeek(0);
			crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}else{
			
			// All sixteen delay words are copied into fields because the period texts, repeat
			// icons and the delay dialog all work on the fields, not on the crontab object.
			hasFindRecordBit =true;
			
			delayParam0 =crontab.getDelayParam0();
			delayParam1 =crontab.getDelayParam1();
			delayParam2 =crontab.getDelayParam2();
			delayParam3 =crontab.getDelayParam3();
			delayParam4 =crontab.getDelayParam4();
			delayParam5 =crontab.getDelayParam5();
			delayParam6 =crontab.getDelayParam6();
			delayParam7 =crontab.getDelayParam7();
			delayParam8 =crontab.getDelayParam8();
			delayParam9 =crontab.getDelayParam9();
			delayParam10 =crontab.getDelayParam10();
			delayParam11 =crontab.getDelayParam11();
			delayParam12 =crontab.getDelayParam12();
			delayParam13 =crontab.getDelayParam13();
			delayParam14 =crontab.getDelayParam14();
			delayParam15 =crontab.getDelayParam15();
			
			// In start/end mode the day's low nibble names the end action's kind: 1 custom button,
			// 2 infrared, 4 cloud scene, 5 control485. second then holds the chosen number. A zero
			// nibble means the end action is channel states instead: controlCmdb from second, and
			// controlCmd2b from bits 8 to 15 of data.
			if(startWithEndTimeBit){
				
				if((crontab.getDay() & 0x0f) > 0x00){
					
					endTimeSceneType =(crontab.getDay() & 0x0f);
					
					endTimeSceneValue =crontab.getSecond();
				}else{
					
					controlCmdb =crontab.getSecond();
					controlCmd2b =(crontab.getData() & 0xffff) >> 8;
				}
			}
			
			// Cleared before the branches so that only the 0x7c relay path can turn it back on.
			relaySensorIndex =0;
			relaySensorBit =false;
			
			// Bit 15 of delayParam0 marks a plain channel-state action. The command byte gives
			// channels 1 to 4 and the low byte of data gives channels 21 to 24, and every scene or
			// button selection is cleared.
			if((delayParam0 & 0x8000) == 0x8000){
				
				controlCmd =crontab.getCmd();
				controlCmd2 =crontab.getData() & 0xff;
				
				customDefineButtonIndex =0;
				customDefineButtonBit =false;
				
				infraredDefineButtonIndex =0;
				infraredDefineButtonBit =false;
				
				cloudSceneNo =0;
				cloudsceneBit =false;
			}else{
				
				if(gsmDeviceType == 0x7c){
					
					// delayParam15 packs the relay choice. The high byte's 0x80 bit enables it,
					// its low nibble is the sensor type, and the low byte is the sensor number.
					// For example 0x8203 gives index 3 and type 2.
					int relayAndMode =delayParam15;
					
					if((((relayAndMode & 0xff00) >> 8) & 0x80) == 0x80){
						
						relaySensorIndex =(relayAndMode & 0xff);
						relaySensorType =(((relayAndMode & 0xff00) >> 8) & 0x0f);
						
						relaySensorBit =true;
					}
				}
				
				if(relaySensorBit){
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
					
					cloudSceneNo =0;
					cloudsceneBit =false;
					
					controlCmd =crontab.getCmd();
					controlCmd2 =crontab.getData() & 0xff;
				}else if(crontab.getDeviceType() == 0x8d){
					
					// For device type 0x8d the command byte is a cloud scene number, and both
					// channel command bytes are forced to 0xff.
					controlCmd =0xff;
					controlCmd2 =0xff;
					
					cloudSceneNo =crontab.getCmd();
					cloudsceneBit =true;
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
				}else{
					
					// Bit 15 of delayParam1 marks a button action. Both channel bytes become 0xff,
					// and the command byte's top bit chooses the button kind.
					if((delayParam1 & 0x8000) == 0x8000){
						
						controlCmd =0xff;
						controlCmd2 =0xff;
						
						// The low seven bits are the button number. For example command 0x85 gives
						// infrared index 5, while 0x45 gives custom index 0x45.
						if((crontab.getCmd() & 0x80) == 0x80){
							
							infraredDefineButtonIndex =crontab.getCmd() & 0x7f;
							infraredDefineButtonBit =true;
						}else{
							
							customDefineButtonIndex =crontab.getCmd() & 0x7f;
							customDefineButtonBit =true;
						}
					}else{
						
						controlCmd =crontab.getCmd();
						controlCmd2 =crontab.getData() & 0xff;
						
						customDefineButtonIndex =0;
						customDefineButtonBit =false;
						
						infraredDefineButtonIndex =0;
						infraredDefineButtonBit =false;
					}
					
					cloudSceneNo =0;
					cloudsceneBit =false;
				}
			}
			
		}
		
		// Only views in the activity layout are looked up here. The popup and dialog views are
		// inflated separately further down.
		banner_back_bt =(Button) findViewById(R.id.banner_back_bt);
		
		banner_add_ib =(Button) findViewById(R.id.banner_add_ib);
		
		circletime_onoff_ib =(Button) findViewById(R.id.timmingcirclestate_btn);
		
		// Kept invisible but still gets the shared click listener at 1136.
		circletime_onoff_ib.setVisibility(View.INVISIBLE);
		
		banner_title_tv =(TextView) findViewById(R.id.banner_title_tv);
		banner_title_tv.setText(R.string.sunrisesunset_setting);
				
		crontab_device_select_btn =(TextView) findViewById(R.id.crontab_device_select_btn);
		crontab_time_select_bt =(TextView) findViewById(R.id.crontab_time_select_bt);
		// Start/end mode swaps the single time label for separate start, end and week labels, and
		// adds a second action selector for the end action.
		if(startWithEndTimeBit){
			
			minOrSecStr =context.getResources().getString(R.string.secondshort);
			crontab_time_select_bt1 =(TextView) findViewById(R.id.crontab_time_select_bt1);
			crontab_time_select_bt2 =(TextView) findViewById(R.id.crontab_time_select_bt2);
			workWeek_tv =(TextView) findViewById(R.id.workWeek_tv);
			no_endtime_lt =(LinearLayout) findViewById(R.id.no_endtime_lt);
			no_endtime_lt.setVisibility(View.GONE);
			have_endtime_lt =(LinearLayout) findViewById(R.id.have_endtime_lt);
			have_endtime_lt.setVisibility(View.VISIBLE);
			
			crontab_device_select_btn2 =(TextView) findViewById(R.id.crontab_device_select_btn2);
			
			// The end action's label is found by searching the list that matches its kind. When no
			// entry matches, a fixed placeholder text is shown instead of leaving the label blank.
			if(endTimeSceneType == 0x04){
				
				boolean hasFindE =false;
				
				for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i ++){
					
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == endTimeSceneValue){
						
						hasFindE =true;
						
						crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						
						break;
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknowncloudscene");
				}
			}else if(endTimeSceneType == 0x01){
				
				// Custom buttons are the entries numbered up to 0x8000. Starting at 1 skips the
				// default entry, and the first entry whose bak equals the stored value wins.
				boolean hasFindE =false;
				
				for(int i = 1; i < scene_list.size(); i ++){
					
					if(scene_list.get(i).getSceneNo() <= 0x8000){
						
						if(scene_list.get(i).getBak() == endTimeSceneValue){
							
							hasFindE =true;
							
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							
							break;
						}
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknownButton");
				}
			}else if(endTimeSceneType == 0x02){
				
				boolean hasFindE =false;
				
				// Every entry numbered above 0x8000 is tested here, which covers both the
				// safeguard range and the control485 range.
				for(int i = 1; i < scene_list.size(); i ++){
					
					if(scene_list.get(i).getSceneNo() > 0x8000){
						
						if(scene_list.get(i).getBak() == endTimeSceneValue){
							
							hasFindE =true;
							
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							
							break;
						}
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknownInfrared");
				}
			}else if(endTimeSceneType == 0x05){
				
				boolean hasFindE =false;
				
				for(int i = 1; i < scene_list.size(); i ++){
					
					// Control485 entries are picked by the 0x10000 bit, and only bak's low byte is
					// compared. Bak 0x10003 therefore matches a stored value of 3.
					if((scene_list.get(i).getSceneNo() & 0x10000) == 0x10000){
						
						if((scene_list.get(i).getBak() & 0xff) == endTimeSceneValue){
							
							hasFindE =true;
							
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							
							break;
						}
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknownButton");
				}
			}else{
				
				// Kind 0, and any kind not listed above, shows the default entry's name.
				crontab_device_select_btn2.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}
		}else{
			
			minOrSecStr =context.getResources().getString(R.string.channelDelayTimeControlEditMin);
		}
		
		// The first branch whose flag is set names the start action. Relay first, then cloud
		// scene, custom button and infrared. The flags were set mutually exclusive above, so the
		// order matters only if a later change breaks that.
		if(relaySensorBit){
			
			currentDeviceInfo =null;
			
			for(int i = 0; i < deviceInfos_list.size(); i ++){
				
				if(deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex){
					
					currentDeviceInfo =deviceInfos_list.get(i);
					
					break;
				}
			}
			
			if(currentDeviceInfo == null){
				
				deviceName ="unknown";
				crontab_device_select_btn.setText(deviceName);
			}else{
				
				deviceName =currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);
				
				// The sensor type is taken again from the found device, overriding the nibble read
				// from delayParam15. Type 0x07 in the low seven bits maps to 1, 0x08 maps to 2,
				// anything else to 0.
				if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x07){
					
					relaySensorType =0x01;
				}else if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x08){
					
					relaySensorType =0x02;
				}else{
					
					relaySensorType =0x00;
				}
			}
		}else if(cloudsceneBit){
			
			// Cloud scenes come from the global Constat.curUserCloudScenesSum, not from
			// scene_list, so a scene removed there shows as "unknown".
			currentScene =null;
			
			for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i ++){
				
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
					
					currentScene =Constat.curUserCloudScenesSum.get(i);
					
					break;
				}
			}
			
			if(currentScene == null){
				
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName =currentScene.getSceneName();
				
				crontab_device_select_btn.setText(deviceName);
			}
		}else if(customDefineButtonBit){
			
			boolean hasFindB =false;
			
			for(int i = 1; i < scene_list.size(); i ++){
				
				if((scene_list.get(i).getSceneNo() <= 0x8000) || (scene_list.get(i).getSceneNo() >= 0x10000)){
					
					// Since 0x10000 is a multiple of 128, subtracting it leaves bak's low seven
					// bits unchanged. Custom bak 3 and control485 bak 0x10003 both become 0x40 | 3
					// = 0x43, so the stored index must carry the 0x40 bit to match either kind.
					if((0x40 | ((scene_list.get(i).getBak() - 0x10000) & 0x7f)) == customDefineButtonIndex){
						
						hasFindB =true;
						
						deviceName =scene_list.get(i).getSceneName();
						
						crontab_device_select_btn.setText(deviceName);
						
						break;
					}
				}
			}
			
			if(!hasFindB){
				
				crontab_device_select_btn.setText("unknownButton");
			}
		}else if(infraredDefineButtonBit){
			
			boolean hasFindB =false;
			
			for(int i = 1; i < scene_list.size(); i ++){
				
				// Matches bak directly against the stored index, because the list click stores bak
				// unchanged for infrared entries.
				if(scene_list.get(i).getSceneNo() > 0x8000){
					
					if(scene_list.get(i).getBak() == infraredDefineButtonIndex){
						
						hasFindB =true;
						
						deviceName =scene_list.get(i).getSceneName();
						
						crontab_device_select_btn.setText(deviceName);
						
						break;
					}
				}
			}
			
			if(!hasFindB){
				
				crontab_device_select_btn.setText("unknownInfrared");
			}
		}else{
			
			// No flag is set, so the action is channel states, shown under the default entry's
			// name.
			deviceName =context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
				
		if(startWithEndTimeBit){
			
			// The scroll area's height is scaled from a 1088-pixel reference. The default 22*60 =
			// 1320 on a 1088-high screen gives exactly 1320 pixels, and on a 544-high screen gives
			// 660.
			int heightPart =22 * 60;

			if(gsmDeviceType == 174){
				
				heightPart =10 * 60;
			}else if(gsmDeviceType == 175){
				
				heightPart =14 * 60;
			}else if(gsmDeviceType == 193){
				
				heightPart =38 * 60;
				
				// Type 193 also sizes a second scroll layout, to 960/1088 of the screen, in
				// addition to the main one sized below.
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
				
				LinearLayout scrollViewSuperChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout2);
				scrollViewSuperChannelLinearLayout.setLayoutParams(lp);
			}
			
			LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * heightPart / 1088);
			
			LinearLayout scrollViewEightChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(lp);
		}else{
			
			// Only the listed types get the taller 1200/1088 area. Types not listed keep the
			// layout's own height.
			if((gsmDeviceType == 76)
					|| (gsmDeviceType == 88) || (gsmDeviceType == 139) || (gsmDeviceType == 140) || (gsmDeviceType == 141) 
					|| (gsmDeviceType == 142) || (gsmDeviceType == 143) || (gsmDeviceType == 144) || (gsmDeviceType == 154) 
					|| (gsmDeviceType == 164) || (gsmDeviceType == 167) || (gsmDeviceType == 169) || (gsmDeviceType == 173) 
					|| (gsmDeviceType == 193)){
				
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
				
				LinearLayout scrollViewEightChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
				scrollViewEightChannelLinearLayout.setLayoutParams(lp);
			}else if(gsmDeviceType == 124){
				
				settingItem_LinearLayout3 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout3);
				
				settingItem_LinearLayout4 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout4);
				
				settingItem_LinearLayout5 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout5);
				
				settingItem_LinearLayout6 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout6);
				
				settingItem_LinearLayout7 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout7);
				
				settingItem_LinearLayout8 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout8);
				
				// Type 124 also keeps references to the extra setting rows. 120 * 10 makes the
				// same 1200/1088 ratio as the branch above.
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 10 / 1088);
				
				eightChannelLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
				eightChannelLayout.setLayoutParams(lp);
			}else if((gsmDeviceType == 190) || (gsmDeviceType == 197)){
				
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
				
				LinearLayout scrollViewEightChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
				scrollViewEightChannelLinearLayout.setLayoutParams(lp);
			}
		}		
		
		// controlCmd packs four 2-bit channel states, lowest bits first. For example 0x1B (00 01
		// 10 11) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0.
		int channel1State = (controlCmd & 0x03);
		
		ImageView channel1Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1));
		channel1Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
				
		TextView channel1Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1));
		channel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));
		
		int channel2State = ((controlCmd & 0x0c) >> 2);
		
		ImageView channel2Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2));
		channel2Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
				
		TextView channel2Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2));
		channel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));
		
		int channel3State = ((controlCmd & 0x30) >> 4);
		
		ImageView channel3Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3));
		channel3Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
				
		TextView channel3Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3));
		channel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));
		
		int channel4State = ((controlCmd & 0xc0) >> 6);
		
		ImageView channel4Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4));
		channel4Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
				
		TextView channel4Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4));
		channel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));
				
		// Draws the end-action channel states from controlCmdb and controlCmd2b. Those are set
		// only in start/end mode, so outside it this shows whatever values they already hold.
		setAllChannelControlViewb();
		
		putongtimming_ly1 =(LinearLayout) findViewById(R.id.putongtimming_ly1);
		putongtimming_ly2 =(LinearLayout) findViewById(R.id.putongtimming_ly2);
		putongtimming_ly3 =(LinearLayout) findViewById(R.id.putongtimming_ly3);
		putongtimming_ly4 =(LinearLayout) findViewById(R.id.putongtimming_ly4);
		
		circletimming_ly1 =(LinearLayout) findViewById(R.id.circletimming_ly1);
		circletimming_ly2 =(LinearLayout) findViewById(R.id.circletimming_ly2);
		circletimming_ly3 =(LinearLayout) findViewById(R.id.circletimming_ly3);
		circletimming_ly4 =(LinearLayout) findViewById(R.id.circletimming_ly4);
		
		timmingselectdevices_ly =(LinearLayout) findViewById(R.id.timmingselectdevices_ly);
		timmingselectdevices_ly.setVisibility(View.VISIBLE);
		
		// Start/end mode shows the second selector. Otherwise the plain-timing rows are shown and
		// the cycle rows hidden, so only one of the two row sets is visible.
		if(startWithEndTimeBit){
			
			timmingselectdevices_ly2 =(LinearLayout) findViewById(R.id.timmingselectdevices_ly2);
			timmingselectdevices_ly2.setVisibility(View.VISIBLE);
		}else{
			
			putongtimming_ly1.setVisibility(View.VISIBLE);
			putongtimming_ly2.setVisibility(View.VISIBLE);
			putongtimming_ly3.setVisibility(View.VISIBLE);
			putongtimming_ly4.setVisibility(View.VISIBLE);
			
			circletimming_ly1.setVisibility(View.GONE);
			circletimming_ly2.setVisibility(View.GONE);
			circletimming_ly3.setVisibility(View.GONE);
			circletimming_ly4.setVisibility(View.GONE);
		}
		
		// With a plain channel-state action on type 0x7c the action selector is hidden, leaving
		// only the channel rows.
		if(((delayParam0 & 0x8000) == 0x8000) && (gsmDeviceType == 0x7c)){
			
			timmingselectdevices_ly.setVisibility(View.GONE);
		}
		
		ImageView channel1IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1));
		
		// Bit 7 of each delay word picks the repeat icon. The same bit is what the delay dialog
		// sets from rememberPowerOffBit.
		if(((delayParam0 & 0x80) == 0x80)){
			
			channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel1TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv1));
		channel1TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));
		
		ImageView channel2IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2));
		
		if(((delayParam1 & 0x80) == 0x80)){
			
			channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel2TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv2));
		channel2TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));
		
		ImageView channel3IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3));
		
		if(((delayParam2 & 0x80) == 0x80)){
			
			channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel3TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv3));
		channel3TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));
		
		ImageView channel4IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4));
		
		if(((delayParam3 & 0x80) == 0x80)){
			
			channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel4TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv4));
		channel4TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));				
		
		// In second mode the open/close periods carry extra high bits in the upper two bytes
		int openDelayTimePeriond0 = (delayParam0 & 0x7f);
		// Minute mode keeps each period in 7 bits: open in bits 0 to 6 and close in bits 8 to 14.
		// Bits 7 and 15 stay free for the flags.
		int closeDelayTimePeriond0 = ((delayParam0 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			// Second mode widens each period to 15 bits. For open 300 (0x12C) the stored word
			// holds 0x2C in bits 0 to 6 and 0x20000, and 0x20000 >> 9 = 0x100 restores 0x12C. The
			// close part's >> 17 sign-extends when bit 31 is set, which the 0x7fff mask removes.
			openDelayTimePeriond0 =((delayParam0 & 0x007f) | ((delayParam0 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond0 =((delayParam0 >> 8) & 0x007f) | ((delayParam0 & 0xff000000) >> 17);
			closeDelayTimePeriond0 &= 0x7fff;
		}
		
		// The label shows the decoded number plus minOrSecStr. For the default 2570 in minute mode
		// that is the open tip, then 10, then the minute suffix.
		TextView openTimeTv1 =(TextView) findViewById(R.id.circleTimeOpen_Tv1);
		openTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond0 + minOrSecStr);
		TextView closeTimeTv1 =(TextView) findViewById(R.id.circleTimeClose_Tv1);
		closeTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond0 + minOrSecStr);
		int openDelayTimePeriond1 = (delayParam1 & 0x7f);
		int closeDelayTimePeriond1 = ((delayParam1 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			openDelayTimePeriond1 =((delayParam1 & 0x007f) | ((delayParam1 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond1 =((delayParam1 >> 8) & 0x007f) | ((delayParam1 & 0xff000000) >> 17);
			closeDelayTimePeriond1 &= 0x7fff;
		}
		
		TextView openTimeTv2 =(TextView) findViewById(R.id.circleTimeOpen_Tv2);
		openTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond1 + minOrSecStr);
		TextView closeTimeTv2 =(TextView) findViewById(R.id.circleTimeClose_Tv2);
		closeTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond1 + minOrSecStr);
		int openDelayTimePeriond2 = (delayParam2 & 0x7f);
		int closeDelayTimePeriond2 = ((delayParam2 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			openDelayTimePeriond2 =((delayParam2 & 0x007f) | ((delayParam2 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond2 =((delayParam2 >> 8) & 0x007f) | ((delayParam2 & 0xff000000) >> 17);
			closeDelayTimePeriond2 &= 0x7fff;
		}
		
		TextView openTimeTv3 =(TextView) findViewById(R.id.circleTimeOpen_Tv3);
		openTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond2 + minOrSecStr);
		TextView closeTimeTv3 =(TextView) findViewById(R.id.circleTimeClose_Tv3);
		closeTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond2 + minOrSecStr);
		int openDelayTimePeriond3 = (delayParam3 & 0x7f);
		int closeDelayTimePeriond3 = ((delayParam3 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			openDelayTimePeriond3 =((delayParam3 & 0x007f) | ((delayParam3 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond3 =((delayParam3 >> 8) & 0x007f) | ((delayParam3 & 0xff000000) >> 17);
			closeDelayTimePeriond3 &= 0x7fff;
		}
		
		TextView openTimeTv4 =(TextView) findViewById(R.id.circleTimeOpen_Tv4);
		openTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond3 + minOrSecStr);
		TextView closeTimeTv4 =(TextView) findViewById(R.id.circleTimeClose_Tv4);
		closeTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond3 + minOrSecStr);
		
		// Only these types have a second bank of four channels. It is drawn from controlCmd2 with
		// the same 2-bit layout and delayParam4 to delayParam7 for its cycle rows.
		if((gsmDeviceType == 76)
				|| (gsmDeviceType == 88) || (gsmDeviceType == 124) || (gsmDeviceType == 139) || (gsmDeviceType == 140) || (gsmDeviceType == 141) 
				|| (gsmDeviceType == 142) || (gsmDeviceType == 143) || (gsmDeviceType == 144) || (gsmDeviceType == 154) || (gsmDeviceType == 164) || (gsmDeviceType == 167) 
				|| (gsmDeviceType == 169) || (gsmDeviceType == 173) || (gsmDeviceType == 190) || (gsmDeviceType == 193) || (gsmDeviceType == 197)){
			
			int channel21State = (controlCmd2 & 0x03);
			
			ImageView channel21Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21));
			channel21Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
					
			TextView channel21Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21));
			channel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel21State, gsmDeviceType));
			
			int channel22State = ((controlCmd2 & 0x0c) >> 2);
			
			ImageView channel22Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22));
			channel22Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel22State, gsmDeviceType)));
					
			TextView channel22Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22));
			channel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel22State, gsmDeviceType));
			
			int channel23State = ((controlCmd2 & 0x30) >> 4);
			
			ImageView channel23Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23));
			channel23Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel23State, gsmDeviceType)));
					
			TextView channel23Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23));
			channel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel23State, gsmDeviceType));
			
			int channel24State = ((controlCmd2 & 0xc0) >> 6);
			
			ImageView channel24Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24));
			channel24Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel24State, gsmDeviceType)));
					
			TextView channel24Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24));
			channel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel24State, gsmDeviceType));
			
			putongtimming_ly5 =(LinearLayout) findViewById(R.id.putongtimming_ly5);
			putongtimming_ly5.setVisibility(View.VISIBLE);
			putongtimming_ly6 =(LinearLayout) findViewById(R.id.putongtimming_ly6);
			putongtimming_ly6.setVisibility(View.VISIBLE);
			putongtimming_ly7 =(LinearLayout) findViewById(R.id.putongtimming_ly7);
			// Types 190 and 197 show just two extra plain rows, so rows 7 and 8 are hidden for
			// them.
			if((gsmDeviceType == 190) || (gsmDeviceType == 197)){
				
				putongtimming_ly7.setVisibility(View.GONE);
			}else{
				
				putongtimming_ly7.setVisibility(View.VISIBLE);
			}
			
			putongtimming_ly8 =(LinearLayout) findViewById(R.id.putongtimming_ly8);
			if((gsmDeviceType == 190) || (gsmDeviceType == 197)){
				
				putongtimming_ly8.setVisibility(View.GONE);
			}else{
				
				putongtimming_ly8.setVisibility(View.VISIBLE);
			}
			
			circletimming_ly5 =(LinearLayout) findViewById(R.id.circletimming_ly5);
			circletimming_ly6 =(LinearLayout) findViewById(R.id.circletimming_ly6);
			circletimming_ly7 =(LinearLayout) findViewById(R.id.circletimming_ly7);
			circletimming_ly8 =(LinearLayout) findViewById(R.id.circletimming_ly8);			
			
			// Extra cycle rows are shown only for type 193 in start/end mode. Every other type
			// keeps them hidden even when the bank is present.
			if(startWithEndTimeBit && (gsmDeviceType == 193)){
				
				circletimming_ly5.setVisibility(View.VISIBLE);
				circletimming_ly6.setVisibility(View.VISIBLE);
				circletimming_ly7.setVisibility(View.VISIBLE);
				circletimming_ly8.setVisibility(View.VISIBLE);
			}else{
				
				circletimming_ly5.setVisibility(View.GONE);
				circletimming_ly6.setVisibility(View.GONE);
				circletimming_ly7.setVisibility(View.GONE);
				circletimming_ly8.setVisibility(View.GONE);
			}
			
			ImageView channel21IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5));			
			if(((delayParam4 & 0x80) == 0x80)){
				
				channel21IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel21IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			
			TextView channel21TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv5));
			channel21TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));
			
			ImageView channel22IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6));
			
			if(((delayParam5 & 0x80) == 0x80)){
				
				channel22IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel22IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
					
			TextView channel22TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv6));
			channel22TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));
			
			ImageView channel23IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7));
			
			if(((delayParam6 & 0x80) == 0x80)){
				
				channel23IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel23IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
					
			TextView channel23TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv7));
			channel23TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));
			
			ImageView channel24IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8));
			
			if(((delayParam7 & 0x80) == 0x80)){
				
				channel24IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel24IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
					
			TextView channel24TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv8));
			channel24TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));
			
			int openDelayTimePeriond4 = (delayParam4 & 0x7f);
			int closeDelayTimePeriond4 = ((delayParam4 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond4 =((delayParam4 & 0x007f) | ((delayParam4 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond4 =((delayParam4 >> 8) & 0x007f) | ((delayParam4 & 0xff000000) >> 17);
				closeDelayTimePeriond4 &= 0x7fff;
			}
			
			TextView openTimeTv5 =(TextView) findViewById(R.id.circleTimeOpen_Tv5);
			openTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond4 + minOrSecStr);
			TextView closeTimeTv5 =(TextView) findViewById(R.id.circleTimeClose_Tv5);
			closeTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond4 + minOrSecStr);
			int openDelayTimePeriond5 = (delayParam5 & 0x7f);
			int closeDelayTimePeriond5 = ((delayParam5 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond5 =((delayParam5 & 0x007f) | ((delayParam5 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond5 =((delayParam5 >> 8) & 0x007f) | ((delayParam5 & 0xff000000) >> 17);
				closeDelayTimePeriond5 &= 0x7fff;
			}
			
			TextView openTimeTv6 =(TextView) findViewById(R.id.circleTimeOpen_Tv6);
			openTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond5 + minOrSecStr);
			TextView closeTimeTv6 =(TextView) findViewById(R.id.circleTimeClose_Tv6);
			closeTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond5 + minOrSecStr);
			int openDelayTimePeriond6 = (delayParam6 & 0x7f);
			int closeDelayTimePeriond6 = ((delayParam6 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond6 =((delayParam6 & 0x007f) | ((delayParam6 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond6 =((delayParam6 >> 8) & 0x007f) | ((delayParam6 & 0xff000000) >> 17);
				closeDelayTimePeriond6 &= 0x7fff;
			}
			
			TextView openTimeTv7 =(TextView) findViewById(R.id.circleTimeOpen_Tv7);
			openTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond6 + minOrSecStr);
			TextView closeTimeTv7 =(TextView) findViewById(R.id.circleTimeClose_Tv7);
			closeTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond6 + minOrSecStr);
			int openDelayTimePeriond7 = (delayParam7 & 0x7f);
			int closeDelayTimePeriond7 = ((delayParam7 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond7 =((delayParam7 & 0x007f) | ((delayParam7 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond7 =((delayParam7 >> 8) & 0x007f) | ((delayParam7 & 0xff000000) >> 17);
				closeDelayTimePeriond7 &= 0x7fff;
			}
			
			TextView openTimeTv8 =(TextView) findViewById(R.id.circleTimeOpen_Tv8);
			openTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond7 + minOrSecStr);
			TextView closeTimeTv8 =(TextView) findViewById(R.id.circleTimeClose_Tv8);
			closeTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond7 + minOrSecStr);
		}
		
		// One listener object serves the back, add and hidden cycle buttons.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);		
		banner_add_ib.setOnClickListener(bannerOnClick);	
		circletime_onoff_ib.setOnClickListener(bannerOnClick);
				
		// Inflated without a parent because it becomes the content of the popup created at 1265.
		deviceView =LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		
		// Both adapters receive the same three lists in the order scenes, cloud scenes, devices.
		// The click handlers below rely on that order to turn a position into an item.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions map onto the three lists in turn. With 3 scenes and 2 cloud scenes,
				// position 4 is cloud scene 1 and position 6 is device 1.
				if (position < scene_list.size()){
					
					relaySensorIndex =0;
					relaySensorBit =false;
						
					cloudSceneNo =0;
					cloudsceneBit =false;
					
					if (position > 0) {
						
						// Entries numbered in 0x8001 to 0xFFFF are safeguards and become the
						// infrared choice. Custom buttons and control485 entries both land in the
						// custom branch with bak as the index.
						if((scene_list.get(position).getSceneNo() > 0x8000) && (scene_list.get(position).getSceneNo() < 0x10000)){
					
							customDefineButtonIndex =0;
							customDefineButtonBit =false;
							
							infraredDefineButtonIndex =scene_list.get(position).getBak();
							infraredDefineButtonBit =true;
						}else{
							
							infraredDefineButtonIndex =0;
							infraredDefineButtonBit =false;
							
							customDefineButtonIndex =scene_list.get(position).getBak();
							customDefineButtonBit =true;
						}
						
						// Any button choice replaces the channel states, so both command bytes are
						// set to 0xff.
						controlCmd =0xff;	
						controlCmd2 =0xff;
					}else{
						
						// Position 0, the default entry, clears both button choices and keeps the
						// current channel commands.
						customDefineButtonIndex =0;
						customDefineButtonBit =false;
						
						infraredDefineButtonIndex =0;
						infraredDefineButtonBit =false;
					}
						
					// Refreshes the channel rows after the flags and commands change, and before
					// the chosen name is shown.
					setAllChannelControlView();
					
					currentScene =scene_list.get(position);
					
					deviceName = currentScene.getSceneName();
					
					crontab_device_select_btn.setText(deviceName);
				}else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					
					// A cloud scene clears the relay and button choices and fills both command
					// bytes with 0xff, the same as a button choice.
					relaySensorIndex =0;
					relaySensorBit =false;
					
					controlCmd =0xff;
					controlCmd2 =0xff;
					
					cloudsceneBit =true;
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
					
					setAllChannelControlView();
					
					currentScene =Constat.curUserCloudScenesSum.get(position - scene_list.size());
					
					deviceName = currentScene.getSceneName();
					
					cloudSceneNo =currentScene.getSceneNo();
					
					crontab_device_select_btn.setText(deviceName);
					
				} else {
					
					// The rest of the positions are relay devices. relaySensorBit is set only for
					// type 0x7c, so other types record the device name and index but keep the
					// relay flag off.
					cloudSceneNo =0;
					cloudsceneBit =false;
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
					
					currentDeviceInfo =deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					
					deviceName = currentDeviceInfo.getDeviceName();
					
					crontab_device_select_btn.setText(deviceName);
					
					relaySensorIndex =currentDeviceInfo.getDeviceInfoNo();
					
					if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x07){
						
						relaySensorType =0x01;
					}else if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x08){
						
						relaySensorType =0x02;
					}else{
						
						relaySensorType =0x00;
					}
					
					// Only the relay path redraws with setAllRelayChannelControlView. On other
					// types the rows keep their earlier drawing.
					if(gsmDeviceType == 0x7c){
						
						relaySensorBit =true;
						
						setAllRelayChannelControlView();
					}else{
						
						relaySensorBit =false;
					}
				}
				
				// Every branch ends by closing the popup, so one tap always both picks the item
				// and dismisses the list.
				disPopup(devicePopup);
			}
		});
		
		// Popup size is 350/640 of the screen width by 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);
		
		// A second, independent list over the same data, used for the end action in start/end
		// mode.
		deviceView2 =LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		
		cront_device_selcet_lv2 = (ListView) deviceView2.findViewById(R.id.timing_device_select);
		
		crontabDeviceSelectAdapter2 = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv2.setAdapter(crontabDeviceSelectAdapter2);
		
		cront_device_selcet_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// This handler sets only endTimeSceneType and endTimeSceneValue, never the
				// start-action flags. Positions past the cloud scenes, the relay devices, are
				// ignored apart from closing the popup.
				if (position < scene_list.size()){
					
					if (position > 0) {
						
						// The 0x10000 bit is tested before the 0x8000 range, so control485 entries
						// get kind 5 with bak's low byte. Safeguards get kind 2, and custom
						// buttons kind 1.
						if((scene_list.get(position).getSceneNo() & 0x10000) == 0x10000){
							
							endTimeSceneType =5;
							endTimeSceneValue =scene_list.get(position).getBak() & 0xff;
						}else if(scene_list.get(position).getSceneNo() > 0x8000){
							
							endTimeSceneType =2;
							endTimeSceneValue =scene_list.get(position).getBak();
						}else{
						
							endTimeSceneType =1;
							endTimeSceneValue =scene_list.get(position).getBak();
						}
						
						// A scene choice for the end action replaces the end channel states, so
						// both end command bytes become 0xff.
						controlCmdb	=0xff;
						controlCmd2b =0xff;
					}else{
						
						// Kind 0 means the end action is channel states. The end command bytes are
						// left as they are.
						endTimeSceneType =0;
					}
					
					crontab_device_select_btn2.setText(scene_list.get(position).getSceneName());
					
					setAllChannelControlViewb();
					
				}else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					
					// Kind 4 stores the cloud scene number itself, which the label lookup at 494
					// compares against.
					endTimeSceneType =4;
					endTimeSceneValue =Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneNo();
					
					crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneName());
					
					controlCmdb	=0xff;
					controlCmd2b =0xff;
					
					setAllChannelControlViewb();
				}
				
				disPopup(devicePopup2);
			}
		});
		
		devicePopup2 = new PopupWindow(deviceView2, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);

		// The sunrise parameter dialog. showSunriseSunsetParam needs its four edit fields looked
		// up first, which is why it runs right after them.
		timeView =LayoutInflater.from(context).inflate(R.layout.crontab_time_selected3, null);
		
		longitude_et =(EditText) timeView.findViewById(R.id.longitude_et);
		latitude_et =(EditText) timeView.findViewById(R.id.latitude_et);
		sunrisecorrection_et =(EditText) timeView.findViewById(R.id.sunrisecorrection_et);
		sunsetcorrection_et =(EditText) timeView.findViewById(R.id.sunsetcorrection_et);
		
		showSunriseSunsetParam();
		
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		
		Window alarmDialogWin =timePopupDialog.getWindow();
		WindowManager.LayoutParams winLp =alarmDialogWin.getAttributes();
		
		alarmDialogWin.setGravity(Gravity.CENTER);
		// The dialog is 600/640 of the screen width and 650/1088 of the usable height, centred.
		winLp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
		winLp.height = Constat.NoStatusScreenHeight * 650 / 1088;
		alarmDialogWin.setAttributes(winLp);
		
		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);
		
		lock_starttime_cb =(CheckBox) timeView.findViewById(R.id.lock_starttime_cb);
		
		lock_endtime_cb =(CheckBox) timeView.findViewById(R.id.lock_endtime_cb);
		
		lock_starttime_tv =(TextView) timeView.findViewById(R.id.lock_starttime_tv);
		lock_endtime_tv =(TextView) timeView.findViewById(R.id.lock_endtime_tv);
		
		// In start/end mode the end time is kept in the crontab's year and month fields as hour
		// and minute. That is why month is clamped to 0 to 59 below.
		int year =crontab.getYear();
		int month =crontab.getMonth();
		
		int hour =crontab.getHour();
		int minute =crontab.getMinute();
		
		// Out-of-range fields fall back to the same values as the default record: year 12, month
		// 0, hour 8, minute 0.
		if ((year > 23) || (year < 0)) {
			year =12;
		}
		if ((month > 59) || (month < 0)) {
			month =0;
		}
		if ((hour > 23) || (hour < 0)) {
			hour =8;
		}
		if ((minute > 59) || (minute < 0)) {
			minute =0;
		}
		
		final int week =crontab.getWeek();
		
		// Splits the week byte into Circle_map one bit per key, with key 0 holding bit 0.
		for(int h =0; h < 8; h ++){
			
			int wBit =(week >> h) & 0x01;
			
			// Start/end mode always forces the week-mode bit, so that path never shows the
			// single-shot view.
			if(startWithEndTimeBit && (h == 7)){
				
				wBit =1;
			}
			
			Circle_map.put(h, wBit);
		}
		
		// With bit 7 clear the task counts as single-shot. All day boxes are cleared, and
		// single-once is checked except in start/end mode.
		if(Circle_map.get(7) == 0){
			
			crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", 0, 0, 0, 0, 0, 0));
			
			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			
			everydayTimmingCB.setChecked(false);
			if(startWithEndTimeBit){
				
				singleOnceCB.setChecked(false);
			}else{
				
				singleOnceCB.setChecked(true);
			}			
		}else{
			
			if(startWithEndTimeBit){
				
				crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hour, minute));
				// Year and month are printed as the end time's hour and minute. For the default
				// record this reads 12:00.
				crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", year, month));
			}else{
				
				crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
			}
			
			// Key 0 drives Monday and key 6 drives Sunday. A week byte of 0x9F therefore checks
			// Monday to Friday.
			if(Circle_map.get(0) == 0){
				
				mondayCB.setChecked(false);
			}else{
				
				mondayCB.setChecked(true);
			}
			
			if(Circle_map.get(1) == 0){
				
				tuesdayCB.setChecked(false);
			}else{
				
				tuesdayCB.setChecked(true);
			}
			
			if(Circle_map.get(2) == 0){
				
				wednesdayCB.setChecked(false);
			}else{
				
				wednesdayCB.setChecked(true);
			}
			
			if(Circle_map.get(3) == 0){
				
				thursdayCB.setChecked(false);
			}else{
				
				thursdayCB.setChecked(true);
			}
			
			if(Circle_map.get(4) == 0){
				
				fridayCB.setChecked(false);
			}else{
				
				fridayCB.setChecked(true);
			}
			
			if(Circle_map.get(5) == 0){
				
				saturdayCB.setChecked(false);
			}else{
				
				saturdayCB.setChecked(true);
			}
			
			if(Circle_map.get(6) == 0){
				
				sundayCB.setChecked(false);
			}else{
				
				sundayCB.setChecked(true);
			}
			
			if(startWithEndTimeBit){
				
				// The string is built Sunday first, key 6 down to key 0, so the most significant
				// binary digit is Sunday. For week 0x9F it is "0011111".
				String dhw =String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))  
						+ String.valueOf(Circle_map.get(4))  + String.valueOf(Circle_map.get(3)) 
						+ String.valueOf(Circle_map.get(2))  + String.valueOf(Circle_map.get(1)) 
						+ String.valueOf(Circle_map.get(0));

				String days = WeekUtil.getWeek((byte)StringUtil.binaryToDecimal(dhw),context);
				
				workWeek_tv.setText(days);
			}			
			
			singleOnceCB.setChecked(false);
			
			// Every-day is checked only when checkIfIsEveryday reports true for the current state.
			// Single-once is always cleared in this branch.
			if(checkIfIsEveryday()){
				
				everydayTimmingCB.setChecked(true);
			}else{
				
				everydayTimmingCB.setChecked(false);
			}
		}
		
		// The time-wheel dialog starts with the end-time row hidden and the start row shown.
		timeView2 =LayoutInflater.from(context).inflate(R.layout.crontab_time_selected4, null);
		
		WheelScrollListner wheelScrollListner =new WheelScrollListner();
		
		endtime_llt =(LinearLayout) timeView2.findViewById(R.id.endtime_llt);
		endtime_llt.setVisibility(View.GONE);
		
		starttime_llt =(LinearLayout) timeView2.findViewById(R.id.starttime_llt);
		starttime_llt.setVisibility(View.VISIBLE);
		
		hourWheel1 = (WheelView) timeView2.findViewById(R.id.hour1);
			
		// Each wheel gets its own adapter: hours 0 to 23 and minutes 0 to 59, printed with two
		// digits.
		NumericWheelAdapter adapter = new NumericWheelAdapter(0, 23, "%02d");
		
		hourWheel1.setAdapter(adapter);
		
		miniuteWheel1 = (WheelView) timeView2.findViewById(R.id.miniute1);
			
		NumericWheelAdapter adapter2 = new NumericWheelAdapter(0, 59, "%02d");
		
		miniuteWheel1.setAdapter(adapter2);
		
		hourWheel2 = (WheelView) timeView2.findViewById(R.id.hour2);
			
		NumericWheelAdapter adapter3 = new NumericWheelAdapter(0, 23, "%02d");
		
		hourWheel2.setAdapter(adapter3);
		
		miniuteWheel2 = (WheelView) timeView2.findViewById(R.id.miniute2);
			
		NumericWheelAdapter adapter4 = new NumericWheelAdapter(0, 59, "%02d");
		
		miniuteWheel2.setAdapter(adapter4);
        
        // One scroll listener serves all four wheels.
        hourWheel1.addScrollingListener(wheelScrollListner);
        miniuteWheel1.addScrollingListener(wheelScrollListner);
        
        hourWheel2.addScrollingListener(wheelScrollListner);
        miniuteWheel2.addScrollingListener(wheelScrollListner);
        
		// The wheel dialog is 460/640 of the width and 394/1088 of the usable height, centred.
		timePopupDialog2 =new Dialog(context, R.style.Dialog);
		timePopupDialog2.setContentView(timeView2);
		
		Window alarmDialogWin2 =timePopupDialog2.getWindow();
		WindowManager.LayoutParams winLp2 =alarmDialogWin2.getAttributes();
		
		alarmDialogWin2.setGravity(Gravity.CENTER);
		winLp2.width = ScreenPixel.SCREEN_WIDTH * 460 / 640;
		winLp2.height = Constat.NoStatusScreenHeight * 394 / 1088;
		alarmDialogWin2.setAttributes(winLp2);
        
        // The cycle-delay dialog. Its OK button writes the delay word chosen by
        // currentSettingChannel.
        modifyDeviceItemDialogShow_View =LayoutInflater.from(context).inflate(R.layout.setcircledelaytime_dialog, null);	
		
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		
		Window itemDialogWin =modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams itemWinLp =itemDialogWin.getAttributes();
		
		itemDialogWin.setGravity(Gravity.CENTER);
		itemWinLp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		itemWinLp.height = Constat.NoStatusScreenHeight * 360 / 1088;
		itemDialogWin.setAttributes(itemWinLp);
		
		TextView delayTimeMinTip1_tv =(TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip1_tv);
		TextView delayTimeMinTip2_tv =(TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip2_tv);
		
		// The unit labels in the dialog follow the same mode switch as minOrSecStr, so entered
		// numbers and shown periods use one unit.
		if(startWithEndTimeBit){
			
			delayTimeMinTip1_tv.setText(context.getResources().getString(R.string.secondshort));
			delayTimeMinTip2_tv.setText(context.getResources().getString(R.string.secondshort));
		}else{
			
			delayTimeMinTip1_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
			delayTimeMinTip2_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
		}
				
		circleOpenTimeEdt =(EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleOpenDelay_et);
		circleOpenTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditOpenTip2));
		circleOpenTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		// The digits-only key listener stops signs and other characters from reaching
		// Integer.valueOf in the OK handler.
		circleOpenTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		
		circleCloseTimeEdt =(EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleCloseDelay_et);
		circleCloseTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditCloseTip2));
		circleCloseTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        circleCloseTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib)
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {	

				String openTime =circleOpenTimeEdt.getText().toString().trim();
				String closeTime =circleCloseTimeEdt.getText().toString().trim();
				
				// An empty open or close field shows a toast and leaves the dialog open.
				if((openTime == null) || (openTime.length() <= 0) || (closeTime == null) || (closeTime.length() <= 0) ){
								
					ToastUtil.showToast(context, R.string.delaytimecannotbenull);
				}else{
										
					int openTimePeriod =Integer.valueOf(openTime);
					int closeTimePeriod =Integer.valueOf(closeTime);
					
					// Second mode accepts 1 to 14400 for each period, which fits the 15 bits the
					// packing below keeps.
					if(startWithEndTimeBit && ((openTimePeriod > 14400) || (closeTimePeriod > 14400) || (openTimePeriod < 1) || (closeTimePeriod < 1))){
						
						ToastUtil.showToast(context, R.string.circleDelayTimeOutOfRangeTip);
					}else if(!startWithEndTimeBit && ((openTimePeriod > 60) || (closeTimePeriod > 60))){
						
						// Minute mode only checks the 60 upper limit. Each period then fits the
						// 7-bit field, leaving bits 7 and 15 free.
						ToastUtil.showToast(context, R.string.circleDelayTimeSettingReachMaxTip);
					}else{
						
						// Minute packing puts close in the high byte. Open 5 and close 10 give 10
						// * 256 + 5 = 2565.
						int delayValue =(closeTimePeriod * 256) + openTimePeriod;
						
						if(startWithEndTimeBit){
							
							// Second packing is the reverse of the decode at 894. Open 300 and
							// close 14400 give 0x2C | 0x4000 | 0x20000 | 0x70000000.
							delayValue =(openTimePeriod & 0x007f) | ((closeTimePeriod & 0x007f) << 8 & 0xff00) | ((openTimePeriod & 0x7f80) << 9 & 0x00ff0000) | ((closeTimePeriod & 0x7f80) << 17 & 0xff000000);
						}
												
						// Every branch follows the same steps: write the word, show the entered
						// numbers, set bit 7 from rememberPowerOffBit, then redraw that row's
						// repeat icon and name.
						if(currentSettingChannel == 1){
							
							// Channels 0 and 1 keep their earlier 0x8000 bit because it marks the
							// action type at 379 and 435. The packed value itself never sets bit
							// 15.
							if((delayParam1 & 0x8000) == 0x8000){
								
								delayParam1 =delayValue;
								delayParam1 |= 0x8000;
							}else{
								
								delayParam1 =delayValue;
								delayParam1 &= ~0x8000;
							}
														
							TextView openTimeTv2 =(TextView) findViewById(R.id.circleTimeOpen_Tv2);
							openTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv2 =(TextView) findViewById(R.id.circleTimeClose_Tv2);
							closeTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							// Bit 7 is applied after the new value is written, so the remember
							// choice is never lost to the overwrite.
							if(rememberPowerOffBit){
								
								delayParam1 |= 0x80;
							}else{
								
								delayParam1 &= ~0x80;
							}
							
							ImageView channel2IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2));
							
							TextView channel2TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv2));
							
							if(rememberPowerOffBit){
							
								channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel2TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));
						}else if(currentSettingChannel == 2){
							
							// Channels 2 to 7 take the new value whole. Their 0x8000 bit ends up
							// clear because neither packing sets bit 15.
							delayParam2 =delayValue;
														
							TextView openTimeTv3 =(TextView) findViewById(R.id.circleTimeOpen_Tv3);
							openTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv3 =(TextView) findViewById(R.id.circleTimeClose_Tv3);
							closeTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam2 |= 0x80;
							}else{
								
								delayParam2 &= ~0x80;
							}
							
							ImageView channel3IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3));						
							
							TextView channel3TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv3));
							
							if(rememberPowerOffBit){
							
								channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel3TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));
						}else if(currentSettingChannel == 3){

							delayParam3 =delayValue;							
							
							TextView openTimeTv4 =(TextView) findViewById(R.id.circleTimeOpen_Tv4);
							openTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv4 =(TextView) findViewById(R.id.circleTimeClose_Tv4);
							closeTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam3 |= 0x80;
							}else{
								
								delayParam3 &= ~0x80;
							}
							
							ImageView channel4IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4));							
							
							TextView channel4TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv4));
							
							if(rememberPowerOffBit){
							
								channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel4TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));
						}else if(currentSettingChannel == 4){
							
							delayParam4 =delayValue;								
													
							TextView openTimeTv5 =(TextView) findViewById(R.id.circleTimeOpen_Tv5);
							openTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv5 =(TextView) findViewById(R.id.circleTimeClose_Tv5);
							closeTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam4 |= 0x80;
							}else{
								
								delayParam4 &= ~0x80;
							}
							
							ImageView channel5IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5));							
							
							TextView channel5TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv5));
							
							if(rememberPowerOffBit){
							
								channel5IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel5IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							// Channels 4 to 7 belong to the second bank, so their names come from
							// getChannel21Name to getChannel24Name.
							channel5TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));
						}else if(currentSettingChannel == 5){
							
							delayParam5 =delayValue;								
						
							TextView openTimeTv6 =(TextView) findViewById(R.id.circleTimeOpen_Tv6);
							openTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv6 =(TextView) findViewById(R.id.circleTimeClose_Tv6);
							closeTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam5 |= 0x80;
							}else{
								
								delayParam5 &= ~0x80;
							}
							
							ImageView channel6IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6));							
							
							TextView channel6TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv6));
							
							if(rememberPowerOffBit){
							
								channel6IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel6IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel6TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));
						}else if(currentSettingChannel == 6){
							
							delayParam6 =delayValue;										
							
							TextView openTimeTv7 =(TextView) findViewById(R.id.circleTimeOpen_Tv7);
							openTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv7 =(TextView) findViewById(R.id.circleTimeClose_Tv7);
							closeTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam6 |= 0x80;
							}else{
								
								delayParam6 &= ~0x80;
							}
							
							ImageView channel7IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7));							
							
							TextView channel7TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv7));
							
							if(rememberPowerOffBit){
							
								channel7IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel7IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel7TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));
						}else if(currentSettingChannel == 7){
							
							delayParam7 =delayValue;								
							
							TextView openTimeTv8 =(TextView) findViewById(R.id.circleTimeOpen_Tv8);
							openTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv8 =(TextView) findViewById(R.id.circleTimeClose_Tv8);
							closeTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam7 |= 0x80;
							}else{
								
								delayParam7 &= ~0x80;
							}
							
							ImageView channel8IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8));							
							
							TextView channel8TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv8));
							
							if(rememberPowerOffBit){
							
								channel8IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel8IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel8TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));
						}else{
							
							// Any other currentSettingChannel value, including 0, writes
							// delayParam0 and keeps its 0x8000 action bit in the same way as
							// channel 1.
							if((delayParam0 & 0x8000) == 0x8000){
								
								delayParam0 =delayValue;
								delayParam0 |= 0x8000;
							}else{
								
								delayParam0 =delayValue;
								delayParam0 &= ~0x8000;
							}
														
							TextView openTimeTv1 =(TextView) findViewById(R.id.circleTimeOpen_Tv1);
							openTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv1 =(TextView) findViewById(R.id.circleTimeClose_Tv1);
							closeTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam0 |= 0x80;
							}else{
								
								delayParam0 &= ~0x80;
							}
							
							ImageView channel1IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1));
							
							TextView channel1TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv1));
							
							if(rememberPowerOffBit){
							
								channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel1TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));
						}
						
						// The dialog closes only after a valid save. Every rejected input returns
						// with the dialog still open.
						if((modifyDeviceItem_Dialog != null) && modifyDeviceItem_Dialog.isShowing()){
							
							modifyDeviceItem_Dialog.dismiss();
						}
					}					
				}				
			}			
		});
		
		// Cancel closes the dialog without touching any delay word.
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib)
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {	
				
				if((modifyDeviceItem_Dialog != null) && modifyDeviceItem_Dialog.isShowing()){
						
					modifyDeviceItem_Dialog.dismiss();
				}	
			}
		});
		
		// The toggle only flips rememberPowerOffBit and the button image. The delay words change
		// only when OK is pressed afterwards.
		rememberStateBtn =(Button) modifyDeviceItemDialogShow_View.findViewById(R.id.repeattimmingstate_btn);
		
		rememberStateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(rememberPowerOffBit){
					
					rememberPowerOffBit =false;
					
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);					
				}else{
					
					rememberPowerOffBit =true;
					
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);					
				}
			}
		});
		
		// Removing first keeps at most one message 358 pending, even when initObject runs more
		// than once.
		handler.removeMessages(358);
		handler.sendEmptyMessageDelayed(358, 129L);
		
		// Asks the runtime to collect garbage after all the view and dialog inflation. Collection
		// is only requested, not guaranteed.
		System.gc();
	}


	
	/**
	 * Validates the selection, fills crontab and sends it; returns with a toast in test mode or
	 * login mode 1, and silently while the progress popup shows.
	 */
	private void addCrontab()
	{
		if(Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		
		if(MinaService.CURRENTLOGINMODE == 1)
		{
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		if (popupWindow != null && popupWindow.isShowing())
		{
			return;
		}
		//普通定时
		deviceName = "gsmtype";
	
		//判断选择是否合法	
		int circleVal = 0x00;
		// circleVal becomes 1 when any of the seven weekday flags is set.
		for (int i=0; i<7; i++) {
			if (Circle_map.get(i) == 1) {
				circleVal = 1;
				break;
			}
		}
		
		if (startWithEndTimeBit) {
			if (!isTimeSelect && !hasFindRecordBit)
			{
				ToastUtil.showToast(context, R.string.deviceTimmingTimeNoSet);
				return;
			}
		} else {
			if ((circleVal == 0 && !singleOnceCB.isChecked()) || !isTimeSelect)
			{
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			}
				
		}
		
		int weekloop = 0;
		// The string is built with key 6 first and key 0 last, so keys 0 and 2 set gives
		// "0000101"; a single-shot timer without an end time uses 0.
		if (singleOnceCB.isChecked() && !startWithEndTimeBit) {
			weekloop = 0x00;
		} else {
			weekloop = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) 
					+ String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2))
					+ String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0)));
		}
		if (weekloop != 0x00) {
			weekloop |= 0x80;
		}
		delayParam15 = 0x00;
		{
			crontab.setReserved(gsmDeviceType); //设备类型
			
			// Bit 15 of delayParam0 overrides every other selection and resets them so the lock
			// type below comes out 0.
			if((delayParam0 & 0x8000) == 0x8000)
			{
				crontab.setCmd(controlCmd);
				
				cloudSceneNo = 0x00;
				cloudsceneBit =false;
				customDefineButtonIndex = 0x00;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0x00;
				infraredDefineButtonBit = false;
				relaySensorIndex = 0x00;
				relaySensorBit = false;
			}
			else
			{
				if(gsmDeviceType == 0x7c && relaySensorBit)
				{
					cloudSceneNo = 0x00;
					cloudsceneBit =false;
					customDefineButtonIndex = 0x00;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0x00;
					infraredDefineButtonBit = false;
					
					crontab.setCmd(controlCmd);
					
					// Example: sensor type 0x02 and index 3 give 0x82, then 0x8200, then 0x8203;
					// the masking also trims relaySensorIndex itself to its low byte.
					delayParam15 |= 0x0080;
					delayParam15 |= relaySensorType;
					
					delayParam15 = delayParam15<<8;
					delayParam15 &= 0xff00;
					delayParam15 |= (relaySensorIndex &= 0x00ff);
				}
				else
				{
					relaySensorIndex = 0x00;
					relaySensorBit = false;
					//对于其它不支持传感器的设备，以及开关，调光，插座
					if(cloudsceneBit)
					{
						crontab.setCmd(cloudSceneNo);
						customDefineButtonIndex = 0x00;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0x00;
						infraredDefineButtonBit = false;
					}
					else if(customDefineButtonBit)
					{
						// Example: 0x10005 becomes 0x40 | 0x05 = 0x45; below 0x10000 only the low
						// seven bits of the index are kept.
						if(customDefineButtonIndex >= 0x10000)
						{
							crontab.setCmd((0x40 | (customDefineButtonIndex - 0x10000 & 0xff)&0x7f));
						}
						else
						{
							crontab.setCmd((customDefineButtonIndex & 0xff)&0x7f);
						}
					}
					else if(infraredDefineButtonBit)
					{
						// Bit 0x80 marks an infrared button; the index is OR-ed in unmasked.
						crontab.setCmd(0x80 | infraredDefineButtonIndex);
					}
					else
					{
						crontab.setCmd(controlCmd);
					}
				}
			}

			if (startWithEndTimeBit) {
				// Example: start state 0x01 and end state 0x01 give 0x0101.
				crontab.setData(controlCmd2 + (controlCmd2b*256)); //设备状态, 将结束状态与开始状态毯在一起传送						
			} else {
				crontab.setData(controlCmd2); //设备状态 
			}
			
			// The record name is the matching cloud scene's name, or "unknown" if no scene number
			// matches; device type 0x8d marks a scene and 0x04 a plain device.
			if(cloudsceneBit)
			{
				boolean flag = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName()); //保存云场景名称， 推算的设备名称将丢弃
						flag = true;
						break;
					}
				}
				if (!flag) {
					crontab.setName("unknown");
				}
				crontab.setDeviceType(0x8d); //云场景设备类别	
			}
			else
			{
				crontab.setName("gsm");
				crontab.setDeviceType(0x04); //设备类别	
			}
			
			
			crontab.setCrontabNo(20);
			
			// End-time devices always repeat by week (the record is read back with bit 7 forced);
			// a single shot keeps its week byte 0.
			if (startWithEndTimeBit) {
				weekloop |= 0x80;
			}
			// The end time travels in the year and month fields, the start time in hour and
			// minute.
			crontab.setYear(hourW2); 
			crontab.setMonth(miniuteW2); 
			
			//日期字节存结束时恢复的类型
			crontab.setDay(endTimeSceneType);
			if(endTimeSceneType > 0)
			{
				crontab.setSecond(endTimeSceneValue);
			}
			else
			{
				crontab.setSecond(controlCmdb);
			}
			
			crontab.setHour(hourW1);
			crontab.setMinute(miniuteW1);
			crontab.setWeek(weekloop);
				
			//输出日出日落标志
			delayParam2 |= 0x8000;
			
			//输出指令中有自定义的值时置位
			if(customDefineButtonBit == true || infraredDefineButtonBit == true) {
				delayParam1 |= 0x8000;
			} else {
				delayParam1 &= ~0x8000;
			}

			crontab.setDelayParam0(delayParam0);
			crontab.setDelayParam1(delayParam1);
			crontab.setDelayParam2(delayParam2);
			crontab.setDelayParam3(delayParam3);
			crontab.setDelayParam4(delayParam4);
			crontab.setDelayParam5(delayParam5);
			crontab.setDelayParam6(delayParam6);
			crontab.setDelayParam7(delayParam7);
			crontab.setDelayParam8(delayParam8);
			crontab.setDelayParam9(delayParam9);
			crontab.setDelayParam10(delayParam10);
			crontab.setDelayParam11(delayParam11);
			crontab.setDelayParam12(delayParam12);
			crontab.setDelayParam13(delayParam13);
			crontab.setDelayParam14(delayParam14);
			crontab.setDelayParam15(delayParam15);
			
			crontabWeek = weekloop;
			// Priority when several flags are set: relay sensor 3, cloud scene 4, custom button 1,
			// infrared 2, otherwise 0.
			int lockTimeType = 0x00;
			
			if (gsmDeviceType == 0x7c && relaySensorBit) {
				lockTimeType = 0x03;
			} else if (cloudsceneBit) {
				lockTimeType = 0x04; 
			} else if (customDefineButtonBit) {
				lockTimeType = 0x01;
			} else {
				if (infraredDefineButtonBit) {
					lockTimeType = 0x02;
				} else {
					lockTimeType = 0x00;
				}
			}
			
			// Lock type, start state and command byte packed as three bytes, e.g. type 1, state
			// 0x01, command 0x45 gives 0x010145.
			startTimeActionVal = ((lockTimeType&0xff)<<16) | ((((controlCmd2)&0xff)<<8) | (crontab.getCmd()&0xff));    //保存开始时间要修改的模板数据
			endTimeActionVal = ((endTimeSceneType&0xff)<<16) | ((((controlCmd2b)&0xff)<<8) | (crontab.getSecond()&0xff));		       //保存结束时间要修改的模板数据
				
			
			// While this popup is showing, further calls to addCrontab return early.
			popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
			
			Log.d(TAG, "\ufffd\ufffd\ufffd\u5be4\u8679\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2032\u8d1f" + crontab.toString());
			// Encoding and sending run off the UI thread, and any exception is only printed.
			new Thread()
			{
				public void run()
				{
					try
					{
						boolean getResult = true;
						TableManage tableManage = new TableManage();
						try {
							// The request uses the MAC and type of the device at
							// Constat.currentSelWifiDeviceIndex.
							cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									0, crontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							getResult = false;
						}	
						
												
						if(getResult)
						{
							// Each byte becomes two lowercase digits, so byte -1 is written as
							// "ff".
							final StringBuilder hexStr = new StringBuilder(cmd.length * 2);
					    	for (final byte b : cmd)
							{
					    		hexStr.append(String.format("%02x", new Integer(b & 0xff)));
					    	}
					    	saveSendDataStr = hexStr.toString();
					    	
					    	// Any pending message 17 is removed first, so only one is queued, due
					    	// 7000 ms after this send.
					    	handler.removeMessages(17);
					    	handler.sendEmptyMessageDelayed(17, 7000L);	
					    	
					    	// A non-zero result from the first send triggers one more send.
					    	if(MinaService.send(cmd) != 0)
					    	{
					    		MinaService.send(cmd);
					    	}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}.start();
			
	
		}
	}

	
	/**
	 * Routes taps by view id to the two device popups, the lock-time dialog or the wheel dialog.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_device:
		case R.id.icon_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.arrow_device2:
		case R.id.icon_device2:
		case R.id.crontab_device_select_btn2:
			showPopup(devicePopup2, deviceView2);
			break;
		case R.id.arrow_time:
		case R.id.icon_time:
		case R.id.crontab_time_select_bt:
			// The checkboxes and texts mirror the on flags; a text is blanked when its time is
			// off.
			if(starttimeOnBit)
			{
				lock_starttime_cb.setChecked(true);
				lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
			}
			else
			{
				lock_starttime_cb.setChecked(false);
				lock_starttime_tv.setText("");
			}
			
			if(endtimeOnBit)
			{
				lock_endtime_cb.setChecked(true);
				lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
			}
			else
			{
				lock_endtime_cb.setChecked(false);
				lock_endtime_tv.setText("");
			}
			if (timePopupDialog != null) {
				if (!timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			
			break;
		case R.id.workWeek_tv:				
		case R.id.arrow_time2:
		case R.id.crontab_time_select_bt1:
		case R.id.crontab_time_select_bt2:
		case R.id.icon_time2:
			// These ids open the lock-time dialog only for timers that have an end time.
			if (startWithEndTimeBit) {
				if(starttimeOnBit)
				{
					lock_starttime_cb.setChecked(true);
					lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
				}
				else
				{
					lock_starttime_cb.setChecked(false);
					lock_starttime_tv.setText("");
				}
				
				if(endtimeOnBit)
				{
					lock_endtime_cb.setChecked(true);
					lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
				}
				else
				{
					lock_endtime_cb.setChecked(false);
					lock_endtime_tv.setText("");
				}
				if (timePopupDialog != null) {
					if (!timePopupDialog.isShowing()) {
						timePopupDialog.show();
					}
				}
			}
			break;
		// Loads all four wheels from the stored times, shows only the start panel and swaps the
		// lock dialog for the wheel dialog; ignored while the start time is off.
		case R.id.lock_starttime_tv:
			if(starttimeOnBit)
			{
				dlgEndTimeBit = false;
				hourWheel1.setCurrentItem(hourW1);//设置时、分当前值
				miniuteWheel1.setCurrentItem(miniuteW1);
				hourWheel2.setCurrentItem(hourW2);
				miniuteWheel2.setCurrentItem(miniuteW2);
				
				endtime_llt.setVisibility(View.GONE);
				starttime_llt.setVisibility(View.VISIBLE);
				if (timePopupDialog != null) {
					if (timePopupDialog.isShowing()) {
						timePopupDialog.dismiss();
					}
				}
				if (timePopupDialog2 != null) {
					if (!timePopupDialog2.isShowing()) {
						timePopupDialog2.show();
					}
				}

			}
			break;
		// Same as the start-time case but shows the end panel and sets dlgEndTimeBit.
		case R.id.lock_endtime_tv:
			if(endtimeOnBit)
			{
				dlgEndTimeBit = true;
				hourWheel1.setCurrentItem(hourW1);//设置时、分当前值
				miniuteWheel1.setCurrentItem(miniuteW1);
				hourWheel2.setCurrentItem(hourW2);
				miniuteWheel2.setCurrentItem(miniuteW2);
				
				starttime_llt.setVisibility(View.GONE);
				endtime_llt.setVisibility(View.VISIBLE);
				if (timePopupDialog != null) {
					if (timePopupDialog.isShowing()) {
						timePopupDialog.dismiss();
					}
				}
				if (timePopupDialog2 != null) {
					if (!timePopupDialog2.isShowing()) {
						timePopupDialog2.show();
					}
				}

			}
			break;
		}
	}



    // 日出日落设置按钮时间窗体
    public void closeTimingPopup(View view) {
        // One handler for both dialogs. Buttons ending in 2 belong to the wheel picker and always
        // return to the main dialog, while the unsuffixed ones close or commit the main dialog.
        switch (view.getId()) {
            case R.id.close_tv:
            case R.id.close_iv:
                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                break;
            case R.id.save_iv2:
            case R.id.saveTextView2:
                // The picker is shared by start and end, so the flag routes the wheel values to
                // the right pair. The value is only shown in the label here; the buttons update on
                // the main save.
                if (dlgEndTimeBit == true) {
                    hourW2 = hourWheel2.getCurrentItem();
                    miniuteW2 = miniuteWheel2.getCurrentItem();
                    lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
                } else {
                    hourW1 = hourWheel1.getCurrentItem();
                    miniuteW1 = miniuteWheel1.getCurrentItem();
                    lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
                }
                // Dismiss the picker first, then re-show the main dialog, so exactly one of the
                // two is visible afterwards.
                if (timePopupDialog2 != null && timePopupDialog2.isShowing()) {
                    timePopupDialog2.dismiss();
                }
                if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                    timePopupDialog.show();
                }
                break;
            case R.id.close_iv2:
            case R.id.close_tv2:
                if (timePopupDialog2 != null && timePopupDialog2.isShowing()) {
                    timePopupDialog2.dismiss();
                }
                if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                    timePopupDialog.show();
                }
                break;
            case R.id.save_iv:
            case R.id.saveTextView:
                int startHourT = 0;
                int startMinT = 0;
                int endHourT = 0;
                int endMinT = 0;

                // The four inputs are checked in stages: non-empty, GBK byte length, numeric
                // range. The first failure shows a toast and leaves every field unchanged.
                String longitude = longitude_et.getText().toString().trim();
                String latitude = latitude_et.getText().toString().trim();
                String sunriseCorrection = sunrisecorrection_et.getText().toString().trim();
                String sunsetCorrection = sunsetcorrection_et.getText().toString().trim();

                byte[] longitudebty = null;
                byte[] latitudebty = null;
                byte[] sunrisebty = null;
                byte[] sunsetbty = null;

                if (longitude == null || longitude.equals("") || longitude.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }
                if (latitude == null || latitude.equals("") || latitude.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }
                if (sunriseCorrection == null || sunriseCorrection.equals("") || sunriseCorrection.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }
                if (sunsetCorrection == null || sunsetCorrection.equals("") || sunsetCorrection.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    longitudebty = longitude.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (longitudebty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    latitudebty = latitude.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (latitudebty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    sunrisebty = sunriseCorrection.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (sunrisebty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    sunsetbty = sunsetCorrection.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (sunsetbty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                // Byte limits, not character limits. Plain ASCII digits take one byte each, so
                // "-100" (4 bytes) is the longest accepted correction, and coordinates may be up
                // to 14 characters.
                if (longitudebty.length > 14) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }
                if (latitudebty.length > 14) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }
                if (sunrisebty.length > 4) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }
                if (sunsetbty.length > 4) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }

                double longitude_double = 0.0;
                try {
                    // Parsing failures and out-of-range values both report the same longitude
                    // error. The valid range is inclusive, so 180 and -180 pass.
                    longitude_double = Double.parseDouble(longitude);
                    if (longitude_double > 180 || longitude_double < -180) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_longitudeError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_longitudeError);
                    return;
                }

                double latitude_double = 0.0;
                try {
                    latitude_double = Double.parseDouble(latitude);
                    if (latitude_double > 90 || latitude_double < -90) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_latitudeError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_latitudeError);
                    return;
                }

                int sunriseCorrection_int = 0;
                try {
                    // Corrections must be whole minutes between -100 and 100 inclusive; text such
                    // as "1.5" fails parseInt and gets the correction error toast.
                    sunriseCorrection_int = Integer.parseInt(sunriseCorrection);
                    if (sunriseCorrection_int > 100 || sunriseCorrection_int < -100) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_sunriseCorrectionError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_sunriseCorrectionError);
                    return;
                }

                int sunsetCorrection_int = 0;
                try {
                    sunsetCorrection_int = Integer.parseInt(sunsetCorrection);
                    if (sunsetCorrection_int > 100 || sunsetCorrection_int < -100) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_sunsetCorrectionError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_sunsetCorrectionError);
                    return;
                }

                Date nowDate = new Date();

                // Computed fresh for the current date on every save, so repeated saves on
                // different days can give different times.
                SunriseSunset ss = new SunriseSunset(latitude_double, longitude_double, nowDate, 8.0);
                int sunriseHour = ss.getSunriseHour();
                int sunriseMin = ss.getSunriseMin();
                int sunsetHour = ss.getSunsetHour();
                int sunsetMin = ss.getSunsetMin();
                int _24Hour = 24 * 60;//一天总时间

                // 日出校正
                if (sunriseCorrection_int >= 0) {
                    // Positive correction adds minutes and wraps past midnight with the modulo.
                    // Example: sunrise 05:50 + 20 gives 370 minutes, which is 06:10; 23:50 + 30
                    // gives 1460 % 1440 = 20, which is 00:20.
                    int sectotal = sunriseHour * 60 + sunriseMin + sunriseCorrection_int;
                    sectotal = sectotal % _24Hour;
                    startHourT = sectotal / 60;
                    startMinT = sectotal % 60;
                    sunriseadjust = sunriseCorrection_int;
                } else {
                    int f = Math.abs(sunriseCorrection_int);
                    int sectotal = sunriseHour * 60 + sunriseMin;
                    // Negative correction borrows a day when it would go below zero. Example:
                    // 00:10 - 30 gives 10 + 1440 - 30 = 1420, which is 23:40. Because |f| is at
                    // most 100, a single borrow is always enough.
                    if (sectotal < f) {
                        sectotal = sectotal + _24Hour;//加上一天
                    }
                    sectotal = sectotal - f;
                    startHourT = sectotal / 60;
                    startMinT = sectotal % 60;
                    sunriseadjust = Math.abs(sunriseCorrection_int);
                    sunriseadjust |= 0x2000;    //0x2000 标记为负向校正
                }


                // 日落校正
                if (sunsetCorrection_int >= 0) {
                    // Same minute arithmetic as the sunrise branch, applied to sunset to produce
                    // the end time.
                    int sectotal = sunsetHour * 60 + sunsetMin + sunsetCorrection_int;
                    sectotal = sectotal % _24Hour;
                    endHourT = sectotal / 60;
                    endMinT = sectotal % 60;
                    sunsetadjust = sunsetCorrection_int;
                } else {
                    int f = Math.abs(sunsetCorrection_int);
                    int sectotal = sunsetHour * 60 + sunsetMin;
                    if (sectotal < f) {
                        sectotal = sectotal + _24Hour;//加上一天
                    }
                    sectotal = sectotal - f;
                    endHourT = sectotal / 60;
                    endMinT = sectotal % 60;
                    sunsetadjust = Math.abs(sunsetCorrection_int);
                    sunsetadjust |= 0x2000;
                }
                // Final guard on the derived times. A sunrise or sunset value outside a normal
                // clock range from SunriseSunset would still show here and abort the save.
                if (startHourT > 23 || startHourT < 0 || startMinT > 59 || startMinT < 0
                        || endHourT > 23 || endHourT < 0 || endMinT > 59 || endMinT < 0) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_calculationError);
                    return;
                }

                // A locked start keeps the time chosen in the picker, or the 06:00 default,
                // instead of the computed sunrise time; the same rule applies to the end time
                // below.
                if (starttimeOnBit == false) {
                    hourW1 = startHourT;
                    miniuteW1 = startMinT;
                }
                if (endtimeOnBit == false) {
                    hourW2 = endHourT;
                    miniuteW2 = endMinT;
                }

                // Only stored after every check has passed, so these fields always hold the last
                // accepted coordinates.
                longitudeSaveStr = longitude;
                latitudeSaveStr = latitude;

                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                if (startWithEndTimeBit) {
                crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hourW1, miniuteW1));
                crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", hourW2, miniuteW2));

                // Circle_map keys 6 down to 0 are joined into a 7-digit binary string, with Sunday
                // as the most significant bit. Example: Monday and Wednesday checked gives
                // "0000101", which is 5, and that value is cast to a byte for WeekUtil.
                String circleStr = WeekUtil.getWeek((byte) StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0))), context);
                workWeek_tv.setText(circleStr);
                }
                // Marks that a complete time setting now exists; it is only set after a fully
                // successful save.
                isTimeSelect = true;
                break;
        }
    }


    /**
     * 星期选择
     *
     * @param v
     */
    public void checkOnClick(View v) {
        // Each weekday box writes its own Circle_map slot (Monday 0 through Sunday 6) before
        // resetView adjusts the related boxes, so the slot already reflects the click.
        switch (v.getId()) {
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
                resetView(v.getId());
                break;
            case R.id.tuesday:
                if (tuesdayCB.isChecked()) {
                    Circle_map.put(1, 1);
                } else {
                    Circle_map.put(1, 0);
                }
                resetView(v.getId());
                break;
            case R.id.wednesday:
                if (wednesdayCB.isChecked()) {
                    Circle_map.put(2, 1);
                } else {
                    Circle_map.put(2, 0);
                }
                resetView(v.getId());
                break;
            case R.id.thursday:
                if (thursdayCB.isChecked()) {
                    Circle_map.put(3, 1);
                } else {
                    Circle_map.put(3, 0);
                }
                resetView(v.getId());
                break;
            case R.id.friday:
                if (fridayCB.isChecked()) {
                    Circle_map.put(4, 1);
                } else {
                    Circle_map.put(4, 0);
                }
                resetView(v.getId());
                break;
            case R.id.saturday:
                if (saturdayCB.isChecked()) {
                    Circle_map.put(5, 1);
                } else {
                    Circle_map.put(5, 0);
                }
                resetView(v.getId());
                break;
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(v.getId());
                break;
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            // Toggling a lock only shows or clears the current end time and sets the flag; the
            // locked value is applied on the next main save.
            case R.id.lock_endtime_cb:
                if (lock_endtime_cb.isChecked() == true) {
                    endtimeOnBit = true;
                    lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
                } else {
                    endtimeOnBit = false;
                    lock_endtime_tv.setText("");
                }
                break;
            // Same as the end lock, but for the start pair hourW1 and miniuteW1.
            case R.id.lock_starttime_cb:
                if (lock_starttime_cb.isChecked() == true) {
                    starttimeOnBit = true;
                    lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
                } else {
                    starttimeOnBit = false;
                    lock_starttime_tv.setText("");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the checkbox group and Circle_map consistent after a click. Single-once and any
     * weekday exclude each other, and everyday mirrors all seven days. Key 7 is 0 only when
     * single-once is selected and 1 whenever some repeat is in effect.
     */
    private void resetView(int id) {

        // Choosing single-once always clears all seven days. Key 7 then follows the box: 0 if it
        // ended up checked, 1 if the click unchecked it.
        if (id == R.id.singleOnce) {
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            sundayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);

            for (int i = 0; i < 7; i++) {
                Circle_map.put(i, 0);
            }

            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);
            } else {
                Circle_map.put(7, 1);
            }

        } else if (id == R.id.everydayTimming) {
            // Checking everyday sets all seven days and repeat. Unchecking clears them and, unless
            // startWithEndTimeBit is set, switches to single-once so that some mode stays
            // selected.
            if (everydayTimmingCB.isChecked()) {
                mondayCB.setChecked(true);
                tuesdayCB.setChecked(true);
                wednesdayCB.setChecked(true);
                thursdayCB.setChecked(true);
                fridayCB.setChecked(true);
                saturdayCB.setChecked(true);
                sundayCB.setChecked(true);

                for (int i = 0; i < 7; i++) {
                    Circle_map.put(i, 1);
                }

                singleOnceCB.setChecked(false);
                Circle_map.put(7, 1);
            } else {
                mondayCB.setChecked(false);
                tuesdayCB.setChecked(false);
                wednesdayCB.setChecked(false);
                thursdayCB.setChecked(false);
                fridayCB.setChecked(false);
                saturdayCB.setChecked(false);
                sundayCB.setChecked(false);

                for (int i = 0; i < 7; i++) {
                    Circle_map.put(i, 0);
                }
                if (!startWithEndTimeBit) {
                    singleOnceCB.setChecked(true);
                    Circle_map.put(7, 0);
                }
            }
        } else {
            // An individual weekday click always leaves single-once and sets repeat. The everyday
            // box is re-derived from checkIfIsEveryday, so checking the seventh day also checks
            // everyday.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);
            if (checkIfIsEveryday()) {
                everydayTimmingCB.setChecked(true);
            } else {
                everydayTimmingCB.setChecked(false);
            }
        }
    }


    /**
     * Configures touch, focus and background on every call, then shows the popup centered over
     * parentView only when it is not already showing and the parent is non-null, so repeated calls
     * never stack it.
     */
    private void showPopup(PopupWindow popupWindow, View parentView) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
        if (popupWindow != null && !popupWindow.isShowing() && parentView != null) {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Dismisses only a non-null popup that is showing; calling it on a hidden or null popup does
     * nothing.
     */
    private void disPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

	
	// Handles clicks in the GSM cloud scene settings: stores the chosen 2-bit state of a
	// channel in its command byte and updates that channel's icon and label.
	public void gsmCloudSetOnClickDealb(View v) {
		// Holds the field read back from the byte after the write, always 0 to 3, and is the only
		// value given to the two lookups. Reading it back from the byte, rather than using the
		// written constant, keeps the icon and label matched to what is actually stored.
		int state;
		// Every case does the same three steps: clear the channel's two bits with an AND mask, OR
		// in the new value shifted to that field's position, then shift the field down and mask it
		// with 0x03. The values per button are Close 0, Open 1, Dotmove 2 and Ignore 3. A view id
		// that no case names falls through without changing either byte or any view.
		switch (v.getId()) {
		// Channel 1 sits in bits 0-1 of controlCmdb, so no shift is needed. Example starting from
		// 0xFF: 0xFF & 0xFC = 0xFC, then | 0x01 = 0xFD, and 0xFD & 0x03 gives state 1.
		case R.id.gsmcloudscene_set_Open1b:
			// 0xFC clears only bits 0-1. Every mask is an int literal whose upper bits are zero,
			// so after any click the byte stays within 0 to 0xFF.
			controlCmdb &= 0xFC;
			controlCmdb |= 0x01;
			// The label is the channel name, a colon, then the state name.
			// Constat.currentSelWifiDeviceIndex must be a valid index into
			// Constat.curUserDevicesSum whenever a button is clicked.
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Close writes 0, so the OR changes nothing and the clearing mask alone sets the state.
		// Example: 0xFD & 0xFC = 0xFC, which gives state 0.
		case R.id.gsmcloudscene_set_Close1b:
			controlCmdb &= 0xFC;
			controlCmdb |= 0x00;
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Ignore sets both bits of the field, giving 3, the same value the field held before any
		// click.
		case R.id.gsmcloudscene_set_Ignore1b:
			controlCmdb &= 0xFC;
			controlCmdb |= 0x03;
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Dotmove writes 2. Example starting from 0xFC: | 0x02 = 0xFE, and 0xFE & 0x03 gives state
		// 2.
		case R.id.gsmcloudscene_set_Dotmove1b:
			controlCmdb &= 0xFC;
			controlCmdb |= 0x02;
			state = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 2 uses bits 2-3 of controlCmdb, so each value is shifted left by 2: Open 0x04,
		// Dotmove 0x08, Ignore 0x0C.
		case R.id.gsmcloudscene_set_Open2b:
			// 0xF3 clears bits 2-3 and leaves channel 1's bits and the upper fields unchanged.
			// Example starting from 0xFF: 0xF3 | 0x04 = 0xF7.
			controlCmdb &= 0xF3;
			controlCmdb |= 0x04;
			// The field is shifted down before masking so the lookups receive 0 to 3. Example:
			// 0xF7 >> 2 = 0x3D, and 0x3D & 0x03 gives state 1.
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Example starting from 0xF7: 0xF7 & 0xF3 = 0xF3, and (0xF3 >> 2) & 0x03 gives state 0.
		// Bits 0-1 still hold 3, so channel 1's choice is kept.
		case R.id.gsmcloudscene_set_Close2b:
			controlCmdb &= 0xF3;
			controlCmdb |= 0x00;
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// 0x0C sets both bits 2 and 3, so the read-back state is 3.
		case R.id.gsmcloudscene_set_Ignore2b:
			controlCmdb &= 0xF3;
			controlCmdb |= 0x0C;
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// 0x08 is the value 2 shifted into bits 2-3. Example starting from 0xF3: | 0x08 = 0xFB,
		// and (0xFB >> 2) & 0x03 gives state 2.
		case R.id.gsmcloudscene_set_Dotmove2b:
			controlCmdb &= 0xF3;
			controlCmdb |= 0x08;
			state = (controlCmdb >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channels 21-24 write into controlCmd2b with the same bit positions, masks and values as
		// channels 1-4 use in controlCmdb. They never touch controlCmdb, and each label uses its
		// own channel name getter.
		case R.id.gsmcloudscene_set_Open21b:
			// Same mask as channel 1. Example starting from 0xFF: 0xFC | 0x01 = 0xFD, which gives
			// state 1.
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x01;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21b:
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x00;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21b:
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x03;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21b:
			controlCmd2b &= 0xFC;
			controlCmd2b |= 0x02;
			state = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 22 uses bits 2-3 of controlCmd2b, with the same 0xF3 mask and shift of 2 as
		// channel 2.
		case R.id.gsmcloudscene_set_Open22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x04;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x00;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x0C;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22b:
			controlCmd2b &= 0xF3;
			controlCmd2b |= 0x08;
			state = (controlCmd2b >>2)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 23 uses bits 4-5 of controlCmd2b. 0xCF clears those two bits, and the values are
		// shifted left by 4: Open 0x10, Dotmove 0x20, Ignore 0x30.
		case R.id.gsmcloudscene_set_Open23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x10;
			// Example starting from 0xFF: 0xCF | 0x10 = 0xDF, 0xDF >> 4 = 0x0D, and 0x0D & 0x03
			// gives state 1.
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x00;
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x30;
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Example starting from 0xFF: 0xCF | 0x20 = 0xEF, 0xEF >> 4 = 0x0E, and 0x0E & 0x03 gives
		// state 2.
		case R.id.gsmcloudscene_set_Dotmove23b:
			controlCmd2b &= 0xCF;
			controlCmd2b |= 0x20;
			state = (controlCmd2b >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 24 uses the top two bits of controlCmd2b. 0x3F clears bits 6-7, and the values
		// are shifted left by 6: Open 0x40, Dotmove 0x80, Ignore 0xC0.
		case R.id.gsmcloudscene_set_Open24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0x40;
			// The byte never exceeds 0xFF, so >> 6 already leaves only bits 6-7, and & 0x03 just
			// keeps the pattern of the other cases. Example: 0x3F | 0x40 = 0x7F, and 0x7F >> 6
			// gives state 1.
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0x00;
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// 0xC0 sets both top bits, so the read-back state is 3.
		case R.id.gsmcloudscene_set_Ignore24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0xC0;
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24b:
			controlCmd2b &= 0x3F;
			controlCmd2b |= 0x80;
			state = (controlCmd2b >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 3 uses bits 4-5 of controlCmdb, with the same 0xCF mask and shift of 4 as
		// channel 23 but in the first byte.
		case R.id.gsmcloudscene_set_Open3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x10;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x00;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x30;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3b:
			controlCmdb &= 0xCF;
			controlCmdb |= 0x20;
			state = (controlCmdb >>4)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Channel 4 uses bits 6-7 of controlCmdb, with the same 0x3F mask and shift of 6 as
		// channel 24.
		case R.id.gsmcloudscene_set_Open4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0x40;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0x00;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0xC0;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		// Example starting from 0x7F: 0x7F & 0x3F = 0x3F, then | 0x80 = 0xBF, and 0xBF >> 6 gives
		// state 2, while bits 0-5 keep channels 1 to 3 as they were.
		case R.id.gsmcloudscene_set_Dotmove4b:
			controlCmdb &= 0x3F;
			controlCmdb |= 0x80;
			state = (controlCmdb >>6)&0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
			.setImageDrawable(context
					.getResources()
					.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":" + DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
			break;
		}
	}

	/*
	 * Function:通用的GSM云场景设置页面按键消息处理
	 * Input:点击动作消息
	 */
	public void gsmCloudSetOnClickDeal(View v)
	{
		// 2-bit state of the channel that was just changed
		int state;
		// Every press runs one of two switches that perform identical bit updates and differ only
		// in where the channel caption comes from. When the type is 124 and relaySensorBit is set,
		// fixed string resources are used; otherwise the channel name comes from the currently
		// selected device in Constat. A change to a mask or code therefore has to be made in both
		// switches, or the stored byte would depend on the device type.
		if ((gsmDeviceType == 124) && relaySensorBit)
		{
			// Cases come in pairs, one on controlCmd and one on controlCmd2 at the same bit
			// position, and each pair's view ids differ only by the 2 in front of the channel
			// number. A button touches exactly one 2-bit field of one byte and refreshes only that
			// channel's icon and caption.
			switch (v.getId())
			{
			case R.id.gsmcloudscene_set_Open1:	//窗帘或门控设备，打开按键
				// Clearing before setting is required because OR can only raise bits. With the
				// field still at its initial 3, OR 1 alone would leave 3 and the Open press would
				// change nothing. Masking with 0xFC keeps bits 7-2, so the other three channels in
				// this byte keep their codes.
				controlCmd &= 0xFC;
				// Writes code 1 into bits 1-0: from the starting 0xFF, 0xFF & 0xFC = 0xFC, then |
				// 1 = 0xFD.
				controlCmd |= 1;
				// Reading the code back from the stored byte, rather than passing the literal,
				// keeps the icon and text in step with what controlCmd actually holds. For the
				// lowest field no shift is needed: 0xFD & 3 gives 1.
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			// Same operation on controlCmd2, whose lowest two bits belong to the ids ending in 21.
			// controlCmd is not touched, so channel one keeps its code.
			case R.id.gsmcloudscene_set_Open21:		//第二开关群控开关的第一个开关
				controlCmd2 &= 0xFC;
				controlCmd2 |= 1;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close1:	//窗帘或门控设备，关闭按键
				// Close writes code 0 by clearing the field and adding nothing, so no OR step
				// follows. From 0xFD, 0xFD & 0xFC = 0xFC and state reads 0.
				controlCmd &= 0xFC;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// As with Close1, the mask alone yields code 0, here in the lowest field of
				// controlCmd2.
				controlCmd2 &= 0xFC;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove1:	//窗帘或门控设备，点动按键
				controlCmd &= 0xFC;
				// Dotmove is code 2, binary 10, in the field. From 0xFC, clearing leaves 0xFC,
				// then | 2 = 0xFE, so state is 2.
				controlCmd |= 2;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 2;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore1:	//窗帘或门控设备，忽略按键
				controlCmd &= 0xFC;
				// Ignore is code 3, both bits set, which is also the value every field holds at
				// start, so this press returns the field to its starting code. From 0xFE, clearing
				// gives 0xFC and | 3 gives 0xFF.
				controlCmd |= 3;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 3;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// From here on, the ids ending in 2 and 22 use bits 3-2. Mask 0xF3 clears them,
				// and the codes are shifted left by two: Open 4, Dotmove 8, Ignore 12, Close
				// nothing.
				controlCmd &= 0xF3;
				controlCmd |= 4;
				// The shift moves the field down before masking. From 0xFF: 0xFF & 0xF3 = 0xF3, |
				// 4 = 0xF7, 0xF7 >> 2 = 0x3D, and & 3 = 1.
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 4;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close2:
				// From 0xF7, 0xF7 & 0xF3 = 0xF3, so bits 3-2 are now 00 and state reads 0. Bits
				// 1-0, channel one's code, pass through unchanged.
				controlCmd &= 0xF3;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 &= 0xF3;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd &= 0xF3;
				// 8 is code 2 shifted left by two. From 0xF3, | 8 = 0xFB, and (0xFB >> 2) & 3 = 2.
				controlCmd |= 8;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 8;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd &= 0xF3;
				// 12 is code 3 shifted left by two and restores the starting code: 0xFB & 0xF3 =
				// 0xF3, then | 12 = 0xFF.
				controlCmd |= 12;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 12;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open3:
				// The ids ending in 3 and 23 use bits 5-4. Mask 0xCF clears them, and the codes
				// become 0x10, 0x20 and 0x30.
				controlCmd &= 0xCF;
				controlCmd |= 0x10;
				// From 0xFF: & 0xCF = 0xCF, | 0x10 = 0xDF, 0xDF >> 4 = 0xD, and & 3 = 1. The & 3
				// drops bits 7-6, which hold channel four's code.
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x10;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close3:
				// From 0xDF, & 0xCF = 0xCF, and (0xCF >> 4) & 3 = 0.
				controlCmd &= 0xCF;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 &= 0xCF;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd &= 0xCF;
				// 0x20 is code 2 in bits 5-4: 0xCF | 0x20 = 0xEF, and (0xEF >> 4) & 3 = 2.
				controlCmd |= 0x20;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x20;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd &= 0xCF;
				// 0x30 writes code 3: 0xEF & 0xCF = 0xCF, then | 0x30 = 0xFF.
				controlCmd |= 0x30;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x30;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open4:
				// The ids ending in 4 and 24 use the top field, bits 7-6. Mask 0x3F clears them,
				// and the codes become 0x40, 0x80 and 0xC0.
				controlCmd &= 0x3F;
				controlCmd |= 0x40;
				// From 0xFF: & 0x3F = 0x3F, | 0x40 = 0x7F, and 0x7F >> 6 = 1. While the byte stays
				// within 0 to 255, the shifted value is already at most 3.
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x40;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close4:
				// Clearing bits 7-6 gives code 0: from 0x7F, & 0x3F = 0x3F, and 0x3F >> 6 = 0.
				controlCmd &= 0x3F;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 &= 0x3F;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd &= 0x3F;
				// 0x80 is code 2 in the top field: 0x3F | 0x80 = 0xBF, and 0xBF >> 6 = 2.
				controlCmd |= 0x80;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x80;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd &= 0x3F;
				// 0xC0 restores code 3: 0xBF & 0x3F = 0x3F, then | 0xC0 = 0xFF.
				controlCmd |= 0xC0;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// Top field of controlCmd2, captioned with the channel eight string in this
				// switch.
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0xC0;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state, gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			// Ids not listed land here and leave both bytes and every view unchanged.
			default:
				break;
			}
		}
		else
		{
			// Uses the same masks and codes as the first switch, but each caption comes from
			// Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex, read again on every
			// press. The list must be non-null and the index in range. Otherwise the get call
			// throws after the byte and the icon have already been updated, leaving the caption
			// stale.
			switch (v.getId())
			{
			// Icon handling is identical to the first switch; only the caption source changes,
			// here to getChannel1Name of the selected device.
			case R.id.gsmcloudscene_set_Open1:	//窗帘或门控设备，打开按键
				controlCmd &= 0xFC;
				controlCmd |= 1;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			// The ids ending in 21 pair with getChannel21Name here, whereas the first switch
			// labels them with the channel five string.
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 1;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close1:	//窗帘或门控设备，关闭按键
				// Close keeps its no-OR form here too: any code in bits 1-0 becomes 0, for example
				// 0xFF & 0xFC = 0xFC.
				controlCmd &= 0xFC;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 &= 0xFC;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove1:	//窗帘或门控设备，点动按键
				controlCmd &= 0xFC;
				// Dotmove writes 2 into bits 1-0, for example (0xFD & 0xFC) | 2 = 0xFE.
				controlCmd |= 2;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 2;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore1:	//窗帘或门控设备，忽略按键
				controlCmd &= 0xFC;
				// For Ignore, OR 3 sets both field bits whatever they held, so bits 1-0 end as 3
				// with or without the preceding mask.
				controlCmd |= 3;
				state = controlCmd & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 &= 0xFC;
				controlCmd2 |= 3;
				state = controlCmd2 & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// Bits 3-2, captioned from getChannel2Name. From 0xFE: & 0xF3 = 0xF2, | 4 = 0xF6,
				// and (0xF6 >> 2) & 3 = 1.
				controlCmd &= 0xF3;
				controlCmd |= 4;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 4;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close2:
				// From 0xF6, & 0xF3 = 0xF2, giving state 0, while bits 1-0 keep channel one's code
				// 2.
				controlCmd &= 0xF3;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 &= 0xF3;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd &= 0xF3;
				// From 0xF2, | 8 = 0xFA, and (0xFA >> 2) & 3 = 2.
				controlCmd |= 8;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 8;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd &= 0xF3;
				// From 0xFA, & 0xF3 = 0xF2, then | 12 = 0xFE, and the field reads 3.
				controlCmd |= 12;
				state = (controlCmd >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 &= 0xF3;
				controlCmd2 |= 12;
				state = (controlCmd2 >> 2) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open3:
				// Bits 5-4, captioned from getChannel3Name. From 0xFA: & 0xCF = 0xCA, | 0x10 =
				// 0xDA, and (0xDA >> 4) & 3 = 1.
				controlCmd &= 0xCF;
				controlCmd |= 0x10;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x10;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close3:
				// From 0xDA, & 0xCF = 0xCA, and (0xCA >> 4) & 3 = 0.
				controlCmd &= 0xCF;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 &= 0xCF;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd &= 0xCF;
				// From 0xCA, | 0x20 = 0xEA, and (0xEA >> 4) & 3 = 2.
				controlCmd |= 0x20;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x20;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd &= 0xCF;
				// From 0xEA, & 0xCF = 0xCA, then | 0x30 = 0xFA, and (0xFA >> 4) & 3 = 3.
				controlCmd |= 0x30;
				state = (controlCmd >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 &= 0xCF;
				controlCmd2 |= 0x30;
				state = (controlCmd2 >> 4) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Open4:
				// Top field, captioned from getChannel4Name. From 0xFA: & 0x3F = 0x3A, | 0x40 =
				// 0x7A, and 0x7A >> 6 = 1.
				controlCmd &= 0x3F;
				controlCmd |= 0x40;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x40;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Close4:
				// From 0x7A, & 0x3F = 0x3A, and 0x3A >> 6 = 0; the lower three fields are
				// untouched.
				controlCmd &= 0x3F;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 &= 0x3F;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd &= 0x3F;
				// From 0x3A, | 0x80 = 0xBA, and 0xBA >> 6 = 2.
				controlCmd |= 0x80;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0x80;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd &= 0x3F;
				// From 0xBA, & 0x3F = 0x3A, then | 0xC0 = 0xFA, and 0xFA >> 6 = 3. The byte now
				// holds codes 3, 3, 2, 2 for channels four to one.
				controlCmd |= 0xC0;
				state = (controlCmd >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// Top field of controlCmd2, captioned from getChannel24Name of the selected
				// device.
				controlCmd2 &= 0x3F;
				controlCmd2 |= 0xC0;
				state = (controlCmd2 >> 6) & 3;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(state,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, state, gsmDeviceType));
				break;
				
			// Ids not listed change neither byte nor any view, and the Constat list is not read.
			default:
				break;
			}
		}
	}


	private void saveSunriseSunsetParam(){
	    sunrisesunsetOkBit=false;
	    SettingSunriseSunsetParamThread sunrisesunsetparamthread=new SettingSunriseSunsetParamThread();
	    sunrisesunsetparamthread.ccidValueInitFun();
	    sunrisesunsetparamthread.start();
	}

	
	public class SettingSunriseSunsetParamThread extends Thread{
	    public void ccidValueInitFun(){
	        
	    }
	    
	    public void run(){
	        String respnoseStr=null;
	        try{
				// Hours of 16 and above keep only their low nibble; the high bit goes into crontabFlag
				int sendhex2tmp = hourW1;
				if (hourW1>= 0x10) {
					sendhex2tmp = hourW1- 0x10;
					crontabFlag = crontabFlag | 0x400;
				}else{
				    crontabFlag = crontabFlag & 0xfbff;
				}

				int sendhex3tmp = hourW2;
				if (hourW2>= 0x10) {
					sendhex3tmp = hourW2- 0x10;
					crontabFlag = crontabFlag | 0x800;
				}else{
				    crontabFlag = crontabFlag & 0xf7ff;
				}
				
				int sendhex4tmp = 0x0;
				int sendhex5tmp = 0x0;
				int sendhex6tmp = 0x0;
				int sendhex7tmp = 0x0;

				sendhex2tmp = (sendhex2tmp & 0x0f) | (sendhex3tmp & 0x0f) << (4);
				sendhex2tmp = sendhex2tmp & 0xff;
				
				// Packed layout: week days in bits 0-7, hours in 8-15, start minute in 16-21, end minute in 24-29
				sendhex4tmp = 0 << 8;
				sendhex5tmp = (sendhex2tmp) << 8;
				sendhex6tmp = (miniuteW1 & 0x3f) << 16;
				sendhex7tmp = (miniuteW2 & 0x3f) << 24;
									

				curCrontabWeek = sendhex4tmp | sendhex5tmp | sendhex6tmp |sendhex7tmp;
                
				if(starttimeOnBit){
				    curCrontabWeek=(curCrontabWeek | (1<<22));
				}
				if(endtimeOnBit){
				    curCrontabWeek=(curCrontabWeek | (1<<30));
				}
				curCrontabWeek = curCrontabWeek|(crontabWeek & 0xff);
	            String urlStr="http://www.devicecloud.example/zycommoninfodeal/sunriseSunset/"
								+"addSunriseSunsetInfo.php?devicemacstr="+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
	            				+"&crontabflag="+crontabFlag
	            				+"&crontabweek="+curCrontabWeek
								+"&sunriseadjust="+sunriseadjust
								+"&sunsetadjust="+sunsetadjust
								+"&longitudestr="+URLEncoder.encode(longitudeSaveStr, "UTF-8")
								+"&latitudestr="+URLEncoder.encode(latitudeSaveStr, "UTF-8")
								+"&starttimestate="+startTimeActionVal
								+"&endtimestate="+endTimeActionVal
								+"&hexdatastr="+saveSendDataStr;
	            respnoseStr=RoomManageFragment.readStringFromUrl(urlStr);
				if (respnoseStr.startsWith("success")) {
					sunrisesunsetOkBit=true;
					operationRecordDao.delOperationRecordsByMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),9);
		            OperationRecord operationrecord=new OperationRecord();
					operationrecord.setOperationRecordNo(1);
					operationrecord.setDeviceSafeguardParam0(crontabFlag);
					operationrecord.setDeviceSafeguardParam1(curCrontabWeek);
					operationrecord.setDeviceSafeguardParam2(sunriseadjust);
					operationrecord.setDeviceSafeguardParam3(sunsetadjust);
					operationrecord.setDeviceSafeguardParam4(startTimeActionVal);
					operationrecord.setDeviceSafeguardParam5(9);
					
					operationrecord.setOperationRecordControlCode(endTimeActionVal);
					operationrecord.setOperationRecordContent(longitudeSaveStr+"k2t5j73s"+latitudeSaveStr);
					operationrecord.setMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
					operationRecordDao.insOperationRecord(operationrecord);
				}
	        }catch(IOException e){
	            e.printStackTrace();
	        }catch(JSONException e){
	            e.printStackTrace();
	        }
	        
	        // 357: saving the sunrise/sunset parameters has finished
	        handler.removeMessages(357);
            handler.sendEmptyMessageDelayed(357, 20);  
	    }
	}

	
	private void showSunriseSunsetParam(){
	    String sunrisecorrectionStr="";
	    String sunsetcorrectionStr="";
	    // Bit 0x2000 marks a negative correction, the low byte holds its amount
	    if((sunriseadjust & 0x2000)==0x2000){
	        sunrisecorrectionStr="-"+(sunriseadjust & 0xff);
	    }else{
	        sunrisecorrectionStr=""+(sunriseadjust & 0xff);
	    }
	    if((sunsetadjust & 0x2000)==0x2000){
	        sunsetcorrectionStr="-"+(sunsetadjust & 0xff);
	    }else{
	        sunsetcorrectionStr=""+(sunsetadjust & 0xff);
	    }
	    longitude_et.setText(longitudeSaveStr);
	    latitude_et.setText(latitudeSaveStr);
	    if(longitudeSaveStr.equals("") ||latitudeSaveStr.equals("")){
	        sunrisecorrection_et.setText("");
    	    sunsetcorrection_et.setText("");
	    }else{
	        sunrisecorrection_et.setText(sunrisecorrectionStr);
    	    sunsetcorrection_et.setText(sunsetcorrectionStr);
	    }
	}

	
	private void readSunriseSunsetParam(){
	    readSunrisesunsetParamOkBit=false;
	    ReadSunriseSunsetParamThread readsunrisesunsetparamthread=new ReadSunriseSunsetParamThread();
	    readsunrisesunsetparamthread.ccidValueInitFun();
	    readsunrisesunsetparamthread.start();
	}

	
	public class ReadSunriseSunsetParamThread extends Thread{
	    public void ccidValueInitFun(){
	        
	    }
	    
	    public void run(){
	        String respnoseStr=null;
	        try{
	            String urlStr="http://www.devicecloud.example/zycommoninfodeal/sunriseSunset/"
								+"readSunriseSunsetInfo.php?devicemacstr="+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
	            respnoseStr=RoomManageFragment.readStringFromUrl(urlStr);
	            if(respnoseStr.startsWith("success")){
	                readSunrisesunsetParamOkBit=true;
	                operationRecordDao.delOperationRecordsByMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),9);
	                String paramArr[]=respnoseStr.split("\\[#\\]");
	                if(paramArr.length>=10){
	                    String successStr=paramArr[1];
	                    String crontabFlagStr=paramArr[2];
	                    String crontabWeekDef=paramArr[3];
	                    String sunriseadjustStr=paramArr[4];
	                    String sunsetadjustStr=paramArr[5];
	                    String longitudeSaveStrTemp=paramArr[6];
	                    String latitudeSaveStrTemp=paramArr[7];
	                    String startTimeActionValStr=paramArr[8];
	                    String endTimeActionValStr=paramArr[9];
	                    
	                    crontabFlag=(Integer.parseInt(crontabFlagStr));
	                    int crontabWeekDefTemp=Integer.parseInt(crontabWeekDef);
	                    if((crontabWeekDefTemp & (1<<22))==(1<<22)){
	                    	starttimeOnBit = true;
		                }else{
		                    starttimeOnBit = false;
		                }
	                    
	                    if((crontabWeekDefTemp & (1<<30))==(1<<30)){
	                    	endtimeOnBit = true;
		                }else{
		                    endtimeOnBit = false;
		                }	                    
	                    
						int temp1 = 0;
						int temp2 = 0;
						int temp3 = 0;
						int temp4 = 0;
						int hexdata2 = 0;
						int hexdata4 = 0;
						int hexdata5 = 0;
	                    
						// Unpack hours and minutes; crontabFlag holds the high bit of each hour
						hexdata2 = (crontabWeekDefTemp >> 8) & 0xff;
						temp1 = (int) (hexdata2 & 0x0f);
						if ((crontabFlag & 0x400) == 0x400) {
							temp1 = 0x10 + temp1;
						}
						temp2 = (int) ((hexdata2 >> 4) & 0x0f);
						if ((crontabFlag & 0x800) == 0x800) {
							temp2 = 0x10 + temp2;
						}
						hexdata4 = (crontabWeekDefTemp >> 16) & 0xff;
						temp3 = (int) (hexdata4 & 0x3f);
						hexdata5 = (crontabWeekDefTemp >> 24) & 0xff;
						temp4 = (int) (hexdata5 & 0x3f);

						if (temp1 < 24) {
							hourW1 = temp1;
						}
		                  
						if (temp2 < 24) {
							hourW2 = temp2;
						}
						
						if (temp3 < 60) {
		                    miniuteW1 = temp3;
						}
		                    
		                if (temp4 < 60) {
							miniuteW2 = temp4;
						}
		                
		                sunriseadjust=Integer.parseInt(sunriseadjustStr);
		                sunsetadjust=Integer.parseInt(sunsetadjustStr);
		                longitudeSaveStr=longitudeSaveStrTemp;
		                latitudeSaveStr=latitudeSaveStrTemp;
		                startTimeActionVal=Integer.parseInt(startTimeActionValStr);
		                endTimeActionVal=Integer.parseInt(endTimeActionValStr);
		                
		                OperationRecord operationrecord=new OperationRecord();
	        					operationrecord.setOperationRecordNo(1);
	        					operationrecord.setDeviceSafeguardParam0(crontabFlag);
	        					operationrecord.setDeviceSafeguardParam1(crontabWeekDefTemp);
	        					operationrecord.setDeviceSafeguardParam2(sunriseadjust);
	        					operationrecord.setDeviceSafeguardParam3(sunsetadjust);
	        					operationrecord.setDeviceSafeguardParam4(startTimeActionVal);
	        					operationrecord.setDeviceSafeguardParam5(9);
	        					
	        					operationrecord.setOperationRecordControlCode(endTimeActionVal);
	        					operationrecord.setOperationRecordContent(longitudeSaveStr+"k2t5j73s"+latitudeSaveStr);
	        					operationrecord.setMacAddr("sunriseset:"+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
	        					operationRecordDao.insOperationRecord(operationrecord);
	                }
	            }
	        }catch(IOException e){
	            e.printStackTrace();
	        }catch(JSONException e){
	            e.printStackTrace();
	        }
	        
	        // 359: reading the sunrise/sunset parameters has finished
	        handler.removeMessages(359);
            handler.sendEmptyMessageDelayed(359, 20);  
	    }
	}

	
	public void delayCircleOnClick(View view){
	}


	private class SunriseSunsetReceiver extends BroadcastReceiver {
		private byte[] buf2;
		
		public void onReceive(Context context, Intent intent) {
            Log.i(TAG,"onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			int flag = intent.getIntExtra("flag", -1);

			buf2 = intent.getByteArrayExtra("receData");

			if (flag == 0xff) {
				if (buf2 != null && buf2.length >= 6) {
					int bufLen = buf2.length;

					char[] headerChar = new char[2];
					headerChar[0] = (char) (buf2[4] & 0xff);
					headerChar[1] = (char) (buf2[5] & 0xff);

					if (headerChar[0] == 'm' && headerChar[1] == 'h') {
						if (bufLen >= 24) {
							int lengthtmp = (int) (buf2[20] & 0xff) * 256+ (int) (buf2[20 + 1] & 0xff);
							if (lengthtmp >= 4 && bufLen >= (lengthtmp + 20 + 2)) {
								// Rebuild the payload as an "hd" packet with its own length header
								byte[] buf = new byte[lengthtmp + 4];

								char[] tmpchar = new char[2];
								tmpchar = ("hd").toCharArray();

								int packagelen = lengthtmp + 4;

								buf[0] = (byte) tmpchar[0];
								buf[1] = (byte) tmpchar[1];
								buf[2] = (byte) (packagelen / 256);
								buf[3] = (byte) (packagelen % 256);

								System.arraycopy(buf2, (20 + 2), buf, 4,packagelen - 4);

								tmpchar[0] = (char) (buf[4] & 0xff);
								tmpchar[1] = (char) (buf[5] & 0xff);
								if (tmpchar[0] == 'w' && tmpchar[1] == 't') {
									handler.removeMessages(17);
									int tmpldata9 = buf[6 + 1] & 0xff;
									Log.d(TAG,"\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd[" + tmpldata9 + "]");
									if(tmpldata9 == 0) {
										crontabDao.delCrontabByCrontabNo(20,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										crontabDao.insCrontab(crontab);
										saveSunriseSunsetParam();
									} else if (tmpldata9 == 0xfb) {
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context,R.string.add_index_exist);
									} else {
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context,
												R.string.create_crontab_fail);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	
	
	private class WheelScrollListner implements OnWheelScrollListener {

		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.hour1:
				hourW1 = wheel.getCurrentItem();
				break;
			case R.id.miniute1:
				miniuteW1 = wheel.getCurrentItem();
				break;
			case R.id.hour2:
				hourW2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniuteW2 = wheel.getCurrentItem();
				break;
			default:
				break;
			}

		}
	}
}
