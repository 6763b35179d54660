/*
 * Builds the rows of a list of rainfall-threshold rules for the currently selected device, one row
 * per Crontab entry. The constructor reads the selected device from the global Constat lists, then
 * loads that device's custom buttons and relay/sensor records once. getView then picks one of
 * three decoding schemes by device type. Each scheme turns the entry's hour (threshold), minute
 * (flag bits), cmd and data fields into a headline, an icon and a target line, which is a cloud
 * scene, a custom button or per-channel states.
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

/**
 * Adapter state is only the rule list plus the lookup lists loaded in the constructor; everything
 * else is read from Constat on each getView call.
 */
public class RainfallControlAdapter extends BaseAdapter {
	private List<Crontab> timming_list;
	private Context context;
	private int itemHeight;
	private CustomDefineButtonDao customDefineButtonDao;
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Loaded once for the device selected at construction time, so buttons added later are not
	 * seen until a new adapter is built.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Precondition: Constat.currentSelWifiDeviceIndex must point at a valid entry of
	 * Constat.curUserDevicesSum, or the get calls below throw.
	 */
	public RainfallControlAdapter(List<Crontab> timming_list, Context context) {
		super();
		this.timming_list = timming_list;
		this.context = context;

		// Scales a 120-unit row from a 1088-unit reference height with integer math, e.g. a height
		// of 1920 gives 230400/1088 = 211 (truncated), and a height of 1088 gives exactly 120.
		itemHeight = Constat.NoStatusScreenHeight*120/1088;
		customDefineButtonDao = new CustomDefineButtonDao(context);
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// The room number 53612 is passed as is; the resulting list is searched in getView when a
		// rule targets a relay or sensor by number.
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
				53612,
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceMac());
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the reference; the list view refreshes only after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setData(List<Crontab> timming_list) {
		this.timming_list = timming_list;
	}

	@Override
	public int getCount() {
		// A null list would throw here, so callers must pass an empty list rather than null.
		return timming_list.size();

	}

	@Override
	public Object getItem(int position) {
		return timming_list.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when entries are reordered or removed.
		return position;
	}

