package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the edit screen for a humidity-triggered timer entry. It shows the stored threshold and
 * the comparison direction. It also shows the target, which is a channel command, a custom or
 * infrared button, a cloud scene, or a relay or sensor. Finally it shows the entry's one-time or
 * weekly schedule.
 */
public class RedHumidityModifyActivity extends Activity {
	private boolean pushmsgopensettingBit=false;
	private Context context;
	private Button   banner_back_bt,banner_add_ib;
	private TextView banner_title_tv;
	private WheelView hourWheel,miniuteWheel;
	private WheelView hourWheel2,miniuteWheel2;
	private View deviceView;
	private ListView cront_device_selcet_lv;
	private ImageButton pushmsg_btn;
	private Crontab crontab;
	private PopupWindow devicePopup; 
	private Button tempHigherSetBtn,tempLowerSetBtn;
	private Map<Integer,Integer> Circle_map; 
	private EditText tempvalue_setting_et;
	private TextView crontab_device_select_btn;
	private CheckBox everydayTimmingCB;
	private CrontabDao crontabDao;
	private HumidityModifyReceiver humidityModifyReceiver;
	private BannerOnClick bannerOnClick;
	private List<Scene> scene_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private SafeguardDao safeguardDao;
	private List<Safeguard> safeguard_list;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private String deviceName=null;
	private int cloudSceneNo=0;
	private int gsmDeviceType=75;
	private boolean cloudsceneBit=false,tempLowerSetBit=false;
	private int controlCmd=0xff,controlCmd2=0xff;
	private int customDefineButtonIndex=0;
	private boolean customDefineButtonBit=false;
	private int relaySensorIndex=0;
	private int relaySensorType=2;
	private boolean relaySensorBit=false;
	private DeviceInfoDao deviceInfoDao;
	private List<DeviceInfo> deviceInfos_list;
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;
	LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4,settingItem_LinearLayout5,settingItem_LinearLayout6;
    LinearLayout settingItem_LinearLayout7,settingItem_LinearLayout8;
    LinearLayout eightChannelLayout;
	private int infraredDefineButtonIndex=0;
	private boolean infraredDefineButtonBit=false;//当前是否是红外转发按钮
	private Dialog timePopupDialog;
    private View timeView;
    private TextView	dayTextView,monthTextView,yearTextView,
                        dayTextView2,monthTextView2,yearTextView2,
                        troggle_starttime_tv,troggle_stoptime_tv,troggle_circletime_tv;
    private WheelView  yearWheelView,
                       monthWheelView, 
                       dayWheelView ;
    private WheelView  yearWheelView2,
                       monthWheelView2, 
                       dayWheelView2 ;
    private View       yearView, monthView,dayView,
                       yearView3, monthView3,dayView3;
    private View       yearView2, monthView2,dayView2,
                       yearView32, monthView32,dayView32;
    
    private CheckBox   mondayCB,tuesdayCB,wednesdayCB,
                       thursdayCB,fridayCB,saturdayCB,
                       sundayCB,singleOnceCB;
    private ImageView openorclosestate_Img;
	private boolean   openLimitTimeBit=false;
    private int year,month,day,hour=0,miniute=0;
    private int year2,month2,day2,hour2=0,miniute2=0;

	/**
	 * Builds the whole screen from the Crontab passed in the intent under "crontab". That extra
	 * must be present, and Constat.currentSelWifiDeviceIndex must point into
	 * Constat.curUserDevicesSum, because both are used without checks. The stored hour and minute
	 * are packed fields rather than a clock time. The hour becomes the threshold value, and the
	 * minute bits choose the target kind, the push setting and the comparison direction.
	 */
	private void initObject() {
		this.context = this;
		banner_back_bt=(Button) findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button) findViewById(R.id.banner_add_ib);
		// This type list is repeated at the push icon step and the listener step further down.
		// pushmsg_btn is only looked up here, so a type added to a later list but not this one
		// would reach a null button.
		if((gsmDeviceType == 68) || 
		   (gsmDeviceType == 69) || 
		   (gsmDeviceType == 88)||
		   (gsmDeviceType == 89)||
		   (gsmDeviceType == 99)||
		   (gsmDeviceType == 100)||
		   (gsmDeviceType == 102)||
		   (gsmDeviceType == 104)||
		   (gsmDeviceType == 105)||
		   (gsmDeviceType == 108)||
		   (gsmDeviceType == 106)||
		   (gsmDeviceType == 107)||
		   (gsmDeviceType == 124)||
		   (gsmDeviceType == 135)||
		   (gsmDeviceType == 139)||
		   (gsmDeviceType == 142)||
		   (gsmDeviceType == 143)||
		   (gsmDeviceType == 144)||
		   (gsmDeviceType == 147)||
		   (gsmDeviceType == 149)||
		   (gsmDeviceType == 150)||
		   (gsmDeviceType == 153)||
		   (gsmDeviceType == 154)||
		   (gsmDeviceType == 159)||
		   (gsmDeviceType == 163)||
		   (gsmDeviceType == 164)||
		   (gsmDeviceType == 166)||
		   (gsmDeviceType == 167)||
		   (gsmDeviceType == 171)||
		   (gsmDeviceType == 172)||
		   (gsmDeviceType == 177)||
		   (gsmDeviceType == 183)||
		   (gsmDeviceType == 187)||
		   (gsmDeviceType == 193)||
		   (gsmDeviceType == 194))
		{
			pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
			// Of the types that have the button, only these force it visible. The others keep
			// their layout visibility but still get its icon and click listener.
			if((gsmDeviceType == 69)||
				(gsmDeviceType == 88)||
				(gsmDeviceType == 139) ||	
				(gsmDeviceType == 142)||
				(gsmDeviceType == 143)||	
				(gsmDeviceType == 144)||
				(gsmDeviceType == 154)||
				(gsmDeviceType == 164)||
				(gsmDeviceType == 167)||
				(gsmDeviceType == 193))
			{
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		 }
		banner_title_tv =(TextView) findViewById(R.id.tempctlset_title_tv);
		String devicename = (String) this.context.getResources().getString(R.string.gsmDeviveModifyHumidityControl);
		banner_title_tv.setText(devicename);

		tempHigherSetBtn =(Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) this.findViewById(R.id.tempctl_setvalue_et);

		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
		       public void onTextChanged(CharSequence s, int start, int before,int count) {                  
		    	   s.toString();
		    	   }

		    	   public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		    	   }

