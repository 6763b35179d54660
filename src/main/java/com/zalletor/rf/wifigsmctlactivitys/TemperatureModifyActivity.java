/*
 * Lets the user edit an existing temperature-triggered timer entry, a Crontab passed in the
 * launching Intent under "crontab", for the currently selected GSM device and send the change to
 * that device. onCreate picks a layout by device type, then initObject decodes the entry into the
 * form: the threshold comes from hour and minute, the flags from minute bits, and the per-channel
 * actions from the two control words held in cmd and data. Click handlers edit those fields in
 * place, and modifyCrontab re-encodes them into a new Crontab, builds a table-management frame and
 * sends it through MinaService with a 7 s timeout. TemperatureModifyReceiver matches the device's
 * reply, and only on error code 0 writes the new entry through CrontabDao and closes the screen.
 * All shared state lives in fields, so initObject must run before any click handler or reply is
 * processed.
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * One screen instance edits one crontab entry; the original stays in crontab and each save attempt
 * builds a separate tmpCrontab that is persisted only after the device confirms.
 */
public class TemperatureModifyActivity extends Activity {

    /**
     * Set to this in initObject and null before that, so resource lookups, receiver registration
     * and toasts all depend on initObject having run.
     */
    private Context context = null;
    private String TAG = "TemperatureModifyActivity";
	
	private TextView banner_title_tv;
	
	private Button banner_back_bt;
	private Button banner_add_ib;   

    /**
     * Holds the threshold as "integer.tenth" text, for example "25.3"; the integer part goes to
     * the crontab hour and the tenth digit into the low bits of the minute.
     */
    private EditText tempvalue_setting_et;

    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    //取值正负选择
    private ImageButton tempPositiveNegSetBtn;

    /**
     * True means the timer fires below the threshold; it is stored as bit 0x80 cleared in the
     * minute byte, and false sets that bit.
     */
    private boolean tempLowerSetBit = false;
    /**
     * True means the threshold is below zero; it is stored as bit 0x40 of the minute byte.
     */
    private boolean tempBelowZeroBit = false;

    //对于GSM类设备添加推送消息设置按钮
    private ImageButton pushmsg_btn;
    //推送消息打开标志位-默认推送消息是关闭的
    private boolean pushmsgopensettingBit = false;
    /**
     * Label shown on the device selector; every popup pick and the initial decode update it, and
     * it only feeds the display here.
     */
    private String deviceName = null;
    /**
     * Cloud scene number written into the crontab cmd field when cloudsceneBit is true; 0 whenever
     * a generic scene or device is chosen.
     */
    private int cloudSceneNo = 0;

    private TextView crontab_device_select_btn;
    private ListView cront_device_selcet_lv;
    private PopupWindow popupWindow;
    /**
     * Adapter that lists generic scenes, then cloud scenes, then devices; the item click handler
     * depends on that order to split positions into the three ranges.
     */
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    /**
     * Holds exactly one generic entry built in initObject, so popup position 0 is always that
     * entry.
     */
    private List<Scene> scene_list;
    /**
     * Created empty in initObject; its items come after scene_list and the cloud scenes in popup
     * positions.
     */
    private List<DeviceInfo> deviceInfos_list;
    private View deviceView;
    /**
     * Device selector popup, created once at the end of initObject and reused for every open.
     */
    private PopupWindow devicePopup;

    private BannerOnClick bannerOnClick;

    private TemperatureModifyReceiver temperatureModifyReceiver;

    /**
     * Overwritten in onCreate with the selected device's type before anything reads it; it chooses
     * the layout, whether the push-message button exists and whether the second channel bank is
     * shown.
     */
    private int gsmDeviceType = 66;

    /**
     * Last request frame built by modifyCrontab and handed to MinaService.send.
     */
    private byte[] cmd;

    /**
     * Original entry from the Intent; it is read for the initial form state, its crontabNo and the
     * unchanged check, and it is not written to.
     */
    private Crontab crontab;
    /**
     * Entry built by the latest save attempt; the receiver copies its fields into the database
     * when the device answers with error code 0.
     */
    private Crontab tmpCrontab;

    /**
     * Starts as a default record for the selected device's MAC and is replaced when a device row
     * is picked in the popup.
     */
    private DeviceInfo currentDeviceInfo;
    private Scene currentScene;
    /**
     * When true, a save puts cloudSceneNo in cmd and marks the entry with device type 131;
     * initObject sets it from the incoming entry's type.
     */
    private boolean cloudsceneBit = false;

    //由于GSM设备可能为单一控制也可能为四通道控制
    private int controlCmd = 255;
    /**
     * Each control word packs four 2-bit channel fields: bits 0-1, 2-3, 4-5 and 6-7, with 0 close,
     * 1 open, 2 dot move and 3 ignore. controlCmd covers channels 1-4 and controlCmd2 channels
     * 21-24, so 255 means every channel is set to ignore.
     */
    private int controlCmd2 = 255;

    /**
     * Database access used only after a successful reply, to update the stored crontab row.
     */
    private CrontabDao crontabDao;

