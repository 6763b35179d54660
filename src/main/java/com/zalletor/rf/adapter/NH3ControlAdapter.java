/*
 * Adapter that turns a list of Crontab entries into rows for threshold control rules on the device
 * currently selected in Constat. Each row shows a threshold line: the entry's hour value with a
 * higher or lower label and, for some device types, an open or close trigger label. It also shows
 * an action line, which names a cloud scene, a custom button or per-channel states decoded two
 * bits at a time from cmd and data. Flag bits in the minute field pick which, and their layout
 * differs for device type 124. Custom buttons and sensor infos load once in the constructor, while
 * device type and channel names are read from Constat on every getView.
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

public class NH3ControlAdapter extends BaseAdapter {

	/**
	 * Row source; it must be non-null, since getCount and getView index it directly.
	 */
	private List<Crontab> timming_list;
	private Context context;
	/**
	 * Fixed row height in pixels, computed once at construction.
	 */
	private int itemHeight;
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Sensor infos for the selected device's MAC, used to turn a sensor number (kept in the
	 * entry's day field) into a name and a channel-count type.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons for the selected device's MAC, matched against cmd by button number.
	 */
	private List<CustomDefineButton> customDefineButtonList;

	/**
	 * Constat.curUserDevicesSum must hold an entry at currentSelWifiDeviceIndex, or get throws;
	 * the button and sensor lists are fetched once here, so rows keep names from construction time
	 * even if the selection later changes.
	 */
	public NH3ControlAdapter(List<Crontab> timming_list2, Context context) {
		this.timming_list = timming_list2;
		this.context = context;
		// Scales 120 against a 1088 reference height, multiplying before the integer division to
		// keep precision, e.g. a height of 2176 gives 240 and 1000 gives 110 (120000 / 1088 =
		// 110.29, truncated).
		this.itemHeight = 120 * Constat.NoStatusScreenHeight / 1088;
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(context);
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Prints to standard output only; nothing uses the results.
		System.out.println(timming_list2+"");
		System.out.println(deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())+"");
	}

	public List<Crontab> getData() {
		return this.timming_list;
	}

	/**
	 * Swaps only the list reference; the list view shows the new rows once notifyDataSetChanged is
	 * called.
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
	 * The id is the position, so ids do not follow an entry when setData changes the order.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mview = null;
		CrontabHolder holder = null;
		// Views are inflated and looked up only for new rows; recycled rows carry their holder in
		// the tag.
		if (convertView == null) {
			holder = new CrontabHolder();
			mview = LayoutInflater.from(context).inflate(R.layout.nh3ctlsetting_item, null);
			// Inflated with a null parent, so the height is set here explicitly as list layout
			// params.
			mview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			holder.icon_Img = ((ImageView) mview.findViewById(R.id.tempsettype_icon));
			holder.time_TV = ((TextView) mview.findViewById(R.id.temp_settingstate_tv));
			holder.deviceControlState_tv = ((TextView) mview.findViewById(R.id.deviceChannelState_tv));
			mview.setTag(holder);
		} else {
			mview = convertView;
			holder = (CrontabHolder) mview.getTag();
		}
		// Read on each bind from the current selection rather than stored in the adapter.
		int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Type 124 uses its own minute layout: 0x40 open or close, 0x20 higher or lower, and bit 7
		// plus the low nibble pick the action kind; other types use 0x80 for higher or lower, 0x10
		// for open or close and 0x20 for a custom button.
		if (deviceType == 124) {
			// The hour field holds the threshold, shown as a plain decimal number.
			int hours = timming_list.get(position).getHour();
			int min = timming_list.get(position).getMinute();
			String hourStr = hours + "";
			if (deviceType == 124) {
				// e.g. min = 0x61 has 0x40 and 0x20 set, so the text is the higher label, ":", the
				// hour and the open trigger text.
				if ((min & 0x40) == 0x40) { //是否有效
					if ((min & 0x20) == 0x20) { //是否大于
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlHigher) + ":" + hourStr + ""
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlLower) + ":" + hourStr + ""
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				} else {
					if ((min & 0x20) == 0x20) { //是否大于
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlHigher) + ":" + hourStr + ""
								+ context.getResources().getString(R.string.pushmessage_closetroggle));					
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlLower) + ":" + hourStr + ""
								+ context.getResources().getString(R.string.pushmessage_closetroggle));					
					}
				}
			} else {
				if ((min & 0x20) == 0x20) { //是否大于
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlHigher) + ":" + hourStr + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlLower) + ":"  + hourStr + ""); 
				}
			}
			int cmd = timming_list.get(position).getCmd();
			int cmd2 = timming_list.get(position).getData();
			// Keeps bit 7 and the low nibble, dropping bits 4 to 6 used above: min 0x61 gives 1
			// (scene), 0x62 gives 2 (custom button), 0x81 gives 0x81 (sensor); with bit 7 set j
			// can never be 1 or 2.
			int j = min & 0x8F;
			if (j == 1) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.nh3setlistcloudleftpic));// 组合
				int k = 0;
				// Linear search by scene number; k reaches the list size only when nothing
				// matched, including an empty list, which the check below shows as "unknown".
				for (k = 0; k < Constat.curUserCloudScenesSum.size(); k++) {
					if (Constat.curUserCloudScenesSum.get(k).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(k).getSceneName());
						break;
					}
				}
				if (k == Constat.curUserCloudScenesSum.size()) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else if (j == 2) {
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));// 自定义按钮
				int k = 0;
				for (k = 0; k < customDefineButtonList.size(); k++) {
					if (customDefineButtonList.get(k).getCustomDefineButtonNo() == cmd) {
						holder.deviceControlState_tv.setText(customDefineButtonList.get(k).getButtonName());
						break;
					}
				}
				if (k == customDefineButtonList.size()) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				
				String stateStr = "";
				// 是传感器
				if ((min & 0x80) == 0x80) {
					// Defaults when the sensor number is not found: name "unknown" and type 8,
					// which falls to the eight-channel icon.
					String sensorName = "unknown";
					int deviceInfoSensorType = 8;
					int sensorNo = timming_list.get(position).getDay();
					for (int m = 0; m < deviceInfos_list.size(); m++) {
						DeviceInfo d = deviceInfos_list.get(m);
						if (d.getDeviceInfoNo() == sensorNo) {
							// Only the low 7 bits of the stored type are compared with 6 and 7
							// below.
							deviceInfoSensorType = d.getDeviceType() & 0x7F;
							sensorName = deviceInfos_list.get(m).getDeviceName();
							break;
						}
					}
					// Appends the sensor name to the threshold text set earlier in this same call,
					// so the suffix is added once per bind instead of piling up on recycled rows.
					stateStr = holder.time_TV.getText().toString() + " (" + sensorName + ")";
					holder.time_TV.setText(stateStr);
					stateStr = "";
					if (deviceInfoSensorType == 6) {
						holder.icon_Img.setImageDrawable((context.getResources().getDrawable(R.drawable.sensor2channelonline_s)));// 两路传感器图标
					} else if (deviceInfoSensorType == 7) {
						holder.icon_Img.setImageDrawable((context.getResources().getDrawable(R.drawable.sensor4channelonline_s)));// 四路传感器图标
					} else {
						holder.icon_Img.setImageDrawable((context.getResources().getDrawable(R.drawable.sensor8channelonline_s)));// 八路传感器图标
					}
					// Each channel state is a 2-bit field, channels one to four from cmd and five
					// to eight from data; e.g. cmd 0x1B yields 3, 2, 1 and 0 for channels one to
					// four.
					stateStr += (context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
							+ DeviceUtil.getGsmControlStateName(context, cmd & 0x03, deviceType) + "  ");
					stateStr += (context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
							+ DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03, deviceType) + "  ");
					// The low nibble sets how many channels are listed: 1 gives four, 2 gives
					// eight, any other value gives two.
					int p = min & 0x0F; 
					if (p == 1 || p == 2) {
						stateStr += (context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03, deviceType) + "  ");
						stateStr += (context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03, deviceType) + "  ");
					}
					if (p == 2) {
						stateStr += (context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" 
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 & 0x03), deviceType) + "  ");
						stateStr += (context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 2) & 0x03, deviceType) + "  ");
						stateStr += (context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" 
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 4) & 0x03, deviceType) + "  ");
						stateStr += (context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 6) & 0x03, deviceType));
					}
				} else {
					// Action on the device's own relays, labelled with the device's stored channel
					// names; with deviceType 124 here, every condition below holds, so all eight
					// channels are listed.
					holder.icon_Img.setImageDrawable((context.getResources().getDrawable(R.drawable.nh3setlistleftpic)));
					stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, cmd & 0x03, deviceType) + "  ";
					if (deviceType != 80 && deviceType != 84) {
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03, deviceType) + "  ";
					}
					if (deviceType != 80 && deviceType != 84) {
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03, deviceType) + "  ";
					}
					if (deviceType == 106 || deviceType == 124) {
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03, deviceType) + "  ";
					}
					if (deviceType == 88 || deviceType == 124) {
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 & 0x03), deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 2) & 0x03, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 4) & 0x03, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 6) & 0x03, deviceType);
					}
				}
				// Written once, after either the sensor or the relay text was built.
				holder.deviceControlState_tv.setText(stateStr);
			}
		} else{
			// Same hour and minute fields as above, read with the layout for all types other than
			// 124.
			int hours = timming_list.get(position).getHour();
			int min = timming_list.get(position).getMinute();
			String hourStr = hours + "";
			// Only these three types carry an open or close trigger, in bit 0x10.
			if (deviceType == 106||deviceType == 153||deviceType == 168){
				if ((min & 0x10) == 0x10) {
					if ((min & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlHigher) + ":" + hourStr + ""+context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlLower) + ":"  + hourStr + ""+context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				} else {
					if ((min & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlHigher) + ":"  + hourStr + ""+context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlLower) + ":"  + hourStr + ""+context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			}else{
				if ((min & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlHigher) + ":"  + hourStr + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveNH3CtlLower) + ":"  + hourStr + ""); 
				}
			}
		

			int cmd = timming_list.get(position).getCmd();
			int cmd2 = timming_list.get(position).getData();
			String channelName = "";
			// The entry's own device type, not the selected device's, marks a scene row when it is
			// 157.
			if(timming_list.get(position).getDeviceType()==157){
				holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.nh3setlistcloudleftpic));// 组合
				int k = 0;
				for (k = 0; k < Constat.curUserCloudScenesSum.size(); k++) {
					if (Constat.curUserCloudScenesSum.get(k).getSceneNo() == cmd) {
						holder.deviceControlState_tv.setText(Constat.curUserCloudScenesSum.get(k).getSceneName());
						break;
					}
				}
				if (k == Constat.curUserCloudScenesSum.size()) {
					holder.deviceControlState_tv.setText("unknown");
				}
			}else{
				// In this layout bit 0x20 marks a custom-button action, looked up the same way as
				// scenes.
				if ((min & 0x20) == 0x20) {
					holder.icon_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.customdefinebuttonleftpic));// 自定义按钮
					int k = 0;
					for (k = 0; k < customDefineButtonList.size(); k++) {
						if (customDefineButtonList.get(k).getCustomDefineButtonNo() == cmd) {
							holder.deviceControlState_tv.setText(customDefineButtonList.get(k).getButtonName());
							break;
						}
					}
					if (k == customDefineButtonList.size()) {
						holder.deviceControlState_tv.setText("unknown");
					}
				} else{
					holder.icon_Img.setImageDrawable((context.getResources().getDrawable(R.drawable.nh3setlistleftpic)));
					channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, cmd & 0x03, deviceType) + "  ";
					channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context, (cmd >> 2) & 0x03, deviceType) + "  ";
					// Channel three is left out for types 71, 83, 92 and 93, channel four appears
					// only for the listed types, and the four data channels only for type 76.
					if (deviceType != 71 && deviceType != 83 && deviceType != 92 && deviceType != 93) {
						channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 4) & 0x03, deviceType) + "  ";
					}
					if (deviceType == 70 || deviceType == 72 || deviceType == 75 || deviceType == 76 || 
							deviceType == 78 || deviceType == 79 || deviceType == 89 || deviceType == 98 ||
							deviceType == 153||deviceType == 168) {
						channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd >> 6) & 0x03, deviceType) + "  ";
					}
					if (deviceType == 76) {
						channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 & 0x03), deviceType) + "  ";
						channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 2) & 0x03, deviceType) + "  ";
						channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 4) & 0x03, deviceType) + "  ";
						channelName += Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context, (cmd2 >> 6) & 0x03, deviceType);
					}
					// Type 94 shows an empty action line, though channelName is still built for
					// it.
					if (deviceType == 94) {
						holder.deviceControlState_tv.setText("");
					} else {
						holder.deviceControlState_tv.setText(channelName);
					}
				}
			}				
		}
		// Set on every bind, for new and recycled rows alike.
		mview.setBackgroundResource(R.drawable.centercolume_bg);
		return mview;
	}

	/**
	 * Holds a row's three views in its tag so recycled rows skip findViewById.
	 */
	class CrontabHolder {
		private ImageView icon_Img;
		private TextView deviceControlState_tv;
		private TextView time_TV;
	}
}
