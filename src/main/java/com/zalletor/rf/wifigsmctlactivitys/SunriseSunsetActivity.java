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
    // onCreate does not return here, so the layout and setup below still run.
    if (!Constat.startApplicationServiceBit) {// 判断该应用程序的服务是否已经启动
      startActivity(new Intent(getApplication(), LoginActivity.class));
      finish();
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
    BroadcastUtil.unregisterBroadcast(sunriseSunsetReceiver, context);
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

	 
	
}