	/**
	 * Chooses one of several layouts from the selected device's type, wires up the form and
	 * registers for replies.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Without the application service running, the user is sent to the login screen;
		// super.onCreate is still called before returning because an Activity must always call it.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(), LoginActivity.class));
			this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		
		super.onCreate(savedInstanceState);

        // Reads the type from the globally selected device, so Constat.currentSelWifiDeviceIndex
        // must be a valid index into curUserDevicesSum here.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Types 70, 72, 75, 78 and 89 share the layout in the else branch; every other type falls
        // through the chain below, and unmatched types get the default layout.
        if(gsmDeviceType != 70 && 
        		gsmDeviceType != 72 && 
        		gsmDeviceType != 75 &&
        		gsmDeviceType != 78 &&
				gsmDeviceType != 89){
        	if(gsmDeviceType == 71 ||
        			gsmDeviceType == 93){
        		setContentView(R.layout.temperaturectlsetting71);
        	}else if(gsmDeviceType == 76 ||
					gsmDeviceType == 137 ||
					gsmDeviceType == 156){
				setContentView(R.layout.temperaturectlsetting76);
			}else if(gsmDeviceType == 79){
				setContentView(R.layout.temperaturectlsetting79);
			}else if (gsmDeviceType == 80 || gsmDeviceType == 158) {
				setContentView(R.layout.temperaturectlsetting80);
			}else if(gsmDeviceType == 83 || gsmDeviceType == 92){
                setContentView(R.layout.temperaturectlsetting83);
            }else if(gsmDeviceType == 86 ||
            		gsmDeviceType == 95  ||
            		gsmDeviceType == 96  ||
                    gsmDeviceType == 146){
                setContentView(R.layout.temperaturectlsetting86);
            }else{
				// This type list also decides, in initObject, that a push-message button is looked
				// up, so these layouts must contain pushmsgsetting_btn.
				if (gsmDeviceType == 99 || gsmDeviceType == 100
						|| gsmDeviceType == 101 || gsmDeviceType == 103
						|| gsmDeviceType == 106 || gsmDeviceType == 107
						|| gsmDeviceType == 110 || gsmDeviceType == 111
						|| gsmDeviceType == 112 || gsmDeviceType == 115
						|| gsmDeviceType == 118 || gsmDeviceType == 119
						|| gsmDeviceType == 132 || gsmDeviceType == 134) {
					setContentView(R.layout.temperaturectlsetting89);
				} else {
					setContentView(R.layout.temperaturectlsetting);
				}
            }
        }else{
        	setContentView(R.layout.temperaturectlsetting70);
        }
		// initObject must come first because it sets context and creates
		// temperatureModifyReceiver, both of which the registration call needs.
		initObject();
		// Device replies reach TemperatureModifyReceiver through this action until onDestroy
		// unregisters it.
		BroadcastUtil.recBroadcast(temperatureModifyReceiver, context, Constat.TEMPERATUREMODIFY_ACTION);
	}
	
	/**
	 * Records 46 as the current activity flag in the application singleton, with garbage
	 * collection requested before and after.
	 */
	@Override  
    protected void onResume() {  
        super.onResume();
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(46);
        System.gc();
    }
	 
	/**
	 * The receiver is null when onCreate took the login branch, so the check avoids unregistering
	 * something that was never registered.
	 */
	@Override  
    protected void onDestroy() { 
        super.onDestroy(); 
        if(temperatureModifyReceiver != null){
            BroadcastUtil.unregisterBroadcast(temperatureModifyReceiver, context);
        }
    }
	
