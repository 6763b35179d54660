/*
 * Fills a list with one row per Crontab condition of the currently selected device, showing a
 * humidity threshold, what the condition triggers, and an icon. The constructor loads lookup
 * tables once for the device at Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex):
 * custom buttons, learned safeguards and DeviceInfo rows. getView then decodes each Crontab's
 * packed fields against those tables. On every call it rereads the device type from that shared
 * global state and picks one of three decoding schemes: type 124, types accepted by
 * Constat.checkWifiTypeRedtag, or all others. Rows are recycled through CrontabHolder, so each
 * path writes the icon and all three text views.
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
 * 
 * 湿度控制条件列表适配器
 * 
 */
public class HumidityControlAdapter extends BaseAdapter {

	/**
	 * Conditions shown as rows, one per list position. getCount, getItem and getView index this
	 * list directly, so it must not be null.
	 */
	private List<Crontab> timming_list;
	private Context context;
	/**
	 * Row height in pixels, computed once in the constructor and applied to every newly inflated
	 * row.
	 */
	private int itemHeight;
	private CustomDefineButtonDao customDefineButtonDao;
	private SafeguardDao safeguardDao;
	/**
	 * Lookup tables for the selected device's MAC, filled once by the constructor. setData does
	 * not reload them, so rows for a different device would be decoded against stale tables.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	private List<Safeguard> safeguard_list;
	private DeviceInfoDao deviceInfoDao;
	private List<DeviceInfo> deviceInfos_list;

	public HumidityControlAdapter(List<Crontab> timming_list, Context context) {
		this.timming_list = timming_list;

		this.context = context;
		// Scales a 120-unit row against a 1088-unit reference height. Multiplying first keeps
		// integer division from truncating the ratio to zero. For example, a height of 1920 gives
		// 1920*120 = 230400, and 230400/1088 = 211.
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		customDefineButtonDao = new CustomDefineButtonDao(context);
		safeguardDao = new SafeguardDao(context);
		deviceInfoDao = new DeviceInfoDao(context);
		// Constat.currentSelWifiDeviceIndex must be a valid index into Constat.curUserDevicesSum
		// before the adapter is built, or these lookups throw.
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
				+ "");
		// Loads the DeviceInfo rows the DAO returns for this MAC and the fixed room argument.
		// getView matches their getDeviceInfoNo against a Crontab's day to name the linked sensor.
		deviceInfos_list = deviceInfoDao
				.queryRelaySensorsInfoByRoomNoAndMac(
						53612,
						Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getDeviceMac());

		// Writes the condition list and the device's DeviceInfo numbers to standard output.
		// Nothing else in the adapter uses this output.
		System.out.println(""+timming_list);
		System.out.println(""+deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the list reference. The ListView redraws only after the caller notifies the
	 * adapter of the change.
	 */
	public void setData(List<Crontab> timming_list) {
		this.timming_list = timming_list;
	}

	@Override
	public int getCount() {
		return timming_list.size();
	}

