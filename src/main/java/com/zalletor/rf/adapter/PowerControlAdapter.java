/*
 * Adapts a list of Crontab entries to ListView rows: each row shows an icon, a threshold line
 * built from the entry's hour value, an optional trigger line, and a state line that is either a
 * scene or button name or the decoded per-channel states. The device being configured is always
 * the one at Constat.currentSelWifiDeviceIndex in Constat.curUserDevicesSum, so those static
 * fields must be filled before the adapter is built and must not change underneath it. The
 * constructor loads the custom buttons and relay sensor records for that device's MAC once.
 * getView then follows one of three decoding layouts, chosen by the device type: type 124, types
 * accepted by Constat.checkWifiTypeRedtag, and all others.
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

public class PowerControlAdapter extends BaseAdapter {

	/**
	 * Backing list that getCount, getItem and getView read directly. A null list makes getCount
	 * throw.
	 */
	private List<Crontab> timming_list;
	private Context context;
	/**
	 * Row height in pixels, scaled from 120 px on a 1088 px reference height. Multiplying before
	 * dividing keeps precision, e.g. 1920 * 120 / 1088 = 230400 / 1088 = 211 after integer
	 * division.
	 */
	private int itemHeight;

	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Loaded once in the constructor for the selected device's MAC. Rows look up a button by
	 * matching getCustomDefineButtonNo against the entry's cmd, and setData does not reload this
	 * list.
	 */
	private List<CustomDefineButton> customDefineButtonList;

	private DeviceInfoDao deviceInfoDao;

	/**
	 * Relay sensor records loaded once with the constant argument 53612 and the selected MAC. In
	 * the type 124 branch, rows match getDeviceInfoNo against the entry's day field.
	 */
	private List<DeviceInfo> deviceInfos_list;

	/**
	 * Reads Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex three times. An index
	 * outside that list throws IndexOutOfBoundsException before the adapter exists.
	 */
	public PowerControlAdapter(List<Crontab> timming_list, Context context) {
		super();
		this.timming_list = timming_list;
		this.context = context;
		itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		deviceInfoDao = new DeviceInfoDao(context);
		customDefineButtonDao = new CustomDefineButtonDao(context);
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex)
						.getDeviceMac());

		deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
				53612, Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// Writes the entry list and the device-info numbers for the MAC to standard output.
		// Nothing uses these results.
		System.out.println("" + timming_list);
		System.out.println("" + deviceInfoDao.queryAllDeviceInfoNos(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac()));
	}

	public List<Crontab> getData() {
		return timming_list;
	}

	/**
	 * Only swaps the reference. For the ListView to redraw with the new entries, the caller must
	 * still call notifyDataSetChanged.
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

	@Override
	public long getItemId(int position) {
		// Uses the position as the ID, so IDs describe slots rather than entries and change
		// meaning after setData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CrontabHolder holder;
		final View view;

		if (convertView == null) {
			holder = new CrontabHolder();

			// Inflating with a null parent leaves the root without layout params. The explicit
			// AbsListView.LayoutParams then give every row the full width and the fixed
			// itemHeight.
			view = LayoutInflater.from(context).inflate(
					R.layout.powerctlsetting_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, itemHeight));
			holder.icon_Img = (ImageView) view
					.findViewById(R.id.tempsettype_icon);
			holder.time_TV = (TextView) view
					.findViewById(R.id.temp_settingstate_tv);
			holder.deviceControlState_tv = (TextView) view
					.findViewById(R.id.deviceChannelState_tv);
			holder.timing_circle_TV = (TextView) view
					.findViewById(R.id.timing_circle_tv);

			// The holder is stored in the tag so recycled rows skip the findViewById lookups in
			// the else branch.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CrontabHolder) view.getTag();
		}
		// 找到当前的设备类型
		int nSuitTypeF1Name = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();

		// Only device types 177 and 187 show a trigger line, picked by bit 0x80 of delayParam2;
		// for example, 0x85 & 0x80 = 0x80 gives the open string. Every other type blanks the text
		// so a recycled row cannot keep a stale value.
		if (nSuitTypeF1Name == 177 || nSuitTypeF1Name == 187) {
			if ((timming_list.get(position).getDelayParam2() & 0x80) == 0x80) {
				holder.timing_circle_TV.setText(context.getResources()
						.getString(R.string.sensortroggletimeopen));
			} else {
				holder.timing_circle_TV.setText(context.getResources()
						.getString(R.string.sensortroggletimeclose));
			}
		} else {
			holder.timing_circle_TV.setText("");
		}

		// Stays "unknown" unless the relay sensor lookup in the type 124 branch finds a matching
		// record.
		String deviceName = "unknown";

		// Type 124 layout: the minute field is used as a flag byte, not a minute. Bit 0x20 chooses
		// the higher or lower prefix and bit 0x40 chooses the open or close trigger suffix. For
		// example, m = 0x61 has both bits set, giving higher:h followed by the open trigger text.
		if (nSuitTypeF1Name == 124) {
			int h = timming_list.get(position).getHour();
			int m = timming_list.get(position).getMinute();
			String hString = h + "";
			if (nSuitTypeF1Name == 124) {
				if ((m & (byte) 0x40) == (byte) 0x40) {
					if ((m & (byte) 0x20) == (byte) 0x20) {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlHigher)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlLower)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_opentroggle));
					}
				} else {
					if ((m & (byte) 0x20) == (byte) 0x20) {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlHigher)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlLower)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((m & (byte) 0x20) == (byte) 0x20) {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDevivePowerCtlHigher)
							+ ":" + hString + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDevivePowerCtlLower)
							+ ":" + hString + "");
				}
			}
			String deviceChannelString;
			// cmd and data each pack four 2-bit channel states. They are decoded below only when
			// the entry is neither a scene nor a custom button.
			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();

			// Masking with 0x8F keeps bit 7 and the low nibble. A result of 0x01 means bit 7 is
			// clear and the low nibble is 1, and cmd is then read as a cloud scene number; for
			// example, m = 0x61 gives 0x61 & 0x8F = 0x01.
			if ((m & 0x8F) == 0x01) {
				holder.icon_Img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.powersetlistcloudleftpic));

				boolean nHaveFindName = false;
				// Linear search in which the first scene with a matching number wins. An empty
				// scene list, or no match, leaves the flag false and shows "unknown".
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i)
										.getSceneName());
						nHaveFindName = true;
						break;
					}
				}
				if (!nHaveFindName) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else if ((m & 0x8F) == 0x02) {
				holder.icon_Img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.customdefinebuttonleftpic));

				boolean nHaveFindName = false;
				for (int i = 0; i < customDefineButtonList.size(); i++) {
					if (customDefineButtonList.get(i)
							.getCustomDefineButtonNo() == cmd) {
						holder.deviceControlState_tv
								.setText(customDefineButtonList.get(i)
										.getButtonName());

						nHaveFindName = true;
						break;
					}
				}
				if (!nHaveFindName) {
					holder.deviceControlState_tv.setText("unknown");
				}
			} else {
				// With bit 7 set, the entry targets a relay sensor whose record number is carried
				// in the day field. If no record matches, tempDeviceType stays 8 and the
				// eight-channel icon is used.
				if ((m & 0x80) == 0x80) {
					int tempDeviceType = 8;
					int deviceTypeF1 = 0;
					int nRoomNo = timming_list.get(position).getDay();
					for (int i = 0; i < deviceInfos_list.size(); i++) {
						DeviceInfo deviceInfo = deviceInfos_list.get(i);
						if (deviceInfo.getDeviceInfoNo() == nRoomNo) {
							// Masking with 0x7F drops the top bit of the stored type before it is
							// compared with 6 and 7 below.
							deviceTypeF1 = deviceInfo.getDeviceType()
									& (byte) 0x7F;
							tempDeviceType = deviceTypeF1;
							deviceName = deviceInfos_list.get(i)
									.getDeviceName();
							break;
						}
					}

					// Appends the sensor name to the time text set earlier in this same call. The
					// earlier setText must therefore run first, or the name would be appended to a
					// recycled row's old text.
					deviceChannelString = holder.time_TV.getText().toString()
							+ " (" + deviceName + ")";
					holder.time_TV.setText(deviceChannelString);

					// 显示由主控端管理的继电器工作状态
					if (tempDeviceType == 6) {
						holder.icon_Img.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.sensor2channelonline_s));
					} else if (tempDeviceType == 7) {
						holder.icon_Img.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.sensor4channelonline_s));

					} else {
						holder.icon_Img.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.sensor8channelonline_s));

					}

					// Channel n reads bits 2(n-1) and 2(n-1)+1 of cmd for channels 1 to 4, and the
					// same positions of data for channels 5 to 8. The final & 0x03 keeps each
					// state between 0 and 3. For example, cmd = 0x1B gives 3, 2, 1, 0 for channels
					// 1 to 4.
					int motorState = cmd & (byte) 0x03;
					deviceChannelString = context.getResources().getString(
							R.string.gsmDeviceChannelOne)
							+ ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					motorState = (byte) (cmd >> 2) & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ context.getResources().getString(
									R.string.gsmDeviceChannelTwo)
							+ ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					// The low nibble of m sets how many sensor channels are listed: 1 or 2 adds
					// channels 3 and 4, and 2 also adds channels 5 to 8. For example, m = 0x82
					// lists all eight, while a nibble of 0 lists only the first two.
					byte nSubType = (byte) (m & 0x0F);
					if (nSubType == (byte) 0x01 || nSubType == (byte) 0x02) {
						motorState = (byte) (cmd >> 4) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ context.getResources().getString(
										R.string.gsmDeviceChannelThree)
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (cmd >> 6) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ context.getResources().getString(
										R.string.gsmDeviceChannelFour)
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";
					}

					if (nSubType == (byte) 0x02) {
						motorState = data & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ context.getResources().getString(
										R.string.gsmDeviceChannelFive)
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 2) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ context.getResources().getString(
										R.string.gsmDeviceChannelSix)
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 4) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ context.getResources().getString(
										R.string.gsmDeviceChannelSeven)
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 6) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ context.getResources().getString(
										R.string.gsmDeviceChannelEight)
								+ ":";
						// The last channel gets no trailing spaces, unlike the earlier segments.
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name);
					}
				} else {
					// Bit 7 is clear and the entry is neither a scene nor a button, so the states
					// belong to the selected device's own channels. They are labelled with that
					// device's stored channel names.
					holder.icon_Img
							.setImageDrawable(context.getResources().getDrawable(
									R.drawable.powersetlistleftpic));
					// 显示器工作状态
					deviceChannelString = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":";

					int motorState = cmd & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					// Inside this branch the type is always 124. Every check below therefore
					// passes, and channels 1 to 4 plus the four data channels are all listed.
					if ((nSuitTypeF1Name != 80)
							&& (nSuitTypeF1Name != 84)) {
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel2Name() + ":";

						motorState = (byte) (cmd >> 2) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";
					}

					if ((nSuitTypeF1Name != 80)
							&& (nSuitTypeF1Name != 84)) {
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel3Name()
								+ ":";

						motorState = (byte) (cmd >> 4) & (byte) 0x03;

						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

					}
					if ((nSuitTypeF1Name == 106)
							|| (nSuitTypeF1Name == 124)) {
						motorState = (byte) (cmd >> 6) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel4Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";
					}

					if ((nSuitTypeF1Name == 88)
							|| (nSuitTypeF1Name == 124)) {
						motorState = data & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel21Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 2) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel22Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 4) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel23Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 6) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel24Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name);
					}
				}

				// Reached from both the sensor path and the own-channel path, and each of them
				// assigns deviceChannelString before this point.
				holder.deviceControlState_tv.setText(deviceChannelString);
			}

		} else if (Constat.checkWifiTypeRedtag(nSuitTypeF1Name,
				Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			int h = timming_list.get(position).getHour();
			int m = timming_list.get(position).getMinute();
			String hString = h + "";
			// Layout for types accepted by checkWifiTypeRedtag, which uses a different bit layout
			// from type 124. For 106, 177 and 187, bit 0x10 chooses the open or close trigger and
			// bit 0x80 chooses higher or lower. Other types show only the prefix and the hour
			// value.
			if ((nSuitTypeF1Name == 106)
					|| (nSuitTypeF1Name == 177)
					|| (nSuitTypeF1Name == 187)) {
				if ((m & (byte) 0x10) == (byte) 0x10) {
					if ((m & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlHigher)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlLower)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_opentroggle));
					}
				} else {
					if ((m & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlHigher)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlLower)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((m & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDevivePowerCtlHigher)
							+ ":" + hString + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDevivePowerCtlLower)
							+ ":" + hString + "");
				}
			}

			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			// This decision is keyed on the entry's own device type rather than the selected
			// device's type. A value of 155 means cmd is a cloud scene number, looked up as in the
			// type 124 branch.
			if (timming_list.get(position).getDeviceType() == 155) {
				holder.icon_Img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.powersetlistcloudleftpic));
				boolean nHaveFindName = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i)
										.getSceneName());

						nHaveFindName = true;
						break;
					}
				}

				if (!nHaveFindName) {
					holder.deviceControlState_tv.setText("unknown");
				}

			} else {
				// In this layout, bit 0x20 of m marks a custom button entry instead of the higher
				// or lower choice used by type 124.
				if ((m & (byte) 0x20) == (byte) 0x20) {
					holder.icon_Img.setImageDrawable(context.getResources()
							.getDrawable(
									R.drawable.customdefinebuttonleftpic));

					boolean nHaveFindName = false;
					for (int i = 0; i < customDefineButtonList.size(); i++) {
						if (customDefineButtonList.get(i)
								.getCustomDefineButtonNo() == cmd) {
							holder.deviceControlState_tv
									.setText(customDefineButtonList.get(i)
											.getButtonName());

							nHaveFindName = true;
							break;
						}
					}
					if (!nHaveFindName) {
						holder.deviceControlState_tv.setText("unknown");
					}
				} else {
					holder.icon_Img
							.setImageDrawable(context.getResources().getDrawable(
									R.drawable.powersetlistleftpic));
					// 显示器工作状态
					String deviceChannelString = Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":";

					// Channels 1 and 2 are always listed. Channel 3 is skipped for types 92 and
					// 93, channel 4 is added for 98, 177 and 187, and the four data channels only
					// for 76. For example, type 92 lists just two channels.
					int motorState = cmd & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel2Name() + ":";

					motorState = (byte) (cmd >> 2) & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					if ((nSuitTypeF1Name != 92)
							&& (nSuitTypeF1Name != 93)) {
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel3Name()
								+ ":";

						motorState = (byte) (cmd >> 4) & (byte) 0x03;

						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

					}

					if ((nSuitTypeF1Name == 98)
							|| (nSuitTypeF1Name == 177)
							|| (nSuitTypeF1Name == 187)) {
						motorState = (byte) (cmd >> 6) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel4Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";
					}

					if (nSuitTypeF1Name == 76) {
						motorState = data & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel21Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 2) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel22Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 4) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel23Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name) + "  ";

						motorState = (byte) (data >> 6) & (byte) 0x03;
						deviceChannelString = deviceChannelString
								+ Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel24Name()
								+ ":";
						deviceChannelString = deviceChannelString
								+ DeviceUtil.getGsmControlStateName(context,
										motorState, nSuitTypeF1Name);
					}

					// Type 94 discards the string built above, leaving the state text blank.
					if (nSuitTypeF1Name == 94) {
						deviceChannelString = "";
					}

					holder.deviceControlState_tv.setText(deviceChannelString);
				}
			}
		} else {
			int h = timming_list.get(position).getHour();
			int m = timming_list.get(position).getMinute();
			String hString = h + "";
			// Fallback layout for every other type. The flag types for the trigger suffix here are
			// 94, 177 and 187, and types 177 and 187 reach this branch only when
			// checkWifiTypeRedtag rejects them.
			if ((nSuitTypeF1Name == 94)
					|| (nSuitTypeF1Name == 177)
					|| (nSuitTypeF1Name == 187)) {
				if ((m & (byte) 0x10) == (byte) 0x10) {
					if ((m & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlHigher)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_opentroggle));
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlLower)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_opentroggle));
					}
				} else {
					if ((m & 0x80) == 0x80) {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlHigher)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_closetroggle));
					} else {
						holder.time_TV.setText(context.getResources()
								.getString(R.string.gsmDevivePowerCtlLower)
								+ ":"
								+ hString
								+ ""
								+ context
										.getResources()
										.getString(
												R.string.pushmessage_closetroggle));
					}
				}
			} else {
				if ((m & 0x80) == 0x80) {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDevivePowerCtlHigher)
							+ ":" + hString + "");
				} else {
					holder.time_TV.setText(context.getResources().getString(
							R.string.gsmDevivePowerCtlLower)
							+ ":" + hString + "");
				}
			}

			int cmd = timming_list.get(position).getCmd();
			int data = timming_list.get(position).getData();
			// This layout has no custom button path: anything that is not a type 155 scene entry
			// is decoded as channel states.
			if (timming_list.get(position).getDeviceType() == 155) {
				holder.icon_Img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.powersetlistcloudleftpic));
				boolean nHaveFindName = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cmd) {
						holder.deviceControlState_tv
								.setText(Constat.curUserCloudScenesSum.get(i)
										.getSceneName());

						nHaveFindName = true;
						break;
					}
				}

				if (!nHaveFindName) {
					holder.deviceControlState_tv.setText("unknown");
				}

			} else {
				holder.icon_Img
						.setImageDrawable(context.getResources().getDrawable(
								R.drawable.powersetlistleftpic));
				// 显示器工作状态
				String deviceChannelString = Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":";

				int motorState = cmd & (byte) 0x03;
				deviceChannelString = deviceChannelString
						+ DeviceUtil.getGsmControlStateName(context,
								motorState, nSuitTypeF1Name) + "  ";

				deviceChannelString = deviceChannelString
						+ Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name() + ":";

				motorState = (byte) (cmd >> 2) & (byte) 0x03;
				deviceChannelString = deviceChannelString
						+ DeviceUtil.getGsmControlStateName(context,
								motorState, nSuitTypeF1Name) + "  ";

				// Channel 3 is omitted for 71, 83, 92 and 93, and channel 4 is added only for the
				// eight types listed below. For example, type 71 shows two channels, while type 76
				// shows channels 1 to 4 plus the four data channels.
				if ((nSuitTypeF1Name != 71)
						&& (nSuitTypeF1Name != 83)
						&& (nSuitTypeF1Name != 92)
						&& (nSuitTypeF1Name != 93)) {
					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel3Name() + ":";

					motorState = (byte) (cmd >> 4) & (byte) 0x03;

					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

				}

				if ((nSuitTypeF1Name == 70)
						|| (nSuitTypeF1Name == 72)
						|| (nSuitTypeF1Name == 75)
						|| (nSuitTypeF1Name == 76)
						|| (nSuitTypeF1Name == 78)
						|| (nSuitTypeF1Name == 79)
						|| (nSuitTypeF1Name == 89)
						|| (nSuitTypeF1Name == 98)) {
					motorState = (byte) (cmd >> 6) & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel4Name() + ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";
				}

				if (nSuitTypeF1Name == 76) {
					motorState = data & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel21Name() + ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					motorState = (byte) (data >> 2) & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel22Name() + ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					motorState = (byte) (data >> 4) & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel23Name() + ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name) + "  ";

					motorState = (byte) (data >> 6) & (byte) 0x03;
					deviceChannelString = deviceChannelString
							+ Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel24Name() + ":";
					deviceChannelString = deviceChannelString
							+ DeviceUtil.getGsmControlStateName(context,
									motorState, nSuitTypeF1Name);
				}

				// As in the redtag layout, type 94 blanks the state text after it has been built.
				if (nSuitTypeF1Name == 94) {
					deviceChannelString = "";
				}

				holder.deviceControlState_tv.setText(deviceChannelString);
			}
		}

		// Set on every call, so new and recycled rows get the same background.
		view.setBackgroundResource(R.drawable.centercolume_bg);

		return view;
	}

	/**
	 * Caches the four child views found when a row is inflated. getView reads them back from the
	 * view tag for recycled rows.
	 */
	class CrontabHolder {
		private ImageView icon_Img;
		private TextView time_TV;
		private TextView deviceControlState_tv;
		private TextView timing_circle_TV;
	}

}
