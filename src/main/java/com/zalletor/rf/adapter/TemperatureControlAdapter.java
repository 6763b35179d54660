/*
 * Builds the rows of a list of temperature-triggered schedule entries (Crontab records) for the
 * Wi-Fi device currently selected in the shared Constat state. The constructor reads that device's
 * MAC from Constat.curUserDevicesSum and loads three lookup lists once: custom buttons, learned IR
 * safeguards and relay sensors. getView decodes each entry's packed hour, minute, year, cmd and
 * data fields into two texts. One is a threshold line such as "higher than -25.1℃" with an on/off
 * suffix; the other names the action, which is a cloud scene, an IR or custom button, or
 * per-channel switch states. The decoding is chosen first by the selected device's type and then
 * by flag bits inside the entry.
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
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.util.List;

/**
 * BaseAdapter over a list of Crontab entries. It holds no selection state of its own: the device
 * it describes is whatever Constat.currentSelWifiDeviceIndex points at, both when it is built and
 * when each row is drawn. The lookup lists are loaded once in the constructor, so a change of
 * selected device needs a new adapter.
 */
public class TemperatureControlAdapter extends BaseAdapter {
	private List<Crontab> timming_list;
	private Context context;
	private int itemHeight;
	private DeviceInfoDao deviceInfoDao;
	private CustomDefineButtonDao customDefineButtonDao;
	private SafeguardDao safeguardDao;
	private List<CustomDefineButton> customDefineButtonList;
	private List<Safeguard> safeguard_list;
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * The selected-device index must be valid when this runs, because each query below
	 * dereferences curUserDevicesSum at that index. Custom buttons are queried by the plain MAC
	 * and safeguards by the MAC with ":ir" appended. Relay sensors are queried by room number
	 * 53612 together with the MAC. The two println calls only write the schedule list and the
	 * device-info numbers to standard output.
	 */
	public TemperatureControlAdapter(List<Crontab> timming_list,Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Row height is scaled from a reference of 120 px on a 1088 px screen. Multiplying before
		// dividing keeps integer precision; for example, a height of 1920 gives 1920*120/1088 =
		// 230400/1088 = 211.
		itemHeight = Constat.NoStatusScreenHeight * 120/ 1088;
		customDefineButtonDao = new CustomDefineButtonDao(context);
		safeguardDao = new SafeguardDao(context);
		deviceInfoDao=new DeviceInfoDao(context);
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		safeguard_list = safeguardDao
				.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		System.out.println("打印定时信息"+timming_list);
		System.out.println("打印设备编号信息"+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}
	/**
	 * Returns the live list the adapter draws from, not a copy, so edits to it show up on the next
	 * redraw.
	 */
	public List<Crontab> getData() {
		return timming_list;
	}
	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged afterwards, or the list
	 * view keeps drawing the old count and rows.
	 */
	public void setData(List<Crontab> timming_list) {
		this.timming_list = timming_list;
	}
	@Override
	public int getCount() {
		return timming_list.size();
	}
	@Override
	public Object getItem(int position) {
		return timming_list.get(position);
	}
	/**
	 * Row ids are positions, so an id names a slot in the current list, not a particular Crontab.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Fills one row in three stages. First the optional trigger-mode text, then the threshold text
	 * in time_TV, then the action text and icon in deviceControlState_tv. Each stage assigns its
	 * view on every path because recycled rows still carry the previous entry's content. The
	 * threshold decoding differs by branch: type 124, types accepted by
	 * Constat.checkWifiTypeRedtag, and all others each read a different bit layout from hour and
	 * minute.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CrontabHolder crontabHolder;
		
		// Inflates the item layout only when there is no view to recycle, forces the computed row
		// height, and caches the four child views in a holder kept as the view's tag. A recycled
		// view skips all of this and reuses its holder.
		if (convertView == null) {
			crontabHolder = new CrontabHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tempctlsetting_item,
					null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			crontabHolder.icon_Img = (ImageView) convertView
					.findViewById(R.id.tempsettype_icon);
			crontabHolder.time_TV = (TextView) convertView
					.findViewById(R.id.temp_settingstate_tv);
			crontabHolder.deviceControlState_tv = (TextView) convertView.findViewById(R.id.deviceChannelState_tv);
			crontabHolder.timing_circle_TV = (TextView) convertView.findViewById(R.id.timing_circle_tv);
		
			
			convertView.setTag(crontabHolder);
		} else {
			crontabHolder = (CrontabHolder) convertView.getTag();
		}
		
		// Read from the selected device, not from the Crontab entry. Every branch below keys on
		// this value, except the scene test in the later branches, which uses the entry's own
		// device type.
		int deviceType  =  Constat.curUserDevicesSum
		.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Only for types 177, 183 and 187 does bit 0x80 of delayParam2 pick between the two
		// trigger-mode strings. Every other type clears the text so a recycled row does not keep
		// an old label.
		if( deviceType == 177 || 
				deviceType == 183|| deviceType == 187){
			if((timming_list.get(position).getDelayParam2( )  & 0x80) == 0x80){
				crontabHolder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeopen));
			}else{
				crontabHolder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeclose));
			}
		}else{
			crontabHolder.timing_circle_TV.setText("");
		}
		  
		// Stays "unknown" unless the relay-sensor lookup below finds an entry whose device-info
		// number equals the Crontab's day field.
		String deviceName = "unknown";
		// For type 124, hour holds the threshold in tenths of a degree in its low 15 bits, with
		// bit 0x8000 as the sign. For example, 0x80FB masks to 251 and gives "-25.1". In minute,
		// bit 0x40 picks the open or close suffix and bit 0x20 picks the higher or lower wording.
		if (deviceType == 124) {
			int dataTmp = timming_list.get(position).getHour();
			int minuteTmp = timming_list.get(position).getMinute();
			// Masks off the sign bit before splitting. 251 becomes the whole part 25 (intdata/10)
			// and the tenths digit 1 (intdata%10).
			int intdata= dataTmp & 0x7fff;
			int decimaldata=intdata%10;
			int intData=intdata/10;
			String intdataStr=""+intData;
			String decimaldataStr=""+decimaldata;
		
			if (deviceType == 124) {
				// Minute bit 0x40 set appends the open-trigger string; clear appends the
				// close-trigger string. Inside each case, bit 0x20 chooses the higher or lower
				// wording and hour bit 0x8000 adds the minus sign.
				if ((minuteTmp & 0x40) == 0x40) {
					if ((minuteTmp  & 0x20) == 0x20) {
						if ((dataTmp & 0x8000) == 0x8000) {
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}else{
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}
					}else{
						if ((dataTmp & 0x8000) == 0x8000) {
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}else{
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}
						
					}
				} else {
					if ((minuteTmp & 0x20) == 0x20) {
						if ((dataTmp & 0x8000) == 0x8000) {
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}else{
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":" +intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}
					}else{
						if ((dataTmp & 0x8000) == 0x8000) {
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}else{
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}
						
					}
				}
			} else {
				if ((minuteTmp  & 0x20) == 0x20) {
					if ((dataTmp & 0x8000) == 0x8000) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":-"+intdataStr+"."+decimaldataStr+"℃");
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":"+intdataStr+"."+decimaldataStr+"℃");
					}
				}else{
					if ((dataTmp & 0x8000) == 0x8000) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃");
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃");
					}
				}
			}

			// cmd packs the first four channel states two bits each, as bits 0-1, 2-3, 4-5 and
			// 6-7. data packs four more channels the same way. In the button case, cmd instead
			// carries a button number plus a kind flag.
			int state = timming_list.get(position).getCmd();
			int state2 = timming_list.get(position).getData();
			// Masks minute with 0x8f, keeping bit 7 and the low nibble and dropping bits 4-6,
			// which include the 0x40 and 0x20 flags used above. The value 1 selects a cloud scene,
			// 2 selects a button, and anything else selects a channel-state display.
			int tempMinu = (minuteTmp & 0x8f);
			// Looks up the scene whose number equals cmd in the global cloud-scene list. The first
			// match is used, and "unknown" is shown when the list is empty or has no match.
			if(tempMinu == 1 )
			{
				//设置设备状态时 显示图标处理
				crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.tempsetlistcloudleftpic));
				boolean flag = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					
					if (Constat.curUserCloudScenesSum.get(i)
							.getSceneNo() == state) {
						crontabHolder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						flag = true;
						break;
					}
				}
				if (!flag) {
					crontabHolder.deviceControlState_tv
							.setText("unknown");
				}
			} 
			else if(tempMinu == 2)
			{
				// For a button action, cmd bit 0x80 chooses the learned IR safeguard list over the
				// custom-button list. The low 7 bits are the number searched for, so cmd 0x85
				// looks for safeguard 5 and 0x05 looks for custom button 5.
				if( (state & 0x80) == 0x80  )
				{
					crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.infraredbuttonleftpic));
					boolean flag = false;
					for (int i = 0; i < safeguard_list
							.size(); i++) {
						if (safeguard_list.get(i)
								.getDeviceSafeguardNo() == (state & 0x7f)) {
							crontabHolder.deviceControlState_tv
									.setText(safeguard_list.get(i)
											.getDeviceSafeguardName());
							flag = true;
							break;
						}
					}
					if (!flag) {
						crontabHolder.deviceControlState_tv
								.setText("unknown");
					}
				}
				else{
					crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
					boolean flag = false;
					for (int i = 0; i < customDefineButtonList
							.size(); i++) {
						if (customDefineButtonList
								.get(i)
								.getCustomDefineButtonNo() == (state & 0x7f)) {
							crontabHolder.deviceControlState_tv
									.setText(customDefineButtonList
											.get(i).getButtonName());
							flag = true;
							break;
						}
					}
					if (!flag) {
						crontabHolder.deviceControlState_tv
								.setText("unknown");
					}
				}
				
			}
			
			else{
				// Minute bit 0x80 clear means the states belong to the selected device's own
				// channels, labelled with its channel names. Bit 0x80 set means they belong to a
				// relay sensor, labelled with the generic channel-one-to-eight strings.
				String statestring;
				if ((minuteTmp & 0x80) != 0x80) {
					
				crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.tempsetlistleftpic));
				
					
					statestring=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				
				// Each channel's two-bit state is turned into text by
				// DeviceUtil.getGsmControlStateName. Channel 1 is always shown, channels 2 and 3
				// are skipped for types 80 and 84, channel 4 is shown only for the listed types,
				// and the four data-field channels (21-24) only for types 88 and 124.
				statestring += DeviceUtil.getGsmControlStateName(context, state & 3, deviceType) + "  ";
				if(deviceType != 80 && deviceType != 84){
					
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
					
				statestring += DeviceUtil.getGsmControlStateName(context, (state >> 2) & 3, deviceType) + "  ";
				}
				if(deviceType != 80 && deviceType != 84){
					
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state >> 4) & 3, deviceType) + "  ";
				}
				if(deviceType == 106|| deviceType == 124|| deviceType == 135
						|| deviceType == 147|| deviceType == 149|| deviceType == 150
						|| deviceType == 153|| deviceType == 159|| deviceType == 163){
					
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
					statestring += DeviceUtil.getGsmControlStateName(context, (state >> 6) & 3, deviceType) + "  ";
				}
				if(deviceType == 88|| deviceType == 124){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 & 3), deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 2) & 3, deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
					statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 4) & 3, deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 6) & 3, deviceType);
				}
				}
				else
				{
					// Defaults to 8 so an unmatched sensor number falls through to the
					// eight-channel icon. A match replaces it with the sensor's device type masked
					// to 7 bits, and 6 or 7 select the two- or four-channel icons.
					int channelNo=8;
					int deviceinfoNo=timming_list.get(position).getDay();
					for (int i = 0; i < deviceInfos_list
							.size(); i++) {
						DeviceInfo deviceInfo=deviceInfos_list.get(i);
						if (deviceInfo.getDeviceInfoNo() == deviceinfoNo) {
							channelNo=deviceInfo.getDeviceType()& 0b01111111;
							deviceName = deviceInfos_list
									.get(i).getDeviceName();
							break;
						}
					}
					// Appends the sensor name to the threshold text that the block above has just
					// set in this same call. Because of that order, the suffix never piles up
					// across recycled rows.
					String sTmp=crontabHolder.time_TV.getText().toString();
					crontabHolder.time_TV.setText(sTmp+" ("+deviceName+")");
					if(channelNo==6){
						crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor2channelonline_s));
					}else if(channelNo==7){
						crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor4channelonline_s));
					}else{
						crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.sensor8channelonline_s));
					}
					statestring=context.getResources().getString(
						R.string.gsmDeviceChannelOne)+":"+ DeviceUtil.getGsmControlStateName(context, (state) & 3, deviceType)+"  ";
					statestring+=context.getResources().getString(
							R.string.gsmDeviceChannelTwo)+":"+ DeviceUtil.getGsmControlStateName(context, (state >> 2) & 3, deviceType)+"  ";
				
					// Here tempMinu has bit 0x80 set, so its low nibble decides how many channels
					// are listed. Nibble 1 (tempMinu 0x81) shows channels one to four, nibble 2
					// (0x82) shows all eight using data for five to eight, and any other value
					// shows only channels one and two.
					if(( (tempMinu &0x0f) == 1) || ((tempMinu &0x0f) == 2) ){
						statestring+=context.getResources().getString(
								R.string.gsmDeviceChannelThree)+":"+ DeviceUtil.getGsmControlStateName(context, (state >> 4) & 3, deviceType)+"  ";
						statestring+=context.getResources().getString(
								R.string.gsmDeviceChannelFour)+":"+ DeviceUtil.getGsmControlStateName(context, (state >> 6) & 3, deviceType)+"  ";
					}
					if((tempMinu &0x0f)== 2){
						statestring+=context.getResources().getString(
								R.string.gsmDeviceChannelFive)+":"+ DeviceUtil.getGsmControlStateName(context, (state2) & 3, deviceType)+"  ";
						statestring+=context.getResources().getString(
								R.string.gsmDeviceChannelSix)+":"+ DeviceUtil.getGsmControlStateName(context, (state2 >> 2) & 3, deviceType)+"  ";
						statestring+=context.getResources().getString(
								R.string.gsmDeviceChannelSeven)+":"+ DeviceUtil.getGsmControlStateName(context, (state2 >> 4) & 3, deviceType)+"  ";
						statestring+=context.getResources().getString(
								R.string.gsmDeviceChannelEight)+":"+ DeviceUtil.getGsmControlStateName(context, (state2 >> 6) & 3, deviceType) ;
					}
					
				}
				crontabHolder.deviceControlState_tv.setText(statestring);
			}
		}else if(Constat.checkWifiTypeRedtag(deviceType, Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			
			
			// In this branch, hour bit 0x80 is not part of the number, because it is read as an
			// enable flag further down. Minute's low nibble gives the tenths digit, and minute
			// bits 0x80, 0x40 and 0x20 carry the higher/lower, sign and button flags.
			int dataTmp = timming_list.get(position).getHour();
			int minuteTmp = timming_list.get(position).getMinute();
			
			  
			int intdata = 0;
			// Types 169 and 193 drop hour bit 7 and shift bits 8-15 down by one to join bits 0-6.
			// For example, 0x0185 gives 0x05 | 0x80 = 0x85 = 133. Type 194 builds the same bits by
			// shifting first and masking with 0x7f80. Other types keep only the low 7 bits.
			if( deviceType == 169 || deviceType == 193){
				intdata= (dataTmp & 0x7f) | ( (dataTmp & 0xff00) >> 1);
			}else if( deviceType == 194){
				intdata = ((dataTmp >> 1) & 0x7f80) | ( dataTmp & 0x7f);
			}else{
				 intdata= dataTmp & 0x7f;
			}

			int decimaldata= minuteTmp & 0x0f;
			
			// The nibble can hold 0-15, so %10 keeps a single digit; 12 displays as 2.
			decimaldata = decimaldata %10 ;
			
			String intdataStr=""+intdata;
			String decimaldataStr=""+decimaldata;
			
			// Applies only to type 171 on a device whose MAC starts with "mcw". For those entries,
			// bits 16-23 of the year field give a format value read just below.
			boolean isTagsolcool = (deviceType==171) && (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcw") );
			int sensorappversion = 0 ;
			if(isTagsolcool)
			{
				// A value above zero switches the threshold source to the low 16 bits of year,
				// read as tenths. For example, year 0x00010119 gives format 1 and 0x0119 = 281,
				// shown as "28.1". At zero it keeps the 169/193 style of hour unpacking and the
				// minute-nibble decimal.
				sensorappversion = (timming_list.get(position).getYear() >> 16) & 0xff;
				if(sensorappversion > 0)
				{
					//换成新协议了
					intdata = timming_list.get(position).getYear() & 0xffff;
					decimaldata = intdata %10;
					intdata =intdata/10;
					intdataStr=""+intdata;
					decimaldataStr=""+decimaldata;
				}else{
					
					intdata = (dataTmp & 0x7f) | ( (dataTmp & 0xff00) >> 1);
					intdataStr=""+intdata;
				}
			}
			
			// Hour bit 0x80 picks the open or close suffix. Format 2 uses the less-than wording
			// and format 3 the equal wording, which shows no number. Any other positive format
			// uses the greater-than wording.
			if(isTagsolcool && sensorappversion>0){
				if(( dataTmp & 0x80) == 0x80){
					//开关启用
					if(sensorappversion == 2){
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.temperaturedifferentLessthan)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					
					}else if(sensorappversion == 3){
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.temperaturedifferentEqual)+"    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
						
					} else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.temperaturedifferentGreaterthan)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					
					}
				}else{
					
					if(sensorappversion == 2){
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.temperaturedifferentLessthan)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					
					}else if(sensorappversion == 3){
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.temperaturedifferentEqual)+"    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
						
					} else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.temperaturedifferentGreaterthan)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					
					}
					
				}
			
			}else if( deviceType == 68  || 
					deviceType == 69 || 
					deviceType == 84 || 
					deviceType == 85|| 
					deviceType == 88|| 
					deviceType == 102|| 
					deviceType == 104|| 
					deviceType == 105|| 
					deviceType == 108|| 
					deviceType == 106|| 
					deviceType == 107|| 
					deviceType == 135|| 
					deviceType == 139|| 
					deviceType == 141|| 
					deviceType == 142|| 
					deviceType == 143|| 
					deviceType == 144|| 
					deviceType == 147|| 
					deviceType == 149|| 
					deviceType == 150|| 
					deviceType == 153|| 
					deviceType == 154|| 
					deviceType == 159|| 
					deviceType == 163|| 
					deviceType == 164|| 
					deviceType == 166|| 
					deviceType == 167|| 
					deviceType == 169|| 
					deviceType == 171|| 
					deviceType == 172|| 
					deviceType == 173|| 
					deviceType == 174|| 
					deviceType == 175|| 
					deviceType == 176|| 
					deviceType == 177|| 
					deviceType == 183|| deviceType == 193|| deviceType == 194|| deviceType == 187|| deviceType == 200){
				// For the listed types, hour bit 0x80 picks the open or close suffix. Minute bit
				// 0x80 picks higher or lower, and minute bit 0x40 adds the minus sign. Types
				// outside the list get the same threshold text with no suffix.
				if(( dataTmp & 0x80) == 0x80){
				if((minuteTmp & 0x80) == 0x80 ){
					//开关启用
					
					if ((minuteTmp & 0x40) == 0x40) {
						
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":-"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					
					}else{
						
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					}
				}else{
					
					if ((minuteTmp & 0x40) == 0x40) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":-"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					}
				}
				}else{
				if((minuteTmp & 0x80) == 0x80 ){
					if ((minuteTmp & 0x40) == 0x40) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":-"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}
				}else{
					if ((minuteTmp & 0x40) == 0x40) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":-"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":"+ intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}
				}
				}
			}
			
			else{
				if ((minuteTmp & 0x80) == 0x80) {
					if ((minuteTmp & 0x40) == 0x40) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":-"+intdataStr+"."+decimaldataStr+"℃");
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":"+intdataStr+"."+decimaldataStr+"℃");
					}
				}else{
					if ((minuteTmp & 0x40) == 0x40) {
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃");
					}else{
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃");
					}
				}
			}

			// Unlike the scene test for type 124, this one reads the entry's own device type. Type
			// 131 means the action is a cloud scene looked up by cmd.
			int state = timming_list.get(position).getCmd();
			int state2 = timming_list.get(position).getData();
			int deviceType1 = timming_list.get(position).getDeviceType();
			if(deviceType1 == 131)
			{
				//设置设备状态时 显示图标处理
				crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.tempsetlistcloudleftpic));
				boolean flag = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					
					if (Constat.curUserCloudScenesSum.get(i)
							.getSceneNo() == state) {
						crontabHolder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						flag = true;
						break;
					}
				}
				if (!flag) {
					crontabHolder.deviceControlState_tv
							.setText("unknown");
				}
			} 
			else if((minuteTmp & 0x20) == 0x20){
				// Minute bit 0x20 marks a button action. The IR-versus-custom split and the 7-bit
				// number match work the same way as in the type 124 branch.
				if( (state & 0x80) == 0x80  )
				{
					crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.infraredbuttonleftpic));
					boolean flag = false;
					for (int i = 0; i < safeguard_list
							.size(); i++) {
						if (safeguard_list.get(i)
								.getDeviceSafeguardNo() == (state & 0x7f)) {
							crontabHolder.deviceControlState_tv
									.setText(safeguard_list.get(i)
											.getDeviceSafeguardName());
							flag = true;
							break;
						}
					}
					if (!flag) {
						crontabHolder.deviceControlState_tv
								.setText("unknown");
					}
				}
				else{
					crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));
					boolean flag = false;
					for (int i = 0; i < customDefineButtonList
							.size(); i++) {
						if (customDefineButtonList
								.get(i)
								.getCustomDefineButtonNo() == (state & 0x7f)) {
							crontabHolder.deviceControlState_tv
									.setText(customDefineButtonList
											.get(i).getButtonName());
							flag = true;
							break;
						}
					}
					if (!flag) {
						crontabHolder.deviceControlState_tv
								.setText("unknown");
					}
				}
				
			}
			
			else{	
				// Channel-state text for the remaining cases. Channels 2 and 3 are left out for
				// the types excluded in each condition. Channel 4 is added only for the long list
				// of types, and the four data-field channels only for the second list.
				crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.tempsetlistleftpic));
				String statestring=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				
				
				statestring += DeviceUtil.getGsmControlStateName(context, state & 3, deviceType) + "  ";
				// Excludes types 68, 80, 84 and 174, so those show only channel 1 before any later
				// additions.
				if(deviceType != 68 && deviceType != 80&& deviceType != 84&& deviceType != 174){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state >> 2) & 3, deviceType) + "  ";
				}
				if(deviceType != 68 && deviceType != 69 && deviceType != 71&& deviceType != 80&& deviceType != 84&& deviceType != 174
						&& deviceType != 175){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state >> 4) & 3, deviceType) + "  ";
				}
				
				if(deviceType == 70|| deviceType == 72|| deviceType == 75|| deviceType == 76
						|| deviceType == 78|| deviceType == 85|| deviceType == 88
						|| deviceType == 102|| deviceType == 104|| deviceType == 105
						|| deviceType == 108|| deviceType == 106|| deviceType == 107
						|| deviceType == 135|| deviceType == 139|| deviceType == 140
						|| deviceType == 141|| deviceType == 142|| deviceType == 143
						|| deviceType == 144|| deviceType == 147|| deviceType == 149
						|| deviceType == 150|| deviceType == 153|| deviceType == 154
						|| deviceType == 159|| deviceType == 163|| deviceType == 164
						|| deviceType == 166|| deviceType == 167|| deviceType == 169 || deviceType == 171 
						|| deviceType == 172 || deviceType == 173 
						|| deviceType == 176 || deviceType == 177 
						|| deviceType == 183 || deviceType == 187|| deviceType == 193|| deviceType == 194  || deviceType == 200){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
					statestring += DeviceUtil.getGsmControlStateName(context, (state >> 6) & 3, deviceType) + "  ";
				}
				
				if(deviceType == 76 || deviceType == 88
						|| deviceType == 124 || deviceType == 139
						|| deviceType == 140 || deviceType == 141
						|| deviceType == 142 || deviceType == 143
						|| deviceType == 144 || deviceType == 154
						|| deviceType == 164 || deviceType == 167
						|| deviceType == 169 || deviceType == 173
						|| deviceType == 193 ){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 & 3), deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 2) & 3, deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
					statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 4) & 3, deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 6) & 3, deviceType);
				}
				
				// Set on every path through this block, so a recycled row's old action text is
				// replaced.
				crontabHolder.deviceControlState_tv.setText(statestring);
			}
		}
		else {
			// In this branch the whole hour value is shown as the integer part, with no mask and
			// no sign bit. The tenths digit again comes from minute's low nibble folded by %10.
			int dataTmp = timming_list.get(position).getHour();
			int minuteTmp = timming_list.get(position).getMinute();
			int intdata=dataTmp;

			int decimaldata= minuteTmp & 0x0f;
			decimaldata=decimaldata%10;
			
			String intdataStr=""+intdata;
			String decimaldataStr=""+decimaldata;
			// For the listed types, minute bit 0x10 picks the open or close suffix. Bit 0x80 picks
			// higher or lower and bit 0x40 adds the minus sign. Other types show the threshold
			// alone.
			if(deviceType == 99||deviceType == 100||deviceType == 101
					||deviceType == 103||deviceType == 106||deviceType == 107
					||deviceType == 110||deviceType == 111||deviceType == 112
					|| deviceType == 115 || deviceType == 118 || deviceType == 119
					|| deviceType == 132 || deviceType == 134 || deviceType == 137
					|| deviceType == 146 || deviceType == 156 || deviceType == 158){
				if ((minuteTmp & 0x10) == 0x10) {
					if ((minuteTmp & 0x80) == 0x80) {
						if ((minuteTmp & 0x40) == 0x40) {

							
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						
						}else{
						
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}
					}else{
					
						if ((minuteTmp & 0x40) == 0x40) {
						
							
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}else{
						
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_opentroggle));
						}
						
					}
				} else {
					if ((minuteTmp & 0x80) == 0x80) {
						if ((minuteTmp & 0x40) == 0x40) {
							
							
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":-" +intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}else{
						
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlHigher)+":" +intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}
					}else{
						if ((minuteTmp & 0x40) == 0x40) {
							
							
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}else{
					
							crontabHolder.time_TV.setText(context.getResources().getString(
									R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃    "+ context.getResources().getString(
											R.string.pushmessage_closetroggle));
						}
						
					}
				}
			}
			else{
				if ((minuteTmp & 0x80) == 0x80) {
					if ((minuteTmp & 0x40) == 0x40) {
					
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":-"+intdataStr+"."+decimaldataStr+"℃");
					}else{
						
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlHigher)+":" +intdataStr+"."+decimaldataStr+"℃");
					}
				}else{
					if ((minuteTmp & 0x40) == 0x40) {
						
	
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":-"+intdataStr+"."+decimaldataStr+"℃");
					}else{
				
						crontabHolder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveTemperatureCtlLower)+":"+intdataStr+"."+decimaldataStr+"℃");
					}
				}
			}

			int state = timming_list.get(position).getCmd();
			int state2 = timming_list.get(position).getData();
			int deviceType1 = timming_list.get(position).getDeviceType();
			// Scene lookup keyed on the entry's own device type, as in the previous branch. This
			// branch has no button case, so every other entry shows channel states.
			if(deviceType1 == 131)
			{
				//设置设备状态时 显示图标处理
				crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.tempsetlistcloudleftpic));
				boolean flag = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					
					if (Constat.curUserCloudScenesSum.get(i)
							.getSceneNo() == state) {
						crontabHolder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						
						flag = true;
						
						break;
					}
				}
				if (!flag) {
					crontabHolder.deviceControlState_tv
							.setText("unknown");
				}
			} 
			
			else{	
				// Channel 2 is skipped for types 80 and 158, and channel 3 for the six excluded
				// types. Channel 4 and the data-field channels are added only for the listed
				// types.
				crontabHolder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.tempsetlistleftpic));
				String statestring=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				
				
				statestring += DeviceUtil.getGsmControlStateName(context, state & 3, deviceType) + "  ";
				if(deviceType != 80 && deviceType != 158){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state >> 2) & 3, deviceType) + "  ";
				}
				if(deviceType != 71&& deviceType != 80&& deviceType != 83&& deviceType != 92
						&& deviceType != 93&& deviceType != 158){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state >> 4) & 3, deviceType) + "  ";
				}
				
				if(deviceType == 70|| deviceType == 72|| deviceType == 75|| deviceType == 76
						|| deviceType == 78|| deviceType == 79|| deviceType == 89
						|| deviceType == 99|| deviceType == 100|| deviceType == 101
						|| deviceType == 103 || deviceType == 106|| deviceType == 107
						|| deviceType == 110|| deviceType == 111|| deviceType == 112
						|| deviceType == 115 || deviceType == 118 || deviceType == 119
						|| deviceType == 132 || deviceType == 134 || deviceType == 137
						|| deviceType == 156){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
					statestring += DeviceUtil.getGsmControlStateName(context, (state >> 6) & 3, deviceType) + "  ";
				}
				
				if(deviceType == 76||deviceType == 137
				|| deviceType == 156){
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 & 3), deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 2) & 3, deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
					statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 4) & 3, deviceType) + "  ";
				
					statestring+=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
				statestring += DeviceUtil.getGsmControlStateName(context, (state2 >> 6) & 3, deviceType);
				}
				// For types 86, 95, 96 and 146, the state string is built but the action text is
				// left blank.
				if (deviceType == 86 || deviceType == 95 || deviceType == 96 || deviceType == 146) {
					crontabHolder.deviceControlState_tv.setText("");
					
				} else {
					crontabHolder.deviceControlState_tv.setText(statestring);
					
				}
				
				
			}
		}
		// Reapplied to every row, both new and recycled, so all rows share one background.
		convertView.setBackgroundResource(R.drawable.centercolume_bg);    
		return convertView;
	}
	
   /**
    * Per-row cache of the four views found at inflation time. It is stored as the row's tag so
    * recycled rows skip findViewById.
    */
   class CrontabHolder {
		
		/**
		 * Shows which action kind the entry has: scene, IR button, custom button, channel state or
		 * relay sensor.
		 */
		private ImageView icon_Img;
		/**
		 * Holds the action text, which is a scene or button name, "unknown", the channel-state
		 * list, or blank.
		 */
		private TextView deviceControlState_tv;

		/**
		 * Holds the threshold line. For type 124 relay-sensor entries it also gets the sensor name
		 * appended.
		 */
		private TextView time_TV;
		/**
		 * Holds the trigger-mode text, filled only for types 177, 183 and 187 and otherwise empty.
		 */
		private TextView timing_circle_TV;
	}

}
