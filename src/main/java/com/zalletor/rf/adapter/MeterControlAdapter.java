/*
 * Feeds a ListView with one row per Crontab entry of the device currently selected in Constat's
 * shared state. Each row shows an icon, a threshold line, a trigger-cycle line and a channel-state
 * summary. The constructor loads the custom buttons and relay sensor records for that device's MAC
 * once, and getView decodes each entry's hour, minute, cmd, data, day and delayParam2 fields into
 * text. Which bits are read depends on the selected device's type: type 124 has one layout,
 * devices passing Constat.checkWifiTypeRedtag another, and all others a third. Constat's device
 * list, selected index and cloud scene list must be filled before the adapter is built and while
 * rows are drawn.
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
 * Row count and items come straight from timming_list, while the other lists are lookup tables
 * read by getView; they are assigned only in the constructor, so a different selected device needs
 * a new adapter.
 */
public class MeterControlAdapter extends BaseAdapter {

	private Context context;
	private List<Crontab> timming_list;
	/**
	 * Fixed row height in pixels, computed once in the constructor and applied to every newly
	 * inflated row.
	 */
	private int itemHeight;
	private DeviceInfoDao deviceInfoDao;
	/**
	 * Relay sensor records for the selected device, searched by device-info number when an entry
	 * for type 124 has bit 0x80 set in its minute field.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons of the selected device, searched for a button number equal to an entry's cmd.
	 */
	private List<CustomDefineButton> customDefineButtonList;

