/*
 * Turns a list of scheduled entries into rows for the device chosen in the shared Constat
 * selection, with one icon, a time line and an action line per row. The constructor loads that
 * device's custom buttons and relay-sensor records once. getView reads the device type from the
 * global selection on every call and picks one of three decoding branches. Each branch reads flag
 * bits packed into the entry's minute field, then describes the action as a cloud scene name, a
 * custom button name, or a list of per-channel states unpacked two bits at a time from cmd and
 * data.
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
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

public class SunshineControlAdapter extends BaseAdapter{
    
	/**
	 * Backs getCount, getItem and getView. It must be non-null. getData returns this same
	 * reference, not a copy.
	 */
	private List<Crontab>  timming_list;
	private Context context;
	/**
	 * Row height in pixels. It is computed once, so a later change to the screen height value does
	 * not resize rows.
	 */
	private int itemHeight;
	/**
	 * Relay-sensor records of the current device. The sensor branch of getView searches them to
	 * name the sensor whose number is stored in an entry's day field.
	 */
	private List<DeviceInfo> deviceInfos_list;
	 private DeviceInfoDao deviceInfoDao;
	/**
	 * Custom buttons of the current device. Entries flagged as custom-button actions are matched
	 * against them by button number.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	private CustomDefineButtonDao customDefineButtonDao;
	public SunshineControlAdapter(List<Crontab> timming_list, Context context) {
		super();
		this.timming_list = timming_list;
		this.context = context;
		// Scales 120 units of a 1088-unit reference height to the real height, multiplying before
		// dividing so integer division loses little. With a height of 1920: 120*1920 = 230400, and
		// 230400/1088 truncates to 211.
		itemHeight = 120*Constat.NoStatusScreenHeight/1088;
		customDefineButtonDao = new CustomDefineButtonDao(context);
		deviceInfoDao = new DeviceInfoDao(context);
		// Constat.curUserDevicesSum must already hold a device at currentSelWifiDeviceIndex, or
		// this lookup throws. Both lookup lists are bound to that device's MAC from this point on.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Prints the entry list and the device-info numbers to standard output. Neither result is
		// stored.
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}
	public List<Crontab> getData(){
		return timming_list;
	}
	/**
	 * Only swaps the reference. The caller has to call notifyDataSetChanged for the list to redraw
	 * with the new entries.
	 */
	public void setData(List<Crontab> timming_list){
		this.timming_list = timming_list;
	}
	
	 
	@Override
	public int getCount() {
		// Throws if the list was set to null.
		return timming_list.size();
	}
 
	@Override
	public Object getItem(int position) {
		return timming_list.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}
	/**
	 * View holder stored as the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class CrontabHolder{
	    private ImageView  icon_Img;
	    private TextView   time_TV;
	    private TextView   deviceControlState_tv;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrontabHolder holder = null;
	    View view=null;
		// A fresh row is inflated with no parent. That drops any size from the layout root, so
		// explicit list layout params with itemHeight are set right after.
		if(convertView == null){
            holder = new CrontabHolder();
            view=LayoutInflater.from(context).inflate(R.layout.sunshinectlsetting_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            holder.icon_Img = (ImageView) view.findViewById(R.id.tempsettype_icon);
            holder.time_TV = (TextView) view.findViewById(R.id.temp_settingstate_tv);
            holder.deviceControlState_tv = (TextView) view.findViewById(R.id.deviceChannelState_tv);
            view.setTag(holder);
        }else{
            // A recycled row still shows the previous entry. Each branch below resets the icon,
            // the time text and the action text before the row is returned, so stale content does
            // not remain.
            holder = (CrontabHolder) convertView.getTag();
            view=convertView;
        }
		
		// The type comes from the currently selected device, not from the entry, so every row is
		// decoded with the same rules.
		int deviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Shown when a scene, button or sensor lookup finds nothing. Only the sensor search below
		// ever replaces it.
		String deviceStateName="unknown";
		// Type 124 uses one bit layout for the minute field. Types accepted by checkWifiTypeRedtag
		// use a second layout, and all other types use a third.
		if(deviceType ==124){
			int   hour=timming_list.get(position).getHour();
			int   minute=timming_list.get(position).getMinute();
			// Only the hour is printed. In this layout the minute field carries flags instead of
			// minutes.
			String strTime=""+hour;
			if(deviceType ==124){
				// Bit 0x40 picks the open or close suffix and bit 0x20 picks the higher or lower
				// label, in both arms. Example: minute 0x61 gives 0x61&0x60 = 0x60, so it reads
				// higher with open. Minute 0x21 gives 0x20, so it reads higher with close.
				if((minute&0x40)==0x40){//开启
					switch (minute&0x60) {
					case 0x60:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_opentroggle));
						break;
					default:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_opentroggle));
						break;
					}
				}else{//关闭
					switch (minute&0x60) {
					case 0x20:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_closetroggle));
						break;
					default:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_closetroggle));
						break;
					}
				}
			}else{
				switch (minute&0x20) {
				case 0x20:
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+"");
					break;
				default:
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+"");
					break;
				}
			}
		  
			int cmd=timming_list.get(position).getCmd();
			int data=timming_list.get(position).getData();
			// Mask 0x8f keeps the sensor bit and the low nibble. Minute 0x41 masks to 0x01, a
			// scene. Minute 0x42 masks to 0x02, a custom button. Minute 0x81 masks to 0x81, which
			// goes to default and then into the sensor branch because 0x80 is set.
			switch (minute&0x8f) {
			case 0x01://场景
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sunshinesetlistcloudleftpic));
				boolean flag =false;
				// Linear scan of the shared scene list. The first scene whose number equals cmd
				// supplies the name. If none matches, the row shows the fallback text.
				for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() ==cmd){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						flag=true;
						break;
					}
				}
				if(!flag){
					holder.deviceControlState_tv.setText(deviceStateName);
				}
				break;
			case 0x02://smartbutton
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
				flag =false;
				// Same lookup as for scenes, but over the buttons loaded in the constructor, keyed
				// by button number.
				for(int i=0;i<customDefineButtonList.size();i++){
					if(customDefineButtonList.get(i).getCustomDefineButtonNo()==cmd){
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						flag=true;
						break;
					}
				}
				if(!flag){
					holder.deviceControlState_tv.setText(deviceStateName);
				}
				break;
			default:
				String strRisualControlState;
				 // Bit 0x80 marks an entry aimed at a relay sensor. The entry's day field holds
				 // that sensor's number.
				 if((minute&0x80)==0x80){//无线传感器
					  int day=timming_list.get(position).getDay();
					  // Defaults to 8 so that an unmatched sensor number falls through to the
					  // eight-channel icon, with the name left at the fallback.
					  int bTmp=8;
					  for (int i = 0; i < deviceInfos_list.size(); i++) {
							DeviceInfo deviceInfo = deviceInfos_list.get(i);
							if(deviceInfo.getDeviceInfoNo() == day){
								// The high bit of the stored type is masked off before choosing
								// the icon. For example, 0x86 gives 0x06 and the two-channel icon.
								bTmp = deviceInfo.getDeviceType()&0x7f;
								deviceStateName = deviceInfos_list.get(i).getDeviceName();
								break;
							}
						}
					  
					  // Reads back the time text set earlier in this call, so the time line must
					  // be written before this append. The sensor name is added in parentheses.
					  holder.time_TV.setText(holder.time_TV.getText().toString()+" ("+deviceStateName+")");
					  switch (bTmp) {
					case 0x06:
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
						break;
					case 0x07:
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
						break;
					default:
						holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
						break;
					}
					// Sensor channels are labelled with fixed numbered strings, not the device's
					// channel names. Channels one and two are always listed.
					strRisualControlState = context.getResources().getString(R.string.gsmDeviceChannelOne)+":";
					// Each channel state occupies two bits of cmd, lowest pair first. For cmd 0x1B
					// (binary 00011011), channel one is 3, channel two is 2, channel three is 1
					// and channel four is 0.
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, cmd&0x03, deviceType)+"  ";
					strRisualControlState = strRisualControlState+context.getResources().getString(R.string.gsmDeviceChannelTwo)+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>2)&0x03, deviceType)+"  ";
					// The low nibble gives the sensor's channel count. 0x01 adds channels three
					// and four, 0x02 adds channels three through eight, and any other value leaves
					// just the first two.
					switch (minute&0x0f) {
					case 0x01://四路
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelThree)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>4)&0x03, deviceType)+"  ";
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelFour)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>6)&0x03, deviceType)+"  ";
						
						break;
					case 0x02://八路
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelThree)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>4)&0x03, deviceType)+"  ";
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelFour)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>6)&0x03, deviceType)+"  ";
						
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelFive)+":";
						// Channels five to eight are packed in data the same way channels one to
						// four are packed in cmd.
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, data&0x03, deviceType)+"  ";
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelSix)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>2)&0x03, deviceType)+"  ";
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelSeven)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>4)&0x03, deviceType)+"  ";
						strRisualControlState += context.getResources().getString(R.string.gsmDeviceChannelEight)+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>6)&0x03, deviceType);

						break;
					}
				 }else{
					 holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sunshinesetlistleftpic));
					 // Entries without the sensor flag describe the device's own channels,
					 // labelled with the names stored on the selected device.
					 strRisualControlState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
					 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, cmd&0x03, deviceType)+"  ";
					 // Here deviceType is 124, which is 0x7c. The 0x50/0x54 tests therefore pass
					 // and channels two and three are added.
					 if(deviceType != 0x50 && deviceType != 0x54){
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>2)&0x03, deviceType)+"  ";
					 }
					 if(deviceType != 0x50 && deviceType != 0x54){
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>4)&0x03, deviceType)+"  ";
					 }
					 // Because 124 equals 0x7c, this test and the next one both hold, so channel
					 // four and the four data channels are appended too, giving eight states.
					 if(deviceType == 0x6a || deviceType == 0x7c){
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>6)&0x03, deviceType)+"  ";
					 }
					 if(deviceType == 0x58 || deviceType == 0x7c){
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, data&0x03, deviceType)+"  ";
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>2)&0x03, deviceType)+"  ";
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>4)&0x03, deviceType)+"  ";
						 strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
						 strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>6)&0x03, deviceType);
					 }
				 }
				holder.deviceControlState_tv.setText(strRisualControlState);
				break;
			}
		}else if(Constat.checkWifiTypeRedtag(deviceType,Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			int   hour=timming_list.get(position).getHour();
			int   minute=timming_list.get(position).getMinute();
			String strTime=""+hour;
			switch (deviceType) {
			case 0x6c :
			case 0x65 :
			case 0x64 :
			case 0x63 :
			case 0x62 :
			case 0x66 :
			case 0x9a :  
			case 0xac :
				if((minute&0x10)==0x10){
					switch (minute&0x80) {
					case 0x80:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_opentroggle));
						break;
					default:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_opentroggle));
						break;
					}
				}else{
					switch (minute&0x80) {
					case 0x80:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_closetroggle));
						break;
					default:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_closetroggle));
						break;
					}
				}
				break;
			default:
				switch (minute&0x80) {
				case 0x80:
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+"");
					break;
				default:
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+"");
					break;
				}
				break;
			}
			int cmd=timming_list.get(position).getCmd();
			int data=timming_list.get(position).getData();
			// The entry's own device type decides the action kind: 0x99 marks a cloud scene whose
			// number is in cmd.
			switch (timming_list.get(position).getDeviceType()) {
			case 0x99 :
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sunshinesetlistcloudleftpic));
				boolean flag =false;
				for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() ==cmd){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						flag=true;
						break;
					}
				}
				if(!flag){
					holder.deviceControlState_tv.setText(deviceStateName);
				}
				break;
			default:
				// Bit 0x20 of the minute field marks a custom-button action in this layout.
				if((minute&0x20)==0x20){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
					flag =false;
					for(int i=0;i<customDefineButtonList.size();i++){
						if(customDefineButtonList.get(i).getCustomDefineButtonNo()==cmd){
							holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
							flag=true;
							break;
						}
					}
				
					if(!flag){
						holder.deviceControlState_tv.setText(deviceStateName);
					}
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sunshinesetlistleftpic));
					String strRisualControlState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, cmd&0x03, deviceType)+"  ";
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>2)&0x03, deviceType)+"  ";
					// Channel three is skipped for the four listed types. Channel four is added
					// only for types in the longer list.
					if(deviceType != 0x47 && deviceType != 0x53 && deviceType != 0x5c && deviceType != 0x5d){
						strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>4)&0x03, deviceType)+"  ";
					}
					//四路
					if(deviceType == 0x48 || deviceType == 0x4c || deviceType == 0x4e || deviceType == 0x4f || deviceType == 0x59
							|| deviceType == 0x62 || deviceType == 0x63 || deviceType == 0x64 || deviceType == 0x65
							|| deviceType == 0x66 || deviceType == 0x6c || deviceType == 0x7c || deviceType == 0x9a
							|| deviceType == 0xac ){
						strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>6)&0x03, deviceType)+"  ";
					}
					// Only these three types also carry channels 21 to 24, unpacked from data two
					// bits each.
					if(deviceType ==0x4c || deviceType ==0x7c || deviceType ==0x9a ){
						strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, data&0x03, deviceType)+"  ";
						strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>2)&0x03, deviceType)+"  ";
						strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>4)&0x03, deviceType)+"  ";
						strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
						strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>6)&0x03, deviceType);
					}
					// Types 0x56 and 0x60 get an empty action line even though the string was
					// built. Clearing it also wipes text left over from a recycled row.
					switch (deviceType) {
					case 0x56:
					case 0x60:
						holder.deviceControlState_tv.setText("");
						break;
					default:
						holder.deviceControlState_tv.setText(strRisualControlState);
						break;
					}
				}
				break;
			}
		}else{
			int   hour=timming_list.get(position).getHour();
			int   minute=timming_list.get(position).getMinute();
			String strTime=""+hour;
			switch (deviceType) {
			case 0x62 :
			case 0x63 :
			case 0x64 :
			case  0x65 :
			case 0x6e:
			case 0x73 :
			case 0x85 :
				if((minute&0x10)==0x10){
					switch (minute&0x80) {
					case 0x80:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_opentroggle));
						break;
					default:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_opentroggle));
						break;
					}
				}else{
					switch (minute&0x80) {
					case 0x80:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_closetroggle));
						break;
					default:
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+""+context.getResources().getString(R.string.pushmessage_closetroggle));
						break;
					}
				}
				break;
			default:
				
				switch (minute&0x80) {
				case 0x80:
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlHigher)+":"+strTime+"");
					break;
				default:
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveSunshineCtlLower)+":"+strTime+"");
					break;
				}
				break;
			}
			int cmd=timming_list.get(position).getCmd();
			int data=timming_list.get(position).getData();
			// Only the scene case is special here. This layout has no custom-button flag, so every
			// other entry is shown as channel states.
			switch (timming_list.get(position).getDeviceType()) {
			case 0x99:
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sunshinesetlistcloudleftpic));
				boolean flag =false;
				for(int i=0;i<Constat.curUserCloudScenesSum.size();i++){
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() ==cmd){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						flag=true;
						break;
					}
				}
				if(!flag){
					holder.deviceControlState_tv.setText(deviceStateName);
				}
				break;
			default:
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sunshinesetlistleftpic));
				String strRisualControlState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				strRisualControlState+= DeviceUtil.getGsmControlStateName(context, cmd&0x03, deviceType)+"  ";
				strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
				strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>2)&0x03, deviceType)+"  ";
				if(deviceType != 0x47 && deviceType != 0x53 &&  deviceType != 0x5c && deviceType != 0x5d){//有第三路
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>4)&0x03, deviceType)+"  ";
				}
				//判断是否四路
				if(deviceType == 0x46 || deviceType == 0x48 || deviceType == 0x4b || deviceType == 0x4c  || deviceType == 0x4e 
						|| deviceType == 0x4f || deviceType == 0x59 || deviceType == 0x62 || deviceType == 0x63 || deviceType == 0x64
						|| deviceType == 0x65 || deviceType == 0x6e || deviceType == 0x73 ){
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (cmd>>6)&0x03, deviceType)+"  ";
				}
				// Among types in this layout, only 0x4c lists the extra data channels.
				if(deviceType ==0x4c ){
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, data&0x03, deviceType)+"  ";
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>2)&0x03, deviceType)+"  ";
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>4)&0x03, deviceType)+"  ";
					strRisualControlState=strRisualControlState + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
					strRisualControlState+= DeviceUtil.getGsmControlStateName(context, (data>>6)&0x03, deviceType);
				}
				// 0x85 also gets a blank action line in this layout, besides 0x56 and 0x60.
				switch (deviceType) {
				case 0x56:
				case 0x60:
				case 0x85:
					holder.deviceControlState_tv.setText("");
					break;
				default:
					holder.deviceControlState_tv.setText(strRisualControlState);
					break;
				}
				break;
			}
		}
		  // Set on every call, so new and recycled rows look the same whichever branch ran.
		  view.setBackgroundResource(R.drawable.centercolume_bg);
		return view;
	}
 
 
}
