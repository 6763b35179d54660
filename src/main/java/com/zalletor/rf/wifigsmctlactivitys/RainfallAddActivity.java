/*
 * Builds a rainfall-threshold rule for the currently selected GSM device, sends it through
 * MinaService, and saves it locally only after the device confirms it. Channel buttons edit two
 * packed bytes, controlCmd and controlCmd2, and a list popup chooses between the local entry, a
 * cloud scene or a device, which decides what the rule's command carries. addCrontab checks the
 * input, fills the shared crontab object, posts a 7000 ms timeout as handler message 17 and sends
 * the request. HumidityAddReceiver unpacks the reply, cancels the timeout and, on result 0, stores
 * the same crontab through CrontabDao.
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
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate must run initObject before it registers the receiver, because the receiver object is
 * created there. Every handler below reads the device at Constat.currentSelWifiDeviceIndex, so
 * that index must stay valid while this screen is open.
 */
public class RainfallAddActivity extends Activity{
	private String TAG = "RainfallAddActivity";
	private Context context;
	private CrontabDao crontabDao;
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * The one rule object is created in initObject with the device MAC. addCrontab overwrites its
	 * fields on each attempt, and the receiver inserts this same object on success, so it must not
	 * be replaced between a send and its reply.
	 */
	private Crontab crontab;
	private BannerOnClick bannerOnClick;
	private Button banner_add_ib,tempLowerSetBtn,tempHigherSetBtn;
	private Button banner_back_bt;
	private TextView banner_title_tv;
	private EditText tempvalue_setting_et;
	/**
	 * Flipped by pushmsgsetting_btn; addCrontab turns it into bit 4 (value 16) of the rule's
	 * minute byte.
	 */
	private boolean pushmsgopensettingBit=false;
	private ImageButton pushmsg_btn;
	// device select
	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	private List<Scene> scene_list;
	private TextView crontab_device_select_btn;
	/**
	 * popupWindow is the progress indicator shown while a request waits, and addCrontab also
	 * treats it as the busy flag. devicePopup holds the selection list.
	 */
	private PopupWindow popupWindow, devicePopup;
	private View deviceView;
	private ListView cront_device_selcet_lv;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Third block of the selection list, after scene_list and the cloud scenes. It is created
	 * empty in initObject, and the click handler indexes into it for positions past both earlier
	 * blocks.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private String deviceName = null;
	/**
	 * Holds the last request bytes built by TableManage; if building throws, it keeps its previous
	 * value.
	 */
	private byte[] cmd;
	/**
	 * Number of the chosen cloud scene, or 0 after picking the local entry or a device. addCrontab
	 * sends it as the rule's command only while cloudsceneBit is true.
	 */
	private int cloudSceneNo=0;
	/**
	 * onCreate replaces this initial value with the selected device's type before any layout is
	 * chosen or any view is looked up.
	 */
	private int gsmDeviceType= 75;
	private boolean cloudsceneBit=false;
	/**
	 * true after the lower button was pressed. false, the default, means higher and makes
	 * addCrontab set bit 7 (value 128) of the minute byte.
	 */
	private boolean tempLowerSetBit=false;
	/**
	 * Four two-bit channel fields packed into one byte: bits 0-1 are channel 1, bits 2-3 channel
	 * 2, bits 4-5 channel 3 and bits 6-7 channel 4. 255 puts every field at 3, which is what the
	 * Ignore buttons write; Close writes 0, Open 1 and Dotmove 2.
	 */
	private int controlCmd = 255;
	/**
	 * Same packing for channels 21 to 24. It is always sent as the rule's data byte, but its views
	 * are only drawn and reset for device type 76.
	 */
	private int controlCmd2 = 255;
	// handler
	private Handler handler = new Handler() {
		// Message 17 fires 7000 ms after addCrontab posts it, unless the receiver removed it
		// because a matching reply arrived first. Reaching this case means no reply came in time.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				handler.removeMessages(17);
				// Dismissing the progress popup clears the busy state, so the next tap on add is
				// accepted.
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the application service flag is not set, the screen hands over to LoginActivity and
		// returns before setContentView. initObject then never runs and humidityAddReceiver stays
		// null, which onDestroy checks for.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(this.getApplication(), LoginActivity.class));
			finish();
			return;
		}