	public MeterControlAdapter(List<Crontab> timming_list, Context context) {
		this.timming_list = timming_list;
		this.context = context;
		// Multiplying before dividing keeps integer precision: a height of 1920 gives 1920 * 120 /
		// 1088 = 211 after truncation.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(
				context);
		// Both lookups use the MAC of the device at Constat.currentSelWifiDeviceIndex, so that
		// index must be valid in Constat.curUserDevicesSum when the adapter is built.
		customDefineButtonList=customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// The room number is the fixed value 53612, and the result is the list the sensor branch
		// of getView searches.
		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
				53612, Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac());
		System.out.println(timming_list + "");
		System.out.println(deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac()) + "");
	}

	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw
	 * with the new entries.
	 */
	public void setData(List<Crontab> data) {
		this.timming_list = data;
	}

	/**
	 * ListView Item设置
	 */
	class CrontabHolder {
		private ImageView icon_Img;// 类型
		private TextView time_TV;// 时间
		private TextView deviceControlState_tv;// 设备 状态
		private TextView timing_circle_TV;// 定时周期
	}

	@Override
	public int getCount() {
		// Row count follows timming_list, so the list must not be null once the adapter is
		// attached.
		return timming_list.size();
	}

	@Override
	public Object getItem(int position) {
		return timming_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an entry when setData changes the
		// order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CrontabHolder holder;
		// Views are inflated and looked up only for new rows, and recycled rows reuse the holder
		// kept in the tag. Because of that, every branch below must set each view it uses, or text
		// from an earlier entry shows through.
		if (convertView == null) {
			holder = new CrontabHolder();
			// Inflating with a null parent drops the root's layout parameters from the XML, so the
			// fixed row height is applied explicitly next.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.meterctlsetting_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			holder.icon_Img = (ImageView) convertView
					.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) convertView
					.findViewById(R.id.temp_settingstate_tv);// 时间状态
			holder.deviceControlState_tv = (TextView) convertView
					.findViewById(R.id.deviceChannelState_tv);// 设备通道状态
			holder.timing_circle_TV = (TextView) convertView
					.findViewById(R.id.timing_circle_tv);
			convertView.setTag(holder);
		} else {
			holder = (CrontabHolder) convertView.getTag();
		}
		// The decisions below key on the type of the selected device. The exception is the scene
		// check in the two lower layouts, which reads the entry's own Crontab.getDeviceType.
		int deviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Only types 177 and 187 show a cycle line; every other type sets it to an empty string so
		// a reused row is cleared.
		if (deviceType != 177
				&& deviceType != 187) {
			holder.timing_circle_TV.setText("");
		} else {
			// Bit 0x80 of delayParam2 picks the open string, otherwise the close string; for
			// example 0x85 has the bit set and 0x05 does not.
			if ((timming_list.get(position).getDelayParam2() & 0x80) == 0x80) {
				holder.timing_circle_TV.setText(context.getResources()
						.getString(R.string.sensortroggletimeopen));
			} else {
				holder.timing_circle_TV.setText(context.getResources()
						.getString(R.string.sensortroggletimeclose));
			}

		}
		// Shown in brackets when a sensor entry's device-info number matches no record in
		// deviceInfos_list.
		String deviceName = "unknown";
		if (deviceType == 124) {
			int time_int = timming_list.get(position).getHour();// 设定值
			// Masking to the low 24 bits keeps the value non-negative, so the split below gives
			// one digit after the point: 123 becomes 12.3 and 7 becomes 0.7.
			time_int = time_int & 0xffffff;
			int circlePeriod_int = timming_list.get(position).getMinute();// 标志位
			String time_str = ((int) (time_int / 10)) + "."
					+ (time_int % 10);// 组合，如：65 -> 6.5
			if (deviceType == 124) {// 智能电表
				// In this layout bit 0x40 of the minute field selects the open-trigger suffix and
				// bit 0x20 the higher label, so 0x60 gives higher with open and 0x20 gives higher
				// with close.
				if ((circlePeriod_int & 0x40) == 0x40) {// 设备打开或关闭
					if ((circlePeriod_int & 0x20) == 0x20) {// 设备位置高或低
						holder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveMeterCtlHigher)
								+ ":"
								+ time_str
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveMeterCtlLower)
								+ ":"
								+ time_str
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_opentroggle));
					}

				} else {
					if ((circlePeriod_int & 0x20) == 0x20) {// 设备位置高或低
						holder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveMeterCtlHigher)
								+ ":"
								+ time_str
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(
								R.string.gsmDeviveMeterCtlLower)
								+ ":"
								+ time_str
								+ ""
								+ context.getResources().getString(
										R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((circlePeriod_int & 0x20) == 0x20) {// 设备位置高或低
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDeviveMeterCtlHigher)
							+ ":" + time_str + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDeviveMeterCtlLower)
							+ ":"
							+ time_str
							+ "");
				}
			}
			// cmd and data carry the two-bit channel states read below, and cmd also serves as the
			// scene or button number when the control type selects one.
			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			boolean hasFindSceneInfo = false;
			boolean hasFindCustomerInfo = false;
			// Masking with 0x8f keeps bit 0x80 together with the low four bits. Any entry with
			// 0x80 set therefore never equals 1 or 2 and reaches the sensor branch, where the low
			// four bits are read again as channelType.
			int controlType = circlePeriod_int & 0x8f;
			if (controlType == 1) {// 控制的是情景模式
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.metersetlistcloudleftpic));
				// Linear search of the shared cloud scene list for a scene number equal to cmd;
				// the first match wins, and the label stays unknown if none matches.
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i)
										.getSceneName());
						hasFindSceneInfo = true;
						break;
					}
				}
				if (!hasFindSceneInfo) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else if (controlType == 2) {
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.customdefinebuttonleftpic));
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if (customDefineButtonList.get(i)
							.getCustomDefineButtonNo() == cmd) {
						holder.deviceControlState_tv
								.setText(customDefineButtonList.get(i)
										.getButtonName());
						hasFindCustomerInfo = true;
						break;
					}
				}
				if (!hasFindCustomerInfo) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				// Starts at 8 so that an unmatched device-info number falls to the third icon. A
				// match replaces it with the low seven bits of that record's device type, where 6
				// and 7 pick the other two icons.
				int sensorDelaySetTime = 8;
				if ((circlePeriod_int & 0x80) == 0x80) {
					int deviceInfoNo = timming_list.get(position).getDay();// 设备信息编号
					for (int index = 0; index < deviceInfos_list.size(); index++) {
						DeviceInfo deviceInfo = deviceInfos_list.get(index);
						if (deviceInfo.getDeviceInfoNo() == deviceInfoNo) {
							sensorDelaySetTime = deviceInfo.getDeviceType() & 0x7f;
							deviceName = deviceInfos_list.get(index)
									.getDeviceName();
							break;
						}
					}
					// Appends the matched name, or unknown, in brackets to the threshold text set
					// above, so this step must run after the time_TV branches.
					deviceName = holder.time_TV.getText().toString() + " ("
							+ deviceName + ")";
					holder.time_TV.setText(deviceName);
					if (sensorDelaySetTime == 6) {// 2路
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sensor2channelonline_s));
					} else if (sensorDelaySetTime == 7) {// 4路
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sensor4channelonline_s));
					} else {// 8路
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sensor8channelonline_s));
					}
					// Each channel state is a two-bit field. Channels one to four come from bits
					// 0-1, 2-3, 4-5 and 6-7 of cmd, and channels five to eight from the same
					// positions of data. For cmd 0x1B, channel one gets 3, two gets 2, three gets
					// 1 and four gets 0.
					String stateStr = context.getResources().getString(
							R.string.gsmDeviceChannelOne)
							+ ":"; // 通道1
					stateStr += DeviceUtil.getGsmControlStateName(context,
							cmd & 0x3, deviceType)
							+ "  ";
					stateStr += context.getResources().getString(
							R.string.gsmDeviceChannelTwo)
							+ ":"; // 通道2
					stateStr += DeviceUtil.getGsmControlStateName(context,
							(cmd >> 2) & 0x3, deviceType) + "  ";
					// The low four bits of the minute field set how many channels are listed: 1
					// adds channels three and four, 2 adds three to eight, and any other value
					// stops after channel two.
					int channelType = circlePeriod_int & 0xf;
					if (channelType == 1 || channelType == 2) {
						stateStr += context.getResources().getString(
								R.string.gsmDeviceChannelThree)
								+ ":"; // 通道3
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 4) & 0x3, deviceType) + "  ";
						stateStr += context.getResources().getString(
								R.string.gsmDeviceChannelFour)
								+ ":"; // 通道4
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 6) & 0x3, deviceType) + "  ";
					}
					if (channelType == 2) {
						stateStr += context.getResources().getString(
								R.string.gsmDeviceChannelFive)
								+ ":"; // 通道5
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data) & 0x3, deviceType) + "  ";
						stateStr += context.getResources().getString(
								R.string.gsmDeviceChannelSix)
								+ ":"; // 通道6
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 2) & 0x3, deviceType) + "  ";
						stateStr += context.getResources().getString(
								R.string.gsmDeviceChannelSeven)
								+ ":"; // 通道7
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 4) & 0x3, deviceType) + "  ";
						stateStr += context.getResources().getString(
								R.string.gsmDeviceChannelEight)
								+ ":"; // 通道8
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 6) & 0x3, deviceType);
					}
					holder.deviceControlState_tv.setText(stateStr);
				} else {
					// Without bit 0x80 the entry controls the selected device's own channels,
					// labelled with the channel names stored on that device.
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.metersetlistleftpic));
					String stateStr = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"; // 通道1
					stateStr += DeviceUtil.getGsmControlStateName(context,
							cmd & 0x3, deviceType)
							+ "  ";
					// Types 80 and 84 list channel one only. Channel four is added for types 106
					// and 124, and the four extra channels from data for types 88 and 124.
					if (deviceType != 80
							&& deviceType != 84) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name() + ":";// 通道2
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 2) & 0x3, deviceType) + "  ";
					}
					if (deviceType != 80
							&& deviceType != 84) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name() + ":";// 通道3
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 4) & 0x3, deviceType) + "  ";
					}
					if (deviceType == 106
							|| deviceType == 124) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name() + ":";// 通道4
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 6) & 0x3, deviceType) + "  ";
					}
					if (deviceType == 88
							|| deviceType == 124) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 2) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 4) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 6) & 0x3, deviceType);
					}
					holder.deviceControlState_tv.setText(stateStr);
				}
			}

		} else {
			// Second layout, for devices that Constat.checkWifiTypeRedtag accepts given the type
			// and MAC. The threshold keeps one decimal digit as above, but here bit 0x80 of the
			// minute field picks higher or lower, and for types 106, 177 and 187 bit 0x10 picks
			// the open or close suffix.
			if (Constat.checkWifiTypeRedtag(deviceType, Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
				int time_int = timming_list.get(position).getHour();// 设定值
				time_int = time_int & 0xffffff;
				int circlePeriod_int = timming_list.get(position).getMinute();// 标志位
				String time_str = ((int) (time_int / 10)) + "."
						+ (time_int % 10);// 组合，如：65 -> 6.5
				if (deviceType != 106
						&& deviceType != 177
						&& deviceType != 187) {
					if ((circlePeriod_int & 0x80) == 0x80) {// 设备位置高或低
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDeviveMeterCtlHigher)
								+ ":" + time_str + "");
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDeviveMeterCtlLower)
								+ ":" + time_str + "");
					}
				} else {
					if ((circlePeriod_int & 0x10) == 0x10) {// 设备打开或关闭
						if ((circlePeriod_int & 0x80) == 0x80) {// 设备位置高或低
							holder.time_TV.setText(context
									.getResources()
									.getString(
											R.string.gsmDeviveMeterCtlHigher)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_opentroggle));
						} else {
							holder.time_TV.setText(context
									.getResources()
									.getString(R.string.gsmDeviveMeterCtlLower)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_opentroggle));
						}

					} else {
						if ((circlePeriod_int & 0x80) == 0x80) {// 设备位置高或低
							holder.time_TV.setText(context
									.getResources()
									.getString(
											R.string.gsmDeviveMeterCtlHigher)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_closetroggle));
						} else {
							holder.time_TV.setText(context
									.getResources()
									.getString(R.string.gsmDeviveMeterCtlLower)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_closetroggle));
						}
					}
				}
				boolean hasFindSceneInfo = false;
				boolean hasFindCustomerInfo = false;
				int cmd = timming_list.get(position).getCmd();
				int data = timming_list.get(position).getData();
				// Here a scene is chosen by the entry's own device type 155 rather than by minute
				// bits, and a custom button by minute bit 0x20. The scene check comes first, so a
				// type 155 entry shows a scene even if bit 0x20 is set.
				if (timming_list.get(position).getDeviceType() == 155) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.metersetlistcloudleftpic));
					for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
						if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
							holder.deviceControlState_tv
									.setText(Constat.curUserCloudScenesSum
											.get(i).getSceneName());
							hasFindSceneInfo = true;
							break;
						}
					}
					if (!hasFindSceneInfo) {
						holder.deviceControlState_tv.setText("unknown");
					}
				} else if ((circlePeriod_int & 0x20) == 0x20) {
					// 控制的是自定义按键
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(
									R.drawable.customdefinebuttonleftpic));
					for (int i = 0; i < customDefineButtonList.size(); i++) {
						if (customDefineButtonList.get(i)
								.getCustomDefineButtonNo() == cmd) {
							holder.deviceControlState_tv
									.setText(customDefineButtonList.get(i)
											.getButtonName());
							hasFindCustomerInfo = true;
							break;
						}
					}
					if (!hasFindCustomerInfo) {
						holder.deviceControlState_tv.setText("unknown");
					}
				} else {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.metersetlistleftpic));
					// Channels one and two are always listed. Channel three is left out for types
					// 92 and 93, channel four is added for 98, 177 and 187, and the channels from
					// data are read only for type 76.
					String stateStr = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"; // 通道1
					stateStr += DeviceUtil.getGsmControlStateName(context,
							cmd & 0x3, deviceType)
							+ "  ";
					stateStr += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"; // 通道2
					stateStr += DeviceUtil.getGsmControlStateName(context,
							(cmd >> 2) & 0x3, deviceType) + "  ";
					if (deviceType != 92
							&& deviceType != 93) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name() + ":"; // 通道3
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 4) & 0x3, deviceType) + "  ";
					}
					if (deviceType == 98
							|| deviceType == 177
							|| deviceType == 187) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name() + ":"; // 通道4
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 6) & 0x3, deviceType) + "  ";
					}
					if (deviceType == 76) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 2) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 4) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 6) & 0x3, deviceType);
					}
					// Type 94 shows no channel summary, but the text is still set to empty so a
					// reused row is cleared.
					if (deviceType == 94) {
						holder.deviceControlState_tv.setText("");
					} else {
						holder.deviceControlState_tv.setText(stateStr);
					}
				}
			} else {
				// Third layout, for every other device: the hour field is shown as a whole number
				// without masking or a decimal point, so 25 shows as 25 rather than 2.5.
				int time_int = timming_list.get(position).getHour();// 设定值
				int circlePeriod_int = timming_list.get(position).getMinute();// 标志位
				String time_str = time_int + "";
				// Only types 94, 177 and 187 add the open or close suffix, chosen by bit 0x10; bit
				// 0x80 picks higher or lower for every type in this layout.
				if (deviceType == 94
						|| deviceType == 177
						|| deviceType == 187) {
					if ((circlePeriod_int & 0x10) == 0x10) {// 设备打开或关闭
						if ((circlePeriod_int & 0x80) == 0x80) {// 设备位置高或低
							holder.time_TV.setText(context
									.getResources()
									.getString(
											R.string.gsmDeviveMeterCtlHigher)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_opentroggle));
						} else {
							holder.time_TV.setText(context
									.getResources()
									.getString(R.string.gsmDeviveMeterCtlLower)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_opentroggle));
						}
					} else {
						if ((circlePeriod_int & 0x80) == 0x80) {// 设备位置高或低
							holder.time_TV.setText(context
									.getResources()
									.getString(
											R.string.gsmDeviveMeterCtlHigher)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_closetroggle));
						} else {
							holder.time_TV.setText(context
									.getResources()
									.getString(R.string.gsmDeviveMeterCtlLower)
									+ ":"
									+ time_str
									+ ""
									+ context
											.getResources()
											.getString(
													R.string.pushmessage_closetroggle));
						}
					}
				} else {
					if ((circlePeriod_int & 0x80) == 0x80) {// 设备位置高或低
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDeviveMeterCtlHigher)
								+ ":" + time_str + "");
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDeviveMeterCtlLower)
								+ ":" + time_str + "");
					}
				}
				boolean hasFindSceneInfo = false;
				int cmd = timming_list.get(position).getCmd();
				int data = timming_list.get(position).getData();
				// This layout has no custom button case, so any entry whose own type is not 155 is
				// read as channel states.
				if (timming_list.get(position).getDeviceType() == 155) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.metersetlistcloudleftpic));
					for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
						if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
							holder.deviceControlState_tv
									.setText(Constat.curUserCloudScenesSum
											.get(i).getSceneName());
							hasFindSceneInfo = true;
							break;
						}
					}
					if (!hasFindSceneInfo) {
						holder.deviceControlState_tv.setText("unknown");
					}
				} else {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.metersetlistleftpic));
					String stateStr = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"; // 通道1
					stateStr += DeviceUtil.getGsmControlStateName(context,
							cmd & 0x3, deviceType)
							+ "  ";
					stateStr += Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"; // 通道2
					stateStr += DeviceUtil.getGsmControlStateName(context,
							(cmd >> 2) & 0x3, deviceType) + "  ";
					// Channel three is omitted for types 71, 83, 92 and 93, and channel four is
					// added only for the listed types. The data channels are read only for type
					// 76.
					if (deviceType != 71
							&& deviceType != 83
							&& deviceType != 92
							&& deviceType != 93) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name() + ":"; // 通道3
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 4) & 0x3, deviceType) + "  ";
					}
					if (deviceType == 70
							|| deviceType == 72
							|| deviceType == 75
							|| deviceType == 76
							|| deviceType == 78
							|| deviceType == 79
							|| deviceType == 89
							|| deviceType == 98) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name() + ":"; // 通道4
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(cmd >> 6) & 0x3, deviceType) + "  ";
					}
					if (deviceType == 76) {
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 2) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 4) & 0x3, deviceType) + "  ";
						stateStr += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name() + ":";
						stateStr += DeviceUtil.getGsmControlStateName(context,
								(data >> 6) & 0x3, deviceType);
					}
					if (deviceType == 94) {
						holder.deviceControlState_tv.setText("");
					} else {
						holder.deviceControlState_tv.setText(stateStr);
					}
				}
			}
		}
		// The background is reset on every call, for new and recycled rows alike.
		convertView.setBackgroundResource(R.drawable.centercolume_bg);
		return convertView;
	}
}