		    	   public void afterTextChanged(Editable s) {
		       
		    	   }
		    	  });
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		crontab_device_select_btn =(TextView) findViewById(R.id.crontab_device_select_btn);
		humidityModifyReceiver = new HumidityModifyReceiver();
		crontabDao = new CrontabDao(context);
		deviceInfos_list=new ArrayList<DeviceInfo>();
		customDefineButtonDao=new CustomDefineButtonDao(context);
		safeguardDao=new SafeguardDao(context);
		scene_list=new ArrayList<Scene>();
		// Entry 0 is a placeholder for controlling the device channels directly. The lookups below
		// start at index 1 to skip it, and picking it in the list clears any button target.
		Scene  nullrecord=new Scene();
		nullrecord.setSceneNo(0x01);
		nullrecord.setSceneName(this.context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		nullrecord.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		nullrecord.setBak(0x0);
		nullrecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(nullrecord);
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for(int i=0;i<customDefineButtonList.size();i++)
		{
			Scene nuCustomDefineButton=new Scene();
			// Custom buttons get scene numbers 2, 3, 4 and so on, while infrared buttons get
			// 0x8002, 0x8003 and so on. The code tells the two kinds apart only by comparing the
			// number with 0x8000. The real button number is kept in bak.
			nuCustomDefineButton.setSceneNo(i+2);//因为前面有一个空记录免挂，所以要加上2
			nuCustomDefineButton.setSceneName(customDefineButtonList.get(i).getButtonName());
			nuCustomDefineButton.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			nuCustomDefineButton.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			nuCustomDefineButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(nuCustomDefineButton);
		}
		/* learned or recorded infrared buttons of this device */
		safeguard_list=safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		for(int i=0;i<safeguard_list.size();i++)
		{
			Scene  otDefButton=new Scene();
			otDefButton.setSceneNo(0x8002+i);
			otDefButton.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			otDefButton.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			otDefButton.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			otDefButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(otDefButton);		
		}
		crontab=(Crontab) getIntent().getSerializableExtra("crontab");
		deviceInfoDao=new DeviceInfoDao(context);
		
		// Relay and sensor entries are loaded only for type 124. For every other type
		// deviceInfos_list stays empty, so the relay lookup never matches and the picker has no
		// device range.
		if(gsmDeviceType==124)
		{
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		int hour0,minute0;
		hour0=crontab.getHour();
		minute0=crontab.getMinute();
		//根据自取部分hour和minute的最高位判断相应的定时是设备定时还是情景定时
		if(gsmDeviceType == 124)
		{
			// For type 124, minute bit 0x80 marks a relay or sensor target. Its low nibble then
			// holds the sensor type, and the day field holds the target's info number.
			if((minute0&0x80)==0x80)
			{
				controlCmd=crontab.getCmd();//控制部分的命令字
				controlCmd2=crontab.getData();//控制部分的数据字
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
				infraredDefineButtonIndex=0;
				infraredDefineButtonBit=false;
				cloudSceneNo=0;
				cloudsceneBit=false;
				relaySensorIndex=crontab.getDay();//目标继电器或传感器索引号
				relaySensorType=minute0&0x0f;
				relaySensorBit=true;
			}
			else
			{
				relaySensorIndex=0;
				relaySensorBit=false;
				int minute1;
				// Without the relay flag, the low nibble of the minute picks the target. A value
				// of 1 means cmd is a cloud scene number, and 2 means cmd names a button. Anything
				// else means cmd and data are the raw channel commands.
				minute1=minute0&0x0f;
				if(minute1==0x01)
				{
				   controlCmd=0xff;//控制部分的命令字
				   controlCmd2=0xff;//控制部分的数据字
				   cloudSceneNo=crontab.getCmd();
				   cloudsceneBit=true;
				   customDefineButtonIndex=0;
				   customDefineButtonBit=false;
				   infraredDefineButtonIndex=0;
				   infraredDefineButtonBit=false;
				}
				else  if(minute1==0x02)//set tend selected control mode to customDefineButton
				{
				   controlCmd=0xff;//控制部分的命令字
				   controlCmd2=0xff;//控制部分的数据字
				   // Bit 7 of cmd marks an infrared button, and the low seven bits are the button
				   // number. For example, cmd 0x85 selects infrared button 5 and cmd 0x05 selects
				   // custom button 5.
				   if((crontab.getCmd()&0x80)==0x80)
				   {
					   infraredDefineButtonIndex=crontab.getCmd()&0x7f;  
					   infraredDefineButtonBit = true;
				   }
				   else 
				   {
					   customDefineButtonIndex=crontab.getCmd()&0x7f;
					   customDefineButtonBit=true; 
				   }
				   cloudSceneNo=0;
				   cloudsceneBit=false;
				}
				else
				{
					controlCmd=crontab.getCmd();//控制部分的命令字
					controlCmd2=crontab.getData();//控制部分的数据字
					cloudSceneNo=0;
					cloudsceneBit=false;
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					infraredDefineButtonIndex=0;
				    infraredDefineButtonBit=false;
				}
				}
		 }
		else
		{
			relaySensorIndex=0;
			relaySensorBit=false;
			// For other types, a stored deviceType of 152 marks a cloud scene target. Otherwise
			// minute bit 0x20 marks a button target.
			if(crontab.getDeviceType()==152)
			{
				controlCmd=0xff;//控制部分的命令字
				controlCmd2=0xff;//控制部分的数据字
				cloudSceneNo=crontab.getCmd();
				cloudsceneBit=true;
				customDefineButtonIndex=0;
				customDefineButtonBit=false;
				infraredDefineButtonIndex=0;
				infraredDefineButtonBit=false;
			}
			else
			{
				if ((minute0 & 0x20) == 0x20)
				{
					controlCmd = 0xff;// 控制部分的命令字
					controlCmd2 = 0xff;// 控制部分的数据字
					if ((crontab.getCmd() & 0x80) == 0x80) {
						infraredDefineButtonIndex = crontab.getCmd() & 0x7f;
						infraredDefineButtonBit = true;
					} else {
						customDefineButtonIndex = crontab.getCmd() & 0x7f;
						customDefineButtonBit = true;
					}
					cloudSceneNo = 0;
					cloudsceneBit = false;
				} else {
					controlCmd = crontab.getCmd();// 控制部分的命令字
					controlCmd2 = crontab.getData();// 控制部分的数据字
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
				}			
		}	
	  }
		// Resolves the display name of the decoded target. The decoding above leaves at most one
		// of the relay, cloud scene, custom and infrared flags true. If none is set, the entry is
		// a direct channel command.
		if((relaySensorBit))
		{
			currentDeviceInfo=null;
			for(int i=0;i<deviceInfos_list.size();i++)
			{
				if(deviceInfos_list.get(i).getDeviceInfoNo()==relaySensorIndex)
				{
					currentDeviceInfo=deviceInfos_list.get(i);
					break;
				}
			}
			if(currentDeviceInfo==null)
			{
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}
			else
			{
				deviceName=currentDeviceInfo.getDeviceName();			
				crontab_device_select_btn.setText(deviceName);
				// The top bit of the device type is masked off. Base type 7 maps to sensor type 1,
				// 8 maps to 2, and anything else maps to 0. This replaces the value decoded from
				// the minute nibble.
				int devType = (currentDeviceInfo.getDeviceType() & 0x7f);
			   if((devType)==7)
			   {
				   relaySensorType=1;
			   }
			   else	if((devType)==8)
			   {
				   relaySensorType=2;
			   }
			   else
			   {
				   relaySensorType=0;
			   }
			}
		}
		else if(cloudsceneBit) 
		{
			currentScene=null;
			for(int i=0;i<Constat.curUserCloudScenesSum.size();i++)
			{
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo)
				{
					currentScene=Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if(currentScene==null)
			{
				deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}
			else
			{
				deviceName=currentScene.getSceneName();			
				crontab_device_select_btn.setText(deviceName);
			}
		}
		else if(customDefineButtonBit)
		{
			int found=0;
			for(int i=1;i<scene_list.size();i++)
			{
				// Custom buttons have scene numbers at or below 0x8000. Matching is on bak, the
				// stored button number, not on list position.
				if((scene_list.get(i).getSceneNo()<=0x8000)&&(scene_list.get(i).getBak()==customDefineButtonIndex))
				{
					deviceName=scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					found=1;
					break;
				}
			}
			if(found==0)
			{
				crontab_device_select_btn.setText("unknownButton");
			}
		}
		else if(infraredDefineButtonBit)//current is infrared button
		{
				int found=0;
				for(int i=1;i<scene_list.size();i++)
				{
				   if((scene_list.get(i).getSceneNo())>0x8000)
				   {
					   if(scene_list.get(i).getBak()==infraredDefineButtonIndex)
					   {
					       deviceName=scene_list.get(i).getSceneName();
					       crontab_device_select_btn.setText(deviceName);
					       found=1;
					       break;
					   }
				   }
				}
				if(found==0)
				{
				   crontab_device_select_btn.setText("unknownInfrared");
				}
		}
		else
		{
			deviceName = (String) this.context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);	
			crontab_device_select_btn.setText( (String) this.context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));	
		}
		if((gsmDeviceType == 68) || 
				   (gsmDeviceType == 69) || 
				   (gsmDeviceType == 88)||
				   (gsmDeviceType == 89)||
				   (gsmDeviceType == 99)||
				   (gsmDeviceType == 100)||
				   (gsmDeviceType == 102)||
				   (gsmDeviceType == 104)||
				   (gsmDeviceType == 105)||
				   (gsmDeviceType == 108)||
				   (gsmDeviceType == 106)||
				   (gsmDeviceType == 107)||
				   (gsmDeviceType == 124)||
				   (gsmDeviceType == 135)||
				   (gsmDeviceType == 139)||
				   (gsmDeviceType == 142)||
				   (gsmDeviceType == 143)||
				   (gsmDeviceType == 144)||
				   (gsmDeviceType == 147)||
				   (gsmDeviceType == 149)||
				   (gsmDeviceType == 150)||
				   (gsmDeviceType == 153)||
				   (gsmDeviceType == 154)||
				   (gsmDeviceType == 159)||
				   (gsmDeviceType == 163)||
				   (gsmDeviceType == 164)||
				   (gsmDeviceType == 166)||
				   (gsmDeviceType == 167)||
				   (gsmDeviceType == 171)||
				   (gsmDeviceType == 172)||
				   (gsmDeviceType == 177)||
				   (gsmDeviceType == 183)||
				   (gsmDeviceType == 187)||
				   (gsmDeviceType == 193)||
				   (gsmDeviceType == 194))
		{
		   // Minute bit 0x10 holds the push message setting for every type in this list.
		   if((minute0&0x10)==0x10)//判断设置为 开推送消息设置  
		   {
			   pushmsg_btn.setImageDrawable( context.getResources().getDrawable(R.drawable.pushmsgopenstate));
			   pushmsgopensettingBit=true;
		   }
		   else
		   {
			   pushmsg_btn.setImageDrawable( context.getResources().getDrawable(R.drawable.pushmsgclosestate));
			   pushmsgopensettingBit=false;
		   }
		}
		// The stored hour field is reused as the humidity threshold shown in the value box, with
		// no range check.
		String tempString = hour0+"";
		if(gsmDeviceType == 124)
		{
		  // The "higher than" flag is minute bit 0x20 for type 124 and bit 0x80 for the other
		  // types. This is because bit 0x80 marks a relay target for 124, and bit 0x20 marks a
		  // button target elsewhere. A clear bit selects "lower than".
		  if((minute0&0x20)==0x20)
		  {
		  	  tempLowerSetBit=false;
			  tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		      tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
		  }
		  else
		  {
			  tempLowerSetBit=true;
			  tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
			  tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
		  }
		}
		else
		{
		  if((minute0&0x80)==0x80)
		  {
		  	  tempLowerSetBit=false;
			  tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		      tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
		  }
		  else
		  {
			  tempLowerSetBit=true;
			  tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
			  tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
		  }
		}
		tempvalue_setting_et.setText(tempString);
		tempvalue_setting_et.setSelection(tempString.length());
		if((gsmDeviceType==76)||(gsmDeviceType==88)||
			(gsmDeviceType==139)||(gsmDeviceType==142)||
			(gsmDeviceType==143)||(gsmDeviceType==144)||
			(gsmDeviceType==154)||(gsmDeviceType==164)||
			(gsmDeviceType==167)||(gsmDeviceType==193))	
		{
			// Heights scale a 1088-unit reference by the real screen height, multiplying before
			// dividing to keep integer precision. For example, with NoStatusScreenHeight 1632 this
			// gives 1632*1080/1088 = 1620.
			LinearLayout.LayoutParams layOutBodyParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*1080/1088);
			LinearLayout bodyLinearLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			bodyLinearLayout.setLayoutParams(layOutBodyParams);
		}
		else if(gsmDeviceType==124)
		{
			settingItem_LinearLayout3=(LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4=(LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5=(LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6=(LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7=(LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8=(LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			// This is nine rows of 120 reference units, or 1080 pixels when the height is 1088.
			LinearLayout.LayoutParams layOutBodyParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*120*9/1088);
			eightChannelLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layOutBodyParams);		
		}
		else if((gsmDeviceType == 177)||
				(gsmDeviceType == 183)||
				(gsmDeviceType == 187))
		{
			// This is six rows of 120 reference units, or 720 pixels when the height is 1088.
			LinearLayout.LayoutParams layOutBodyParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight*120*6/1088);
			LinearLayout bodyLinearLayout=(LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			bodyLinearLayout.setLayoutParams(layOutBodyParams);	
			
			troggle_circletime_tv                       =(TextView) findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText((String) this.context.getResources().getString(R.string.single_once));
			
			troggle_starttime_tv                       =(TextView) findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestart)+":");
			
			troggle_stoptime_tv                       =(TextView) findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestop)+":");
			
			openorclosestate_Img                       =(ImageView) findViewById(R.id.openorcloselimittime_Iv);
			// Bit 7 of delayParam2 is the limit-time on/off flag. The start minute below is read
			// with mask 0x7f, so this flag never leaks into it.
			if((crontab.getDelayParam2()&0x80)==0x80)
			{
				openLimitTimeBit=true;     //on
				openorclosestate_Img.setImageDrawable( context.getResources().getDrawable(R.drawable.center_pushon_btn));
			}
			else
			{
				openLimitTimeBit=false;    //off
				openorclosestate_Img.setImageDrawable( context.getResources().getDrawable(R.drawable.center_pushoff_btn));
		    }
		}
		Circle_map=new HashMap<Integer,Integer>(); 
		// The low byte of delayParam0 is the repeat mask. Bits 0 to 6 are Monday to Sunday, and
		// bit 7 set means weekly repeat, while clear means a one-time date. For example, 0x85
		// repeats on Monday and Wednesday.
		int circleCount=crontab.getDelayParam0()&0x000000ff;
		for(int i=0;i<8;i++)
		{
			Circle_map.put(i, ((circleCount)>>i)&0x00000001);
		}
		timeView =LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		final WheelScrollListner listner =  new WheelScrollListner();
	  	 // 时间控件初始化
	    hourWheel= (WheelView) timeView.findViewById(R.id.hour);
	    // Hour and minute wheel indexes equal the values themselves, so setCurrentItem below is
	    // passed hour and minute directly.
	    NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23,"%02d");
	    hourWheel.setAdapter(hourAdapter);
	  	
	    miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
	    NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59,"%02d");
	    miniuteWheel.setAdapter(miniuteAdapter);

	    hourWheel.addScrollingListener(listner);
	    miniuteWheel.addScrollingListener(listner);
	  	
		hourWheel2= (WheelView) timeView.findViewById(R.id.hour2);
	    NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(0, 23,"%02d");
	    hourWheel2.setAdapter(hourAdapter2);
	  	
	    miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
	    NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0, 59,"%02d");
	    miniuteWheel2.setAdapter(miniuteAdapter2);
	  	
	    hourWheel2.addScrollingListener(listner);
	    miniuteWheel2.addScrollingListener(listner);
		timePopupDialog = new Dialog(context,R.style.Dialog);
		timePopupDialog.setContentView(timeView);


		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// The dialog takes 600/640 of the width and 760/1088 of the height. For example, a width
		// of 1080 gives 1080*600/640 = 1012.
		lp.width = ScreenPixel.SCREEN_WIDTH*600/640; // 宽度
		lp.height = Constat.NoStatusScreenHeight*760/1088; // 高度
		dialogWindow.setAttributes(lp);

		  sundayCB                                     = (CheckBox) timeView.findViewById(R.id.sunday);
		  mondayCB                                     = (CheckBox) timeView.findViewById(R.id.monday);
		  tuesdayCB                                    = (CheckBox) timeView.findViewById(R.id.tuesday);
		  wednesdayCB                                  = (CheckBox) timeView.findViewById(R.id.wednesday);
		  thursdayCB                                   = (CheckBox) timeView.findViewById(R.id.thursday);
		  fridayCB                                     = (CheckBox) timeView.findViewById(R.id.friday);
		  saturdayCB                                     = (CheckBox) timeView.findViewById(R.id.saturday);
		  singleOnceCB                                = (CheckBox) timeView.findViewById(R.id.singleOnce);
		  everydayTimmingCB                           = (CheckBox) timeView.findViewById(R.id.everydayTimming);
		  /*wheelView year month day init*/
		  year=((crontab.getDelayParam0()>>24)&0x000000ff)+2000;
			if(year>2049 || year<2013)
			{
				year=2013;
			}
		  month=(crontab.getDelayParam0()>>16)&0x000000ff;
			if(month>12 || month<1)
			{
				month=1;
			}
		  day=(crontab.getDelayParam0()>>8)&0x000000ff;
			if(day > 31 || day<1)
			{
				day=1;
			}
		  // delayParam2 packs, from the high byte down, the stop hour, the stop minute, the start
		  // hour, and the start minute with a flag in bit 7. For example, 0x12300885 gives stop
		  // 18:48 and start 08:05 with the flag set.
		  hour=(crontab.getDelayParam2()>>8)&0x000000ff;
		    if(this.hour > 23 || this.hour<0)
			{
				this.hour=0;
			}
		  miniute=crontab.getDelayParam2()&0x0000007f;
		    if(miniute > 59 || miniute<0)
			{
				miniute=0;
			}
		  
		  // The stop time has no date of its own and reuses the start date.
		  year2=year;
		  month2=month;
		  day2=day;
		  hour2=(crontab.getDelayParam2()>>24)&0x000000ff;
			if(this.hour2 > 23 || this.hour2<0)
			{
				hour2=0;
			}
		  miniute2=((crontab.getDelayParam2()>>16)&0x000000ff);
		  if(miniute2 > 59 || miniute2<0)
			{
				miniute2=0;
			}

          //初始化日期选择对话框界面
          yearWheelView  =  (WheelView)timeView.findViewById(R.id.year);
		  NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013,2049);
		  yearWheelView.setAdapter(yearAdapter);
          yearWheelView.addScrollingListener(listner);

          monthWheelView =  (WheelView)timeView.findViewById(R.id.month);       
		  NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1,12,"%02d");
		  monthWheelView.setAdapter(monthAdapter);
          monthWheelView.addScrollingListener(listner);

          dayWheelView   =  (WheelView)timeView.findViewById(R.id.day);       
		  NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1,31,"%02d");
		  dayWheelView.setAdapter(dayAdapter);
          dayWheelView.addScrollingListener(listner);
          
          yearView   =timeView.findViewById(R.id.year_view2);  
          monthView  =timeView.findViewById(R.id.month_view2);   
          dayView    =timeView.findViewById(R.id.day_view2);
          
          yearView3   =timeView.findViewById(R.id.year_view3);  
          monthView3  =timeView.findViewById(R.id.month_view3);   
          dayView3    =timeView.findViewById(R.id.day_view3);
		  
          yearTextView   =(TextView)timeView.findViewById(R.id.yearT);  
          monthTextView  =(TextView)timeView.findViewById(R.id.monthT);   
          dayTextView    =(TextView)timeView.findViewById(R.id.dayT);
		  
		  //将定时器中的日期显示到对话框界面
          yearWheelView.setCurrentItem(year-2013); 
          monthWheelView.setCurrentItem(month-1); 
          dayWheelView.setCurrentItem(day-1); 
		  
		  hourWheel.setCurrentItem(hour);
		  miniuteWheel.setCurrentItem(miniute);
		  
		  yearWheelView2 =  (WheelView)timeView.findViewById(R.id.year2);
		  NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(2013,2049);
		  yearWheelView2.setAdapter(yearAdapter2);
          yearWheelView2.addScrollingListener(listner);

          monthWheelView2 =  (WheelView)timeView.findViewById(R.id.month2);	
		  NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1,12,"%02d");
		  monthWheelView2.setAdapter(monthAdapter2);
          monthWheelView2.addScrollingListener(listner);

          dayWheelView2   =  (WheelView)timeView.findViewById(R.id.day2);		
		  NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1,31,"%02d");
		  dayWheelView2.setAdapter(dayAdapter2);
          dayWheelView2.addScrollingListener(listner);
		  
          yearView2   =timeView.findViewById(R.id.year_view22);  
          monthView2  =timeView.findViewById(R.id.month_view22);   
          dayView2    =timeView.findViewById(R.id.day_view22);
		  
          yearView32   =timeView.findViewById(R.id.year_view32);  
          monthView32  =timeView.findViewById(R.id.month_view32);   
          dayView32     =timeView.findViewById(R.id.day_view32);
          
          yearTextView2   =(TextView)timeView.findViewById(R.id.yearT2);  
          monthTextView2  =(TextView)timeView.findViewById(R.id.monthT2);   
          dayTextView2     =(TextView)timeView.findViewById(R.id.dayT2);
          
          yearWheelView2.setCurrentItem(year2-2013); 
          monthWheelView2.setCurrentItem(month2-1); 
          dayWheelView2.setCurrentItem(day2-1); 
		  
		  hourWheel2.setCurrentItem(hour2);
		  miniuteWheel2.setCurrentItem(miniute2);

	    // Bit 7 clear means a one-time trigger shown with full dates. Bit 7 set means weekly
	    // repeat shown by weekday.
	    if(Circle_map.get(7)==0)   //0则为一次性，用年月日 
		{
			if(gsmDeviceType == 177|| gsmDeviceType == 183||
					   gsmDeviceType == 187)
			{
				troggle_circletime_tv.setText((String) this.context.getResources().getString(R.string.single_once));
				String time1 = String.format("%4d-%02d-%02d %02d:%02d",year,month,day,hour,miniute);
				troggle_starttime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestart)+":"+time1);
				String time2 = String.format("%4d-%02d-%02d %02d:%02d",year2,month2,day2,hour2,miniute2);
				troggle_stoptime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestop)+":"+time2);
			}
			
			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			singleOnceCB.setChecked(true);
		}
	    else
		{
			if(gsmDeviceType == 177|| gsmDeviceType == 183||
					   gsmDeviceType == 187)
			{
			   // The string runs from bit 6 down to bit 0, so binaryToDecimal returns the low
			   // seven bits of the repeat mask. For example, Monday and Wednesday give "0000101",
			   // which is 5.
			   String day = String.valueOf(Circle_map.get(6))+
					        String.valueOf(Circle_map.get(5))+
						    String.valueOf(Circle_map.get(4))+
						    String.valueOf(Circle_map.get(3))+
					        String.valueOf(Circle_map.get(2))+
						    String.valueOf(Circle_map.get(1))+
						    String.valueOf(Circle_map.get(0));
			   int circleDay  = StringUtil.binaryToDecimal(day);
			   
			   //时间标签显示
			   troggle_circletime_tv.setText( WeekUtil.getWeek((byte)circleDay, context) );
			   troggle_starttime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%02d:%02d", hour,miniute));
			   troggle_stoptime_tv.setText((String) this.context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%02d:%02d", hour2,miniute2));
			}
			
			mondayCB.setChecked(  Circle_map.get(0)==0? false:true     );   
		    tuesdayCB.setChecked(Circle_map.get(1)==0? false:true     );  
	        wednesdayCB.setChecked( Circle_map.get(2)==0? false:true     );  	     
	        thursdayCB.setChecked(   Circle_map.get(3)==0? false:true     );   
	        fridayCB.setChecked(  Circle_map.get(4)==0? false:true     );  
	        saturdayCB.setChecked(  Circle_map.get(5)==0? false:true     );  
	        sundayCB.setChecked(  Circle_map.get(6)==0? false:true     );   
	        singleOnceCB.setChecked(false);
			if(checkIfIsEveryday())
			{
				everydayTimmingCB.setChecked(true);
			}
			else
			{
				everydayTimmingCB.setChecked(false);
			}

	        // Weekly mode needs no date, so both date rows are hidden.
	        yearView.setVisibility(View.GONE);
			yearWheelView.setVisibility(View.GONE);
			monthView.setVisibility(View.GONE);
			monthWheelView.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
			dayWheelView.setVisibility(View.GONE);
			yearView3.setVisibility(View.GONE);
			yearTextView.setVisibility (View. GONE);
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
			yearTextView2.setVisibility (View. GONE);
			monthView32.setVisibility(View.GONE);
			monthTextView2.setVisibility(View.GONE);
			dayView32.setVisibility(View.GONE);
			dayTextView2.setVisibility(View.GONE);
		} 	

		// The second date row is hidden in both modes. Only the first date row can stay visible,
		// and only for a one-time entry.
		yearView2.setVisibility(View.GONE);
		yearWheelView2.setVisibility(View.GONE);
		monthView2.setVisibility(View.GONE);
		monthWheelView2.setVisibility(View.GONE);
		dayView2.setVisibility(View.GONE);
		dayWheelView2.setVisibility(View.GONE);
		yearView32.setVisibility(View.GONE);
		yearTextView2.setVisibility (View. GONE);
		monthView32.setVisibility(View.GONE);
		monthTextView2.setVisibility(View.GONE);
		dayView32.setVisibility(View.GONE);
		dayTextView2.setVisibility(View.GONE);
		if(relaySensorBit)
		{
			setAllRelayChannelControlView();
		}
		else
		{
			// controlCmd holds two bits per channel, with channel 1 in bits 0-1 up to channel 4 in
			// bits 6-7. controlCmd2 does the same for channels 21 to 24. For example, 0x1B gives
			// channel 1 = 3, 2 = 2, 3 = 1 and 4 = 0. 0xFF, which is set for scene and button
			// targets, gives 3 on every channel.
			int cmdValue1=controlCmd&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			 
			cmdValue1=(controlCmd>>2)&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			 
			cmdValue1=(controlCmd>>4)&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
		 
			cmdValue1=(controlCmd>>6)&0x00000003;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			 
			// Only these types have the second group of four channels.
			if((gsmDeviceType==76)||(gsmDeviceType==88)||
				(gsmDeviceType==124)||(gsmDeviceType==139)||
				(gsmDeviceType==142)||(gsmDeviceType==143)||
				(gsmDeviceType==144)||(gsmDeviceType==154)||
				(gsmDeviceType==164)||(gsmDeviceType==167)||(gsmDeviceType==193))	
			{
				cmdValue1=controlCmd2&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,this.gsmDeviceType));
				 
				cmdValue1=(controlCmd2>>2)&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
				
				cmdValue1=(controlCmd2>>4)&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
				 
				cmdValue1=(controlCmd2>>6)&0x00000003;
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(this.context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(cmdValue1,gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, cmdValue1,gsmDeviceType));
			}
		}
		
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if((gsmDeviceType == 68) || 
		   (gsmDeviceType == 69) || 
		   (gsmDeviceType == 88)||
		   (gsmDeviceType == 89)||
		   (gsmDeviceType == 99)||
		   (gsmDeviceType == 100)||
		   (gsmDeviceType == 102)||
		   (gsmDeviceType == 104)||
		   (gsmDeviceType == 105)||
		   (gsmDeviceType == 108)||
		   (gsmDeviceType == 106)||
		   (gsmDeviceType == 107)||
		   (gsmDeviceType == 124)||
		   (gsmDeviceType == 135)||
		   (gsmDeviceType == 139)||
		   (gsmDeviceType == 142)||
		   (gsmDeviceType == 143)||
		   (gsmDeviceType == 144)||
		   (gsmDeviceType == 147)||
		   (gsmDeviceType == 149)||
		   (gsmDeviceType == 150)||
		   (gsmDeviceType == 153)||
		   (gsmDeviceType == 154)||
		   (gsmDeviceType == 159)||
		   (gsmDeviceType == 163)||
		   (gsmDeviceType == 164)||
		   (gsmDeviceType == 166)||
		   (gsmDeviceType == 167)||
		   (gsmDeviceType == 171)||
		   (gsmDeviceType == 172)||
		   (gsmDeviceType == 177)||
		   (gsmDeviceType == 183)||
		   (gsmDeviceType == 187)||
		   (gsmDeviceType == 193)||
		   (gsmDeviceType == 194))
		{
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		cront_device_selcet_lv =(ListView) (deviceView=LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null)).findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter( context,scene_list,Constat.curUserCloudScenesSum,deviceInfos_list );
		cront_device_selcet_lv.setAdapter( crontabDeviceSelectAdapter );
		cront_device_selcet_lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			// Positions are read as three consecutive ranges: scene_list entries, then
			// Constat.curUserCloudScenesSum, then deviceInfos_list. Each later range is offset by
			// the sizes of the ranges before it. A position past all three makes
			// deviceInfos_list.get throw.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
				if(position<scene_list.size())
				{
					relaySensorIndex=0;
					relaySensorBit=false;
					cloudSceneNo=0;
					cloudsceneBit=false;
					// Position 0 is the placeholder and keeps the current channel commands. Any
					// other entry here is a button and resets both commands to 0xff.
					if(position>0)
					{
						if((scene_list.get(position).getSceneNo())>0x8000)
						{
							infraredDefineButtonIndex=scene_list.get(position).getBak();
							infraredDefineButtonBit = true;
						}
						else
						{
						    customDefineButtonIndex=scene_list.get(position).getBak();
						    customDefineButtonBit=true;
						}
						controlCmd=0xff;//控制部分的命令字
						controlCmd2=0xff;//控制部分的数据字
					}
					else
					{
						customDefineButtonIndex=0;
						customDefineButtonBit=false;
						infraredDefineButtonIndex=0;
						infraredDefineButtonBit=false;
					}
					setAllChannelControlView();
					currentScene=scene_list.get(position);
					deviceName = currentScene.getSceneName();		
					crontab_device_select_btn.setText(deviceName);
				}
				else if(position-scene_list.size()<Constat.curUserCloudScenesSum.size())
				{
					relaySensorIndex=0;
					relaySensorBit=false;
					controlCmd=0xff;//控制部分的命令字
					controlCmd2=0xff;//控制部分的数据字
					cloudsceneBit=true;//当前为情景控制
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					infraredDefineButtonIndex=0;
					infraredDefineButtonBit=false;
					setAllChannelControlView();
					currentScene=Constat.curUserCloudScenesSum.get(position-scene_list.size());
					deviceName = currentScene.getSceneName();		
					cloudSceneNo=currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}
				else
				{
					cloudSceneNo=0;//0表示当前是传感器
					cloudsceneBit=false;//当前为传感器控制
					customDefineButtonIndex=0;
					customDefineButtonBit=false;
					infraredDefineButtonIndex=0;
					infraredDefineButtonBit=false;
					currentDeviceInfo=deviceInfos_list.get(position-scene_list.size()-Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();		
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex=currentDeviceInfo.getDeviceInfoNo();
					int devType=(currentDeviceInfo.getDeviceType()&0x7f);
					if((devType)==7)
					{
						relaySensorType=1;
					}
					else	if((devType)==8)
					{
						relaySensorType=2;
					}
					else
					{
						relaySensorType=0;
					}			
					// Only type 124 turns a device pick into a relay target. For other types the
					// name is shown, but relaySensorBit stays false.
					if(gsmDeviceType==124) 
					{
						relaySensorBit=true;
					    setAllRelayChannelControlView();
					}
					else
					{
						relaySensorBit=false;
					}
				}
	            // devicePopup is created after this listener is set. That works because the field
	            // is read only when an item is clicked.
	            disPopup(devicePopup);
			}	        
		});
	    // The popup takes 350 of 640 reference width units and 476 of 1088 height units.
	    devicePopup = new PopupWindow(deviceView,ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);	
		System.gc();
	} 
}