	    // The selected device's type picks the layout: 133 uses rainfallctlsetting133 and every
	    // other type uses rainfallctlsetting100. initObject then finds its views by id in
	    // whichever layout was set.
	    gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        if (gsmDeviceType==133){
            setContentView(R.layout.rainfallctlsetting133);}
        else {
            setContentView(R.layout.rainfallctlsetting100);}
		initObject();
		// Registration comes after initObject because humidityAddReceiver is created there;
		// registering before that would pass null.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.RAINFALLADD_ACTION);
	}

	/**
	 * Checks the threshold, builds the rule and sends it. The outcome arrives later through
	 * HumidityAddReceiver or the handler timeout, never as a return value. The guards run in
	 * order: test mode, login mode 1, then a request already in flight. Each one shows a toast or
	 * logs and returns without changing crontab.
	 */
	private void addCrontab() {
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}else if(MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}else if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}		
		// check the entered value
		String tempvalue =tempvalue_setting_et.getText().toString();
		// An empty field is refused with a toast before any parsing.
		if(tempvalue==null||tempvalue.equals("")){// the value can't be empty
			Log.d(TAG,"\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveRainfallControlBeNull);						
			return ;
		}
		int setvalue =Integer.valueOf(tempvalue);// get the value
		// Only the upper bound is checked here: 100 passes and 101 is refused. The accepted value
		// later goes into the rule's hour field.
		if (setvalue>100){// at most 100
			Log.d(TAG,"\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlValueError);						
			return ;
		}		
	
		// The rule numbers already used by this device's rainfall rules are read from the local
		// database. Tools.getAvailableRainfallIndex then picks the number for the new rule from
		// that list.
		List<Integer>rainfallCrontabList=crontabDao.selAllRainfallCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		int User_crontabNo=Tools.getAvailableRainfallIndex(rainfallCrontabList);
		// A number above 120 means no slot is left and shows the limit toast; 120 itself is still
		// accepted.
		if (User_crontabNo > 120) {
			
			ToastUtil.showToast(context, R.string.gsmDeviveRainfallCtlSetReachMaxValue);						
			return;
		}

		// reserved
		crontab.setReserved(gsmDeviceType);
		
		// is cloud scene
		if(cloudsceneBit==true){
			// With a cloud scene chosen, the command byte carries the scene number instead of the
			// channel byte. Choosing the scene also reset controlCmd to 255, but that value is not
			// sent.
			crontab.setCmd(cloudSceneNo);
			}else{
			crontab.setCmd(controlCmd);
		}
		// channels 21-24
		crontab.setData(controlCmd2);		
        // update the name value				
		if (cloudsceneBit == true) {
			// The name comes from the first cloud scene whose number equals cloudSceneNo. If no
			// scene in the list matches, the name falls back to "unknown". Cloud-scene rules get
			// device type 154; other rules get device type 8 and the name "gsm".
			boolean isNameChange=false;
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
					crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					isNameChange=true;
					break;
				}
			}
			if (isNameChange==false){
				crontab.setName("unknown");
			}
			crontab.setDeviceType(154);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(8);						
		}
		// The date fields are set to zero. The hour field carries the threshold and the minute
		// field carries flags, so these fields do not hold a time of day here.
		crontab.setCrontabNo(User_crontabNo);
		crontab.setYear(0);
		crontab.setMonth(0);
		crontab.setDay(0);
		crontab.setHour(setvalue);
		// Minute byte flags: bit 7 (128) marks higher and bit 4 (16) marks push messages on.
		// Higher with push on gives 128 | 16 = 144. Lower with push off gives 0 & 239 = 0. Higher
		// with push off gives 128 & 239 = 128, because 239 clears only bit 4.
		int minutebu=0;
		if(tempLowerSetBit==true){
			minutebu=0;			
		}else{
			minutebu=128;
		}
		if(pushmsgopensettingBit==true){
			minutebu=minutebu|16;
		}else{
			minutebu=minutebu&239;
		}
		crontab.setMinute(minutebu);
		crontab.setSecond(0);
		crontab.setWeek(0);
		// The popup shown here is what the in-flight guard at the top checks on the next tap.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		Log.d(TAG,"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+ crontab.toString());
		TableManage tableManage = new TableManage();
		try {
			// TableManage encodes the rule using this device's MAC and type; the arguments 0 and
			// "crontab" are passed as they stand.
			cmd = tableManage.getTableManagementReq(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceMac(),
					0,
					crontab,
					"crontab",
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceType());
		} catch (UnsupportedEncodingException e) {
			// After an encoding exception the method carries on with cmd unchanged, which is null
			// on the first attempt.
			e.printStackTrace();
		}
		// Any timeout left from an earlier attempt is cleared first, then a new 7000 ms one is
		// posted. The reply path removes it when a "wt" reply arrives.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000L);
		// If send returns nonzero, the same bytes are sent exactly once more, and the second
		// result is not checked.
		int value = MinaService.send(cmd);
		if (value != 0) {
			value = MinaService.send(cmd);
		}
	}
	
	/**
	 * Does nothing for a null or hidden window; it closes the selection list after a pick.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Sets the popup to take focus and touches, including touches outside it, and gives it the
	 * selection background. It then centres the popup over parent, unless the popup is already
	 * showing or parent is null.
	 */
	private void showPopup(PopupWindow popupWindow, View parent) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null) {
			if (!popupWindow.isShowing()) {
				if (parent != null)
					popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			}
		}
	}
	/**
	 * The device arrow, the label and the icon all open the selection list, anchored on
	 * deviceView.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		default:
		}
	}

	/**
	 * Chooses higher: clearing tempLowerSetBit makes addCrontab set bit 7 of the minute byte. The
	 * two button backgrounds are swapped to show the choice.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit=false;	
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckrainfalllowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkrainfallhigherthen);
		
	}
	/**
	 * Chooses lower, so the minute byte starts from 0 before the push flag is applied.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckrainfallhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkrainfalllowerthen);
	}		
	

	/**
	 * Binds the views and draws the starting channel states. It creates the receiver, the DAO and
	 * the rule, builds the selection list with its single local entry, and creates the selection
	 * popup. The popup is sized to 350/640 of the screen width and 476/1088 of the usable height;
	 * for example, a width of 1080 px gives 590 px. gsmDeviceType must already be set by onCreate.
	 */
	private void initObject() {

		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push button is looked up only for types 100, 101, 110, 115 and 133. For other types
		// pushmsg_btn stays null, and every later use checks the same list of types.
		if (gsmDeviceType==100||gsmDeviceType==101||gsmDeviceType==110||gsmDeviceType==115||gsmDeviceType==133){
			pushmsg_btn=(ImageButton) findViewById(R.id.pushmsgsetting_btn);	
			}	
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String tittleString = context.getResources().getString(
				R.string.gsmDeviveAddRainfallControl);
		banner_title_tv.setText(tittleString);
		// value set
		tempHigherSetBtn=(Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// The watcher only copies the text into a local variable; the value is checked in
		// addCrontab.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				String str = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// 定义输入法的回车事件
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		// For type 76 the scrolling channel container is resized to the full screen width and
		// 1080/1088 of the usable height; for example, 2176 px becomes 2160 px.
		if (gsmDeviceType == 76) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 1080 / 1088);
			LinearLayout linearLayout_reset = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			linearLayout_reset.setLayoutParams(params);
		}
	
		// Each two-bit field is read from controlCmd, which starts at 255, so every field reads 3.
		// Each channel shows the icon for that state and the text "<channel name>:<state name>"
		// built from the selected device.
		int gsmByteTmp;	
		//通道一
		gsmByteTmp=controlCmd & 0x3;		
		ImageView channel1StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		channel1StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
		TextView channel1NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		channel1NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
		//通道二
		gsmByteTmp=(controlCmd>>2) & 0x3;			
		ImageView channel2StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		channel2StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
		TextView channel2NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		channel2NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
	

			//通道三	
			gsmByteTmp=(controlCmd>>4) & 0x3;			
			ImageView channel3StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			channel3StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
			TextView channel3NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			channel3NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
					
			//通道四	
			gsmByteTmp=(controlCmd>>6) & 0x3;
			ImageView channel4StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			channel4StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
			TextView channel4NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			channel4NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			
			//通道21
			if (gsmDeviceType==76){
			// Channels 21 to 24 are drawn only for type 76; for other types these view ids are not
			// touched here.
			gsmByteTmp=controlCmd2 & 0x3;			
			ImageView channel21StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			channel21StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
			TextView channel21NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			channel21NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			//通道22		
			gsmByteTmp=(controlCmd2>>2) & 0x3;			
			ImageView channel22StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			channel22StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
			TextView channel22NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			channel22NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			//通道23	
			gsmByteTmp=(controlCmd2>>4) & 0x3;			
			ImageView channel23StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			channel23StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
			TextView channel23NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			channel23NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			//通道24	
			gsmByteTmp=(controlCmd2>>6) & 0x3;			
			ImageView channel24StateIv=(ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			channel24StateIv.setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));		
			TextView channel24NameStateTv=(TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			channel24NameStateTv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));			
			}
					
		// One listener handles back, add and the push toggle, telling them apart by view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType==100||gsmDeviceType==101||gsmDeviceType==110||gsmDeviceType==115||gsmDeviceType==133){
			pushmsg_btn.setOnClickListener(bannerOnClick);
			}
		
		humidityAddReceiver=new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		// crontab gets the device MAC once here; addCrontab fills in the other fields on each
		// attempt.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		// The local entry is the only item in scene_list, so it is always at position 0 of the
		// selection list. Its picture id is the device type and its MAC is the selected device's.
		Scene scene1 = new Scene();
		scene1.setSceneNo(1);
		scene1.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene1.setBak(0);
		scene1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene1);
		// A default device record (number 38, type 4, room 2, all parameters 0) becomes the
		// starting currentDeviceInfo. The selection button text starts on the local entry's name.
		DeviceInfo device = new DeviceInfo();
		device.setDeviceInfoNo(38);
		device.setDeviceName("gsm");
		device.setDeviceType(4);
		device.setRoomNo(2);
		device.setDeviceRegister(0);
		device.setDeviceParam0(0);
		device.setDeviceParam1(0);
		device.setDeviceParam2(0);
		device.setDeviceParam3(0);
		device.setDeviceParam4(0);
		device.setDeviceParam5(0);
		device.setDeviceParam6(0);
		device.setDeviceParam7(0);
		device.setDeviceParam8(0);
		device.setDeviceParam9(0);
		device.setDeviceParam10(0);
		device.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		currentDeviceInfo = device;
		crontab_device_select_btn.setText(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter receives three blocks in this order: scene_list, the user's cloud scenes,
		// then deviceInfos_list. The click handler below maps positions using the same order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Example with 1 local entry and 3 cloud scenes: position 0 is the local
						// entry, positions 1 to 3 are cloud scenes 0 to 2 (position - 1), and
						// position 4 or more indexes deviceInfos_list at position - 4.
						if (position < scene_list.size()) {
							// Picking the local entry leaves cloud mode, so addCrontab sends
							// controlCmd. The channel bytes keep whatever the buttons last set.
							cloudSceneNo=0;
							cloudsceneBit=false;
							currentScene = scene_list.get(position);
							deviceName=currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
							
						} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
							// reset all channels
							controlCmd=255;
							// Together with the line above, picking a cloud scene resets both
							// channel bytes to 255. The views are then redrawn so every channel
							// shows field value 3.
							controlCmd2=255;
							cloudsceneBit=true;						
							//通道一							
							int gsmByteTmp=controlCmd & 0x3;						
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));			
									
							/**
						       * 通道二
						       */
							// GSM四通道
							
							gsmByteTmp=(controlCmd>>2) & 0x3;						
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
				
							/**
							 * 通道三
							 */							
							gsmByteTmp=(controlCmd>>4) & 0x3;							
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
									
							/**
							 * 通道四
							 */														
							gsmByteTmp=(controlCmd>>6) & 0x3;						
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
					
							//GSM通道21
							if (gsmDeviceType==76){
							/**
							 * 通道21
							 */							
							gsmByteTmp=controlCmd2 & 0x3;															
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
		
							/**
						       * 通道22
						       */
							// GSM八通道
							
							gsmByteTmp=(controlCmd2>>2) & 0x3;						
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
				
							/**
							 * 通道23
							 */																			
							gsmByteTmp=(controlCmd2>>4) & 0x3;														
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
									
							/**
							 * 通道24
							 */																			
							gsmByteTmp=(controlCmd2>>6) & 0x3;																		
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));				
							}
							
							// The cloud scene index is the position minus the local entries. The
							// scene's number becomes cloudSceneNo, which addCrontab sends as the
							// command.
							currentScene=Constat.curUserCloudScenesSum.get(position
									- scene_list.size());
							deviceName=currentScene.getSceneName();
							cloudSceneNo=currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
							
						} else {
							// Picking a device leaves cloud mode; its index subtracts both the
							// local block and the cloud block.
							cloudSceneNo=0;
							cloudsceneBit=false;
							currentDeviceInfo = deviceInfos_list
									.get(position - scene_list.size()-Constat.curUserCloudScenesSum.size());
							deviceName=currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
						}
						// The list closes after any pick, whichever block it came from.
						disPopup(devicePopup);
					}
				});
		// popup window
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350
				/ 640, Constat.NoStatusScreenHeight * 476 / 1088);
		System.gc();
	}

	
	/**
	 * Back closes the screen without sending anything, and add runs addCrontab. The push button
	 * flips pushmsgopensettingBit and its icon, but only for the types that have the button.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View button) {
			switch (button.getId()) {
			case R.id.banner_back_bt:
				RainfallAddActivity.this.finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				if (gsmDeviceType==100||gsmDeviceType==101||gsmDeviceType==110||gsmDeviceType==115||gsmDeviceType==133){
					// Each tap swaps both the icon and the flag. The flag is read only when
					// addCrontab builds the minute byte, so the last state before tapping add is
					// the one sent.
					if (pushmsgopensettingBit==true){
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit=false;
						}else{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit=true;
						}
					}
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Stores flag 63 on the application singleton each time this screen comes to the front.
		ZalletorApplication.getInstance().setActivityFlag(63);
		System.gc();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null when onCreate sent the user to login, and then there is nothing to
		// unregister.
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}	

	/**
	 * Handles replies broadcast on RAINFALLADD_ACTION, and finishes or fails the request that
	 * addCrontab left pending.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,"onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only broadcasts with flag 0xFF and a byte payload are handled. The outer frame must
			// have "m","h" at bytes 4 and 5 and be at least 24 bytes long.
			if (flag == 0xFF && buf2 != null) {
				int dataLength = buf2.length;
				char f1 = (char) (buf2[4] & 0xFF);
				char f2 = (char) (buf2[5] & 0xFF);
				if (f1 == 'm' && f2 == 'h' && dataLength >= 24) {
					// The inner length is big-endian in bytes 20 and 21; for example, 0x00,0x0A
					// gives 10. The frame must then hold at least 10 + 22 = 32 bytes.
					int length = (buf2[20] & 0xFF) * 256
							+ (buf2[21] & 0xFF);
					if (dataLength >= (length + 22)) {
						// The inner message is rebuilt with a four-byte header: "h","d", then the
						// total length as high and low bytes. With length 10 the buffer is 14
						// bytes, buf[2] is 0, buf[3] is 14, and buf2[22..31] is copied into
						// buf[4..13].
						byte[] buf = new byte[length + 4];
						char[] pack = "hd".toCharArray();
						buf[0] = (byte) pack[0];
						buf[1] = (byte) pack[1];
						// packet length
						buf[2] = (byte) ((length + 4) / 256);
						buf[3] = (byte) ((length + 4) % 256);
						System.arraycopy(buf2, 22, buf, 4, buf.length-4);
						f1 = (char) (buf[4] & 0xFF);
						f2 = (char) (buf[5] & 0xFF);
						// Only a reply whose inner bytes 4 and 5 read "w","t" ends the wait. Any
						// other reply leaves the timeout running.
						if (f1 == 'w' && f2 == 't') {
							handler.removeMessages(17);

							// The result byte is at inner offset 7, and 0 means the device
							// accepted the rule.
							int result = buf[7] & 0xFF;
							Log.d(TAG,
									"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["
											+ result + "]");
							if (result == 0) {
								// The rule is stored locally only after the device accepted it,
								// and the stored object is the same crontab that was sent.
								crontabDao.insCrontab(crontab);
								PopupWindowUtil.disPopup(popupWindow);

								ToastUtil.showToast(context,
										R.string.operation_success);
								
								// On success the screen closes. On failure it stays open with the
								// same inputs, so the user can tap add again.
								RainfallAddActivity.this.finish();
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
	//gsm add
	public void gsmCloudSetOnClickDeal(View view) {
		// Each channel button clears its two-bit field with a mask, ORs in the new state, and then
		// redraws that channel's icon and label from the decoded field. The masks are 0xfc for
		// bits 0-1, 0xf3 for bits 2-3, 0xcf for bits 4-5 and 0x3f for bits 6-7.
		int gsmByteTmp;
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Open1:
			// Example starting from 255: 255 & 0xfc = 252, then 252 | 1 = 253, so channel 1 reads
			// 253 & 3 = 1.
			controlCmd=(controlCmd & 0xfc);
			controlCmd=controlCmd|1;
			//通道一							
			gsmByteTmp=controlCmd & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:						
			// Close only clears the field, leaving it at 0; the other three channels keep their
			// bits.
			controlCmd=(controlCmd & 0xfc);
			//通道一														
			gsmByteTmp=controlCmd & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd=controlCmd & 0xfc;
			controlCmd=controlCmd|2;
			//通道一															
			gsmByteTmp=controlCmd & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd=controlCmd & 0xfc;
			controlCmd=controlCmd|3;
			//通道一															
			gsmByteTmp=controlCmd & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Channel 2 values are shifted left by 2: Open is 4, Dotmove 8 and Ignore 12. From
			// 255, 255 & 0xf3 = 243, 243 | 4 = 247, and (247 >> 2) & 3 = 1.
			controlCmd=controlCmd & 0xf3;
			controlCmd=controlCmd|4;
			//通道二															
			gsmByteTmp=(controlCmd>>2) & 0x3;																		
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd=controlCmd & 0xf3;
			//通道二														
			gsmByteTmp=(controlCmd>>2) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:											
			controlCmd=controlCmd & 0xf3;
			controlCmd=controlCmd|8;
			//通道二															
			gsmByteTmp=(controlCmd>>2) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText( Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:						
			controlCmd=controlCmd & 0xf3;
			controlCmd=controlCmd|12;
			//通道二															
			gsmByteTmp=(controlCmd>>2) & 0x3;															
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			// Channel 3 values are shifted left by 4: Open is 16, Dotmove 32 and Ignore 48. For
			// example, Close from 255 gives 255 & 0xcf = 207, whose field (207 >> 4) & 3 is 0.
			controlCmd=controlCmd & 0xcf;
			controlCmd=controlCmd|16;
			//通道三															
			gsmByteTmp=(controlCmd>>4) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:						
			controlCmd=controlCmd & 0xcf;															
			//通道三								
			gsmByteTmp=(controlCmd>>4) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:											
			controlCmd=controlCmd & 0xcf;
			controlCmd=controlCmd|32;															
			//通道三								
			gsmByteTmp=(controlCmd>>4) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:						
			controlCmd=controlCmd & 0xcf;
			controlCmd=controlCmd|48;															
			//通道三							
			gsmByteTmp=(controlCmd>>4) & 0x3;															
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			// Channel 4 uses the top two bits: Open is 64, Dotmove 128 and Ignore 192. The mask
			// 0x3f keeps the lower six bits unchanged.
			controlCmd=controlCmd & 0x3f;
			controlCmd=controlCmd|64;													
			//通道四														
			gsmByteTmp=(controlCmd>>6) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:						
			controlCmd=controlCmd & 0x3f;															
			//通道四							
			gsmByteTmp=(controlCmd>>6) & 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:											
			controlCmd=controlCmd & 0x3f;
			controlCmd=controlCmd|128;															
			//通道四							
			gsmByteTmp=(controlCmd>>6)& 0x3;																			
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:						
			controlCmd=controlCmd & 0x3f;
			// Example: 0x3f clears bits 6-7 of 255 to give 63, and 63 | 192 gives 255 again.
			controlCmd=controlCmd|192;															
			//通道四						
			gsmByteTmp=(controlCmd>>6)& 0x3;															
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		    //gsm76,通道21															
		case R.id.gsmcloudscene_set_Open21:
			// Channels 21 to 24 repeat the same layout in controlCmd2. These cases run whenever
			// the layout supplies the buttons, and addCrontab always sends the byte as the rule's
			// data.
			controlCmd2=(controlCmd2 & 0xfc);
			controlCmd2=controlCmd2|1;
			//通道21							
			gsmByteTmp=controlCmd2 & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:						
			controlCmd2=(controlCmd2 & 0xfc);
			//通道21							
			gsmByteTmp=controlCmd2 & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2=(controlCmd2 & 0xfc);
			controlCmd2=controlCmd2|2;
			//通道21							
			gsmByteTmp=controlCmd2 & 0x3;						
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2=(controlCmd2 & 0xfc);
			controlCmd2=controlCmd2|3;
			//通道21							
			gsmByteTmp=controlCmd2 & 0x3;						
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			// Channel 22 uses bits 2-3 of controlCmd2; from 255, Open gives 255 & 0xf3 | 4 = 247.
			controlCmd2=controlCmd2 & 0xf3;
			controlCmd2=controlCmd2|4;
			//通道22															
			gsmByteTmp=(controlCmd2>>2) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2=controlCmd2 & 0xf3;
			//通道22														
			gsmByteTmp=(controlCmd2>>2) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:											
			controlCmd2=controlCmd2 & 0xf3;
			controlCmd2=controlCmd2|8;
			//通道22															
			gsmByteTmp=(controlCmd2>>2) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText( Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:						
			controlCmd2=controlCmd2 & 0xf3;
			controlCmd2=controlCmd2|12;
			//通道22															
			gsmByteTmp=(controlCmd2>>2) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			// Channel 23 uses bits 4-5 of controlCmd2, with values 16, 32 and 48 for Open, Dotmove
			// and Ignore.
			controlCmd2=controlCmd2 & 0xcf;
			controlCmd2=controlCmd2|16;
			//通道23															
			gsmByteTmp=(controlCmd2>>4) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:						
			controlCmd2=controlCmd2 & 0xcf;															
			//通道23							
			gsmByteTmp=(controlCmd2>>4) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:											
			controlCmd2=controlCmd2 & 0xcf;
			controlCmd2=controlCmd2|32;															
			//通道23							
			gsmByteTmp=(controlCmd2>>4) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:						
			controlCmd2=controlCmd2 & 0xcf;
			controlCmd2=controlCmd2|48;															
			//通道23							
			gsmByteTmp=(controlCmd2>>4) & 0x3;															
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			// Channel 24 uses the top two bits of controlCmd2, with values 64, 128 and 192 for
			// Open, Dotmove and Ignore.
			controlCmd2=controlCmd2 & 0x3f;
			controlCmd2=controlCmd2|64;													
			//通道24														
			gsmByteTmp=(controlCmd2>>6) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:						
			controlCmd2=controlCmd2 & 0x3f;															
			//通道24							
			gsmByteTmp=(controlCmd2>>6) & 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:											
			controlCmd2=controlCmd2 & 0x3f;
			controlCmd2=controlCmd2|128;															
			//通道24							
			gsmByteTmp=(controlCmd2>>6)& 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:						
			controlCmd2=controlCmd2 & 0x3f;
			controlCmd2=controlCmd2|192;															
			//通道24						
			gsmByteTmp=(controlCmd2>>6)& 0x3;							
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable( SceneUtil.getCloudSceneGsmControlStatePicId(gsmByteTmp,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+ DeviceUtil.getGsmControlStateName(context, gsmByteTmp,gsmDeviceType));
			break;
		default:
			break;
		}
	}
}