	/**
	 * Binds views, decodes the incoming crontab into form state and builds the device popup; it is
	 * called once from onCreate and every later handler depends on the fields it fills.
	 */
	private void initObject(){
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		//不管对于哪种设备类型，最好都使用同一个推送消息控制按钮以及对应的控制监听
		if(gsmDeviceType != 99  && gsmDeviceType != 100 &&
				gsmDeviceType != 101 && gsmDeviceType != 103 &&
				gsmDeviceType != 106 && gsmDeviceType != 107 &&
				gsmDeviceType != 110 && gsmDeviceType != 111 &&
				gsmDeviceType != 112 && gsmDeviceType != 115 &&
				gsmDeviceType != 118 && gsmDeviceType != 119 &&
				gsmDeviceType != 132 && gsmDeviceType != 134 &&
				gsmDeviceType != 137 && gsmDeviceType != 146 &&
				gsmDeviceType != 156 && gsmDeviceType != 158) {

		}else{
			// Only the listed types look up the push button, so for all others pushmsg_btn stays
			// null and every later use is guarded by the same type list.
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
			// These four types force the button visible; the other listed types use whatever
			// visibility their layout declares.
			if(gsmDeviceType == 137 || gsmDeviceType == 146 ||
					gsmDeviceType == 156 || gsmDeviceType == 158){
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}


		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String curway = context.getResources().getString(R.string.gsmDeviveModifyTemperatureControl);
		banner_title_tv.setText(curway);

        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);

        tempPositiveNegSetBtn = (ImageButton) findViewById(R.id.positivenegtemp_btn);

        // Flips the sign flag and its icon; the flag only takes effect when modifyCrontab packs it
        // into bit 0x40.
        tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(tempBelowZeroBit){
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
        
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        
        // Trims input while typing: a dot typed right after four characters is removed together
        // with anything after it, and otherwise at most one digit is kept after the dot.
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String s1 = s.toString();
                String s2 = null;
                if (s1.contains(".")) {
                    // Only a dot at index 4 is caught, for example "1234." becomes "1234"; a dot
                    // at another index goes to the tenths rule below.
                    if (s1.indexOf(".") + 1 == 5) {

                        s2 = s1.substring(0, s1.indexOf("."));
                        tempvalue_setting_et.setText(s2);
                        tempvalue_setting_et.setSelection(s2.length());
                    } else {
                        // For example "12.34" has its dot at 2 and 2 + 2 < 5, so it becomes
                        // "12.3"; setText calls this listener again, but the shortened text no
                        // longer matches, so it stops there.
                        if (s1.indexOf(".") + 2 < s1.length()) {
                            s2 = s1.substring(0, s1.indexOf(".") + 2);
                            tempvalue_setting_et.setText(s2);
                            tempvalue_setting_et.setSelection(s2.length());
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

		// Shows a Done action on the keyboard instead of moving to the next field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

        // Created here, not in onCreate, so that onCreate can register it right after initObject
        // returns.
        temperatureModifyReceiver = new TemperatureModifyReceiver();

        crontabDao = new CrontabDao(context);

        deviceInfos_list = new ArrayList<DeviceInfo>();
        scene_list = new ArrayList<Scene>();
        // The single generic choice: scene number 1, the device type as picture id and the
        // selected device's MAC.
        Scene tmpScene = new Scene();
        tmpScene.setSceneNo(1);
        tmpScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        tmpScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        tmpScene.setBak(0);
        tmpScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(tmpScene);
        // The Intent must carry a serializable "crontab"; its hour and minute are read right away.
        crontab = (Crontab) getIntent().getSerializableExtra("crontab");

        // hour holds the integer part of the threshold, and minute packs the tenth digit with the
        // flag bits decoded below.
        int hour = crontab.getHour();
        int minute = crontab.getMinute();

        // Type 131 marks a cloud-scene entry: cmd holds the scene number, and both control words
        // are set to 255 so every channel row shows ignore.
        if(crontab.getDeviceType() == 131){
            controlCmd = 255;
            controlCmd2 = 255;
            cloudSceneNo = crontab.getCmd();
            cloudsceneBit = true;
        }else{
            // Otherwise cmd and data are taken as the two packed channel words described at
            // controlCmd2.
            controlCmd = crontab.getCmd();
            controlCmd2 = crontab.getData();
            cloudSceneNo = 0;
            cloudsceneBit = false;
        }

        // Looks up the stored scene number among the user's cloud scenes to show its name, and
        // shows "unknown" if no scene has that number.
        if(cloudsceneBit){
            currentScene = null;
            int i = 0;
            for(i = 0; i < Constat.curUserCloudScenesSum.size(); i++){
                if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
                    currentScene = Constat.curUserCloudScenesSum.get(i);
                    break;
                }
            }
            if(currentScene == null){
                deviceName = "unknown";
                crontab_device_select_btn.setText(deviceName);
            }else{
                deviceName = currentScene.getSceneName();
                crontab_device_select_btn.setText(deviceName);
            }
        }else{
            deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
            crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }

        // The tenth digit is the low nibble taken modulo 10: minute 0xD3 gives 3, and a nibble of
        // 12 would give 2.
        int minuteIntpart = (minute & 0x0F) % 10;

        String hourStr = "" + hour;
        String minuteIntpartStr = "" + minuteIntpart;

        //最高位置位表示高于设定值
        if((minute & 0x80) == 0x80){
            tempLowerSetBit = false;
            tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
            tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
        }else{
            // Bit 0x80 clear selects below-threshold mode; modifyCrontab writes the same bit back,
            // so a load followed by a save keeps the mode.
            tempLowerSetBit = true;
            tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
            tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
        }

		// Bit 0x40 of the minute byte restores the sign flag and its icon.
		if((minute & 0x40) == 0x40){
			tempBelowZeroBit = true;
			tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
		}else{
			tempBelowZeroBit = false;
			tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
		}
		
		// Bit 0x10 holds the push-message state, and it is read only for types that have
		// pushmsg_btn bound, because the button is null for the rest.
		if(gsmDeviceType == 99 || gsmDeviceType == 100 ||
				gsmDeviceType == 101 || gsmDeviceType == 103 ||
				gsmDeviceType == 106 || gsmDeviceType == 107 ||
				gsmDeviceType == 110 || gsmDeviceType == 111 ||
				gsmDeviceType == 112 || gsmDeviceType == 115 ||
				gsmDeviceType == 118 || gsmDeviceType == 119 ||
				gsmDeviceType == 132 || gsmDeviceType == 134 ||
				gsmDeviceType == 137 || gsmDeviceType == 146 ||
				gsmDeviceType == 156 || gsmDeviceType == 158){
			if((minute & 0x10) == 0x10){
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			}else{
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}

        // Rebuilds the text as hour + "." + tenth, for example hour 25 with minute 0xD3 gives
        // "25.3", and puts the cursor at the end.
        String interval = hourStr + "." + minuteIntpartStr;
        tempvalue_setting_et.setText(interval);
        tempvalue_setting_et.setSelection(interval.length());

        // Default record for the selected device with every parameter zero; it stays in place
        // unless a device row is picked.
        currentDeviceInfo = new DeviceInfo();
        currentDeviceInfo.setDeviceInfoNo(38);
        currentDeviceInfo.setDeviceName("gsm");
        currentDeviceInfo.setDeviceType(4);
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
        currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// For these three types the eight-channel scroll area is sized to the screen width and a
		// height scaled from a 1088-pixel reference, for example 1080 * 1088 / 1088 = 1080 on a
		// 1088-pixel screen.
		if(gsmDeviceType == 76 ||
				gsmDeviceType == 137 ||
				gsmDeviceType == 156){
			LinearLayout.LayoutParams scrollViewLayoutParam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 1080  * Constat.NoStatusScreenHeight / 1088);
			LinearLayout scrollViewLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewLinearLayout.setLayoutParams(scrollViewLayoutParam);
		}

        // Each row shows one 2-bit field; for example controlCmd 0x1B gives channel 1 = 3, channel
        // 2 = 2, channel 3 = 1 and channel 4 = 0, and each value maps to an icon and a state name.
        int switch_state1_8 = controlCmd & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state1_8, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state1_8, gsmDeviceType));
        int switch_state2_8 = (controlCmd >> 2) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state2_8, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state2_8, gsmDeviceType));
        int switch_state3_8 = (controlCmd >> 4) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state3_8, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state3_8, gsmDeviceType));
        int switch_state4_8 = (controlCmd >> 6) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state4_8, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state4_8, gsmDeviceType));
		// The channel 21-24 rows are touched only for the types that received the eight-channel
		// layout in onCreate, since other layouts do not contain these views.
		if(gsmDeviceType == 76 ||
				gsmDeviceType == 137 ||
				gsmDeviceType == 156){
            int switch_state21_8 = controlCmd2 & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(switch_state21_8, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state21_8, gsmDeviceType));
            int switch_state22_8 = (controlCmd2 >> 2) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(switch_state22_8, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state22_8, gsmDeviceType));
            int switch_state23_8 = (controlCmd2 >> 4) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(switch_state23_8, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state23_8, gsmDeviceType));
            int switch_state24_8 = (controlCmd2 >> 6) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(switch_state24_8, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state24_8, gsmDeviceType));
        }

        // One shared listener handles back, save and the push toggle by switching on the view id.
        bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType == 99  || gsmDeviceType == 100 ||
				gsmDeviceType == 101 || gsmDeviceType == 103 ||
				gsmDeviceType == 106 || gsmDeviceType == 107 ||
				gsmDeviceType == 110 || gsmDeviceType == 111 ||
				gsmDeviceType == 112 || gsmDeviceType == 115 ||
				gsmDeviceType == 118 || gsmDeviceType == 119 ||
				gsmDeviceType == 132 || gsmDeviceType == 134 ||
				gsmDeviceType == 137 || gsmDeviceType == 146 ||
				gsmDeviceType == 156 || gsmDeviceType == 158){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}


		// The adapter gets the generic list, the cloud scenes and the device list in this order,
		// which matches the index ranges used by the click handler below.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select,null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        // Positions are split by range: with one generic entry and three cloud scenes, position 0
        // is generic, positions 1-3 map to cloud scenes 0-2, and positions 4 and above map to
        // devices starting at index 0.
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                // The cloud flag is cleared, but the control words keep their current values, so
                // any channel actions already set stay in effect.
                if (position < scene_list.size()) {//选中通用情景
                    cloudSceneNo = 0;
                    cloudsceneBit = false;

                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);

                } else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {//选中云情景
                    // Picking a cloud scene resets both control words to 255 and redraws every row
                    // as ignore; a save then sends 255 in the data field.
                    controlCmd = 255;
                    controlCmd2 = 255;
                    cloudsceneBit = true;

                    int switch_state1_8 = controlCmd & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(switch_state1_8, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state1_8, gsmDeviceType));
                    int switch_state2_8 = (controlCmd >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(switch_state2_8, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state2_8, gsmDeviceType));
                    int switch_state3_8 = (controlCmd >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(switch_state3_8, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state3_8, gsmDeviceType));
                    int switch_state4_8 = (controlCmd >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(switch_state4_8, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state4_8, gsmDeviceType));
					if(gsmDeviceType == 76 ||
							gsmDeviceType == 137 ||
							gsmDeviceType == 156){
                        int switch_state21_8 = controlCmd2 & 0x03;
                        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state21_8, gsmDeviceType)));
                        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                .getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state21_8, gsmDeviceType));
                        int switch_state22_8 = (controlCmd2 >> 2) & 0x03;
                        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state22_8, gsmDeviceType)));
                        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state22_8, gsmDeviceType));
                        int switch_state23_8 = (controlCmd2 >> 4) & 0x03;
                        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state23_8, gsmDeviceType)));
                        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state23_8, gsmDeviceType));
                        int switch_state24_8 = (controlCmd2 >> 6) & 0x03;
                        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(switch_state24_8,gsmDeviceType)));
                        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state24_8, gsmDeviceType));

                    }

                    // The scene index is the position minus the generic entries, and the scene
                    // number chosen here becomes the cmd value on save.
                    currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                    deviceName = currentScene.getSceneName();
                    cloudSceneNo = currentScene.getSceneNo();
                    crontab_device_select_btn.setText(deviceName);

                } else {//选中设备列表中的设备

                    // Device rows leave cloud mode, and their index is the position minus both
                    // earlier lists.
                    cloudSceneNo = 0;
                    cloudsceneBit = false;

                    currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
                    deviceName = currentDeviceInfo.getDeviceName();
                    crontab_device_select_btn.setText(deviceName);

                }
                // The popup closes after any pick.
                disPopup(devicePopup);// 取消弹出层
            }
        });

        // The popup is 350/640 of the screen width and 476/1088 of the usable height, using
        // integer division; for example a 1080-pixel width gives 590.
        devicePopup = new PopupWindow(deviceView, 350 * ScreenPixel.SCREEN_WIDTH / 640, 476 * Constat.NoStatusScreenHeight / 1088);
        System.gc();

	}
	
	
	/**
	 * Message 17 is the reply timeout armed by modifyCrontab; if it fires, the progress popup is
	 * closed and a failure toast is shown, and the receiver removes it when a reply arrives first.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 17){
				Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\u60f0\ufffd\ufffd\ufffd\ufffd\ufffd");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};
	
	/**
	 * 
	 * 修改定时
	 */
	private void modifyCrontab(){
        // Test mode and login mode 1 both block saving before any input is read.
        if(Constat.nowIsStepIntoTestModeBit){
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }else if(MinaService.CURRENTLOGINMODE == 1){
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
		// A visible progress popup means a request is still waiting for its reply or timeout, so a
		// second tap returns without sending again.
		if(popupWindow != null && popupWindow.isShowing()){
			Log.d(TAG, "\u6769\ufffd\u6434\ufffd\u7035\u7845\ufffd\ufffd\u5997\ufffd\u6769\ufffd\u5a0c\u2103\ufffd\ufffd\u5a11\ufffd\u6fb6\ufffd");
            return;
		}
        // An empty field is rejected with its own toast before any parsing.
        String tempbaki = tempvalue_setting_et.getText().toString();
        if(tempbaki == null || tempbaki.equals("")){
            Log.d(TAG, "湿度值不能为空");
            ToastUtil.showToast(context, R.string.gsmDeviveTemperatureControlBeNull);
            return;
        }
        int baki = 0;
        int hour = 0;
        int min = 0;
        // Parses "25.3" as hour 25 and min 3, and "25." as min 0; only the first digit after the
        // dot is read, and ".5" has an empty integer part, so Integer.valueOf throws and the
        // invalid-value toast is shown.
        try {
            if(tempbaki.contains(".")){
                baki = tempbaki.indexOf(".");//查找特定字符串的位置
                hour = Integer.valueOf(tempbaki.substring(0, baki));
                //小数点后没有数字时按0处理
                min = baki + 1 < tempbaki.length() ? Integer.valueOf(tempbaki.substring(baki + 1, baki + 2)) : 0;
            }else{
                hour = Integer.valueOf(tempbaki);
                min = 0;
            }
        } catch (NumberFormatException e) {
            Log.d(TAG, "湿度值无效");
            ToastUtil.showToast(context, R.string.gsmDeviveTemperatureCtlValueError);
            return;
        }
        // An integer part above 255 is rejected; min is always a single digit at this point, so
        // the second test only keeps the range explicit.
        if(hour > 255 || min > 9){
            Log.d(TAG, "湿度值无效");
            ToastUtil.showToast(context, R.string.gsmDeviveTemperatureCtlValueError);
            return;
        }
        
        // A fresh entry is built on every attempt, with the device type stored in reserved.
        tmpCrontab = null;
        tmpCrontab = new Crontab();
        tmpCrontab.setReserved(gsmDeviceType);
        // In cloud mode cmd carries the scene number, otherwise the channel 1-4 word, while data
        // always carries controlCmd2.
        if(cloudsceneBit){
            tmpCrontab.setCmd(cloudSceneNo);
        }else{
            tmpCrontab.setCmd(controlCmd);
        }
        tmpCrontab.setData(controlCmd2);

        // The name is looked up again because a cloud scene may have been picked in the popup;
        // "unknown" covers numbers no longer in the list, and type 131 marks the cloud entry while
        // type 3 marks a channel entry.
        if(cloudsceneBit){
            boolean thisCloudSceneBit = false;
            int i = 0;
            for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
                    tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                    thisCloudSceneBit = true;
                    break;
                }
            }

            if(!thisCloudSceneBit){
                tmpCrontab.setName("unknown");
            }
            tmpCrontab.setDeviceType(131);
        }else{
            tmpCrontab.setName("gsm");
            tmpCrontab.setDeviceType(3);
        }
        // Keeping the original crontabNo makes this an update of the same entry; the year, month
        // and day fields are zeroed.
        tmpCrontab.setCrontabNo(crontab.getCrontabNo());
        tmpCrontab.setYear(0);
        tmpCrontab.setMonth(0);
        tmpCrontab.setDay(0);
        tmpCrontab.setHour(hour);

        // Packs the minute byte: for example min 3, above threshold, below zero and push on gives
        // 3 | 0x80 = 0x83, then | 0x40 = 0xC3, then | 0x10 = 0xD3, which initObject decodes back
        // to "25.3" with the same flags.
        int secondLastByteValue = 0x00;
        if(tempLowerSetBit){//低于设定值
            secondLastByteValue = min & 0x7F;
        }else{//高于设定值
            secondLastByteValue = min | 0x80;
        }

		int thirdLastByteValue = 0x00;
		if(tempBelowZeroBit){//零下
			thirdLastByteValue = secondLastByteValue | 0x40;
		}else{//零上
			thirdLastByteValue = secondLastByteValue & 0xBF;
		}

		if(pushmsgopensettingBit){
			thirdLastByteValue = thirdLastByteValue | 0x10;
		}else{
			thirdLastByteValue = thirdLastByteValue & 0xEF;
		}


        // The packed byte becomes the minute, and the second and week fields are zeroed.
        tmpCrontab.setMinute(thirdLastByteValue);
        tmpCrontab.setSecond(0);
        tmpCrontab.setWeek(0);
        
        // If cmd, data, type, hour and minute all match the original, nothing is sent; name and
        // reserved are not part of this comparison.
        if(crontab.getCmd() == tmpCrontab.getCmd() &&
        		crontab.getData() == tmpCrontab.getData() &&
        		crontab.getDeviceType() == tmpCrontab.getDeviceType() &&
        		crontab.getHour() == tmpCrontab.getHour() &&
        		crontab.getMinute() == tmpCrontab.getMinute()){
        	Log.d(TAG, "\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2103\ufffd\ufffd\ufffd\ufffd\ufffd\u6d60\u8bb3\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd");
        	ToastUtil.showToast(context, R.string.tempcontrol_didnot_modify);
			return;
        }
        
		Log.d(TAG, "\ufffd\ufffd\ufffd\u5be4\u8679\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2032\u8d1f" + crontab.toString());
		// Shows the progress popup, whose visibility is also the duplicate-send check at the top
		// of this method.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		TableManage tableManage = new TableManage();
		try {
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                    1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Any earlier timeout is cancelled and a new one is armed for 7 s before sending, so a
		// reply cannot arrive ahead of the timeout.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000);//7s操作超时
		// A nonzero result from the first send triggers one more send of the same frame, and the
		// second result is not checked.
		int errorCode = MinaService.send(cmd);
		if(errorCode != 0){
			MinaService.send(cmd);
		}
	}
	
	/**
	 * Routes the back, save and push-message buttons.
	 */
	private class BannerOnClick implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.banner_back_bt:
				TemperatureModifyActivity.this.finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			// The push toggle only changes the flag and icon; the new state reaches the device
			// through bit 0x10 on the next save.
			case R.id.pushmsgsetting_btn:
				if(gsmDeviceType == 99  || gsmDeviceType == 100 ||
						gsmDeviceType == 101 || gsmDeviceType == 103 ||
						gsmDeviceType == 106 || gsmDeviceType == 107 ||
						gsmDeviceType == 110 || gsmDeviceType == 111 ||
						gsmDeviceType == 112 || gsmDeviceType == 115 ||
						gsmDeviceType == 118 || gsmDeviceType == 119 ||
						gsmDeviceType == 132 || gsmDeviceType == 134 ||
						gsmDeviceType == 137 || gsmDeviceType == 146 ||
						gsmDeviceType == 156 || gsmDeviceType == 158){
					if(pushmsgopensettingBit){
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					}else{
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
	
	//点击选择设备时弹出设备列表
	public void crontabOnClick(View view) {
		// Any of the three selector views opens the device popup, and other ids are ignored.
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup,deviceView);
			break;
		}
	}

	//显示或弹出一个窗口
	private void showPopup(PopupWindow window, View view) {
		// Reconfigures touch, focus and background on every call, and shows the window centred
		// only when it is not already showing.
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		window.setFocusable (true);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if (window != null && !window.isShowing() && view != null) {
			window.showAtLocation(view, Gravity.CENTER, 0,0);
		}
	}

	//取消弹出层
	private void disPopup(PopupWindow window) {
		// Does nothing for a null or already hidden window, so it can be called after any pick.
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}
	
	/**
	 * Payload of the latest broadcast, replaced on each onReceive call.
	 */
	private byte[] receData;
	/**
	 * Handles replies broadcast under TEMPERATUREMODIFY_ACTION; only a crontab-change reply with
	 * error code 0 persists tmpCrontab and closes the screen.
	 */
	private class TemperatureModifyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent data) {
			Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			
			// Only broadcasts with flag 255 and a byte payload are examined, and everything else
			// is ignored.
			int flag = data.getIntExtra("flag", -1);
			receData = null;
			receData = data.getByteArrayExtra("receData");
			
			if(flag == 255){
				if(receData != null){
					int cmdLength = receData.length;
					// Bytes 4 and 5 of the outer frame must be 'm' and 'h', and the frame must be
					// at least 24 bytes long.
					char flagCmd1 = (char)(receData[4] & 0xFF);
					char flagCmd2= (char)(receData[5] & 0xFF);	
					//接收到修改定时或添加定时反馈
					if(flagCmd1 == 'm' && flagCmd2 == 'h' && cmdLength >= 24){
						// The inner length is big-endian at bytes 20-21; for example 0x00, 0x0A
						// gives 10, which needs a frame of at least 22 + 10 = 32 bytes.
						int mhLength = (receData[20] & 0xFF) * 256 + (receData[21] & 0xFF);
						if(cmdLength >= (22 + mhLength)){
							// Rebuilds a standalone frame: "hd", a 2-byte total length of mhLength
							// + 4, then the inner bytes copied from offset 22; for mhLength 10 the
							// result is 14 bytes with bytes 2-3 equal to 0 and 14.
							byte[] tmpBytes = new byte[(2 + 2 + mhLength)];
							char[] tmpChar = "hd".toCharArray();
							tmpBytes[0] = (byte)tmpChar[0];
							tmpBytes[1] = (byte)tmpChar[1];
							tmpBytes[2] = (byte)((mhLength + 2 + 2)/256);
							tmpBytes[3] = (byte)((mhLength + 2 + 2)%256);
							System.arraycopy(receData, 22, tmpBytes, 4, (mhLength + 2 + 2 - 4));//需要将hd和帧长也要加上
							char flagCmd3 = (char)(tmpBytes[4] & 0xFF);
							char flagCmd4= (char)(tmpBytes[5] & 0xFF);
							// An inner command of 'w','t' is taken as the reply to this change,
							// with its error code in byte 7 of the rebuilt frame.
							if(flagCmd3 == 'w' && flagCmd4== 't'){
								// The timeout is cancelled as soon as a matching reply arrives,
								// whether it reports success or failure.
								handler.removeMessages(17);
								int errorCode = tmpBytes[7] & 0xFF;
								Log.d(TAG, "\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd[" + errorCode + "]");
								// On success every field of tmpCrontab plus the selected device's
								// MAC is written to the database before the screen closes.
								if(errorCode == 0){//成功
									//修改定时
									crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(), 
											tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), tmpCrontab.getData(), 
											tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(), 
											tmpCrontab.getDay(), tmpCrontab.getHour(),tmpCrontab.getMinute(), 
											tmpCrontab.getSecond(), tmpCrontab.getWeek(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 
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
									TemperatureModifyActivity.this.finish();
								}else{
									// On failure the screen stays open with its current form
									// values, so the user can change them and save again.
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

    /**
     * Selects above-threshold mode; it only updates the flag and the button backgrounds, and bit
     * 0x80 is written on the next save.
     */
    public void tempHigherSettingFun(View view) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
    }

    /**
     * Selects below-threshold mode, which leaves bit 0x80 clear on the next save.
     */
    public void tempLowerSettingFun(View view) {
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
    }


    /**
     * Each button sets one 2-bit channel field by clearing its mask and then ORing the action
     * code, and then redraws that row.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        switch (v.getId()) {
            case R.id.gsmcloudscene_set_Open1:
                //控制字第一个通道开的动作
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x01;
                // Example: starting from 0xFF, open 1 gives 0xFC | 0x01 = 0xFD, so field 1 reads 1
                // while the other three stay 3.
                int switch_state1 = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state1, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state1, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Open2:
                //控制字第二个通道开的动作
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x04;
                // Example: starting from 0xFF, open 2 gives 0xF3 | 0x04 = 0xF7, and (0xF7 >> 2) &
                // 3 = 1.
                int switch_state2 = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Open3:
                //控制字第三个通道开的动作
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x10;
                int switch_state3 = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Open4:
                //控制字第四个通道开的动作
                controlCmd = controlCmd & 0x3f;
                controlCmd = controlCmd | 0x40;
                int switch_state4 = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state4, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state4, gsmDeviceType));
                break;
            // Close only clears the field, leaving code 0; for example 0xFF becomes 0xFC.
            case R.id.gsmcloudscene_set_Close1:
                //控制字第一个通道关的动作
                controlCmd = controlCmd & 0xfc;
                int switch_state1_0 = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state1_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state1_0, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Close2:
                //控制字第二个通道关的动作
                controlCmd = controlCmd & 0xf3;
                int switch_state2_0 = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state2_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state2_0, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Close3:
                //控制字第三个通道关的动作
                controlCmd = controlCmd & 0xcf;
                int switch_state3_0 = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state3_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state3_0, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Close4:
                //控制字第四个通道关的动作
                controlCmd = controlCmd & 0x3f;
                int switch_state4_0 = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state4_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state4_0, gsmDeviceType));
                break;
            // Ignore sets both bits, code 3, which is also the state every field has after a
            // cloud-scene pick.
            case R.id.gsmcloudscene_set_Ignore1:
                //控制字第一个通道忽略的动作
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x03;
                int switch_state1_2 = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state1_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state1_2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Ignore2:
                //控制字第二个通道忽略的动作
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x0c;
                int switch_state2_2 = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state2_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state2_2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Ignore3:
                //控制字第三个通道忽略的动作
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x30;
                int switch_state3_2 = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state3_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state3_2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Ignore4:
                //控制字第四个通道忽略的动作
                controlCmd = controlCmd & 0x3f;
                // Ignore on channel 4 sets bits 6-7; for example 0x00 becomes 0xC0, and (0xC0 >>
                // 6) & 3 = 3.
                controlCmd = controlCmd | 0xc0;
                int switch_state4_2 = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state4_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state4_2, gsmDeviceType));
                break;

            // Dot move sets code 2 in the field; for example 0xFF becomes 0xFE.
            case R.id.gsmcloudscene_set_Dotmove1:
                //控制字第一个通道点动的动作
                controlCmd = controlCmd & 0xfc;
                controlCmd = controlCmd | 0x02;
                int switch_state1_3 = controlCmd & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state1_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state1_3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Dotmove2:
                //控制字第二个通道点动的动作
                controlCmd = controlCmd & 0xf3;
                controlCmd = controlCmd | 0x08;
                int switch_state2_3 = (controlCmd >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state2_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state2_3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Dotmove3:
                //控制字第三个通道点动的动作
                controlCmd = controlCmd & 0xcf;
                controlCmd = controlCmd | 0x20;
                int switch_state3_3 = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state3_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state3_3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Dotmove4:
                //控制字第四个通道点动的动作
                controlCmd = controlCmd & 0x3f;
                // Dot move on channel 4 sets only bit 7, so 0x00 becomes 0x80 and the field reads
                // 2.
                controlCmd = controlCmd | 0x80;
                int switch_state4_3 = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state4_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state4_3, gsmDeviceType));
                break;
                
            // Channels 21-24 use the same masks and codes on controlCmd2, which a save sends in
            // the crontab data field.
            case R.id.gsmcloudscene_set_Open21:
                //控制字第21个通道开的动作
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x01;
                int switch_state21 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state21, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state21, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Open22:
                //控制字第22个通道开的动作
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x04;
                int switch_state22 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state22, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state22, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Open23:
                //控制字第23个通道开的动作
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x10;
                int switch_state23 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state23, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state23, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Open24:
                //控制字第24个通道开的动作
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0x40;
                int switch_state24 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state24, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state24, gsmDeviceType));
                break;
            // Closing channel 21 clears bits 0-1 of controlCmd2; for example 0xFF becomes 0xFC.
            case R.id.gsmcloudscene_set_Close21:
                //控制字第21个通道关的动作
                controlCmd2 = controlCmd2 & 0xfc;
                int switch_state21_0 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state21_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state21_0, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Close22:
                //控制字第22个通道关的动作
                controlCmd2 = controlCmd2 & 0xf3;
                int switch_state22_0 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state22_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state22_0, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Close23:
                //控制字第23个通道关的动作
                controlCmd2 = controlCmd2 & 0xcf;
                int switch_state23_0 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state23_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state23_0, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Close24:
                //控制字第24个通道关的动作
                controlCmd2 = controlCmd2 & 0x3f;
                int switch_state24_0 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state24_0, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state24_0, gsmDeviceType));
                break;
            // Ignore on channel 21 puts code 3 back in bits 0-1 of controlCmd2.
            case R.id.gsmcloudscene_set_Ignore21:
                //控制字第21个通道忽略的动作
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x03;
                int switch_state21_2 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state21_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state21_2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Ignore22:
                //控制字第22个通道忽略的动作
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x0c;
                int switch_state22_2 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state22_2,gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state22_2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Ignore23:
                //控制字第23个通道忽略的动作
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x30;
                int switch_state23_2 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state23_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state23_2, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Ignore24:
                //控制字第24个通道忽略的动作
                controlCmd2 = controlCmd2 & 0x3f;
                controlCmd2 = controlCmd2 | 0xc0;
                int switch_state24_2 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state24_2, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context,switch_state24_2, gsmDeviceType));
                break;

            // Dot move on channel 21 puts code 2 in bits 0-1; for example 0x00 becomes 0x02.
            case R.id.gsmcloudscene_set_Dotmove21:
                //控制字第21个通道点动的动作
                controlCmd2 = controlCmd2 & 0xfc;
                controlCmd2 = controlCmd2 | 0x02;
                int switch_state21_3 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state21_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state21_3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Dotmove22:
                //控制字第22个通道点动的动作
                controlCmd2 = controlCmd2 & 0xf3;
                controlCmd2 = controlCmd2 | 0x08;
                int switch_state22_3 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state22_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state22_3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Dotmove23:
                //控制字第23个通道点动的动作
                controlCmd2 = controlCmd2 & 0xcf;
                controlCmd2 = controlCmd2 | 0x20;
                int switch_state23_3 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state23_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state23_3, gsmDeviceType));
                break;

            case R.id.gsmcloudscene_set_Dotmove24:
                //控制字第24个通道点动的动作
                controlCmd2 = controlCmd2 & 0x3f;
                // Dot move on channel 24 sets only bit 7 of controlCmd2, so the field reads 2.
                controlCmd2 = controlCmd2 | 0x80;
                int switch_state24_3 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(switch_state24_3, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                        .getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, switch_state24_3, gsmDeviceType));
                break;
            // Any other view id leaves both control words unchanged.
            default:
                break;
        }
    }


}