	@Override
	public Object getItem(int i) {
		return timming_list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup group) {
		final CrontabHolder holder;
		// A null view means no row is available for reuse. The row is inflated once, sized to
		// itemHeight, and its child views are cached in a holder stored as the tag.
		if (view == null) {
			holder = new CrontabHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.humidityctlsetting_item, null);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			view.setLayoutParams(layoutParams);

			holder.icon_Img = (ImageView) view
					.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) view
					.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) view
					.findViewById(R.id.deviceChannelState_tv);
			holder.timing_circle_TV = (TextView) view
					.findViewById(R.id.timing_circle_tv);

			view.setTag(holder);
		} else {
			holder = (CrontabHolder) view.getTag();
		}
		// The device type comes from the global selection each time, not from the Crontab. It is
		// used both to choose the branch and to pick which channels are listed.
		int mDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Only these three device types show the open/close trigger label, chosen by bit 0x80 of
		// getDelayParam2.
		if (mDeviceType == 177
				|| mDeviceType == 183
				|| mDeviceType == 187) {
			if ((timming_list.get(i).getDelayParam2() & 0x80) == 0x80) {
				holder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeopen));
			}else {
				holder.timing_circle_TV.setText(context.getResources().getString(R.string.sensortroggletimeclose));
			}
		}else{
			// Cleared for other types because the recycled row may still show a label from an
			// earlier position.
			holder.timing_circle_TV.setText("");
		}
		// Stays "unknown" unless the sensor lookup below finds a matching DeviceInfo.
		String sensorName = "unknown";
		// Scheme for type 124. In minute, bit 0x40 selects the open versus close trigger text and
		// bit 0x20 selects higher versus lower. The remaining bits choose the action kind below.
		if (mDeviceType == 124) {
			int delayParam1 = timming_list.get(i).getHour();
			int delayParam2 = timming_list.get(i).getMinute();
			String time_Str = delayParam1 + "";
			if (mDeviceType == 124) {
				// Worked example: minute 0x61 has 0x40 and 0x20 set. With hour 60, the text
				// becomes the "higher" label + ":60%    " + the open-trigger label.
				if ((delayParam2 & 0x40) == 0x40) {
					if ((delayParam2 & 0x20) == 0x20) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}
				} else {
					if ((delayParam2 & 0x20) == 0x20) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			}
			else if ((delayParam2 & 0x20) == 0x20) {
				holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%");
			} else {
				holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%");
			}
			int freqCount = timming_list.get(i).getCmd();
			int freqSeconds = timming_list.get(i).getData();

			// Keeps bit 7 and the low nibble and drops the 0x40/0x20/0x10 flags already used for
			// the text. Example: 0x61 & 0x8F = 0x01, so the cloud scene case applies. Values such
			// as 0x81 or 0x82 fall through to the final case, not 0x01 or 0x02.
			delayParam2 &= 0x8F;
			// Cloud scene action: cmd is matched against each scene number in
			// Constat.curUserCloudScenesSum. The first match supplies the name, and no match shows
			// "unknown".
			if (delayParam2 == 0x01) {
				// 显示类型图标
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.humiditysetlistcloudleftpic));
				boolean isFound = false;
				for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
					if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == freqCount) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(j)
										.getSceneName());
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else if (delayParam2 == 0x02) {
				if ((freqCount & 0x80) == 0x80) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.infraredbuttonleftpic));
					boolean isFound = false;
					for (int j = 0; j < safeguard_list.size(); j++) {
						if (safeguard_list.get(j).getDeviceSafeguardNo() == (freqCount & 0x7F)) {
							holder.deviceControlState_tv
									.setText(safeguard_list.get(j)
											.getDeviceSafeguardName());
							isFound = true;
							break;
						}
					}
					if (!isFound) {
						holder.deviceControlState_tv.setText("unknown");
					}
				} else {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.customdefinebuttonleftpic));
					boolean isFound = false;
					for (int j = 0; j < customDefineButtonList.size(); j++) {
						if (customDefineButtonList.get(j)
								.getCustomDefineButtonNo() == (freqCount & 0x7F)) {
							holder.deviceControlState_tv
									.setText(customDefineButtonList.get(j)
											.getButtonName());
							isFound = true;
							break;
						}
					}
					if (!isFound) {
						holder.deviceControlState_tv.setText("unknown");
					}
				}
			} else {
				// Bit 7 set means the condition targets a sub-device, and day holds its number.
				// deviceType defaults to 0x08, so an unmatched sub-device gets the third icon and
				// the name "unknown".
				if ((delayParam2 & 0x80) == 0x80) {
					int subDeviceNo = 0;
					int day = timming_list.get(i).getDay();// day参数为子设备编号
					int deviceType = 0x08;
					for (int j = 0; j < deviceInfos_list.size(); j++) {
						DeviceInfo deviceInfo = deviceInfos_list.get(j);
						subDeviceNo = deviceInfo.getDeviceInfoNo();
						if (subDeviceNo == day) {
							deviceType = deviceInfo.getDeviceType() & 0x7F;
							sensorName = deviceInfos_list.get(j)
									.getDeviceName();
							break;
						}
					}
					// Appends the sensor name to the threshold text set earlier in this same call.
					// Moving this before that setText would append to a recycled row's old text.
					String desc = holder.time_TV.getText().toString() + " ("
							+ sensorName + ")";
					holder.time_TV.setText(desc);
					// 显示类型图标
					if (deviceType == 0x06) {
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sensor2channelonline_s));
					} else if (deviceType == 0x07) {
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sensor4channelonline_s));
					} else {
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sensor8channelonline_s));
					}

					// cmd packs one 2-bit state per channel: channel 1 in bits 0-1, channel 2 in
					// bits 2-3, and so on. Example: cmd 0x1B = 00 01 10 11 gives channel 1 = 3,
					// channel 2 = 2, channel 3 = 1, channel 4 = 0.
					desc = context.getResources().getString(R.string.gsmDeviceChannelOne)+":";
					desc += DeviceUtil.getGsmControlStateName(context,freqCount & 0x03, mDeviceType)+"  ";
					desc += context.getResources().getString(R.string.gsmDeviceChannelTwo)+":";
					desc += DeviceUtil.getGsmControlStateName(context,(freqCount >> 2) & 0x03, mDeviceType)+"  ";

					// The low nibble of the flags sets how many channels are listed. A value of 1
					// lists four channels from cmd. A value of 2 lists eight, with channels five
					// to eight taken from data in the same 2-bit layout. Any other value lists
					// two.
					int tempByte = delayParam2 & 0x0F;
					if ((tempByte == 0x01) || (tempByte == 0x02)) {
						desc += context.getResources().getString(R.string.gsmDeviceChannelThree)+":";
						desc += DeviceUtil.getGsmControlStateName(context,(freqCount >> 4) & 0x03, mDeviceType)+"  ";
						desc += context.getResources().getString(R.string.gsmDeviceChannelFour)+":";
						desc += DeviceUtil.getGsmControlStateName(context,(freqCount >> 6) & 0x03, mDeviceType)+"  ";
					}

					if (tempByte == 0x02) {
						desc += context.getResources().getString(R.string.gsmDeviceChannelFive)+":";
						desc += DeviceUtil.getGsmControlStateName(context,freqSeconds & 0x03, mDeviceType)+"  ";
						desc += context.getResources().getString(R.string.gsmDeviceChannelSix)+":";
						desc += DeviceUtil.getGsmControlStateName(context,(freqSeconds >> 2) & 0x03, mDeviceType)+"  ";
						desc += context.getResources().getString(R.string.gsmDeviceChannelSeven)+":";
						desc += DeviceUtil.getGsmControlStateName(context,(freqSeconds >> 4) & 0x03, mDeviceType)+"  ";
						desc += context.getResources().getString(R.string.gsmDeviceChannelEight)+":";
						desc += DeviceUtil.getGsmControlStateName(context,(freqSeconds >> 6) & 0x03, mDeviceType);
					}
					holder.deviceControlState_tv.setText(desc);
				} else {
					// The condition drives the selected device's own channels, labelled with its
					// stored channel names instead of generic numbers.
					holder.icon_Img
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.humiditysetlistleftpic));
					String desc = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context, freqCount & 0x03,
							mDeviceType)+"  ";
					// Since this branch only runs for type 124, each type test below passes. The
					// row therefore lists channels 1-4 from cmd and channels 21-24 from data.
					if ((mDeviceType != 80)
							&& (mDeviceType != 84)) {
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqCount >> 2) & 0x03, mDeviceType)+"  ";
					}

					if ((mDeviceType != 80)
							&& (mDeviceType != 84)) {
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqCount >> 4) & 0x03, mDeviceType)+"  ";
					}

					if ((mDeviceType == 106)
							|| (mDeviceType == 124)
							|| (mDeviceType == 135)
							|| (mDeviceType == 147)
							|| (mDeviceType == 149)
							|| (mDeviceType == 150)
							|| (mDeviceType == 153)
							|| (mDeviceType == 159)
							|| (mDeviceType == 163)
							|| (mDeviceType == 194)) {
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqCount >> 6) & 0x03, mDeviceType)+"  ";
					}

					if ((mDeviceType == 88)
							|| (mDeviceType == 124)) {
						// data uses the same 2-bit layout as cmd, covering the second bank of four
						// channel names.
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								freqSeconds & 0x03, mDeviceType)+"  ";
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqSeconds >> 2) & 0x03, mDeviceType)+"  ";
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqSeconds >> 4) & 0x03, mDeviceType)+"  ";
						desc += Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqSeconds >> 6) & 0x03, mDeviceType);
					}
					holder.deviceControlState_tv.setText(desc);
				}
			}
		} else if (Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType(), Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			// Scheme for types accepted by Constat.checkWifiTypeRedtag. Its flag bits differ from
			// the type-124 scheme, so the two parts cannot share decoding.
			int delayParam1 = timming_list.get(i).getHour();
			int delayParam2 = timming_list.get(i).getMinute();
			String time_Str = delayParam1 + "";
			// For the types listed here, bit 0x10 selects the open versus close trigger text and
			// bit 0x80 selects higher versus lower. Example: minute 0x90 with hour 45 gives the
			// "higher" label + ":45%    " + the open-trigger label.
			if (mDeviceType == 68
					|| mDeviceType == 69
					|| mDeviceType == 88
					|| mDeviceType == 89
					|| mDeviceType == 99
					|| mDeviceType == 100
					|| mDeviceType == 102
					|| mDeviceType == 104
					|| mDeviceType == 105
					|| mDeviceType == 108
					|| mDeviceType == 106
					|| mDeviceType == 107
					|| mDeviceType == 135
					|| mDeviceType == 139
					|| mDeviceType == 142
					|| mDeviceType == 143
					|| mDeviceType == 144
					|| mDeviceType == 147
					|| mDeviceType == 149
					|| mDeviceType == 150
					|| mDeviceType == 153
					|| mDeviceType == 154
					|| mDeviceType == 159
					|| mDeviceType == 163
					|| mDeviceType == 164
					|| mDeviceType == 166
					|| mDeviceType == 167
					|| mDeviceType == 171
					|| mDeviceType == 172
					|| mDeviceType == 177
					|| mDeviceType == 183
					|| mDeviceType == 187
					|| mDeviceType == 193
					|| mDeviceType == 194) {
				if ((delayParam2 & 0x10) == 0x10) {
					if ((delayParam2 & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}

				} else {
					if ((delayParam2 & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			} else {
				// Types not listed show only the direction and threshold, still chosen by bit
				// 0x80, with no trigger text.
				if ((delayParam2 & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%");
				}
			}
			int freqCount = timming_list.get(i).getCmd();
			int freqSeconds = timming_list.get(i).getData();
			// Here a cloud scene is recognised by the Crontab's own device type being 152, not by
			// flag bits. cmd again holds the scene number.
			if (timming_list.get(i).getDeviceType() == 152) {
				// 显示类型图标
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.humiditysetlistcloudleftpic));
				boolean isFound = false;
				for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
					if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == freqCount) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(j)
										.getSceneName());
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				// Bit 0x20 of minute marks a button action. The lookup follows the same rule as
				// the type-124 scheme: cmd bit 7 chooses safeguard or custom button, and the low 7
				// bits give the number.
				if ((delayParam2 & 0x20) == 0x20) {
					if ((freqCount & 0x80) == 0x80) {
						holder.icon_Img.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.infraredbuttonleftpic));
						boolean isFound = false;
						for (int j = 0; j < safeguard_list.size(); j++) {
							if (safeguard_list.get(j).getDeviceSafeguardNo() == (freqCount & 0x7F)) {
								holder.deviceControlState_tv
										.setText(safeguard_list.get(j)
												.getDeviceSafeguardName());
								isFound = true;
								break;
							}
						}
						if (!isFound) {
							holder.deviceControlState_tv.setText("unknown");
						}
					} else {
						holder.icon_Img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.customdefinebuttonleftpic));
						boolean isFound = false;
						for (int j = 0; j < customDefineButtonList.size(); j++) {
							if (customDefineButtonList.get(j)
									.getCustomDefineButtonNo() == (freqCount & 0x7F)) {
								holder.deviceControlState_tv
										.setText(customDefineButtonList
												.get(j).getButtonName());
								isFound = true;
								break;
							}
						}
						if (!isFound) {
							holder.deviceControlState_tv.setText("unknown");
						}
					}
				} else {
					holder.icon_Img
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.humiditysetlistleftpic));
					// Channel 1 is always listed. Each later channel is added only for device
					// types whose lists include it, so the text has as many entries as the device
					// has channels.
					String desc =  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							freqCount & 0x03, mDeviceType)+"  ";
					// Type 68 lists only channel 1. Type 69 lists channels 1 and 2.
					if (mDeviceType != 68) {
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqCount >> 2) & 0x03, mDeviceType)+"  ";
					}

					if ((mDeviceType != 68)
							&& (mDeviceType != 69)
							&& (mDeviceType != 71)
							&& (mDeviceType != 83)
							&& (mDeviceType != 92)
							&& (mDeviceType != 93)) {
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqCount >> 4) & 0x03, mDeviceType)+"  ";
					}

					// Types listed here get a fourth channel, read from bits 6-7 of cmd.
					if ((mDeviceType == 72)
							|| (mDeviceType == 75)
							|| (mDeviceType == 76)
							|| (mDeviceType == 78)
							|| (mDeviceType == 79)
							|| (mDeviceType == 85)
							|| (mDeviceType == 88)
							|| (mDeviceType == 89)
							|| (mDeviceType == 99)
							|| (mDeviceType == 100)
							|| (mDeviceType == 102)
							|| (mDeviceType == 104)
							|| (mDeviceType == 105)
							|| (mDeviceType == 108)
							|| (mDeviceType == 106)
							|| (mDeviceType == 107)
							|| (mDeviceType == 124)
							|| (mDeviceType == 135)
							|| (mDeviceType == 139)
							|| (mDeviceType == 142)
							|| (mDeviceType == 143)
							|| (mDeviceType == 144)
							|| (mDeviceType == 147)
							|| (mDeviceType == 149)
							|| (mDeviceType == 150)
							|| (mDeviceType == 153)
							|| (mDeviceType == 154)
							|| (mDeviceType == 159)
							|| (mDeviceType == 163)
							|| (mDeviceType == 164)
							|| (mDeviceType == 166)
							|| (mDeviceType == 167)
							|| (mDeviceType == 171)
							|| (mDeviceType == 172)
							|| (mDeviceType == 177)
							|| (mDeviceType == 183)
							|| (mDeviceType == 187)
							|| (mDeviceType == 193)
							|| (mDeviceType == 194)) {
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqCount >> 6) & 0x03, mDeviceType)+"  ";
					}

					// Types listed here also get channels 21-24, decoded from data two bits at a
					// time.
					if ((mDeviceType == 76)
							|| (mDeviceType == 88)
							|| (mDeviceType == 124)
							|| (mDeviceType == 139)
							|| (mDeviceType == 142)
							|| (mDeviceType == 143)
							|| (mDeviceType == 144)
							|| (mDeviceType == 154)
							|| (mDeviceType == 164)
							|| (mDeviceType == 167)
							|| (mDeviceType == 193)) {
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								freqSeconds & 0x03, mDeviceType)+"  ";
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqSeconds >> 2) & 0x03, mDeviceType)+"  ";
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqSeconds >> 4) & 0x03, mDeviceType)+"  ";
						desc +=  Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
						desc += DeviceUtil.getGsmControlStateName(context,
								(freqSeconds >> 6) & 0x03, mDeviceType);
					}

					// For these types the row shows no channel text, although desc was still
					// built.
					if ((mDeviceType == 86)
							|| (mDeviceType == 95)
							|| (mDeviceType == 96)) {
						holder.deviceControlState_tv.setText("");
					} else {
						holder.deviceControlState_tv.setText(desc);
					}
				}
			}
		} else {
			// Scheme for all remaining device types. The threshold text follows the same bit rules
			// as the checkWifiTypeRedtag scheme, but with its own list of types that show trigger
			// text.
			int delayParam1 = timming_list.get(i).getHour();
			int delayParam2 = timming_list.get(i).getMinute();
			String time_Str = delayParam1 + "";
			// For the listed types, bit 0x10 selects the open versus close trigger and bit 0x80
			// selects higher versus lower. Other types show only the direction and threshold.
			if (mDeviceType == 99
					|| mDeviceType == 100
					|| mDeviceType == 106
					|| mDeviceType == 110
					|| mDeviceType == 111
					|| mDeviceType == 115
					|| mDeviceType == 118
					|| mDeviceType == 132
					|| mDeviceType == 134
					|| mDeviceType == 137
					|| mDeviceType == 146
					|| mDeviceType == 156) {
				if ((delayParam2 & 0x10) == 0x10) {
					if ((delayParam2 & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_opentroggle));
					}

				} else {
					if ((delayParam2 & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%    "
								+ context.getResources().getString(R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((delayParam2 & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlHigher) + ":" + time_Str + "%");
				} else {
					holder.time_TV.setText(context.getResources().getString(R.string.gsmDeviveHumidityCtlLower) + ":" + time_Str + "%");
				}
			}
			int freqCount = timming_list.get(i).getCmd();
			int freqSeconds = timming_list.get(i).getData();
			// A Crontab device type of 152 again marks a cloud scene keyed by cmd. This scheme has
			// no button case, so every other condition is shown as channel states.
			if (timming_list.get(i).getDeviceType() == 152) {
				// 显示类型图标
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.humiditysetlistcloudleftpic));
				boolean isFound = false;
				for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
					if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == freqCount) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(j)
										.getSceneName());
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				// 显示类型图标
				holder.icon_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.humiditysetlistleftpic));
				// Channels 1 and 2 are always listed here, unlike the checkWifiTypeRedtag scheme,
				// where type 68 drops channel 2.
				String desc =  Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":";
				desc += DeviceUtil.getGsmControlStateName(context,
						freqCount & 0x03, mDeviceType)+"  ";
				desc +=  Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":";
				desc += DeviceUtil.getGsmControlStateName(context,
						(freqCount >> 2) & 0x03, mDeviceType)+"  ";


				// Types 71, 83, 92 and 93 stop after two channels. All others add channel 3 from
				// bits 4-5 of cmd.
				if ((mDeviceType != 71)
						&& (mDeviceType != 83)
						&& (mDeviceType != 92)
						&& (mDeviceType != 93)) {
					desc +=  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							(freqCount >> 4) & 0x03, mDeviceType)+"  ";
				}

				if ((mDeviceType == 70)
						|| (mDeviceType == 72)
						|| (mDeviceType == 75)
						|| (mDeviceType == 76)
						|| (mDeviceType == 78)
						|| (mDeviceType == 79)
						|| (mDeviceType == 89)
						|| (mDeviceType == 99)
						|| (mDeviceType == 100)
						|| (mDeviceType == 106)
						|| (mDeviceType == 110)
						|| (mDeviceType == 111)
						|| (mDeviceType == 115)
						|| (mDeviceType == 118)
						|| (mDeviceType == 132)
						|| (mDeviceType == 134)
						|| (mDeviceType == 137)
						|| (mDeviceType == 156)) {
					desc +=  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							(freqCount >> 6) & 0x03, mDeviceType)+"  ";
				}

				// Only these three types add the second bank of four channels from data.
				if ((mDeviceType == 76)
						|| (mDeviceType == 137)
						|| (mDeviceType == 156)) {
					desc +=  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							freqSeconds & 0x03, mDeviceType)+"  ";
					desc +=  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							(freqSeconds >> 2) & 0x03, mDeviceType)+"  ";
					desc +=  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							(freqSeconds >> 4) & 0x03, mDeviceType)+"  ";
					desc +=  Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":";
					desc += DeviceUtil.getGsmControlStateName(context,
							(freqSeconds >> 6) & 0x03, mDeviceType);
				}



				// These types get an empty control text. Setting "" rather than skipping the call
				// clears any text left on a recycled row.
				if ((mDeviceType == 86)
						|| (mDeviceType == 95)
						|| (mDeviceType == 96)
						|| (mDeviceType == 146)) {
					holder.deviceControlState_tv.setText("");
				} else {
					holder.deviceControlState_tv.setText(desc);
				}
			}

		}
		// Reapplied on every call so recycled and new rows share the same background.
		view.setBackgroundResource(R.drawable.centercolume_bg);
		return view;
	}

	/**
	 * save the child componet entity ,otherwise occur conflict data between
	 * rows
	 * 
	 */
	class CrontabHolder {
		/**
		 * Holds the threshold text: direction, percentage, optional trigger label and optional
		 * sensor name.
		 */
		private TextView time_TV;
		/**
		 * Holds the open/close trigger label, filled only for device types 177, 183 and 187 and
		 * blank otherwise.
		 */
		private TextView timing_circle_TV;
		/**
		 * Holds the action description: a scene or button name, a list of channel states, or
		 * empty.
		 */
		private TextView deviceControlState_tv;

		/**
		 * Holds the action-kind icon, set on every path of getView.
		 */
		private ImageView icon_Img;
	}
	
}
