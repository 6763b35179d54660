/*
 * Turns a list of Crontab timer rules into list rows, decoding each rule's bit-packed minute, cmd
 * and data fields into a threshold line and a control line for the device currently selected in
 * Constat. The constructor reads the selected device's MAC once to load its custom buttons and
 * relay-sensor records, so Constat.curUserDevicesSum and currentSelWifiDeviceIndex must already be
 * set before it runs. getView picks one of two decoders: one for selected device type 124 and one
 * for every other type. Each decoder can show a cloud scene rule, a custom button rule or packed
 * channel states. Cloud scene names are read from Constat.curUserCloudScenesSum each time a row is
 * drawn, not from a copy.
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

public class PMxControlAdapter extends BaseAdapter {

	/**
	 * Backing rows; getCount and getItem read it directly, so it must be non-null, and it is
	 * replaced only through setData.
	 */
	private List<Crontab> timming_list;
	private Context context;
	/**
	 * Fixed row height in pixels, applied to every newly inflated row.
	 */
	private int itemHeight;
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Relay-sensor records of the selected device; getView searches them by DeviceInfoNo to name a
	 * sensor rule and choose its icon.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons of the selected device, matched by button number against a rule's cmd.
	 */
	private List<CustomDefineButton> customDefineButtonList;

	public PMxControlAdapter(List<Crontab> timmingtasks_list,Context context) {
		timming_list=timmingtasks_list;
		this.context=context;
		// Scales 120 px on a 1088 px tall screen to the real height; multiplying before dividing
		// keeps integer precision, e.g. 1920 * 120 / 1088 = 211.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(context);
		// Both lookups are keyed by the selected device's MAC and run only here, so after another
		// device is selected a new adapter is needed for these lists to follow it.
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Prints the rule list and the device's info numbers to standard output; nothing is
		// stored.
		System.out.println(""+timmingtasks_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	/**
	 * 返回定时任务数据
	 */
	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the list reference; nothing here calls notifyDataSetChanged, so the caller must
	 * do so for the list to redraw.
	 */
	public void setData(List<Crontab> temptimming_list) {
		this.timming_list = temptimming_list;
	}

	/**
	 * Throws if setData was given null, since size is called without a check.
	 */
	public int getCount() {
		return timming_list.size();
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException from List.get.
	 */
	public Object getItem(int position) {
		return timming_list.get(position);
	}

	/**
	 * The position doubles as the id, so ids do not stay with a rule once the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 此方法自定义item布局
	 */
	public View getView(int position, View View, ViewGroup parent) {
		CrontabHolder holder;
		// Stays null for scene and button rules, which never read it.
		String TimmingState = null;
		// A recycled row keeps its holder in the tag, so findViewById runs once per inflated row;
		// every branch below must overwrite each text and icon, or values from the row's previous
		// use stay visible.
		if (View == null) {
			holder = new CrontabHolder();
			// Inflating with a null root drops the layout's own root parameters, so explicit
			// AbsListView.LayoutParams set the height to itemHeight.
			View = LayoutInflater.from(context).inflate(R.layout.pmxctlsetting_item, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
			View.setLayoutParams(params);

			holder.icon_Img = (ImageView) View.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) View.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) View.findViewById(R.id.deviceChannelState_tv);
			View.setTag(holder);
		} else {
			holder = (CrontabHolder) View.getTag();
		}
		// For type 124, bit 0x40 of the minute byte picks open or close and bit 0x20 picks higher
		// or lower. The hour value is printed after the colon.
		if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124 ){
			int hour = timming_list.get(position).getHour();
			int minute = timming_list.get(position).getMinute();
			String hourStr = "" + hour;
			String minuteStr;
			
			// Example: minute 0x60 gives the higher label, then the hour, then the open string;
			// minute 0x00 gives the lower label and the close string.
			if((minute&0x40)==0x40){
				if((minute&0x20)==0x20){
					minuteStr = context.getResources().getString(
							R.string.gsmDevivePMxCtlHigher)
							+ ":"
							+ hourStr
							+ ""
							+ context.getResources().getString(
									R.string.pushmessage_opentroggle);
				}else{
					minuteStr = context.getResources().getString(
							R.string.gsmDevivePMxCtlLower)
							+ ":"
							+ hourStr
							+ ""
							+ context.getResources().getString(
									R.string.pushmessage_opentroggle);
				}
				
				holder.time_TV.setText(minuteStr);
			}else{
				if((minute&0x20)==0x20){
					minuteStr = context.getResources().getString(
							R.string.gsmDevivePMxCtlHigher)
							+ ":"
							+ hourStr
							+ ""
							+ context.getResources().getString(
									R.string.pushmessage_closetroggle);
				}else{
					minuteStr = context.getResources().getString(
							R.string.gsmDevivePMxCtlLower)
							+ ":"
							+ hourStr
							+ ""
							+ context.getResources().getString(
									R.string.pushmessage_closetroggle);
				}
				
				holder.time_TV.setText(minuteStr);
			}
			
			// cmd is read by rule kind: as a scene number, as a button number, or as packed
			// two-bit channel states.
			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			boolean isFindCloudScene;
			boolean isUseDefined;
			int deviceNo;
			// Masking with 0x8f drops bits 0x40, 0x20 and 0x10, so minute 0x61 still gives 0x01, a
			// cloud scene rule; any minute with 0x80 set can't equal 0x01 or 0x02 and falls to the
			// channel branch.
			int temp_type = minute&0x8f;
			
			// Used only by the sensor path; scene and button rules write unknown directly.
			String device_Name = "unknown";
			if(temp_type==0x01){
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.pmxsetlistcloudleftpic));
				isFindCloudScene = false;
				// Linear search for a scene whose number equals cmd; the first match wins, and no
				// match shows unknown.
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cmd){
						isFindCloudScene = true;
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						break;
					}
				}
				if(!isFindCloudScene){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else if(temp_type==0x02){
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.customdefinebuttonleftpic));
				isUseDefined = false;
				// Same first-match search, over the device's custom button numbers.
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if(customDefineButtonList.get(i).getCustomDefineButtonNo()==cmd){
						isUseDefined = true;
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						break;
					}
				}
				if(!isUseDefined){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else{
			// Bit 0x80 marks a rule for a relay sensor rather than the main device; the sensor's
			// number is carried in the day field.
			if ((minute&0x80)==0x80) {
				deviceNo = timming_list.get(position).getDay();
				// Default 8 makes the 8-channel icon show when no sensor record matches;
				// device_Name then stays unknown.
				int sensorType = 8;
				for(int i=0;i<deviceInfos_list.size();i++) {
					DeviceInfo tempInfo = deviceInfos_list.get(i);
					if (tempInfo.getDeviceInfoNo() == deviceNo) {
						sensorType = tempInfo.getDeviceType()&0x07f;//根据探测类型判断设备类型
						device_Name = deviceInfos_list.get(i).getDeviceName();
						break;
					}
				}
				// Reads back the text set earlier in this same call, so the sensor name is
				// appended once per bind and does not pile up on reused rows.
				String temp_charSequence = holder.time_TV.getText().toString();
				temp_charSequence += " (" + device_Name + ")";
				holder.time_TV.setText(temp_charSequence);
				
				// Masked sensor type 0x06 gets the 2-channel icon, 0x07 the 4-channel icon, any
				// other value the 8-channel icon.
				if(sensorType == 0x06){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.sensor2channelonline_s));
				}else if(sensorType == 0x07){
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.sensor4channelonline_s));
				}else{
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.sensor8channelonline_s));
				}
				
				// Each channel state takes two bits: channels 1 to 4 come from cmd bits 0-1, 2-3,
				// 4-5 and 6-7, and channels 5 to 8 come from data in the same order. Example: cmd
				// 0x1B gives states 3, 2, 1, 0 for channels 1 to 4.
				TimmingState = context.getResources().getString(R.string.gsmDeviceChannelOne)+":";
				TimmingState += DeviceUtil.getGsmControlStateName(context,(cmd&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				
				TimmingState += context.getResources().getString(R.string.gsmDeviceChannelTwo)+":";
				TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>2)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				
				// The low nibble sets how many channels are listed: 1 adds channels 3 and 4, 2
				// adds channels 3 through 8, and any other value leaves only channels 1 and 2.
				int pressType = (minute&0x0F);
				if((pressType==0x01)||(pressType==0x02)){
					TimmingState += context.getResources().getString(R.string.gsmDeviceChannelThree)+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>4)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += context.getResources().getString(R.string.gsmDeviceChannelFour)+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>6)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				}
				if(pressType==0x02){
					TimmingState += context.getResources().getString(R.string.gsmDeviceChannelFive)+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,(data&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += context.getResources().getString(R.string.gsmDeviceChannelSix)+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>2)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += context.getResources().getString(R.string.gsmDeviceChannelSeven)+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>4)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += context.getResources().getString(R.string.gsmDeviceChannelEight)+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>6)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}		
			} else {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.pmxsetlistleftpic));
				
				// Main-device rule: channel labels are the selected device's own channel names,
				// not fixed strings.
				TimmingState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				TimmingState += DeviceUtil.getGsmControlStateName(context,(cmd&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				
				// This branch runs only when the selected type is 124, so every type test here
				// passes and all eight channels are listed.
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 80)
						&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 84)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>2)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				}
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 80)
						&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 84)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>4)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				}
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 106)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>6)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				}
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 88)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 124)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,(data&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>2)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>4)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>6)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}					
				}
				// Runs for both sensor and main-device rules; scene and button rules have already
				// set this text themselves.
				holder.deviceControlState_tv.setText(TimmingState);
			}
		}else{
			int hour = timming_list.get(position).getHour();
			int minute = timming_list.get(position).getMinute();
			String hourStr = "" + hour;
			String minuteStr;
			// Type 157 takes open or close from bit 0x10 and higher or lower from bit 0x80; other
			// types show only higher or lower from bit 0x80, with no open/close suffix.
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 157){
				if((minute&0x10)==0x10){
					if((minute&0x80)==0x80){
						minuteStr = context.getResources().getString(
								R.string.gsmDevivePMxCtlHigher)
								+ ":"
								+ hourStr
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle);
					}else{
						minuteStr = context.getResources().getString(
								R.string.gsmDevivePMxCtlLower)
								+ ":"
								+ hourStr
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle);
					}
					
					holder.time_TV.setText(minuteStr);
				}else{
					if((minute&0x80)==0x80){
						minuteStr = context.getResources().getString(
								R.string.gsmDevivePMxCtlHigher)
								+ ":"
								+ hourStr
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle);
					}else{
						minuteStr = context.getResources().getString(
								R.string.gsmDevivePMxCtlLower)
								+ ":"
								+ hourStr
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle);
					}
					
					holder.time_TV.setText(minuteStr);
				}
			}else {
				if((minute&0x80)==0x80){
					minuteStr = context.getResources().getString(
							R.string.gsmDevivePMxCtlHigher)
							+ ":"
							+ hourStr
							+ "";
				}else{
					minuteStr = context.getResources().getString(
							R.string.gsmDevivePMxCtlLower)
							+ ":"
							+ hourStr
							+ "";
				}
				
				holder.time_TV.setText(minuteStr);
			}
			
			
			int cmd = timming_list.get(position).getCmd();
			// data carries the second group of four channel states and is read only for type 76.
			int data = timming_list.get(position).getData();
			
			boolean isFindCloudScene;
			boolean isUseDefined;

			// Tests the rule's own device type, not the selected device's, to decide that cmd is a
			// cloud scene number.
			if(timming_list.get(position).getDeviceType() == 157){
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.pmxsetlistcloudleftpic));
				isFindCloudScene = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cmd){
						isFindCloudScene = true;
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						break;
					}
				}
				if(!isFindCloudScene){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else if ((minute&0x20)==0x20) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.customdefinebuttonleftpic));
				isUseDefined = false;
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if(customDefineButtonList.get(i).getCustomDefineButtonNo()==cmd){
						isUseDefined = true;
						holder.deviceControlState_tv.setText(customDefineButtonList.get(i).getButtonName());
						break;
					}
				}
				if(!isUseDefined){
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.pmxsetlistleftpic));
				
				// Channels 1 and 2 are always listed. Channel 3 is skipped for types 71, 83, 92
				// and 93. Channel 4 is added only for the listed types, and channels 21 to 24 from
				// data only for type 76, with the same two-bit packing as cmd.
				TimmingState = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				TimmingState += DeviceUtil.getGsmControlStateName(context,(cmd&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				
				TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";	
				TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>2)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				
				
				
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 71)
						&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 83)
						&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 92)
						&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() != 93)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>4)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				}
				
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 70)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 72)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 75)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 76)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 78)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 79)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 89)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 98)
						||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 153)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((cmd>>6)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
				}
				
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 76)){
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,(data&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>2)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>4)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType())+"  ";
					
					TimmingState += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";	
					TimmingState += DeviceUtil.getGsmControlStateName(context,((data>>6)&0x03),Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				}
				
				
				// Types 94 and 157 show no channel text; setting an empty string still clears
				// whatever a recycled row last showed.
				if((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 94)
										||(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 157)){
					holder.deviceControlState_tv.setText("");
				}else{
					holder.deviceControlState_tv.setText(TimmingState);
				}

			}
		}
		// The background is applied on every bind, for both new and recycled rows.
		View.setBackgroundResource(R.drawable.centercolume_bg);
		return View;
	}

	/**
	 * View cache stored in each row's tag; as a non-static inner class, each holder also keeps a
	 * reference to its adapter.
	 */
	class CrontabHolder{
		/**类型图标*/
		private ImageView icon_Img;
		/**触发条件*/
		private TextView time_TV;
		/**控制状态*/
		private TextView deviceControlState_tv;
	}
}