	/**
	 * Reuses convertView through the holder tag. Each branch below sets the headline, icon and
	 * target text, so a recycled row never keeps the previous rule's content.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrontabHolder holder = null;
		if (convertView == null) {
			holder = new CrontabHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rainfallctlsetting_item, null);
			// Fixes every row to itemHeight; the layout is inflated without a parent, so the size
			// is set explicitly here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

			holder.icon_Img = (ImageView) convertView
					.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) convertView
					.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) convertView
					.findViewById(R.id.deviceChannelState_tv);

			convertView.setTag(holder);
		} else {
			holder = (CrontabHolder) convertView.getTag();
		}
		// Read from the global selection on every call, not cached, so a changed selection alters
		// how existing rows render.
		final int deviceType = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(deviceType == 124){
			// hour holds the threshold in percent, minute holds the rule flags
			int rainfallNum = timming_list.get(position).getHour();
			int cron_statection = timming_list.get(position).getMinute();
			String rainfallBeginNumStr = ""+rainfallNum;

			// Within this branch, bit 0x40 of the flags selects the open or close wording and bit
			// 0x20 selects higher or lower. For example, flags 0x61 give the higher/open text.
			if(deviceType == 124){
				if((cron_statection & 0x40) == 0x40){
					if((cron_statection & 0x20) == 0x20){
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					}else{
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				}else{
					if((cron_statection & 0x20) == 0x20){
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					}else{
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			}else{
				if((cron_statection & 0x20) == 0x20){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%");
				}else{
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%");
				}
			}
			final int ctlData = timming_list.get(position).getCmd();
			final int ctlData2 = timming_list.get(position).getData();
			// Masking with 0x8f keeps bit 7 and the low four bits and drops the wording bits 0x40,
			// 0x20 and 0x10. For example, flags 0x61 give 1 (scene branch), 0x22 gives 2 (button
			// branch), and 0x82 gives 0x82 (relay branch).
			final int crontabMap = cron_statection & 0x8f;
			if(crontabMap == 1){
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.humiditysetlistcloudleftpic));
				boolean isHaveColor = false;
				// Linear search over the user's cloud scenes matching scene number to cmd. The
				// first match wins, and with no match the row shows "unknown".
				for(int iii = 0; iii < Constat.curUserCloudScenesSum.size(); iii ++){
					if(Constat.curUserCloudScenesSum.get(iii).getSceneNo() == ctlData){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(iii).getSceneName());
						isHaveColor = true;
						break;
					}
				}
				if(!isHaveColor){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else if(crontabMap == 2){
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.customdefinebuttonleftpic));
				boolean isHaveColor = false;
				// Same lookup against the custom buttons loaded in the constructor, keyed by
				// button number.
				for(int iii = 0; iii < customDefineButtonList.size(); iii ++){
					if(customDefineButtonList.get(iii).getCustomDefineButtonNo() == ctlData){
						holder.deviceControlState_tv.setText(customDefineButtonList.get(iii).getButtonName());
						isHaveColor = true;
						break;
					}
				}
				if(!isHaveColor){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else{
				// Reached when the masked value is neither 1 nor 2, including 0x81 and 0x82, which
				// carry bit 7 and so land here rather than in the scene or button branch.
				if((crontabMap & 0x80) == 0x80){
					// the day field carries the number of the relay/sensor device
					int relayOrSensorInfono = timming_list.get(position).getDay();
					// The default of 8 makes an unmatched device number fall through to the
					// 8-channel icon, while its name stays "unknown".
					int deviceInfoType = 8;
					String deviceInfoName = "unknown";
					for(int iii = 0; iii < deviceInfos_list.size(); iii ++){
						DeviceInfo mInfo = deviceInfos_list.get(iii);
						if(mInfo.getDeviceInfoNo() == relayOrSensorInfono){
							// Masking with 0x7f drops the top bit of the stored type before
							// comparing it with 6 and 7.
							deviceInfoType = mInfo.getDeviceType() & 0x7f;
							deviceInfoName = deviceInfos_list.get(iii).getDeviceName();
							break;
						}
					}
					// Appends to the headline set earlier in this same call; moving this above the
					// headline code would append to a recycled row's old text.
					holder.time_TV.setText(holder.time_TV.getText().toString()+" ("+deviceInfoName+")");
					if (deviceInfoType == 6) {
						holder.icon_Img.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.sensor2channelonline_s));
					} else if (deviceInfoType == 7) {
						holder.icon_Img.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.sensor4channelonline_s));
					} else {
						holder.icon_Img.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.sensor8channelonline_s));
					}
					// Each channel state takes two bits of cmd, channel n at shift 2(n-1). Since
					// >> binds tighter than &, ctlData >> 2 & 0x03 means (ctlData >> 2) & 3. For
					// example, cmd 0x1B gives channel one 3, channel two 2, channel three 1 and
					// channel four 0.
					String stateCont = context.getResources().getString(R.string.gsmDeviceChannelOne)+":";
					stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData & 0x03), deviceType)+"  ";
					stateCont+=context.getResources().getString(R.string.gsmDeviceChannelTwo)+":";
					stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData >> 2 & 0x03), deviceType)+"  ";
					// The low nibble sets how many channels are listed: 1 adds channels three and
					// four, 2 adds those plus five to eight from the data field, and any other
					// value shows only channels one and two.
					int statusTag = crontabMap & 0x0f;
					if((statusTag == 1) || (statusTag == 2)){
						stateCont+=context.getResources().getString(R.string.gsmDeviceChannelThree)+":";
						stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData >> 4 & 0x03), deviceType)+"  ";
						stateCont+=context.getResources().getString(R.string.gsmDeviceChannelFour)+":";
						stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData >> 6 & 0x03), deviceType)+"  ";
					}
					// Channels five to eight use the same two-bit packing in the data field, e.g.
					// data 0x04 sets channel six to 1 and the rest to 0.
					if(statusTag == 2){
						stateCont+=context.getResources().getString(R.string.gsmDeviceChannelFive)+":";
						stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData2 & 0x03), deviceType)+"  ";
						stateCont+=context.getResources().getString(R.string.gsmDeviceChannelSix)+":";
						stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 2 & 0x03), deviceType)+"  ";
						stateCont+=context.getResources().getString(R.string.gsmDeviceChannelSeven)+":";
						stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 4 & 0x03), deviceType)+"  ";
						stateCont+=context.getResources().getString(R.string.gsmDeviceChannelEight)+":";
						stateCont+=DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 6 & 0x03), deviceType);
					}
					holder.deviceControlState_tv.setText(stateCont);
				}else{
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.humiditysetlistleftpic));
					// Direct control of the selected device: channel labels come from the device's
					// own channel names, and the same two-bit states are decoded from cmd.
					String stateText = "";
					stateText = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData & 0x03), deviceType)+"  ";

					// Types 80 and 84 list only channel one; every other type also lists channels
					// two and three.
					if(deviceType != 80 && deviceType != 84){
						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 2 & 0x03), deviceType)+"  ";
					}

					if(deviceType != 80 && deviceType != 84){
						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 4 & 0x03), deviceType)+"  ";
					}

					// Only the listed types get a fourth channel from bits 6–7 of cmd.
					if(deviceType == 106
									||deviceType == 124
									||deviceType == 135
									||deviceType == 147
									||deviceType == 149
									||deviceType == 150
									||deviceType == 153
									||deviceType == 166){
						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 6 & 0x03), deviceType)+"  ";
					}

					// Types 88 and 124 also list the second bank of four channels, decoded from
					// the data field with the same packing.
					if(deviceType == 88 || deviceType == 124){
						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 & 0x03), deviceType)+"  ";

						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 2 & 0x03), deviceType)+"  ";

						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 4 & 0x03), deviceType)+"  ";

						stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
						stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 6 & 0x03), deviceType);
					}
					holder.deviceControlState_tv.setText(stateText);
				}
			}
		}else if(Constat.checkWifiTypeRedtag(deviceType,Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			// In this scheme the flag bits differ from the branch above: 0x10 selects open or
			// close and 0x80 selects higher or lower. For example, flags 0x90 give the higher/open
			// text.
			int rainfallNum = timming_list.get(position).getHour();
			int cron_statection = timming_list.get(position).getMinute();
			String rainfallBeginNumStr = ""+rainfallNum;

			if((cron_statection & 0x10) == 0x10){
				if((cron_statection & 0x80) == 0x80){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_opentroggle));
				}else{
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_opentroggle));
				}
			}else{
				if((cron_statection & 0x80) == 0x80){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_closetroggle));
				}else{
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_closetroggle));
				}
			}
			final int ctlData = timming_list.get(position).getCmd();
			final int ctlData2 = timming_list.get(position).getData();
			// Tests the rule's own stored device type, not the selected device's type, to decide
			// that the target is a cloud scene.
			if((timming_list.get(position).getDeviceType()) == 154){
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.rainfallsetlistcloudleftpic));
				boolean isHaveColor = false;
				for(int iii = 0; iii < Constat.curUserCloudScenesSum.size(); iii ++){
					if(Constat.curUserCloudScenesSum.get(iii).getSceneNo() == ctlData){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(iii).getSceneName());
						isHaveColor = true;
						break;
					}
				}
				if(!isHaveColor){
					holder.deviceControlState_tv.setText("unknown");
				}
			}else if((cron_statection & 0x20) == 0x20){
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.customdefinebuttonleftpic));
				boolean isHaveColor = false;
				for(int iii = 0; iii < customDefineButtonList.size(); iii ++){
					if(customDefineButtonList.get(iii).getCustomDefineButtonNo() == ctlData){
						holder.deviceControlState_tv.setText(customDefineButtonList.get(iii).getButtonName());
						isHaveColor = true;
						break;
					}
				}
				if(!isHaveColor){
					holder.deviceControlState_tv.setText("unknown");
				}
			} else{
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.rainfallsetlistleftpic));
				// Channels one and two are always listed; the checks below add channels three,
				// four and the second bank by device type.
				String stateText = "";
				stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				stateText += DeviceUtil.getGsmControlStateName(context, (ctlData & 0x03), deviceType)+"  ";

				stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
				stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 2 & 0x03), deviceType)+"  ";


				// Types 71 and 92 stop after channel two.
				if(deviceType != 71 && deviceType != 92){
					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 4 & 0x03), deviceType)+"  ";
				}
				// Only these types get a fourth channel from bits 6–7 of cmd.
				if(deviceType == 100
						||deviceType == 101
						||deviceType == 108
						||deviceType == 154
						||deviceType == 172){
					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 6 & 0x03), deviceType)+"  ";
				}
				// Types 76 and 154 add channels from the data field, two bits each.
				if(deviceType == 76 || deviceType == 154){
					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 & 0x03), deviceType)+"  ";

					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 2 & 0x03), deviceType)+"  ";

					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 4 & 0x03), deviceType)+"  ";

					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 6 & 0x03), deviceType);
				}
				// For type 94 the target line is left blank even though stateText was built.
				if(deviceType == 94){
					holder.deviceControlState_tv.setText("");
				}else{
					holder.deviceControlState_tv.setText(stateText);
				}
			}
		}else{
			// Fallback scheme for all other device types. It uses the same flag bits as the
			// previous branch (0x10 open/close, 0x80 higher/lower) but has no custom-button case.
			int rainfallNum = timming_list.get(position).getHour();
			int cron_statection = timming_list.get(position).getMinute();
			String rainfallBeginNumStr = ""+rainfallNum;

			if((cron_statection & 0x10) == 0x10){
				if((cron_statection & 0x80) == 0x80){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_opentroggle));
				}else{
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_opentroggle));
				}
			}else{
				if((cron_statection & 0x80) == 0x80){
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlHigher)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_closetroggle));
				}else{
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveRainfallCtlLower)+":"+rainfallBeginNumStr+"%    "+context.getResources().getString(R.string.pushmessage_closetroggle));
				}
			}

			final int ctlData = timming_list.get(position).getCmd();
			final int ctlData2 = timming_list.get(position).getData();
			// As above, the scene case is chosen by the rule's stored type 154, and the lookup
			// falls back to "unknown".
			if((timming_list.get(position).getDeviceType()) == 154){
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.rainfallsetlistcloudleftpic));
				boolean isHaveColor = false;
				for(int iii = 0; iii < Constat.curUserCloudScenesSum.size(); iii ++){
					if(Constat.curUserCloudScenesSum.get(iii).getSceneNo() == ctlData){
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(iii).getSceneName());
						isHaveColor = true;
						break;
					}
				}
				if(!isHaveColor){
					holder.deviceControlState_tv.setText("unknown");
				}
			} else{
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.rainfallsetlistleftpic));
				String stateText = "";
				stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":";
				stateText += DeviceUtil.getGsmControlStateName(context, (ctlData & 0x03), deviceType)+"  ";

				stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":";
				stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 2 & 0x03), deviceType)+"  ";

				// Channel three is skipped for types 71 and 92, as in the previous branch.
				if(deviceType != 71 && deviceType != 92){
					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 4 & 0x03), deviceType)+"  ";
				}

				// The fourth-channel list differs from the previous branch: 110 and 115 are
				// included here, while 108, 154 and 172 are not.
				if(deviceType == 100
						||deviceType == 101
						||deviceType == 110
						||deviceType == 115){
					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData >> 6 & 0x03), deviceType)+"  ";
				}
				// Only type 76 lists the second bank in this branch.
				if(deviceType == 76){
					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 & 0x03), deviceType)+"  ";

					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 2 & 0x03), deviceType)+"  ";

					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 4 & 0x03), deviceType)+"  ";

					stateText += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":";
					stateText += DeviceUtil.getGsmControlStateName(context, (ctlData2 >> 6 & 0x03), deviceType);
				}
				// Types 94 and 133 get a blank target line; all others show the decoded channel
				// states.
				if(deviceType != 94 && deviceType != 133){
					holder.deviceControlState_tv.setText(stateText);
				}else{
					holder.deviceControlState_tv.setText("");
				}
			}
		}
		// Reapplied on every call, so recycled rows always carry the same background.
		convertView.setBackgroundResource(R.drawable.centercolume_bg);

		return convertView;
	}

	/**
	 * Caches the three child views found once at inflation, so reused rows skip findViewById; it
	 * is stored as the row's tag.
	 */
	class CrontabHolder {
		private ImageView icon_Img;
		private TextView time_TV;
		private TextView deviceControlState_tv;
	}
}
