/*
 * Renders each Crontab rule in the list as one row. A row shows the threshold value with its sign,
 * two decimals and a unit, the trigger direction, and the target the rule drives: a cloud scene, a
 * custom button, a 485 entry, or a set of channel states. The constructor loads lookup lists from
 * the DAOs, keyed by the MAC of the device at Constat.currentSelWifiDeviceIndex. getView rereads
 * that same global selection on every call, along with Constat.currentSelSensorDeviceIndex and
 * Constat.curUserCloudScenesSum. Constat.curUserDevicesSum must therefore hold a valid entry at
 * the selected index both when the adapter is built and for as long as its rows are drawn. getView
 * picks one of three formatting branches: device type 124, types for which
 * Constat.checkWifiTypeRedtag returns true, and all other types.
 */
package com.zalletor.rf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * The lookup lists (custom buttons, relay sensors, 485 entries) are loaded once here and never
 * reloaded. Rows shown after the selected device changes still resolve names against the lists of
 * the device that was selected at construction.
 */
public  class AnalogQuantityControlAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Rows to render. getCount and getItem read it directly, so it must not be null.
	 */
	private List<Crontab> timming_list;
	private DeviceInfoDao deviceInfoDao;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons of the selected device. A custom-button row finds its label here by matching
	 * the button number against the row's cmd value.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * Relay sensor records. Relay rows in the type-124 branch use them to find a unit's name and
	 * channel-count type from the row's day value.
	 */
	private  List<DeviceInfo> deviceInfos_list;
	/**
	 * Fixed row height in pixels, applied to every inflated row.
	 */
	private int itemHeight;
	private CrontabDao crontabDao;
	/**
	 * 485 entries of the selected device. A 485 row finds its label here by matching the entry's
	 * crontab number against the row's cmd value.
	 */
	private List<Crontab> control485ButtonList;
	
	public AnalogQuantityControlAdapter(List<Crontab> timming_list,Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Scales the height as 120 parts of 1088 of the screen height. The multiply comes first so
		// integer division keeps precision. For example, 1920*120/1088 = 230400/1088 = 211;
		// dividing first would give 120/1088 = 0 and a zero-height row.
		itemHeight = Constat.NoStatusScreenHeight*120/1088;
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(context);
		// Throws IndexOutOfBoundsException if curUserDevicesSum is empty or the selected index is
		// out of range. Every lookup in this class depends on that index.
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.
				get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Room number 53612 together with the MAC selects which relay sensor records are loaded.
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		crontabDao = new CrontabDao(context);
		// The string concatenation hands the DAO the text "null" instead of a null reference if
		// the device has no MAC.
		control485ButtonList = crontabDao.selAllControl485Crontab(""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.
				get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public  List<Crontab> getData() {
		return timming_list;
	}
	/**
	 * Only swaps the list reference. The ListView redraws with the new rows only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public  void setData(List<Crontab>timming_list) {
		this.timming_list = timming_list;
	}
	public int getCount() {
		return timming_list.size();
	}

	public Object getItem(int position) {
		return timming_list.get(position);
	}

	/**
	 * The row position serves as the id, so ids are not stable across setData or reordering.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses recycled rows through the holder pattern. Every branch below sets the icon and all
	 * three texts on each call. This matters because a recycled row otherwise still shows the
	 * previous row's content.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CrontabHolder holder = null;
		if (convertView == null) {
			holder = new CrontabHolder();
			// Inflating with a null parent discards the layout root's size attributes, which is
			// why explicit AbsListView params follow.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.analogquantityctlsetting_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

			holder.icon_Img = (ImageView) convertView.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) convertView.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) convertView.findViewById(R.id.deviceChannelState_tv);
			holder.timing_circle_TV = (TextView) convertView.findViewById(R.id.timing_circle_tv);
			convertView.setTag(holder);
		} else {
			holder = (CrontabHolder) convertView.getTag();
		}
		// The device type is read on each call from global state, not from the row itself.
		int currentDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		int delayParam3 = timming_list.get(position).getDelayParam3();
		// Keeps only the low 8 bits of the crontab number. Numbers 37 to 40 select the difference
		// icons and, for type 196, the difference texts.
		int crontabNo = (int)(timming_list.get(position).getCrontabNo()&0xff);
		// The value is sign-magnitude: bit 31 is the sign and the low 31 bits are the magnitude in
		// hundredths. Example: 0x80000000|2575 gives 2575, then 2575/100 = 25, 2575%100/10 = 7 and
		// 2575%10 = 5, so the text is "-25.75". A magnitude of 305 prints "3.05", because the
		// tenths digit is computed separately and keeps its zero. 0x80000000 alone prints "-0.00".
		int  temperature =  delayParam3&0x7FFFFFFF;
		String temper_str;
		// 最高位为符号位，数值以两位小数显示
		if((delayParam3&0x80000000) == 0x80000000){
			temper_str = "-"+temperature/100 + "." + temperature%100/10 + temperature%10;
		}else{
			temper_str = temperature/100 + "." + temperature%100/10 + temperature%10;
		}
		String temper_unit="";
		// Maps the low byte of the selected sensor index to a unit name. 18 minus 17 gives 1 and
		// the Analog2 unit, 19 gives Analog3, and 20 gives Analog4. Any other value, including 17,
		// falls back to the Analog1 unit.
		int analogSerialNum = (Constat.currentSelSensorDeviceIndex&0xff)-17;
		if( analogSerialNum == 1 ){
			temper_unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
		}else if(analogSerialNum == 2 ){
			temper_unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();;
		}else if(analogSerialNum == 3 ){
			temper_unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();;
		}else {
			temper_unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
		}
		// Only types 177 and 187 show open/close text here, chosen by bit 0x80 of delayParam2.
		// Every other type blanks the field so a recycled row does not keep stale text.
		if(currentDeviceType==177 || currentDeviceType==187){
			if((timming_list.get(position).getDelayParam2()&0x80)==0x80){
				holder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeopen));
			}else{
				holder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeclose));
			}
		}else{
			holder.timing_circle_TV.setText("");
		}
		// Stays "unknown" in the relay path when no sensor record matches the row's unit number.
		String deviceName = "unknown";
		if(currentDeviceType == 124){
			// In this branch the minute field holds flag bits, not a minute. Bit 0x40 selects the
			// open or close trigger suffix, and bit 0x20 selects higher or lower.
			int curTimingEffectiveFlag = timming_list.get(position).getMinute();
			if(currentDeviceType == 124){
				if((curTimingEffectiveFlag&0x40)==0x40){
					if((curTimingEffectiveFlag&0x20)==0x20){
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					}else{
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				}else{
					if((curTimingEffectiveFlag&0x20)==0x20){
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					}else{
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			}else{
				if((curTimingEffectiveFlag&0x20)==0x20){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
							+":"+temper_str+temper_unit);
				}else{
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
							+":"+temper_str+temper_unit);
				}
			}
			// cmd packs 2-bit states for channels 1 to 4 from the low bits up. data packs channels
			// 5 to 8, or 21 to 24, in the same way. In the scene, custom-button and 485 cases, cmd
			// instead holds the target's number.
			int timmingControlState = timming_list.get(position).getCmd();
			int scenceetAction = (int)timming_list.get(position).getData();
			// The mask keeps bit 0x80 along with the low nibble, so a row with the relay bit set
			// never matches case 1 or 2. Example: 0x81&0x8f = 0x81, which reaches the default case
			// and then the relay path.
			switch (curTimingEffectiveFlag&0x8f) {
			case 1://场景联动
				// Crontab numbers 37 to 40 get the cloud difference icon, and all other numbers
				// get the cloud analog-quantity icon.
				if(crontabNo == 37 || crontabNo == 38 || crontabNo == 39 || crontabNo == 40){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.differencesetlistcloudleftpic));
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.analogquantitysetlistcloudleftpic));
				}
				boolean scencebuttFlag1 = false;
				// Linear search of the cloud scenes for the scene number in cmd. The first match
				// wins, and "unknown" is shown when none matches.
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == timmingControlState){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						scencebuttFlag1 = true;
						break;
					}
				}
				if(scencebuttFlag1 == false){
					holder.deviceControlState_tv.setText("unknown");
				}
				break;
			case 2://自定义按钮
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
				boolean button1Flag = false;
				// Same search as for scenes, this time over the device's custom buttons by button
				// number.
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if(customDefineButtonList.get(i).getCustomDefineButtonNo() == timmingControlState){
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						button1Flag = true;
						break;
					}
				}
				if(button1Flag == false){
					holder.deviceControlState_tv.setText("unknown");
				}
				break;
			default:
				if((curTimingEffectiveFlag&0x80)==0x80){//继电器
					// The day field carries the relay unit number. Type 8 stays the default, so an
					// unmatched unit is drawn with the 8-channel icon.
					int unitNo = timming_list.get(position).getDay();
					int deviceType_tempt = 8;
					for (int i = 0; i < deviceInfos_list.size(); i++) {
						if(deviceInfos_list.get(i).getDeviceInfoNo() == unitNo){
							// Bit 7 is dropped from the stored type before it selects the
							// channel-count icon: 6 gives the 2-channel icon, 7 gives the
							// 4-channel icon, and anything else gives the 8-channel icon.
							deviceType_tempt = deviceInfos_list.get(i).getDeviceType()&0x7f;
							deviceName = deviceInfos_list.get(i).getDeviceName();
							break;
						}
					}
					// Appends the unit name to the threshold text set earlier in this same call.
					// That earlier set is what keeps a recycled row from accumulating suffixes.
					String textTempt = holder.time_TV.getText().toString()+" ("+deviceName+")";
					holder.time_TV.setText(textTempt);
					//按通道数选择图标
					if(deviceType_tempt == 6){
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
					}else if(deviceType_tempt == 7){
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
					}else{
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
					}
					//通道状态设置
					String deviceState = "";
					// Each channel state takes 2 bits. Example: cmd 0x27 (binary 00100111) gives
					// channel 1 = 3, channel 2 = (0x27>>2)&3 = 1, channel 3 = 2 and channel 4 = 0.
					deviceState = context.getResources().getString(R.string.gsmDeviceChannelOne)+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState)&3,currentDeviceType)+"  ";
					deviceState += context.getResources().getString(R.string.gsmDeviceChannelTwo)+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>2)&3,currentDeviceType)+"  ";
					// The low nibble of the minute field sets how many channels are listed. 0
					// lists two channels, 1 lists four, and 2 lists eight. For example, minute
					// 0x82 has the relay bit set and low nibble 2, so all eight channels appear,
					// with channels 5 to 8 taken from data.
					if((timming_list.get(position).getMinute()&0x0f)==1|| (timming_list.get(position).getMinute()&0x0f)==2){
						deviceState += context.getResources().getString(R.string.gsmDeviceChannelThree)+":"
								+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>4)&3,currentDeviceType)+"  ";
						deviceState += context.getResources().getString(R.string.gsmDeviceChannelFour)+":"
								+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>6)&3,currentDeviceType)+"  ";
					}

					if((timming_list.get(position).getMinute()&0x0f)==2){
						deviceState += context.getResources().getString(R.string.gsmDeviceChannelFive)+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction)&3,currentDeviceType)+"  ";
						deviceState += context.getResources().getString(R.string.gsmDeviceChannelSix)+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>2)&3,currentDeviceType)+"  ";
						deviceState += context.getResources().getString(R.string.gsmDeviceChannelSeven)+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>4)&3,currentDeviceType)+"  ";
						deviceState += context.getResources().getString(R.string.gsmDeviceChannelEight)+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>6)&3,currentDeviceType);
					}
					holder.deviceControlState_tv.setText(deviceState);
				}else{
					if(crontabNo == 37 || crontabNo == 38 || crontabNo == 39 || crontabNo == 40){
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.differencesetlistleftpic));
					}else{
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.analogquantitysetlistleftpic));
					}
					String deviceState = "";
					// The channel names come from the selected device. In this branch the type is
					// always 124, so every test below passes and channels 1 to 4 plus 21 to 24 are
					// listed.
					deviceState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState)&3,currentDeviceType)+"  ";
					if(currentDeviceType!=80 && currentDeviceType!=84){
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>2)&3,currentDeviceType)+"  ";
					}
					if(currentDeviceType!=80 && currentDeviceType!=84){
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>4)&3,currentDeviceType)+"  ";
					}
					if((currentDeviceType==106)|| (currentDeviceType==124)){
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>6)&3,currentDeviceType)+"  ";
					}
					if((currentDeviceType==88)|| (currentDeviceType==124)){
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction)&3,currentDeviceType)+"  ";
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>2)&3,currentDeviceType)+"  ";
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>4)&3,currentDeviceType)+"  ";
						deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"
								+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>6)&3,currentDeviceType);
					}
					holder.deviceControlState_tv.setText(deviceState);
				}
				break;
			}
		}

		else if(Constat.checkWifiTypeRedtag(currentDeviceType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			int curTimingEffectiveFlag = timming_list.get(position).getMinute();
			// Types other than 106, 177, 187 and 196 show only a higher or lower threshold, with
			// no open/close suffix.
			if(currentDeviceType!=106 && currentDeviceType!=177 && currentDeviceType!=187 && currentDeviceType!=196){
				if((curTimingEffectiveFlag&0x80)==0x80)
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
							+":"+temper_str+temper_unit);
				else 
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
							+":"+temper_str+temper_unit);
			}else if(currentDeviceType==196 && (crontabNo==37||crontabNo==38||crontabNo==39||crontabNo==40)){//差值控制开关文本
				// For type 196 and crontab numbers 37 to 40, the crontab number chooses the text:
				// 37 gives Higher12, 39 gives Higher34, 40 gives Lower34, and 38 takes the final
				// else and gives Lower12. Type 196 with any other crontab number falls to the
				// generic branch below.
				if((curTimingEffectiveFlag&0x10)==0x10){
					if(crontabNo==37)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlHigher12)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					else if(crontabNo==39)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlHigher34)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					else if(crontabNo==40)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlLower34)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					else
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlLower12)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
				}else{
					if(crontabNo==37)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlHigher12)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					else if(crontabNo==39)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlHigher34)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					else if(crontabNo==40)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlLower34)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					else
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveDifferenceCtlLower12)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
				}
			}
			else{
				// Types 106, 177, 187, and 196 outside 37 to 40 reach this branch. Bit 0x10 picks
				// the open or close suffix and bit 0x80 picks higher or lower.
				if((curTimingEffectiveFlag&0x10)==0x10){
					if((curTimingEffectiveFlag&0x80)==0x80){
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					}else{
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				}else{
					if((curTimingEffectiveFlag&0x80)==0x80)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					else 
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));	
				}
			}
			int timmingControlState = timming_list.get(position).getCmd();
			int scenceetAction = (int)timming_list.get(position).getData();
			// A row whose own device type is 158 is treated as a scene target before any flag is
			// checked, so it takes precedence over bits 0x20 and 0x08.
			if (timming_list.get(position).getDeviceType() == 158) {
				if(crontabNo == 37 || crontabNo == 38 || crontabNo == 39 || crontabNo == 40){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.differencesetlistcloudleftpic));
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.analogquantitysetlistcloudleftpic));
				}
				boolean scencebuttFlag1 = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == timmingControlState){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						scencebuttFlag1 = true;
						break;
					}
				}
				if(scencebuttFlag1 == false){
					holder.deviceControlState_tv.setText("unknown");
				}
			}
			else if((curTimingEffectiveFlag&0x20)==0x20){//自定义按钮
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
				boolean buttFlag = false;
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if(customDefineButtonList.get(i).getCustomDefineButtonNo() == timmingControlState){
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						buttFlag = true;
						break;
					}
				}
				if(buttFlag == false){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else if((curTimingEffectiveFlag&0x08)==0x08){//485
				// A 485 entry matches when its crontab number equals cmd. "unknown" is shown when
				// none does.
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.control485buttonleftpic));
				boolean buttonFlag1 = false;
				for (int i = 0; i < control485ButtonList.size(); i++) {
					if(control485ButtonList.get(i).getCrontabNo() == timmingControlState){
						holder.deviceControlState_tv.setText(control485ButtonList.get(i).getName());
						buttonFlag1 = true;
						break;
					}
				}
				if(buttonFlag1 == false){
					holder.deviceControlState_tv.setText("unknown");
				}
			}
			else{//设备控制状态
				// Channels 1 and 2 are always listed. Types 92 and 93 omit channel 3. Types 98,
				// 177, 187 and 196 add channel 4, and type 76 adds channels 21 to 24 from data.
				if(crontabNo == 37 || crontabNo == 38 || crontabNo == 39 || crontabNo == 40){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.differencesetlistleftpic));
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.analogquantitysetlistleftpic));
				}
				String deviceState = "";
				deviceState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"
						+ DeviceUtil.getGsmControlStateName(context,(timmingControlState)&3,currentDeviceType)+"  ";
				deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"
						+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>2)&3,currentDeviceType)+"  ";
				if(currentDeviceType!=92 && currentDeviceType!=93){
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>4)&3,currentDeviceType)+"  ";
				}
				if((currentDeviceType==98)||
						(currentDeviceType==177)||
						(currentDeviceType==187)||
						currentDeviceType == 196){
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>6)&3,currentDeviceType)+"  ";
				}
				if(currentDeviceType==76){
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction)&3,currentDeviceType)+"  ";
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>2)&3,currentDeviceType)+"  ";
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>4)&3,currentDeviceType)+"  ";
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>6)&3,currentDeviceType);
				}
				// Type 94 shows no channel text even though the string was built.
				if(currentDeviceType == 94){
					holder.deviceControlState_tv.setText("");
				}else{
					holder.deviceControlState_tv.setText(deviceState);
				}
			}
		}else{
			// Third branch, for types neither 124 nor matched by checkWifiTypeRedtag. Only types
			// 94, 177 and 187 get the open/close suffix from bit 0x10. The rest show only higher
			// or lower from bit 0x80.
			int curTimingEffectiveFlag = timming_list.get(position).getMinute();
			if(currentDeviceType==94 ||
					currentDeviceType == 177 ||
					currentDeviceType == 187 ){
				if((curTimingEffectiveFlag&0x10)==0x10){
					if((curTimingEffectiveFlag&0x80)==0x80)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					else 
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_opentroggle));
				}else{
					if((curTimingEffectiveFlag&0x80)==0x80)
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					else 
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
								+":"+temper_str+temper_unit+"    "+context.getResources().getString(R.string.pushmessage_closetroggle));
				}
			}else{
				if((curTimingEffectiveFlag&0x80)==0x80){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlHigher)
							+":"+temper_str+temper_unit);
				}else
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveAnalogQuantityCtlLower)
							+":"+temper_str+temper_unit);
			}
			int timmingControlState = timming_list.get(position).getCmd();
			int scenceetAction = (int)timming_list.get(position).getData();
			// Target selection follows the same order as the previous branch: row device type 158,
			// then bit 0x20, then bit 0x08, then channel states.
			if (timming_list.get(position).getDeviceType() == 158) {
				if(crontabNo == 37 || crontabNo == 38 || crontabNo == 39 || crontabNo == 40){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.differencesetlistcloudleftpic));
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.analogquantitysetlistcloudleftpic));
				}
				boolean scencebuttFlag1 = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == timmingControlState){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						scencebuttFlag1 = true;
						break;
					}
				}
				if(scencebuttFlag1 == false){
					holder.deviceControlState_tv.setText("unknown");
				}
			}
			else if((curTimingEffectiveFlag&0x20)==0x20){//自定义按钮
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
				boolean buttFlag = false;
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if(customDefineButtonList.get(i).getCustomDefineButtonNo() == timmingControlState){
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						buttFlag = true;
						break;
					}
				}
				if(buttFlag == false){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else if((curTimingEffectiveFlag&0x08)==0x08){//485
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.control485buttonleftpic));
				boolean buttonFlag1 = false;
				for (int i = 0; i < control485ButtonList.size(); i++) {
					if(control485ButtonList.get(i).getCrontabNo() == timmingControlState){
						holder.deviceControlState_tv.setText(control485ButtonList.get(i).getName());
						buttonFlag1 = true;
						break;
					}
				}
				if(buttonFlag1 == false){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else{//设备控制状态
				if(crontabNo == 37 || crontabNo == 38 || crontabNo == 39 || crontabNo == 40){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.differencesetlistleftpic));
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.analogquantitysetlistleftpic));
				}
				String deviceState = "";
				deviceState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"
						+ DeviceUtil.getGsmControlStateName(context,(timmingControlState)&3,currentDeviceType)+"  ";
				deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"
						+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>2)&3,currentDeviceType)+"  ";
				// Types 71, 83, 92 and 93 omit channel 3. Types 70, 72, 75, 76, 78, 79, 89 and 98
				// add channel 4. Only type 76 adds channels 21 to 24.
				if(currentDeviceType!=71 && currentDeviceType!=83 &&
						currentDeviceType != 92 && currentDeviceType != 93){
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>4)&3,currentDeviceType)+"  ";
				}
				if((currentDeviceType==70)||
						currentDeviceType==72 ||
						currentDeviceType == 75 ||
						currentDeviceType ==76 ||
						currentDeviceType == 78 ||
						currentDeviceType==79 ||
						currentDeviceType==89 ||
						currentDeviceType==98){
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(timmingControlState>>6)&3,currentDeviceType)+"  ";
				}
				if((currentDeviceType==76)){
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction)&3,currentDeviceType)+"  ";
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>2)&3,currentDeviceType)+"  ";
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>4)&3,currentDeviceType)+"  ";
					deviceState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"
							+ DeviceUtil.getGsmControlStateName(context,(scenceetAction>>6)&3,currentDeviceType);
				}
				// Type 94 again shows an empty channel text.
				if(currentDeviceType == 94){
					holder.deviceControlState_tv.setText("");
				}else{
					holder.deviceControlState_tv.setText(deviceState);
				}
			}
		}
		// The background is reapplied on every call, so reused and new rows look the same.
		convertView.setBackgroundResource(R.drawable.centercolume_bg);
		return convertView;
	}

	/**
	 * Caches the row's child views. The holder is attached to the row as its tag, so a reused row
	 * skips the findViewById lookups.
	 */
	class CrontabHolder {
		private ImageView icon_Img;
		private TextView time_TV;
		private TextView timing_circle_TV;
		private TextView deviceControlState_tv;
	}
}
